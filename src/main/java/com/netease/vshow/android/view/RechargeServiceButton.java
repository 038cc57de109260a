/*
 * An image button that, on creation, asks the API client for the current user's card with itself
 * as the callback, and installs a click listener built from this view and its context. A
 * successful response is parsed into the static userInfo and chooses between two service page
 * addresses held in the static serviceUrl. Failures leave the previous address in place. Both
 * fields are static, so every instance shares the latest result.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.http.JsonArrayCallback;
import org.json.JSONObject;

public class RechargeServiceButton  extends ImageView implements
	JsonArrayCallback{

	private static LiveRoom userInfo;
	
	static String serviceUrl="http://www.liveshow.example/special/service/";
	
	public RechargeServiceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RechargeServiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RechargeServiceButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		// Runs from every constructor, so each instance triggers one request.
		BoboApiClient.loadUserCardWithToken(this);
		setOnClickListener(new RechargeServiceClickListener(this, context));
	}
	
	private void updateServiceUrl(){
		// A count above 14 selects the alternate address; 15 switches, 14 keeps the default.
		if(userInfo.getCount()>14){
			serviceUrl = "http://www.liveshow.example/special/vipservice/";
		}else{
			serviceUrl = "http://www.liveshow.example/special/service/";
		}
	}

	@Override
	public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable,
			String context) {
	}

	@Override
	public void onSuccess(String responseString, int statusCode, Header[] headers,
			JSONObject response) {
		// Parse exceptions are swallowed and a null result leaves serviceUrl unchanged.
		try {
			userInfo = ChangeJsonParser.parseCurrentUserInfo(response);
			if(userInfo!=null)updateServiceUrl();
		} catch (Exception e) {
		}
	}
}
