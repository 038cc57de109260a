/*
 * Handles the result of the report post for the dialog. Failure drops the pending callback and
 * shows the error with its code. Success hides the keyboard, cancels the dialog, runs the callback
 * once and shows a success message.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.SystemUtil;

class ReportResultHandler implements HttpCallback {
    final ReportDialogFragment fragment;

    ReportResultHandler(ReportDialogFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onFailure(int errorCode) {
        if (fragment.callback != null) {
            fragment.callback = null;
        }
        String msg = fragment.activity.getResources().getString(R.string.report_error);
        // The code is appended after the localized text; for example, code 500 gives the message
        // followed by " errorCode=500". The dialog stays open so the user can retry.
        Toast.makeText(fragment.getActivity(), msg + " errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String t) {
        if (fragment.contentInput != null) {
            //隐藏键盘
            SystemUtil.hideSoftInput((Context) fragment.getActivity(), (TextView) fragment.contentInput);
        }
        // The dialog is cancelled before the callback runs, so the callback sees it already
        // closing.
        fragment.getDialog().cancel();
        if (fragment.callback != null) {
            fragment.callback.run();
            // Cleared after running so it cannot run a second time.
            fragment.callback = null;
        }
        String msg = fragment.activity.getResources().getString(R.string.report_success);
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
