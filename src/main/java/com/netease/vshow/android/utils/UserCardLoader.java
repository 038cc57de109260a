/*
 * Loads a user's profile card and shows it in a UserCardDialog, first gathering up to three event
 * badge icons into the shared badgeText string. onClick posts the target user id, plus the
 * viewer's id when logged in, with this object as the JSON callback. onSuccess accepts only
 * card-endpoint replies with status 1, fills a User4Notice, resolves city and province names
 * through LocationDatabase and shows the dialog. Cached badge icons are decoded and appended at
 * once; others are downloaded with a BadgeImageListener that appends when done.
 */
package com.netease.vshow.android.utils;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.UserCardDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User4Notice;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Class UserCardLoader.
 * </p>
 * 
 */
public class UserCardLoader implements JsonArrayCallback {

    private String userId;
    Context context;
    private FragmentManager fragmentManager;
    private Handler handler;
    /**
     * Package-private, like context, so BadgeImageListener can append to it. It starts empty and
     * is only ever appended to, so a second response on the same instance adds to the text left by
     * the first.
     */
    String badgeText = "";

    /**
     * <p>
     * Constructor for UserCardLoader.
     * </p>
     * 
     * @param userId
     *            a {@link java.lang.String} object.
     * @param context
     *            a {@link android.content.Context} object.
     * @param fragmentManager
     *            a {@link android.support.v4.app.FragmentManager} object.
     * @param handler
     *            a {@link android.os.Handler} object.
     */
    public UserCardLoader(String userId, Context context, FragmentManager fragmentManager, Handler handler) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.userId = userId;
        this.handler = handler;
    }

    /**
     * <p>
     * on click.
     * </p>
     */
    public void onClick() {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // loginUserId is sent only for a logged-in viewer, and the followed flag is read from the
        // reply under the same condition below.
        if (LoginInfo.isLogin()) {
            params.put("loginUserId", LoginInfo.getUserId());
        }
        ApiClient.postArray("http://card.example/spe-data/api/getUserCard.htm", params, this);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
        String text = context.getResources().getString(R.string.network_failure_tip);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
        Logger.logDebugWithTag("ChatGroupMemberAdapter", "response------>" + json);
        if (url.indexOf("http://card.example/spe-data/api/getUserCard.htm") != -1) {
            User4Notice user = new User4Notice();
            user.setUserId(userId);
            try {
                // Any status other than 1 shows the network error tip. getInt throws when status
                // is missing, which reaches the same toast through the catch below.
                if (json.getInt("status") == 1) {
                    user.setNick(json.getString("nick"));
                    user.setAvatar(json.getString("avatar"));
                    // org.json returns the text "null" from getString for a JSON null, so this
                    // guard skips a null list before getJSONArray would throw on it.
                    if (json.has("eventBadgeList") && !json.getString("eventBadgeList").equals("null")) {
                        JSONArray array = json.getJSONArray("eventBadgeList");
                        List<Object> eventBadgeList = new ArrayList<Object>();
                        for (int i = 0; i < array.length(); i++) {
                            eventBadgeList.add(array.getJSONObject(i));
                        }
                        if (eventBadgeList != null) {
                            // Reversing and then keeping indexes 0 to 2 takes the last three
                            // entries of the server list, last first. For badges a, b, c, d, e,
                            // the loop handles e, d and c; entries past index 2 are walked but
                            // skipped.
                            Collections.reverse(eventBadgeList);
                            for (int j = 0; j < eventBadgeList.size(); j++) {
                                if (j < 3) {
                                    String iconUrl = ((JSONObject) eventBadgeList.get(j)).getString("iconUrl");
                                    // This is called for each handled badge, so the user keeps the
                                    // icon URL of the last one handled, which is c in the example
                                    // above.
                                    user.setIconUrl(iconUrl);
                                    if (!StringUtils.isEmpty(iconUrl)) {
                                        File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
                                        // A cached file is decoded synchronously on this thread. A
                                        // missing one starts an asynchronous download whose
                                        // listener appends to badgeText later.
                                        if (file == null || !file.exists()) {
                                            ImageLoader.getInstance().loadImage(iconUrl, new BadgeImageListener(this));
                                        } else {
                                            Bitmap bitmap;
                                            FileInputStream in = null;
                                            try {
                                                in = new FileInputStream(file);
                                                bitmap = BitmapFactory.decodeStream(in);
                                                SpannableString segment = SpanUtils.smallBitmapSpan(context, bitmap);
                                                badgeText = badgeText + segment.toString();
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                                DATracker.getInstance().trackExceptionWithCallstack(e);
                                            } finally {
                                                if (in != null) {
                                                    try {
                                                        in.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This copies badgeText as it is at this moment, so icons still downloading
                    // are not part of this user's metal text.
                    user.setMetal(badgeText);

                    String city = LocationDatabase.getCityNameById(context, json.getInt("city"));
                    String province = LocationDatabase.getProvinceNameById(context, json.getInt("province"));
                    user.setCity(city);
                    user.setProvince(province);

                    user.setAge(json.getInt("age"));
                    user.setSex(json.getInt("sex"));
                    user.setIntro(json.getString("intro"));

                    // anchor is a required key. Anchors get room, plat, user number, level and
                    // live flag, while others get only a wealth level.
                    if (json.getBoolean("anchor")) {
                        user.setRoomId(json.getInt("roomId"));
                        user.setPlat(JsonOptionalReader.optInt(json, "plat", 0));
                        user.setUserNum(json.getLong("userNum"));
                        user.setAnchorLevel(json.getInt("anchorLevel"));
                        user.setLive(json.getBoolean("live"));
                        user.setAnchor(true);
                    } else {
                        user.setWealthLevel(json.getInt("wealthLevel"));
                    }

                    user.setFollowedCount(json.getInt("followedCount"));

                    // followed is read only for a logged-in viewer, matching the loginUserId sent
                    // in onClick; otherwise the follow flag is left unset.
                    if (LoginInfo.isLogin()) {
                        user.setFollow(json.getBoolean("followed"));
                    }
                    UserCardDialog dialog = new UserCardDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    dialog.setHandler(handler);
                    dialog.setArguments(bundle);
                    dialog.show(fragmentManager, UserCardDialog.class.getName());
                } else {
                    String text = context.getResources().getString(R.string.network_error_tip);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // This catches only JSONException, so missing or mistyped keys anywhere above end
                // here with the network error tip instead of a partial card.
                e.printStackTrace();
                String text = context.getResources().getString(R.string.network_error_tip);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
