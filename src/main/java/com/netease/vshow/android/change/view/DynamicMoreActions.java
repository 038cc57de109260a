/*
 * Callbacks the more-actions popup fires for its follow, comment and report entries.
 */
package com.netease.vshow.android.change.view;

public interface DynamicMoreActions {
    
    void onFollow();
    
    void onComment();
    
    void onReport();

}
