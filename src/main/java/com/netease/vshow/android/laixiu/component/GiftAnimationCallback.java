/*
 * Gift-panel callback that drives the gift animations of a LiveGiftAnimationComponent. When a
 * gift's frame images finish loading, it builds a GiftSurfaceView sized from the component's
 * measured width and places it so its bottom sits at the measured height. It then adds the view to
 * the gift container. Selecting a gift drops the head of the pending queue and clears the current
 * task, while the reset, page-change and dismiss callbacks take no action.
 */
package com.netease.vshow.android.laixiu.component;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.netease.vshow.android.laixiu.listener.GiftPanelListener;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.view.GiftSurfaceView;

public class GiftAnimationCallback implements GiftPanelListener {
    final LiveGiftAnimationComponent component;
    private String sender;

    public GiftAnimationCallback(LiveGiftAnimationComponent component, String sender) {
        this.component = component;
        this.sender = sender;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPageChanged(int page, int count) {
    }

    @Override
    public void onGiftSelected(Gift gift) {
        if (component.pendingQueue.size() > 0) {
            component.pendingQueue.remove();
        }

        component.currentTask = null;
    }

    @Override
    public void onGiftImagesLoaded(Gift gift, SparseArray<Bitmap> bitmaps) {
        GiftSurfaceView view = new GiftSurfaceView(component.activity);
        view.setImages(bitmaps);
        // Any frame serves for the aspect ratio, but bitmaps must hold at least one entry or
        // keyAt(0) fails.
        Bitmap sizeBitmap = bitmaps.get(bitmaps.keyAt(0));

        int viewWidth = component.offsetX;
        // Height keeps the frame's aspect ratio at full width; for example, a width of 720 with a
        // 200x100 frame gives 720*100/200 = 360.
        int viewHeight = (viewWidth * sizeBitmap.getHeight() / sizeBitmap.getWidth());
        // X is offsetX/2 minus the same value, so it is 0. Y subtracts the same scaled height from
        // offsetY so the view ends at the component's bottom edge.
        view.setPosition((component.offsetX / 2 - viewWidth / 2), component.offsetY - sizeBitmap.getHeight() * viewWidth / sizeBitmap.getWidth());
        view.setSize(viewWidth, viewHeight);
        view.setClickListener(new GiftViewListener(component));
        view.setGiftId(gift.getGiftId());

        // The caption is set only when the anchor and its user id are both known.
        if (component.activity.liveAnchor != null && component.activity.liveAnchor.getUserId() != null) {
            view.setText(sender + " 送" + gift.getName());
        }
        component.giftContainer.addView(view);
    }

    @Override
    public void onDismiss() {
    }
}
