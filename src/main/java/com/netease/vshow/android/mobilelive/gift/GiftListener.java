/*
 * View callbacks from FreeGiftManager; setTimerCount receives the tick count, 0 on start and -1 on
 * stop.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.vshow.android.entity.Gift;

import java.util.List;
import java.util.Map;

public interface GiftListener {

    void updateFreeCount(int count);

    void updateGiftGroups(Map<String, List<Gift>> map);

    void setTimerCount(int count);

    void showMessage(String s);
}
