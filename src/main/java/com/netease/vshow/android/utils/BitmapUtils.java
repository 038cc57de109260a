package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * <p>
 * Class BitmapUtils.
 * </p>
 * 
 */
public class BitmapUtils {

    /**
     * <p>
     * Blur bitmap.
     * </p>
     * 
     * @param con
     *            a {@link android.content.Context} object.
     * @param map
     *            a {@link android.graphics.Bitmap} object.
     * @return a {@link android.graphics.Bitmap} object.
     */
    public static Bitmap blurBitmap(Context con, Bitmap map) {
        // Fixed radius of 12, inside the 0 to 25 range the blur accepts, so callers wanting
        // another strength use blurBitmapWithRadius.
        return blurBitmapWithRadius(con, map, 12.0f);
    }

    /**
     * <p>
     * Blur bitmap with radius.
     * </p>
     * 
     * @param con
     *            a {@link android.content.Context} object.
     * @param map
     *            a {@link android.graphics.Bitmap} object.
     * @param reduis
     *            a float.
     * @return a {@link android.graphics.Bitmap} object.
     */
    @SuppressLint("NewApi")
    public static Bitmap blurBitmapWithRadius(Context con, Bitmap map, float reduis) {
        // Returns null only for a null source; every other path returns a bitmap, blurred or the
        // untouched source.
        Bitmap blurredBitmap = null;
        if (map == null)
            return blurredBitmap;
        // Below API level 17 (no intrinsic blur) no blur is attempted and the source bitmap comes
        // back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RenderScript rs = RenderScript.create(con);
            ScriptIntrinsicBlur helper = null;
            Allocation tmpIn = null;
            Allocation tmpOut = null;
            try {
                helper = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // The blur writes into a mutable copy, so the source bitmap itself is never
                // modified.
                blurredBitmap = map.copy(map.getConfig(), true);
                helper.setRadius(reduis); // 毛玻璃模糊程度。0到25的范围。 重要参数 越大，模糊程度越高
                tmpIn = Allocation.createFromBitmap(rs, map);
                tmpOut = Allocation.createFromBitmap(rs, blurredBitmap);
                helper.setInput(tmpIn);
                helper.forEach(tmpOut);
                tmpOut.copyTo(blurredBitmap);
                // Swapping map only after every step succeeded is what the finally block uses to
                // tell success from failure.
                map = blurredBitmap;
            } catch (Exception e) {
                Logger.logErrorWithTag(BitmapUtils.class.getName(), "blurBitmap----》" + e);
            } finally {
                if (tmpIn != null) {
                    tmpIn.destroy();
                }
                if (tmpOut != null) {
                    tmpOut.destroy();
                }
                // on failure the copy is released and the source bitmap is returned
                if (blurredBitmap != null && map != blurredBitmap) {
                    blurredBitmap.recycle();
                }
                if (helper != null) {
                    helper.destroy();
                }
                // The RenderScript context is destroyed last, after every object created from it.
                rs.destroy();
            }
        }
        return map;
    }

    /**
     * <p>
     * Crop to square.
     * </p>
     * 
     * @param bitmap
     *            a {@link android.graphics.Bitmap} object.
     * @return a {@link android.graphics.Bitmap} object.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        // A null bitmap is not checked here and throws a NullPointerException.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width == height || width <= 0 || height <= 0) {
            return bitmap;
        }

        // The crop keeps the top-left square; for example 300x500 gives a 300x300 bitmap from the
        // top edge.
        int newSize = width <= height ? width : height;

        return Bitmap.createBitmap(bitmap, 0, 0, newSize, newSize);
    }

    /**
     * <p>
     * Scale bitmap.
     * </p>
     * 
     * @param snapBitmap
     *            a {@link android.graphics.Bitmap} object.
     * @param width
     *            a int.
     * @param height
     *            a int.
     * @return a {@link android.graphics.Bitmap} object.
     */
    public static Bitmap scaleBitmap(Bitmap snapBitmap, int width, int height) {
        // A null or recycled bitmap is handed back as is rather than scaled.
        if (snapBitmap == null || snapBitmap.isRecycled()) {
            return snapBitmap;
        }
        // Filtering is off, so scaling is nearest-neighbour and faster but blockier.
        return Bitmap.createScaledBitmap(snapBitmap, width, height, false);
    }

    /**
     * <p>
     * 图片的二次采样，用于减少加载到内存中的像素而产生的低质量图片。
     * </p>
     * .
     * 
     * @param pathName
     *            a {@link java.lang.String} object.
     * @return a {@link android.graphics.Bitmap} object.
     */
    public static Bitmap decodeSampledFile(String pathName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;

        int sampleSize = 1;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // Landscape and square images aim at 480 wide, portrait at 800 high.
        if (w >= h && w > 480) {
            // The division truncates, for example 1000 / 480 gives a sample size of 2 and 900 /
            // 480 gives 1.
            sampleSize = (int) (opts.outWidth / 480f);
        } else if (w < h && h > 800) {
            sampleSize = (int) (opts.outHeight / 800f);
        }
        // Guards against zero so the decoder never receives a sample size below 1.
        opts.inSampleSize = sampleSize > 0 ? sampleSize : 1; // 设置缩放比例

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        // Whatever the sampled size, the result is then re-encoded until its JPEG form fits the
        // byte limit.
        return compressToLimit(bitmap);
    }

    /**
     * <p>
     * 按照最大允许值压缩图片。
     * </p>
     * .
     * 
     * @param bitmap_source
     *            a {@link android.graphics.Bitmap} object.
     * @return a {@link android.graphics.Bitmap} object.
     */
    private static Bitmap compressToLimit(Bitmap bitmap_source) {
        // The limit is in kilobytes, compared against the encoded JPEG byte count divided by 1024.
        final int MAX_UPlOAD_IMAGE_SIZE = 400; // 400K
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap_source.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Quality falls by 10 per round, 100, 90, 80 and so on, until the output is at or under
        // 400 KB.
        while (byteArrayOutputStream.toByteArray().length / 1024 > MAX_UPlOAD_IMAGE_SIZE) {
            byteArrayOutputStream.reset();// 重置baos即清空baos
            quality -= 10;// 每次都减少10
            bitmap_source.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        // The returned bitmap is decoded from the compressed JPEG, so it carries JPEG artefacts
        // and no alpha.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
        return bitmap;
    }
}
