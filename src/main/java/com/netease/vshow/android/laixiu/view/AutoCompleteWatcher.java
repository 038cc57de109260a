/*
 * Rebuilds the drop-down suggestion list on every edit: the input up to the first '@' is joined
 * with each configured email suffix, the adapter is told to refresh, and the drop-down is shown.
 */
package com.netease.vshow.android.laixiu.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.AppConstants;

/**
 * 输入时根据输入值来显示下拉提示的watcher
 */
class AutoCompleteWatcher implements TextWatcher {

	final AutoComplete autoComplete;
	final AutoCompleteAdapter adapter;
	
	AutoCompleteWatcher(AutoComplete autoComplete,AutoCompleteAdapter adapter) {
		this.autoComplete = autoComplete;
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		// Cleared first, so empty input leaves an empty list while the drop-down is still shown.
		adapter.items.clear(); // 清空列表

		// 找到第一个'@',将'@'之前的字符取出与数组中的后缀拼接
		if (input.length() > 0) {
			for (int i = 0; i < AppConstants.emailSuffixes.length; ++i) {
				// Only the first pass can find an '@'. After trimming, later passes reuse the bare
				// prefix, so "ab@x" gives "ab" plus each suffix.
				int index = input.indexOf("@");
				if (index != -1) {
					input = input.substring(0, index);
				}
				adapter.items.add(input + AppConstants.emailSuffixes[i]);
			}
		}
		adapter.notifyDataSetChanged();// 提醒listview更新数据
		autoComplete.showDropDown(); // 显示下拉列表
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
