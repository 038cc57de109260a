/*
 * Shows a user's number, fan count, location and intro in four text views. The host hands a user
 * over with setUser and then calls refresh. onCreateView finds the views, sets dataLoaded and
 * refreshes once, so a user set before the views existed still appears. onDestroyView clears the
 * flag and introText, and refresh treats a null introText as meaning there are no views.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.User;

/**
 * The profile part of MineActivity under the user card: number, fans, location and intro.
 */
public class MineFragment extends Fragment {
    private User user;
    private TextView userNumText;
    private TextView fansText;
    private TextView locationText;
    private TextView introText;
    /**
     * True while the views exist, so the host can hand over a newer user and refresh.
     */
    private boolean dataLoaded = false;

    /**
     * Only stores the user; the views change on the next refresh call.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Shows the user set last; without views or without a user nothing changes.
     */
    public void refresh() {
        // introText stands for all four views here, because onDestroyView nulls only that one.
        if (user == null || introText == null) {
            return;
        }
        userNumText.setText(getString(R.string.mine_profile_user_num, user.getUserNum()));
        fansText.setText(getString(R.string.mine_profile_fans, user.getFollowedCount()));
        locationText.setText(locationOf(user));
        introText.setText(user.getIntro());
    }

    /**
     * Joins province and city with one space and trims, so a missing part leaves no stray space.
     * Province "Taipei" with city null gives "Taipei ", trimmed to "Taipei"; both null give an
     * empty string.
     */
    static String locationOf(User user) {
        String province = user.getProvince() == null ? "" : user.getProvince();
        String city = user.getCity() == null ? "" : user.getCity();
        return (province + " " + city).trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_profile, container, false);
        userNumText = (TextView) root.findViewById(R.id.mine_profile_user_num);
        fansText = (TextView) root.findViewById(R.id.mine_profile_fans);
        locationText = (TextView) root.findViewById(R.id.mine_profile_location);
        introText = (TextView) root.findViewById(R.id.mine_profile_intro);
        dataLoaded = true;
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        introText = null;
    }
}
