/*
 * Plays both sides of the web-based third login. openFromLoginScreen starts LoginActivity, waits
 * for its SDK init, clicks a login button and starts the web-view activity it launched. The test
 * then fetches the page at the web view's last loaded URL itself, posts its form, and pulls the
 * LoginUtil.loginResultUrs call out of the answer. Invoking that method on the JavaScript
 * interface the activity registered makes the app trade the token, after which LoginInfo must hold
 * user 10001, the third-login flag and the URS token.
 */
package com.netease.vshow.android.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.QQLoginActivity;
import com.netease.vshow.android.activity.WeiboLoginActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.recharge.PayTestSupport;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ and Weibo login: the login screen's buttons open the web views on third-login-urs; the test plays the
 * browser (the sign-in form, then the page's script call of LoginUtil.loginResultUrs), the app then trades
 * the URS token for its own at /api/accessToken.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing LoginInfo first means the user-id wait can only succeed through this flow.
        LoginInfo.setUserId(null);
        LoginInfo.setToken(null);
    }

    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    /** From the login screen (after its SDK init) through the button to the web view's loaded page. */
    private Activity openFromLoginScreen(int button, Class<? extends Activity> target) throws Exception {
        AppDriver driver = new AppDriver();
        LoginActivity login = (LoginActivity) driver.start(new Intent(app, LoginActivity.class));
        assertTrue(AppDriver.waitFor(() -> !NEConfig.needMobInit(), 15000));
        login.findViewById(button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The recorded intent must name the expected activity before the driver starts it.
        assertEquals(target.getName(), next.getComponent().getClassName());
        return driver.start(next);
    }

    private static String http(String url, String form) throws Exception {
        // A GET when form is null, otherwise a POST, since setDoOutput(true) switches an
        // HttpURLConnection to POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so a failed request fails the test
        // rather than returning an error page.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return b.toString("UTF-8");
        }
    }

    /** Fills in the page's sign-in form and returns the page the form's POST answers. */
    private static String signInOnPage(String url, String account, String password) throws Exception {
        String page = http(url, null);
        StringBuilder form = new StringBuilder();
        // Copies every name/value attribute pair in the page into the form as a hidden field, with
        // values URL-encoded. The pattern only matches name written before value.
        Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            form.append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8")).append('&');
        }
        // The password is appended without encoding, so it must hold no characters that mean
        // something in a form body.
        form.append("account=").append(URLEncoder.encode(account, "UTF-8")).append("&password=").append(password);
        // The form goes to /api/third-login-urs on the page's own host, resolved against the page
        // URL whatever path the page had.
        return http(new URL(new URL(url), "/api/third-login-urs").toString(), form.toString());
    }

    private void signsInThrough(int button, Class<? extends Activity> target, int webViewId, String host)
            throws Exception {
        Activity screen = openFromLoginScreen(button, target);
        String url = shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
        // The web view must have loaded the third-login-urs page over https on the given host,
        // with a type parameter.
        assertTrue(url, url.startsWith("https://" + host + "/api/third-login-urs?type="));

        String result = signInOnPage(url, "viewer@mail.example", "secret1");
        // Captures the four quoted arguments of the script call. Each group is non-greedy, so it
        // stops at its own closing quote. The fourth argument is the URS token the app keeps.
        Matcher call = Pattern.compile("LoginUtil\\.loginResultUrs\\(\"(.*?)\",\"(.*?)\",\"(.*?)\",\"(.*?)\"\\)").matcher(result);
        assertTrue(result, call.find());
        // what the page's script does through the bridge the activity added
        Object bridge = shadowOf((WebView) screen.findViewById(webViewId)).getJavascriptInterface("LoginUtil");
        // The bridge is looked up under the name LoginUtil and its method by name with four String
        // parameters, then called as the page's script would call it.
        bridge.getClass().getMethod("loginResultUrs", String.class, String.class, String.class, String.class)
                .invoke(bridge, call.group(1), call.group(2), call.group(3), call.group(4));

        // Polls because the token trade at /api/accessToken runs in the background.
        assertTrue(AppDriver.waitFor(() -> "10001".equals(LoginInfo.getUserId()), 10000));
        assertEquals("1", LoginInfo.getThirdLogin());
        assertEquals(call.group(4), LoginInfo.getUrsToken());
    }

    @Test
    public void qqLoginTradesUrsTokenForAppToken() throws Exception {
        signsInThrough(R.id.qq_login, QQLoginActivity.class, R.id.web_view, "www.live.example");
        // Only the QQLoginActivity path also checks the success toast.
        assertEquals(app.getString(R.string.login_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboLoginTradesUrsTokenForAppToken() throws Exception {
        signsInThrough(R.id.weibo_login, WeiboLoginActivity.class, R.id.mobile_login_webview, "www.videolive.example");
    }

    @Test
    public void wrongThirdPartyPasswordShowsTheFormAgain() throws Exception {
        Activity screen = openFromLoginScreen(R.id.qq_login, QQLoginActivity.class);
        String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
        String result = signInOnPage(url, "viewer@mail.example", "not-it");
        // The answer must be the form again with its error text and no script call, so the app is
        // never told of a login.
        assertTrue(result.contains("帐号或密码错误"));
        assertFalse(result.contains("loginResultUrs"));
    }
}
