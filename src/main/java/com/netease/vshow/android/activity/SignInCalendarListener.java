/*
 * Once the sign-in calendar view has been created, it asks the activity for the sign status, but
 * only when a user is logged in. Tapping a date does nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.caldroid.CaldroidListener;

import java.util.Date;

class SignInCalendarListener extends CaldroidListener
{

    @Override
    public void onCaldroidViewCreated()
    {
        super.onCaldroidViewCreated();
        if(LoginInfo.isLogin())
            signInActivity.fetchSignStatus();
    }

    @Override
    public void onSelectDate(Date date, View view)
    {
    }

    final SignInActivity signInActivity;

    SignInCalendarListener(SignInActivity signinactivity)
    {
        super();
        signInActivity = signinactivity;
    }
}
