/*
 * Song-request popup inside a room: a two-page pager (song list and order list) kept in step with
 * radio tabs, plus a text box and send button for requesting a song by name. requestSong checks
 * the room and user state before opening the order dialog. The lists are fetched with
 * room.sendRequest, and the replies arrive through onMessage. attachAndReload registers the popup
 * for room messages and rebuilds the lists, and dismiss unregisters it, so messages reach it only
 * between those calls. The context passed in must be a RoomActivity; if the user is not loaded at
 * construction, the lists and pager adapter wait for reload.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.SongAdapter;
import com.netease.vshow.android.adapter.SongOrderAdapter;
import com.netease.vshow.android.action.SongAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.OrderSongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.entity.SongOrder;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class SongRequestPopup extends PopupWindow implements OnPageChangeListener, OnClickListener, OnCheckedChangeListener, MessageListener {
	private List<Song> songs;
	private Context context;
	ViewPager viewPager;
	private RadioGroup tabGroup;
	
	private ListView songListView;
	View songListPage;
	ListView orderListView;
	private SongAdapter songAdapter;
	private SongOrderAdapter orderAdapter;
	private ImageView closeButton;
	EditText songInput;
	ImageView sendButton;
	private LinearLayout tipLayout;
	
	List<SongOrder> songOrders;
	
	/**
	 * When true, the send button opens recharge (or login) instead of requesting a song.
	 */
	boolean requestMode;
	RoomActivity room;
	private View rootView;
	
	/**
	 * Shared with the song adapter and the order dialog; its message 1 moves the pager to the
	 * order page.
	 */
	private Handler messageHandler = new SongPopupHandler(this);
	
	boolean canRequest = true;
	private TextWatcher inputWatcher = new SongInputWatcher(this);
	@SuppressLint("InflateParams")
	public SongRequestPopup(Context context) {
		super(context);
		this.context = context;
		room = (RoomActivity) this.context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.host_songrequest, null);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.AnimationHostPopup);
		initViews();
	}
	/**
	 * Does nothing for blank names or before the room's user is loaded. Otherwise the checks run
	 * in order: room is live, user is logged in, user type is not 6, enough currency. The first
	 * failing check shows a toast, the login dialog or a hint.
	 */
	void requestSong(String songName) {
		if (!StringUtils.isBlank(songName) && room.isUserLoaded()) {
			if (room.isLive()) {
				if (LoginInfo.isLogin()) {
					if (room.getCurrentUser().getType() != 6) {
						// Minimum currency needed to request a song rises with the anchor level
						int reqlevel = 500;
						// Example: at anchor level 8 the need is 1000, at level 11 or more it is
						// 1500, and below 6 it stays at 500. A user holding 900 at level 8 gets
						// the no-currency hint.
						if (room.getAnchor()
								.getAnchorLevel() >= 11) {
							reqlevel = 1500;
						} else if (room.getAnchor()
								.getAnchorLevel() >= 6) {
							reqlevel = 1000;
						}
						if (room.getCurrentUser().getcCurrency() >= reqlevel) {
							OrderSongDialog dialog = new OrderSongDialog();
							Bundle bundle = new Bundle();
							bundle.putString("songName", songName);
							bundle.putLong("aslId", 0);
							dialog.setArguments(bundle);
							dialog.setHandler(messageHandler);
							dialog.show(room.getSupportFragmentManager(),
									"liveSongDialogFragment");
							SystemUtil.hideSoftInput(
									room,
									songInput);
						} else {
							canRequest = false;
							songInput.setText("");
							songInput.setHint(
									room.getResources()
											.getString(R.string.no_currency_to_request));
						}
					} else {
						String str = room
								.getResources()
								.getString(
										R.string.ticket_user_not_use);
						Toast.makeText(
								room,
								str,
								Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					LoginRegisterDialog dialog = new LoginRegisterDialog();
					dialog.show(room.getSupportFragmentManager(),
							"loginWindowDialogFragment");
				}
			} else {
				String str = room.getResources().getString(
						R.string.only_user_order_song);
				Toast.makeText(
						room,
						str,
						Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	/**
	 * Asks the server for the song list and the current order list; onMessage handles the replies
	 * under the same action names.
	 */
	private void loadSongLists() {
		SongAction action = new SongAction("songList");
		room.sendRequest(action.toString());
		SongAction action2 = new SongAction("songOrderList");
		room.sendRequest(action2.toString());
	}
	/**
	 * The lists and pager adapter are set up here only if the user is already loaded; otherwise
	 * reload creates them later.
	 */
	public void initViews() {
		if (room.isUserLoaded()) {
			initLists();
		}
		songInput = (EditText) rootView.findViewById(R.id.song_request_edit);
		sendButton = (ImageView) rootView.findViewById(R.id.song_request_send);
		sendButton.setOnClickListener(this);
		songInput.setInputType(InputType.TYPE_CLASS_TEXT);
		songInput.setFocusable(true);
		songInput.setFocusableInTouchMode(true);
		songInput.requestFocus();
		songInput.setOnEditorActionListener(new SongEditorActionListener(this));
		songInput.addTextChangedListener(inputWatcher);
		
		tipLayout = (LinearLayout) rootView.findViewById(R.id.song_request_tip);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.song_request_tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.song_pager);
		// Both directions are wired: a page change checks the matching tab, and a tab change moves
		// the pager.
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		if (room.isUserLoaded()) {
			viewPager.setAdapter(pagerAdapter);
		}
		closeButton = (ImageView) rootView.findViewById(R.id.song_request_close);
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * Field initializers run before the constructor body, so this adapter already exists when
	 * initViews uses it from the constructor, even though it is declared later.
	 */
	private PagerAdapter pagerAdapter = new SongPagerAdapter(this);
	public void toggle(View anchor) {
		if (!this.isShowing()) {
			showAsDropDown(anchor, 0, 0);
		} else {
			this.dismiss();
		}
	}
	/**
	 * Relies on initLists having created the adapters. Error replies show the server's error text;
	 * a missing error key throws JSONException to the caller.
	 */
	@Override
	public void onMessage(String action, int code, int during, JSONObject params, JSONObject jdata) throws JSONException {
		if (action.equals("songList")) {
			if (code == 200) {
				songs = VShowJsonParser.parseSongs(params.getJSONArray("songList"));
				songAdapter.setSongs(songs);
			} else {
				Toast.makeText(room, params.getString("error"), Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("songOrderList")) {
			if (code == 200) {
				// Order list replies carry their entries under the same songList key as the song
				// list.
				songOrders = VShowJsonParser.parseSongOrders(params.getJSONArray("songList"));
				orderAdapter.setSongOrders(songOrders);
			} else {
				Toast.makeText(room, params.getString("error"), Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("requestSong")) {
			if (code == 200) {
				String reqString = room.getResources().getString(R.string.song_request_success);
				Toast.makeText(room, reqString, Toast.LENGTH_SHORT).show();
				// A successful request refreshes the order list, so the new order appears.
				SongAction action2 = new SongAction("songOrderList");
				room.sendRequest(action2.toString());
			} else {
				Toast.makeText(room, params.getString("error"), Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("roomSongListUpdateMsg")) {
			// Pushed song list updates replace the list; non-200 updates are ignored.
			if (code == 200) {
				String message = params.getString("message");
				songs = VShowJsonParser.parseSongs(params.getJSONArray("songList"));
				songAdapter.setSongs(songs);
			}
		}
	}
	/**
	 * Builds fresh list views and adapters on every call, so previous entries disappear until the
	 * loadSongLists replies arrive.
	 */
	public void initLists() {
		orderListView = new ListView(room);
		orderListView.setHeaderDividersEnabled(false);
		orderListView.setFooterDividersEnabled(false);
		
		orderAdapter = new SongOrderAdapter(room);
		orderListView.setAdapter(orderAdapter);
		songListPage = LayoutInflater.from(room).inflate(R.layout.song_listview, null);
		songListView = (ListView) songListPage.findViewById(R.id.song_listview);
		songListView.setHeaderDividersEnabled(false);
		songListView.setFooterDividersEnabled(false);
		songAdapter = new SongAdapter(room, messageHandler);
		songListView.setAdapter(songAdapter);
	}
	/**
	 * The pager adapter is reattached so it picks up the new page views. An exception at any step
	 * is caught and ignored, and the steps after it are skipped.
	 */
	public void reload() {
		try {
			initLists();
			viewPager.setAdapter(pagerAdapter);
			loadSongLists();
		} catch (Exception e) {
			
		}
	}
	/**
	 * Registers before reloading, so the replies to loadSongLists' requests reach onMessage.
	 */
	public void attachAndReload() {
		room.addChatMessage(this);
		reload();
	}
	/**
	 * Unregisters from room messages; reopening with toggle alone does not register again.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		room.removeChatMessage(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.song_request_tab_song_list:
				viewPager.setCurrentItem(0, true);
				// The song list view exists only after initLists, hence the null check.
				if ((songListView != null) && (songs != null) && (songs.size() > 0)) {
					songListView.setSelection(0);
				}
				break;
			case R.id.song_request_tab_order_list:
				viewPager.setCurrentItem(1, true);
				if ((songOrders != null) && (songOrders.size() > 0)) {
					orderListView.setSelection(0);
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.song_request_close:
				this.dismiss();
				break;
			case R.id.song_request_send:
				if (!requestMode) {
					requestSong(songInput.getText()
							.toString());
				} else {
					// Logged-in users have the keyboard hidden before the recharge entry opens;
					// others get the login dialog.
					if (LoginInfo.isLogin()) {
						SystemUtil.hideSoftInput(context, songInput);
						room.showRechargeEntry();
					} else {
						LoginRegisterDialog dialog = new LoginRegisterDialog();
						dialog.show(room.getSupportFragmentManager(),
								"loginWindowDialogFragment");
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Tab order must match page order: child 0 is the song list and child 1 the order list.
		// Checking the tab fires onCheckedChanged, which then asks for the page already shown.
		RadioButton accountBtn = (RadioButton) tabGroup.getChildAt(position);
		accountBtn.setChecked(true);
		if (position == 0) {
			tipLayout.setVisibility(View.VISIBLE);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}
}
