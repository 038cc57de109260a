/*
 * Binds a list of ChatMessage objects to chat rows, picking the row layout from each message's
 * mMsgType. Types 1 and 3 are text and image rows with a send-status icon whose tap resends
 * through the chat service; type 6 shares their avatar fallback but has no icon. Types 0, 4 and 7
 * prefix the nickname with badge icons built from JSON, type 2 is a system line and type 5 an
 * update prompt. Local image files are decoded at reduced size, scaled to 360 px and kept in
 * BitmapCache.
 */
package com.netease.vshow.android.adapter;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.imagecache.BitmapCache;
import com.netease.vshow.android.update.UpdateCallback;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfo;
import com.netease.vshow.android.update.UpdateInfoParser;
import com.netease.vshow.android.update.UpdateManager;
import com.netease.vshow.android.utils.ChatServiceStarter;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Chat list adapter that picks one of eight row layouts from each message's mMsgType. It also acts
 * as the update callback for the "update version" row.
 */
public class GroupChatMessageAdapter extends BaseAdapter implements UpdateCallback {
    /**
     * Everything is stored as passed. messages is the live list that getView and the click
     * listeners index, not a copy.
     */
    public GroupChatMessageAdapter(Application application, Context context, FragmentManager fragmentManager,
            List<ChatMessage> messages) {
        this.application = application;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        // One Animation instance is shared by every row whose status icon shows "sending". Each
        // row restarts it with clearAnimation() before startAnimation().
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.entering_message_icon_rotate);
        // A linear interpolator makes the sending icon spin at a constant speed instead of easing
        // in and out.
        LinearInterpolator lin = new LinearInterpolator();
        enterAnimation.setInterpolator(lin);
        imageCache = BitmapCache.getInstance();
    }

    private Animation enterAnimation;

    /**
     * Returns the rounded ratio of real size to requested size, not a power of two. Example:
     * 1440x1080 against 360x360 gives round(4.0)=4 and round(3.0)=3, so the result is 3. Taking
     * the smaller ratio keeps the decoded image at or above the requested size on at least one
     * side. Images already within bounds return 1 (no subsampling).
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;

        // Sampling starts as soon as either side is over its limit. For example, 400x300 against
        // 360x360 gives round(1.11)=1 and round(0.83)=1, so the result is still 1.
        if (width > reqWidth || height > reqHeight) {
            // Each ratio is rounded to the nearest whole number, so 1000 / 360 = 2.78 becomes 3
            // and 500 / 360 = 1.39 becomes 1.
            int halfWidth = Math.round((float) width / reqWidth);
            int halfHeight = Math.round((float) height / reqHeight);

            // For a long strip such as 2000x100, the result is min(6, 0) = 0. BitmapFactory treats
            // a sample size of 0 like 1, so the strip decodes at full size.
            return Math.min(halfWidth, halfHeight);
        } else {
            return 1;
        }
    }

    /**
     * Decodes a local image file at reduced resolution. The first pass reads only the bounds
     * (inJustDecodeBounds), so no pixels are allocated before the sample size is known.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);

        DensityUtils.initDensity(context);

        // Fixed pixel limits, the same 360 that loadImageMessage scales to afterwards.
        int maxPicWidth = 360;
        int maxPicHeight = 360;

        int sampleSize = calculateSampleSize(options, maxPicWidth, maxPicHeight);
        options.inSampleSize = sampleSize;
        // Cleared so that the second decode allocates the pixels.
        options.inJustDecodeBounds = false;
        // For a file that cannot be decoded, this returns null and the size check below throws.
        // loadImageMessage catches that.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Safety net for an image still larger than 2048 px on a side after sampling. It is
        // decoded once more with the sample size raised by one. The first bitmap is recycled
        // before the second decode, so both never sit in memory together.
        if (bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048) {
            bitmap.recycle();
            options.inSampleSize = sampleSize + 1;
            options.inJustDecodeBounds = false;
            // Only one retry is made. Its result is returned whatever its size.
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Starts a non-forced update check and reports back through this adapter. The toast shows at
     * once, before any result arrives.
     */
    final void checkForUpdate() {
        // The callback set here is cleared again in onNoUpdate. onUpdateFound leaves it in place.
        UpdateManager helper = UpdateHelper.getInstance();
        helper.enableCheck();
        helper.setContext(this.context);
        helper.setCallback(this);
        helper.checkUpdate(new UpdateInfoParser(), false);
        Toast.makeText(this.context, R.string.checking_for_update, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a locally stored image, where mMsgContent holds the file path. The decoded bitmap is
     * cached under that same path, so each path is decoded at most once while it stays cached.
     */
    private void loadImageMessage(ChatMessage message, Context context, ImageView iv) {
        // A cache hit returns at once and skips decoding entirely.
        Bitmap cachedBitmap = BitmapCache.get(message.mMsgContent);
        if (cachedBitmap != null) {
            iv.setImageBitmap(cachedBitmap);
            return;
        } else {
            try {
                // Any failure, including a missing or unreadable file, ends in the empty catch
                // below and leaves the image view as it was.
                Bitmap bitmap = decodeSampledBitmap(message.mMsgContent);
                // Sizes are floats, so the ratios and the scale below divide without truncation.
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                // After sampling, a bitmap can still be over 360. For example, 1440x1080 sampled
                // by 3 is 480x360, and the scaling below turns it into 360x270.
                float maxPicWidth = 360.0f;
                float maxPicHeight = 360.0f;
                // Bitmaps that already fit in 360x360 are shown and cached unscaled.
                if (width <= maxPicWidth && height <= maxPicHeight) {
                    iv.setImageBitmap(bitmap);
                    BitmapCache.put(message.mMsgContent, bitmap);
                    return;
                }
                // Scales the longer side down to 360 and keeps the aspect ratio. Example: 720x480
                // gives scale 360/720 = 0.5, so the result is 360x240. For very long strips, with
                // a ratio of 10 or more, the long side still sets the scale. For example, 4000x300
                // gives 0.09, so the result is 360x27.
                float scale = 0.0f;
                if (((width / height) >= 10)) {
                    scale = maxPicWidth / width;
                } else if ((height / width) >= 10) {
                    // A tall strip such as 200x3000 has a ratio of 15, so its scale is 360/3000 =
                    // 0.12, giving 24x360.
                    scale = maxPicHeight / height;
                } else {
                    // A square image scales by width. For example, 1000x1000 gets 0.36 and becomes
                    // 360x360.
                    if (width == height) {
                        scale = maxPicWidth / width;
                    } else if (width > height) {
                        scale = maxPicWidth / width;
                    } else {
                        // A taller image such as 480x720 gets 360/720 = 0.5 and becomes 240x360.
                        scale = maxPicHeight / height;
                    }
                }

                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                // createBitmap can return the source bitmap itself when no scaling applies. The
                // original is recycled only after a new bitmap replaces it.
                Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
                if (scaleBitmap != null) {
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                }
                iv.setImageBitmap(bitmap);
                // The scaled bitmap is what gets cached, so later hits show it without another
                // decode or scale.
                BitmapCache.put(message.mMsgContent, bitmap);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Hands the message to the chat service through the send action and key, for example to resend
     * a message after a failure.
     */
    final void sendMessageBroadcast(ChatMessage message) {
        ChatServiceStarter.startChatService(this.context, "com.netease.vshow.android.chat_room_send_message_action",
                "com.netease.vshow.android.chat_room_send_message_key", message);
    }

    /**
     * Builds a one-character span that draws a local badge icon inline with text. The placeholder
     * space is what the image span replaces.
     */
    public SpannableString createIconSpan(Context context, int resId)
    {
        SpannableString spanString = new SpannableString(" ");
        // Bounds belong to this Drawable instance, so setting them does not resize the same icon
        // elsewhere.
        Drawable d = context.getResources().getDrawable(resId);

        int width = d.getIntrinsicWidth();
        int hight = d.getIntrinsicHeight();
        // getDimension returns pixels for the current screen, so the icon height follows the badge
        // text size at any density.
        float size = context.getResources().getDimension(R.dimen.badge_text_size);

        // The height is fixed to the badge text size and the width keeps the icon's aspect ratio.
        // Example: a 40x20 icon with a size of 30 gets bounds of 60x30.
        d.setBounds(0, 0, (int) (size * width / hight), (int) size);
        BadgeImageSpan span = new BadgeImageSpan(this, d);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * Same as createIconSpan, but for a bitmap already decoded from the image loader's disk cache.
     */
    public SpannableString createBitmapSpan(Context context, Bitmap bitmap)
    {
        SpannableString spanString = new SpannableString(" ");
        Drawable d = new BitmapDrawable(bitmap);

        int width = d.getIntrinsicWidth();
        int hight = d.getIntrinsicHeight();
        float size = context.getResources().getDimension(R.dimen.badge_text_size);

        // Example: a 64x32 cached badge with a size of 30 gets bounds of 60x30, so every badge
        // shares the text height.
        d.setBounds(0, 0, (int) (size * width / hight), (int) size);
        BadgeImageSpan span = new BadgeImageSpan(this, d);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * Parses the badge JSON into inline icons in a fixed order: the knight or king icon, then VIP,
     * then remote badges. Null, empty or literal "null" input gives an empty result. On a JSON
     * error, the icons appended so far are kept and returned.
     */
    public SpannableStringBuilder buildBadgeSpans(Context context, String badgeList) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (badgeList == null || badgeList.length() == 0 || "null".equals(badgeList)) {
            return result;
        }

        try {
            // Text that is not a JSON object throws here, and the empty builder is returned.
            JSONObject jsonObj = new JSONObject(badgeList);
            JSONArray badgeListJsonArray = null;

            // has() guards each optional key. For example, {"vip":true} alone yields just the VIP
            // icon.
            if (jsonObj.has("knight")) {
                // A non-numeric knight value throws, which ends parsing before the VIP and remote
                // badges.
                int k = jsonObj.getInt("knight");
                // A knight value of 1 selects the king icon and 0 the knight icon. Any other value
                // adds nothing.
                if (k == 1) {
                    SpannableString spanString = createIconSpan(context, R.drawable.chat_badge_king_icon);
                    if (spanString != null) {
                        result.append(spanString);
                    }
                }
                else if (k == 0) {
                    SpannableString spanString = createIconSpan(context, R.drawable.chat_badge_knight_icon);
                    if (spanString != null) {
                        result.append(spanString);
                    }
                }
            }

            if (jsonObj.has("vip")) {
                // A value that is not a boolean throws and skips the rest. For example,
                // {"knight":0,"vip":"x"} returns only the knight icon.
                boolean isVip = jsonObj.getBoolean("vip");

                if (isVip) {
                    SpannableString spanString = createIconSpan(context, R.drawable.chat_badge_vip_icon);
                    if (spanString != null) {
                        result.append(spanString);
                    }
                }
            }

            if (jsonObj.has("badgeList")) {
                // If badgeList is not an array, this throws, keeping the icons appended before it.
                badgeListJsonArray = jsonObj.getJSONArray("badgeList");
                int length = badgeListJsonArray.length();

                // Remote badges not yet in the disk cache yield null and are skipped for now. The
                // loader fetches them, so a later rebind can show them. Each shown remote badge is
                // followed by a space.
                for (int i = 0; i < length; i++) {
                    String imgUrl = badgeListJsonArray.getString(i);
                    // Each entry is used as an image URL and looked up in the image loader's disk
                    // cache.
                    SpannableString spanString = loadBadgeSpan(context, imgUrl);

                    if (spanString != null) {
                        result.append(spanString);
                        // getView then adds a space before the nickname, so two spaces follow the
                        // last remote badge.
                        result.append(" ");
                    }
                }

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Confirmation dialog opened from a row's avatar. OK passes the message to
     * sendMessageBroadcast, and Cancel only closes the dialog.
     */
    public void showImageDialog(final ChatMessage message) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable gives the dialog window a background with no content, so only
        // the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Inflated with a null parent. The layout supplies the message text and the two buttons
        // wired below.
        View dialogView = inflater.inflate(R.layout.dialog_with_buttons, null);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_message);

        contentView.setText(R.string.consider_removing_blacklist);

        // The layout's second button serves as OK and the first as Cancel.
        Button backButton = (Button) dialogView.findViewById(R.id.second_button);
        backButton.setText(R.string.ok);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message was passed in as final, so this listener sends exactly the message
                // picked when the dialog opened.
                sendMessageBroadcast(message);
                dialog.dismiss();
            }
        });

        Button cancelButton = (Button) dialogView.findViewById(R.id.first_button);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        // The width fills the screen and the height comes from a dimension resource, overriding
        // the layout's own size.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_with_buttons_height));
        dialog.show();
    }

    /**
     * Builds a badge span from the image loader's disk cache; if the image is not cached yet,
     * starts loading it and returns null.
     */
    public SpannableString loadBadgeSpan(Context context, String badgeUrl) {
        // The result stays null for an empty URL, for a URL not in the disk cache, or when the
        // cached file cannot be opened.
        SpannableString result = null;
        if (!StringUtils.isEmpty(badgeUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The disk cache returns the file kept for this URL, or null. The exists check also
            // covers a file that is no longer present.
            File file = imageLoader.getDiskCache().get(badgeUrl);

            if (file != null && file.exists()) {
                Bitmap bitmap;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(in);
                    result = createBitmapSpan(context, bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Besides the stack trace, the missing-file case is reported to the exception
                    // tracker.
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                } finally {
                    // The stream is closed in finally, so a failed decode does not leave the file
                    // open. A failed close is ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Loads with no listener, only to fill the disk cache for the next time this badge
                // is built.
                imageLoader.loadImage(badgeUrl, null);
            }
        }

        return result;
    }

    /**
     * context, messages and fragmentManager are package-private because the per-row click
     * listeners read them through their adapter reference.
     */
    Context context;
    List<ChatMessage> messages;
    private LayoutInflater inflater;
    private BitmapCache imageCache;
    private Application application;
    FragmentManager fragmentManager;

    /**
     * Replaces the backing list. The caller must call notifyDataSetChanged() for the list to
     * redraw.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // Reads the current list each time, so the count follows any list passed to setMessages.
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across inserts or removals.
        return position;
    }

    /**
     * Must be greater than every mMsgType used. The types handled in getView are 0 to 7, so this
     * must be at least 8.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // If the message cannot be read, it falls back to type 0. That keeps the view type inside
        // the range declared by getViewTypeCount.
        int result = 0;

        try {
            // An out-of-range position also throws inside the try and returns 0, after the
            // exception is logged and reported.
            result = this.messages.get(position).mMsgType;
        }
        catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each case reuses convertView only when its tag holds the matching holder type. Otherwise
        // it inflates a fresh layout. A type outside 0 to 7 returns convertView unchanged.
        ChatMessage message = this.messages.get(position);
        // Read through getItemViewType rather than message.mMsgType, so its fallback to 0 applies
        // here too.
        int type = getItemViewType(position);

        switch (type) {
        // Text row with the send-status icon: avatar, optional time and emoji text. A tap on the
        // icon resends, and a tap on the avatar opens the dialog.
        case 1: {
            OutgoingTextHolder holder;
            // The instanceof check replaces a view built for another row type with a new inflation
            // instead of misusing its holder.
            if (convertView != null && convertView.getTag() instanceof OutgoingTextHolder) {
                holder = (OutgoingTextHolder) convertView.getTag();
            } else {
                // Inflated with a null parent, so the root's XML layout params are not applied.
                convertView = this.inflater.inflate(R.layout.one_image_left_chat, null);
                holder = new OutgoingTextHolder(this);
                holder.time = (TextView) convertView.findViewById(R.id.message_time);
                holder.avatar = (ImageView) convertView.findViewById(R.id.message_user_avatar);
                holder.content = (TextView) convertView.findViewById(R.id.message_user_bubble);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_exclamation_mark);
                holder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.message_user_bubble_layout);

                convertView.setTag(holder);
            }

            // Rows without their own avatar URL show the logged-in user's stored avatar instead.
            // Any failure here leaves the avatar as it was.
            if (message.mUserAvatar != null) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(
                        ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);
            } else {
                try {
                    // A logged-out user, or an empty stored value, leaves the recycled view's
                    // previous avatar in place.
                    if (LoginInfo.isLogin()) {
                        String avatarUrl = SharedPrefs
                                .getInstance(this.context)
                                .getString("avatar", "");
                        // TextUtils.isEmpty also catches the empty default returned when no avatar
                        // is stored.
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            imageLoader.displayImage(
                                    ImageUrlUtils.getThumbnailUrl(avatarUrl, 100, 100, 0), holder.avatar);
                        }
                    }
                }
                catch (java.lang.Exception e) {

                }
            }

            String time = "";
            if (message.mIsShowTime) {
                // Only messages flagged mIsShowTime get a relative time label.
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }

            // The time label is collapsed with GONE rather than left blank, so rows without a
            // timestamp take no space.
            if (!"".equals(time)) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }

            // The text size in pixels also sets the size of emoji images inside the message.
            float density = context.getResources().getDimension(R.dimen.chat_message_text_size) * 1.0f;
            if (message.mMsgContent != null) {
                // The pixel size is truncated to an int for the emoji builder. For example, 15.75
                // becomes 15.
                SpannableString spannableString = EmojiManager.getInstance().buildSpannable(context, message.mMsgContent,
                        (int) density);
                holder.content.setText(spannableString);
            } else {
                // Cleared rather than skipped, so a recycled row does not keep the previous text.
                holder.content.setText("");
            }

            // Status 1 means sending: the icon is shown and spins. Status 0 means sent: the icon
            // is hidden but keeps its space. Status 2 means failed: an error icon is shown. Any
            // other status leaves the icon as the recycled view had it.
            switch (message.mMsgStatus) {
            case 1: {
                holder.statusIcon.setVisibility(View.VISIBLE);
                Drawable d = this.context.getResources().getDrawable(R.drawable.message_sending_indicator);
                holder.statusIcon.setImageDrawable(d);

                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                    holder.statusIcon.startAnimation(this.enterAnimation);
                }
                break;
            }
            case 0: {
                holder.statusIcon.setVisibility(View.INVISIBLE);

                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                }
                break;
            }
            case 2: {
                holder.statusIcon.setVisibility(View.VISIBLE);
                Drawable d = this.context.getResources().getDrawable(R.drawable.message_error_indicator);
                holder.statusIcon.setImageDrawable(d);

                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                }
                break;
            }
            }

            // The listener reads the message from the list at click time, using the position
            // captured when the row was bound.
            holder.statusIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap resends the message at the row's position whatever its status, since
                    // mMsgStatus is not checked here.
                    ChatMessage message = messages.get(position);

                    sendMessageBroadcast(message);
                }
            });

            // Replaced on every bind like the status listener, so a recycled view never keeps
            // another row's handler.
            holder.avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessage message = messages.get(position);
                    showImageDialog(message);
                }
            });
            break;
        }
        // System line: the nickname comes first, followed by the system text for that message's
        // type.
        case 2: {
            SystemTextHolder holder;

            if (convertView != null && convertView.getTag() instanceof SystemTextHolder) {
                holder = (SystemTextHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_system_chat, null);
                holder = new SystemTextHolder(this);
                holder.text = (TextView) convertView.findViewById(R.id.one_system_chat_text);
                convertView.setTag(holder);
            }

            // Stays empty for a plain ChatMessage, so the line shows the nickname followed by a
            // white space only.
            String systemMessageString = "";

            // Only ChatSystemMessage carries a system text. Other messages show just the nickname.
            if (message instanceof ChatSystemMessage) {
                // The system type maps to a string resource id through ChatSystemMessage, and
                // getString turns the id into text.
                int systemMessageType = ((ChatSystemMessage) message).mSystemMessageType;
                systemMessageString = this.context.getString(
                        ChatSystemMessage.getSystemMessageStringSource(systemMessageType));
            }
            // The nickname is unescaped and then placed inside HTML, so any markup it contains is
            // interpreted by Html.fromHtml.
            String sourceString = "<font color='#de658d'>" + StringUtils.unescapeHtml(message.mUserNickName)
                    + "</font><font color= 'white'> " + systemMessageString + "</font>";

            holder.text.setText(Html.fromHtml(sourceString));
            break;
        }
        // Image row with the send-status icon. The picture comes from the network once sent, or
        // else from a local file.
        case 3: {
            OutgoingImageHolder holder;
            if (convertView != null && convertView.getTag() instanceof OutgoingImageHolder) {
                holder = (OutgoingImageHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_image_right_chat, null);
                holder = new OutgoingImageHolder(this);
                holder.time = (TextView) convertView.findViewById(R.id.message_time);
                holder.avatar = (ImageView) convertView.findViewById(R.id.message_user_avatar);
                holder.image = (SelectableRoundedImageView) convertView.findViewById(R.id.message_user_bubble);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_exclamation_mark);
                holder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.message_user_bubble_layout);

                convertView.setTag(holder);
            }

            // Same avatar rule as the text row: the message's own URL, otherwise the stored avatar
            // of a logged-in user.
            if (message.mUserAvatar != null) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(
                        ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);
            } else {
                try {
                    if (LoginInfo.isLogin()) {
                        String avatarUrl = SharedPrefs
                                .getInstance(this.context)
                                .getString("avatar", "");
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            imageLoader.displayImage(
                                    ImageUrlUtils.getThumbnailUrl(avatarUrl, 100, 100, 0), holder.avatar);
                        }
                    }
                }
                catch (java.lang.Exception e) {

                }
            }

            String time = "";
            if (message.mIsShowTime) {
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }
            if (!"".equals(time)) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }

            Logger.logInfoWithTag("jdoe", "message.mThumbUrl: " + message.mThumbUrl);
            Logger.logInfoWithTag("jdoe", "message.mMsgStatus: " + message.mMsgStatus);
            // A sent image (status 0) with a thumbnail URL is loaded from the network, with a
            // placeholder shown first. Otherwise mMsgContent is treated as a local file path and
            // decoded here.
            if (message.mMsgStatus == 0 && message.mThumbUrl != null) {
                holder.image.setImageResource(R.drawable.default_one_image_message_picture);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(message.mThumbUrl, holder.image);
            } else {
                // Statuses 1 and 2, and any message without mThumbUrl, take this path, so
                // mMsgContent must still point to a readable file.
                loadImageMessage(this.messages.get(position), context, holder.image);
            }
            Logger.logInfoWithTag("jdoe", "我发送的图片message.mMsgStatus: " + message.mMsgStatus);
            // The icon handling mirrors the text row, so a resend tap works the same on image
            // messages.
            switch (message.mMsgStatus) {
            case 1: {
                holder.statusIcon.setVisibility(View.VISIBLE);
                Drawable d = this.context.getResources().getDrawable(R.drawable.message_sending_indicator);
                holder.statusIcon.setImageDrawable(d);

                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                    holder.statusIcon.startAnimation(this.enterAnimation);
                }
                break;
            }
            case 0: {
                holder.statusIcon.setVisibility(View.INVISIBLE);
                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                }
                break;
            }
            case 2: {
                holder.statusIcon.setVisibility(View.VISIBLE);
                Drawable d = this.context.getResources().getDrawable(R.drawable.message_error_indicator);
                holder.statusIcon.setImageDrawable(d);

                if (this.enterAnimation != null) {
                    holder.statusIcon.clearAnimation();
                }
                break;
            }
            }

            holder.statusIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessage message = messages.get(position);

                    sendMessageBroadcast(message);
                }
            });
            // Image taps go to OutgoingImageClickListener, which receives the row position.
            holder.image.setOnClickListener(new OutgoingImageClickListener(this, position));
            holder.avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessage message = messages.get(position);
                    showImageDialog(message);
                }
            });
            break;
        }

        // Image row with nickname and badges. Both the avatar and the picture always come from the
        // network.
        case 4: {
            IncomingImageHolder holder;

            if (convertView != null && convertView.getTag() instanceof IncomingImageHolder) {
                holder = (IncomingImageHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_image_left_image_chat, null);
                holder = new IncomingImageHolder(this);
                holder.time = (TextView) convertView.findViewById(2131559711);
                holder.nickname = (TextView) convertView.findViewById(R.id.message_user_nickname);
                holder.wealthBadge = (ImageView) convertView.findViewById(R.id.iv_user_badge);
                holder.idolBadge = (ImageView) convertView.findViewById(R.id.iv_idol_badge);
                holder.levelBadge = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.avatar = (ImageView) convertView.findViewById(2131559712);
                holder.image = (SelectableRoundedImageView) convertView.findViewById(2131559719);
                convertView.setTag(holder);
            }

            // The same loader instance is reused below for the picture.
            ImageLoader imageLoader = ImageLoader.getInstance();
            // There is no stored-avatar fallback here; mUserAvatar is used as given.
            imageLoader.displayImage(
                    ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);

            String time = "";
            if (message.mIsShowTime) {
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }
            if (!"".equals(time)) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }

            // Badge spans are appended to a cleared nickname. If anything throws, the row falls
            // back to the plain nickname.
            if (message.mUserBadgeList != null && message.mUserBadgeList.length() != 0
                    && !"null".equals(message.mUserBadgeList)) {
                try {
                    // Cleared first, because append adds to whatever a recycled row still shows.
                    holder.nickname.setText("");

                    SpannableStringBuilder badgeSpans = buildBadgeSpans(context, message.mUserBadgeList);

                    holder.nickname.append(badgeSpans);
                    // The leading space separates the last badge icon from the name.
                    holder.nickname.append(" " + StringUtils.unescapeHtml(message.mUserNickName));
                }
                catch (java.lang.Exception e) {
                    holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
                }
            } else {
                holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
            }

            // An anchor level of -1 marks a non-anchor. Such a row shows the wealth badge, and
            // anchors show the idol and level badges instead.
            if (message.mAnchorLevel == -1) {
                // The wealth badge image is chosen from mUserBadge.
                holder.wealthBadge.setImageResource(ChatMessage.getWealthLevelImageSource(message.mUserBadge));
                holder.wealthBadge.setVisibility(View.VISIBLE);
                holder.idolBadge.setVisibility(View.GONE);
                holder.levelBadge.setVisibility(View.GONE);
            } else {
                holder.levelBadge.setImageResource(ChatMessage.getAnchorLevelImageSource(message.mAnchorLevel));
                holder.wealthBadge.setVisibility(View.GONE);
                holder.idolBadge.setVisibility(View.VISIBLE);
                holder.levelBadge.setVisibility(View.VISIBLE);
            }

            imageLoader.displayImage(message.mThumbUrl, holder.image);

            holder.image.setOnClickListener(new IncomingImageClickListener(this, position));
            // Avatar taps open the member card through GroupChatAvatarClickListener.
            holder.avatar.setOnClickListener(new GroupChatAvatarClickListener(this, position));

            break;
        }

        // Text row with nickname and badges. It shares the time, badge and nickname logic of the
        // image row but shows emoji text in place of a picture.
        case 0: {
            IncomingTextHolder holder;

            if (convertView != null && convertView.getTag() instanceof IncomingTextHolder) {
                holder = (IncomingTextHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_image_right_image_chat, null);
                holder = new IncomingTextHolder(this);
                holder.time = (TextView) convertView.findViewById(2131559711);
                holder.nickname = (TextView) convertView.findViewById(R.id.message_user_nickname);
                holder.wealthBadge = (ImageView) convertView.findViewById(R.id.iv_user_badge);
                holder.idolBadge = (ImageView) convertView.findViewById(R.id.iv_idol_badge);
                holder.levelBadge = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.avatar = (ImageView) convertView.findViewById(2131559712);
                holder.content = (TextView) convertView.findViewById(2131559719);
                convertView.setTag(holder);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(
                    ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);

            String time = "";
            if (message.mIsShowTime) {
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }
            if (!"".equals(time)) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }

            if (message.mUserBadgeList != null && message.mUserBadgeList.length() != 0
                    && !"null".equals(message.mUserBadgeList)) {
                try {
                    holder.nickname.setText("");

                    SpannableStringBuilder badgeSpans = buildBadgeSpans(context, message.mUserBadgeList);

                    holder.nickname.append(badgeSpans);
                    holder.nickname.append(" " + StringUtils.unescapeHtml(message.mUserNickName));
                }
                catch (java.lang.Exception e) {
                    holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
                }
            } else {
                holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
            }
            if (message.mAnchorLevel == -1) {
                holder.wealthBadge.setImageResource(ChatMessage.getWealthLevelImageSource(message.mUserBadge));
                holder.wealthBadge.setVisibility(View.VISIBLE);
                holder.idolBadge.setVisibility(View.GONE);
                holder.levelBadge.setVisibility(View.GONE);
            } else {
                holder.levelBadge.setImageResource(ChatMessage.getAnchorLevelImageSource(message.mAnchorLevel));
                holder.wealthBadge.setVisibility(View.GONE);
                holder.idolBadge.setVisibility(View.VISIBLE);
                holder.levelBadge.setVisibility(View.VISIBLE);
            }

            float density = context.getResources().getDimension(R.dimen.chat_message_text_size) * 1.0f;
            if (message.mMsgContent != null) {
                SpannableString spannableString = EmojiManager.getInstance().buildSpannable(context, message.mMsgContent,
                        (int) density);
                holder.content.setText(spannableString);
            } else {
                holder.content.setText("");
            }

            // Avatar taps here go to ChatUserClickListener, not to the member card listener used
            // by the image row.
            holder.avatar.setOnClickListener(new ChatUserClickListener(this, position));

            break;
        }

        // Lucky-money row with the stored-avatar fallback but no status icon. The bubble opens the
        // lucky money, and the avatar goes to ChatNameClickListener.
        case 6: {
            OutgoingLuckyMoneyHolder holder;

            if (convertView != null && convertView.getTag() instanceof OutgoingLuckyMoneyHolder) {
                holder = (OutgoingLuckyMoneyHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_red_bubble_left_chat, null);
                holder = new OutgoingLuckyMoneyHolder(this);
                holder.time = (TextView) convertView.findViewById(R.id.message_time);
                holder.avatar = (ImageView) convertView.findViewById(R.id.message_user_avatar);
                holder.content = (TextView) convertView.findViewById(R.id.message_user_bubble);
                holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.message_user_bubble_layout);

                convertView.setTag(null);
            }

            if (message.mUserAvatar != null) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(
                        ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);
            } else {
                try {
                    if (LoginInfo.isLogin()) {
                        String avatarUrl = SharedPrefs
                                .getInstance(this.context)
                                .getString("avatar", "");
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            imageLoader.displayImage(
                                    ImageUrlUtils.getThumbnailUrl(avatarUrl, 100, 100, 0), holder.avatar);
                        }
                    }
                }
                catch (java.lang.Exception e) {

                }
            }

            String time = "";
            if (message.mIsShowTime) {
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }
            // Unlike other rows, the time view here is set to an empty string, not hidden, when no
            // time is shown.
            holder.time.setText(time);

            // mLuckyMoneyContent is set as plain text, with no emoji or HTML processing.
            holder.content.setText(message.mLuckyMoneyContent);

            // Both listeners get the row position and are replaced on every bind.
            holder.bubbleLayout.setOnClickListener(new LuckyMoneyClickListener(this, position));

            holder.avatar.setOnClickListener(new ChatNameClickListener(this, position));
            break;
        }

        // Lucky-money row with nickname and badges. Its click targets match type 6, with the red
        // bubble layout as the tap area.
        case 7: {
            IncomingLuckyMoneyHolder holder;

            if (convertView != null && convertView.getTag() instanceof IncomingLuckyMoneyHolder) {
                holder = (IncomingLuckyMoneyHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_red_bubble_right_chat, null);
                holder = new IncomingLuckyMoneyHolder(this);
                holder.time = (TextView) convertView.findViewById(2131559711);
                holder.nickname = (TextView) convertView.findViewById(R.id.message_user_nickname);
                holder.wealthBadge = (ImageView) convertView.findViewById(R.id.iv_user_badge);
                holder.idolBadge = (ImageView) convertView.findViewById(R.id.iv_idol_badge);
                holder.levelBadge = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.avatar = (ImageView) convertView.findViewById(2131559712);

                holder.content = (TextView) convertView.findViewById(2131559719);
                // This view, not the text, receives the lucky-money tap below.
                holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.message_red_bubble_layout);
                convertView.setTag(holder);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(
                    ImageUrlUtils.getThumbnailUrl(message.mUserAvatar, 100, 100, 0), holder.avatar);

            String time = "";
            if (message.mIsShowTime) {
                time = DateUtils.formatRelativeTime(message.mMsgTimeStamp);
            }
            if (!"".equals(time)) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }

            if (message.mUserBadgeList != null && message.mUserBadgeList.length() != 0
                    && !"null".equals(message.mUserBadgeList)) {
                try {
                    holder.nickname.setText("");
                    SpannableStringBuilder badgeSpans = buildBadgeSpans(context, message.mUserBadgeList);

                    holder.nickname.append(badgeSpans);
                    holder.nickname.append(" " + StringUtils.unescapeHtml(message.mUserNickName));
                }
                catch (java.lang.Exception e) {
                    holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
                }
            } else {
                holder.nickname.setText(StringUtils.unescapeHtml(message.mUserNickName));
            }
            if (message.mAnchorLevel == -1) {
                holder.wealthBadge.setImageResource(ChatMessage.getWealthLevelImageSource(message.mUserBadge));
                holder.wealthBadge.setVisibility(View.VISIBLE);
                holder.idolBadge.setVisibility(View.GONE);
                holder.levelBadge.setVisibility(View.GONE);
            } else {
                holder.levelBadge.setImageResource(ChatMessage.getAnchorLevelImageSource(message.mAnchorLevel));
                holder.wealthBadge.setVisibility(View.GONE);
                holder.idolBadge.setVisibility(View.VISIBLE);
                holder.levelBadge.setVisibility(View.VISIBLE);
            }

            holder.content.setText(message.mLuckyMoneyContent);

            holder.bubbleLayout.setOnClickListener(new LuckyMoneyClickListener(this, position));

            holder.avatar.setOnClickListener(new ChatNameClickListener(this, position));
            break;
        }
        // Update prompt row that uses the same layout and holder class as the system line.
        case 5: {
            SystemTextHolder holder;
            if (convertView != null && convertView.getTag() instanceof SystemTextHolder) {
                holder = (SystemTextHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.one_system_chat, null);
                holder = new SystemTextHolder(this);
                holder.text = (TextView) convertView.findViewById(R.id.one_system_chat_text);
                convertView.setTag(holder);
            }
            // A fixed message asking the user to update. Tapping it starts an update check.
            holder.text.setText(Html
                    .fromHtml("<font color= 'white'> 这是一条来自火星的消息，请</font><font color='#de658d'> <u>更新版本</u> </font><font color= 'white'>查看</font>"));
            // Set on every bind, so a recycled prompt row always starts the check through this
            // adapter.
            holder.text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkForUpdate();
                }
            });
            break;
        }
        }
        return convertView;
    }

    /**
     * Does nothing and leaves this adapter set as the manager's callback.
     */
    @Override
    public void onUpdateFound(UpdateInfo info) {
    }

    /**
     * Detaches this adapter from the shared update manager before it tells the user the app is
     * already up to date.
     */
    @Override
    public void onNoUpdate() {
        UpdateManager manager = UpdateHelper.getInstance();
        manager.setCallback(null);
        // Shown only once the check has reported no update, after the earlier checking toast.
        Toast.makeText(this.context, R.string.update_to_last_version, Toast.LENGTH_LONG).show();
    }
}
