/*
 * Keeps final references to the views of a RelativeLayout root: an ImageView, a CircleImageView,
 * five TextViews and a plain View. View ids are mapped to slot numbers, mapBindings fills the
 * slots, and the constructor casts each one before attaching the binding to the root and
 * scheduling a pass. Nothing is bound to data, so the only state is a dirty flag that
 * markDirtyAndRebind sets and executeBindings clears, each under the instance lock.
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

public class ChatMenuViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Eight view ids map to slots 1 to 8; slot 0 is the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CircleImageView avatarImage;
    public final View divider;
    public final ImageView iconImage;
    public final TextView menuItem1Text;
    public final TextView menuItem2Text;
    public final TextView menuItem3Text;
    public final TextView menuItem4Text;
    public final TextView menuItem5Text;
    /**
     * All bits start set, so the binding is pending until a pass clears it.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131559442, 1);
        viewIdsSparse.put(2131559443, 2);
        viewIdsSparse.put(2131559444, 3);
        viewIdsSparse.put(2131559445, 4);
        viewIdsSparse.put(2131559446, 5);
        viewIdsSparse.put(2131559447, 6);
        viewIdsSparse.put(2131559448, 7);
        viewIdsSparse.put(2131559429, 8);
    }

    public ChatMenuViewBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Nine slots. The numbering of the menuItem fields does not follow slot order: value 6
        // fills os[6], which becomes menuItem1Text, and value 3 fills os[3], which becomes
        // menuItem3Text. Check the slot before editing any one of them.
        Object[] os =
                mapBindings(bindingComponent, root, 9, includedLayouts,
                        viewIdsSparse);
        this.rootLayout = (RelativeLayout)os[0];
        this.avatarImage = (CircleImageView)os[2];
        this.divider = (View)os[8];
        this.iconImage = (ImageView)os[1];
        this.menuItem1Text = (TextView)os[6];
        this.menuItem2Text = (TextView)os[7];
        this.menuItem3Text = (TextView)os[3];
        this.menuItem4Text = (TextView)os[4];
        this.menuItem5Text = (TextView)os[5];
        // Attaches this binding to the root view so it can be found from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatMenuViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other layout's tag throws here, before the constructor casts anything.
        if (!"layout/change_activity_chat_menu_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMenuViewBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Read and reset run under the same lock as markDirtyAndRebind, so a request made in
            // between is not lost.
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
            // hasPendingBindings only tests for nonzero, so a single bit is enough.
            dirtyFlags = 0x1L;
        }
        // Runs after the lock is released and asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }
}
