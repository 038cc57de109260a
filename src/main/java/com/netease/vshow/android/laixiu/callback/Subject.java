/*
 * Keeps observers in insertion order, attaching each on add and calling onChanged on every one, in
 * that order, from notifyObservers.
 */
package com.netease.vshow.android.laixiu.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者
 */
public abstract class Subject {
	private final List<Observer> observers = new ArrayList<Observer>();
	
	/**
	 * No duplicate check: adding one observer twice doubles its callbacks.
	 */
	public void addObserver(Observer observer) {
		observers.add(observer);
		observer.onAttached(this);
	}
	
	public void notifyObservers() {
		for (final Observer observer : observers) {
			observer.onChanged();
		}
	}

	public abstract void dispatchEvent(int position, Object... args);

	public abstract int getCount();
}
