/*
 * Listens for incoming SMS broadcasts. For messages from either of the activity's two expected
 * sender numbers, it pulls the verification code out of the body and fills it into the code input.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.netease.vshow.android.utils.Logger;

class BindPhoneSmsReceiver extends BroadcastReceiver {
	final BindPhoneActivity activity;
	BindPhoneSmsReceiver(BindPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {   
        if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){
        	Bundle extras = intent.getExtras();
        	if (extras != null) {
				// Each element of the "pdus" extra is a raw PDU byte array. All of them are
				// decoded first, then scanned.
				Object[] pdus = (Object[]) extras.get("pdus");

				SmsMessage[] msg = new SmsMessage[pdus.length];

				for (int i = 0; i < pdus.length; i++) {
					msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
				for (SmsMessage curMsg : msg) {
					String getPhone = curMsg.getOriginatingAddress();
					// Only the first two entries of smsSenderNumbers are compared, and every other
					// sender is ignored.
					if (getPhone != null && (getPhone.equals(activity.smsSenderNumbers[0]) || getPhone.equals(activity.smsSenderNumbers[1]))) {
						String smsBody = curMsg.getMessageBody();
						// 验证码位于短信正文的括号内
						int open = smsBody == null ? -1 : smsBody.indexOf("(");
						int close = open < 0 ? -1 : smsBody.indexOf(")", open);
						// A body with no '(' or no ')' after it is skipped. For "code (1234) ...",
						// open and close surround 1234, so num becomes "1234".
						if (close < 0) {
							continue;
						}
						String num = smsBody.substring(open + 1, close);
						Logger.logDebugWithTag("com.netease.vshow.android.activity.BindPhoneActivity", "fetch verify code");
						activity.codeInput.setText(num);
						// Moves the cursor to the end of the filled code. If several matching
						// messages arrive, the last one's code is what remains.
						activity.codeInput.setSelection(num.length());
					}
				}
        	} 
        }   
    }
}
