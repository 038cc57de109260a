/*
 * Common base whose toString renders any action subclass as JSON with Gson.
 */
package com.netease.vshow.android.laixiu.action;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * action对象基类 
 */
public class BaseAction implements Serializable {

	private static final long serialVersionUID = -7409535106469146487L;

	// 序列化为 JSON 字符串
	@Override
	public String toString() {
		// Gson reflects over every instance field, inherited ones included, and by default skips
		// static fields and null values.
		return new Gson().toJson(this);
	}

}
