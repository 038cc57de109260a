/*
 * Shows the SVip mall screen: a two-tab ViewPager whose pages come from SVipMallPagerAdapter, with
 * a loading view, a back button and a balance entry. onCreate builds the views, then reset() hides
 * the content, starts the loading spinner and requests the gift list, which is handed to
 * SVipMallGiftsResponseHandler. Every onResume asks for the user's balance when logged in, and
 * updateBoCoin passes the result to the adapter. Tab clicks move the pager, and page changes check
 * the matching tab, so the two stay in step.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.SVipMallPagerAdapter;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONException;

public class SVipMallActivity extends BaseFragmentActivity implements OnPageChangeListener, OnClickListener{
  LoadView loadView;
  View tabContainer;
  View backgroundView;
  ImageView emptyImage;
  ViewPager viewPager;
  SVipMallPagerAdapter adapter;

  private Button backButton;
  TextView balanceView;
  
  private RadioGroup tabGroup;
  private List<RadioButton> buttons;
  private RadioButton skinTab;
  private RadioButton autoTab;
  
  private int currentPage = 0;
  
  /**
   * Package-private, unlike loadedGifts, so other classes in this package can reach it; reset()
   * empties both lists before each reload.
   */
  List<SVipMallGift> gifts = new ArrayList<SVipMallGift>();
  private List<SVipMallGift> loadedGifts = new ArrayList<SVipMallGift>();;
  private double boCoin = 0;
  /**
   * Stores the balance and forwards it to the adapter; the null check covers any call made before
   * initViews creates the adapter.
   */
  void updateBoCoin(double bocoin) {
    this.boCoin = bocoin;
    // the balance text is built but not shown on this screen
    getString(R.string.bocoin_template).replace("BOCOIN_NUM", DateUtils.formatNumber(boCoin))
        .replace("BOCOIN_IMG", "<img src='" + R.drawable.i_bocoin + "'/>");
    if (adapter != null) {
      adapter.setBalance(boCoin);
    }
  }

  private void initViews() {
    backButton = (Button) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);
    balanceView = (TextView) findViewById(R.id.my_prop);
    balanceView.setOnClickListener(this);

    loadView = (LoadView) findViewById(R.id.loadView);
    tabContainer = findViewById(R.id.radioGroup);
    backgroundView = findViewById(R.id.linearLayout_bg);
    emptyImage = (ImageView) findViewById(R.id.empty);

    // Retries from the loading view go to SVipMallClickListener, which holds this activity.
    loadView.setRetryListener(new SVipMallClickListener(this));

    tabGroup = (RadioGroup)findViewById(R.id.radioGroup);
    buttons = new ArrayList<RadioButton>(2);
    skinTab = (RadioButton)tabGroup.findViewById(R.id.skinTab);
    autoTab = (RadioButton)tabGroup.findViewById(R.id.autoTab);

    autoTab.setOnClickListener(this);
    skinTab.setOnClickListener(this);

    // The order of this list must match the pager's page order: onPageSelected looks a tab up by
    // page index, and onClick sends autoTab to page 0 and skinTab to page 1.
    buttons.add(autoTab);
    buttons.add(skinTab);

    viewPager = (ViewPager) findViewById(R.id.viewPager);
    adapter = new SVipMallPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(this);
    // A limit of 2 keeps pages up to two positions from the current one alive, so both tabs stay
    // loaded while swiping.
    viewPager.setOffscreenPageLimit(2);

    currentPage = 0;
    viewPager.setCurrentItem(currentPage);
    // Runs after the adapter exists, so the adapter starts with a balance of 0 until loadBalance
    // returns.
    updateBoCoin(0);
  }

  private void loadGifts() {
    RequestParams params = new RequestParams();
    params.add("userId", LoginInfo.getUserId());
    ApiClient.postObject("http://www.live.example/spe-data/api/item/svipMallGifts.htm", params, new SVipMallGiftsResponseHandler(this));
  }
  
  private void loadBalance() {
    // Logged-out users get no request, so the adapter keeps its last balance, which is 0 on first
    // open.
    if (LoginInfo.isLogin()) {
      final RequestParams params = new RequestParams();
      params.put("userId", LoginInfo.getUserId());
      params.put("token", LoginInfo.getNewToken());
      params.put("timeStamp", LoginInfo.getTimestamp());
      params.put("random", LoginInfo.getRandom()); 

      ApiClient.postArray("http://www.live.example/spe-data/api/getUserBalance.htm", params, new SVipMallBalanceResponseHandler(this));
    }
  }

  /**
   * Never returns null: if a key is missing, the fields read before it are kept and the rest stay
   * at their defaults. For example, a JSON object without "effect" yields a gift with id, name,
   * type and image set, but no price, group, status or limit.
   */
  SVipMallGift parseGift(JSONObject json) {
    SVipMallGift gift = new SVipMallGift();

    try {
      gift.setGiftId(json.getInt("giftId"));
      gift.setName(json.getString("name"));
      gift.setType(json.getInt("type"));
      gift.setImageUrl(json.getString("hdImageUrl"));
      gift.setEffect(json.getInt("effect"));
      gift.setPrice(json.getDouble("price"));
      gift.setGiftGroup(json.getString("giftGroup"));
      gift.setStatus(json.getInt("status"));
      gift.setDayBuyLimit(json.getInt("dayBuyLimit"));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return gift;
  }
  
  public void reset() {
    backgroundView.setBackgroundColor(Color.TRANSPARENT);
    
    loadedGifts.clear();
    gifts.clear();

    tabContainer.setVisibility(View.GONE);
    emptyImage.setVisibility(View.GONE);
    // INVISIBLE rather than GONE keeps the pager laid out while it is hidden.
    viewPager.setVisibility(View.INVISIBLE);
    loadView.startLoading();

    loadGifts();
  }
  
  /**
   * handles clicks on the title bar and the tab buttons
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_button: {
        finish();
        break;
      }
      case R.id.my_prop: {
        // A logged-out user gets the login dialog instead of the item list.
        if (!LoginInfo.isLogin()) {
          LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
          loginRegisterDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
        }else {
          Intent propListIntent = new Intent(SVipMallActivity.this, UserItemActivity.class);
          startActivityWithTransition(propListIntent);
        }
        break;
      }
      case R.id.autoTab: {
        DATracker.getInstance().trackEvent("svip_shop_auto_tab", "SVip商城", "SVip商城座驾tab");
        viewPager.setCurrentItem(0, true);
        break;
      }
      case R.id.skinTab: {
        DATracker.getInstance().trackEvent("svip_shop_skin_tab", "SVip商城", "SVip商城礼物tab");
        viewPager.setCurrentItem(1, true);
        break;
      }
      default: break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is added, so this has to come before
    // setContentView.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
   
    WindowUtil.setupWindow(getApplicationContext(), getWindow());
    
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_svip_mall);

    initViews();

    // reset() uses the views that initViews looks up, so it must come second.
    reset();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Also runs on return from UserItemActivity, so the balance is fetched again each time the
    // screen comes back.
    loadBalance();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first event of a held back key closes the screen; repeated events fall through to
    // the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      this.finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  private void startActivityWithTransition(Intent intent) {
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int page) {
    // Checking the tab here keeps the tabs in step when the user swipes instead of tapping.
    buttons.get(page).setChecked(true);
    currentPage = page;
  }
}
