/*
 * Shows one message with a confirm button; the message comes from the field set in newInstance or
 * setMessage, or else from the arguments. On confirm the dialog dismisses itself and then runs
 * either listener or action, never both. When no listener is set by onCreateView, the code
 * argument chooses the handler: a fixed set of codes plus INPUT_ERROR get an
 * InputErrorDialogPresenter as listener, and any other code, including null, gets a
 * PendingDialogAction.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.InputErrorDialogPresenter;
import com.netease.epay.sdk.addcard.PendingDialogAction;

/**
 * 带一个确认按钮的错误提示。确认的处理：调用方设的监听器；输入类错误码交给 InputErrorDialogPresenter；
 * 其余错误确认后带错误码结束流程。
 */
public class ErrorDialog extends RiskDialogFragment implements View.OnClickListener {

    /**
     * 正在显示的确认框，同一时刻只弹一个
     */
    public static ErrorDialog current;

    /**
     * Takes priority over the argument, which is read only when this is null, e.g. after the
     * fragment is recreated from its arguments.
     */
    private String message;
    private ErrorDialogListener listener;
    private DialogAction action;
    /**
     * Null until onCreateView, so earlier setMessage calls only store the text.
     */
    private TextView tvMsg;

    public static ErrorDialog newInstance(String code, String msg) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString("sdk_errordialog_code", code);
        args.putString("sdk_errordialog_msg", msg);
        dialog.setArguments(args);
        dialog.message = msg;
        return dialog;
    }

    public void setListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMsg != null) {
            tvMsg.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        // A listener wins over an action; with neither, confirm only closes.
        if (listener != null) {
            listener.onConfirm();
        } else if (action != null) {
            action.onAction();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_onlymsg, null);
        tvMsg = (TextView) view.findViewById(R.id.tv_onlymsg_msg);
        view.findViewById(R.id.btn_onlymsg_confirm_c).setOnClickListener(this);
        Bundle args = getArguments();
        String code = args == null ? null : args.getString("sdk_errordialog_code");
        if (message == null && args != null) {
            message = args.getString("sdk_errordialog_msg");
        }
        // The handler is picked once, only when the caller set no listener.
        if (listener == null) {
            if ("040012".equals(code) || "040018".equals(code) || "080003".equals(code)
                    || "060023".equals(code) || "INPUT_ERROR".equals(code)) {
                listener = new InputErrorDialogPresenter(this, code, message);
            } else {
                action = new PendingDialogAction(this, code, message);
            }
        }
        tvMsg.setText(message);
        return view;
    }
}
