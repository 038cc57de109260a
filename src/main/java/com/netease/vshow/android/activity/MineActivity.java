/*
 * Shows the signed-in user's profile screen and switches one content frame between a read-only
 * profile fragment and an editing fragment. onCreate wires up the views, subscribes to the shared
 * EditModel and a local recharge broadcast, shows any cached avatar, then requests the user card.
 * Server replies come back through onSuccess and onFailure, which tell the two requests apart by
 * matching the request URL. A parsed reply becomes userModel, and refreshUserInfo copies it into
 * the header and the profile fragment; the gift package reply only toggles the overlay, while
 * results from child screens patch the editing fragment's copy of the user.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.EditModel;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserModel;
import com.netease.vshow.android.fragment.MineEditFragment;
import com.netease.vshow.android.fragment.MineFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.net.HttpResponseListener;
import com.netease.vshow.android.event.EventListener;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.UserCardParser;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * The activity acts as its own HttpResponseListener, so both request methods pass this and every
 * reply for either endpoint arrives in the same two callbacks.
 */
public class MineActivity extends BaseFragmentActivity implements HttpResponseListener {

    private Button editButton;
    private CircleImageView avatarView;
    ImageView cameraIcon;
    private ImageView levelBadge;
    private ImageView statusBadge;
    private TextView titleText;
    private View headerView;
    private RelativeLayout headerContainer;
    private RelativeLayout infoLayout;
    private View normalBar;
    private View anchorStatsView;
    private View wealthStatsView;
    private TextView nickText;
    private TextView nextScoreText;
    private TextView currencyText;
    View overlayView;
    private MineFragment mineFragment;
    MineEditFragment editFragment;
    UserModel userModel;
    EditModel editModel;
    
    /**
     * Any accepted activity result sets this, and the next onResume clears it. While it is set,
     * that onResume skips the user card request, so a reply cannot overwrite edits just returned
     * from a child screen.
     */
    private boolean needsRefresh = false;
    
    /**
     * Both listeners are created once with the activity, so onCreate and onDestroy use the same
     * instances and removal matches what was added.
     */
    private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);
    private final EventListener editChangeListener = new EditChangedListener(this);
    /**
     * Holds the last overlay state from the gift package reply, so setEditMode(true) can show the
     * overlay again after the other mode hid it.
     */
    private boolean overlayVisible = false;
    
    /**
     * Only 1 and 0 change anything; any other value, such as 2, leaves both the flag and the view
     * as they were. Hiding here uses INVISIBLE, while setEditMode hides with GONE.
     */
    private void setOverlayVisible(int overlay) {
        if (overlay==1) {
            overlayVisible = true;
            overlayView.setVisibility(View.VISIBLE);
        } else  if (overlay==0) {
            overlayVisible = false;
            overlayView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Requests a 400 by 400 version of the avatar and hands the loaded image to
     * AvatarLoadListener, apart from the 200 by 200 image that callers show directly in
     * avatarView.
     */
    private void loadAvatar(String avatar) {
        ImageLoader el = ImageLoader.getInstance();
        String newURL = ImageUrlUtils.buildUrl(avatar, 400, 400, 0);
        el.loadImage(newURL, new AvatarLoadListener(this));
    }
    
    /**
     * showMineFragment calls this with true and showEditFragment with false, and the false branch
     * sets the editing title. Each branch sets the same group of views, so either branch fully
     * undoes the other.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            levelBadge.setVisibility(View.VISIBLE);
            normalBar.setVisibility(View.GONE);
            statusBadge.setVisibility(View.INVISIBLE);

            headerView.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
            
            infoLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.mine_svip_header_padding_left_expand), 0, 0, 0);
            infoLayout.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
            
            anchorStatsView.setVisibility(View.VISIBLE);
            wealthStatsView.setVisibility(View.VISIBLE);
            
            // The overlay comes back only through overlayVisible, so a gift package reply that
            // arrived in the other mode still takes effect here.
            if (overlayVisible) 
                overlayView.setVisibility(View.VISIBLE);
            else
                overlayView.setVisibility(View.GONE);
            titleText.setText(null);
            avatarView.setOnClickListener(new AvatarClickListener(MineActivity.this));
            cameraIcon.setVisibility(View.GONE);

        } else {
            levelBadge.setVisibility(View.INVISIBLE);
            normalBar.setVisibility(View.VISIBLE);
            statusBadge.setVisibility(View.VISIBLE);
            
            headerView.getLayoutParams().height=getResources().getDimensionPixelSize(R.dimen.mine_svip_header_height);

            infoLayout.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.mine_svip_header_padding_left_collapse), 0, 0);
            
            anchorStatsView.setVisibility(View.GONE);
            wealthStatsView.setVisibility(View.GONE);
            
            overlayView.setVisibility(View.GONE);
            titleText.setText(R.string.mine_profile_editing);
            avatarView.setOnClickListener(new EditModeClickListener(this));
            cameraIcon.setVisibility(View.VISIBLE);
        }
    }
    
    @SuppressWarnings("deprecation")
    private void initViews() {
        editButton = (Button) findViewById(R.id.edit_button);
        avatarView = (CircleImageView) findViewById(R.id.avatar_image_view);
        cameraIcon = (ImageView) findViewById(R.id.camera_icon);
        levelBadge = (ImageView) findViewById(R.id.level_badge);
        statusBadge = (ImageView) findViewById(R.id.status_badge);
        titleText = (TextView) findViewById(R.id.profile_title_text);
        headerView = findViewById(R.id.header_view);
        headerContainer=(RelativeLayout) findViewById(R.id.header_container);
        infoLayout=(RelativeLayout) findViewById(R.id.info_layout);
        normalBar=findViewById(R.id.normal_bar);
        anchorStatsView=findViewById(R.id.anchor_stats);
        wealthStatsView=findViewById(R.id.wealth_stats);
        nickText=(TextView) findViewById(R.id.nick_text_view);
        nextScoreText=(TextView) findViewById(R.id.next_score_text_view);
        currencyText=(TextView) findViewById(R.id.currency_text_view);
        overlayView=findViewById(R.id.overlay_view);
        getSupportFragmentManager();
        overlayView.setOnClickListener(new OverlayClickListener(this));
        findViewById(R.id.settings_button).setOnClickListener(new SettingsClickListener(this));
        editButton.setOnClickListener(new EditButtonClickListener(this));
    }

    
    /**
     * One MineFragment is reused across switches. Before the first user card reply, userModel is
     * null and the fragment is shown with no user set.
     */
    final void showMineFragment() {
        if (mineFragment==null) {
            mineFragment=new MineFragment();
        }
        // refreshUserInfo already calls setUser when the fragment has loaded data and editing is
        // off; this setUser also covers a fragment that has not loaded yet.
        if (userModel!=null) {
            refreshUserInfo();
            mineFragment.setUser(userModel.getUser());
        }
        FragmentTransaction tx=getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.mine_content_frame, mineFragment, "mine_fragment");
        tx.commit();
        setEditMode(true);

    }
    
    /**
     * Gives the editing fragment a clone of the current user, so edits change only the copy while
     * the original stays in userModel for onBackPressed. Any failure here, such as userModel still
     * being null, is swallowed and the fragment is shown without a user.
     */
    final void showEditFragment() {
        if (editFragment==null) {
            editFragment=new MineEditFragment();
        }
        try {
            editFragment.setUser((User)userModel.getUser().clone());
        } catch (Exception ex) {}
        FragmentTransaction tx=getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.mine_content_frame, editFragment, "mine_edit_fragment");
        tx.commit();
        setEditMode(false);
    }
    
    /**
     * Requires userModel to be non-null, which both callers check before calling. The fragment is
     * updated only when editing is off and it has already loaded its data.
     */
    private void refreshUserInfo() {
        if (!editModel.isEdit()) {
            if (mineFragment!=null&&mineFragment.isDataLoaded()) {
                mineFragment.setUser(userModel.getUser());
                mineFragment.refresh();
            }
        }
        // The badge drawable is looked up by name at run time: an anchor of level 3 gets the
        // drawable named anchor3, and anyone else gets wealth followed by their wealth level. If
        // no drawable has that name, getIdentifier returns 0 and the background is cleared.
        if (userModel.getUser().isAnchor()) {
            levelBadge.setBackgroundResource(getResources().getIdentifier("anchor"+userModel.getUser().getAnchorLevel(), "drawable", getPackageName()));
        } else {
            levelBadge.setBackgroundResource(getResources().getIdentifier("wealth"+userModel.getWealthLevel(), "drawable", getPackageName()));
        }
        nickText.setText(userModel.getUser().getNick());
        nextScoreText.setText(String.format(getString(R.string.mine_user_score_5_text2),Long.valueOf(userModel.getUser().getUserNextScore())));
        // The currency value is cast to long so that both format arguments are passed as Long.
        currencyText.setText(String.format(getString(R.string.mine_user_score_6_text), Long.valueOf((long)userModel.getUser().getcCurrency())));
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildUrl(userModel.getAvatar(), 200, 200, 0), avatarView);
        loadAvatar(userModel.getAvatar());
    }
    
    /**
     * Both requests send the login identity with a timestamp and random value from LoginInfo. This
     * one names the token "token", while the gift request names it "encryptToken".
     */
    final void requestUserCard() {
        RequestParams p=new RequestParams();
        p.put("userId",LoginInfo.getUserId());
        p.put("token",LoginInfo.getNewToken());
        p.put("timeStamp", LoginInfo.getTimestamp());
        p.put("random",LoginInfo.getRandom());
        ApiClient.getArray("https://m.live.example/chat/member/userCard.htm", p, this);
    }
    
    final void requestGiftPackageStatus() {
        RequestParams p=new RequestParams();
        p.put("userId",LoginInfo.getUserId());
        p.put("encryptToken",LoginInfo.getNewToken());
        p.put("timeStamp", LoginInfo.getTimestamp());
        p.put("random", LoginInfo.getRandom());
        ApiClient.getArray("https://www.gifts.example/spe-data/api/user/recharge/giftPackageStatus.htm",p,this);
    }
    
    public EditModel getEditModel() {
        return editModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }
    
    /**
     * Only RESULT_OK is handled. Every known request code sets needsRefresh even when editing is
     * off, but the returned extras are copied into the editing user only while editing; unknown
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK) {
            try {
                switch (requestCode) {
                case 6: 
                    needsRefresh=true;
                    if (editModel.isEdit()) 
                        editFragment.getEditingUser().setIntro(data.getStringExtra("intro"));
                    break;
                case 1: 
                    needsRefresh=true;
                    if (editModel.isEdit()) 
                        editFragment.getEditingUser().setNick((data.getStringExtra("nickName")));
                    break;
                case 2: 
                    needsRefresh=true;
                    if (editModel.isEdit()) {
                        // A missing birthday extra gives 0, which is stored and passed to
                        // calculateAge unchanged.
                        long ms=data.getLongExtra("birthday", 0);
                        editFragment.getEditingUser().setBirthday(ms);
                        editFragment.getEditingUser().setAge(User.calculateAge(ms));
                    }
                    break;
                case 3: 
                    needsRefresh=true;
                    if (editModel.isEdit()) {
                        editFragment.getEditingUser().setProvince(data.getStringExtra("province"));
                        editFragment.getEditingUser().setCity(data.getStringExtra("city"));
                        editFragment.getEditingUser().setArea(data.getStringExtra("area"));
                    }
                    break;
                case 4: 
                    needsRefresh=true;
                    if (editModel.isEdit()) {
                        editFragment.getEditingUser().setAvatar(data.getStringExtra("avatar"));
                        // Clears the old picture before the new avatar URL is displayed and loaded
                        // at both sizes.
                        avatarView.setImageDrawable(null);
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildUrl(editFragment.getEditingUser().getAvatar(), 200, 200, 0), avatarView);
                        loadAvatar(editFragment.getEditingUser().getAvatar());
                    }
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(ex);
            }
        }
    }
    
    /**
     * While editing, back does not leave the screen; it hands the unedited user back to the
     * editing fragment. Only outside edit mode does back finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (editModel.isEdit()) {
            editFragment.restoreUser(userModel.getUser());
        } else {
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.apply(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(2130903104);
        initViews();
        
        // EditModel is a shared instance, so setEdit(false) resets any editing state left by an
        // earlier screen.
        editModel = EditModel.getInstance();
        editModel.addListener("edit_changed", editChangeListener);
        editModel.setEdit(false);
        // Shows the avatar cached by the last successful user card reply, so the header is not
        // empty while the request runs; an empty cache skips this.
        String avatar=SharedPrefs.getInstance(this).getString("avatar", "");
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.buildUrl(avatar, 200, 200, 0), avatarView);
            loadAvatar(avatar);
        }
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this app's process reach rechargeReceiver.
        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);


        /* fetch userCard */
        requestUserCard();
    }

    /**
     * Undoes both subscriptions made in onCreate, so the shared EditModel and the broadcast
     * manager stop holding this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        editModel.removeListener("edit_changed", editChangeListener);
        LocalBroadcastManager.getInstance(MineActivity.this).unregisterReceiver(rechargeReceiver);
    }

    

    /**
     * Requests are told apart by whether the URL contains the endpoint string. Only a failed user
     * card request shows a toast; a failed gift package request is ignored.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
        if (url.indexOf("https://m.live.example/chat/member/userCard.htm")!=-1) {
            Toast.makeText(this, R.string.mine_user_card_failure, Toast.LENGTH_SHORT).show();
        } else if (url.indexOf("https://www.gifts.example/spe-data/api/user/recharge/giftPackageStatus.htm")!=-1) {
        }
    }

    /**
     * A new intent for a running instance fetches both the user card and the gift package status
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestUserCard();
        requestGiftPackageStatus();
    }

    /**
     * onCreate also calls requestUserCard, so a fresh launch sends two user card requests. After a
     * child screen result, needsRefresh makes this resume skip the request once. RefreshRunnable
     * then runs 100 ms later on the main thread, because the Handler is created there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!needsRefresh) {
            requestUserCard();
        } else {
            needsRefresh = false;
        }
        new Handler().postDelayed(new RefreshRunnable(this),100);

    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A user card reply is parsed into userModel, its avatar and nick are cached in SharedPrefs
     * for the next onCreate, and the header is refreshed. If parsing throws, the exception is
     * swallowed and userModel keeps its previous value.
     */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        if (url.indexOf("https://m.live.example/chat/member/userCard.htm")!=-1) {
            Logger.logDebugWithTag("sampleuser", "userCard response: "+response.toString());
            try {
                userModel=UserCardParser.parse(this, response);
                
                //store avatar and nick
                SharedPrefs spref=SharedPrefs.getInstance(MineActivity.this);
                spref.putString("avatar", userModel.getAvatar());
                spref.putString("nick", userModel.getNick());
                
                if (userModel!=null) {
                    refreshUserInfo();
                }
            } catch (Exception ex) {
            }
        } else if(url.indexOf("https://www.gifts.example/spe-data/api/user/recharge/giftPackageStatus.htm")!=-1) {
            try {
                // A gift package reply counts only when respCode is 200. Its result field then
                // goes to setOverlayVisible, where 1 shows the overlay and 0 hides it.
                int respCode=response.getInt("respCode");
                
                if (respCode==200) {
                    setOverlayVisible(response.getInt("result"));
                }
            } catch(Exception ex) {
            }
        }
    }
    
}
