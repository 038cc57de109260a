/*
 * Empty interface; implementing it adds a type and no methods.
 */
package com.netease.vshow.android.event;

public interface EventMarker {
}
