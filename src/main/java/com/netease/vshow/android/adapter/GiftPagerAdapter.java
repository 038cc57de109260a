/*
 * Pages a gift panel. setGiftData stores the data for one group, reorders it and sets the page
 * count, and the pager then builds pages through getItem and instantiateItem. For ordinary groups
 * the chosen list is sorted in place by sortGiftList and split into GiftFragment pages of 10. For
 * the luckymoney group, pages are LuckyMoneyFragment instances with 3 entries each, or a single
 * page. The LiveGiftFragment given to the constructor is told which gift or lucky-money entry
 * starts selected, and setGiftData must run before any page is requested because giftGroup is only
 * set there.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.fragment.GiftFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LuckyMoneyFragment;
import com.netease.vshow.android.utils.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPagerAdapter extends FragmentStatePagerAdapter {

	private int pageCount = 0; // 页数,默认为0，根据礼物数量动态确定

	private Context context;
	/**
	 * Holds one cached fragment per page. setGiftData replaces it with a fresh array whenever it
	 * recomputes the page count.
	 */
	private GiftFragment fragments[];
	private LuckyMoneyFragment luckyMoneyFragments[];
	private Map<String, List<Gift>> giftsByGroup = new HashMap<String, List<Gift>>();
	private List<Gift> gifts = new ArrayList<Gift>(); // 礼物list
	private List<LuckyMoneyEntity> luckyMoneys = new ArrayList<LuckyMoneyEntity>();
	private AdapterView.OnItemClickListener itemClickListener;
	private String giftGroup; // 礼物类别
	private List<Integer> normalGiftIds = new ArrayList<Integer>(); // 常用礼物id列表
	private List<Integer> advancedGiftIds = new ArrayList<Integer>(); // 高级排名礼物id列表
	private LiveGiftFragment listener;
	/**
	 * Set once a header gift has been appended to the advanced list and never cleared, so later
	 * sorts on this adapter add no further header.
	 */
	private boolean advancedHeaderAdded = false;
	private Gift selectedGift = null;
	private boolean singlePage = true;

	/**
	 * 礼物排序
	 */
	public void sortGiftList() {

		// 常用礼物及高级礼物排序
		if (giftGroup.equals("normal") || giftGroup.equals("advanced")) {
			// 常用礼物直接将相应礼物置顶即可
			if (giftGroup.equals("normal")) {
				int id;
				Gift gift;
				// Walking the id list backwards and moving each match to the head leaves the
				// matched gifts in id-list order; for ids [5, 8], 8 moves first and then 5 goes in
				// front of it. After a move, the earlier items shift one place right, so the scan
				// continues without skipping any gift.
				for (int i = normalGiftIds.size() - 1; i >= 0; i--) {
					for (int j = 0; j < gifts.size(); j++) {
						gift = gifts.get(j);
						id = normalGiftIds.get(i);
						// 倒序遍历，直接将相同id的礼物移到list首部
						if (id == gift.getGiftId()) {
							gifts.remove(j);
							// list头部加入此礼物 
							gifts.add(0, gift); 
						}
					}
				}
			} else if (giftGroup.equals("advanced")) {
				int id;
				Gift gift;
				for (int i = advancedGiftIds.size() - 1; i >= 0; i--) {
					for (int j = 0; j < gifts.size(); j++) {
						gift = gifts.get(j);
						id = advancedGiftIds.get(i);
						// 倒序遍历，直接将相同id的礼物移到list首部
						if (id == gift.getGiftId()) {
							gifts.remove(j);
							// list头部加入此礼物
							gifts.add(0, gift); 
						}
					}
				}
				// Appends a pseudo gift with id -1 and price 0, labelled with the gift_sort
				// string, at the end of a non-empty advanced list.
				if (!advancedHeaderAdded) {
					if (gifts.size() > 0) {
						advancedHeaderAdded = true;
						Gift g = new Gift();
						g.setGiftId(-1);
						g.setName(context.getResources().getString(
								R.string.gift_sort));
						g.setSelected(false);
						g.setGiftGroup("advanced");
						g.setPrice(0);
						gifts.add(g);
					}
				}
			}

			// Every gift is deselected. Any type 12 gift of the current group is renamed with the
			// total_ranking string and moved to the head.
			for (int j = 0; j < gifts.size(); j++) {
				Gift gift = gifts.get(j);
				// 取消选中，并将本类别的排名标签移到list首部
				gift.setSelected(false);
				if (gift.getType() == 12 && gift.getGiftGroup().equals(giftGroup)) {
					gift.setName(context.getResources().getString(
							R.string.total_ranking));
					gifts.remove(j);
					gifts.add(0, gift);
				}

			}
			// Index 1 is selected, the first item after the head. With one gift or none, nothing
			// is selected and the listener is not told.
			if (gifts.size() > 1) {
				Gift gift = gifts.get(1);
				gift.setSelected(true);
				listener.setSelectedGift(gift);
			}
		} else if (giftGroup.equals("package")) {
			for(int i = 0; i < gifts.size(); i++) {
				// Package gifts keep their order and only the first is selected. Any other group
				// is left untouched.
				gifts.get(i).setSelected(false);
			}
			if (gifts.size() > 0) {
				Gift gift = gifts.get(0);
				gift.setSelected(true);
				listener.setSelectedGift(gift);
			}
		}
	}

	/**
	 * 设置点击监听器
	 * 
	 * @param itemClickListener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 初始化数据，生成对应页数的fragment
	 * 
	 * @param giftsByGroup
	 * @param giftGroup
	 * @param normalGiftIds
	 * @param advancedGiftIds
	 * @param luckyMoneys
	 * @param selectedGift
	 * @param singlePage
	 */
	public void setGiftData(Map<String, List<Gift>> giftsByGroup, String giftGroup, List<Integer> normalGiftIds,
			List<Integer> advancedGiftIds, List<LuckyMoneyEntity> luckyMoneys, Gift selectedGift, boolean singlePage) {
		this.giftsByGroup = giftsByGroup;
		this.giftGroup = giftGroup;
		this.advancedGiftIds = advancedGiftIds;
		this.normalGiftIds = normalGiftIds;
		this.luckyMoneys = luckyMoneys;
		this.selectedGift = selectedGift;
		this.singlePage = singlePage;
		if (!this.giftGroup.equals("luckymoney")) {
			if(giftsByGroup != null) {
				// The list taken from the map is the same object that sortGiftList reorders, so
				// the map's list changes too.
				gifts = giftsByGroup.get(this.giftGroup);
				sortGiftList();
				// Pages hold 10 gifts, and the new fragment array drops previously cached page
				// instances.
				pageCount = PageUtils.getPageCount(gifts,10);
				fragments = new GiftFragment[pageCount];
				
				notifyDataSetChanged();
			}
		} else {
			if(singlePage) {
				// A single lucky-money page always exists, and the given selected gift goes
				// straight to the listener.
				pageCount = 1;
				luckyMoneyFragments = new LuckyMoneyFragment[pageCount];

				listener.setSelectedGift(selectedGift);
				notifyDataSetChanged();
			} else {
				// Three entries per page. Every entry is deselected and its amounts reset to zero,
				// then the first is selected and sent to the listener.
				pageCount = PageUtils.getPageCount(luckyMoneys,3);
				luckyMoneyFragments = new LuckyMoneyFragment[pageCount];
				if (luckyMoneys.size() > 0) {
					for(int i = 0; i < luckyMoneys.size();i++) {
						luckyMoneys.get(i).setSelected(false);
						luckyMoneys.get(i).setPerNum(0);
						luckyMoneys.get(i).setPerPrice(0);
						luckyMoneys.get(i).setTotalPrice(0);
					}
					luckyMoneys.get(0).setSelected(true);
					listener.setLuckyMoney(luckyMoneys.get(0));
				}

				notifyDataSetChanged();
			}
		}

	}

	
	/**
	 * 初始化
	 * 
	 * @param fm
	 * @param context
	 */
	public GiftPagerAdapter(FragmentManager fm, Context context,
			LiveGiftFragment choosePic) {
		super(fm);
		this.context = context;
		this.listener = choosePic;
	}

	/**
	 * 获取数量
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	/**
	 * 获取item
	 */
	@Override
	public Fragment getItem(int position) {
		// Pages are created lazily and cached in the array for the current mode, with the array
		// index equal to the page position.
		if (!giftGroup.equals("luckymoney")) {
			// 为空则初始化对应的fragment实例
			if (fragments != null && fragments.length > 0 && fragments[position] == null) {
				fragments[position] = new GiftFragment();
			}
			return fragments[position];
		} else {
			if (luckyMoneyFragments != null && luckyMoneyFragments.length > 0
					&& luckyMoneyFragments[position] == null) {
				luckyMoneyFragments[position] = new LuckyMoneyFragment();
			}
			return luckyMoneyFragments[position];
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
		// new data from setGiftData reaches all pages.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f;
		if (!giftGroup.equals("luckymoney")) {
			// super returns either an existing fragment for this position or one built by getItem;
			// either way the page's data is set again here.
			f = (Fragment) super.instantiateItem(container, position);
			GiftFragment fragmentHorizontal = (GiftFragment) f;
			fragmentHorizontal.setGifts(PageUtils.getPage(gifts,position,10));
			// The click listener is attached only once per fragment.
			if(itemClickListener != null && !fragmentHorizontal.isListenerAttached())
				fragmentHorizontal.setOnItemClickListener(itemClickListener);
		} else {
			Fragment fg = (Fragment) super.instantiateItem(container, position);
			LuckyMoneyFragment fragmentHorizontal = (LuckyMoneyFragment) fg;
			// Each lucky-money page gets its 3-entry slice as well as the whole list, the selected
			// gift and the single-page flag, and is then told to show the first entry.
			fragmentHorizontal.setData(PageUtils.getPage(luckyMoneys,position,3),luckyMoneys,selectedGift,singlePage);
			if(luckyMoneys.size() > 0)
				fragmentHorizontal.showEntity(luckyMoneys.get(0));
			//延后绑定listener
			fragmentHorizontal.setListener(listener);
			f = fg;
		}
		return f;
	}

}
