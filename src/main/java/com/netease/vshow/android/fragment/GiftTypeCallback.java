/*
 * Sends a gift according to its type when openRegister fires. Type 12 goes to sendSingleGift and
 * type 13 to sendAllInGift, and any other type sends nothing. openLogin is empty.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.utils.LoginOptionCallback;

class GiftTypeCallback implements LoginOptionCallback {
    final LiveGiftFragment owner;
    final Gift gift;

    GiftTypeCallback(LiveGiftFragment owner, Gift gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void openRegister() {
        if (gift.getType() == 12) {
            owner.sendSingleGift(gift);
        } else if (gift.getType() == 13) {
            owner.sendAllInGift(gift);
        }
    }

    @Override
    public void openLogin() {
    }
}
