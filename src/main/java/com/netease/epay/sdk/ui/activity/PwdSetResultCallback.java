/*
 * Handles the result of setting a payment password. After a success toast it closes the reset
 * screen in a way chosen by PayState.currentPage, then copies currentPage into currentStep. On
 * error it posts an AmountEvent of type 11 carrying fixed message and button texts. It uses mode 2
 * when the page is 901, 902 or 903, or the step is 903.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

class PwdSetResultCallback extends ResponseHandler {

  final ResetPwdResponseListener listener;

  PwdSetResultCallback(ResetPwdResponseListener responseListener) {
    this.listener = responseListener;
  }

  @Override
  protected void onResult(BaseActivity activity) {
    // Shown on success before any branch, so every page path toasts first.
    ToastUtil.show(listener.activity, "支付密码设置成功");
    switch (PayState.currentPage) {
      case 1:
      case 2:
      case 3:
      case 802:
        // For pages 1, 2, 3 and 802, a locked password ends the flow with error "060007";
        // otherwise a loading dialog is shown while the page finishes.
        if (listener.activity.pwdLocked) {
          SdkUtils.finishWithError(listener.activity, "060007",
              "密码错误次数过多");
        } else {
          listener.activity.showLoading("");
          SdkUtils.finishPage(listener.activity);
        }
        break;

      // Page 901 posts a FinishEvent marked successful before closing the page.
      case 901: {
        FinishEvent finishEvent = new FinishEvent();
        finishEvent.success = true;
        EventBus.getDefault().post(finishEvent);
        SdkUtils.finishPage((Activity) listener.activity);
        break;
      }

      default:
        // Any other page: while a payment is running, a success FinishEvent is posted and only
        // this activity finishes; otherwise finishPage closes it.
        if (PayState.isRunning) {
          EventBus.getDefault().post(new FinishEvent(true));
          listener.activity.finish();
        } else {
          SdkUtils.finishPage((Activity) listener.activity);
        }
        break;
    }
    // Runs after every branch, so the next step matches the page just handled.
    PayState.currentStep = PayState.currentPage;
  }

  @Override
  public void postErrorEvent(BaseActivity activity) {
    AmountEvent event = new AmountEvent();
    event.type = 11;
    // Mode stays at the event's default unless the page or step matches one of these codes.
    if (PayState.currentPage == 902
        || PayState.currentPage == 901
        || PayState.currentPage == 903
        || PayState.currentStep == 903) {
      event.mode = 2;
    }
    event.message = Messages.BACK_TO_BILL_MSG;
    event.positiveText = Messages.BACK_TO_BILL_MSG;
    event.negativeText = Messages.BACK_TO_APP_MSG;
    EventBus.getDefault().post(event);
  }
}
