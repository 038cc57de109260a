/*
 * Serializable holder of one mutable path string, so an Image can be put into a Bundle or Intent
 * extras.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 相册中的一张图片（本地路径）
 */
public class Image implements Serializable {

	/**
	 * A fixed serial version keeps stored forms readable after the class changes.
	 */
	private static final long serialVersionUID = 5286113658467523316L;
	private String path;

	public Image(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
