/*
 * Holds the views of one RelativeLayout item: a CircleImageView, a TextView, an ImageView and two
 * plain Views, together with the root itself. The constructor builds a slot array through
 * mapBindings and the id table, casts each slot, attaches itself to the root and requests a pass.
 * No data is bound, so executeBindings only resets the dirty flag under the lock.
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

public class ChatGroupMemberItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Five view ids map to slots 1 to 5, and slot 0 holds the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final View actionDivider;
    public final CircleImageView avatarImage;
    public final View divider;
    public final ImageView roleIcon;
    public final TextView nameText;
    /**
     * The root is a public field here, so callers can reach the root layout directly from the
     * binding.
     */
    public final RelativeLayout rootLayout;
    /**
     * Set to all bits, so hasPendingBindings reports true until the first binding pass.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdsSparse.put(2131559417, 1);
        viewIdsSparse.put(2131559424, 2);
        viewIdsSparse.put(2131559440, 3);
        viewIdsSparse.put(2131559429, 4);
        viewIdsSparse.put(2131559441, 5);
    }

    public ChatGroupMemberItemBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Six slots. Value 4 places its view at os[4], kept as a plain View in actionDivider, and
        // value 5 fills divider; both are held as View, so any view type fits those slots.
        Object[] os =
                mapBindings(bindingComponent, root, 6, includedLayouts,
                        viewIdsSparse);
        this.avatarImage = (CircleImageView)os[1];
        this.divider = (View)os[5];
        this.roleIcon = (ImageView)os[3];
        this.actionDivider = (View)os[4];
        this.nameText = (TextView)os[2];
        this.rootLayout = (RelativeLayout)os[0];
        // Stores this binding on the root view so it can be found from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatGroupMemberItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the tag matches this layout's string exactly, and a null tag fails too.
        if (!"layout/change_activity_chat_group_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatGroupMemberItemBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the flag in one locked step, so a concurrent request is never
            // cleared before it is seen.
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
            // One bit is enough for the nonzero check in hasPendingBindings.
            dirtyFlags = 0x1L;
        }
        // Schedules the base class pass that calls executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are defined, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }
}
