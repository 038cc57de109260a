/*
 * Handles the report-user response for UserMoreDialog: it logs the raw JSON and shows a success
 * toast only when status is 1.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.widget.Toast;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

class ReportCallback implements JsonArrayCallback {

  final UserMoreDialog dialog;

  ReportCallback(UserMoreDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {

  }

  @Override
  public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
    Logger.logTrace("接口返回：report " + arg3.toString());
    try {
      // A missing or non-numeric status throws and is caught below, so nothing is shown; other
      // status values are silent as well.
      int status = arg3.getInt("status");
      if (status == 1) {
        CustomToast.makeText(dialog.context, R.string.live_room_report_success, Toast.LENGTH_SHORT)
            .show();
      }
    } catch (Exception e) {

    }
  }
}
