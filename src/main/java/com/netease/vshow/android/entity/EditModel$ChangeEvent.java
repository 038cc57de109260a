/*
 * Event subclass that carries the type string given to BaseEvent; EditModel sends it with
 * EDIT_CHANGED.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.event.BaseEvent;

public class EditModel$ChangeEvent extends BaseEvent {

    public static final String EDIT_CHANGED = "edit_changed";

    public EditModel$ChangeEvent(String eventType) {
        super(eventType);
    }

}
