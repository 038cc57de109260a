/*
 * Live-room screen that ties the view components to a presenter and drives both the video stream
 * and the room socket. onCreate inflates the layout and registers each component as a presenter
 * observer. It then takes roomId and roomType from saved state or the intent, requests anchor info
 * (AnchorInfoCallback sets videoUrl and starts playback) and enters the room through the
 * RoomActivity chain. Network changes, a login broadcast and new intents tear down the player or
 * socket and repeat these steps. createPresenter supplies a LiveActionController.
 */
package com.netease.vshow.android.summersweetie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.view.LoadingDialog;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.summersweetie.component.LiveAudiencesComponent;
import com.netease.vshow.android.summersweetie.component.LiveFinishComponent;
import com.netease.vshow.android.summersweetie.component.LiveFunctionsComponent;
import com.netease.vshow.android.summersweetie.component.LiveGiftListComponent;
import com.netease.vshow.android.summersweetie.component.LiveLoadingComponent;
import com.netease.vshow.android.summersweetie.component.LivePlayerVideoComponent;
import com.netease.vshow.android.summersweetie.component.LivePublicChatComponent;
import com.netease.vshow.android.summersweetie.gift.LiveActionController;
import com.netease.vshow.android.summersweetie.gift.PeriodicChecker;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SummerSweetieLiveActivity extends RoomActivity implements NetworkStateListener {


    /**
     * Package-visible so AnchorInfoCallback can start playback on it.
     */
    LivePlayerVideoComponent playerComponent;
    private LiveGiftListComponent giftListComponent;
    private LiveLoadingComponent loadingComponent;
    /**
     * Package-visible so AnchorInfoCallback can show its notice.
     */
    LiveAudiencesComponent audiencesComponent;
    private LivePublicChatComponent chatComponent;
    private LiveFunctionsComponent functionsComponent;
    private LiveFinishComponent finishComponent;
    private View liveContainer;

    protected LoadingDialog loadingDialog;
    /**
     * Set by AnchorInfoCallback or setVideoUrl; refreshPlayer treats null or empty as a reason to
     * fetch anchor info again.
     */
    String videoUrl;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen is kept on
     * only while in the foreground.
     */
    private PowerManager.WakeLock wakeLock = null;
    private DisplayImageOptions displayOptions;
    private View publicChatView;
    private View audienceView;
    /**
     * Hidden by AnchorInfoCallback once a live stream starts.
     */
    View videoOnDemandSign;


    /**
     * Clears the user, closes the current socket and restarts entry from the login check.
     */
    private void reloadRoom(Intent intent) {
        user = null;
        closeSocket();
        enterRoom();
    }

    /**
     * presenter must already be set, because every component is added to it as an observer; the
     * finish component starts hidden.
     */
    private void initComponents() {
        liveContainer = findViewById(R.id.live_cotainer);

        playerComponent = (LivePlayerVideoComponent) findViewById(R.id.live_player_video_live);
        chatComponent = (LivePublicChatComponent) findViewById(R.id.live_public_chat_msgs);
        giftListComponent = (LiveGiftListComponent) findViewById(R.id.gift_viewpager);
        loadingComponent = (LiveLoadingComponent) findViewById(R.id.live_loading);
        audiencesComponent = (LiveAudiencesComponent) findViewById(R.id.live_audiences);
        finishComponent = (LiveFinishComponent) findViewById(R.id.live_finish);
        functionsComponent = (LiveFunctionsComponent) findViewById(R.id.live_function_bar);


        finishComponent.setVisibility(View.GONE);

        setmAudienceView(findViewById(R.id.live_audiences_tip));
        setmPublicChatView(findViewById(R.id.live_public_chat_tip));
        setVideoOnDemandSign(findViewById(R.id.iv_live_video_sign));

        presenter.addObserver(playerComponent);
        presenter.addObserver(chatComponent);
        presenter.addObserver(giftListComponent);
        presenter.addObserver(loadingComponent);
        presenter.addObserver(audiencesComponent);
        presenter.addObserver(functionsComponent);
        presenter.addObserver(finishComponent);
    }

    /**
     * A login broadcast redoes entry, and enterRoom then takes the logged-in branch.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            reloadRoom(intent);
        }
    };

    /**
     * Uses the context's registerReceiver, unlike the recharge receiver's LocalBroadcastManager;
     * registered at the end of onCreate and removed in onDestroy.
     */
    private void registerLoginReceiver() {

        IntentFilter filter = new IntentFilter("com.netease.vshow.android.LOGIN_SUCCEEDED");

        registerReceiver(loginReceiver, filter);

    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    /**
     * Reuses a single dialog; a resId of 0 leaves the message unchanged.
     */
    public void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(true);
        if (resId != 0) loadingDialog.setMessage(getString(resId));
    }


    @Override
    public void onNetworkChanged(int networkType, boolean isAvaiable) {
        // Both branches stop the video and close the socket first. On reconnect, networkType 0
        // adds the mobile-network toast before refreshPlayer fetches info or restarts buffering
        // and re-enters the room.
        if (!isAvaiable) {
            String msg = "网络断开，请检查网络连接";
            playerComponent.stopVideo();
            closeSocket();
            CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            playerComponent.stopVideo();
            closeSocket();

            if (networkType == 0) {
                String msg = "你正在使用2G/3G/4G网络播放视频";
                CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            refreshPlayer();
        }
    }


    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    @Override
    public ObservableModule createPresenter() {
        presenter = new LiveActionController(this);
        return presenter;
    }

    /**
     * Sends event 2004 to the presenter before posting roomId; AnchorInfoCallback handles the
     * reply.
     */
    public void requestAnchorInfo(){
        presenter.handleEvent(2004);
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        ApiClient.postArray("http://www.liveshow.example/spe-data/api/room/getAnchorAndRoomInfo.htm", params, new AnchorInfoCallback(this));

    }

    public String getVideoUrl(){
        return videoUrl;
    }

    public LivePlayerVideoComponent getPlayerComponent() {
        return playerComponent;
    }

    public LiveGiftListComponent getGiftListComponent() {
        return giftListComponent;
    }

    public LiveLoadingComponent getLoadingComponent() {
        return loadingComponent;
    }

    public LiveAudiencesComponent getAudiencesComponent() {
        return audiencesComponent;
    }

    public LivePublicChatComponent getPublicChatComponent() {
        return chatComponent;
    }

    @Override
    public void onBackPressed() {
        // While the gift list is visible, back sends event 2002 instead of leaving the screen.
        if (giftListComponent.isVisibleNow()) {
            presenter.handleEvent(2002);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingDialog(getResources().getColor(android.R.color.transparent));
        setContentView(2130903765);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // LiveRoom为Tag
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiveRoom");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes images at a quarter of width and height, so 800x800 becomes 200x200.
        opts.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).decodingOptions(opts).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        initComponents();
        // Saved state is applied first, then an intent roomId overrides it. The value -1 marks a
        // missing extra, and roomType defaults to 0.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getInt("roomId");
            roomType = savedInstanceState.getInt("roomType");
        }

        try {
            if (getIntent().getIntExtra("roomId", -1) != -1) {
                roomId = getIntent().getIntExtra("roomId", -1);
                roomType = getIntent().getIntExtra("roomType", 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Registered with the PeriodicChecker singleton and removed again in onDestroy.
        PeriodicChecker.getInstance().addListener(this);

        // Anchor info and room entry are both asynchronous; the login receiver is registered only
        // after the first entry has started.
        requestAnchorInfo();
        enterRoom();
        registerLoginReceiver();
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy clears listeners, the recharge receiver and sharing first; then the
        // player, socket, checker registration and login receiver are torn down here.
        super.onDestroy();
        overridePendingTransition(2130968598, 2130968597);
        if (playerComponent != null) {
            playerComponent.releaseAll();
        }
        closeSocket();
        PeriodicChecker.getInstance().removeListener(this);
        unregisterLoginReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            // A success extra of true re-enters the current room. Otherwise a different non-zero
            // roomId finishes this screen and opens the new room, and the same or a missing roomId
            // does nothing.
            boolean needReload = intent.getBooleanExtra("success",false);
            if (needReload) {
                user = null;
                closeSocket();
                enterRoom();
            } else {

                int newRoomId = intent.getIntExtra("roomId", 0);
                if (newRoomId != 0 && newRoomId != roomId) {

                    roomId = newRoomId;
                    finish();

                    ActivityNavigator.openLiveRoomFromRemind(this,newRoomId,3, 0,true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }





    @Override
    protected void onStart() {
        super.onStart();
        // On API 14 and above, the content root and the player stop fitting system windows while
        // the live container fits them, so only the container is inset for the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View rootView = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content))
                    .getChildAt(0);

            rootView.setFitsSystemWindows(false);
            this.getWindow().getDecorView().findViewById(R.id.live_player_video_live).setFitsSystemWindows(false);

            this.getWindow().getDecorView().findViewById(R.id.live_cotainer).setFitsSystemWindows(true);
        }
    }

    public LiveFunctionsComponent getFunctionsComponent() {
        return functionsComponent;
    }

    public void refreshPlayer() {
        // Without a videoUrl, anchor info is requested again; with one, the player only reports a
        // buffer start. In both cases room entry is restarted.
        if (TextUtils.isEmpty(videoUrl)) {
            requestAnchorInfo();

        } else {

            if (playerComponent != null) {
                playerComponent.reportBufferStart();
            }
        }

        enterRoom();
    }


    /**
     * Shows loading, reveals the live container and hides the finish component.
     */
    public void showFinishState() {
        loadingComponent.showLoading();
        liveContainer.setVisibility(View.VISIBLE);
        finishComponent.setVisibility(View.GONE);
    }


    public View getVideoOnDemandSign() {
        return videoOnDemandSign;
    }

    public void setVideoOnDemandSign(View videoOnDemandSign) {
        this.videoOnDemandSign = videoOnDemandSign;
    }


    public void setmAudienceView(View audienceView) {
        this.audienceView = audienceView;
    }

    public void setmPublicChatView(View publicChatView) {
        this.publicChatView = publicChatView;
    }

    public int getRoomId() {
        return roomId;
    }
}
