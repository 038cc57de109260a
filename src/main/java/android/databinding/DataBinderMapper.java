/*
 * Turns a layout resource id, or the tag on an inflated root view, into the generated binding
 * object for that layout. getLayoutId maps a root tag string to a layout id, getDataBinder then
 * builds the matching binding from the component and the view, and convertBrIdToString maps a
 * bindable field id back to its name. None of the lookups throws for input it does not know: an
 * unknown or null tag gives 0, and an unknown layout or an out-of-range id gives null.
 */
package android.databinding;

import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatActivityBinding;
import com.netease.vshow.android.chat.ChatCommonItemLeftBinding;
import com.netease.vshow.android.chat.ChatCommonItemMiddleBinding;
import com.netease.vshow.android.chat.ChatCommonItemRightBinding;
import com.netease.vshow.android.chat.ChatDynamicInfoBinding;
import com.netease.vshow.android.chat.ChatDynamicInfoItemBinding;
import com.netease.vshow.android.chat.ChatGroupBinding;
import com.netease.vshow.android.chat.ChatGroupMemberBinding;
import com.netease.vshow.android.chat.ChatPrivateLetterBinding;
import com.netease.vshow.android.chat.ChatSystemInfoBinding;
import com.netease.vshow.android.chat.InviteItemBinding;

/**
 * Maps each binding layout the app inflates through DataBindingUtil to its binding class.
 */
class DataBinderMapper {
    /**
     * Package-visible constant; no method in this class reads it.
     */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each case wraps the given root view in the binding class made for that one layout. A layout
     * id that is not listed falls out of the switch and yields null, so callers must treat null as
     * "not a binding layout".
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.chat_activity:
                return new ChatActivityBinding(bindingComponent, view);
            case R.layout.chat_common_item_left:
                return new ChatCommonItemLeftBinding(bindingComponent, view);
            case R.layout.chat_common_item_middle:
                return new ChatCommonItemMiddleBinding(bindingComponent, view);
            case R.layout.chat_common_item_right:
                return new ChatCommonItemRightBinding(bindingComponent, view);
            case R.layout.activity_chat_dynamic_info:
                return new ChatDynamicInfoBinding(bindingComponent, view);
            case R.layout.chat_dynamic_info_item:
                return new ChatDynamicInfoItemBinding(bindingComponent, view);
            case R.layout.activity_chat_group:
                return new ChatGroupBinding(bindingComponent, view);
            case R.layout.activity_chat_group_member:
                return new ChatGroupMemberBinding(bindingComponent, view);
            case R.layout.chat_private_letter:
                return new ChatPrivateLetterBinding(bindingComponent, view);
            case R.layout.chat_system_info:
                return new ChatSystemInfoBinding(bindingComponent, view);
            case R.layout.invite_item:
                return new InviteItemBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Returns null for every layout id and any number of views, because no layout here is mapped
     * as a multi-root binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The tag string need not match the resource name. For example,
     * "layout/change_activity_chat_0" resolves to R.layout.chat_activity, while
     * "layout/invite_item_0" resolves to R.layout.invite_item.
     */
    int getLayoutId(String tag) {
        // A null tag gives 0, which Android never uses as a resource id, so callers can test the
        // result against 0.
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/change_activity_chat_0":
                return R.layout.chat_activity;
            case "layout/change_activity_chat_common_item_left_0":
                return R.layout.chat_common_item_left;
            case "layout/change_activity_chat_common_item_middle_0":
                return R.layout.chat_common_item_middle;
            case "layout/change_activity_chat_common_item_right_0":
                return R.layout.chat_common_item_right;
            case "layout/change_activity_chat_dynamic_info_0":
                return R.layout.activity_chat_dynamic_info;
            case "layout/change_activity_chat_dynamic_info_item_0":
                return R.layout.chat_dynamic_info_item;
            case "layout/change_activity_chat_group_0":
                return R.layout.activity_chat_group;
            case "layout/change_activity_chat_group_member_0":
                return R.layout.activity_chat_group_member;
            case "layout/change_activity_chat_private_letter_0":
                return R.layout.chat_private_letter;
            case "layout/change_activity_chat_system_info_0":
                return R.layout.chat_system_info;
            case "layout/invite_item_0":
                return R.layout.invite_item;
        }
        // An unrecognised tag gives the same 0 as a null tag.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Negative ids and ids at or past the table length give null instead of an
        // ArrayIndexOutOfBoundsException. With this one-entry table, id 0 gives "_all" and id 1
        // gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested class, this is initialised only on first use, so the array is built the first
     * time convertBrIdToString runs.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
