package com.netease.vshow.android.lib.inbox.a;

import com.netease.vshow.android.lib.inbox.widget.f;

/**
 * 收件箱式列表的展开状态变化
 */
public interface a_2 {

	void a(f mode);
}
