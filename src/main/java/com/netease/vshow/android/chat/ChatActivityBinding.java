/*
 * Holds typed references to the views of one inflated layout: a RelativeLayout root plus a
 * CommonActivityBar, a TextView and a SwipeMenuListView. The constructor has the data binding base
 * class collect views into numbered slots, casts each slot to its field, attaches itself to the
 * root view and schedules a first binding pass. The layout has no variables and no observed
 * fields, so a binding pass only clears the dirty flag under the instance lock.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;
import com.netease.vshow.android.change.view.CommonActivityBar;

public class ChatActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Keys are view ids and values are the slot index each view gets in the array that mapBindings
     * returns.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final SwipeMenuListView messageList;
    /**
     * Starts with every bit set, so the binding already counts as pending before the constructor
     * finishes.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final TextView titleText;

    static {
        viewIdsSparse.put(2131558897, 1);
        viewIdsSparse.put(2131559414, 2);
        viewIdsSparse.put(2131559415, 3);
    }

    public ChatActivityBinding(DataBindingComponent bindingComponent,
            View root) {
        // A local field count of zero means nothing Observable is watched, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0);

        // Four slots in all: slot 0 is read as the root and slots 1 to 3 come from viewIdsSparse.
        // For example, the entry with value 2 puts its view in os[2], which becomes titleText.
        Object[] os =
                mapBindings(bindingComponent, root, 4, includedLayouts,
                        viewIdsSparse);
        this.titleText = (TextView)os[2];
        this.messageList = (SwipeMenuListView)os[3];
        this.rootLayout = (RelativeLayout)os[0];
        this.activityBar = (CommonActivityBar)os[1];
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this equals check, so only the root of the expected layout is
        // accepted.
        if (!"layout/change_activity_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatActivityBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means a markDirtyAndRebind from another thread
            // is either consumed here or left set afterwards, never lost in between.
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
            // hasPendingBindings only checks for nonzero, so one bit is enough.
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock, so the scheduling done by the base class never happens while this
        // instance is held.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as not handled, so no variable can affect these views.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
