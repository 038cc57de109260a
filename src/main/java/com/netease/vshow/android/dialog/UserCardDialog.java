/*
 * Shows a user card for a notice entry, built from a User4Notice argument. A logged-in viewer can
 * follow or unfollow the user or open their room, and a confirm or report choice goes back through
 * an optional Handler. onCreate sets the image options and reads the user. onCreateView binds the
 * widgets, fills in the nick, avatar and level, and shows the confirm/report row only if
 * setHandler ran before the view was built; it then calls refreshView for the other fields. Follow
 * replies come back to onSuccess, which toggles the local followed flag and count.
 */
package com.netease.vshow.android.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User4Notice;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCardDialog extends DialogFragment implements View.OnClickListener,JsonArrayCallback {

	private TextView nickView, ageView ,  liveStatusView , titleView , followLabel;
	private CircleImageView avatarView;
	private TextView regionView;
	private TextView introView,followCountView;
	private Button profileButton,confirmButton,reportButton;
	private ImageView sexIcon , levelBadgeView , followIcon;
	private RelativeLayout userInfoLayout;
	/**
	 * Whether this is set when onCreateView runs decides if the confirm and report row is shown;
	 * setting it later only changes where their messages go.
	 */
	private Handler mHandler;
    private Activity activity;
    private User4Notice user;
    /**
     * Last known follow state: refreshView takes it from user.isFollow() when logged in, onSuccess
     * flips it, and the follow request sends its inverse.
     */
    private boolean followed = false;
    private int followedCount;
    private View anchorArea ,chatButtonArea;
    /**
     * userNum and roomId are copied only for anchors, in refreshView.
     */
    private long userNum;
    private int roomId;
    private DisplayImageOptions displayOptions;
    
    /**
     * Fills region, age, sex, intro, the level badge, live status and follow state from user; it
     * sets the badge again with the same rule onCreateView uses.
     */
    public void refreshView(){
    	if(!StringUtils.isEmpty(user.getIconUrl())){
    		
		}

		// Region shows province and city joined by one space.
		regionView.setText(user.getProvince() + " " + user.getCity());
		ageView.setText(user.getAge() + "");
		// Only sex 1 shows the male icon; every other value, including 0, shows the female icon.
		if (user.getSex() == 1) {
			sexIcon.setImageResource(R.drawable.icon_gender_male);
		} else {
			sexIcon.setImageResource(R.drawable.icon_gender_female);
		}

		introView.setText(StringUtils.unescapeHtml(user.getIntro()));
   
		if( user.isAnchor() ){
			userNum = user.getUserNum();
			roomId = user.getRoomId();
			
			int drawableId = activity.getResources().getIdentifier("anchor" + user.getAnchorLevel(), "drawable", activity.getPackageName());
			levelBadgeView.setImageResource(drawableId);
			anchorArea.setVisibility(View.VISIBLE);
			
			//直播还是点播
			if(user.isLive()){
				liveStatusView.setText(R.string.recommend_live_status_living);
				liveStatusView.setBackgroundColor(0xFFFF0000);
			}else{
				liveStatusView.setText(R.string.recommend_live_status_vod);
				liveStatusView.setBackgroundColor(0xFF7D7D7D);
			}
		}else{
			anchorArea.setVisibility(View.GONE);
			int drawableId = activity.getResources().getIdentifier("wealth" + user.getWealthLevel(), "drawable", activity.getPackageName());
			levelBadgeView.setImageResource(drawableId);
		}

		// Example: 8 followers with the count_followed string gives "8 " followed by that string.
		followedCount = user.getFollowedCount();
		String followedStr = activity.getResources().getString(R.string.count_followed);
		followCountView.setText(followedCount + " " + followedStr);
		if(LoginInfo.isLogin()){
			if(user.isFollow()){
				followed = true;
				followIcon.setImageResource(R.drawable.icon_followed);
				followLabel.setText(activity.getResources().getString(R.string.followed));
			}else{
				followed = false;
				followIcon.setImageResource(R.drawable.icon_follow);
				followLabel.setText(activity.getResources().getString(R.string.follow));
			}
		}else{
			// Logged-out viewers always see the follow state, and followed keeps its default
			// false.
			followIcon.setImageResource(R.drawable.icon_follow);
			followLabel.setText(activity.getResources().getString(R.string.follow));
		}
    }
    
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_layout:
			//关注
			if (LoginInfo.isLogin()) {//如果登陆 
				// The logged-in id string is compared with the string form of the card's user id,
				// so following yourself shows a toast and sends nothing.
				if (LoginInfo.getUserId().equals(String.valueOf(user.getUserId()))) {//不能关注自己
					String msg = activity.getResources().getString(R.string.unable_follow_self);
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					break;
				}
				RequestParams params = new RequestParams();
				// Asks for the opposite of the current state; clicks from logged-out viewers do
				// nothing.
				params.put("follow", !followed);
				params.put("userId", LoginInfo.getUserId());
				params.put("followId", user.getUserId());
				params.put("token", LoginInfo.getNewToken());
				params.put("timeStamp", LoginInfo.getTimestamp());
				params.put("random",   LoginInfo.getRandom());
			    ApiClient.postArray("https://userapi.example/spe-data/api/follow.htm", params, this);
			}
			break;
		case R.id.card_profile_btn:
			ActivityNavigator.openLiveRoomByType(activity, user.getRoomId(), user.getPlat());
			this.dismiss();
			break;
		case R.id.confirm_btn:
				// Confirm sends what == 1 and report sends what == 2; both dismiss even when no
				// handler was set.
				if(mHandler != null) { 
					Message msg = mHandler.obtainMessage(); 
					msg.what = 1;
					msg.sendToTarget();
				}
				this.dismiss();  
			break;
		case R.id.report_btn:
			if(mHandler != null) { 
				Message msg = mHandler.obtainMessage(); 
				msg.what = 2;
				msg.sendToTarget();
			}
			this.dismiss();
			break;
		default:
			break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 降采样解码，减少头像占用的内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes at a quarter of each side, so a 200-pixel-wide image becomes
		// 50 pixels wide, and RGB_565 stores 2 bytes per pixel.
		options.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_delivering)
				.showImageOnFail(R.drawable.ic_delivering)
				.showImageOnLoading(R.drawable.ic_delivering).cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(options)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
        
        // The "user" argument must hold a User4Notice, since every view step reads it without a
        // null check.
        this.user = (User4Notice)this.getArguments().getSerializable("user");
        activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	//设置无标题
    	this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.notice_user_card, null);
		avatarView = (CircleImageView) view.findViewById(R.id.card_avatar);
		titleView = (TextView) view.findViewById(R.id.title);
		levelBadgeView = (ImageView) view.findViewById(R.id.card_level);
		liveStatusView = (TextView) view.findViewById(R.id.card_live_status);
		nickView = (TextView) view.findViewById(R.id.card_nick);
		sexIcon = (ImageView) view.findViewById(R.id.card_sex);
		ageView = (TextView) view.findViewById(R.id.card_age);
		regionView = (TextView) view.findViewById(R.id.card_location);
		introView = (TextView) view.findViewById(R.id.card_intro);
		userInfoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
		followLabel = (TextView) view.findViewById(R.id.tv_action);
		anchorArea = view.findViewById(R.id.anchor_area);
		chatButtonArea = view.findViewById(R.id.action_area2);
		confirmButton = (Button) view.findViewById(R.id.confirm_btn);
		reportButton = (Button) view.findViewById(R.id.report_btn);
		followIcon = (ImageView) view.findViewById(R.id.card_follow_icon);
		followCountView = (TextView)view.findViewById(R.id.card_follow_count);
		profileButton = (Button)view.findViewById(R.id.card_profile_btn);
		userInfoLayout.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		
		nickView.setText(StringUtils.unescapeHtml(user.getNick()));
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.buildImageUrl(user.getAvatar(), 200, 200, 0),
				this.avatarView,displayOptions);
		
		if ( user.isAnchor() ) {
			anchorArea.setVisibility(View.VISIBLE);
			int drawableId = activity.getResources().getIdentifier("anchor" + user.getAnchorLevel(), "drawable", getActivity().getPackageName());
			levelBadgeView.setImageResource(drawableId);
		} else {
			anchorArea.setVisibility(View.GONE);
			int drawableId = activity.getResources().getIdentifier("wealth" + user.getWealthLevel(), "drawable", activity.getPackageName());
			levelBadgeView.setImageResource(drawableId);
		}

		

		// The confirm and report row appears only when a handler was given before the view was
		// created.
		if (mHandler != null) {
			chatButtonArea.setVisibility(View.VISIBLE);
		} else {
			chatButtonArea.setVisibility(View.GONE);
		}
		refreshView();
		
        return view;
    }
    

	@Override
	public void onFailure(String url, int statusCode, Header[] header, Throwable error,
			String content) {
		// Failures change no state; followed and the count keep their last values.
		String message = activity.getResources().getString(R.string.request_failed);
		Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] header,
			JSONObject response) {
		// Replies are matched by substring search on the URL.
		if (url.indexOf("http://userapi.example/spe-data/api/getUserCard.htm") != -1) {
			try {
				int status = response.getInt("status");
				if(status != 1){
					String errorMessage = activity.getResources().getString(R.string.user_not_exits);
					Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(url.indexOf("https://userapi.example/spe-data/api/follow.htm")!= -1){
			try{
				// A true status flips the local state rather than reading it from the reply.
				// Example: followed false and count 8 become true and 9, and a second success
				// brings them back to false and 8. The server's "msg" is shown in both outcomes.
				if(response.getBoolean("status")){
					if(!followed){
						followed = true;
						followedCount += 1;
						followIcon.setImageResource(R.drawable.icon_followed);
						followLabel.setText(activity.getResources().getString(R.string.followed));
					}else{
						followed = false;
						followedCount -= 1;
						followIcon.setImageResource(R.drawable.icon_follow);
						followLabel.setText(activity.getResources().getString(R.string.follow));
					}
					String countStr = activity.getResources().getString(R.string.count_followed);
					followCountView.setText(followedCount+" "+countStr);
					Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

}
