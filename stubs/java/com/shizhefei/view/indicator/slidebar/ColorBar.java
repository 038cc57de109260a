/* Stand-in for shizhefei ViewPagerIndicator ColorBar: a plain coloured bar, as wide as the tab unless setWidth gives a width. */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

	private final View view;
	private final int height;
	private int width;

	public ColorBar(Context context, int color, int height) {
		view = new View(context);
		view.setBackgroundColor(color);
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight(int tabHeight) {
		return height == 0 ? tabHeight : height;
	}

	@Override
	public int getWidth(int tabWidth) {
		return width == 0 ? tabWidth : width;
	}

	@Override
	public View getSlideView() {
		return view;
	}
}
