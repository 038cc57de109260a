/*
 * Image loader callback for PropDetailFragment that makes the fragment's root view visible once
 * loading ends, whatever the outcome; nothing happens when loading starts.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the prop detail panel, hidden until its image has loaded (or failed to).
 */
class ImageDisplayListener implements ImageLoadingListener {
   final PropDetailFragment fragment;

   ImageDisplayListener(PropDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadingStarted(String url, View view) {
   }

   @Override
   public void onLoadingComplete(String url, View view, Bitmap bitmap) {
      fragment.root.setVisibility(View.VISIBLE);
   }

   @Override
   public void onLoadingFailed(String url, View view, FailReason failReason) {
      // A failed load still reveals the panel, just without its image.
      fragment.root.setVisibility(View.VISIBLE);
   }

   @Override
   public void onLoadingCancelled(String url, View view) {
      // A cancelled load reveals it as well.
      fragment.root.setVisibility(View.VISIBLE);
   }
}
