/*
 * Handles the server's answer to a pass or reject decision on a notice. On a 200 response it
 * toasts the outcome, rewrites the status of the matching type 17 notices and redraws the list.
 * Other codes show the server's errorMsg. A missing respCode, a failed request or any parse error
 * shows one generic failure text.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ChatNoticeAuditCallback implements JsonArrayCallback {
	
	private final ChatNoticeActivity activity;
	/**
	 * The notice that was acted on; its user id and group name select which list entries to
	 * update.
	 */
	private final GroupInform inform;
	
	public ChatNoticeAuditCallback(ChatNoticeActivity activity, GroupInform inform) {
		this.activity = activity;
		this.inform = inform;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		String text = activity.getResources().getString(2131100785);
		Toast.makeText(activity.context,
				text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(String url, int sc, Header[] hs, JSONObject jsonObj) {
		try {
			if (jsonObj.has("respCode")) {
				// "pass" is read before respCode is checked, so a body without it throws and lands
				// in the generic failure toast.
				boolean pass = jsonObj.getBoolean("pass");
				int resp = jsonObj.getInt("respCode");
					if (resp == 200) {
					
					if (pass) {
						String text = activity.getResources().getString(2131099812);
						Toast.makeText(activity.context,
								text, Toast.LENGTH_SHORT).show();
					} else {
						String text = activity.getResources().getString(2131099813);
						Toast.makeText(activity.context,
								text, Toast.LENGTH_SHORT).show();
					}
					
					for (int i = 0; i < activity.informs.size(); i++) {
						GroupInform inform = activity.informs.get(i);
						// Matching uses user id, group name and type "17" rather than object
						// identity, so every duplicate of the same request changes together.
						if (inform.getUserId().equals(this.inform.getUserId()) && inform.getGroupName().equals(this.inform.getGroupName()) && inform.getType().equals("17")) {
							if (pass) {
								// A true pass writes status "1" and a false one writes "2". Status
								// "0" is the value the swipe and item-click listeners test for.
								inform.setStatus("1");
							} else {
								inform.setStatus("2");
							}
						}
					}
					activity.noticeAdapter.notifyDataSetChanged();
				}  else {
					// A non-200 response without errorMsg ends with no toast at all.
					if (jsonObj.has("errorMsg")) {
						String message = jsonObj.getString("errorMsg");
						Toast.makeText(activity.context,
								message, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				String text = activity.getResources().getString(2131100785);
				Toast.makeText(activity.context,
						text, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
			String text = activity.getResources().getString(2131100785);
			Toast.makeText(activity.context,
					text, Toast.LENGTH_SHORT).show();
		}
		
	}
}
