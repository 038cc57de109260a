/*
 * Shows a status tip with an icon above its text, chosen by the integer passed to setState. State
 * 0 shows the loading icon and sets no click handler. States 1, 2 and 4 show an arrow with an end,
 * load or network-error message and pass clicks to the listener from setTipsListener. Any other
 * state, including 3, clears the text and icon and hides the view.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class LoadTipsView extends FrameLayout implements View.OnClickListener {
	private OnEndListener clickListener;

	private TextView tipText;

	public LoadTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.eara_load_view_layout, this);
		tipText = (TextView) findViewById(R.id.load_tip);
	}

	private void clearState() {
	}

	private void showLoadingState() {
	}

	public void setState(int state) {
		Resources res = getResources();
		switch (state) {
		case 0:
			clearState();
			tipText.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.loading_white_icon), null,
					null);
			tipText.setText(2131101208);
			setVisibility(VISIBLE);
			// No click handler while loading, so taps do not reach the tips listener.
			setOnClickListener(null);
			break;
		case 1:
			showLoadingState();
			tipText.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.arrow_white_icon), null,
					null);
			tipText.setText(R.string.load_end_tip);
			setVisibility(VISIBLE);
			// Registers this view as its own handler, so a tap reaches onClick and then the tips
			// listener.
			setOnClickListener(this);
			break;
		case 2:
			showLoadingState();
			tipText.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.arrow_white_icon), null,
					null);
			tipText.setText(R.string.load_load_tip);
			setVisibility(VISIBLE);
			setOnClickListener(this);
			break;
		case 4:
			showLoadingState();
			tipText.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.arrow_white_icon), null,
					null);
			tipText.setText(R.string.network_error);
			setVisibility(VISIBLE);
			setOnClickListener(this);
			break;
		default:
			showLoadingState();
			tipText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tipText.setText("");
			// GONE rather than INVISIBLE, so the hidden tip takes no layout space.
			setVisibility(GONE);
			setOnClickListener(null);
			break;
		}
	}

	public void setTipsListener(OnEndListener listener) {
		clickListener = listener;
	}

	/**
	 * Only reached in states 1, 2 and 4; does nothing if no listener has been set.
	 */
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onEnd();
		}
	}
}
