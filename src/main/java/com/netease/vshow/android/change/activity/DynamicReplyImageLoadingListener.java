/*
 * Universal Image Loader listener that drives the DynamicReplyActivity progress bar: shown when
 * loading starts, hidden when it completes or fails. On a failure it also picks a localized
 * message for the failure type and shows it in a short toast.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DynamicReplyImageLoadingListener extends SimpleImageLoadingListener {
    final DynamicReplyActivity activity;

    DynamicReplyImageLoadingListener(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        String s1 = null;
        // Each listed failure type reads its message string from the activity context; a type
        // outside these cases reaches the toast with s1 still null.
        switch (failreason.getType()) {
            case IO_ERROR:
                s1 = activity.context.getResources().getString(R.string.pull_error_io);
                break;

            case DECODING_ERROR:
                s1 = activity.context.getResources().getString(R.string.pull_error_img);
                break;

            case NETWORK_DENIED:
                s1 = activity.context.getResources().getString(R.string.pull_error_network);
                break;

            case OUT_OF_MEMORY:
                s1 = activity.context.getResources().getString(R.string.pull_error_memory);
                break;

            case UNKNOWN:
                s1 = activity.context.getResources().getString(R.string.pull_error_unknown);
                break;

            default:
                break;
        }
        Toast.makeText(activity, s1, Toast.LENGTH_SHORT).show();
        // The bar is hidden after the toast on failure too, so a failed load does not leave the
        // spinner running.
        activity.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        activity.mProgressBar.setVisibility(View.VISIBLE);
    }
}
