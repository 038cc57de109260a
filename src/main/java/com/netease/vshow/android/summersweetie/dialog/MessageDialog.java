/*
 * A full-screen, untitled dialog that shows a message with positive and negative buttons,
 * configured through chained setters that return the dialog. The constructor inflates the layout
 * given by getLayoutResId, finds the three views and sets the content before sizing the window.
 * After that, the setters only change text and click listeners.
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

public class MessageDialog extends Dialog {

	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	public MessageDialog(Context context) {
		this(context, R.style.Material_Dialog);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		// The no-title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window w = getWindow();
		// An empty BitmapDrawable replaces the theme's window background.
		w.setBackgroundDrawable(new BitmapDrawable());
		// Taps outside the content do not dismiss this dialog.
		setCanceledOnTouchOutside(false);

		// getLayoutResId can be overridden but runs inside this constructor, so an override must
		// not read subclass fields.
		View v = getLayoutInflater().inflate(getLayoutResId(), null);

		bindViews(v);

		setContentView(v);

		// Set after setContentView so the window fills the screen.
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void bindViews(View v) {
		messageView = (TextView) v.findViewById(R.id.message);
		positiveButton = (Button) v.findViewById(R.id.positive);
		negativeButton = (Button) v.findViewById(R.id.negative);
	}

	public int getLayoutResId() {
		return R.layout.ss_dialog_message;
	}

	public MessageDialog setMessage(int resId) {
		messageView.setText(resId);
		return this;
	}

	public MessageDialog setPositiveButton(int textRes,
			View.OnClickListener listener) {
		// Resolves the resource text with the dialog's context and delegates to the String
		// overload.
		return setPositiveButton(getContext().getString(textRes), listener);
	}

	public MessageDialog setPositiveButton(String text,
			View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
		return this;
	}

	public MessageDialog setNegativeButton(int textRes,
			View.OnClickListener listener) {
		return setNegativeButton(getContext().getString(textRes), listener);
	}

	public MessageDialog setNegativeButton(String text,
			View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
		return this;
	}

}
