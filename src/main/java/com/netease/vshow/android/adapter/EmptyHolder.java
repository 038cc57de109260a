/*
 * Empty view-holder type with no views and no state.
 */
package com.netease.vshow.android.adapter;

class EmptyHolder {
}
