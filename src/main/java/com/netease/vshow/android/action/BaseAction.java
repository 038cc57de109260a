package com.netease.vshow.android.action;

import com.a.a.j;

import java.io.Serializable;

/**
 * Common parent of every request type here, so each subclass is Serializable through it.
 */
public class BaseAction implements Serializable {

	private static final long serialVersionUID = -7409535106469146487L;

	/**
	 * Builds the text from a new j on every call, passing this object to a.
	 */
	public String toString() {
		return new j().a(this);
	}

}
