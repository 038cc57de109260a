/*
 * Binds a list of feedback messages to three row layouts, chosen by each message's type: system
 * replies, the user's own messages and an empty filler row. Own-message rows show their send state
 * and attach a ResendClickListener. For a failed message, that listener calls showResendDialog.
 * The dialog's confirm button (ResendConfirmListener) calls sendFeedbackBroadcast, and its cancel
 * button (CancelClickListener) only closes the dialog. The listeners index into the shared message
 * list by the position captured at bind time, so a click resolves against whatever sits at that
 * index when it happens.
 */
package com.netease.vshow.android.adapter;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * The rotation animation is loaded once and shared by every row's sending indicator. The
     * linear interpolator keeps its speed constant through each turn instead of easing in and out.
     */
    public FeedbackAdapter(Application application, Context context, List<FeedbackMessage> messages){
        this.application = application;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.resend_image_rotate);
        enterAnimation.setInterpolator(new LinearInterpolator());
    }

    private Application application;
    private Context context;
    private LayoutInflater inflater;
    private Animation enterAnimation;
    /**
     * Package-visible so ResendClickListener can look up the clicked message. The adapter keeps
     * the caller's list reference rather than a copy, so changes made through either side are seen
     * by both.
     */
    List<FeedbackMessage > messages;

    /**
     * Asks for a message to be sent again by posting a local broadcast that carries its type,
     * time, time-visibility flag and text. The state extra is always 1, the value getView draws as
     * sending. The adapter's own list and rows are not touched here.
     */
    final void sendFeedbackBroadcast(int type, long time, boolean isShowTime, String content){
        Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
        intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key", type);
        intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", time);
        intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key", isShowTime);
        intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key", content);
        intent.putExtra("com.netease.vshow.android.feedback_send_message_state_key", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds a titleless confirm dialog from a two-button layout and relabels the buttons as
     * resend and cancel. Both listeners receive the dialog so either button can close it. The
     * message fields are captured now, so confirming resends exactly the values passed in, even if
     * the list changes meanwhile.
     */
    public void showResendDialog(final int type, final long time, final boolean isShowTime, final String content, int state){
        final Dialog resendDialog = new Dialog(context);
        resendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the window's default background, so only the inflated
        // layout's own background shows.
        resendDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View resendDialogView = inflater.inflate(R.layout.custom_dialog_layout_weight_spacing, null);
        TextView tipTV = (TextView)resendDialogView.findViewById(R.id.tip);
        tipTV.setText(R.string.feedback_resend_tip);
        Button confirmBtn = (Button)resendDialogView.findViewById(R.id.wehcat_btn);
        confirmBtn.setText(R.string.feedback_resend_yes);
        confirmBtn.setOnClickListener(new ResendConfirmListener(this, type, time, isShowTime, content, resendDialog));
        Button cancelBtn = (Button) resendDialogView.findViewById(R.id.qqzone_btn);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(new CancelClickListener(this, resendDialog));
        resendDialog.setContentView(resendDialogView);
        // The size is set after setContentView: full width, with the height taken from a dimension
        // resource.
        resendDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.resend_dialog_weight_spacing_height));
        resendDialog.show();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must cover the mMessageType values 0 to 2, because ListView keeps one recycling pool per
     * type and expects every returned type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The row type is the message's own mMessageType. If the lookup throws, for example on an
        // index past the end, the error is reported to the analytics tracker and the row falls
        // back to type 0, the system layout.
        int type = 0;
        try {
            FeedbackMessage entity = messages.get(position);
            type = entity.mMessageType;
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackMessage entity = messages.get(position);
        // ListView only hands back a convertView that was created for the same view type, so the
        // holder cast in each branch matches the layout inflated there.
        switch (getItemViewType(position)) {
        case 0:
            SystemHolder systemHolder = null;
            if(convertView != null){
                systemHolder = (SystemHolder) convertView.getTag();
            }else{
                convertView = inflater.inflate(R.layout.feedback_system_item, null);
                systemHolder = new SystemHolder(this);
                systemHolder.time = (TextView)convertView.findViewById(R.id.fs_time);
                systemHolder.header = (ImageView)convertView.findViewById(R.id.fs_header);
                systemHolder.content = (TextView)convertView.findViewById(R.id.fs_text);
                convertView.setTag(systemHolder);
            }
            systemHolder.header.setImageResource(R.drawable.feedback_gly);
            // The dimension is in pixels and is truncated to int, so 15.75px text gives emoji
            // sized at 15px.
            float textSize = this.context.getResources().getDimension(R.dimen.content_middle_text_size);
            SpannableString spannableString = EmojiManager.getInstance().toSpannable(this.context, entity.mContent, (int)textSize);
            systemHolder.content.setText(spannableString);
            break;
        case 1:
            MessageHolder messageHolder = null;
            if(convertView != null){
                messageHolder = (MessageHolder) convertView.getTag();
            }else{
                convertView = inflater.inflate(R.layout.feedback_message_item, null);
                messageHolder = new MessageHolder(this);
                messageHolder.time = (TextView)convertView.findViewById(R.id.fm_time);
                messageHolder.header = (ImageView)convertView.findViewById(R.id.fm_header);
                messageHolder.content = (TextView)convertView.findViewById(R.id.fm_text);
                messageHolder.resendImage = (ImageView)convertView.findViewById(R.id.fm_resend_image);
                messageHolder.resendContainer = (LinearLayout)convertView.findViewById(R.id.fm_resend_container);
                convertView.setTag(messageHolder);
            }
            // The avatar is shown only to a logged-in user whose stored avatar URL is non-empty,
            // and it is fetched as a 100x100 thumbnail. Any exception here is swallowed so the
            // rest of the row still binds.
            try {
                if (LoginInfo.isLogin()) {
                    SharedPrefs sharedPrefs = SharedPrefs.getInstance(this.context);
                    String imageUrl = sharedPrefs.getString("avatar", "");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(imageUrl, 100, 100, 0), messageHolder.header);
                    }
                }
            } catch (Exception e) {
            }

            // An empty string is set instead of skipping setText, so a recycled row never keeps
            // the time of the message it showed before.
            String showTime = "";
            if (entity.mIsShowTime) {
                showTime = DateUtils.formatDateTime(entity.mSendtime);
            }
            messageHolder.time.setText(showTime);

            textSize = this.context.getResources().getDimension(R.dimen.content_middle_text_size);
            spannableString = EmojiManager.getInstance().toSpannable(this.context, entity.mContent, (int)textSize);
            messageHolder.content.setText(spannableString);
            // send state: 0 sent, 1 sending, 2 failed
            switch (entity.mMessageSendState) {
            case 0:
                // Sent: the indicator is hidden but keeps its space (INVISIBLE, not GONE), and any
                // running rotation is stopped.
                messageHolder.resendImage.setVisibility(View.INVISIBLE);
                if(this.enterAnimation != null){
                    messageHolder.resendImage.clearAnimation();
                }
                break;
            case 1:
                messageHolder.resendImage.setVisibility(View.VISIBLE);
                messageHolder.resendImage.setImageDrawable(context.getResources().getDrawable(R.drawable.feedback_sending_icon));
                if(this.enterAnimation != null){
                    // Clearing first restarts the rotation from the beginning each time the row is
                    // rebound in the sending state.
                    messageHolder.resendImage.clearAnimation();
                    messageHolder.resendImage.startAnimation(this.enterAnimation);
                }
                break;
            case 2:
                // Failed: a static resend icon is shown and the sending rotation is stopped.
                messageHolder.resendImage.setVisibility(View.VISIBLE);
                messageHolder.resendImage.setImageDrawable(context.getResources().getDrawable(R.drawable.feedback_resend_icon));
                if(this.enterAnimation != null){
                    messageHolder.resendImage.clearAnimation();
                }
                break;
            }
            // A new listener is attached on every bind, because a recycled row may now stand for a
            // different position.
            messageHolder.resendContainer.setOnClickListener(new ResendClickListener(this, position));
            break;
        case 2:
            // The empty row has no holder and no data to bind, so a recycled view is returned
            // unchanged.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.feedback_empty_item, null);
            }
            break;
        }
        return convertView;
    }
}
