/*
 * Observer base class. addComponent stores a component and calls its onResponse right away, and
 * startAll starts the components in the order they were added; a component added twice is started
 * twice.
 */
package com.netease.vshow.android.love.observer;

import java.util.ArrayList;
import java.util.List;

public abstract class EventSource {

    private final List<LoveComponent> observers = new ArrayList<LoveComponent>();

    public abstract void dispatchEvent(int action, Object... params);

    public void addComponent(LoveComponent observer) {
        this.observers.add(observer);
        observer.onResponse(this);
    }

    public void startAll() {
        for (LoveComponent component : observers) {
            component.start();
        }
    }
}
