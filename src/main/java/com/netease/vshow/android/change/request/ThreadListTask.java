/*
 * Loads offline gold-anchor threads once and shows them under a header row. fetch requests them
 * with this object as listener, and handleObjectResponse parses them into items. doRequest has an
 * empty body, so no further pages are requested. run adds the header and then one type 10 message
 * for each leading item whose size is 2.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.entity.ToggleState;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.list.DualSourceListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class ThreadListTask
    extends BaseListRequester {

  private DualSourceListManager view;

  public ThreadListTask(AbstractListManager dataView, int viewId) {
    super(dataView, viewId, true);
    // The cast means this task only works with a DualSourceListManager; any other manager throws
    // ClassCastException.
    view = (DualSourceListManager) dataView;
  }

  /**
   * 处理响应
   * 
   * @param response
   */
  private void handleResponse(JSONObject response) {
    try {
      // Only status 1 updates items. Because setItems is reached only inside the loop, an empty
      // momentsThreads array leaves items unchanged. Any exception sets items to null.
      if (EntityParser.optInt(response, "status", 0) == 1) {

        JSONObject data = EntityParser.optJsonObject(response, "data");
        JSONArray array = EntityParser.optJsonArray(data, "momentsThreads");

        List<ShowInfo> items = new ArrayList<ShowInfo>();
        for (int i = 0; i < array.length(); i++) {
          JSONObject jsonObject = (JSONObject) array.get(i);
          items.add(ChangeJsonParser.parseFeedDetail(jsonObject));
          setItems(items);
        }
      }
    } catch (Exception e) {
      setItems(null);
    }
  }

  private void addHeaderItem() {
    String str;
    ToggleState toggleState = new ToggleState();
    // The header is enabled and selected, and carries only a name.
    str = activity.getResources().getString(2131100914);
    toggleState.setEnabled(true);
    toggleState.setSelected(true);
    toggleState.setName(str);
    MessageWrapper messageWraper = new MessageWrapper(19, toggleState);
    addMessage(messageWraper);
  }

  @Override
  public void doRequest(int page, Object... args) {

  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    Logger.logDebugWithTag("ansen", "response--1-->" + statusesArray);
    handleResponse(statusesArray);
  }

  @Override
  public void fetch(Object... args) {

    BoboApiClient.loadOfflineGoldAnchorMv(this);
  }

  @Override
  public void run(Object... args) {
    if (!isEmpty()) {

      List<ShowInfo> vlist = (ArrayList<ShowInfo>) items;
      // The header is added only when there is at least one item.
      if (vlist.size() > 0) {
        addHeaderItem();
      }

      for (int i = 0; i < vlist.size(); i++) {
        ShowInfo show = vlist.get(i);

        // Stops at the first item whose size is not 2, so later items are dropped even when their
        // size is 2: sizes [2, 2, 1, 2] give two rows.
        if (show.getSize() == 2) {
          addMessage(new MessageWrapper(10, show));
        } else {
          break;

        }
      }

    }
  }

}
