/*
 * Handles the purchase-privilege check for PropPurchaseActivity. The loading dialog is closed on
 * every outcome, privilege 1 proceeds to buyProp, and anything else shows the no-privilege toast.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class PrivilegeResponseHandler implements JsonArrayCallback{
    final PropPurchaseActivity activity;
    
    PrivilegeResponseHandler(PropPurchaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int responseCode, Header[] headers, Throwable t, String body) {
      // A network failure only closes the dialog and shows no message.
      if (activity.loadingDialog != null) {
        activity.loadingDialog.dismiss();
      }
    }

    @Override
    public void onSuccess(String url, int responseCode, Header[] headers, JSONObject response) {
      if (activity.loadingDialog != null) {
        activity.loadingDialog.dismiss();
      }
      try {
        int privilege = response.getInt("privilege");
        // Any other value, or a missing or non-integer privilege field, falls through to the toast
        // below; only the value 1 returns early.
        if (privilege == 1) {
          activity.buyProp();
          return;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String errorMessage = activity.getResources().getString(R.string.bay_prop_no_privilege_toast);
      Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
    }
     
}
