/*
 * Backs the expression grid. Each row shows an expression's drawable and description, with a
 * highlighted background when the entity reports itself selected. A row is inflated once, and its
 * child views are cached in an ExpressionViewHolder stored as the view's tag. Later binds read the
 * holder back instead of searching the layout again.
 */
package com.netease.vshow.android.love.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  表情适配器
 *
 */
public class LoveExpressionAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	private List<LoveExpressionEntity> expressions = new ArrayList<LoveExpressionEntity>();

	/**
	 * 构造方法
	 * @param context
	 * @param expressions
	 */
	public LoveExpressionAdapter(Context context,
                                 List<LoveExpressionEntity> expressions) {
		this.context = context;
		// The caller's list is kept by reference, not copied, so later changes to it appear after
		// notifyDataSetChanged.
		this.expressions = expressions;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return expressions.size();
	}

	@Override
	public Object getItem(int arg0) {
		return expressions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so ids are not stable if the list is reordered.
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressionViewHolder holder;
		// A new row inflates love_expression_item and caches its six child views in a holder tag.
		// A recycled row reads that holder back, so every tag on these rows must be an
		// ExpressionViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.love_expression_item, null);
			holder = new ExpressionViewHolder(this);
			holder.background = convertView.findViewById(R.id.background);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			holder.badgeSecond = (ImageView) convertView.findViewById(R.id.badge_second);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_mark);
			convertView.setTag(holder);
		} else {
			holder = (ExpressionViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(expressions.get(position)
				.getDrawableId());
		holder.label.setText(expressions.get(position)
				.getDescribtionNoSignal());
		
		// Unselected rows get a transparent background, so a recycled row that was highlighted
		// drops the highlight.
		if (expressions.get(position).isSelected()) {
			holder.background.setBackgroundResource(R.drawable.background_emoticon);
		} else {
			holder.background.setBackground(new ColorDrawable(Color.TRANSPARENT));
		}
		
		// Badges are hidden only at positions 5 to 9, and only for lists of 6 to 15 items. Lists
		// of 6 to 10 hide badge; lists of 11 to 15 also hide badgeSecond. For example, 12 items at
		// position 7 hide both, while 16 items hide neither.
		if (expressions.size() >= 6 && expressions.size() <= 10) {
			if (position >=5 && position <=9) {
				holder.badge.setVisibility(View.INVISIBLE);
			}
		} else if (expressions.size() >= 11 && expressions.size() <= 15) {
			if (position >=5 && position <=9) {
				holder.badge.setVisibility(View.INVISIBLE);
				holder.badgeSecond.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

}
