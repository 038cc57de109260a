/*
 * Fetches the frame list for one gift and loads every frame, reporting progress to a
 * GiftPanelListener. loadGift resets the counter and passes itself to ApiRequest.getGiftFrame.
 * onSuccess splits the comma-separated urls field, removes duplicates and starts one ImageLoader
 * request per url, again with itself as listener. Each completion stores its bitmap at the url's
 * position and bumps loadedCount; when all frames are in, onGiftImagesLoaded receives the whole
 * set. Failures fall back to onGiftSelected with the gift alone.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.listener.GiftPanelListener;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GiftImageLoader implements JsonArrayCallback,ImageLoadingListener{

	private Gift gift;
	private Context context;
	private int loadedCount = 0;
	private GiftPanelListener listener;
	private SparseArray<Bitmap> bitmaps ;
	private List<String> urls;
	private DisplayImageOptions displayOptions;
	private int imageCount ;
	
	public GiftImageLoader(Context context,GiftPanelListener listener){
		this.listener = listener;
		this.context  = context;
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // inSampleSize 4 decodes at a quarter of width and height, one sixteenth of the pixels,
	    // and RGB_565 uses 2 bytes per pixel, keeping frame memory small.
	    options.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).decodingOptions(options)
				.bitmapConfig(Bitmap.Config.RGB_565)
			    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			    .build();
	}
	
	/**
	 * Keeps first occurrences in order, e.g. a,b,a,c becomes [a,b,c], so each url has a single
	 * position for indexOf.
	 */
	private List<String> parseUrls(String[] urls){
		List<String> parseResult = new ArrayList<String>();
		String[] unformatedUrls = urls;
		for(String url:unformatedUrls){
			if(!parseResult.contains(url)){
				parseResult.add(url);
			}
		}
		return parseResult;
	}
	
	/**
	 * Each call starts over: loadedCount goes back to 0 and the gift is replaced, while urls,
	 * bitmaps and imageCount are rebuilt when the reply arrives.
	 */
	public void loadGift(Gift gift,int index, String useName){
		loadedCount = 0;
		this.gift = gift;
		ApiRequest.getGiftFrame(gift.getGiftId(), 0,useName,this);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseText) {
		if (listener != null) {
			listener.onGiftSelected(gift);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
        listener.onReset();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null image still counts toward loadedCount, so its slot in bitmaps stays empty instead
		// of holding back the final callback.
		if(loadedImage!=null){
			int index = urls.indexOf(imageUri);
			bitmaps.put(index, loadedImage);
		}
		loadedCount++;
		// E.g. with 3 urls, the first two completions report onPageChanged(1, 3) and (2, 3), and
		// the third delivers all bitmaps.
		if (loadedCount == imageCount && listener != null) {
			listener.onGiftImagesLoaded(gift, bitmaps);
		}
		else{
			listener.onPageChanged(loadedCount, imageCount);
		}
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Logger.logDebugTagged("Animationansen", "gift--onLoadingFailed qqqq-->");
		listener.onGiftSelected(gift);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		listener.onDismiss();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			Logger.logDebugTagged("Animationansen", "gift--response-->" + response);
			if (response.isNull("urls")) {
				listener.onGiftSelected(gift);
				Logger.logDebugTagged("Animationansen", "gift--onLoadFail1-->");
			} else {
				urls = parseUrls(response.getString("urls").split(","));
				Logger.logDebugTagged("Animationansen", "urls---->" + urls);
				imageCount = urls.size();
				// Sized to the frame count; keys are url positions, so frames arriving out of
				// order still land in sequence.
				bitmaps = new SparseArray<Bitmap>(imageCount);
				for (int i = 0; i < imageCount; i++) {
					ImageLoader.getInstance().loadImage(urls.get(i), displayOptions, this);
				}
			}
		} catch (Exception e) {
			Logger.logDebugTagged("Animationansen", "gift--onLoadFail2-->");
			e.printStackTrace();
			if (listener != null) {
				listener.onGiftSelected(gift);
			}
		}
	    

	}

}
