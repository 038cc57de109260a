/*
 * Wraps a RelativeLayout root and its CircleImageView and two TextViews in final fields, filled
 * from the slot array that mapBindings builds from the view ids. After the casts, the constructor
 * attaches the binding to the root and requests a rebind. With no variables or observed fields, a
 * binding pass only swaps the dirty flags to zero inside a synchronized block.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.change.view.CircleImageView;

public class ChatCommonItemRightBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps three view ids to slots 1 to 3; mapBindings places the root in slot 0.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CircleImageView avatarImage;
    public final TextView contentText;
    public final TextView nameText;
    /**
     * -1L means every bit is dirty, so the binding is pending from the moment the object exists.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131559416, 1);
        viewIdsSparse.put(2131559417, 2);
        viewIdsSparse.put(2131559418, 3);
    }

    public ChatCommonItemRightBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Four slots are filled. For example, value 2 in viewIdsSparse sends a view to os[2],
        // which is cast to CircleImageView for avatarImage; a mismatch would throw
        // ClassCastException here.
        Object[] os =
                mapBindings(bindingComponent, root, 4, includedLayouts,
                        viewIdsSparse);
        this.avatarImage = (CircleImageView)os[2];
        this.nameText = (TextView)os[3];
        this.rootLayout = (RelativeLayout)os[0];
        this.contentText = (TextView)os[1];
        // Attaches this binding to the root view so it can be found from that view again.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatCommonItemRightBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a null tag or any tag other than this layout's, with the actual tag in the
        // exception message.
        if (!"layout/change_activity_chat_common_item_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatCommonItemRightBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock pairs with markDirtyAndRebind, so a rebind asked for at the
            // same time is either handled now or stays pending.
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
            // One bit is enough because only a nonzero check reads this field.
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
        // Any id returns false; this binding has nothing to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so nothing here can trigger a rebind.
        return false;
    }
}
