/*
 * Focusable popup that lists strings and sends the tapped one to a handler set through
 * setCallback. Its content is measured once at construction so toggle can place the popup centered
 * just above an anchor view. The list and its adapter share the caller's list object, which is
 * kept rather than copied.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class StringListPopup extends PopupWindow implements View.OnClickListener {

	private ListView listView;
	private int popupWidth;
	private int popupHeight;
	private View contentView;

	List<String> items = new ArrayList<String>();
	StringListAdapter adapter;

	Handler handler;
	int messageWhat;

	final Context context;

	public StringListPopup(Context context, List<String> items) {
		super(context);
		this.context = context;
		// The caller's list is held by reference, and the adapter reads this field on every call.
		this.items = items;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903755, null);

		setContentView(contentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		listView = ((ListView) contentView.findViewById(R.id.pickerList));
		listView.setOnItemClickListener(new StringItemClickListener(this));

		adapter = new StringListAdapter(this);
		listView.setAdapter(adapter);

		// Zero specs mean unspecified, so the content reports its natural size for the position
		// math in toggle.
		contentView.measure(0, 0);
	}

	public void setCallback(Handler handler, int what) {
		this.handler = handler;
		this.messageWhat = what;
	}

	/**
	 * Shows the popup above the anchor if it is hidden, otherwise closes it; for example, an
	 * anchor at (100, 500) that is 200 wide, with a 120x300 popup, places the popup at x 140, y
	 * 200.
	 */
	public void toggle(View parent) {
		if (!isShowing()) {
			int[] location = new int[2];

			popupWidth = contentView.getMeasuredWidth();
			popupHeight = contentView.getMeasuredHeight();
			Logger.logDebugWithTag("tester", "mPopupWidth----->"+popupWidth);
			Logger.logDebugWithTag("tester", "mPopupHeight----->"+popupHeight);
			Logger.logDebugWithTag("tester", "mPopupWidth----1->"+getContentView().getMeasuredWidth());
			Logger.logDebugWithTag("tester", "mPopupHeight----1->"+getContentView().getMeasuredHeight());
			parent.getLocationOnScreen(location);

			// centered horizontally above the anchor view
			showAtLocation(parent, Gravity.NO_GRAVITY,
					location[0] + parent.getWidth() / 2 - popupWidth / 2,
					location[1] - popupHeight);
			Logger.logDebugWithTag("tester", "parent.getWidth()----->"+parent.getWidth());
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
