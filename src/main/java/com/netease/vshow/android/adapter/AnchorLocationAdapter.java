/*
 * Binds anchors to chat_room_row rows, reusing ChatMessageHolder's fields for anchor data. The
 * name view shows the room name or nick, the time view the crowd count, the avatar the cover, and
 * the content view a province, city or region notice. Rows are recycled through the holder stored
 * as the view's tag. AppConstants.debugEnabled picks between two fillings of the same row. One
 * shows a region-dependent notice and a live badge, the other the anchor's tag and location. The
 * region is fixed at construction, while the location mode can change later.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 按地域展示的主播列表adapter
 * 
 */
public class AnchorLocationAdapter extends BaseAdapter {

	private final DisplayImageOptions displayOptions;

	private final List<Anchor> anchors;

	private final Context context;
	
	private final String region;
	
	/**
	 * 0 shows provinces and any other value shows cities; it starts at 0.
	 */
	private int locationMode;

	public AnchorLocationAdapter(final Context context, final List<Anchor> anchors, final String region) {
		this.context = context;
		this.anchors = anchors;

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

		this.region = region;
	}
	
	/**
	 * Does not notify the adapter; the new mode applies to rows bound after the next refresh.
	 */
	public void setLocationMode(final int mode) {
		locationMode = mode;
	}

	/**
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		return anchors.size();
	}

	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(final int position) {
		return anchors.get(position);
	}

	/**
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * @see android.widget.ListAdapter#getView(int, View, ViewGroup)
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ChatMessageHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.chat_room_row, null);

			ImageView headImage = (ImageView) convertView
					.findViewById(R.id.chat_avatar_image);
			ImageView badgeImage = (ImageView) convertView
					.findViewById(R.id.badge_image);

			TextView nameText = (TextView) convertView
					.findViewById(R.id.chat_name_text);
			TextView timeText = (TextView) convertView
					.findViewById(R.id.chat_time_text);
			TextView contentText = (TextView) convertView
					.findViewById(R.id.chat_content_text);
			ImageView positionImage = (ImageView) convertView
					.findViewById(R.id.position_image);
			View positionContainer = convertView
					.findViewById(R.id.position_container);
			TextView positionText = (TextView) convertView
					.findViewById(R.id.position_text);

			holder = new ChatMessageHolder(this);
			holder.avatar = headImage;
			holder.nameText = nameText;
			holder.timeText = timeText;
			holder.contentText = contentText;
			holder.picture = positionImage;
			holder.container = positionContainer;
			holder.extraText = positionText;
			holder.badge = badgeImage;
			convertView.setTag(holder);
		} else {
			holder = (ChatMessageHolder) convertView.getTag();
		}

		// A position past the end of the list leaves the row unbound, returning the inflated or
		// recycled view with whatever it last held.
		if (position < anchors.size()) {
			Anchor anchor = anchors.get(position);
			// An empty room name falls back to the nick; either passes through
			// StringUtils.unescapeHtml before display.
			if (!TextUtils.isEmpty(anchor.getRoomName())) {
				holder.nameText.setText(com.netease.vshow.android.utils.StringUtils
						.unescapeHtml(anchor.getRoomName()));
			} else {
				holder.nameText.setText(com.netease.vshow.android.utils.StringUtils
						.unescapeHtml(anchor.getNick()));
			}
			holder.timeText.setText("" + anchor.getCrowd());

			// A cover that is null, empty or not starting with http still goes to the loader, as a
			// null URI, so a recycled view's old image gives way to the default picture set for an
			// empty URI.
			if (anchor.getCover() != null
					&& !TextUtils.isEmpty(anchor.getCover()) && anchor.getCover().startsWith("http")) {
				ImageLoader
						.getInstance()
						.displayImage(anchor.getCover(), holder.avatar,
								displayOptions);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.avatar, displayOptions);
			}
			
			if (AppConstants.debugEnabled) {
				holder.container.setVisibility(View.GONE);
				// A null region, or any value other than mainland, gets the room_no_transmission
				// text.
				if (region != null && region.equals("mainland")) {
					holder.contentText.setText(context.getResources().getString(R.string.room_not_praise));
				}
				else {
					holder.contentText.setText(context.getResources().getString(R.string.room_no_transmission));
				}
				
				if (anchor.isLive()) {
					holder.badge.setVisibility(View.VISIBLE);
				}
				else {
					holder.badge.setVisibility(View.GONE);
				}
			}
			else {
				// A missing or empty tag makes the container INVISIBLE, keeping its space in the
				// row, whereas the debug branch uses GONE.
				if (anchor.getTag() == null || anchor.getTag().equals("")) {
					holder.container.setVisibility(View.INVISIBLE);
				} else {
					holder.extraText.setText(anchor.getTag());
					holder.container.setVisibility(View.VISIBLE);
				}
				
				if (locationMode == 0) {
					holder.contentText.setText(anchor.getProvince());
					// An empty province hides both the text and its icon. For example, with mode 0
					// and an empty province both are GONE, even if the city is set.
					if (StringUtils.isEmpty(anchor.getProvince())) {
						holder.contentText.setVisibility(View.GONE);
						holder.picture.setVisibility(View.GONE);
					}
					else {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.picture.setVisibility(View.VISIBLE);
					}
				} else {
					holder.contentText.setText(anchor.getCity());
					if (StringUtils.isEmpty(anchor.getCity())) {
						holder.contentText.setVisibility(View.GONE);
						holder.picture.setVisibility(View.GONE);
					}
					else {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.picture.setVisibility(View.VISIBLE);
					}
				}
				// Outside debug mode the live badge is never shown.
				holder.badge.setVisibility(View.GONE);
			}
			
			// The room-type styling runs in both branches, even when the debug branch has hidden
			// the container.
			if (anchor.getRoomType() == Anchor.SUMMER_SWEETIE_ROOM_TYPE) {
				holder.container.setBackgroundResource(R.drawable.room_type_eye);
				holder.extraText.setTextColor(context.getResources().getColor(R.color.room_type_eye_color));
			}
			else {
				holder.container.setBackgroundResource(R.drawable.room_type_common);
				holder.extraText.setTextColor(Color.WHITE);
			}
		}

		return convertView;
	}
}
