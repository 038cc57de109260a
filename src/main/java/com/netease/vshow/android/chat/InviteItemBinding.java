/*
 * Binds the invite_item layout's root and four child views found by id; there are no variables or
 * observable fields. The constructor maps the views into fixed slots, tags the root with this
 * binding and requests a first pass. executeBindings then only clears the dirty flags. Callers set
 * the texts and fill inviteButtons themselves through the public fields.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * Holds view references for one invite row: message text, invite text with its buttons, and time.
 */
public class InviteItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four ids map to slots 1–4. Slot 0 is the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final LinearLayout inviteButtons;
    public final TextView inviteText;
    public final TextView messageText;
    public final TextView timeText;
    /**
     * -1 keeps the binding pending until its first pass.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdsSparse.put(R.id.message_text, 1);
        viewIdsSparse.put(R.id.invite_text, 2);
        viewIdsSparse.put(R.id.invite_buttons, 3);
        viewIdsSparse.put(R.id.time_text, 4);
    }

    public InviteItemBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // The size 5 is the root plus four mapped views.
        Object[] os =
                mapBindings(bindingComponent, root, 5, includedLayouts,
                        viewIdsSparse);
        this.messageText = (TextView)os[1];
        this.inviteText = (TextView)os[2];
        this.inviteButtons = (LinearLayout)os[3];
        this.timeText = (TextView)os[4];
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        this.setRootTag(root);
        // Runs last, after every field is assigned, so no pass can see an unset view.
        markDirtyAndRebind();
    }

    public static InviteItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from the invite_item layout carries this tag; any other view fails
        // at once, with its tag in the message.
        if (!"layout/invite_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteItemBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock lets hasPendingBindings turn false; no view
        // is updated because there are no binding expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void markDirtyAndRebind() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the library to schedule executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never marks the binding dirty.
        return false;
    }
}
