/*
 * Contract for EventSource components: notified on registration, then started and stopped.
 */
package com.netease.vshow.android.love.observer;

public interface LoveComponent {
    void onResponse(EventSource eventSource);
	
    void start();

	void stop();
}
