/*
 * Shows a share popup that lists targets in a grid and hands the tapped ShareItem to the abstract
 * onShareItemSelected. The constructor runs in a fixed order. It takes the default icon color from
 * resources, then inflates and configures the popup. It then finds the views and runs the
 * onViewsCreated hook. Last, it loads the items for shareType into a ShareAdapter built with the
 * icon color. The close icon dismisses the popup through SharePopupDismissListener.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ShareAdapter;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.share.ShareItemProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class SharePopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	protected Context context;
	/**
	 * Starts empty and is replaced by loadShareItems; onItemClick indexes the same list the
	 * adapter was given, so grid positions match items.
	 */
	private List<ShareItem> shareItems = new ArrayList<ShareItem>(0);
	private GridView gridView;
	private int shareType;
	/**
	 * Passed to the ShareAdapter by value when the adapter is built, so setIconColor takes effect
	 * only after loadShareItems runs again.
	 */
	private int iconColor;
	private LinearLayout bottomLayout;
	private View rootView;
	private RelativeLayout contentLayout;
	private ImageView closeIcon;
	private TextView titleText;

	public SharePopupWindow(Context context, int shareType) {
		super(context);
		this.context = context;
		this.shareType = shareType;
		iconColor = this.context.getResources().getColor(
				R.color.popup_icon_color);
		initRootView();
		initViews();
		loadShareItems();

	}

	private void initRootView() {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = li.inflate(R.layout.share_popup_window, null);
		setContentView(rootView);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.SharePopAnim);
	}

	/**
	 * Runs inside the constructor before loadShareItems, so subclass field initializers have not
	 * run yet.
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
	 * Shows the popup full size below parent when hidden, and dismisses it otherwise.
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

	public abstract void onShareItemSelected(ShareItem item);

	public void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.share_grid);
		gridView.setOnItemClickListener(this);
		closeIcon = (ImageView) rootView.findViewById(R.id.share_close);
		closeIcon.setOnClickListener(new SharePopupDismissListener(this));
		titleText = (TextView) rootView.findViewById(R.id.share_title);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_share_wrap);
		bottomLayout = (LinearLayout)rootView.findViewById(R.id.bottom_layout);
		onViewsCreated();
	}

	public void setIconColor(int color) {
		iconColor = color;
	}
	
	public void setBottomBackground(Drawable d) {
		bottomLayout.setBackgroundDrawable(d);
	}

	/**
	 * Shows the popup at full width and wrapped height at the bottom of parent's window, or
	 * dismisses it if it is already showing.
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

	public void loadShareItems() {

		// Each call sets a new adapter, replacing the grid's previous one.
		shareItems = ShareItemProvider.getShareItems(context, shareType);

		ShareAdapter adapter = new ShareAdapter(context, shareItems, iconColor);
		gridView.setAdapter(adapter);
	}

	public void setCloseIcon(Drawable d) {
		closeIcon.setImageDrawable(d);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onShareItemSelected(shareItems.get(position));
	}
}
