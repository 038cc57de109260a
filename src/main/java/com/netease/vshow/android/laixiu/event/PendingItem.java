package com.netease.vshow.android.laixiu.event;

/**
 * An item a room holds back until it is ready to show it; the room only keeps the list.
 */
public class PendingItem {
}
