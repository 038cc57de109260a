/*
 * Shows a full-width panel with one action button and a cancel button. The mode given by
 * UserInfoDialog decides the action: 0 reports the user through ApiRequest with ReportCallback, 1
 * asks the UserActionListener to gag them, and 2 does nothing. onCreate sets up the window before
 * the content, then wires the views and sets the button text.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.utils.ActivityNavigator;

/**
* 用户信息更多操作
*/
public class UserMoreDialog extends Dialog implements View.OnClickListener {

  final Context context;
  private String userId;
  private RelativeLayout cancelLayout;
  private TextView reportButton;
  private TextView cancelButton;

  // 0--观看直播页  1--推流直播页  2--其他页面
  private int mode = 0;
  private UserActionListener listener;

  public UserMoreDialog(Context context, String userId, int mode, UserActionListener listener) {
    super(context, R.style.betweenOpacityStyle);
    this.context = context;
    this.userId = userId;
    this.mode = mode;
    this.listener = listener;
  }

  private void initViews() {
    cancelLayout = (RelativeLayout) findViewById(R.id.layout_background);
    reportButton = (TextView) findViewById(R.id.btn_report);
    cancelButton = (TextView) findViewById(R.id.btn_report_cancel);
    cancelLayout.setOnClickListener(this);
    reportButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  // 举报用户
  private void reportUser(String targetId) {
    ApiRequest.reportUser(targetId, new ReportCallback(this));
  }

  /**
   * Mode 2 keeps whatever text the layout sets.
   */
  private void updateTitle() {
    switch (mode) {
      case 0:
        reportButton.setText(R.string.live_room_report);
        break;
      case 1:
        reportButton.setText(R.string.live_room_mute);
        break;
      case 2:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_background:
        dismiss();
        break;
      case R.id.btn_report:
        switch (mode) {
          case 0:
            // A logged-out viewer in mode 0 is sent to login, and the panel stays open because
            // return skips dismiss.
            if (!LoginInfo.isLogin()) {
              ActivityNavigator.openLogin(context, "watchactivity");
              return;
            }
            reportUser(userId);
            dismiss();
            break;
          case 1:
            // Gagging is delegated, and the panel closes even without a listener.
            if (listener != null) {
              listener.onGagUser(userId);
            }
            dismiss();
            break;
          // In mode 2 the button does nothing and the panel stays open.
          case 2:
            break;
        }

        break;
      case R.id.btn_report_cancel:
        dismiss();
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    // The window uses the popup_bottom_anim animation and no decor padding, with full width and
    // wrap height so the panel spans the screen width.
    window.setWindowAnimations(R.style.popup_bottom_anim);
    window.getDecorView().setPadding(0, 0, 0, 0);

    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);

    // Outside taps and the back key also cancel the panel, in addition to the background and
    // cancel views.
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    setContentView(R.layout.dialog_user_more);

    initViews();
    updateTitle();
  }

}
