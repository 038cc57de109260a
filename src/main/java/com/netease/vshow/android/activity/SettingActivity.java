/*
 * Runs the settings screen. onClick routes taps to tracking events and to other screens, the
 * update check, the phone-bind status request or the network diagnosis. A diagnosis resets the
 * report fields, clears the shared host queue and traceroute results, builds a TracerouteRunner
 * around them and messageHandler, and starts NetworkInfoTask. buildPingReport collects the fields
 * and the ping and trace data into JSON, which uploadPingReport Base64-encodes and posts with this
 * activity as callback, so onFailure turns the reply text into message 103 or 104 for
 * messageHandler. The update button stays disabled from checkUpdate until onNoUpdate, and onResume
 * refreshes the login button each time the screen returns.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.PingEntity;
import com.netease.vshow.android.entity.TracerouteContainer;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.update.UpdateCallback;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfo;
import com.netease.vshow.android.update.UpdateInfoParser;
import com.netease.vshow.android.update.UpdateManager;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TracerouteRunner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends NELogoutAPIAbstractActivity implements
        JsonArrayCallback, UpdateCallback {

    private View checkUpdateView;
    private View shareView;
    private Button loginButton;
    ProgressDialog progressDialog;
    /**
     * Replaced on every diagnosis tap and given the same queue, result list and handler the
     * activity holds.
     */
    TracerouteRunner pingTask;
    /**
     * Set to this in onCreate before initViews, which reads the dialog message through it.
     */
    Activity activity;

    /**
     * Shared with TracerouteRunner; both collections are cleared at the start of each diagnosis so
     * that a report holds only the current run.
     */
    private final Queue<String> hostQueue = new LinkedList<String>();
    private final List<List<TracerouteContainer>> tracerouteResults = new ArrayList<List<TracerouteContainer>>();
    /**
     * Report fields: resetNetworkInfo sets each back to "" at the start of a diagnosis, and
     * buildPingReport copies them into the report.
     */
    String ipAddress = "";
    String macAddress = "";
    private String wifiName = "";
    String dns1 = "";
    String dns2 = "";
    String gateway = "";
    String netMask = "";
    String operator = "";
    String network = "";
    String appVersion = "";
    String phoneModel = "";
    String platform = "";

    private final List<PingEntity> pingEntities = new ArrayList<PingEntity>();
    /**
     * Exactly three slots; buildPingReport reads all three and calls methods on each, so every
     * slot must hold an entity (initPingEntities can fill them) before a report is built.
     */
    final PingEntity[] pingResults = new PingEntity[3];

    /**
     * Reads the lowest byte first. Example: 0x0100A8C0 gives 192.168.0.1. The unsigned shift plus
     * the 0xFF mask keeps each part in 0..255, even for negative input.
     */
    public static String ipToString(int addr) {
        return ((addr & 0xFF) + "." + ((addr >>>= 8) & 0xFF) + "."
                + ((addr >>>= 8) & 0xFF) + "." + ((addr >>>= 8) & 0xFF));
    }
    
    void launchActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(2130968598, 2130968597);
    }
    
    /**
     * Each case sends its tracking event first, then acts.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.findpsd:
                DATracker.getInstance().trackEvent("setting_findpassword", "我", "设置页找回密码");
            	ActivityNavigator.openPassword(this);    
                break;
            case R.id.message:
                DATracker.getInstance().trackEvent("setting_message", "我", "设置页消息提醒");
                // Push settings open only when logged in; otherwise a toast is shown.
                if (LoginInfo.isLogin()) {
                    ActivityNavigator.openPush(this);
                } else { 
                    Toast.makeText(this, getResources().getString(2131100790), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.checkupdate:
                DATracker.getInstance().trackEvent("setting_findupdate", "我", "设置页检查更新");
                checkUpdate();
                break;
            case R.id.advice:
                DATracker.getInstance().trackEvent("setting_feedback", "我", "设置页意见反馈");
            	ActivityNavigator.openFeedback(this);
                break;
            case R.id.about:
                DATracker.getInstance().trackEvent("setting_aboutsoft", "我", "设置页关于本软件");
          	    ActivityNavigator.openSettingAbout(this);
                break;
            case R.id.ex_button:
                DATracker.getInstance().trackEvent("setting_ex", "我", "设置页切换版本");
                ActivityNavigator.openLanguageSettings(this);
                break;
            case R.id.btn_diagnosis:
                DATracker.getInstance().trackEvent("setting_findupdate", "我", "设置页诊断网络");
                // The order matters: the report fields and the shared collections are emptied
                // before the runner is built on them, and only then does NetworkInfoTask start.
                progressDialog.show();
                resetNetworkInfo();
                tracerouteResults.clear();
                hostQueue.clear();
                // A single host is queued for each diagnosis run.
                hostQueue.add("extapi.diag.example");
                pingTask = new TracerouteRunner(activity, hostQueue, tracerouteResults, messageHandler);
                startDiagnosis();
                break;
            case R.id.btn_share:  //应用推荐
                DATracker.getInstance().trackEvent("setting_share", "我", "设置页应用推荐");
                Intent openSpecial = new Intent(this,SpecialActivity.class);
                openSpecial.putExtra("url", "http://www.stream.example/special/appyytj/");
                openSpecial.putExtra("title", getResources().getString(2131100704));
                startActivity(openSpecial);
                break;
            case R.id.setting_bind_code://手机绑定
                checkPhoneBindStatus();
                break;
        }
    }
    
    private void initViews() {
        // Cancelable with Back but not by touching outside, so a stray tap does not close the
        // diagnosis progress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(
                activity.getResources().getString(2131099896));
        
        checkUpdateView = findViewById(R.id.checkupdate);
        shareView = findViewById(R.id.btn_share);
        loginButton = (Button) findViewById(R.id.logoutButton);
        ((TextView) findViewById(R.id.setting_version)).setText(
                "V " + SystemUtil.getVersionName(getApplication()));
        setupExtras();
    }

    private void setupExtras() {
    }
    
    /**
     * Runs on every resume, so a login or logout made on another screen shows here. When logged
     * out the button is hidden but still gets the login listener.
     */
    final void refreshLoginButton() {
        if (LoginInfo.isLogin()) {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText(2131100711);
            loginButton.setOnClickListener(new SettingLogoutListener(this));
        } else {
            loginButton.setVisibility(View.INVISIBLE);
            loginButton.setText(2131100710);
            loginButton.setOnClickListener(new SettingLoginListener(this));
        }
    }
    
    /**
     * Points the shared UpdateManager at this activity and callback, starts the check and disables
     * the update view so it cannot be tapped again while a check is running.
     */
    private void checkUpdate() {
        UpdateManager updateMgr = UpdateHelper.getInstance();
        updateMgr.enableCheck();
        updateMgr.setContext(this);
        updateMgr.setCallback(this);
        updateMgr.checkUpdate(new UpdateInfoParser(), false);
        Toast.makeText(this, 2131100707, Toast.LENGTH_LONG).show();
        checkUpdateView.setClickable(false);
    }
    
    private void startDiagnosis() {
        new NetworkInfoTask(this, this).execute(new String[] {});
    }
    
    /**
     * Re-enables the update view and removes this activity as the manager's callback, so the
     * shared manager no longer calls back into it.
     */
    private void restoreUpdateButton() {
        checkUpdateView.setClickable(true);
        UpdateManager updateManager = UpdateHelper.getInstance();
        updateManager.setCallback(null);
    }
    
    /**
     * Sends the login token fields with the request, so it is only made when logged in;
     * SettingPhoneResponseHandler receives the reply.
     */
    private void checkPhoneBindStatus(){
        if(LoginInfo.isLogin()) {
            RequestParams params = new RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("encryptToken", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            ApiClient.postArray("https://www.stream.example/spe-data/api/phoneCode/getBindStatus.htm", params,
                    new SettingPhoneResponseHandler(this));
        }else {
            Toast.makeText(this, getResources().getString(2131100790), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject response) {
        
    }
    
    /**
     * Builds a flat object of network and device fields plus a pingInfo entry. Each of the three
     * ping slots adds its domain, its result and a trace_route array. Only slot 0 takes hops from
     * tracerouteResults.get(0); the other slots get an empty array. Any exception is only printed,
     * so the object is returned with whatever was added before it.
     */
    public JSONObject buildPingReport(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.accumulate("ipAddress", ipAddress);
            data.accumulate("macAddress", macAddress);
            data.accumulate("dns1", dns1);
            data.accumulate("dns2", dns2);
            data.accumulate("gateWay", gateway);
            data.accumulate("netMask", netMask);
            data.accumulate("userId", LoginInfo.getUserId());
            data.accumulate("operator", operator);
            data.accumulate("network", network);
            data.accumulate("app_version", appVersion);
            data.accumulate("app_platform", platform);
            data.accumulate("phone_model", phoneModel);
            
            JSONObject pingInfo = new JSONObject();
            JSONArray pingInfoArray = new JSONArray();
            for (int i=0;i<pingResults.length;i++) {
                PingEntity pingInfo2 = pingResults[i];
                JSONObject pingInfoObj = new JSONObject();
                pingInfoObj.put("domain", pingInfo2.getDomain());
                pingInfoObj.put("ping_ret", pingInfo2.getPing_ret());
                JSONArray traceRouteObj = new JSONArray();
                if (i == 0) {
                    // If no traceroute list exists, get(0) throws, and the generic catch returns
                    // the report without pingInfo.
                    List<TracerouteContainer> traceRoutes = tracerouteResults.get(i);
                    for (int j = 0; j < traceRoutes.size(); j++) {
                        JSONObject traceRouteObj2 = new JSONObject();
                        TracerouteContainer traceRoute = traceRoutes.get(j);
                        traceRouteObj2.put("ip", traceRoute.getIp());
                        traceRouteObj2.put("time", traceRoute.getMs());
                        traceRouteObj.put(traceRouteObj2);
                    }
                }
                pingInfoObj.put("trace_route", traceRouteObj);
                pingInfoArray.put(pingInfoObj);
            }
            pingInfo.put("pingInfo", pingInfoArray);
            // The ping data is added as a JSON string, not as a nested object, so the receiver
            // must parse it a second time.
            data.accumulate("pingInfo", pingInfo.toString());
            Logger.logDebugWithTag("netdiag", "pingInfo----->" + pingInfo);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    
    /**
     * 108 and 408 both clear the login data; 408 shows the error code from arg1 unless it is -1,
     * which gets a fixed message. 501 and 502 only show a toast when arg2 matches the given
     * userId.
     */
    @Override
    protected void handleLogoutMessage(Message msg, int userId) {
        switch (msg.what) {
        case 108:
            Logger.logInfoWithTag("NELogoutAPIAbstractActivity", "logout success");
            clearLoginData();
            break;
        case 408:
            if (msg.arg1 == -1) {
                Toast.makeText(this, 2131100794, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "登出错误" + msg.arg1, Toast.LENGTH_SHORT).show();
            }
            clearLoginData();
            break;
        case 501:
            if (msg.arg2 == userId) {
                Toast.makeText(this, 2131100794, Toast.LENGTH_SHORT).show();
            }
            break;
        case 502:
            if (msg.arg2 == userId) {
                Toast.makeText(this, 2131100795, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * The reply text is routed to messageHandler: "OK" becomes message 103, and anything else,
     * null included, becomes 104. The null checks keep equals from being called on a null content.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String content) {
        Logger.logDebugWithTag("netdiag", "onFailure----->" + content);
        if (null!=content &&content.equals("OK")) {
            Message message = messageHandler.obtainMessage();
            message.what = 103;
            message.sendToTarget();
        } else if (null!=content&&content.equals("FAIL")) {
            Message message = messageHandler.obtainMessage();
            message.what = 104;
            message.sendToTarget();
        }
        else{
            Message message = messageHandler.obtainMessage();
            message.what = 104;
            message.sendToTarget();
        }
    }

    @Override
    public void onNoUpdate() {
        restoreUpdateButton();
    }

    @Override
    public void onUpdateFound(UpdateInfo updateInfo) {

    }
    
    /**
     * Puts a new PingEntity in each slot of the given array; the length stays the same.
     */
    public void initPingEntities(PingEntity[] pingEntities2) {
        for (int i=0;i<pingEntities2.length;i++) {
            pingEntities2[i] = new PingEntity();
        }
    }
    
    /**
     * The report goes JSON text, then UTF-8 bytes, then Base64, then a UTF-8 string, and is sent
     * as the form field "data". The reply comes back to this activity's onSuccess or onFailure.
     */
    public void uploadPingReport(Context context) {
        RequestParams params;
        params = new RequestParams();
        JSONObject jsonObject = buildPingReport(context);
        if (jsonObject != null) {
            try {
                byte[] data = Base64.encodeBase64(jsonObject.toString().getBytes("UTF-8"));
                String dataEncoding = new String(data, "UTF-8");
                params.put("data", dataEncoding);
                Logger.logDebugWithTag("netdiag", "data----->" + dataEncoding);
                params.setContentEncoding("UTF-8");
                ApiClient.sendWithContext(
                        null,
                        "http://m.report.example/api/ping/report.htm",
                        params, "application/x-www-form-urlencoded", this);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Builds a dialog without a title, full width with a fixed height; both buttons' listeners
     * receive the dialog along with the activity.
     */
    protected void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(2130903299, null);
        
        TextView title = (TextView) layout.findViewById(R.id.dialog_title);
        title.setText(2131100712);
        
        Button logoutButton = (Button) layout.findViewById(R.id.callOpertion);
        logoutButton.setText(2131100562);
        logoutButton.setOnClickListener(new SettingLogoutConfirmListener(this, dialog));
        
        Button cancelButton = (Button) layout.findViewById(R.id.cancelOpertion);
        cancelButton.setText(2131099707);
        cancelButton.setOnClickListener(new SettingDialogCancelListener(this, dialog));
        
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
                getResources().getDimensionPixelSize(2131165621));
        
        dialog.show();
    }

    public void resetNetworkInfo() {
        ipAddress = "";
        macAddress = "";
        wifiName = "";
        dns1 = "";
        dns2 = "";
        gateway = "";
        netMask = "";
        operator = "";
        network = "";
        appVersion = "";
        phoneModel = "";
        platform = "";
    }

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds the
     * activity; onFailure and the traceroute runner post through it.
     */
    final Handler messageHandler = new SettingMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903128);
        // Must be set before initViews, which uses activity for the dialog text.
        activity = this;
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginButton();
    }
}
