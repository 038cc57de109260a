/*
 * Supplies one full-width ImageView per banner to a ViewPager, starts an async load of each
 * banner's image, and gives every page the same click listener, which finds its banner from the
 * pager's current page. The adapter is also the image loading listener: when a load completes, it
 * paints the bitmap as the view's background. setBanners replaces the list and refreshes the
 * pager.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.netease.vshow.android.entity.Banner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ImageLoadingListener {
	Context context;
	/**
	 * Starts empty so getCount is 0 before setBanners is called; BannerClickListener reads this
	 * list directly by page index.
	 */
	List<Banner> banners = new ArrayList<Banner>();
	private View.OnClickListener clickListener = new BannerClickListener(this);

	public BannerPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 创建Banner图片视图并加入parent
	 * 
	 * @param parent
	 * @param position
	 */
	public ImageView createBannerView(ViewGroup parent, int position) {
		Banner banner = banners.get(position);
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// A banner with no image URL still gets a blank page that is added and clickable.
		if (banner.getImg() != null && !TextUtils.isEmpty(banner.getImg())) {
			ImageLoader.getInstance().displayImage(banner.getImg(), view, this);
		}
		// instantiateItem must add the view to the container itself; the returned view is also the
		// key that isViewFromObject compares by identity.
		parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		view.setOnClickListener(clickListener);
		return view;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createBannerView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Draws the loaded bitmap as the view's background instead of setting it as the image
		// content.
		view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
}
