/*
 * Report-reason popup for a private chat. It restyles the shared reason window, colours the
 * selected reasons green, and on submit turns the chosen reasons into request parameters for a
 * report dialog. The popup reaches the owning activity through the ReportClickListener that
 * created it. It reuses that activity's dialog instance from one report to the next. Submitting
 * with no reason chosen only shows a warning toast.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.view.ReasonPopupWindow;
import com.netease.vshow.android.dialog.ReportDialogFragment;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

class ChatReasonPopupWindow extends ReasonPopupWindow {

    /**
     * Listener that created this popup; its activity supplies the conversation id, the fragment
     * manager and the cached report dialog.
     */
    final ReportClickListener owner;

    ChatReasonPopupWindow(ReportClickListener owner, Context context, int reportType) {
        super(context, reportType);
        this.owner = owner;
    }

    @Override
    protected void onViewsCreated() {
        setTitleColor(ContextCompat.getColor(context, R.color.report_title_color));
        setCloseIcon(ContextCompat.getDrawable(context, R.drawable.report_close));
        ColorDrawable bgDrawable = new ColorDrawable(context.getResources().getColor(R.color.popup_window_bg));
        // An alpha of 204 out of 255 leaves the background about 80% opaque.
        bgDrawable.setAlpha(204);
        setBackgroundDrawable(bgDrawable);
        setBottomBackground(null);
        setContentBackground(null);
        setSubmitColor(ContextCompat.getColor(context, R.color.opt_green));
    }

    @Override
    protected int getSelectedTextColor() {
        return ContextCompat.getColor(owner.activity, R.color.opt_green);
    }

    @Override
    protected void onSubmit() {
        Map<String, String> params = new HashMap<>();
        // A null join result takes the else branch, which only shows a warning toast, so nothing
        // is sent.
        String types = StringUtils.joinWithComma(reasons);
        if (types != null) {
            params.put("type", types);
            params.put("reportedUserId", String.valueOf(owner.activity.conversationId));
            params.put("loginUserId", LoginInfo.getUserId());
            FragmentManager fm = owner.activity.getSupportFragmentManager();
            // The dialog fragment is created once and kept on the activity, so later reports reuse
            // it with fresh parameters.
            if (owner.activity.chatAdapter == null) {
                owner.activity.chatAdapter = new ReportDialogFragment();
            }
            owner.activity.chatAdapter.setParams(params);
            // The dialog gets this popup as well as the parameters.
            owner.activity.chatAdapter.setChangeView(this);
            owner.activity.chatAdapter.show(fm, "reportDialog");
        } else {
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.change_report_reason_warning), Toast.LENGTH_SHORT).show();
        }
    }
}
