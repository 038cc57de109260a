/*
 * Shows the chat screen: the user's recent group conversations, or recommended rooms when the user
 * belongs to no group. Each resume registers a local broadcast receiver and calls loadChatList,
 * which sends an anchor check and a group check. Every reply returns through onSuccess, which
 * branches on the request URL. The group-check reply picks the next request: recent messages fill
 * conversations for conversationAdapter, while recommended rooms fill recommendRooms for a new
 * GroupInfoAdapter, both shown on the same ListView. onPause unregisters the receiver, which keeps
 * registration paired with onResume.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.adapter.ConversationAdapter;
import com.netease.vshow.android.change.activity.ChatSearchActivity;
import com.netease.vshow.android.adapter.GroupInfoAdapter;
import com.netease.vshow.android.dialog.CreateChatRoomDialog;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the callback for all four chat requests, so one onSuccess
 * and one onFailure serve every request.
 */
public class ChatListActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {

  final static String tag = ChatListActivity.class.getName();
  private ImageView searchButton;
  private ListView listView;
  private Context context;
  private GroupInfoAdapter recommendAdapter;
  ConversationAdapter conversationAdapter;
  /**
   * Reused across replies and cleared at the start of each recommend reply, so repeated refreshes
   * do not pile up entries.
   */
  private final List<GroupInfo> recommendRooms = new ArrayList<GroupInfo>();
  /**
   * Handed to conversationAdapter in onCreate and then changed in place, so the adapter sees every
   * recent-messages reply without being rebuilt.
   */
  final List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
  /**
   * Filled once through addReceiverActions in onCreate and reused by every onResume registration.
   */
  private final IntentFilter receiverFilter = new IntentFilter();
  /**
   * True only until the first onResume, so the loading view appears on the first load and later
   * resumes reload without it.
   */
  private boolean firstResume = false;
  /**
   * Passed to CreateChatRoomDialog so the dialog can post back to this activity.
   */
  private final Handler handler = new ChatListHandler(this);
  private LoadView loadView;
  private View listContainer;
  private View hintLayout;
  ImageView anchorBadge;
  private TextView refreshText;
  /**
   * Set from the group-check reply; the anchor branch of onSuccess uses a local of the same name
   * instead of this field.
   */
  private boolean hasGroup;
  private final BroadcastReceiver messageReceiver = new ChatListBroadcastReceiver(this);

  /**
   * The transition override has to follow startActivity, because it applies to the activity just
   * started.
   */
  private void startActivityWithTransition(Intent intent) {
    startActivity(intent);
    overridePendingTransition(2130968598, 2130968597);
  }

  public void addReceiverActions() {
    receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_message_action");
    receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
  }

  /**
   * Both visible areas are hidden until a reply decides which one to show. Each of the two
   * requests gets its own freshly built parameters, and each reply is matched by URL in onSuccess.
   */
  public void loadChatList(boolean isFirstLoad) {
    hintLayout.setVisibility(View.GONE);
    listContainer.setVisibility(View.GONE);

    if (isFirstLoad) {
      loadView.startLoading();
    }

    RequestParams rp = new RequestParams();
    // The anchor check sends the user's own id as anchorId.
    rp.put("anchorId", LoginInfo.getUserId());
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    ApiClient.postArray("https://m.live.example/chat/message/anchor.htm", rp, this);

    rp = new RequestParams();
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    ApiClient.postArray("https://m.live.example/chat/room/hasGroup.htm", rp, this);
  }

  /**
   * Called when the user has no group and from the refresh click; it only requests data, and the
   * recommend branch of onSuccess updates the screen.
   */
  public void loadRecommendRooms() {
    RequestParams rp = new RequestParams();
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    ApiClient.postArray("https://m.live.example/chat/room/recommend.htm", rp, this);
  }

  /**
   * Called only after the group-check reply reports hasGroup true.
   */
  public void loadRecentMessages() {
    RequestParams rp = new RequestParams();
    rp.put("userId", LoginInfo.getUserId());
    rp.put("token", LoginInfo.getNewToken());
    rp.put("timeStamp", LoginInfo.getTimestamp());
    rp.put("random", LoginInfo.getRandom());
    ApiClient.postArray("https://m.live.example/chat/message/recent.htm", rp, this);
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    Bundle bundle = null;
    // Branches on view ids; the create, search and refresh cases use the same ids that onCreate
    // looks up for anchorBadge, searchButton and refreshText.
    switch (v.getId()) {
    case 2131559110:
      finish();
      break;

    case 2131558911:
      CreateChatRoomDialog dialog = new CreateChatRoomDialog();
      bundle = new Bundle();
      bundle.putString("userId", LoginInfo.getUserId());
      bundle.putString("token", LoginInfo.getNewToken());
      bundle.putString("timeStamp", LoginInfo.getTimestamp());
      bundle.putString("random", LoginInfo.getRandom());
      dialog.setArguments(bundle);
      // Lets the dialog report back through ChatListHandler once a room is made.
      dialog.setHandler(handler);
      dialog.show(getSupportFragmentManager(), CreateChatRoomDialog.class.getSimpleName());
      break;

    case 2131559111:
      intent = new Intent(ChatListActivity.this, ChatSearchActivity.class);
      startActivityWithTransition(intent);
      break;

    // Shows the loading view and reloads only the recommendations, without repeating the group
    // check.
    case 2131559113:
      loadView.startLoading();
      loadRecommendRooms();
      break;

    default:
      break;
    }

  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A window feature has to be requested before content is added, so this runs ahead of
    // super.onCreate and setContentView.
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    WindowUtil.initWindow(getApplicationContext(), getWindow());
    super.onCreate(savedInstanceState);

    setContentView(2130903094);

    context = this;
    listView = (ListView) findViewById(2131559114);

    // Binds the adapter to the shared conversations list, which starts empty.
    conversationAdapter = new ConversationAdapter(conversations, context);
    listView.setAdapter(conversationAdapter);

    anchorBadge = (ImageView) findViewById(2131558911);
    searchButton = (ImageView) findViewById(2131559111);
    refreshText = (TextView) findViewById(2131559113);
    listContainer = findViewById(2131558933);
    hintLayout = findViewById(2131559112);
    loadView = (LoadView) findViewById(2131558912);
    // The retry action on the load view goes through ChatListRefreshClickListener.
    loadView.setRetryListener(new ChatListRefreshClickListener(this));
    // Makes the first onResume call loadChatList(true) and start the loading view.
    firstResume = true;

    addReceiverActions();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseString) {
    loadView.showErrorLayout();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Pairs with the registration in onResume, so the receiver is active only while the activity
    // is in the foreground.
    if (messageReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Registers again on each resume, because onPause always unregisters.
    LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, receiverFilter);

    if (firstResume) {
      loadChatList(true);
      firstResume = false;
    } else {
      loadChatList(false);
    }

  }

  @Override
  public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    // Logs every reply in full, whichever endpoint it came from.
    Logger.logDebugWithTag(tag, "response---->" + response.toString());

    try {
      // Routing depends on exact string equality with the URLs passed to postArray, so any change
      // to a URL has to be made in both places.
      if (url.equals("https://m.live.example/chat/message/anchor.htm")) {
        // The badge appears only when both flags are present, isAnchor is true and hasGroup is
        // false; otherwise nothing changes.
        if (response.has("hasGroup") && response.has("isAnchor")) {
          boolean hasGroup = response.getBoolean("hasGroup");
          boolean isAnchor = response.getBoolean("isAnchor");

          if (isAnchor && !hasGroup) {
            anchorBadge.setVisibility(View.VISIBLE);
          }
        }
      } else if (url.equals("https://m.live.example/chat/room/hasGroup.htm")) {
        // A follow-up request is made only when respCode is 200 and hasGroup is present; otherwise
        // no list request follows.
        if (response.has("respCode") && response.getInt("respCode") == 200) {
          if (response.has("hasGroup")) {
            hasGroup = response.getBoolean("hasGroup");
            if (hasGroup) {
              loadRecentMessages();
            } else {
              loadRecommendRooms();
            }
          }
        }
      } else if (url.equals("https://m.live.example/chat/room/recommend.htm")) {
        if (response.has("respCode") && response.getInt("respCode") == 200) {
          if (response.has("rooms")) {
            // Each getString throws JSONException when its key is missing, and the catch below
            // then shows the error layout. In that case the list keeps only the rooms parsed
            // before the failing entry.
            recommendRooms.clear();

            GroupInfo groupInfo = null;
            JSONObject jsonObject = null;
            JSONArray jsonArray = response.getJSONArray("rooms");
            for (int i = 0; i < jsonArray.length(); i++) {
              groupInfo = new GroupInfo();
              jsonObject = jsonArray.getJSONObject(i);
              groupInfo.setGroupId(jsonObject.getString("id"));
              groupInfo.setRoomId(jsonObject.getString("roomId"));
              groupInfo.setGroupName(jsonObject.getString("name"));
              groupInfo.setAvatar(jsonObject.getString("avatar"));
              groupInfo.setGroupMaxSize(jsonObject.getString("memberSize"));
              groupInfo.setGroupMemberCount(jsonObject.getString("count"));
              recommendRooms.add(groupInfo);
            }

            // For example, a rooms array of 2 entries shows the hint and the list; an empty array
            // shows the empty tip instead.
            if (recommendRooms.size() != 0) {
              loadView.hideAll();
              hintLayout.setVisibility(View.VISIBLE);
              listContainer.setVisibility(View.VISIBLE);
              // Replaces the ListView's adapter, so the conversation adapter is no longer
              // displayed until a recent-messages reply sets it back.
              recommendAdapter = new GroupInfoAdapter(recommendRooms, context);
              listView.setAdapter(recommendAdapter);
            } else {
              loadView.showEmptyTip();
            }

          }
        }

      } else if (url.equals("https://m.live.example/chat/message/recent.htm")) {
        if (response.has("respCode") && response.getInt("respCode") == 200) {
          if (response.has("messages")) {
            conversations.clear();
            GroupInform groupInform = null;
            // A single optional inform object is parsed once and attached to every conversation
            // built below.
            if (response.has("inform")) {
              groupInform = new GroupInform();
              JSONObject jsonObject = response.getJSONObject("inform");
              groupInform.setId(jsonObject.getString("id"));
              groupInform.setUserId(jsonObject.getString("userId"));
              groupInform.setType(jsonObject.getString("type"));

              if (jsonObject.has("user")) {
                JSONObject jo = jsonObject.getJSONObject("user");
                groupInform.setUserName(jo.getString("nick"));
              }
              if (jsonObject.has("room")) {
                JSONObject jo = jsonObject.getJSONObject("room");
                groupInform.setGroupName(jo.getString("name"));
              }

              if (jsonObject.has("linkId")) {
                groupInform.setLinkId(jsonObject.getString("linkId"));

                // A linkId of "0" stores only the linkId. For any other value such as "42", extra
                // and status are copied from link when present, and each is otherwise left unset.
                if (!jsonObject.getString("linkId").equals("0")) {
                  if (jsonObject.has("link")) {
                    JSONObject link = jsonObject.getJSONObject("link");
                    if (link.has("extra")) {
                      groupInform.setExtra(link.getString("extra"));
                    }
                    if (link.has("status")) {
                      groupInform.setStatus(link.getString("status"));
                    }
                  }
                }
              }
            }

            // informCount is applied only when an inform object was parsed; on its own it is
            // ignored.
            if (response.has("informCount")) {
              if (groupInform != null) {
                groupInform.setInformCount(response.getInt("informCount"));
              }
            }

            ConversationEntity conversationEntity = null;
            JSONObject jsonObject = null;
            // getJSONArray throws JSONException if messages is not an array, which ends in the
            // error layout through the catch.
            JSONArray jsonArray = response.getJSONArray("messages");

            for (int i = 0; i < jsonArray.length(); i++) {
              jsonObject = jsonArray.getJSONObject(i);
              conversationEntity = new ConversationEntity();
              conversationEntity.setUserId(jsonObject.getString("userId"));
              conversationEntity.setContent(jsonObject.getString("content"));
              conversationEntity.setCreateTime(jsonObject.getString("createTime"));
              conversationEntity.setType(jsonObject.getString("type"));

              if (jsonObject.has("user")) {
                JSONObject user = jsonObject.getJSONObject("user");
                GroupMember groupMember = new GroupMember();
                groupMember.setNick(user.getString("nick"));
                groupMember.setAvatar(user.getString("avatar"));
                conversationEntity.setGroupMember(groupMember);
              }

              if (jsonObject.has("room")) {
                JSONObject room = jsonObject.getJSONObject("room");
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setAvatar(room.getString("avatar"));
                groupInfo.setGroupName(room.getString("name"));
                groupInfo.setGroupId(room.getString("id"));
                groupInfo.setRoomId(room.getString("roomId"));
                groupInfo.setOwnerId(room.getString("ownerId"));
                conversationEntity.setGroupInfo(groupInfo);
              }

              // count is optional, so entries without it keep whatever default ConversationEntity
              // gives messageCount.
              if (jsonObject.has("count")) {
                conversationEntity.setMessageCount(jsonObject.getInt("count"));
              }

              // All entries share one GroupInform instance: 3 messages give 3 entities that
              // reference the same object.
              if (groupInform != null) {
                conversationEntity.setGroupInform(groupInform);
              }

              conversations.add(conversationEntity);
            }

            // An empty messages array shows the empty tip; otherwise the conversation adapter is
            // put back on the list.
            if (conversations.size() != 0) {
              loadView.hideAll();
              // the list may hold the recommended groups (a user who had none just created or joined one)
              listView.setAdapter(conversationAdapter);
            } else {
              loadView.showEmptyTip();
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      loadView.showErrorLayout();
    }
  }
}
