/*
 * Image-loader callback for a gift message that, once the icon bitmap arrives, extends the
 * holder's title text with the icon and a coloured count. The count comes from the message's
 * "respBody" object, and the owner adapter supplies the context and activity for building spans.
 * The start, failure and cancellation callbacks do nothing, so in those cases the text gets
 * neither icon nor count.
 */
package com.netease.vshow.android.adapter;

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

class ChatImageLoadListenerC implements ImageLoadingListener {
    final JSONObject message;
    final PairTextHolder holder;
    final ChatMsgAdapter owner;

    ChatImageLoadListenerC(ChatMsgAdapter owner, JSONObject message, PairTextHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    // Appends the loaded gift icon followed by the gift count to the holder's text.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {

            SpannableString giftImageSpan = SpanUtils.bitmapSpan(this.owner.context, bitmap);
            // Read before anything is appended, so a message without "respBody" leaves the text
            // unchanged.
            JSONObject content = this.message.getJSONObject("respBody");
            this.holder.titleText.append(giftImageSpan);
            // The count is "num" joined with the gift_unit string, e.g. num 3 gives "3" followed
            // by that unit; a missing "num" leaves the icon appended with no count after it.
            SpannableString countSpan = SpanUtils.colorSpanAlt(content.getInt("num") + this.owner.activity.getResources().getString(R.string.gift_unit), this.owner.activity);
            this.holder.titleText.append(countSpan);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(jsonException);
        }
    }


    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
