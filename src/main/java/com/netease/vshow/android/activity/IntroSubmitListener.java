/*
 * Sends the typed introduction to the server in a POST form parameter named text, with the
 * activity's headers, when the submit view is clicked; the activity is also passed to
 * HttpUtils.post.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.vshow.android.utils.HttpUtils;

import java.util.HashMap;

class IntroSubmitListener implements OnClickListener{
    final MineEditIntroActivity activity;

    IntroSubmitListener(MineEditIntroActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("text", activity.introEdit.getText().toString());
        HttpUtils.post("http://www.live-video.example/spe-data/api/validate.htm", params, HttpUtils.getHeaders(activity), activity);
    }
}
