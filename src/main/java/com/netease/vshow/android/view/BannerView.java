/*
 * Auto-scrolling image banner. On construction it sizes itself to a 720:150 ratio of the screen
 * width, posts a banner request and registers itself as the callback. onSuccess2 parses the JSON
 * array into Banner objects, builds one indicator dot per page when there are at least two, hands
 * the list to the pager adapter and starts a timer task. A null, empty or unparsable response
 * hides the view instead. dataLoaded and isEmpty record the outcome for callers, and refresh
 * resets both and requests again.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.BannerPagerAdapter;
import com.netease.vshow.android.entity.Banner;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BannerView extends RelativeLayout implements OnPageChangeListener, JsonObjectCallback
{
	private final Context context;
	ViewPager viewPager;
	Handler handler;
	private LinearLayout indicatorLayout;
	private ProgressBar progressBar;
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	// 导航点个数
	private int pageCount;
	/**
	 * dataLoaded turns true after any response, success or failure. isEmpty turns false only when
	 * banners have reached the adapter.
	 */
	private boolean dataLoaded = false;
	private boolean isEmpty = true;
	private BannerTimerTask scrollTask;
	private Timer timer;
	private BannerPagerAdapter bannerAdapter;
	List<Banner> banners;

	public BannerView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public BannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	private List<Banner> parseBanners(JSONArray jsonBanners) throws JSONException
	{
		// title, link and img1 are required: getString throws on a missing key, and the exception
		// is caught in onSuccess2. dataType, roomId and roomPlatform are set only when present and
		// non-null. plat falls back to 0.
		List<Banner> list = new ArrayList<Banner>();
		for (int i = 0; i < jsonBanners.length(); i++)
		{
			JSONObject o = jsonBanners.getJSONObject(i);
			Banner b = new Banner();
			b.setTitle(o.getString("title"));
			b.setLink(o.getString("link"));
			b.setImg(o.getString("img1"));
			if (o.isNull("dataType") == false)
			{
				b.setDataType(o.getInt("dataType"));
			}
			if (o.isNull("roomId") == false)
			{
				b.setRoomId(o.getInt("roomId"));
			}
			b.setPlat(JsonOptionalReader.optInt(o, "plat", 0));
			if (o.isNull("roomPlatform") == false)
			{
				b.setRoomPlatform(o.getInt("roomPlatform"));
			}

			list.add(b);
		}

		return list;
	}

	private void initView()
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(2130903835, this);
		final RelativeLayout banner = (RelativeLayout) findViewById(R.id.banner);
		viewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// The context must be an Activity, because the screen width is read from its window.
		// Example: a 1080px-wide screen gives 1080 / 720 * 150 = 225px of banner height.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
		layoutParams.height = (int) (dm.widthPixels / 720f * 150f);
		banner.setLayoutParams(layoutParams);

		bannerAdapter = new BannerPagerAdapter(context);
		viewPager.setAdapter(bannerAdapter);

		viewPager.setOnPageChangeListener(this);
		// The request goes out before the handler and timer exist. startAutoScroll skips
		// scheduling while the timer is null.
		loadData();

		handler = new BannerHandler(this);
		timer = new Timer();
	}

	private void loadData()
	{
		// The progress bar and the view itself become visible before the request, so a view hidden
		// by an earlier empty result shows again while loading.
		progressBar.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		RequestParams params = new RequestParams();
		ApiClient.postObject("http://www.host.example/spe-data/api/banner.htm", params, this);
	}

	/** A reminder from the app's window arrived: the banner loads again to show what it is about. */
	public void showRemind()
	{
		refresh();
	}

	public void refresh()
	{
		dataLoaded = false;
		isEmpty = true;
		loadData();
	}

	@Override
	public void onSuccess2(String arg0, int arg1, Header[] arg2, JSONArray arg3)
	{
		Logger.logInfoWithTag("Banner", "url: " + arg0);
		Logger.logInfoWithTag("Banner", "response: " + arg3);

		try
		{

			// Each early return records a finished, empty load and hides the whole banner. A
			// parsing exception also hides the progress bar and is reported to the tracker.
			if (arg3 != null)
			{
				banners = parseBanners(arg3);
				if (banners == null || banners.size() == 0)
				{
					dataLoaded = true;
					isEmpty = true;
					this.setVisibility(GONE);
					return;
				}
			}
			else
			{
				dataLoaded = true;
				isEmpty = true;
				this.setVisibility(GONE);
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			dataLoaded = true;
			isEmpty = true;
			progressBar.setVisibility(INVISIBLE);
			this.setVisibility(GONE);
			return;
		}

		isEmpty = false;
		// Old dots are removed so a refresh does not stack them. With only one banner, no dots are
		// made and auto scroll does not start.
		indicators.clear();
		indicatorLayout.removeAllViews();
		pageCount = banners.size();

		if (pageCount > 1)
		{
			for (int i = 0; i < pageCount; i++)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);// 定义线性布局参数.
				lp.setMargins(DensityUtils.dipToPx(getContext(), 10.0F), 0, 0, 0);
				ImageView spotView = new ImageView(context);
				LayoutParams spotLp = new LayoutParams(DensityUtils.dipToPx(getContext(), 5.0F),
						DensityUtils.dipToPx(getContext(), 5.0F));
				spotView.setLayoutParams(spotLp);
				spotView.setSelected(true);
				if (i == 0)
				{
					// The first dot gets the current-page drawable, and all others get the normal
					// one.
					spotView.setBackgroundResource(2130839504);
				}
				else
				{
					spotView.setBackgroundResource(2130839506);
				}

				indicators.add(spotView);
				indicatorLayout.addView(spotView, lp);
			}
		}

		bannerAdapter.setBanners(banners);

		dataLoaded = true;
		progressBar.setVisibility(INVISIBLE);
		startAutoScroll();

	}

	public boolean isDataLoaded()
	{
		return dataLoaded;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4)
	{
		// A failed request leaves isEmpty and visibility as they were and only stops the progress
		// indicator.
		dataLoaded = true;
		progressBar.setVisibility(INVISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Sets the chosen page's dot to the current drawable and resets every other dot. With no
		// dots, the loop does nothing.
		for (int i = 0; i < indicators.size(); i++)
		{
			indicators.get(arg0).setBackgroundResource(2130839504);
			if (arg0 != i)
			{
				indicators.get(i).setBackgroundResource(2130839506);
			}
		}
	}

	public void startAutoScroll()
	{

		if (pageCount > 1 && timer != null)
		{
			// A cancelled TimerTask cannot be scheduled again, so the old task is cancelled and a
			// new one is made, which keeps repeated starts from running two tasks. The first run
			// comes after one second, then one every five seconds.
			if (scrollTask != null)
			{
				scrollTask.cancel();
			}
			scrollTask = new BannerTimerTask(this);
			timer.schedule(scrollTask, 1000, 5000);
		}
	}

	public void stopAutoScroll()
	{
		// Only the task is cancelled. The timer stays, so startAutoScroll can schedule a new task.
		if (pageCount > 1 && scrollTask != null)
		{
			scrollTask.cancel();
		}
	}

	public boolean isEmpty()
	{
		return isEmpty;
	}

}
