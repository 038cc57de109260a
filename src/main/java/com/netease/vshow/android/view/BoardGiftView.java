/*
 * Board entry for a gift. The constructors inflate a layout with nick, avatar and count views into
 * this view. getContentView inflates a separate copy of the same layout and fills it from the
 * stored name, avatar URL, unit, count and highlight flag. The returned copy is detached and new
 * on every call.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardGiftView extends RelativeLayout implements BoardContentProvider
{
	private static final int COLOR_HIGHLIGHT = Color.parseColor("#ff420e");
	private static final int COLOR_NORMAL = Color.parseColor("#ffda58");
	private Context context;
	private String name;
	private String avatarUrl;
	private String unit;
	private int count;
	private boolean isHighlighted;
	private TextView nameView;
	private ImageView avatarView;
	private TextView countView;

	public BoardGiftView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public BoardGiftView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardGiftView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView()
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(2130903416, this);
		nameView = (TextView) findViewById(R.id.text_nick);
		avatarView = (ImageView) findViewById(R.id.image_avatar);
		countView = (TextView) findViewById(R.id.text_count);
	}

	@Override
	public View getContentView()
	{
		View view = null;
		// Returns null unless name, avatarUrl and unit are non-empty and count is at least 1. The
		// views found in initView are not touched here.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(unit) && count > 0)
		{
			view = View.inflate(context, 2130903416, null);
			TextView nameText = (TextView) view.findViewById(R.id.text_nick);
			ImageView avatarImage = (ImageView) view.findViewById(R.id.image_avatar);
			TextView countText = (TextView) view.findViewById(R.id.text_count);

			if (isHighlighted)
			{
				nameText.setTextColor(COLOR_HIGHLIGHT);
			}
			else
			{
				nameText.setTextColor(COLOR_NORMAL);
			}
			nameText.setText(name);

			// The avatar loads into the new view with the image loader's default display options.
			ImageLoader.getInstance().displayImage(avatarUrl, avatarImage);

			// The count text is the number, then a string resource, then the unit, joined with no
			// separators: count 3 gives "3", then the resource text, then the unit.
			countText.setText(count + context.getResources().getString(2131099982) + unit);
		}
		return view;
	}
}
