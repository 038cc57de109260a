/*
 * Fills a grid with local images loaded through Universal Image Loader. Position 0 is a fixed tile
 * drawn from the ic_image drawable; every other position loads a file path from the Image list.
 * Display options are built once in the constructor and shared by every load. They cache in memory
 * and on disk, request a quarter-scale decode in RGB_565 and clear the view before each load.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Image> images;
	private DisplayImageOptions displayOptions;
	
	public ImageGridAdapter(Context context, ArrayList<Image> images){
		this.images = images;
		this.context = context;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 asks the decoder for a quarter of the width and height, so a 4000x3000
		// photo decodes near 1000x750.
		options.inSampleSize = 4;
		
		// A transparent placeholder while loading, together with resetViewBeforeLoading, keeps a
		// recycled cell from showing its earlier photo. RGB_565 stores two bytes per pixel instead
		// of four.
		displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
        .resetViewBeforeLoading(true)
        .decodingOptions(options)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build();
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows have no data object, so getItem always returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ImageViewHolder holder;
		
		if(view==null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_image_grid, null);
			
			holder = new ImageViewHolder(this);
			holder.image = (ImageView)view.findViewById(2131558854);
			
			view.setTag(holder);
		}else{
			holder = (ImageViewHolder)view.getTag();
		}
		
		
		// Position 0 never reads images.get(0), so the list's first entry is never displayed. The
		// fixed tile is also loaded through ImageLoader, so any pending file load on the recycled
		// view is replaced.
		if(position==0){
			holder.image.setImageResource(R.drawable.ic_image);
			holder.image.setScaleType(ImageView.ScaleType.CENTER);
			holder.image.setBackgroundColor(context.getResources().getColor(R.color.gray_1));
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_image, holder.image, displayOptions, null);		}else{
			// Reset the background and scale type set for position 0, since this view may have
			// been the fixed tile before it was recycled.
			holder.image.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("file://"+images.get(position).getPath(), holder.image, displayOptions, null);
		}
		
		return view;
	}

}
