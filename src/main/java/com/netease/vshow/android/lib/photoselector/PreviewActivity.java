/*
 * Full-screen pager that previews the images passed in the launch Intent and lets the user uncheck
 * some of them. The package-private fields are shared with PageChangeListener and
 * SelectClickListener, which update the icon, button and indicator. selectedImages records the
 * images the user has turned off, so the count shown on the confirm button is images.size() minus
 * its size.
 */
package com.netease.vshow.android.lib.photoselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.lib.photoselector.adapter.PreviewPagerAdapter;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;

import java.util.ArrayList;

public class PreviewActivity extends BaseFragmentActivity {

	// ui output
	ViewPager viewPager;
	ImageView selectIcon;
	Button confirmButton;
	TextView pageIndicator;

	// ui controller
	private PreviewPagerAdapter adapter;
	private View selectView;

	// properties
	int maxCount;
	ArrayList<ImageBean> images;
	/**
	 * Starts empty, so every image begins checked; entries are added when the user unchecks the
	 * current page.
	 */
	ArrayList<ImageBean> selectedImages = new ArrayList<ImageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vshow_activity_preview);
		
		// get properties
		images = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
		// Defaults to 1 when the caller gave no limit.
		maxCount = getIntent().getIntExtra(EXTRA_COUNT, 1);
		
		// init views
		initViews();
		
		// init UI controller
		selectIcon = (ImageView) findViewById(R.id.select_icon);
		// Starts on because no image has been unchecked yet; PageChangeListener recomputes it on
		// each page change.
		selectIcon.setSelected(true);
		selectView = findViewById(R.id.select_view);
		selectView.setOnClickListener(new SelectClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		adapter = new PreviewPagerAdapter(images, this);
		viewPager.setAdapter(adapter);
		// Page 0 gets no onPageSelected call, so initViews sets the first page's indicator and
		// count by hand.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// fields
	final String tag = PreviewActivity.class.getSimpleName();
	
	private static final String EXTRA_DATA = "EXTRA_DATA";
	private static final String EXTRA_COUNT = "extra_count";

	/** launch photo previewer */
	public static Intent newIntent(Context context,
			ArrayList<ImageBean> images, 
			int maxCount) {
		// The keys match the ones onCreate reads, so a screen started from this Intent gets both
		// the list and the limit.
		return new Intent(context, PreviewActivity.class)
				.putExtra(EXTRA_DATA, images)
				.putExtra(EXTRA_COUNT, maxCount);
	}

	/**
	 * Needs images already read from the Intent, since it formats texts with images.size().
	 */
	private void initViews() {
		findViewById(R.id.back_button).setOnClickListener(new PreviewCancelListener(this));

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setEnabled(true);

		// With 3 images and maxCount 9, nothing unchecked yet gives the formatted values 3 and 9.
		confirmButton.setText(String.format(getString(R.string.ok_btn), 
				images.size() - selectedImages.size(), maxCount));

		confirmButton.setOnClickListener(new PreviewConfirmListener(this));

		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		pageIndicator.setText(String.format(
				getString(R.string.preview_page_indicator), 1,
				images.size()));
	}
}
