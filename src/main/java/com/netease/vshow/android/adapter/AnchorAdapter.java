/*
 * Binds a list of Anchor entities to anchor_view rows. getView inflates a row only when no
 * recycled row is offered. It caches the row's children in an AnchorViewHolder stored as the row's
 * tag, and later rebinds recycled rows from that holder. Cover and badge images load
 * asynchronously through the shared ImageLoader singleton. A live anchor shows the live badge,
 * while a not-live anchor may show a formatted begin time instead. The list reference passed in is
 * kept as is, so changes to it appear once the adapter is notified.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 主播适配器
 * 
 */
public class AnchorAdapter extends BaseAdapter {
	private List<Anchor> anchors;
	/**
	 * Shared by every cover load: the default profile picture while loading, on failure and for an
	 * empty URI, memory and disk caching, and RGB_565 decoding, which uses 2 bytes per pixel
	 * instead of 4 and drops alpha.
	 */
	private DisplayImageOptions displayOptions;
	private Context context;

	/**
	 * Formats as yyyy-MM-dd, then the localized unit_hour string between full-width parentheses,
	 * then HH:mm in 24-hour time.
	 */
	SimpleDateFormat dateFormat;

	public AnchorAdapter(final Context context, final List<Anchor> anchors) {
		this.context = context;
		this.anchors = anchors;

		// In BitmapFactory terms, inSampleSize 4 asks for one pixel per 4 by 4 block, a sixteenth
		// of the pixels; it reaches the loader as its decoding options.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.profile_pic_default)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.profile_pic_default)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.drawable.profile_pic_default)
				// 设置图片在下载期间显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 构建完成

		dateFormat = new SimpleDateFormat("yyyy-MM-dd（"
				+ this.context.getResources().getString(R.string.unit_hour)
				+ "）HH:mm");
	}

	public int getCount() {
		return anchors.size();
	}

	public Object getItem(final int position) {
		return anchors.get(position);
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		AnchorViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.anchor_view, null);

			ImageView coverImage = (ImageView) convertView
					.findViewById(R.id.room_cover_image);
			TextView roomNameText = (TextView) convertView
					.findViewById(R.id.room_name_text);
			TextView memberCountText = (TextView) convertView
					.findViewById(R.id.member_count_text);
			TextView anchorCountText = (TextView) convertView
					.findViewById(R.id.anchor_count_text);
			ImageView liveBadge = (ImageView) convertView
					.findViewById(R.id.living_badge);
			ImageView badgeImage = (ImageView) convertView
					.findViewById(R.id.badge_image);
			
			View beginTimeLayout = convertView.findViewById(R.id.begin_time_layout);
			TextView beginTimeText = (TextView) convertView.findViewById(R.id.begin_time_text);

			holder = new AnchorViewHolder(this);
			holder.coverImage = coverImage;
			holder.roomNameText = roomNameText;
			holder.memberCountText = memberCountText;
			holder.anchorCountText = anchorCountText;
			holder.badgeImage = badgeImage;
			holder.liveBadge = liveBadge;
			holder.beginTimeLayout = beginTimeLayout;
			holder.beginTimeText = beginTimeText;

			// The tag is what lets the else branch recover the holder from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (AnchorViewHolder) convertView.getTag();
		}
		
		Anchor anchor = anchors.get(position);
		if (anchor.getRoomName() != null
				&& !"".equals(anchor.getRoomName()))
			holder.roomNameText.setText(anchor.getRoomName());
		// Prefixing the empty string turns the counts into text; an int passed directly to setText
		// would be read as a string resource id.
		holder.memberCountText.setText("" + anchor.getMemberCount());
		holder.anchorCountText.setText("" + anchor.getAnchorCount());
		// The cover loads only when it is non-empty and starts with http, after passing through
		// ImageUrlUtils.resizeUrl with 160, 120 and 1.
		if (anchor.getCover() != null
				&& !TextUtils.isEmpty(anchor.getCover())
				&& anchor.getCover().startsWith("http")) {
			String url = ImageUrlUtils.resizeUrl(anchor.getCover(), 160, 120, 1);
			ImageLoader.getInstance().displayImage(url,
					holder.coverImage, displayOptions);
		}
		
		
		// No options are passed, so the loader's default display options apply to the badge.
		ImageLoader.getInstance().displayImage(anchor.getBadgeImageUrl(),
				holder.badgeImage);
		if (anchor.isLive()) {
			holder.liveBadge.setVisibility(View.VISIBLE);
			holder.beginTimeLayout.setVisibility(View.GONE);
		} else {
			holder.liveBadge.setVisibility(View.GONE);
			// A not-live anchor shows its begin time only when a title exists and the begin time
			// is non-zero; DateFormat reads the number as epoch milliseconds.
			if (anchor.getTitle() == null || anchor.getBeginTime() == 0) {
				holder.beginTimeLayout.setVisibility(View.GONE);
				
			}
			else {
				holder.beginTimeLayout.setVisibility(View.VISIBLE);
				holder.beginTimeText.setText(dateFormat.format(anchor.getBeginTime()));
			}
		}
		
		return convertView;
	}
}
