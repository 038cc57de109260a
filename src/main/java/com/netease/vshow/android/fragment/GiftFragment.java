/*
 * Shows a list of Gift items in a grid. The gift list and the item-click listener can be set
 * before or after the view exists: the setters store them and apply them to the grid if it is
 * there, and onCreateView applies whatever was stored earlier.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment {

    private RoomActivity roomActivity;
    private AdapterView.OnItemClickListener itemClickListener;
    protected GridView gridView;
    protected com.netease.vshow.android.adapter.GiftAdapter giftAdapter;
    /**
     * Owned by the fragment; setGifts copies the entries in, so later changes to the caller's list
     * do not show here.
     */
    protected List<Gift> gifts = new ArrayList<Gift>();
    private View emptyView;
    /**
     * Becomes true only once the listener is actually on a grid, not when it is merely stored.
     */
    private boolean listenerAttached = false;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);

            listenerAttached = true;
        }
    }

    /**
     * A null argument leaves the grid empty. Before onCreateView, the gifts are only stored and
     * reach the adapter there.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts.clear();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }

        if (giftAdapter != null) {
            giftAdapter.setGifts(this.gifts);

            giftAdapter.notifyDataSetChanged();
        }
    }

    public boolean isListenerAttached() {
        return listenerAttached;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a RoomActivity, or this cast throws ClassCastException.
        roomActivity = (RoomActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_gift_fragment, null);
        emptyView = rootView.findViewById(R.id.empty_loading);

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        giftAdapter = new com.netease.vshow.android.adapter.GiftAdapter(getActivity());
        gridView.setAdapter(giftAdapter);
        giftAdapter.setGifts(gifts);

        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
            listenerAttached = true;
        }
        return rootView;
    }
}
