/*
 * Holds the views of a RelativeLayout root: a CommonActivityBar, a SwipeRefreshLayout, a
 * RecyclerView and a LoadView. The constructor gets them through mapBindings and the id-to-slot
 * table, casts each slot to its field, attaches the binding to the root and schedules a first
 * pass. No data is bound, so a pass only clears the dirty flag, and hasPendingBindings reports
 * whether that flag is still set.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.view.LoadView;

public class ChatSystemInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four view ids mapped to slots 1 to 4; the root takes slot 0.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final LoadView loadView;
    public final RecyclerView messageList;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Starting with every bit set makes the binding pending until executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131558897, 1);
        viewIdsSparse.put(2131559420, 2);
        viewIdsSparse.put(2131559421, 3);
        viewIdsSparse.put(2131559422, 4);
    }

    public ChatSystemInfoBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Five slots. Value 3 sends its view to os[3], which is cast to RecyclerView for
        // messageList, and value 2 yields the SwipeRefreshLayout refreshLayout.
        Object[] os =
                mapBindings(bindingComponent, root, 5, includedLayouts,
                        viewIdsSparse);
        this.loadView = (LoadView)os[4];
        this.rootLayout = (RelativeLayout)os[0];
        this.messageList = (RecyclerView)os[3];
        this.refreshLayout = (SwipeRefreshLayout)os[2];
        this.activityBar = (CommonActivityBar)os[1];
        // Attaches this binding to the root view so it can be looked up from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatSystemInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, so only a root inflated from this layout is wrapped.
        if (!"layout/change_activity_chat_system_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatSystemInfoBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The lock shared with markDirtyAndRebind makes the read and the reset one step, so a
            // concurrent request is not dropped.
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
            // A single bit is enough for the nonzero check in hasPendingBindings.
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
        // Any id returns false; there is nothing to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }
}
