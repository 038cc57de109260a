/*
 * Keeps typed handles to the views of a RelativeLayout root: a CommonActivityBar, a
 * SwipeRefreshLayout, a RecyclerView and a LoadView. The constructor turns view ids into array
 * slots through mapBindings, casts each slot, attaches itself to the root and schedules a pass. No
 * data is bound, so each pass only reads and resets the dirty flag under the lock, and
 * hasPendingBindings reports whether that flag is nonzero.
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

public class ChatDynamicInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four view ids point to slots 1 to 4; slot 0 is kept for the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final LoadView loadView;
    public final RecyclerView recyclerList;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewIdsSparse.put(2131558897, 1);
        viewIdsSparse.put(2131559420, 2);
        viewIdsSparse.put(2131559421, 3);
        viewIdsSparse.put(2131559422, 4);
    }

    public ChatDynamicInfoBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Five slots. The entry with value 2 sends its view to os[2], cast to SwipeRefreshLayout
        // for refreshLayout, and value 3 fills recyclerList; the casts must agree with the slot
        // numbers.
        Object[] os =
                mapBindings(bindingComponent, root, 5, includedLayouts,
                        viewIdsSparse);
        this.loadView = (LoadView)os[4];
        this.rootLayout = (RelativeLayout)os[0];
        this.recyclerList = (RecyclerView)os[3];
        this.refreshLayout = (SwipeRefreshLayout)os[2];
        this.activityBar = (CommonActivityBar)os[1];
        // Stores this binding on the root so it can later be found from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatDynamicInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag has to equal this layout's string exactly, and a null tag throws as well.
        if (!"layout/change_activity_chat_dynamic_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatDynamicInfoBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen as one locked step, so a rebind requested
            // meanwhile is not silently cleared.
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
            // Overwrites the flag with one bit, which is all hasPendingBindings needs to see
            // nonzero.
            dirtyFlags = 0x1L;
        }
        // Runs after the lock is released and hands off to the base class to schedule
        // executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change ever schedules a rebind.
        return false;
    }
}
