/*
 * Runs a shop screen with two requests answered by one callback. The item list is fetched on
 * create, and the user's balance on every resume while logged in. onSuccess tells the two apart by
 * request URL. Items are parsed into Prop objects, split by category into three lists and handed
 * to the tab adapter. The balance is shown and also passed to the adapter for pricing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.PropTabsAdapter;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：座驾、道具、会员三个标签
 */
public class MallActivity extends BaseFragmentActivity implements OnClickListener, JsonArrayCallback {

  private static final String ITEMS_URL = "http://www.live.example/spe-data/api/item/getShopItems.htm";

  private static final String BALANCE_URL = "http://www.live.example/spe-data/api/getUserBalance.htm";

  private LoadView loadView;
  private ViewPager viewPager;
  private PropTabsAdapter adapter;
  private TextView balanceView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this runs ahead of
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mall);

    findViewById(R.id.back_button).setOnClickListener(this);
    balanceView = (TextView) findViewById(R.id.my_prop);
    balanceView.setOnClickListener(this);
    loadView = (LoadView) findViewById(R.id.loadView);
    loadView.setRetryListener(new MallClickListener(this));
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    adapter = new PropTabsAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    // Keeping two pages on each side of the current one keeps all three tabs created while
    // swiping.
    viewPager.setOffscreenPageLimit(2);

    handleClick();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing here rather than in onCreate updates the balance again each time the screen
    // returns, e.g. from UserItemActivity.
    loadBalance();
  }

  /**
   * 加载（或重试加载）商城道具
   */
  void handleClick() {
    // The pager stays hidden until a good item list arrives, so no stale or empty tabs show while
    // loading.
    viewPager.setVisibility(View.INVISIBLE);
    loadView.startLoading();
    RequestParams params = new RequestParams();
    params.put("userId", LoginInfo.getUserId());
    ApiClient.postArray(ITEMS_URL, params, this);
  }

  private void loadBalance() {
    // Logged-out users send no balance request, and balanceView keeps its earlier text.
    if (LoginInfo.isLogin()) {
      RequestParams params = new RequestParams();
      params.put("userId", LoginInfo.getUserId());
      params.put("token", LoginInfo.getNewToken());
      params.put("timeStamp", LoginInfo.getTimestamp());
      params.put("random", LoginInfo.getRandom());
      ApiClient.postArray(BALANCE_URL, params, this);
    }
  }

  /**
   * Keys read with get* are required: a missing or mistyped one throws JSONException and fails the
   * whole list. brief and description default to empty, and createTime to the current time.
   */
  private Prop parseProp(JSONObject itemJson) throws JSONException {
    Prop prop = new Prop();
    prop.setCategory(itemJson.getString("category"));
    prop.setAutoUse(itemJson.getBoolean("autoUse"));
    prop.setBrief(itemJson.optString("brief", ""));
    prop.setCreateTime(itemJson.optLong("createTime", System.currentTimeMillis()));
    prop.setDescription(itemJson.optString("description", ""));
    prop.setEquipId(itemJson.getInt("equipId"));
    prop.setExclusive(itemJson.getInt("exclusive"));
    prop.setImage(itemJson.getString("image"));
    prop.setItemId(itemJson.getInt("itemId"));
    prop.setName(itemJson.getString("name"));
    prop.setPackType(itemJson.getInt("packType"));
    prop.setPriceMonth(itemJson.getDouble("priceMonth"));
    prop.setPriceYear(itemJson.getDouble("priceYear"));
    prop.setStatus(itemJson.getInt("status"));
    prop.setUseType(itemJson.getInt("useType"));
    return prop;
  }

  @Override
  public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    try {
      if (BALANCE_URL.equals(url)) {
        if (response.getInt("code") == 200) {
          double boCoin = response.getDouble("balance");
          // The balance is truncated for display, not rounded, e.g. 1234.9 shows as 1234. The
          // adapter still gets the full double.
          balanceView.setText(String.valueOf((long) boCoin));
          adapter.updatePrice(boCoin);
        }
        // Balance replies return here and never touch the item views.
        return;
      }
      if (response.getInt("code") != 200) {
        loadView.showErrorLayout();
        return;
      }
      List<Prop> mounts = new ArrayList<Prop>();
      List<Prop> props = new ArrayList<Prop>();
      List<Prop> members = new ArrayList<Prop>();
      JSONArray items = response.getJSONArray("items");
      for (int i = 0; i < items.length(); i++) {
        Prop prop = parseProp(items.getJSONObject(i));
        // Category "car" goes to mounts and "vip" to members. Every other category, unknown ones
        // included, goes to the general prop list.
        if ("car".equals(prop.getCategory())) {
          mounts.add(prop);
        } else if ("vip".equals(prop.getCategory())) {
          members.add(prop);
        } else {
          props.add(prop);
        }
      }
      loadView.hideAll();
      viewPager.setVisibility(View.VISIBLE);
      adapter.setMountProps(mounts);
      adapter.setPropProps(props);
      adapter.setMemberProps(members);
    } catch (JSONException e) {
      loadView.showErrorLayout();
      DATracker.getInstance().trackExceptionWithCallstack(e);
    }
  }

  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
    // A failed balance request is silent; only a failed item request shows the error layout.
    if (ITEMS_URL.equals(url)) {
      loadView.showErrorLayout();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.my_prop:
        // When logged out, the tap opens the login dialog instead of the item screen.
        if (!LoginInfo.isLogin()) {
          new LoginRegisterDialog().show(getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
          startActivity(new Intent(this, UserItemActivity.class));
        }
        break;
      default:
        break;
    }
  }
}
