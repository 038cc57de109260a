/*
 * Base dialog fragment for the risk-verification screens: a non-cancelable dialog with no title,
 * shared title-bar setup, delayed keyboard display, keyboard hiding on pause and a single tracked
 * loading dialog. Subclasses build their views with initTitleBar and showKeyboardDelayed and
 * override back() and close(). The title-bar icons call these hooks through small listener
 * classes. On attach it checks PayData.merchantName; if it is null, the dialog dismisses itself
 * and posts a BusinessExitEvent on the default EventBus.
 */
package com.netease.epay.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.util.DelayedTask;

import de.greenrobot.event.EventBus;

public class RiskDialogFragment extends DialogFragment {

    private LoadingDialog loadingDialog;
    /**
     * Written by KeyboardRetry; once it is true, any pending keyboard retry loop stops.
     */
    boolean keyboardShown = false;

    /**
     * Colors the title bar from SdkConfig. The view must contain title_bar, tv_titlebar_title and
     * tv_second_title, or a NullPointerException follows.
     */
    void applyTitleBar(View v, String txt) {
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.title_bar);
        rl.setBackgroundColor(SdkConfig.colorLightGray);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_titlebar_title);

        TextView tv_second_title = (TextView) v.findViewById(R.id.tv_second_title);
        tv_second_title.setTextColor(SdkConfig.colorDarkGray);
        tv_title.setTextColor(SdkConfig.colorDarkGray);

        tv_title.setText(txt);
    }

    /**
     * The close and back icons get a listener only when they are shown, so a hidden icon does
     * nothing. All four view IDs must exist in v.
     */
    void initTitleBar(View v, String txt, boolean showSecondTitle, boolean showClose, boolean showBack) {
        TextView titleView = (TextView) v.findViewById(R.id.tv_frag_title_x);
        titleView.setText(txt);
        TextView secondTitleView = (TextView) v.findViewById(R.id.tv_second_title);
        secondTitleView.setVisibility(showSecondTitle ? View.VISIBLE : View.GONE);
        View closeView = v.findViewById(R.id.iv_frag_close_c);
        if (showClose) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new CloseClickListener(this));
        } else {
            closeView.setVisibility(View.GONE);
        }

        View backView = v.findViewById(R.id.iv_frag_back_c);
        if (showBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new BackClickListener(this));
        } else {
            backView.setVisibility(View.GONE);
        }
    }

    void showKeyboardDelayed(final View v) {
        // Shows the soft keyboard after a delay, longer in landscape
        if (v == null || getActivity() == null) {
            return;
        }

        // Any orientation other than portrait, including square or undefined, keeps the 1000 ms
        // delay.
        int delay = 1000;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            delay = 200;
        }

        new DelayedTask(delay, new KeyboardRetry(this, v)).execute();
    }

    /**
     * Called by the back icon; it does nothing here and is meant to be overridden.
     */
    public void back() {
    }

    void hideKeyboard(View v) {
        if (getActivity() == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        // Makes up to six attempts and stops as soon as the manager reports that the keyboard was
        // hidden.
        for (int i = 0; !result && i <= 5; i++) {
            result = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Only the most recent loading dialog is tracked for dismissLoading. An attached activity is
     * required.
     */
    public void showLoading(String msg) {
        loadingDialog = LoadingDialog.newInstance(msg);
        loadingDialog.show(getActivity().getSupportFragmentManager(), "loading");
    }

    public void close() {
    }

    /**
     * Setting the field to null makes a second call a no-op.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null merchant name ends the flow: the dialog dismisses without state checks and posts
        // exit code -100.
        if (PayData.merchantName == null) {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new BusinessExitEvent("-100", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u8be5\u4e1a\u52a1"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_SdkDialog);
        setCancelable(false);
    }

    @Override
    public void onPause() {
        // Hides the keyboard for the focused child before pausing. A null child makes hideKeyboard
        // return early.
        if (getView() != null && getView() instanceof ViewGroup) {
            hideKeyboard(((ViewGroup) getView()).getFocusedChild());
        }
        super.onPause();
    }
}
