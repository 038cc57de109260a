/*
 * Shows a user's profile card built from a JSON string passed in the arguments, and lets the
 * viewer follow or unfollow that user or, for an anchor, open their live room. onCreate reads the
 * arguments and builds avatar options; onCreateView binds the views and calls loadUserInfo, which
 * parses the JSON, fills every view and stores the room and follow state. A click on the follow
 * area posts a request whose reply reaches onSuccess or onFailure, which flip the follow state and
 * count. Badge icons come from the disk cache or load asynchronously through BadgeImageListener,
 * which appends into badgeView.
 */
package com.netease.vshow.android.dialog;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.view.FollowChangeListener;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RankActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserInfoDialog extends DialogFragment implements OnClickListener, JsonArrayCallback {

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView liveStatusView;
    private ImageView genderIcon;
    private TextView ageView;
    private TextView locationView;
    private ImageView levelIcon;
    private TextView introView;
    private RelativeLayout followLayout;
    private ImageView followIcon;
    private TextView followText;
    private TextView followCountView;
    private Button enterRoomButton;

    private DisplayImageOptions imageOptions;
    private String userData;

    /**
     * Package-private so BadgeImageListener can use it as the context for its spans; set in
     * onCreate.
     */
    FragmentActivity activity;

    private String targetUserId;
    private String nickname;
    private String avatarUrl;
    /**
     * Mirrors whether the viewer follows the target. It decides the follow flag sent with the next
     * request and which way onSuccess flips the state.
     */
    private boolean followed = false;
    private long userNum;
    private int roomId;
    /**
     * Stays 0 unless the profile is an anchor whose JSON carries plat.
     */
    private int platform = 0;
    /**
     * Becomes true only after loadUserInfo has read every field; until then the enter-room button
     * does nothing.
     */
    private boolean dataLoaded;
    private FollowChangeListener followListener;
    /**
     * Kept locally so follow replies can adjust the shown count by one without reloading the
     * profile.
     */
    private int followCount;
    private boolean svipUser = false;

    /**
     * The nickname uses the first color when the isSvipUser argument is true, and the second
     * otherwise.
     */
    private static final int nameColorSvip = Color.parseColor("#ff420e");
    private static final int nameColorNormal = Color.parseColor("#3e3e3e");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inSampleSize 4, a 400 by 400 avatar decodes to 100 by 100, a sixteenth of the
        // pixels. RGB_565 also halves the bytes per pixel compared with ARGB_8888.
        options.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(2130837665)
                .showImageOnFail(2130837665).showImageOnLoading(2130837665)
                .cacheInMemory(true).cacheOnDisk(true).decodingOptions(options)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Arguments must be present. data holds the profile JSON; userId is the target, compared
        // with the viewer's own id in onClick.
        userData = getArguments().getString("data");
        svipUser = getArguments().getBoolean("isSvipUser");
        targetUserId = getArguments().getString("userId");
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(2130903732, null);
        avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        badgeView = (TextView) rootView.findViewById(R.id.badge);
        levelIcon = (ImageView) rootView.findViewById(R.id.level);
        liveStatusView = (TextView) rootView.findViewById(R.id.live_status);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        genderIcon = (ImageView) rootView.findViewById(R.id.gender);
        ageView = (TextView) rootView.findViewById(R.id.age);
        locationView = (TextView) rootView.findViewById(R.id.location);
        introView = (TextView) rootView.findViewById(R.id.intro);
        followLayout = (RelativeLayout) rootView.findViewById(R.id.follow_layout);
        followText = (TextView) rootView.findViewById(R.id.follow_text);
        followIcon = (ImageView) rootView.findViewById(R.id.follow_icon);
        followCountView = (TextView) rootView.findViewById(R.id.follow_count);
        enterRoomButton = (Button) rootView.findViewById(R.id.btn_enter_live_room);

        followLayout.setOnClickListener(this);
        enterRoomButton.setOnClickListener(this);

        // Every view has to be bound before this call, because loadUserInfo writes into them
        // straight away.
        loadUserInfo();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set Fragment's private mChildFragmentManager field to null after
            // detaching. A missing field or denied access is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void loadUserInfo() {
        JSONObject json;

        try {
            // An empty data string and a status other than 1 both take the toast branch at the end
            // instead of filling the views.
            if (StringUtils.isEmpty(userData)) {
                json = null;
            } else {
                json = new JSONObject(userData);
            }
            // Each getX call below throws JSONException on a missing key. That stops the fill
            // midway and leaves dataLoaded false; only plat is read optionally.
            if (json != null && json.getInt("status") == 1) {
                nickname = json.getString("nick");
                avatarUrl = json.getString("avatar");
                nicknameView.setText(StringUtils.unescapeHtml(nickname));
                if(svipUser)
                    nicknameView.setTextColor(nameColorSvip);
                else
                    nicknameView.setTextColor(nameColorNormal);
                // Only avatars starting with http are requested, passed through getThumbnailUrl
                // with 200, 200 and 0.
                if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(
                            ImageUrlUtils.getThumbnailUrl(avatarUrl, 200, 200, 0), avatarView, imageOptions);
                }
                // The key may be present holding JSON null, which getString returns as the text
                // null, so that case is skipped.
                if (json.has("eventBadgeList") && !json.getString("eventBadgeList").equals("null")) {
                	JSONArray badgesJson = json.getJSONArray("eventBadgeList");
                	List<JSONObject> badges = new ArrayList<JSONObject>();
                	for(int i=0;i< badgesJson.length();i++){
                		badges.add(badgesJson.getJSONObject(i));
                	} 
                	
                	if (badges != null && badges.size() > 0) {
                    	// Reversal puts the end of the array first. With five badges A to E, the
                    	// badges shown are E, D and C, in that order.
                    	Collections.reverse(badges);
                    	// 显示用户的勋章信息，最多显示3个
                		for (int i = 0; i < badges.size(); i++) {
                			if (i < 3){
                				JSONObject j = badges.get(i);
                				String badgeUrl = j.getString("iconUrl");
                				// An empty iconUrl skips that badge, and badgeView is made visible
                				// only when some badge has a URL.
                				if (!StringUtils.isEmpty(badgeUrl)) {
			                		badgeView.setVisibility(View.VISIBLE);
									File file = ImageLoader.getInstance().getDiskCache().get(badgeUrl);
									// 如果磁盘有该勋章的图标则直接从磁盘加载
									if (file != null && file.exists()) {
			                    		try {
			    							// A cached file is decoded synchronously and appended
			    							// at once, so cached badges appear before fetched
			    							// ones.
			    							FileInputStream fis = new FileInputStream(file);
			    							Bitmap bitmap = BitmapFactory.decodeStream(fis);
						                    SpannableString result = SpanUtils.smallBitmapSpan(activity, bitmap);
						                    badgeView.append(result);
			    						} catch (FileNotFoundException e) {
			    							e.printStackTrace();
			    							DATracker.getInstance().trackExceptionWithCallstack(e);
			    						}
									} else {
										ImageLoader.getInstance().loadImage(badgeUrl, new BadgeImageListener(this));
									}                    				
                				}
                			}
						}
                	}

                }
                // City and province arrive as numeric ids and are mapped to names; the text reads
                // province, a space, then city.
                String city = LocationDatabase.getCityNameById(activity, json.getInt("city"));
                String proince = LocationDatabase.getProvinceNameById(activity, json.getInt("province"));
                locationView.setText(proince + " " + city);
                ageView.setText(json.getInt("age") + "");
                int sex = json.getInt("sex");
                // sex 1 picks one icon; any other value, including 0, picks the other.
                if (sex == 1) {
                    genderIcon.setImageResource(2130839317);
                } else {
                    genderIcon.setImageResource(2130838320);
                }
                introView.setText(StringUtils.unescapeHtml(json.getString("intro")));
                // Anchors get room data, a visible enter-room button and an icon named anchor plus
                // the level, so level 5 looks up the drawable anchor5. Others get wealth plus the
                // wealth level and a hidden button.
                if (json.getBoolean("anchor")) {
                    userNum = json.getLong("userNum");
                    roomId = json.getInt("roomId");
                    platform = JsonOptionalReader.optInt(json, "plat", 0);
                    levelIcon.setImageResource(activity.getResources().getIdentifier(
                            "anchor" + json.getInt("anchorLevel"), "drawable", activity.getPackageName()));
                    enterRoomButton.setVisibility(View.VISIBLE);
                    if (json.getBoolean("live")) {
                        liveStatusView.setText(2131100030);
                        liveStatusView.setBackgroundColor(getResources().getColor(2131492936));
                    } else {
                        liveStatusView.setText(2131100553);
                        liveStatusView.setBackgroundColor(0xff7d7d7d);
                    }
                } else {
                    enterRoomButton.setVisibility(View.GONE);
                    levelIcon.setImageResource(activity.getResources().getIdentifier(
                            "wealth" + json.getInt("wealthLevel"), "drawable", activity.getPackageName()));
                }
                followCount = json.getInt("followedCount");
                followCountView.setText(followCount + " " + activity.getResources().getString(2131100682));
                // A logged-out viewer always sees the not-followed state, and followed keeps its
                // initial false; the JSON followed flag is read only when logged in.
                if (LoginInfo.isLogin()) {
                    if (json.getBoolean("followed")) {
                        followed = true;
                        followIcon.setImageResource(2130838337);
                        followText.setText(activity.getResources().getString(2131100080));
                    } else {
                        followed = false;
                        followIcon.setImageResource(2130838336);
                        followText.setText(activity.getResources().getString(2131100079));
                    }
                } else {
                    followIcon.setImageResource(2130838336);
                    followText.setText(activity.getResources().getString(2131100079));
                }

                dataLoaded = true;
            } else {
                // Shown both for a failed status and for empty data.
                String msg = activity.getResources().getString(2131100782);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener may be null. When set, it hears onFollow or onUnfollow after a successful
     * follow reply.
     */
    public void setFollowListener(FollowChangeListener listener) {
        this.followListener = listener;
    }

    /**
     * Package-private so BadgeImageListener can append to it; bound in onCreateView.
     */
    TextView badgeView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.follow_layout:
			if (LoginInfo.isLogin()) {
                // Following oneself is refused locally with a toast, and no request is sent.
                if (LoginInfo.getUserId().equals(targetUserId)) {
                    String msg = activity.getResources().getString(2131099884);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params = new RequestParams();
                    // follow carries the opposite of the current state, so the same endpoint
                    // follows with true and unfollows with false.
                    params.put("follow", !followed);
                    params.put("userId", LoginInfo.getUserId());
                    params.put("followId", targetUserId);
                    params.put("token", LoginInfo.getNewToken());
                    params.put("timeStamp", LoginInfo.getTimestamp());
                    params.put("random", LoginInfo.getRandom());
                    ApiClient.postArray("https://www.liveshow.example/spe-data/api/follow.htm", params, this);
                }
            } else {
                // A logged-out click opens the login dialog instead of sending anything.
                new LoginRegisterDialog().show(activity.getSupportFragmentManager(),
                        "loginWindowDialogFragment");
            }
			break;
		case R.id.btn_enter_live_room:
			// Ignored until loadUserInfo has succeeded, so a failed parse never opens a room with
			// unset ids.
			if (dataLoaded) {
                ActivityNavigator.openLiveRoomByType(activity, roomId, platform);

                // When the dialog sits in RankActivity, an analytics event records which ranking
                // tab led here. Tabs other than star, popularity, gift and wealth send nothing.
                if(activity instanceof RankActivity){
                	RankActivity rankActivity = (RankActivity)activity;
                	if (rankActivity.getCurrentTab().equals("star")) {
                		DATracker.getInstance().trackEvent("rank_star", "明星排行榜", "明星榜进入直播间");
					}else if(rankActivity.getCurrentTab().equals("popularity")){
						DATracker.getInstance().trackEvent("rank_popularity", "人气排行榜", "人气榜进入直播间");
					}else if(rankActivity.getCurrentTab().equals("gift")){
						DATracker.getInstance().trackEvent("rank_gift", "礼物排行榜", "礼物榜进入直播间");
					}else if(rankActivity.getCurrentTab().equals("wealth")){
						DATracker.getInstance().trackEvent("rank_rich", "富豪排行榜", "富豪榜进入直播间");
					}
                }
            }
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
		// indexOf on the request URL keeps only follow replies; a reply for any other URL is
		// ignored.
		int index = url.indexOf("https://www.liveshow.example/spe-data/api/follow.htm");
		try {
			if (index != -1) {
				// status here is a boolean, unlike the integer status of the profile JSON. True
				// flips the local state, while false only shows the server msg.
				if (json.getBoolean("status")) {
					// The direction comes from the local flag, not from the reply. Not followed
					// becomes followed and the count rises by one, for example 10 to 11; an
					// unfollow reverses both.
					if (!followed) {
						followed = true;
						followCount++;
						followIcon.setImageResource(2130838337);
						followText.setText(activity.getResources().getString(2131100080));
						if (followListener != null) {
							followListener.onFollow();
						}
					} else {
						followed = false;
						followCount--;
						followIcon.setImageResource(2130838336);
						followText.setText(activity.getResources().getString(2131100079));
						if (followListener != null) {
							followListener.onUnfollow();
						}
					}
					followCountView.setText(followCount + " "
							+ activity.getResources().getString(2131100682));
					Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
		// Any failed request shows a generic toast and leaves followed and the count unchanged, so
		// the user can simply click again.
		String msg = activity.getResources().getString(2131100795);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
