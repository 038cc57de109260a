/*
 * Collects the personal details for certification (mobile, the number in qqInput, real name, ID
 * card number and sex) plus front and back ID card photos. Once every field passes validation, it
 * advances the host's step flow with event 2. Each validation copies the inputs into the argument
 * CertificationInfo, including the silent one in onPause. onResume writes the values back into the
 * views, so the form survives leaving and returning. Photos come from the cover editing activity
 * under request codes 1 and 2 and are stored on CertificationInfo.getInstance(); the static
 * decodeBitmap also serves ActivityInfoFragment.
 */
package com.netease.vshow.android.laixiu.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.CertificationCoverCropActivity;
import com.netease.vshow.android.laixiu.activity.LiveEditCoverActivity;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.helper.FragmentHost;
import com.netease.vshow.android.laixiu.callback.HelperHolder;
import com.netease.vshow.android.laixiu.util.ToastUtil;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 填写认证资料
 */
public class CertificationInfoFragment extends BackHandledFragment implements OnClickListener {
	/**
	 * Package-private so AgreementCheckListener can enable and disable it.
	 */
	Button submitButton;
	private EditText nameInput, idCardInput, mobileInput, qqInput;
	private ImageView frontIdImage, backIdImage;
	private CheckBox agreementCheckBox;
	private RadioButton maleRadio, femaleRadio;
	private FragmentHost stepNavigator;
	private Activity activity;
	private TextView userNameText;
	private TextView agreementLink;
	private FragmentManager fragmentManager;

	private CertificationInfo certificationInfo;

	/**
	 * Returns null when the file is missing and also when BitmapFactory cannot decode its
	 * contents. Only FileNotFoundException is caught, so callers pass non-empty paths.
	 */
	public static Bitmap decodeBitmap(String path) {
    	FileInputStream fis;
    	Bitmap bitmap = null;
		try {
			fis = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
    	return bitmap;
	}

	public static final CertificationInfoFragment newInstance(CertificationInfo certificationInfo) {
		CertificationInfoFragment fragment = new CertificationInfoFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(CertificationInfo.KEY, certificationInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Copies every input into the info before checking anything, whatever the outcome; onPause
	 * relies on this side effect. The mail comes from the logged-in user name, not from an input.
	 * Checks run in order (mobile, number, name, ID card, mail, photos) and only the first failure
	 * shows a toast. Example: a valid mobile with number "12a" fails isDigitsOnly, shows the
	 * number toast, and the name is never checked.
	 */
	private boolean validateForm(boolean showToastWhenFailed) {
		boolean valid = true;
		certificationInfo.setMail(LoginInfo.getUserName());
		certificationInfo.setMobile(mobileInput.getText().toString());
		certificationInfo.setIdCard(idCardInput.getText().toString());
		certificationInfo.setName(nameInput.getText().toString());
		certificationInfo.setQqNumber(qqInput.getText().toString());
		// 1: male, 2: female
		if (maleRadio.isChecked()) {
			certificationInfo.setSex(1);
		} else {
			certificationInfo.setSex(2);
		}
		if (!StringUtils.isValidPhone(certificationInfo.getMobile())) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_mobile);
			}
		} else if (TextUtils.isEmpty(certificationInfo.getQqNumber()) || !TextUtils.isDigitsOnly(certificationInfo.getQqNumber())) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_qq);
			}
		} else if (TextUtils.isEmpty(certificationInfo.getName())) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_name);
			}
		} else if (!StringUtils.isValidIdCard(certificationInfo.getIdCard())) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_idcard);
			}
		} else if (TextUtils.isEmpty(certificationInfo.getMail())) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_mail);
			}
		} else if (TextUtils.isEmpty(certificationInfo.getIdCardsUrl(0)) || TextUtils.isEmpty(certificationInfo.getIdCardsUrl(1))) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_idcard_images);
			}
		}
		return valid;
	}

    /**
     * Back on this form finishes the host activity and reports the press as consumed.
     */
    @Override
    public boolean handleBackPressed() {
    	if (activity != null) {
    		activity.finish();
    	}
        return true;
    }
	
	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return false;
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Mirrors ActivityInfoFragment: request codes 1 and 2 fill ID card slots 0 and 1, and
    	// results other than RESULT_OK are ignored.
    	if (resultCode == Activity.RESULT_OK) {
    		String fileUrl;
	        switch (requestCode) {
	        case 1:
	        	fileUrl = data.getStringExtra("file_url");
	        	CertificationInfo.getInstance().setIdCardsUrl(0, fileUrl);
	        	break;
	        case 2:
	        	fileUrl = data.getStringExtra("file_url");
	        	CertificationInfo.getInstance().setIdCardsUrl(1, fileUrl);
	        	break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
        }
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
			// The agreement box does not gate this branch; the button is disabled through
			// AgreementCheckListener while the box is unticked.
			if (validateForm(true)) {
				stepNavigator.dispatchEvent(2);
			}
			break;
		case R.id.agreement:
			ActivityNavigator.openSpecialPage(activity, getResources().getString(R.string.certification_agreement), "http://www.live.example/special/agreement_live/");
			break;
		// Front photo uses request code 1 and back photo code 2, which onActivityResult maps to ID
		// card slots 0 and 1.
		case R.id.id_card_front_image:
			Intent idCardIntent = new Intent();
			idCardIntent.setClass(activity, LiveEditCoverActivity.class);
			idCardIntent.putExtra("is_directed_capture", false);
			idCardIntent.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
			startActivityForResult(idCardIntent, 1);
			break;
		case R.id.id_card_back_image:
			Intent cameraIntent = new Intent();
			cameraIntent.setClass(activity, LiveEditCoverActivity.class);
			cameraIntent.putExtra("is_directed_capture", false);
			cameraIntent.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
			startActivityForResult(cameraIntent, 2);	
			break;
		
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		certificationInfo = (CertificationInfo) getArguments().getSerializable(CertificationInfo.KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cert_info, null);
		userNameText = (TextView) rootView.findViewById(R.id.user_name);
		// The same user name is stored as the mail in validateForm.
		userNameText.setText(LoginInfo.getUserName());
		mobileInput = (EditText) rootView.findViewById(R.id.mobile);
		idCardInput = (EditText) rootView.findViewById(R.id.id_card);
		nameInput = (EditText) rootView.findViewById(R.id.real_name);
		qqInput = (EditText) rootView.findViewById(R.id.qq_number);
		submitButton = (Button) rootView.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		maleRadio = (RadioButton) rootView.findViewById(R.id.male);
		femaleRadio = (RadioButton) rootView.findViewById(R.id.female);
		maleRadio.setOnCheckedChangeListener(new MaleRadioListener(this));
		femaleRadio.setOnCheckedChangeListener(new FemaleRadioListener(this));
		frontIdImage = (ImageView) rootView.findViewById(R.id.id_card_front_image);
		backIdImage = (ImageView) rootView.findViewById(R.id.id_card_back_image);
		frontIdImage.setOnClickListener(this);
		backIdImage.setOnClickListener(this);
		agreementCheckBox = (CheckBox) rootView.findViewById(R.id.check_agreement);
		// The listener is attached before setChecked(true), so a state change made by that call
		// reaches it and enables the button.
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		agreementCheckBox.setChecked(true);
		agreementLink = (TextView) rootView.findViewById(R.id.agreement);
		agreementLink.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs only to copy the inputs into the info; the result is ignored and no toasts are
		// shown.
		validateForm(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		CertificationInfo certificationInfo = this.certificationInfo;
		if (certificationInfo != null) {
			mobileInput.setText(certificationInfo.getMobile());
			idCardInput.setText(certificationInfo.getIdCard());
			nameInput.setText(certificationInfo.getName());
			qqInput.setText(certificationInfo.getQqNumber());
			// A stored sex other than 1 or 2, such as an unset value, leaves the radio buttons as
			// the layout defines them.
			switch (certificationInfo.getSex()) {
			case 1:
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
				break;
			case 2:
				maleRadio.setChecked(false);
				femaleRadio.setChecked(true);
				break;
			}
			// Each stored photo path is decoded again on every resume; a missing file leaves the
			// view without a bitmap.
			if (!TextUtils.isEmpty(certificationInfo.getIdCardsUrl(0))) {
				frontIdImage.setImageBitmap(decodeBitmap(certificationInfo.getIdCardsUrl(0)));
			}
			if (!TextUtils.isEmpty(certificationInfo.getIdCardsUrl(1))) {
				backIdImage.setImageBitmap(decodeBitmap(certificationInfo.getIdCardsUrl(1)));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The host activity must implement HelperHolder, or this cast throws.
		this.stepNavigator = ((HelperHolder)activity).getHelper();
	}

}
