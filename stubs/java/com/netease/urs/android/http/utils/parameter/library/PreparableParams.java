/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): parameters prepared before conversion; raw ones skip field encoding. */
package com.netease.urs.android.http.utils.parameter.library;

public interface PreparableParams extends ParameterObject {

	void prepare();

	boolean isRaw();
}
