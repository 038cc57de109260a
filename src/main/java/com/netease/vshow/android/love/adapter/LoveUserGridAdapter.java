/*
 * Binds the love room's seat users to a grid of seat views. The constructor fills empty slots
 * among the first six with default users. getView then builds or reuses a LoveViewHolder, sets
 * status views through updateSeatViews, and fills nickname and avatar. updateSeatViews picks one
 * of three status layouts by the viewer's own sex, found by getMySex scanning the same user list.
 * Each bind registers a SeatLayoutListener; after layout it calls recordSeatPosition, which stores
 * seat centers plus the gift layout's center in seatPositions and publishes the map to
 * SeatPositions. A user's pending props effect is played once in getView and then cleared.
 */
package com.netease.vshow.android.love.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.effect.LoveUserFactory;
import com.netease.vshow.android.love.effect.PropsEffectUtil;
import com.netease.vshow.android.love.effect.SeatPositions;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifImageView;

public class LoveUserGridAdapter extends BaseAdapter implements AnimationListener{

	/**
	 * Supplies the inflater, resources, sortKey for default users, and the gift layout whose
	 * center is stored under key 0.
	 */
	private LoveActivity activity;

	private List<LoveUser> users;

	private LayoutInflater inflater;
		
	/**
	 * Replaced on every getView call with that bind's listener; SeatLayoutListener reads this
	 * field when unregistering.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	/**
	 * Keys 1 to 6 map a seat to its on-screen center, and key 0 maps to the gift layout's center.
	 * The whole map is handed to SeatPositions after each record.
	 */
	public HashMap<Integer, int[]> seatPositions = new HashMap<Integer, int[]>();
	
	/**
	 * 构造方法
	 * @param users
	 * @param activity
	 * @param roomId
	 */
	public LoveUserGridAdapter(List<LoveUser> users, int seatMode, LoveActivity activity,
			String roomId) {
		this.activity = activity;
		this.users = users;
		// The seat mode goes into a static field of LoveActivity, so it is shared by all instances
		// of that activity.
		LoveActivity.mode = seatMode;
		// Only the first six slots are checked, and the list must already hold at least six
		// entries or get(i) throws. A null slot is replaced in the caller's list by a default user
		// built from roomId and the slot index.
		for (int i = 0; i < 6; i++) {
			if (this.users.get(i) == null) {
				new LoveUser();
				this.users.set(i,
						LoveUserFactory.createDefaultUser(roomId, i, this.activity));
			}
		}
		inflater = LayoutInflater.from(activity);
	}
	
	public LoveUser getUser(int index) {
		// The index is not checked here; out-of-range values fail as List.get does.
		return users.get(index);
	}
	
	/**
	 * 记录座位中心坐标
	 */
	public void recordSeatPosition(int position, View view) {
		// The index is one-based, so grid position 0 is seat 1. Positions outside 0 to 5 store no
		// seat entry but still refresh key 0 below.
		int index = position + 1;
		int[] location;
		switch (index) {
		case 1:
			// Each seat case stores the view's top-left on screen plus half its width and height.
			// For example, a 120x90 view at (40, 300) is stored as (100, 345).
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		case 2:
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		case 3:
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		case 4:
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		case 5:
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		case 6:
			location = new int[2];
			view.getLocationOnScreen(location);
			location[0] += view.getWidth() / 2;
			location[1] += view.getHeight() / 2;
			seatPositions.put(index, location);
			break;
		default:
			break;
		}
		
		// Key 0 is recomputed on every call as the gift layout's center, measured in window
		// coordinates rather than the screen coordinates the seats use.
		location = new int[2];
		activity.getContentViewHelper().giftLayout.getLocationInWindow(location);
		location[0] += activity.getContentViewHelper().giftLayout.getWidth() / 2;
		location[1] += activity.getContentViewHelper().giftLayout.getHeight() / 2;
		seatPositions.put(0, location);		
		// The map itself is passed on, so later puts into seatPositions also change what
		// SeatPositions was given.
		SeatPositions.setPositions(seatPositions);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; otherwise every list entry becomes a row, not just the six
		// the constructor checked.
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return getUser(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoveViewHolder holder;
		// A new row inflates love_seat_item and caches its thirteen child views in a
		// LoveViewHolder tag. A recycled row reads that tag back, so the tag must always be a
		// LoveViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.love_seat_item, null);
			holder = new LoveViewHolder(this);
			holder.containerLayout = (FrameLayout) convertView.findViewById(R.id.avatar_container_layout);
			holder.levelText = (TextView) convertView.findViewById(R.id.text);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_icon);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.state);
			holder.micIcon = (ImageView) convertView.findViewById(R.id.mic_icon);
			holder.crownIcon = (ImageView) convertView.findViewById(R.id.crown_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
			holder.giftAnimView = (GifImageView) convertView.findViewById(R.id.gift_anim_view);
			holder.closeIcon = (ImageView) convertView.findViewById(R.id.close_icon);
			holder.overlayLayout = (FrameLayout) convertView.findViewById(R.id.overlay_layout);
			convertView.setTag(holder);
		} else {
			holder = (LoveViewHolder) convertView.getTag();
		}
		
		LoveUser user = getUser(position);
		// Status views are set from the raw list entry before prepareUser runs. This way the
		// null-id check in updateSeatViews still sees an empty seat, not the default user that
		// replaces it.
		updateSeatViews(user, position, holder.micIcon, holder.stateIcon, holder.rankIcon, holder.nameText, holder.countText
				, holder.timeText, holder.closeIcon, holder.overlayLayout);
		
		// From here on, user may be a fresh default user built with activity.sortKey and this
		// position. The list itself keeps its original entry.
		user = prepareUser(position, user);
		holder.levelText.setText(user.getNick());
		// Users without an id get seat text color 0; users with an id get color 1.
		if (user.getUserId() == null) {
			holder.levelText.setTextColor(activity.getResources().getColor(R.color.love_seat_text_color_0));
		} else {
			holder.levelText.setTextColor(activity.getResources().getColor(R.color.love_seat_text_color_1));
		}
		// With an avatar URL, the image loads asynchronously and the crown is hidden. Without one,
		// the placeholder avatar and seat icon drawables are set and the crown and rank icon are
		// shown.
		if (!TextUtils.isEmpty(user.getAvatar())) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar);
			holder.crownIcon.setVisibility(View.GONE);
		} else {
			holder.crownIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.avatar.setImageDrawable(null);
			holder.avatar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.seat_avatar));
			holder.rankIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.seat_icon));
		}
		// A new listener is added on every bind, including rebinds of a recycled row. It is
		// removed only once the container reports a non-zero height.
		layoutListener = new SeatLayoutListener(this, position, holder);
		holder.containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		
		// Props play once: showProps is cleared right after the effect starts, so a later rebind
		// of the same user does not replay it.
		if (user.getShowProps() != null) {
			holder.giftAnimView.setVisibility(View.VISIBLE);
			Logger.logDebugWithTag("LoveGridAdapter","processPropsMsg..start.position:." + position);
			PropsEffectUtil.processProps(user.getShowProps(),holder.giftAnimView, activity);
			user.setShowProps(null);
		}
		return convertView;
	}

	@Override
	public void onAnimationCompleted(int arg0) {
		
	}

	/**
	 * 空座位换成默认用户，并处理昵称
	 * @param position
	 * @param user
	 * @return
	 */
	private LoveUser prepareUser(int position, LoveUser user) {
		// An empty seat is swapped for a default user keyed by activity.sortKey and the position.
		// In both cases the nickname is HTML-unescaped and written back onto the returned object.
		if (user.getUserId() == null) {
			user = LoveUserFactory.createDefaultUser(activity.sortKey, position,activity);
		}
		user.setNick(StringUtils.unescapeHtml(user.getNick()));
		return user;
	}
	
	/**
	 * 进行标识的ui更新
	 */
	private void updateSeatViews(LoveUser user, int position, ImageView micIcon, ImageView stateIcon, ImageView rankIcon,
					TextView nameText, TextView countText, TextView timeText, ImageView closeIcon, FrameLayout overlayLayout) {
		// An empty seat hides every status view except rankIcon and overlayLayout, and skips the
		// sex-specific pass below.
		if (user.getUserId() == null) {
			nameText.setVisibility(View.GONE);
			closeIcon.setVisibility(View.GONE);
			stateIcon.setVisibility(View.GONE);
			micIcon.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
		} else {
			//根据用户状态显示ui
			if (user.getGuestStatus() == 3 || user.getGuestStatus() == 4 
					|| user.getGuestStatus() == 7) {
				closeIcon.setVisibility(View.VISIBLE);
				stateIcon.setVisibility(View.GONE);
				micIcon.setVisibility(View.GONE);
			} else {
				closeIcon.setVisibility(View.GONE);
			}
			// The overlay is kept only for status 2, which the sex-specific methods set up as a
			// running animation.
			if (user.getGuestStatus() != 2) {
				overlayLayout.setVisibility(View.GONE);
			} 
			// The status checks below are independent ifs that only hide views, and the
			// sex-specific pass runs after them. For example, status 7 hides stateIcon here, and
			// updateSeatsSexOne then shows rankIcon, timeText and countText.
			if (user.getGuestStatus() == 1) {
				nameText.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
			}
			if (user.getGuestStatus() == 4) {
				countText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
			}
			if (user.getGuestStatus() == 6) {
				nameText.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
			}
			if (user.getGuestStatus() == 5) {
				stateIcon.setVisibility(View.GONE);
				micIcon.setVisibility(View.GONE);
				nameText.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				closeIcon.setVisibility(View.GONE);
			}
			if (user.getGuestStatus() == 7) {
				// Positions 0 to 2 take the a-variant drawables and positions 3 to 5 the
				// b-variant. The same split recurs in every seat method below.
				if (position < 3) {
					rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
				} else {
					rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
				}
				stateIcon.setVisibility(View.GONE);
			}

			//按自己的性别初始化座位
			timeText.getPaint().setFakeBoldText(true);
			// getMySex scans the whole list on each call, so this chain may scan it up to three
			// times. It only returns 0, 1 or 2, so exactly one branch runs.
			if (getMySex() == 1) {
				updateSeatsSexOne(user, position, micIcon, stateIcon, rankIcon,
						nameText, countText, timeText, closeIcon, overlayLayout);
			} else if (getMySex() == 2){
				updateSeatsSexTwo(user, position, micIcon, stateIcon, rankIcon,
						nameText, countText, timeText, closeIcon, overlayLayout);
			} else if (getMySex() == 0) {
				updateSeatsNoSex(user, position, micIcon, stateIcon, rankIcon,
						nameText, countText, timeText, closeIcon, overlayLayout);
			}
		}
	}

	/**
	 *获取自己的性别
	 * @return
	 */
	private int getMySex() {
		// Compares the logged-in user id with each seat's user id, and the first match with sex 1
		// or 2 decides. A match with any other sex does not stop the loop. No match returns 0,
		// which picks the no-sex layout. LoginInfo.getUserId() must be non-null, since equals is
		// called on it.
		for (LoveUser item : users) {
			if (LoginInfo.getUserId().equals(item.getUserId())) {
				if(item.getSex() == 1){
					return 1;
				}else if(item.getSex() == 2){
					return 2;
				}
			}
		}
		return 0;
	}

	/**
	 * 自己性别为1时的座位显示
	 * @param user
	 * @param position
	 * @param micIcon
	 * @param stateIcon
	 * @param rankIcon
	 * @param nameText
	 * @param countText
	 * @param timeText
	 */
	private void updateSeatsSexOne(LoveUser user, int position,
			ImageView micIcon, ImageView stateIcon, ImageView rankIcon,
			TextView nameText, TextView countText, TextView timeText, ImageView closeIcon, FrameLayout overlayLayout) {
		// Statuses 1 to 7 each have a case; any other status leaves the views as updateSeatViews
		// set them.
		switch (user.getGuestStatus()) {
		case 1:
			stateIcon.setVisibility(View.GONE);
			// Status 1 shows the mic icon, hides the label, and picks the rank flag by position.
			micIcon.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.GONE);
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);
			}
			break;
		case 2:
			micIcon.setVisibility(View.GONE);
			stateIcon.setVisibility(View.VISIBLE);
			// Status 2 sets an animation resource as the overlay background and starts it. The
			// cast needs that resource to be an AnimationDrawable. The state icon gets the
			// switched-off image.
			overlayLayout.setVisibility(View.VISIBLE);
			overlayLayout.setBackgroundResource(R.anim.anim_animation_seat_open);
			AnimationDrawable animationDrawable = (AnimationDrawable) overlayLayout.getBackground();
			animationDrawable.start();
			if (position < 3) {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_a);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
			} else {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_b);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
			}
			break;
		case 3:
			// For this viewer, status 3 labels only seats 0 to 2 with the busying text and color.
			// Seats 3 to 5 just get the b rank flag.
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(R.string.love_seat_busying_seat_one_text);
				nameText.setTextColor(activity.getResources().getColor(R.color.love_seat_busying_text_color));
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);
			}
			break;
		case 4:
			// Status 4 gives seats 0 to 2 a bold lookover label and the a alert flag; seats 3 to 5
			// get only the b rank flag.
			if (position < 3) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(R.string.love_seat_lookover_text);
				nameText.setTextColor(activity.getResources().getColor(R.color.love_seat_lookover_text_color));
				nameText.getPaint().setFakeBoldText(true);
				rankIcon.setBackgroundResource(R.drawable.seat_flag_alert_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);
			}
			break;
		case 5:
			// Status 5 hides the label and uses the out flag on every seat.
			nameText.setVisibility(View.GONE);
			rankIcon.setBackgroundResource(R.drawable.seat_flag_out);
			break;
		case 6:
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_b);
			}
			break;
		case 7:
			// The conversion-time text is picked by getChoiceGuest values 1 to 6; any other value
			// keeps the text the view already had.
			switch (user.getChoiceGuest()) {
				case 1:
					timeText.setText(R.string.love_converting_time_text_one);
					break;
				case 2:
					timeText.setText(R.string.love_converting_time_text_two);
					break;
				case 3:
					timeText.setText(R.string.love_converting_time_text_three);
					break;
				case 4:
					timeText.setText(R.string.love_converting_time_text_four);
					break;
				case 5:
					timeText.setText(R.string.love_converting_time_text_five);
					break;
				case 6:
					timeText.setText(R.string.love_converting_time_text_digit);
					break;
				default:
					break;
			}
			// Seats 0 to 2 use the busying color and seats 3 to 5 the wait color. Flag, time and
			// count are then made visible.
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_busying_text_color_text));
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_wait_text_color_text));
			}
			rankIcon.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 自己性别为2时的座位显示
	 * @param user
	 * @param position
	 * @param micIcon
	 * @param stateIcon
	 * @param rankIcon
	 * @param nameText
	 * @param countText
	 * @param timeText
	 */
	private void updateSeatsSexTwo(LoveUser user, int position,
			ImageView micIcon, ImageView stateIcon, ImageView rankIcon,
			TextView nameText, TextView countText, TextView timeText, ImageView closeIcon, FrameLayout overlayLayout) {
		// Matches updateSeatsSexOne except as follows. Status 1 also hides the overlay. Statuses 3
		// and 4 put the busying or lookover label on seats 3 to 5, and give seats 0 to 2 only a
		// rank flag.
		switch (user.getGuestStatus()) {
		case 1:
			stateIcon.setVisibility(View.GONE);
			micIcon.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);;
			}
			break;
		case 2:
			micIcon.setVisibility(View.GONE);
			stateIcon.setVisibility(View.VISIBLE);
			overlayLayout.setVisibility(View.VISIBLE);
			// Same animated overlay and switched-off state icon as the first-sex method.
			overlayLayout.setBackgroundResource(R.anim.anim_animation_seat_open);
			AnimationDrawable animationDrawable = (AnimationDrawable) overlayLayout.getBackground();
			animationDrawable.start();
			if (position < 3) {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_a);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
			} else {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_b);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
			}
			break;
		case 3:
			if (position < 3) {
				// For this viewer, status 3 gives seats 0 to 2 the b rank flag, while status 4
				// gives them the a rank flag.
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(R.string.love_seat_busying_seat_one_text);
				nameText.setTextColor(activity.getResources().getColor(R.color.love_seat_busying_text_color_text_b));
			}
			break;
		case 4:
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_a);
			} else {
				// The lookover label here uses the b alert flag and sets no fake bold, unlike the
				// first-sex branch.
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(R.string.love_seat_lookover_text);
				nameText.setTextColor(activity.getResources().getColor(R.color.love_seat_lookover_text_color));
				rankIcon.setBackgroundResource(R.drawable.seat_status_alert_b);
			}
			break;
		case 5:
			nameText.setVisibility(View.GONE);
			rankIcon.setBackgroundResource(R.drawable.seat_flag_out);
			break;
		case 6:
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_b);
			}
			break;
		case 7:
			// Same mapping from getChoiceGuest 1 to 6 to conversion-time text as the other seat
			// methods.
			switch (user.getChoiceGuest()) {
				case 1:
					timeText.setText(R.string.love_converting_time_text_one);
					break;
				case 2:
					timeText.setText(R.string.love_converting_time_text_two);
					break;
				case 3:
					timeText.setText(R.string.love_converting_time_text_three);
					break;
				case 4:
					timeText.setText(R.string.love_converting_time_text_four);
					break;
				case 5:
					timeText.setText(R.string.love_converting_time_text_five);
					break;
				case 6:
					timeText.setText(R.string.love_converting_time_text_digit);
					break;
				default:
					break;
			}
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_busying_text_color_text));
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_wait_text_color_text));
			}
			rankIcon.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 自己不在座位上或无性别时的座位显示
	 * @param user
	 * @param position
	 * @param micIcon
	 * @param stateIcon
	 * @param rankIcon
	 * @param nameText
	 * @param countText
	 * @param timeText
	 */
	private void updateSeatsNoSex(LoveUser user, int position, ImageView micIcon, ImageView stateIcon, ImageView rankIcon,
						 TextView nameText, TextView countText, TextView timeText, ImageView closeIcon, FrameLayout overlayLayout) {
		// Runs when the viewer has no seat or a sex other than 1 or 2. Statuses 1, 2, 5, 6 and 7
		// match the other methods, while statuses 3 and 4 only set flags and label visibility,
		// never label text.
		switch (user.getGuestStatus()) {
		case 1:
			stateIcon.setVisibility(View.GONE);
			micIcon.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.GONE);
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_rank_b);
			}
			break;
		case 2:
			micIcon.setVisibility(View.GONE);
			stateIcon.setVisibility(View.VISIBLE);
			overlayLayout.setVisibility(View.VISIBLE);
			// Same animated overlay setup as the other seat methods; the resource must be an
			// AnimationDrawable for the cast.
			overlayLayout.setBackgroundResource(R.anim.anim_animation_seat_open);
			AnimationDrawable animationDrawable = (AnimationDrawable) overlayLayout.getBackground();
			animationDrawable.start();
			if (position < 3) {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_a);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
			} else {
				stateIcon.setBackgroundResource(R.drawable.seat_state_switch_off_b);
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
			}
			break;
		case 3:
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_b);
			}
			break;
		case 4:
			// Status 4 uses the out flag on every seat. Seats 3 to 5 also make nameText visible
			// without setting its text.
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_out);
			} else {
				nameText.setVisibility(View.VISIBLE);
				rankIcon.setBackgroundResource(R.drawable.seat_flag_out);
			}
			break;
		case 5:
			nameText.setVisibility(View.GONE);
			rankIcon.setBackgroundResource(R.drawable.seat_flag_out);
			break;
		case 6:
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_a);
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_flag_b);
			}
			break;
		case 7:
			// Same getChoiceGuest mapping to conversion-time text as the other seat methods.
			switch (user.getChoiceGuest()) {
				case 1:
					timeText.setText(R.string.love_converting_time_text_one);
					break;
				case 2:
					timeText.setText(R.string.love_converting_time_text_two);
					break;
				case 3:
					timeText.setText(R.string.love_converting_time_text_three);
					break;
				case 4:
					timeText.setText(R.string.love_converting_time_text_four);
					break;
				case 5:
					timeText.setText(R.string.love_converting_time_text_five);
					break;
				case 6:
					timeText.setText(R.string.love_converting_time_text_digit);
					break;
				default:
					break;
			}
			if (position < 3) {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_a);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_busying_text_color_text));
			} else {
				rankIcon.setBackgroundResource(R.drawable.seat_status_flag_b);
				timeText.setTextColor(activity.getResources().getColor(R.color.love_seat_wait_text_color_text));
			}
			rankIcon.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
