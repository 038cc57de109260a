/*
 * Loads a single gold list, gives every entry sort 1 and shows it as a header row followed by rows
 * of pageSize entries. fetch requests the list with this object as listener, and
 * handleObjectResponse parses the reply into items. When items is not empty, run turns it into
 * messages. doRequest has an empty body, so this task never asks for a later page.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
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

public class GoldListTask
    extends BaseListRequester {

  private DualSourceListManager view;
  private int pageSize = 2;
  private ArrayList<ChangeEntity> goldItems = new ArrayList<>();

  public GoldListTask(AbstractListManager dataView, int viewId) {
    super(dataView, viewId, true);
    // The cast means this task only works with a DualSourceListManager; any other manager throws
    // ClassCastException.
    view = (DualSourceListManager) dataView;
    pageSize = activity.getResources().getInteger(2131361801);
  }

  /**
   * 添加一行数据
   * 
   * @param items
   * @param pageIndex
   */
  private void addPageRow(List<ChangeEntity> items, int pageIndex) {
    // Slots past the end of items stay null: with pageSize 2 and 3 entries, row 1 holds item 2 and
    // null.
    ChangeEntity[] array = new ChangeEntity[pageSize];

    for (int i = 0; i < pageSize; i++) {
      int pos = pageIndex * pageSize + i;
      if (pos < items.size()) {
        array[i] = items.get(pos);
      }
    }
    MessageWrapper wrapper = new MessageWrapper(4, array, pageIndex);
    int pageCount = dataManager.pageCount(items, pageSize);
    // Row flags are 0 for the first row, 1 for the last and -1 for the rest; a single row gets 0.
    if (pageIndex == 0) {
      wrapper.setFlags(0);
    } else if (pageIndex == pageCount - 1) {
      wrapper.setFlags(1);
    } else {
      wrapper.setFlags(-1);
    }
    addMessage(wrapper);
  }

  /**
   * 处理响应
   * 
   * @param response
   */
  private void handleResponse(JSONObject response) {
    try {
      // Only a response whose status equals 1 replaces items; any other status, or an exception
      // while parsing, leaves the previous items as they were.
      if (EntityParser.optInt(response, "status", 0) == 1) {

        JSONObject data = EntityParser.optJsonObject(response, "data");
        JSONArray array = EntityParser.optJsonArray(data, "goldList");

        ArrayList<ChangeEntity> vList = ChangeJsonParser.parseRoomList(array);
        for (ChangeEntity changeEntity : vList) {
          // Every parsed entry is given sort 1 before the list is stored.
          changeEntity.setSort(1);
        }
        setItems(vList);
      }
    } catch (Exception e) {
    }
  }

  private void addSection(List<ChangeEntity> items) {
    addHeaderItem();
    int pageCount = dataManager.pageCount(items, pageSize);
    for (int i = 0; i < pageCount; i++) {
      addPageRow(items, i);
    }
  }

  private void addHeaderItem() {
    String str;
    ToggleState toggleState = new ToggleState();
    // The header is message type 19 with only a name set, and no value or enabled state.
    str = activity.getResources().getString(2131100915);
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
    // page is reset to 1 even though loadGoldList takes no page argument.
    page = 1;

    goldItems.clear();
    BoboApiClient.loadGoldList(this);
  }

  @Override
  public void run(Object... args) {

    if (!isEmpty()) {

      // Unchecked cast; it relies on items holding the ArrayList passed to setItems.
      ArrayList<ChangeEntity> vlist = (ArrayList<ChangeEntity>) items;
      addSection(vlist);
    }
  }

}
