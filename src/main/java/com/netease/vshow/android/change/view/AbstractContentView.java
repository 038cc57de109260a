/*
 * Declares the contract a FrameLayout content container fulfils: reload and refresh its content,
 * take over an Intent delivered by navigation, and report through isLoading whether it needs
 * reloading.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 基本内容显示容器
 */
public abstract class AbstractContentView extends FrameLayout {

    public AbstractContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新加载
     */
    public abstract void reload();

    /**
     * 处理界面跳转传递的消息
     */
    public abstract void handleIntent(Intent intent);

    /**
     * 刷新
     */
    public abstract void refresh();


    /**
     * 当前是否需要重新加载
     */
    public abstract boolean isLoading();

}
