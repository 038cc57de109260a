/*
 * Builds the home page list from the items of a HomeSectionBuilder. Each item's type code picks a
 * row builder: banner, section title, live row, anchor row, three-cell news row, talent block or
 * footer. The banner, talent and footer views are created once and cached in fields, while the
 * other rows use convertView with holders kept in tags. The adapter is the click listener for
 * every row, and clicked views carry their anchor in the tag. Follow clicks go through ApiRequest
 * with a HomeAnchorFollowCallback that updates the button later. notifyDataSetChanged pushes fresh
 * data into the cached banner and talent views before the list redraws.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.entity.HomeListItem;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;
import com.netease.vshow.android.laixiu.util.FollowViewUtil;
import com.netease.vshow.android.laixiu.view.HomeListBannerView;
import com.netease.vshow.android.laixiu.view.HomeListLiveItemView;
import com.netease.vshow.android.laixiu.view.HomeListNewsItemView;
import com.netease.vshow.android.laixiu.view.HomeListTalentView;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements View.OnClickListener {
	
	protected final LXHomeActivity activity;
	protected final LayoutInflater inflater;
	/**
	 * Source of the item list. Every method calls getItems() afresh, so positions always refer to
	 * its current list.
	 */
	protected final HomeSectionBuilder dataSource;
	/**
	 * Single cached instances. Once inflated, each is returned for every position of its type, and
	 * convertView is ignored for them.
	 */
	private HomeListTalentView talentView;
    private View footerView;
    private HomeListBannerView bannerView;
    
	public HomeListAdapter(LXHomeActivity activity, HomeSectionBuilder dataSource) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.dataSource = dataSource;
	}
	
	private View createFooterView(int position, View convertView,
			ViewGroup parent) {

		// Inflated only once. Its button is routed to onClick, which switches to tab 1.
		if (this.footerView == null) {
			this.footerView = this.inflater.inflate(
					R.layout.lx_list_home_footer, null);
			this.footerView.findViewById(R.id.btn_more_recommend).setOnClickListener(
					this);
		}
    	return this.footerView;

	}

	private void onAnchorSelected(HomeAnchorItem anchor) {
	}
	
	/**
	 * Requires a login. A logged-in user who tries to follow themselves gets a toast instead of a
	 * request. For example, user id "42" and an anchor user id of 42 compare equal after
	 * String.valueOf.
	 */
	private void toggleFollow(HomeAnchorItem anchor, TextView followView) {
		if(LoginInfo.isLogin()) {
			if(LoginInfo.getUserId().equals(String.valueOf(anchor.getUserId()))){
				CustomToast.makeText(this.activity, R.string.follow_own,Toast.LENGTH_SHORT).show();
			}else {
				// Sends the opposite of the current state. The local flag changes only when the
				// callback sees a successful reply.
				boolean follow = !anchor.isFollowed();
				ApiRequest.follow(Long.valueOf(anchor.getUserId()),follow, 
						new HomeAnchorFollowCallback(this,anchor,followView));
			}
		}else {			
			// When not logged in, opens the login screen with the "watchactivity" argument.
			ActivityNavigator.openLogin(this.activity,"watchactivity");
		}
	}

	private void bindLiveItem(HomeListLiveItemView liveItemView, HomeAnchorItem anchor) {

		// A null anchor hides the cell with INVISIBLE, so it keeps its space. The listener and the
		// null tag are still set, and onClick ignores a null tag.
		if (anchor != null) {
			liveItemView.getOnlineCountView().setText(String.valueOf(anchor.getOnlineUserCount()));
			liveItemView.getNickView().setText(anchor.getNick());
			// Resets the cover to the default first, so a recycled view never shows the previous
			// anchor's cover while loading or when the URL is empty.
			liveItemView.getCoverView().setImageResource(R.drawable.default_cover_flyout);
			if (!TextUtils.isEmpty(anchor.getLiveCoverUrl())) {
                ImageLoader.getInstance().displayImage(anchor.getLiveCoverUrl(), liveItemView.getCoverView());
			}
            
			ImageUrlUtils.displayImage(anchor.getAvatar(), liveItemView.getAvatarView(), 100);
			String location = anchor.getLocation();
			// An empty location falls back to the R.string.somewhere text.
			if(TextUtils.isEmpty(location)) {
				location = this.activity.getString(R.string.somewhere);
			}
			liveItemView.getLocationView().setText(location);
			// An empty room name hides the view with GONE. The else branch makes it visible again
			// for recycled rows.
			if(TextUtils.isEmpty(anchor.getRoomName())) {
				liveItemView.getRoomNameView().setVisibility(View.GONE);
			}else {
				liveItemView.getRoomNameView().setText(anchor.getRoomName());
				liveItemView.getRoomNameView().setVisibility(View.VISIBLE);			
			}
			
			liveItemView.getStateView().setVisibility(View.VISIBLE);
			liveItemView.setVisibility(View.VISIBLE);
		} else {
			liveItemView.setVisibility(View.INVISIBLE);
		}

		// The tag carries the anchor to onClick, which opens that anchor's live room.
		liveItemView.setOnClickListener(this);
		liveItemView.setTag(anchor);

	}

	private void bindNewsItem(HomeListNewsItemView newsItemView, HomeAnchorItem anchor) {

		if (anchor != null) {
            // Same reset as the live cover. A news cell's cover shows the anchor's avatar at size
            // 250.
            newsItemView.getCoverView().setImageResource(R.drawable.default_cover_flyout);
			if(!TextUtils.isEmpty(anchor.getAvatar())){
				ImageUrlUtils.displayImage(anchor.getAvatar(), newsItemView.getCoverView(), 250);
			}
			newsItemView.setVisibility(View.VISIBLE);
		} else {
			newsItemView.setVisibility(View.INVISIBLE);
		}
		newsItemView.setOnClickListener(this);
		newsItemView.setTag(anchor);

	}

    private View createBannerView(int position, View convertView, ViewGroup parent) {

        // Built and filled only on the first call. After that, data changes reach it only through
        // notifyDataSetChanged.
        if(this.bannerView == null) {

            this.bannerView = (HomeListBannerView) this.inflater.inflate(R.layout.lx_list_slide_view,null);
            // The banner item's data must be a List.
            HomeListItem bannerItem = this.dataSource.getItems().get(position);
            this.bannerView.setData((List) bannerItem.getData());
        }

        return this.bannerView;
        
    }

	private View createLiveRow(int position, View convertView, ViewGroup parent) {
		
		LiveItemHolder holder;

		// The first use inflates the row and caches its divider and live item in a LiveItemHolder
		// tag, and later calls reuse them. This relies on the list recycling a view only into rows
		// of the same view type.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.lx_list_home_live_row,
					null);
			holder = new LiveItemHolder();
			holder.divider = convertView.findViewById(R.id.list_item_divider);
			holder.liveItem = (HomeListLiveItemView) convertView
					.findViewById(R.id.lx_wide_item);

			convertView.setTag(holder);

		} else {

			holder = (LiveItemHolder) convertView.getTag();
		}

		HomeListItem listItem = this.dataSource.getItems().get(position);

		// Hides the divider above the first row of each type, so a section does not start with a
		// line.
		if (listItem.isFirstOfType()) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// The data must be a HomeAnchorItem array. A live row shows only index 0.
		HomeAnchorItem[] anchors = (HomeAnchorItem[]) listItem
				.getData();
		bindLiveItem(holder.liveItem, anchors[0]);

		return convertView;
	}

	private View createNewsRow(int position, View convertView, ViewGroup parent) {

		NewsItemHolder holder;
		
		if (convertView == null) {

			convertView = this.inflater
					.inflate(R.layout.lx_list_home_news_row, null);

			holder = new NewsItemHolder();
			holder.divider = convertView.findViewById(R.id.list_item_divider);
			holder.newsItemLeft = (HomeListNewsItemView) convertView.findViewById(R.id.lx_wide_item);
			holder.newsItemMiddle = (HomeListNewsItemView) convertView.findViewById(R.id.list_news_item_2);
			holder.newsItemRight = (HomeListNewsItemView) convertView.findViewById(R.id.list_news_item_3);

			convertView.setTag(holder);

		} else {
			holder = (NewsItemHolder) convertView.getTag();
		}

		HomeListItem listItem = this.dataSource.getItems().get(position);

		if (listItem.isFirstOfType()) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// The array needs at least three entries. A null entry renders as an invisible cell; for
		// example, {a, b, null} shows two cells and an empty right slot.
		HomeAnchorItem[] anchors = (HomeAnchorItem[]) listItem
				.getData();

		bindNewsItem(holder.newsItemLeft, anchors[0]);
		bindNewsItem(holder.newsItemMiddle, anchors[1]);
		bindNewsItem(holder.newsItemRight, anchors[2]);

		return convertView;
	}

	private View createTalentView(int position, View convertView,
			ViewGroup parent) {
		
		// Like the banner, built once from the item at the first position it is asked for.
		if(this.talentView == null) {
			this.talentView = (HomeListTalentView) this.inflater.inflate(R.layout.lx_list_home_talent_layout, null);
			HomeListItem listItem = this.dataSource.getItems().get(position);
			this.talentView.setData((List) listItem.getData());
		}
		
		return this.talentView;

	}

	private View createAnchorRow(int position, View convertView, ViewGroup parent) {
		
		HomeAnchorHolder holder;
		
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.lx_list_home_anchor_row, null);
            holder = new HomeAnchorHolder();
            // rootView here is the divider view, hidden for the first anchor row.
            holder.rootView = convertView.findViewById(R.id.list_item_divider);
            holder.avatar = (ImageView) convertView.findViewById(R.id.list_anchor_avatar);
            holder.nickText = (TextView) convertView.findViewById(R.id.list_anchor_nick);
            holder.introText = (TextView) convertView.findViewById(R.id.list_anchor_signature);
            holder.followButton = (TextView) convertView.findViewById(R.id.list_anchor_follow);
            convertView.setTag(holder);

        }else {

            holder = (HomeAnchorHolder) convertView.getTag();
        }
        
        HomeListItem listItem = this.dataSource.getItems().get(position);

        if(listItem.isFirstOfType()) {
            holder.rootView.setVisibility(View.GONE);
        }else {
            holder.rootView.setVisibility(View.VISIBLE);
        }

        // Anchor rows carry a single HomeAnchorItem, not an array.
        HomeAnchorItem item = (HomeAnchorItem) listItem.getData();
        ImageUrlUtils.displayImage(item.getAvatar(),holder.avatar, 100);
        holder.nickText.setText(item.getNick());
        String intro = item.getIntro();
        // An empty intro shows the R.string.nothing text instead.
        if(TextUtils.isEmpty(intro)) {
            intro = this.activity.getString(R.string.nothing);
        }
        holder.introText.setText(intro);
        // Follow state, listener and tag are set on every bind, so a recycled row's button always
        // acts on this row's anchor.
        FollowViewUtil.setFollowState(holder.followButton, item.isFollowed());
        holder.followButton.setOnClickListener(this);
        holder.followButton.setTag(item);
        
		return convertView;

	}

	private View createTitleView(int position, View convertView, ViewGroup parent) {
		
		TitleHolder holder;
		
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.lx_list_home_title,null);
            holder = new TitleHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.list_section_header);
            convertView.setTag(holder);

        }else {

            holder = (TitleHolder) convertView.getTag();
        }
        
        HomeListItem listItem = this.dataSource.getItems().get(position);
        // Title data is a string resource id, so setText(int) looks up the text.
        int res = (Integer) listItem.getData();
		holder.titleText.setText(res);

		return convertView;
		
	}
	
	/**
	 * Banner scrolling is driven from outside. Both methods do nothing until getView has created
	 * the banner.
	 */
	public void startBanner() {
		
		if (this.bannerView != null) {
            this.bannerView.startScroll();
		}
		
	}
	
	public void stopBanner() {
		
		if (this.bannerView != null) {
            this.bannerView.stopScroll();
		}
		
	}

	@Override
	public int getCount() {
		
		return this.dataSource.getItems().size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return this.dataSource.getItems().get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}
	
	@Override
	public int getItemViewType(int position) {

		// The item's type code is used directly as the view type, and getView's switch picks the
		// builder from it.
		return this.dataSource.getItems().get(position).getType();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final int viewType = this.getItemViewType(position);

		View view = null;

		// Type codes not listed here leave view null.
		switch (viewType) {

		case 2:
			view = createLiveRow(position, convertView, parent);
			break;

		case 4:
			view = createNewsRow(position, convertView, parent);
			break;
			
		case 3:
			view = createAnchorRow(position, convertView, parent);
			break;
			
		case 0:
			view = createBannerView(position, convertView, parent);
			break;
			
		case 1:
			view = createTitleView(position, convertView, parent);
			break;
			
		case 5:
			view = createTalentView(position, convertView, parent);
			break;
			
		case 6:
			view = createFooterView(position, convertView, parent);
			break;

		default:
			break;

		}

		return view;
		
	}

	@Override
	public int getViewTypeCount() {
		
		// ListView needs every value from getItemViewType to be below this count. The data
		// source's page size is used, with a minimum of 1; a page size of 0 gives 1.
		int typeCount = this.dataSource.getPageSize();
		if(typeCount <= 0) {
			typeCount = 1;
		}
		return typeCount;
		
	}

	@Override
	public void notifyDataSetChanged() {

        List<HomeListItem> items = this.dataSource.getItems();
		// Rebinds the cached banner only when the first item is a banner (type 0), because getView
		// never rebinds that cached view.
		if((this.bannerView != null) 
				&& (!items.isEmpty())
				&&(items.get(0).getType() == 0)) {
		    HomeListItem listItem = items.get(0);
			this.bannerView.setData((List)listItem.getData());
		}
		if(this.talentView != null) {
			// Takes the first type-5 item. Any later talent items are ignored.
			for (HomeListItem listItem : items) {
				if (listItem.getType() == 5) {
					this.talentView.setData((List)listItem.getData());
					break;
				}
			}
		}
		// Called last, so the list redraws only after the cached views hold the new data.
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id first. Views without these ids fall through to instanceof checks
		// for the live and news cells.
		switch (v.getId()) {
        case R.id.btn_more_recommend: {
		    // The footer's more button switches the activity to tab 1.
		    this.activity.selectTab(1);
            break;
	    }
        case R.id.list_anchor_follow: {
            HomeAnchorItem anchor = (HomeAnchorItem) v.getTag();
            this.onAnchorSelected(anchor);
    		if (anchor != null) {
                // The clicked view itself is passed on, so the callback updates that same button's
                // text.
                this.toggleFollow(anchor, (TextView) v);
    		}
    		break;
        }
		default: {
		    if (v instanceof HomeListLiveItemView) {
                HomeAnchorItem anchor = (HomeAnchorItem) v.getTag();
                this.onAnchorSelected(anchor);
        		if (anchor != null) {
                    // Live and news cells both open the tagged anchor's room through
                    // ActivityNavigator.
                    ActivityNavigator.openLiveRoom(this.activity, anchor
        					.getRoomId(), 4, 0);
        		}
			} else if (v instanceof HomeListNewsItemView){
			    HomeAnchorItem anchor = (HomeAnchorItem) v.getTag();
                this.onAnchorSelected(anchor);
        		if (anchor != null) {
                    ActivityNavigator.openLiveRoom(this.activity, anchor
        					.getRoomId(), 4, 0);
        		}
			}
    		break;
		}
		}
	}

}
