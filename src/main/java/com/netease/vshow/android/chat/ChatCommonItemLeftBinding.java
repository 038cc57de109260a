/*
 * Exposes the views of a RelativeLayout root as fields: a CircleImageView, an ImageView and two
 * TextViews. The view ids in viewIdsSparse decide which slot of the mapBindings array each view
 * fills, and the constructor casts those slots in a fixed order. Because there are no variables or
 * observed fields, binding reduces to setting and clearing one dirty flag, with the lock guarding
 * that flag between threads.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.change.view.CircleImageView;

public class ChatCommonItemLeftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four entries mapping view ids to slots 1 to 4; slot 0 is left for the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CircleImageView avatarImage;
    public final ImageView bubbleImage;
    public final TextView contentText;
    public final TextView nameText;
    /**
     * -1L keeps hasPendingBindings true from construction until the first executeBindings runs.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131559416, 1);
        viewIdsSparse.put(2131559417, 2);
        viewIdsSparse.put(2131559418, 3);
        viewIdsSparse.put(2131559419, 4);
    }

    public ChatCommonItemLeftBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Five slots are requested. The entry with value 3 sends its view to os[3], which is cast
        // to TextView for nameText, so a slot number and its cast must change together.
        Object[] os =
                mapBindings(bindingComponent, root, 5, includedLayouts,
                        viewIdsSparse);
        this.avatarImage = (CircleImageView)os[2];
        this.nameText = (TextView)os[3];
        this.rootLayout = (RelativeLayout)os[0];
        this.bubbleImage = (ImageView)os[4];
        this.contentText = (TextView)os[1];
        // Attaches this binding to the root view so code that has only the view can get the
        // binding back.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatCommonItemLeftBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag string must match exactly. Any other value, including null, throws, and the
        // message shows the tag that was found.
        if (!"layout/change_activity_chat_common_item_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatCommonItemLeftBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and zeroes them in one locked step, so a rebind requested at the
            // same moment is not cleared before it is seen.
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
            // Sets the single bit that makes hasPendingBindings report true.
            dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because this binding defines no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever observed, so a field change never asks for a rebind.
        return false;
    }
}
