/*
 * Callback for a finished data load; the int type tells the receiver how to read the untyped data.
 */
package com.netease.epay.sdk.view;

/**
 * 数据加载完成，type 区分数据种类
 */
public interface OnDataLoadedListener {
    void onDataLoaded(int type, Object data);
}
