/*
 * Shows a list of Prop items whose data is replaced through setProps, and it starts empty. Each
 * bind sets the icon, name and monthly price, shows or hides a badge based on the prop's
 * shop-favour type, and positions the name relative to that badge. For favour type 3 the displayed
 * price comes from the favour's new monthly price instead of the prop's own.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Prop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PropListAdapter extends BaseAdapter {
	
	private final Context context;
	/**
	 * The empty list makes getCount return 0 until setProps is called.
	 */
	private List<Prop> props = new ArrayList<Prop>(0);
	

	public PropListAdapter(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Adds one for each char index in either branch, so "ABCD" gives 4. s must not be null.
	 */
	public static int countChars(String s){   
		int charLength = 0;   
		for (int i = 0; i < s.length(); i++) {   
			int unicode = Character.codePointAt(s, i);   
			if(unicode>=0 && unicode<=255)
			{   
				charLength+=1;   
			}
			else{   
				charLength+=1;   
			}   
		}
		
	    return charLength;
	}

	
	/**
	 * Replaces the list by reference and calls notifyDataSetChanged so the list view rebinds its
	 * rows.
	 */
	public void setProps(List<Prop> props)
	{
		this.props = props;
		notifyDataSetChanged();
	}

	public int getCount() {
		return props.size();
	}

	public Object getItem(int position) {
		return props.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {

		PropViewHolder holder;
		
		if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            view = inflater.inflate(R.layout.item_prop,null);
            
            ImageView icon = (ImageView) view.findViewById(2131561072);
            TextView name = (TextView) view.findViewById(2131561070);
            TextView price = (TextView) view.findViewById(2131561074);
            ImageView badge = (ImageView) view.findViewById(R.id.fav_badge);
            
            holder = new PropViewHolder(this);
            holder.icon = icon;
            holder.name = name;
            holder.price = price;
            holder.badge = badge;
            
            view.setTag(holder);
        }
        
		// The holder is read from the tag for both new and recycled rows.
		holder = (PropViewHolder)view.getTag();
        
		Prop prop = props.get(position);
		
		
		
		// A new LayoutParams is built on every bind, so rules added for an earlier item do not
		// carry over to this one.
		RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		double priceValue = prop.getPriceMonth();
		// Without a shop favour, the badge is removed from the layout and the name is centered
		// horizontally.
		if(prop.getShopFavour() == null)
		{
			holder.badge.setVisibility(View.GONE);
			
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.name.setLayoutParams(lp);
		}else
        {        		
        	holder.badge.setVisibility(View.VISIBLE);
        	
        	// A name of up to four chars stays centered; a longer one is placed to the right of
        	// the badge. For example, a five-char name goes RIGHT_OF fav_badge.
        	if(countChars(prop.getName()) <= 4)
    		{
    			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			holder.name.setLayoutParams(lp);
    		}else if(countChars(prop.getName()) > 4)
    		{
    			lp.addRule(RelativeLayout.RIGHT_OF,R.id.fav_badge);
    			holder.name.setLayoutParams(lp);
    		}
        	
        	
        	// Types 1 to 4 each pick a badge drawable; other types set no new image.
        	if(prop.getShopFavour().getType() == 1)
        	{
        		holder.badge.setImageResource(R.drawable.ic_sale_highlight);
        	}else if(prop.getShopFavour().getType() == 2)
        	{
        		holder.badge.setImageResource(R.drawable.ic_new);
        	}else if(prop.getShopFavour().getType() == 3)
        	{
        		//折扣
        		holder.badge.setImageResource(R.drawable.ic_sale);
        		// Only type 3 swaps in the favour's new monthly price, so the price text below
        		// shows that value.
        		priceValue = prop.getShopFavour().getNewPriceMonth();
        	}else if(prop.getShopFavour().getType() == 4)
        	{
        		holder.badge.setImageResource(R.drawable.ic_hat_sale);
        	}
        }
        		
		if(prop.getImage()!=null && !TextUtils.isEmpty(prop.getImage())){
			ImageLoader.getInstance().displayImage(prop.getImage(), holder.icon);
		}
		
		if(prop.getName()!=null && !TextUtils.isEmpty(prop.getName())){
			holder.name.setText(prop.getName());
		}
		
		String priceText = "";
		// At 100000 or more, the unit is joined without spaces ("/月"); below that, spaces surround
		// the slash (" / 月"). For example, 150000 gives formatNumber(150000) + "/月".
		if(priceValue >= 100000)
		{
			priceText = com.netease.vshow.android.utils.DateUtils.formatNumber(priceValue) +"/月";   
		}else
		{
			priceText = com.netease.vshow.android.utils.DateUtils.formatNumber(priceValue) +" / 月";   
		}
		
		holder.price.setText(priceText);
		
        return view;
	}
}
