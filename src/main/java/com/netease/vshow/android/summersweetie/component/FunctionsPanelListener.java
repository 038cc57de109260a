/*
 * Reacts to tab changes in the functions panel. Choosing the first tab resets the input hint, and
 * choosing the second clears the user being spoken to.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.summersweetie.view.SwitchTabListener;

class FunctionsPanelListener implements SwitchTabListener {

    FunctionsPanelListener(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public void onFirstTabSelected() {
        functionsComponent.resetHint();
    }

    @Override
    public void onSecondTabSelected() {
        // The cast fixes the parameter type of the null argument.
        functionsComponent.setSpeakToUser((SpeaktoUser) null);
    }

    final LiveFunctionsComponent functionsComponent;
}
