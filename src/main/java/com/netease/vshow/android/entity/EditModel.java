/*
 * Shared edit flag for the app. getInstance creates the single EditModel lazily on its first call.
 * setEdit stores the flag and then dispatches an EDIT_CHANGED event through the inherited
 * dispatcher, even when the value did not change.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.event.EventDispatcher;

public class EditModel extends EventDispatcher {

    private static EditModel instance;
    private boolean isEdit = false;

    private EditModel() {
    }

    public static EditModel getInstance() {
        if (instance == null) {
            instance = new EditModel();
        }

        return instance;
    }

    private void notifyChange(String type) {
        dispatchEvent(new EditModel$ChangeEvent(type));
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyChange(EditModel$ChangeEvent.EDIT_CHANGED);
    }

}
