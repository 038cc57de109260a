/*
 * Confirms the birthday picked on the wheels: it builds the date from the activity's year, month
 * and day fields and returns it to the caller as epoch milliseconds.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BirthConfirmListener implements OnClickListener{
    final MineEditBirthActivity activity;

    BirthConfirmListener(MineEditBirthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // birthMonth holds the zero-based wheel index, which matches the zero-based month that
        // Calendar.set expects.
        activity.birthCalendar.set(activity.birthYear, activity.birthMonth, activity.birthDay);
        Intent intent = new Intent();
        intent.putExtra("birthday", activity.birthCalendar.getTime().getTime());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
