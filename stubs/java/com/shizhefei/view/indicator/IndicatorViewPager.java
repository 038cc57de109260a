/* Stand-in for shizhefei ViewPagerIndicator IndicatorViewPager: ties an Indicator to a ViewPager through one adapter for both tabs and pages. */
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

	protected final Indicator indicatorView;
	protected final ViewPager viewPager;
	private IndicatorViewPagerAdapter adapter;
	private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicatorView = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int pre = indicatorView.getCurrentItem();
				indicatorView.setCurrentItem(position, true);
				if (onIndicatorPageChangeListener != null) {
					onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
				}
			}
		});
	}

	public void setAdapter(IndicatorViewPagerAdapter adapter) {
		this.adapter = adapter;
		viewPager.setAdapter(adapter.pagerAdapter);
		indicatorView.setAdapter(adapter.indicatorAdapter);
		indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
	}

	public void setCurrentItem(int item, boolean anim) {
		int pre = indicatorView.getCurrentItem();
		viewPager.setCurrentItem(item, anim);
		indicatorView.setCurrentItem(item, anim);
		if (pre != item && onIndicatorPageChangeListener != null) {
			onIndicatorPageChangeListener.onIndicatorPageChange(pre, item);
		}
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		onIndicatorPageChangeListener = listener;
	}

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	public abstract static class IndicatorViewPagerAdapter {

		final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
			@Override
			public int getCount() {
				return IndicatorViewPagerAdapter.this.getCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getViewForTab(position, convertView, parent);
			}
		};

		final PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return IndicatorViewPagerAdapter.this.getCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = getViewForPage(position, null, container);
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return IndicatorViewPagerAdapter.this.getItemPosition(object);
			}
		};

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract View getViewForPage(int position, View convertView, ViewGroup container);

		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_UNCHANGED;
		}

		public void notifyDataSetChanged() {
			indicatorAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		}
	}
}
