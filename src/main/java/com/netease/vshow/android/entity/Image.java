/*
 * Serializable holder for one image's local file path; the no-argument constructor leaves path
 * null until setPath is called.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 相册中的一张图片（本地文件路径）
 */
public class Image implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;

	public Image() {
	}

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
