/*
 * Clears the speak fragment's at-target. It sets both the activity's speak-to user and speak-to
 * target to null, resets the input hint to the default notice and hides the at button.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SpeaktoUser;

class SpeakClearClickListener implements OnClickListener {
    final MLLiveSpeakFragment fragment;

    SpeakClearClickListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.roomActivity.setSpeakToUser((SpeaktoUser) null);
        fragment.chatInput.setHint(fragment.roomActivity.getString(R.string.livesay_def_notice));
        fragment.atButton.setVisibility(View.GONE);
        fragment.roomActivity.setSpeakToTarget(null);
    }
}
