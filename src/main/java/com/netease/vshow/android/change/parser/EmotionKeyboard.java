/*
 * Coordinates an emotion panel with the soft keyboard so that switching between them does not make
 * the content area jump. It is built with create, configured with the set and bind methods, then
 * finished with install. install needs editText to be set already, because it hides the soft input
 * through the field's window token. The package-private fields are shared with the touch and click
 * listeners, which call lockContentHeight, then showEmotion or hideEmotion, then
 * scrollToBottomDelayed, in that order. The last measured keyboard height is cached in shared
 * preferences so the panel can match it when the keyboard is closed.
 */
package com.netease.vshow.android.change.parser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;

public class EmotionKeyboard {

    private SharedPreferences prefs;
    InputMethodManager inputMethodManager;
    Activity activity;
    EditText editText;
    View emotionView;
    View contentView;
    View toggleView;
    private OnDoneListener listener;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard create(Activity activity) {
        EmotionKeyboard emotionKeyboard = new EmotionKeyboard();
        emotionKeyboard.activity = activity;
        emotionKeyboard.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        emotionKeyboard.prefs = activity.getSharedPreferences("EmotionKeyboardUtil", Context.MODE_PRIVATE);
        return emotionKeyboard;
    }

    /**
     * Acts only when the panel is shown. With true, it also focuses the field and posts a request
     * for the soft keyboard.
     */
    void hideEmotion(boolean scrollToBottom) {
        if (emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
            if (scrollToBottom) {
                focusInput();
            }
        }
    }

    /**
     * The flag decides both the toggle view's visibility and whether the done listener fires.
     */
    void updateToggle(boolean scrollToBottom) {
        if (toggleView != null) {
            toggleView.setVisibility(scrollToBottom ? View.VISIBLE : View.GONE);
        }
        if (scrollToBottom && listener != null) {
            listener.onDone();
        }
    }

    final void showEmotion() {
        // Measures the keyboard before hiding it so the panel takes its exact height. If the
        // keyboard is already hidden, the cached height is used, or 260 dp when none was saved.
        int height = getKeyboardHeight();
        if (height == 0) { //不可见,从缓存里取
            height = prefs.getInt("soft_input_height", DensityUtils.dpToPx(activity, 260.0f));
        }
        hideSoftInput();
        emotionView.getLayoutParams().height = height;
        emotionView.setVisibility(View.VISIBLE);
    }

    final void lockContentHeight() {
        // contentView must sit in a LinearLayout, or this cast fails. Fixing the height at its
        // current pixel value with a weight of 0 keeps the content from growing or shrinking while
        // the keyboard and panel swap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        //limit content height attr weight
        params.height = contentView.getHeight();
        params.weight = 0.0f;
    }

    final void scrollToBottomDelayed() {
        // Posted 200 ms later on the field's message queue, after the swap has been laid out.
        editText.postDelayed(new RestoreContentWeightRunnable(this), 200);
    }

    private void focusInput() {
        editText.requestFocus();
        editText.post(new ShowSoftInputRunnable(this));
    }

    final void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    final boolean isSoftInputVisible() {
        return getKeyboardHeight() != 0;
    }

    private int getKeyboardHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, a 1920-pixel root with the frame ending at 1100 and no navigation bar gives
        // 820.
        int diff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // From API 20, the navigation bar height is subtracted so that it is not counted as
            // keyboard.
            diff -= getNavigationBarHeight();
        }
        if (diff < 0) {
            Logger.logWarn("输入法高度不应该为0！");
        }
        if (diff > 0) {
            // Only positive heights are cached, so a closed keyboard never overwrites the saved
            // value.
            prefs.edit().putInt("soft_input_height", diff).apply();
        }
        return diff;
    }

    /**
     * Returns the real display height minus the usable height. getRealMetrics needs API 17, and
     * the only caller uses this from API 20.
     */
    @TargetApi(17)
    private int getNavigationBarHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int usableHeight = dm.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }

        return 0;
    }

    public EmotionKeyboard install() {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which getKeyboardHeight relies
        // on. STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        registerLayoutListener();
        return this;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmotionKeyboard setEditText(EditText editText) {
        this.editText = editText;
        this.editText.setOnTouchListener(new EditTextTouchListener(this));
        return this;
    }

    public EmotionKeyboard setListener(OnDoneListener listener) {
        this.listener = listener;
        return this;
    }


    public EmotionKeyboard setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }


    /**
     * Returns true when the back press closed the panel, so the caller should not handle it
     * further.
     */
    public boolean handleBackPressed() {
        if (emotionView.isShown()) {
            hideEmotion(false);
            updateToggle(false);
            return true;
        }
        return false;
    }

    public EmotionKeyboard bindToggleButton(View button) {
        button.setOnClickListener(new EmotionButtonListener(this));
        return this;
    }

    public void registerLayoutListener() {
        // The listener is attached to the decor view's tree observer, and each call adds another
        // one.
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    public EmotionKeyboard setToggleView(View toggleView) {
        this.toggleView = toggleView;
        this.toggleView.setOnClickListener(new ToggleButtonListener(this));
        return this;
    }
}
