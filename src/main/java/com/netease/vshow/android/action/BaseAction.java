package com.netease.vshow.android.action;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Common parent of every request type here, so each subclass is Serializable through it.
 */
public class BaseAction implements Serializable {

	private static final long serialVersionUID = -7409535106469146487L;

	/**
	 * Builds the JSON text with a new Gson on every call.
	 */
	public String toString() {
		return new Gson().toJson(this);
	}

}
