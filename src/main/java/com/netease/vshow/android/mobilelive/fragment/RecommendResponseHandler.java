/*
 * Receives the recommend JSON array, parses it into anchors and stores them on the fragment. When
 * at least three anchors came back, it loads the three covers through the shared image loader and
 * fills the names and audience counts. With fewer than three the views stay untouched and onClick
 * keeps ignoring cover taps. Parse errors and request failures are both swallowed, so the panel
 * keeps whatever it showed before.
 */
package com.netease.vshow.android.mobilelive.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.json.JSONArray;

class RecommendResponseHandler implements JsonObjectCallback {
    final RecommendFragment fragment;

    RecommendResponseHandler(RecommendFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers,
                           JSONArray response) {
        try {
            fragment.anchors = VShowJsonParser.parseLiveRecommendAnchors(response);
            // The list is stored before this check, so a short list still replaces the old one.
            if (fragment.anchors.size() >= 3) {
                ImageLoader.getInstance().displayImage(fragment.anchors.get(0).getCover(), fragment.firstCover);
                // Only the first slot uses the room name, and only when it is non-empty, otherwise
                // it keeps the layout's text. The other two slots show the nickname.
                if (!TextUtils.isEmpty(fragment.anchors.get(0).getRoomName())) {
                    fragment.firstName.setText(fragment.anchors.get(0).getRoomName());
                }
                // Appending an empty string turns the count into text before setText.
                fragment.firstCrowd.setText(fragment.anchors.get(0).getCrowd() + "");
                ImageLoader.getInstance().displayImage(fragment.anchors.get(1).getCover(), fragment.secondCover);
                fragment.secondName.setText(fragment.anchors.get(1).getNick());
                fragment.secondCrowd.setText(fragment.anchors.get(1).getCrowd() + "");
                ImageLoader.getInstance().displayImage(fragment.anchors.get(2).getCover(), fragment.thirdCover);
                fragment.thirdName.setText(fragment.anchors.get(2).getNick());
                fragment.thirdCrowd.setText(fragment.anchors.get(2).getCrowd() + "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * A failed request leaves anchors and the views as they were.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable e, String errorResponse) {

    }
}
