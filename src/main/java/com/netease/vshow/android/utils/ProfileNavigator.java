/*
 * Fetches a user's card data and shows it in a UserInfoDialog. Each static entry point builds a
 * navigator for an activity; the navigator stores the user id and SVIP flag and posts the request
 * with itself as callback. On success it passes the raw JSON, the id and the flag to the dialog,
 * plus an optional follow-change listener; any failure shows a server-error toast.
 */
package com.netease.vshow.android.utils;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.view.FollowChangeListener;
import com.netease.vshow.android.dialog.UserInfoDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

public class ProfileNavigator implements JsonArrayCallback {

	/**
	 * The activity, used only for the failure toast and its resources.
	 */
	private Context context;

	private FragmentManager fragmentManager;

	private String userId;

	private boolean svipUser = false;

	/**
	 * Null unless the two-argument constructor was used; when set, it is passed to the dialog.
	 */
	private FollowChangeListener dialogListener;

	public ProfileNavigator(FragmentActivity activity) {
		this.context = activity;
		this.fragmentManager = activity.getSupportFragmentManager();
	}

	public ProfileNavigator(FragmentActivity activity, FollowChangeListener listener) {
		this(activity);
		this.dialogListener = listener;
	}

	public static void show(FragmentActivity activity, String userId) {
		ProfileNavigator navigator = new ProfileNavigator(activity);
		navigator.requestUserCard(userId, false);
	}

	public static void showWithSvip(FragmentActivity activity, String userId, boolean isSvipUser) {
		ProfileNavigator navigator = new ProfileNavigator(activity);
		navigator.requestUserCard(userId, isSvipUser);
	}

	public static void showWithListener(FragmentActivity activity, String userId, FollowChangeListener listener) {
		ProfileNavigator navigator = new ProfileNavigator(activity, listener);
		navigator.requestUserCard(userId, false);
	}

	/**
	 * The openProfile overloads only delegate to show, showWithSvip or showWithListener, chosen by
	 * argument types.
	 */
	public static void openProfile(FragmentActivity activity, String userId) {
		show(activity, userId);
	}

	public static void openProfile(FragmentActivity activity, String userId, boolean isSvipUser) {
		showWithSvip(activity, userId, isSvipUser);
	}

	public static void openProfile(FragmentActivity activity, String userId, FollowChangeListener listener) {
		showWithListener(activity, userId, listener);
	}

	/**
	 * The fields are set before sending because onSuccess reads them; a second call on the same
	 * navigator before the reply arrives overwrites them.
	 */
	public void requestUserCard(String userId, boolean isSvipUser) {
		this.svipUser = isSvipUser;
		this.userId = userId;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userId", userId);
		// loginUserId is sent only for a logged-in user.
		if (LoginInfo.isLogin()) {
			params.put("loginUserId", LoginInfo.getUserId());
		}
		ApiClient.postArray("http://www.liveroom.example/spe-data/api/getUserCard.htm", params, this);
	}

	@Override
	public void onSuccess(String taskName, int statusCode, Header[] headers, JSONObject result) {
		// Only replies whose task name contains the card URL open the dialog; onFailure has no
		// such filter.
		if (taskName.indexOf("http://www.liveroom.example/spe-data/api/getUserCard.htm") != -1) {
			UserInfoDialog userInfoDialog = new UserInfoDialog();
			if (dialogListener != null) {
				userInfoDialog.setFollowListener(dialogListener);
			}
			Bundle bundle = new Bundle();
			bundle.putString("data", result.toString());
			bundle.putString("userId", userId);
			bundle.putBoolean("isSvipUser", svipUser);
			userInfoDialog.setArguments(bundle);
			userInfoDialog.show(fragmentManager, "RankUserInfoDialogFragment");
		}
	}

	@Override
	public void onFailure(String taskName, int statusCode, Header[] headers, Throwable error, String errorResponse) {
		// Every failure shows the same server_exception toast.
		Resources res = context.getResources();
		String tips = res.getString(R.string.server_exception);
		Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
	}

}
