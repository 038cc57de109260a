/*
 * Turns the server reply to the certification submission into UI feedback on ActivityInfoFragment,
 * closing the fragment's progress dialog first in every case. A parsed reply with status 1 shows
 * the host's status view and destroys the shared CertificationInfo. Other statuses show the
 * server's msg, or a fallback toast for unknown codes. A body that fails JSON parsing shows a
 * parse-error toast.
 */
package com.netease.vshow.android.laixiu.certification;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.CertificationActivity;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.util.ToastUtil;
import com.netease.vshow.android.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityInfoSubmitCallback implements HttpCallback {
	final ActivityInfoFragment fragment;

	ActivityInfoSubmitCallback(ActivityInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int status) {
        fragment.dismissProgress();
        ToastUtil.show(fragment.activity, R.string.no_network);
	}

	@Override
	public void onSuccess(String result) {
        fragment.dismissProgress();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null && !obj.isNull("status")) {
                int status = obj.getInt("status");
                switch (status) {
                case 1:
                	// 认证成功
                	if (fragment.activity != null) {
                		// The host must be a CertificationActivity; the info is destroyed only
                		// after the status view is shown.
                		CertificationActivity activity = (CertificationActivity)fragment.activity;
                		activity.showStatusView();
                		CertificationInfo.getInstance().destroy();
                	}
                	break;
                case 0:
                // Statuses 0 and -1 stay silent when msg is absent, unlike the default branch,
                // which falls back to a generic message.
                case -1:
                    if (!obj.isNull("msg")) {
                        ToastUtil.show(fragment.activity, obj.getString("msg"));
                    }
                	break;
                default:
                    if (!obj.isNull("msg")) {
                        ToastUtil.show(fragment.activity, obj.getString("msg"));
                    } else {
                        ToastUtil.show(fragment.activity, R.string.certification_other_error);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(fragment.activity, R.string.certification_json_error);
        }
	}
}
