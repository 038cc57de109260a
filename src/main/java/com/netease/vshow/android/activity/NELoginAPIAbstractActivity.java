/*
 * Base activity for login screens that wraps NELoginAPIFactory. It registers its handler with the
 * factory and sends the init request in onCreate, then removes the handler and clears its pending
 * messages in onDestroy. The login and token-check calls store the factory's return status in
 * loginResult. Subclasses implement handleLoginMessage, and the handler's callback is built with
 * this activity.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.utils.Logger;

/**
 * 默认的登录API封装
 * 
 */
public abstract class NELoginAPIAbstractActivity extends BaseFragmentActivity {
	protected static final String TAG = NELoginAPIAbstractActivity.class.getSimpleName();

	/*********** 通用数据结构 **********/
	// context
	private Context context = null;
	// 请求执行的结果状态码
	int loginResult = 0;
	// activity是否已经被销毁
	boolean destroyed = false;

	/*********** 通用API ***********/
	// 消息处理器
	Handler handler = new Handler(new LoginHandlerCallback(this));
	
	/**
	 * 登录：参数username/password
	 */
	private void doLogin(String username, String password) {
		// Each call overwrites loginResult with the status this request returns.
		loginResult = NELoginAPIFactory.getInstance().requestURSLogin(username, password);
	}
	
	protected abstract void handleLoginMessage(Message msg, int msgWhat);

	public void login(String usr, String pwd){
	    doLogin(usr, pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NELoginAPIFactory.getInstance().registerHandler(handler);
		context = NELoginAPIAbstractActivity.this;

		// 初始化
		NELoginAPIFactory.getInstance().requestInitMobApp();

		Logger.logDebugWithTag(TAG, "onCreate int task " + getTaskId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// 取消消息注册
		NELoginAPIFactory.getInstance().removeHandler(handler);
		// 清除消息队列
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			// The handler is nulled after its queue is cleared; the null check guards the clearing
			// step.
			handler = null; 
		}
		context = null;
		System.gc();
		Logger.logDebugWithTag(TAG, "onDestroy");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.logDebugWithTag(TAG, "onNewIntent");
		// A new intent delivered to an existing instance closes that instance instead of reusing
		// it.
		finish();
		super.onNewIntent(intent);
	}
	
	public void requestCheckToken(View view) {
		loginResult = NELoginAPIFactory.getInstance().requestCheckToken();
	}

}
