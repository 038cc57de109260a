/*
 * Delayed task, posted by the live message handler when the keyboard closes, that scrolls the chat
 * fragment to its bottom.
 */
package com.netease.vshow.android.activity;

class LiveLayoutRunnable implements Runnable {
   @Override
   public void run() {
      handler.activity.getChatFragment().scrollToBottom();
   }

   final LiveMessageHandler handler;
   
   LiveLayoutRunnable(LiveMessageHandler handler) {
      this.handler = handler;
   }
}
