/*
 * JavaScript bridge exposed to web pages in a WebView. Each @JavascriptInterface method turns a
 * page call into navigation, login prompts, share dialogs, app queries or activity results on the
 * hosting FragmentActivity. Several overloads fill missing arguments with 0 and delegate to the
 * fullest form. Login state is read from LoginInfo. Unlogged users get the LoginRegisterDialog
 * instead of a protected page.
 */
package com.netease.vshow.android.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.RankActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.ShareDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.ShareParams;
import com.netease.vshow.android.lib.photoselector.UploadPhotoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5Util {

    /**
     * Result code that openGuard sets on the hosting activity before finishing it.
     */
    private static final int RESULT_CODE = 10001; 
	protected FragmentActivity activity;
	/**
	 * The cast requires the activity's Application to be a VshowApplication, otherwise the
	 * constructor throws ClassCastException.
	 */
	protected VshowApplication application;

	public Html5Util(FragmentActivity activity) {
		this.activity = activity;
		this.application = (VshowApplication) activity.getApplication();
	}
	
	 @JavascriptInterface
	    public void enterLiveRoom(int controlType, long roomId, String roomName, String roomImage) {
		 	// Only roomId (cast to int) and anchorType reach the navigator. This overload passes
		 	// anchorType 0.
		 	enterLiveRoom(controlType, roomId, roomName, roomImage,0);
	 }
	 @JavascriptInterface
	    public void enterLiveRoom(int controlType, long roomId, String roomName, String roomImage,int anchorType) {
		 ActivityNavigator.openLiveRoomByType(activity, (int) roomId,anchorType);
	 }

	 @JavascriptInterface
	    public void enterMvVideo(String id, int controlType, String pic, String name) {
		 ShowInfo showInfo = new ShowInfo();
		 // Long.valueOf throws NumberFormatException for a non-numeric id, so the page must pass
		 // digits.
		 showInfo.setId(Long.valueOf(id));
		 showInfo.setExtra3(pic);
		 showInfo.setTag(name);
		 showInfo.setSize(3);
		 // The play is reported to analytics before the video screen opens.
		 AnalyticsEvents.reportVarietyPlayTotal(activity);
		 ActivityNavigator.openMvVideo(activity, showInfo, true,-1);   
		 
	 }
    @JavascriptInterface
    public void enterSummerSweetieRoom(int roomType){
   	 // roomType goes in the room-id position, with control type 3 and anchor type 0.
   	 ActivityNavigator.openLiveRoom(activity, roomType, 3, 0);
    }
	
	@JavascriptInterface
	public String getLogininfo() {
		// When logged in, returns a JSON string with userId, encryptToken, timeStamp and random.
		// Otherwise returns an empty string that the page can test for. If put fails, whatever
		// fields were already added are still returned.
		if (LoginInfo.isLogin()) {
			JSONObject mObject = new JSONObject();
			try {
				mObject.put("userId", LoginInfo.getUserId());
				mObject.put("encryptToken", LoginInfo.getNewToken());
				mObject.put("timeStamp", LoginInfo.getTimestamp());
				mObject.put("random", LoginInfo.getRandom());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return mObject.toString();
		} else {
			return "";
		}
	}

	@JavascriptInterface
	public int getProductVersionCode() {
		return SystemUtil.getVersionCode(activity);
	}

	@JavascriptInterface
	public String getProductVersionName() {
		return SystemUtil.getVersionName(activity);
	}

	@JavascriptInterface
	public void go2MyFollowPage() {
		ActivityNavigator.openFollow(activity);

	}

	@JavascriptInterface
	public void go2PostMomentsInfo(String path) {
		// The result comes back to the hosting activity's onActivityResult with request code 101.
		Intent intent = new Intent(activity, UploadPhotoActivity.class);
		intent.putExtra("url", path);
		activity.startActivityForResult(intent, 101);
	}

	@JavascriptInterface
	public int isInstallApplication(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@JavascriptInterface
	public void launchBrowser(String url) {
		// Any failure, such as a malformed URL or no app able to view it, is swallowed silently.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception ex) {

		}
	}

	@JavascriptInterface
	public void loginApp() {
		// Does nothing when already logged in. Both loginApp overloads use the same fragment tag.
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog mLoginRegisterDialog = new LoginRegisterDialog();
			mLoginRegisterDialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
		}
	}

	@JavascriptInterface
	public void loginApp(boolean isReload) {
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog mLoginRegisterDialog = new LoginRegisterDialog();
			// The flag is handed to the dialog, which decides whether to reload after login.
			mLoginRegisterDialog.setReloadAfterLogin(isReload);
			mLoginRegisterDialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
		}
	}

	@JavascriptInterface
	public void loginAppActivity() {
		if (!LoginInfo.isLogin()) {
			Intent intent = new Intent(activity, LoginActivity.class);
          // The login origin is stored before launching, so LoginActivity can read where it was
          // opened from. The result returns with request code 100.
          TempKeyStore.setLoginFrom(activity.getApplicationContext(), "speciaLactivity");
			activity.startActivityForResult(intent, 100);
		}
	}
	
	@JavascriptInterface
    public void newEnterLiveRoom(int roomId) {
	 	// Overload chain: missing controlType and anchorType default to 0.
	 	newEnterLiveRoom(roomId, 0);
	 }
	@JavascriptInterface
    public void newEnterLiveRoom(int roomId, int controlType){
		newEnterLiveRoom(roomId, controlType, 0);
	}
	 @JavascriptInterface
	    public void newEnterLiveRoom(int roomId, int controlType, int anchorType) {
		 // Both branches open the room first. Then control type 1 closes a LiveActivity host, and
		 // any other type closes a FamilyActivity host, so the old room screen does not stay on
		 // the back stack.
		 if(controlType == 1){
		     ActivityNavigator.openLiveRoom(activity, roomId, controlType, anchorType);
		     if(activity instanceof LiveActivity){
		    	 activity.finish();
		     }
		 }else{
			 ActivityNavigator.openLiveRoom(activity, roomId, controlType, anchorType);
			 if(activity instanceof FamilyActivity){
				 activity.finish();
			 }
		 }
	 }

	@JavascriptInterface
	public int openApplication(String packageName) {
		// Returns 1 only when the package is installed and has a launch intent. An installed app
		// without a launcher entry gives 0.
		int ret = 1;
		Intent intent = null;
		PackageManager packageManager = activity.getPackageManager();
		int isInstall = isInstallApplication(packageName);
		if (isInstall == 1) {
			intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				activity.startActivity(intent);
			} else {
				ret = 0;
			}
		} else {
			ret = 0;
		}
		return ret;
	}

	@JavascriptInterface
	public void openGuard(int itemId, int guardPriceMonth, int guardPriceYear, int quantity, String unit,
			String userId, String newToken) {
        Logger.logDebugWithTag("devtag", "openGuard---->");
        
		// Guard purchase data is passed back as the activity result, not started as a new screen.
		// The activity that started this one for a result receives all seven extras under
		// RESULT_CODE.
		Intent intent = new Intent();
		intent.putExtra("itemId", itemId);
		intent.putExtra("guardPriceMonth", guardPriceMonth);
		intent.putExtra("guardPriceYear", guardPriceYear);
		intent.putExtra("quantity", quantity);
		intent.putExtra("unit", unit);
		intent.putExtra("userId", userId);
		intent.putExtra("newToken", newToken);
        activity.setResult(RESULT_CODE, intent);
        activity.finish();
	}

	@JavascriptInterface
	public void openNewSpecial(String url, String title) {
		Intent intent = new Intent(activity,SpecialActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		
	}
	
	@JavascriptInterface
	public void openRechargePage() {
		// Logged-out users see the login dialog instead of the recharge page.
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog mLoginRegisterDialog = new LoginRegisterDialog();
			mLoginRegisterDialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
		} else {
			activity.startActivity(new Intent(activity, RechargeNewActivity.class));
		}
	}

	@JavascriptInterface
	public void openSpecifyActivity(String activityName) {
		// Only the four names below are recognised; anything else, or an empty name, does nothing.
		// The host is finished after each navigation, except when MineActivity shows the login
		// dialog.
		if (activity != null && !TextUtils.isEmpty(activityName)) {
			if ("MainActivity".equals(activityName)) {
				ActivityNavigator.openMainHome(activity);
				activity.finish();
			} else if ("RankActivity".equals(activityName)) {
				activity.startActivity(new Intent(activity, RankActivity.class));
				activity.finish();
			} else if ("FindActivity".equals(activityName)) {
				activity.startActivity(new Intent(activity, FindActivity.class));
				activity.finish();
			} else if ("MineActivity".equals(activityName)) {
				if (!LoginInfo.isLogin()) {
					LoginRegisterDialog mLoginRegisterDialog = new LoginRegisterDialog();
					mLoginRegisterDialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
				} else {
					ActivityNavigator.openHomeMine(activity);
					activity.finish();
				}
			}
		}
	}

	@JavascriptInterface
	public void refreshRoomActivityBoQuan(double count) {
		// Only a positive count makes a RoomActivity host refresh its user info; zero or negative
		// values are ignored.
		if (count > 0) {
			if (activity instanceof RoomActivity) {
				((RoomActivity) activity).requestUserInfo();
			}
		}
	}

	@JavascriptInterface
	public void share(String jsonStr) {
		try {
			// shareUrl, title and description are required. imageUrl is optional. Invalid JSON or
			// a missing required key shows the command-error toast instead of the dialog.
			JSONObject mJsonObject = new JSONObject(jsonStr);
			ShareParams mShareParams = new ShareParams();
			mShareParams.setShareUrl(mJsonObject.getString("shareUrl"));
			mShareParams.setTitle(mJsonObject.getString("title"));
			mShareParams.setDescription(mJsonObject.getString("description"));
			if (mJsonObject.has("imageUrl"))
				mShareParams.setImageUrl(mJsonObject.getString("imageUrl"));
			Bundle bundle = new Bundle();
			bundle.putSerializable("shareParams", mShareParams);
			ShareDialog fragment = new ShareDialog();
			fragment.setArguments(bundle);
			fragment.show(activity.getSupportFragmentManager(), "specialShareDialogFragment");
		} catch (JSONException e) {
			e.printStackTrace();
            String tip = activity.getResources().getString(R.string.toast_command_error);
            Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
		}
	}

}
