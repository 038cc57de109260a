/*
 * All five public methods lead to create, which builds a new options object on every call.
 */
package com.netease.vshow.android.change.photoview;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the avatar images: the default avatar while loading or on failure, cached in
 * memory and on disk. Every name below gives the same options.
 */
public class DisplayOptionsFactory {

    public static DisplayImageOptions create() {
        // The same default_avatar image covers loading, an empty uri and a failed load, and both
        // memory and disk caching are turned on.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions createOptions() {
        return create();
    }

    public static DisplayImageOptions buildOptions() {
        return create();
    }

    public static DisplayImageOptions getOptions() {
        return create();
    }

    public static DisplayImageOptions getDefaultOptions() {
        return create();
    }
}
