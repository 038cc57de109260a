package com.netease.vshow.android.http;

import com.b.a.a.af;

public class ApiParams extends af{

	private static final long serialVersionUID = 7483197206781457264L;
	
	public ApiParams(){
	}
	
}
