/*
 * Builds the follow page as two sections, rooms that are live and rooms that are not, each shown
 * as a header row followed by rows of pageSize rooms. fetch resets page to 1, clears both
 * accumulated lists and requests the first page with this object as listener, while doRequest asks
 * for later pages through callback. handleObjectResponse parses a first page (both the live and
 * unLive parts) and handleObjectResult an appended page (unLive only). Both store the lists in
 * pagedItems under keys 0 and 1. run takes a section key and turns the stored list into header and
 * row messages through addMessage.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.activity.FollowActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ToggleState;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.list.KeywordListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注页列表
 * 
 */
public class FollowPageTask
    extends BaseListRequester {

  private int liveIndex = 0;
  private int unliveIndex = 0;
  /**
   * Rooms per row; the default of 2 is replaced in the constructor by an integer resource.
   */
  private int pageSize = 2;
  /**
   * Server-reported totalSize of each section, shown as the header value rather than the count of
   * rooms loaded so far.
   */
  private int liveTotal = 0;
  private int unliveTotal = 0;

  private KeywordListManager followView;
  /**
   * Maps section key 0 (live) and 1 (not live) to the very same list objects as liveItems and
   * unliveItems, so later addAll calls are seen here without another put.
   */
  private Map<Integer, ArrayList<ChangeEntity>> pagedItems = new HashMap<>();;
  /**
   * Accumulate across responses until fetch clears them; fetch leaves pagedItems alone, so a
   * cleared list stays in the map but is empty, and run then skips it.
   */
  private ArrayList<ChangeEntity> liveItems= new ArrayList<>();;
  private ArrayList<ChangeEntity> unliveItems = new ArrayList<>();;

  public FollowPageTask(AbstractListManager dataView, int viewId) {
    super(dataView, viewId, true);
    // The cast means this task only works with a KeywordListManager; any other manager throws
    // ClassCastException here.
    followView = (KeywordListManager) dataView;
    pageSize = activity.getResources().getInteger(2131361801);
  }

  /**
   * 添加节
   * 
   * @param items 项列表
   * @param isLive 是否正在直播
   */
  private void addSection(List<ChangeEntity> items, boolean isLive) {
    // The header is added before the rows so it sits above them; dataManager.pageCount decides how
    // many addPageRow calls follow.
    addSectionHeader(isLive);
    int pageCount = dataManager.pageCount(items, pageSize);
    for (int i = 0; i < pageCount; i++) {
      addPageRow(items, i);
    }
  }

  /**
   * 添加一个节的标题。
   * 
   * @param isLive 是否正在直播
   */
  private void addSectionHeader(boolean isLive) {
    String str;
    String value;
    // The live header is disabled and the not-live header enabled; the value is the section total
    // as text, e.g. liveTotal 12 gives "12".
    ToggleState toggleState = new ToggleState();
    if (isLive) {
      str = activity.getResources().getString(2131100915);
      value = String.valueOf(liveTotal);
      toggleState.setEnabled(false);
    } else {
      str = activity.getResources().getString(2131100918);
      value = String.valueOf(unliveTotal);
      toggleState.setEnabled(true);
    }
    toggleState.setName(str);
    toggleState.setValue(value);
    // Wrapped as message type 7, the same type RankListTask uses for its title and footer rows.
    MessageWrapper messageWraper = new MessageWrapper(7, toggleState);
    addMessage(messageWraper);
  }

  /**
   * 添加一行数据
   * 
   * @param items
   * @param pageIndex
   */
  private void addPageRow(List<ChangeEntity> items, int pageIndex) {
    // Slots past the end of items stay null, so the last row may be partly empty: with pageSize 2
    // and 5 rooms, row 2 holds item 4 and null.
    ChangeEntity[] array = new ChangeEntity[pageSize];

    for (int i = 0; i < pageSize; i++) {
      int pos = pageIndex * pageSize + i;
      if (pos < items.size()) {
        array[i] = items.get(pos);
      }
    }

    MessageWrapper wrapper = new MessageWrapper(4, array, pageIndex);
    int pageCount = dataManager.pageCount(items, pageSize);
    // Flags mark the row position: 0 for the first row, 1 for the last, -1 for middle rows. With 3
    // rows the flags are 0, -1, 1; a section with a single row gets 0 because the first test wins.
    if (pageIndex == 0) {
      wrapper.setFlags(0);
    } else if (pageIndex == pageCount - 1) {
      wrapper.setFlags(1);
    } else {
      wrapper.setFlags(-1);
    }
    // Attaches the page tag of the current tab before the row is handed on.
    applyTabParams(wrapper);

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
      // A first page (append false) parses and merges the live part; an appended page only reads
      // the unLive list.
      JSONObject obj = EntityParser.optJsonObject(response, "data");
      List<ChangeEntity> topItems = null;
      List<ChangeEntity> bottomItems = null;
      JSONObject livePageInfo = null;
      JSONObject unLivePageInfo = null;

      // //////////////////////////处理正在直播的//////////////////////////////////////////////////

      if (!append) {
        JSONObject liveObject = EntityParser.optJsonObject(obj, "live");
        topItems =
            ChangeJsonParser.parseRoomListWithFlag(EntityParser.optJsonArray(liveObject, "dataList"), true);
        livePageInfo = EntityParser.optJsonObject(liveObject, "pageInfo");
        // totalSize falls back to 0 when pageInfo or the key is absent.
        liveTotal = EntityParser.optInt(livePageInfo, "totalSize", 0);

        liveItems.addAll(topItems);

        if (liveItems.size() > 0) {
          // The list is entered into the map only when it has rooms, so run has nothing to build
          // for an empty section.
          pagedItems.put(0, liveItems);
        }

      }

      // /////////////////////处理没有直播的//////////////////////////////////////////////////////

      JSONObject unliveObject = EntityParser.optJsonObject(obj, "unLive");
      bottomItems =
          ChangeJsonParser.parseRoomListWithFlag(EntityParser.optJsonArray(unliveObject, "dataList"),
              true);
      unLivePageInfo = EntityParser.optJsonObject(unliveObject, "pageInfo");
      unliveTotal = EntityParser.optInt(unLivePageInfo, "totalSize", 0);

      unliveItems.addAll(bottomItems);

      if (unliveItems.size() > 0) {
        pagedItems.put(1, unliveItems);
      }

      // A first page where neither section has rooms sets items to null; on append, only the newly
      // parsed unLive rooms go to dataManager.onDataLoaded together with getPageSize().
      if (!append && pagedItems.size() <= 0) {
        setItems(null);
      } else {

        if (append) {
          dataManager.onDataLoaded(bottomItems, getPageSize());
        }
      }
    } catch (Exception e) {
      // Any failure while parsing a first page clears items, while a failed append leaves the
      // earlier data in place.
      if (!append) {
        setItems(null);
      }
    }
  }

  /**
   * 应用标签参数
   * 
   * @param wrapper
   */
  private void applyTabParams(MessageWrapper wrapper) {
    // Compares the list manager's keyword with the first three FollowActivity.tabIds and stores
    // the matching page tag as the wrapper data; a keyword matching none leaves the data unset.
    if (FollowActivity.tabIds[0].equals(followView.getKeyword())) {
      wrapper.setData(new Object[] {
        "follow_activity_follow_page"
      });
    } else if (FollowActivity.tabIds[1].equals(followView.getKeyword())) {
      wrapper.setData(new Object[] {
        "follow_activity_guard_page"
      });
    } else if (FollowActivity.tabIds[2].equals(followView.getKeyword())) {
      wrapper.setData(new Object[] {
        "follow_activity_play_history_page"
      });
    }
  }

  @Override
  public void doRequest(int page, Object... args) {

    // Passes the list manager's keyword so each tab loads its own list; the result goes to
    // callback rather than to this object.
    BoboApiClient.loadFollowedAnchors(page, getPageSize(), followView.getKeyword(),
        callback);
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
    // Resets to the first page and empties both accumulated lists before requesting, so a new
    // fetch does not pile onto the old rooms.
    page = 1;
    liveItems.clear();
    unliveItems.clear();
    BoboApiClient.loadFollowedAnchors(page, getPageSize(), followView.getKeyword(), this);
  }

  @Override
  public void run(Object... args) {
    Logger.logDebugWithTag("ansen", "build----->" + args + "---" + "isEmpty" + isEmpty());
    // args[0] picks the section: 0 builds the live section, 1 the not-live one, and any other
    // value adds nothing. A missing or non-Integer args[0] throws.
    switch ((Integer) args[0]) {
    case 0:
      List<ChangeEntity> vlist = pagedItems.get(0);
      if (vlist != null && vlist.size() > 0) {
        addSection(vlist, true);
      }
      break;
    case 1:
      vlist = pagedItems.get(1);
      if (vlist != null && vlist.size() > 0) {
        addSection(vlist, false);
      }
      break;
    }
  }

}
