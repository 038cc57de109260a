/*
 * Groups one grid cell's views in public fields, covering avatar, texts, icons, overlay and a GIF
 * view, plus a final link to its LoveUserGridAdapter.
 */
package com.netease.vshow.android.love.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class LoveViewHolder {
	public FrameLayout containerLayout;
	public CircleImageView avatar;
	public TextView nameText;
	public TextView levelText;
	public ImageView stateIcon;
	public ImageView rankIcon;
	public TextView timeText;
	public TextView countText;
	public ImageView crownIcon;
	public ImageView micIcon;
	public FrameLayout overlayLayout;
	public ImageView closeIcon;
	public GifImageView giftAnimView;
	/**
	 * Set once by the package-private constructor, so only code in the adapter package can create
	 * a holder, and each holder stays tied to one adapter for its whole life.
	 */
	final LoveUserGridAdapter owner;

	LoveViewHolder(LoveUserGridAdapter loveUserGridAdapter) {
		owner = loveUserGridAdapter;
	}
}
