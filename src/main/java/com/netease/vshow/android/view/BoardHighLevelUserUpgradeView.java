/*
 * Shows a level name and an upgrade tip, with the name coloured by a highlight flag, and can also
 * hand out a detached copy of that display. setUpgradeInfo stores the three values and writes them
 * into the children inflated into this layout. getContentView later inflates a separate instance
 * of the same layout and fills it from the stored values, so both copies look alike. Empty text or
 * name is ignored on the setter path and makes getContentView return null.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class BoardHighLevelUserUpgradeView extends RelativeLayout implements
		BoardContentProvider {
	
	private TextView nameText;
	private TextView tipText;
	private Context context;
	/**
	 * Stored only by a setUpgradeInfo call whose text and name are both non-empty; until such a
	 * call getContentView returns null.
	 */
	private SpannableString upgradeText;
	private String levelName;
	private boolean highlighted;
	private static final int highColor = Color.parseColor("#ff420e");
	private static final int lowColor = Color.parseColor("#ffda58");;

	public BoardHighLevelUserUpgradeView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public BoardHighLevelUserUpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public BoardHighLevelUserUpgradeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.highlevel_user_upgrade, this);
		nameText = (TextView) findViewById(R.id.highlevel_username_text);
		tipText = (TextView) findViewById(R.id.highlevel_tip_text);
	}

	/**
	 * Builds a fresh view instead of returning this one, so the result has no parent; the locals
	 * shadowing nameText and tipText refer to that new copy, not to this layout's children.
	 */
	@Override
	public View getContentView() {
		View view = null;
		if (TextUtils.isEmpty(upgradeText) || TextUtils.isEmpty(levelName)) {
			return view;
		}
		view = View.inflate(context, R.layout.highlevel_user_upgrade, null);
		TextView nameText = (TextView) view
				.findViewById(R.id.highlevel_username_text);
		TextView tipText = (TextView) view
				.findViewById(R.id.highlevel_tip_text);
		if(highlighted){
			nameText.setTextColor(highColor);
		} else {
			nameText.setTextColor(lowColor);
		}
		nameText.setText(levelName + "");
		tipText.setText(R.string.highlevel_upgrade_header);
		tipText.append(upgradeText);
		return view;
	}
	
	public void setUpgradeInfo(SpannableString upgradeText, String levelName, boolean highlighted) {
		// Rejecting empty input here leaves the earlier stored values and the text already on
		// screen untouched.
		if(TextUtils.isEmpty(upgradeText) || TextUtils.isEmpty(levelName)){
			return;
		}
		this.upgradeText = upgradeText;
		this.levelName = levelName;
		this.highlighted = highlighted;
		if(this.highlighted){
			nameText.setTextColor(highColor);
		} else {
			nameText.setTextColor(lowColor);
		}
		nameText.setText(this.levelName + "");
		// The header resource is set first and the upgrade text appended after it, the same order
		// getContentView uses, so both copies read alike.
		tipText.setText(R.string.highlevel_upgrade_header);
		tipText.append(this.upgradeText);
	}

}
