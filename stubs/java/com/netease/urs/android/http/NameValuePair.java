/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a request parameter or header as name and value. */
package com.netease.urs.android.http;

public interface NameValuePair extends NameValue {
}
