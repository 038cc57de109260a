/*
 * Runs a guide of full-screen image pages in a FlipViewController with a row of indicator dots.
 * initPages inflates one page per pageImages entry and adds one dot per entry. Each page has a
 * button wired to onClick, which opens the mine home and finishes. onViewFlipped checks the dot at
 * the new position. onCreate must look up indicatorGroup before initPages fills it, and the flip
 * view is paused and resumed along with the activity.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.flipview.flip.FlipViewController;
import com.netease.vshow.android.lib.flipview.flip.ViewFlipListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class LeadingActivity extends BaseActivity implements View.OnClickListener,
		ViewFlipListener {

	/**
	 * Filled once by initPages in pageImages order; finish clears it only after a flip has
	 * happened.
	 */
	final List<View> pageViews = new ArrayList<View>();

	/**
	 * The page count also sets the number of indicator dots, so each position in onViewFlipped() has a
	 * matching dot.
	 */
	final int pageImages[] = { R.drawable.leading1, R.drawable.leading1, R.drawable.leading1 };

	private final BaseAdapter pagerAdapter = new LeadingPagerAdapter(this);

	private FlipViewController flipView;

	private RadioGroup indicatorGroup;

	/**
	 * Set by onViewFlipped; finish releases the page views only when this is true.
	 */
	private boolean pageFlipped;

	private void initPages() {
		for (int i = 0; i < pageImages.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.leading_page_view, null);
			ImageView image = (ImageView) view.findViewById(R.id.leading_image);
			image.setImageResource(pageImages[i]);
			View trans = view.findViewById(R.id.transfor_button);
			trans.setOnClickListener(this);
			pageViews.add(view);
		}

		for (int i = 0; i < pageImages.length; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setButtonDrawable(android.R.color.transparent);
			LayoutParams lp = new LayoutParams(DensityUtils.dpToPx(this, 10),
					DensityUtils.dpToPx(this, 10));
			lp.setMargins(DensityUtils.dpToPx(this, 10), 0, 0, 0);
			// addView below receives lp, so the dot ends up 10dp square with a 10dp left margin
			// rather than this 8dp size.
			rb.setLayoutParams(new LayoutParams(DensityUtils.dpToPx(this, 8), DensityUtils.dpToPx(
					this, 8)));
			rb.setBackgroundResource(R.drawable.indicator_bg);
			indicatorGroup.addView(rb, lp);
			if (i == 0) {
				rb.setChecked(true);
			}
		}
	}

	@Override
	public void onViewFlipped(View view, int position) {
		// Inside a RadioGroup, checking one button unchecks the one checked before, so only the
		// current page's dot stays lit.
		RadioButton rb = (RadioButton) indicatorGroup.getChildAt(position);
		rb.setChecked(true);
		pageFlipped = true;
	}

	@Override
	public void finish() {
		super.finish();
		if (pageFlipped) {
			for (int i = 0; i < pageViews.size(); i++) {
				View v = pageViews.get(i);
				ImageUrlUtils.releaseView(v);
			}
			// Clearing drops the list's references once each view has been released.
			pageViews.clear();
		}
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openHomeMine(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leading_layout);
		indicatorGroup = (RadioGroup) findViewById(R.id.indicator_container);
		initPages();
		flipView = (FlipViewController) findViewById(R.id.flipView);
		flipView.setOnViewFlipListener(this);
		flipView.setAdapter(pagerAdapter);
		pageFlipped = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		flipView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flipView.onResume();
	}

}
