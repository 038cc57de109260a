package com.netease.vshow.android.change.db.base;

/**
 * 基本数据表
 */
public class BaseTable {
}
