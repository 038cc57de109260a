/*
 * Renders one feed entry in a list. bindData copies fields from a ShowInfo into cached fields and
 * child views, then runs bindLikeState, bindRewardNames, updateVisibilities, applyLayoutMode and
 * refreshContent in that order to fill text, pick which rows show and load images. onFinishInflate
 * must run before any binding, because it looks up every child view, registers this view as their
 * click listener and bolds the count labels. onClick dispatches by view id and requires login for
 * follow, reward, like and comment; it opens other screens or starts requests whose handlers
 * receive this view. The adapter from setAdapter is notified after a local like is added, and the
 * action callback is handed to the reward dialog and the popup menu.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.DynamicReplyActivity;
import com.netease.vshow.android.change.activity.DynamicRewardListActivity;
import com.netease.vshow.android.change.activity.DynamicThumbUpListActivity;
import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.AudioSample;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.fragment.DynamicRewardDialogFragment;
import com.netease.vshow.android.change.listener.SwipeStateListener;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemView extends RelativeLayout implements View.OnClickListener {
    private SwipeStateListener actionCallback;
    private ImageView followButton;
    private ImageView shareIcon;

    private TextView nickText;
    private TextView titleText;
    private TextView rewardText;
    private ImageView backgroundImage;

    private TextView rewardersText;
    private TextView labelText;
    private TextView rewardNumText;
    private TextView likeNumText;
    private TextView commentNumText;

    private CircleImageView avatarView;
    private ImageView likeIcon;
    private TextView likeText;
    private ImageView rewardIcon;

    private ImageView commentIcon;
    private TextView commentText;
    private RelativeLayout emptyLayout;
    private ImageView placeholderIcon;
    private ImageView emptyIcon;
    private CommonFloatView commonFloatView;

    private TextView rewardCount;
    private TextView rewardTotal;
    /**
     * Adapter position of the bound entry. It is passed to the reward dialog, the popup menu, the
     * video screen and the reply screen.
     */
    int position;
    private TextView thumbersText;
    TextView countText;

    Context context;
    private long topicId;
    private String nickName;

    private long refId;
    private HomeListAdapter adapter;
    private DisplayImageOptions imageOptions;
    String linkUrl;

    private int rewardType;
    /**
     * Pixel coordinates of each image marker, filled by refreshContent in mode 1. It stays
     * index-aligned with labels and names.
     */
    List<double[]> positions = new ArrayList<double[]>();
    List<String> labels = new ArrayList<String>();
    List<String> names = new ArrayList<String>();
    private String rewardNames = "";

    private String labelNames = "";
    private String avatarUrl;
    /**
     * One AudioSample per image marker, built alongside positions. Each sample carries the same
     * scaled coordinates.
     */
    List<AudioSample> markers = new ArrayList<AudioSample>();
    /**
     * Set by bindLikeState from the entry's count. While true, like clicks send no request.
     */
    private boolean liked = false;
    ShowInfo dynamicInfo;

    /**
     * Chosen in showPopupMenu. If no branch there matches, it keeps the value from the previous
     * call.
     */
    private int menuType;
    DynamicMorePopup menu;

    public DynamicItemView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
        this.context = paramContext;
    }

    public DynamicItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
    }

    /**
     * 设置模式,分为2种模式, 大模式和小模式
     */
    private void applyLayoutMode(int paramInt) {
        // 大模式
        if (paramInt == 1) {
            // Mode 1 shows the cover image, the float markers and the comment controls, and hides
            // the empty placeholders. Any other value takes the else branch.
            this.countText.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            commonFloatView.setVisibility(View.VISIBLE);
            commentIcon.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.VISIBLE);

            emptyLayout.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
            placeholderIcon.setVisibility(View.GONE);

            // 小模式
        } else {
            // Small mode. The default drawable is set before the remark URL is loaded, so the icon
            // has an image until the loader replaces it. This branch reads dynamicInfo, so
            // bindData must have set it.
            this.countText.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
            commonFloatView.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);

            emptyLayout.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyIcon.setOnClickListener(this);
            emptyIcon.setImageResource(R.drawable.img_morenxiaoxiao);
            ImageLoader.getInstance().displayImage(dynamicInfo.getRemark(), emptyIcon);
        }

    }

    private void updateCountsVisibility(int paramInt1, int paramInt2) {
        // The combined reward and like row is hidden only when both values are zero or negative.
        // For example, (0, 3) keeps it visible.
        View rewardAndLikeIcon = this.findViewById(R.id.rewards_and_likecounts);
        if ((paramInt1 <= 0) && (paramInt2 <= 0))
            rewardAndLikeIcon.setVisibility(View.GONE);
        else
            rewardAndLikeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 显示打赏弹框
     */
    private void showRewardDialog(FragmentActivity paramView) {
        // Packs the fields cached by bindData into the dialog arguments. The context must be a
        // FragmentActivity, because the dialog is shown through its support fragment manager; the
        // listener is attached after show().
        DynamicRewardDialogFragment rewardDialogFragment = new DynamicRewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatarUrl);
        bundle.putLong("tid", this.topicId);
        bundle.putInt("type", this.rewardType);
        bundle.putLong("refId", this.refId);
        bundle.putString("nick", nickName);
        bundle.putInt("position", position);
        rewardDialogFragment.setArguments(bundle);
        rewardDialogFragment.show(paramView.getSupportFragmentManager(), "dynamicRewardDialogFragment");
        rewardDialogFragment.setListener(getActionCallback());
    }

    /**
     * 根据身份弹出更多操作
     */
    private void showPopupMenu(View paramView) {

        // If the logged-in user id equals the entry's title field, size 1 gives menu type 5 and
        // size 2 gives 4. Otherwise rank 1 gives 1 and rank 0 gives 0; any other size or rank
        // leaves menuType from the last tap.
        if (LoginInfo.getUserId().equals(dynamicInfo.getTitle())) {
            // 1为大模式,2为小模式
            if (dynamicInfo.getSize() == 1) {
                menuType = 5;
            }
            if (dynamicInfo.getSize() == 2) {
                menuType = 4;
            }
        } else {
            if (dynamicInfo.getRank() == 1) {
                menuType = 1;
            }
            if (dynamicInfo.getRank() == 0) {
                menuType = 0;
            }
        }

        // A new popup is built on every tap. It gets the adapter, the position, the entry and a
        // DynamicItemMenuListener bound to this view.
        menu = new DynamicMorePopup(adapter, false, position, menuType, dynamicInfo,
                context, new DynamicItemMenuListener(this));
        menu.setActionListener(getActionCallback());
        menu.show(paramView);
    }

    /**
     * 绑定打赏名单和点赞名单
     */
    private void bindRewardNames(ShowInfo showInfo) {
        // Both strings are reset because this view is reused for other entries.
        this.rewardNames = "";
        this.labelNames = "";
        if (showInfo.getComments() != null) {
            for (int i = 0; i < showInfo.getComments().size(); i++) {
                // Names are joined with " | ". For example, A and B give " | A | B", and the
                // leading separator is cut off below, leaving "A | B".
                this.rewardNames = rewardNames + " | " + showInfo.getComments().get(i).getName();
            }
        }
        if (this.rewardNames.startsWith(" | "))
            this.rewardNames = this.rewardNames.substring(3, this.rewardNames.length());
        this.rewardersText.setText(StringUtils.unescapeHtml(this.rewardNames));

        if (showInfo.getItems() != null) {
            for (int j = 0; j < showInfo.getItems().size(); j++) {
                // A nickname is skipped if the text already contains it. contains is a substring
                // test, so "Ann" is skipped once "Joanna" was added.
                if (labelNames.contains(showInfo.getItems().get(j).getNickname())) {
                    continue;
                }
                this.labelNames = labelNames + " | " + showInfo.getItems().get(j).getNickname();
            }
        }
        if (this.labelNames.startsWith(" | "))
            this.labelNames = this.labelNames.substring(3, this.labelNames.length());
        this.thumbersText.setText(StringUtils.unescapeHtml(this.labelNames));
    }

    /**
     * 请求点赞
     */
    private void requestThumbUp() {
        // The response goes to DynamicThumbUpHandler, which holds this view.
        BoboApiClient.thumbUpThread(this.topicId, new DynamicThumbUpHandler(this));
    }

    /**
     * 按模式刷新内容
     */
    private void refreshContent(int paramInt) {
        // 动态类型判断,1表示大模式,2表示小模式
        if (paramInt == 1) {
            // The default display width in pixels; both marker values are scaled by it.
            int width = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getWidth();
            // Lists are cleared before refilling, so markers from a previously bound entry do not
            // remain.
            this.positions.clear();
            this.labels.clear();
            this.names.clear();
            this.markers.clear();
            for (int i = 0; i < dynamicInfo.getImages().size(); i++) {
                // Both values are multiplied by the width. For example, on a 1080 px wide screen,
                // 0.5 and 0.25 become x 540 and y 270.
                double d2 = dynamicInfo.getImages().get(i).getValues()[0];
                double d1 = dynamicInfo.getImages().get(i).getValues()[1] * width;
                d2 *= width;
                this.positions.add(new double[] { d2, d1 });
                this.names.add(dynamicInfo.getImages().get(i).getLabel());
                this.labels.add(dynamicInfo.getImages().get(i).getName());
                AudioSample marker = new AudioSample();
                marker.setLabel(dynamicInfo.getImages().get(i).getLabel());
                marker.setName(dynamicInfo.getImages().get(i).getName());
                marker.setValues(new double[]{d2, d1});
                // Each marker takes the entry id as its timestamp.
                marker.setTimestamp(dynamicInfo.getId());
                this.markers.add(marker);
            }
            loadBackgroundImage(this.dynamicInfo.getCover());
            // Old marker views are removed before the new ones are added, so they do not pile up
            // across binds.
            commonFloatView.removeAllViews();
            commonFloatView.addItems(positions, labels, names);
            // linkUrl holds the cover URL and is written to the log when the comment button is
            // tapped.
            linkUrl = dynamicInfo.getCover();
            commonFloatView.setOnClickListener(new CommentClickListener(this));

        } else if (paramInt == 2) {
            // Only mode 2 fills the reward texts; any other mode leaves them unchanged.
            rewardCount.setText("" + StringUtils.unescapeHtml(dynamicInfo.getTag()));
            rewardTotal.setText(StringUtils.unescapeHtml(dynamicInfo.getSubtitle()));
        }
    }

    /**
     * 查询是否已关注该用户
     */
    void followUser(View v) {
        // Asks whether the logged-in user already follows the entry's author, taken from the title
        // field. FollowCheckCallback receives this view and the tapped view.
        String queryUserId = LoginInfo.getUserId();
        String targetUserId = dynamicInfo.getTitle();
        ApiRequests.requestHasFollowed(queryUserId, targetUserId, new FollowCheckCallback(this, v));
    }

    /**
     * 绑定喜欢信息状态
     */
    private void bindLikeState(ShowInfo showInfo) {
        // Any positive count marks the entry as liked and shows the hover icon. Zero or a negative
        // count shows the normal icon.
        if (showInfo.getCount() <= 0) {
            liked = false;
            likeIcon.setImageResource(R.drawable.ic_home_xihuan_nor);
        } else {
            liked = true;
            likeIcon.setImageResource(R.drawable.ic_home_xihuan_hover);
        }

    }

    /**
     * 加粗字体
     */
    private void applyBoldText() {
        // The locals shadow the fields of the same name, so the fields are not changed here. Every
        // id must exist in the inflated layout, since fake bold is set on each result without a
        // null check.
        TextView likeCount = (TextView) findViewById(R.id.dynamic_like_count);
        TextView commentCount = (TextView) findViewById(R.id.tv_first_like_separator);
        TextView countText = (TextView) findViewById(R.id.tv_first_like_separator);
        TextView rewardCount = (TextView) findViewById(R.id.dynamic_more_comment_btn);

        likeCount.getPaint().setFakeBoldText(true);
        countText.getPaint().setFakeBoldText(true);
        commentCount.getPaint().setFakeBoldText(true);
        rewardCount.getPaint().setFakeBoldText(true);
    }

    /**
     * 根据两类计数更新对应区域的显示
     */
    private void updateVisibilities() {
        // A page value of 0 hides the page count text, its label, the name list, text3 and
        // divider1.
        if (dynamicInfo.getPage() == 0) {
            commentNumText.setVisibility(View.GONE);
            labelText.setVisibility(View.GONE);
            thumbersText.setVisibility(View.GONE);
            findViewById(R.id.dynamic_list_item_text3).setVisibility(View.GONE);
            findViewById(R.id.dynamic_list_item_comment_bottom_divider1).setVisibility(View.GONE);
        } else {
            commentNumText.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
            thumbersText.setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_list_item_text3).setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_list_item_comment_bottom_divider1).setVisibility(View.VISIBLE);
        }
        // A status value of 0 likewise hides the status count, the rewarder names, the separator,
        // text1 and the other divider.
        if (dynamicInfo.getStatus() == 0) {
            likeNumText.setVisibility(View.GONE);
            rewardersText.setVisibility(View.GONE);
            findViewById(R.id.tv_first_like_separator).setVisibility(View.GONE);
            findViewById(R.id.dynamic_list_item_text1).setVisibility(View.GONE);
            findViewById(R.id.dynamic_list_item_comment_bottom_divider).setVisibility(View.GONE);
        } else {
            likeNumText.setVisibility(View.VISIBLE);
            rewardersText.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_first_like_separator).setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_list_item_text1).setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_list_item_comment_bottom_divider).setVisibility(View.VISIBLE);
        }

        // The shared row is hidden only when both values are zero or below.
        updateCountsVisibility(dynamicInfo.getPage(), dynamicInfo.getStatus());
    }

    /**
     * 增加自己赞过的,改变UI
     */
    final void addSelfReward() {
        // Builds an item from the local user's profile and inserts it first in the entry's items,
        // so bindRewardNames lists the user first. setCount(1) makes bindLikeState show the liked
        // icon, and page is raised by one; notifying the adapter redraws the list with the changed
        // entry. getItems() must not be null.
        MemberItem localTopicLikeItem = new MemberItem();
        localTopicLikeItem.setNickname(LocalUserInfo.getNick());
        localTopicLikeItem.setLevel(LocalUserInfo.getWealthLevel());
        localTopicLikeItem.setBadge(LocalUserInfo.getAvatar());
        localTopicLikeItem.setId(LocalUserInfo.getUserId());
        dynamicInfo.getItems().add(0, localTopicLikeItem);
        dynamicInfo.setCount(1);
        dynamicInfo.setPage(dynamicInfo.getPage() + 1);
        adapter.notifyDataSetChanged();
    }

    public SwipeStateListener getActionCallback() {
        return this.actionCallback;
    }

    /**
     * A null entry changes nothing, and the view keeps its previous content.
     */
    public void bindData(int paramInt, ShowInfo showInfo) {
        if (showInfo != null) {
            this.position = paramInt;
            Logger.logDebugWithTag("DynamicItem", "bindData  isUp?-" + showInfo.getCount() + " position-->  " + paramInt);

            // The cached fields set below are read later by the click handlers and dialogs.
            this.dynamicInfo = showInfo;
            bindLikeState(this.dynamicInfo);
            this.avatarUrl = this.dynamicInfo.getAuthor();
            this.topicId = this.dynamicInfo.getId();
            this.refId = this.dynamicInfo.getTotal();
            this.rewardType = this.dynamicInfo.getSize();
            this.nickName = (this.dynamicInfo.getDescription());

            // The avatar is requested as a 150 by 150 thumbnail URL.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.thumbnailUrl(this.dynamicInfo.getAuthor(), 150, 150, 0), this.avatarView,
                    this.imageOptions);
            if (this.nickText != null) {
                this.nickText.setText("" + StringUtils.unescapeHtml(this.dynamicInfo.getDescription()));
            }

            // The methods called after these setters all read dynamicInfo, which is why it is
            // assigned first.
            titleText.setText(this.dynamicInfo.getUrl());
            countText.setText("" + StringUtils.unescapeHtml(this.dynamicInfo.getName()));
            commentNumText.setText("" + this.dynamicInfo.getPage());
            likeNumText.setText("" + this.dynamicInfo.getStatus());

            bindRewardNames(this.dynamicInfo);
            updateVisibilities();
            applyLayoutMode(this.dynamicInfo.getSize());
            refreshContent(this.dynamicInfo.getSize());
        }
    }

    /**
     * The adapter must be set before a like is added or the menu is opened, because both use it.
     */
    public void setAdapter(HomeListAdapter homeListAdapter) {
        this.adapter = homeListAdapter;
    }

    /**
     * The callback is read when a dialog or popup opens, so a change affects only those opened
     * afterwards.
     */
    public void setActionCallback(SwipeStateListener paramBlockrollActionCallback) {
        this.actionCallback = paramBlockrollActionCallback;
    }

    /**
     * bind 背景图片
     */
    public void loadBackgroundImage(String paramString) {
        // The default drawable is shown first, then the URL is loaded into the view.
        backgroundImage.setImageResource(R.drawable.moren);
        ImageLoader.getInstance().displayImage(paramString, backgroundImage);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not matched here fall through to default and do nothing.
        switch (v.getId()) {
        case R.id.dynamic_user_name:
        case R.id.dynamic_avatar_image:

            Logger.logDebugWithTag(DynamicItemView.class.getSimpleName(), "userId is ..pic.." + dynamicInfo.getTitle());
            ActivityNavigator.openDynamicMine(context, dynamicInfo.getTitle());

            break;
        case R.id.dynamic_add_follow_image:
            // Follow, reward, like and comment require login. Without it, the login screen opens
            // and the action is dropped.
            if (!LoginInfo.isLogin()) {
                ActivityNavigator.openLoginMain(context);
                return;
            }
            followUser(v);
            break;
        // The small-mode placeholder opens the video screen with the entry and its position.
        case R.id.img_morenxiaoxi:
            AnalyticsEvents.reportDynamicPictureClick(context);
            ActivityNavigator.openMvVideo(context, dynamicInfo, false, position);
            break;
        case R.id.dynamic_list_item_reward_img:// 打赏按钮
        case R.id.dynamic_list_item_reward_txt:// 打赏文字
            if (!LoginInfo.isLogin()) {
                ActivityNavigator.openLoginMain(context);
                return;
            }
            AnalyticsEvents.reportDynamicTipClick(context);
            // The cast requires the hosting context to be a FragmentActivity.
            this.showRewardDialog((FragmentActivity) this.context);
            break;
        case R.id.dynamic_list_item_like_image:
        case R.id.dynamic_list_item_like_txt:
            if (!LoginInfo.isLogin()) {
                ActivityNavigator.openLoginMain(context);
                return;
            }
            // A like request is sent only while the entry is not marked as liked.
            if (!liked) {// 如果已经点过赞就不能再次点击
                AnalyticsEvents.reportDynamicLikeClick(context);
                this.requestThumbUp();
            }
            break;
        case R.id.dynamic_list_item_comment_img:
        case R.id.dynamic_list_item_comment_txt:
            if (!LoginInfo.isLogin()) {
                ActivityNavigator.openLoginMain(context);
                return;
            }

            // The reply screen also receives the simple class name of the host context.
            DynamicReplyActivity.start(context, position, dynamicInfo,
                    context.getClass().getSimpleName());
            Logger.logDebugWithTag(DynamicItemView.class.getSimpleName(), "onClick dynamic_comment：" + "url " + linkUrl);
            break;
        // Tapping the rewarder names opens the full reward list for this topic, type and refId.
        case R.id.dynamic_more_reward_name:
            DynamicRewardListActivity.start(context, topicId, rewardType, refId);
            break;
        // Tapping the liker names opens the full like list for this topic.
        case R.id.dynamic_more_like_name:
            DynamicThumbUpListActivity.start(context, topicId);
            break;
        // The share button opens the role-dependent popup menu.
        case R.id.share_btn:
            showPopupMenu(v);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every lookup assumes its id exists in the inflated layout; a missing view throws when
        // its listener is set.
        this.avatarView = (CircleImageView) findViewById(R.id.dynamic_avatar_image);
        this.avatarView.setOnClickListener(this);
        this.followButton = (ImageView) findViewById(R.id.dynamic_add_follow_image);
        this.followButton.setOnClickListener(this);

        this.likeIcon = (ImageView) findViewById(R.id.dynamic_list_item_like_image);
        this.likeIcon.setOnClickListener(this);
        this.likeText = ((TextView) findViewById(R.id.dynamic_list_item_like_txt));
        this.likeText.setOnClickListener(this);
        this.rewardIcon = (ImageView) findViewById(R.id.dynamic_list_item_reward_img);
        this.rewardIcon.setOnClickListener(this);

        this.commentIcon = (ImageView) findViewById(R.id.dynamic_list_item_comment_img);
        this.commentIcon.setOnClickListener(this);
        this.commentText = (TextView) findViewById(R.id.dynamic_list_item_comment_txt);
        this.commentText.setOnClickListener(this);
        this.shareIcon = (ImageView) findViewById(R.id.share_btn);
        this.shareIcon.setOnClickListener(this);

        this.nickText = ((TextView) findViewById(R.id.dynamic_user_name));
        this.nickText.setOnClickListener(this);
        this.titleText = ((TextView) findViewById(R.id.dynamic_text));
        this.countText = ((TextView) findViewById(R.id.dynamic_comment_count));

        this.rewardText = ((TextView) findViewById(R.id.dynamic_list_item_reward_txt));
        this.rewardText.setOnClickListener(this);
        this.titleText = ((TextView) findViewById(R.id.dynamic_text));
        this.rewardersText = ((TextView) findViewById(R.id.dynamic_more_reward_name));
        this.rewardersText.setOnClickListener(this);
        this.commentNumText = ((TextView) findViewById(R.id.dynamic_more_comment));
        this.labelText = ((TextView) findViewById(R.id.dynamic_more_comment_btn));
        this.thumbersText = ((TextView) findViewById(R.id.dynamic_more_like_name));
        this.thumbersText.setOnClickListener(this);
        this.likeNumText = ((TextView) findViewById(R.id.dynamic_like_count));
        this.likeNumText.setOnClickListener(this);

        // Display options used for the avatar in bindData.
        this.imageOptions = DisplayOptionsFactory.create();
        this.commonFloatView = (CommonFloatView) findViewById(R.id.dynamic_item_float_view);
        this.backgroundImage = ((ImageView) findViewById(R.id.img_dynamic_item_bg));

        this.emptyLayout = (RelativeLayout) findViewById(R.id.dynamic_big_item_empty_layout);

        this.emptyIcon = (ImageView) findViewById(R.id.img_morenxiaoxi);
        this.placeholderIcon = ((ImageView) findViewById(R.id.img_hai_mei_you_hua_xia));
        this.rewardCount = ((TextView) findViewById(R.id.dynamic_reward_count));
        this.rewardTotal = ((TextView) findViewById(R.id.dynamic_reward_unit));
        // Bolding runs after all lookups, and it looks up its own views by id.
        applyBoldText();

    }
}
