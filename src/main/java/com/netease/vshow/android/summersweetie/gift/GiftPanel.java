/*
 * Builds and drives the gift-sending panel of a live room. The constructor inflates the layout,
 * binds views and sets up the pager, whose GiftPagerAdapter asks bindPage to fill each page of
 * eight cells from the activity's chatMessages list. Tapping a cell toggles a single selection
 * kept as a cloned GiftItemTag; tapping send checks login, selection and balance, then sends a
 * GiftAction message through the activity. CountdownHandler and IndicatorPageListener call back
 * into the panel's countdown and indicator fields.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.summersweetie.activity.RoomActivity;
import com.netease.vshow.android.summersweetie.component.LiveGiftListComponent;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.summersweetie.view.IndicatorView;
import com.netease.vshow.android.summersweetie.view.LiveGiftGridLayout;
import com.netease.vshow.android.summersweetie.view.LiveGiftItemLayout;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GiftPanel implements View.OnClickListener {
    public ViewPager pager;

    public IndicatorView indicator;

    public View rootView;

    public View expandPanel;

    public TextView sendButton;

    public TextView balanceView;

    public TextView countdownView;

    public View hintView;

    Context context;

    /**
     * Options for cell images: cached in memory and on disk, decoded as RGB_565 and subsampled by
     * an integer factor.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * Content height plus the label and header heights, computed once in bindViews and returned by
     * getPanelHeight.
     */
    private int panelHeight;

    private LiveGiftListComponent component;

    /**
     * Clone of the selected cell's tag, or null when nothing is selected; its page and position
     * identify the cell across page recycling, while itemView is repointed to whichever view
     * currently shows that slot.
     */
    private GiftItemTag selectedTag;

    /**
     * Format string for the price label, filled with the gift's bitrate value.
     */
    private String priceFormat;

    private Animation refreshAnimation;

    /**
     * Remaining countdown value; CountdownHandler decrements it and shows it in countdownView.
     */
    int countdown;

    /**
     * Bound to the looper of the thread that constructs the panel, since CountdownHandler uses
     * Handler's no-argument constructor.
     */
    final Handler countdownHandler = new CountdownHandler(this);

    public GiftPanel(Context context, LiveGiftListComponent component) {
        this.context = context;
        this.component = component;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_gift_panel, null);

        bindViews(rootView);
        this.priceFormat = context.getString(R.string.bobo_gift_price_num);
    }

    private void bindViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.pager_gift_list);

        indicator = (IndicatorView) rootView.findViewById(R.id.indicator_view);
        sendButton = (TextView) rootView.findViewById(R.id.tv_send);
        balanceView = (TextView) rootView.findViewById(R.id.tv_balance);
        expandPanel = rootView.findViewById(R.id.layout_expand_panel);
        hintView = rootView.findViewById(R.id.layout_hint);
        countdownView = (TextView) rootView.findViewById(R.id.tv_countdown);

        sendButton.setOnClickListener(this);
        expandPanel.setOnClickListener(this);
        rootView.findViewById(R.id.tv_charge).setOnClickListener(this);
        rootView.findViewById(R.id.iv_gift_panel_close).setOnClickListener(this);

        View view = rootView.findViewById(R.id.layout_content);
        // Content height keeps a 630:1080 ratio to the screen width: a 1080 px wide screen gives
        // 630 px, a 720 px one gives 420 px.
        int desiredHeight = ScreenInfo.screenWidth * 630 / 1080;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = desiredHeight;
        view.setLayoutParams(layoutParams);

        Resources res = context.getResources();
        panelHeight = desiredHeight + res.getDimensionPixelSize(R.dimen.gift_list_item_label_height)
            + res.getDimensionPixelSize(R.dimen.layout_gift_panel_header_height);

        initPager();

        // Rotation about the view's own centre (0.5, 0.5 relative), restarting forever at a
        // constant rate, one full turn per 300 ms.
        refreshAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(300L);
    }

    /**
     * Fills the items of a page.
     *
     * @param page    The page to fill.
     * @param pageNum Page number.
     */
    void bindPage(LiveGiftGridLayout page, int pageNum) {
        // A null gift list is treated as empty, which leaves every cell of the page hidden.
        List<StreamConfig> giftList = component.getActivity().chatMessages;
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        // The page number is passed as both page and offset, so cell i of page p shows gift p * 8
        // + i.
        bindItems(page, pageNum, pageNum, giftList);
    }

    private void bindItems(LiveGiftGridLayout page, int pageNum, int offset, List<StreamConfig> giftList) {
        int posFlag = 0;

        for (LiveGiftItemLayout view : page.getItems()) {
            // Eight gifts per page.
            int trueIndex = offset * 8 + posFlag;
            // Every cell has a tag because GiftPagerAdapter sets one on each cell when the page is
            // inflated.
            GiftItemTag tag = (GiftItemTag) view.getTag();
            tag.page = pageNum;
            // For example, cell 3 of page 2 maps to gift 19; cells past the end of the list are
            // hidden, lose their click listener and get a null gift, so they cannot be selected.
            if (trueIndex >= giftList.size()) {
                view.setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
                tag.gift = null;
            } else {
                StreamConfig gift = giftList.get(trueIndex);
                // The bitrate field serves as the gift's price, both for the number shown and in
                // trySendGift's balance check.
                view.setPrice(gift.getBitrate());
                view.setName(String.format(priceFormat,
                        StringUtils.formatNumberNoGrouping(gift.getBitrate())));
                if (gift.getLabel() != null && !TextUtils.isEmpty(gift.getLabel())) {
                    // Cancelling first stops an earlier load on a recycled cell from overwriting
                    // the new gift's image.
                    ImageLoader.getInstance().cancelDisplayTask(view.getAvatar());
                    ImageLoader.getInstance().displayImage(gift.getLabel(), view.getAvatar(), displayOptions);
                }
                //是否是高级礼物
                if (gift.isAdvanced()) {
                    view.setBadgeVisible(false);
                } else {
                    view.setBadgeVisible(true);
                }

                view.setOnClickListener(this);

                tag.gift = gift;
                view.setVisibility(View.VISIBLE);
            }

            // Selection is matched by page and position rather than by view, because pages are
            // recycled; the matching view becomes the tag's itemView so toggleSelection can clear
            // its highlight later, and every other cell has its combo highlight turned off.
            if (selectedTag != null
                    && selectedTag.page == pageNum && selectedTag.position == posFlag) {
                selectedTag.itemView = view;
                view.setComboVisible(true);
            } else {
                if (view.isComboVisible()) {
                    view.setComboVisible(false);
                }
            }

            posFlag++;
        }
    }

    /**
     * Tapping the selected cell again clears the selection and restores the send button's idle
     * background; tapping another cell moves the highlight there. The old highlight is cleared
     * through selectedTag.itemView, which bindItems keeps pointing at the view currently showing
     * that slot.
     */
    private void toggleSelection(LiveGiftItemLayout view) {
        GiftItemTag tag = (GiftItemTag) view.getTag();
        if (selectedTag != null) {
            selectedTag.itemView.setComboVisible(false);
            if (selectedTag.page == tag.page && selectedTag.position == tag.position) {
                selectedTag = null;
                sendButton.setBackgroundResource(R.drawable.btn_gift_fx_bg);
                return;
            }
        }
        view.setComboVisible(true);
        sendButton.setBackgroundResource(R.drawable.btn_gift_send_bg);

        // Stored as a clone so that bindItems rewriting the view's own tag (page, gift) on
        // recycling does not move the selection.
        selectedTag = (GiftItemTag) tag.clone();
    }

    void setPanelVisible(boolean isVisible) {

    }

    /**
     * Returns true only when both user and anchor are known and the balance covers price times
     * count; with either missing it returns false with no message, and with too little balance it
     * shows a toast first. With a price of 50 and count 1, a balance of 49 is refused.
     */
    private boolean trySendGift(StreamConfig gift, long count) {
        boolean result = false;

        RoomActivity activity = component.getActivity();

        User user = activity.user;
        LiveAnchor anchor = activity.anchor;

        if (user != null && anchor != null) {
            if (user.getcCurrency() < gift.getBitrate() * count) {
                CustomToast.makeText(context, R.string.balance_is_not_enough, Toast.LENGTH_SHORT).show();
                return result;
            }

            sendGiftRequest(user.getUserId(), anchor.getUserId(), gift, count);

            result = true;
        }

        return result;
    }

    private void hidePanel() {
        if (expandPanel.getVisibility() == View.VISIBLE) {
            setPanelVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Gift cells are recognised by type rather than id, since every cell shares the panel as
        // listener; other views are dispatched by id.
        if (v instanceof LiveGiftItemLayout) {
            hidePanel();
            toggleSelection((LiveGiftItemLayout) v);
        } else {
            switch (v.getId()) {
                // The expand panel and the send button both lead to a send.
                case R.id.layout_expand_panel:
                case R.id.tv_send:
                    onSendClicked();
                    break;
                case R.id.tv_charge:
                    hidePanel();
                    if (LoginInfo.isLogin()) {
                        ActivityNavigator.openRecharge(context);
                    } else {
                        // The cast requires the panel's context to be an Activity; otherwise it
                        // throws ClassCastException.
                        DialogUtils.showLoginDialog((Activity) context);
                    }
                    break;
                case R.id.iv_gift_panel_close:
                    hidePanel();
                    // Event 2002 goes to the component's state with no arguments.
                    component.state.handleEvent(2002, new Object[]{});
                    break;
            }
        }
    }

    /**
     * Checks run in order: login first, then a selection, then balance via trySendGift; the count
     * sent is always 1.
     */
    private void onSendClicked() {
        if (!LoginInfo.isLogin()) {
            DialogUtils.showLoginDialog((Activity) context);
        } else {
            if (selectedTag == null) {
                CustomToast.makeText(context, R.string.please_select_gift, Toast.LENGTH_SHORT).show();
            } else {
                if (trySendGift(selectedTag.gift, 1L)) {
                    // After a successful send of a non-advanced gift, the expand panel is asked to
                    // show.
                    if (!selectedTag.gift.isAdvanced()) {
                        setPanelVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Initializes view pager.
     */
    public void initPager() {
        pager.setOnPageChangeListener(new IndicatorPageListener(this));

        refreshPages();
    }

    /**
     * Sets balance.
     *
     * @param balance New balance.
     */
    public void setBalance(double balance) {
        balanceView.setText(StringUtils.toIntegerString(balance));
    }

    /**
     * The gift's level field is sent as its gift id; the action's toString output is the text
     * handed to RoomActivity.sendMessage.
     */
    public void sendGiftRequest(String from, String to, StreamConfig gift, long count) {
        GiftAction action = new GiftAction();
        action.setFrom(from);
        action.setGiftId(gift.getLevel());
        action.setNum(count);
        action.setTo(to);
        component.getActivity().sendMessage(action.toString());
    }

    /**
     * Re-calculates page count and initializes indicator and adapter.
     */
    public void refreshPages() {
        // Page count rounds up: 17 gifts give (17 + 7) / 8 = 3 pages, 16 give 2 and 0 gives 0, in
        // which case the adapter is removed. chatMessages is dereferenced without a null check, so
        // it must be set before this runs; each call builds a new adapter, discarding the old
        // one's recycled pages.
        int mData = component.getActivity().chatMessages.size();
        int numPages = (mData + 8 - 1)
                / 8;
        if (numPages > 0) {
            pager.setAdapter(new GiftPagerAdapter(this, numPages));
            indicator.setItemCount(numPages);
            indicator.setSelectedIndex(0);
        } else {
            pager.setAdapter(null);
            indicator.setItemCount(0);
        }
    }


    public int getPanelHeight() {
        return panelHeight;
    }
}
