package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.AnchorAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;

import org.json.a_2;
import org.json.b_2;
import org.json.c_2;

import java.util.ArrayList;
import java.util.List;

public class FamilyRoomListActivity extends BaseFragmentActivity implements JsonObjectCallback{

	Context context;

	AnchorAdapter adapter;
	int pageNumber = 1;
	PullToRefreshGridView gridView;
	private LoadView loadView;
	protected List<Anchor> anchors = new ArrayList<Anchor>();
	boolean noMoreData = false;
	private List<Anchor> parseAnchors(a_2 response) throws b_2 {
		List<Anchor> anchors = new ArrayList<Anchor>();
		Anchor anchor;
		c_2 obj;
		for (int i = 0, j = response.a(); i < j; i++) {
			anchor = new Anchor();
			obj = response.d(i);
			if(!obj.j("userId")){
				anchor.setUserId(obj.g("userId"));
			}
			if(!obj.j("ownerId")){
				anchor.setOwnerId(obj.g("ownerId"));
			}
			if(!obj.j("roomId")){
				anchor.setRoomId(obj.d("roomId"));
			}
			int plat = JsonOptionalReader.optInt(obj, "plat", 0);
			anchor.setPlat(plat);
			if(!obj.j("live")){
				anchor.setLive(obj.b("live"));
			}
			if(!obj.j("cover")){
				anchor.setCover(obj.h("cover"));
			}
			if(!obj.j("anchorType")){
				anchor.setAnchorType(obj.d("anchorType"));
			}
			if(!obj.j("anchorCategory")){
				anchor.setAnchorCategory(obj.d("anchorCategory"));
			}
			if(!obj.j("badgeImageUrl")){
				anchor.setBadgeImageUrl(obj.h("badgeImageUrl"));
			}
			if(!obj.j("familyId")){
				anchor.setFamilyId(obj.d("familyId"));
			}
			if(!obj.j("memberCount")){
				anchor.setMemberCount(obj.d("memberCount"));
			}
			if(!obj.j("anchorCount")){
				anchor.setAnchorCount(obj.d("anchorCount"));
			}
			if(!obj.j("title")){
				anchor.setTitle(obj.h("title"));
			}
			if(!obj.j("beginTime")){
				anchor.setBeginTime(obj.g("beginTime"));
			}
			if(!obj.j("userNum")){
				anchor.setUserNum(obj.g("userNum"));
			}
			if(!obj.j("roomType")){
				anchor.setRoomType(obj.d("roomType"));
			}
			if(!obj.j("roomName")){
				anchor.setRoomName(obj.h("roomName"));
			}
			anchors.add(anchor);
		}
		return anchors;
	}
	
	private void appendAnchors(List<Anchor> anchors) {
		this.anchors.addAll(anchors);
		if(anchors.size() < 16){
			noMoreData = true;
		}
	}
	public void loadPage(int pageNumber, boolean init) {
		if (pageNumber == 1 && init) {
			loadView.showLoading();
		}
		ApiClient.postObject("http://www.showhall.example/spe-data/api/familyroom/hot.htm?pageSize=16&pageNo="+pageNumber, null, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_page_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_familyroom_list);
		context = this;
		gridView = (PullToRefreshGridView) findViewById(R.id.familyroom_gridview);
		gridView.b(com.handmark.pulltorefresh.library.j.BOTH);
		
		gridView.a(false, true).a(
				getResources().getString(R.string.pull_to_refresh_pull_label));
		gridView.a(false, true)
				.b(getResources()
						.getString(R.string.pull_to_refresh_refreshing_label));
		gridView.a(false, true).c(
				getResources()
						.getString(R.string.pull_to_refresh_release_label));
		gridView.a(true, false).a(
				getResources().getString(2131100598));
		gridView.a(true, false).b(
				getResources()
						.getString(R.string.pull_to_refresh_refreshing_label));
		gridView.a(true, false).c(
				getResources()
						.getString(R.string.pull_to_refresh_release_label));

		gridView.a(new RoomListRefreshListener(FamilyRoomListActivity.this));
		gridView.a(new RoomListItemClickListener(FamilyRoomListActivity.this));

		loadView = (LoadView) findViewById(R.id.load);
		loadView.setOnReloadClickListener(new RoomListReloadClickListener(FamilyRoomListActivity.this));

		
		adapter = new AnchorAdapter(this, anchors);
		gridView.a(adapter);

		loadPage(pageNumber, true);
	}

	@Override
	public void onFailure(String url, int statusCode, e_2[] headers,
			Throwable throwable, String response) {
		if (pageNumber == 1) {
			loadView.showError();
		} else {
			String reload_failure = getResources().getString(
					R.string.txt_reload_failure);
			Toast.makeText(context, reload_failure, Toast.LENGTH_SHORT).show();
		}
		gridView.o();
	}
	@Override
	public void onSuccess2(String url, int statusCode,
			e_2[] headers, a_2 response) {
		Logger.logDebugWithTag("FamilyRoomListActivity", "url----->"+url);
		Logger.logDebugWithTag("FamilyRoomListActivity", "response----->"+response);
		if(pageNumber == 1){
			anchors.clear();
		}
		if(response.a()>0){
			try {
				List<Anchor> anchors = parseAnchors(response);
				appendAnchors(anchors);
				loadView.showContent();
				pageNumber++;
				adapter.notifyDataSetChanged();
			} catch (b_2 e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
				if(pageNumber == 1){
					loadView.showError();
				}else{
					String reload_failure = getResources().getString(
							R.string.txt_reload_failure);
					Toast.makeText(this, reload_failure, 0).show();
				}
			}
		}else{
			if(pageNumber == 1){
				loadView.showEmpty();
				noMoreData = true;
			}else{
				noMoreData = true;
				String no_more_data = getResources().getString(
						R.string.no_more_data);
				Toast.makeText(this, no_more_data, Toast.LENGTH_SHORT).show();
			}
		}
		gridView.o();
	
	}
}
