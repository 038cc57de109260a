/*
 * Shows a detail popup for one purchasable item and starts its purchase. setItemInfo must be
 * called before the view is created, because bindData reads those fields in onCreateView. For
 * "car", "prop" and "vip" items, either purchase button requests the item's details and removes
 * the fragment right away. The reply later reaches onSuccess or onFailure, which use the activity
 * saved in onAttach rather than getActivity(). A success with code 200 builds a Prop from the JSON
 * and opens PropPurchaseActivity with the user's balance.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PropDetailFragment extends Fragment implements View.OnClickListener, JsonArrayCallback {
    private Activity activity;
    private TextView nameView, brief, priceView, validity;
    private ImageView image, close;
    /**
     * Filled only by setItemInfo; briefString and category are stored, but bindData shows a fixed
     * brief resource instead.
     */
    String itemId, name, category, imageUrl, briefString, validityString, price;
    View root;

    private void bindData() {
        // The name goes into the prop_purchase_formater format string, so that resource must have
        // one placeholder.
        nameView.setText(String.format(activity.getResources().getString(R.string.prop_purchase_formater), name));
        priceView.setText(price);
        brief.setText(activity.getResources().getString(R.string.prop_purchase_brief));
        validity.setText(validityString);
        ImageLoader.getInstance().displayImage(imageUrl, image, new ImageDisplayListener(this));
    }

    /**
     * Sends the LoginInfo token, timestamp, user id and random value together with itemId. The
     * reply comes back to this fragment's JsonArrayCallback methods.
     */
    private void requestItemDetail(String itemId) {
        String url = "http://www.live.example/spe-data/api/item/getItem.htm";
        RequestParams params = new RequestParams();
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("userId", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());
        params.put("itemId", itemId);
        HttpUtils.request(url, params, this);
    }

    private void handleKnight() {
        if (activity instanceof LiveActivity) {
        }
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state, instead of throwing. getActivity() must still be non-null here.
     */
    private void close() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(this);
        trans.commitAllowingStateLoss();
    }

    /**
     * Only stores the values; nothing on screen changes until the view is created and bindData
     * runs.
     */
    public void setItemInfo(String id, String name, String category, String imageUrl, String brief, String validityString,
                            String price) {
        this.itemId = id;
        this.name = name;
        this.category = category;
        this.imageUrl = imageUrl;
        this.briefString = brief;
        this.validityString = validityString;
        this.price = price;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the HTTP callbacks can still show toasts and start activities after close() has
        // removed the fragment.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time_purchase:
            case R.id.btn_eternal_purchase:
                if (category.equals("knight")) {
                    handleKnight();
                } else if (category.equals("car") || category.equals("prop") || category.equals("vip")) {
                    requestItemDetail(itemId);
                }
                close();
                break;
            case R.id.ivbtn_close:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.prop_detail_view, null);
        // The root is inflated hidden.
        root.setVisibility(View.GONE);

        //购买内容
        nameView = (TextView) root.findViewById(R.id.prop_purchase_content);
        priceView = (TextView) root.findViewById(R.id.tv_prop_price);
        brief = (TextView) root.findViewById(R.id.tv_prop_brief);
        validity = (TextView) root.findViewById(R.id.tv_prop_validity);
        image = (ImageView) root.findViewById(R.id.iv_prop_img);
        close = (ImageView) root.findViewById(R.id.ivbtn_close);
        close.setOnClickListener(this);
        root.findViewById(R.id.btn_time_purchase).setOnClickListener(this);
        root.findViewById(R.id.btn_eternal_purchase).setOnClickListener(this);
        // Runs after every view reference is assigned, because it writes to all of them.
        bindData();
        return root;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
        Logger.logDebugWithTag("jdoe", response);
        String error = activity.getResources().getString(R.string.gift_error_server);
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // The URL is compared to tell replies apart. A reply to any other URL is ignored.
        boolean isGetItem = "http://www.live.example/spe-data/api/item/getItem.htm".equals(url);
        try {
            if (isGetItem) {
                if (response.getInt("code") == 200) {
                    // Any missing required field throws JSONException, which is caught below. It
                    // is tracked and logged, with no toast and no new activity.
                    double boCoin = response.getDouble("balance");
                    JSONObject itemJson = response.getJSONObject("item");
                    Prop purchase = new Prop();
                    purchase.setCategory(itemJson.getString("category"));
                    purchase.setAutoUse(itemJson.getBoolean("autoUse"));
                    // brief and description fall back to "", and createTime falls back to the
                    // current time, when the JSON has null or no value. Every other field is
                    // required.
                    if (!itemJson.isNull("brief"))
                        purchase.setBrief(itemJson.getString("brief"));
                    else
                        purchase.setBrief("");
                    if (!itemJson.isNull("createTime"))
                        purchase.setCreateTime(itemJson.getLong("createTime"));
                    else
                        purchase.setCreateTime(System.currentTimeMillis());
                    if (!itemJson.isNull("description"))
                        purchase.setDescription(itemJson.getString("description"));
                    else
                        purchase.setDescription("");
                    purchase.setEquipId(itemJson.getInt("equipId"));
                    purchase.setExclusive(itemJson.getInt("exclusive"));
                    purchase.setImage(itemJson.getString("image"));
                    purchase.setItemId(itemJson.getInt("itemId"));
                    purchase.setName(itemJson.getString("name"));
                    purchase.setPackType(itemJson.getInt("packType"));
                    purchase.setPriceMonth(itemJson.getDouble("priceMonth"));
                    purchase.setPriceYear(itemJson.getDouble("priceYear"));
                    purchase.setStatus(itemJson.getInt("status"));
                    purchase.setUseType(itemJson.getInt("useType"));

                    Intent intent = new Intent(activity, PropPurchaseActivity.class);
                    intent.putExtra("UserBoCoin", boCoin);
                    // Passing the Prop as an extra needs it to be Serializable or Parcelable.
                    intent.putExtra("Prop", purchase);
                    activity.startActivity(intent);
                } else {
                    // Any code other than 200 shows the item-not-found tip.
                    String tips = activity.getResources().getString(R.string.room_knight_gift_notfound);
                    Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
