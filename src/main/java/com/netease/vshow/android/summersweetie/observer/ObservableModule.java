/*
 * Base class for event modules that keeps a list of Observers. addObserver stores an observer and
 * calls its attach with this module, and destroy calls release on each stored observer. Subclasses
 * supply a type code and handleEvent.
 */
package com.netease.vshow.android.summersweetie.observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ObservableModule {
    private final List<Observer> observers = new ArrayList();

    public ObservableModule() {
    }

    public void addObserver(Observer observer) {
        // The list allows duplicates, so an observer added twice is released twice.
        observers.add(observer);
        observer.attach(this);
    }

    public void destroy() {
        for (Iterator<Observer> iterator = observers.iterator(); iterator.hasNext(); ) {
            Observer observer = iterator.next();
            observer.release();
        }

    }

    public abstract int getType();

    public abstract void handleEvent(int i, Object... aobj);
}
