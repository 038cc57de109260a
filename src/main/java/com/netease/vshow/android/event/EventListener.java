/*
 * Callback for receiving events; each one arrives through onEvent.
 */
package com.netease.vshow.android.event;

public interface EventListener {
    public void onEvent(Event event);
}
