/*
 * Supplies cells for a list of ChatEmoji entries, inflating one of two row layouts chosen by
 * layoutType and caching the found views in an EmojiViewHolder stored as the row's tag. For each
 * item getView picks one of three renderings: the delete icon sized to 24dp, a blanked cell when
 * the emoji has no character text, or the emoji's own drawable.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.utils.DensityUtils;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

	/**
	 * Held by reference, so count and items follow whatever this list contains when the view asks.
	 */
	private List<ChatEmoji> emojis;
	private LayoutInflater inflater;
	private int layoutType;
	private Context context;

	public EmojiAdapter(Context context, List<ChatEmoji> datas, int layoutType) {
		inflater = LayoutInflater.from(context);
		emojis = datas;
		this.layoutType = layoutType;
		this.context = context;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new EmojiViewHolder(this);
            // Only 0 selects the small row layout; every other layoutType value gets the large
            // one.
            if (0 == layoutType) {
				convertView = inflater.inflate(R.layout.row_chat_emoji, null);
			} else {
				convertView = inflater.inflate(R.layout.row_chat_emoji_large, null);
			}
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.face_img);
			viewHolder.backgroundView = convertView.findViewById(R.id.id_face_ll);
            // The holder is stored as the tag so a recycled convertView skips the findViewById
            // lookups in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }

		ChatEmoji emoji = emojis.get(position);
		Integer emoji_id = emoji.getId();
		// The emoji id is also a drawable resource id, so the delete key is recognised by
		// comparing it with that resource.
		if (emoji_id == R.drawable.face_delete) {
			convertView.setBackgroundDrawable(null);
			viewHolder.imageView.setImageResource(emoji_id);
			ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
			params.height = DensityUtils.dpToPx(context, 24.0F);
			params.width = DensityUtils.dpToPx(context, 24.0F);
			viewHolder.imageView.setLayoutParams(params);
		} else {
			// Entries without character text render as empty cells, with the row, image and inner
			// background all cleared.
			if (TextUtils.isEmpty(emoji.getCharacter())) {
				convertView.setBackgroundDrawable(null);
				viewHolder.imageView.setImageDrawable(null);
				viewHolder.backgroundView.setBackgroundDrawable(null);
			} else {
				viewHolder.imageView.setTag(emoji);
				viewHolder.imageView.setImageResource(emoji_id);
			}
		}
		return convertView;
	}
}
