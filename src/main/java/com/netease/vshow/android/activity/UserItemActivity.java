/*
 * Lists the items owned by the signed-in user. onCreate sets up an XListView with refresh and
 * load-more off and a UserItemAdapter, registers for purchase-succeeded broadcasts, shows the
 * loading state and calls loadUserItems. loadUserItems posts the LoginInfo credentials through
 * ApiClient, with this activity as the JSON callback. onSuccess checks the response code, turns
 * the userItems array into UserItem objects through parseUserItems, and switches LoadView to its
 * empty, content or error state. onFailure shows the error state.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.UserItemAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserItemActivity extends BaseActivity implements JsonArrayCallback{

    private XListView listView;
    private UserItemAdapter adapter;
    private List<UserItem> userItems;
    /**
     * Non-null exactly while registered: registerPurchaseReceiver sets it once, and onDestroy
     * unregisters it and clears it, so neither step runs twice.
     */
    private BroadcastReceiver purchaseReceiver;

    LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_useritem);
        listView = (XListView) findViewById(R.id.useritem_list);
        // Both pull gestures are off, so the list changes only when a load finishes and
        // parseUserItems hands it to the adapter.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new UserItemAdapter(this);
        listView.setAdapter(adapter);
        registerPurchaseReceiver();
        loadView = (LoadView) findViewById(R.id.loadview);
        // The retry listener is given this activity, so it can call the public loadUserItems.
        loadView.setRetryListener(new UserItemClickListener(this));
        loadView.showLoading();
        loadUserItems();
    }

    private void registerPurchaseReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (purchaseReceiver == null) {
            purchaseReceiver = new PurchaseSucceededReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.vshow.android.mall_prop_purchase_succeeded_action");
            registerReceiver(purchaseReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
            purchaseReceiver = null;
        }
    }

    public void loadUserItems() {
        RequestParams params = new RequestParams();
        // Token, timestamp, user id and random value are read from LoginInfo on every call, so
        // each request carries the current session values.
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("userId", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.videolive.example/spe-data/api/item/getUserItems.htm", params, this);
    }

    public void parseUserItems(JSONArray array) throws JSONException {
        // One list is reused across loads. Clearing it makes a reload replace the entries instead
        // of appending, and the same instance is handed to the adapter each time.
        if(userItems == null) {
            userItems = new ArrayList<UserItem>();
        } else {
            userItems.clear();
        }

        for(int i = 0; i < array.length(); i++) {
            // A missing required key throws JSONException. That skips setUserItems and sends
            // onSuccess to its error state.
            JSONObject json = array.getJSONObject(i);
            // Entries with status -2 are left out of the list entirely.
            if(json.getInt("status") == -2) {
                continue;
            }
            UserItem userItem = new UserItem();
            userItem.setBrief(json.getString("brief"));
            userItem.setCreateTime(json.getLong("createTime"));
            userItem.setDescription(json.getString("description"));
            userItem.setDurationLen(json.getInt("durationLen"));
            userItem.setDurationUnit(json.getString("durationUnit"));
            userItem.setEquiped(json.getBoolean("equiped"));
            userItem.setExpireTime(json.getLong("expireTime"));
            userItem.setHasGift(json.getBoolean("hasGift"));
            userItem.setImage(json.getString("image"));
            // imageApp replaces image only when the key is present, non-null and non-empty;
            // otherwise the image value stays.
            if(!json.isNull("imageApp")) {
                String imageApp = json.getString("imageApp");
                if (!StringUtils.isEmpty(imageApp)) {
                    userItem.setImage(imageApp);
                }
            }
            userItem.setItemId(json.getInt("itemId"));
            userItem.setUserItemId(json.getInt("userItemId"));
            userItem.setUserId(json.getLong("userId"));
            userItem.setName(json.getString("name"));
            userItem.setPrice(json.getLong("price"));
            userItem.setStartTime(json.getLong("startTime"));
            userItem.setRemainDays(json.getInt("remainDays"));
            userItem.setStatus(json.getInt("status"));
            userItem.setCategory(json.getString("category"));
            // exclusive, isPermanent and getGiftType are optional, and an absent or null key
            // leaves the UserItem default. isPermanent counts as true only when it equals 1, so 0
            // or 2 both mean false.
            if(!json.isNull("exclusive")) { 
                userItem.setExclusive(json.getInt("exclusive"));
            }
            if(!json.isNull("isPermanent")) {
                userItem.setPermanent(json.getInt("isPermanent") == 1);
            }
            if(!json.isNull("getGiftType")) {
                userItem.setGetGiftType(json.getInt("getGiftType"));
            }
            userItems.add(userItem);
        }

        adapter.setUserItems(userItems);
    }

    @Override
    public void onSuccess(String request, int statusCode, Header[] headers, JSONObject response) {
        try {
            // Only code 200 counts as success. An empty parsed list, including one where every
            // entry had status -2, shows the empty view rather than the content.
            int code = response.getInt("code");
            if(code == 200) {
                JSONArray array = response.getJSONArray("userItems");
                parseUserItems(array);
                if(userItems == null || userItems.size() == 0) {
                    loadView.showEmpty();
                } else {
                    loadView.showContent();
                }
            } else {
                // Any other code shows a long toast and the error view.
                Toast.makeText(this, getResources().getString(R.string.loading_failed_message), Toast.LENGTH_LONG).show();
                loadView.showError();
            }
        } catch(JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            loadView.showError();
        }
    }

    @Override
    public void onFailure(String content, int statusCode, Header[] headers, Throwable error, String clientMsg) {
        // Network or HTTP failures skip parsing and show the error view.
        loadView.showError();
    }
}
