package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.netease.vshow.android.view.SelectableRoundedImageView;

/**
 * Row views of a picture the user sent in ChatMessageAdapter2.
 */
class OutgoingImageHolder {
	TextView time;
	ImageView avatar;
	SelectableRoundedImageView image;
	ImageView statusIcon;
	LinearLayout bubbleLayout;
}
