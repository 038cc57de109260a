/*
 * Shows the signed-in user's profile page. onCreate wires the views, fills them from values cached
 * in LocalUserInfo, then requests the user card with this activity as the callback. When the reply
 * arrives, onSuccess stores it through ChangeJsonParser and calls refreshUserInfo again, so cached
 * values show first and fresher ones replace them. A local recharge receiver is registered for the
 * activity's lifetime, and a RESULT_OK return from the edit screen also repaints the views. Clicks
 * on rows, counters and profile fields go to other screens through ActivityNavigator.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.IconResources;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.change.parser.ChannelUrlUtil;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.change.view.HomeMineListItem;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class HomeMineActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {

    private CircleImageView voiceIcon;
    private ImageView voiceAnimView;
    private AnimationDrawable frameAnimation;
    private CircleImageView avatarImage;
    private TextView nicknameText;
    private ImageView levelIcon;
    private TextView levelText;
    private ImageView editIcon;
    private LinearLayout coinLayout;
    private TextView guestCountText;
    private LinearLayout rechargeLayout;
    private TextView coinCountText;
    private LinearLayout guestLayout;
    private TextView followCountText;
    private LinearLayout fansLayout;
    private TextView fansCountText;
    private LinearLayout wealthLayout;

    private HomeMineListItem walletItem;
    private HomeMineListItem settingsItem;
    private HomeMineListItem shareItem;
    private HomeMineListItem feedbackItem;
    private HomeMineListItem helpItem;
    private HomeMineListItem aboutItem;
    
    /**
     * Copied from LocalUserInfo.getAnchor on every refresh; it decides whether the anchor-only
     * views are shown.
     */
    private Boolean vipFlag = false;
    /**
     * The shared user info instance, passed to the edit screen and to MessageRouter on click.
     */
    private LocalUserInfo userInfo = LocalUserInfo.getInstance();
    private ImageView wealthIcon;

    private void initViews() {
        avatarImage = (CircleImageView) findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);
        voiceIcon = (CircleImageView) findViewById(R.id.voice);
        voiceAnimView = (ImageView) findViewById(R.id.loading);
        // Must run before refreshUserInfo, which calls start or stop on frameAnimation and would
        // hit a null field without it.
        setupLoadingAnimation(voiceAnimView);
        nicknameText = (TextView) findViewById(R.id.nickname);
        nicknameText.setOnClickListener(this);
        editIcon = (ImageView) findViewById(R.id.edit);
        editIcon.setVisibility(View.VISIBLE);
        editIcon.setOnClickListener(this);
        levelIcon = (ImageView) findViewById(R.id.level_image);
        levelIcon.setOnClickListener(this);
        // Going by view ids, the following_content layout and following_count text show the follow
        // count and open the follow list, while the follower_content and follower_count views show
        // the followed count and open the followed list.
        coinLayout = (LinearLayout) findViewById(R.id.following_content);
        coinLayout.setOnClickListener(this);
        guestCountText = (TextView) findViewById(R.id.following_count);
        rechargeLayout = (LinearLayout) findViewById(R.id.follower_content);
        rechargeLayout.setOnClickListener(this);
        coinCountText = (TextView) findViewById(R.id.follower_count);
        walletItem = (HomeMineListItem) findViewById(R.id.wallet_item);
        walletItem.setOnClickListener(this);
        settingsItem = (HomeMineListItem) findViewById(R.id.recharge_item);
        settingsItem.setOnClickListener(this);
        shareItem = (HomeMineListItem) findViewById(R.id.share_item);
        shareItem.setOnClickListener(this);
        feedbackItem = (HomeMineListItem) findViewById(R.id.feedback_item);
        feedbackItem.setOnClickListener(this);
        helpItem = (HomeMineListItem) findViewById(R.id.help_item);
        helpItem.setOnClickListener(this);
        aboutItem = (HomeMineListItem) findViewById(R.id.about_item);
        aboutItem.setOnClickListener(this);
        // This row gets no click listener; refreshUserInfo only toggles its visibility.
        wealthLayout = (LinearLayout) findViewById(R.id.wealth_level_item);
        guestLayout = (LinearLayout) findViewById(R.id.guest_item);
        guestLayout.setOnClickListener(this);
        followCountText = (TextView) findViewById(R.id.follow_count);
        fansLayout = (LinearLayout) findViewById(R.id.fans_item);
        fansLayout.setOnClickListener(this);
        fansCountText = (TextView) findViewById(R.id.fans_count);
        levelText = (TextView) findViewById(R.id.level_text);
        levelText.setOnClickListener(this);
        wealthIcon = (ImageView) findViewById(R.id.wealth_icon);
        wealthIcon.setOnClickListener(this);
    }

    private void setupLoadingAnimation(ImageView imageView) {
        // Four frames of 500 ms each, looped because one-shot is off, so a full cycle takes 2000
        // ms; it runs only while refreshUserInfo sees the user online.
        frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(false);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.anim1), 500);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.anim2), 500);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.anim3), 500);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.anim4), 500);
        imageView.setImageDrawable(frameAnimation);
    }

    private void refreshUserInfo() {

        // Reads only LocalUserInfo, so it can run again whenever those values change: after
        // onCreate, after the user card reply and after the edit screen returns. The wallet
        // subtitle is the balance followed by the 波币 suffix, so a balance of 120 shows as "120波币".
        vipFlag = LocalUserInfo.getAnchor();

        // 头像
        ImageLoader.getInstance().displayImage(LocalUserInfo.getAvatar(), avatarImage,
                DisplayOptionsFactory.createOptions());
        // 昵称
        nicknameText.setText(StringUtils.unescapeHtml(LocalUserInfo.getNick()));
        //显示被关注数
        coinCountText.setText("" + LocalUserInfo.getFollowedCount());
        //显示关注数
        guestCountText.setText("" + LocalUserInfo.getFollowCount());
        //财富等级
        levelIcon.setImageResource(IconResources.getWealthIconRes(this, LocalUserInfo.getWealthLevel()));
        //波币数
        walletItem.getSubtitleView().setText(LocalUserInfo.getBalance() + "波币");

        // For anchors, the level text, wealth row and anchor-level icon appear and the two lower
        // counters are filled. For others, levelText becomes INVISIBLE and keeps its space, the
        // other two views become GONE and take none, and the two counters are left as they were.
        if (vipFlag) {
            levelText.setVisibility(View.VISIBLE);
            wealthLayout.setVisibility(View.VISIBLE);
            wealthIcon.setVisibility(View.VISIBLE);
            wealthIcon.setImageResource(IconResources.getAnchorIconRes(this,
                    LocalUserInfo.getAnchorLevel()));
            followCountText.setText("" + LocalUserInfo.getDyCount());// 动态数
            fansCountText.setText("" + LocalUserInfo.getMvCount());// mv数
        } else {
            levelText.setVisibility(View.INVISIBLE);
            wealthLayout.setVisibility(View.GONE);
            wealthIcon.setVisibility(View.GONE);
        }
        // The voice icon and its animation are shown and animated only while the user is online;
        // going offline hides both and stops the loop.
        if (LocalUserInfo.isOnline()) {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceAnimView.setVisibility(View.VISIBLE);
            frameAnimation.start();
        } else {
            voiceIcon.setVisibility(View.GONE);
            voiceAnimView.setVisibility(View.GONE);
            frameAnimation.stop();
        }
    }

    final void openWallet() {
        // The request is async; its reply arrives in onSuccess, which saves it and repaints.
        BoboApiClient.loadUserCardWithToken(this);
    }

    private final BroadcastReceiver rechargeReceiver = new HomeMineRechargeReceiver(this);

    private void registerReceiver2() {
        // The recharge-success action arrives through LocalBroadcastManager, so the receiver is
        // both registered and unregistered through it.
        IntentFilter rechargeFilter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, rechargeFilter);
    }

    private void unregisterReceiver2() {
        if (rechargeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemine);
        initViews();
        refreshUserInfo();
        openWallet();
        registerReceiver2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with request code 10001, the code the edit screen is started
        // with, triggers a refresh; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 10001:
                try {
                    // Any exception while repainting is swallowed, leaving the previous values on
                    // screen.
                    refreshUserInfo();
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver2 from onCreate so the local receiver does not outlive the
        // activity.
        unregisterReceiver2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.recharge_item:
            ActivityNavigator.openRecharge(this);
            break;
            
        case R.id.wallet_item:
            ActivityNavigator.openBalance(this);
            break;
            
        case R.id.share_item:
            String title = getResources().getString(R.string.share_bocoin_title);
            // The channel is appended to the share page URL before the share screen opens.
            String url = ChannelUrlUtil.appendChannel(this, "http://www.live.example/special/clock2_app");
            ActivityNavigator.openSpecialPageShare(this, title, url, false);
            break;
            
        case R.id.feedback_item:
            ActivityNavigator.openMall(this);
            break;
            
        case R.id.about_item:
            ActivityNavigator.openSettings(this);
            break;
            
        case R.id.help_item:
            ActivityNavigator.openUserItem(this);
            break;
            
        case R.id.level_text:
            MessageRouter.dispatchMessage(this, userInfo);
            break;
            
        case R.id.guest_item:
            ActivityNavigator.openDynamicMine(this, LocalUserInfo.getUserId());
            break;
            
        case R.id.fans_item:
            ActivityNavigator.openMvList(this, LocalUserInfo.getUserId());
            break;
            
        case R.id.following_content:
            ActivityNavigator.openUserFollow(this, LocalUserInfo.getUserId());
            break;
            
        case R.id.follower_content:
            ActivityNavigator.openUserFollowed(this, LocalUserInfo.getUserId());
            break;
            
        // All five profile views open the same edit screen. They pass the shared user info under
        // "user_info_key" and ask for a result with code 10001, which onActivityResult turns into
        // a refresh.
        case R.id.avatar:
        case R.id.nickname:
        case R.id.level_image:
        case R.id.wealth_icon:
        case R.id.edit:
            Intent intent = new Intent(this, HomeMineEditActivity.class);
            intent.putExtra("user_info_key", userInfo);
            startActivityForResult(intent, 10001);
            break;
            
        default:
            
            break;

        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // The reply is handed to saveCurrentUserInfo before the repaint, because refreshUserInfo
        // reads from LocalUserInfo rather than from the response.
        ChangeJsonParser.saveCurrentUserInfo(response);
        refreshUserInfo();
    }

    /**
     * On failure nothing changes, and the cached values drawn in onCreate stay on screen.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
    }
}
