/*
 * Plays gift animations in a FrameLayout overlay, starting queued gifts one at a time. enqueueGift
 * wraps each gift in a GiftQueueItem on pendingQueue and, when no task is running, posts the head
 * item on handler after 200 ms. currentTask marks that running item. showGiftCombination adds a
 * GiftCombinationView at offsetX and offsetY and posts GiftTextTask 100 ms later.
 * sendAnchorGiftMsg messages go to GiftResponseHandler.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.helper.GiftImageLoader;
import com.netease.vshow.android.laixiu.view.GiftCombinationView;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class LiveGiftAnimationComponent extends AbstractLiveComponent implements Observer {

  FrameLayout giftContainer;
  int offsetX;
  int offsetY;
  /**
   * peek leaves the head in the queue, so the running item stays queued while it plays.
   */
  Queue<GiftQueueItem> pendingQueue = new LinkedList<GiftQueueItem>();
  /**
   * Null when nothing is running; that is the only state in which enqueueGift starts an item.
   */
  GiftQueueItem currentTask;
  Handler handler = new Handler();
  String sendGiftText;
  String comboText;
  String countText;
  String receiveText;
  GiftImageLoader giftSender;

  public LiveGiftAnimationComponent(Context context) {
    this(context, null);
  }

  public LiveGiftAnimationComponent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveGiftAnimationComponent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returns null when the list is missing or no gift matches.
   */
  public Gift findGiftById(long giftId) {
    Gift gift = null;
    if (activity.gifts != null) {
      List<Gift> vlist = activity.gifts;
      if (vlist != null) {
        // Linear scan that returns the first gift whose id matches.
        for (int i = 0; i < vlist.size(); i++) {
          gift = vlist.get(i);
          if (gift.getGiftId() == giftId) {
            return gift;
          }
        }
      }
    }
    return null;
  }

  /**
   * Each call creates a new view and a new Handler; the text task runs 100 ms after the view is
   * added.
   */
  final synchronized void showGiftCombination(Gift gift, int count, String senderId) {
    GiftCombinationView lastGiftView = new GiftCombinationView(this.activity);
    lastGiftView.setListener(new GiftViewListener(this));
    lastGiftView.setGiftInfo(this.offsetX, this.offsetY, gift, senderId, count);
    this.giftContainer.addView(lastGiftView);
    new Handler().postDelayed(new GiftTextTask(this, lastGiftView, senderId, gift), 100);
  }

  @Override
  public void registerHandlers() {
    handlers.put("sendAnchorGiftMsg", new GiftResponseHandler(this));
  }

  public void enqueueGift(Gift gift, int finalGiftCount, String receiverId, String senderId) {
    GiftQueueItem item = new GiftQueueItem(this, gift, senderId, finalGiftCount, receiverId);
    
    // giftSender is replaced on every enqueue, so its callback holds the most recent sender id.
    giftSender = new GiftImageLoader(activity, new GiftAnimationCallback(this, senderId));
    pendingQueue.add(item);
    // size() > 0 always holds right after the add, so the deciding test is currentTask == null.
    if (currentTask == null && pendingQueue.size() > 0) {
      currentTask = pendingQueue.peek();
      handler.postDelayed(currentTask, 200);
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }
  
 
  @Override
  public void onDetached() {}

  @Override
  public void onChanged() {
    
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    giftContainer = ((FrameLayout) findViewById(R.id.gift_animation_container));
    sendGiftText = getResources().getString(R.string.tip_send_gift_to);
    comboText = getResources().getString(R.string.tip_combo);
    countText = getResources().getString(R.string.tip_count);
    receiveText = getResources().getString(R.string.tip_receive_text);
    // The layout listener is attached once the children exist and the tip strings are loaded.
    getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this));
  }
}
