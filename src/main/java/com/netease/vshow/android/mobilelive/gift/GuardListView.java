/*
 * View contract for the guard panel: receives the arranged list with counts, and guard-info change
 * notices.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.vshow.android.entity.GuardEntity;

import java.util.List;

public interface GuardListView {

    void showGuards(List<GuardEntity> guards, int totalCount, int onlineCount);

    void onGuardInfoChanged();
}
