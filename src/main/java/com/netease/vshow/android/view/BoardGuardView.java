/*
 * Horizontal strip of guards. setGuards clears the container and adds a count cell followed by one
 * cell per guard. Each cell is built from an inflated layout and gets its own click listener.
 * Guard cells are filled by type, with avatars loaded as 100 by 100 thumbnails through shared
 * image options. The two listener fields are package-private and are only stored here.
 */
package com.netease.vshow.android.view;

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
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoardGuardView extends RelativeLayout
{
	private static final int COLOR_SVIP = Color.parseColor("#ff420e");
	private DisplayImageOptions imageOptions;
	private Context context;
	private HorizontalScrollView scrollView;
	private LinearLayout container;
	EventCallback selectListener;
	private int currentCount;
	private int totalCount;
	GuardSelectListener guardListener;

	public BoardGuardView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public BoardGuardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardGuardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private View createCountView(int currentCount, int totalCount)
	{
		View countView = View.inflate(context, 2130903417, null);
		TextView countText = (TextView) countView.findViewById(R.id.number);
		// The text puts totalCount first: a total of 10 and a current count of 3 show as "10/3".
		countText.setText(totalCount + "/" + currentCount);
		countView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dipToPx(getContext(), 55.0F),
				LayoutParams.WRAP_CONTENT));
		countView.setOnClickListener(new GuardCloseListener(this));
		return countView;
	}

	private View createGuardView(int index, GuardEntity guard)
	{
		View view = View.inflate(context, 2130903418, null);
		TextView guardName = (TextView) view.findViewById(R.id.guard_name);
		CircleImageView guardAvatar = (CircleImageView) view.findViewById(R.id.guard_avatar);
		ImageView guardIcon = (ImageView) view.findViewById(R.id.guard_icon);

		// Type 2 gets a fixed avatar and a name from resources, and type 1 is filled from the
		// entity. Any other type keeps the layout's defaults and only gets the click listener.
		switch (guard.getType())
		{
		case 2:
			guardAvatar.setImageResource(2130838497);
			guardName.setText(2131100050);
			break;
		case 1:
			// The icon is chosen before the nick check, so it is set even when no name is shown.
			// It is made visible only inside the nick branch.
			if (guard.isGuardPrince())
			{
				guardIcon.setImageResource(2130838553);
			}
			else
			{
				guardIcon.setImageResource(2130838555);
			}
			if (guard.getAvatar() != null)
			{
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(guard.getAvatar(), 100, 100, 0),
						guardAvatar, imageOptions);
			}
			// Names are HTML-unescaped before display. SVIP users get COLOR_SVIP, and others get
			// white. A null or empty nick leaves the layout's default name.
			if (guard.getNick() != null && !guard.getNick().equals(""))
			{
				guardName.setText(StringUtils.unescapeHtml(guard.getNick()));
				guardIcon.setVisibility(View.VISIBLE);
				guardName.setTextColor(Color.WHITE);
				if (guard.isSVipUser())
				{
					guardName.setTextColor(COLOR_SVIP);
				}
				else
				{
					guardName.setTextColor(Color.WHITE);
				}
			}

			break;
		}
		// index counts guards only, starting at 0, and does not include the count cell.
		view.setOnClickListener(new GuardClickListener(this, index, guard));

		return view;
	}

	private void initView()
	{
		// One placeholder drawable serves for an empty URI, a failure and loading. Images are
		// cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(2130838551)
				.showImageOnFail(2130838551).showImageOnLoading(2130838551).cacheInMemory(true)
				.cacheOnDisk(true).build();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(2130903419, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.guard_scroll_view);
		container = (LinearLayout) findViewById(R.id.sub_container_layout);
	}

	public void reset()
	{

	}

	public void setGuardListener(GuardSelectListener listener)
	{
		guardListener = listener;
	}

	public void setSelectListener(EventCallback selectListener)
	{
		this.selectListener = selectListener;
	}

	public void setGuards(List<GuardEntity> guardList, int currentCount, int totalCount)
	{
		// A null list returns before clearing, so the previous row stays. An empty list leaves
		// just the count cell.
		if (guardList == null)
		{
			return;
		}

		container.removeAllViews();
		this.currentCount = currentCount;
		this.totalCount = totalCount;

		container.addView(createCountView(this.currentCount, this.totalCount));
		int index = 0;
		for (GuardEntity entity : guardList)
		{
			container.addView(createGuardView(index, entity));
			index++;
		}
	}
}
