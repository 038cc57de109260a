/*
 * Loads a paged anchor list for the list manager's keyword and lays it out in rows of pageSize
 * entries, wrapped as message type 6. fetch requests page 1 with this object as listener, and
 * handleObjectResponse replaces items. doRequest requests later pages through callback, and
 * handleObjectResult appends to items. Each run call lays out the whole of items, with no header
 * row.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.list.TabbedListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PagedListTask
    extends BaseListRequester {

  private TabbedListManager view;
  /**
   * Both values are read from pageInfo and keep their previous values when pageInfo is null; the
   * local pageCount in addPageRow and addSection is worked out from the list instead.
   */
  private int totalSize = 0;
  private int pageCount = 0;
  /**
   * Default of 3 entries per row, replaced in the constructor by an integer resource.
   */
  private int pageSize = 3;

  public PagedListTask(AbstractListManager dataView, int viewId) {
    super(dataView, viewId, true);
    // The cast means this task only works with a TabbedListManager; any other manager throws
    // ClassCastException.
    view = (TabbedListManager) dataView;
    pageSize = activity.getResources().getInteger(2131361798);
  }

  private void addPageRow(List<ChangeEntity> items, int pageIndex) {
    // Slots past the end stay null: with pageSize 3 and 7 entries there are rows 0 to 2, and row 2
    // holds item 6 and two nulls.
    ChangeEntity[] array = new ChangeEntity[pageSize];

    for (int i = 0; i < pageSize; i++) {
      int pos = pageIndex * pageSize + i;
      if (pos < items.size()) {
        array[i] = items.get(pos);
      }
    }
    MessageWrapper wrapper = new MessageWrapper(6, array, pageIndex);
    int pageCount = dataManager.pageCount(items, pageSize);
    // Flags are 0 for the first row, 1 for the last and -1 for the rest; a single row gets 0
    // because the first test wins.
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
   * @param append
   * @param response
   */
  private void handleResponse(boolean append, JSONObject response) {
    try {
      // The list sits under data.page; if either level is missing, getJSONObject throws and, for a
      // first page, items becomes null.
      JSONObject obj = response.getJSONObject("data").getJSONObject("page");
      if (!obj.isNull("pageInfo")) {
        JSONObject pageInfoObject = obj.getJSONObject("pageInfo");

        totalSize = EntityParser.optInt(pageInfoObject, "totalSize", 0);
        pageCount = EntityParser.optInt(pageInfoObject, "pageCount", 0);
        Logger.logDebugWithTag("ansen", "pageInfoObject---->" + pageInfoObject);
      }

      // A null or absent dataList leaves items as it was.
      if (!obj.isNull("dataList")) {
        ArrayList<ChangeEntity> anchorEntityList =
            ChangeJsonParser.parseRoomList(obj.getJSONArray("dataList"));

        Logger.logDebugWithTag("ansen", "anchorEntityList.size---->" + anchorEntityList.size());
        if (append) {
          appendItems(anchorEntityList);
        } else {
          setItems(anchorEntityList);
        }
      }
    } catch (Exception e) {
      // Any failure on a first page clears items; a failed append keeps the data already loaded.
      if (!append) {
        setItems(null);
      }
    }
  }

  private void addSection(List<ChangeEntity> items) {

    // pageCount comes from dataManager for the whole list, so each run rebuilds every row from the
    // start.
    int pageCount = dataManager.pageCount(items, pageSize);
    for (int i = 0; i < pageCount; i++) {
      addPageRow(items, i);
    }
  }

  @Override
  public void doRequest(int page, Object... args) {

    BoboApiClient.loadAnchorList(page, getPageSize(), view.getKeyword(), callback);
  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    Logger.logDebugWithTag("ansen", "response--1-->" + statusesArray);
    handleResponse(false, statusesArray);
  }

  @Override
  public void handleObjectResult(String statusesArray, JSONObject statuses) {
    handleResponse(true, statuses);
  }

  @Override
  public void fetch(Object... args) {
    page = 1;
    BoboApiClient.loadAnchorList(page, getPageSize(), view.getKeyword(), this);
  }

  @Override
  public void run(Object... args) {
    if (!isEmpty()) {

      ArrayList<ChangeEntity> vlist = (ArrayList<ChangeEntity>) items;
      addSection(vlist);
    }
  }

}
