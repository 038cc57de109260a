/*
 * Wraps a RelativeLayout root and its CommonActivityBar, ChatSwipeRecyclerView, EditText,
 * ImageView, TextView, nested RelativeLayout and plain View in final fields. mapBindings fills a
 * slot array from the id table, and the constructor casts each slot, attaches the binding to the
 * root and marks it dirty. With no variables or observed fields, each binding pass only takes and
 * clears the dirty flag under the lock, and hasPendingBindings reports whether that flag is
 * nonzero.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.change.view.ChatSwipeRecyclerView;
import com.netease.vshow.android.change.view.CommonActivityBar;

public class ChatPrivateLetterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Seven view ids map to slots 1 to 7; mapBindings fills slot 0 with the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final RelativeLayout bottomLayout;
    public final ChatSwipeRecyclerView chatList;
    public final EditText inputEdit;
    private final RelativeLayout rootLayout;
    public final TextView sendText;
    public final View divider;
    public final ImageView voiceButton;
    /**
     * -1L sets every bit, so the binding is pending from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdsSparse.put(2131558897, 1);
        viewIdsSparse.put(2131559449, 2);
        viewIdsSparse.put(2131559432, 3);
        viewIdsSparse.put(2131559433, 4);
        viewIdsSparse.put(2131559434, 5);
        viewIdsSparse.put(2131559418, 6);
        viewIdsSparse.put(2131559436, 7);
    }

    public ChatPrivateLetterBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Eight slots. Value 6 places its view at os[6], cast to EditText for inputEdit, and value
        // 7 gives the TextView sendText; a cast that does not match the inflated view throws
        // ClassCastException here.
        Object[] os =
                mapBindings(bindingComponent, root, 8, includedLayouts,
                        viewIdsSparse);
        this.chatList = (ChatSwipeRecyclerView)os[3];
        this.inputEdit = (EditText)os[6];
        this.divider = (View)os[4];
        this.rootLayout = (RelativeLayout)os[0];
        this.voiceButton = (ImageView)os[2];
        this.sendText = (TextView)os[7];
        this.bottomLayout = (RelativeLayout)os[5];
        this.activityBar = (CommonActivityBar)os[1];
        // Stores this binding on the root view so it can be found from that view.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatPrivateLetterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's exact tag; a null tag throws as well, with "null" shown in
        // the message.
        if (!"layout/change_activity_chat_private_letter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatPrivateLetterBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing together under the lock keeps a concurrent
            // markDirtyAndRebind from being erased unseen.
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
            // One bit is enough for the nonzero test in hasPendingBindings.
            dirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because no field is observed.
        return false;
    }
}
