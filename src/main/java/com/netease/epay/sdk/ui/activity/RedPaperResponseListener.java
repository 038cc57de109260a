/*
 * Handles the red paper list request. It hides the loading dialog, and on failure shows the server
 * description in a toast along with the empty view. On success it shows the list only when Hongbao
 * and Voucher together hold at least one item.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

import com.netease.epay.sdk.discount.Hongbao;
import com.netease.epay.sdk.discount.Voucher;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.adapter.RedPaperAdapter;
import com.netease.epay.sdk.util.ToastUtil;

class RedPaperResponseListener extends IOnResponseListener {

  final RedPaperActivity activity;

  RedPaperResponseListener(RedPaperActivity activity) {
    this.activity = activity;
  }

  // 接口请求响应之后
  @Override
  public void response(String retString) {
    activity.dismissLoading();
    BaseResponse redpaperResponse = new BaseResponse(retString);

    // 请求失败给个提示
    if (!redpaperResponse.isSuccess()) {
      ToastUtil.show(activity, redpaperResponse.retdesc);
      activity.emptyView.setVisibility(View.VISIBLE);
      return;
    }

    // Reads the static Hongbao and Voucher counts, not the parsed response; for example 0 + 0
    // shows the empty view, and 1 + 0 shows the list.
    if (Hongbao.getCount() + Voucher.getVoucherCount() > 0) {
      activity.emptyView.setVisibility(View.GONE);
      // 渲染列表
      activity.redPaperList.setVisibility(View.VISIBLE);
      // The adapter is built without arguments, so whatever it lists does not come from this
      // response object.
      RedPaperAdapter adapter = new RedPaperAdapter();
      activity.redPaperList.setAdapter(adapter);
    } else {
      activity.emptyView.setVisibility(View.VISIBLE);
    }
  }
}
