/*
 * Places one ready-made View inside a LinearLayout inflated from item_view_wrapper. On each
 * createView call it inflates the wrapper if no view is given and finds the container by id. It
 * then detaches the content from any current parent and adds it to that container.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

public class ViewWrapper implements ViewFactory {

	private View content;
	private LinearLayout container;
	
	public ViewWrapper(View content){
		this.content = content;
	}
	
	@Override
	public boolean isReusable() {
		return true;
	}

	public int getLayoutId() {
		return R.layout.item_view_wrapper;
	}
	
	@Override
	public View createView(Context context, View initial, LayoutInflater inflater) {
		View view = initial;
		
		if(view==null){
			view = inflater.inflate(getLayoutId(), null);
			// On a fresh inflate the tag gets the current container field, which is still null on
			// the first call.
			view.setTag(container);
		}else{
			container = (LinearLayout)view.getTag();
		}
		
		// The container is always looked up again by id, so the value read from the tag does not
		// decide which container is used.
		container = (LinearLayout)view.findViewById(R.id.container);
		
		// A View can have only one parent, and addView throws IllegalStateException if it already
		// has one, so the content is removed from its old parent first.
		if((ViewGroup)content.getParent()!=null)
			((ViewGroup)content.getParent()).removeView(content);
		
		container.addView(content);
		
		return view;
	}
	

}
