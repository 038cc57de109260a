/*
 * Loads the reward list for one owner, live id and category, 20 entries per page. Each response
 * sets or appends items and then replaces topRankList with the top ranking parsed from the same
 * JSON. When items is not empty, run adds a title row, one row holding the top entries and a
 * footer row. It then adds one type 21 message per reward.
 */
package com.netease.vshow.android.change.request;

import android.content.Context;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ToggleState;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RankListTask
    extends BaseListRequester {

  private List<GiftItem> rankList = new ArrayList<>();
  private List<GiftItem> topRankList;
  private Context context;
  private long ownerId;
  private long liveId;
  private int category;

  public RankListTask(AbstractListManager dataView, int viewId, Context context, long ownerId,
                      long liveId, int category) {
    super(dataView, viewId, true);
    this.context = context;
    this.ownerId = ownerId;
    this.liveId = liveId;
    this.category = category;
  }

  private void handleResponse(boolean append, JSONObject response) {
    List<GiftItem> items = ChangeJsonParser.parseRewardList(response);
    if (append) {
      appendItems(items);
    } else {
      setItems(items);
    }
    // topRankList is replaced on every response, appended pages included, after items has been
    // updated.
    topRankList = ChangeJsonParser.parseRewardRankList(response);
    Logger.logDebugWithTag("change", "top rank is " + topRankList);
  }

  private void addRankItems(List<GiftItem> rankList) {
    // The row always carries a three-slot array; with fewer entries the remaining slots stay null,
    // e.g. two entries give [a, b, null].
    GiftItem[] arrays = new GiftItem[3];
    for (int i = 0; i < rankList.size(); i++) {
      arrays[i] = rankList.get(i);
    }
    MessageWrapper wrapper = new MessageWrapper(22, arrays);
    wrapper.setFlags(0);

    addMessage(wrapper);
  }

  private void addTitleItem() {
    // Title and footer rows differ only in their string resource; both are type 7 messages with
    // just a name.
    String str = activity.getResources().getString(2131099747);
    ToggleState toggleState = new ToggleState();
    toggleState.setName(str);
    MessageWrapper messageWraper = new MessageWrapper(7, toggleState);
    addMessage(messageWraper);
  }

  private void addFooterItem() {
    String str = activity.getResources().getString(2131099746);
    ToggleState toggleState = new ToggleState();
    toggleState.setName(str);
    MessageWrapper messageWraper = new MessageWrapper(7, toggleState);
    addMessage(messageWraper);
  }

  @Override
  public void doRequest(int page, Object... args) {
    super.doRequest(page, args);
    BoboApiClient.loadThreadRewards(category, liveId, ownerId, page, getPageSize(), callback);
  }

  /**
   * Overridden with an empty body, so whatever the base class does for this callback does not run
   * here.
   */
  @Override
  public void onRequestFailed(String msg) {

  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    handleResponse(false, statusesArray);
  }

  /**
   * Also overridden with an empty body, like onRequestFailed.
   */
  @Override
  public void onFailed(String error) {

  }

  @Override
  public void handleObjectResult(String statusesArray, JSONObject statuses) {
    handleResponse(true, statuses);
  }

  @Override
  public void fetch(Object... args) {
    page = 1;
    BoboApiClient.loadThreadRewards(category, liveId, ownerId, page, getPageSize(), this);
  }

  @Override
  public void run(Object... args) {
    if (!isEmpty()) {

      // The order is fixed: title, top-ranking row and footer come before the individual reward
      // rows.
      addTitleItem();
      addRankItems(topRankList);
      addFooterItem();

      List<GiftItem> vlist = (ArrayList<GiftItem>) items;
      for (int i = 0; i < vlist.size(); i++) {
        GiftItem item = vlist.get(i);
        addMessage(new MessageWrapper(21, item));
      }
    }
  }

  @Override
  public int getPageSize() {
    // Fixed at 20; fetch and doRequest both pass this as the request size.
    return 20;

  }
}
