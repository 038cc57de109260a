/*
 * Gives the VIP offer a pressed look: ACTION_DOWN shows the pressed button image in buttonIcon,
 * and ACTION_UP or ACTION_CANCEL restores the normal one. Returning false leaves the event
 * unconsumed, so the view's click handling still runs.
 */
package com.netease.vshow.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.netease.vshow.android.R;

class VipTouchListener implements OnTouchListener
{
	final VipShopFragment fragment;

	VipTouchListener(final VipShopFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				fragment.buttonIcon.setImageResource(R.drawable.shop_add_button_pressed);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				fragment.buttonIcon.setImageResource(R.drawable.shop_add_button);
				break;
		}
		return false;
	}
}
