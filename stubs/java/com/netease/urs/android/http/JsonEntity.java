/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): an object that gives its own JSON body. */
package com.netease.urs.android.http;

public interface JsonEntity {

	String toJson();
}
