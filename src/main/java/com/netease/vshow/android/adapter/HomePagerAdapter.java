/*
 * Supplies a ViewPager with one MainAnchorFragment per entry of ANCHOR_TYPES and passes page-level
 * commands on to those fragments. getItem builds each fragment with its anchor type and position
 * as arguments, then records it in fragments. refresh, loadMore and selectPage act on that record
 * by page index. They do nothing for a page whose fragment has not been built here.
 */
package com.netease.vshow.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.fragment.MainAnchorFragment;

/**
 * The four anchor pages behind the old home tabs (main, star, newcomer, mainland), one
 * MainAnchorFragment each, kept for the refresh and load-more calls of MainActivity.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Anchor type per page in tab order, named after the tabs (tab_main, tab_star, tab_newcomper,
     * tab_mainland).
     */
    private static final String[] ANCHOR_TYPES = {"main", "star", "newcomper", "mainland"};

    /**
     * Indexed by page position. A slot stays null until getItem fills it.
     */
    private final MainAnchorFragment[] fragments = new MainAnchorFragment[ANCHOR_TYPES.length];

    public HomePagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MainAnchorFragment fragment = new MainAnchorFragment();
        Bundle args = new Bundle();
        // position must lie in 0..3. Position 2, for example, gets anchorType "newcomper".
        args.putString("anchorType", ANCHOR_TYPES[position]);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return ANCHOR_TYPES.length;
    }

    /**
     * Pull to refresh: the page starts again from its first page. counter is the host's count of
     * pages loaded so far, which a reload drops.
     */
    public void refresh(int page, int counter) {
        if (fragments[page] != null) {
            // reload always receives 0 here, whatever page or counter is passed.
            fragments[page].reload(0);
        }
    }

    public void loadMore(int page) {
        if (fragments[page] != null) {
            fragments[page].loadNextPage();
        }
    }

    /**
     * A page that becomes current loads its first page unless it has one.
     */
    public void selectPage(int position) {
        if (fragments[position] != null) {
            fragments[position].setUserVisibleHint(true);
        }
    }
}
