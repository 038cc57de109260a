/*
 * Shows a chat group's detail screen and lets the user act on that group. onCreate reads the room
 * or group id from the launching intent, binds the views and calls loadDetail. loadDetail clears
 * the per-load state and posts to one of two detail endpoints, chosen by login state. onSuccess
 * parses the JSON reply into fields and flags, and refreshViews then shows or hides the member,
 * invite, edit and admin rows from those flags. Clicks go through onClick; a successful edit comes
 * back through onActivityResult and reloads, and finish() either sets a result code or reopens a
 * live room, depending on how the screen was opened.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.ChatGroupMemberActivity;
import com.netease.vshow.android.dialog.CreateChatRoomDialog;
import com.netease.vshow.android.dialog.ExitGroupDialog;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.LoadView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every detail request passes this activity as its callback, and onSuccess filters on the URL. The
 * receive-message toggle posts with its own handler, so its replies never reach onSuccess here.
 */
public class ChatIntroActivity extends ObservableActivity implements
		JsonArrayCallback {
	/**
	 * Holds this activity itself; it is used to start other activities and is cast for the login
	 * dialog's fragment manager.
	 */
	private Context context;
	// 聊天室ID
	private String roomId;
	
	// 群ID
	private String groupId;
	// 群名称
	private String groupName;
	// 群简介
	private String groupIntro;
	// 群详情中的聊天室ID
	private String roomIdFromDetail;
	// 群成员数量
	private String memberCount;
	// 群最大人数
	private String memberSize;
	// 群头像URL
	private String groupAvatar;
	/**
	 * Taken from the reply's room "ownerId" and passed as "anchorId" when entering the chat room.
	 */
	private String ownerId;
	/**
	 * Group id from the launching intent. loadDetail sends it in preference to roomId, while
	 * groupId is overwritten from each reply.
	 */
	private String intentGroupId;
	
	private TextView nameView;
	private TextView groupIdView;
	private TextView introView;
	private TextView memberCountView;
	private TextView memberSizeView;
	
	private ImageView joinButton;
	ImageView receiveMsgButton;
	private ImageView avatarView;
	
	/**
	 * The three arrays are indexed alike, one slot per member preview; refreshViews fills at most
	 * the first five members.
	 */
	private final CircleImageView memberAvatars[] = new CircleImageView[5];
	private final ImageView memberTypeBadges[] = new ImageView[5]; //管理员标志
	private final View memberItems[] = new View[5];
	
	private View topPanel;
	private View memberPanel;
	private View infoRow;
	private View inviteRow;
	private View editRow;
	private View adminRow; //管理员一列
	private View memberListRow;
	private View headerBackgroundView;
	private View contentBackgroundView;
	private ScrollView scrollView;
	private LoadView loadView;
	private DisplayImageOptions displayOptions;
	/**
	 * Cleared at the start of every loadDetail and appended in onSuccess, so a reload never
	 * duplicates members.
	 */
	private final List<GroupMember> members = new ArrayList<GroupMember>();
	
	/**
	 * These flags are reset in loadDetail and set in onSuccess only when the matching key is
	 * present in the reply.
	 */
	private boolean isJoined = false;
	boolean receiveMsg = true;
	private boolean isManager = false;
	private boolean isAdminType = false;
	boolean fromChatRoom = false;
	private boolean fromLiveActivity = false;
	private int intRoomId;
	private int intPlatform;
	// 是否作为管理员从聊天室中打开的聊天信息界面
	boolean fromChatRoomAsAdmin = false;
	/**
	 * Set after a login inside this screen. When it is true and the user is a member, the join
	 * button acts as "enter room"; any join tap clears it.
	 */
	private boolean roomEntryPending = false;
	private int informCount = 0;//默认未读数
	private View unreadBadgeView; //新消息提示
	private TextView unreadCountView; //数字文字
	/**
	 * 设置是否接收群消息
	 *
	 * @param receive 是否接收
	 */
	private void setReceiveMsg(boolean receive) {
		// Logged-out users get no request and no image change.
		if (LoginInfo.isLogin()) {
			// Before the request is sent, the button is made unclickable and shows the image for
			// the requested state; onClick passes !receiveMsg, so the image follows the new value.
			receiveMsgButton.setClickable(false);
			if (!receiveMsg) {
				receiveMsgButton.setImageResource(R.drawable.chat_intro_receive);
			} else {
				receiveMsgButton.setImageResource(R.drawable.chat_intro_nonereceive);
			}

			String url = "http://m.chatapp.example/chat/room/receiveMsg.htm";
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());

			params.put("groupId", groupId);
			params.put("receiveMsg", Boolean.valueOf(receive));
			// The reply goes to ReceiveMsgResponseHandler, not to this activity's onSuccess.
			ApiClient.postArray(url, params, new ReceiveMsgResponseHandler(this));
		}
	}
	

	private void showLoginDialog() {
		LoginRegisterDialog dialog = new LoginRegisterDialog();
		dialog.show(((FragmentActivity) context).getSupportFragmentManager(),
				"loginWindowDialogFragment");
	}
	
	/**
	 * Must run after setContentView and before loadDetail, because loadDetail uses scrollView,
	 * contentBackgroundView and loadView.
	 */
	public void initViews() {
		nameView = (TextView) findViewById(R.id.group_name_textview);
		introView = (TextView) findViewById(R.id.introcontent);
		groupIdView = (TextView) findViewById(R.id.groupid_view);
		memberCountView = (TextView) findViewById(R.id.member_count_first);
		memberSizeView = (TextView) findViewById(R.id.member_count_second);
		receiveMsgButton = (ImageView) findViewById(R.id.remind_switch_btn);
		joinButton = (ImageView) findViewById(R.id.join_btn);
		avatarView = (ImageView) findViewById(R.id.group_avatar);
		memberAvatars[0] = (CircleImageView) findViewById(R.id.imgAvatarFirst);
		memberAvatars[1] = (CircleImageView) findViewById(R.id.imgAvatarSecond);
		memberAvatars[2] = (CircleImageView) findViewById(R.id.imgAvatarThird);
		memberAvatars[3] = (CircleImageView) findViewById(R.id.imgAvatarFourth);
		memberAvatars[4] = (CircleImageView) findViewById(R.id.imgAvatarFifth);
		memberTypeBadges[0] = (ImageView) findViewById(R.id.imgTypeBadgeFirst);
		memberTypeBadges[1] = (ImageView) findViewById(R.id.imgTypeBadgeSecond);
		memberTypeBadges[2] = (ImageView) findViewById(R.id.imgTypeBadgeThird);
		memberTypeBadges[3] = (ImageView) findViewById(R.id.imgTypeBadgeFourth);
		memberTypeBadges[4] = (ImageView) findViewById(R.id.imgTypeBadgeFifth);
		memberItems[0] = findViewById(R.id.rlChatGroupMemberFirst);
		memberItems[1] = findViewById(R.id.rlChatGroupMemberSecond);
		memberItems[2] = findViewById(R.id.rlChatGroupMemberThird);
		memberItems[3] = findViewById(R.id.rlChatGroupMemberFourth);
		memberItems[4] = findViewById(R.id.rlChatGroupMemberFifth);
		
		topPanel = findViewById(R.id.top_rlayout);
		memberPanel = findViewById(R.id.member_rlayout);
		editRow = findViewById(R.id.rl_editInfo);
		headerBackgroundView = findViewById(R.id.top_layout);
		// Header starts with a solid colour; refreshViews switches it to transparent once data is
		// shown.
		headerBackgroundView.setBackgroundColor(getResources().getColor(R.color.white_breach));
		
		infoRow = findViewById(R.id.introinfo_rlayout);
		inviteRow = findViewById(R.id.rl_inviteMsg);
		adminRow = findViewById(R.id.adminrow);
		memberListRow = findViewById(R.id.rlChatGroupMember);
		contentBackgroundView = findViewById(R.id.scroll_layout);
		scrollView = (ScrollView) findViewById(R.id.sv_content);
		loadView = (LoadView) findViewById(R.id.loadview);
		// The error layout's retry goes through ChatIntroReloadListener, which holds this
		// activity.
		loadView.setErrorRetryListener(new ChatIntroReloadListener(this));
		unreadBadgeView = findViewById(R.id.unread_message);
		unreadCountView = (TextView) findViewById(R.id.unread_message_count);
	}
	
	/**
	 * Undoes the collapsed non-member layout that refreshViews applies (top panel back to wrap
	 * content, rows shown, join button hidden), marks roomEntryPending and reloads through the
	 * logged-in endpoint.
	 */
	@Override
	protected void onLoginSucceeded(Intent intent) {
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		topPanel.setLayoutParams(params);
		memberPanel.setVisibility(View.VISIBLE);
		infoRow.setVisibility(View.VISIBLE);
		inviteRow.setVisibility(View.VISIBLE);
		editRow.setVisibility(View.VISIBLE);
		joinButton.setVisibility(View.GONE);
		adminRow.setVisibility(View.VISIBLE);

		roomEntryPending=true;
		loadDetail();
	}
	
	public void loadDetail() {
		// Reset first because onSuccess only ever sets these to true, or to the reply value, when
		// keys exist; stale values from a previous load would otherwise survive.
		isJoined = false;
		isManager = false;
		receiveMsg = true;
		isAdminType = false;
		members.clear();
		
		// Content is hidden while loading; only a 200 reply in onSuccess makes it visible again.
		scrollView.setVisibility(View.GONE);
		contentBackgroundView.setBackgroundColor(Color.TRANSPARENT);
		loadView.startLoading();
		
		if (LoginInfo.isLogin()) {
			String url = "http://m.chatapp.example/chat/room/detail.htm";
			RequestParams params = new RequestParams();
			params.put("userId",
					LoginInfo.getUserId());
			params.put("token",
					LoginInfo.getNewToken());
			params.put("timeStamp",
					LoginInfo.getTimestamp());
			params.put("random",
					LoginInfo.getRandom());
			// The group id wins when both ids are present; when both are null, neither is sent.
			if(intentGroupId!=null)
				params.put("groupId", intentGroupId);
			else if(roomId!=null)
				params.put("roomId", roomId);
			ApiClient.postArray(url, params, this);
		} else {
			// The logged-out request sends no credentials, only the intent's group id.
			String url = "http://m.chatapp.example/extra/group/detail.htm";
			RequestParams params = new RequestParams();
			params.put("groupId", intentGroupId);
			ApiClient.postArray(url, params, this);
		}
	}
	
	@Override
	protected void onLogoutSucceeded(Intent intent) {

	}
	
	/**
	 * Copies the parsed fields into the views and applies visibility from isJoined, isManager,
	 * isAdminType and informCount.
	 */
	public void refreshViews() {
		groupIdView.setText(getResources().getString(R.string.group_id)+groupId);
		nameView.setText(StringUtils.unescapeHtml(groupName));
		introView.setText(StringUtils.unescapeHtml(groupIntro));
		memberCountView.setText(memberCount+"");
		// With memberCount "12" and memberSize "50", the two views read "12" and "/50)".
		memberSizeView.setText("/" + memberSize+")");
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.getThumbnailUrl(groupAvatar, 100, 100, 0), avatarView,
				displayOptions);

		headerBackgroundView.setBackgroundColor(Color.TRANSPARENT);

		// Non-members get a top panel that fills the screen, with the member, info, invite and
		// edit rows hidden and the join button shown. This method never shows these rows again;
		// onLoginSucceeded does.
		if (!isJoined) {
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			topPanel.setLayoutParams(params);
			memberPanel.setVisibility(View.GONE);
			infoRow.setVisibility(View.GONE);
			inviteRow.setVisibility(View.GONE);
			editRow.setVisibility(View.GONE);
			joinButton.setVisibility(View.VISIBLE);
			Logger.logDebugWithTag(ChatIntroActivity.class.getSimpleName(),"未加群隐藏------->");
		} 
		
		// The admin row stays visible only when the user is both a member and a manager.
		if(!(isJoined&&isManager)){
			Logger.logDebugWithTag(ChatIntroActivity.class.getSimpleName(),"不是管理员隐藏------->");
			adminRow.setVisibility(View.GONE);	
		}

		// receiveMsg defaults to true in loadDetail, so a reply without the key shows the "receive
		// on" image.
		if (receiveMsg) {
			receiveMsgButton.setImageResource(R.drawable.chat_intro_receive_on);
		} else {
			receiveMsgButton.setImageResource(R.drawable.chat_intro_nonereceive_on);
		}
		
		// A manager whose type is "1" still loses the invite and edit rows.
		if (isAdminType) {
			inviteRow.setVisibility(View.GONE);
			editRow.setVisibility(View.GONE);
		}
		
		// Badge tiers: 1–9 keep the layout background, 10–99 use unread_one, and above 99 use
		// unread_two with "99+" (150 shows "99+"). Zero or negative values leave the badge
		// untouched.
		if(informCount>0&&informCount<10){
			unreadBadgeView.setVisibility(View.VISIBLE);
			unreadCountView.setText(informCount+"");
		}else if(informCount>=10&&informCount<=99){
			unreadBadgeView.setVisibility(View.VISIBLE);
			unreadBadgeView.setBackgroundResource(R.drawable.unread_one);
			unreadCountView.setText(informCount+"");
		}else if(informCount>99){
			unreadBadgeView.setVisibility(View.VISIBLE);
			unreadBadgeView.setBackgroundResource(R.drawable.unread_two);
			unreadCountView.setText("99+");
		}
		
		// The count is capped at the five preview slots. With 8 members, slots 0–4 are filled;
		// with 3, slots 0–2 are filled and slots 3–4 keep their layout visibility.
		int size = (members.size() > 5) ? 5 : members.size();
		for (int i = 0; i < size; i++) {
			GroupMember member = new GroupMember();
			member = members.get(i);
			memberItems[i].setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(
							ImageUrlUtils.getThumbnailUrl(member.getAvatar(),
									100, 100, 0), memberAvatars[i], displayOptions);
			// Type 0 gets the admin badge and -1 hides the badge; any other type leaves the badge
			// as laid out.
			if (member.getType() == 0) {
				memberTypeBadges[i].setImageResource(R.drawable.chatroom_admin);
			} else if (member.getType() == -1) {
				memberTypeBadges[i].setVisibility(View.GONE);
			}
		}
		// After a login here, a member sees the join button again with a different background;
		// onClick then opens the chat room instead of verification.
		if(roomEntryPending &&isJoined) {
			joinButton.setVisibility(View.VISIBLE);
			joinButton.setBackgroundResource(R.drawable.chat_group_intro_join_bg);
		}

	}
	
	@Override
	public void finish() {
		// Only set when launched from a live room; it reopens that room with the ids read in
		// onCreate.
		if (fromLiveActivity)
			ActivityNavigator.openLiveRoomByType(this, intRoomId, intPlatform);
		// The chat room caller gets 103 when it opened this screen as admin, and 107 otherwise.
		if (fromChatRoom) {
			if (fromChatRoomAsAdmin)
				setResult(103);
			else
				setResult(107);
		}
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code used for the edit screen; only its result 101 triggers a reload.
		if (requestCode == 100 && resultCode == 101) {
			loadDetail();
		}
	}
	
	/**
	 * Given to ExitGroupDialog so the dialog can post back to this activity.
	 */
	private final Handler handler = new ChatIntroHandler(this);
	
	/**
	 * Dispatches by view id. The intent variable declared in the setInfo case is reused by later
	 * cases.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.setInfo:
			Intent intent = new Intent(this, ChatGroupIntroEditActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupAvatar", groupAvatar);
			intent.putExtra("groupName", groupName);
			intent.putExtra("groupIntro", groupIntro);
			startActivityForResult(intent, 100);
			break;
		case R.id.inform:
			// Clears the unread count locally and hides the badge before the notice screen opens.
			informCount=0;
			unreadBadgeView.setVisibility(View.GONE);

			intent = new Intent();
			intent.setClass(context, ChatNoticeActivity.class);
			intent.putExtra("FromChatIntroActivity", true);
			intent.putExtra("groupId", groupId);
			context.startActivity(intent);
			break;
		case R.id.rlChatGroupMember:
			// Only members may open the full member list; others get a toast.
			if (isJoined) {	
			Intent memberList=new Intent(context, ChatGroupMemberActivity.class);
			memberList.putExtra("groupId", groupId);
			startActivity(memberList);
			} else {
				String selectPatternString= getResources().getString(R.string.member_of_this_group);
				Toast.makeText(context, selectPatternString,Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.remind_switch_btn:
			// Asks for the opposite of the current state.
			setReceiveMsg(!receiveMsg);
			break;
		case R.id.join_btn:
			if (LoginInfo.isLogin()) {
				// The room-entry path also finishes this screen, which runs finish()'s result and
				// live-room logic.
				if(roomEntryPending&&isJoined){
					Intent joinIntent = new Intent();
					joinIntent.putExtra("groupId", groupId);
					joinIntent.putExtra("groupName", groupName);
					joinIntent.putExtra("anchorId", ownerId);
					joinIntent.setClass(context, ChatRoomActivity.class);
					context.startActivity(joinIntent);
					finish();
				}else {
					Intent joinIntent = new Intent();
					joinIntent.putExtra("groupId", groupId);
					joinIntent.setClass(context, ChatVerifyActivity.class);
					startActivity(joinIntent);
				}
				// Cleared on both paths, so later taps go to verification unless another login
				// sets it again.
				roomEntryPending=false;
			} else
				showLoginDialog();
			break;
		case R.id.rl_editInfo:
			ExitGroupDialog mExitGroupDialog = new ExitGroupDialog();
			Bundle args = new Bundle();
			args.putString("groupId", groupId);
			mExitGroupDialog.setArguments(args);
			mExitGroupDialog.setHandler(handler);
			// The dialog is tagged with CreateChatRoomDialog's simple name.
			mExitGroupDialog.show(getSupportFragmentManager(),
					CreateChatRoomDialog.class.getSimpleName());
			break;
		case R.id.rl_reportMsg:
			intent=new Intent();
			// Report gets the intent's roomId and group id, not the groupId from the reply.
			intent.putExtra("roomId", roomId);
			intent.putExtra("groupId",intentGroupId);
			intent.setClass(context, ChatReportActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same placeholder is used for empty URIs, failures and loading; images are cached in
		// memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_unlogin)
				.showImageOnFail(R.drawable.avatar_unlogin)
				.showImageOnLoading(R.drawable.avatar_unlogin).cacheInMemory(true)
				.cacheOnDisk(true).build();
		setContentView(R.layout.activity_chat_intro);
		context = this;
		roomId=getIntent().getStringExtra("roomId");
		intentGroupId=getIntent().getStringExtra("groupId");
		fromChatRoom=getIntent().getBooleanExtra("isFromChatRoom", false);
		fromLiveActivity=getIntent().getBooleanExtra("isFromLiveActivity", false);
		// Live-room extras are read only when the flag is set; their defaults are -1 and 0.
		if(fromLiveActivity) {
			intRoomId=getIntent().getIntExtra("intRoomId", -1);
			intPlatform = getIntent().getIntExtra("intPlat", 0);
		}
		initViews();
		loadDetail();
	}
	
	/**
	 * Any transport failure shows the error layout, whose retry listener was set in initViews.
	 */
	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String responseBody) {
		Logger.logDebugWithTag(ChatIntroActivity.class.getSimpleName(),
				"onFailure" + "---->");
		loadView.showErrorLayout();
	}
	
	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.logDebugWithTag(ChatIntroActivity.class.getSimpleName(),
				"response---->" + response);

		try {
			// Only the two detail URLs are handled; replies for any other URL are ignored.
			if (url.equals("http://m.chatapp.example/chat/room/detail.htm")
					|| url.equals("http://m.chatapp.example/extra/group/detail.htm")) {
				// A 200 respCode fills the screen, any other code shows the server's errorMsg, and
				// a missing respCode shows the error layout.
				if (response.has("respCode") && response.getInt("respCode")==200) {
					if (response.has("room")) {
						// Each getString throws JSONException when its key is missing; the catch
						// below turns that into the error layout.
						JSONObject room = response.getJSONObject("room");
						groupName = room.getString("name");
						groupIntro = room.getString("introduction");
						roomIdFromDetail = room.getString("roomId");
						// groupId is replaced by the reply's "id", and later edit, notice, member
						// and join actions use it.
						groupId = room.getString("id");
						memberCount = room.getString("count");
						memberSize = room.getString("memberSize");
						groupAvatar = room.getString("avatar");
						ownerId=room.getString("ownerId");
					}
					
					if (response.has("users")) {
						JSONArray users = response.getJSONArray("users");
						for (int i = 0; i < users.length(); i++) {
							GroupMember member = new GroupMember();
							JSONObject user = (JSONObject) users.get(i);
							// type is set only when present; otherwise the GroupMember keeps its
							// own default.
							if (user.has("type"))
								member.setType(user.getInt("type"));
							if (user.has("user")) {
								JSONObject userInfo = user.getJSONObject("user");
								if (userInfo.has("avatar"))
									member.setAvatar(userInfo.getString("avatar"));
							}
							members.add(member);
						}
					}
					
					// The presence of a "user" object alone marks the viewer as a member.
					if (response.has("user")) {
						isJoined = true;
						JSONObject user = (JSONObject)response.get("user");
						if (user.has("receiveMsg"))
							receiveMsg = user.getBoolean("receiveMsg");
					}
					
					// The presence of a "manager" object marks the user as a manager; its type
					// string "1" also sets isAdminType.
					if (response.has("manager")) {
						isManager = true;
						JSONObject manager = (JSONObject)response.get("manager");
						if(manager.has("type")){
							String type=manager.getString("type");
							if(type.equals("1")){
								isAdminType = true;
							}
						}		
					}
					if(response.has("informCount")){
						informCount=response.getInt("informCount");
					}
					// Restores the panel background and makes the content visible before
					// refreshViews, then removes the loading overlay.
					contentBackgroundView.setBackgroundResource(R.drawable.chat_intro_bg_panel);
					scrollView.setVisibility(View.VISIBLE);
					refreshViews();
					loadView.hideAll();
				} else if (response.has("respCode") && response.getInt("respCode") != 200 ) {
					// A missing errorMsg throws here and is caught as a parse error.
					loadView.showTipMessage(response.getString("errorMsg"));
				} else {
					loadView.showErrorLayout();
				}
			}
		} catch (JSONException e) {
			// Any parse failure leaves the screen on the error layout.
			e.printStackTrace();
			loadView.showErrorLayout();
		}
	}
	
}
