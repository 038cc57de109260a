/*
 * Click handler that shows the container's pending message in a dialog and then clears it, so the
 * same text is not shown twice.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.utils.DialogUtils;

class ContainerClickListener implements View.OnClickListener {

    final HeadlinesViewContainer container;

    ContainerClickListener(HeadlinesViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showMessage(container.context, container.lastMessage, 1);
        container.lastMessage = null;
    }
}
