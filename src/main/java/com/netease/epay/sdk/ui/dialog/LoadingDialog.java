/*
 * Builds an indeterminate ProgressDialog whose text comes from the "message" argument.
 * onCreateDialog reads getArguments(), so the fragment has to be created through newInstance.
 */
package com.netease.epay.sdk.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 请求进行中的加载框，不可取消
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        // Back presses and outside taps are ignored, so only code can dismiss this dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
