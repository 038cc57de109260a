/*
 * Lets the audience adapter reach back into its fragment: a refresh request posts a message with
 * what set to 7 to the fragment's handler, and the anchor is fetched from the attached room
 * activity.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;

import com.netease.vshow.android.adapter.LiveAnchorSource;
import com.netease.vshow.android.entity.LiveAnchor;

class AudienceAdapterListener implements LiveAnchorSource {

    final AudienceListFragment fragment;

    AudienceAdapterListener(final AudienceListFragment ref) {
        fragment = ref;
    }

    @Override
    public void refresh() {
        // Does nothing when setHandler was never called.
        if (fragment.handler != null) {
            final Message msg = fragment.handler.obtainMessage();
            msg.what = 7;
            msg.sendToTarget();
        }
    }

    @Override
    public LiveAnchor getLiveAnchor() {
        // Returns null until the fragment is attached and roomActivity is set.
        if (fragment.roomActivity != null) { return fragment.roomActivity.getAnchor(); }
        return null;
    }
}
