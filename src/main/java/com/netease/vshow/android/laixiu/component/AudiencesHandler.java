/*
 * Handler that reacts to two message codes for a LiveAudiencesComponent: code 1001 hides the
 * enter-animation container, and code 1002 requests the anchor's user info and hands the reply to
 * an IncomeResponseHandler built around this handler.
 */
package com.netease.vshow.android.laixiu.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;

class AudiencesHandler extends Handler {

    final LiveAudiencesComponent audiences;

    AudiencesHandler(LiveAudiencesComponent audiences) {
        this.audiences = audiences;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                audiences.findViewById(R.id.enter_animation_container).setVisibility(View.GONE);
                break;
            case 1002:
                // The user id is read from the activity's liveAnchor, so that field must be set
                // before code 1002 arrives.
                ApiRequest.getUserInfo(audiences.activity.liveAnchor.getUserId(), new IncomeResponseHandler(this));
                break;
        }
    }

}
