/*
 * Report popup for a room: the user picks reasons, and submitting turns them, plus the reported
 * and reporting user ids, into parameters for a report dialog fragment. Submission stops early in
 * three cases: the room's user is not loaded, nobody is logged in (a login dialog opens instead),
 * or joining the reasons yields null.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.change.view.ReasonPopupWindow;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.ReportDialogFragment;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportDialog extends ReasonPopupWindow {
	
	private RoomActivity activity;
	private ReportDialogFragment reportDialog;
	
	public ReportDialog(Context context) {
		super(context, 1);
		// The cast requires a RoomActivity context; any other context throws ClassCastException
		// here.
		activity = (RoomActivity) context;
	}

	@Override
	public void onViewsCreated() {
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected int getSelectedTextColor() {
		return activity.getResources().getColor(R.color.text_selected);
	}

	@Override
	protected void onSubmit() {
		if (!activity.isUserLoaded())
			return;
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog dialog = new LoginRegisterDialog();
    		dialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
    		return;
		}		
		Map<String, String> params = new HashMap<String, String>();
		// reasons comes from the parent popup. A null join result is treated as no reason chosen,
		// which shows a toast and sends nothing.
		String type = StringUtils.joinWithComma(reasons);
		if (type == null) {
			String report_nonechoose = activity.getResources().getString(R.string.report_nonechoose);
			Toast.makeText(activity, report_nonechoose, Toast.LENGTH_SHORT).show();
			return;
		}
		params.put("type", type);
		// The anchor's id is preferred and the room's user info id is the fallback. With neither,
		// the reportedUserId key is left out.
		if (activity.getAnchor() != null && activity.getAnchor().getUserId() != null) {
			params.put("reportedUserId", activity.getAnchor().getUserId());
		} else if (activity.getUserInfo() != null && activity.getUserInfo().getUserId() != null) {
			params.put("reportedUserId", activity.getUserInfo().getUserId());
		}
		if (activity.getCurrentUser() != null && activity.getCurrentUser().getUserId() != null) {
			params.put("loginUserId", activity.getCurrentUser().getUserId());
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		// One fragment is created lazily and reused; each submit replaces its parameters before
		// showing it again.
		if (reportDialog == null)
			reportDialog = new ReportDialogFragment();
		reportDialog.setParams(params);
		reportDialog.show(fm, "reportDialog");
	}
}
