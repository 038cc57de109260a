/*
 * Closes the expression popup when its view is clicked; the popup wires it to its send button.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    
    final ExpressionPopup popup;

    PopupDismissClickListener(ExpressionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
