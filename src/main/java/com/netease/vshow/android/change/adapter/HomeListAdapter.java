/*
 * A RecyclerView adapter that draws a mixed home list from the MessageWrapper items held in
 * source. Each item's view type is used twice. In onCreateViewHolder it chooses the layout to
 * inflate. In onBindViewHolder it chooses the bind method, which casts the row view and the
 * wrapper's data to matching types, so the two switches must agree on every type number. Attach
 * and detach callbacks start and stop banner auto-play and anchor animations as rows enter and
 * leave the screen. Of the lifecycle hooks, only onStart does anything, and that is a full redraw.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.entity.IntentEntity;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.RoomDetail;
import com.netease.vshow.android.change.entity.ShareEntity;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.entity.ToggleState;
import com.netease.vshow.android.change.view.BrowsingView;
import com.netease.vshow.android.change.view.DynamicBannerView;
import com.netease.vshow.android.change.view.DynamicItemView;
import com.netease.vshow.android.change.view.DynamicTopRewardView;
import com.netease.vshow.android.change.view.FollowListItemTitle;
import com.netease.vshow.android.change.view.FollowedListItemView;
import com.netease.vshow.android.change.view.GoldenListItemTitle;
import com.netease.vshow.android.change.view.HallListItemRowAnchor;
import com.netease.vshow.android.change.view.HomeBannerView;
import com.netease.vshow.android.change.view.HomeGoldAnchorBannerView;
import com.netease.vshow.android.change.view.HomeHighAnchorsView;
import com.netease.vshow.android.change.view.HomeListItemRowAnchor;
import com.netease.vshow.android.change.view.HomeListItemTitle;
import com.netease.vshow.android.change.view.HomeRankContentView;
import com.netease.vshow.android.change.view.HomeRankGiftContentView;
import com.netease.vshow.android.change.view.HomeRankTitleView;
import com.netease.vshow.android.change.view.HomeRecommendEntranceView;
import com.netease.vshow.android.change.view.HomeRecommendSpecial;
import com.netease.vshow.android.change.view.HomeUserInfoView;
import com.netease.vshow.android.change.view.MVListItemView;
import com.netease.vshow.android.change.view.RewardRankListItemView;
import com.netease.vshow.android.change.view.SwipeRefreshListView;
import com.netease.vshow.android.change.view.ThumbUpListItemView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;

public class HomeListAdapter extends ListBaseAdapter {
    private SwipeRefreshListView listView;

    public HomeListAdapter(Context context, AbstractListManager parent) {
        super(context, parent);
        // The registered observer ignores whole-list change notices, so notifyDataSetChanged calls
        // reach it without effect.
        registerAdapterDataObserver(new ChangeObserver(this));
    }

    /**
     * Followed rows expect a LiveRoom as the wrapper data.
     */
    private View bindFollowedItem(int position, View bindView) {
        FollowedListItemView view = (FollowedListItemView) bindView;
        LiveRoom item = (LiveRoom) this.source.getItems().get(position).getData();
        view.bindUser(item);
        return view;
    }

    /**
     * Thumb-up rows expect a MemberItem as the wrapper data.
     */
    private View bindThumbUpItem(int position, View bindView) {
        ThumbUpListItemView view = (ThumbUpListItemView) bindView;
        MemberItem item = (MemberItem) this.source.getItems().get(position).getData();
        view.bind(item);
        return view;
    }

    /**
     * Reward rank rows expect a single GiftItem as the wrapper data.
     */
    private View bindRewardRankItem(int position, View bindView) {
        RewardRankListItemView view = (RewardRankListItemView) bindView;
        GiftItem item = (GiftItem) this.source.getItems().get(position).getData();
        view.bind(item);
        return view;
    }

    /**
     * Unlike the single-gift row, the wrapper data here is a GiftItem array, passed together with
     * the wrapper's index and extra values.
     */
    private View bindDynamicTopReward(int position, View bindView) {
        DynamicTopRewardView view = (DynamicTopRewardView) bindView;
        MessageWrapper message = this.source.getItems().get(position);
        view.bindRewards(message.getIndex(), (GiftItem[]) message.getData(), message.getExtra());
        return view;
    }

    /**
     * Binds the LiveRoom and then calls refresh on the header view, so both steps run on every
     * rebind.
     */
    private View bindHomeUserInfo(int position, View bindView) {
        HomeUserInfoView view = (HomeUserInfoView) bindView;
        LiveRoom item = (LiveRoom) this.source.getItems().get(position).getData();
        view.bind(item);
        view.refresh();
        return view;
    }

    /**
     * The wrapper data for a load row is a String, which becomes the tip text.
     */
    private View bindLoadView(int position, View bindView) {
        LoadView load = (LoadView) bindView;
        String type = (String) this.source.getItems().get(position).getData();
        load.showTipText(type);
        return load;
    }


    /**
     * Redraws every row when the owning screen starts; the stop and destroy hooks below are empty.
     */
    @Override
    public void onStart() {
        notifyDataSetChanged();
    }

    public void setListView(SwipeRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Every bind method casts holder.itemView to a fixed view class and the wrapper data to a
     * fixed type, and returns the same view. The type here must therefore be the one the holder
     * was created with, or a ClassCastException follows. Type 25 has a layout but no bind step, so
     * its rows stay as inflated, and any other unlisted type is skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        Logger.logInfoWithTag("change"," onBindViewHolder: " + type);
        switch (type) {
            case 0: {
                bindDynamicBanner(position, view);
                break;
            }
            case 1: {
                /* 装载轮播 */
                bindHomeBanner(position,view);
                break;
            }
            case 5: {
                bindRecommendSpecial(position, view);
                break;
            }
            case 3: {
                /*装饰标题*/
                bindHomeTitle(position,view);
                break;
            }
            case 4: {
                bindHomeAnchorRow(position,view);
                break;
            }
            case 7: {
                bindFollowTitle(position,view);
                break;
            }
            case 19: {
                bindGoldenTitle(position,view);
                break;
            }
            case 6: {
                bindHallAnchorRow(position,view);
                break;
            }

            case 18: {
                bindFollowedItem(position,view);
                break;
            }
            case 20: {
                bindThumbUpItem(position,view);
                break;
            }
            case 21: {
                bindRewardRankItem(position,view);
                break;
            }
            case 22: {
                bindDynamicTopReward(position,view);
                break;
            }
            case 2: {
                bindRecommendEntrance(position,view);
                break;
            }
            case 23:
                bindHomeUserInfo(position, view);
                break;
            case 24:
                bindLoadView(position, view);
                break;

            case 13:
                bindRankTitle(position, view);
                break;
            case 14:
                bindRankContent(position, view);
                break;
            case 15:
                bindRankGiftContent(position, view);
                break;

            // bindMVItem binds a RoomDetail for type 17 and is a different method from bindMvItem,
            // which binds a ShowInfo for type 10.
            case 17:
                bindMVItem(position, view);
                break;
            // Browsing rows read no data from source.
            case 8:
                bindBrowsing(position, view);
                break;
            case 9:
                bindDynamicItem(position, view);
                break;
            case 10:
                bindMvItem(position, view);
                break;

            case 11:
                bindGoldAnchorBanner(position, view);
                break;
            case 12:
                bindHighAnchors(position, view);
                break;
            case 26:{
                // stretch the placeholder to its minimum height
                View fullView = view.findViewById(R.id.holderView);
                // The layout must contain a holderView child, or findViewById returns null here.
                // Its height comes from a dimension resource, which getDimension returns in pixels
                // as a float; the cast truncates it, e.g. 120.75 becomes 120.
                ViewGroup.LayoutParams params = fullView.getLayoutParams();
                params.height = (int) context.getResources().getDimension(2131165350);
                Logger.logDebugWithTag("scroll","params.height---->" + params.height);
                fullView.setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Binds a row of ChangeEntity items with the wrapper's index and extra. The indicator is shown
     * only when the wrapper flag is 1. Flag 1 gives 0 (View.VISIBLE), and any other flag, e.g. 0
     * or 2, gives 8 (View.GONE). Visibility is written only when it differs from the current
     * value.
     */
    public View bindHomeAnchorRow(int position, View view) {
        HomeListItemRowAnchor row = (HomeListItemRowAnchor) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        row.bindItems(wrapper.getIndex(), (ChangeEntity[]) wrapper.getData(), wrapper.getExtra());
        int state = wrapper.getFlag() == 1 ? 0 : 8;
        View indicator = row.findViewById(R.id.indicator);
        if (state != indicator.getVisibility()) {
            indicator.setVisibility(state);
        }
        return row;
    }

    /**
     * Same flag rule and ChangeEntity array as bindHomeAnchorRow, for hall rows.
     */
    public View bindHallAnchorRow(int position, View view) {
        HallListItemRowAnchor row = (HallListItemRowAnchor) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        row.bindItems(wrapper.getIndex(), (ChangeEntity[]) wrapper.getData(), wrapper.getExtra());
        int state = wrapper.getFlag() == 1 ? 0 : 8;
        View indicator = row.findViewById(R.id.indicator);
        if (state != indicator.getVisibility()) {
            indicator.setVisibility(state);
        }
        return row;
    }

    /**
     * Title rows take an IntentEntity plus the wrapper's extra value.
     */
    public View bindHomeTitle(int position, View view) {
        HomeListItemTitle title = (HomeListItemTitle) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        title.bind((IntentEntity) wrapper.getData(), wrapper.getExtra());
        return title;
    }

    /**
     * Follow titles and golden titles both take a ToggleState plus the wrapper extra.
     */
    public View bindFollowTitle(int position, View view) {
        FollowListItemTitle  title = (FollowListItemTitle) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        title.bind((ToggleState) wrapper.getData(), wrapper.getExtra());
        return title;
    }

    public View bindGoldenTitle(int position, View view) {
        GoldenListItemTitle  title = (GoldenListItemTitle) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        title.bind((ToggleState) wrapper.getData(), wrapper.getExtra());
        return title;
    }

    /**
     * The banner data arrives as a raw ArrayList, so its element type is not checked here.
     */
    public View bindDynamicBanner(int position, View view) {
        DynamicBannerView title = (DynamicBannerView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        title.bind((ArrayList) wrapper.getData(), wrapper.getExtra());
        return title;
    }

    /**
     * Only the banner list is passed on; the wrapper's index and extra are not used for this row.
     */
    public View bindHomeBanner(int position, View view) {
        HomeBannerView banners = (HomeBannerView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        banners.setBanners((ArrayList) wrapper.getData());

        return banners;
    }


    /**
     * The entrance list is passed as a raw ArrayList, without index or extra.
     */
    public View bindRecommendEntrance(int position, View view) {
        HomeRecommendEntranceView banners = (HomeRecommendEntranceView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        banners.setEntrances((ArrayList) wrapper.getData());
        return banners;
    }


    public View bindRecommendSpecial(int position, View view) {
        HomeRecommendSpecial special = (HomeRecommendSpecial) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        special.setItems((ArrayList) wrapper.getData());
        return special;
    }


    /**
     * Inflates the layout for the view type without attaching it to parent, because RecyclerView
     * attaches the row itself. Types 9 and 10 share one layout, as do types 25 and 26, and type 24
     * builds a LoadView in code. Any type not listed leaves holder null, so the source must hold
     * only listed types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logInfoWithTag("change","change onCreateViewHolder viewType: " + viewType);
        ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewHolder(inflater.inflate(2130903186, parent, false));
                break;
            case 1:
                holder = new ViewHolder(inflater.inflate(2130903390, parent, false));
                break;
            case 2:
                holder = new ViewHolder(inflater.inflate(2130903396, parent, false));
                break;
            case 5:
                holder = new ViewHolder(inflater.inflate(2130903394, parent, false));
                break;
            case 3:
                holder = new ViewHolder(inflater.inflate(2130903395, parent, false));
                break;
            case 4:
                holder = new ViewHolder(inflater.inflate(2130903392, parent, false));
                break;
            case 7:
                holder = new ViewHolder(inflater.inflate(2130903208, parent, false));
                break;
            case 19:
                holder = new ViewHolder(inflater.inflate(2130903211, parent, false));
                break;
            case 6:
                holder = new ViewHolder(inflater.inflate(2130903213, parent, false));
                break;

            case 18:
                holder = new ViewHolder(inflater.inflate(2130903209, parent, false));
                break;
            case 20:
                holder = new ViewHolder(inflater.inflate(2130903185, parent, false));
                break;
            case 21:
                holder = new ViewHolder(inflater.inflate(2130903184, parent, false));
                break;

            case 22:
                holder = new ViewHolder(inflater.inflate(2130903201, parent, false));
                break;

            case 23:
                holder = new ViewHolder(inflater.inflate(2130903229, parent, false));
                break;
            case 24:
                holder = new ViewHolder(new LoadView(context));
                break;

            case 13:
                holder = new ViewHolder(inflater.inflate(2130903228, parent, false));
                break;
            case 14:
                holder = new ViewHolder(inflater.inflate(2130903226, parent, false));
                break;
            case 15:
                holder = new ViewHolder(inflater.inflate(2130903227, parent, false));
                break;
            case 17:
                holder = new ViewHolder(inflater.inflate(2130903234, parent, false));
                break;
            case 8:
                holder = new ViewHolder(inflater.inflate(2130903177, parent, false));
                break;
            case 10:
                holder = new ViewHolder(inflater.inflate(2130903191, parent, false));
                break;
            case 9:
                holder = new ViewHolder(inflater.inflate(2130903191, parent, false));
                break;
            case 11:
                holder = new ViewHolder(inflater.inflate(2130903391, parent, false));
                break;
            case 12:
                holder = new ViewHolder(inflater.inflate(2130903218, parent, false));
                break;
            case 25:
                holder = new ViewHolder(inflater.inflate(2130903233, parent, false));
                break;
            case 26:
                holder = new ViewHolder(inflater.inflate(2130903233, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Starts auto-play or animation for rows that have one whenever they come on screen. The
     * detach callback below stops the same three view kinds, so each start added here needs a
     * matching stop there, or off-screen rows keep running.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView instanceof HomeBannerView) {
            ((HomeBannerView) holder.itemView).startAutoPlayIfNeeded();
        }
        if (holder.itemView instanceof HomeGoldAnchorBannerView) {
            ((HomeGoldAnchorBannerView) holder.itemView).startAutoPlayIfNeeded();
        }
        if (holder.itemView instanceof HomeHighAnchorsView) {
            ((HomeHighAnchorsView) holder.itemView).startAnimation();
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView instanceof HomeBannerView) {
            ((HomeBannerView) holder.itemView).stopBanner();
        }
        if (holder.itemView instanceof HomeGoldAnchorBannerView) {
            ((HomeGoldAnchorBannerView) holder.itemView).stopBanner();
        }
        if (holder.itemView instanceof HomeHighAnchorsView) {
            ((HomeHighAnchorsView) holder.itemView).cancelAnimation();
        }
    }

    /**
     * Rank titles take the IntentEntity alone, with no extra value.
     */
    public View bindRankTitle(int position, View view) {
        HomeRankTitleView title = (HomeRankTitleView) view;
        IntentEntity entity = (IntentEntity) this.source.getItems().get(position).getData();
        title.bind(entity);
        return title;
    }


    /**
     * Uses the opposite flag rule to the anchor rows. Flag 1 hides the indicator and shows
     * top_view, and any other flag shows the indicator and hides top_view. Each visibility is
     * written only when it changes.
     */
    public View bindRankContent(int position, View view) {
        HomeRankContentView content = (HomeRankContentView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        content.bind((ShareEntity) wrapper.getData());
        int state = wrapper.getFlag() == 1 ? View.GONE : View.VISIBLE;
        int state2 = wrapper.getFlag() == 1 ? View.VISIBLE : View.GONE;
        View indicator = content.findViewById(R.id.indicator);
        if (state != indicator.getVisibility()) {
            indicator.setVisibility(state);
        }
        View top = content.findViewById(R.id.top_view);
        if (state2 != top.getVisibility()) {
            top.setVisibility(state2);
        }
        return content;
    }

    /**
     * Same ShareEntity binding and flag rule as bindRankContent, for gift rank rows.
     */
    public View bindRankGiftContent(int position, View view) {
        HomeRankGiftContentView content = (HomeRankGiftContentView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        content.bind((ShareEntity) wrapper.getData());
        int state = wrapper.getFlag() == 1 ? View.GONE : View.VISIBLE;
        int state2 = wrapper.getFlag() == 1 ? View.VISIBLE : View.GONE;
        View indicator = content.findViewById(R.id.indicator);
        if (state != indicator.getVisibility()) {
            indicator.setVisibility(state);
        }
        View top = content.findViewById(R.id.top_view);
        if (state2 != top.getVisibility()) {
            top.setVisibility(state2);
        }
        return content;
    }

    /**
     * Binds a RoomDetail for type 17; the wrapper's index, flag and extra are not read.
     */
    public View bindMVItem(int position, View view) {
        MVListItemView item = (MVListItemView) view;
        RoomDetail entity = (RoomDetail) this.source.getItems().get(position).getData();
        item.bind(entity);
        return item;
    }

    /**
     * Only casts the view; no wrapper data is read, so the row looks the same at every position.
     */
    public View bindBrowsing(int position, View view) {
        BrowsingView item = (BrowsingView) view;

        return item;
    }

    /**
     * Binds the ShowInfo at this position, with the position itself, into a DynamicItemView and
     * gives the view this adapter. DynamicListAdapter overrides this method and bindDynamicItem to
     * also set an action callback.
     */
    public View bindMvItem(int position, View view) {
        DynamicItemView commentItem = (DynamicItemView) view;
        ShowInfo showInfo = (ShowInfo) this.source.getItems().get(position).getData();
        commentItem.bindData(position, showInfo);
        commentItem.setAdapter(this);
        return commentItem;
    }

    /**
     * Same binding as bindMvItem, used for type 9 rows.
     */
    public View bindDynamicItem(int position, View view) {
        DynamicItemView commentItem = (DynamicItemView) view;
        ShowInfo showInfo = (ShowInfo) this.source.getItems().get(position).getData();
        commentItem.bindData(position, showInfo);
        commentItem.setAdapter(this);
        return commentItem;
    }

    /**
     * Hands a raw ArrayList of anchors to the gold banner, whose auto-play starts only once the
     * row is attached.
     */
    public View bindGoldAnchorBanner(int position, View view) {
        HomeGoldAnchorBannerView banners = (HomeGoldAnchorBannerView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        banners.setAnchors((ArrayList) wrapper.getData());
        return banners;
    }

    /**
     * Hands a raw ArrayList of anchors to the high-anchors view, whose animation runs only while
     * the row is attached.
     */
    public View bindHighAnchors(int position, View view) {
        HomeHighAnchorsView anchors = (HomeHighAnchorsView) view;
        MessageWrapper wrapper = this.source.getItems().get(position);
        anchors.setAnchors((ArrayList) wrapper.getData());
        return anchors;
    }



}
