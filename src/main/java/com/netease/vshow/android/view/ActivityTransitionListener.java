/*
 * Callback for progress reports carrying a count, type and rank, and for completion.
 */
package com.netease.vshow.android.view;

public interface ActivityTransitionListener {

    public void onProgress(int progress, int type, int rank);

    public void onFinished();
}
