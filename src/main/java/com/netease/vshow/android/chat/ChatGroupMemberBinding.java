/*
 * Binds a RelativeLayout root with a CommonActivityBar, a TextView, a RecyclerView and a LoadView,
 * each kept in a final field. The constructor gets the views from mapBindings through the
 * id-to-slot table, casts them, attaches the binding to the root and marks it dirty. Because
 * nothing is data bound, each pass only resets the dirty flag under the lock.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.view.LoadView;

public class ChatGroupMemberBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four view ids map to slots 1 to 4; mapBindings reserves slot 0 for the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final LoadView loadView;
    public final TextView memberCountText;
    public final RecyclerView memberList;
    /**
     * All bits are set at first, so a pass is pending until executeBindings runs.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131558897, 1);
        viewIdsSparse.put(2131559438, 2);
        viewIdsSparse.put(2131559421, 3);
        viewIdsSparse.put(2131559422, 4);
    }

    public ChatGroupMemberBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Five slots. Value 2 puts its view in os[2], which becomes memberCountText; value 3 gives
        // the RecyclerView memberList and value 4 the LoadView.
        Object[] os =
                mapBindings(bindingComponent, root, 5, includedLayouts,
                        viewIdsSparse);
        this.loadView = (LoadView)os[4];
        this.rootLayout = (RelativeLayout)os[0];
        this.memberCountText = (TextView)os[2];
        this.memberList = (RecyclerView)os[3];
        this.activityBar = (CommonActivityBar)os[1];
        // Attaches the binding to the root so it can be looked up from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatGroupMemberBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires this layout's exact tag; a null tag throws the same exception as a wrong one.
        if (!"layout/change_activity_chat_group_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatGroupMemberBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroes the flag inside the lock, so a markDirtyAndRebind from another thread is
            // either handled now or stays pending.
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
            // A single bit is enough, since only a nonzero test reads the flag.
            dirtyFlags = 0x1L;
        }
        // Hands off to the base class, which schedules executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No id names a variable here, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }
}
