/*
 * Sends the delete request for the listener's conversation through BoboApiClient. The
 * DeleteResponseHandler it passes reaches back through this runnable to the listener and the
 * controller.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.api.BoboApiClient;

class DeleteRunnable implements Runnable {
    final DeleteConfirmListener listener;

    DeleteRunnable(DeleteConfirmListener deleteconfirmlistener) {
        super();
        listener = deleteconfirmlistener;
    }

    @Override
    public void run() {
        BoboApiClient.deletePrivateMessages(listener.conversationId,
                new DeleteResponseHandler(this));
    }
}
