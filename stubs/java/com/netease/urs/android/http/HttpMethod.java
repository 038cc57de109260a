/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): the request methods. */
package com.netease.urs.android.http;

public enum HttpMethod {
	POST, GET
}
