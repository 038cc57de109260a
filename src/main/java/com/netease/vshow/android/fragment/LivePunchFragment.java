/*
 * Shows a room's daily check-in panel with the anchor's avatar and nick, today's check-in count,
 * the user's day count and a button to check in. onCreate binds the host RoomActivity and the
 * default texts. onCreateView inflates and binds the views, then, if the user is logged in, fires
 * five independent requests. Their callbacks (PunchPageCallback, PunchCountCallback,
 * PunchDaysCallback, PunchStatusCallback, PunchSwitchCallback) write straight into this fragment's
 * package-private fields and views. Because responses can arrive in any order, the button shows
 * whatever the last callback to touch it computed; pressing it posts a check-in handled by
 * PunchResultCallback.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.PunchCardAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.dialog.DoubleGiftDialog;
import com.netease.vshow.android.dialog.GiftDialog;
import com.netease.vshow.android.dialog.TripleGiftDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.PunchStateListener;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.TrackingEvents;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LivePunchFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, set in onCreate; every request and resource lookup goes through it, so it
	 * must be set before onCreateView runs.
	 */
	RoomActivity activity;

	ViewGroup container;
	ImageView leftUpImage;
	TextView leftUpText;
	ImageView anchorBackground;
	private CircleImageView avatar;
	TextView nickText;
	TextView todayText;
	Button punchButton;
	ImageView bubbleImage;
	TextView bubbleText;
	TextView ruleText;
	/**
	 * Button label before check-in; it starts from resources and may be replaced by the page
	 * template.
	 */
	String buttonText;
    /**
     * Label after check-in; its "XX" placeholder is replaced with days.
     */
    String buttonTextYet;
	/**
	 * Colour for the not-yet-checked-in label, first taken from the layout's button and later
	 * possibly from the template.
	 */
	int buttonTextColor;
    /**
     * Message toasted when the rule link is disabled; a server-supplied text can replace the
     * resource default.
     */
    String switchText;
    private PunchStateListener punchStateListener;

	/**
	 * Whether the user has checked in today in this room; PunchStatusCallback and
	 * PunchResultCallback set it, and it gates the button click.
	 */
	boolean punched = false;
    /**
     * Day count shown in the checked-in label; it stays 1 until PunchDaysCallback reports.
     */
    int days = 1;
    /**
     * Whether tapping the rule text opens the rule page; it stays true unless PunchSwitchCallback
     * reads a value other than 1.
     */
    boolean switchEnabled = true;

	/**
	 * Hex colour without '#', inserted after '#' in the font tag around today's count;
	 * PunchPageCallback may replace it.
	 */
	String todayColor = "FF5F53";

	private void initViews(View root) {
		container = (ViewGroup) root.findViewById(R.id.punch_container);
		leftUpImage = (ImageView) root.findViewById(R.id.left_up_image);
		leftUpText = (TextView) root.findViewById(R.id.left_up_text);
		anchorBackground = (ImageView) root.findViewById(R.id.anchor_bg_image);
		avatar = (CircleImageView) root.findViewById(R.id.avatar);
		nickText = (TextView) root.findViewById(R.id.nick_text);
		todayText = (TextView) root.findViewById(R.id.today_text);
		bubbleImage = (ImageView) root.findViewById(R.id.bubble_image);
		bubbleText = (TextView) root.findViewById(R.id.bubble_text);
		ruleText = (TextView) root.findViewById(R.id.rule_text);
		punchButton = (Button) root.findViewById(R.id.punch_button);
		// Captures the layout's text colour so updatePunchButton can restore it after showing the
		// checked-in white.
		buttonTextColor = punchButton.getCurrentTextColor();
		ruleText.setOnClickListener(this);
		punchButton.setOnClickListener(this);

        String today = activity.getResources().getString(R.string.punch_today);
        String person = activity.getResources().getString(R.string.punch_person);
        // Shows a count of 0 until PunchCountCallback rewrites the same markup with the real
        // number.
        String text = today + "<font color='#"+todayColor+"'>0</font>" + person;
        todayText.setText(Html.fromHtml(text));
	}

	/**
	 * Picks a dialog by how many rewards arrived. One, two or three rewards go to GiftDialog,
	 * DoubleGiftDialog or TripleGiftDialog with the count as a prefix. More than three show only
	 * the first three in the triple dialog, with the count as an "X" suffix.
	 */
	void showRewardDialog(java.util.ArrayList<SignGift> rewards) {

        // Null or empty lists show nothing, so the default branch below is only reached with four
        // or more rewards.
        if (rewards == null || rewards.size() == 0) {
            return;
        }
        int rewardCount = rewards.size();
        Bundle arg = new Bundle();
        arg.putString("title", activity.getResources().getString(R.string.punch_success));
        arg.putString("description", activity.getResources().getString(R.string.punch_success_msg));
        switch (rewardCount) {

            case 1: {
                SignGift reward = rewards.get(0);
                GiftDialog gd = new GiftDialog();
                // The count prefix is dropped for a single item: count 1 with name "Rose" gives
                // "Rose", and count 3 gives "3Rose".
                String count = (reward.getCount() > 1 ? reward.getCount() + "" : "");
                arg.putString("giftName", count + reward.getName());
                arg.putString("giftImage", reward.getImage());
                gd.setArguments(arg);
                gd.show(activity.getSupportFragmentManager(),"rewardsResultDialogFrament1");
                break;
            }
            case 2: {
                SignGift reward0 = rewards.get(0);
                SignGift reward1 = rewards.get(1);
                DoubleGiftDialog dialog = new DoubleGiftDialog();
                String count0 = (reward0.getCount() > 1 ? reward0.getCount() + "" : "");
                String count1 = (reward1.getCount() > 1 ? reward1.getCount() + "" : "");
                arg.putString("giftName1", count0 + reward0.getName());
                arg.putString("giftImage1", reward0.getImage());
                arg.putString("giftName2", count1 + reward1.getName());
                arg.putString("giftImage2", reward1.getImage());
                dialog.setArguments(arg);
                dialog.show(activity.getSupportFragmentManager(),"rewardsResultDialogFragment2");
                break;
            }
            case 3: {
                SignGift reward0 = rewards.get(0);
                SignGift reward1 = rewards.get(1);
                SignGift reward2 = rewards.get(2);
                TripleGiftDialog dialog = new TripleGiftDialog();
                String count0 = (reward0.getCount() > 1 ? reward0.getCount() + "" : "");
                String count1 = (reward1.getCount() > 1 ? reward1.getCount() + "" : "");
                String count2 = (reward2.getCount() > 1 ? reward2.getCount() + "" : "");
                arg.putString("giftName1", count0 + reward0.getName());
                arg.putString("giftImage1", reward0.getImage());
                arg.putString("giftName2", count1 + reward1.getName());
                arg.putString("giftImage2", reward1.getImage());
                arg.putString("giftName3", count2 + reward2.getName());
                arg.putString("giftImage3", reward2.getImage());
                dialog.setArguments(arg);
                dialog.show(activity.getSupportFragmentManager(),"rewardsResultDialogFragment3");
                break;
            }
            default: {
                // more than three gifts: show the first three as "name X count"
                if (rewardCount > 3) {
                    SignGift reward0 = rewards.get(0);
                    SignGift reward1 = rewards.get(1);
                    SignGift reward2 = rewards.get(2);
                    TripleGiftDialog dialog = new TripleGiftDialog();
                    arg.putString("giftName1", reward0.getName() + "X" + reward0.getCount());
                    arg.putString("giftImage1", reward0.getImage());
                    arg.putString("giftName2", reward1.getName() + "X" + reward1.getCount());
                    arg.putString("giftImage2", reward1.getImage());
                    arg.putString("giftName3", reward2.getName() + "X" + reward2.getCount());
                    arg.putString("giftImage3", reward2.getImage());
                    dialog.setArguments(arg);
                    dialog.show(activity.getSupportFragmentManager(),"rewardsResultDialogFragment3");
                }
                break;
            }
        }
    }

    /**
     * @param punched 是否已打卡
     */
    void updatePunchButton(boolean punched) {
        // The listener hears every update, including repeats of the same state.
        if(punchStateListener != null){
            punchStateListener.onPunchStateChanged(punched);
        }

        if (punched) {
            // With days 5, a label "XX days" becomes "5 days"; the checked-in look uses white text
            // and the normal-state background.
            punchButton.setText(buttonTextYet.replace("XX", days + ""));
            punchButton.setTextColor(getResources().getColor(R.color.white_color));
            punchButton.setBackgroundResource(R.drawable.button_add_normal);
        } else {
            punchButton.setText(buttonText);
            punchButton.setTextColor(buttonTextColor);
            punchButton.setBackgroundResource(R.drawable.button_add);
        }
    }

    /**
     * Resource defaults give the button and the toast text before the template and switch
     * responses arrive.
     */
    private void loadTexts() {
        buttonText = activity.getResources().getString(R.string.punch_button);
        buttonTextYet = activity.getResources().getString(R.string.punch_button_yet);
        switchText = activity.getResources().getString(R.string.punch_switch);
    }

	/**
	 * This is the only request that sends no parameters; its response restyles the whole panel.
	 */
	private void requestPageTemplate() {
		RequestParams params = new RequestParams();
		ApiClient.postArray("http://www.liveshow.example/spe-data/api/punchedCard/getPunchedCardPageTemplateSecond.htm", params,
                new PunchPageCallback(this));
	}

    /**
     * Not private, so PunchResultCallback can refresh the count after a successful check-in; each
     * per-user request here sends the same credential fields.
     */
    final void requestRoomPunchInfo() {
        RequestParams params = new RequestParams();
        params.put("roomId", activity.getRoomId());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("https://www.liveshow.example/spe-data/api/punchedCard/getRoomPunchedCardInfo.htm", params,
                new PunchCountCallback(this));
    }

    /**
     * PunchResultCallback also calls this after a check-in, so the checked-in label picks up the
     * new day count.
     */
    final void requestUserPunchDays() {
        RequestParams params = new RequestParams();
        params.put("roomId", activity.getRoomId());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("https://www.liveshow.example/spe-data/api/punchedCard/getUserPunchedCardDaysNum.htm", params,
                new PunchDaysCallback(this));
    }

	private void requestTodayPunchInfo() {
		RequestParams params = new RequestParams();
		params.put("roomId", activity.getRoomId());
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://www.liveshow.example/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm", params,
                new PunchStatusCallback(this));
	}

	/**
	 * Lets PunchDaysCallback redraw the button with the current punched state after it changes
	 * days.
	 */
	final void refreshPunchButton() {
		updatePunchButton(punched);
	}

	private void requestPunch() {
		RequestParams params = new RequestParams();
		params.put("roomId", activity.getRoomId());
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
        // Only the check-in request sends plat, alongside the same credentials.
        params.put("plat", 2);
		ApiClient.postArray("https://www.liveshow.example/spe-data/api/punchedCard/userRoomPunchedCardWithRewardGift.htm", params, new PunchResultCallback(this));
	}

    private void requestSwitchState() {
        ApiRequests.requestSignSwitchPunchCard(new PunchSwitchCallback(this));
    }

	/**
	 * Fires all five requests at once, with no ordering between their responses; when logged out
	 * nothing is requested and the views keep their defaults.
	 */
	public void refreshData() {
		if(LoginInfo.isLogin()) {
			requestPageTemplate();
			requestRoomPunchInfo();
			requestUserPunchDays();
			requestTodayPunchInfo();
            requestSwitchState();
		}
	}

    public void setPunchStateListener(PunchStateListener punchStateListener) {
        this.punchStateListener = punchStateListener;
    }

    public void updateUserAvatar(){
        // Only the anchor's non-empty avatar and nick are applied, so missing values leave the
        // previous ones in place.
        if(activity.getAnchor()!= null){
            if(!TextUtils.isEmpty(activity.getAnchor().getAvatar())){
                ImageLoader.getInstance().displayImage(
                        activity.getAnchor().getAvatar(), avatar);
            }
            if(!TextUtils.isEmpty(activity.getAnchor().getNick())){
                nickText.setText(activity.getAnchor().getNick());
            }
        }
    }

    public void animateBubble() {
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from zero to full size around the view's bottom-left corner (pivot x 0, y 1
        // relative to itself) while fading in.
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animationSet.addAnimation(anim);
        AlphaAnimation anim2 = new AlphaAnimation(0, 1);
        animationSet.addAnimation(anim2);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // Keeps the bubble at full size and opacity after the 500 ms animation ends instead of
        // snapping back.
        animationSet.setFillAfter(true);
        bubbleText.startAnimation(animationSet);
    }

    /**
     * Called after a successful check-in; any exception while sending the action is only printed.
     */
    public void openPunchPage() {
        try {
            PunchCardAction action = new PunchCardAction();
            activity.sendRequest(action.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.punch_button:
            // Taps are ignored once checked in, so repeated taps do not resend the check-in.
            if (!punched) {
                TrackingEvents.trackCheckInConfirm();
                requestPunch();
            }
			break;
		case R.id.rule_text:
            // The rule page opens only while the server switch is on; otherwise switchText is
            // shown in a long toast.
            if(switchEnabled) {
                ActivityNavigator.openSpecialPageFrom(activity, "", "http://www.liveshow.example/special/clock_live/", "");
            }else{
                Toast.makeText(activity, switchText, Toast.LENGTH_LONG).show();
            }
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The host must be a RoomActivity; the cast throws for any other activity.
        activity = (RoomActivity) getActivity();
        loadTexts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout params are not resolved
		// against the container.
		View root = inflater.inflate(R.layout.layout_live_punch_fragment, null, false);
		initViews(root);
		// Runs after initViews because the callbacks write into the views it binds.
		refreshData();
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
