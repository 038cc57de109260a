/*
 * Shows profile values in a form and uploads them. The four text rows each get their own click
 * listener, and the two radio buttons get check listeners. Every redraw reads LocalUserInfo's
 * static getters, so onResume picks up whatever was stored there while the form was paused.
 * saveProfile builds a MineUserInfo from the same getters and passes it to ApiRequest.updateInfo,
 * with this fragment as the JsonArrayCallback. On a status of 1, onSuccess hands userInfo to the
 * HomeMineEditActivity host.
 */
package com.netease.vshow.android.change.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMineEditActivity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.MineUserInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.utils.LocationDatabase;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The form of the profile card editor: nick, birthday, location and intro open their own editors
 * (whose results come back to the host activity), sex is chosen here. Saving sends the edited
 * info to the server (the profile update request) and then hands it back through the host.
 */
public class HomeMineEditFragment extends Fragment implements JsonArrayCallback {

    /**
     * Taken from getActivity in onCreateView. It is the context for the save dialog, toasts,
     * LocationDatabase lookups and finishActivity, and it is cast to HomeMineEditActivity in
     * onSuccess.
     */
    FragmentActivity activity;
    /**
     * Set by setUserInfo and save, and returned to the host on a successful upload. The form's own
     * display and the upload read LocalUserInfo's static getters, not this object.
     */
    LocalUserInfo userInfo;

    private TextView nickText;
    private TextView birthdayText;
    private TextView locationText;
    private TextView introText;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    /**
     * Inflates the form and binds each row to a listener that is given this fragment, so the
     * listener can call back into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.home_mine_edit_fragment, container, false);
        nickText = (TextView) root.findViewById(R.id.home_mine_edit_nick);
        birthdayText = (TextView) root.findViewById(R.id.home_mine_edit_birthday);
        locationText = (TextView) root.findViewById(R.id.home_mine_edit_location);
        introText = (TextView) root.findViewById(R.id.home_mine_edit_intro);
        maleButton = (RadioButton) root.findViewById(R.id.home_mine_edit_male);
        femaleButton = (RadioButton) root.findViewById(R.id.home_mine_edit_female);
        nickText.setOnClickListener(new EditNameClickListener(this));
        birthdayText.setOnClickListener(new EditBirthClickListener(this));
        locationText.setOnClickListener(new EditLocationClickListener(this));
        introText.setOnClickListener(new EditIntroClickListener(this));
        maleButton.setOnCheckedChangeListener(new MaleCheckedListener(this));
        femaleButton.setOnCheckedChangeListener(new FemaleCheckedListener(this));
        root.findViewById(R.id.home_mine_edit_save).setOnClickListener(new FragmentActionClickListener(this));
        return root;
    }

    /**
     * Must run after onCreateView, because showUserInfo writes into the views found there; before
     * that, nickText is still null.
     */
    public void setUserInfo(LocalUserInfo info) {
        userInfo = info;
        showUserInfo();
    }

    /** The editors' results land in LocalUserInfo while this form is paused: it shows them on return. */
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    private void showUserInfo() {
        nickText.setText(LocalUserInfo.getNick());
        long birthday = LocalUserInfo.getBirthday();
        // A birthday of 0 or less shows as an empty string. A positive value is read as epoch
        // milliseconds and formatted as year-month-day in the device's time zone.
        birthdayText.setText(birthday > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(birthday)) : "");
        // The province name and the city name, joined by one space. Both are looked up from the
        // ids stored in LocalUserInfo.
        locationText.setText(LocationDatabase.getProvinceNameById(activity, LocalUserInfo.getProvince()) + " "
                + LocationDatabase.getCityNameById(activity, LocalUserInfo.getCity()));
        introText.setText(LocalUserInfo.getIntro());
        // Sex 1 checks male and 2 checks female; any other value leaves both buttons unchecked.
        maleButton.setChecked(LocalUserInfo.getSex() == 1);
        femaleButton.setChecked(LocalUserInfo.getSex() == 2);
    }

    public LocalUserInfo getUserInfo() {
        return userInfo;
    }

    /** The bar's save action: asks before leaving with the edited info. */
    public void save(LocalUserInfo info) {
        userInfo = info;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.home_mine_edit_save_dialog);
        dialog.findViewById(R.id.home_mine_edit_dialog_confirm).setOnClickListener(new DialogConfirmClickListener(this, dialog));
        dialog.findViewById(R.id.home_mine_edit_dialog_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Called after the save dialog, from its listeners. Location ids become names here, so the
     * request carries names and not ids. The reply arrives in onSuccess or onFailure.
     */
    void saveProfile() {
        MineUserInfo info = new MineUserInfo();
        info.setNick(LocalUserInfo.getNick());
        info.setSex(LocalUserInfo.getSex());
        info.setBirthday(LocalUserInfo.getBirthday());
        info.setProvince(LocationDatabase.getProvinceNameById(activity, LocalUserInfo.getProvince()));
        info.setCity(LocationDatabase.getCityNameById(activity, LocalUserInfo.getCity()));
        info.setArea(LocationDatabase.getAreaNameById(activity, LocalUserInfo.getArea()));
        info.setIntro(LocalUserInfo.getIntro());
        info.setAvatar(LocalUserInfo.getAvatar());
        ApiRequest.updateInfo(activity, info, this);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // optInt yields 0 when "status" is absent, so a reply without it is treated as a refusal
        // and its "msg" (or an empty string) is toasted.
        if (response.optInt("status") == 1) {
            ((HomeMineEditActivity) activity).returnResult(userInfo);
        } else {
            Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
        // A transport failure only shows the generic network tip; the form stays open so the save
        // can be retried.
        Toast.makeText(activity, R.string.network_failure_tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the host activity without sending anything back.
     */
    void finishActivity() {
        activity.finish();
    }
}
