/*
 * Reads incoming SMS broadcasts. For messages from either of the host's two known senders, it
 * copies the code found between parentheses into the verification field and puts the cursor at its
 * end.
 */
package com.netease.vshow.android.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.netease.vshow.android.utils.Logger;

class SmsCodeReceiver extends BroadcastReceiver {

	final PhoneBindDialog host;

	SmsCodeReceiver(PhoneBindDialog host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			SmsMessage sms_ms[] = null;
			if (bundle != null) {
				// Each raw PDU is decoded into its own SmsMessage before the sender checks.
				Object[] pdus = (Object[]) bundle.get("pdus");
				sms_ms = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					byte[] pdu = (byte[]) pdus[i];
					sms_ms[i] = SmsMessage.createFromPdu(pdu);
				}
				for (SmsMessage msg : sms_ms) {
					String from = msg.getOriginatingAddress();
					// smsSenders must hold at least two entries, and only the first two are
					// compared.
					if (from.equals(host.smsSenders[0]) || from.equals(host.smsSenders[1])) {
						String content = msg.getMessageBody();
						// the verification code is enclosed in parentheses
						int start = content.indexOf("(");
						int end = content.indexOf(")");
						// Takes the first "(" and the first ")": a body "code (4821) valid" yields
						// "4821", and bodies lacking an ordered pair are skipped.
						if (start < 0 || end <= start) {
							continue;
						}
						String code = content.substring(start + 1, end);
						Logger.logDebugWithTag("com.netease.vshow.android.fragment.BindDialogFragment",
								"fetch verify code");
						host.verifyCodeInput.setText(code);
						host.verifyCodeInput.setSelection(code.length());
					}
				}
			}
		}
	}

}
