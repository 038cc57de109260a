/*
 * An image-loading listener bound to exactly one of two profile activities. When a load completes,
 * it wraps the bitmap in a drawable and makes it the background of that activity's header view.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded large avatar behind the header of the profile page.
 */
class AvatarLoadListener extends SimpleImageLoadingListener {
    final MineActivity mineActivity;
    final SVipMineActivity sVipMineActivity;

    AvatarLoadListener(MineActivity activity) {
        this.mineActivity = activity;
        this.sVipMineActivity = null;
    }

    AvatarLoadListener(SVipMineActivity activity) {
        this.mineActivity = null;
        this.sVipMineActivity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            return;
        }
        // The two activities name their header views differently, so the id depends on which
        // constructor ran; a header that cannot be found is skipped.
        View header = mineActivity != null ? mineActivity.findViewById(R.id.header_view)
                : sVipMineActivity.findViewById(R.id.header_view_rl);
        if (header != null) {
            header.setBackgroundDrawable(new BitmapDrawable(header.getResources(), loadedImage));
        }
    }
}
