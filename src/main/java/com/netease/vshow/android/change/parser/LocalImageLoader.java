/*
 * Shows images in ImageViews and keeps decoded bitmaps in a soft-referenced cache held by one
 * process-wide instance. displayImage picks the path to show and marks the view with it through
 * its tag. It then shows a cached bitmap at once, or hands the load to an ImageLoadTask on
 * TaskExecutor. decodeSampled reads a file twice, first for its size and then at a power-of-two
 * sample size. cacheBitmap stores a bitmap under a key, and showBitmap puts one on a view along
 * with its tag.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.netease.vshow.android.executor.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class LocalImageLoader {

    /**
     * Created by getInstance; the loader keeps the context passed on that first call.
     */
    private static LocalImageLoader instance;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * loader.
     */
    public Handler handler = new Handler();

    private int screenWidth;

    private int screenHeight;

    private Context context;

    public final String tag = getClass().getSimpleName();

    /**
     * Values are soft references, so the runtime may clear a bitmap under memory pressure, and
     * displayImage treats a cleared entry as a miss. Every access is synchronized on the map
     * itself.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public LocalImageLoader( Context context ) {

        // Keeping the application context stops the long-lived singleton from referencing an
        // Activity.
        if ( context.getApplicationContext() != null ) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // Screen size in pixels is read once here and caps full-size decodes.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplayMetrics = this.context.getResources().getDisplayMetrics();
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
    }

    public static LocalImageLoader getInstance( Context context ) {

        if ( instance == null ) {
            synchronized ( LocalImageLoader.class ) {
                instance = new LocalImageLoader( context );
            }
        }
        return instance;
    }

    private void setPlaceholder( ImageView image ) {

        // A dark grey background stays until a bitmap is set.
        image.setBackgroundColor( Color.rgb( 51, 51, 51 ) );
    }

    final void showBitmap( final ImageView image, final Bitmap bitmap, final String urlPath ) {

        // Any null argument makes this a no-op.
        if ( image == null || bitmap == null || urlPath == null ) {
            return;
        }
        image.setImageBitmap( bitmap );
        // The tag records what the view shows; displayImage compares it to skip repeat requests.
        image.setTag( urlPath );
    }

    public Bitmap decodeSampled( String path, boolean isThumbnail ) throws IOException {

        BufferedInputStream originStream = new BufferedInputStream( new FileInputStream( new File( path ) ) );
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeStream( originStream, null, options );
        originStream.close();

        if ( isThumbnail ) {
            int maxThumbSize = 256;
            int zoom = 0;
            // Halves until both sides fit in 256. For a 1000 x 600 image, shifts of 0 and 1 leave
            // a side above 256, and a shift of 2 gives 250 x 150. So zoom is 2 and inSampleSize is
            // 4.
            while ( options.outWidth >> zoom > maxThumbSize || options.outHeight >> zoom > maxThumbSize ) {
                zoom++;
            }
            BufferedInputStream stream = new BufferedInputStream( new FileInputStream( new File( path ) ) );
            options.inSampleSize = (int) Math.pow( 2, zoom );
            options.inJustDecodeBounds = false;
            // The stream opened for this decode is closed once the decode returns.
            try {
                return BitmapFactory.decodeStream( stream, null, options );
            } finally {
                stream.close();
            }
        } else {
            int zoom = 0;
            // The same halving, bounded by the screen width and height. An image no larger than
            // the screen keeps inSampleSize 1.
            while ( options.outWidth >> zoom > screenWidth || options.outHeight >> zoom > screenHeight ) {
                zoom++;
            }
            BufferedInputStream stream = new BufferedInputStream( new FileInputStream( new File( path ) ) );
            options.inSampleSize = (int) Math.pow( 2, zoom );
            options.inJustDecodeBounds = false;
            try {
                return BitmapFactory.decodeStream( stream, null, options );
            } finally {
                stream.close();
            }
        }
    }

    public void display( ImageView image, String localPath, String remotePath, int loadingImageId ) {

        displayImage( image, localPath, remotePath, true, loadingImageId );
    }

    public void displayImage( ImageView image, String localPath, String remotePath, boolean isThumbnail, int loadingImageId ) {

        // Nothing is shown when both paths are empty.
        if ( TextUtils.isEmpty( localPath ) && TextUtils.isEmpty( remotePath ) ) {
            return;
        }
        // A view already tagged with this remotePath is left as it is.
        if ( image.getTag() != null && image.getTag().equals( remotePath ) ) {
            return;
        }

        setPlaceholder( image );
        String printAndCachePath = "";
        // A local path is used only for thumbnails. Full-size display needs remotePath, so with
        // only a local path and isThumbnail false the view keeps just its placeholder.
        if ( !TextUtils.isEmpty( localPath ) && isThumbnail ) {
            printAndCachePath = localPath;
        } else if ( !TextUtils.isEmpty( remotePath ) ) {
            printAndCachePath = remotePath;
        } else {
            return;
        }
        image.setTag( printAndCachePath );

        Bitmap bitmap = null;
        // Thumbnail keys get a suffix, so a thumbnail and a full decode of the same path are
        // cached separately.
        String cachePath = isThumbnail ? printAndCachePath + "256256" : printAndCachePath;

        SoftReference<Bitmap> cached;
        synchronized ( bitmapCache ) {
            cached = bitmapCache.get( cachePath );
        }
        if ( cached != null && ( bitmap = cached.get() ) != null ) {

            showBitmap( image, bitmap, printAndCachePath );
        } else {

            // Clears any earlier bitmap so the view does not show an old image while the task
            // runs.
            image.setImageBitmap( null );
            TaskExecutor.execute( new ImageLoadTask( this, printAndCachePath, localPath, remotePath, isThumbnail, loadingImageId, image ) );
        }
    }

    /**
     * Empty paths and null bitmaps are ignored; a later put for the same path replaces the earlier
     * one.
     */
    public void cacheBitmap( String path, Bitmap bitmap ) {

        if ( !TextUtils.isEmpty( path ) && bitmap != null ) {
            synchronized ( bitmapCache ) {
                bitmapCache.put( path, new SoftReference<Bitmap>( bitmap ) );
            }
        }
    }
}
