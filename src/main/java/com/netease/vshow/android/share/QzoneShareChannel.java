/*
 * Qzone share channel. initChannel creates the Tencent instance and a QzoneShare, and isAvailable
 * depends only on that QzoneShare existing. shareContent packs title, summary, target URL and one
 * image entry into a Bundle and sends it with a QzoneShareListener that toasts the outcome. The
 * bitmap and toSession arguments are not read.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QzoneShareChannel extends AbstractShareChannel {

	protected Tencent tencentApi;
	protected QzoneShare qzoneShare;

	@Override
	public String appendChannelParam(String url, boolean toSession) {
		// Uses '&' because sendToChannel has already added roomId or userId as a query parameter.
		return url + "&from=qqzone";
	}

	@Override
	public void shareContent(Activity activity,
			String title, String description,
			String url, Bitmap bitmap, String superCoverUrl, boolean toSession) {
		if (!isAvailable(activity, true)) {
			return;
		}
		Context context = activity.getApplicationContext();
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);// 标题
		params.putString("summary", description);// 摘要
		params.putString("targetUrl", url);// 内容地址
		ArrayList<String> imageUrls = new ArrayList<String>();
		// A default-cover marker or an empty cover writes a bundled drawable to a file and passes
		// its path as both imageUrl and imageLocalUrl. Any other cover string is passed only as
		// imageUrl.
		if (!TextUtils.isEmpty(superCoverUrl)) {
			if ("H5_SHARE_DEFAULT_COVER".equals(superCoverUrl)) {
				imageUrls.add(getDefaultCoverPath(activity));
				params.putStringArrayList("imageUrl",
						imageUrls);// 分享的图片,
				// 以ArrayList<String>的类型传入,以便支持多张图片
				params.putStringArrayList("imageLocalUrl",
						imageUrls);
			} else {
				imageUrls.add(superCoverUrl);
				params.putStringArrayList("imageUrl",
						imageUrls);// 分享的图片,
			}
		} else {
			imageUrls.add(getDefaultIconPath(activity));
			params.putStringArrayList("imageUrl",
					imageUrls);// 分享的图片,
			// 以ArrayList<String>的类型传入,以便支持多张图片
			params.putStringArrayList("imageLocalUrl",
					imageUrls);
		}
		qzoneShare.shareToQzone(activity, params, new QzoneShareListener(this, context));
	}

	@Override
	public boolean isAvailable(Context context, boolean showToast) {
		// qzoneShare stays null until initChannel succeeds, so sharing before init shows a toast
		// and returns.
		boolean result = qzoneShare != null;
		if (!result && showToast) {
			CustomToast.makeText(context, R.string.share_unavailable_qzone, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	@Override
	public void initChannel(Context context) {
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		// If createInstance returns null, qzoneShare stays null and the channel reports itself
		// unavailable.
		if (tencentApi != null) {
			qzoneShare = new QzoneShare(context, tencentApi.getQQToken());
		}
	}

	@Override
	public void registerChannel(Context context) {
	}

	@Override
	public void releaseChannel(Context context) {
		// The null checks let release run before init, or after an init that failed.
		if (qzoneShare != null) {
			qzoneShare.releaseResource();
		}
		if (tencentApi != null) {
			tencentApi.releaseResource();
		}
	}

}
