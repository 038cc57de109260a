/*
 * Collects the views of one RelativeLayout item into final fields: a CircleImageView, a nested
 * RelativeLayout, three TextViews, three ImageViews and a plain View. The constructor gets them
 * from mapBindings, which places each view in the slot that viewIdsSparse gives its id, then casts
 * slot by slot. With no variables or watched fields, the binding lifecycle is only a dirty flag
 * that markDirtyAndRebind sets and executeBindings clears, both under the instance lock.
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

public class ChatDynamicInfoItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Nine view ids map to slots 1 to 9, and these numbers are the indexes the constructor reads
     * below.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CircleImageView avatarImage;
    public final View divider;
    public final ImageView commentIcon;
    public final RelativeLayout contentLayout;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    public final TextView nameText;
    /**
     * Every bit starts set, so the binding reports pending work until the first pass.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final ImageView shareIcon;
    public final TextView shareCountText;

    static {
        viewIdsSparse.put(2131559417, 1);
        viewIdsSparse.put(2131559423, 2);
        viewIdsSparse.put(2131559424, 3);
        viewIdsSparse.put(2131559425, 4);
        viewIdsSparse.put(2131559416, 5);
        viewIdsSparse.put(2131559426, 6);
        viewIdsSparse.put(2131559427, 7);
        viewIdsSparse.put(2131559428, 8);
        viewIdsSparse.put(2131559429, 9);
    }

    public ChatDynamicInfoItemBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Ten slots: slot 0 is the root and slots 1 to 9 follow the sparse array. For example,
        // value 9 places a view at os[9], which is kept as a plain View in divider, while value 7
        // yields the ImageView likeIcon.
        Object[] os =
                mapBindings(bindingComponent, root, 10, includedLayouts,
                        viewIdsSparse);
        this.avatarImage = (CircleImageView)os[1];
        this.rootLayout = (RelativeLayout)os[0];
        this.divider = (View)os[9];
        this.nameText = (TextView)os[4];
        this.contentLayout = (RelativeLayout)os[2];
        this.likeIcon = (ImageView)os[7];
        this.commentIcon = (ImageView)os[8];
        this.likeCountText = (TextView)os[3];
        this.shareIcon = (ImageView)os[6];
        this.shareCountText = (TextView)os[5];
        // Attaches the binding to the root view so it can be retrieved from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatDynamicInfoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string passes; a null or different tag throws.
        if (!"layout/change_activity_chat_dynamic_info_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatDynamicInfoItemBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flag in one locked step that pairs with markDirtyAndRebind, so
            // a concurrent request cannot fall between the read and the reset.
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
            // Any nonzero value makes hasPendingBindings true, so one bit is enough.
            dirtyFlags = 0x1L;
        }
        // Schedules the base class pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognized.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never leads to a rebind.
        return false;
    }
}
