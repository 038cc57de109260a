/*
 * Hosts a member profile screen that swaps a read-only profile fragment and an edit fragment in
 * one container, reshaping the header for each. On creation it listens on the shared EditModel
 * singleton and for a local recharge broadcast, paints a cached avatar, then sends the user card,
 * user info and customer phone requests. User-card and gift-package replies return through this
 * class's onSuccess and onFailure, which tell them apart by URL substring. The other requests
 * report to their own callbacks. The parsed UserModel field feeds refreshUserView,
 * showEditFragment and onBackPressed. Child-screen results write into the edit fragment's copy of
 * the user and set skipRefresh so the next onResume does not refetch.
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

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.EditModel;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserModel;
import com.netease.vshow.android.fragment.EditFragment;
import com.netease.vshow.android.fragment.MineFragment;
import com.netease.vshow.android.event.EventListener;
import com.netease.vshow.android.http.ApiCallback;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.UserCardParser;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class SVipMineActivity extends BaseFragmentActivity implements ApiCallback {

    private View headerView;
    private RelativeLayout profileLayout;
    private RelativeLayout contentLayout;
    private View leftPanel;
    private CircleImageView avatarImage;
    private TextView nickText;
    private ImageView levelBadge;
    private TextView scoreText;
    private TextView currencyText;
    private ImageView closeButton;


    private View vipPanel;
    private View vipPanelExtra;
    TextView subtitleText;
    TextView noticeText;
    private TextView hintText;
    TextView tipText;
    private Button serviceButton;
    private MineFragment mineFragment;
    EditFragment editFragment;
    ImageView arrowLeftImage;
    private ImageView arrowRightImage;
    UserModel userModel;
    EditModel editModel;
    /**
     * Last state taken from the gift package response; kept separately because the collapsed
     * header always hides the overlay, and setHeaderExpanded(true) restores the view from this
     * flag.
     */
    private boolean overlayVisible = false;
    /**
     * 从资料编辑页返回时跳过一次onResume中的刷新
     */
    private boolean skipRefresh = false;
    String serviceNumber = "4000000000";

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so it
     * only hears broadcasts sent inside the app process.
     */
    private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);

    /**
     * Added to EditModel under the "edit_changed" key in onCreate and removed under the same key
     * in onDestroy, so each registration is paired with one removal.
     */
    private final EventListener editListener = new EditListenerImpl(this);
    View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, which is why this and
        // the status bar styling run ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.apply(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip_mine);
        initViews();
        editModel = EditModel.getInstance();
        editModel.addListener("edit_changed", editListener);
        // Starts in non-edit mode, so until the mode changes onBackPressed finishes the activity
        // instead of delegating to the edit fragment.
        editModel.setEdit(false);
        // preset avatar
        String avatarUrl = SharedPrefs.getInstance(this).getString("avatar", "");
        // The avatar cached from the last user-card response lets the header show a picture before
        // the network answers; an empty cache skips both the 200x200 display and the 400x400 load.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtils.buildUrl(avatarUrl, 200, 200, 0),
                    avatarImage);
            loadAvatar(avatarUrl);
        }

        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
        // Gift package status is not among the first-launch requests; only onNewIntent adds it.
        fetchUserCard();
        fetchUserInfo();
        fetchCustomerPhone();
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
     * Has to run after setContentView, because every lookup here would otherwise return null and
     * the setOnClickListener calls would throw.
     */
    private void initViews() {
        serviceButton = (Button) findViewById(R.id.mine_activity_svip_service_button);
        avatarImage = (CircleImageView) findViewById(R.id.mine_activity_svip_avatar_image);
        levelBadge = (ImageView) findViewById(R.id.mine_activity_svip_level_badge);
        arrowLeftImage = (ImageView) findViewById(R.id.mine_activity_svip_arrow_left_image);
        arrowRightImage = (ImageView) findViewById(R.id.mine_activity_svip_arrow_right_image);
        
        hintText = (TextView) findViewById(R.id.mine_activity_svip_hint_text);
        headerView = findViewById(R.id.header_view_rl);
        profileLayout = (RelativeLayout) findViewById(R.id.mine_activity_svip_profile_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.mine_activity_svip_content_layout);
        leftPanel = findViewById(R.id.mine_activity_svip_left_panel);

        vipPanel = findViewById(R.id.mine_activity_svip_vip_panel);
        vipPanelExtra = findViewById(R.id.mine_activity_svip_vip_panel_extra);
        nickText = (TextView) findViewById(R.id.mine_activity_svip_nick_text);
        scoreText = (TextView) findViewById(R.id.mine_activity_svip_score_text);
        currencyText = (TextView) findViewById(R.id.mine_activity_svip_currency_text);
        subtitleText = (TextView) findViewById(R.id.mine_activity_svip_avatar_subtitle_text);
        noticeText = (TextView) findViewById(R.id.mine_activity_svip_avatar_notice_text);
        tipText = (TextView) findViewById(R.id.mine_activity_svip_avatar_tip_text);
        closeButton = (ImageView) findViewById(R.id.mine_activity_svip_close_button);
        closeButton.setOnClickListener(new CloseClickListener(this));
        overlayView = findViewById(R.id.mine_activity_svip_overlay_view);
        getSupportFragmentManager();
        overlayView.setOnClickListener(new OverlayClickListener(this));
        findViewById(R.id.mine_activity_svip_content_text_layout).setOnClickListener(new LeftPanelClickListener(this));
        serviceButton.setOnClickListener(new ServiceClickListener(this));
    }
    
    /**
     * Maps the integer result of the gift package response: 1 shows the overlay, 0 hides it, and
     * any other value leaves both the flag and the view unchanged.
     */
    private void setOverlayVisible(int visible) {
        if (visible == 1) {
            overlayVisible = true;
            overlayView.setVisibility(View.VISIBLE);
        } else if (visible == 0){
            overlayVisible = false;
            overlayView.setVisibility(View.GONE);
        }
    }
    
    /**
     * A separate 400x400 load whose bitmap goes to AvatarLoadListener, alongside the 200x200 image
     * shown in avatarImage.
     */
    private void loadAvatar(String avatarUrl) {
        ImageLoader.getInstance().loadImage(
                ImageUrlUtils.buildUrl(avatarUrl, 400, 400, 0), new AvatarLoadListener(this));
    }

    /**
     * 展开头部显示资料，或收起头部进入编辑
     * 
     * @param expanded true为资料页，false为编辑页
     */
    private void setHeaderExpanded(boolean expanded) {
        // Profile layout: the header wraps its content, left padding comes from the expand
        // dimension, the VIP panels and nick are shown, the overlay is restored from
        // overlayVisible, and an avatar tap goes to AvatarEditClickListener.
        if (expanded) {
            levelBadge.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.GONE);
            arrowRightImage.setVisibility(View.INVISIBLE);
            headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.setPadding(getResources().
                    getDimensionPixelOffset(R.dimen.mine_svip_header_padding_left_expand), 0, 0, 0);
            contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vipPanel.setVisibility(View.VISIBLE);
            vipPanelExtra.setVisibility(View.VISIBLE);
            nickText.setVisibility(View.VISIBLE);
            if (overlayVisible) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
            hintText.setText(null);
            avatarImage.setOnClickListener(new AvatarEditClickListener(this));
            closeButton.setVisibility(View.VISIBLE);
            arrowLeftImage.setVisibility(View.GONE);
        } else {
            // Edit layout: fixed header height from a dimension, content stretched to full width
            // with the collapse dimension applied as top padding rather than left, profile-only
            // views gone, and the overlay hidden without touching overlayVisible so switching back
            // can restore it.
            levelBadge.setVisibility(View.INVISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            arrowRightImage.setVisibility(View.VISIBLE);
            headerView.getLayoutParams().height = getResources().
                    getDimensionPixelSize(R.dimen.mine_svip_header_height);
            contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayout.setPadding(0, getResources().
                    getDimensionPixelOffset(R.dimen.mine_svip_header_padding_left_collapse), 0, 0);
            vipPanel.setVisibility(View.GONE);
            vipPanelExtra.setVisibility(View.GONE);
            nickText.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            hintText.setText(R.string.mine_svip_activity_hint_text_collapse);
            avatarImage.setOnClickListener(new AvatarViewClickListener(this));
            closeButton.setVisibility(View.GONE);
            arrowLeftImage.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Reuses one MineFragment across switches. When the user card has arrived, it first refreshes
     * the header and hands over the user; otherwise the fragment is shown with whatever user it
     * already holds.
     */
    final void showMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        // userModel stays null until the first user-card response parses, so without this guard
        // refreshUserView would throw.
        if (userModel != null) {
            refreshUserView();
            mineFragment.setUser(userModel.getUser());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mine_activity_svip_fragment_layout, mineFragment, "mine_fragment");
        ft.commit();
        setHeaderExpanded(true);
    }

    /**
     * Reuses one EditFragment and gives it a clone of the current user, so edits applied in
     * onActivityResult land on the copy and leave userModel's user unchanged. If userModel is
     * still null or cloning fails, the exception is swallowed and the fragment keeps any user it
     * was given earlier.
     */
    final void showEditFragment() {
        if (editFragment == null) {
            editFragment = new EditFragment();
        }
        try {
            // 传入用户的副本，编辑时不改动原数据
            editFragment.setUser((User) userModel.getUser().clone());
        } catch (Exception e) {
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mine_activity_svip_fragment_layout, editFragment, "mine_edit_fragment");
        ft.commit();
        setHeaderExpanded(false);
    }

    /**
     * Requires userModel to be non-null. The profile fragment is refreshed only outside edit mode
     * and after it has loaded data, so a fresh user card never rewrites it mid-edit.
     */
    private void refreshUserView() {
        // 非编辑状态且资料页已显示时，刷新资料页
        if (!editModel.isEdit() && mineFragment != null && mineFragment.isDataLoaded()) {
            mineFragment.setUser(userModel.getUser());
            mineFragment.refresh();
        }
        // The badge drawable is looked up by name at runtime: anchors use "anchor" plus the anchor
        // level, others "wealth" plus the wealth level. For example, wealth level 5 resolves the
        // drawable wealth5, and a missing name yields identifier 0.
        if (userModel.getUser().isAnchor()) {
            levelBadge.setBackgroundResource(getResources().
                    getIdentifier("anchor" + userModel.getUser().getAnchorLevel(), "drawable",
                            getPackageName()));
        } else {
            levelBadge.setBackgroundResource(getResources().
                    getIdentifier("wealth" + userModel.getWealthLevel(), "drawable",
                            getPackageName()));
        }
        nickText.setText(userModel.getUser().getNick());
        scoreText.setText(String.format(getString(R.string.mine_user_score_5_text2),
                userModel.getUser().getUserNextScore()));
        // The currency is truncated to a long before formatting, so 12.9 becomes 12.
        currencyText.setText(String.format(getString(R.string.mine_user_score_6_text),
                (long) userModel.getUser().getcCurrency()));
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.buildUrl(userModel.getAvatar(), 200, 200, 0), avatarImage);
        loadAvatar(userModel.getAvatar());
    }

    /**
     * 得到用户的基础信息
     */
    final void fetchUserCard() {
        // Signed with the login user id, token, timestamp and random value; the reply comes back
        // to this activity's onSuccess or onFailure, which recognise it by URL.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.getArray("https://m.chat-api.example/chat/member/userCard.htm", params, this);
    }
    
    /**
     * Uses the same signing values, but the token goes under "encryptToken"; a successful reply
     * drives setOverlayVisible through onSuccess.
     */
    final void fetchGiftPackageStatus() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.getArray("https://www.svip-api.example/spe-data/api/user/recharge/giftPackageStatus.htm", params, this);
    }
    
    /**
     * Uses a lowercase "timestamp" key and plat 2, unlike fetchUserCard, and reports to
     * UserInfoCallback, so onSuccess here never sees this reply.
     */
    final void fetchUserInfo() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("plat", 2);
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.getArray("https://www.svip-api.example/spe-data/api/svip/getUserInfo.htm", params, new UserInfoCallback(this));
    }
    
    /**
     * Sends no parameters; the reply goes to CustomerPhoneCallback.
     */
    private void fetchCustomerPhone() {
        ApiClient.getArray("http://www.svip-api.example/spe-data/api/svip/getCustomerPhone.htm", (com.loopj.android.http.RequestParams) null,
                new CustomerPhoneCallback(this));
    }
    

    public EditModel getEditModel() {
        return editModel;
    }

    /**
     * Returns null until the first user-card response has been parsed.
     */
    public UserModel getUserModel() {
        return userModel;
    }

    /**
     * Only RESULT_OK results are applied. Each handled request code sets skipRefresh so the
     * following onResume skips one user-card fetch, and in edit mode copies the returned extras
     * into the edit fragment's working user; other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1: {
                        skipRefresh = true;
                        if (editModel.isEdit()) {
                            editFragment.getEditingUser().setNick(data.getStringExtra("nickName"));
                        }
                        break;
                    }
                    case 2: {
                        skipRefresh = true;
                        if (editModel.isEdit()) {
                            // A missing birthday extra defaults to 0, which is stored and passed
                            // to User.calculateAge unchanged.
                            long longExtra = data.getLongExtra("birthday", 0L);
                            editFragment.getEditingUser().setBirthday(longExtra);
                            editFragment.getEditingUser().setAge(User.calculateAge(longExtra));
                        }
                        break;
                    }
                    case 3: {
                        skipRefresh = true;
                        if (editModel.isEdit()) {
                            editFragment.getEditingUser().setProvince(data.getStringExtra("province"));
                            editFragment.getEditingUser().setCity(data.getStringExtra("city"));
                            editFragment.getEditingUser().setArea(data.getStringExtra("area"));
                        }
                        break;
                    }
                    case 4: {
                        skipRefresh = true;
                        if (editModel.isEdit()) {
                            editFragment.getEditingUser().setAvatar(data.getStringExtra("avatar"));
                            // Clears the old picture before ImageLoader fetches the newly chosen
                            // avatar.
                            avatarImage.setImageDrawable(null);
                            ImageLoader.getInstance().displayImage(
                                    ImageUrlUtils.buildUrl(editFragment.getEditingUser().getAvatar(), 200, 200,
                                            0), avatarImage);
                            loadAvatar(editFragment.getEditingUser().getAvatar());
                        }
                        break;
                    }
                    case 6: {
                        skipRefresh = true;
                        if (editModel.isEdit()) {
                            editFragment.getEditingUser().setIntro(data.getStringExtra("intro"));
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back is handed to the edit fragment together with the original, uncloned
        // user; otherwise the activity closes.
        if (editModel.isEdit() && userModel != null && userModel.getUser() != null) {
            editFragment.handleBackPressed(userModel.getUser());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editModel.removeListener("edit_changed", editListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable,
            String content) {
        // Only a user-card failure produces a toast; a gift package failure is matched but
        // ignored, and other URLs do nothing.
        if (requestUrl.indexOf("https://m.chat-api.example/chat/member/userCard.htm") != -1) {
            Toast.makeText(this, R.string.mine_svip_activity_query_user_card_failure,
                    Toast.LENGTH_SHORT).show();
        } else if (requestUrl.indexOf("https://www.svip-api.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-sends all four requests, including the gift package status that onCreate does not
        // send.
        super.onNewIntent(intent);
        fetchUserCard();
        fetchGiftPackageStatus();
        fetchUserInfo();
        fetchCustomerPhone();
    }

    @Override
    protected void onResume() {
        // Android delivers onActivityResult before onResume, so a skipRefresh set there suppresses
        // exactly one refetch and is reset here. RefreshRunnable is posted 100 ms later in either
        // case.
        super.onResume();
        // 从编辑页返回时不刷新
        if (!skipRefresh) {
            fetchUserCard();
        } else {
            skipRefresh = false;
        }
        new Handler().postDelayed(new RefreshRunnable(this), 100L);
    }

    @Override
    public void onSuccess(String requestUrl, int code, Header[] headers, JSONObject response) {
        if (requestUrl.indexOf("https://m.chat-api.example/chat/member/userCard.htm") != -1) {
            Logger.logDebugWithTag("svip_debug", "userCard response: " + response.toString());
            try {
                // Avatar and nick are cached so the next onCreate can show them before the network
                // answers.
                userModel = UserCardParser.parse(this, response);
                SharedPrefs prefs = SharedPrefs.getInstance(this);
                prefs.putString("avatar", userModel.getAvatar());
                prefs.putString("nick", userModel.getNick());
                if (userModel != null) {
                    refreshUserView();
                }
            } catch (Exception e) {
            }
        } else if (requestUrl.indexOf("https://www.svip-api.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1) {
            try {
                // Only respCode 200 updates the overlay; for example, a result of 1 shows it and 0
                // hides it.
                if (response.getInt("respCode") == 200) {
                    setOverlayVisible(response.getInt("result"));
                }
            } catch (Exception e) {
            }
        }
    }
    
}
