/*
 * Full-screen popup that shows provinces in a grid. The grid's adapter is bound once to the
 * provinces list, so setProvinces refills that same list with copies and then notifies the
 * adapter. Item clicks go to ProvinceItemClickListener, which receives this popup and can reach
 * the package-visible list, adapter and listener. The close view dismisses the popup and records
 * an analytics event.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ProvinceAdapter;
import com.netease.vshow.android.entity.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvincePopup extends PopupWindow implements View.OnClickListener {
	private GridView gridView;
	ProvinceAdapter adapter;
	/**
	 * The adapter holds this list object, so updates change its contents in place.
	 */
	List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
	private Context context;
	private View contentView;
	OnProvinceSelectedListener listener;
	private View closeView;
	
	public ProvincePopup(Context context) {
		super(context);
		this.context = context;
		LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = localLayoutInflater.inflate(R.layout.province_selector, null);
		setContentView(this.contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.gridView = (GridView)this.contentView.findViewById(R.id.select_province_grid);
		this.adapter = new ProvinceAdapter(this.context, this.provinces);
		this.gridView.setAdapter(this.adapter);
		this.closeView = this.contentView.findViewById(R.id.select_province_close);
		this.closeView.setOnClickListener(this);
		this.gridView.setOnItemClickListener(new ProvinceItemClickListener(this));
		
	}
	public void toggle(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor);
		} else {
			dismiss();
		}
	}
	  
	  public void setListener(OnProvinceSelectedListener listener)
	  {
	    this.listener = listener;
	  }

	  /**
	   * The argument must not be null. Each entry is copied into a new ProvinceInfo, so changes to
	   * the shown entries don't reach the caller's objects. For example, three incoming provinces
	   * become three fresh copies once the old entries are cleared.
	   */
	  public void setProvinces(List<ProvinceInfo> provinces)
	  {
	    int i;
	    if (this.provinces == null)
	      this.provinces = new ArrayList<ProvinceInfo>();
	    else {
	      this.provinces.clear();
	    }
	    int n = provinces.size();
	    for (i = 0; i < n; i++) {
	      ProvinceInfo oldPi = provinces.get(i);
	      ProvinceInfo pi = new ProvinceInfo();
	      pi.setPid(oldPi.getPid());
	      pi.setProvince(oldPi.getProvince());
	      pi.setShortName(oldPi.getShortName());
	      pi.setSelected(oldPi.isSelected());
	      this.provinces.add(pi);
	    }
	    this.adapter.notifyDataSetChanged();
	  }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.select_province_close:
				dismiss();
				DATracker.getInstance().trackEvent("home_diqu_suo", "首页", "地区切换-点击缩起");
				break;
			default:
				break;
		}
	}
}
