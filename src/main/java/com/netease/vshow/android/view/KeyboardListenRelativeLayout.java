/*
 * Reports soft keyboard changes by comparing each layout's bottom edge with the largest bottom
 * seen so far. The listener gets -1 on the first layout and -3 whenever a layout's bottom is below
 * that maximum. It gets -2 when a layout returns to the maximum after -3 was reported. A listener
 * set after the first layout misses the -1, and onSizeChanged only logs.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.Logger;

public class KeyboardListenRelativeLayout  extends RelativeLayout {  
      
    private static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();
    
    private KeyboardStateListener keyboardListener;//键盘监听器
    
    private int maxLayoutHeight;//界面最大高度 
    
    private boolean keyboardShown = false;
    
    private boolean initialized =false;
      
    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {  
        super(context, attrs);
    }  
    
    public void setOnKeyboardStateListener(KeyboardStateListener listener) {
        this.keyboardListener = listener;
    }
     
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
        super.onSizeChanged(w, h, oldw, oldh);  
        Logger.logDebugWithTag("jdoe", "onSizeChanged---->");
        if (h < oldh) {  
        	Logger.logDebugWithTag("jdoe", "smaller---->");
        }  
    } 
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (!initialized) {
			initialized = true;
			maxLayoutHeight = b;
			if (null != keyboardListener) {
				keyboardListener.onKeyboardStateChanged(-1);
			}
		} else {
			// The maximum only grows: bottoms of 1800, then 1000, then 1800 again keep it at 1800.
			maxLayoutHeight = maxLayoutHeight < b ? b : maxLayoutHeight;
		}
		
		// Fires on every pass while the bottom stays short, so -3 can repeat. In the example, the
		// pass at 1000 reports -3 and the return to 1800 reports -2.
		if (initialized && maxLayoutHeight > b) {
			//which means what is showing for keyboard
			keyboardShown = true;
			if (null != keyboardListener) {
				keyboardListener.onKeyboardStateChanged(-3);
				Logger.logDebugWithTag("jdoe", "KEYBOARD_STATE_SHOW---->");
			}
			
		}
		if(initialized && keyboardShown && maxLayoutHeight == b){
			//which means what is hide for keyboard
			keyboardShown = false;
			if (null != keyboardListener) {
				keyboardListener.onKeyboardStateChanged(-2);
				Logger.logDebugWithTag("jdoe", "KEYBOARD_STATE_HIDE---->");
			}
		}
	}

}
