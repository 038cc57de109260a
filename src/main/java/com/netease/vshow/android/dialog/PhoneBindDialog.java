/*
 * Dialog fragment that binds a phone number to the logged-in account in two server round trips: a
 * code request and a verification. onClick builds each request from the selected country code, the
 * phone text and LoginInfo credentials, and posts it with this dialog as the callback. onSuccess
 * and onFailure tell the two answers apart by the request URL. A code request disables its button
 * and starts a once-per-second countdown task on a Timer created in onCreateView; failed or
 * rejected code requests cancel that task and re-enable the button. The SMS receiver registered in
 * onCreateView and the timer are released in onDestroy.
 */
package com.netease.vshow.android.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.CountryCodeLoader;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneBindDialog extends DialogFragment implements OnClickListener, JsonArrayCallback {
	/**
	 * Fields without private are package-visible, so the watcher, receiver, countdown and spinner
	 * helpers built with this dialog can read and change them.
	 */
	Button getCodeButton;
	Button verifyButton;
	private Button cancelButton;
	private ImageView hintImage;
	/**
	 * Seconds left in the code countdown; reset to 300 on each code request.
	 */
	int countdownSeconds;
	EditText phoneInput;
	EditText verifyCodeInput;
	/**
	 * Set when a code request fails or gets a non-200 answer, and cleared on a 200 answer;
	 * onDestroy skips cancelling the task while it is set.
	 */
	boolean codeExpired;
	private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
	private BroadcastReceiver smsReceiver = new SmsCodeReceiver(this);
	// Sender numbers of the verification code SMS
	String[] smsSenders = {"10690000", "106500000000"};
	Spinner countrySpinner;
	BaseFragmentActivity activity;
	TimerTask countdownTask;
	private Timer countdownTimer;
	Activity dialogActivity;
	/**
	 * True from a code request until that request fails or gets a non-200 answer.
	 */
	boolean codeSent = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindphone_get_code_btn:
			String phone = phoneInput.getText().toString().trim();
			String emptyPhoneNumberErrorMessage;
			RequestParams getCodeParams;
			
			if (!TextUtils.isEmpty(phone)) {
				// A disabled, greyed button cannot start a second request while one is pending;
				// the failure paths in onFailure and onSuccess turn it back on.
				getCodeButton.setEnabled(false);
				getCodeButton.setBackgroundColor(Color.rgb(136, 136, 136));
				getCodeParams = new RequestParams();
				String countryName = countrySpinner.getSelectedItem().toString();
				// Keeps what follows the first plus sign, so an entry like "Name +44" sends "44";
				// with no plus sign, indexOf gives -1, so the whole entry is kept.
				countryName = countryName.substring(countryName.indexOf("+") + 1, countryName.length());
				getCodeParams.put("countryCode", countryName);
				getCodeParams.put("phone", phone);
				getCodeParams.put("userId", LoginInfo.getUserId());
				getCodeParams.put("encryptToken", LoginInfo.getNewToken());
				getCodeParams.put("timeStamp", LoginInfo.getTimestamp());
				getCodeParams.put("random", LoginInfo.getRandom());
				ApiClient.postArray("https://www.sample-web.example/spe-data/api/phoneCode/getPhoneCode1.htm", getCodeParams, this);
				// The counter is set before scheduling because the task first runs with no delay,
				// then every 1000 ms.
				countdownSeconds = 300;
				countdownTask = new CountdownTask(this);
				countdownTimer.schedule(countdownTask, 0, 1000);
				codeSent = true;
			} else {
				emptyPhoneNumberErrorMessage = activity.getResources().getString(R.string.phone_empty_error);
				Toast.makeText(activity, emptyPhoneNumberErrorMessage, Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.bindphone_btn_cancel:
			getDialog().dismiss();
			break;
		case R.id.bindphone_verify_btn:
			String code = verifyCodeInput.getText().toString().trim();
			RequestParams params;
			
			if (!TextUtils.isEmpty(code)) {
				params = new RequestParams();
				String countryName = countrySpinner.getSelectedItem().toString();
				countryName = countryName.substring(countryName.indexOf("+") + 1, countryName.length());
				params.put("countryCode", countryName);
				// The phone is read from the field again, so it is whatever the field holds at
				// verify time, not necessarily the number the code was sent to.
				params.put("phone", phoneInput.getText().toString().trim());
				params.put("userId", LoginInfo.getUserId());
				params.put("verifyCode", code);
				params.put("encryptToken", LoginInfo.getNewToken());
				params.put("timeStamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				ApiClient.postArray("https://www.sample-web.example/spe-data/api/phoneCode/bindPhone1.htm", params, this);
			} else {
				emptyPhoneNumberErrorMessage = activity.getResources().getString(R.string.user_verifycode_not_correct);
				Toast.makeText(activity, emptyPhoneNumberErrorMessage, Toast.LENGTH_LONG).show();
			}
			
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used for the country loader, the spinner adapter and the display metrics; unlike
		// activity, it is not cast.
		dialogActivity = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a BaseFragmentActivity, whose support fragment manager
		// later shows the login and reward dialogs.
		activity = (BaseFragmentActivity) getActivity();
		
		View headerView = inflater.inflate(R.layout.layout_bindphonedialog, null);
		phoneInput = (EditText) headerView.findViewById(R.id.bindphone_phone_edit);
		verifyCodeInput = (EditText) headerView.findViewById(R.id.bindphone_verifycode_edit);
		
		verifyButton = (Button) headerView.findViewById(R.id.bindphone_verify_btn);
		verifyButton.setOnClickListener(this);
		// Verify and get-code both start disabled, and this method never enables them, so they
		// stay off until another component does.
		verifyButton.setEnabled(false);
		
		cancelButton = (Button) headerView.findViewById(R.id.bindphone_btn_cancel);
		cancelButton.setOnClickListener(this);
		
		getCodeButton = (Button) headerView.findViewById(R.id.bindphone_get_code_btn);
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(false);
		
		phoneInput.addTextChangedListener(phoneTextWatcher);
		
		hintImage = (ImageView) headerView.findViewById(R.id.bind_phone_hint);
		// The hint image is only shown before this date
		Date currentDate = new Date();
		String dateString = DateUtils.formatDate(currentDate, "yyyy-MM-dd");
		// The pattern is year-first and zero-padded, so plain string order matches date order.
		int compare = dateString.compareTo("2014-11-04");
		if (compare < 0) {
			hintImage.setVisibility(View.VISIBLE);
		}
		
		countrySpinner = (Spinner) headerView.findViewById(R.id.spinner_country);
		LinkedHashMap<String, Country> countryCodes = CountryCodeLoader.loadCountryCodes(dialogActivity);
		String[] countryNameArray = new String[countryCodes.size()];
		int index = 0;
		for (Map.Entry<String, Country> entry : countryCodes.entrySet()) {
			// Labels follow the map's insertion order, and each ends in " +" plus the country
			// code, which onClick cuts back out.
			countryNameArray[index] = entry.getValue().getName() + " +" + entry.getValue().getCountrycode();
			index++;
		}
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(dialogActivity, R.layout.spinner_country_item, countryNameArray);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_country_item_item);
		countrySpinner.setAdapter(spinnerAdapter);
		countrySpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
		
		IntentFilter smsIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Registered on the host activity rather than the fragment, and paired with the unregister
		// in onDestroy.
		activity.registerReceiver(smsReceiver, smsIntentFilter);
		
		// onClick schedules the countdown on this timer, and the buttons that trigger it exist
		// only once this view is built.
		countdownTimer = new Timer();
		
		return headerView;
	}
	
	@Override
	public void onDestroy() {
		activity.unregisterReceiver(smsReceiver);
		// When codeExpired is set, a failure path has already cancelled the task.
		if (countdownTask != null && !codeExpired) {
			countdownTask.cancel();
		}
		// Timer.cancel also discards any task still scheduled and ends the timer's thread.
		countdownTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
		// Both posts report failures here, so the URL decides whether the code-request state is
		// rolled back; a failed verify only shows the toast.
		if (url.indexOf("https://www.sample-web.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {
			countdownTask.cancel();
			codeExpired = true;
			codeSent = false;
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.get_verify_code);
		}
		Toast.makeText(activity, activity.getResources().getString(R.string.fail_request), Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		DisplayMetrics m = new DisplayMetrics();
		SystemUtil.getDefaultDisplay2(dialogActivity).getMetrics(m);
		// Multiplies before dividing, so integer math keeps precision: a 1080 px wide display
		// gives 6480 / 7 = 925 px.
		int width = m.widthPixels * 6 / 7;
		getDialog().getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject result) {
		String expiredHint, hint, message;
		try {
			if (url.indexOf("https://www.sample-web.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {
				int respCode = result.getInt("respCode");
				// Any non-200 answer, including codes the switch does not list, first stops the
				// countdown and re-enables the button; listed codes then add a message.
				if (respCode != 200) {
					countdownTask.cancel();
					codeExpired = true;
					codeSent = false;
					getCodeButton.setEnabled(true);
					getCodeButton.setText(R.string.get_verify_code);
				}
				switch (respCode) {
				case 200:
					codeExpired = false;
					break;
				case 10001:
					expiredHint = activity.getResources().getString(R.string.session_expired_needRelogin);
					Toast.makeText(activity, expiredHint, Toast.LENGTH_LONG).show();
					new LoginRegisterDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
					break;
				case 10000:
					hint = activity.getResources().getString(R.string.phone_empty_error);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				case 10002:
					hint = activity.getResources().getString(R.string.phone_invalid_error);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					// Clears the rejected number and moves focus back to the field for re-entry.
					phoneInput.setText("");
					phoneInput.setFocusable(true);
					phoneInput.setFocusableInTouchMode(true);
					phoneInput.requestFocus();
					phoneInput.requestFocusFromTouch();
					break;
				case 10003:
					hint = activity.getResources().getString(R.string.phone_exists_error);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				case 10006:
					hint = activity.getResources().getString(R.string.send_verifycode_fail);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				case 10007:
					hint = activity.getResources().getString(R.string.phone_length_error);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					phoneInput.setText("");
					phoneInput.setFocusable(true);
					phoneInput.setFocusableInTouchMode(true);
					phoneInput.requestFocus();
					phoneInput.requestFocusFromTouch();
					break;
				}
			} else if (url.indexOf("https://www.sample-web.example/spe-data/api/phoneCode/bindPhone1.htm") != -1) {
				int respCode = result.getInt("respCode");
				// Codes not listed here show no message and leave the dialog open.
				switch (respCode) {
				case 200:
					hint = activity.getResources().getString(R.string.success_bindphone);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					// Read after the success toast; if the field is missing, the JSONException
					// skips both the saved flag and the dismiss.
					boolean hasReward = result.getBoolean("hasReward");
					// Records the bound state in shared preferences under phone_bind.
					SharedPrefs.getInstance(activity).putBoolean("phone_bind", true);
					if (hasReward) {
						Bundle bundle = new Bundle();
						String rewardTitle = activity.getResources().getString(R.string.phone_reward);
						String rewardDescription = activity.getResources().getString(R.string.phone_reward_description);
						String rewardGift = activity.getResources().getString(R.string.medal);
						bundle.putString("title", rewardTitle);
						bundle.putString("description", rewardDescription);
						bundle.putString("giftName", rewardGift);
						bundle.putString("giftImage", "money");
						BindPhoneCloseDialog rewardDialog = new BindPhoneCloseDialog();
						rewardDialog.setArguments(bundle);
						rewardDialog.show(activity.getSupportFragmentManager(), "bindRewardsDialogFragment");
					}
					// The reward dialog is a separate fragment shown through the activity's
					// manager, so dismissing this dialog does not close it.
					getDialog().dismiss();
					break;
				case 10004:
					hint = activity.getResources().getString(R.string.user_verifycode_not_correct);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				case 10005:
					hint = activity.getResources().getString(R.string.user_verifycode_expired);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				case 10007:
					hint = activity.getResources().getString(R.string.phone_length_error);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					phoneInput.setText("");
					phoneInput.setFocusable(true);
					phoneInput.setFocusableInTouchMode(true);
					phoneInput.requestFocus();
					phoneInput.requestFocusFromTouch();
					break;
				case 10001:
					message = activity.getResources().getString(R.string.session_expired_needRelogin);
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					new LoginRegisterDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
					break;
				case 10008:
					hint = activity.getResources().getString(R.string.user_verifycode_empty);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					break;
				}
			}
		} catch (JSONException e) {
			// A missing or non-integer respCode or hasReward ends handling here, with only a
			// printed trace.
			e.printStackTrace();
		}
		
	}
}
