package com.netease.vshow.android.change.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SharedPrefs;

/**
 * The bottom bar of the home tabs; a tab can carry a red badge with a count (RedDotRefreshRunnable)
 * that is cleared when nobody is signed in (RedDotCheckRunnable).
 */
public class HomeNavigationBarFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.home_navigation_bar, container, false);
        return root;
    }

    /** The badge of a tab is the view tagged with the tab's id name plus "_badge". */
    private TextView badgeOf(int tabId) {
        if (root == null) {
            return null;
        }
        return (TextView) root.findViewWithTag(getResources().getResourceEntryName(tabId) + "_badge");
    }

    /** Shows the tab's badge, with text when given and as a plain dot when null. */
    public void showBadge(int tabId, String text) {
        TextView badge = badgeOf(tabId);
        if (badge != null) {
            badge.setText(TextUtils.isEmpty(text) ? "" : text);
            badge.setVisibility(View.VISIBLE);
        }
    }

    public void hideBadge(int tabId) {
        TextView badge = badgeOf(tabId);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    // read by the old home's fragment.NavBadgeCallback and fragment.ChatMessageReceiver (the keys FindAdapter reads)
    public static final String TAG = "HomeNavigationBarFragment";
    public static final String chatMessageCountKey = "chat_message_count";
    public static final String signInNewKey = "sign_in_new";
    public SharedPrefs preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = SharedPrefs.getInstance(context.getApplicationContext());
    }
}
