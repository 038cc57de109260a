package com.netease.vshow.android.fragment;

/**
 * The profile part of SVipMineActivity; o() is its name for isDataLoaded().
 */
public class MineFragment2 extends MineFragment {

    public boolean o() {
        return isDataLoaded();
    }
}
