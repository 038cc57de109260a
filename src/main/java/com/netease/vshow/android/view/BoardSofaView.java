/*
 * Lays out a horizontal row of user entries: a fixed-width counter cell followed by one avatar
 * cell per list entry. showSofas rebuilds the row from scratch on each call and counts entries
 * with a non-empty user id against a fixed total of 6. A tap on the counter goes to the
 * NotifyCallback. A tap on an avatar goes to the SofaSelectListener with the entry and its list
 * position, so both listeners must be set before the row can be tapped.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoardSofaView extends LinearLayout {

	private DisplayImageOptions avatarOptions;
	private LinearLayout listContainer;
	private Context context;
	private static final int highColor = Color.parseColor("#ff420e");
	/**
	 * Must be set through its setter before any cell is tapped, because the click handlers call
	 * these fields directly.
	 */
	SofaSelectListener sofaListener;
	NotifyCallback selectionListener;

	private class SofaCloseListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			selectionListener.onNotify();
		}

	}

	private class SofaClickListener implements View.OnClickListener {

		/**
		 * Position of the entry in the list passed to showSofas; entries without a user id are
		 * counted too.
		 */
		int index;
		SofaEntity entity;

		public SofaClickListener(int index, SofaEntity entity) {
			this.index = index;
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			sofaListener.onSofaSelected(index, entity);
		}

	}

	public BoardSofaView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BoardSofaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardSofaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public void setSofaListener(SofaSelectListener listener) {
		this.sofaListener = listener;
	}

	public void setSelectionListener(NotifyCallback callback) {
		this.selectionListener = callback;
	}

	private View createCountView(int total, int count) {
		View v = View.inflate(context, R.layout.item_sofa_count, null);
		((TextView) v.findViewById(R.id.sofa_count)).setText(count + "/" + total);
		// The counter takes a fixed 55 dp, so the weighted avatar cells share the rest of the
		// row's width.
		v.setLayoutParams(new LayoutParams(DensityUtils.dpToPx(getContext(), 55), LayoutParams.WRAP_CONTENT));
		v.setOnClickListener(new SofaCloseListener());
		return v;
	}

	private View createAvatarView(int index, SofaEntity entity) {
		View view = View.inflate(context, R.layout.item_sofa_avatar, null);
		TextView nameView = (TextView) view.findViewById(R.id.sofa_name);
		CircleImageView avavtarView = (CircleImageView) view.findViewById(R.id.sofa_avatar);
		// With WRAP_CONTENT and weight 1, each avatar cell gets its content width plus an equal
		// share of any leftover space.
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(p);
		// Without an avatar URL the image keeps what the inflated layout gives it; avatarOptions
		// shows default_pic while loading, on failure and for an empty URI.
		if (entity.getAvatar() != null) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.buildResizedUrl(entity.getAvatar(), 100, 100, 0),avavtarView, avatarOptions);
		}
		if (entity.getNick() != null && !(entity.getNick().equals(""))) {
			nameView.setText(StringUtils.unescapeHtml(entity.getNick()));
			nameView.setTextColor(context.getResources().getColor(R.color.main_color));
			nameView.setTextColor(Color.WHITE);
			// Only the last setTextColor call takes effect: highColor for SVip users, white
			// otherwise. A null or empty nick leaves the layout's default text and colour.
			if (entity.isSVipUser()) {
				nameView.setTextColor(highColor);
			} else {
				nameView.setTextColor(Color.WHITE);
			}
		}
		view.setOnClickListener(new SofaClickListener(index, entity));
		return view;
	}

	private void initView() {
		this.setOrientation(HORIZONTAL);
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic)
				.showImageOnLoading(R.drawable.default_pic)
				.cacheInMemory(true).cacheOnDisk(true).build();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sofa_view, this);
		listContainer =(LinearLayout) findViewById(R.id.layout_list);
	}

	private int countValidUsers(List<SofaEntity> list) {
		int count = 0;
		int num = list.size();
		for (int i = 0; i < num; i++) {
			if (!TextUtils.isEmpty(list.get(i).getUserId())) {
				count++;
			}
		}
		return count;
	}

	public void showSofas(List<SofaEntity> list) {
		// A null list leaves the current row as it is.
		if (list == null) {
			return;
		}
		listContainer.removeAllViews();
		int count = countValidUsers(list);
		// Example: six entries of which four have a user id show "4/6"; the entries without one
		// still get an avatar cell.
		listContainer.addView(createCountView(6, count));
		int index = 0;
		for(SofaEntity i : list){
			listContainer.addView(createAvatarView(index, i));
			index++;
		}
	}
}
