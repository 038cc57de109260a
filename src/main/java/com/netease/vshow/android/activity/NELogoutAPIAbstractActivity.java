/*
 * Base activity for logout screens. In onCreate it registers a handler, built on
 * LogoutHandlerCallback with this activity, with NELoginAPIFactory; in onDestroy it unregisters
 * the handler and clears its queue. logout delegates to LogoutManager and clearLoginData delegates
 * to NEConfig, while subclasses implement handleLogoutMessage. Unlike the login base class, it
 * sends no init request.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.Logger;

/**
 * 登出API封装类
 */
public abstract class NELogoutAPIAbstractActivity extends BaseFragmentActivity {

	/*********** 通用数据结构 **********/
	// context
	private Context context = null;
	// 请求执行的结果状态码
	int resultCode = 0;
	// activity是否已经被销毁
	boolean destroyed = false;

	/*********** 通用API ************/
	// 消息处理器
	Handler handler = new Handler(new LogoutHandlerCallback(this));
	
	protected abstract void handleLogoutMessage(Message msg, int msgWhat);

	public void logout(){
	    LogoutManager.getInstance(this).logout(true);
	}
	
	protected void clearLoginData() {
		NEConfig.clearLoginData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NELoginAPIFactory.getInstance().registerHandler(handler);
		context = NELogoutAPIAbstractActivity.this;

		Logger.logDebugWithTag("NELogoutAPIAbstractActivity", "onCreate int task "
				+ getTaskId());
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
			// The handler is nulled once its pending messages are dropped; the null check guards
			// that clearing.
			handler = null; 
		}
		context = null;
		System.gc();
		Logger.logDebugWithTag("NELogoutAPIAbstractActivity", "onDestroy");
	}

}
