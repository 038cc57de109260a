/*
 * Binds the views of the love room screen, wires their clicks, and switches between the chat input
 * panel and the bottom bar. The constructor stores the context, root view and LoveHelper.
 * initViews then looks up every view by id, registers this object as the click listener for the
 * buttons, and registers the danmu, expression and gift popup components with the helper.
 * Keyboard-driven layout changes flow from ResizeRelativeLayout to a ResizeListener, which posts
 * messages to resizeHandler; ResizeMessageHandler then calls showBarPanel and works on the
 * inputPanel field. The resize helpers read this object's fields directly, so those fields are
 * only filled once the constructor returns.
 */
package com.netease.vshow.android.love.helper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.ResizeRelativeLayout;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.view.ExpressionPopup;
import com.netease.vshow.android.love.view.LoveDanmuComponent;
import com.netease.vshow.android.love.view.LoveGiftAnimationComponent;
import com.netease.vshow.android.love.view.LoveGiftPopup;
import com.netease.vshow.android.love.view.LoveLightenRoomComponent;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.ShareListPopup;

import pl.droidsonroids.gif.GifImageView;

public class LoveContentViewHelper implements View.OnClickListener {
    /**
     * Package-visible so KeyboardHideClickListener can use it to hide the soft keyboard; closing
     * the screen casts it to LoveActivity.
     */
    Context context;
    private LoveHelper callback;
    private View rootView;

    /**
     * initViews runs last, after all three fields are set, because it uses rootView and callback.
     */
    public LoveContentViewHelper(Context context, View rootView, LoveHelper callback) {
        this.context = context;
        this.rootView = rootView;
        this.callback = callback;
        initViews();
    }

    /**
     * Public view references filled by initViews. Each is null until the constructor finishes, and
     * a layout lacking one of these ids leaves that field null, since findViewById returns null
     * for an unknown id.
     */
    public FrameLayout giftLayout;
    public ImageView backgroundImage;
    public CircleImageView avatarImage;
    public RelativeLayout topBarLayout;
    public TextView topBarText;
    public View barPanel;
    public View inputPanel;
    public ResizeRelativeLayout resizeLayout;
    public EditText inputEdit;
    public Button sendButton;
    public GifImageView loadingGif;
    public LoveGiftAnimationComponent giftAnimationComponent;
    public LoveLightenRoomComponent lightenRoomComponent;
    public LoveDanmuComponent danmuComponent;
    public ExpressionPopup optionComponent;
    public LoveGiftPopup actionComponent;
    public FrameLayout overlayLayout;
    public TextView timerText;
    public ImageView markImage;
    public TextView titleText;
    public TextView countText;
    public TextView timeText;
    public TextView stageText;
    public TextView roundText;
    public TextView hostNameText;
    public TextView scoreText;
    public ImageView stageImage;
    public ImageView seatImage;
    public ImageView hostImage;
    public GridView gridView;
    public ImageView closeImage;
    public ImageView shareImage;
    public GifImageView propsEffectView;
    public TextView stageWaitText;
    public TextView stageZeroText;
    public TextView stageChoiceText;
    public TextView stageFinalText;
    public ImageView stageWaitIcon;
    public ImageView stageZeroIcon;
    public ImageView stageChoiceIcon;
    public TextView roomNumberText;
    public TextView topicText;
    public View dateBanner;
    public View hostPanel;
    public View applyButton;
    public ImageView applyIcon;
    public TextView applyText;
    /**
     * Order matters: resizeLayout must be looked up before initResizeListener, and each component
     * must exist before callback.addComponent receives it.
     */
    private void initViews() {
        giftLayout = (FrameLayout) rootView.findViewById(R.id.cinema_gift_animation_root);
        backgroundImage = (ImageView) rootView.findViewById(R.id.love_bg_image_view);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.love_avatar_image);
        topBarLayout = (RelativeLayout) rootView.findViewById(R.id.love_top_bar_layout);
        topBarText = (TextView) rootView.findViewById(R.id.love_top_bar_text);
        barPanel = rootView.findViewById(R.id.love_bar_panel);
        inputPanel = rootView.findViewById(R.id.love_input_panel);
        resizeLayout = (ResizeRelativeLayout) rootView.findViewById(R.id.love_resize_layout);
        inputEdit = (EditText) rootView.findViewById(R.id.love_content_edit);
        sendButton = (Button) rootView.findViewById(R.id.love_send_button);
        sendButton.setOnClickListener(this);
        // These four buttons are not kept in fields; their ids are matched only in onClick.
        rootView.findViewById(R.id.love_option_popup_button).setOnClickListener(this);
        rootView.findViewById(R.id.love_input_popup_button).setOnClickListener(this);
        rootView.findViewById(R.id.love_action_popup_button).setOnClickListener(this);
        rootView.findViewById(R.id.love_lighten_button).setOnClickListener(this);
        loadingGif = (GifImageView) rootView.findViewById(R.id.love_loading_gif_view);
        // resizeHandler already exists at this point, because field initializers run before the
        // constructor body whatever their place in the source.
        initResizeListener();

        // The gift animation and lighten room components are only looked up; unlike the three
        // components below, they are not passed to callback.addComponent.
        giftAnimationComponent = (LoveGiftAnimationComponent) rootView.findViewById(R.id.love_gift_animation_component);

        lightenRoomComponent = (LoveLightenRoomComponent) rootView.findViewById(R.id.love_lighten_room_component);

        danmuComponent = (LoveDanmuComponent) rootView.findViewById(R.id.love_danmu_component);
        callback.addComponent(danmuComponent);

        // The expression popup is created in code rather than found in the layout, then registered
        // like the danmu component.
        optionComponent = new ExpressionPopup(context);
        callback.addComponent(optionComponent);

        actionComponent = new LoveGiftPopup(context, rootView);
        callback.addComponent(actionComponent);

        overlayLayout = (FrameLayout) rootView.findViewById(R.id.love_overlay_layout);
        timerText = (TextView) rootView.findViewById(R.id.love_timer_text_view);
        // Fake bold makes the paint draw the text bolder without needing a bold typeface.
        timerText.getPaint().setFakeBoldText(true);
        markImage = (ImageView) rootView.findViewById(R.id.love_mark_img_view);
        titleText = (TextView) rootView.findViewById(R.id.love_title_text_view);
        titleText.getPaint().setFakeBoldText(true);
        countText = (TextView) rootView.findViewById(R.id.love_count_text_view);
        timeText = (TextView) rootView.findViewById(R.id.love_time_text_view);
        stageText = (TextView) rootView.findViewById(R.id.love_stage_text_view);
        roundText = (TextView) rootView.findViewById(R.id.love_round_text_view);
        hostNameText = (TextView) rootView.findViewById(R.id.love_host_name_text_view);
        scoreText = (TextView) rootView.findViewById(R.id.love_score_text_view);
        stageImage = (ImageView) rootView.findViewById(R.id.love_stage_img_view);
        seatImage = (ImageView) rootView.findViewById(R.id.love_seat_img_view);
        hostImage = (ImageView) rootView.findViewById(R.id.love_host_img_view);
        closeImage = (ImageView) rootView.findViewById(R.id.love_close_iv);
        closeImage.setOnClickListener(this);
        shareImage = (ImageView) rootView.findViewById(R.id.love_share_iv);
        shareImage.setOnClickListener(this);
        propsEffectView = (GifImageView) rootView.findViewById(R.id.love_props_effect_view);
        stageWaitText = (TextView) rootView.findViewById(R.id.love_stage_wait_text);
        stageZeroText = (TextView) rootView.findViewById(R.id.love_stage_zero_text);
        stageChoiceText = (TextView) rootView.findViewById(R.id.love_stage_choice_text);
        stageFinalText = (TextView) rootView.findViewById(R.id.love_stage_final_text);
        stageWaitIcon = (ImageView) rootView.findViewById(R.id.love_stage_wait_icon);
        stageZeroIcon = (ImageView) rootView.findViewById(R.id.love_stage_zero_icon);
        stageChoiceIcon = (ImageView) rootView.findViewById(R.id.love_stage_choice_icon);
        roomNumberText = (TextView) rootView.findViewById(R.id.love_room_number_text);
        topicText = (TextView) rootView.findViewById(R.id.love_topic_text);
        dateBanner = rootView.findViewById(R.id.love_date_banner);
        hostPanel = rootView.findViewById(R.id.love_host_panel);
        applyButton = rootView.findViewById(R.id.love_apply_button);
        applyIcon = (ImageView) rootView.findViewById(R.id.love_apply_icon);
        applyText = (TextView) rootView.findViewById(R.id.love_apply_text);
        initGridView();
    }

    private void initGridView() {
        gridView = (GridView) rootView.findViewById(R.id.love_gift_grid_view);

    }

    /**
     * ResizeListener sends these as Message.what, and ResizeMessageHandler switches on the
     * literals 1 and 2, so both sides must keep the same values.
     */
    final int msgResizeBigger = 1;
    final int msgResizeSmaller = 2;

    private void initResizeListener() {
        resizeLayout.setOnSizeChangedListener(new ResizeListener(this));
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this helper and throws if that thread has none.
     */
    final Handler resizeHandler = new ResizeMessageHandler(this);

    /**
     * Swaps the bar panel for the input panel, makes the edit field focusable and focused, then
     * toggles the soft keyboard. It is synchronized on this helper, as is showBarPanel.
     */
    public synchronized void showInputPanel() {
        inputPanel.setVisibility(View.VISIBLE);
        barPanel.setVisibility(View.GONE);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        SystemUtil.toggleSoftInput2(context);
    }

    /**
     * Reverses showInputPanel for the two panels only; it does not change the edit field's focus
     * or the soft keyboard.
     */
    public synchronized void showBarPanel() {
        inputPanel.setVisibility(View.GONE);
        barPanel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.love_option_popup_button:
                optionComponent.toggle();
                break;
            case R.id.love_input_popup_button:
                showInputPanel();
                break;
            case R.id.love_lighten_button:
                // Each press adds one more random item to the lighten room component.
                lightenRoomComponent.addRandomItem();
                break;
            case R.id.love_action_popup_button:
                actionComponent.togglePopup();
                break;
            case R.id.love_send_button:
                // Send is handed to the helper as event 1005 without arguments; this method
                // neither reads nor clears inputEdit.
                callback.dispatchEvent(1005);
                break;
            case R.id.love_close_iv:
                Logger.logDebugTagged("LoveContentViewHelp","finish---->");
                ((LoveActivity)context).finish();
                break;
            case R.id.love_share_iv:
                Logger.logDebugTagged("LoveContentViewHelp","love_share_iv---->");
                // A new ShareListPopup, constructed with 3, is built on every click and not
                // stored, so no reference to an earlier popup is kept.
                ShareListPopup popup = new ShareListPopup(context, 3);
                popup.toggle();
                break;
            default:
                break;
        }
    }


}
