/*
 * Shows a single VIP membership offer, with its name, image and monthly price above a grid of
 * benefits, and opens PropPurchaseActivity when the offer is tapped. initViews writes a fixed
 * price as soon as the view is created; setProps later replaces the name, image and price using
 * the first Prop. The price line is HTML whose image is resolved by ShopImageGetter, which reads
 * the activity field. VipTouchListener swaps buttonIcon's image while the offer is pressed.
 * setProps and onClick use views that exist only after onCreateView.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.adapter.BenefitListAdapter;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VipShopFragment extends Fragment implements OnClickListener{
	/**
	 * Only the first element is ever displayed or purchased.
	 */
	private List<Prop> props = new ArrayList<Prop>(0);
	private LinearLayout vipLayout;
	private ImageView propImage;
	private TextView propName;
	private TextView priceText;
	private GridView propGrid;
	private BenefitListAdapter propAdapter;
	/**
	 * Package-private so VipTouchListener can switch between the pressed and normal images.
	 */
	ImageView buttonIcon;
	private double userCoin = 0;
	/**
	 * Set in onCreateView before initViews, because both the price text and ShopImageGetter read
	 * resources through it.
	 */
	Activity activity;
	
	private void startIntent(Intent intent)
	{
		super.startActivity(intent);
	    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private void initViews(View view)
	{
		propImage = (ImageView)view.findViewById(R.id.vip_prop_icon);
		propName = (TextView)view.findViewById(R.id.vip_prop_name);
		
		priceText = (TextView)view.findViewById(R.id.vip_prop_price);
		String unit = (activity.getResources()).getString(R.string.user_bo_coin_unit);
		// A fixed price shown before setProps runs: 299.00*100 = 29900.0 is passed to
		// formatNumber. The img tag is resolved by ShopImageGetter.
		String priceString = "<img src='2130839402'/> <font color='#FF0000'>" + DateUtils.formatNumber(299.00*100) + "</font> / " +unit;
		// No tag handler is passed, so only the standard img and font tags in the string take
		// effect.
		priceText.setText(Html.fromHtml(priceString, createImageGetter(), null));

		propGrid = (GridView)view.findViewById(R.id.vip_prop_grid);
		propAdapter = new BenefitListAdapter(getActivity());
		propGrid.setAdapter(propAdapter);
		buttonIcon = (ImageView)view.findViewById(R.id.vip_button_icon);
		
		vipLayout = (LinearLayout)view.findViewById(R.id.vip_prop);
		vipLayout.setOnClickListener(this);
		// VipTouchListener returns false, so the click listener set just above still receives the
		// tap.
		vipLayout.setOnTouchListener(new VipTouchListener(this));
	}
	
	public Html.ImageGetter createImageGetter()
    {
        return new ShopImageGetter(this);
    }
	
	public void setUserCoin(double coins)
	{
		userCoin = coins;
	}
	
	public void setProps(List<Prop> result)
	{
		// props is replaced even by null or an empty list. The display changes only when there is
		// at least one prop, so an empty result keeps the old text while taps then do nothing.
		props = result;
		if(props!=null&&props.size()>0)
		{
			Prop prop = props.get(0);
			propName.setText(prop.getName());
			ImageLoader.getInstance().displayImage(prop.getImage(), propImage);
			String unit = activity.getResources().getString(R.string.user_bo_coin_unit);
			// Same layout as the fixed price in initViews, but using the first prop's monthly
			// price.
			String priceString = "<img src='2130839402'/> <font color='#FF0000'>" + DateUtils.formatNumber(prop.getPriceMonth()) + "</font> / " +unit;
			priceText.setText(Html.fromHtml(priceString, createImageGetter(), null));
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			// vipLayout is the only view that initViews registers with this listener.
			case R.id.vip_prop:
			{
				DATracker.getInstance().trackEvent("discover_shop_member_vip", "发现","商城 vip");
				if(props!=null&&props.size()>0)
				{
					Prop prop = props.get(0);
					// The name and image of the first prop are applied again before the purchase
					// screen opens with the prop and the coin balance.
					propName.setText(prop.getName());
					ImageLoader.getInstance().displayImage(prop.getImage(), propImage);
					Intent intent = new Intent(getActivity(), PropPurchaseActivity.class);
					intent.putExtra("UserBoCoin",userCoin);
					intent.putExtra("Prop", prop);
					startIntent(intent);
				}
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Captured first, because initViews reads resources through this field.
		activity = getActivity();
		View view = inflater.inflate(R.layout.fragment_shop_vip, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews(view);
		return view;
	}
}
