/*
 * Shows a compact strip of up to three current-rank contributors inside an MLLiveActivity.
 * onAttach registers the fragment for messages. Every "currentRank" reply is parsed and redrawn by
 * refreshItems. An empty list shows one placeholder row for the current user. onCreate starts a
 * 30-second repeating task. onCreateView fixes the container and the scroll offset that
 * getScrollOffset reports. A tap on the strip opens the banner action or the live notice,
 * depending on whether any ranks have arrived.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MLLiveContributeScrollFragment extends Fragment implements  View.OnClickListener, MessageListener {
	
	/**
	 * Both the parent of the rank rows and the click target for the whole strip.
	 */
	private ViewGroup container;

	private MLLiveActivity activity;

	/**
	 * Caps the number of rows refreshItems adds.
	 */
	private final int maxItems = 3;
	
	/**
	 * Zero until onCreateView converts its fixed dip value to pixels for this display.
	 */
	private int scrollOffset;

	/**
	 * Null until the first successful reply; while null, refreshItems draws nothing and a tap goes
	 * to the banner.
	 */
	private List<ContributeRank> ranks;
	
	private Timer timer;
	
	private TimerTask timerTask;
	
	/**
	 * Reuses the rank row layout for the logged-in user. The rank number is made INVISIBLE rather
	 * than GONE, so the row keeps the same spacing as ranked rows.
	 */
	private void addEmptyItem(){
		View v = LayoutInflater.from(activity).inflate(R.layout.ml_live_contribute_item, null);
		CircleImageView avatar = (CircleImageView) v.findViewById(R.id.ml_live_contribute_avatar);
		TextView nick = (TextView) v.findViewById(R.id.ml_live_contribute_nick);
		TextView value = (TextView) v.findViewById(R.id.ml_live_contribute_value);
		TextView index = (TextView) v.findViewById(R.id.ml_live_contribute_index);
		nick.setText(activity.getCurrentUser().getNick());
		value.setText("");
		index.setText("");
		index.setVisibility(View.INVISIBLE);
		String mCount = activity.getResources().getString(R.string.ml_live_coin);
		SpannableString countSequence = new SpannableString(mCount);
		// The span covers the whole coin string, so all of it is drawn in that opaque ARGB colour.
		countSequence.setSpan(new ForegroundColorSpan(0XFFF442A0), 0, mCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		value.append(countSequence);
		ImageLoader.getInstance().displayImage(ImageUrlUtils.buildThumbnailUrl(activity.getCurrentUser().getAvatar(), 90, 90, 0), avatar);
		container.addView(v);
	}
	
	/**
	 * Returns without changes while ranks is null; otherwise it clears the rows and inflates new
	 * ones. With 5 ranks it adds 3 rows numbered 1 to 3; with 2 ranks it adds 2 rows; with 0 ranks
	 * it adds only the placeholder.
	 */
	public void refreshItems(){
		if(ranks != null)
		{
			container.removeAllViews();
			for(int i=0;i<ranks.size() && i<maxItems;i++){
				ContributeRank rank = ranks.get(i);
				View v = LayoutInflater.from(activity).inflate(R.layout.ml_live_contribute_item, null);
				CircleImageView avatar = (CircleImageView) v.findViewById(R.id.ml_live_contribute_avatar);
				TextView nick = (TextView) v.findViewById(R.id.ml_live_contribute_nick);
				TextView value = (TextView) v.findViewById(R.id.ml_live_contribute_value);
				TextView index = (TextView) v.findViewById(R.id.ml_live_contribute_index);
				nick.setText(rank.getNick());
				// The row text is the contribution value, a space, then the localized unit string.
				value.setText(rank.getContributionValue() + " " +activity.getResources().getString(R.string.ml_live_vcoin_text));
				// Evaluated left to right, so the int sum comes first: i = 0 gives "1", not "01".
				index.setText(i+1+"");
				ImageLoader.getInstance().displayImage(ImageUrlUtils.buildThumbnailUrl(rank.getAvatar(), 90, 90, 0), avatar);
				container.addView(v);
			}
			if(ranks.size() < 1)
			{
				addEmptyItem();
			}
		}
	}

	@Override
	public void onMessage(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		// Only "currentRank" is handled; other actions reach this listener and are ignored.
		if(action.equals("currentRank")){
			if (status == 200) {
				ranks = VShowJsonParser.parseContributeRanks(data.getJSONArray("currentRank"));
				refreshItems();
			}else{
				Toast.makeText(activity, data.getString("error"), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Does nothing without a room, because the live id comes from it. Unlike requestRanks in the
	 * list fragment, exceptions from sendRequest are not caught here.
	 */
	public void requestCurrentRank(){
		if(activity.getRoom()!=null){
			CurrentRankAction rankAction = new CurrentRankAction();
			rankAction.setLiveId(activity.getRoom().getLiveId());
			activity.sendRequest(rankAction.toString());
		}
	}
	
	public int getScrollOffset() {
		return scrollOffset;
	}
	

	@Override
	public void onAttach(Activity arg0) {
		super.onAttach(arg0);
		// The cast throws ClassCastException unless the host is an MLLiveActivity.
		activity = (MLLiveActivity) arg0;
		activity.addChatMessage(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ml_live_contribute_scroll:
				LiveEventTracker.trackLiveListEntry();
				// Before any rank reply, or with an empty list, this leads to the banner action;
				// a non-empty list opens the live notice.
				if(ranks == null || ranks.size() < 1){
					activity.onBannerClick();
				}else{
					activity.showLiveNotice();
				}
			break;
		}
	}

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	 timer = new Timer();
     timerTask = new ContributeScrollTask(this);
     // Periodic 30 s task, first run after 30 s. It is cancelled in onDestroy.
     timer.scheduleAtFixedRate(timerTask, 1000 * 30, 1000 * 30);
};

	@Override
	public void onDestroy() {
		// The timer is stopped before the rest of teardown runs.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.ml_live_contribute_scroll_layout, null);
		this.container = (ViewGroup) v.findViewById(R.id.ml_live_contribute_scroll);
		this.container .setOnClickListener(this);
		// calculate scroll offset
		scrollOffset = DensityUtils.dipToPx(activity, 53.660004f);
		return v;
	}
}
