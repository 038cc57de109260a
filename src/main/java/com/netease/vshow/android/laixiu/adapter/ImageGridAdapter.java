/*
 * Shows a grid of local images loaded through Universal Image Loader, where the first cell is
 * always a camera tile instead of an image. Holders live in view tags. Every bind resets the scale
 * type and background, because a recycled view may come from either kind of cell.
 */
package com.netease.vshow.android.laixiu.adapter;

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
import android.widget.ImageView.ScaleType;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	
	
	/**
	 * Position 0 of this list is never read, because that slot becomes the camera tile. For
	 * example, 10 entries give 10 cells: the camera plus entries 1 to 9.
	 */
	private final ArrayList<Image> images;
	private final Context context;
	private final DisplayImageOptions displayOptions;	
	
	public ImageGridAdapter(Context context, ArrayList<Image> images) {
		this.images = images;
		this.context = context;
		
        // Images decode at a quarter of each side in RGB_565. resetViewBeforeLoading clears a
        // recycled view before the transparent loading image appears.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
		
        displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
			.resetViewBeforeLoading(true)
			.decodingOptions(options)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();		
	}

	@Override
	public int getCount() {

		return images.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must read the images list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    ImageHolder holder;   	   		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ImageHolder(this);
            convertView = inflater.inflate(R.layout.image_item, null);           
			holder.imageView = (ImageView) convertView.findViewById(R.id.gallery_item_image);
			convertView.setTag(holder);     					
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		if(position == 0) {
            holder.imageView.setImageResource(R.drawable.local_cam);  
			holder.imageView.setScaleType(ScaleType.CENTER);
			holder.imageView.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.local_cam, holder.imageView, displayOptions, null);
			
		} else {
            holder.imageView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			holder.imageView.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("file://" + this.images.get(position).getPath(), holder.imageView, displayOptions, null); 
		}

		return convertView;
	};

	
	
}
