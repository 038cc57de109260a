/*
 * RequestParams subclass that adds no behaviour; it is the parameter type of
 * ApiClient.getArrayWithParams.
 */
package com.netease.vshow.android.http;

import com.loopj.android.http.RequestParams;

public class ApiParams extends RequestParams{

	private static final long serialVersionUID = 7483197206781457264L;
	
	public ApiParams(){
	}
	
}
