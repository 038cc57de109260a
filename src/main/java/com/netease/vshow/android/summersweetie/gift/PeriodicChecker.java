/*
 * Lazily created singleton holding a duplicate-free list of NetworkStateListener entries, plus a
 * Handler and a Checkable that PeriodicCheckHandler polls every 5 seconds once a message 100 has
 * been posted to the handler.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.os.Handler;

import com.netease.vshow.android.listener.NetworkStateListener;

import java.util.ArrayList;
import java.util.List;

public class PeriodicChecker {
    private List<NetworkStateListener> listeners;
    private int mode;
    Handler handler;
    Checkable checker;

    /**
     * The instance, and with it the handler, is built on the first call, so the handler binds to
     * the looper of that calling thread.
     */
    public static PeriodicChecker getInstance(){
        if(instance == null)
        {
            instance = new PeriodicChecker();
        }
        return instance;
    }

    public void addListener(NetworkStateListener networkStateListener) {
        // Adding a listener that is already present (by equals) does nothing.
        if(!listeners.contains(networkStateListener)){
            listeners.add(networkStateListener);
        }
    }

    public void removeListener(NetworkStateListener networkStateListener) {
        listeners.remove(networkStateListener);
    }

    private PeriodicChecker(){
        listeners = new ArrayList<>();
        handler = new PeriodicCheckHandler(this);
        mode = -1;
    }

    public static PeriodicChecker instance;
}
