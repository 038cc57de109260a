/*
 * Popup list of strings shown just above an anchor view and centered on it horizontally. setItems
 * installs the list and adapter and measures the content; toggle then places the popup using that
 * width and a height of item count times the row dimension. A row click goes through
 * ItemSelectForwarder to the ItemPickListener with selectedIndex, then dismisses.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectPopup extends BasePopupWindow {

    /**
     * -1 until setSelectedIndex is called; passed unchanged to the listener on each pick.
     */
    int selectedIndex = -1;
    List<String> items = new ArrayList<String>();
    private ItemSelectAdapter adapter;
    private ListView listView;
    ItemPickListener itemClickListener;
    /**
     * Serves as the parent view for showAtLocation; the anchor passed to toggle only supplies the
     * position.
     */
    private View anchorView;

    public ItemSelectPopup(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.love_popup_roomentrance, null);
        this.listView = (ListView) contentView.findViewById(R.id.list);
        this.listView.setOnItemClickListener(new ItemSelectForwarder(this));
        setContentView(this.contentView);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Requires setItems first, because the height uses the adapter's count.
     */
    public void toggle(View anchor) {
        if (!isShowing()) {
            int[] location = new int[2];
            int mPopupWidth = contentView.getMeasuredWidth();
            int mPopupHeight = contentView.getMeasuredHeight();
            Logger.logDebugWithTag("ansen", "mPopupWidth----->" + mPopupWidth);
            Logger.logDebugWithTag("ansen", "mPopupHeight----->" + mPopupHeight);
            // The row dimension times the row count replaces the measured height. Example: 3 items
            // of 40 px give 120 px.
            mPopupHeight = (int) context.getResources().getDimension(R.dimen.love_popup_item_height) * adapter.getCount();
            Logger.logDebugWithTag("ansen", "mPopupHeight---2-->" + mPopupHeight);
            anchor.getLocationOnScreen(location);
            // Example: an anchor at x 100 and 60 wide with a 200-wide popup gives x 100 + 30 - 100
            // = 30; y puts the popup's bottom 15 px above the anchor's top.
            showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() / 2 - mPopupWidth / 2,
                    location[1] - mPopupHeight - 15);
        } else {
            dismiss();
        }
    }

    public void setItemClickListener(ItemPickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        adapter = new ItemSelectAdapter(this);
        listView.setAdapter(adapter);
        // Measuring with unspecified specs fills the measured width that toggle reads for
        // centering.
        contentView.measure(0,0);
    }
}
