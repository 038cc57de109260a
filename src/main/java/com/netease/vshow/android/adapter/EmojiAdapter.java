/*
 * Shows a grid of ChatEmoji images, recycling emoji_chooser_row cells through an EmojiViewHolder
 * tag. Each cell becomes the delete key, a blank cell, or a real emoji whose ImageView is tagged
 * with its ChatEmoji.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatEmoji;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private List<ChatEmoji> emojis;
	
	private LayoutInflater inflater;
	
	public EmojiAdapter(final Context context, final List<ChatEmoji> data) {
		inflater = LayoutInflater.from(context);
		emojis = data;
	}

	public int getCount() {
		return emojis.size();
	}

	public Object getItem(final int position){
		return emojis.get(position);
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ChatEmoji temp = emojis.get(position);
		
		EmojiViewHolder holder;
		if (convertView == null) {
			holder = new EmojiViewHolder(this);
			convertView = inflater.inflate(R.layout.emoji_chooser_row, null);

			holder.emojiImage = (ImageView) convertView.findViewById(R.id.emoji_image);
			convertView.setTag(holder);
		}
		else {
			holder = (EmojiViewHolder)convertView.getTag();
		}
		
		// The delete key is checked first, by its drawable id, so it is drawn even if its
		// character is empty.
		if (temp.getId() == R.drawable.emoji_del) {
			convertView.setBackgroundDrawable(null);
			holder.emojiImage.setImageResource(temp.getId());
		}
		else if (TextUtils.isEmpty(temp.getCharacter())) {
			convertView.setBackgroundDrawable(null);
			holder.emojiImage.setImageDrawable(null);
		}
		else if (temp.getCharacter().contains("FrameSeperator")) {
			convertView.setBackgroundDrawable(null);
			holder.emojiImage.setImageDrawable(null);
		}
		else {
			// Storing the ChatEmoji as the ImageView's tag lets code holding that view read the
			// entry back.
			holder.emojiImage.setTag(temp);
			holder.emojiImage.setImageResource(temp.getId());
		}
	
		return convertView;
	}
}
