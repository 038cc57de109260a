/*
 * Applies a server-supplied page template to the check-in panel: background, corner image and
 * text, anchor backdrop, bubble image and text, text colours and button labels. Each field is read
 * with getString, which throws on a missing key, so one absent key skips all the styling below and
 * leaves the resource defaults. The catch only logs. Colour strings are parsed as hex after
 * dropping any "0x". The button texts and colour are written back to the fragment so later
 * updatePunchButton calls use them.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.graphics.Color;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class PunchPageCallback implements JsonArrayCallback{

    final LivePunchFragment fragment;

    PunchPageCallback(LivePunchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
        Logger.logInfoWithTag("LivePunchFragment", "onFailure url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onFailure errorResponse: " + errorResponse);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          JSONObject response) {
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess response: " + response);
        try {
            String pageBackground = response.getString("pageBackground");
            String leftUpImage = response.getString("leftUpImage");
            String leftUpText = response.getString("leftUpText");
            String leftUpTextColor = response.getString("leftUpTextColor");
            String anchorBackgroundImage = response.getString("anchorBackgroundImage");
            String anchorNickTextColor = response.getString("anchorNickTextColor");
            String bubblesImage = response.getString("bubblesInage");
            String bubblesText = response.getString("bubblesText");
            String todayPunchCardTextColor = response.getString("todayPunchCardTextColor");
            String todayPunchCardDigitalColor = response.getString("todayPunchCardDigitalColor");
            response.getString("punchCardButtonImage");
            // These are written before any view is touched, so the labels persist in the fragment
            // even if a later key or colour fails.
            fragment.buttonText = response.getString("punchCardButtonText");
            fragment.buttonTextYet = response.getString("punchCardButtonTextYet");
            String punchCardButtonTextColor = response.getString("punchCardButtonTextColor");
            String punchCardRuleTextColor = response.getString("punchCardRuleTextColor");
            response.getString("punchCardRuleImage");
            String punchCardRuleTextList = response.getString("punchCardRuleTextListForAndroid");

            // For example, "0xFF5F53" becomes "#FF5F53"; Color.parseColor accepts #RRGGBB or
            // #AARRGGBB and throws otherwise, which aborts the rest.
            int bgColor = Color.parseColor("#"+pageBackground.replace("0x", ""));
            int leftUpTxtColor = Color.parseColor("#"+leftUpTextColor.replace("0x", ""));
            int anchorTextColor = Color.parseColor("#"+anchorNickTextColor.replace("0x", ""));
            int todayTextColor = Color.parseColor("#"+todayPunchCardTextColor.replace("0x", ""));
            Color.parseColor("#"+todayPunchCardDigitalColor.replace("0x", ""));
            fragment.buttonTextColor = Color.parseColor("#"+punchCardButtonTextColor.replace("0x", ""));
            int ruleTextColor = Color.parseColor("#"+punchCardRuleTextColor.replace("0x", ""));

            fragment.container.setBackgroundColor(bgColor);

            ImageLoader.getInstance().displayImage(leftUpImage, fragment.leftUpImage);
            fragment.leftUpText.setText(leftUpText);
            fragment.leftUpText.setTextColor(leftUpTxtColor);

            ImageLoader.getInstance().displayImage(anchorBackgroundImage, fragment.anchorBackground);

            fragment.nickText.setTextColor(anchorTextColor);
            ImageLoader.getInstance().displayImage(bubblesImage, fragment.bubbleImage);
            fragment.bubbleText.setText(bubblesText);
            fragment.todayText.setTextColor(todayTextColor);
            // Stored as received; PunchCountCallback inserts it after '#' in the count's font tag,
            // so it takes effect on the next count response.
            fragment.todayColor = todayPunchCardDigitalColor;

            // Mirrors updatePunchButton's label and colour choice but leaves the background and
            // listener untouched, since another response may already have set punched.
            if (!fragment.punched) {
                fragment.punchButton.setText(fragment.buttonText);
                fragment.punchButton.setTextColor(fragment.buttonTextColor);
            } else {
                fragment.punchButton.setText(fragment.buttonTextYet.replace("XX", fragment.days + ""));
                fragment.punchButton.setTextColor(fragment.getResources().getColor(R.color.white_color));
            }

            fragment.ruleText.setTextColor(ruleTextColor);
            // The rule text list is only logged.
            Logger.logInfoWithTag("LivePunchFragment", "punchCardRuleTextList: " + punchCardRuleTextList);
        } catch (Exception e) {
            Logger.logInfoWithTag("LivePunchFragment", "onSuccess url: " + url);
            Logger.logInfoWithTag("LivePunchFragment", "onSuccess Exception: " + e.toString());
        }
    }
}
