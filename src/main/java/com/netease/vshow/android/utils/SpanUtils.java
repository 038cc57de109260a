package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.UserInfoAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.imagecache.CenteredImageSpan;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p>
 * Class SpanUtils.
 * </p>
 * 
 */
public class SpanUtils {

    /**
     * Parsed once when the class loads and used for platform messages in accentSpan.
     */
    public static final int ACCENT_COLOR = Color.parseColor("#ff420e");// #ff420e

    /**
     * <p>
     * icon span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString iconSpan(Context context) {
        // The single space is the placeholder character that the image span replaces.
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_chat);
        Drawable d = new BitmapDrawable(bitmap);
        // Bounds are fixed at 30x12 dp, so the icon is stretched to that shape whatever its own
        // proportions.
        int height = DensityUtils.dipToPx(context, 12.0F);
        int width = DensityUtils.dipToPx(context, 30.0F);
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * <p>
     * resource icon span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param resource
     *            a int.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString resourceIconSpan(Context context, int resource) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span

        Drawable d = context.getResources().getDrawable(resource);
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        // Both sides use the same dimension, so the drawable is forced square and its intrinsic
        // size is ignored.
        int width = (int) context.getResources().getDimension(R.dimen.chat_span_icon_small_radius);
        int height = (int) context.getResources().getDimension(R.dimen.chat_span_icon_small_radius);
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * <p>
     * bitmap span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param bitmap
     *            a {@link android.graphics.Bitmap} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString bitmapSpan(Context context, Bitmap bitmap) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span
        Drawable d = new BitmapDrawable(bitmap);
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        int height = (int) context.getResources().getDimension(R.dimen.chat_span_icon_radius);
        // Width keeps the aspect ratio, for example a 60x20 image at height 30 becomes 90 wide; a
        // zero height throws.
        int width = w * height / h;// 使图像大小比例正常
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * <p>
     * 这个span的图片需要下载，所以不能保证span总是存在。
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param iconUrl
     *            a {@link java.lang.String} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString urlImageSpan(Context context, String iconUrl) {
        SpannableString text = null;
        // Returns null for an empty url or when the image is not yet cached, so callers must
        // handle null.
        if (!StringUtils.isEmpty(iconUrl)) {
            File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
            if (file == null || !file.exists()) {
                // A cache miss only starts a download for a later call; this call still returns
                // null.
                ImageLoader.getInstance().loadImage(iconUrl, null);
            } else {
                Bitmap bitmap;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(in);
                    text = scaledBitmapSpan(context, bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return text;
    }

    /**
     * <p>
     * gender icon span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param gender
     *            a boolean.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString genderIconSpan(Context context, boolean gender) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span
        Drawable d = null;
        if (gender == true) {
            d = context.getResources().getDrawable(R.drawable.icon_boy5);
        } else {
            d = context.getResources().getDrawable(R.drawable.icon_girl);
        }
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        // Width follows from this height and the drawable's aspect ratio, as in bitmapSpan.
        int height = (int) context.getResources().getDimension(2131165650);
        int width = w * height / h;// 使图像大小比例正常
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * <p>
     * colored span.
     * </p>
     * 
     * @param text
     *            a {@link java.lang.String} object.
     * @param activity
     *            a {@link android.app.Activity} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString coloredSpan(String text, Activity activity) {
        SpannableString spText = new SpannableString(text);

        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_message_green));
        // The colour covers the whole text; an empty string gives a zero-length span.
        spText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spText;
    }

    /**
     * <p>
     * accent span.
     * </p>
     * 
     * @param text
     *            a {@link java.lang.String} object.
     * @param activity
     *            a {@link android.app.Activity} object.
     * @param isPlatform
     *            a boolean.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString accentSpan(String text, Activity activity, boolean isPlatform) {
        SpannableString spText;
        // Platform messages get the fixed accent colour; all others take the green of coloredSpan.
        if (isPlatform) {
            spText = new SpannableString(text);

            ForegroundColorSpan span = new ForegroundColorSpan(ACCENT_COLOR);
            spText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spText = coloredSpan(text, activity);
        }

        return spText;
    }

    /**
     * <p>
     * open user info.
     * </p>
     * 
     * @param activity
     *            a {@link RoomActivity}
     *            object.
     * @param uid
     *            a {@link java.lang.String} object.
     */
    public static void openUserInfo(RoomActivity activity, String uid) {
        UserInfoAction action = new UserInfoAction();
        action.setAction("userInfo");
        action.setUserId(uid);
        // The request goes through the room activity as the string form of the action.
        activity.sendRequest(action.toString());
    }

    /**
     * <p>
     * wealth level span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param wealthLevel
     *            a int.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString wealthLevelSpan(Context context, int wealthLevel) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span

        String name = "wealth" + wealthLevel;
        // The drawable is found by the name "wealth" plus the level, so level 5 looks up
        // "wealth5".
        int resource = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        Drawable d = new BitmapDrawable(bitmap);
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        int width = (int) context.getResources().getDimension(R.dimen.chat_span_icon_small_radius);
        int height = (int) context.getResources().getDimension(R.dimen.chat_span_icon_small_radius);
        // Fixed square bounds, as in resourceIconSpan, regardless of the icon's aspect ratio.
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * <p>
     * scaled bitmap span.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     * @param bitmap
     *            a {@link android.graphics.Bitmap} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString scaledBitmapSpan(Context context, Bitmap bitmap) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span
        Drawable d = new BitmapDrawable(bitmap);
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        int height = (int) context.getResources().getDimension(R.dimen.chat_span_icon_small_radius);
        // Aspect ratio kept at the small icon height; this is the span urlImageSpan builds from
        // cached files.
        int width = w * height / h;// 使图像大小比例正常
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * <p>
     * colored span.
     * </p>
     * 
     * @param text
     *            a {@link java.lang.String} object.
     * @param activity
     *            a {@link android.app.Activity} object.
     * @return a {@link android.text.SpannableString} object.
     */
    public static SpannableString coloredSpanAlt(String text, Activity activity) {
        SpannableString spText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_message_orange));
        spText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spText;
    }

    public static SpannableString smallBitmapSpan(Context context, Bitmap bitmap) {
        SpannableString text = new SpannableString(" ");
        // set the icon drawable in the span
        Drawable d = new BitmapDrawable(bitmap);
        int w = d.getIntrinsicWidth();// 取drawable的长宽
        int h = d.getIntrinsicHeight();
        // Uses the smaller icon height; the badges built in the user card loader go through here.
        int height = (int) context.getResources().getDimension(R.dimen.chat_span_icon_smaller_radius);
        int width = w * height / h;// 使图像大小比例正常
        d.setBounds(0, 0, width, height);
        CenteredImageSpan span = new CenteredImageSpan(d);
        text.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    public static SpannableString colorSpan(String text, Activity activity) {
        SpannableString spText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_message_color));
        spText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spText;
    }

    public static SpannableString colorSpanAlt(String text, Activity activity) {
        SpannableString spText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_message_orange));
        spText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spText;
    }
}
