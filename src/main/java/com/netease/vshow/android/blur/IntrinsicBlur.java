/*
 * Blur engine that runs RenderScript's built-in Gaussian blur kernel on four-byte-per-pixel
 * allocations passed in by RenderScriptBlur's bitmap wrapper.
 */
package com.netease.vshow.android.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.ScriptIntrinsicBlur;

public class IntrinsicBlur extends RenderScriptBlur {
    private ScriptIntrinsicBlur intrinsicBlur;

    @SuppressLint("NewApi")
    public IntrinsicBlur(Context context) {
        super(context);
        // If creation throws, the exception is swallowed and intrinsicBlur stays null.
        try {
            intrinsicBlur = ScriptIntrinsicBlur.create(
                    renderScript,
                    Element.U8_4(renderScript));
        } catch (Exception e) {
            /* ignored */
        }
    }

    public void release(){
        super.release();
        intrinsicBlur.destroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void applyBlur(float blurRadius, Allocation input, Allocation output) {
        // The intrinsic accepts radii up to 25; BlurManager passes 10 or 12.
        intrinsicBlur.setRadius(blurRadius);
        intrinsicBlur.setInput(input);
        intrinsicBlur.forEach(output);
    }
}
