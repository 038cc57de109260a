/* Stand-in for shizhefei ViewPagerIndicator Indicator: a row of tabs from an adapter, one selected. */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public interface Indicator {

	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	void setCurrentItem(int item, boolean anim);

	int getCurrentItem();

	void setScrollBar(ScrollBar scrollBar);

	interface OnItemSelectedListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	abstract class IndicatorAdapter {

		private final List<Runnable> observers = new ArrayList<Runnable>();

		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);

		public void notifyDataSetChanged() {
			for (Runnable observer : new ArrayList<Runnable>(observers)) {
				observer.run();
			}
		}

		void registerObserver(Runnable observer) {
			observers.add(observer);
		}

		void unregisterObserver(Runnable observer) {
			observers.remove(observer);
		}
	}
}
