/*
 * Loads a user's moments threads as ShowInfo items and shows each as one message. fetch requests
 * page 1 with this object as listener, and handleObjectResponse replaces items. doRequest requests
 * a later page through callback, and handleObjectResult appends to items. run adds either one
 * empty-state message or one row per item.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取个人动态的列表的数据。
 */
public class MomentsTask
    extends BaseListRequester {

  private int pageIndex = 0;
  private int pageSize = 0;
  /**
   * Static, so it holds the source passed to the latest constructor call.
   */
  public static String source = null;

  /**
   * A per-instance copy used for every request, so constructing another MomentsTask does not
   * change which source this one loads.
   */
  private final String instanceSource;
  
  public MomentsTask(AbstractListManager dataView, int viewId,String source) {
    super(dataView, viewId, true);
    MomentsTask.source = source;
    this.instanceSource = source;
  }

  /**
   * 处理响应
   */
  private void handleResponse(boolean append, JSONObject response) {
    Logger.logInfoWithTag("change", " change onSuccess dynamic: " + response);
    try {

      // A missing "data" throws JSONException, which is logged, and items then stays as it was; a
      // null or absent "momentsThreads" also leaves items untouched.
      JSONObject obj = response.getJSONObject("data");
      if (!obj.isNull("momentsThreads")) {
        JSONArray array = obj.getJSONArray("momentsThreads");
        List<ShowInfo> items = new ArrayList<ShowInfo>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
          JSONObject item = (JSONObject) array.get(i);
          items.add(ChangeJsonParser.parseFeedDetail(item));
        }

        // A first page replaces items; a later page is added to the end.
        if (append) {
          appendItems(items);
        } else {
          setItems(items);
        }
      }
    } catch (JSONException ex) {
      Logger.logErrorWithTag("change", " change onSuccess dynamic: JSONException" + ex.toString());
    }
  }

  @Override
  public void doRequest(int page, Object... args) {
    // super.doRequest runs first, then the page is requested with callback as listener.
    super.doRequest(page, args);
    BoboApiClient.loadUserThreads(page, getPageSize(), instanceSource, callback);
  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    Logger.logDebugWithTag("ansen", "onSuccess " + statusesArray);
    handleResponse(false, statusesArray);
  }

  @Override
  public void handleObjectResult(String statusesArray, JSONObject statuses) {
    handleResponse(true, statuses);

  }

  @Override
  public void fetch(Object... args) {
    page = 1;
    BoboApiClient.loadUserThreads(page, getPageSize(), instanceSource, this);

  }

  @Override
  public void run(Object... args) {
    if (isEmpty()) {
      // When items is empty, a single type 24 message with a string resource is the only output.
      addMessage(new MessageWrapper(24, activity.getResources().getString(2131100953)));

    } else {
      List<ShowInfo> vlist = (ArrayList<ShowInfo>) items;
      int size = vlist.size();

      for (int i = 0; i < size; i++) {
        ShowInfo show = vlist.get(i);
        int viewType = -1;
        // A size of 2 maps to type 10; a size of 1 and every other value map to type 9.
        if (show.getSize() == 1) {
          viewType = 9;
        } else if (show.getSize() == 2) {
          viewType = 10;
        } else {
          viewType = 9;
        }

        addMessage(new MessageWrapper(viewType, show));

      }
    }
  }

}
