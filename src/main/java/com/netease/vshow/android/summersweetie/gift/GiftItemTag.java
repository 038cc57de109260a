/*
 * Tag stored on each gift cell view: the cell's position within a page, the page number and the
 * gift bound there. GiftPanel keeps a clone of the selected cell's tag so the selection survives
 * page recycling.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.view.LiveGiftItemLayout;

class GiftItemTag implements Cloneable {
    public LiveGiftItemLayout itemView;
    public StreamConfig gift;
    public int page;
    public int position;

    public GiftItemTag(LiveGiftItemLayout view, int pos) {
        this.itemView = view;
        this.position = pos;
    }

    public GiftItemTag(LiveGiftItemLayout itemView, int page, int position, StreamConfig gift) {
        this.itemView = itemView;
        this.page = page;
        this.position = position;
        this.gift = gift;
    }

    @Override
    public Object clone() {
        Object result;
        try {
            // A shallow copy: the clone shares itemView and gift with this tag, but its page and
            // position fields change independently.
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            result = new GiftItemTag(this.itemView, this.page, this.position, this.gift);
        }
        return result;
    }
}
