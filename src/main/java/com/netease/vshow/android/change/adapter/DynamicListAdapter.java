/*
 * Extends the home list adapter for a feed of ShowInfo entries and receives swipe state events.
 * Both the MV and dynamic row bindings put a ShowInfo into a DynamicItemView and give that view
 * this adapter twice: as its adapter and as its action callback. The state handlers do one of two
 * things and then ask for a full redraw. They either remove an entry from the shared source list
 * or prepend the local user to the ShowInfo at a position.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.view.View;

import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.listener.SwipeStateListener;
import com.netease.vshow.android.change.view.DynamicItemView;
import com.netease.vshow.android.utils.Logger;

public class DynamicListAdapter extends HomeListAdapter implements SwipeStateListener {

    public DynamicListAdapter(Context context, AbstractListManager parent) {
        super(context, parent);
    }


    /**
     * Removes the row at position from source, then notifies a single removal and a full change.
     * An out-of-range position makes remove throw; the exception is caught and ignored, so nothing
     * changes and nothing is redrawn.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            this.source.getItems().remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefreshStateChanged(boolean isUp, int position) {
        // The item at position must wrap a ShowInfo, or the cast throws ClassCastException. When
        // isUp is true, the local user is prepended to the comments as a GiftItem, with nick as
        // name, avatar as description and user id as gift id, and status goes up by one, e.g. 3
        // becomes 4. A false isUp only redraws.
        ShowInfo itemToRefresh = (ShowInfo) this.source.getItems().get(position).getData();
        if (isUp) {
            GiftItem item = new GiftItem();
            item.setName(LocalUserInfo.getNick());
            item.setDescription(LocalUserInfo.getAvatar());
            item.setGiftId(LocalUserInfo.getUserId());
            itemToRefresh.setStatus(itemToRefresh.getStatus() + 1);
            itemToRefresh.getComments().add(0, item);
        }
        notifyDataSetChanged();
    }

    /**
     * When isUp is true, prepends the local user to the ShowInfo's items as a MemberItem. It then
     * sets count to 1 rather than adding to it and raises page by one, e.g. page 2 becomes 3
     * whatever count held before. The list is redrawn in both cases, and the debug log reads the
     * cover even when nothing was added.
     */
    public void addVideoUpItem(boolean isUp, int position) {
        ShowInfo itemToRefresh = (ShowInfo) this.source.getItems().get(position).getData();
        if (isUp) {
            MemberItem item = new MemberItem();
            item.setNickname(LocalUserInfo.getNick());
            item.setBadge(LocalUserInfo.getAvatar());
            item.setId(LocalUserInfo.getUserId());

            itemToRefresh.getItems().add(0, item);
            itemToRefresh.setCount(1);
            itemToRefresh.setPage(itemToRefresh.getPage() + 1);
        }
        Logger.logDebugWithTag("Orin", "notifyDataSetChanged refreshVideoUp  isUp " + itemToRefresh.getCover() + " position-->  " + position);
        notifyDataSetChanged();
    }

    /**
     * Same binding as the base class, but also registers this adapter as the row's action
     * callback.
     */
    @Override
    public View bindMvItem(int position, View view) {
        Logger.logDebugWithTag("Orin", " DynamicCommonListAdapter getViewMv  position-->  " + position);
        DynamicItemView commentItem = (DynamicItemView) view;
        ShowInfo showInfo = (ShowInfo) this.source.getItems().get(position).getData();
        commentItem.bindData(position, showInfo);
        commentItem.setActionCallback(this);
        commentItem.setAdapter(this);
        return commentItem;
    }

    /**
     * Same as bindMvItem above, for dynamic rows.
     */
    @Override
    public View bindDynamicItem(int position, View view) {
        Logger.logDebugWithTag("Orin", " DynamicCommonListAdapter getViewDynamic  position-->  " + position);
        DynamicItemView commentItem = (DynamicItemView) view;
        ShowInfo showInfo = (ShowInfo) this.source.getItems().get(position).getData();
        commentItem.bindData(position, showInfo);
        commentItem.setActionCallback(this);
        commentItem.setAdapter(this);
        return commentItem;
    }
}
