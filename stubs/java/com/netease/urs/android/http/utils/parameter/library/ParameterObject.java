/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): an object whose fields are the request parameters. */
package com.netease.urs.android.http.utils.parameter.library;

public interface ParameterObject {
}
