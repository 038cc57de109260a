/*
 * Shared registry that reads the current network type and tells each registered SwitchListener the
 * type and whether the network is available. The single instance is created on the first
 * getInstance call; callers add listeners, then call notifyNetworkChanged, which refreshes the
 * cached type before notifying.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;
import android.os.Handler;

import com.netease.vshow.android.laixiu.listener.SwitchListener;
import com.netease.vshow.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateManager {
    public static NetworkStateManager instance;
    private List<SwitchListener> listeners = new ArrayList<>();
    /**
     * Stays -1 until updateNetworkType first runs.
     */
    private int networkType = -1;
    Validatable callback;
    Handler handler = new PollHandler(this);

    private NetworkStateManager() {
    }

    public static NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }

        return instance;
    }

    public int updateNetworkType(Context context) {
        this.networkType = NetworkUtils.getNetworkType(context);
        return this.networkType;
    }

    public void addListener(SwitchListener listener) {
        // A listener already present by equals is not added again, so it is called once per
        // change.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void notifyNetworkChanged(Context context) {
        int type = this.updateNetworkType(context);
        boolean available = NetworkUtils.isNetworkAvailable(type);

        // Listeners are called in registration order; adding or removing one from inside
        // onStateChanged makes this loop throw ConcurrentModificationException.
        for (SwitchListener item : this.listeners) {
            if (item != null) {
                item.onStateChanged(type, available);
            }
        }

    }

    public void removeListener(SwitchListener listener) {
        this.listeners.remove(listener);
    }
}
