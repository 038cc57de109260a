/*
 * Forwards a lucky-money selection unchanged to LiveGiftFragment.sendLuckyMoney; all sending logic
 * is in the fragment.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.view.LuckyMoneyListener;

class LuckyMoneyClickListener implements LuckyMoneyListener {
    final LiveGiftFragment owner;

    LuckyMoneyClickListener(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLuckyMoney(LuckyMoneyEntity luckyMoneyEntity) {
        owner.sendLuckyMoney(luckyMoneyEntity);
    }

}
