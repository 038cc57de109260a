/*
 * Handles the server's answer to deleting one notice. On a 200 response it removes the matching
 * list entry, lowers activity.totalSize by one, rewrites the title count and redraws the list.
 * Every other outcome only shows a toast.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatNoticeDeleteCallback implements JsonArrayCallback{
	
	private final ChatNoticeActivity activity;
	private final GroupInform inform;
	
	public ChatNoticeDeleteCallback (ChatNoticeActivity activity, GroupInform inform) {
		this.activity = activity;
		this.inform = inform;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		String text = activity.getResources().getString(2131099809);
		Toast.makeText(activity.context,
				text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int sc, Header[] hs,
			JSONObject jsonObj) {
		try {
			if (jsonObj.has("respCode")) {
				int resp = jsonObj.getInt("respCode");
				if (resp == 200) {
					
					String text = activity.getResources().getString(2131099810);
					Toast.makeText(activity.context,
							text, Toast.LENGTH_SHORT).show();
							
					for (int i = 0; i < activity.informs.size(); i++) {
						GroupInform informItem = activity.informs.get(i);
						// Only the first entry with this id is removed. The break also ends the
						// loop before the shift caused by the removal could skip an element.
						if (inform.getId().equals(informItem.getId())) {
							activity.informs.remove(i);
							break;
						}
					}

					String title = activity.getResources().getString(2131099833);
					// The pre-decrement changes the shared total before it is shown: a total of 5
					// becomes 4, and the title reads "<title>(4)". The pull-up listener compares
					// this same total with the list size.
					activity.titleText.setText(title + "("+ --activity.totalSize + ")");
					activity.noticeAdapter.notifyDataSetChanged();
					
				} else {
					// A non-200 body without errorMsg makes getString throw, which the catch turns
					// into the generic failure toast.
					String message = jsonObj.getString("errorMsg");
					Toast.makeText(activity.context,
							message, Toast.LENGTH_SHORT).show();
				}
			} else {
				String text = activity.getResources().getString(2131099809);
				Toast.makeText(activity.context,
						text, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String text = activity.getResources().getString(2131099809);
			Toast.makeText(activity.context,
					text, Toast.LENGTH_SHORT).show();
		}
	}

}
