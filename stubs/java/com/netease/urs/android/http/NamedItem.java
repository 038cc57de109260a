/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): something with a name. */
package com.netease.urs.android.http;

public interface NamedItem {

	String getName();
}
