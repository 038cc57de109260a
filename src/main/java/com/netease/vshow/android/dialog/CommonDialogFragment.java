/*
 * Shows a no-title dialog from a layout the caller picks, fills it with text handed in beforehand,
 * and reports button taps to a DialogActionListener. Callers set the layout id, the listener and
 * the content through the setters before the framework calls onCreateView, because that method
 * reads them once to fill the views. onResume then gives the window full width and the fixed
 * setting_dialog_height height. Any text left null keeps whatever the layout already shows.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 自定义对话框
 */
public class CommonDialogFragment extends DialogFragment implements
		OnClickListener {

	private Activity activity;
	private View rootView;

	private TextView titleView;
	private TextView messageView;
	private TextView subMessageView;
	private Button confirmButton;
	private Button cancelButton;

	private DialogActionListener listener;
	/**
	 * Must be set before the dialog is shown. onCreateView inflates it and looks up the title,
	 * message and two button ids in it, so the layout has to contain them.
	 */
	private int layoutId;

	private String title;
	private String message;
	private Spanned titleSpanned;
	private Spanned messageSpanned;
	private String subMessage;
	private Spanned subMessageSpanned;

	private String confirmText;
	private String cancelText;
	private float textSize;
	private int textColor;

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Title, message and sub-message can each be given in plain and in spanned form. When both
	 * forms are non-null the spanned one wins, because onCreateView applies it second.
	 */
	public void setContent(String title, Spanned titleSpanned, String message,
			Spanned messageSpanned, String subMessage,
			Spanned subMessageSpanned, String confirmText, String cancelText) {
		this.title = title;
		this.message = message;
		this.subMessage = subMessage;
		this.titleSpanned = titleSpanned;
		this.messageSpanned = messageSpanned;
		this.subMessageSpanned = subMessageSpanned;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prompt_confirm_button:
			dismiss();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		case R.id.prompt_cancel_button:
			dismiss();
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This runs before the DialogFragment attaches the returned view, which is when the
		// no-title feature has to be requested.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

		// Inflated without a parent; the DialogFragment attaches the returned view itself.
		rootView = inflater.inflate(layoutId, null, false);

		titleView = (TextView) rootView.findViewById(R.id.prompt_title);
		messageView = (TextView) rootView.findViewById(R.id.prompt_message);
		confirmButton = (Button) rootView.findViewById(R.id.prompt_confirm_button);
		cancelButton = (Button) rootView.findViewById(R.id.prompt_cancel_button);

		// Only dialog_common is searched for a sub-message view. With any other layout
		// subMessageView stays null and the sub-message text below is skipped.
		if (layoutId == R.layout.dialog_common) {
			subMessageView = (TextView) rootView.findViewById(R.id.prompt_sub_message);
		}

		// Button labels are replaced only as a pair. If either text is null, both buttons keep the
		// layout's labels.
		if (confirmText != null && cancelText != null) {
			confirmButton.setText(confirmText);
			cancelButton.setText(cancelText);
		}
		if (title != null) {
			titleView.setText(title);
		}
		if (message != null) {
			messageView.setText(message);
		}
		if (titleSpanned != null) {
			titleView.setText(titleSpanned);
		}
		if (messageSpanned != null) {
			messageView.setText(messageSpanned);
		}
		if (textSize != 0 && textColor != 0) {
			messageView.setTextSize(textSize);
			messageView.setTextColor(textColor);
		}

		if (subMessageView != null) {
			if (subMessage != null) {
				subMessageView.setText(subMessage);
			}
			if (subMessageSpanned != null) {
				subMessageView.setText(subMessageSpanned);
			}
			if (textSize != 0 && textColor != 0) {
				subMessageView.setTextSize(textSize);
				subMessageView.setTextColor(textColor);
			}
		}

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity captured in onCreate supplies the resources. Width matches the parent and
		// height is the fixed setting_dialog_height size.
		getDialog()
				.getWindow()
				.setLayout(
						LayoutParams.MATCH_PARENT,
						activity.getResources().getDimensionPixelSize(
								R.dimen.setting_dialog_height));
	}

}
