/*
 * Runnable that shows the chat input bar and sets imageView3 to GONE in the functions component.
 * It touches views, so it must run on the UI thread.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.View;

import com.netease.vshow.android.R;

class ShowSendButtonTask implements Runnable {

    ShowSendButtonTask(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public void run() {
        functionsComponent.findViewById(R.id.chatInputBar).setVisibility(View.VISIBLE);
        functionsComponent.findViewById(R.id.imageView3).setVisibility(View.GONE);
    }

    final LiveFunctionsComponent functionsComponent;
}
