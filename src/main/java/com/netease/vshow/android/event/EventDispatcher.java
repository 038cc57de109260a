/*
 * Routes events to listeners registered under a type string: addListener builds each type's list
 * lazily, and dispatchEvent looks up the event's type, stamps the source and calls each listener
 * in registration order. The map and lists have no locking of their own.
 */
package com.netease.vshow.android.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners per event type and hands each dispatched event to the listeners of its type.
 */
public class EventDispatcher {

    /**
     * A type's list stays in the map once created, even after its last listener is removed.
     */
    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    /**
     * A listener added twice for the same type is called once.
     */
    public void addListener(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Does nothing for an unknown type or a listener that was never added.
     */
    public void removeListener(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Sets this dispatcher as the source; a listener may remove itself while being called.
     */
    protected void dispatchEvent(Event event) {
        List<EventListener> list = listeners.get(event.getType());
        // An event whose type has no list is dropped and its source is left unset.
        if (list == null) {
            return;
        }
        event.setSource(this);
        // Iterating a copy also means a listener added during dispatch is first called for the
        // next event.
        for (EventListener listener : new ArrayList<EventListener>(list)) {
            listener.onEvent(event);
        }
    }
}
