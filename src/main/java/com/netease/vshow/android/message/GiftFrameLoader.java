/*
 * Fetches the frame list for a gift animation, then downloads every frame image, reporting
 * progress and the final bitmaps to a GiftViewCallback. loadGiftFrames posts a request with this
 * object as the JSON callback. onSuccess splits the comma-separated urls field, drops duplicates
 * and starts one image load per URL with this object as the image listener. Each finished load
 * stores its bitmap under the URL's position and increments loadedCount; when that reaches
 * imageCount, the whole SparseArray goes to onLoadComplete. A new loadGiftFrames call resets
 * loadedCount and later replaces urls and bitmaps, so overlapping loads on one instance share
 * these fields.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.listener.GiftViewCallback;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.Gift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GiftFrameLoader implements JsonArrayCallback, ImageLoadingListener {

	private GiftViewCallback listener;
	private Context context;
	private WatchHistoryDao bitmapLoader;
	private SparseArray<Bitmap> bitmaps;
	private List<String> urls;
	private Gift gift;
	private int imageCount;
	private int loadedCount = 0;
	private DisplayImageOptions displayOptions;

	public GiftFrameLoader(Context context, GiftViewCallback listener) {
		this.listener = listener;
		this.context = context;
		bitmapLoader = new WatchHistoryDao(context);

		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		// The decoding options ask for inSampleSize 4 and RGB_565, which uses two bytes per pixel.
		// For example, a 400x400 frame sampled to 100x100 takes 20,000 bytes.
		decodingOptions.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(decodingOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	}

	/**
	 * Keeps the first occurrence of each element in its original order, so "a,b,a" becomes [a, b]
	 * and "a,,b" keeps one empty string. contains scans the whole list, so the cost is quadratic
	 * in the number of URLs.
	 */
	private List<String> splitUnique(String[] strArray) {
		List<String> list = new ArrayList<String>();
		for (String element : strArray) {
			if (list.contains(element))
				continue;
			list.add(element);
		}
		return list;
	}

	public void loadGiftFrames(Gift gift, final int giftCombineCount,
			String code) {
		// The count is reset before the new request so that progress for this gift starts from
		// zero.
		loadedCount = 0;
		this.gift = gift;
		// Without a code, the frames are looked up by gift id and combine count; with a code, only
		// the code is sent. The gift is stored either way so that every callback can report it.
		if (code == null) {
			ApiClient.postArray(
					"http://www.showhost.example/spe-data/api/getGiftFrame.htm?giftId="
							+ gift.getGiftId() + "&num=" + giftCombineCount, (RequestParams) null,
					(JsonArrayCallback) this);
		} else {
			ApiClient.postArray("http://www.showhost.example/spe-data/api/getGiftFrame.htm?code="+code, (RequestParams) null, (JsonArrayCallback) this);
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String responseBody) {
		if (this.listener != null) {
			listener.onLoadFailed(this.gift);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		listener.onLoadCancelled();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is not stored but is still counted below, so completion still fires and
		// leaves a gap at that index.
		if (loadedImage != null) {
			// indexOf gives each URL a unique slot because splitUnique removed duplicates. For
			// example, with urls [a, b], if b finishes first it lands at index 1.
			int index = urls.indexOf(imageUri);
			bitmaps.put(index, loadedImage);
		}
		loadedCount++;
		// With 3 urls, progress reports (1,3) and then (2,3), and the third completion calls
		// onLoadComplete instead of reporting progress.
		if (loadedCount == imageCount && listener != null) {
			listener.onLoadComplete(gift, bitmaps);
		} else {
			listener.onLoadProgress(loadedCount, imageCount);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		listener.onLoadFailed(this.gift);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		listener.onLoadStarted();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// A missing or JSON-null urls field reports failure without starting any image loads.
			if (response.isNull("urls")) {
				listener.onLoadFailed(this.gift);
			} else {
				String data = response.getString("urls");
				urls = splitUnique(data.split(","));
				imageCount = urls.size();
				// The SparseArray is created with capacity for exactly one bitmap per unique URL.
				bitmaps = new SparseArray<Bitmap>(imageCount);

				for (int i = 0; i < imageCount; i++) {
					ImageLoader.getInstance().loadImage(urls.get(i),
							displayOptions, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			if (listener != null) {
				listener.onLoadFailed(this.gift);
			}
		}
	}
}
