/*
 * Runnable that first lets the public chat component handle a tip timeout and then has it schedule
 * tips again.
 */
package com.netease.vshow.android.summersweetie.component;

class PublicChatRefreshTask implements Runnable {

    PublicChatRefreshTask(final LivePublicChatComponent chatComponent) {
        this.chatComponent = chatComponent;
    }

    @Override
    public void run() {
        chatComponent.onTipTimeout();
        chatComponent.scheduleTips();
    }

    final LivePublicChatComponent chatComponent;
}
