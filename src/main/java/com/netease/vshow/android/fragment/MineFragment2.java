package com.netease.vshow.android.fragment;

/**
 * The profile part of SVipMineActivity.
 */
public class MineFragment2 extends MineFragment {
}
