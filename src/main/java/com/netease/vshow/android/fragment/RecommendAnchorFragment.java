/*
 * Panel inside RoomActivity that recommends three other live rooms. refresh hides the panel and
 * posts the request. RecommendAnchorCallback then fills the anchors list and the package-private
 * views, and shows the panel once three anchors arrive. Tapping a cover clears the player's play
 * request, finishes the activity and opens the matching room if that index exists. The close
 * button only clears the request and finishes.
 */
package com.netease.vshow.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.service.MediaPlayerService;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class RecommendAnchorFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = RecommendAnchorFragment.class.getName();
	
	private RoomActivity activity;

	private Resources resources;

	private FragmentManager fragmentManager;

	/**
	 * Written by RecommendAnchorCallback together with the image and text views below.
	 */
	View rootView;
	
	private LinearLayout anchorContainer;
	
	ImageView firstCover;
	TextView roomNameText;
	TextView crowdText;
	ImageView secondCover;
	ImageView thirdCover;
	
	private ImageView closeButton;
	
	/**
	 * Empty until a response arrives; onClick checks its size before indexing it.
	 */
	List<LiveRecommendAnchor> anchors = new ArrayList<LiveRecommendAnchor>(0);
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host activity to be a RoomActivity.
		activity = (RoomActivity) getActivity();
		fragmentManager = activity.getSupportFragmentManager();
		resources = activity.getResources();
		
		rootView = inflater.inflate(R.layout.live_room_recommend_anchor, null);
		
		anchorContainer = (LinearLayout) rootView.findViewById(R.id.anchor_container);
		
		firstCover = (ImageView) rootView.findViewById(R.id.anchor0_cover);
		roomNameText = (TextView) rootView.findViewById(R.id.anchor0_roomName);
		crowdText = (TextView) rootView.findViewById(R.id.anchor0_crowd);
		
		secondCover = (ImageView) rootView.findViewById(R.id.anchor1_cover);
		thirdCover = (ImageView) rootView.findViewById(R.id.anchor2_cover);
		
		closeButton = (ImageView) rootView.findViewById(R.id.close_button);
		
		firstCover.setClickable(true);
		secondCover.setClickable(true);
		thirdCover.setClickable(true);
		
		firstCover.setOnClickListener(this);
		secondCover.setOnClickListener(this);
		thirdCover.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Uses rootView, so it must be called after onCreateView. The panel stays hidden until a
	 * response with at least three anchors arrives.
	 */
	public void refresh() {
		rootView.setVisibility(View.GONE);
		loadRecommendAnchors();
	}
	
	private void loadRecommendAnchors() {
		// Posts with no parameters; the result arrives later in RecommendAnchorCallback.
		ApiClient.postObject("http://www.live.example/spe-data/api/anchor/random_recommend.htm",
				null, new RecommendAnchorCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_button:
			MediaPlayerService.setPlayRequested(false);
			// Finishes without opening another room.
			activity.finish();
			break;
		case R.id.anchor0_cover:
			MediaPlayerService.setPlayRequested(false);
			// The activity is finished before navigation but is still passed as the context. The
			// room id must be numeric, or Integer.parseInt throws.
			activity.finish();
			if (anchors.size() >= 1) {
				ActivityNavigator.openLiveRoomByType(activity, Integer.parseInt(anchors.get(0).getRoomId()), anchors.get(0).getPlat());
			}
			break;
		case R.id.anchor1_cover:
			MediaPlayerService.setPlayRequested(false);
			activity.finish();
			// Cover 1 maps to index 1 and needs at least two anchors; cover 2 below needs three.
			if (anchors.size() >= 2) {
				ActivityNavigator.openLiveRoomByType(activity, Integer.parseInt(anchors.get(1).getRoomId()), anchors.get(1).getPlat());
			}
			break;
		case R.id.anchor2_cover:
			MediaPlayerService.setPlayRequested(false);
			activity.finish();
			if (anchors.size() >= 3) {
				ActivityNavigator.openLiveRoomByType(activity, Integer.parseInt(anchors.get(2).getRoomId()), anchors.get(2).getPlat());
			}
			break;
		}
		
	}
}
