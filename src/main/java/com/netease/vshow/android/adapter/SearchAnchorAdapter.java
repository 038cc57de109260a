/*
 * Shows search results as rows of Anchor: avatar, room name or nick, room id, level icon, live
 * icon and a tag for certain room types. setAnchors copies results into the adapter's list.
 * getView inflates a row only when no recycled view is given and caches its children in a
 * SearchAnchorViewHolder tag. It then fills them through loadAvatar, loadLevelIcon and its own
 * checks. Each bind sets the level visibility, live icon and tag both ways, so recycled rows do
 * not keep old state.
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
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * anchor adapter
 */
public class SearchAnchorAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Built once in the constructor and shared by every avatar load.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Owned by the adapter. setAnchors only clears and refills it and never replaces it.
	 */
	private List<Anchor> anchors = new ArrayList<Anchor>();

	/**
	 * Images decode at a quarter of their width and height (inSampleSize 4) in RGB_565. The
	 * default image shows while loading, on failure and for an empty URI.
	 */
	public SearchAnchorAdapter(Context context) {
		this.context = context;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true)
				.decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Room type 1 prefers the family avatar and falls back to the personal avatar when that is
	 * blank. Only URLs starting with "http" are loaded, resized to 150x150; otherwise the view is
	 * left as it was.
	 */
	private void loadAvatar(SearchAnchorViewHolder holder, Anchor anchor) {
		// 如果是家族房间，就加载家族头像
				String avatarUrl = anchor.getAvatar();
				// The family avatar is tried first only for family rooms. Any other room starts
				// and stays with the personal avatar.
				if(anchor.getRoomType() == Anchor.FAMILY_ROOM_TYPE){
					avatarUrl = anchor.getFamilyAvatar();
				}
				if(StringUtils.isBlank(avatarUrl)){
					avatarUrl = anchor.getAvatar();
				}
				// A blank or non-http URL leaves the previous row's avatar visible on a recycled
				// view.
				if (!StringUtils.isBlank(avatarUrl) && avatarUrl.startsWith("http")) {
					String newUrl = ImageUrlUtils.getResizedUrl(avatarUrl, 150, 150, 0);
					ImageLoader.getInstance().displayImage(newUrl, holder.avatar, imageOptions);
				}
	}

	/**
	 * Levels above 61 share one drawable. Lower levels look up a drawable by name, so level 12
	 * resolves "anchor12" in this package.
	 */
	private void loadLevelIcon(SearchAnchorViewHolder holder, Anchor anchor) {
		// 家族房就隐藏等级显示
		if(anchor.getRoomType()==Anchor.FAMILY_ROOM_TYPE){
			// INVISIBLE rather than GONE keeps the icon's space in the row layout.
			holder.levelIcon.setVisibility(View.INVISIBLE);
		}else{
			//普通红花等级
			int imageId;
			// Level 61 itself still takes the name lookup below, so it resolves "anchor61". Levels
			// 62 and up use the shared drawable.
			if (anchor.getLevel() > 61) {
				imageId = R.drawable.anchor61_70_v3;
			} else {
				String levelName = "anchor" + anchor.getLevel();
				imageId = context.getResources().getIdentifier(levelName, "drawable", context.getPackageName());
				if (imageId == -1) {
					imageId = R.drawable.anchor0;
				}
			}
			// The icon is made visible again here, because a family-room bind on a recycled row
			// may have hidden it.
			holder.levelIcon.setImageResource(imageId);
			holder.levelIcon.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list don't
	 * show here. Null or empty just clears the list.
	 */
	public void setAnchors(List<Anchor> anchors) {
		// The list is cleared in both branches, then refilled only when the input has elements.
		if (anchors != null && anchors.size() > 0) {
			this.anchors.clear();
			this.anchors.addAll(anchors);
		} else {
			this.anchors.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public Object getItem(int position) {
		return anchors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so root layout parameters from the parent are not applied.
			convertView = inflater.inflate(R.layout.anchor_item20, null);
			SearchAnchorViewHolder holder = new SearchAnchorViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.anchor_avatar);
			holder.titleText = (TextView) convertView.findViewById(R.id.anchor_name);
			holder.idText = (TextView) convertView.findViewById(R.id.anchor_id);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.anchor_level);
			holder.liveIcon = (ImageView) convertView.findViewById(R.id.anchor_liveIcon);
			holder.liveTag =  (ImageView) convertView.findViewById(R.id.anchor_live_tag);
			// The holder is stored as the tag, so a recycled view skips the findViewById calls.
			convertView.setTag(holder);
		}
		SearchAnchorViewHolder holder = (SearchAnchorViewHolder) convertView.getTag();
		Anchor anchor = anchors.get(position);
		// Room id 1234, for example, shows as "NO.1234".
		holder.idText.setText("NO." + anchor.getRoomId());
		// The helpers fill the avatar and level; both read the room type from the same Anchor.
		loadAvatar(holder, anchor);
		loadLevelIcon(holder, anchor);
		// Falls back to the nick when the room name is empty.
		if (!TextUtils.isEmpty(anchor.getRoomName())) {
			// The chosen name passes through unescapeHtml before display in both branches.
			holder.titleText.setText(StringUtils.unescapeHtml(anchor.getRoomName()));
		} else {
			holder.titleText.setText(StringUtils.unescapeHtml(anchor.getNick()));
		}
		
		if (anchor.isLive()) {
			holder.liveIcon.setImageResource(R.drawable.icon_liveroom_living);
		} else {
			// Clears the icon so a recycled row does not keep the live marker.
			holder.liveIcon.setImageDrawable(null);
		}
		// 房间类型为3或4时显示标签
		if (anchor.getRoomType() == Anchor.V_ROOM_TYPE || anchor.getRoomType() == Anchor.SUMMER_SWEETIE_ROOM_TYPE) {
			// Shown for V_ROOM_TYPE and SUMMER_SWEETIE_ROOM_TYPE and hidden for every other type,
			// so a recycled row never keeps it.
			holder.liveTag.setVisibility(View.VISIBLE);
		}else{
			holder.liveTag.setVisibility(View.GONE);
		}
		return convertView;
	}

}
