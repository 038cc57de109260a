/*
 * Board entry announcing a user's arrival. setContent stores a span-styled prefix, a name and a
 * VIP flag and shows them in this view's own inflated layout. getContentView inflates a fresh
 * detached copy of the same layout and fills it the same way. VIP entries get the highlight color
 * and a visible icon, and others get the normal color with the icon removed from layout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class BoardHighLevelUserEnterView extends RelativeLayout implements BoardContentProvider
{
	private static final int COLOR_HIGHLIGHT = Color.parseColor("#ff420e");
	private static final int COLOR_NORMAL = Color.parseColor("#ffda58");
	private Context context;
	private SpannableString prefix;
	private String name;
	private TextView nameView;
	private ImageView iconView;
	private boolean isVip;

	public BoardHighLevelUserEnterView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public BoardHighLevelUserEnterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardHighLevelUserEnterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView()
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(2130903420, this);
		nameView = (TextView) findViewById(R.id.band_name_text);
		iconView = (ImageView) findViewById(R.id.vip_icon_image);
	}

	@Override
	public View getContentView()
	{
		View view = null;
		// Returns null until setContent has stored a non-empty prefix and name.
		if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(name))
		{
			view = View.inflate(context, 2130903420, null);

			TextView nameText = (TextView) view.findViewById(R.id.band_name_text);
			ImageView iconImage = (ImageView) view.findViewById(R.id.vip_icon_image);

			// Clearing and then appending keeps the prefix's spans on the text and puts the name
			// right after it.
			nameText.setText("");
			nameText.append(prefix);
			nameText.append(name);
			if (isVip)
			{
				nameText.setTextColor(COLOR_HIGHLIGHT);
				iconImage.setVisibility(VISIBLE);
			}
			else
			{
				nameText.setTextColor(COLOR_NORMAL);
				// GONE rather than INVISIBLE, so the hidden icon takes no space.
				iconImage.setVisibility(GONE);
			}

		}
		return view;
	}

	public void setContent(SpannableString prefix, String name, boolean isVip)
	{
		// An empty prefix or name ignores the call, so the stored values and the shown text stay
		// as they were.
		if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(name))
		{
			this.prefix = prefix;
			this.name = name;
			this.isVip = isVip;

			nameView.setText("");
			nameView.append(prefix);
			nameView.append(name);
			if (this.isVip)
			{
				nameView.setTextColor(COLOR_HIGHLIGHT);
				iconView.setVisibility(VISIBLE);
			}
			else
			{
				nameView.setTextColor(COLOR_NORMAL);
				iconView.setVisibility(GONE);
			}

		}
	}
}
