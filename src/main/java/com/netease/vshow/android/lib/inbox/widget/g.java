package com.netease.vshow.android.lib.inbox.widget;

/**
 * 展开与收起：a 开始展开，b 已展开，c 开始收起，d 已收起
 */
public interface g {

	void a();

	void b();

	void c();

	void d();
}
