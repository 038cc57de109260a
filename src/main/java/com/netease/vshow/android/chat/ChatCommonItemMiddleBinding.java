/*
 * Binds a RelativeLayout root that has two TextView children, found by view id and stored in final
 * fields. Construction maps the ids to slots, casts the slots, attaches the binding to the root
 * and marks it dirty. Since nothing is bound to data, executeBindings only clears the dirty flag
 * and leaves the views unchanged.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatCommonItemMiddleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Two view ids map to slots 1 and 2; mapBindings puts the root in slot 0.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final TextView contentText;
    public final TextView timeText;
    /**
     * All bits are set at first, so the binding counts as pending until a pass clears it.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131559416, 1);
        viewIdsSparse.put(2131559418, 2);
    }

    public ChatCommonItemMiddleBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Three slots: os[0] is the root, os[1] becomes contentText and os[2] becomes timeText.
        Object[] os =
                mapBindings(bindingComponent, root, 3, includedLayouts,
                        viewIdsSparse);
        this.timeText = (TextView)os[2];
        this.rootLayout = (RelativeLayout)os[0];
        this.contentText = (TextView)os[1];
        // Stores this binding on the root so it can later be found from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatCommonItemMiddleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails on a null tag or any tag from another layout, so the wrong layout is never cast
        // into these fields.
        if (!"layout/change_activity_chat_common_item_middle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatCommonItemMiddleBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under the same lock that markDirtyAndRebind uses, so
            // the two cannot interleave.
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
            // Any nonzero value is enough for hasPendingBindings to report true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class that no change needs a rebind.
        return false;
    }
}
