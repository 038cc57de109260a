/*
 * Implements the login API as a dispatcher: each public request takes a fresh sequence id, returns
 * it at once, and later reports the outcome as a Message to every registered Handler. Work goes
 * either to PassportHttpClient, whose results come back through ResponseCallbackAdapter, or to a
 * task Runnable on a new Thread, and both paths end in dispatchMessage. A request that needs
 * mobile init while it is missing parks its arguments in the pending fields and starts
 * requestInitMobApp. dispatchMessage then resumes it on code 101 or turns the init failure into
 * the request's own failure code.
 */
package com.netease.loginapi;

import android.content.Context;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.PassportHttpClient;
import com.netease.loginapi.http.PassportHttpClient$Builder;
import com.netease.loginapi.http.HttpRequest;
import com.netease.loginapi.http.HttpTask$Callback;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.http.ResponseException;
import com.netease.loginapi.impl.callback.ConfigCallback;
import com.netease.loginapi.library.vo.AccountResponse;
import com.netease.loginapi.library.vo.DeviceRequest;
import com.netease.loginapi.library.vo.LogConfig;
import com.netease.loginapi.library.vo.MobileRequest;
import com.netease.loginapi.library.vo.PasswordLoginRequest;
import com.netease.loginapi.library.vo.SmsCodeRequest;
import com.netease.loginapi.library.vo.SmsCodeResult;
import com.netease.loginapi.library.vo.TokenRequest;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.IntPacker;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;

import java.util.Set;
import java.util.WeakHashMap;

public class NELoginApiImpl implements INELoginAPI {
    static final String REQUEST_LOG_TAG = "RQ";
    static final String RESPONSE_OK_LOG = "RP OK";
    static final String REQUEST_ERROR_FORMAT = "RQEE[%s, %s]";
    static final String REQUEST_COST_FORMAT = "RQCT[%s]";
    static final String RESPONSE_CODE_ERROR_FORMAT = "RPCE[%s]";
    static final String RESPONSE_EMPTY = "RP_EMPTY";
    static final String RESPONSE_DECRYPT_ERROR_FORMAT = "RPDE[%s]";
    static final String EXECUTE_EXCEPTION_FORMAT = "EXE_EXCEPTION[%s]";
    static final String URL_EMPTY = "URL EMPTY";

    /**
     * Static, so all instances share one counter; nextSequence hands out 0, 1, 2 and so on,
     * wrapping negative past Integer.MAX_VALUE.
     */
    static int requestSequence = 0;

    Context appContext;
    /**
     * Each task id packs two result codes through IntPacker. ResponseCallbackAdapter compares
     * against these constants to read the response, then dispatches the high half on success and
     * the low half on error.
     */
    static final int SMS_CODE_TASK = IntPacker.pack(0x72, 0x19e);
    static final int VERIFY_SMS_TASK = IntPacker.pack(0x73, 0x19f);
    static final int CHECK_TOKEN_TASK = IntPacker.pack(0x75, 0x1a1);
    static final int MOB_LOGIN_TASK = IntPacker.pack(0x74, 0x1a0);
    /**
     * Keys are the registered Handlers, held weakly so a collected Handler drops out; every value
     * is the one shared location listener.
     */
    WeakHashMap callbacks;
    private LocationListener locationListener;
    /**
     * Arguments of a request parked until mobile init finishes; dispatchMessage reads them and
     * clears the matching flag.
     */
    private String pendingUserName = null;
    private String pendingPassword = null;
    private boolean pendingUrsLogin = false;
    /**
     * pendingUrsSequence is the id already returned for the parked URS login, and
     * pendingUrsInitSequence is the id of the init it waits on.
     */
    private int pendingUrsSequence = -1;
    private int pendingUrsInitSequence = -1;
    private LoginOptions pendingLoginOptions = null;
    private boolean pendingGetTickets = false;
    private boolean pendingExchangeMobToken = false;
    private boolean pendingExAlipayToken = false;
    private int pendingLoginType = -1;
    private String pendingAccessToken = null;
    private String pendingSecondToken = null;
    private String pendingAlipayAuthCode = null;
    /**
     * Shared by every PassportHttpClient request made here; it recovers the sequence id from the
     * request tag.
     */
    private HttpTask$Callback responseCallback = new ResponseCallbackAdapter(this);

    public NELoginApiImpl(Context context) {
        callbacks = new WeakHashMap();
        appContext = context;
    }

    /**
     * Maps a failed request to the detail code sent in arg1. A ResponseException keeps its server
     * code, and other codes fold into groups: 1006 gives 503, 1011 gives 502, and an unlisted code
     * such as 1000 gives -1.
     */
    static int toHttpErrorCode(ApiException error) {
        int value;

        if(error instanceof ResponseException) {
            value = error.getCode();
        } else {
            switch(error.getCode()) {
                case 1003:
                case 1006:
                case 1007:
                case 1023:
                    value = 503;
                    break;
                case 1010:
                case 1011:
                case 1019:
                    value = 502;
                    break;
                default:
                    value = -1;
            }
        }
        return value;
    }

    /**
     * Sends a bare result code with detail 0 and no payload.
     */
    final void notifyCallback(int i, int i1) {
        dispatchMessage(i, i1, 0, null);
    }

    /**
     * Delivers result code i1 for sequence i to each Handler as what = i1, arg1 = i2, arg2 = i and
     * obj = obj. First it consumes at most one parked request. The URS login is consumed only when
     * i equals its init id, while the tickets, mob-token and alipay flags, checked in that order,
     * are taken by the next message of any sequence.
     */
    void dispatchMessage(int i, int i1, int i2, Object obj) {
        // a request parked while waiting for mob init is resumed on 101, otherwise it reports its own failure code
        if(pendingUrsLogin && i == pendingUrsInitSequence) {
            pendingUrsLogin = false;
            if(i1 == 101) {
                new Thread(new UrsLoginTask(this, pendingLoginOptions, pendingUserName, pendingPassword, new LogBuilder("requestURSLogin").start(), pendingUrsSequence)).start();
                return;
            } else {
                // The failure goes out under the init's sequence i, not pendingUrsSequence, with
                // code 406.
                i1 = 406;
            }
        } else if(pendingGetTickets) {
            pendingGetTickets = false;
            if(i1 == 101) {
                // The resumed request draws a new sequence id rather than reusing the one first
                // returned to the caller.
                requestGetTickets();
                return;
            }
            i1 = 409;
        } else {
            if(pendingExchangeMobToken) {
                pendingExchangeMobToken = false;
                if(i1 == 101) {
                    requestExchangeMobToken(pendingLoginType, pendingAccessToken, pendingSecondToken);
                    return;
                }
                i1 = 413;
            } else if(pendingExAlipayToken){
                pendingExAlipayToken = false;
                if(i1 == 101) {
                    requestExAlipayForMobToken(pendingLoginType, pendingAlipayAuthCode);
                    return;
                }
                i1 = 413;
            }
        }
        // One Handler that throws is logged and does not stop delivery to the rest.
        for (Handler handler  :
                (Set<Handler>)callbacks.keySet()) {
            if(handler != null) {
                try {
                    Message message = handler.obtainMessage();
                    message.what = i1;
                    message.arg1 = i2;
                    message.arg2 = i;
                    message.obj = obj;
                    handler.sendMessage(message);
                } catch (Exception exception) {
                    NELog.e("doSendMessage", NELog.stackWriter(exception));
                }
            }
        }
    }

    /**
     * Mobile-account password login runs under MOB_LOGIN_TASK, so its result arrives through
     * responseCallback with sequence i as the tag.
     */
    private void doPwdLogin(int i, String s, String s1, LoginOptions loginoptions) {
        ((HttpRequest)PassportHttpClient.create(MOB_LOGIN_TASK, responseCallback).tag(Integer.valueOf(i)).action("doMobileLogin").responseType(AccountResponse.class)).send("/interfaces/yd/pwdlogin.do", new PasswordLoginRequest(s, s1, loginoptions));
    }

    private boolean isInitWay(int i) {
        boolean flag;
        if(NEConfig.getInitWay() == i)
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Synchronized on this instance: if requestSequence is 5, two calls return 5 and then 6,
     * leaving it at 7.
     */
    private synchronized int nextSequence() {
        return requestSequence++;
    }

    private void requestCheckMobileToken(int i) {
        HttpRequest request = (HttpRequest)PassportHttpClient.create(CHECK_TOKEN_TASK, responseCallback).tag(Integer.valueOf(i)).action("checkMobileToken").responseType(AccountResponse.class);
        request.send("/interfaces/yd/checkToken.do", new TokenRequest());
    }

    /**
     * A name counts as mobile if it has the mobile mail suffix tested here or ValueParser accepts
     * it as a phone number; null never does.
     */
    private boolean isMobileAccount(String accountName) {
        if (accountName != null && (accountName.endsWith("@mobile.163.com") || ValueParser.isPhoneNumber(accountName))) {
            return true;
        }
        return false;
    }

    static void checkConfigUpdate() {
        // A missing or unparsable isUpdateConfig header counts as false; only true triggers a
        // LogConfig fetch handled by ConfigCallback.
        if(ValueParser.parseBoolean(HttpUtil.getHeader("isUpdateConfig"), false)) {
            Trace.p(NELoginApiImpl.class, "配置有更新，尝试获取。。");
            ((HttpRequest)PassportHttpClient.create(new ConfigCallback()).responseType(LogConfig.class)).send("/interfaces/updateConfig.do", new DeviceRequest());
        } else {
            Trace.p(NELoginApiImpl.class, "无需更新配置");
        }
    }

    public boolean isValidRegionCode(String regionCode) {
        boolean isValid = false;
        // The length is tested before parsing, so "85" or "8520" fail without being parsed.
        if (regionCode.length() == 3) {
            int regionNum = StringUtil.parseIntOrDefault(regionCode);
            if (regionNum >= 100 && regionNum <= 999) {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public int aquireSmsCode(String phoneNumber) {
        // The accepted codes 0xc9 and 0x19b are 201 and 411; ResponseCallbackAdapter turns a 411
        // reply into an SmsUnlockCode payload.
        int i = nextSequence();
        ((HttpRequest) PassportHttpClient.create(SMS_CODE_TASK, responseCallback).action("aquireSmsCode").acceptCodes(new int[] {
                0xc9, 0x19b
        }).tag(Integer.valueOf(i)).responseType(SmsCodeResult.class)).send("/interfaces/yd/login1.do", new MobileRequest(phoneNumber));
        return i;
    }

    @Override
    public Context getApplicationContext() {
        return appContext;
    }

    @Override
    public void registerHandler(Handler handler) {
        if(handler != null) {
            synchronized (NELoginApiImpl.class) {
                // The class lock stops concurrent registrations from building two listeners, so
                // every Handler maps to the same one.
                if(locationListener == null)
                    locationListener = new LocationListenerImpl(this);
            }
            callbacks.put(handler, locationListener);
            if(NEConfig.SDK_LOCATE) {
                // Updates are requested on this Handler's Looper each time a Handler is registered
                // while SDK_LOCATE is set.
                DeviceUtil.requestLocation(appContext, locationListener, handler.getLooper());
                NELog.d("registerHandler", "pinLocation");
            }
        }
    }

    @Override
    public void removeHandler(Handler handler) {
        if(handler != null)
            callbacks.remove(handler);
        // Location updates stop once the map is empty, even when handler was null or never
        // registered.
        if(callbacks.size() == 0)
            DeviceUtil.stopLocation(locationListener, appContext);
    }

    @Override
    public int requestCheckToken() {
        LogBuilder builder = new LogBuilder("requestCheckToken").start();
        int i = nextSequence();
        // Mobile accounts go to PassportHttpClient before the network test, so this method never
        // answers them with 501 itself.
        if(isMobileAccount(NEConfig.getUserName())) {
            requestCheckMobileToken(i);
        } else if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(i, 501);
        } else {
            new Thread(new CheckTokenTask(this, builder, i)).start();
        }
        return i;
    }

    @Override
    public int requestExAlipayForMobToken(int loginType, String alipayAuthCode) {
        LogBuilder builder = new LogBuilder("requestExAlipayForMobToken").start();
        int i = nextSequence();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(i, 501);
        } else if(NEConfig.needMobInit()) {
            // A second call before init completes overwrites these parked values, including
            // pendingLoginType, which requestExchangeMobToken also parks.
            pendingExAlipayToken = true;
            pendingAlipayAuthCode = alipayAuthCode;
            pendingLoginType = loginType;
            requestInitMobApp();
        } else {
            new Thread(new ExAlipayMobTokenTask(this, alipayAuthCode, builder, i, loginType)).start();
        }
        return i;
    }

    @Override
    public int requestExchangeMobToken(int i, String s, String s1) {
        LogBuilder builder = new LogBuilder("requestExchangeMobToken").start();
        int j = nextSequence();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(j, 501);
        } else if(NEConfig.needMobInit()) {
            pendingExchangeMobToken = true;
            pendingLoginType = i;
            pendingAccessToken = s;
            pendingSecondToken = s1;
            requestInitMobApp();
        } else {
            new Thread(new ExchangeMobTokenTask(this, i, s, s1, builder, j)).start();
        }
        return j;
    }

    @Override
    public int requestExchangeToken(String key) {
        NELog.d("requestExchangeToken", "requestExchangeToken");
        LogBuilder logbuilder = (new LogBuilder("requestExchangeToken")).start();
        int sequenceId = nextSequence();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(sequenceId, 501);
        } else {
            (new Thread(new ExchangeTokenTask(this, key, logbuilder, sequenceId))).start();
        }
        return sequenceId;
    }

    @Override
    public int requestGetTickets() {
        NELog.d("requestGetTickets", "requestGetTickets");
        LogBuilder builder = new LogBuilder("requestGetTickets").start();
        int i = nextSequence();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(i, 501);
        } else if(NEConfig.needMobInit()){
            pendingGetTickets = true;
            requestInitMobApp();
        } else {
            new Thread(new GetTicketsTask(this, builder, i)).start();
        }
        return i;
    }

    @Override
    public int requestInitMobApp() {
        int i = nextSequence();
        // Init way 2 means already initialised; the id is returned, but no Message is ever sent
        // for it.
        if(isInitWay(2)) {
            Trace.p("INELogin", "Already Init");
        } else {
            LogBuilder build = new LogBuilder(NELoginApiImpl.class, "requestInitMobApp").start();

            if(!DeviceUtil.isNetworkConnected(appContext)) {
                notifyCallback(i, 501);
            } else {
                new Thread(new InitMobAppTask(this, build, i)).start();
            }
        }
        return i;
    }

    @Override
    public int requestInitMobAppOld() {
        int i = nextSequence();
        if(isInitWay(1)) {
            Trace.p("INELogin", "Already Init");
        } else {
            LogBuilder builder = new LogBuilder("requestInitMobAppOld");
            builder.append2("Start", new Object[0]);
            if(!DeviceUtil.isNetworkConnected(appContext)) {
                notifyCallback(i, 501);
            } else {
                new Thread(new InitMobAppOldTask(this, builder, i)).start();
            }
        }
        return i;
    }

    @Override
    public int requestLogout() {
        LogBuilder builder = new LogBuilder("requestLogout").compact().start();
        int i = nextSequence();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            // Logout reports being offline as 408, not the 501 used by the other requests.
            dispatchMessage(i, 408, -1, null);
        } else {
            new Thread(new LogoutTask(this, builder, i)).start();
        }
        return i;
    }

    @Override
    public int requestURSLogin(String s, String s1) {
        return requestURSLogin(s, s1, false);
    }

    @Override
    public int requestURSLogin(String userName, String password, LoginOptions loginOptions) {
        if(loginOptions == null)
            loginOptions = new LoginOptions();
        int i = nextSequence();
        Trace.p(getClass(), "requestURSLogin");
        if (isMobileAccount(userName)) {
            doPwdLogin(i, userName, password, loginOptions);
        } else {
            LogBuilder builder = (new LogBuilder("requestURSLogin")).start();
            if(!DeviceUtil.isNetworkConnected(appContext)) {
                notifyCallback(i, 501);
            } else if(NEConfig.needMobInit()) {
                pendingUrsLogin = true;
                pendingUserName = userName;
                pendingPassword = password;
                pendingLoginOptions = loginOptions;
                pendingUrsSequence = i;
                // Reset before the call, so a Message sent from inside requestInitMobApp before it
                // returns cannot match an old init id.
                pendingUrsInitSequence = -1;
                pendingUrsInitSequence = requestInitMobApp();
            } else {
                new Thread(new UrsLoginTask(this, loginOptions, userName, password, builder, i)).start();
            }
        }
        return i;
    }

    @Override
    public int requestURSLogin(String s, String s1, boolean flag) {
        // flag is ignored, and the null options become a default LoginOptions in the
        // three-argument overload.
        return requestURSLogin(s, s1, ((LoginOptions) (null)));
    }

    @Override
    public int requestUpdateToken(String s, String s1, String s2) {
        int i = nextSequence();
        LogBuilder builder = (new LogBuilder("requestUpdateToken")).start();
        if(!DeviceUtil.isNetworkConnected(appContext)) {
            notifyCallback(i, 501);
        } else {
            new Thread(new UpdateTokenTask(this, s, s1, s2, builder, i)).start();
        }
        return i;
    }

    @Override
    public int vertifySmsCode(String s, String s1, LoginOptions loginoptions) {
        int i = nextSequence();
        // ResponseCallbackAdapter handles the result under VERIFY_SMS_TASK, and on success stores
        // the returned mobile account, token and SSN in NEConfig.
        HttpRequest request = (HttpRequest)PassportHttpClient.create(VERIFY_SMS_TASK, responseCallback).action("vertifySmsCode").tag(Integer.valueOf(i)).responseType(AccountResponse.class);
        request.send("/interfaces/yd/login2.do", new SmsCodeRequest(s1, s, loginoptions));
        return i;
    }
}
