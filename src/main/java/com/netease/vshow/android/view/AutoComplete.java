/*
 * Autocomplete text field that draws a one-pixel grey line along its bottom edge, dimmer when
 * unfocused. It wires in a suggestion adapter and a text watcher, and reaches the framework's
 * private popup field through reflection to strip the divider lines from its dropdown list.
 */
package com.netease.vshow.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import java.lang.reflect.Field;

public class AutoComplete extends AutoCompleteTextView
{

	private Paint borderPaint;

	public AutoComplete(Context context)
	{
		super(context);
		initView(context);
	}

	public AutoComplete(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView(Context context)
	{
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		// 0x888888 has a zero alpha byte, so the line stays invisible until setAlpha below gives
		// it 255 when focused or 150 otherwise.
		borderPaint.setColor(0x888888);
		if (this.hasFocus())
		{
			borderPaint.setAlpha(255);
		}
		else
		{
			borderPaint.setAlpha(150);
		}
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, context);
		this.setAdapter(adapter);
		// The dropdown height is in pixels, so it does not scale with screen density.
		this.setDropDownHeight(290);
		this.addTextChangedListener(new EmailSuggestWatcher(this, adapter));

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Drawn after super so the line sits on top of the field's own drawing, on its last pixel
		// row.
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, borderPaint);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		// Same 255/150 rule as initView, so the line dims whenever focus leaves.
		if (focused == true)
		{
			borderPaint.setAlpha(255);
		}
		else
		{
			borderPaint.setAlpha(150);
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void showDropDown()
	{
		super.showDropDown();
		try
		{
			// The popup is read after super.showDropDown, so it has been shown and its list view
			// exists. Any reflection failure is printed, and the dropdown keeps its default
			// dividers.
			Field popupDropdown = AutoCompleteTextView.class.getDeclaredField("mPopup");
			if (!popupDropdown.isAccessible())
			{
				popupDropdown.setAccessible(true);
			}

			Object mPopup = popupDropdown.get(this);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				if (mPopup instanceof ListPopupWindow)
				{
					ListPopupWindow popupDropdown2 = (ListPopupWindow) mPopup;

					popupDropdown2.getListView().setDividerHeight(0);
				}
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}
}
