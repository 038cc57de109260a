/*
 * Fills UserInfoDialog from the user-info response: the JSON is parsed into a new User that
 * replaces the dialog's user, which is then bound to the views. A failure leaves the earlier user
 * in place.
 */
package com.netease.vshow.android.laixiu.dialog;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

class UserInfoCallback implements JsonArrayCallback {

  final UserInfoDialog dialog;

  UserInfoCallback(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
  }

  @Override
  public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
    Logger.logTrace("接口返回：info " + arg3.toString());
    // Replacing dialog.user matters because follow clicks and FollowCallback read and update that
    // field.
    dialog.user = EntityParser.parseUser(dialog.context, arg3);
    dialog.bindUser(dialog.user);
  }
}
