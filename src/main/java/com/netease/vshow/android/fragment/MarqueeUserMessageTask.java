/*
 * Fills LiveMarqueeBroadcastFragment's marquee text with one user's chat line and a trailing score
 * part, then starts the marquee. It reads fragment.roomActivity and fragment.marqueeText directly,
 * so it has to run on the UI thread once both are set, and each run replaces the text of the one
 * before.
 */
package com.netease.vshow.android.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;

class MarqueeUserMessageTask implements  Runnable {
    final LiveMarqueeBroadcastFragment fragment;


    private String userName;
    private String message;
    /**
     * Placed right after the score label inside the parentheses, e.g. suffix "120" gives "
     * (<label>120)".
     */
    private String suffix;

    MarqueeUserMessageTask(LiveMarqueeBroadcastFragment fragment, String userName, String message, String suffix){
        this.fragment = fragment;
        this.userName = userName;
        this.message = message;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        // Builds the chat line as "name: message", all white at 12sp; setText replaces whatever
        // the previous marquee showed.
        SpannableString _chatContent = new SpannableString(this.userName + ": " + this.message);
        // Exclusive at both ends, the span does not grow over text appended later.
        _chatContent.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, _chatContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is converted from sp to pixels and passed with dip false, so AbsoluteSizeSpan
        // takes it as pixels.
        _chatContent.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 12.0F), false), 0, _chatContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(_chatContent);
        Resources _res = fragment.roomActivity.getResources();
        // The score label is looked up by a raw resource id in the room activity's resources.
        String _socreLabel = _res.getString(2131099979);
        // The score part is appended after the chat line in yellow at 11sp, so it reads smaller
        // than the name and message.
        SpannableString _score = new SpannableString(" (" + _socreLabel + this.suffix + ")");
        _score.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, _score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _score.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 11.0F), false), 0, _score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.append(_score);
        // Text must be complete before the marquee starts, or the scroll distance is measured on
        // partial content.
        fragment.startMarquee();
    }
}
