/*
 * Inflates the bar, marks as selected the tab whose screen class the host activity belongs to, and
 * routes clicks. A selected tab ignores clicks, a guest tapping the messages or mine tab goes to
 * LoginActivity with the tab id as from_tab_id, and every other tap opens that tab's screen
 * through ActivityNavigator. onResume runs RedDotCheckRunnable directly each time the fragment
 * resumes. showBadge and hideBadge change badge views inside the bar and need onCreateView to have
 * run. onAttach keeps a SharedPrefs instance built from the application context.
 */
package com.netease.vshow.android.change.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SharedPrefs;

/**
 * The bottom bar of the four home screens (home, moments, messages, mine). The messages and mine
 * tabs need a signed-in user: a guest is sent to the login screen with the tab's id, and the login
 * screen opens the tab afterwards. The mine tab carries a red badge (txt_mine), cleared when nobody
 * is signed in (RedDotCheckRunnable).
 */
public class HomeNavigationBarFragment extends Fragment implements View.OnClickListener {

    /**
     * TABS and SCREENS are index-aligned: the tab at index i is selected exactly when the host is
     * an instance of SCREENS[i].
     */
    private static final int[] TABS = {R.id.home_anchor_tab, R.id.home_dynamic_tab, R.id.home_chat_tab,
            R.id.home_mine_tab};
    private static final Class<?>[] SCREENS = {HomeMainActivity.class, DynamicActivity.class,
            HomeChatActivity.class, HomeMineActivity.class};

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.home_navigation_bar, container, false);
        for (int i = 0; i < TABS.length; i++) {
            View tab = root.findViewById(TABS[i]);
            // For example, inside HomeChatActivity only home_chat_tab is selected, so tapping it
            // again does nothing.
            tab.setSelected(SCREENS[i].isInstance(getActivity()));
            tab.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // run() is called directly, so the check finishes on this thread before onResume returns;
        // it is not posted.
        new RedDotCheckRunnable(this).run();
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // The selected tab is the current screen, so tapping it opens nothing.
        if (v.isSelected()) {
            return;
        }
        int id = v.getId();
        if ((id == R.id.home_chat_tab || id == R.id.home_mine_tab) && !LoginInfo.isLogin()) {
            // The login screen receives the tapped tab's view id under from_tab_id.
            startActivity(new Intent(activity, LoginActivity.class).putExtra("from_tab_id", id));
            return;
        }
        switch (id) {
            case R.id.home_anchor_tab:
                ActivityNavigator.openMainHome(activity);
                break;
            case R.id.home_dynamic_tab:
                // Passes the host's simple class name, for example "HomeMainActivity", to the
                // moments screen.
                ActivityNavigator.openDynamic(activity, activity.getClass().getSimpleName());
                break;
            case R.id.home_chat_tab:
                ActivityNavigator.openHomeChat(activity);
                break;
            case R.id.home_mine_tab:
                ActivityNavigator.openHomeMine(activity);
                break;
        }
    }

    /** Shows the badge view, with text when given and as a plain dot when null. */
    public void showBadge(int badgeId, String text) {
        TextView badge = (TextView) root.findViewById(badgeId);
        // Null text and empty text both clear the text, which leaves a bare badge.
        badge.setText(TextUtils.isEmpty(text) ? "" : text);
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge(int badgeId) {
        // GONE rather than INVISIBLE, so the badge takes up no space while it is hidden.
        root.findViewById(badgeId).setVisibility(View.GONE);
    }

    // read by the old home's fragment.NavBadgeCallback and fragment.ChatMessageReceiver (the keys FindAdapter reads)
    public static final String TAG = "HomeNavigationBarFragment";
    public static final String chatMessageCountKey = "chat_message_count";
    public static final String signInNewKey = "sign_in_new";
    public SharedPrefs preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getInstance is given the application context rather than the host activity.
        preferences = SharedPrefs.getInstance(context.getApplicationContext());
    }
}
