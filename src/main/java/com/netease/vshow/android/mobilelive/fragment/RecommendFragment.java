/*
 * Shows three randomly recommended anchors, each with a cover, name and audience count. Tapping a
 * cover finishes the current room activity and opens the chosen room, and the close button only
 * finishes it. onCreateView binds the views and registers this fragment as their click listener,
 * loadRecommendAnchors posts the request, and RecommendResponseHandler fills anchors and the views
 * on success. Until then anchors is empty, so cover taps are ignored.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机推荐三个主播，点击进入对应房间
 */
public class RecommendFragment extends Fragment implements OnClickListener {
	
	private static final String TAG = RecommendFragment.class.getName();
	
	private FragmentManager fragmentManager;
	
	/**
	 * Cast in onCreateView, which requires this fragment to be hosted by a RoomActivity. onClick
	 * finishes this activity.
	 */
	private RoomActivity activity;
	
	private Resources resources;
	
	private LinearLayout anchorLayout;
	
	/**
	 * The name, crowd and cover views are package-private so RecommendResponseHandler can write
	 * into them.
	 */
	TextView firstName;
	
	TextView firstCrowd;

	TextView secondName;
	
	TextView secondCrowd;
	
	TextView thirdName;
	
	TextView thirdCrowd;
	
	ImageView firstCover;
	
	ImageView secondCover;
	
	ImageView thirdCover;
	
	private ImageView closeButton;
	
	/**
	 * Starts empty and is replaced as a whole by the response handler. Its size gates every cover
	 * click.
	 */
	List<LiveRecommendAnchor> anchors=new ArrayList<LiveRecommendAnchor>(0);
	
	/**
	 * Posts with no parameters. The result arrives asynchronously in RecommendResponseHandler,
	 * which writes into the views bound by onCreateView, so call this after the view is created.
	 */
	public void loadRecommendAnchors(){
		ApiClient.postObject("http://www.liveshow.example/spe-data/api/anchor/random_recommend.htm", null, new RecommendResponseHandler(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		// Cover clicks are ignored until at least three anchors have loaded, which also makes
		// indexes 0 to 2 valid below. The close button is always handled.
		if (anchors.size()<3 && v.getId() != R.id.iv_recommend_close_pannel) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_recommend_room_cover_one:
			// Each cover finishes the current room before opening the chosen one. The room id is
			// stored as a string and parsed to int here.
			activity.finish();
			ActivityNavigator.openLiveRoomByType(activity, Integer
					.parseInt(anchors.get(0).getRoomId()), anchors.get(0).getPlat());
			break;
		case R.id.iv_recommend_room_cover_two:
			activity.finish();
			ActivityNavigator.openLiveRoomByType(activity, Integer
					.parseInt(anchors.get(1).getRoomId()), anchors.get(1).getPlat());
			break;
		case R.id.iv_recommend_room_cover_three:
			activity.finish();
			ActivityNavigator.openLiveRoomByType(activity, Integer
					.parseInt(anchors.get(2).getRoomId()), anchors.get(2).getPlat());
			break;
		// The close button only finishes the activity and opens nothing.
		case R.id.iv_recommend_close_pannel:
			activity.finish();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (RoomActivity) this.getActivity();
		fragmentManager = activity.getSupportFragmentManager();
		resources = activity.getResources();
		// The view is inflated with a null parent, so the root's layout params are not resolved
		// against a container.
		View root = inflater.inflate(R.layout.fragment_recommend_anchors, null);
		anchorLayout = (LinearLayout) root.findViewById(R.id.rl_recommend_list_one);
		firstCover = (ImageView) root.findViewById(R.id.iv_recommend_room_cover_one);
		firstName = (TextView) root.findViewById(R.id.iv_recommend_room_name_one);
		firstCrowd = (TextView) root.findViewById(R.id.iv_recommend_room_crowd_one);
		secondCover = (ImageView) root.findViewById(R.id.iv_recommend_room_cover_two);
		secondName = (TextView) root.findViewById(R.id.iv_recommend_room_name_two);
		secondCrowd = (TextView) root.findViewById(R.id.iv_recommend_room_crowd_two);
		thirdCover = (ImageView) root.findViewById(R.id.iv_recommend_room_cover_three);
		thirdName = (TextView) root.findViewById(R.id.iv_recommend_room_name_three);
		thirdCrowd = (TextView) root.findViewById(R.id.iv_recommend_room_crowd_three);
		closeButton = (ImageView) root.findViewById(R.id.iv_recommend_close_pannel);
		firstCover.setClickable(true);
		secondCover.setClickable(true);
		thirdCover.setClickable(true);
		// All four views share this fragment as listener, and onClick tells them apart by view id.
		firstCover.setOnClickListener(this);
		secondCover.setOnClickListener(this);
		thirdCover.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		return root;
	}
}
