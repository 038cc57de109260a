/*
 * Lets a logged-in user bind a phone number in two server calls: request a verification code, then
 * submit it. initViews fills the country spinner, registers the SMS receiver and creates the one
 * Timer, and it must run before any click or text change. Sending a code posts the request and
 * starts BindPhoneCountdownTask, which ticks once a second and posts button updates to the UI
 * thread. The phone TextWatcher uses the flags codeSent and countdownStopped to decide whether the
 * send button is usable. onSuccess and onFailure tell the two calls apart by URL, and onDestroy
 * releases the receiver and the timer.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.BindPhoneCloseDialog;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.CountryCodeLoader;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.InputFormatUtils;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.entity.LoginInfo;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseFragmentActivity implements
		OnClickListener, JsonArrayCallback {
	/**
	 * Compared as a yyyy-MM-dd string against today's date in initViews; the tip text is set only
	 * while today sorts before this value.
	 */
	private final String cutoffDate = "2014-11-04";
	/**
	 * An incoming SMS is used only if its digits-only sender address ends with one of these
	 * numbers.
	 */
	final String[] smsSenderNumbers = { "10600000000", "10600000001" };
	EditText phoneInput;
	EditText codeInput;
	Button submitButton;
	Button sendCodeButton;
	Spinner countrySpinner;
	TimerTask countdownTask;
	/**
	 * Seconds left before the send button unlocks; BindPhoneCountdownTask decrements it on the
	 * timer thread.
	 */
	int countdown;
	private Timer timer;
	/**
	 * Set once the countdown ends or is cancelled after a failed send; while codeSent is true and
	 * this is false, phoneWatcher keeps the send button disabled.
	 */
	boolean countdownStopped;
	/**
	 * Becomes true on the first send and is never reset, which switches phoneWatcher into its
	 * countdown-aware branch.
	 */
	boolean codeSent = false;
	private TextView tipText;

	private void initViews() {
		tipText = (TextView) findViewById(R.id.tip_text);
		String nowDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
		// Dates in yyyy-MM-dd form sort lexicographically in calendar order, so a plain string
		// compareTo is enough here.
		if (nowDate.compareTo(cutoffDate) < 0) {
			tipText.setText(getResources().getString(
					R.string.bind_phone_activity_tip_text));
		}
		phoneInput = (EditText) findViewById(R.id.phone_input);
		codeInput = (EditText) findViewById(R.id.phone_code_input);
		submitButton = (Button) findViewById(R.id.step_one_submit_button);
		submitButton.setOnClickListener(this);
		// Both buttons start disabled; phoneWatcher enables the send button once the phone format
		// is valid, and the countdown task enables submit.
		submitButton.setEnabled(false);
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		sendCodeButton.setEnabled(false);
		phoneInput.addTextChangedListener(phoneWatcher);
		countrySpinner = (Spinner) findViewById(R.id.country_spinner);
		LinkedHashMap<String, Country> maps = CountryCodeLoader
				.loadCountryCodes(this);
		// Each label has the form "Name +code". Both request paths cut the label after '+' to get
		// the code, so the '+' here must stay.
		String[] countrys = new String[maps.size()];
		int i = 0;
		for (Map.Entry<String, Country> entry : maps.entrySet()) {
			countrys[i] = entry.getValue().getName() + " "
					+ "+" + entry.getValue().getCountrycode();
			i++;
		}
		ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, countrys);
		countryAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setOnItemSelectedListener(new BindPhoneCountrySelectListener(this));
		// Listens for incoming SMS so the code can be filled in automatically; onDestroy
		// unregisters this receiver.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);
		// One timer is shared by every countdown task started in this activity and is cancelled in
		// onDestroy.
		timer = new Timer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_back:
			finish();
			break;
		case R.id.send_code_button:	
			// On an emulator both actions stop with a toast before any request is sent.
			if(SystemUtil.isEmulator(this)){
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.emulator_bind_phone_text), Toast.LENGTH_LONG).show();
				return;
			}
			String phoneText = phoneInput.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneText)) {
				// The button is disabled and greyed before the request goes out, so a second tap
				// cannot start a second countdown.
				sendCodeButton.setEnabled(false);
				sendCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
				RequestParams params = new RequestParams();
				String countryCode = countrySpinner.getSelectedItem().toString();
				// Sends only the digits after '+' in the spinner label; for example, "Name +44"
				// sends "44".
				params.put("countryCode", countryCode.substring(countryCode.indexOf("+")+1,countryCode.length()));
				params.put("phone", phoneText);
				params.put("userId", LoginInfo.getUserId());
				params.put("encryptToken",
						LoginInfo.getNewToken());
				params.put("timeStamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				ApiClient.postArray(
						"https://www.video-site.example/spe-data/api/phoneCode/getPhoneCode1.htm", 
						params,
						this);
				// With a 0 ms delay the first tick runs at once and shows 299 (4 minutes 59
				// seconds). The task stops when countdown drops below zero, on its 301st run.
				countdown = 300;
				countdownTask = new BindPhoneCountdownTask(this);
				timer.schedule(countdownTask, 0, 1000);
				codeSent = true;
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.input_phone_num), Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.step_one_submit_button:
			if(SystemUtil.isEmulator(this)){
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.emulator_bind_phone_text), Toast.LENGTH_LONG).show();
				return;
			}
			String codeText = codeInput.getText().toString().trim();
			
			if (!TextUtils.isEmpty(codeText)) {
				RequestParams params = new RequestParams();
				String countryCode = countrySpinner.getSelectedItem().toString();
				params.put("countryCode", countryCode.substring(countryCode.indexOf("+")+1,countryCode.length()));
				// The phone value is read again from the field at submit time, so it can differ
				// from the number the code was sent to.
				params.put("phone", phoneInput.getText().toString().trim());
				params.put("userId", LoginInfo.getUserId());
				params.put("encryptToken",
						LoginInfo.getNewToken());
				params.put("timeStamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				params.put("verifyCode", codeText);
				ApiClient.postArray(
						"https://www.video-site.example/spe-data/api/phoneCode/bindPhone1.htm",
						 params,
							this);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.input_dynamic_code), Toast.LENGTH_LONG)
						.show();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone_activity);
		initViews();
	}

	/**
	 * 倒计时
	 */
	class BindPhoneCountdownTask extends TimerTask {
		/**
		 * Used only to look up colours, drawables and strings for the button updates.
		 */
		Context c;
		public BindPhoneCountdownTask(Context c) {
			this.c = c;
		}
		@Override
		public void run() {
			countdown--;
			if (countdown < 0) {
				countdownStopped = true;
				cancel();
				sendCodeButton.post(new Runnable() {
					@Override
					public void run() {
						sendCodeButton.setEnabled(true);
						sendCodeButton.setText(R.string.get_dynamic_code);
						sendCodeButton.setTextColor(c.getResources().getColor(R.color.white));
						sendCodeButton.setBackgroundDrawable(c.getResources().getDrawable(R.drawable.btn_green_bg));
						submitButton.setBackgroundDrawable(c.getResources().getDrawable(R.drawable.btn_green_bg));
						submitButton.setEnabled(true);
					}
				});
			} else {
				sendCodeButton.post(new Runnable() {
					@Override
					public void run() {
						// minutes and seconds are read inside the posted Runnable, so they reflect
						// countdown when the UI thread runs it, not when it was posted. For
						// example, 125 gives 2 and 5 and uses the minutes-and-seconds format,
						// while 45 gives 0 and uses the seconds-only format.
						final int minutes = countdown / 60, seconds = countdown % 60;
						String content;
						if (minutes > 0) {
							content = String.format(
									c.getResources().getString(R.string.get_dynamic_code_countdown_period), minutes,
									seconds);
						} else {
							content = String.format(
									c.getResources().getString(R.string.get_dynamic_code_countdown), seconds);
						}
						sendCodeButton.setText(content);
						submitButton.setBackgroundDrawable(c.getResources().getDrawable(R.drawable.btn_green_bg));
						submitButton.setEnabled(true);
					}
				});
			}
		}
		
	}

	private final TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {		
		}
		@Override
		public void afterTextChanged(Editable s) {
			boolean valid = InputFormatUtils.checkPhoneFormat(phoneInput.getText().toString()
							.trim());
			if (codeSent) {
				if (countdownStopped) {
					sendCodeButton.setEnabled(valid);
					if (valid) {
						sendCodeButton.setBackgroundDrawable(BindPhoneActivity.this.getResources().getDrawable(R.drawable.btn_green_bg));
						sendCodeButton.setTextColor(BindPhoneActivity.this.getResources().getColor(R.color.white));
					} else {
						sendCodeButton.setTextColor(Color.rgb(0xc9, 0xc9, 0xc9));
						sendCodeButton.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
					}
				} else {
					// Keeps the button locked during the countdown even if the number is edited to
					// another valid one.
					sendCodeButton.setEnabled(false);
				}
			} else {
				sendCodeButton.setEnabled(valid);			
				// Only this pre-send branch resets the label; after a send, the countdown or the
				// error handling owns the text.
				sendCodeButton.setText(R.string.get_dynamic_code);
				if (valid) {
					sendCodeButton.setBackgroundDrawable(BindPhoneActivity.this.getResources().getDrawable(R.drawable.btn_green_bg));
					sendCodeButton.setTextColor(BindPhoneActivity.this.getResources().getColor(R.color.white));
				} else {
					sendCodeButton.setTextColor(Color.rgb(0xc9, 0xc9, 0xc9));
					sendCodeButton.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
				}
			}
		}
	};
	
	private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		// Holds the body of the last message whose code was applied, so the same message arriving
		// again does not overwrite the code field.
		private String lastSmsContent = "";
		@Override
		public void onReceive(final Context context, Intent intent) {
		    Bundle b = intent.getExtras();
		    // Raw SMS PDUs; a single message can arrive split across several of these.
		    Object[] x = (Object[]) b.get("pdus");
		    for(Object g : x){
		    	SmsMessage message  = SmsMessage.createFromPdu((byte[])g);
		    	if (message.getOriginatingAddress() == null) {
		    		continue;
		    	}
		    	// Removes every non-digit so formatting such as "+", spaces or dashes does not
		    	// stop the suffix match against smsSenderNumbers.
		    	final String senderNumber = java.util.regex.Pattern.compile("[^0-9]").matcher(message.getOriginatingAddress()).replaceAll("");
		    	for (String number : smsSenderNumbers) {
		    		if (senderNumber.endsWith(number)) {
		    			final String smsContent = message.getDisplayMessageBody();
		    			// Only bodies that start with the fixed verification prefix are
		    			// considered; other messages from the same sender are ignored.
		    			if (smsContent != null && smsContent.startsWith("【示例】验证码：")) {
		    				if (!smsContent.equals(lastSmsContent)) {
		    					lastSmsContent = smsContent;
		    					// Takes the first run of digits in the body as the code; for
		    					// example, "...: 482913, valid..." fills in "482913".
		    					Pattern pt = Pattern.compile("[0-9]+");
		    					Matcher mc = pt.matcher(smsContent);
		    					if (mc.find()) {
		    						codeInput.setText(mc.group());
		    					}
		    				}
		    			}
		    		}
		    	}
		    }
		}
	};

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in initViews.
		unregisterReceiver(smsReceiver);
		if (null != countdownTask && !countdownStopped) {
			countdownTask.cancel();
		}
		// Ends the timer thread; any task still scheduled on it is discarded.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onSuccess(String url, int statusCode, 
			Header[] headers, JSONObject response) {
		// Both handlers match the response by a substring of the request URL, because both
		// requests report to this one callback.
		if (url.indexOf("https://www.video-site.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {		
			// optInt returns 0 when respCode is missing, so a missing code counts as a failure and
			// unlocks the button.
			int respCode = response.optInt("respCode");
			// Any failure stops the countdown early and offers a retry label, which lets
			// phoneWatcher manage the button again.
			if (respCode != 200) {
				countdownTask.cancel();
				countdownStopped = true;
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText(R.string.get_dynamic_code_refresh);
			}
			switch (respCode) {
			case 200:
				countdownStopped = false;
				break;
			case 10000:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error1), Toast.LENGTH_LONG).show();
				break;
			case 10001:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.user_not_login_exception_tip), Toast.LENGTH_LONG).show();
				new LoginRegisterDialog().show(
						getSupportFragmentManager(),
						"loginWindowDialogFragment");
				break;
			case 10002:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error2), Toast.LENGTH_LONG).show();
				// Clears the number and puts focus back on the field so the user can enter a
				// different one.
				phoneInput.setText("");
				phoneInput.setFocusable(true);
				phoneInput.setFocusableInTouchMode(true);
				phoneInput.requestFocus();
				phoneInput.requestFocusFromTouch();
				break;
			case 10003:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error3), Toast.LENGTH_LONG).show();
				break;
			case 10006:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error6), Toast.LENGTH_LONG).show();
				break;
			case 10007:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error7), Toast.LENGTH_LONG).show();
				phoneInput.setText("");
				phoneInput.setFocusable(true);
				phoneInput.setFocusableInTouchMode(true);
				phoneInput.requestFocus();
				phoneInput.requestFocusFromTouch();
				break;
			case 10009:
				Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.token_illegal), Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		} else if (url.indexOf("https://www.video-site.example/spe-data/api/phoneCode/bindPhone1.htm") != -1) {
			try {
				// getInt and getBoolean throw if the key is missing or has the wrong type; the
				// catch below then only logs it, and nothing on screen changes.
				int respCode = response.getInt("respCode");
				switch (respCode) {
				case 200:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.bind_phone_success), Toast.LENGTH_LONG).show();
					// Read before the preference is written, so a missing hasReward skips the
					// phone_bind flag, although the success toast has already been shown.
					boolean hasReward = response.getBoolean("hasReward");
					SharedPrefs sharedPrefs = SharedPrefs.getInstance(BindPhoneActivity.this);
					// Records locally that a phone is now bound.
					sharedPrefs.putBoolean("phone_bind", true);
				    // With a reward the activity stays open behind the reward dialog; without one
				    // it closes at once.
				    if(hasReward){
				    	Bundle dataBundle = new Bundle();
						dataBundle.putString("title", getResources().getString(R.string.bind_phone_title));
						dataBundle.putString("description", getResources().getString(R.string.bind_phone_description));
						dataBundle.putString("giftName", getResources().getString(R.string.bind_phone_gift_name));
						// Passed as a plain string key for the dialog's gift image, not as a
						// resource id.
						dataBundle.putString("giftImage", "money");
						BindPhoneCloseDialog bindRewardsDialogFragment = new BindPhoneCloseDialog();
						bindRewardsDialogFragment.setArguments(dataBundle);
						bindRewardsDialogFragment.show(
								getSupportFragmentManager(),
								"bindRewardsDialogFragment");
					}else{
						finish();
					}
					break;
				case 10001:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.user_not_login_exception_tip), Toast.LENGTH_LONG).show();
					new LoginRegisterDialog().show(
							getSupportFragmentManager(),
							"loginWindowDialogFragment");
					break;
				case 10004:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error4), Toast.LENGTH_LONG).show();
					break;
				case 10005:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error5), Toast.LENGTH_LONG).show();
					break;
				case 10007:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error7), Toast.LENGTH_LONG).show();
					phoneInput.setText("");
					phoneInput.setFocusable(true);
					phoneInput.setFocusableInTouchMode(true);
					phoneInput.requestFocus();
					phoneInput.requestFocusFromTouch();
					break;
				case 10008:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.phone_bind_error8), Toast.LENGTH_LONG).show();
					break;
				case 10009:
					Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.token_illegal), Toast.LENGTH_LONG).show();
					finish();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String content) {
		// A failed code request undoes the countdown in the same way as a non-200 respCode. A
		// failed bind request only shows the toast below, which appears for both URLs.
		if (url.indexOf("https://www.video-site.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {
			countdownTask.cancel();
			countdownStopped = true;
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(R.string.get_dynamic_code_refresh);
		}
		Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.fail_request), Toast.LENGTH_LONG).show();
	}
	
}
