/*
 * Dialog for raising a bid price in steps of 100 from an initial price. setContent must be called
 * before the view is created, since onCreateView fills the title, buttons and price from the
 * stored fields. The plus and minus buttons move currentPrice, and confirm or skip dismisses the
 * dialog and reports the chosen extra amount to the optional SofaBidListener.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;

public class SofaBidDialog extends DialogFragment implements View.OnClickListener {
	private TextView titleView;
	private TextView priceView;
	private Button positiveButton;
	private Button negativeButton;
	private ImageView decreaseButton;
	private ImageView increaseButton;
	private String messageText;
	private Spanned messageSpanned;
	private String positiveText;
	private String negativeText;
	private Activity activity;
	private int initialPrice;
	private int currentPrice;
	private View rootView;
	private SofaBidListener listener;

	public void setListener(SofaBidListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets both price fields, so each call restarts the bid at initialPrice.
	 */
	public void setContent(String messageText, Spanned messageSpanned, String positiveText, String negativeText,
			int initialPrice) {
		this.messageText = messageText;
		this.messageSpanned = messageSpanned;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.initialPrice = initialPrice;
		this.currentPrice = initialPrice;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.decrease_button:
			// the price never drops below the initial price
			if (currentPrice > initialPrice) {
				currentPrice = currentPrice - 100;
				priceView.setText(currentPrice + "");
				DATracker.getInstance().trackEvent("live_sofa_add", "直播间", "增加金额");
			}
			break;
		case R.id.increase_button:
			currentPrice = currentPrice + 100;
			priceView.setText(currentPrice + "");
			DATracker.getInstance().trackEvent("live_sofa_minus", "直播间", "减少金额");
			break;
		case R.id.positive_button:
			dismiss();
			if (listener != null) {
				// Reports the amount above the start plus 100: from 500, two increases to 700 give
				// 700 - 500 + 100 = 300, and no change gives 100.
				listener.onConfirm(currentPrice - initialPrice + 100);
			}
			break;
		case R.id.negative_button:
			dismiss();
			if (listener != null) {
				// Skip reports the same amount as confirm; only the callback differs.
				listener.onSkip(currentPrice - initialPrice + 100);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		// An empty BitmapDrawable draws nothing, which leaves the window background transparent
		// around the layout.
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		rootView = inflater.inflate(R.layout.sofa_dialog, null, false);
		titleView = (TextView) rootView.findViewById(R.id.title);
		priceView = (TextView) rootView.findViewById(R.id.price);
		decreaseButton = (ImageView) rootView.findViewById(R.id.decrease_button);
		increaseButton = (ImageView) rootView.findViewById(R.id.increase_button);
		positiveButton = (Button) rootView.findViewById(R.id.positive_button);
		negativeButton = (Button) rootView.findViewById(R.id.negative_button);
		// Custom button labels apply only when both are given; otherwise the layout's labels stay.
		if (positiveText != null && negativeText != null) {
			positiveButton.setText(positiveText);
			negativeButton.setText(negativeText);
		}
		if (messageText != null) {
			titleView.setText(messageText);
		}
		// A styled message, when set, replaces the plain one set just above.
		if (messageSpanned != null) {
			titleView.setText(messageSpanned);
		}
		// With an initial price of 0, the price view keeps its layout text.
		if (initialPrice != 0) {
			priceView.setText(currentPrice + "");
		}
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Full width with a fixed height from the dimension resource, applied after the window is
		// showing.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(R.dimen.sofa_dialog_height));
	}
}
