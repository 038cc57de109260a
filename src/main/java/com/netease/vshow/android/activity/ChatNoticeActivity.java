/*
 * Lists group notices page by page in a pull-to-refresh swipe list, and sends delete and
 * accept/reject requests for single notices. loadInforms posts to one of two list endpoints, the
 * group-scoped one when the activity was opened with the FromChatIntroActivity extra. onSuccess
 * appends the parsed notices to informs, which the adapter shows. pageNo is both the page
 * requested and the state that decides whether errors fill the screen (page 1) or appear as a
 * toast. Delete and handle replies go to their own callback objects, not to onSuccess.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.adapter.GroupInformAdapter;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.view.PullToRefreshSwipeListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatNoticeActivity extends BaseFragmentActivity implements JsonArrayCallback {

  private static String logTag = ChatNoticeActivity.class.getSimpleName();
  SwipeMenuListView swipeListView;
  PullToRefreshSwipeListView refreshListView;
  Context context;
  GroupInformAdapter noticeAdapter;
  FragmentManager fragmentManager;
  private LoadView loadView;
  /**
   * Set on each request: 15 for the first page, 10 for later pages.
   */
  private int pageSize = 15;
  /**
   * Next page to request; it starts at 1 and onSuccess advances it only after a reply that
   * contained notices. While it is 1, onSuccess clears informs before appending.
   */
  int pageNo = 1;
  /**
   * Total reported by the server, shown in the title; it keeps its old value when the reply's
   * totalSize is null.
   */
  int totalSize = 0;
  GroupInform selectedInform;
  final List<GroupInform> informs = new ArrayList<GroupInform>();
  int selectedPosition;
  private boolean fromChatIntro = false;
  final Handler handler = new ChatNoticeHandler(this);
  TextView titleText;
  private String groupId;

  /**
   * The argument only picks the page size and whether the spinner shows; the request sends the
   * field pageNo.
   */
  public void loadInforms(int pageNo, boolean isFirstLoad) {
    if (pageNo == 1) {
      if (isFirstLoad) {
        loadView.startLoading();
      }
      pageSize = 15;
    } else {
      pageSize = 10;
    }
    RequestParams rp = new RequestParams();
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    rp.put("pageNo", this.pageNo);
    rp.put("pageSize", pageSize);
    // The group-scoped endpoint also needs the groupId taken from the intent.
    if (fromChatIntro) {
      rp.put("groupId", groupId);
      ApiClient.postArray("https://m.live.example/chat/inform/list.htm", rp, this);
    } else {
      ApiClient.postArray("https://m.live.example/chat/inform/page.htm", rp, this);
    }
  }

  public void deleteInform(GroupInform inform) {
    RequestParams rp = new RequestParams();
    rp.put("informId", inform.getId());
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    // The reply goes to ChatNoticeDeleteCallback together with the notice, not to this activity's
    // onSuccess.
    ApiClient.postArray("https://m.live.example/chat/inform/delete.htm", rp, new ChatNoticeDeleteCallback(this, inform));
  }

  /**
   * Sends the accept or reject decision as pass, with the notice's linkId as applyId; the reply
   * goes to ChatNoticeAuditCallback.
   */
  public void handleInform(GroupInform inform, boolean pass) {
    RequestParams rp = new RequestParams();
    rp.put("pass", pass);
    rp.put("informId", inform.getId());
    rp.put("applyId", inform.getLinkId());
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    ApiClient.postArray("https://m.live.example/chat/inform/handle.htm", rp, new ChatNoticeAuditCallback(this, inform));
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case 2131558909:
      finish();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(2130903075);

    fromChatIntro = getIntent().getBooleanExtra("FromChatIntroActivity", false);
    groupId = getIntent().getStringExtra("groupId");

    context = this;
    fragmentManager = getSupportFragmentManager();

    refreshListView = (PullToRefreshSwipeListView) findViewById(2131558941);
    // Both ends refresh; proxy (false, true) sets the end labels and (true, false) sets the start
    // labels.
    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

    refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131100599));
    refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131100601));
    refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131100602));
    refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131100598));
    refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131100601));
    refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131100602));
    refreshListView.setOnRefreshListener(new ChatNoticeRefreshListener(this));
    swipeListView = (SwipeMenuListView) refreshListView.getRefreshableView();

    ChatNoticeSwipeMenuCreator creator = new ChatNoticeSwipeMenuCreator(this);
    swipeListView.setMenuCreator(creator);
    swipeListView.setOnMenuItemClickListener(new ChatNoticeSwipeItemClickListener(this));
    swipeListView.setOnSwipeListener(new ChatNoticeSwipeStateListener(this));
    refreshListView.setOnItemClickListener(new ChatNoticeItemClickListener(this));

    titleText = (TextView) findViewById(2131558910);

    loadView = (LoadView) findViewById(2131558912);
    loadView.setRetryListener(new ChatNoticeRefreshClickListener(this));

    noticeAdapter = new GroupInformAdapter(context, informs, fragmentManager, handler);
    refreshListView.setAdapter(noticeAdapter);
    // The first load runs with pageNo 1 and the spinner.
    loadInforms(pageNo, true);
  }

  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseString) {
    String errorMsg = "";
    // On page 1 the full-screen error layout replaces the list; on later pages a toast keeps the
    // loaded notices visible.
    if (pageNo == 1) {
      loadView.setPanelVisibility(View.VISIBLE);
      loadView.showErrorLayout();
    } else {
      errorMsg = getResources().getString(2131099913);
      Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }
    refreshListView.onRefreshComplete();
  }

  @Override
  public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    List<GroupInform> tempNoticesList = new ArrayList<GroupInform>();

    // Clearing before parsing makes a page-1 reply replace the list instead of adding to it.
    if (pageNo == 1) {
      informs.clear();
    }

    try {
      Logger.logDebugWithTag(logTag, "response----->" + response);
      if (response.has("respCode") && response.getInt("respCode") == 200) {
        if (!response.isNull("totalSize")) {
          totalSize = response.getInt("totalSize");
        }
        if (response.has("informs")) {
          JSONArray jsonArray = response.getJSONArray("informs");
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            GroupInform groupInform = new GroupInform();
            // id, userId and type are required; a missing key jumps to the catch, and notices
            // already added stay in informs.
            groupInform.setId(jsonObject1.getString("id"));
            groupInform.setUserId(jsonObject1.getString("userId"));
            groupInform.setType(jsonObject1.getString("type"));

            if (jsonObject1.has("user")) {
              JSONObject jsonObject2 = jsonObject1.getJSONObject("user");
              groupInform.setUserName(jsonObject2.getString("nick"));
              groupInform.setUserAvatar(jsonObject2.getString("avatar"));
            }

            if (jsonObject1.has("room")) {
              JSONObject jsonObject3 = jsonObject1.getJSONObject("room");
              groupInform.setGroupName(jsonObject3.getString("name"));
              groupInform.setGroupAvatar(jsonObject3.getString("avatar"));
            }

            if (jsonObject1.has("linkId")) {
              groupInform.setLinkId(jsonObject1.getString("linkId"));
              // Link extra and status are read only when linkId is present and is not "0".
              if (!jsonObject1.getString("linkId").equals("0")) {
                if (jsonObject1.has("link")) {
                  JSONObject jsonObject4 = jsonObject1.getJSONObject("link");
                  if (jsonObject4.has("extra")) {
                    groupInform.setExtra(jsonObject4.getString("extra"));
                  }
                  if (jsonObject4.has("status")) {
                    groupInform.setStatus(jsonObject4.getString("status"));
                  }
                }
              }
            }
            informs.add(groupInform);
            tempNoticesList.add(groupInform);
          }

          // Example: on pageNo 2 an empty informs array leaves informs non-empty but
          // tempNoticesList empty, so a toast appears and pageNo stays 2. On pageNo 1 an empty
          // array shows the empty tip.
          if (informs.size() != 0) {
            if (tempNoticesList.size() != 0) {
              // pageNo advances only when this reply added notices, so the next load asks for the
              // following page.
              pageNo++;
              loadView.hideAll();
              String text = getResources().getString(2131099833);
              titleText.setText(text + "(" + totalSize + ")");
              noticeAdapter.notifyDataSetChanged();
            } else {
              String errorMsg = getResources().getString(2131099811);
              Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
          } else {
            if (pageNo == 1) {
              loadView.showEmptyTip();
            } else {
              String errorMsg = getResources().getString(2131099811);
              Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
          }
        }
      } else {
        String errorMsg;
        // getString throws when errorMsg is missing, and the catch below then reports the error in
        // the same way.
        errorMsg = response.getString("errorMsg");
        if (pageNo == 1) {
          loadView.setPanelVisibility(View.VISIBLE);
          loadView.showErrorLayout();
        } else {
          Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e) {
      if (pageNo == 1) {
        loadView.setPanelVisibility(View.VISIBLE);
        loadView.showErrorLayout();
      } else {
        String errorMsg = getResources().getString(2131099913);
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
      }
    }

    // Runs after every reply, including errors, so the pull indicator always stops.
    refreshListView.onRefreshComplete();
  }

}
