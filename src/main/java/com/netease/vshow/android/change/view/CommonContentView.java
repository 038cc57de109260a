/*
 * Content container with no loading of its own: reload, handleIntent and refresh do nothing, and
 * isLoading always reports false, so it never asks to be reloaded.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * 常见的内容结构展示
 */
public class CommonContentView extends AbstractContentView{


    public CommonContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reload() {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

}
