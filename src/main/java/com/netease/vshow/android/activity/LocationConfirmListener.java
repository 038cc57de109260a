/*
 * Returns the picked province, city and area to the caller as string extras with RESULT_OK and
 * closes the editor; city or area may be empty strings.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class LocationConfirmListener implements OnClickListener{
    final MineEditLocationActivity activity;

    LocationConfirmListener(MineEditLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        intent.putExtra("area", activity.area);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
