/*
 * Backs a discovery menu made of fixed header entries followed by server-supplied entries, all
 * drawn with one row layout. getView picks the data source by position and then layers
 * position-specific extras on top. These are a sign-in badge and an unread-chat badge read from
 * SharedPrefs, plus divider and arrow visibility. Each row's click goes through ItemClickListener
 * back to handleItemClick, which logs an analytics event and starts the matching screen.
 * openHeaderItem also clears the sign-in badge flag, so the next bind hides that badge.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatListActivity;
import com.netease.vshow.android.activity.ChatRecSwitchActivity;
import com.netease.vshow.android.activity.MallActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.FindListIncreaseItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindAdapter extends BaseAdapter {

	/**
	 * Preference key for whether the sign-in entry still shows its badge. It reads as true until
	 * openHeaderItem stores false.
	 */
	private static String signInNewKey = "sign_in_new";

	/**
	 * Preference key for the unread chat count. This class only reads it, and any value above 0
	 * shows the badge on row 2.
	 */
	private static String chatMessageCountKey = "chat_message_count";

	private Context context;

	/**
	 * Selects what the first header entry opens: 0 opens the sign-in screen, 1 opens a clock-in
	 * web page, and other values make that entry do nothing.
	 */
	private int headerType = 0;

	/**
	 * Each map needs an Integer drawable id under "image" and a String under "text". getView casts
	 * both without checks.
	 */
	private ArrayList<HashMap<String, Object>> headerItems = new ArrayList<HashMap<String, Object>>();

	private List<FindListIncreaseItem> increaseItems = new ArrayList<FindListIncreaseItem>();

	/**
	 * Keeps the caller's header list itself, so getCount follows that list as it grows or shrinks.
	 */
	public FindAdapter(Context context, ArrayList<HashMap<String, Object>> listItem, int type) {
		super();
		this.context = context;
		this.headerItems = listItem;
		this.headerType = type;
	}

	/**
	 * Replaces the reference without calling notifyDataSetChanged, so the caller has to refresh
	 * the adapter for the new rows to appear.
	 */
	public void setIncreaseItems(List<FindListIncreaseItem> increaseItems) {
		this.increaseItems = increaseItems;
	}

	@Override
	public int getCount() {
		// Header rows come first, then the added rows. For example, 6 headers and 3 added items
		// give 9 rows, indexes 0 to 8.
		return headerItems.size() + increaseItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a data object. Clicks are resolved by position in
		// handleItemClick instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FindHolder mHolder;

		// Every row uses the same layout, so any recycled view can be reused at any position.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.find_list_item, null);

            mHolder = new FindHolder(this);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_image);
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.newMark = (ImageView) convertView.findViewById(R.id.iv_new_mark);
			mHolder.topLine = (LinearLayout)convertView.findViewById(R.id.line_top);
            mHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_find_item);
            mHolder.bottomLine = (LinearLayout)convertView.findViewById(R.id.line_bottom);
            mHolder.arrow = (ImageView)convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(mHolder);
		} else {
			mHolder = (FindHolder) convertView.getTag();
		}

		// Header rows bind from the map. Positions from headerItems.size() onward index
		// increaseItems at that offset, so with 6 headers, position 7 shows increaseItems[1].
		if (position < headerItems.size()) {
			int imageId = (Integer) headerItems.get(position).get("image");
			mHolder.icon.setImageResource(imageId);

			String text = (String) headerItems.get(position).get("text");
			mHolder.name.setText(text);
			// The badge is hidden on header rows because a recycled view may still carry a badge
			// from its previous row.
			mHolder.newMark.setVisibility(View.GONE);
		} else {
			FindListIncreaseItem item = increaseItems.get(position - headerItems.size());
			ImageLoader.getInstance().displayImage(item.getIconUrl(), mHolder.icon);

			mHolder.name.setText(item.getTitle());

			// An added item with a tag image gets a fixed 33 by 15 dp badge, right-aligned with a
			// 19 dp right margin. Without a tag image, the badge is hidden.
			if (!TextUtils.isEmpty(item.getTagUrl())) {
				mHolder.newMark.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(item.getTagUrl(), mHolder.newMark);
				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 33.0F), DensityUtils.dipToPx(context, 15.0F));
				imageLayoutParams.setMargins(0, 0, DensityUtils.dipToPx(context, 19.0F), 0);
				imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				mHolder.newMark.setLayoutParams(imageLayoutParams);
			} else {
				mHolder.newMark.setVisibility(View.GONE);
			}
		}

		SharedPrefs sharedPrefs = SharedPrefs.getInstance(context);

		// Row 0's badge is decided after the generic binding above, so the sign-in preference
		// overrides whatever that binding set. The default of true makes the badge appear until
		// the first visit to sign-in.
		if (position == 0) {
			boolean signInNewState = sharedPrefs.getBoolean(signInNewKey, true);
			if (signInNewState) {
				mHolder.newMark.setVisibility(View.VISIBLE);
				mHolder.newMark.setImageResource(R.drawable.sign_in_new_icon);
				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				imageLayoutParams.setMargins(0, 0, DensityUtils.dipToPx(context, 19.0F), 0);
				imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				mHolder.newMark.setLayoutParams(imageLayoutParams);
			} else {
				mHolder.newMark.setVisibility(View.GONE);
			}
		}

        // Row 2 likewise overrides the badge with the unread-chat marker when the stored count is
        // above 0. It sits further in, with a 26 dp margin.
        if (position == 2) {
            int count = sharedPrefs.getInt(chatMessageCountKey, 0);
            if (count > 0) {
                mHolder.newMark.setVisibility(View.VISIBLE);
                mHolder.newMark.setImageResource(R.drawable.feedback_unread_message);
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageLayoutParams.setMargins(0, 0, DensityUtils.dipToPx(context, 26.0F), 0);
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mHolder.newMark.setLayoutParams(imageLayoutParams);
            } else {
                mHolder.newMark.setVisibility(View.GONE);
            }
        }

		// A top line starts a group at rows 0, 3 and 4.
		if (position == 0 || position == 3 || position == 4) {
			mHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			mHolder.topLine.setVisibility(View.GONE);
		}

        // Rows 2 and 3 and the last row close a group: they drop the bottom line and show the
        // arrow. With 9 rows, the last row is index 8. Every other row shows the line and hides
        // the arrow.
        if (position == 2 || position == 3 || position == (headerItems.size() + increaseItems.size() - 1)){
            mHolder.bottomLine.setVisibility(View.GONE);
            mHolder.arrow.setVisibility(View.VISIBLE);
        }else{
            mHolder.bottomLine.setVisibility(View.VISIBLE);
            mHolder.arrow.setVisibility(View.GONE);
        }

		// A fresh listener captures the current position, since recycled views move between
		// positions.
		mHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
		return convertView;
	}

	/**
	 * Dispatches a click by position. Header rows map to fixed screens, each logging an analytics
	 * event first, while added rows follow the item's link type. The debugEnabled branch handles
	 * headers 0 to 4 only; the normal branch also handles header 5. Any other header position does
	 * nothing.
	 */
	void handleItemClick(int position) {

		if (position < headerItems.size()) {
			if (AppConstants.debugEnabled) {
				switch (position) {
				case 0:
					openHeaderItem(); // 打开"签到"
					break;
				case 1:
					DATracker.getInstance().trackEvent("discover_huodong", "发现", "活动");
					Intent intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.showapp.example/special/activity_app/");
					intent.putExtra("title", context.getResources().getString(R.string.find_activity));
					context.startActivity(intent);
					break;
				case 2:
			        DATracker.getInstance().trackEvent("discover_qunliao", "发现", "群聊");
			        // The group chat entry opens ChatRecSwitchActivity for a guest and
			        // ChatListActivity for a logged-in user.
			        if (!LoginInfo.isLogin()) 
			        {
			            intent = new Intent(context, ChatRecSwitchActivity.class);
			            context.startActivity(intent);
			        }
			        else
			        {
			            intent = new Intent(context, ChatListActivity.class);
			            context.startActivity(intent);
			        }
			        break;
				case 3:
					DATracker.getInstance().trackEvent("discover_shop", "发现", "商城");
					context.startActivity(new Intent(context, MallActivity.class));
					break;
				case 4:
					DATracker.getInstance().trackEvent("discover_v_live", "发现", "V直播");
					ActivityNavigator.openLXHome(context);
					break;

				default:
					break;
				}
			} else {
				switch (position) {
				case 0:
					openHeaderItem(); // 打开"签到"
					break;
				case 1:
					DATracker.getInstance().trackEvent("discover_huodong", "发现", "活动");
					Intent intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.showapp.example/special/activity_app/");
					intent.putExtra("title", context.getResources().getString(R.string.find_activity));
					context.startActivity(intent);
					break;
				case 2:
		            DATracker.getInstance().trackEvent("discover_qunliao", "发现", "群聊");
		            if (!LoginInfo.isLogin()) 
		            {
		                intent = new Intent(context, ChatRecSwitchActivity.class);
		                context.startActivity(intent);
		            }
		            else
		            {
		                intent = new Intent(context, ChatListActivity.class);
		                context.startActivity(intent);
		            }
		            break;
				case 3:
					DATracker.getInstance().trackEvent("discover_shop", "发现", "商城");
					context.startActivity(new Intent(context, MallActivity.class));
					break;
				case 4:
					DATracker.getInstance().trackEvent("discover_v_live", "发现", "V直播");
					ActivityNavigator.openLXHome(context);
					break;
				case 5:
					DATracker.getInstance().trackEvent("discover_taiwan", "发现", "台湾主播");
					intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.showapp.example/special/twzb_mobile/");
					intent.putExtra("title", context.getResources().getString(R.string.find_taiwan_anchor));
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		} else {
			// Added rows sit after the headers, so the item index is the position minus the header
			// count.
			FindListIncreaseItem item = increaseItems.get(position - headerItems.size());

			Logger.logInfoWithTag("devuser", "item.getRoomInfo().getRoomType(): " + item.getRoomInfo().getRoomType());
			Logger.logInfoWithTag("devuser", "item.getRoomInfo().getRoomId(): " + item.getRoomInfo().getRoomId());

			// link type: 0 opens a web page, 1 joins a live room
			switch (item.getLinkType()) {
			// Type 0 opens the item's link in SpecialActivity, titled with the item's content and
			// with sharing turned off. Type 1 opens the live room from the item's room id, room
			// type and plat. Any other type does nothing.
			case 0:
				DATracker.getInstance().trackEvent("discover_HTML5", "发现", "" + item.getTitle());
				Intent intent = new Intent(context, SpecialActivity.class);
				intent.putExtra("url", item.getLink());
				intent.putExtra("title", item.getContent());
				intent.putExtra("isShowShare", false);
				context.startActivity(intent);
				break;
			case 1:
				DATracker.getInstance().trackEvent("discover_room_" + item.getRoomInfo().getRoomType(), "发现", "" + item.getTitle());
				ActivityNavigator.openLiveRoom(context, item.getRoomInfo().getRoomId(), item.getRoomInfo().getRoomType(), item.getRoomInfo().getPlat());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the first header entry according to headerType. Both types log the event and clear
	 * the sign-in badge flag before opening their screen, so the badge on row 0 is gone the next
	 * time getView runs.
	 */
	private void openHeaderItem() {

		if (headerType == 0) {
			DATracker.getInstance().trackEvent("discover_qiandao", "发现", "签到");

			SharedPrefs sharedPrefs = SharedPrefs.getInstance(context);
			boolean signInNewState = sharedPrefs.getBoolean(signInNewKey, true);
			// Writing only while the flag is still set avoids a preference write on every later
			// visit.
			if (signInNewState) {
				sharedPrefs.putBoolean(signInNewKey, false);
			}

			Intent intent = new Intent(context, SignInActivity.class);
			context.startActivity(intent);
		} else if (headerType == 1) {
			DATracker.getInstance().trackEvent("discover_qiandao", "发现", "打卡");

			SharedPrefs sharedPrefs = SharedPrefs.getInstance(context);
			boolean signInNewState = sharedPrefs.getBoolean(signInNewKey, true);
			if (signInNewState) {
				sharedPrefs.putBoolean(signInNewKey, false);
			}

			Intent intent = new Intent(context, SpecialActivity.class);
			intent.putExtra("url", "http://www.showapp.example/special/clock_app/");
			intent.putExtra("title", context.getResources().getString(R.string.fine_sign_in));
			context.startActivity(intent);
		}
	}

}
