/*
 * Scales a bitmap down, blurs it through a RenderScript-backed engine into an output bitmap, and
 * returns that output. Output bitmaps are kept in an LRU cache keyed by scaled size, and that
 * cache is sized in kilobytes from the heap limit. release frees the engine.
 */
package com.netease.vshow.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BlurManager {
    private BlurEngine blurEngine;
    // management of a lookup table
    private LruCache<String, Bitmap> bitmapCache;

    /***
     * Main constructor
     * @param contextRef the context
     */
    public BlurManager(Context contextRef){

        blurEngine = new IntrinsicBlur(contextRef);

        // maxMemory is in bytes, so this is the heap limit in kilobytes, the unit BitmapLruCache's
        // sizeOf reports. A 64 MB limit gives 65536, so cacheSize is 4096 KB.
        int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = memoryClass / 16;
        bitmapCache = new BitmapLruCache( this, cacheSize);
    }

    private Bitmap lookupCached(String key){
        return bitmapCache.get(key);
    }

    private void cacheBitmap(String key, Bitmap bitmap){
        if (lookupCached(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    /***
     *
     * @param source Bitmap source
     * @param useCache Selects the smaller scale factor and radius
     * @return The blurred bitmap
     */
    public Bitmap blurBitmap(Bitmap source, boolean useCache) {
        final float scaleFactor = useCache ? 0.3f : 0.8f;
        float radius = useCache ?  10.0f : 12.0f ;

        int width = Math.round(source.getWidth() * scaleFactor);
        int height = Math.round(source.getHeight() * scaleFactor);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, true);
        // Outputs are reused per scaled size. A 100x40 source at 0.3 becomes 30x12 with key
        // "3012", so every call of that size blurs into, and returns, the same cached bitmap.
        Bitmap outputBitmap = lookupCached("" + width + height);
        if (outputBitmap == null){
            outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
            cacheBitmap(""+width+height, outputBitmap);
        }
        blurEngine.applyBlur(radius, inputBitmap, outputBitmap);
        // The scaled input is needed only for the blur; the caller gets the output bitmap, which
        // the cache still holds.
        inputBitmap.recycle();
        return outputBitmap;
    }

    public void release(){
        if (blurEngine != null) {
            blurEngine.release();
        }
    }
}
