/*
 * Lets the user pick a lucky-money type from a grid and set its amounts. setData and showEntity
 * may be called before the view exists: they store their values and touch views only once they are
 * inflated, and onCreateView replays both calls. LuckyMoneyItemClickListener handles grid taps,
 * calls showEntity and passes the selection to the LiveGiftFragment listener. A selector tap opens
 * a StringListPopup whose choice reaches LuckyMoneyHandler under code 100, 101 or 102. The handler
 * then writes back into entity, perPrice, perNum and the package-private text views.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.LuckyMoneyAdapter;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.view.StringListPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Compared with entity.getType(). The default type shows neither panel, and tapping it in the
	 * grid only shows a toast.
	 */
	public static String TYPE_LUCKY = "lucky";
	public static String TYPE_AVERAGE = "avg";
	public static String TYPE_DEFAULT = "default";
	
	/**
	 * Receives the chosen entity from LuckyMoneyItemClickListener, which skips it when it is null.
	 */
	LiveGiftFragment listener;
	
	/**
	 * The current selection. onClick reads its type directly, so it must be set before a selector
	 * is tapped.
	 */
	LuckyMoneyEntity entity;
		
	private View luckyLayout;
	private View emptyLayout;
	private View luckyPanel;
	private View averagePanel;
	private TextView descText;
	private ImageView coverImage;
	private TextView nameText;
	private TextView priceText;
	private Gift gift;
	
	private View luckyCoinSelector;
	private View averageCoinSelector;
	private View averageCountSelector;
	
	TextView luckyCoinText;
	TextView averageCoinText;
	TextView averageCountText;
	
	TextView totalText;
	
	private GridView grid;
	
	LuckyMoneyAdapter adapter;
	
	Context context;
	
	StringListPopup popup;
	
	/**
	 * Backs the grid. LuckyMoneyItemClickListener indexes it by grid position, so it must be the
	 * same list the adapter shows.
	 */
	List<LuckyMoneyEntity> entities = new ArrayList<LuckyMoneyEntity>();
	
	private List<LuckyMoneyEntity> otherEntities = new ArrayList<LuckyMoneyEntity> ();
	
	private boolean showGift = true;
	
	/**
	 * The per-packet amount and count for the average type, shared with LuckyMoneyHandler. The
	 * total shown is their product, e.g. 10 × 5 = 50.
	 */
	int perPrice = 0;
	int perNum = 0;
	
	// Receives the value picked in the amount/count popup
	private Handler selectHandler = new LuckyMoneyHandler(this);
	
	/**
	 * Returns 0 on any parse failure, e.g. null, "abc" or "99999999999", which exceeds int range.
	 */
	public int parseIntSafe(String s) {
		int i = 0;
		try {
			i = Integer.parseInt(s);
		} catch (Exception e) {
			
		}
		return i;
	}
	
	/**
	 * Always stores the entity but updates the panels only after onCreateView has inflated them.
	 * For the lucky type, the first amount in the list becomes the shown total price. For the
	 * average type, the first amount and the first count become perPrice and perNum. For example,
	 * the lists [10,20] and [5,10] show 10 and 5 with a total of 50.
	 */
	public void showEntity(LuckyMoneyEntity newEntity) {
		entity = newEntity;
		if (luckyPanel != null && averagePanel != null && entity != null) {
			if (entity.getType().equals(TYPE_LUCKY)) {
				DATracker.getInstance().trackEvent("red_paper_fortune", "选择手气红包", "点击手气红包");
				luckyPanel.setVisibility(View.VISIBLE);
				averagePanel.setVisibility(View.GONE);
				
				if (entity.getBocoinList().size() > 0) {
					// Concatenating with "" turns the list element into text for the label, and
					// parseIntSafe turns it back into the int the entity stores.
					String text = "" + entity.getBocoinList().get(0);
					luckyCoinText.setText(text);
					entity.setTotalPrice(parseIntSafe(text));
				}
			} else if (entity.getType().equals(TYPE_AVERAGE)) {
				DATracker.getInstance().trackEvent("red_paper_average", "选择平均红包", "点击平均红包");
				luckyPanel.setVisibility(View.GONE);
				averagePanel.setVisibility(View.VISIBLE);
				
				// If a list is empty, perPrice or perNum keeps the value from the previous
				// selection.
				if (entity.getBocoinList().size() > 0) {
					String text = "" + entity.getBocoinList().get(0);
					averageCoinText.setText(text);
					perPrice = parseIntSafe(text);
					entity.setPerPrice(perPrice);
				}
				
				if (entity.getNumList().size() > 0) {
					String text = "" + entity.getNumList().get(0);
					averageCountText.setText(text);
					perNum = parseIntSafe(text);
					entity.setPerNum(perNum);
				}
				
				String text = context.getResources().getString(R.string.live_total_colon) + perPrice * perNum + context.getResources().getString(R.string.bocoin_lable);
				totalText.setText(text);
			} else if (entity.getType().equals(TYPE_DEFAULT)) {
				luckyPanel.setVisibility(View.GONE);
				averagePanel.setVisibility(View.GONE);
			}
		}
	}
	
	public void setListener(LiveGiftFragment listener) {
		this.listener = listener;
	}
	
	/**
	 * The new lists and gift are stored even before the view exists; the layout visibility changes
	 * only once both layouts are inflated.
	 */
	public void setData(List<LuckyMoneyEntity> entities, List<LuckyMoneyEntity> otherEntities,
			Gift gift, boolean showGift) {
		this.entities = entities;
		this.otherEntities = otherEntities;
		this.gift = gift;
		this.showGift = showGift;
		
		
		if (luckyLayout != null && emptyLayout != null) {
			if (showGift) {
				luckyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				luckyLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// The adapter is rebuilt around the new list only once onCreateView has created the first
		// one; before that, onCreateView builds it from the stored list.
		if (adapter != null) {
			adapter = new LuckyMoneyAdapter(context, entities);
			grid.setAdapter(adapter);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * A selector opens its popup only when the current entity's type matches that selector and the
	 * list has values. The code passed to setCallback tells LuckyMoneyHandler which field to
	 * update. The popup is kept in a field so the handler can dismiss it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.select_lucky_amount:
			if (entity.getType().equals(TYPE_LUCKY) && entity.getBocoinList().size() > 0) {
				popup = new StringListPopup(context, entity.getBocoinList());
				popup.setCallback(selectHandler, 100);
				popup.toggle(luckyCoinSelector);
			}
			break;
		case R.id.select_average_amount:
			if (entity.getType().equals(TYPE_AVERAGE) && entity.getBocoinList().size() > 0) {
				popup = new StringListPopup(context, entity.getBocoinList());
				popup.setCallback(selectHandler, 101);
				popup.toggle(averageCoinSelector);
			}
			break;
		case R.id.select_average_count:
			if (entity.getType().equals(TYPE_AVERAGE) && entity.getNumList().size() > 0) {
				popup = new StringListPopup(context, entity.getNumList());
				popup.setCallback(selectHandler, 102);
				popup.toggle(averageCountSelector);
			}
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_lucky_money, null, false);
		
		// Captured here because showEntity and the handler build their total text from it.
		context = getActivity();
		
		luckyLayout = view.findViewById(R.id.lucky_gift_layout);
		
		luckyPanel = view.findViewById(R.id.lucky_panel);
		averagePanel = view.findViewById(R.id.average_panel);
		
		coverImage = (ImageView) view.findViewById(R.id.gift_cover);
		nameText = (TextView) view.findViewById(R.id.lucky_gift_name);
		priceText = (TextView) view.findViewById(R.id.gift_price);
		
		emptyLayout = view.findViewById(R.id.empty_layout);
		grid = (GridView) view.findViewById(R.id.lucky_money_options);
		
		descText = (TextView) view.findViewById(R.id.item_description);
		
		luckyCoinSelector = view.findViewById(R.id.select_lucky_amount);
		averageCoinSelector = view.findViewById(R.id.select_average_amount);
		averageCountSelector = view.findViewById(R.id.select_average_count);
		
		luckyCoinText = (TextView) view.findViewById(R.id.lucky_amount);
		averageCountText = (TextView) view.findViewById(R.id.average_count);
		averageCoinText = (TextView) view.findViewById(R.id.average_amount);
		
		totalText = (TextView) view.findViewById(R.id.total);
		
		luckyCoinSelector.setOnClickListener(this);
		averageCoinSelector.setOnClickListener(this);
		averageCountSelector.setOnClickListener(this);
		
		adapter = new LuckyMoneyAdapter(context, entities);
		grid.setAdapter(adapter);
		
		// Replays state stored before inflation: setData applies layout visibility and rebinds the
		// grid, and showEntity fills the panels.
		setData(entities, otherEntities, gift, showGift);
		
		showEntity(entity);
		setListener(listener);
		
		// If gift is null, both layouts are hidden whatever showGift says, which overrides the
		// visibility setData just applied.
		if (gift != null && showGift) {
			luckyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(gift.getImageUrl(), coverImage);
			nameText.setText(gift.getName());
			priceText.setText(gift.getPrice() + context.getResources().getString(R.string.bocoin_lable));
			descText.setText(gift.getDescription());
		} else if (gift == null) {
			luckyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		} else if (!showGift) {
			luckyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// Grid taps go to LuckyMoneyItemClickListener, which updates this fragment's selection
		// fields.
		grid.setOnItemClickListener(new LuckyMoneyItemClickListener(this));
		
		return view;
	}

}
