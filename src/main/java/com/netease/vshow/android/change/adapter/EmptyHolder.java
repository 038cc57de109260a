/*
 * Holds the root view of a ConversationAdapter placeholder row.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;

class EmptyHolder {
    View root;

    EmptyHolder() {
    }
}
