/*
 * Shows a bottom-anchored dialog where the user picks one of three reward tiers for a target and
 * sends the reward. onCreateView reads the target's ids, avatar, nick and list position from the
 * arguments, binds them, and labels the tiers from the list cached on DynamicActivity. Confirm
 * sends selectedRewardIndex through BoboApiClient with a ThumbUpResponseHandler, which passes the
 * returned status to handleResponseCode. Status 1 closes the dialog and tells the listener; status
 * 10001 offers a recharge dialog whose confirm lands in openRecharge.
 */
package com.netease.vshow.android.change.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.listener.SwipeStateListener;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NavigationRouter;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.ToastUtil;
import com.netease.vshow.android.utils.TrackingEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicRewardDialogFragment extends DialogFragment implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView closeButton;
    private TextView confirmButton;
    private TextView titleText;
    private TextView rewardTextFirst;
    private TextView rewardTextSecond;
    private TextView rewardTextThird;


    /**
     * One-based tier sent with the request: 1, 2 or 3 for the first, second or third label. It
     * starts at 2 to match the tab highlighted in initViews.
     */
    private int selectedRewardIndex;
    private long targetId;
    private String avatar;
    private String nick;
    private int type;
    private long refId;
    /**
     * List position read from the arguments and handed back unchanged to the listener when a
     * reward succeeds, so the caller knows which item to refresh.
     */
    private int position;
    /**
     * Replaced in onCreateView by the very list object held in DynamicActivity.cachedItems, so it
     * is shared with that activity rather than owned here.
     */
    private List<GiftItem> rewardEntities = new ArrayList<>();

    /**
     * Optional; set through setListener and skipped when null.
     */
    private SwipeStateListener STATE_LISTENER;

    /**
     * Status 1 dismisses the dialog, then reports a refresh for position to the listener. Status
     * 10001 opens a low-balance dialog with cancel and go-to-spending texts; its
     * ConfirmDialogListener calls openRecharge on confirm. Any other status does nothing here
     * beyond the message toast ThumbUpResponseHandler has already shown.
     */
    void handleResponseCode(int status) {
        if (status == 1) {
            dismiss();
            if (STATE_LISTENER != null) {
                STATE_LISTENER.onRefreshStateChanged(true, position);
            }
        }
        if (status == 10001) {
            final CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.setLayoutId(R.layout.dialog_version_update);
            dialog.setContent(getActivity().getString(R.string.change_low_balance_tip),
                    null, null, null, null, null, getActivity().getString(R.string.change_dying),
                    getActivity().getString(R.string.change_goto_spending));
            dialog.setListener(new ConfirmDialogListener(this));
            dialog.show(getActivity().getSupportFragmentManager(), CommonDialogFragment.class.getName());
        }
    }

    /**
     * Binds the views and routes every tap to onClick. The second tier is highlighted and selected
     * by default; the two steps must stay together so the highlight and selectedRewardIndex agree.
     */
    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.txt_title);
        avatarView = (CircleImageView) view.findViewById(R.id.fil_avatar);
        rewardTextSecond = (TextView) view.findViewById(R.id.txt_reward_text_second);
        rewardTextFirst = (TextView) view.findViewById(R.id.txt_reward_text_first);
        rewardTextThird = (TextView) view.findViewById(R.id.txt_reward_text_third);

        closeButton = (TextView) view.findViewById(R.id.btn_close);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);

        rewardTextSecond.setOnClickListener(this);
        rewardTextThird.setOnClickListener(this);
        rewardTextFirst.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        selectRewardTab(rewardTextSecond);
        selectedRewardIndex = 2;
    }

    /**
     * Only applies the selected look and does not clear the other tabs, so callers run
     * resetRewardTabs first to keep a single tab highlighted.
     */
    private void selectRewardTab(TextView reward) {
        Resources resources = getActivity().getResources();
        reward.setBackgroundResource(R.drawable.reward_bg_dialog_selected);
        reward.setTextColor(resources.getColor(R.color.detail_reward_text_selected_color));
    }

    /**
     * Labels change only when exactly three items are cached, items 0 to 2 going to the first to
     * third label; a null list or any other count leaves the layout's text. Each label is the
     * item's getImageUrl value followed by the change_kitty string.
     */
    private void showRewardEntities(List<GiftItem> rewardEntities) {
        Logger.logErrorWithTag("change", " rewardEntities->" + rewardEntities);
        if (rewardEntities != null && rewardEntities.size() == 3)
            for (int i = 0; i < 3; i ++) {
                rewardTextFirst.setText(rewardEntities.get(0).getImageUrl() + getResources().getString(R.string.change_kitty));
                rewardTextSecond.setText(rewardEntities.get(1).getImageUrl() + getResources().getString(R.string.change_kitty));
                rewardTextThird.setText(rewardEntities.get(2).getImageUrl() + getResources().getString(R.string.change_kitty));
            }
    }


    private void resetRewardTabs() {
        Resources resources = getActivity().getResources();
        rewardTextFirst.setBackgroundResource(R.drawable.reward_bg_dialog_normal);
        rewardTextSecond.setBackgroundResource(R.drawable.reward_bg_dialog_normal);
        rewardTextThird.setBackgroundResource(R.drawable.reward_bg_dialog_normal);

        rewardTextFirst.setTextColor(resources.getColor(R.color.detail_reward_text_unselected_color));
        rewardTextSecond.setTextColor(resources.getColor(R.color.detail_reward_text_unselected_color));
        rewardTextThird.setTextColor(resources.getColor(R.color.detail_reward_text_unselected_color));
    }

    /**
     * Loads the avatar from a 150 by 150 resized URL and shows the nick with HTML entities
     * unescaped, so both fields must be read from the arguments first.
     */
    private void bindUserInfo(View root) {
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(avatar, 150, 150, 0), avatarView, DisplayOptionsFactory.getDefaultOptions());
        titleText.setText(StringUtils.unescapeHtml(nick));
    }

    /**
     * With no network only a no_net toast is shown and nothing is sent. Otherwise the target id,
     * type, ref id and chosen tier go out, and the reply reaches handleResponseCode through
     * ThumbUpResponseHandler.
     */
    private void requestReward() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showShortToast(getContext(), getContext().getResources().getString(R.string.no_net));
        } else {
            BoboApiClient.rewardThread(targetId, type, refId, selectedRewardIndex, new ThumbUpResponseHandler(this));
        }
    }

    /**
     * Records the pay-window tracking event before starting the recharge screen; reached from the
     * low-balance dialog's confirm.
     */
    public void openRecharge() {
        TrackingEvents.trackPayBigWindow();
        Intent intent2 = new Intent(getActivity(), RechargeNewActivity.class);
        startActivity(intent2);
    }

    public void setListener(SwipeStateListener listener) {
        STATE_LISTENER = listener;
    }

    @Override
    public void onClick(View v) {
        // The outer catch reports any exception from these branches to the tracker, so a failing
        // tap is recorded rather than thrown out of onClick.
        try {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // Failures while sending are logged here so that openConfirmTip still runs; it
                    // is called right after the request is sent, before any reply arrives.
                    try {
                        requestReward();
                    } catch (Exception e) {
                        Logger.logWarn("reward DynamicRewardDialogFragment catching  exception ...");
                        e.printStackTrace();
                    }
                    NavigationRouter.openConfirmTip(getContext(), type);
                    break;
                case R.id.btn_close:
                    dismiss();
                    break;
                // Each tier tap clears all three tabs, highlights the tapped one and stores its
                // one-based index; for example the third label sets 3.
                case R.id.txt_reward_text_first:
                    resetRewardTabs();
                    selectRewardTab(rewardTextFirst);
                    selectedRewardIndex = 1;
                    break;
                case R.id.txt_reward_text_second:
                    resetRewardTabs();
                    selectRewardTab(rewardTextSecond);
                    selectedRewardIndex = 2;
                    break;
                case R.id.txt_reward_text_third:
                    resetRewardTabs();
                    selectRewardTab(rewardTextThird);
                    selectedRewardIndex = 3;
                    break;

            }
        } catch (Exception x) {
            x.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(x);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside cancels the dialog, and the screen behind is dimmed by half. The window
        // is full width and as tall as its content, with a transparent background so only the
        // inflated layout is drawn, pinned to the bottom centre and animated with the
        // LikeDonateWindow style.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.LikeDonateWindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before the arguments are read, and bindUserInfo must come after avatar
        // and nick are set. Arguments must be present; a missing number reads as 0 and a missing
        // string as null.
        View root = inflater.inflate(R.layout.layout_dialog_reward, container, false);
        initViews(root);
        type = getArguments().getInt("type");
        targetId = getArguments().getLong("tid");
        refId = getArguments().getLong("refId");
        avatar = getArguments().getString("avatar");
        nick = getArguments().getString("nick");
        position = getArguments().getInt("position");
        bindUserInfo(root);
        // Tier labels come from the list DynamicActivity keeps in its static cachedItems field.
        rewardEntities = DynamicActivity.cachedItems;
        showRewardEntities(rewardEntities);
        return root;
    }

    @Override
    public void onStart() {
        // Reapplies the full-width, content-height layout once started; getDialog is null when the
        // fragment is not shown as a dialog, and the step is skipped then.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
