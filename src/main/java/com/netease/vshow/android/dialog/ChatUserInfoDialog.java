/*
 * Shows a chat-room member's profile card as a dialog fragment and lets the viewer follow that
 * member, silence them, kick them or change their manager status. onCreate reads the member, the
 * viewer's userType and the groupId from the fragment arguments, and onCreateView then calls
 * buildView. buildView binds the member's data into the views, registers this fragment as the
 * click listener, and hides action areas depending on the viewer's role, the member's type and
 * whether the member has an anchor record. Each click posts an authenticated request through
 * ApiClient.postArray with this fragment as the callback. onSuccess picks the request by its URL,
 * shows a toast, updates the member and the views, and may dismiss the dialog and notify the
 * handler given to setHandler.
 */
package com.netease.vshow.android.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.json.JSONObject;

public class ChatUserInfoDialog extends DialogFragment implements View.OnClickListener, JsonArrayCallback {
	
	/**
	 * Host activity, captured in onCreate; it is used for resources, toasts and navigation,
	 * including inside the network callbacks.
	 */
	private Activity activity;
	private View contentView;
	/**
	 * Deserialized from the "groupMember" argument. Its type changes after a manager response and
	 * its followed flag after a follow response.
	 */
	private GroupMember member;
	/**
	 * Viewer's role, taken from the "userType" argument. buildView treats 1 as host, 0 as manager
	 * and -1 as an ordinary user.
	 */
	private int userType = -1;
	private TextView nickView , ageView, provinceView, cityView, introView,anchorLabel,badgeView,followCountView;
	private ImageView avatarView , levelIcon,sexIcon,liveIcon,followIcon;
	private View followArea,actionArea,manageArea,armArea;
	private Button profileButton, armButton,kickButton,forbidButton;
	/**
	 * Seeded from the member in buildView, then moved by one on each follow or unfollow response
	 * instead of being fetched again.
	 */
	private int followedCount = 0 ;
	/**
	 * Optional. When set, it receives a message with what = 1 after a kick or manager response
	 * that carries a respCode.
	 */
	private Handler handler;
	/**
	 * Sent as groupId with the forbid, kick and manager requests.
	 */
	private String groupId ;
	
	/**
	 * Dereferences member, activity and userType, so it must run after onCreate has filled them
	 * from the arguments.
	 */
	public View buildView(LayoutInflater inflater,int s){
		contentView = inflater.inflate(R.layout.dialog_chat_userinfo, null,false);
		//-----初始化----------------------------------
		nickView  = (TextView)contentView.findViewById(R.id.nick);
		badgeView = (TextView)contentView.findViewById(R.id.badgeView);
		avatarView= (ImageView) contentView.findViewById(R.id.icon);
		ageView  = (TextView)contentView.findViewById(R.id.age);
		provinceView = (TextView)contentView.findViewById(R.id.sex);
		cityView = (TextView)contentView.findViewById(R.id.location);
		introView = (TextView)contentView.findViewById(R.id.intro);
		sexIcon = (ImageView)contentView.findViewById(R.id.iv_sex);
		levelIcon = (ImageView)contentView.findViewById(R.id.iv_placeholder);
		liveIcon = (ImageView)contentView.findViewById(R.id.iv_follow);
		anchorLabel = (TextView)contentView.findViewById(R.id.tv_anchor);
				
		liveIcon.setVisibility(View.INVISIBLE);
		
		followArea = contentView.findViewById(R.id.follow_area);
		followIcon = (ImageView)contentView.findViewById(R.id.iv_action);
		followCountView = (TextView)contentView.findViewById(R.id.tv_count);
		
		actionArea = contentView.findViewById(R.id.action_area);
		manageArea = contentView.findViewById(R.id.manage_area);
		armArea = contentView.findViewById(R.id.arm_area);
		profileButton = (Button)contentView.findViewById(R.id.profile_btn);
		armButton = (Button)contentView.findViewById(R.id.btn_arm);
		kickButton = (Button)contentView.findViewById(R.id.btn_forbid);
		forbidButton = (Button)contentView.findViewById(R.id.btn_speak);
		
		//-----监听------------------------------------
		
		profileButton.setOnClickListener(this);
		armButton.setOnClickListener(this);
		kickButton.setOnClickListener(this);
		forbidButton.setOnClickListener(this);
		followArea.setOnClickListener(this);
		//-----data binding------------------------------
		
		//anchor
		if(member.getGroupAnchor() != null){
			// A liveId above 0 shows the red "living" label; 0 or a negative id shows the grey vod
			// label. Members without an anchor record keep the layout's default label.
			if(member.getGroupAnchor().getLiveId() > 0){
				anchorLabel.setText( R.string.recommend_live_status_living);
				anchorLabel.setBackgroundColor(0xFFFF0000);
			}else{
				anchorLabel.setText( R.string.recommend_live_status_vod);
				anchorLabel.setBackgroundColor(0xFF7D7D7D);
			}
		}
		
		//follow button
		followedCount = member.getFollowedCount();
		String followedStr = activity.getResources().getString(R.string.count_followed);
		// Both branches write the same count text, for example 12 followed by the count_followed
		// suffix. Only the follow icon differs.
		if(!member.isFollowed()){
			followCountView.setText(followedCount+followedStr);
			followIcon.setImageResource(R.drawable.icon_follow);
		}else{
			followCountView.setText(followedCount+followedStr);
			followIcon.setImageResource(R.drawable.icon_followed);
		}
		
		//操作映射,是否显示列表
		if(LoginInfo.getUserId().equals(member.getUid())){
			//查看自己的资料
			if(userType == 1){
				armArea.setVisibility(View.GONE);
				manageArea.setVisibility(View.GONE);
				followIcon.setVisibility(View.INVISIBLE);
				followArea.setVisibility(View.GONE);
			}else{
				armArea.setVisibility(View.GONE);
				manageArea.setVisibility(View.GONE);
				followIcon.setVisibility(View.INVISIBLE);
				followArea.setVisibility(View.GONE);
			}
			followCountView.setText(followedCount+followedStr);
		}else if(userType == 1){
			/*
			 * 当前用户为主持人时
			 */
			if(member.getType() == 0 && member.getGroupAnchor() == null){
				manageArea.setVisibility(View.GONE);
				armButton.setText(R.string.off_arm);
			}else if(member.getType() == 0 && member.getGroupAnchor() != null){
				armButton.setText(R.string.off_arm);
			}else if(member.getType() == -1 && member.getGroupAnchor() == null){
				manageArea.setVisibility(View.GONE);
			}else if(member.getType() == -1 && member.getGroupAnchor() != null){
				
			}
			
		}else if(userType == 0){
			/*
			 * 当前用户为管理员时
			 */
			if(member.getType() == 1){
				armArea.setVisibility(View.GONE);
				Logger.logDebugWithTag("ChatUserInfoDialogFragment", "管理员查看---->1");
			}else if(member.getType() == 0 && member.getGroupAnchor() == null){
				manageArea.setVisibility(View.GONE);
				armArea.setVisibility(View.GONE);
				Logger.logDebugWithTag("ChatUserInfoDialogFragment", "管理员查看---->2");
			}else if(member.getType() == 0 && member.getGroupAnchor() != null){
				armArea.setVisibility(View.GONE);
				Logger.logDebugWithTag("ChatUserInfoDialogFragment", "管理员查看---->3");
			}else if(member.getType() == -1 && member.getGroupAnchor() == null){
				manageArea.setVisibility(View.GONE);
				armButton.setVisibility(View.GONE);
				Logger.logDebugWithTag("ChatUserInfoDialogFragment", "管理员查看---->4");
			}else if(member.getType() == -1 && member.getGroupAnchor() != null){
				armButton.setVisibility(View.GONE);
				Logger.logDebugWithTag("ChatUserInfoDialogFragment", "管理员查看---->5");
			}
		}else if(userType == -1){
			/*
			 * 当前用户为普通用户时
			 */
			if(member.getType() == 1 ){
				armArea.setVisibility(View.GONE);
				
			}else if(member.getType() == 0 && member.getGroupAnchor() == null){
				manageArea.setVisibility(View.GONE);
				armArea.setVisibility(View.GONE);
				
			}else if(member.getType() == 0 && member.getGroupAnchor() != null){
				armArea.setVisibility(View.GONE);
				
			}else if(member.getType() == -1&& member.getGroupAnchor() == null){
				armArea.setVisibility(View.GONE);
				manageArea.setVisibility(View.GONE);
				
			}else if(member.getType() == -1&& member.getGroupAnchor() != null){
				armArea.setVisibility(View.GONE);
				
			}
		}
		// Requests a 200 by 200 version of the avatar URL.
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.buildImageUrl(member.getAvatar(), 200, 200, 0),
				this.avatarView);
		
		
		//用户等级
		if (member.getGroupAnchor() == null) {
			
			int wealthLevel = member.getWealthLevel();
			int drawableId = activity.getResources().getIdentifier("wealth" + wealthLevel, "drawable", activity.getPackageName());
			levelIcon.setBackgroundResource(drawableId);
		} else {
			
			int anchorLevel = member.getGroupAnchor().getAnchorLevel();
			int drawableId = activity.getResources().getIdentifier("anchor" + anchorLevel, "drawable", activity.getPackageName());
			levelIcon.setBackgroundResource(drawableId);
		}
		
		nickView.setText(StringUtils.unescapeHtml(member.getNick()));
		ageView.setText(member.getAge() + "");
		
		//根据id查询省市
		String city = LocationDatabase.getCityNameById(activity,member.getCity());
		String province = LocationDatabase.getProvinceNameById(activity,member.getProvince());
		
		provinceView.setText(province);
		cityView.setText(city);
		
		String intro = member.getIntro();
		// An empty intro or the literal string "null" leaves the layout's default intro text in
		// place.
		if(!StringUtils.isEmpty(intro) && !"null".equals(intro) ){
			introView.setText(StringUtils.unescapeHtml(intro));
		}

		int sex = member.getSex();
		// Sex 0 and 1 both show the male icon and 2 the female icon. Any other value leaves the
		// icon as it is.
		if (sex == 1 || sex == 0) {
			sexIcon.setImageResource(R.drawable.icon_gender_male);
		}else if (sex == 2) {
			sexIcon.setImageResource(R.drawable.icon_gender_female);
		}
		
		return contentView;
	}
	
	/**
	 * 禁言
	 */
	
	public void forbidUser(){
		// Posts the caller's credentials (userId, token, timeStamp, random) with the group and
		// target ids. onSuccess recognises the reply only by this exact URL, so the two strings
		// must stay identical.
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("targetId", member.getUid());
		ApiClient.postArray("https://chatroom.example/chat/room/forbid.htm", params, this);
		
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * 关注某人
	 * @param isFollowed 是否关注
	 */
	
	public void followUser(boolean isFollowed) {
		// isFollowed is the state being requested, not the current one. The UI follows the
		// "action" field of the response, not this argument.
		RequestParams params = new RequestParams();
		params.put("follow", isFollowed);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("followId", member.getUid());
		ApiClient.postArray("https://chatroom.example/chat/member/follow.htm", params, this);
	}
	
	/**
	 * 踢人
	 */
	
	public void kickUser(){
		// Same credential set as forbidUser, sent to the kick endpoint. The URL must match the one
		// compared in onSuccess.
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("targetId", member.getUid());
		ApiClient.postArray("https://chatroom.example/chat/inform/kick.htm", params, this);
	}
	
	/**
	 * 设置管理员
	 */
	public void setManager(boolean isArm){
		// isArm true asks to grant manager status and false asks to revoke it.
		RequestParams params = new RequestParams();
		params.put("groupId", groupId);
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		
		params.put("targetId", member.getUid());
		params.put("arm", isArm);
		ApiClient.postArray("https://chatroom.example/chat/room/manager.htm", params, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.follow_area:
			// Asks for the opposite of the member's current followed state.
			followUser(!member.isFollowed());
			break;
		case R.id.profile_btn:
			// Opens the anchor's live room using its roomId and plat, then closes the dialog.
			ActivityNavigator.openLiveRoomByType(activity, member.getGroupAnchor().getRoomId(), member.getGroupAnchor().getPlat());
			this.dismiss();
			break;
		// The btn_forbid id kicks the member, while btn_speak (below) silences them.
		case R.id.btn_forbid:
			kickUser();
			break;
		case R.id.btn_arm:
			//管理员
			if(member.getType() == -1){
				setManager(true);
			}else if(member.getType() == 0){
				setManager(false);
			}
			break;
		case R.id.btn_speak:
			forbidUser();
			break;
		default:
			break;
		}
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this.getActivity();
		
		// The argument keys "groupMember", "userType" and "groupId" must be set by whoever creates
		// this fragment.
		member = (GroupMember)this.getArguments().getSerializable("groupMember");
		userType = this.getArguments().getInt("userType");
		this.groupId = this.getArguments().getString("groupId");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//设置无标题
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return this.buildView(inflater,2130903495);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] header,Throwable error, String content) {
		// Every failure shows the same generic server-error toast. Member state is not changed and
		// the dialog stays open.
		String message = activity.getResources().getString(R.string.message_server_error);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}



	@Override
	public void onSuccess(String url, int statusCode, Header[] header,JSONObject response) {
		// Dispatches on the exact request URL, and unmatched URLs are ignored. A missing
		// "errorMsg" or "action" key throws a JSONException, which falls through to the generic
		// error toast in the catch block.
		String count = activity.getResources().getString(R.string.count_followed);
		String errorMsg = "";
		try{
			if(url.equals("https://chatroom.example/chat/room/forbid.htm")){
				if(response.has("respCode")){
					if(response.getInt("respCode") == 200){
						String msg = activity.getResources().getString(R.string.forbid_chat);
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					}else{
						errorMsg = response.getString("errorMsg");
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
					// Dismisses whether the code is 200 or not, but stays open when the response
					// has no respCode.
					this.dismiss();
				}else{
					String message = activity.getResources().getString(R.string.message_server_error);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}

			}else if(url.equals("https://chatroom.example/chat/inform/kick.htm")){
				//踢人
				if(response.has("respCode")){
					if(response.getInt("respCode") == 200){
						//已将用户踢出群聊
						String msg = activity.getResources().getString(R.string.kick_chat);
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					}else{
						errorMsg = response.getString("errorMsg");
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
					this.dismiss();
					// Notifies the optional handler with what = 1 after the dialog is dismissed.
					if(handler != null){
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
				}else{
					String message = activity.getResources().getString(R.string.message_server_error);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}			
			}else if(url.equals("https://chatroom.example/chat/room/manager.htm")){
				//设置为管理员
				if(response.has("respCode")){
					if(response.getInt("respCode") == 200){
						// "arm" sets type 0 with the off_arm label and "unarm" sets type -1 with
						// the on_arm label. This mirrors the onClick mapping, so the state would
						// toggle back on the next tap.
						if(response.getString("action").equals("arm")){
							member.setType(0);
							armButton.setText(R.string.off_arm);
							String msg = activity.getResources().getString(R.string.set_manager_success);
							Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
						}else if(response.getString("action").equals("unarm")){
							member.setType(-1);
							armButton.setText(R.string.on_arm);
							String msg = activity.getResources().getString(R.string.remove_manager_success);
							Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
						}
						
					}else{
						errorMsg = response.getString("errorMsg");
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
					this.dismiss();
					if(handler != null){
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
				}else{
					String message = activity.getResources().getString(R.string.message_server_error);;
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}				
			}else if(url.equals("https://chatroom.example/chat/member/follow.htm")){
				if(response.has("respCode")){
					// The follow result keeps the dialog open and adjusts the count locally. For
					// example, 12 becomes 13 on "follow" and back to 12 on "unfollow", with the
					// icon swapped to match.
					if(response.getInt("respCode") == 200){
						if(response.getString("action").equals("follow")){
							member.setFollowed(true);
							String errorStr = activity.getResources().getString(R.string.follow_success);
							Toast.makeText(activity, errorStr, Toast.LENGTH_SHORT).show();
							followedCount += 1;
							followCountView.setText(followedCount + count);
							followIcon.setImageResource(R.drawable.icon_followed);
						}else if(response.getString("action").equals("unfollow")){
							member.setFollowed(false);
							String errorStr = activity.getResources().getString(R.string.unfollow_success);
							Toast.makeText(activity, errorStr, Toast.LENGTH_SHORT).show();
							followedCount -= 1;
							followCountView.setText(followedCount + count);
							followIcon.setImageResource(R.drawable.icon_follow);
						}
						
					}else{
						errorMsg = response.getString("errorMsg");
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}

				}else{
					String message = activity.getResources().getString(R.string.message_server_error);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}
		}catch(Exception ex){
			// Any exception while parsing the response, for example a non-numeric respCode, ends
			// in the generic server-error toast.
			String message = activity.getResources().getString(R.string.message_server_error);
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

}
