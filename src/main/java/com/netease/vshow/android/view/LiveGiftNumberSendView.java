/*
 * Lets the user choose how many of a gift to send, or send a lucky-money entry, from a panel with
 * two modes: 0 shows the gift panel and 1 shows a typed-number input with a keyboard panel. The
 * count comes from a preset row of LiveGiftNumberSendListView, from the number input checked by
 * checkInput (at most 1314), or from setCount. The send button reports the gift and count when
 * setGift has shown the gift info, or the lucky money when setLuckyMoney has hidden it. Every
 * action is reported through the listener setters, each checked for null before use.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.utils.SystemUtil;

public class LiveGiftNumberSendView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private RelativeLayout giftPanel;
	private LinearLayout roomLayout, countPanel;
	private TextView titleText, descText, currencyText, boquanText, tipText;
	private Button actionButton;
	private RelativeLayout giftInfoLayout;
	TextView countText;
	
	private RelativeLayout numberLayout;
	private TextView giftNameText;
	EditText numberInput;
	private Button confirmButton;
	private View keyboardPanel;
	private LiveGiftNumberSendListView giftListView;
	/**
	 * Mirrors the last setInputFocus call.
	 */
	private boolean inputFocused;
	
	private GiftSendListener sendListener;
	private GiftSelectListener confirmListener;
	private LiveActionListener panelListener;
	private LuckyMoneyListener luckyListener;
	private LiveCallback loginListener;
	private LiveCloseListener countListener;
	/**
	 * Created on the thread that builds the view, so posted tasks run on that thread.
	 */
	private Handler handler = new Handler();
	private Gift gift;
	/**
	 * Current quantity; starts at 1 through initDefaults and is shown in countText.
	 */
	int count;
	private LuckyMoneyEntity luckyMoney;
	private int mode = 0;
	
	Context context;

	public LiveGiftNumberSendView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveGiftNumberSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi") public LiveGiftNumberSendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Turning focus off also makes the field unfocusable, so a touch cannot bring the keyboard
	 * back until focus is turned on again.
	 */
	private void setInputFocus(boolean focus) {
		if(numberInput != null) {
			if (focus) {
				numberInput.setFocusable(true);
				numberInput.setFocusableInTouchMode(true);
				numberInput.requestFocus();
				inputFocused = true;
				// Posting runs ShowKeyboardTask after the current UI-thread work, once the focus
				// request has been handled.
				handler.post(new ShowKeyboardTask(this));
			} else {
				numberInput.clearFocus();
				numberInput.setFocusable(false);
				numberInput.setFocusableInTouchMode(false);
				inputFocused = false;
			}
		}
	}
	
	private void init() {
		initViews();
		initDefaults();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_gift_number_list_send, this);
		giftPanel = (RelativeLayout)findViewById(R.id.panel_gift_layout);
		roomLayout = (LinearLayout)findViewById(R.id.small_room_layout);
		countPanel = (LinearLayout)findViewById(R.id.gift_panel);
		titleText = (TextView)findViewById(R.id.gift_title);
		descText = (TextView)findViewById(R.id.gift_desc);
		currencyText = (TextView)findViewById(R.id.gift_currency);
		boquanText = (TextView)findViewById(R.id.gift_boquan);
		tipText = (TextView)findViewById(R.id.gift_tip);
		actionButton = (Button)findViewById(R.id.gift_send_button);
		giftInfoLayout = (RelativeLayout)findViewById(R.id.small_gift_layout);
		countText = (TextView)findViewById(R.id.gift_count);
		
		numberLayout = (RelativeLayout)findViewById(R.id.gift_number_layout);
		giftNameText = (TextView)findViewById(R.id.fetch_gift_name);
		numberInput = (EditText)findViewById(R.id.gift_number);
		confirmButton = (Button)findViewById(R.id.gift_confirm_button);
		keyboardPanel = findViewById(R.id.gift_panel_top);
		
		roomLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		giftInfoLayout.setOnClickListener(this);
		numberInput.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		keyboardPanel.setOnClickListener(this);
		numberInput.addTextChangedListener(new GiftCountWatcher(this));
	}
	
	private void initDefaults() {
		setInputFocus(false);
		setCount(1);
	}
	
	/**
	 * An empty field returns false with no toast. "1314" is accepted and returns to mode 0; "1315"
	 * shows the limit toast and clears the field. Text that Integer.valueOf cannot parse, such as
	 * letters or a value past the int range, shows the invalid toast and clears the field.
	 */
	private boolean checkInput() {
		String content = numberInput.getText().toString();
		if(!TextUtils.isEmpty(content)) {
			try {
				int number = Integer.valueOf(content);
				if(number > 1314) {
					Toast.makeText(context, getResources().getString(R.string.gift_num_limit), Toast.LENGTH_SHORT).show();
					numberInput.setText("");
				} else {
					count = number;
					countText.setText(""+count);
					setMode(0);
					return true;
				}
			} catch(Exception e) {
				Toast.makeText(context, getResources().getString(R.string.gift_num_invalid), Toast.LENGTH_SHORT).show();
				numberInput.setText("");
			}
		}
		return false;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setCount(int num) {
		count = num;
		countText.setText(""+count);
	}
	
	/**
	 * A null gift leaves the previous name shown; the gift info layout is made visible either way,
	 * and that visibility is what sends the send button down the gift path.
	 */
	public void setGift(Gift g) {
		gift = g;
		if(gift != null) {
			giftNameText.setText(gift.getName());
		}
		giftInfoLayout.setVisibility(View.VISIBLE);
		actionButton.setText(context.getResources().getString(R.string.send));
	}
	
	/**
	 * Hiding the gift info layout switches the send button to the lucky-money path.
	 */
	public void setLuckyMoney(LuckyMoneyEntity luck) {
		luckyMoney = luck;
		giftInfoLayout.setVisibility(View.GONE);
		actionButton.setText(context.getResources().getString(R.string.lucky_send_btn));
	}
	
	public void setListView(LiveGiftNumberSendListView list) {
		giftListView = list;
		// This view becomes the list's item-click listener, so row clicks reach onItemClick.
		giftListView.setItemClickListener(this);
	}
	
	public void setPanelListener(LiveActionListener listener) {
		panelListener = listener;
	}
	
	public void setConfirmListener(GiftSelectListener listener) {
		confirmListener = listener;
	}
	public void setCountListener(LiveCloseListener listener) {
		countListener = listener;
	}
	public void setSendListener(GiftSendListener listener) {
		sendListener = listener;
	}
	public void setLuckyListener(LuckyMoneyListener listener) {
		luckyListener = listener;
	}
	
	public void setLoginListener(LiveCallback loginListener) {
		this.loginListener = loginListener;
	}
	
	public void setTitle(String text) {
		titleText.setText(text);
	}
	
	public void showPanel() {
		countPanel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The balance in currency under the gift panel.
	 */
	public void setCurrencyText(String text) {
		currencyText.setText(text);
	}

	public void setBoquanText(String text) {
		boquanText.setText(text);
	}

	/**
	 * A short hint over the send button (combo, limits); an empty text hides it.
	 */
	public void showTip(String text) {
		tipText.setText(text);
		// A null or empty text hides the tip; anything else shows it.
		tipText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setDescription(String text) {
		descText.setText(text);
	}
	
	// 0 shows the gift panel, 1 shows the number input
	public void setMode(int value) {
		// Any value other than 0 or 1 is ignored and mode keeps its value.
		switch(value) {
		case 0:
			mode = 0;
			numberLayout.setVisibility(View.GONE);
			keyboardPanel.setVisibility(View.GONE);
			// Leaving input mode also hides the soft keyboard and the preset list.
			SystemUtil.hideSoftInput(context, numberInput);
			giftPanel.setVisibility(View.VISIBLE);
			if(giftListView != null) {
				giftListView.setVisibility(View.GONE);
			}
			break;
		case 1:
			mode = 1;
			// Set before focus is requested, so the prefilled count is selected and the first
			// keystroke replaces it.
			numberInput.setSelectAllOnFocus(true);
			giftPanel.setVisibility(View.GONE);
			numberLayout.setVisibility(View.VISIBLE);
			keyboardPanel.setVisibility(View.VISIBLE);
			setInputFocus(true);
			break;
		}
	}
	
	public void setButtonText(String text) {
		if(!TextUtils.isEmpty(text)) {
			actionButton.setText(text);
		}
	}
	
	public void hidePanel() {
		countPanel.setVisibility(View.GONE);
	}
	
	public int getCount() {
		return count;
	}

	/**
	 * The send button decides by the gift info layout's visibility: visible sends the gift and
	 * count, hidden sends the lucky money. Tapping the small room layout either asks a logged-out
	 * user to log in or, when the context is a RoomActivity, opens its recharge entry.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.small_room_layout:
			if(!LoginInfo.isLogin()) {
				if(loginListener != null) {
					loginListener.onRefresh();
				}
			} else {
				if(context instanceof RoomActivity) {
					((RoomActivity)context).showRechargeEntry();
				}
			}
			break;
		case R.id.small_gift_layout:
			giftListView.setVisibility(View.VISIBLE);
			break;
		case R.id.gift_number: 
			keyboardPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.gift_confirm_button: 
			if(checkInput()) {
				if(confirmListener != null) {
					confirmListener.onGiftSelected(gift, count);
				}
			}
			break;
		case R.id.gift_panel_top:
			if(panelListener != null) {
				panelListener.onLiveAction();
			}
			break;
		case R.id.gift_send_button:
			if(giftInfoLayout.getVisibility() == View.VISIBLE) {
				if(sendListener != null) {
					sendListener.onGiftSend(gift, count);
				}
			} else {
				if(luckyListener != null) {
					luckyListener.onLuckyMoney(luckyMoney);
				}
			}
			break;
		}
	}

	/**
	 * Positions past the end of amounts only clear the input. Row 0 closes through countListener
	 * and opens the number input prefilled with the current count. Any other row sets the count
	 * from amounts, so row 2 gives 520, and copies it into both countText and the input with the
	 * cursor at the end.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position >= LiveGiftNumberSendListView.amounts.length) {
			numberInput.setText("");
			return;
		}
		if(giftListView != null) {
			giftListView.setVisibility(View.GONE);
		}
		if(position == 0) {
			if(countListener != null) {
				countListener.onClose();
			}
			numberInput.setText(""+count);
			setMode(1);
		} else {
			int num = LiveGiftNumberSendListView.amounts[position];
			if (num > 0) {
				count = num;
				String text = "" + count;
				countText.setText(text);
				numberInput.setText(text);
				numberInput.setSelection(text.length());
				numberInput.setSelectAllOnFocus(true);
			} else {
				numberInput.setText("");
				keyboardPanel.setVisibility(View.GONE);
				setInputFocus(true);
			}
		}
	}

}
