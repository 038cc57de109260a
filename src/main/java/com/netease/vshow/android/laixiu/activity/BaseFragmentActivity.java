/*
 * Shared base for the app's activities. onCreate applies ScreenMetrics before the framework's
 * onCreate, starts analytics, registers the activity with the application and colours the status
 * bar. onStart makes sure user prefs and settings are initialized, and onResume and onPause report
 * to the analytics and session trackers. The class also offers network checks with an optional
 * toast, margin helpers, and a session-expiry path that logs out and finishes. finish adds a fixed
 * exit transition, which finishWithoutAnimation skips.
 */
package com.netease.vshow.android.laixiu.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.laixiu.home.UserPrefs;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.laixiu.util.SettingsStore;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.AnalyticsHelper;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.stats.agent.SessionAgent;

public class BaseFragmentActivity extends FragmentActivity {

    protected VshowApplication app;
    protected SystemBarTintManager helper;

    protected void addTopMarginById(int viewId, int dpValue) {
        addTopMargin(findViewById(viewId), dpValue);
    }

    /**
     * Adds the value as is to the current top margin. A null view is ignored, and the layout
     * params must be MarginLayoutParams or the cast fails.
     */
    protected void addTopMargin(View view, int dpValue) {
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin += dpValue;
        }
    }

    /**
     * Delegates to LogoutManager. When redirecting, it also finishes this screen unless the screen
     * is already finishing.
     */
    public void logout(boolean redirect) {
        LogoutManager.getInstance(this).logoutAndRedirect(true, redirect, this);
        if (redirect) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Returns true for a forbidden response, after a toast and onSessionExpired, which logs out
     * with a redirect. Otherwise it returns false so the caller handles the error.
     */
    protected boolean handleAuthError(Throwable t) {
        if (HttpUtils.isForbidden(t)) {
            CustomToast.makeText(getApplicationContext(), 2131101417, Toast.LENGTH_SHORT).show();
            onSessionExpired();
            return true;
        }
        return false;
    }

    protected void addBottomMarginById(int viewId, int dpValue) {
        addBottomMargin(findViewById(viewId), dpValue);
    }

    protected void addBottomMargin(View view, int dpValue) {
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin += dpValue;
        }
    }

    public boolean checkNetwork(boolean toast) {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        if (toast && !available) {
            CustomToast.makeText(this, 2131101331, Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public final boolean ensureNetwork() {
        return this.checkNetwork(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130968598, 2130968597);
    }

    protected final boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Returns the status bar height read from a new SystemBarTintManager, not from the helper
     * field.
     */
    public int getThemeId() {
        SystemBarTintManager helper = new SystemBarTintManager(this);
        return helper.getConfig().getStatusBarHeight();
    }

    public int getDefaultTheme() {
        return ScreenMetrics.defaultTheme;
    }

    /**
     * Calls FragmentActivity.finish directly, so neither this class's transition nor any subclass
     * finish override runs.
     */
    public void finishWithoutAnimation() {
        super.finish();
    }

    public void onSessionExpired() {
        this.logout(true);
    }

    protected boolean isFullScreen() {
        return ScreenMetrics.fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenMetrics.applyTo(this);
        super.onCreate(savedInstanceState);
        AnalyticsHelper.initTracker(this);
        app = (VshowApplication) getApplication();
        app.registerActivity(this);
        helper = StatusBarUtil.setStatusBarDefaultColor(this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ScreenMetrics.applyTo(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    @TargetApi(14)
    protected void onStart() {
        // Window insets and screen metrics are refreshed before super.onStart. User prefs are
        // initialized only once, settings on every start.
        StatusBarUtil.setFitsSystemWindows2(this);
        ScreenMetrics.refresh(this);
        if (!UserPrefs.getInstance().isReady()) {
            UserPrefs.getInstance().init(this.getApplicationContext());
        }
        SettingsStore.getInstance().init(this);
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DATracker.getInstance().close();
        SessionAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DATracker.getInstance().resume();
        SessionAgent.onResume(this);
    }

}
