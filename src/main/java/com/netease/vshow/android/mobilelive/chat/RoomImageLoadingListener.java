/*
 * Image loader callback for a room tag image. Once the image arrives, it appends the image as an
 * inline bitmap span to the holder's text, then appends the count from respBody.num followed by
 * the room_tag_num string. The start, failure and cancel callbacks do nothing, so a failed load
 * adds neither image nor count.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SpanUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

class RoomImageLoadingListener implements ImageLoadingListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    final RelativeTextHolder relativeTextHolder;

    RoomImageLoadingListener(ChatMessageAdapter chatMessageAdapter, JSONObject body, RelativeTextHolder relativeTextHolder) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
        this.relativeTextHolder = relativeTextHolder;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap drawable) {
        try {
            SpannableString span = SpanUtils.bitmapSpan(this.chatMessageAdapter.context, drawable);
            // respBody is read after the span is built but before anything is appended, so a
            // missing respBody leaves the text untouched.
            JSONObject respBody = this.body.getJSONObject("respBody");

                relativeTextHolder.content.append(span);

            // num is joined with the resource text, e.g. num 3 and suffix S give "3S", before
            // being wrapped by SpanUtils.colorSpanAlt.
            SpannableString spand = SpanUtils.colorSpanAlt(
                    respBody.getInt("num")
                            + this.chatMessageAdapter.activity.getResources()
                                    .getString(R.string.room_tag_num), this.chatMessageAdapter.activity);
            relativeTextHolder.content.append(spand);

        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }

    @Override
    public void onLoadingCancelled(String str, View v) {

    }
}
