/*
 * Collects static helpers that each build an explicit Intent for one screen, attach that screen's
 * extras under string keys and start it from the caller's Context; none of them adds intent flags.
 * Some follow the start with applyActivityTransition to get the right-to-left slide. Live rooms
 * are picked by startLiveRoom and buildLiveRoomIntent from a platform value (configType) and a
 * room type. Login works as a round trip: openLogin stores a tag through TempKeyStore, and
 * getActivityTag supplies tags for live-room activities. The resumePending methods read a stored
 * tag back, reopen the matching activity with a success extra and clear the tag.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BindPhoneActivity;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.FeedbackActivity;
import com.netease.vshow.android.activity.HomeActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MallActivity;
import com.netease.vshow.android.activity.PasswordActivity;
import com.netease.vshow.android.activity.PushActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SearchActivity;
import com.netease.vshow.android.activity.SettingAboutActivity;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.activity.SettingSwitchLanguageActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.change.activity.CNTaiwanActivity;
import com.netease.vshow.android.change.activity.ChatDynamicInfoActivity;
import com.netease.vshow.android.change.activity.ChatGroupActivity;
import com.netease.vshow.android.change.activity.ChatGroupMemberActivity;
import com.netease.vshow.android.change.activity.ChatPrivateLetterActivity;
import com.netease.vshow.android.change.activity.ChatSearchActivity;
import com.netease.vshow.android.change.activity.ChatSystemInfoActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.DynamicMineActivity;
import com.netease.vshow.android.change.activity.FollowActivity;
import com.netease.vshow.android.change.activity.GoldenActorActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.change.activity.HomeMineBalanceActivity;
import com.netease.vshow.android.change.activity.HomeUserFollowActivity;
import com.netease.vshow.android.change.activity.HomeUserFollowedActivity;
import com.netease.vshow.android.change.activity.LookAroundActivity;
import com.netease.vshow.android.change.activity.MVListActivity;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.mvvideo.MvVideoActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.laixiu.activity.CertificationActivity;
import com.netease.vshow.android.laixiu.activity.CertificationInfoActivity;
import com.netease.vshow.android.laixiu.activity.FollowerActivity;
import com.netease.vshow.android.laixiu.activity.FollowingActivity;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.activity.LiveReadyActivity;
import com.netease.vshow.android.laixiu.activity.LiveRecordActivity;
import com.netease.vshow.android.laixiu.activity.MineIncomeRecordActivity;
import com.netease.vshow.android.laixiu.activity.RankActivity;
import com.netease.vshow.android.laixiu.activity.TalentActivity;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.summersweetie.activity.SummerSweetieLiveActivity;

public class ActivityNavigator {

	public final static void openBindPhone(Context context){
		Intent intent = new Intent();
		intent.setClass(context, BindPhoneActivity.class);
		context.startActivity(intent);
	}

	public final static void openPush(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PushActivity.class);
		context.startActivity(intent);
	}

	public final static void openPassword(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PasswordActivity.class);
		context.startActivity(intent);
	}

	public final static void openSettingAbout(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingAboutActivity.class);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public final static void openLanguageSettings(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingSwitchLanguageActivity.class);
		context.startActivity(intent);
	}

	public final static void openFeedback(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	public final static void openSearch(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public final static void openLookAround(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LookAroundActivity.class);
		context.startActivity(intent);
	}

	public static void openSvipSpecial(Context context){
		Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("url", "http://www.showsite.example/special/svip_tqhz/");
		intent.putExtra("title", context.getResources().getString(R.string.svip_rights));
		// Sharing is turned off here, while openSpecialPage turns it on; openSpecialPageFrom and
		// openGetCashIntro leave the isShowShare extra unset.
		intent.putExtra("isShowShare", false);
		context.startActivity(intent);
	}

	public static void openSvipRank(Context context){
		Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("url", "http://www.showsite.example/special/svip_phb");
		intent.putExtra("title", context.getResources().getString(R.string.svip_rank));
		intent.putExtra("isShowShare", false);
		context.startActivity(intent);
	}

	public static void openGoldenActor(Context context){
		Intent intent = new Intent();
		intent.setClass(context, GoldenActorActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 获取activity标签
	 */
	public static String getActivityTag(Activity activity) {
		// The tags are the strings the resumePending methods match. Any other activity gives the
		// empty string, and so does null because instanceof is false for it; those methods treat
		// that as no pending target, which means openMainHome or a false return.
		if (activity instanceof LiveActivity)
			return "liveactivity";
		else if (activity instanceof MLLiveActivity)
			return "ml_liveactivity";
		else if (activity instanceof FamilyActivity)
			return "familyactivity";
		else if(activity instanceof LoveActivity)
			return "loveactivity";
		else
			return "";
	}
	/**
	 * Only an Activity can override its pending transition, so a non-Activity context such as the
	 * application context keeps the default animation. Callers invoke this right after
	 * startActivity because overridePendingTransition applies to the transition that was just
	 * started.
	 */
	public static final void applyActivityTransition(Context context) {
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public final static void openHome(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivity(intent);
	}

	public final static void openRecharge(Context context) {
		context.startActivity(new Intent(context, RechargeNewActivity.class));
	}

	public final static void openCertificationFor(Context context, int state) {
		// State 0 opens CertificationActivity through openCertification; any other value, such as
		// 1 or -1, opens CertificationInfoActivity.
		if (state == 0)
			openCertification(context);
		else
			openCertificationInfo(context, state);
	}

	private final static void openCertificationInfo(Context context, int state) {
		Intent intent = new Intent(context, CertificationInfoActivity.class);
		context.startActivity(intent);

	}

	public final static void openRank(Context context, String guestId) {
		Intent intent = new Intent(context, RankActivity.class);
		// The rank type is fixed at 1, and the guest's id travels under the userId key.
		intent.putExtra("rankType", 1);
		intent.putExtra("userId", guestId);
		context.startActivity(intent);
	}

	public final static void openGroupChat(Context context, String name, String conversationId) {
		// Both chat openers pass the conversation's display name and id under the name and
		// conversationId keys, then apply the slide transition.
		Intent intent = new Intent(context, ChatGroupActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("conversationId", conversationId);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public final static void openPrivateChat(Context context, String name, String conversationId, String avatar) {
		Intent intent = new Intent(context, ChatPrivateLetterActivity.class);
		// The private chat also receives the partner's avatar under the avatar key.
		intent.putExtra("name", name);
		intent.putExtra("conversationId", conversationId);
		intent.putExtra("avatar", avatar);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public static void openLiveRoomByType(Context context, int roomId, int configType) {
		// Room type 0 means configType 0 resolves to LiveActivity and configType 1 resolves to
		// MLLiveActivity.
		openLiveRoom(context, roomId, 0, configType);
	}

	public static void openLiveRoom(Context context, int roomId, int type, int configType) {
		Intent intent = new Intent();
		startLiveRoom(context, intent, roomId, type, configType);
	}

	public static void openLiveRoomFromRemind(Context context, int roomId, int type, int configType, boolean isFromLiveRemind) {
		Intent intent = new Intent();
		// The flag is put before startLiveRoom because that method only sets the class and the
		// room extras and then starts the intent as given; setClass keeps extras that are already
		// present.
		intent.putExtra("isFromLiveRemind", isFromLiveRemind);
		startLiveRoom(context, intent, roomId, type, configType);
	}
	/**
	 * 跳转直播间
	 */
	public static void startLiveRoom(Context context, Intent intent, int roomId, int type, int configType){
		// configType is tested first. A value of 1 always gives MLLiveActivity whatever the room
		// type, any value other than 0 or 1 gives LiveActivity, and only 0 looks at type. For
		// example, configType 0 with type 4 opens WatchLiveActivity, while configType 1 with type
		// 4 opens MLLiveActivity.
		switch (configType) {
			case 0:
				switch (type) {
					case 0:
					case 2:
						intent.setClass(context, LiveActivity.class);
						break;
					case 1:
						intent.setClass(context, FamilyActivity.class);
						break;
					case 3:
						intent.setClass(context, SummerSweetieLiveActivity.class);
						break;
					case 4:
						intent.setClass(context, WatchLiveActivity.class);
						break;
					case 5:
						intent.setClass(context, LoveActivity.class);
						break;
					default:
						// Unknown room types under configType 0 fall back to LiveActivity, the
						// same target as types 0 and 2.
						intent.setClass(context, LiveActivity.class);
						break;
				}
				break;
			case 1:
				intent.setClass(context, MLLiveActivity.class);
				break;
			default:
				intent.setClass(context, LiveActivity.class);
				break;
		}
		// All three extras are written for every target: the room type goes under roomType and
		// configType under plat. A room id of 0 is still sent.
		intent.putExtra("roomId", roomId);
		intent.putExtra("roomType", type);
		intent.putExtra("plat", configType);
		context.startActivity(intent);
	}

	public final static void openMvVideo(Context context, ShowInfo entity, boolean isH5, int position) {
		Intent intent = new Intent(context, MvVideoActivity.class);
		// The extras go into a Bundle first. putSerializable requires ShowInfo to be Serializable,
		// and the receiver reads entity, h5 and position from it.
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		bundle.putBoolean("h5", isH5);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public final static void openLogin(Context context, String tag) {
		Intent intent = new Intent(context, LoginActivity.class);
		// The tag is stored before the login screen starts. resumePendingAfterLogin and
		// resumePendingWithResult read it back with getLoginFrom to choose where to go after
		// login.
		TempKeyStore.setLoginFrom(context.getApplicationContext(), tag);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public final static void openLoginForResult(BaseFragmentActivity context, int requestCode) {
		Intent intent = new Intent(context, LoginActivity.class);
		TempKeyStore.setLoginFrom(context.getApplicationContext(), "watchactivity");
		// Request codes that are not positive become 100: 0 or -3 gives 100, while 7 stays 7. The
		// fixed watchactivity tag sends the later resume to WatchLiveActivity.
		context.startActivityForResult(intent, requestCode > 0?requestCode:100);
	}

	public final static void openLoginMain(Context context) {
		// No tag is written, so whatever login tag is already stored stays in place.
		context.startActivity(new Intent(context, LoginActivity.class));
		applyActivityTransition(context);
	}

	/**
	 * Uses the same room-type mapping as startLiveRoom, but returns the intent unstarted for the
	 * caller to use.
	 */
	public static Intent buildLiveRoomIntent(Context context, int roomId, int type, int configType) {
		// 跳转直播间
		Intent intent = null;
		switch (configType) {
			case 0:
				switch (type) {
					case 0:
					case 2:
						intent = new Intent(context, LiveActivity.class);
						break;
					case 1:
						intent = new Intent(context, FamilyActivity.class);
						break;
					case 3:
						intent = new Intent(context, SummerSweetieLiveActivity.class);
						break;
					case 4:
						intent = new Intent(context, WatchLiveActivity.class);
						break;
					case 5:
						intent = new Intent(context, LoveActivity.class);
						break;
					default:
						intent = new Intent(context, LiveActivity.class);
						break;
				}
				break;
			case 1:
				intent = new Intent(context, MLLiveActivity.class);
				break;
			default:
				intent = new Intent(context, LiveActivity.class);
				break;
		}
		if (intent != null) {
			// Unlike startLiveRoom, the roomId extra is added only for positive ids, so a roomId
			// of 0 or -1 leaves the key absent. roomType and plat are always set.
			if (roomId > 0) {
				intent.putExtra("roomId", roomId);
			}
			intent.putExtra("roomType", type);
			intent.putExtra("plat", configType);
		}

		return intent;
	}

	/**
	 * 获取activity标签，包括专题页
	 */
	public static String getActivityTagWithSpecial(Activity activity) {
		// Adds SpecialActivity to getActivityTag's list. Its tag matches the branch in
		// resumePendingWithResult that sets a result instead of opening a screen.
		if (activity instanceof LiveActivity)
			return "liveactivity";
		else if (activity instanceof MLLiveActivity)
			return "ml_liveactivity";
		else if (activity instanceof FamilyActivity)
			return "familyactivity";
		else if(activity instanceof LoveActivity)
			return "loveactivity";
		else if(activity instanceof SpecialActivity)
			return "speciaLactivity";
		else
			return "";
	}

	public final static void openSpecialPage(Context context, String title, String url) {
		openSpecialPageShare(context, title, url, true);
	}

	public static final void openSpecialPageFrom(Context context, String title, String url, String from){
		Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	public final static void openSpecialPageShare(Context context, String title, String url, boolean isShare) {
		Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("isShowShare", isShare);
		context.startActivity(intent);
	}

	/** The old home's top banner: its page (url) opens as a special page from where it was tapped. */
	public static void openBannerUrl(Context context, String from, String url, String type, String jumpUrl,
			String typeText, String title) {
		// Title comes first in openSpecialPageFrom's arguments, so the argument order differs from
		// this method's own.
		openSpecialPageFrom(context, title, url, from);
	}

	/** A push ad's jump on the old home: jumpNumber is the live room it opens, fromPush a room opened from a push. */
	public static void openActivity(Context context, String jumpType, String jumpNumber, String from, boolean fromPush) {
		// Integer.parseInt throws NumberFormatException for a jumpNumber such as 12a. Type 0 and
		// configType 0 make startLiveRoom pick LiveActivity, and fromPush travels as the
		// isFromLiveRemind extra.
		openLiveRoomFromRemind(context, Integer.parseInt(jumpNumber), 0, 0, fromPush);
	}

	public static void openActivity(Context context, String jumpType, String jumpNumber) {
		// The short form always passes fromPush as false.
		openActivity(context, jumpType, jumpNumber, "", false);
	}

	/**
	 * 处理登录后需要继续未完成工作的情况,如果需要继续未完成工作则直接跳转
	 * 否则直接打开首页
	 */
	public static void resumePendingLive(VshowApplication app, Activity context){
		// This reads the live tag, and each matched branch clears it so the redirect does not
		// happen again.
		String tag = TempKeyStore.getRegisterFrom(context.getApplicationContext());
		// Unlike the login resumes, this tag comes from the register store, and lookaroundactivity
		// is not matched here; each matched room reopens with success set to true.
		if (tag.equals("liveactivity")) {
			Intent intent = new Intent(context, LiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setRegisterFrom(context.getApplicationContext(), "");
		} else if (tag.equals("familyactivity")) {
			Intent intent = new Intent(context, FamilyActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setRegisterFrom(context.getApplicationContext(), "");
		} else if (tag.equals("ml_liveactivity")) {
			Intent intent = new Intent(context, MLLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setRegisterFrom(context.getApplicationContext(), "");
		}  else if (tag.equals("watchactivity")) {
			Intent intent = new Intent(context, WatchLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setRegisterFrom(context.getApplicationContext(), "");
		}  else if (tag.equals("loveactivity")) {
			Intent intent = new Intent(context, LoveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setRegisterFrom(context.getApplicationContext(), "");
		} else {
			// An unmatched tag, including one that was already cleared, opens HomeMainActivity and
			// leaves the stored value untouched.
			ActivityNavigator.openMainHome(context);
		}
		// The current activity is finished on every path, after the next screen has been started.
		context.finish();
	}
	/**
	 * 登录后按保存的登录标签跳转到对应页面
	 * 否则直接打开首页
	 */
	public static void resumePendingAfterLogin(VshowApplication app, Activity context) {
		// Each matched branch starts its screen before clearing the login tag, so the tag is used
		// once. lookaroundactivity is matched here but not in resumePendingLive.
		String tag = TempKeyStore.getLoginFrom(context.getApplicationContext());
		if (tag.equals("liveactivity")) {
			Intent intent = new Intent(context, LiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		} else if (tag.equals("familyactivity")) {
			Intent intent = new Intent(context, FamilyActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		} else if (tag.equals("ml_liveactivity")) {
			Intent intent = new Intent(context, MLLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		} else if (tag.equals("watchactivity")) {
			Intent intent = new Intent(context, WatchLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		} else if (tag.equals("lookaroundactivity")) {
			Intent intent = new Intent(context, LookAroundActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		} else if (tag.equals("loveactivity")) {
			Intent intent = new Intent(context, LoveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
		}else {
			ActivityNavigator.openMainHome(context);
		}
		// The activity is finished on every path, including the fallback to HomeMainActivity.
		context.finish();
	}
	/**
	 * 登录后按保存的登录标签跳转或设置返回结果并关闭当前页面
	 * 观看直播和恋爱房间跳转后仍返回false，未匹配的标签也返回false
	 */
	public static boolean resumePendingWithResult(VshowApplication app, Activity context) {
		// Every matched branch finishes the activity itself, so a false return does not mean the
		// activity is still open. Only an unmatched tag leaves both the activity and the stored
		// tag untouched.
		boolean isHandle = true;
		String tag = TempKeyStore.getLoginFrom(context.getApplicationContext());
		if (tag.equals("liveactivity")) {
			Intent intent = new Intent(context, LiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
		} else if (tag.equals("familyactivity")) {
			Intent intent = new Intent(context, FamilyActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
		} else if (tag.equals("ml_liveactivity")) {
			Intent intent = new Intent(context, MLLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
		}  else if (tag.equals("watchactivity")) {
			Intent intent = new Intent(context, WatchLiveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
			isHandle = false;
		} else if (tag.equals("loveactivity")) {
			Intent intent = new Intent(context, LoveActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
			isHandle = false;
		} else if(tag.equals("speciaLactivity")){
			Intent intent = new Intent();
			intent.putExtra("success", true);
			// No screen is started here. The activity returns result code 100 with the success
			// extra to the activity that started it for a result, then clears the tag and
			// finishes.
			context.setResult(100, intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
		} else if (tag.equals("lookaroundactivity")) {
			Intent intent = new Intent(context, LookAroundActivity.class);
			intent.putExtra("success", true);
			context.startActivity(intent);
			TempKeyStore.setLoginFrom(context.getApplicationContext(), "");
			context.finish();
		} else {
			// No navigation happens and nothing is cleared, which leaves the caller to decide what
			// to do next.
			isHandle = false;
		}
		return isHandle;
	}

	public final static void openLXHome(Context context) {
		context.startActivity(new Intent(context, LXHomeActivity.class));
		applyActivityTransition(context);
	}
	
	public final static void openMvList(Context context, String userId) {
		// The user whose MV list is shown goes under userId, the same key openRank uses for the
		// guest.
		Intent intent = new Intent(context, MVListActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	public final static void openLiveReady(Context context) {
		context.startActivity(new Intent(context, LiveReadyActivity.class));
		applyActivityTransition(context);
	}

	public final static void openUserFollow(Context context, String targetUserId) {
		Intent intent = new Intent();
		intent.setClass(context, HomeUserFollowActivity.class);
		// The user whose follow list is shown travels under targetUserId, the same key that
		// openUserFollowed and openDynamicMine use.
		intent.putExtra("targetUserId", targetUserId);
		context.startActivity(intent);
	}

	public final static void openLiveRecord(Context context) {
		context.startActivity(new Intent(context, LiveRecordActivity.class));
	}

	public final static void openUserFollowed(Context context, String targetUserId) {
		Intent intent = new Intent();
		intent.setClass(context, HomeUserFollowedActivity.class);
		intent.putExtra("targetUserId", targetUserId);
		context.startActivity(intent);
	}

	public final static void openTalent(Context context) {
		context.startActivity(new Intent(context, TalentActivity.class));
	}

	public static void openDynamicMine(Context context, String userId) {
		Intent intent = new Intent(context,DynamicMineActivity.class);
		intent.putExtra("targetUserId", userId);
		context.startActivity(intent);
	}

	public final static void openFollowing(Context context) {
		context.startActivity(new Intent(context, FollowingActivity.class));
	}

	public final static void openFollower(Context context) {
		context.startActivity(new Intent(context, FollowerActivity.class));
	}

	public final static void openCertification(Context context) {
		context.startActivity(new Intent(context, CertificationActivity.class));
	}

	public final static void openIncomeRecord(Context context) {
		context.startActivity(new Intent(context, MineIncomeRecordActivity.class));
	}

	public final static void openGetCashIntro(Context context) {
		Intent intent = new Intent(context, SpecialActivity.class);
		// The title is resolved from string resources at call time, so it follows the current
		// configuration's language.
		intent.putExtra("title", context.getResources().getString(R.string.i_wallet_use_cash_intro));

		intent.putExtra("url", "http://www.showsite.example/special/getcashintro/");
		context.startActivity(intent);
	}

	public final static void openHomeMine(Context context) {
		context.startActivity(new Intent(context, HomeMineActivity.class));
		applyActivityTransition(context);
	}

	public final static void openChatSystemInfo(Context context) {
		context.startActivity(new Intent(context, ChatSystemInfoActivity.class));
		applyActivityTransition(context);
	}

	public final static void openChatDynamicInfo(Context context){
		context.startActivity(new Intent(context, ChatDynamicInfoActivity.class));
		applyActivityTransition(context);
	}

	public final static void openChatSearch(Context context) {
		context.startActivity(new Intent(context, ChatSearchActivity.class));
		applyActivityTransition(context);
	}

	public final static void openHomeChat(Context context) {
		context.startActivity(new Intent(context, HomeChatActivity.class));
		applyActivityTransition(context);
	}

	public static final void openBalance(Context context) {
		context.startActivity(new Intent(context, HomeMineBalanceActivity.class));
	}

	public final static void openCNTaiwan(Context context) {
		context.startActivity(new Intent(context, CNTaiwanActivity.class));
	}

	public final static void openFollow(Context context) {
		context.startActivity(new Intent(context, FollowActivity.class));
	}

	public final static void openMainHome(Context context) {
		context.startActivity(new Intent(context, HomeMainActivity.class));
		applyActivityTransition(context);
	}

	public final static void openChatGroupMember(Context context){
		context.startActivity(new Intent(context, ChatGroupMemberActivity.class));
		applyActivityTransition(context);
	}

	public final static void openMall(Context context) {
		context.startActivity(new Intent(context, MallActivity.class));
	}

	public final static void openDynamic(Context context, String from) {
		Intent intent = new Intent(context, DynamicActivity.class);
		// The source name goes under from_class, while the special pages use from.
		intent.putExtra("from_class", from);
		context.startActivity(intent);
		applyActivityTransition(context);
	}

	public final static void openUserItem(Context context) {
		context.startActivity(new Intent(context, UserItemActivity.class));
	}

	public final static void openSettings(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}
}
