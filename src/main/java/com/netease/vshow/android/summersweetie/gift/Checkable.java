/*
 * Anything PeriodicCheckHandler polls, dropping it once isValid returns false.
 */
package com.netease.vshow.android.summersweetie.gift;

public interface Checkable {
    boolean isValid();
}
