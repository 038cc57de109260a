/*
 * Exposes the views of a LinearLayout root as final fields: a CommonActivityBar, a
 * ChatSwipeRecyclerView, a CommonExpressionView, an EditText, two ImageViews, a TextView, a nested
 * LinearLayout, a nested RelativeLayout and a plain View. Ten view ids are turned into array slots
 * by mapBindings, and the constructor casts each slot to its field before attaching the binding to
 * the root. No variables or observed fields exist, so executeBindings only clears the dirty flag
 * that markDirtyAndRebind sets, both under the instance lock.
 */
package com.netease.vshow.android.chat;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.change.view.ChatSwipeRecyclerView;
import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.change.view.CommonExpressionView;

public class ChatGroupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ten view ids mapped to slots 1 to 10; slot 0 is taken by the root.
     */
    private static final SparseIntArray viewIdsSparse = new SparseIntArray();
    public final CommonActivityBar activityBar;
    public final RelativeLayout bottomLayout;
    public final ChatSwipeRecyclerView chatList;
    public final ImageView emojiButton;
    public final CommonExpressionView expressionView;
    public final EditText inputEdit;
    /**
     * Unlike the RelativeLayout roots of the other bindings here, slot 0 is cast to LinearLayout,
     * so the inflated root must be one.
     */
    private final LinearLayout rootLayout;
    public final TextView sendText;
    public final LinearLayout toolLayout;
    public final View divider;
    public final ImageView voiceButton;
    /**
     * Starts at -1L, so all bits are set and the binding counts as pending until the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdsSparse.put(2131559430, 1);
        viewIdsSparse.put(2131558897, 2);
        viewIdsSparse.put(2131559431, 3);
        viewIdsSparse.put(2131559432, 4);
        viewIdsSparse.put(2131559433, 5);
        viewIdsSparse.put(2131559434, 6);
        viewIdsSparse.put(2131559418, 7);
        viewIdsSparse.put(2131559435, 8);
        viewIdsSparse.put(2131559436, 9);
        viewIdsSparse.put(2131559437, 10);
    }

    public ChatGroupBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);

        // Eleven slots. The entry with value 10 puts its view in os[10], cast to
        // CommonExpressionView, and value 7 gives the EditText inputEdit; if a slot number
        // changes, its cast has to change with it.
        Object[] os =
                mapBindings(bindingComponent, root, 11, includedLayouts,
                        viewIdsSparse);
        this.chatList = (ChatSwipeRecyclerView)os[4];
        this.expressionView = (CommonExpressionView)os[10];
        this.inputEdit = (EditText)os[7];
        this.divider = (View)os[5];
        this.voiceButton = (ImageView)os[8];
        this.toolLayout = (LinearLayout)os[1];
        this.rootLayout = (LinearLayout)os[0];
        this.emojiButton = (ImageView)os[3];
        this.sendText = (TextView)os[9];
        this.bottomLayout = (RelativeLayout)os[6];
        this.activityBar = (CommonActivityBar)os[2];
        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(root);
        markDirtyAndRebind();
    }

    public static ChatGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any cast runs.
        if (!"layout/change_activity_chat_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatGroupBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share a lock with markDirtyAndRebind, so a request made at
            // the same moment is not wiped out unseen.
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
            // Overwrites the flag with a single bit, which hasPendingBindings reads as pending.
            dirtyFlags = 0x1L;
        }
        // Left outside the lock, so the base class schedules the rebind without this instance
        // being held.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused because no variables are defined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }
}
