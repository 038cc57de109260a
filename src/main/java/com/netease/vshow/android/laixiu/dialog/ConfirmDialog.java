/*
 * Builds a full-screen, untitled confirmation dialog with a message and two buttons, which callers
 * fill in through chained setters. The constructor does all the setup, so the setters can be
 * called right after construction and before show(). Touches outside the content do not cancel it.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class ConfirmDialog extends Dialog {

	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;

	public ConfirmDialog(Context context) {
		this(context, R.style.DefaultDialog);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		// The no-title request must come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(false);

		// getLayoutId is overridable and runs inside the constructor; a replacement layout must
		// still contain text_content, btn_confirm and btn_cancel, or the setters hit null views.
		View layout = getLayoutInflater().inflate(getLayoutId(),null);
		bindViews(layout);
		setContentView(layout);

		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private void bindViews(View layout) {
		messageView = (TextView) layout.findViewById(R.id.text_content);
		confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
		cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
	}

	public int getLayoutId() {
		return R.layout.dialog_confirm;
	}

	public ConfirmDialog setMessage(int id) {
		messageView.setText(id);
		return this;
	}

	/**
	 * The resource overloads resolve the string and delegate to the String version.
	 */
	public ConfirmDialog setConfirmButton(int text, android.view.View.OnClickListener l) {
		String content = getContext().getString(text);
		setConfirmButton(content, l);
		return this;
	}

	public ConfirmDialog setConfirmButton(String text, android.view.View.OnClickListener l) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(l);
		return this;
	}

	public ConfirmDialog setCancelButton(int text, android.view.View.OnClickListener l) {
		String content = getContext().getString(text);
		setCancelButton(content, l);
		return this;
	}

	public ConfirmDialog setCancelButton(String text, android.view.View.OnClickListener l) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(l);
		return this;
	}

}
