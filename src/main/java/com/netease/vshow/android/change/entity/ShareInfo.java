/*
 * Serializable holder of a long id, an int type and four strings (title, url, icon, content); each
 * setter stores its argument unchanged.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

/**
 * Unlike several other holders here, it does not extend BaseEntity, so it carries no code,
 * message, extra or token.
 */
public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 201610201404L;

	private long id;
	private String title;
	private String url;
	private String icon;
	private String content;
	private int type;

	public String getIcon() {
		return icon;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
