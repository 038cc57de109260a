/*
 * Reads the picked photo from the starting intent's data URI, decodes it sampled down, and shows
 * it in CropView, which frames the largest centred square. confirmCrop disables the confirm button
 * and runs AvatarUploadTask with this activity. The HttpCallback methods then either return the
 * uploaded URL and finish, or show a message and re-enable the button for another try.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Shows the picked photo with the square that becomes the avatar, then uploads that square
 * ({@link AvatarUploadTask}) and returns the new avatar's address as "avatar".
 */
public class MineCropActivity extends BaseActivity implements HttpCallback {

    /**
     * Built from StoragePaths when the class loads. MineEditAvatarActivity also passes it to
     * AvatarAlbum.pickPhoto.
     */
    static final String TEMP_DIR = StoragePaths.externalStorageDir + "/BoBo/temp";

    CropView cropView;
    private Button confirmButton;

    /** The power of two the image is sampled down by so that it is not much larger than reqWidth x reqHeight. */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // The factor doubles while the image halved once more still meets both targets. E.g. 3000
        // x 2000 against 720 x 720 stops at 2 (1500 x 1000), since 4 would give 750 x 500. An
        // image already below the target keeps 1.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The picked photo, sampled down to about 720 x 720 (the group avatar crop reads it the same way). */
    static Bitmap loadImage(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The first pass reads only the dimensions and allocates no pixels. That pass consumes
            // the stream, so a second stream is opened for the real decode.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(bounds, 720, 720);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    final void confirmCrop() {
        confirmButton.setEnabled(false);
        // The button stays disabled until onSuccess or onFailure runs, so a second upload cannot
        // start meanwhile.
        new AvatarUploadTask(this).execute();
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Only status 1 counts as success; any other status shows the server's msg and keeps
            // the screen open.
            if (json.getInt("status") == 1) {
                Intent intent = new Intent();
                intent.putExtra("avatar", json.getString("url"));
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a non-1 status or an unparsable reply, so the user can confirm again.
        confirmButton.setEnabled(true);
    }

    @Override
    public void onFailure(int statusCode) {
        // The failing status code is appended to the error text.
        Toast.makeText(this, getString(R.string.crop_data_error_tip) + statusCode, Toast.LENGTH_SHORT).show();
        confirmButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_crop);
        cropView = (CropView) findViewById(R.id.crop_view);
        confirmButton = (Button) findViewById(R.id.edit_confirm_button);
        findViewById(R.id.edit_cancel_button).setOnClickListener(new CropCancelListener(this));
        confirmButton.setOnClickListener(new CropConfirmListener(this));
        // loadImage also returns null when decoding fails, so a missing URI and a bad image both
        // take the toast-and-finish path.
        Bitmap image = getIntent().getData() == null ? null : loadImage(this, getIntent().getData());
        if (image == null) {
            Toast.makeText(this, R.string.crop_data_error_tip, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(image);
    }

    /** The photo, centred and filling the view, with the central square (the avatar) framed. */
    public static class CropView extends ImageView {
        private final Paint framePaint = new Paint();
        private Bitmap source;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // FIT_CENTER scales by the smaller of the two view-to-image ratios and centres the
            // result. onDraw uses the same math to place the frame.
            setScaleType(ScaleType.FIT_CENTER);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3);
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            // Kept for getCroppedBitmap and onDraw. Only bitmaps set through this method are
            // tracked.
            source = bm;
            super.setImageBitmap(bm);
        }

        /** The central square of the photo. */
        public Bitmap getCroppedBitmap() {
            // Needs a bitmap set through setImageBitmap first. E.g. a 1500 x 1000 photo gives a
            // 1000-pixel square starting at x 250, y 0.
            int side = Math.min(source.getWidth(), source.getHeight());
            return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (source == null) {
                return;
            }
            // E.g. a 1080 x 1920 view with a 1500 x 1000 photo gives scale = min(0.72, 1.92) =
            // 0.72 and side = 720. The frame then runs from (180, 600) to (900, 1320), exactly
            // over the cropped square.
            float scale = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
            float side = Math.min(source.getWidth(), source.getHeight()) * scale;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
