/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): the listener type a client holds (the app defines no callbacks on it). */
package com.netease.urs.android.http;

public interface HttpListener {
}
