/*
 * Callback that receives the slot index and guard entity of a chosen guard.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.GuardEntity;

public interface GuardSelectListener {

	void onGuardSelected(int index, GuardEntity entity);

}
