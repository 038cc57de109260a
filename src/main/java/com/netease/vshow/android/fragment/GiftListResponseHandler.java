/*
 * Handles the gift list response for a LiveGiftFragment. A successful reply is turned into Gift
 * objects and shown in a GiftDialogFragment, and every other outcome shows the fail_request toast.
 * The toasts and the dialog both go through owner.roomActivity, so the owner's activity must be
 * available when the callback fires.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.GiftDialogFragment;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GiftListResponseHandler implements JsonArrayCallback {
    final LiveGiftFragment owner;

    GiftListResponseHandler(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] headers, Throwable arg2,
                          String arg3) {
        Toast.makeText(owner.roomActivity, owner.roomActivity.getResources().getString(R.string.fail_request), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] headers,
                          JSONObject response) {
        try {
            // Only status 1 counts as success; any other value falls through to the failure toast.
            if (response.getInt("status") == 1) {
                JSONArray gfiftInforArr = response.getJSONArray("giftList");
                List<Gift> list = new ArrayList<>();
                // Each element must carry giftId, name, price and level. One missing or mistyped
                // field throws JSONException, which discards the whole list and shows the failure
                // toast instead of a partial dialog.
                for (int i = 0; i < gfiftInforArr.length(); i++) {
                    JSONObject jObject = (JSONObject) gfiftInforArr.get(i);
                    Gift gift = new Gift();
                    gift.setGiftId(jObject.getInt("giftId"));
                    gift.setName(jObject.getString("name"));
                    gift.setPrice(jObject.getInt("price"));
                    gift.setLevel(jObject.getInt("level"));
                    list.add(gift);
                }
                // An empty giftList is reported like a failure, so the dialog never opens with no
                // gifts.
                if (list.size() > 0) {
                    GiftDialogFragment dialogFragment = new GiftDialogFragment();
                    dialogFragment.setGifts(list);
                    // The dialog is tagged with its class name in the activity's support fragment
                    // manager.
                    dialogFragment.show(owner.roomActivity.getSupportFragmentManager(), GiftDialogFragment.class.getName());
                } else {
                    Toast.makeText(owner.roomActivity, owner.roomActivity.getResources()
                            .getString(R.string.fail_request), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.roomActivity, owner.roomActivity.getResources().getString(R.string.fail_request), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.roomActivity, owner.roomActivity.getResources().getString(R.string.fail_request), Toast.LENGTH_SHORT).show();
        }
    }

}
