/*
 * Lifecycle contract for observers: attach, pause and release.
 */
package com.netease.vshow.android.summersweetie.observer;

public interface Observer {
    public abstract void attach(ObservableModule observablemodule);

    public abstract void pause();

    public abstract void release();
}
