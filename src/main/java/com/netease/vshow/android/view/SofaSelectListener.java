/*
 * Callback that receives the slot index and sofa entity of a chosen sofa.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.SofaEntity;

public interface SofaSelectListener {

	void onSofaSelected(int index, SofaEntity entity);

}
