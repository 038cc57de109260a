/*
 * Two-way callback offering the register screen or the login screen.
 */
package com.netease.vshow.android.utils;

public interface LoginOptionCallback {
	public void openRegister();
	public void openLogin();
}
