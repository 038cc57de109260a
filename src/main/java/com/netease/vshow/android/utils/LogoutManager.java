/*
 * Ends a user session and checks whether the stored token is still valid. logout and
 * logoutAndRedirect follow the same order: cancel the push binding, clear chat state, clear the
 * session, broadcast LOGOUT_SUCCEEDED, then clear the saved avatar and nickname. verifyToken hands
 * TokenVerifyCallback this manager, which logs out again when the server rejects the token.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.home.UserPrefs;
import com.netease.vshow.android.message.ApiRequests;

public class LogoutManager {
    /**
     * Created once, from whichever context arrives first; later contexts passed in are ignored.
     */
    private static LogoutManager instance;

    /**
     * Holds the application context so the singleton keeps no activity alive; TokenVerifyCallback
     * reads it directly.
     */
    Context context;

    private LogoutManager(Context context){
        this.context = context.getApplicationContext();
    }

    public static LogoutManager getInstance(Context context){
        if(instance == null)
             instance = new LogoutManager(context);
        return instance;
    }

    private void clearUserPrefs(){
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        prefs.putString("avatar", "");
        prefs.putString("nick", "");
        // Resetting the flag lets the phone info be uploaded again after the next login.
        PhoneInfoUploader.resetUploadFlag(context);
    }

    private void clearChatState(){
        AnchorCoverTips.getInstance().recycleCover();
        AnchorCoverTips.getInstance().setImagePath(null);
        UserPrefs.reset();
    }

    public void verifyToken() {
        ApiRequests.requestValidateToken(new TokenVerifyCallback(this));
    }

    /**
     * 退出登录
     * @param destroyCookie 是否调用 destroyToken
     */
    public void logout(boolean destroyCookie) {
        // 取消消息绑定
        PushServiceManager.getInstance(context).cancelPushBind();
        clearChatState();
        // The session is cleared before the broadcast, so receivers already see the logged-out
        // state.
        clearSession(destroyCookie);
        context.sendBroadcast(new Intent("com.netease.vshow.android.LOGOUT_SUCCEEDED"));
        clearUserPrefs();
    }

    /**
     * Same sequence as logout, with an optional redirect inserted between clearing the session and
     * broadcasting.
     */
    public void logoutAndRedirect(boolean destroyCookie, boolean redirectToLoginActivity, Activity activity){
        // 取消消息绑定
        PushServiceManager.getInstance(context).cancelPushBind();
        clearChatState();
        clearSession(destroyCookie);

        if (redirectToLoginActivity){
            ((VshowApplication) activity.getApplication()).finishActivities(activity);
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        context.sendBroadcast(new Intent("com.netease.vshow.android.LOGOUT_SUCCEEDED"));
        clearUserPrefs();
    }

    public void clearSession(boolean destroyCookie){
        // destroyToken runs only when asked, and always before LoginInfo.clear.
        if (destroyCookie)
            LoginInfo.destroyToken();
        AnchorSession.reset();
        LoginInfo.clear(context);
        LocalUserInfo.clear();
        ReadStateStore.clearAll();
    }
}
