/*
 * Shows a user profile card as a dialog over the live room, built from a JSON response passed in
 * the arguments and laid out in one of three forms chosen by the "flag" argument: "self", "normal"
 * or "admin". onCreate parses that JSON into rootJson, respBodyJson and userJson, and onCreateView
 * then reads userJson to fill the chosen layout and wire its clicks to onClick, so the parse in
 * onCreate must succeed first. onClick routes each button to a helper that sends a follow,
 * unfollow, kick or gag request through the host MLLiveActivity, hands a chat target to the
 * activity, or opens another room. The follow helpers also write the toggled state and count back
 * into userJson, so later clicks see them, and the chat helpers post messages to the Handler given
 * through setMessageHandler.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.GagUserAction;
import com.netease.vshow.android.action.KickUserAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnClickListener itself, so every clickable view in the normal and admin layouts goes
 * through the single onClick switch, keyed on view ids.
 */
public class UserInfoDialogFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Host activity, set by a cast in onCreate; the dialog has to be shown from an MLLiveActivity,
	 * since any other host makes the cast throw ClassCastException, which onCreate does not catch.
	 */
	MLLiveActivity roomActivity;
	/**
	 * Layout selector from the "flag" argument; onCreateView recognises only "self", "normal" and
	 * "admin", and for any other value inflates nothing and returns a null view.
	 */
	private String dialogFlag;
	private View rootView;

	/**
	 * Raw JSON from the "json" argument and the objects drilled out of it in onCreate; userJson is
	 * the respBody.user object that every fill and action method reads, and the follow toggles
	 * write back into it.
	 */
	private String jsonText;
	private JSONObject rootJson;
	private JSONObject respBodyJson;
	private JSONObject userJson;

	/**
	 * Views of the "normal" layout; only the normal branch of onCreateView binds them, and only
	 * toggleFollowFromCard updates them afterwards.
	 */
	private TextView normalNickView;
	private TextView normalAgeView;
	private TextView normalProvinceView;
	private TextView normalCityView;
	private TextView normalIntroView;
	private ImageView normalAvatarView;
	private ImageView normalSexIconView;// 男女性别图标
	private ImageView normalLevelBadgeView;// 等级徽章
	private ImageView normalFollowIconView;// 关注状态 + -图标
	private TextView normalFollowLabelView;// 关注状态 文字提示
	private RelativeLayout normalFollowRow;// 关注/取消关注
	private TextView normalFollowerCountView;// 关注数
	private Button normalPublicChatButton;// 对他说的
	private Button normalPrivateChatButton;// 与他私聊的

	/**
	 * Views of the "self" layout; they are filled once and get no click listeners, so the self
	 * card is display-only.
	 */
	private TextView selfNickView;
	private TextView selfAgeView;
	private TextView selfProvinceView;
	private TextView selfCityView;
	private TextView selfIntroView;
	private ImageView selfAvatarView;
	private ImageView selfSexIconView;
	private ImageView selfLevelBadgeView;

	/**
	 * Views of the "admin" layout; toggleFollowFromAdmin updates the follow views, and the kick
	 * and gag buttons exist only in this layout.
	 */
	private RelativeLayout adminRootLayout;
	private TextView adminNickView;
	private TextView adminAgeView;
	private TextView adminProvinceView;
	private TextView adminFollowerCountView;// 关注数
	private TextView adminCityView;
	private TextView adminIntroView;
	private ImageView adminAvatarView;
	private TextView adminFollowLabelView;// 关注状态 文字提示
	private ImageView adminFollowIconView;// 关注状态 + -图标
	private ImageView adminSexIconView;
	private Button adminKickButton;// 踢出聊天室
	private Button adminPublicChatButton;// 对他说
	private Button adminPrivateChatButton;// 私聊
	private Button adminGagButton;// 禁言 解禁
	private ImageView adminLevelBadgeView;// 等级徽章

	/**
	 * Shared by the normal and admin layouts, which both look them up under the same ids; the self
	 * branch never binds them, so they stay null there.
	 */
	private Button enterRoomButton;
	private View anchorBadgeView;// anchor V
	/**
	 * One text view per layout that collects event-badge bitmaps as inline image spans.
	 */
	private TextView normalEventBadgeView;
	private TextView selfEventBadgeView;
	private TextView adminEventBadgeView;

	/**
	 * Nickname colour used when mobileSVipType is 1; any other value, and a missing or null field,
	 * fall back to a colour resource instead.
	 */
	private static final int highlightColor = Color.parseColor("#ff420e");

	/**
	 * Reads the arguments and parses them. A JSONException is logged and tracked, leaving
	 * whichever of rootJson, respBodyJson and userJson were not reached as null, and it also skips
	 * the tracking event.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			roomActivity = (MLLiveActivity) this.getActivity();
			dialogFlag = getArguments().getString("flag");
			jsonText = getArguments().getString("json");
			rootJson = new JSONObject(jsonText);
			// respBody must be an object that holds a "user" object; getJSONObject throws if
			// either key is missing or is not an object.
			respBodyJson = rootJson.getJSONObject("respBody");
			userJson = respBodyJson.getJSONObject("user");
			DATracker.getInstance().trackEvent("live_anchordesc", "直播间", "用户卡片");
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	/**
	 * Inflates one of three layouts according to dialogFlag, binds its views and fills them from
	 * userJson. A JSONException from any missing or mistyped key stops the rest of the fill and is
	 * only logged, so the view comes back partly filled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before the dialog's content is set, so this runs
		// ahead of any inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			if (dialogFlag.equals("self")) {
				// Self card: views are bound and filled, and no listeners are attached.
				rootView = inflater.inflate(2130903698, null, false);
				// self info
				selfNickView = (TextView) rootView.findViewById(2131558637);

				selfEventBadgeView = (TextView) rootView.findViewById(2131560532);

				selfAvatarView = (ImageView) rootView.findViewById(2131558630);

				selfAgeView = (TextView) rootView.findViewById(2131558629);

				selfProvinceView = (TextView) rootView.findViewById(2131558638);

				selfCityView = (TextView) rootView.findViewById(2131558631);

				selfIntroView = (TextView) rootView.findViewById(2131558633);

				selfSexIconView = (ImageView) rootView.findViewById(2131558639);
				selfLevelBadgeView = (ImageView) rootView.findViewById(2131558641);

				// 活动标签
				if (userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray eventBadgeList = userJson.getJSONArray("eventBadgeList");
					List<JSONObject> eventBadgeJsonList = new ArrayList<JSONObject>();
					for (int i = 0; i < eventBadgeList.length(); i++) {
						eventBadgeJsonList.add(eventBadgeList.getJSONObject(i));
					}
					if (eventBadgeJsonList != null) {
						// The list is reversed and only indexes 0 to 2 are used, so the last three
						// entries of the server array appear, in reverse order: for badges [A, B,
						// C, D, E] the view gets E, D, C.
						Collections.reverse(eventBadgeJsonList);
						for (int i = 0; i < eventBadgeJsonList.size(); i++) {
							if (i < 3) {
								String iconUrl = eventBadgeJsonList.get(i).getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {
									// The badge view becomes visible as soon as an entry has a
									// URL, even when its icon is not in the disk cache and nothing
									// is appended for it.
									selfEventBadgeView.setVisibility(View.VISIBLE);

									// Icons are read only from ImageLoader's disk cache and
									// nothing is downloaded here, so an entry whose icon is not
									// cached adds no span.
									File icon = ImageLoader.getInstance().getDiskCache().get(iconUrl);
									if (icon != null && icon.exists()) {
										FileInputStream imageStream;
										try {
											imageStream = new FileInputStream(icon);
											Bitmap img = BitmapFactory.decodeStream(imageStream);
											// Each decoded bitmap is appended as a span, so the
											// badges line up in one TextView in loop order.
											SpannableString badge = SpanUtils.smallBitmapSpan(roomActivity, img);
											selfEventBadgeView.append(badge);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance().trackExceptionWithCallstack(e);
										}

									}

								}

							}

						}

					}
				}

				String url = userJson.getString("avatar");
				// Requests a 200 by 200 thumbnail URL for the avatar; ImageLoader loads the image
				// asynchronously into the view.
				url = ImageUrlUtils.getThumbnailUrl(url, 200, 200, 0);
				ImageLoader.getInstance().displayImage(url, selfAvatarView);

				// Anchors get an anchor-level badge and everyone else a wealth-level badge. The
				// drawable is looked up by name, so wealthLevel 5 resolves to a drawable named
				// wealth5 and anchorLevel 12 to anchor12; getIdentifier returns 0 when no drawable
				// of that name exists.
				if (!userJson.getBoolean("anchor")) {

					int wealthLevel = userJson.getInt("wealthLevel");
					int yawRcId = roomActivity.getResources().getIdentifier("wealth" + wealthLevel, "drawable", roomActivity.getPackageName());
					selfLevelBadgeView.setBackgroundResource(yawRcId);

				} else {
					int anchorLevel = userJson.getInt("anchorLevel");

					int yawRcId = roomActivity.getResources().getIdentifier("anchor" + anchorLevel, "drawable", roomActivity.getPackageName());

					selfLevelBadgeView.setBackgroundResource(yawRcId);
				}

				// isNull is true both for a missing key and for a JSON null, so either case takes
				// the default colour.
				if (!userJson.isNull("mobileSVipType")) {
					boolean isVip = (userJson.getInt("mobileSVipType") == 1);
					if (isVip) {
						selfNickView.setTextColor(highlightColor);
					} else {
						selfNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
					}
				} else {
					selfNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
				}

				selfNickView.setText(StringUtils.unescapeHtml(userJson.getString("nick")));

				// Concatenating an empty string turns the int age into text; passing the int
				// directly would pick the setText overload that treats it as a string resource id.
				selfAgeView.setText(userJson.getInt("age") + "");

				selfProvinceView.setText(userJson.getString("province"));

				selfCityView.setText(userJson.getString("city"));

				String intro = userJson.getString("intro");
				if (!StringUtils.isEmpty(intro) && intro != "null") {
					selfIntroView.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
				}

				// Sex values 0 and 1 share one icon and 2 has another; any other value keeps the
				// layout's default icon.
				int sex = userJson.getInt("sex");
				if (sex == 0 || sex == 1) {
					selfSexIconView.setImageResource(2130839317);

				} else if (sex == 2) {

					selfSexIconView.setImageResource(2130838320);
				}

			} else if (dialogFlag.equals("normal")) {

				// Normal card: adds follow controls, the two chat buttons, the anchor mark and the
				// enter-room button, all routed to onClick.
				rootView = inflater.inflate(2130903697, null, false);

				normalNickView = (TextView) rootView.findViewById(2131558622);
				normalEventBadgeView = (TextView) rootView.findViewById(2131560531);
				normalAvatarView = (ImageView) rootView.findViewById(2131558611);
				normalAgeView = (TextView) rootView.findViewById(2131558610);

				normalProvinceView = (TextView) rootView.findViewById(2131558624);

				normalCityView = (TextView) rootView.findViewById(2131558612);

				normalIntroView = (TextView) rootView.findViewById(2131558614);

				normalFollowRow = (RelativeLayout) rootView.findViewById(2131558617);
				normalFollowIconView = (ImageView) rootView.findViewById(2131558616);

				normalFollowLabelView = (TextView) rootView.findViewById(2131558618);

				normalFollowerCountView = (TextView) rootView.findViewById(2131558615);

				/* 按钮 control button 按钮 */
				normalPublicChatButton = (Button) rootView.findViewById(2131558625);

				normalPrivateChatButton = (Button) rootView.findViewById(2131558623);

				normalSexIconView = (ImageView) rootView.findViewById(2131558626);

				normalLevelBadgeView = (ImageView) rootView.findViewById(2131558628);

				// V
				anchorBadgeView = rootView.findViewById(2131560529);
				// 进入房间
				enterRoomButton = (Button) rootView.findViewById(2131560530);

				/* 事件绑定 bind click listener events */
				/* 关注 */
				normalFollowRow.setOnClickListener(this);
				// The follow row and its icon both lead to the same toggle; onClick matches both
				// of their ids in one case.
				normalFollowIconView.setOnClickListener(this);

				/* 对他说 */
				normalPublicChatButton.setOnClickListener(this);

				normalPrivateChatButton.setOnClickListener(this);

				enterRoomButton.setOnClickListener(this);

				// 活动标签 eventbadge
				if (userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray eventBadgeList = userJson.getJSONArray("eventBadgeList");
					List<JSONObject> eventBadgeJsonList = new ArrayList<JSONObject>();
					for (int i = 0; i < eventBadgeList.length(); i++) {
						eventBadgeJsonList.add(eventBadgeList.getJSONObject(i));
					}
					if (eventBadgeJsonList != null) {
						Collections.reverse(eventBadgeJsonList);
						for (int i = 0; i < eventBadgeJsonList.size(); i++) {
							if (i < 3) {
								String iconUrl = eventBadgeJsonList.get(i).getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {

									normalEventBadgeView.setVisibility(View.VISIBLE);
									File icon = ImageLoader.getInstance().getDiskCache().get(iconUrl);
									if (icon != null && icon.exists()) {
										FileInputStream imageStream;
										try {
											imageStream = new FileInputStream(icon);
											Bitmap img = BitmapFactory.decodeStream(imageStream);
											SpannableString badge = SpanUtils.smallBitmapSpan(roomActivity, img);
											normalEventBadgeView.append(badge);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance().trackExceptionWithCallstack(e);
										}
									}

								}

							}

						}

					}
				}

				// 填充数据
				String url = userJson.getString("avatar");
				url = ImageUrlUtils.getThumbnailUrl(url, 200, 200, 0);
				ImageLoader.getInstance().displayImage(url, normalAvatarView);

				if (!userJson.getBoolean("anchor")) {
					int wealthLevel = userJson.getInt("wealthLevel");

					int yawRcId = roomActivity.getResources().getIdentifier("wealth" + wealthLevel, "drawable", roomActivity.getPackageName());
					normalLevelBadgeView.setBackgroundResource(yawRcId);
					// The anchor mark follows the same anchor flag that chose the badge: hidden
					// for non-anchors, shown for anchors.
					anchorBadgeView.setVisibility(View.GONE);

				} else {
					int anchorLevel = userJson.getInt("anchorLevel");

					int yawRcId = roomActivity.getResources().getIdentifier("anchor" + anchorLevel, "drawable", roomActivity.getPackageName());

					normalLevelBadgeView.setBackgroundResource(yawRcId);
					anchorBadgeView.setVisibility(View.VISIBLE);
				}

				if (!userJson.isNull("mobileSVipType")) {
					boolean isVip = (userJson.getInt("mobileSVipType") == 1);
					if (isVip) {
						normalNickView.setTextColor(highlightColor);
					} else {
						normalNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
					}
				} else {
					normalNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
				}

				normalNickView.setText(StringUtils.unescapeHtml(userJson.getString("nick")));

				normalAgeView.setText(userJson.getInt("age") + "");

				normalProvinceView.setText(userJson.getString("province"));

				normalCityView.setText(userJson.getString("city"));

				String intro = userJson.getString("intro");
				if (!TextUtils.isEmpty(intro) && intro != "null") {
					normalIntroView.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
				}

				int sex = userJson.getInt("sex");
				if (sex == 0 || sex == 1) {
					normalSexIconView.setImageResource(2130839317);
					// The chat button captions are chosen in the same sex branch as the icon; for
					// any other sex value the layout's default captions stay.
					normalPublicChatButton.setText(roomActivity.getResources().getString(2131100318));
					normalPrivateChatButton.setText(roomActivity.getResources().getString(2131100315));

				} else if (sex == 2) {

					normalSexIconView.setImageResource(2130838320);
					normalPublicChatButton.setText(roomActivity.getResources().getString(2131100317));
					normalPrivateChatButton.setText(roomActivity.getResources().getString(2131100314));
				}

				/* 显示关注状态 */
				if (!userJson.getBoolean("followed")) {

					normalFollowIconView.setImageResource(2130839420);
					normalFollowLabelView.setText(roomActivity.getResources().getString(2131100079));
				} else {

					normalFollowIconView.setImageResource(2130839421);
					normalFollowLabelView.setText(roomActivity.getResources().getString(2131100080));
				}

				// followedCount is read as a string here but as an int when toggling; org.json
				// converts between numeric strings and numbers in both directions.
				String followedCount = userJson.getString("followedCount");
				normalFollowerCountView.setText(followedCount + " " + roomActivity.getResources().getString(2131100682));

				// When the card's user is the room's anchor and is already followed, the row is
				// made unclickable so the card cannot unfollow the anchor; the icon stays
				// clickable, which is why onClick repeats this test on every click.
				if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId().equals(userJson.getString("userId")) && roomActivity.getAnchor().isFollowed()) {
					normalFollowRow.setClickable(false);
				}
			} else if (dialogFlag.equals("admin")) {
				// Admin card: the same content as the normal card plus kick and gag buttons.
				rootView = inflater.inflate(2130903696, null, false);

				/* 用户信息 user info */
				adminNickView = (TextView) rootView.findViewById(2131558603);

				adminEventBadgeView = (TextView) rootView.findViewById(2131559730);
				adminAvatarView = (ImageView) rootView.findViewById(2131558589);

				adminAgeView = (TextView) rootView.findViewById(2131558588);

				adminProvinceView = (TextView) rootView.findViewById(2131558605);

				adminCityView = (TextView) rootView.findViewById(2131558590);

				adminIntroView = (TextView) rootView.findViewById(2131558592);

				adminRootLayout = (RelativeLayout) rootView.findViewById(2131558596);

				adminFollowerCountView = (TextView) rootView.findViewById(2131558593);

				adminFollowLabelView = (TextView) rootView.findViewById(2131558597);

				adminFollowIconView = (ImageView) rootView.findViewById(2131558595);

				/* 按钮 control button 按钮 */

				adminPublicChatButton = (Button) rootView.findViewById(2131558606);

				adminPrivateChatButton = (Button) rootView.findViewById(2131558604);

				adminKickButton = (Button) rootView.findViewById(2131558600);

				adminGagButton = (Button) rootView.findViewById(2131558598);

				adminSexIconView = (ImageView) rootView.findViewById(2131558607);
				adminLevelBadgeView = (ImageView) rootView.findViewById(2131558609);

				// V
				anchorBadgeView = rootView.findViewById(2131560529);
				// 进入房间
				enterRoomButton = (Button) rootView.findViewById(2131560530);

				/* 事件绑定 bind click listener events */
				enterRoomButton.setOnClickListener(this);

				adminRootLayout.setOnClickListener(this);

				adminFollowIconView.setOnClickListener(this);

				adminPublicChatButton.setOnClickListener(this);

				adminPrivateChatButton.setOnClickListener(this);

				adminKickButton.setOnClickListener(this);

				adminGagButton.setOnClickListener(this);

				// The gag button keeps its layout caption unless the user is already gagged;
				// toggleGag closes the dialog, so the caption is never changed after a toggle.
				if (userJson.getBoolean("gagged")) {
					adminGagButton.setText(roomActivity.getResources().getString(2131100310));
				}

				// 活动标签 eventbadge
				if (userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray eventBadgeList = userJson.getJSONArray("eventBadgeList");
					List<JSONObject> eventBadgeJsonList = new ArrayList<JSONObject>();
					for (int i = 0; i < eventBadgeList.length(); i++) {
						eventBadgeJsonList.add(eventBadgeList.getJSONObject(i));
					}
					if (eventBadgeJsonList != null) {
						Collections.reverse(eventBadgeJsonList);
						for (int i = 0; i < eventBadgeJsonList.size(); i++) {
							if (i < 3) {
								String iconUrl = eventBadgeJsonList.get(i).getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {

									adminEventBadgeView.setVisibility(View.VISIBLE);

									File icon = ImageLoader.getInstance().getDiskCache().get(iconUrl);
									if (icon != null && icon.exists()) {
										FileInputStream imageStream;
										try {
											imageStream = new FileInputStream(icon);
											Bitmap img = BitmapFactory.decodeStream(imageStream);
											SpannableString badge = SpanUtils.smallBitmapSpan(roomActivity, img);
											adminEventBadgeView.append(badge);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance().trackExceptionWithCallstack(e);
										}

									}

								}

							}

						}

					}
				}

				/* 填充数据 */

				/* fill in the data */
				String url = userJson.getString("avatar");
				url = ImageUrlUtils.getThumbnailUrl(url, 200, 200, 0);
				ImageLoader.getInstance().displayImage(url, adminAvatarView);

				if (!userJson.getBoolean("anchor")) {
					int wealthLevel = userJson.getInt("wealthLevel");
					int yawRcId = roomActivity.getResources().getIdentifier("wealth" + wealthLevel, "drawable", roomActivity.getPackageName());
					adminLevelBadgeView.setBackgroundResource(yawRcId);
					anchorBadgeView.setVisibility(View.GONE);
				} else {
					int anchorLevel = userJson.getInt("anchorLevel");

					int yawRcId = roomActivity.getResources().getIdentifier("anchor" + anchorLevel, "drawable", roomActivity.getPackageName());
					adminLevelBadgeView.setBackgroundResource(yawRcId);
					anchorBadgeView.setVisibility(View.VISIBLE);
				}

				if (!userJson.isNull("mobileSVipType")) {
					boolean isVip = (userJson.getInt("mobileSVipType") == 1);
					if (isVip) {
						adminNickView.setTextColor(highlightColor);
					} else {
						adminNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
					}
				} else {
					adminNickView.setTextColor(roomActivity.getResources().getColor(2131493048));
				}

				adminNickView.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
				adminAgeView.setText(userJson.getInt("age") + "");
				adminProvinceView.setText(userJson.getString("province"));
				adminCityView.setText(userJson.getString("city"));
				String intro = userJson.getString("intro");
				if (!TextUtils.isEmpty(intro) && intro != "null") {
					adminIntroView.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
				}

				int sex = userJson.getInt("sex");

				if (sex == 0 || sex == 1) {
					adminSexIconView.setImageResource(2130839317);
					adminPublicChatButton.setText(roomActivity.getResources().getString(2131100318));
					adminPrivateChatButton.setText(roomActivity.getResources().getString(2131100315));

				} else if (sex == 2) {

					adminSexIconView.setImageResource(2130838320);
					adminPublicChatButton.setText(roomActivity.getResources().getString(2131100317));
					adminPrivateChatButton.setText(roomActivity.getResources().getString(2131100314));
				}

				if (!userJson.getBoolean("followed")) {

					adminFollowIconView.setImageResource(2130839420);
					adminFollowLabelView.setText(roomActivity.getResources().getString(2131100079));
				} else {

					adminFollowIconView.setImageResource(2130839421);
					adminFollowLabelView.setText(roomActivity.getResources().getString(2131100080));
				}

				String followedCount = userJson.getString("followedCount");
				adminFollowerCountView.setText(followedCount + " " + roomActivity.getResources().getString(2131100682));

				// Same anchor test as the normal card, applied to the admin follow row.
				if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId().equals(userJson.getString("userId")) && roomActivity.getAnchor().isFollowed()) {
					adminRootLayout.setClickable(false);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

		return rootView;

	}

	/**
	 * Follows or unfollows the card's user depending on userJson's followed flag and updates the
	 * normal card's views at once, without waiting for a reply. A logged-out user gets the login
	 * dialog instead and the card is dismissed.
	 */
	private void toggleFollowFromCard() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
			this.dismiss();

		} else

			/* 关注主播 */
			if (userJson.getBoolean("followed") == false) {
				FollowAction followAction = new FollowAction();
				// The id is sent as a long; a non-numeric userId throws NumberFormatException,
				// which propagates up to onClick's catch.
				followAction.setFollowId(Long.parseLong(userJson.getString("userId")));
				roomActivity.sendRequest(followAction.toString());

				normalFollowIconView.setImageResource(2130839421);
				normalFollowLabelView.setText(roomActivity.getResources().getString(2131100080));

				// userJson is updated in place so the next click takes the other branch: a
				// followedCount of 10 becomes 11 here and returns to 10 on unfollow.
				userJson.put("followed", true);
				userJson.put("followedCount", userJson.getInt("followedCount") + 1);
				String counts = userJson.getInt("followedCount") + "";
				normalFollowerCountView.setText(counts + " " + roomActivity.getResources().getString(2131100682));

				// The toast appears only when the activity has an anchor and the card's user is
				// someone else; following the anchor itself, or having no anchor, shows nothing.
				LiveAnchor anchor = roomActivity.getAnchor();
				if (anchor != null) {
					if (!anchor.getUserId().equals(userJson.getString("userId"))) {
						String toastText = roomActivity.getResources().getString(2131099978);
						Toast.makeText(roomActivity, toastText, Toast.LENGTH_SHORT).show();
					}
				}
			} else { /* 取消关注主播 */

				UnFollowAction unFollowAction = new UnFollowAction();
				unFollowAction.setFollowId(Long.parseLong(userJson.getString("userId")));
				roomActivity.sendRequest(unFollowAction.toString());

				normalFollowIconView.setImageResource(2130839420);
				normalFollowLabelView.setText(roomActivity.getResources().getString(2131100079));
				userJson.put("followed", false);
				userJson.put("followedCount", userJson.getInt("followedCount") - 1);
				String counts = userJson.getInt("followedCount") + "";
				normalFollowerCountView.setText(counts + " " + roomActivity.getResources().getString(2131100682));

				LiveAnchor anchor = roomActivity.getAnchor();
				if (anchor != null) {
					if (!anchor.getUserId().equals(userJson.getString("userId"))) {
						String toastText = roomActivity.getResources().getString(2131100552);
						Toast.makeText(roomActivity, toastText, Toast.LENGTH_SHORT).show();
					}

				}

			}

	}

	/**
	 * Same toggle as toggleFollowFromCard but updating the admin card's views, and it shows the
	 * toast for every target, the anchor included.
	 */
	private void toggleFollowFromAdmin() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
			this.dismiss();

		} else

			/* 关注主播 */
			if (userJson.getBoolean("followed") == false) {

				FollowAction followAction = new FollowAction();
				followAction.setFollowId(Long.parseLong(userJson.getString("userId")));
				roomActivity.sendRequest(followAction.toString());

				adminFollowIconView.setImageResource(2130839421);
				adminFollowLabelView.setText(roomActivity.getResources().getString(2131100080));
				userJson.put("followed", true);
				userJson.put("followedCount", userJson.getInt("followedCount") + 1);
				String counts = userJson.getInt("followedCount") + "";
				adminFollowerCountView.setText(counts + " " + roomActivity.getResources().getString(2131100682));

				String toastText = roomActivity.getResources().getString(2131099978);
				Toast.makeText(roomActivity, toastText, Toast.LENGTH_SHORT).show();

			} else { /* 取消关注主播 */

				UnFollowAction unFollowAction = new UnFollowAction();
				unFollowAction.setFollowId(Long.parseLong(userJson.getString("userId")));
				roomActivity.sendRequest(unFollowAction.toString());

				adminFollowIconView.setImageResource(2130839420);
				adminFollowLabelView.setText(roomActivity.getResources().getString(2131100079));
				userJson.put("followed", false);
				userJson.put("followedCount", userJson.getInt("followedCount") - 1);
				String counts = userJson.getInt("followedCount") + "";
				adminFollowerCountView.setText(counts + " " + roomActivity.getResources().getString(2131100682));

				String toastText = roomActivity.getResources().getString(2131100552);
				Toast.makeText(roomActivity, toastText, Toast.LENGTH_SHORT).show();

			}

	}

	/**
	 * Makes the card's user the chat target, switches the activity to tab 0 and posts a message
	 * with what set to 6 to messageHandler. The dialog is dismissed whether or not the user is
	 * logged in.
	 */
	private void startPublicChat() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
		} else {
			SpeaktoUser user = new SpeaktoUser();

			user.setUserId(userJson.getString("userId"));
			user.setNick(userJson.getString("nick"));
			roomActivity.setSpeakToUser(user);
			roomActivity.switchTab(0);

			// messageHandler must already have been set through setMessageHandler; obtainMessage
			// binds the message to that handler, so sendToTarget delivers it there.
			Message msg = messageHandler.obtainMessage();
			msg.what = 6;
			msg.sendToTarget();
		}
		this.dismiss();

	}

	/**
	 * After the login check, a private chat is allowed only when the current user is the room's
	 * current anchor or has wealth level 3 or more; a non-anchor at level 2 gets the prompt below,
	 * while level 3 passes through.
	 */
	@SuppressLint("ShowToast")
	private void startPrivateChat() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
		} else {

			User user = roomActivity.getCurrentUser();

			if (!user.isCurrentAnchor() && (user.getWealthLevel() < 3)) {

				// The card is dismissed before the prompt is shown, and the return after it skips
				// the final dismiss.
				this.dismiss();
				DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
				CommonDialogFragment dialog = new CommonDialogFragment();
				dialog.setLayoutId(2130903261);

				dialog.setContent(roomActivity.getResources().getString(2131100281),
						null, roomActivity.getResources().getString(2131100280), null, null, null,
						roomActivity.getResources().getString(2131100277),
						roomActivity.getResources().getString(2131100278));
				// The prompt's listener is given a reference to this fragment.
				dialog.setListener(new ChatDialogCallback(this));

				dialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
				return;

			} else {
				SpeaktoUser speaktoUser = new SpeaktoUser();

				speaktoUser.setUserId(userJson.getString("userId"));
				speaktoUser.setNick(userJson.getString("nick"));
				// The SVip flag is set only when mobileSVipType is present and not null; otherwise
				// the SpeaktoUser keeps its default.
				if (!userJson.isNull("mobileSVipType")) {
					speaktoUser.setSVipUser(userJson.getInt("mobileSVipType") == 1);
				}
				roomActivity.setSpeakToUser(speaktoUser);

				// Unlike the public path this does not switch tabs; the message carries what 5 to
				// messageHandler.
				Message msg = messageHandler.obtainMessage();
				msg.what = 5;
				msg.sendToTarget();
			}

		}
		this.dismiss();

	}

	/**
	 * Switches the activity to tab 0, sends a kick request for the card's user and closes the
	 * card; no local state changes.
	 */
	private void kickUser() throws JSONException {
		roomActivity.switchTab(0);
		KickUserAction kickAction = new KickUserAction();
		kickAction.setUserId(userJson.getString("userId"));
		roomActivity.sendRequest(kickAction.toString());
		this.dismiss();
	}

	/**
	 * Sends a gag request with type 1 when the user is not gagged and type 0 when they are, scoped
	 * to the current room's live id. userJson is left unchanged because the dialog closes straight
	 * after.
	 */
	private void toggleGag() throws JSONException {

		if (userJson.getBoolean("gagged") == false) {

			GagUserAction gagUserAction = new GagUserAction();
			gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
			gagUserAction.setUserId(userJson.getString("userId"));
			gagUserAction.setType(1);

			roomActivity.sendRequest(gagUserAction.toString());

		} else {

			GagUserAction gagUserAction = new GagUserAction();
			gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
			gagUserAction.setUserId(userJson.getString("userId"));
			gagUserAction.setType(0);

			roomActivity.sendRequest(gagUserAction.toString());

		}

		this.dismiss();
	}

	private void enterRoom() throws JSONException {
		// plat falls back to 0 when missing and is passed as the type argument of
		// openLiveRoomByType.
		int closePlat = JsonOptionalReader.optInt(userJson, "plat", 0);

		// -1 marks no room; isNull is true for a missing key as well as for JSON null, so both
		// leave it at -1.
		int ivRoomId = -1;
		if (!userJson.isNull("roomId")) {
			ivRoomId = userJson.getInt("roomId");
		}
		// Only a positive roomId counts, so 0 or -1 show the toast below. A different room opens
		// through ActivityNavigator and the current activity finishes; the current room just
		// closes the card.
		if (ivRoomId > 0) {
			if (ivRoomId != roomActivity.getRoomId()) {
				ActivityNavigator.openLiveRoomByType(roomActivity, ivRoomId, closePlat);
				roomActivity.finish();
			}

			this.dismiss();
		} else {
			String toastText = roomActivity.getResources().getString(2131100805);
			Toast.makeText(roomActivity, toastText, Toast.LENGTH_SHORT).show();
			this.dismiss();
		}

	}

	/**
	 * Hides the room's input panel if it is currently showing.
	 */
	public void refreshRoomInfo() {
		// roomActivity is null until onCreate has run, and in that case nothing happens.
		if (roomActivity != null) {
			Logger.logDebugWithTag("LiveUserinfoDialogFragment", "show---->" + roomActivity.isInputPanelShowing());
			if (roomActivity.isInputPanelShowing()) {
				roomActivity.hideInputPanel();
			}
		}

	}

	/**
	 * Supplies the Handler the chat helpers post to; it must be called before the chat buttons can
	 * be clicked.
	 */
	public void setMessageHandler(Handler messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * Receives the what 5 and what 6 messages from the chat helpers; null until setMessageHandler
	 * is called.
	 */
	private Handler messageHandler;

	/**
	 * Dispatches on view id; the ids match those bound in the normal and admin branches of
	 * onCreateView, so each layout's buttons reach the helper for that layout. Any exception, JSON
	 * and number parsing errors included, is logged and tracked instead of propagating.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			/* 普通用户 normal user */

			case 2131558616:
			case 2131558617:
				if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId().equals(userJson.getString("userId")) && roomActivity.getAnchor().isFollowed()) {
					normalFollowRow.setClickable(false);

				} else {
					toggleFollowFromCard();
					DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");

					LiveEventTracker.trackCardFollow();

				}
				break;
			case 2131558625:
				startPublicChat();
				// Runs after startPublicChat has already dismissed the dialog; it uses only
				// roomActivity, which stays set, to hide the input panel if it is showing.
				this.refreshRoomInfo();
				DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
				LiveEventTracker.trackCardChat();
				break;
			// The private chat case records only the DATracker event, without a LiveEventTracker
			// call.
			case 2131558623:
				startPrivateChat();
				this.refreshRoomInfo();
				DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");

				break;

			// The enter-room button has the same id in both the normal and admin layouts, so this
			// one case serves both.
			case 2131560530:
				enterRoom();

				break;

			/* 管理员 admin user */

			case 2131558595:
			case 2131558596:
				if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId().equals(userJson.getString("userId")) && roomActivity.getAnchor().isFollowed()) {
					adminRootLayout.setClickable(false);
				} else {
					toggleFollowFromAdmin();

					DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");
					LiveEventTracker.trackCardFollow();

				}
				break;

			case 2131558606:
				startPublicChat();
				this.refreshRoomInfo();

				DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
				LiveEventTracker.trackCardChat();
				break;
			case 2131558604:
				startPrivateChat();
				this.refreshRoomInfo();

				DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");

				break;
			// Kick and gag buttons exist only in the admin layout, so these cases are reached from
			// the admin card alone.
			case 2131558600:
				kickUser();
				break;
			case 2131558598:
				toggleGag();
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

}
