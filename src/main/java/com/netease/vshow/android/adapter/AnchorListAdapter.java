/*
 * Binds a list of Anchor objects to rows inflated from item_anchor, reusing each row's view holder
 * through the view tag. For each row, getView loads a cover thumbnail, sets the room name and
 * crowd text, and resolves an area name through LocationDatabase. It also toggles the punch-card
 * view. The list passed to the constructor is kept as-is and read on every call, so its size and
 * contents decide what the list shows.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 这是单个主播的列表
 */
public class AnchorListAdapter extends BaseAdapter {
	
	private Context context;
    private ArrayList <Anchor> anchors;
    
    public AnchorListAdapter(Context context, ArrayList<Anchor> anchors){
        this.context = context;
        this.anchors = anchors;
    }

	@Override
	public int getCount() {
		// The row count follows the list held by reference, so changes made to it by the caller
		// show up after the list view asks again.
		return this.anchors.size();
	}

	@Override
	public Object getItem(int position) {
		// Both branches yield the element at position, so the result is the same object that
		// anchors.get(position) returns, null included.
		return (this.anchors.get(position) != null? this.anchors.get(position): null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnchorListViewHolder holder;
		
		// A null convertView means no recycled row is available: the layout is inflated once and
		// its child views are looked up and stored in a holder tag, so later binds skip
		// findViewById.
		if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            convertView = inflater.inflate(R.layout.item_anchor, null);
            
            holder = new AnchorListViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.roomName = (TextView) convertView.findViewById(R.id.roomname);
            holder.crowd = (TextView) convertView.findViewById(R.id.crowd);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.punchText = (TextView) convertView.findViewById(R.id.userovernum);
            holder.punchCardView = convertView.findViewById(R.id.usover);

            convertView.setTag(holder);
        }else{
        	holder = (AnchorListViewHolder)convertView.getTag();
        }
		
		//填充数据
		Anchor anchor = anchors.get(position);
		
		// Only covers that start with "http" are loaded, and they go through getThumbnailUrl with
		// 160 and 120 as the size arguments.
		if(anchor.getCover()!=null && !TextUtils.isEmpty(anchor.getCover()) && anchor.getCover().startsWith("http")){
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(anchor.getCover(), 160, 120, 0), holder.cover);
        }
		
		if(!TextUtils.isEmpty(anchor.getRoomName())){
			holder.roomName.setText(anchor.getRoomName());
		}
				
		// The crowd count is formatted into the scene_item_num string resource, so that resource
		// must hold a placeholder matching the type of getCrowd().
		holder.crowd.setText(String.format(context.getString(R.string.scene_item_num), anchor.getCrowd()));
		
		String cityName = LocationDatabase.getCityNameById(context, anchor.getCid());
		
		// The city name is shown unless it equals the intl string, "县", "市区", "" or "市"; in those
		// cases the province name for getPid() is shown instead.
		if(cityName!=null){
        	if(!cityName.equals(context.getString(R.string.intl)) && !cityName.equals("县") && !cityName.equals("市区") && !cityName.equals("") && !cityName.equals("市")){
				holder.area.setText(cityName);
			}else{
				cityName = LocationDatabase.getProvinceNameById(context, anchor.getPid());
				holder.area.setText(cityName);
			}
        }else{
        	// With no city name, the province is looked up only for a positive province id;
        	// otherwise the area text is left as it was.
        	if(anchor.getPid() > 0){
        		cityName = LocationDatabase.getProvinceNameById(context, anchor.getPid());
				holder.area.setText(cityName);
        	}
        	
        }
		
		
		// A positive punch-card value hides the view with INVISIBLE, which keeps its space in the
		// layout; zero or a negative value shows it with the user_over_card text.
		if(anchor.getPunchCard()>0){
			holder.punchCardView.setVisibility(View.INVISIBLE);
		}else{
			holder.punchCardView.setVisibility(View.VISIBLE);
			holder.punchText.setText(context.getResources().getText(R.string.user_over_card));			
		}
		
		return convertView;
	}
	
}
