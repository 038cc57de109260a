/*
 * Shared base for the SDK's screens. It colours the title bar and status bar from SdkConfig and
 * shows at most one loading dialog at a time. It registers with the default EventBus from onCreate
 * to onDestroy, so a posted "finish" string closes every such screen. It also tracks pause and
 * saved-state flags: a response held in responseListener/responseText after onSaveInstanceState is
 * replayed on the next onResume. onResume also resets PayState and broadcasts "finish" when the
 * session data is gone.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.core.SdkStateCleaner;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.dialog.LoadingDialog;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.StatusBarHelper;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity {

	public boolean stateSaved = false;// onSaveInstanceState 之后为 true，onResume 时复位

	/**
	 * Non-null only while a dialog opened by showLoading is outstanding; dismissLoading nulls it,
	 * which lets the next showLoading create a new one.
	 */
	private LoadingDialog sLoadingDialog;

	/**
	 * Pending callback replayed once in onResume after a saved-state cycle, then set to null so it
	 * fires at most once.
	 */
	public IOnResponseListener responseListener;

	/**
	 * Text handed to responseListener on replay; an empty or null value means nothing is replayed.
	 */
	public String responseText;

	/**
	 * Shared with SoftInputShowListener: set once showSoftInput succeeds, after which the listener
	 * stops asking and removes itself.
	 */
	boolean softInputShown = false;

	/**
	 * true between onPause and the next onResume
	 */
	boolean isPaused = false;

	/**
	 * Sets the content view first, so the layout must contain the title bar ids looked up below.
	 */
	void initTitleBar(int layout_resId, String title) {
		setContentView(layout_resId);
		((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundColor(SdkConfig.colorLightGray);
		TextView tv = (TextView) findViewById(R.id.tv_titlebar_title);
		((TextView) findViewById(R.id.tv_second_title)).setTextColor(SdkConfig.colorDarkGray);
		tv.setTextColor(SdkConfig.colorDarkGray);
		tv.setText(title);
		((TextView) findViewById(R.id.tv_titlebar_done)).setTextColor(SdkConfig.colorDarkGray);
	}

	/**
	 * Does nothing for a null view; otherwise the keyboard request is retried on each global
	 * layout pass until it succeeds.
	 */
	void showKeyboardWhenReady(View editText) {
		if (editText != null) {
			ViewTreeObserver vto = editText.getViewTreeObserver();
			SoftInputShowListener listener = new SoftInputShowListener(this, editText);
			vto.addOnGlobalLayoutListener(listener);
		}
	}

	public void showLoading(String message) {
		// Skipped after onSaveInstanceState, since showing a fragment dialog then would be a
		// commit after state was saved; also skipped while a dialog is already held.
		if (sLoadingDialog == null && !this.stateSaved) {
			sLoadingDialog = LoadingDialog.newInstance(message);
			sLoadingDialog.show(this.getSupportFragmentManager(), "loading");
		}
	}

	void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 沉浸式状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			// Only the exact colour 0xFFF7F7F7 takes the light path with a light-gray tint and
			// dark status bar text; any other colour is used as the tint itself.
			if (SdkConfig.colorBackground == 0xFFF7F7F7) {// 浅色背景
				statusBarHelper.setStatusBarTintColor(SdkConfig.colorLightGray);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// 不可设置字体颜色，设默认的黑色系
					SdkUtils.setStatusBarDarkMode(getWindow(), true);
				} else {
					// From API 23 the light-status-bar flag makes the system draw dark status
					// icons; layout-fullscreen lets content extend under the bar.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				}
			} else {
				statusBarHelper.setStatusBarTintColor(SdkConfig.colorBackground);
			}
			statusBarHelper.setStatusBarTintEnabled(true);
		    // Pads the content below the translucent status bar so it is not drawn underneath it.
		    getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}

	/**
	 * set android:onClick
	 */
	public void back(View view) {
		finish();
	}

    /**
     * True only when no merchant name is held and the current page is -1; onResume treats this as
     * a lost session.
     */
    boolean isSessionInvalid() {
        return TextUtils.isEmpty(PayData.merchantName) && PayState.currentPage == -1;
    }

    public void dismissLoading() {
        if (sLoadingDialog != null) {
            // State-loss tolerant, so dismissing still works after onSaveInstanceState; nulling
            // the field lets showLoading open a new dialog later.
            sLoadingDialog.dismissAllowingStateLoss();
            sLoadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through back(), so subclasses overriding back() change the back key as
        // well.
        back(null);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupStatusBar();
		// Paired with unregister in onDestroy; without it, the "finish" broadcasts and onEvent
		// would never reach this screen.
		EventBus.getDefault().register(this);
	}

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	/**
	 * eventBus指令
	 */
	public void onEvent(String couponNO) {
		// Any string other than "finish" is ignored; isFinishing guards against finishing twice
		// when several broadcasts arrive.
		if ("finish".equals(couponNO)) {
            if (!isFinishing()) {
                finish();
            }
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// Clears state and posts "finish". Because every BaseActivity registered in onCreate, this
		// screen's own onEvent closes it too, along with all other open screens.
		if (isSessionInvalid()) {
            PayState.currentStep = -1;
            PayState.currentPage = -1;
            new SdkStateCleaner().clear();
            EventBus.getDefault().post("finish");
        }
        // A response kept while state was saved is delivered now that fragment transactions are
        // allowed again; the flag is reset first either way.
        if (this.stateSaved) {
            this.stateSaved = false;
            if (responseListener != null && !TextUtils.isEmpty(responseText)) {
                responseListener.onResponse(responseText);
                responseListener = null;
            }
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.stateSaved = true;
	}
}
