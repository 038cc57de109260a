/*
 * Lists Prop entries with their image, name, monthly price and description, inflating
 * item_propdetail and caching views in a PropDetailViewHolder tag. The price is built as an HTML
 * string with an inline image and red number, which Html.fromHtml turns into styled text with the
 * help of an image getter from ImageUrlUtils. A divider is shown under each row but the last.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PropDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list set here is replaced by the constructor argument.
	 */
	private List<Prop> props = new ArrayList<Prop>();
	
	public PropDetailAdapter(Context context, List<Prop> props){
		this.context = context;
		this.props = props;
	}
	
	@Override
	public int getCount() {
		return props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		Prop prop = props.get(position);
		PropDetailViewHolder holder;
		
		if(view==null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_propdetail, null);
			
			holder = new PropDetailViewHolder(this);
			holder.image = (ImageView)view.findViewById(2131561080);
			holder.name = (TextView)view.findViewById(2131561081);
			holder.price = (TextView)view.findViewById(2131561082);
			holder.description = (TextView)view.findViewById(R.id.description);
			holder.divider = (ImageView)view.findViewById(R.id.divider);
			
			view.setTag(holder);
		}else{
			holder = (PropDetailViewHolder)view.getTag();
		}
		
		ImageLoader.getInstance().displayImage(prop.getImage(), holder.image);
		
		holder.name.setText(prop.getName());
		
		String unit = context.getResources().getString(R.string.prop_price_unit_month);
		// The img src holds the integer id of ic_boco as text; the image getter passed to
		// Html.fromHtml receives that string to produce the drawable.
		String content = "<img src='" + R.drawable.ic_boco + "'/> <font color='#FF0000'>"+DateUtils.formatNumber(prop.getPriceMonth())+"</font> / " + unit;
		
		holder.price.setText(Html.fromHtml(content, ImageUrlUtils.getImageGetter(context, 2131165683), null));
		holder.description.setText(prop.getDescription());
		
		// The divider is set both ways because rows are recycled; with five props, only position 4
		// hides it.
		if(position == props.size()-1)
			holder.divider.setVisibility(View.GONE);
		else
			holder.divider.setVisibility(View.VISIBLE);
		
		return view;
	}

}
