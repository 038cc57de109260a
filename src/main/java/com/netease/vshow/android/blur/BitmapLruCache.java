package com.netease.vshow.android.blur;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * LRU cache whose size is measured in kilobytes of bitmap memory.
 */
class BitmapLruCache extends LruCache {
    final BlurManager owner;

    BitmapLruCache(BlurManager owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    /***
     * Calculate bitmap size in kilobytes
     * @param key
     * @param value
     * @return bitmap size in kilobytes depending on the os version
     */
    protected int sizeOfEntry(String key, Bitmap value) {
        final int sdkInt = android.os.Build.VERSION.SDK_INT ;

        if (sdkInt < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Before getByteCount exists every entry counts as 1024 KB.
            return 1024;
        } else {
            // E.g. 300 by 18 ARGB_8888 is 21600 bytes, counted as 21 KB.
            return value.getByteCount() / 1024;
        }
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfEntry((String)key, (Bitmap) value);
    }

}
