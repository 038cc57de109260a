/*
 * Lists the songs that can be ordered in a live room, one row per song with its name and an order
 * button. Each button gets a SongOrderListener bound to that Song. The listener either opens the
 * ordering dialog or calls showRechargeDialog, which builds a two-button prompt: the left button
 * runs RechargeClickListener and the right runs DismissClickListener. The activity and handler
 * fields are package-visible so those listeners can reach them.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 点曲所需列表
 */
public class SongAdapter extends BaseAdapter implements View.OnClickListener{
	private List<Song> songs;
	RoomActivity activity;
	/**
	 * SongOrderListener passes this handler to the ordering dialog.
	 */
	Handler handler;
	public SongAdapter(RoomActivity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
		// Starting with an empty list lets getCount work before setSongs is called.
		songs = new ArrayList<Song>();
	}
	
	public void showRechargeDialog(String title, String left, String right) {
        final Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new BitmapDrawable();
        dialog.getWindow().setBackgroundDrawable(d);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.live_common_dialog, null);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_tv_title);
        titleText.setText("" + title);
        Button leftButton = (Button) view.findViewById(R.id.dialog_btn_left);
        leftButton.setText(left);
        leftButton.setOnClickListener(new RechargeClickListener(this, dialog));
        Button rightButton = (Button) view.findViewById(R.id.dialog_btn_right);
        rightButton.setText(right);
        rightButton.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setContentView(view);
        final Window window = dialog.getWindow();
        // The window is sized after setContentView: full width, and a fixed height taken from the
        // dimension resource.
        window.setLayout(LayoutParams.MATCH_PARENT, activity.getResources()
                .getDimensionPixelSize(R.dimen.vip_dialog_height));
        dialog.show();
    }
	/**
	 * set data
	 * @param songs
	 */
	public void setSongs(List<Song> songs) {
		// The new list replaces the old one by reference and must not be null, since getCount
		// reads its size.
		this.songs = songs;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SongViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_song_list_item, null);
			holder = new SongViewHolder(this);
			holder.orderButton = (ImageView)convertView.findViewById(R.id.song_list_item_order_bt);
			holder.nameText = (TextView)convertView.findViewById(R.id.song_list_item_songname_tv);
			convertView.setTag(holder);
		}else{
			holder = (SongViewHolder)convertView.getTag();
		}
		
		final Song song = songs.get(position);
		holder.nameText.setText(song.getSongName());
		// The listener holds the Song itself, so a recycled row always orders the song it
		// currently shows.
		holder.orderButton.setOnClickListener(new SongOrderListener(this,song));
		
		return convertView;
	}

	
	
	@Override
	public void onClick(View v) {
	}
	
}
