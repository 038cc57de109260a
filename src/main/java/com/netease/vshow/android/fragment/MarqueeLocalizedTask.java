/*
 * Builds the marquee text on run: a white 12 sp line of user name, message and suffix joined by
 * localized strings, then a yellow 11 sp score in parentheses appended after it, and finally
 * starts the marquee.
 */
package com.netease.vshow.android.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;

/**
 * Reads the fragment's activity and marquee view when run, so it needs the fragment to be attached
 * and its views built.
 */
class MarqueeLocalizedTask implements Runnable {
    final LiveMarqueeBroadcastFragment fragment;
    private String userName;
    private String message;
    private String suffix;

    MarqueeLocalizedTask(LiveMarqueeBroadcastFragment fragment, String userName, String message, String suffix){
        this.fragment = fragment;
        this.userName = userName;
        this.message = message;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        Resources res = fragment.roomActivity.getResources();
        String afterUserText = res.getString(2131100753);
        String afterMessageText = res.getString(2131100754);
        String afterSuffixText = res.getString(2131100755);
        String scoreUnit = res.getString(2131100756);
        String scoreLabel = res.getString(2131099979);

        // The suffix appears twice: once in the main line and once as the score value below.
        SpannableString _chatContent = new SpannableString(this.userName + afterUserText + this.message + afterMessageText + this.suffix + afterSuffixText);
        _chatContent.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, _chatContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Exclusive at both ends, these spans stay on the chat line and do not cover the score
        // appended below.
        _chatContent.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 12.0F), false), 0, _chatContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(_chatContent);
        // The score reads " (" + label + suffix + unit + ")"; with suffix "300" the number inside
        // is 300.
        SpannableString _score = new SpannableString(" (" + scoreLabel + this.suffix + scoreUnit + ")");
        _score.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, _score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip false takes pixels, which is why the sp sizes go through
        // spToPx first.
        _score.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 11.0F), false), 0, _score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.append(_score);
        // Started only after both parts are set, so the marquee measures the full text.
        fragment.startMarquee();
    }
}
