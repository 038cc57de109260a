/*
 * Base for RenderScript blur engines. It creates the RenderScript context on API 11 and up, and
 * bridges the Bitmap-level applyBlur to a subclass kernel that works on allocations.
 */
package com.netease.vshow.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public abstract class RenderScriptBlur implements  BlurEngine {
    protected RenderScript renderScript;

    public RenderScriptBlur(Context context){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            renderScript = RenderScript.create(context);
        }
    }

    public void release(){
        if (renderScript != null) {
            renderScript.destroy();
        }

    }

    public abstract void applyBlur(float blurRadius, Allocation input, Allocation output);

    public void applyBlur(float blurRadius, Bitmap inBitmap, Bitmap outBitmap) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Both bitmaps are wrapped as allocations and the subclass writes the output
            // allocation. copyTo then brings the result back into outBitmap before both
            // allocations are destroyed; below API 11 outBitmap is left unchanged.
            Allocation input = Allocation.createFromBitmap(renderScript, inBitmap);
            Allocation output = Allocation.createFromBitmap(renderScript, outBitmap);
            applyBlur(blurRadius, input, output);
            output.copyTo(outBitmap);
            input.destroy();
            output.destroy();
        }
    }
}
