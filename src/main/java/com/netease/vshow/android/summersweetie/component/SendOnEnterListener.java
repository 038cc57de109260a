/*
 * Lets the keyboard's done or unspecified action send the chat input by clicking the send button.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.netease.vshow.android.R;

class SendOnEnterListener implements TextView.OnEditorActionListener {

    SendOnEnterListener(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            functionsComponent.findViewById(R.id.sendButton)
                    .performClick();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after the click.
        return false;
    }

    final LiveFunctionsComponent functionsComponent;
}
