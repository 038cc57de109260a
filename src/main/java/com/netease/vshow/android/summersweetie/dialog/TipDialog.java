/*
 * A full-screen, untitled tip dialog with a title, a message and one confirm button, filled
 * through chained setters that return the dialog. It is built the same way as MessageDialog, but
 * it does not call setCanceledOnTouchOutside, and a click anywhere on its root view dismisses it.
 */
package com.netease.vshow.android.summersweetie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 消息提示的对话框
 */
public class TipDialog extends Dialog {

    private TextView messageView;
    private TextView titleView;
    private Button confirmButton;

    public TipDialog(Context context) {
        this(context, R.style.Material_Dialog);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        // Requested before setContentView, as Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window w = getWindow();
        w.setBackgroundDrawable(new BitmapDrawable());

        View v = getLayoutInflater().inflate(R.layout.ss_dialog_tip, null);

        bindViews(v);

        setContentView(v);

        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.title);
        messageView = (TextView) v.findViewById(R.id.message);
        confirmButton = (Button) v.findViewById(R.id.positive);
        // Clicks on the root view dismiss the dialog through DismissClickListener, which checks
        // isShowing first; clicks on the confirm button go only to that button's own listener.
        v.setOnClickListener(new DismissClickListener(this));
    }

    public TipDialog setTitleText(int resId) {
        titleView.setText(resId);
        return this;
    }

    public TipDialog setConfirmButton(int textRes, View.OnClickListener listener) {
        // Resolves the text resource, then delegates to the String overload.
        return setConfirmButton(getContext().getString(textRes), listener);
    }

    public TipDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public TipDialog setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        return this;
    }


}
