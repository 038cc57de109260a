/*
 * Report-reason picker drawn over a translucent black background. Submitting sends signed-out
 * users to a login dialog. Otherwise it hands the chosen reasons and the reported item to a
 * comment dialog fragment. Reasons come from the inherited reasons collection, joined by commas
 * into a reason request parameter.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.fragment.CommentEditDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;

public class ReportWindow extends ReasonPopupWindow {
	
	private ShowInfo entity;
	private CommentEditDialogFragment fragment;
	private FragmentActivity activity;

	public ReportWindow(Context context, ShowInfo info) {
		super(context, 2);
		entity = info;
		// The context must be a FragmentActivity, because this cast and the later fragment-manager
		// calls depend on it.
		activity = (FragmentActivity)context;
	}

	@Override
	public void onViewsCreated() {
		setTitleColor(context.getResources().getColor(R.color.white));
		setCloseIcon(context.getResources().getDrawable(R.drawable.new_home_share_close));
		
		ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.black));
		// Alpha 204 of 255 makes the black layer about 80 percent opaque.
		cd.setAlpha(204);
		setBackgroundDrawable(cd);
		setBottomBackground(null);
		setContentBackground(null);
		
		setSubmitColor(context.getResources().getColor(R.color.share_icon_text_selected));
	}
	
	@Override
	protected int getSelectedTextColor() {
		return context.getResources().getColor(R.color.share_icon_text_selected);
	}

	@Override
	protected void onSubmit() {
		if(!LoginInfo.isLogin()) {
			LoginRegisterDialog loginDialog = new LoginRegisterDialog();
	        loginDialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
		} else {
			RequestParams params = new RequestParams();
			String reasonValue = StringUtils.joinWithComma(reasons);
			
			// A null join result shows the report tip toast and opens no dialog.
			if(reasonValue == null) {
				String hint = activity.getResources().getString(R.string.report_dialog_tip);
		        Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
		        
			} else {
				params.put("reason", reasonValue);
		        FragmentManager fm = activity.getSupportFragmentManager();
		        // One fragment instance is reused across submits and receives fresh params each
		        // time.
		        if (fragment == null) {
		            fragment = new CommentEditDialogFragment();
		        }
		        fragment.setParams(params);
		        // The fragment gets this window as its parent dialog and the item as its target
		        // before it is shown under the reportDialog tag.
		        fragment.setParentDialog(this);
		        fragment.setTarget(entity);
		        fragment.show(fm, "reportDialog");
			}
		}
	}
}
