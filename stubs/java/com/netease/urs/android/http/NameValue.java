/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a name with a value. */
package com.netease.urs.android.http;

public interface NameValue extends NamedItem {

	String getValue();
}
