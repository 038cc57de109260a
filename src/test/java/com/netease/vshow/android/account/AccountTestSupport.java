/*
 * Static helpers shared by the account tests: they get the login API, open screens through the
 * Mine tab's settings entry, and build a signed-in session. signIn runs two ordered steps, each
 * polled on the main looper with AppDriver.waitFor. First a login request runs, whose handler
 * raises a flag; then an access-token request runs, whose success callback fills LoginInfo. Each
 * step throws AssertionError when its flag is not raised in time.
 */
package com.netease.vshow.android.account;

import com.netease.vshow.android.AppDriver;
import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.SecurityUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the login API of the app, polling, and a signed-in session. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** The login API the application created at start (the same call while the application class is not built). */
    static NELoginAPIFactory api() {
        // Reuses the factory's existing instance; only when there is none is one created from the
        // three string resources.
        NELoginAPIFactory api = NELoginAPIFactory.getInstance();
        if (api == null) {
            Application app = RuntimeEnvironment.getApplication();
            api = NELoginAPIFactory.createAPI(app, app.getString(R.string.urs_product),
                    app.getString(R.string.urs_server_public_key), app.getString(R.string.urs_client_private_key));
        }
        return api;
    }
    /** The Mine tab's settings entry opens the settings screen. */
    static SettingActivity openSettings(AppDriver driver) throws Exception {
        // Starts HomeMineActivity directly rather than through the home tabs, then clicks
        // about_item and waits up to 5 s for SettingActivity.
        Activity mine = driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeMineActivity.class));
        mine.findViewById(R.id.about_item).performClick();
        return (SettingActivity) driver.runUntil(SettingActivity.class, 5000, false);
    }

    /** Settings → the entry with id entry → the screen of type screen. */
    static <T extends Activity> T openFromSettings(AppDriver driver, int entry, Class<T> screen) throws Exception {
        // The entry id must be in SettingActivity's layout; otherwise findViewById returns null
        // and the click throws NullPointerException.
        openSettings(driver).findViewById(entry).performClick();
        return screen.cast(driver.runUntil(screen, 5000, false));
    }

    /**
     * A signed-in session as LoginActivity makes it: URS login through the SDK, then the app token from
     * /api/accessToken, stored in LoginInfo.
     */
    static void signIn(String account, String password) throws Exception {
        // One-element arrays let the handler and the lambdas, which can only capture effectively
        // final locals, set and read the flag.
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only this message code sets done; other messages are ignored, so a login that
                // never sends it times out after 15 s.
                if (msg.what == 106) {
                    done[0] = true;
                }
            }
        };
        NELoginAPIFactory api = api();
        // The handler is registered before the request so that no reply can arrive unseen.
        api.registerHandler(handler);
        api.requestURSLogin(account, password);
        if (!waitFor(() -> done[0], 15000)) {
            throw new AssertionError("URS login failed");
        }
        api.removeHandler(handler);
        // The token and the id are read from NEConfig only after the wait, once the first step has
        // completed.
        final String ursToken = NEConfig.getToken();
        final boolean[] stored = {false};
        ApiRequests.requestAccessToken(RuntimeEnvironment.getApplication(), ursToken, NEConfig.getId(),
                new JsonArrayCallback() {
                    @Override
                    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                        LoginInfo.setToken(response.optString("token"));
                        LoginInfo.setUserId(response.optString("userId"));
                        LoginInfo.setUrsToken(ursToken);
                        LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
                        LoginInfo.setThirdLogin("0");
                        // Set last, after every LoginInfo field, so the waiting loop never goes on
                        // with a half-filled session.
                        stored[0] = true;
                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String body) {
                    }
                });
        if (!waitFor(() -> stored[0], 10000)) {
            throw new AssertionError("no access token");
        }
    }
}
