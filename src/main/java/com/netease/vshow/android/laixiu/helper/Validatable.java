/*
 * Lets an object report whether it is still usable, through one isValid check.
 */
package com.netease.vshow.android.laixiu.helper;

public interface Validatable {
	boolean isValid();
}
