/*
 * Full-screen popup that offers a RoomActivity login, registration, and QQ or Weibo sign-in. The
 * constructor inflates the layout, sizes the window to match its parent, and routes every button
 * to onClick, which starts the matching activity. toggle shows or hides the window under an anchor
 * view. dismiss, reached from the close image or any other close path, reopens the speak
 * fragment's input panel while the user is still not logged in.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.PhoneRegisterActivity;
import com.netease.vshow.android.activity.QQLoginActivity;
import com.netease.vshow.android.activity.RegisterActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.WeiboLoginActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.TempKeyStore;

public class LoginPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private TextView titleText;
    private LiveSpeakFragment speakFragment;
    private RoomActivity activity;

    private VshowApplication app;

    public LoginPopupWindow(Context context, LiveSpeakFragment speakFragment) {
        super(context);
        this.context = context;
        this.speakFragment = speakFragment;
        // The context must be a RoomActivity, or this cast throws ClassCastException; its
        // application must likewise be a VshowApplication.
        activity = (RoomActivity) this.context;
        app = (VshowApplication) activity.getApplication();
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_login_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is focusable, accepts outside touches and has a background set, so a touch
        // outside it closes it through the overridden dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.top_bar_popup_anim);
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.top_title_close_image);
        closeImage.setOnClickListener(this);
        titleText = (TextView) contentView.findViewById(R.id.popup_login_title_text);
        Button loginButton = (Button) contentView.findViewById(R.id.popup_login_button);
        Button registerButton = (Button) contentView.findViewById(R.id.popup_register_button);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        View qqLogin = contentView.findViewById(R.id.popup_login_qq_text);
        View weiboLogin = contentView.findViewById(R.id.popup_login_weibo_text);
        qqLogin.setOnClickListener(this);
        weiboLogin.setOnClickListener(this);
    }

    public void toggle(View view) {
        // toggle does nothing while the activity is finishing.
        if (!activity.isFinishing()) {
            if (!isShowing()) {
                // Zero offsets place the window directly below the anchor's lower-left corner.
                showAsDropDown(view, 0, 0);
            } else {
                dismiss();
            }
        }
    }

    public void setTitleText(String title) {
        // Does nothing when the title view was not found in the layout.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path runs this. The input panel reopens only when LoginInfo reports no login
        // and a fragment was given, so a null fragment is allowed.
        if (!LoginInfo.isLogin() && speakFragment != null) {
            speakFragment.toggleInputPanel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_title_close_image:
            dismiss();
            break;
        case R.id.popup_login_button:
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            // Records the current activity's tag through TempKeyStore before the login screen
            // starts.
            TempKeyStore.setLoginFrom(activity.getApplicationContext(),
                    ActivityNavigator.getActivityTagWithSpecial(activity));
            // Live and family rooms add an entrance extra; other RoomActivity types start login
            // without one.
            if (activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                loginIntent.putExtra("login_entrance", "live_login/live_register");
            }
            activity.startActivity(loginIntent);
            break;
        case R.id.popup_register_button:
            // With debugEnabled set, RegisterActivity starts and no register source is recorded;
            // otherwise PhoneRegisterActivity starts after TempKeyStore stores the source tag.
            // Both paths add the entrance extra only for live and family rooms.
            if (AppConstants.debugEnabled) {
                Intent registerIntent = new Intent(activity, RegisterActivity.class);
                if (activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                    registerIntent.putExtra("register_entrance", "live_register");
                }
                activity.startActivity(registerIntent);
            } else {
                Intent intent = new Intent(activity, PhoneRegisterActivity.class);
                // This path uses getActivityTag, while the login path uses
                // getActivityTagWithSpecial.
                TempKeyStore.setRegisterFrom(activity.getApplicationContext(),
                        ActivityNavigator.getActivityTag(activity));
                if (activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                    intent.putExtra("register_entrance", "live_register");
                }
                activity.startActivity(intent);
            }
            break;
        case R.id.popup_login_qq_text:
            // Each third-party path first logs a tracking event, then starts its sign-in activity
            // with no extras.
            DATracker.getInstance().trackEvent("login_qqlogin", "登录/注册", "第三方登录 qq账号");
            activity.startActivity(new Intent(activity, QQLoginActivity.class));
            break;
        case R.id.popup_login_weibo_text:
            DATracker.getInstance().trackEvent("login_weibologin", "登录/注册", "第三方登录 微博帐号");
            activity.startActivity(new Intent(activity, WeiboLoginActivity.class));
            break;
        }
    }

}
