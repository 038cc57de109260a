/*
 * Shows a report popup in which the user toggles reasons in a grid and submits them. The
 * constructor inflates one of two layouts by type and sets focus, outside touch and animation.
 * initViews then fills a six-entry reason map, finds the views, runs the onViewsCreated hook and
 * attaches the grid adapter. Tapping a cell flips its check icon and adds or removes that reason's
 * key in reasons. Submit calls the abstract onSubmit, where subclasses read reasons, and close
 * dismisses the popup.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.KeyValueAdapter;
import com.netease.vshow.android.adapter.KeyValueHolder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public abstract class ReasonPopupWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected Context context;
	private View rootView;
	/**
	 * Maps grid positions 0 to 5 to a pair of reason key, which is the value stored in reasons,
	 * and localized label.
	 */
	private SparseArray<AbstractMap.SimpleEntry<String, String>> reasonMap;
	/**
	 * Keys of the selected reasons in tap order; each initViews call recreates the list empty.
	 */
	protected List<String> reasons;

	private GridView gridView;
	private Button submitButton;
	private KeyValueAdapter adapter;
	private LinearLayout bottomLayout;
	private RelativeLayout contentLayout;
	private ImageView closeIcon;
	private TextView titleText;
	private int type;

	public ReasonPopupWindow(Context context, int type) {
		super(context);
		this.type = type;
		this.context = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// type 1 selects the alternate layout; any other value uses the default one.
		if (this.type == 1) {
			rootView = li.inflate(R.layout.reason_popup_window2, null);
		} else {
			rootView = li.inflate(R.layout.reason_popup_window, null);
		}

		setContentView(rootView);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.SharePopAnim);
		initViews();
	}

	private void initReasons() {
		reasonMap = new SparseArray<AbstractMap.SimpleEntry<String, String>>(6);
		reasonMap
				.put(0,
						new AbstractMap.SimpleEntry<String, String>(
								"porn",
								context.getResources().getString(
										R.string.report_porn)));
		reasonMap
				.put(1,
						new AbstractMap.SimpleEntry<String, String>(
								"ads",
								context.getResources().getString(
										R.string.report_ads)));
		reasonMap
				.put(2,
						new AbstractMap.SimpleEntry<String, String>(
								"abuse",
								context.getResources().getString(
										R.string.report_abuse)));
		reasonMap.put(
				3,
				new AbstractMap.SimpleEntry<String, String>("sense", context
						.getResources().getString(R.string.report_sense)));
		reasonMap
				.put(4,
						new AbstractMap.SimpleEntry<String, String>(
								"fake",
								context.getResources().getString(
										R.string.report_fake)));
		reasonMap
				.put(5,
						new AbstractMap.SimpleEntry<String, String>(
								"other",
								context.getResources().getString(
										R.string.report_other)));
		reasons = new ArrayList<String>();
	}

	/**
	 * Hook that runs after the views are found but before the adapter is set. It runs inside the
	 * superclass constructor, so a subclass's own field initializers have not run yet.
	 */
	protected void onViewsCreated() {

	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void setContentBackground(Drawable d) {
		contentLayout.setBackgroundDrawable(d);
	}

	/**
	 * Shows the popup full size below parent, or dismisses it if it is already showing, so a
	 * second call closes it again.
	 */
	public void toggleDropDown(View parent) {
		if (!isShowing()) {
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * Text color for a selected reason, read on every item tap.
	 */
	protected abstract int getSelectedTextColor();

	public void setSubmitColor(int color) {
		submitButton.setBackgroundColor(color);
	}

	public void setBottomBackground(Drawable d) {
		bottomLayout.setBackgroundDrawable(d);
	}

	/**
	 * Same toggle as toggleDropDown, but with full width and wrapped height, anchored to the
	 * bottom of parent's window.
	 */
	public void toggleAtBottom(View parent) {
		if (!isShowing()) {
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}

	protected abstract void onSubmit();

	public void setCloseIcon(Drawable d) {
		closeIcon.setImageDrawable(d);
	}

	public void initViews() {
		initReasons();
		gridView = (GridView) rootView.findViewById(R.id.report_grid);
		submitButton = (Button) rootView.findViewById(R.id.submit);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.content_layout);
		submitButton.setOnClickListener(this);
		closeIcon = (ImageView) rootView.findViewById(R.id.report_close);
		closeIcon.setOnClickListener(this);
		titleText = (TextView) rootView.findViewById(R.id.report_title);
		onViewsCreated();
		adapter = new KeyValueAdapter(context, reasonMap);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_close:
			dismiss();
			break;
		case R.id.submit:
			onSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int selectedColor = getSelectedTextColor();
		KeyValueHolder holder = (KeyValueHolder) view.getTag();
		// The check icon's visibility is the selection state. Tapping position 1 once shows the
		// icon, colors the text and appends ads; a second tap hides the icon, restores
		// share_text_color and removes ads.
		if (holder.iconView.isShown()) {
			holder.iconView.setVisibility(View.GONE);
			holder.keyText.setTextColor(context.getResources().getColor(
					R.color.share_text_color));
			reasons.remove(reasonMap.get(position).getKey());
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.keyText.setTextColor(selectedColor);
			reasons.add(reasonMap.get(position).getKey());

		}
	}

}
