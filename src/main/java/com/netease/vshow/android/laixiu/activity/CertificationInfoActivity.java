/*
 * Shows the user's certification status. onCreate only sets the layout and requests the verify
 * info with a CertificationInfoCallback. initView, which this class never calls itself, fills the
 * title, status text, tips and submission count from the package-visible fields and wires the
 * see-more button to the certification flow.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.ActivityNavigator;

public class CertificationInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

	String title;
	String verifyMessage;
	int verifyCount;
	/**
	 * Defaults to -1, one of the values initView maps to a status text.
	 */
	int status = -1;
	int showFlag = 0;

	final void initView() {
		TextView title_text = (TextView) findViewById(R.id.certification_info_act_title_text);
		TextView status_text = (TextView) findViewById(R.id.certification_info_act_status_text);
		TextView tips_text = (TextView) findViewById(R.id.certification_info_tips_text);
		TextView count_text = (TextView) findViewById(R.id.certification_info_act_counts_text);
		View seemore_btn = findViewById(R.id.certification_info_act_seemore_btn);
		seemore_btn.setOnClickListener(this);

		title_text.setText(title);
		int statusInt = 0;
		String tips = null;
		// -1, 0 and 1 share the default tips and reset the certification-failure-shown flag. 2
		// reveals the count line. 3 shows the server's verifyMessage and, only when showFlag is 1,
		// the see-more button.
		switch (status) {
		case -1:
			statusInt = 2131101270;
			LiveRoomHelper.setCertificationFailShown(false);
			tips = this.getString(2131101269);
			break;
		case 0:
			statusInt = 2131101271;
			LiveRoomHelper.setCertificationFailShown(false);
			tips = this.getString(2131101269);
			break;
		case 1:
			statusInt = 2131101268;
			LiveRoomHelper.setCertificationFailShown(false);
			tips = this.getString(2131101269);
			break;
		case 2:
			statusInt = 2131101272;
			tips = this.getString(2131101273);
			count_text.setVisibility(View.VISIBLE);
			break;
		case 3:
			statusInt = 2131101274;
			if (showFlag == 1) {
				seemore_btn.setVisibility(View.VISIBLE);
			}
			tips = verifyMessage;
			break;
		}
		status_text.setText(statusInt);
		if (tips != null) {
			tips_text.setText(tips);
		}
		// The count line is always filled, even while it stays hidden.
		count_text.setText(getResources().getString(2131101264) + verifyCount);
		Logger.logInfo(CertificationInfoActivity.class, "requestGetVerifyInfo", "initView verifyTips : " + tips + " status :" + statusInt);

	}

	private void requestVerifyInfo() {
		ApiRequest.getVerifyInfo(this, new CertificationInfoCallback(this));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.certification_info_act_seemore_btn:
			ActivityNavigator.openCertification(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903519);
		requestVerifyInfo();

	}

}
