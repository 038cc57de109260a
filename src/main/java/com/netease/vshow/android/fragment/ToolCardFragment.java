/*
 * Lists purchasable props in a ListView. A caller supplies the props and the user's coin balance
 * through setProps and setUserCoin. Taps go to ToolCardItemClickListener, which reads props and
 * userCoin from this fragment and opens the purchase screen through startIntent. setProps uses
 * listView and context, which are set in onCreateView, so it must be called after the view is
 * created.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.PropDetailAdapter;
import com.netease.vshow.android.entity.Prop;

import java.util.ArrayList;
import java.util.List;

public class ToolCardFragment extends Fragment
{
	/**
	 * Package-private so the click listener can map a tapped row to its Prop.
	 */
	List<Prop> props = new ArrayList<Prop>();
	private Context context;
	private ListView listView;
	private PropDetailAdapter propAdapter;
	/**
	 * Stays 0 until setUserCoin is called, and is passed along when a prop is opened.
	 */
	double userCoin = 0;
	
	/**
	 * Starts the activity and replaces the default transition with slide-in-right and
	 * slide-out-left.
	 */
	void startIntent(Intent intent)
	{
		super.startActivity(intent);
	    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private void initViews(View view)
	{
		listView = (ListView)view.findViewById(R.id.tool_card_listview);
		listView.setOnItemClickListener(new ToolCardItemClickListener(this));
	}
	
	public void setUserCoin(double coins)
	{
		userCoin = coins;
	}

	public void setProps(List<Prop> result)
	{
		// props is replaced even by null or an empty list. A new adapter is built only when there
		// is at least one prop, so with an empty list the old rows remain on screen while taps are
		// ignored.
		props = result;
		if (props != null && props.size() > 0)
        {
			propAdapter = new PropDetailAdapter(context, props);
            listView.setAdapter(propAdapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_shop_tool, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews(view);
		return view;
	}
}
