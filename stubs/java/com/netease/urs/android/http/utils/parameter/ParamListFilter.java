/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): filters the converted parameter list. */
package com.netease.urs.android.http.utils.parameter;

import java.util.List;

public interface ParamListFilter {

	List filter(List paramList);
}
