/*
 * Screen for watching a live room, built on RoomActivity. onCreate prepares a wake lock and image
 * options, binds the component views as observers of the presenter, and takes the room id from the
 * saved state or the intent. It then loads the anchor and room info and enters the room.
 * NetworkStateManager reports network changes to onStateChanged, which stops playback, drops the
 * socket and, when the network comes back, reloads the room. The wake lock is held only between
 * onResume and onPause.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Context;
import android.content.Intent;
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
import com.netease.vshow.android.laixiu.component.AbstractLiveComponent;
import com.netease.vshow.android.laixiu.component.LiveAudiencesComponent;
import com.netease.vshow.android.laixiu.component.LiveComboComponent;
import com.netease.vshow.android.laixiu.component.LiveDanmuComponent;
import com.netease.vshow.android.laixiu.component.LiveFinishComponent;
import com.netease.vshow.android.laixiu.component.LiveFunctionsComponent;
import com.netease.vshow.android.laixiu.component.LiveGiftAnimationComponent;
import com.netease.vshow.android.laixiu.component.LiveGiftListComponent;
import com.netease.vshow.android.laixiu.component.LiveLoadingComponent;
import com.netease.vshow.android.laixiu.component.LivePlayerVideoComponent;
import com.netease.vshow.android.laixiu.component.LivePublicChatComponent;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.listener.SwitchListener;
import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.helper.ActivityEventHandler;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.NetworkStateManager;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 观看直播页面
 */
public class WatchLiveActivity extends RoomActivity implements SwitchListener {

  /** 屏幕常亮 */
  private PowerManager.WakeLock wakeLock = null;
  private DisplayImageOptions displayOptions;
  private LiveGiftListComponent giftListComponent;
  private LiveLoadingComponent loadingComponent;
  private LiveComboComponent comboComponent;
  private LiveDanmuComponent danmuComponent;
  private LiveGiftAnimationComponent giftAnimationComponent;
  private View contentView;
  private LiveAudiencesComponent audiencesComponent;
  private LiveFinishComponent finishComponent;
  private LiveFunctionsComponent functionsComponent;
  private LivePublicChatComponent publicChatComponent;
  /**
   * Package-visible, unlike most sibling fields; getPlayerComponent also returns it.
   */
  LivePlayerVideoComponent playerComponent;
  /**
   * An empty or null title makes reloadRoom fetch the live info again instead of only re-preparing
   * the player.
   */
  String roomTitle;
  private View audienceView;
  private View danmuView;
  private View publicChatView;
  private View comboView;

  /**
   * Must run after setContentView, since every lookup reads the inflated layout. presenter must
   * already be set, because each component is registered on it.
   */
  private void bindViews() {
    contentView = findViewById(R.id.ll_container);
    playerComponent = (LivePlayerVideoComponent) findViewById(R.id.live_video_view);
    publicChatComponent = (LivePublicChatComponent) findViewById(R.id.live_public_chat);
    giftListComponent = (LiveGiftListComponent) findViewById(R.id.live_gift_list);
    comboComponent = (LiveComboComponent) findViewById(R.id.live_combo_component);
    danmuComponent = (LiveDanmuComponent) findViewById(R.id.danmu_component);
    giftAnimationComponent = (LiveGiftAnimationComponent) findViewById(R.id.live_gift_animation);
    loadingComponent = (LiveLoadingComponent) findViewById(R.id.live_loading_component);
    audiencesComponent = (LiveAudiencesComponent) findViewById(R.id.audiences);
    finishComponent = (LiveFinishComponent) findViewById(R.id.finish_component);
    functionsComponent = (LiveFunctionsComponent) findViewById(R.id.live_function);

    // The finish panel starts hidden; showFinish and hideFinish switch it against contentView.
    finishComponent.setVisibility(View.GONE);
    setmAudienceView(findViewById(R.id.v_mancongbg));
    setmDanmuView(findViewById(R.id.v_danmubg));
    setmPublicChatView(findViewById(R.id.v_roombg));
    setmComboView(findViewById(R.id.v_combobg));

    // ########### 需要响应MVC事件的控件 ###############
    presenter.addObserver(playerComponent);
    presenter.addObserver(publicChatComponent);
    presenter.addObserver(giftListComponent);
    presenter.addObserver(comboComponent);
    presenter.addObserver(danmuComponent);
    presenter.addObserver(giftAnimationComponent);
    presenter.addObserver(loadingComponent);
    presenter.addObserver(audiencesComponent);
    presenter.addObserver(functionsComponent);
    // The anchor card is looked up and registered as an AbstractLiveComponent and has no field of
    // its own.
    presenter.addObserver( (AbstractLiveComponent) findViewById(R.id.live_anchor_card));
    presenter.addObserver(finishComponent);

    // 需要响应收到消息的控件
    users.add(giftListComponent);
  }

  public View getDanmuView() {
    return danmuView;
  }

  public View getComboView() {
    return comboView;
  }

  /**
   * 加载直播间信息
   */
  public void loadLiveInfo() {
    // Event 2004 goes to the presenter before the info request starts.
    presenter.dispatchEvent(2004);

    RequestParams params = new RequestParams();
    params.put("roomId", roomId);
    // WatchLiveInfoCallback gets this activity so it can apply the anchor and room info for
    // roomId.
    ApiRequest.getAnchorAndRoomInfo(roomId, new WatchLiveInfoCallback(this));
  }

  @Override
  public void onStateChanged(final int type, boolean available) {
    // Both branches first stop the video and drop the socket. Only a regained connection reloads,
    // and type 0 also shows the mobile-data notice.
    if (!available) {
      playerComponent.stopVideo();
      disconnectRoom();
      CustomToast.makeText(this, "网络断开，请检查网络连接", Toast.LENGTH_SHORT).show();
    } else {
      playerComponent.stopVideo();
      disconnectRoom();
      if (type == 0) {
        CustomToast.makeText(this, "你正在使用2G/3G/4G网络播放视频", Toast.LENGTH_SHORT).show();
      }
      reloadRoom();
    }
  }

  @Override
  public void speakToUser(SpeaktoUser body) {
    // Sets who the next message is addressed to, then opens the input box.
    LiveFunctionsComponent functionsComponent = (LiveFunctionsComponent) findViewById(R.id.live_function);
    functionsComponent.setSpeakTo(body);
    functionsComponent.showInput();
  }

  @Override
  public Subject createPresenter() {
    // Assigns the field as well as returning it, which bindViews relies on.
    presenter = new ActivityEventHandler(this);
    return presenter;
  }

  public void setRoomTitle(String title) {
    this.roomTitle = title;
  }

  public String getRoomTitle() {
    return roomTitle;
  }

  public LivePlayerVideoComponent getPlayerComponent() {
    return playerComponent;
  }

  public LiveGiftListComponent getGiftList() {
    return giftListComponent;
  }

  public LiveLoadingComponent getLoadingComponent() {
    return loadingComponent;
  }

  public LiveComboComponent getComboComponent() {
    return comboComponent;
  }

  @Override
  public void onBackPressed() {
    // While the gift list is open, Back sends event 2002 instead of leaving the room.
    if (giftListComponent.isListVisible()) {
      presenter.dispatchEvent(2002);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), helper);
    setContentView(R.layout.activity_watch_live_room);
    // ########## 设置屏幕常亮 ############
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // Only created here; onResume acquires it and onPause releases it.
    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiveRoom");
    // ########## 设置屏幕常亮 ############
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes at a quarter of each side, so a 1600x1200 image becomes 400x300. RGB_565 cuts the
    // memory per pixel further.
    options.inSampleSize = 4;
    displayOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true).decodingOptions(options)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    bindViews();
    // ######## 获取房间信息 ##########
    if (savedInstanceState != null) {
      this.roomId = savedInstanceState.getInt("roomId");
      this.roomType = savedInstanceState.getInt("roomType");
    }
    try {
      if (getIntent().getIntExtra("roomId", -1) != -1) {
        this.roomId = getIntent().getIntExtra("roomId", -1);
        this.roomType = getIntent().getIntExtra("roomType", 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Removed again in onDestroy.
    NetworkStateManager.getInstance().addListener(this);
    // The info request and room entry are both started here without waiting for each other.
    loadLiveInfo();
    refreshRoom();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    overridePendingTransition(R.anim.empty, R.anim.live_room_push_out);
    if (playerComponent != null) {
      // The null check covers a player that was never bound.
      playerComponent.reset();
    }
    disconnectRoom();
    NetworkStateManager.getInstance().removeListener(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Later getIntent calls then see the new extras.
    setIntent(intent);
    try {
      // A success extra re-enters the same room with anchorUser cleared. Otherwise, a non-zero
      // roomId that differs from the current one closes this screen and opens that room instead.
      boolean success = intent.getBooleanExtra("success", false);
      if (success) {
        this.anchorUser = null;
        this.disconnectRoom();
        this.refreshRoom();
      } else {
        int roomId = intent.getIntExtra("roomId", 0);
        if (roomId != 0 && roomId != this.roomId) {
          this.roomId = roomId;
          this.finish();
          ActivityNavigator.openLiveRoomFromRemind(this, roomId, 4, 0, true);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the acquire in onResume, so the screen is held on only while this activity is in
    // the foreground.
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

  /**
   * 调整各视图对系统窗口的适配
   */
  @Override
  protected void onStart() {
    super.onStart();
    // From API 14 on, only ll_container gets system-window padding. The root child and the video
    // view can extend behind the transparent status bar set in onCreate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
      View child = content.getChildAt(0);
      child.setFitsSystemWindows(false);
      View live_video_view = getWindow().getDecorView().findViewById(R.id.live_video_view);
      live_video_view.setFitsSystemWindows(false);
      View ll_container = getWindow().getDecorView().findViewById(R.id.ll_container);
      ll_container.setFitsSystemWindows(true);
    }
  }

  /**
   * 设置观众背景view
   * 
   * @param mAudienceView
   *          the mAudienceView to set
   */
  public void setmAudienceView(View mAudienceView) {
    this.audienceView = mAudienceView;
  }

  /**
   * 设置连击背景view
   * 
   * @param mComboView
   *          the mComboView to set
   */
  public void setmComboView(View mComboView) {
    this.comboView = mComboView;
  }

  /**
   * 设置弹幕背景view
   * 
   * @param mDanmuView
   *          the mDanmuView to set
   */
  public void setmDanmuView(View mDanmuView) {
    this.danmuView = mDanmuView;
  }

  /**
   * 设置聊天背景view
   * 
   * @param mPublicChatView
   *          the mPublicChatView to set
   */
  public void setmPublicChatView(View mPublicChatView) {
    this.publicChatView = mPublicChatView;
  }

  public LivePublicChatComponent getPublicChatComponent() {
    return publicChatComponent;
  }

  public LiveFunctionsComponent getFunctionsComponent() {
    return functionsComponent;
  }

  public void reloadRoom() {
    // With a title already loaded, the player is only told it is prepared; room entry is repeated
    // in both cases.
    if (TextUtils.isEmpty(roomTitle)) {
      loadLiveInfo();
    } else {
      if (playerComponent != null) {
        playerComponent.notifyPrepared();
      }
    }
    this.refreshRoom();
  }

  /**
   * Hides the loading view and the main content, shows the finish panel and enables its finish
   * action with this activity; hideFinish reverses these steps.
   */
  public void showFinish() {
    loadingComponent.hideLoading();
    contentView.setVisibility(View.GONE);
    finishComponent.show();
    finishComponent.enableFinish(this);
  }

  public void hideFinish() {
    loadingComponent.showLoading();
    contentView.setVisibility(View.VISIBLE);
    finishComponent.setVisibility(View.GONE);
  }

}
