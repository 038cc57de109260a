/*
 * Shows a title-less dialog with a login button and a register button; each starts its screen and
 * then dismisses the dialog. onCreate stores the host activity, onCreateView inflates the layout
 * and wires both buttons to this fragment's onClick, and onResume sizes the window. onClick and
 * onResume use the stored activity, so they rely on onCreate having run first. The host activity's
 * type picks an entrance string for the outgoing intent, and the flag from setReloadAfterLogin
 * goes only with the login intent.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.PhoneRegisterActivity;
import com.netease.vshow.android.activity.RegisterActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.TempKeyStore;

public class LoginRegisterDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Set in onCreate from getActivity(); onClick and onResume dereference it without a null
     * check.
     */
    private Activity activity;
    private Button loginButton, registerButton;
    private TextView messageView;

    private View rootView;

    /**
     * Sent to the login screen as an extra; stays false unless setReloadAfterLogin is called
     * before the user taps login.
     */
    private boolean reloadAfterLogin = false;

    /**
     * Must run after rootView is inflated, because every lookup goes through it. Both buttons
     * share this fragment as listener, and onClick tells them apart by view id.
     */
    private void initViews() {
        loginButton = (Button)rootView.findViewById(R.id.btn_page1);
        loginButton.setText(R.string.login);
        registerButton = (Button)rootView.findViewById(R.id.btn_page2);
        registerButton.setText(R.string.register);
        messageView = (TextView)rootView.findViewById(R.id.tv_login_prompt);
        messageView.setText(R.string.login_prompt);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    public void setReloadAfterLogin(boolean isReload){
        reloadAfterLogin = isReload;
    }

    @Override
    public void onClick(View v) {
        VshowApplication application = (VshowApplication)activity.getApplication();
        switch (v.getId()) {
        case R.id.btn_page1:
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            // The login origin is stored before the screen starts, using the tag variant that
            // allows special cases; the phone-register branch below uses plain getActivityTag
            // instead.
            TempKeyStore.setLoginFrom(activity.getApplicationContext(), ActivityNavigator.getActivityTagWithSpecial(activity));
            // The first matching type wins, so SignInActivity and HomeMainActivity share one
            // value, for example FindActivity gives "discover_login/discover_register". A host of
            // any other type gets no login_entrance extra at all.
            if(activity instanceof SignInActivity || activity instanceof HomeMainActivity) {
                loginIntent.putExtra("login_entrance", "home_login/home_register");
            } else if(activity instanceof FindActivity) {
                loginIntent.putExtra("login_entrance", "discover_login/discover_register");
            } else if(activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                loginIntent.putExtra("login_entrance", "live_login/live_register");
            }
            loginIntent.putExtra("login_is_need_reload_webview_after_login", reloadAfterLogin);
            startActivity(loginIntent);
            // Dismissed right after starting the login screen, so the dialog is gone when the user
            // comes back to the host.
            dismiss();
            break;
        case R.id.btn_page2:

            // The debug flag chooses RegisterActivity, and that branch records no register origin;
            // otherwise PhoneRegisterActivity is started after TempKeyStore stores where
            // registration came from.
            if(AppConstants.debugEnabled) {
                Intent registerIntent = new Intent(activity, RegisterActivity.class);
                if(activity instanceof SignInActivity || activity instanceof HomeMainActivity) {
                    registerIntent.putExtra("register_entrance", "home_register");
                } else if(activity instanceof FindActivity) {
                    registerIntent.putExtra("register_entrance", "discover_register");
                } else if(activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                    registerIntent.putExtra("register_entrance", "live_register");
                }
                startActivity(registerIntent);
            } else {
                Intent intent = new Intent(this.activity, PhoneRegisterActivity.class);
                TempKeyStore.setRegisterFrom(activity.getApplicationContext(), ActivityNavigator.getActivityTag(activity));
        		if(activity instanceof SignInActivity || activity instanceof HomeMainActivity) {
        			intent.putExtra("register_entrance", "home_register");
				} else if(activity instanceof FindActivity) {
					intent.putExtra("register_entrance", "discover_register");
				} else if(activity instanceof LiveActivity || activity instanceof FamilyActivity) {
					intent.putExtra("register_entrance", "live_register");
				}
				startActivity(intent);
            }

        	// Shared by both register branches, so the dialog closes whichever register screen was
        	// started.
        	dismiss();
        	break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Done here, before the dialog gets its content view, because a window feature cannot be
        // requested after content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap replaces the default dialog background, so only the
        // inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Inflated with no parent and not attached; the DialogFragment puts the returned view into
        // the dialog itself.
        rootView = inflater.inflate(R.layout.login_register_dialog_layout, null,
                false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: full width, and a height in pixels read from
        // login_register_dialog_height.
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.login_register_dialog_height));
    }

}
