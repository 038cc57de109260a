/*
 * Reacts to edit-flag events by reading SVipMineActivity's current editModel state, not the event,
 * and showing the fragment that matches it.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.event.Event;
import com.netease.vshow.android.event.EventListener;

/**
 * Swaps SVipMineActivity's content when the edit flag changes: the edit form while editing, the
 * profile otherwise.
 */
class EditListenerImpl implements EventListener {
    final SVipMineActivity activity;

    EditListenerImpl(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Event event) {
        // The event object is ignored, so any event shows whichever fragment fits the flag at that
        // moment.
        if (activity.editModel.isEdit()) {
            activity.showEditFragment();
        } else {
            activity.showMineFragment();
        }
    }
}
