/*
 * Shows users as rows with a circular avatar, nickname and level badge, inflating item_userlist
 * and caching views in a UserViewHolder tag. Avatars load through a shared ImageLoader with
 * options built once in the constructor. Those options show a default image while loading, cache
 * in memory and on disk, and request a quarter-scale RGB_565 decode. The badge drawable is looked
 * up by a name built from the user's anchor or wealth level.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<User> users;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public UserListAdapter(Context context, ArrayList<User> users){
		this.users = users;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 asks for a quarter of the width and height, and RGB_565 uses two bytes
        // per pixel.
        options.inSampleSize = 4;
        
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.anchor_list_default_image)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .decodingOptions(options)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		UserViewHolder holder;
		
		if(view==null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_userlist, null);
			holder = new UserViewHolder(this);
			holder.avatar = (CircleImageView)view.findViewById(R.id.avatar);
			holder.nick = (TextView)view.findViewById(R.id.nick);
			holder.levelBadge = (ImageView)view.findViewById(R.id.levelbadge);
			view.setTag(holder);
		}else{
			holder = (UserViewHolder)view.getTag();
		}
		
		User user = users.get(position);
		
		// Non-http avatars are skipped and the row shows the default image.
		if(user.getAvatar()!=null && !TextUtils.isEmpty(user.getAvatar()) && user.getAvatar().startsWith("http")){
            // Avatars are requested as 100x100 thumbnails through getThumbnailUrl.
            imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(user.getAvatar(), 100, 100, 0), holder.avatar, displayOptions);
        }else{
            // Cancelling first stops a load still pending from the row's earlier user from
            // replacing the default image set next.
            imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.anchor_list_default_image);
        }
		
		holder.nick.setText(user.getNick());
		
		if(user.isAnchor()){
			// The drawable name is built from the level; for example, anchor level 5 looks up
			// "anchor5". getIdentifier returns 0 when no drawable has that name.
			holder.levelBadge.setImageResource(context.getResources().getIdentifier("anchor"+user.getAnchorLevel(), "drawable", context.getPackageName()));
		}else{
			holder.levelBadge.setImageResource(context.getResources().getIdentifier("wealth"+user.getWealthLevel(), "drawable", context.getPackageName()));
		}
		
		return view;
	}

}
