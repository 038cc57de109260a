/*
 * Loads the thumb-up members of one room id, 20 per page, and shows each member as a type 20
 * message. fetch requests page 1 with this object as listener, and handleObjectResponse replaces
 * items. doRequest requests later pages through callback, and handleObjectResult appends to items.
 */
package com.netease.vshow.android.change.request;

import android.content.Context;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WatchListTask
    extends BaseListRequester {

  private Context context;
  private long roomId;

  public WatchListTask(AbstractListManager dataView, int viewId, Context context, long roomId) {
    super(dataView, viewId, true);
    this.context = context;
    this.roomId = roomId;
  }

  private void handleResponse(boolean append, JSONObject response) {
    List<MemberItem> items = ChangeJsonParser.parseThumbUpList(response);
    if (append) {
      appendItems(items);
    } else {
      setItems(items);
    }
  }

  @Override
  public void doRequest(int page, Object... args) {
    super.doRequest(page, args);
    // super.doRequest runs first, then the page is requested with callback as listener.
    BoboApiClient.loadThreadThumbUps(roomId, page, getPageSize(), callback);
  }

  /**
   * Overridden with an empty body, so whatever the base class does for this callback does not run
   * here; the same holds for onFailed.
   */
  @Override
  public void onRequestFailed(String msg) {

  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    handleResponse(false, statusesArray);
  }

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
    BoboApiClient.loadThreadThumbUps(roomId, page, getPageSize(), this);
  }

  @Override
  public void run(Object... args) {
    // Adds nothing when items is empty; otherwise it adds one message per member in list order.
    if (!isEmpty()) {

      List<MemberItem> vlist = (ArrayList<MemberItem>) items;
      for (int i = 0; i < vlist.size(); i++) {
        MemberItem item = vlist.get(i);
        addMessage(new MessageWrapper(20, item));
      }
    }
  }

  @Override
  public int getPageSize() {
    // Fixed at 20; fetch and doRequest both pass this as the request size.
    return 20;

  }
}
