/*
 * Feeds a grid of audience avatars. setAudiences copies the given list into the displayed list and
 * notifies the view. getView inflates or reuses an item that holds a circular avatar and a
 * certification badge. Only view type 0 is ever bound, because BaseAdapter's default type is also
 * 0 and getViewTypeCount reports a single type.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.Audience;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends BaseAdapter {
	
	/**
	 * Kept only to tell whether any data has been set. Rows are always read from
	 * displayedAudiences.
	 */
	private List<Audience> audiences;
	/**
	 * The adapter's own copy of the entries, so later changes to the caller's list do not reach
	 * the adapter until setAudiences is called again.
	 */
	private List<Audience> displayedAudiences;
	private final Context context;
	private final DisplayImageOptions displayOptions ;
	
	public AudienceAdapter(Context context) {
		this.context = context;
		this.displayedAudiences = new ArrayList<Audience>();

        // inSampleSize 4 decodes at a quarter of each side, so a 400x400 avatar becomes 100x100.
        // RGB_565 uses two bytes per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
		
        this.displayOptions = new DisplayImageOptions.Builder()
    			.showImageForEmptyUri(R.drawable.default_user_avatar)
    			.showImageOnFail(R.drawable.default_user_avatar)
    			.showImageOnLoading(R.drawable.default_user_avatar)
    			.cacheInMemory(true)
    			.decodingOptions(options)
    			.bitmapConfig(Bitmap.Config.RGB_565)
    			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    			.cacheOnDisk(true).build();
		
	}
	
	public void setAudiences(List<Audience> audiences) {
		
	    this.audiences = audiences;
	    // Clearing first means a null argument leaves the grid empty.
	    this.displayedAudiences.clear();
	    
	    if(audiences != null) {
	    	this.displayedAudiences.addAll(audiences);
	    }
	    
		this.notifyDataSetChanged();	
		// Also invalidates, so attached views treat the old data as no longer valid.
		this.notifyDataSetInvalidated();
	}	
	
	@Override
	public int getCount() {
		return this.displayedAudiences.size();
	}

	@Override
	public Object getItem(int position) {
		return this.displayedAudiences.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Before any list has been set, falls back to BaseAdapter's default type.
		if (this.audiences == null) {
			return super.getItemViewType(position);
		}
		Audience url = this.displayedAudiences.get(position);
		if (url.getShowType() == 0) {
    		return 0;			
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    AudienceHolder holder = null;  
	    final int viewType = this.getItemViewType(position);
		
		// A new item inflates the layout and stores its holder in the view's tag. A recycled item
		// gets the holder back from that tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			switch (viewType) {

			// Falls through to break. Types other than 0 leave holder null and are never bound
			// below.
			case 0:
				convertView = inflater.inflate(R.layout.lx_user_grid_item, null);
	            holder = new AudienceHolder(this);
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.lx_list_avatar);
				holder.certifiedBadge = (ImageView) convertView.findViewById(R.id.list_certified_img);
                convertView.setTag(holder);
			case 1:
			default:
				break;
			}
		} else {
			switch (viewType) {
			case 0:
                holder = (AudienceHolder) convertView.getTag();
			case 1:
			default:
				break;
			}
		}
		
		Audience audience = this.displayedAudiences.get(position);
		
		switch (viewType) {
		
		case 0:
			String avatarUrl = audience.getAvatar();
			ImageUrlUtils.displayImage(avatarUrl, holder.avatar, 100);
			// The badge is set on both branches so a recycled item never keeps the previous
			// audience's badge. INVISIBLE rather than GONE keeps the item's layout size the same.
			if(audience.isCertificated()) {
                holder.certifiedBadge.setVisibility(View.VISIBLE);
			}else {
                holder.certifiedBadge.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
		default:
			break;
		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		
		// Must cover every value getItemViewType returns, which here is only 0.
		return 1;
	}
}
