/*
 * Collects the payout account and the account holder's name, switching between an editing panel of
 * inputs and a display panel of saved text. Values are copied into the argument CertificationInfo
 * when edit mode ends, on every pause, and before the step advances. onResume refills the inputs
 * and switches to the display panel when both stored values are non-empty. Confirm advances the
 * host's step flow with event 3 only from display mode with the agreement ticked; the two links
 * open web pages through ActivityNavigator.
 */
package com.netease.vshow.android.laixiu.certification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.helper.FragmentHost;
import com.netease.vshow.android.laixiu.callback.HelperHolder;
import com.netease.vshow.android.utils.ActivityNavigator;

/**
 * 填写支付宝信息
 */
public class AlipayAccountFragment extends BackHandledFragment implements OnClickListener {
	private Button confirmButton, backButton;
	private EditText alipayAccountInput, alipayNameInput;
	private TextView registerLink, agreementLink, savedAccountText, savedNameText, editButton;
	private CheckBox agreementCheckBox;
	private Activity activity;
	private FragmentManager fragmentManager;
	private FragmentHost stepNavigator;
	private CertificationInfo certificationInfo;
	private View editingPanel, displayPanel;
	/**
	 * True while the editing panel is shown; it decides whether the confirm button saves or
	 * advances.
	 */
	private boolean editMode;

	public static final AlipayAccountFragment newInstance(CertificationInfo certificationInfo) {
		AlipayAccountFragment fragment = new AlipayAccountFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(CertificationInfo.KEY, certificationInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Leaving edit mode copies the inputs into the saved texts and into the info before the panels
	 * swap. The panels use INVISIBLE rather than GONE, so the hidden one keeps its layout space.
	 */
	private void setEditMode(boolean mode) {
		if (mode) {
			editingPanel.setVisibility(View.VISIBLE);
			displayPanel.setVisibility(View.INVISIBLE);
			this.editMode = mode;
		} else {
			final String account = alipayAccountInput.getText().toString();
			savedAccountText.setText(account);
			final String name = alipayNameInput.getText().toString();
			savedNameText.setText(name);
			saveAlipayAccount();
			editingPanel.setVisibility(View.INVISIBLE);
			displayPanel.setVisibility(View.VISIBLE);
			this.editMode = mode;
		}
	}

	/**
	 * Overwrites the info with whatever the inputs hold, including empty text.
	 */
	private void saveAlipayAccount() {
		certificationInfo.setAlipayAccount(alipayAccountInput.getText().toString());
		certificationInfo.setAlipayAccountName(alipayNameInput.getText().toString());
	}
	
    /**
     * Returns false, like ActivityInfoFragment; only CertificationInfoFragment consumes the back
     * press.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }
    
	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		fragmentManager = getFragmentManager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			try {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Throwable t) {
			}
			// In edit mode the first confirm only saves and switches to display mode. A second
			// confirm sends event 3 to the step host when the agreement is ticked. Empty input is accepted.
			if (editMode) {
				setEditMode(false);
			} else if (agreementCheckBox.isChecked()) {
				saveAlipayAccount();
				stepNavigator.dispatchEvent(3);
			}
			break;
		case R.id.cancel:
			fragmentManager.popBackStack();
			break;
		case R.id.register:
			ActivityNavigator.openSpecialPage(activity, getResources().getString(R.string.certification_register_alipay), "http://pay.example/account/registStep1.htm");
			break;
		case R.id.agreement:
			ActivityNavigator.openSpecialPage(activity, getResources().getString(R.string.certification_agreement), "http://www.live.example/special/agreement_pay/");
			break;
		// Returns to editing with the previous input text still in place.
		case R.id.edit_alipay:
			setEditMode(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		certificationInfo = (CertificationInfo) getArguments().getSerializable(CertificationInfo.KEY);
	}

	/**
	 * Starts in edit mode with an empty account input and the agreement ticked; onResume may then
	 * switch to the display panel.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cert_alipay, null);
		confirmButton = (Button) rootView.findViewById(R.id.submit);
		backButton = (Button) rootView.findViewById(R.id.cancel);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerLink = (TextView) rootView.findViewById(R.id.register);
		registerLink.setOnClickListener(this);
		// setFlags replaces every paint flag, which drops anti-aliasing, so the next line turns it
		// back on.
		registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerLink.getPaint().setAntiAlias(true);
		alipayAccountInput = (EditText) rootView.findViewById(R.id.alipay_account);
		alipayNameInput = (EditText) rootView.findViewById(R.id.alipay_name);
		agreementCheckBox = (CheckBox) rootView.findViewById(R.id.check_agreement);
		savedAccountText = (TextView) rootView.findViewById(R.id.saved_alipay_account);
		savedNameText = (TextView) rootView.findViewById(R.id.saved_alipay_name);
		alipayAccountInput.requestFocus();
		alipayAccountInput.setText("");
		agreementCheckBox.setChecked(true);
		agreementLink = (TextView) rootView.findViewById(R.id.agreement);
		agreementLink.setOnClickListener(this);
		editingPanel = rootView.findViewById(R.id.alipay_editing_panel);
		displayPanel = rootView.findViewById(R.id.alipay_display_panel);
		editButton = (TextView) rootView.findViewById(R.id.edit_alipay);
		editButton.setOnClickListener(this);
		// Entering edit mode only swaps panels and does not touch the info, so the empty inputs
		// are not saved here.
		setEditMode(true);
		return rootView;
	}

	@Override
	public void onPause() {
		// Saves before super so the typed values reach the info even when the user leaves
		// mid-edit.
		saveAlipayAccount();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CertificationInfo certificationInfo = this.certificationInfo;
		if (certificationInfo != null) {
			String alipayAccount = certificationInfo.getAlipayAccount();
			String alipayName = certificationInfo.getAlipayAccountName();
			// Both values are required. For example, a stored account with an empty name leaves
			// the inputs as created and the fragment in edit mode.
			if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(alipayName)) {
				alipayAccountInput.setText(certificationInfo.getAlipayAccount());
				alipayNameInput.setText(certificationInfo.getAlipayAccountName());
				setEditMode(false);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The host activity must implement HelperHolder; the dispatchEvent call in onClick needs
		// this field set.
		this.stepNavigator = ((HelperHolder)activity).getHelper();
	}

}
