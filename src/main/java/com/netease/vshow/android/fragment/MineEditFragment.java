/*
 * Profile edit form over a User object held in editingUser. setUser stores the object and fills
 * the four rows, and onResume fills them again, so values the host writes into the object while an
 * edit screen is open show when the form returns. A row click starts its edit screen through the
 * host activity, so the result goes to the activity, not to this fragment. Row views exist only
 * between onCreateView and onDestroyView, and showUser tests nickText to know which.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditBirthActivity;
import com.netease.vshow.android.activity.MineEditIntroActivity;
import com.netease.vshow.android.activity.MineEditLocationActivity;
import com.netease.vshow.android.activity.MineEditNameActivity;
import com.netease.vshow.android.entity.EditModel;
import com.netease.vshow.android.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The edit form of MineActivity on a copy of the user. Each row opens its edit screen for a
 * result (1 nick, 2 birthday, 3 location, 6 intro); the host writes the result into the copy and
 * the rows show it again on resume.
 */
public class MineEditFragment extends Fragment implements View.OnClickListener {
    /**
     * The same object passed to setUser, not a copy; restoreUser replaces it with a clone.
     */
    private User editingUser;
    private TextView nickText;
    private TextView birthdayText;
    private TextView locationText;
    private TextView introText;

    /**
     * Can be called before the view exists; the rows are then filled on resume.
     */
    public void setUser(User user) {
        editingUser = user;
        showUser();
    }

    public User getEditingUser() {
        return editingUser;
    }

    /**
     * Back while editing: drops the edits, takes a fresh copy of user and leaves edit mode.
     */
    public void restoreUser(User user) {
        // Replaces the object without refreshing the rows; they show it on the next showUser call,
        // such as on resume.
        editingUser = (User) user.clone();
        EditModel.getInstance().setEdit(false);
    }

    private void showUser() {
        // nickText stands for all four rows: it is nulled in onDestroyView, so this skips filling
        // views that are gone.
        if (editingUser == null || nickText == null) {
            return;
        }
        nickText.setText(editingUser.getNick());
        long birthday = editingUser.getBirthday();
        // Birthday is in ms since the epoch; 0 or less shows blank instead of a 1970 date.
        birthdayText.setText(birthday > 0
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(birthday)) : "");
        locationText.setText(MineFragment.locationOf(editingUser));
        introText.setText(editingUser.getIntro());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_profile_edit, container, false);
        nickText = (TextView) root.findViewById(R.id.mine_profile_edit_nick);
        birthdayText = (TextView) root.findViewById(R.id.mine_profile_edit_birthday);
        locationText = (TextView) root.findViewById(R.id.mine_profile_edit_location);
        introText = (TextView) root.findViewById(R.id.mine_profile_edit_intro);
        nickText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        introText.setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only nickText is cleared, which is enough because showUser tests it alone.
        nickText = null;
    }

    @Override
    public void onClick(View v) {
        // Without a user there is nothing to pass, so clicks are ignored until setUser.
        if (editingUser == null) {
            return;
        }
        Intent intent = new Intent();
        int requestCode;
        switch (v.getId()) {
            case R.id.mine_profile_edit_nick:
                intent.setClass(getActivity(), MineEditNameActivity.class);
                intent.putExtra("nickName", editingUser.getNick());
                intent.putExtra("userId", editingUser.getUserId());
                requestCode = 1;
                break;
            case R.id.mine_profile_edit_birthday:
                intent.setClass(getActivity(), MineEditBirthActivity.class);
                intent.putExtra("birthday", editingUser.getBirthday());
                requestCode = 2;
                break;
            case R.id.mine_profile_edit_location:
                intent.setClass(getActivity(), MineEditLocationActivity.class);
                intent.putExtra("province", editingUser.getProvince());
                intent.putExtra("city", editingUser.getCity());
                intent.putExtra("area", editingUser.getArea());
                requestCode = 3;
                break;
            case R.id.mine_profile_edit_intro:
                intent.setClass(getActivity(), MineEditIntroActivity.class);
                intent.putExtra("intro", editingUser.getIntro());
                requestCode = 6;
                break;
            default:
                return;
        }
        // Started from the activity, so onActivityResult arrives at the host with these request
        // codes.
        getActivity().startActivityForResult(intent, requestCode);
    }
}
