/*
 * Empty listener type, referenced only by AutoCountView's listener field.
 */
package com.netease.vshow.android.summersweetie.view;

public interface CountListener {

}
