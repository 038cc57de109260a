/*
 * Grid of SVIP mall gifts whose taps open a purchase screen through SVipGiftClickListener. The
 * adapter and grid exist only after onCreateView, and the user's coin balance is stored here for
 * the listener to pass on.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.SVipMallGiftAdapter;
import com.netease.vshow.android.entity.SVipMallGift;

import java.util.List;

public class SVipMallFragment extends Fragment {


    /**
     * Package-private so SVipGiftClickListener can read items; null until onCreateView.
     */
    SVipMallGiftAdapter adapter;
    private GridView gridView;

    /**
     * Stays 0 until setUserBoCoin is called, and that value is what the purchase screen receives.
     */
    double userBoCoin = 0;

    void openActivity(Intent intent) {
        startActivity(intent);
        // Slides the new screen in from the right and the old one out to the left.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.grid_gifts);
        adapter = new SVipMallGiftAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SVipGiftClickListener(this));
    }

    public void setUserBoCoin(double boCoin) {
        userBoCoin = boCoin;
    }

    /**
     * Before onCreateView the adapter is null, so the list is dropped, not kept for later.
     */
    public void setGifts(List<SVipMallGift> list) {
        if (adapter != null) {
            adapter.setGifts(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_svip_mall, null);
        initViews(rootLayout);
        return rootLayout;
    }

}
