/*
 * Observer callbacks: Subject calls onAttached on add, onChanged on notify.
 */
package com.netease.vshow.android.laixiu.callback;

/**
 * 观察者
 */
public interface Observer {
	/**
	 * 只有在被观察者最初传入的时候才会调用
	 */
	public void onAttached(Subject subject);

	public void onChanged();

	public void onDetached();
	
}
