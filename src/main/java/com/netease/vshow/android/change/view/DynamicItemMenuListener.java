/*
 * Reacts to the more-actions menu of a DynamicItemView. Every action first dismisses the item's
 * menu; comment then opens a ShareWindow and report opens a ReportWindow, each built from the
 * item's data and anchored at its count text.
 */
package com.netease.vshow.android.change.view;

class DynamicItemMenuListener implements DynamicMoreActions
{
    final DynamicItemView itemView;
    
    DynamicItemMenuListener(DynamicItemView v)
    {
        itemView = v;
    }
    
    public void onFollow()
    {
        itemView.menu.dismiss();
    }
    
    public void onComment()
    {
        itemView.menu.dismiss();
        ShareWindow sharewindow = new ShareWindow(itemView.context, itemView.dynamicInfo, 2);
        sharewindow.toggleAtBottom(itemView.countText);
    }
    
    public void onReport()
    {
        itemView.menu.dismiss();
        ReportWindow reportwindow = new ReportWindow(itemView.context, itemView.dynamicInfo);
        reportwindow.toggleAtBottom(itemView.countText);
    }
}
