/*
 * Shows a user's profile card as a dialog in a live room. It is built from a JSON string and a
 * "flag" argument that picks one of three layouts: "self", "normal" or "admin". onCreate parses
 * the arguments into userJson, and onCreateView reads userJson to fill the chosen layout's views.
 * The normal and admin layouts register this fragment as click listener, and onClick dispatches by
 * view id to follow, chat, kick, gag and room-jump actions. Those actions hand request strings to
 * the host RoomActivity, update userJson in place so later taps see the new state, and usually
 * dismiss the dialog.
 */
package com.netease.vshow.android.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.GagUserAction;
import com.netease.vshow.android.action.KickUserAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveUserinfoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Receives message codes 6 from sendPublicChat and 5 from sendPrivateChat; it must be set
     * through setHandler before either chat button is tapped, because both methods call
     * obtainMessage on it.
     */
    private Handler handler;
    /**
     * Inflated view for whichever layout the flag selects; it stays null when the flag matches
     * none of the three, and onCreateView then returns null.
     */
    private View rootView;
    /**
     * The normal* views are looked up only when the flag is "normal" and stay null in the other
     * modes; toggleFollow writes to them directly.
     */
    private ImageView normalAvatar;
    private ImageView normalSexIcon;
    private TextView normalNameText;
    private ImageView normalWealthBadge;
    private TextView normalBadgeText;
    private TextView normalAgeText;
    private TextView normalProvinceText;
    private TextView normalCityText;
    private TextView normalIntroText;
    private RelativeLayout normalFollowRow;
    private ImageView normalFollowIcon;
    private TextView normalFollowText;
    private TextView normalFollowCountText;
    private Button normalPrivateButton;
    private Button normalPublicButton;
    /**
     * Shared by the normal and admin layouts; it is made visible only when userJson marks the
     * shown user as an anchor.
     */
    private View anchorLevelRow;
    /**
     * Bound to the room_icon_small view in both the normal and admin layouts; clicks on it run
     * jumpToRoom.
     */
    private Button reportButton;
    /**
     * Package-private so UserinfoDialogCallback can reach showRechargeEntry through its owner; it
     * is set in onCreate by casting the host activity, so the host must be a RoomActivity.
     */
    RoomActivity roomActivity;
    /**
     * Compared against "self", "normal" and "admin" in onCreateView; it must be non-null there,
     * since equals is called on it.
     */
    private String flag;
    /**
     * Raw "json" argument; the object at respBody.user inside it becomes userJson.
     */
    private String jsonArgs;
    private JSONObject rootJson;
    private JSONObject respBodyJson;
    /**
     * The shown user's record. Every view is filled from it, and the follow toggles rewrite its
     * "followed" and "followedCount" entries so repeated taps alternate correctly within one
     * dialog.
     */
    private JSONObject userJson;
    /**
     * Name colour for users whose mobileSVipType is 1; every other case uses the userinfo_text_240
     * colour resource.
     */
    private static final int highlightColor = Color.parseColor("#ff420e");
    
    /**
     * The admin* views are filled only when the flag is "admin"; toggleFollowAdmin updates the
     * follow icon, text and count among them.
     */
    private TextView adminNameText;
    private TextView adminBadgeText;
    private ImageView adminAvatar;
    private TextView adminAgeText;
    private TextView adminProvinceText;
    private TextView adminCityText;
    private TextView adminIntroText;
    private RelativeLayout adminActionRow;
    private ImageView adminFollowIcon;
    private TextView adminFollowCountText;
    private TextView adminFollowText;
    private Button adminPrivateButton;
    private Button adminPublicButton;
    private Button adminKickButton;
    private Button adminGagButton;
    private ImageView adminSexIcon;
    private ImageView adminWealthBadge;
    /**
     * The self* views are filled only when the flag is "self"; that layout registers no click
     * listeners, so it is display-only.
     */
    private TextView selfNameText;
    private TextView selfBadgeText;
    private ImageView selfAvatar;
    private TextView selfAgeText;
    private TextView selfProvinceText;
    private TextView selfCityText;
    private TextView selfIntroText;
    private ImageView selfSexIcon;
    private ImageView selfWealthBadge;

    /**
     * Follows or unfollows the shown user from the normal layout. A logged-out viewer gets the
     * login dialog instead and this card is dismissed. Otherwise the current "followed" value
     * picks the branch: the matching action is sent with the numeric userId, the icon and label
     * flip, and userJson is rewritten. Example: followed false with followedCount 10 sends a
     * FollowAction, stores followed true and count 11, and shows "11 " plus the followerdesc
     * string. A userId that is not a number makes Long.parseLong throw before anything is sent.
     */
    private void toggleFollow() throws JSONException {
        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog register = new LoginRegisterDialog();
            register.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
            dismiss();
        } else {
            // The view and userJson change right after sendRequest is called; nothing here waits
            // for or checks a reply.
            if (!userJson.getBoolean("followed")) {
                FollowAction followAction = new FollowAction();
                followAction.setFollowId(Long.parseLong((userJson.getString("userId"))));
                roomActivity.sendRequest(followAction.toString());
                // set follow button
                normalFollowIcon.setImageResource(R.drawable.fans_activity_icon);
                normalFollowText.setText(roomActivity.getResources().getString(R.string.live_followed));

                // Storing the new state is what sends the next tap into the opposite branch.
                userJson.put("followed", true);
                int nowCount = userJson.getInt("followedCount");
                userJson.put("followedCount", nowCount + 1);
                // The count is read back after the put, so the label shows the stored value;
                // appending "" turns it into text for the label.
                String nowViewerList = userJson.getInt("followedCount") + "";
                normalFollowCountText.setText(nowViewerList + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));
                LiveAnchor currentAnchor = roomActivity.getAnchor();

                // The toast appears only when the room has an anchor and the shown user is someone
                // else; with no anchor, or when the card belongs to the anchor, only the button
                // changes.
                if (currentAnchor != null
                        && !currentAnchor.getUserId().equals(userJson.getString("userId"))) {
                    String prompt = roomActivity.getResources().getString(R.string.have_followed);
                    Toast.makeText(roomActivity, prompt,Toast.LENGTH_SHORT).show();
                }
            } else {
                UnFollowAction unFollowAction = new UnFollowAction();
                unFollowAction.setFollowId(Long.parseLong((userJson.getString("userId"))));
                roomActivity.sendRequest(unFollowAction.toString());

                normalFollowIcon.setImageResource(R.drawable.fans_unactivity_icon);
                normalFollowText.setText(roomActivity
                        .getResources().getString(R.string.pre_live_follow));

                userJson.put("followed", false);

                // Example: followedCount 11 while followed is true sends an UnFollowAction and
                // stores followed false and count 10.
                int nowCount = userJson.getInt("followedCount");
                userJson.put("followedCount", nowCount - 1);
                String nowViewerList = userJson.getInt("followedCount") + "";
                normalFollowCountText.setText(nowViewerList + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));
                LiveAnchor currentAnchor = roomActivity.getAnchor();

                if (currentAnchor != null
                        && !currentAnchor.getUserId().equals(userJson.getString("userId"))) {
                    String prompt = roomActivity
                            .getResources().getString(R.string.unfollow_anchor);
                    Toast.makeText(roomActivity, prompt, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same flow as toggleFollow, but on the admin layout's follow icon, label and count. The only
     * difference is the confirmation toast: it is shown on every follow and unfollow here, with no
     * comparison against the room's anchor.
     */
    private void toggleFollowAdmin() throws JSONException {
        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog register = new LoginRegisterDialog();
            register.show(roomActivity.getSupportFragmentManager(),
                    "loginWindowDialogFragment");
            dismiss();
        } else {
            if (!userJson.getBoolean("followed")) {
                FollowAction followAction = new FollowAction();
                followAction.setFollowId(Long.parseLong((userJson.getString("userId"))));
                roomActivity.sendRequest(followAction.toString());
                // set follow button
                adminFollowIcon.setImageResource(R.drawable.fans_activity_icon);
                adminFollowText.setText(roomActivity
                        .getResources().getString(R.string.live_followed));

                userJson.put("followed", true);
                int nowCount = userJson.getInt("followedCount");
                userJson.put("followedCount", nowCount + 1);
                String nowViewerList = userJson.getInt("followedCount") + "";
                adminFollowCountText.setText(nowViewerList + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));

                String prompt = roomActivity.getResources().getString(R.string.have_followed);
                Toast.makeText(roomActivity, prompt, Toast.LENGTH_SHORT).show();

            } else {
                UnFollowAction unFollowAction = new UnFollowAction();
                unFollowAction.setFollowId(Long.parseLong((userJson.getString("userId"))));
                roomActivity.sendRequest(unFollowAction.toString());

                adminFollowIcon.setImageResource(R.drawable.fans_unactivity_icon);
                adminFollowText.setText(roomActivity.getResources().getString(R.string.pre_live_follow));
                
                userJson.put("followed", false);

                int nowCount = userJson.getInt("followedCount");
                userJson.put("followedCount", nowCount - 1);
                String nowViewerList = userJson.getInt("followedCount") + "";
                adminFollowCountText.setText(nowViewerList + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));
                
                String prompt = roomActivity.getResources().getString(R.string.unfollow_anchor);
                Toast.makeText(roomActivity, prompt, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Points the room's chat input at the shown user: logged in, it stores the userId and nick
     * through setSpeakToUser, switches the activity to tab 0 and posts message code 6 to the
     * handler. Logged out, it opens the login dialog instead. The card is dismissed in both cases.
     */
    private void sendPublicChat() throws JSONException {
        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog register = new LoginRegisterDialog();
            register.show(roomActivity.getSupportFragmentManager(),"loginWindowDialogFragment");
        } else {
            SpeaktoUser speaktoUser = new SpeaktoUser();
            speaktoUser.setUserId(userJson.getString("userId"));
            speaktoUser.setNick(userJson.getString("nick"));
            roomActivity.setSpeakToUser(speaktoUser);
            roomActivity.switchTab(0);
            // obtainMessage ties the message to this handler, so sendToTarget delivers it there
            // without naming the handler again.
            Message msg = handler.obtainMessage();
            msg.what = 6;
            msg.sendToTarget();
        }
        dismiss();
    }

    /**
     * Opens a private chat with the shown user, after a login check. A logged-in viewer who is not
     * the current anchor must have wealth level 3 or more. Example: level 2 dismisses the card,
     * records an event and shows the recharge prompt; level 3 continues. Passing viewers set the
     * target through setSpeakToTarget with an SVIP mark and post message code 5. Unlike the public
     * chat path, no tab switch happens here.
     */
    @SuppressLint("ShowToast")
    private void sendPrivateChat() throws JSONException {
        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog registerDialog = new LoginRegisterDialog();
            registerDialog.show(roomActivity.getSupportFragmentManager(),"loginWindowDialogFragment");
        } else {
            User user = roomActivity.getCurrentUser();
            if (!user.isCurrentAnchor()
                    && user.getWealthLevel() < 3) {
                // The card is dismissed first. The recharge prompt is shown through the activity's
                // fragment manager, so it does not depend on this dialog staying open.
                dismiss();
                DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");

                rechargeDialog();
                // Returning here skips the dismiss at the end of the method, which has already run
                // for this path.
                return;
                
            }
            SpeaktoUser speaktoUser = new SpeaktoUser();
            speaktoUser.setUserId(userJson.getString("userId"));
            speaktoUser.setNick(userJson.getString("nick"));
            // When mobileSVipType is missing or JSON null, setSVipUser is never called and the
            // SpeaktoUser keeps its own default; otherwise only type 1 counts as SVIP.
            if (!userJson.isNull("mobileSVipType")) {
                boolean isSVip = false;
                int sVipType = userJson.getInt("mobileSVipType");
                if (sVipType == 1) {
                    isSVip = true;
                } else {
                    isSVip = false;
                }
                speaktoUser.setSVipUser(isSVip);
            }
            
            roomActivity.setSpeakToTarget(speaktoUser);
            Message msg = handler.obtainMessage();
            msg.what = 5;
            msg.sendToTarget();
        }
        dismiss();
    }
    /**
     * Builds the prompt shown to viewers below the private-chat wealth level: a layout id, a
     * title, a prompt and two button labels, with null for the slots it does not use.
     * UserinfoDialogCallback handles its buttons: confirming opens the activity's recharge entry
     * and cancelling does nothing.
     */
    private void rechargeDialog(){
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setLayoutId(2130903261);
        dialog.setContent(roomActivity.getResources().getString(R.string.Private_Chat_has_been_open),null,
                roomActivity.getResources().getString(R.string.Private_chat_prompt),null,null, null,
                roomActivity.getResources().getString(R.string.Private_chat_give_up_open),
                roomActivity.getResources().getString(R.string.Private_chat_recharge));
        dialog.setListener(new UserinfoDialogCallback(this));
        dialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
        
    }
    
    /**
     * Sends a kick request carrying the shown user's id and closes the card. The activity is
     * switched to tab 0 before the request is sent. No login check is made here; the kick button
     * exists only in the admin layout.
     */
    private void kickUser() throws JSONException {
        roomActivity.switchTab(0);
        KickUserAction kickUserAction = new KickUserAction();
        kickUserAction.setUserId(userJson.getString("userId"));
        roomActivity.sendRequest(kickUserAction.toString());
        dismiss();
    }

    /**
     * Toggles the gag on the shown user in the current live session. Type 1 is sent when userJson
     * says the user is not gagged, and type 0 when it says they are. Each request carries the
     * room's liveId and the userId. userJson's "gagged" value is not updated, since the card is
     * dismissed right after.
     */
    private void gagUser() throws JSONException {
        GagUserAction gagUserAction;
        if (!userJson.getBoolean("gagged")) {
        
            gagUserAction = new GagUserAction();
            gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
            gagUserAction.setUserId(userJson.getString("userId"));
            gagUserAction.setType(1);
            roomActivity.sendRequest(gagUserAction.toString());

        } else {

            gagUserAction = new GagUserAction();
            gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
            gagUserAction.setUserId(userJson.getString("userId"));
            gagUserAction.setType(0);
            roomActivity.sendRequest(gagUserAction.toString());

        }
        dismiss();
    }
    
    /**
     * Moves the viewer to the shown user's room. roomId stays -1 when the key is missing or JSON
     * null, and plat falls back to 0. A positive roomId different from the current room opens that
     * room by platform type and finishes this activity. The same room just closes the card.
     * Example: roomId 0 or -1 shows the "offline" string as a toast and closes the card.
     */
    private void jumpToRoom() throws JSONException {
        int roomId = -1;
        int platnum = JsonOptionalReader.optInt(userJson, "plat", 0);
        if (!userJson.isNull("roomId")) {
            roomId = userJson.getInt("roomId");
        }
        if (roomId > 0) {
            if (roomId != roomActivity.getRoomId()) {
                ActivityNavigator.openLiveRoomByType(roomActivity, roomId, platnum);
                roomActivity.finish();
            }
            dismiss();
        } else {
            String prompt = roomActivity.getResources().getString(R.string.offline);
            Toast.makeText(roomActivity, prompt, Toast.LENGTH_SHORT).show();
            dismiss();
        }
        
    }

    /**
     * Dispatches clicks by view id; each id matches a view that onCreateView registered, and
     * paired ids run the same action. Any exception, such as a missing JSON key or a non-numeric
     * userId, is caught and reported to the tracker, so a bad payload does not crash the room.
     * Because each tracking call follows its action, a failed action also skips its event.
     */
    @Override
    public void onClick(View v) {
        try{
        switch (v.getId()) {
        case R.id.follow_button_1:
        case R.id.follow_activity_icon:
            toggleFollow();
            DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");
            break;

        case R.id.send_private_chat_button:
            sendPrivateChat();
            // This runs after sendPrivateChat has dismissed the card, so the room reload it may
            // trigger does not depend on this dialog.
            refreshRoomIfNeeded();
            DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");
            break;

        case R.id.send_public_chat_button:
            sendPublicChat();
            refreshRoomIfNeeded();
            DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
            break;

        case R.id.room_icon_small:
            jumpToRoom();
            break;

        case R.id.kick_button:
            kickUser();
            break;

        case R.id.gag_button:
            gagUser();
            break;
        
        case R.id.follow_button:
        case R.id.follow_button_follow_icon:
            toggleFollowAdmin();
            DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");
            break;

        case R.id.send_public_chat_button_2:
            sendPublicChat();
            refreshRoomIfNeeded();
            DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
            break;

        case R.id.send_private_chat_button_2:
            sendPrivateChat();
            refreshRoomIfNeeded();
            DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");
            break;
        default:
            break;
        }
        }catch(Exception e){
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * Reloads the room only when the activity's forceRefresh flag is set; the flag is logged
     * either way, and a null roomActivity does nothing.
     */
    public void refreshRoomIfNeeded() {
        if(roomActivity != null){
            Logger.logDebugWithTag("LiveUserinfoDialogFragment", "show---->" + roomActivity.forceRefresh);
            if(roomActivity.forceRefresh){
                roomActivity.refreshRoom();
            }
        }
    }

    /**
     * Must be called before the card can send chat messages, since both chat paths post to this
     * handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * Parses the arguments before any view exists, so onCreateView can rely on userJson. The
     * arguments must carry string keys "flag" and "json", and the JSON must hold respBody.user. A
     * JSONException is logged and reported, and the fields after the failing step keep their
     * previous values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            roomActivity = (RoomActivity) getActivity();
            flag = getArguments().getString("flag");
            jsonArgs = getArguments().getString("json");
            rootJson = new JSONObject(jsonArgs);
            respBodyJson = rootJson.getJSONObject("respBody");
            userJson = respBodyJson.getJSONObject("user");
            DATracker.getInstance().trackEvent("live_anchordesc", "直播间", "用户卡片");
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * Inflates the layout named by the flag and fills it from userJson. All three layouts get the
     * same badge strip, avatar, level badge, name colour, age, province, city, intro and sex icon.
     * The normal and admin layouts also get click listeners, gendered chat button labels and the
     * follow state. The admin layout also gets the gag label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Dialog window features must be requested before content is added, so this precedes
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            if (flag.equals("self")) {
                
                rootView = inflater.inflate(R.layout.live_userinfo_popup_selftab,null,false);
                
                selfNameText = (TextView) rootView.findViewById(R.id.nickname_small);
                selfBadgeText = (TextView) rootView.findViewById(R.id.userinfo_badge_text);
                selfAvatar = (ImageView) rootView.findViewById(R.id.avatar);
                selfAgeText = (TextView) rootView.findViewById(R.id.age);
                selfProvinceText = (TextView) rootView.findViewById(R.id.province);
                selfCityText = (TextView) rootView.findViewById(R.id.city);
                selfIntroText = (TextView) rootView.findViewById(R.id.introduction);
                selfSexIcon = (ImageView) rootView.findViewById(R.id.sex_icon);
                selfWealthBadge = (ImageView) rootView.findViewById(R.id.wealth_badge);
                
                // getString returns the text "null" for a JSON null, so this check skips both a
                // missing and a null badge list.
                if(userJson.has("eventBadgeList")&&!(userJson.getString("eventBadgeList").equals("null"))){
                    JSONArray badgeArray=userJson.getJSONArray("eventBadgeList");
                    List<JSONObject> badgeList = new ArrayList<JSONObject>();
                    for (int i = 0; i < badgeArray.length(); i++) {
                        JSONObject object = badgeArray.getJSONObject(i);
                        badgeList.add(object);
                    }
                    if(badgeList != null){
                        // Reversing puts the last array entries first, and the j < 3 test keeps
                        // only three. Example: badges a, b, c, d, e show e, d, c in that order.
                        Collections.reverse(badgeList);
                        for(int j = 0; j < badgeList.size(); j ++){
                            if(j < 3 ){
                                JSONObject badgeObj=badgeList.get(j);
                                String badgeUrl=badgeObj.getString("iconUrl");
                                if(!StringUtils.isEmpty(badgeUrl)){
                                    // The badge text becomes visible once any of those three
                                    // badges has a non-empty iconUrl, even when its image is not
                                    // cached yet.
                                    selfBadgeText.setVisibility(View.VISIBLE);
                                    // Only images already in the loader's disk cache are decoded
                                    // and appended as inline spans; uncached badges are skipped
                                    // and nothing is downloaded here.
                                    File file = ImageLoader.getInstance().getDiskCache().get(badgeUrl);
                                    if(file!=null&&file.exists()){
                                        try {
                                            FileInputStream stream=new FileInputStream(file);
                                            Bitmap badgeBitmap=BitmapFactory.decodeStream(stream);
                                            SpannableString ss=SpanUtils.smallBitmapSpan(roomActivity, badgeBitmap);
                                            selfBadgeText.append(ss);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The avatar is requested as a 200 by 200 thumbnail; the ImageLoader sets it on
                // the view when loading completes.
                ImageLoader.getInstance().displayImage(ImageUrlUtils
                        .getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), selfAvatar);
                // set wealth icon
                int resId = 0;
                // The drawable name is built from the level. Example: a non-anchor at wealth level
                // 5 looks up "wealth5", and an anchor at level 2 looks up "anchor2". getIdentifier
                // returns 0 when no such drawable exists, and setBackgroundResource(0) leaves the
                // badge with no background.
                if (!userJson.getBoolean("anchor")) {
                    int wealthLevel = userJson.getInt("wealthLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("wealth" + wealthLevel, "drawable",
                                    roomActivity.getPackageName());
                    selfWealthBadge.setBackgroundResource(resId);
                } else {
                    int anchorLevel = userJson.getInt("anchorLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("anchor" + anchorLevel, "drawable",
                                    roomActivity.getPackageName());
                    selfWealthBadge.setBackgroundResource(resId);
                }
                
                // highlight the nick of SVIP users
                if(!userJson.isNull("mobileSVipType")) {
                    int vipType = userJson.getInt("mobileSVipType");
                    if (vipType == 1) {
                        selfNameText.setTextColor(highlightColor);
                    } else {
                        selfNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                    }
                }else {
                    selfNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                }
                selfNameText.setText( StringUtils.unescapeHtml(userJson.getString("nick")) );

                // Appending "" makes a string; passing the bare int to setText would be read as a
                // resource id.
                selfAgeText.setText(userJson.getInt("age") + "");
                selfProvinceText.setText(userJson.getString("province"));
                selfCityText.setText(userJson.getString("city"));
                
                // An empty intro, or the text "null" that getString returns for a JSON null,
                // leaves the view's layout text in place.
                String intro = userJson.getString("intro");
                if (!StringUtils.isEmpty(intro) && !"null".equals(intro)) {
                    selfIntroText.setText( StringUtils.unescapeHtml(userJson.getString("intro")) );
                }

                // Sex values 0 and 1 both show the male icon and 2 shows the female icon; any
                // other value leaves the icon as the layout set it.
                int sex = userJson.getInt("sex");
                if (sex == 0 || sex == 1) {
                    selfSexIcon.setImageResource(R.drawable.user_male);
                } else if (sex == 2) {
                    selfSexIcon.setImageResource( R.drawable.user_female);
                }
            } else if (flag.equals("normal")) {
                rootView = inflater.inflate(R.layout.live_userinfo_popup, null, false);
                
                normalNameText = (TextView) rootView.findViewById(R.id.nickname);
                normalBadgeText = (TextView) rootView.findViewById(R.id.userinfo_badge_text_noraml);
                normalAvatar = (ImageView) rootView.findViewById(R.id.avatar_1);
                normalAgeText = (TextView) rootView.findViewById(R.id.age_1);
                normalProvinceText = (TextView) rootView.findViewById(R.id.province_1);
                normalCityText = (TextView) rootView.findViewById(R.id.city_1);
                normalIntroText = (TextView) rootView.findViewById(R.id.introduction_1);
                normalFollowRow = (RelativeLayout) rootView
                        .findViewById(R.id.follow_button_1);
                normalFollowIcon = (ImageView) rootView.findViewById(R.id.follow_activity_icon);
                normalFollowText = (TextView) rootView.findViewById(R.id.follow_activity_text);
                normalFollowCountText = (TextView) rootView
                        .findViewById(R.id.followedCount_1);
                normalPrivateButton = (Button) rootView
                        .findViewById(R.id.send_private_chat_button);
                normalPublicButton = (Button) rootView
                        .findViewById(R.id.send_public_chat_button);
                normalSexIcon = (ImageView) rootView.findViewById(R.id.sex_icon_1);
                normalWealthBadge = (ImageView) rootView
                        .findViewById(R.id.wealth_badge_1);
                anchorLevelRow = rootView.findViewById(R.id.anchor_level_row);
                reportButton = (Button) rootView.findViewById(R.id.room_icon_small);
                
                // The follow row and its icon both route to follow_button_1 handling through
                // onClick, which switches on view id. The icon has its own id, so onClick lists it
                // beside the row's id.
                normalFollowRow.setOnClickListener(this);
                normalFollowIcon.setOnClickListener(this);
                normalPrivateButton.setOnClickListener(this);
                normalPublicButton.setOnClickListener(this);
                reportButton.setOnClickListener(this);
                
                // Same badge handling as in the self layout: the last three list entries, newest
                // first, taken only from the disk cache.
                if(userJson.has("eventBadgeList")&&!(userJson.getString("eventBadgeList").equals("null"))){
                    JSONArray badgeArray=userJson.getJSONArray("eventBadgeList");
                    List<JSONObject> badgeList = new ArrayList<JSONObject>();
                    for (int i = 0; i < badgeArray.length(); i++) {
                        JSONObject object = badgeArray.getJSONObject(i);
                        badgeList.add(object);
                    }
                    if(badgeList != null){
                        Collections.reverse(badgeList);
                        for(int j = 0; j < badgeList.size(); j ++){
                            if(j < 3 ){
                                JSONObject badgeObj=badgeList.get(j);
                                String badgeUrl=badgeObj.getString("iconUrl");
                                if(!StringUtils.isEmpty(badgeUrl)){
                                    normalBadgeText.setVisibility(View.VISIBLE);
                                    File file = ImageLoader.getInstance().getDiskCache().get(badgeUrl);
                                    if(file!=null&&file.exists()){
                                        try {
                                            FileInputStream stream=new FileInputStream(file);
                                            Bitmap badgeBitmap=BitmapFactory.decodeStream(stream);
                                            SpannableString ss=SpanUtils.smallBitmapSpan(roomActivity, badgeBitmap);
                                            normalBadgeText.append(ss);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ImageLoader.getInstance().displayImage(ImageUrlUtils
                        .getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), normalAvatar);
                
                // set wealth icon
                int resId = 0;
                // The 1 is only a starting value; the non-anchor branch, the only one that reads
                // it, overwrites it from userJson.
                int wealthLevel = 1;
                if (!userJson.getBoolean("anchor")) {
                    wealthLevel = userJson.getInt("wealthLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("wealth" + wealthLevel, "drawable",
                                    roomActivity.getPackageName());
                    normalWealthBadge.setBackgroundResource(resId);
                    // The anchor level row is shown only for anchors, whose badge comes from
                    // anchorLevel instead of wealthLevel.
                    anchorLevelRow.setVisibility(View.GONE);
                } else {
                    int anchorLevel = userJson.getInt("anchorLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("anchor" + anchorLevel, "drawable",
                                    roomActivity.getPackageName());
                    normalWealthBadge.setBackgroundResource(resId);
                    anchorLevelRow.setVisibility(View.VISIBLE);
                }
                
                // highlight the nick of SVIP users
                if(!userJson.isNull("mobileSVipType")) {
                    int sVipType = userJson.getInt("mobileSVipType");
                    if (sVipType == 1) {
                        normalNameText.setTextColor(highlightColor);
                    } else {
                        normalNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                    }
                }else {
                    normalNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                }
                
                normalNameText.setText(StringUtils.unescapeHtml(userJson.getString("nick")));

                normalAgeText.setText(userJson.getInt("age") + "");
                normalProvinceText.setText(userJson.getString("province"));
                normalCityText.setText(userJson.getString("city"));
                
                String intro = userJson.getString("intro");
                if (!TextUtils.isEmpty(intro) && !"null".equals(intro)) {
                    normalIntroText.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
                }
                
                int sex = userJson.getInt("sex");
                // The sex value also picks gendered labels for both chat buttons; values other
                // than 0, 1 and 2 keep the layout's own labels.
                if (sex == 0 || sex == 1) {
                    normalSexIcon.setImageResource(R.drawable.user_male);
                    normalPrivateButton.setText( roomActivity
                            .getResources().getString(R.string.send_private_chat_male) );
                    normalPublicButton.setText( roomActivity
                            .getResources().getString(R.string.send_public_chat_male) );
                } else if (sex == 2) {
                    normalSexIcon.setImageResource( R.drawable.user_female);
                    
                    normalPrivateButton.setText( roomActivity
                            .getResources().getString(R.string.send_private_chat_female) );
                    normalPublicButton.setText( roomActivity
                            .getResources().getString(R.string.send_public_chat_female) );
                }
                
                // The starting icon and label come from userJson; toggleFollow flips both
                // afterwards and keeps them in step with the stored value.
                if (!userJson.getBoolean("followed")) {
                    normalFollowIcon.setImageResource(R.drawable.fans_unactivity_icon);
                    normalFollowText.setText(roomActivity
                            .getResources().getString(R.string.pre_live_follow));
                } else {
                    normalFollowIcon.setImageResource(R.drawable.fans_activity_icon);
                    normalFollowText.setText(roomActivity.getResources().getString(R.string.live_followed));
                }
                
                
                // getString returns the number's text here; the toggles read the same key with
                // getInt to do arithmetic on it.
                String followedCount = userJson.getString("followedCount");
                normalFollowCountText.setText(followedCount + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));

            } else if (flag.equals("admin")) {
                rootView = inflater.inflate(R.layout.live_userinfo_popup_admintab, null, false);
                
                adminNameText = (TextView) rootView.findViewById(R.id.nickname_admin);
                adminBadgeText = (TextView) rootView.findViewById(R.id.userinfo_badge_text_admin);
                adminAvatar = (ImageView) rootView.findViewById(R.id.avatar_admin);
                adminAgeText = (TextView) rootView.findViewById(R.id.age_admin);
                adminProvinceText = (TextView) rootView.findViewById(R.id.province_admin);
                adminCityText = (TextView) rootView.findViewById(R.id.city_admin);
                adminIntroText = (TextView) rootView.findViewById(R.id.introduction_admin);
                adminActionRow = (RelativeLayout) rootView.findViewById(R.id.follow_button);
                adminFollowCountText = (TextView) rootView.findViewById(R.id.followedCount_admin);
                adminFollowText        = (TextView) rootView.findViewById(R.id.follow_button_text);
                adminFollowIcon = (ImageView) rootView.findViewById(R.id.follow_button_follow_icon);
                adminPrivateButton = (Button) rootView.findViewById(R.id.send_private_chat_button_2);
                adminPublicButton      = (Button) rootView.findViewById(R.id.send_public_chat_button_2);
                adminKickButton = (Button) rootView.findViewById(R.id.kick_button);
                adminGagButton  = (Button) rootView.findViewById(R.id.gag_button);
                adminSexIcon    = (ImageView) rootView.findViewById(R.id.sex_icon_admin);
                adminWealthBadge = (ImageView) rootView.findViewById(R.id.wealth_badge_admin);
                anchorLevelRow = rootView.findViewById(R.id.anchor_level_row);
                reportButton = (Button) rootView.findViewById(R.id.room_icon_small);

                // The report-row button, the follow row and icon, both chat buttons, kick and gag
                // all route through onClick.
                reportButton.setOnClickListener(this);
                adminActionRow.setOnClickListener(this);
                adminFollowIcon.setOnClickListener(this);
                adminPrivateButton.setOnClickListener(this);
                adminPublicButton.setOnClickListener(this);
                adminKickButton.setOnClickListener(this);
                adminGagButton.setOnClickListener(this);
                
                // The gag button shows un_gag only when the user is already gagged, and otherwise
                // keeps the layout's label; gagUser reads the same key to choose the request type.
                if (userJson.getBoolean("gagged")) {
                    adminGagButton.setText( roomActivity.getResources().getString(R.string.un_gag) );
                }
                
                // Same badge handling as in the other layouts: the last three list entries, newest
                // first, taken only from the disk cache.
                if(userJson.has("eventBadgeList")&&!(userJson.getString("eventBadgeList").equals("null"))){
                    JSONArray badgeArray=userJson.getJSONArray("eventBadgeList");
                    List<JSONObject> badgeList = new ArrayList<JSONObject>();
                    for (int i = 0; i < badgeArray.length(); i++) {
                        JSONObject object = badgeArray.getJSONObject(i);
                        badgeList.add(object);
                    }
                    if(badgeList != null){
                        Collections.reverse(badgeList);
                        for(int j = 0; j < badgeList.size(); j ++){
                            if(j < 3 ){
                                JSONObject badgeObj=badgeList.get(j);
                                String badgeUrl=badgeObj.getString("iconUrl");
                                if(!StringUtils.isEmpty(badgeUrl)){
                                    adminBadgeText.setVisibility(View.VISIBLE);
                                    File file = ImageLoader.getInstance().getDiskCache().get(badgeUrl);
                                    if(file!=null&&file.exists()){
                                        try {
                                            FileInputStream stream=new FileInputStream(file);
                                            Bitmap badgeBitmap=BitmapFactory.decodeStream(stream);
                                            SpannableString ss=SpanUtils.smallBitmapSpan(roomActivity, badgeBitmap);
                                            adminBadgeText.append(ss);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), adminAvatar);
                
                // set wealth icon
                int resId = 0;
                // The 1 is only a starting value; the non-anchor branch, the only one that reads
                // it, replaces it from userJson.
                int wealthLevel = 1;
                if (!userJson.getBoolean("anchor")) {
                    wealthLevel = userJson.getInt("wealthLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("wealth" + wealthLevel, "drawable",
                                    roomActivity.getPackageName());
                    adminWealthBadge.setBackgroundResource(resId);
                    anchorLevelRow.setVisibility(View.GONE);
                } else {
                    int anchorLevel = userJson.getInt("anchorLevel");
                    resId = roomActivity.getResources().
                            getIdentifier("anchor" + anchorLevel, "drawable",
                                    roomActivity.getPackageName());
                    adminWealthBadge.setBackgroundResource(resId);
                    anchorLevelRow.setVisibility(View.VISIBLE);
                }
                
                // highlight the nick of SVIP users
                if(!userJson.isNull("mobileSVipType")) {
                    int sVipType = userJson.getInt("mobileSVipType");
                    if (sVipType == 1) {
                        adminNameText.setTextColor(highlightColor);
                    } else {
                        adminNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                    }
                }else {
                    adminNameText.setTextColor(roomActivity.getResources().getColor(R.color.userinfo_text_240));
                }
                adminNameText.setText(StringUtils.unescapeHtml(userJson.getString("nick")));

                adminAgeText.setText(userJson.getInt("age") + "");
                adminProvinceText.setText(userJson.getString("province"));
                adminCityText.setText(userJson.getString("city"));
                
                String intro = userJson.getString("intro");
                if (!TextUtils.isEmpty(intro) && !"null".equals(intro)) {
                    adminIntroText.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
                }
                
                // Sex 0 or 1 gives the male icon and labels, and 2 the female ones; any other
                // value leaves the layout defaults.
                int sex = userJson.getInt("sex");
                if (sex == 0 || sex == 1) {
                    adminSexIcon.setImageResource(R.drawable.user_male);
                    adminPrivateButton.setText( roomActivity
                            .getResources().getString(R.string.send_private_chat_male) );
                    adminPublicButton.setText( roomActivity
                            .getResources().getString(R.string.send_public_chat_male) );
                } else if (sex == 2) {
                    adminSexIcon.setImageResource( R.drawable.user_female);
                    adminPrivateButton.setText( roomActivity
                            .getResources().getString(R.string.send_private_chat_female) );
                    adminPublicButton.setText( roomActivity
                            .getResources().getString(R.string.send_public_chat_female) );
                }
                
                // Sets the follow icon and label from the stored value so toggleFollowAdmin starts
                // from the matching state.
                if (!userJson.getBoolean("followed")) {
                    adminFollowIcon.setImageResource(R.drawable.fans_unactivity_icon);
                    adminFollowText.setText( roomActivity
                            .getResources().getString(R.string.pre_live_follow) );
                } else {
                    adminFollowIcon.setImageResource(R.drawable.fans_activity_icon);
                    adminFollowText.setText( roomActivity
                            .getResources().getString(R.string.live_followed) );
                }
                
                String followedCount = userJson.getString("followedCount");
                adminFollowCountText.setText(followedCount + " "
                        + roomActivity.getResources().getString(R.string.followerdesc));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return rootView;
    }
}
