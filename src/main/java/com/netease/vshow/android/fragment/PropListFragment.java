/*
 * Shows props in a grid and hands clicks to PropItemClickListener. That listener reads propAdapter
 * and userBoCoin from this fragment and starts the purchase screen through launchIntent.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.PropListAdapter;
import com.netease.vshow.android.entity.Prop;

import java.util.List;

public class PropListFragment extends Fragment{
	private GridView gridView;
	
	PropListAdapter propAdapter;
	/**
	 * Read when an item is clicked, so whatever balance was last set before the click is the one
	 * sent.
	 */
	double userBoCoin = 0d;

	void launchIntent(Intent intent){
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.scale_in_short,R.anim.stay_exit);
	}
	
	private void initView(View container) {
		gridView = (GridView) container.findViewById(R.id.gridView);
		propAdapter = new PropListAdapter(getActivity());
		gridView.setAdapter(propAdapter);
		gridView.setOnItemClickListener(new PropItemClickListener(this));
	}
	
	public void setUserBoCoin(double boCoin){
		this.userBoCoin = boCoin;
	}
	
	public void setProps(List<Prop> props){
		// The adapter exists only after onCreateView, so props set before the view is created are
		// dropped.
		if(propAdapter != null){
			propAdapter.setProps(props);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.prop_list_fragment,
				null);
		initView(view);
		return view;
	}
}
