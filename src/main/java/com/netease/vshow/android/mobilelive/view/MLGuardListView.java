/*
 * Renders guards as a horizontal, scrollable row of inflated item views, each showing an avatar, a
 * nickname and a badge. setGuards replaces the row, building one view per entry through
 * createGuardView. Each view gets a GuardViewClickListener that later calls whatever
 * GuardItemListener is set on this view. Image loading shares one set of display options created
 * once in initViews.
 */
package com.netease.vshow.android.mobilelive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MLGuardListView extends RelativeLayout {
	private static final int HIGHLIGHT_COLOR = Color.parseColor("#ff420e");
	private Context context;
	private HorizontalScrollView scrollView;
	private LinearLayout guardContainer;
	/**
	 * Package-private so GuardViewClickListener can read it when a guard is tapped; it may be
	 * null.
	 */
	GuardItemListener listener;
	private DisplayImageOptions imageOptions;
	
	public MLGuardListView(Context context) {
		this(context, null);
	}

	public MLGuardListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public MLGuardListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

    /**
     * Builds one guard cell; index is its position in the list and is passed on to the click
     * listener.
     */
    private View createGuardView(int index, GuardEntity guardEntity) {
		View guardView = View.inflate(context, R.layout.ml_live_guard_item, null);
		// The first cell drops its left padding so the row starts flush with the container edge.
		if (index == 0) {
			guardView.setPadding(0, guardView.getPaddingTop(), guardView.getPaddingRight(), guardView.getPaddingBottom());
		}
		TextView name = (TextView)guardView.findViewById(R.id.guard_nick_name);
		CircleImageView userIcon = (CircleImageView) guardView
				.findViewById(R.id.guard_nick_icon);
		ImageView levelIcon = (ImageView) guardView
				.findViewById(R.id.guard_nick_icon_level);
		// Prince guards get the level1 badge; every other guard gets the level2 badge.
		if (guardEntity.isGuardPrince()) {
			levelIcon.setImageResource(R.drawable.ml_live_guard_level1);
		} else {
			levelIcon.setImageResource(R.drawable.ml_live_guard_level2);
		}
		// With no avatar the image loader is not called, leaving the layout's default image.
		if (guardEntity.getAvatar() != null) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.buildThumbnailUrl(guardEntity.getAvatar(), 100, 100, 0), userIcon, imageOptions);
		}
		// The badge is made visible only when a non-empty nickname exists; otherwise the name text
		// and badge visibility stay as in the item layout.
		if(guardEntity.getNick()!= null && !guardEntity.getNick().equals("")) {
			name.setText(guardEntity.getNick());
			levelIcon.setVisibility(View.VISIBLE);
			
		}
		guardView.setOnClickListener(new GuardViewClickListener(this, index, guardEntity));
		return guardView;
	}

	private void initViews() {
		// The default nick image covers loading, failure and empty URLs, and images are cached
		// both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ml_live_guard_nick_default).showImageOnFail(R.drawable.ml_live_guard_nick_default)
				.showImageOnLoading(R.drawable.ml_live_guard_nick_default).cacheInMemory(true).cacheOnDisk(true).build();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates directly into this view, so the scroll view and container become its children
		// and can be found with findViewById.
		inflater.inflate(R.layout.ml_live_guard_view, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.ml_live_guards_scroll_view);
		guardContainer = (LinearLayout) findViewById(R.id.ml_live_guards_container);
	}

	public void setListener(GuardItemListener listener) {
		this.listener = listener;
	}

	public void setGuards(List<GuardEntity> guards, int totalCount,
			int incomeCount) {
		// A null list leaves the current row untouched, while an empty list clears it.
		if (guards != null) {
			guardContainer.removeAllViews();
			int i = 0;
			for (GuardEntity guardEntity : guards) {
				View guardView = createGuardView(i, guardEntity);
				guardContainer.addView(guardView);
				i++;
			}
		}
	}

}
