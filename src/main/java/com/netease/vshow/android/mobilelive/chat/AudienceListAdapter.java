/*
 * Feeds a ListView with audience rows grouped by show type. setAudiences joins the non-null group
 * lists into one flat list and notifies the view. getItemViewType maps each entry's show type to
 * one of six view types. getView then inflates or reuses a row layout for that type and keeps its
 * child views in an AudienceHolder, CurrentUserHolder or HeaderHolder stored as the view tag.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceListAdapter extends BaseAdapter {

	/**
	 * Flat list rebuilt on every setAudiences call; every position-based method indexes into it.
	 */
	private final List<Audience> audiences;
	private final Context context;
	private final DisplayImageOptions displayOptions;
	/**
	 * The group lists are kept only so getItemViewType can tell which groups were supplied.
	 */
	private List<Audience> typeOneAudiences;
	private List<Audience> typeTwoAudiences;
	private List<Audience> typeThreeAudiences;
	private List<Audience> typeFourAudiences;
	private List<Audience> typeFiveAudiences;
	private String currentUserId;

	public AudienceListAdapter(Context context) {
		super();
		this.context = context;
		this.audiences = new ArrayList<Audience>();
		// inSampleSize 4 decodes avatars at a quarter of their width and height, and RGB_565 uses
		// two bytes per pixel. Images are cached in memory and on disk, and one drawable id serves
		// for an empty URI, a failure and loading.
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		decodingOptions.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837665)
				.showImageOnFail(2130837665)
				.showImageOnLoading(2130837665)
				.cacheInMemory(true).decodingOptions(decodingOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.build();
	}

	/**
	 * The second parameter is the type-five list, yet rows are appended in the order one, two,
	 * five, three, four, skipping null lists. Example: one=[A], two=[B,C], five=null, three=[D]
	 * gives rows A, B, C, D. The lists are stored by reference.
	 */
	public void setAudiences(List<Audience> typeOneAudiences,
			List<Audience> typeFiveAudiences, List<Audience> typeTwoAudiences,
			List<Audience> typeThreeAudiences,
			List<Audience> typeFourAudiences, String currentUserId) {
		this.typeOneAudiences = typeOneAudiences;
		this.typeTwoAudiences = typeTwoAudiences;
		this.typeThreeAudiences = typeThreeAudiences;
		this.typeFourAudiences = typeFourAudiences;
		this.typeFiveAudiences = typeFiveAudiences;
		this.currentUserId = currentUserId;
		audiences.clear();
		if (typeOneAudiences != null)
			audiences.addAll(typeOneAudiences);
		if (typeTwoAudiences != null)
			audiences.addAll(typeTwoAudiences);
		if (typeFiveAudiences != null)
			audiences.addAll(typeFiveAudiences);
		if (typeThreeAudiences != null)
			audiences.addAll(typeThreeAudiences);
		if (typeFourAudiences != null)
			audiences.addAll(typeFourAudiences);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return audiences.size();
	}

	@Override
	public Object getItem(int position) {
		return audiences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Covers return values 0 to 5 of getItemViewType; ListView reuses a view only for rows of the
	 * same type, so each holder cast in getView matches.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Show type 0 maps to type 0. Types 1 to 5 map to themselves only when that group's list
		// was non-null. Anything else falls to BaseAdapter's default of 0 and is drawn as a header
		// row.
		if (audiences.get(position).getShowType() == 0)
			return 0;
		else if (typeOneAudiences != null
				&& audiences.get(position).getShowType() == 1)
			return 1;
		else if (typeTwoAudiences != null
				&& audiences.get(position).getShowType() == 2)
			return 2;
		else if (typeFiveAudiences != null
				&& audiences.get(position).getShowType() == 5)
			return 5;
		else if (typeThreeAudiences != null
				&& audiences.get(position).getShowType() == 3)
			return 3;
		else if (typeFourAudiences != null
				&& audiences.get(position).getShowType() == 4)
			return 4;
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AudienceHolder audienceHolder = null;
		CurrentUserHolder currentUserHolder = null;
		HeaderHolder headerHolder = null;

		int type = getItemViewType(position);
		Logger.logDebugWithTag("devuser", "getView " + position + " " + view
				+ " type = " + type);
		// With no recycled view, inflate this type's layout and store a new holder as its tag;
		// otherwise reuse the tag's holder.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (type) {
			case 1:
			case 3:
			case 4:
			case 5:
				view = inflater.inflate(2130903666, null);
				audienceHolder = new AudienceHolder(this);
				audienceHolder.nick = (TextView) view.findViewById(R.id.nick);
				audienceHolder.avatar = (CircleImageView) view
						.findViewById(R.id.avatar);
				audienceHolder.badge = (ImageView) view
						.findViewById(R.id.badge);
				view.setTag(audienceHolder);
				break;
			case 2:
				view = inflater.inflate(2130903664,
						null);
				currentUserHolder = new CurrentUserHolder(this);
				currentUserHolder.index = (TextView) view
						.findViewById(R.id.index);
				currentUserHolder.nick = (TextView) view.findViewById(R.id.nick);
				currentUserHolder.mark = (ImageView) view
						.findViewById(R.id.mark);
				currentUserHolder.avatar = (ImageView) view
						.findViewById(R.id.badge);
				view.setTag(currentUserHolder);
				break;

			case 0:
				view = inflater.inflate(2130903668, null);
				headerHolder = new HeaderHolder(this);
				headerHolder.nick = (TextView) view.findViewById(R.id.nick);
				view.setTag(headerHolder);
				break;
			}
		} else {
			switch (type) {
			case 1:
			case 3:
			case 4:
			case 5:
				audienceHolder = (AudienceHolder) view.getTag();
				break;
			case 2:
				currentUserHolder = (CurrentUserHolder) view.getTag();
				break;
			case 0:
				headerHolder = (HeaderHolder) view.getTag();
				break;
			}
		}
		Audience audience = audiences.get(position);
		switch (type) {
		case 0:
			headerHolder.nick.setText(audience.getNick());
			break;
		case 1:
		case 3:
		case 4:
		case 5:
			audienceHolder.nick.setText(audience.getNick());
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(audience.getAvatar(), 57, 57,
							0), audienceHolder.avatar);
			// The badge is hidden only on the last row of the whole list; setting both branches
			// resets recycled rows.
			if (position == audiences.size() - 1) {
				audienceHolder.badge.setVisibility(View.INVISIBLE);
			} else {
				audienceHolder.badge.setVisibility(View.VISIBLE);
			}

			break;
		case 2:
			// Shows the absolute adapter position, which counts rows of earlier groups. Example:
			// with two list-one rows first, the first type 2 row shows 2.
			currentUserHolder.index.setText(String.valueOf(position));
			currentUserHolder.nick.setText(audience.getNick());
			// The mark is visible only on the row whose user id equals currentUserId; a null
			// currentUserId hides it on every row.
			if (currentUserId != null
					&& audience.getUserId().equals(currentUserId))
				currentUserHolder.mark.setVisibility(View.VISIBLE);
			else
				currentUserHolder.mark.setVisibility(View.GONE);
			break;
			
		}
		return view;
	}
}
