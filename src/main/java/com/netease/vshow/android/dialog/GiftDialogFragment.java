/*
 * Runs a shake-for-a-gift dialog inside a room. The main panel leads to a shake panel that listens
 * to the accelerometer, and a countdown reveals a bouncing result panel before the send panel
 * shows the price and a tip. The helper classes in this package read and write the package-visible
 * fields here, such as count, unitPrice, resultIndex, animationStep and the panels. setGifts must
 * run before the view is created, because onCreateView reads the first price from that list.
 * Sending checks the balance and the limits before posting a GiftAction through the room activity.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.utils.ShakeListener;
import com.netease.vshow.android.view.DiamondsSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class GiftDialogFragment extends DialogFragment implements OnClickListener,
		OnItemClickListener {

	/**
	 * Quick-pick counts in list order. GiftCountAdapter shows them, and onItemClick copies the
	 * tapped one into the count field.
	 */
	public static final int[] PRESET_COUNTS = { 520, 365, 99, 77, 8 };
	
	SensorManager sensorManager;
	ShakeListener shakeListener;
	RoomActivity roomActivity;
	/**
	 * Starts at 1 and is rewritten by GiftCountTextWatcher on every edit of the count field. A
	 * value of 0 stands for blank or unparseable input.
	 */
	int count = 1;

	List<Gift> gifts = new ArrayList<Gift>();
	private View mainPanel;
	
	View shakePanel;
	
	View resultPanel;
	View finalPanel;
	
	TextView countdownView;
	ImageView leftImage;
	ImageView rightImage;
	private DiamondsSurfaceView diamondsView;
	
	private Button shakeButton;
	private Button closeButton;
	private Button cancelButton;
	private ListView countListView;
	TextView tipView;
	private EditText countEdit;
	private View sendView;
	TextView priceView;
	
	int countdownStart = 3;
	/**
	 * Stays -1 until a shake result arrives. Values 0, 1 and 2 then select the gift whose level is
	 * resultIndex + 1.
	 */
	int resultIndex = -1;
	int animationStep = 0;
	int unitPrice = 0;
	
	/**
	 * Created at field initialisation, so it exists before onCreateView passes it to the
	 * ShakeListener.
	 */
	private Handler handler = new GiftCountdownHandler(this);
	private TextWatcher countWatcher = new GiftCountTextWatcher(this);

	/**
	 * With no current user, or a balance from getcCurrency below price times amount, the recharge
	 * prompt opens instead of sending. For example, price 10 and amount 99 need at least 990.
	 */
	private void trySendGift(Gift gift, long amount) {
		if (roomActivity.getCurrentUser() == null
				|| roomActivity.getCurrentUser().getcCurrency() < gift.getPrice() * amount) {
			String title = roomActivity.getResources().getString(
					R.string.chat_dialog_title_gift);
			String msg = roomActivity.getResources().getString(
					R.string.pay_dialog_msg_gift_error);
			String button = roomActivity.getResources().getString(
					R.string.srl_refresh);
			showConfirmDialog(title, msg, button);
		} else {
			sendGift(gift, amount);
		}
	}
	
	private void sendGift(Gift gift, long amount) {
		// A total of 100000000 or more, or more than 9999 items, only shows a notice. Because
		// amount is a long, the product is computed in long arithmetic.
		if (gift.getPrice() * amount >= 100000000 || amount > 9999) {
			String text = roomActivity.getResources().getString(
					R.string.gift_notice);
			Toast.makeText(roomActivity, text, Toast.LENGTH_LONG).show();
		} else {
			GiftAction action = new GiftAction();
			action.setFrom(roomActivity.getCurrentUser().getUserId());
			action.setGiftId(gift.getGiftId());
			action.setNum(amount);
			// The recipient falls back in order: the user being spoken to, then the room's user
			// info when it is an anchor, then a fixed id.
			if (roomActivity.getSpeakToUser() != null) {
				action.setTo(roomActivity.getSpeakToUser().getUserId());
			} else if (roomActivity.getUserInfo().isAnchor()) {
				action.setTo(roomActivity.getUserInfo().getUserId());
			} else {
				action.setTo("-4967268709775686499");
			}
			roomActivity.sendRequest(action.toString());

			// Tracked right after the request is handed off. A family room gets its own event
			// name.
			if (roomActivity instanceof FamilyActivity) {
				DATracker.getInstance().trackEvent("live_gift_sendSucess2",
						"家族房", "送礼成功次数");
			} else {
				DATracker.getInstance().trackEvent("live_gift_sendSucess1",
						"直播间", "送礼成功次数");
			}
		}
	}
	
	/**
	 * Posts one MSG_COUNT tick a second later, carrying the number to count down from. Each tick
	 * schedules the next one, so a single call runs the whole countdown.
	 */
	public void scheduleCountdown(int countdown) {
		Message msg = handler.obtainMessage();
		msg.what = GiftCountdownHandler.MSG_COUNT;
		msg.arg1 = countdown;
		handler.sendMessageDelayed(msg, 1000l);
	}
	
	/**
	 * Builds a plain Dialog rather than a fragment. The cancel-id button gets btnLeft and leads to
	 * login or recharge; the confirm-id button gets btnRight and only closes the dialog.
	 */
	public void showConfirmDialog(String titleMsg, String btnLeft, String btnRight) {
		final Dialog dialog = new Dialog(roomActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View v = roomActivity.getLayoutInflater().inflate(R.layout.dialog_confirm_cancel,
				null);
		TextView title = (TextView) v.findViewById(R.id.prompt_title);
		// Appending "" turns a null title into the text "null" rather than passing null.
		title.setText(titleMsg + "");
		Button buyButton = (Button) v.findViewById(R.id.prompt_cancel_button);
		buyButton.setText(btnLeft);
		buyButton.setOnClickListener(new RechargeClickListener(this, dialog));
		Button dismissButton = (Button) v.findViewById(R.id.prompt_confirm_button);
		dismissButton.setText(btnRight);
		dismissButton.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.setContentView(v);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				roomActivity.getResources().getDimensionPixelSize(R.dimen.setting_dialog_height));
		dialog.show();
	}

	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}
	
	/**
	 * startAnimation only schedules the run, so the listener set afterwards still gets the end
	 * callback. Fill-after holds the image at its moved position between steps.
	 */
	public void startBounce(int distance) {
		Animation translate = new TranslateAnimation(0, 0, 0, distance);
		leftImage.startAnimation(translate);
		translate.setDuration(400);
		translate.setFillAfter(true);
		translate.setAnimationListener(new GiftBounceListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gift_start_btn:
			mainPanel.setVisibility(View.GONE);
			shakePanel.setVisibility(View.VISIBLE);
			// Registering here pairs with the unregister calls in onDestroyView and in the
			// handler's result cases.
			sensorManager.registerListener(shakeListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case R.id.gift_close_btn:
			dismiss();
			break;
		case R.id.gift_count_choice_btn:
			countListView.setVisibility(View.VISIBLE);
			break;
		case R.id.gift_send:
			// A count of 0 covers blank or unparseable input, and the dialog stays open for
			// another try.
			if (count <= 0) {
				Toast.makeText(roomActivity, roomActivity.getResources().getString(R.string.please_input_amount), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The dialog closes before the gift lookup, so a missing level or a failed balance
			// check still leaves it closed.
			dismiss();
			Gift gift = null;
			// If several gifts share the level, the last one wins, which matches the price
			// GiftBounceListener showed. While resultIndex is -1, only a gift of level 0 would
			// match.
			for (int i = 0; i < gifts.size(); i++) {
				if (gifts.get(i).getLevel() == resultIndex + 1) {
					gift = gifts.get(i);
				}
			}
			if (gift != null) {
				trySendGift(gift, count);
			}
			break;
		case R.id.gift_cancel:
			dismiss();
			break;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Unregistered before the view goes, so the accelerometer listener stops even if the
		// dialog closes mid-shake.
		sensorManager.unregisterListener(shakeListener);
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		
		// The host must be a RoomActivity, or this cast throws ClassCastException.
		roomActivity = (RoomActivity) getActivity();
		shakeListener = new ShakeListener(roomActivity, handler);
		sensorManager = (SensorManager) roomActivity
				.getSystemService(Context.SENSOR_SERVICE);

		View view = inflater.inflate(R.layout.popupwindow, null);
		mainPanel = view.findViewById(R.id.main_panel);
		shakePanel = view.findViewById(R.id.shake_panel);
		resultPanel = view.findViewById(R.id.result_panel);
		finalPanel = view.findViewById(R.id.final_panel);
		countdownView = (TextView) view.findViewById(R.id.countdown_number);
		leftImage = (ImageView) view.findViewById(R.id.image_left);
		rightImage = (ImageView) view.findViewById(R.id.image_right);
		diamondsView = (DiamondsSurfaceView) view.findViewById(R.id.diamonds_view);
		// The first gift's price until the shake's result sets the price of the gift won. With an
		// empty list it stays 0.
		if (gifts.size() > 0) {
			unitPrice = gifts.get(0).getPrice();
		}
		
		shakeButton = (Button) view.findViewById(R.id.gift_start_btn);
		closeButton = (Button) view.findViewById(R.id.gift_close_btn);
		shakeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		countListView = (ListView) view.findViewById(R.id.gift_count_choices);
		countListView.setOnItemClickListener(this);
		countListView.setAdapter(new GiftCountAdapter(this));
		tipView = (TextView) view.findViewById(R.id.gift_result_tips);

		// The count field doubles as the button that opens the preset list, through its click
		// listener.
		countEdit = (EditText) view.findViewById(R.id.gift_count_choice_btn);
		countEdit.setText(count + "");
		countEdit.setOnClickListener(this);
		// The watcher is added after setText, so the initial 1 does not trigger a recompute. The
		// price label is set once further down instead.
		countEdit.addTextChangedListener(countWatcher );
		countEdit.setFocusable(true);
		countEdit.setFocusableInTouchMode(true);
		countEdit.requestFocus();
		
		cancelButton = (Button) view.findViewById(R.id.gift_cancel);
		sendView = view.findViewById(R.id.gift_send);
		sendView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		priceView = (TextView) view.findViewById(R.id.gift_fee_value);
		// With count 1, the first label shows the first gift's unit price on its own.
		String price = roomActivity.getResources().getString(R.string.gift_price_unit) + 
				count * unitPrice + roomActivity.getResources().getString(R.string.recharge_vshop_diamond_unit);
		priceView.setText(price);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= PRESET_COUNTS.length) {
			countEdit.setText("");
		} else {
			int text = PRESET_COUNTS[position];
			countEdit.setText(text + "");
			// Puts the cursor after the inserted number, for example at index 3 for 520. The
			// setText above also fires GiftCountTextWatcher, which updates count and price.
			countEdit.setSelection((text + "").length());
			countListView.setVisibility(View.GONE);
		}
	}

}
