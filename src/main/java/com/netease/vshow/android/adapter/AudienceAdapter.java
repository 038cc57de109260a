/*
 * Backs a list of live-room audience rows grouped into sections. setAudienceLists stores five
 * section lists and the current user id, flattens them into one list in the order anchor, admin,
 * guest, VIP, fans, and refreshes the list. getItemViewType maps each entry's show type to one of
 * six row types, and getView inflates or recycles the holder for that type and fills it. Anchor
 * rows also read live figures from an optional LiveAnchorSource, so those figures appear only when
 * a provider returning a non-null anchor is set when the row binds.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LiveAudienceUpgradeBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends BaseAdapter {
	/**
	 * Compared with each manager row's user id to decide the check mark; when null, no row shows
	 * the check mark.
	 */
	private String currentUserId;
	private final Context context;
	/**
	 * Flattened rows the list actually shows; it is final and is cleared in place on each
	 * setAudienceLists call, so getCount, getItem and getView all read this one list.
	 */
	private final List<Audience> audiences;
	/**
	 * Section lists are kept only so getItemViewType can test which sections were supplied; a null
	 * section disables its show type.
	 */
	private List<Audience> anchorAudiences;
	private List<Audience> adminAudiences;
	private List<Audience> vipAudiences;
	private List<Audience> fansAudiences;
	private List<Audience> guestAudiences;
	/**
	 * Image options: the default small avatar is used while loading, for an empty URI and on
	 * failure, images are cached in memory and on disk, and RGB_565 with inSampleSize 4 decodes at
	 * a quarter of each dimension.
	 */
	private final DisplayImageOptions displayOptions;
	/**
	 * Optional source of the live anchor's figures for the anchor row; it is null until
	 * setAnchorProvider is called.
	 */
	LiveAnchorSource anchorProvider;

	public AudienceAdapter(Context context) {
		this.context = context;
		audiences = new ArrayList<Audience>();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_default_small)
				.showImageOnFail(R.drawable.avatar_default_small)
				.showImageOnLoading(R.drawable.avatar_default_small)
				.cacheInMemory(true)
				.decodingOptions(options)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).build();
	}

	public void setAnchorProvider(LiveAnchorSource provider) {
		anchorProvider = provider;
	}

	/**
	 * Replaces every section at once. Rows are flattened as anchor, admin, guest, VIP, fans, which
	 * differs from the parameter order, and null sections are skipped; for example, 1 anchor, null
	 * admins, 2 guests and 3 fans give 6 rows, with the guests at positions 1 and 2.
	 */
	public void setAudienceLists(List<Audience> anchorAudiences,
			List<Audience> guestAudiences, List<Audience> adminAudiences,
			List<Audience> vipAdiences, List<Audience> fansAudiences,
			String currentUserId) {
		this.anchorAudiences = anchorAudiences;
		this.adminAudiences = adminAudiences;
		this.vipAudiences = vipAdiences;
		this.fansAudiences = fansAudiences;
		this.guestAudiences = guestAudiences;
		this.currentUserId = currentUserId;

		// Cleared first so that repeated calls do not pile up rows from earlier calls.
		audiences.clear();
		if (anchorAudiences != null) {
			audiences.addAll(anchorAudiences);
		}

		if (adminAudiences != null) {
			audiences.addAll(adminAudiences);
		}

		if (guestAudiences != null) {
			audiences.addAll(guestAudiences);
		}

		if (vipAdiences != null) {
			audiences.addAll(vipAdiences);
		}
		if (fansAudiences != null) {
			audiences.addAll(fansAudiences);
		}
		// Makes the attached list rebind now that the flattened list has changed.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts the rows of all supplied sections combined.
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

	@Override
	public int getItemViewType(int position) {
		// Show type 0 always maps to view type 0. Types 1 to 5 map to themselves only when their
		// section list was supplied. Every other case falls back to BaseAdapter's type 0, so such
		// a row binds as a title row that shows only the nick.
		if (audiences.get(position).getShowType() == 0) {

			return 0;
		}
		if (anchorAudiences != null
				&& audiences.get(position).getShowType() == 1) {

			return 1;
		}
		if (adminAudiences != null
				&& audiences.get(position).getShowType() == 2) {

			return 2;
		}
		if (guestAudiences != null
				&& audiences.get(position).getShowType() == 5) {

			return 5;
		}
		if (vipAudiences != null
				&& audiences.get(position).getShowType() == 3) {

			return 3;
		}
		if (fansAudiences != null
				&& audiences.get(position).getShowType() == 4) {

			return 4;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 5.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both the layout to inflate and the holder class cast from a recycled
		// view's tag. ListView hands back only views made for the same type, which keeps the casts
		// below valid.
		int type = getItemViewType(position);

		TitleHolder titleHolder = null;
		UpgradeHolder upgradeHolder = null;
		FanHolder fanHolder = null;
		CompactHolder compactHolder = null;

		Logger.logDebugWithTag("fanwenda", "getView " + position + " "
				+ convertView + " type = " + type);

		// New view: inflate the layout for this type, find its views once and store them in a
		// holder tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.adapter_item_sidebar,
						null);

				titleHolder = new TitleHolder(this);
				titleHolder.nameText = (TextView) convertView
						.findViewById(R.id.sider_title);
				convertView.setTag(titleHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.adapter_item_sidebar_anchor,
						null);

				upgradeHolder = new UpgradeHolder(this);
				upgradeHolder.nameText = (TextView) convertView
						.findViewById(R.id.sider_title);
				upgradeHolder.levelIcon = (ImageView) convertView
						.findViewById(R.id.sider_title_icon);
				upgradeHolder.followButton = (Button) convertView
						.findViewById(R.id.sider_follow_button);
				upgradeHolder.followedText = (TextView) convertView
						.findViewById(R.id.sider_follow_text);
				upgradeHolder.fansScoreText = (TextView) convertView
						.findViewById(R.id.sider_fans_number);

				upgradeHolder.upLevelScoreText = (TextView) convertView
						.findViewById(R.id.sider_anchor_vip_upgrade_info);

				upgradeHolder.upgradeBar = (LiveAudienceUpgradeBar) convertView
						.findViewById(R.id.sider_loading_info);

				convertView.setTag(upgradeHolder);

				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.adapter_item_sidebar_mgr, null);

				fanHolder = new FanHolder(this);
				fanHolder.indexText = (TextView) convertView
						.findViewById(R.id.sider_manager_list_index);
				fanHolder.nameText = (TextView) convertView
						.findViewById(R.id.sider_title);

				fanHolder.checkView = (ImageView) convertView
						.findViewById(R.id.sider_manager_icon);
				fanHolder.iconView = (ImageView) convertView
						.findViewById(R.id.sider_manager_icon_mid);
				convertView.setTag(fanHolder);

				break;
			case 5:
				convertView = inflater.inflate(
						R.layout.adapter_item_sidebar_guest, null);

				compactHolder = new CompactHolder(this);
				compactHolder.nameText = (TextView) convertView
						.findViewById(R.id.sider_title);
				compactHolder.levelIcon = (ImageView) convertView
						.findViewById(R.id.sider_title_icon);

				compactHolder.dividerView = (ImageView) convertView
						.findViewById(R.id.sider_manager_icon_mid);
				convertView.setTag(compactHolder);
				break;

			// VIP and fans rows reuse the guest layout and CompactHolder, the same as case 5.
			case 3:
			case 4:
				convertView = inflater.inflate(
						R.layout.adapter_item_sidebar_guest, null);

				compactHolder = new CompactHolder(this);
				compactHolder.nameText = (TextView) convertView
						.findViewById(R.id.sider_title);
				compactHolder.levelIcon = (ImageView) convertView
						.findViewById(R.id.sider_title_icon);

				compactHolder.dividerView = (ImageView) convertView
						.findViewById(R.id.sider_manager_icon_mid);
				convertView.setTag(compactHolder);
				break;
			}
			
		} else {
			
			// Recycled view: take the holder back from its tag. Types 3 to 5 all stored a
			// CompactHolder.
			switch (type) {
			case 0:
				titleHolder = (TitleHolder) convertView.getTag();
				break;
			case 1:
				upgradeHolder = (UpgradeHolder) convertView.getTag();
				break;
			case 2:
				fanHolder = (FanHolder) convertView.getTag();
				break;
			case 3:
			case 4:
			case 5:
				compactHolder = (CompactHolder) convertView.getTag();
				break;
			}
		}

		final Audience audience = audiences.get(position);

		switch (type) {
		case 0: {
			titleHolder.nameText.setText(audience.getNick());

			break;
		}
		case 1: {
			upgradeHolder.nameText.setText(audience.getNick());

			// An anchor level above -1 picks the drawable named anchor plus the level, otherwise
			// wealth plus the wealth level. Anchor level 3 gives anchor3; level -1 with wealth 5
			// gives wealth5. getIdentifier returns 0 when no drawable has that name.
			int iconResourceId = audience.getAnchorLevel() > -1 ? context
					.getResources().getIdentifier(
							"anchor" + audience.getAnchorLevel(), "drawable",
							this.context.getPackageName()) : context
					.getResources().getIdentifier(
							"wealth" + audience.getWealthLevel(), "drawable",
							this.context.getPackageName());

			upgradeHolder.levelIcon.setImageResource(iconResourceId);

			// Mobile super-VIP type 1 gets the VIP name color. Every other value sets white, which
			// also resets a color a recycled row may carry.
			if (audience.getMobileSVipType() == 1) {
				upgradeHolder.nameText.setTextColor(context.getResources()
						.getColor(R.color.txt_vip_level_color));
			} else {
				upgradeHolder.nameText.setTextColor(context.getResources()
						.getColor(R.color.txt_white_normal));
			}

			// A new listener is attached on every bind and replaces the one from the view's
			// previous row.
			upgradeHolder.followButton
					.setOnClickListener(new ClickForwarder(this));
			int targetScore = 0;

			LiveAnchor anchor = null;

			// With no provider, or when the provider returns null, the score, progress, follower
			// and fans fields are not set in this bind.
			if (anchorProvider != null) {
				anchor = anchorProvider.getLiveAnchor();
			}

			if (anchor != null) {
				targetScore = anchor.getUpAnchorLevelScore();
				upgradeHolder.upLevelScoreText.setText(String.valueOf(
						targetScore));

				// Progress is taken directly from the anchor's current score percent.
				upgradeHolder.upgradeBar.setProgress(anchor.getCurAnchorScorePercent());

				upgradeHolder.followedText.setText(String.valueOf(anchor
						.getFollowedCount()));

				// Region text is built only once per holder, from the LocationDatabase province
				// and city names joined by a space, and is kept on the holder after that.
				if (upgradeHolder.regionText == null) {
					int provinceId = anchor.getProvinceId();
					int cityId = anchor.getCityId();

					upgradeHolder.regionText = LocationDatabase
							.getProvinceNameById(this.context, provinceId)
							+ " "
							+ LocationDatabase.getCityNameById(this.context,
									cityId);
				}

				upgradeHolder.fansScoreText.setText(String.valueOf(anchor
						.getAnchorFansScore()));
			}

			break;
		}
		case 2: {
			
			// Shows the zero-based position in the flattened list, not the position within the
			// admin section.
			fanHolder.indexText.setText(String.valueOf(position));
			fanHolder.nameText.setText(audience.getNick());

			// The check mark shows only on the current user's own row. getUserId must be non-null
			// here whenever currentUserId is set.
			if (this.currentUserId != null
					&& audience.getUserId().equals(this.currentUserId)) {
				fanHolder.checkView.setVisibility(View.VISIBLE);
			} else {
				fanHolder.checkView.setVisibility(View.GONE);
			}

			break;
		}
		case 3:
		case 4:
		case 5: {
			compactHolder.nameText.setText(audience.getNick());

			// Same icon rule as the anchor row: the anchor level wins when it is above -1,
			// otherwise the wealth level is used.
			int wealthIconId = audience.getAnchorLevel() > -1 ? context
					.getResources().getIdentifier(
							"anchor" + audience.getAnchorLevel(), "drawable",
							this.context.getPackageName()) : context
					.getResources().getIdentifier(
							"wealth" + audience.getWealthLevel(), "drawable",
							this.context.getPackageName());

			compactHolder.levelIcon.setImageResource(wealthIconId);

			// Hides the divider on the last row of the whole list. INVISIBLE keeps the row's
			// height, and every other row shows the divider.
			if (position == audiences.size() - 1) {
				compactHolder.dividerView.setVisibility(View.INVISIBLE);
			} else {
				compactHolder.dividerView.setVisibility(View.VISIBLE);
			}

			if (audience.getMobileSVipType() == 1) {
				compactHolder.nameText.setTextColor(context.getResources()
						.getColor(R.color.txt_vip_level_color));
			} else {
				compactHolder.nameText.setTextColor(context.getResources()
						.getColor(R.color.txt_white_normal));
			}

			break;
		}

		}

		return convertView;
	}
}
