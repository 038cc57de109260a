package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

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

import com.b.a.a.af;
import com.netease.vshow.android.adapter.ConversationAdapter;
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

public class ChatListActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {

  final static String tag = ChatListActivity.class.getName();
  private ImageView searchButton;
  private ListView listView;
  private Context context;
  private GroupInfoAdapter recommendAdapter;
  ConversationAdapter conversationAdapter;
  private final List<GroupInfo> recommendRooms = new ArrayList<GroupInfo>();
  final List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
  private final IntentFilter receiverFilter = new IntentFilter();
  private boolean firstResume = false;
  private final Handler handler = new ChatListHandler(this);
  private LoadView loadView;
  private View listContainer;
  private View hintLayout;
  ImageView anchorBadge;
  private TextView refreshText;
  private boolean hasGroup;
  private final BroadcastReceiver messageReceiver = new ChatListBroadcastReceiver(this);

  private void startActivityWithTransition(Intent intent) {
    startActivity(intent);
    overridePendingTransition(2130968598, 2130968597);
  }

  public void addReceiverActions() {
    receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_message_action");
    receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
  }

  public void loadChatList(boolean isFirstLoad) {
    hintLayout.setVisibility(View.GONE);
    listContainer.setVisibility(View.GONE);

    if (isFirstLoad) {
      loadView.startLoading();
    }

    af rp = new af();
    rp.a("anchorId", LoginInfo.getUserId());
    rp.a("userId", LoginInfo.getUserId());
    rp.a("token", LoginInfo.getNewToken());
    rp.a("timeStamp", LoginInfo.getTimestamp());
    rp.a("random", LoginInfo.getRandom());
    ApiClient.postArray("http://m.live.example/chat/message/anchor.htm", rp, this);

    rp = new af();
    rp.a("userId", LoginInfo.getUserId());
    rp.a("token", LoginInfo.getNewToken());
    rp.a("timeStamp", LoginInfo.getTimestamp());
    rp.a("random", LoginInfo.getRandom());
    ApiClient.postArray("http://m.live.example/chat/room/hasGroup.htm", rp, this);
  }

  public void loadRecommendRooms() {
    af rp = new af();
    rp.a("userId", LoginInfo.getUserId());
    rp.a("token", LoginInfo.getNewToken());
    rp.a("timeStamp", LoginInfo.getTimestamp());
    rp.a("random", LoginInfo.getRandom());
    ApiClient.postArray("http://m.live.example/chat/room/recommend.htm", rp, this);
  }

  public void loadRecentMessages() {
    af rp = new af();
    rp.a("userId", LoginInfo.getUserId());
    rp.a("token", LoginInfo.getNewToken());
    rp.a("timeStamp", LoginInfo.getTimestamp());
    rp.a("random", LoginInfo.getRandom());
    ApiClient.postArray("http://m.live.example/chat/message/recent.htm", rp, this);
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    Bundle bundle = null;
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
      dialog.setHandler(handler);
      dialog.show(getSupportFragmentManager(), CreateChatRoomDialog.class.getSimpleName());
      break;

    case 2131559111:
      intent = new Intent(ChatListActivity.this, ChatSearchActivity.class);
      startActivityWithTransition(intent);
      break;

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
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    WindowUtil.initWindow(getApplicationContext(), getWindow());
    super.onCreate(savedInstanceState);

    setContentView(2130903094);

    context = this;
    listView = (ListView) findViewById(2131559114);

    conversationAdapter = new ConversationAdapter(conversations, context);
    listView.setAdapter(conversationAdapter);

    anchorBadge = (ImageView) findViewById(2131558911);
    searchButton = (ImageView) findViewById(2131559111);
    refreshText = (TextView) findViewById(2131559113);
    listContainer = findViewById(2131558933);
    hintLayout = findViewById(2131559112);
    loadView = (LoadView) findViewById(2131558912);
    loadView.setRetryListener(new ChatListRefreshClickListener(this));
    firstResume = true;

    addReceiverActions();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onFailure(String url, int statusCode, e_2[] headers, Throwable error, String responseString) {
    loadView.showErrorLayout();
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (messageReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

  }

  @Override
  protected void onResume() {
    super.onResume();

    LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, receiverFilter);

    if (firstResume) {
      loadChatList(true);
      firstResume = false;
    } else {
      loadChatList(false);
    }

  }

  @Override
  public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject response) {
    Logger.logDebugWithTag(tag, "response---->" + response.toString());

    try {
      if (url.equals("http://m.live.example/chat/message/anchor.htm")) {
        if (response.i("hasGroup") && response.i("isAnchor")) {
          boolean hasGroup = response.b("hasGroup");
          boolean isAnchor = response.b("isAnchor");

          if (isAnchor && !hasGroup) {
            anchorBadge.setVisibility(View.VISIBLE);
          }
        }
      } else if (url.equals("http://m.live.example/chat/room/hasGroup.htm")) {
        if (response.i("respCode") && response.d("respCode") == 200) {
          if (response.i("hasGroup")) {
            hasGroup = response.b("hasGroup");
            if (hasGroup) {
              loadRecentMessages();
            } else {
              loadRecommendRooms();
            }
          }
        }
      } else if (url.equals("http://m.live.example/chat/room/recommend.htm")) {
        if (response.i("respCode") && response.d("respCode") == 200) {
          if (response.i("rooms")) {
            recommendRooms.clear();

            GroupInfo groupInfo = null;
            JSONObject jsonObject = null;
            JSONArray jsonArray = response.e("rooms");
            for (int i = 0; i < jsonArray.a(); i++) {
              groupInfo = new GroupInfo();
              jsonObject = jsonArray.d(i);
              groupInfo.setGroupId(jsonObject.h("id"));
              groupInfo.setRoomId(jsonObject.h("roomId"));
              groupInfo.setGroupName(jsonObject.h("name"));
              groupInfo.setAvatar(jsonObject.h("avatar"));
              groupInfo.setGroupMaxSize(jsonObject.h("memberSize"));
              groupInfo.setGroupMemberCount(jsonObject.h("count"));
              recommendRooms.add(groupInfo);
            }

            if (recommendRooms.size() != 0) {
              loadView.hideAll();
              hintLayout.setVisibility(View.VISIBLE);
              listContainer.setVisibility(View.VISIBLE);
              recommendAdapter = new GroupInfoAdapter(recommendRooms, context);
              listView.setAdapter(recommendAdapter);
            } else {
              loadView.showEmptyTip();
            }

          }
        }

      } else if (url.equals("http://m.live.example/chat/message/recent.htm")) {
        if (response.i("respCode") && response.d("respCode") == 200) {
          if (response.i("messages")) {
            conversations.clear();
            GroupInform groupInform = null;
            if (response.i("inform")) {
              groupInform = new GroupInform();
              JSONObject jsonObject = response.f("inform");
              groupInform.setId(jsonObject.h("id"));
              groupInform.setUserId(jsonObject.h("userId"));
              groupInform.setType(jsonObject.h("type"));

              if (jsonObject.i("user")) {
                JSONObject jo = jsonObject.f("user");
                groupInform.setUserName(jo.h("nick"));
              }
              if (jsonObject.i("room")) {
                JSONObject jo = jsonObject.f("room");
                groupInform.setGroupName(jo.h("name"));
              }

              if (jsonObject.i("linkId")) {
                groupInform.setLinkId(jsonObject.h("linkId"));

                if (!jsonObject.h("linkId").equals("0")) {
                  if (jsonObject.i("link")) {
                    JSONObject link = jsonObject.f("link");
                    if (link.i("extra")) {
                      groupInform.setExtra(link.h("extra"));
                    }
                    if (link.i("status")) {
                      groupInform.setStatus(link.h("status"));
                    }
                  }
                }
              }
            }

            if (response.i("informCount")) {
              if (groupInform != null) {
                groupInform.setInformCount(response.d("informCount"));
              }
            }

            ConversationEntity conversationEntity = null;
            JSONObject jsonObject = null;
            JSONArray jsonArray = response.e("messages");

            for (int i = 0; i < jsonArray.a(); i++) {
              jsonObject = jsonArray.d(i);
              conversationEntity = new ConversationEntity();
              conversationEntity.setUserId(jsonObject.h("userId"));
              conversationEntity.setContent(jsonObject.h("content"));
              conversationEntity.setCreateTime(jsonObject.h("createTime"));
              conversationEntity.setType(jsonObject.h("type"));

              if (jsonObject.i("user")) {
                JSONObject user = jsonObject.f("user");
                GroupMember groupMember = new GroupMember();
                groupMember.setNick(user.h("nick"));
                groupMember.setAvatar(user.h("avatar"));
                conversationEntity.setGroupMember(groupMember);
              }

              if (jsonObject.i("room")) {
                JSONObject room = jsonObject.f("room");
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setAvatar(room.h("avatar"));
                groupInfo.setGroupName(room.h("name"));
                groupInfo.setGroupId(room.h("id"));
                groupInfo.setRoomId(room.h("roomId"));
                groupInfo.setOwnerId(room.h("ownerId"));
                conversationEntity.setGroupInfo(groupInfo);
              }

              if (jsonObject.i("count")) {
                conversationEntity.setMessageCount(jsonObject.d("count"));
              }

              if (groupInform != null) {
                conversationEntity.setGroupInform(groupInform);
              }

              conversations.add(conversationEntity);
            }

            if (conversations.size() != 0) {
              loadView.hideAll();
              conversationAdapter.notifyDataSetChanged();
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
