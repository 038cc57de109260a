/*
 * Runs the launch screen and picks where the app goes next. onCreate compares the stored version
 * code with the installed one. It then opens HomeActivity, goes to login when offline, or posts a
 * request for splash picture data and starts a 3000 ms timer for timeoutTask. goToMain, openAdPage
 * and goToLogin each cancel that task and timer before finishing and navigating, so the pending
 * task cannot fire after the screen has moved on.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.http.JsonArrayHandler;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.SystemUtil;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseFragmentActivity {

    final void goToMain() {
    	if (timeoutTask != null) {
    		timeoutTask.cancel();
    	}
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        
        finish();
        ActivityNavigator.openMainHome(this);
    }

    final void openAdPage(String url, String title) {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }

        finish();
        ActivityNavigator.openSpecialPageFrom(this, title, url, "splashActivity");
    }

    final void goToLogin() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }

        finish();
        ActivityNavigator.openLoginMain(this);
    }

    /**
     * A TimerTask can be scheduled only once, and timeoutTask is never replaced, so this may run
     * at most once per activity instance.
     */
    private void startSplashTimer(){
        splashTimer = new Timer();
        splashTimer.schedule(timeoutTask, 3000L);
    }

    /**
     * Created as a field initializer, so it exists before onCreate and the exit methods can cancel
     * it even when no timer was started.
     */
    private final TimerTask timeoutTask = new SplashTimerTask(this);

    Timer splashTimer;

    ImageView splashImage;

    Handler handler;

    private SharedPrefs prefs;
    private int currentVersion;
    private int savedVersion;

    private VshowApplication app;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        StatusBarUtil.setStatusBarColor(this, 0, mTintManager);
        app = (VshowApplication) getApplication();
        prefs = SharedPrefs.getInstance(this);

        // Defaults to 0 when nothing is stored. A first launch with version code 5 gives 5 > 0 and
        // takes the HomeActivity branch, while later launches at 5 do not.
        savedVersion = prefs.getInt("version", 0); 
        currentVersion = SystemUtil.getVersionCode(this);
        
        handler = new Handler();
        splashImage = (ImageView) findViewById(R.id.splash_image);
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);

        if (currentVersion > savedVersion) {
            prefs.putInt("version", currentVersion);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (!networkAvailable) {
            goToLogin();
        } else {
            try {

                com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
                client.addHeader("User-Agent", SystemUtil.getUserAgent(this));
                // The 2000 ms request timeout is shorter than the 3000 ms splash timer.
                client.setTimeout(2000);
                client.post("http://www.videolive.example/spe-data/api/splash-pic.htm", new RequestParams(),
                        new JsonArrayHandler("http://www.videolive.example/spe-data/api/splash-pic.htm",
                                new SplashLoadCallback(this)));
                startSplashTimer();
            } catch (Exception e) {
                goToLogin();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Consuming back keeps the splash from being dismissed while the request or timer is
        // pending.
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

}
