/*
 * Fetches a list of rooms and plays them in a cycling banner. requestLookList shows the loading
 * view and passes this activity as the JsonArrayCallback, so the reply arrives in onSuccess or
 * onFailure. Once items have loaded, the banner is released when the activity stops or a new
 * intent asks for a reload, and resumed when it starts. The retry action on the load view goes to
 * LookAroundClickListener and the close button to LookAroundCloseListener.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.view.CyclePagerBanner;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LookAroundActivity extends BaseFragmentActivity implements JsonArrayCallback{
	private Context context;
	private Resources resources;
	private CyclePagerBanner banner;
	private LoadView loadView;
	private ImageView actionView;
	/**
	 * Starts empty rather than null, so the size checks in onStart, onStop and onNewIntent work
	 * before any reply arrives.
	 */
	private List<ChangeEntity> lookItems = new ArrayList<ChangeEntity>();

	final void requestLookList() {
		loadView.startLoading();
		BoboApiClient.loadLookList(this);
	}

	/**
	 * Only status 1 fills the banner. The lookList array inside data is parsed; a non-empty result
	 * goes to the banner starting at index 0, and an empty one shows the error layout. A missing
	 * status reads as 0, and other values leave the views as they are. Any exception while parsing
	 * also shows the error layout.
	 */
	private void parseResponse(JSONObject response) {
        try{
        	int status = EntityParser.optInt(response, "status", 0).intValue();
            switch (status) {
            case 1:
            	lookItems = ChangeJsonParser.parseRoomList(EntityParser.optJsonArray(EntityParser.optJsonObject(response, "data"), "lookList"));
                if (lookItems.size() > 0) {
                	banner.setData(lookItems, 0);
                    loadView.hideAll();
                } else {
                    loadView.showErrorLayout();
                }
                break;
            default:
            }
        }catch(Exception e){
        	loadView.showErrorLayout();
        }
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.look_around);
		context = this;
		resources = getResources();
        banner = (CyclePagerBanner) findViewById(R.id.look_home_board);
        loadView = (LoadView) findViewById(2131558912);
        loadView.setRetryListener(new LookAroundClickListener(this));
        actionView = (ImageView) findViewById(R.id.look_home_close);
        actionView.setOnClickListener(new LookAroundCloseListener(this));
        requestLookList();
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(2131492873), helper);
	}

    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseBody) {
        loadView.showErrorLayout();
    }


    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
        try {
           // An incoming intent with success set to true stops any banner playback and fetches the
           // list again. Without that flag, nothing happens.
           if (intent.getBooleanExtra("success", false)){
                if (lookItems.size() > 0 && banner != null) {
                    banner.release();
                    banner.cancelPendingPlay();
                }
                this.requestLookList();
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume(){
    	super.onResume();
        // Stops any live audio each time this screen resumes.
        MediaPlayerController.stopLiveAudio(this);
    }

    protected void onStart(){
    	super.onStart();
        // lookItems stays empty until the first successful load, so the banner is resumed only
        // once it has data.
        if (lookItems.size() > 0 && banner != null) {
               banner.resumeCurrent();
               banner.onDataChanged();
        }
    }

    protected void onStop(){
    	super.onStop();
        // Releases the banner's player and cancels pending playback while the screen is hidden.
        // The matching resume is in onStart.
        if (lookItems.size() > 0 && banner != null) {
              banner.release();
              banner.cancelPendingPlay();
        }
    }


    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    	parseResponse(response);
    }
}
