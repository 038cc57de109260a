/*
 * Contract for reacting to card-exit and finish events and to the start and end of a flow.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.event.FinishEvent;

public interface EventCallback {

    void onCardEvent(BusinessExitEvent event);

    void onResultEvent(FinishEvent event);

    void onStart();

    void onEnd();
}
