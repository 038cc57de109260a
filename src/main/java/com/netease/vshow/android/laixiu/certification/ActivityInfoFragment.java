/*
 * Runs the activity-details step of certification: the user picks one show type from a set of
 * toggle buttons and supplies two art pictures, then submits the CertificationInfo to the server.
 * The info object comes in through the fragment arguments in onCreate. Picture paths come back
 * from the cover editing activity through onActivityResult under request codes 301 and 302 and are
 * stored on CertificationInfo.getInstance(). onResume displays whatever picture paths the argument
 * info holds. Submitting validates, stores the show type, opens a blocking progress dialog and
 * passes the request to ApiRequest with an ActivityInfoSubmitCallback, which closes the dialog and
 * reports the result.
 */
package com.netease.vshow.android.laixiu.certification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.CertificationCoverCropActivity;
import com.netease.vshow.android.laixiu.activity.LiveEditCoverActivity;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.FragmentHost;
import com.netease.vshow.android.laixiu.callback.HelperHolder;
import com.netease.vshow.android.laixiu.util.ToastUtil;
import com.netease.vshow.android.utils.HttpCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 填写活动信息
 */
public class ActivityInfoFragment extends BackHandledFragment implements OnClickListener, OnCheckedChangeListener {
	/**
	 * Package-private so ActivityInfoSubmitCallback can close it through dismissProgress; at most
	 * one dialog is kept here at a time.
	 */
	ProgressDialog progressDialog;
	private ImageView firstArtPicView, secondArtPicView;
	private CertificationInfo certificationInfo;
	private FragmentHost stepNavigator;
	/**
	 * Set in onAttach; also read by ActivityInfoSubmitCallback for its toasts and for the cast to
	 * the host activity.
	 */
	Activity activity;
	private FragmentManager fragmentManager;
	/**
	 * Text of the currently checked type toggle, or null when none is checked; maintained only by
	 * onCheckedChanged.
	 */
	private String showType;
	/**
	 * Filled in onCreateView and emptied there first, so a recreated view does not keep buttons
	 * from an earlier layout.
	 */
	private ArrayList<ToggleButton> typeToggles = new ArrayList<ToggleButton>();

	/**
	 * Puts the info under CertificationInfo.KEY, where onCreate reads it back; the fragment needs
	 * these arguments to be created.
	 */
	public static final ActivityInfoFragment newInstance(CertificationInfo certificationInfo) {
		ActivityInfoFragment fragment = new ActivityInfoFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(CertificationInfo.KEY, certificationInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Cancels any open dialog before showing a new one, so dialogs never stack. The last argument
	 * makes the dialog non-cancelable, so it stays until dismissProgress runs.
	 */
	private void showProgress(String message) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(activity, "", message, false, false);
	}

	/**
	 * Checks the show type first and the two pictures second, and stops at the first failure, so
	 * at most one toast appears. The show type is written into the info only when both checks
	 * pass. For example, with showType "A" and picture 1 empty, this returns false, shows the
	 * art-picture toast and leaves the info's show type unchanged.
	 */
	private boolean validateSubmission(boolean showToastWhenFailed) {
		boolean valid = true;
		if (TextUtils.isEmpty(showType)) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_show_type);
			}
		} else if (TextUtils.isEmpty(certificationInfo.getArtPicUrl(0)) || TextUtils.isEmpty(certificationInfo.getArtPicUrl(1))) {
			valid &= false;
			if (showToastWhenFailed) {
				ToastUtil.show(activity, R.string.certification_invalid_art_pic);
			}
		} else {
			certificationInfo.setShowType(showType);
		}
		return valid;
	}

	/**
	 * The dialog is shown before the request so the callback always has one to close. If building
	 * the request throws UnsupportedEncodingException, the dialog is closed here and the
	 * no-network toast is shown.
	 */
	private void submitCertification() {
		try {
			showProgress("正在提交...");
			HttpCallback httpCallback = new ActivityInfoSubmitCallback(this);
			ApiRequest.submitVerification(certificationInfo, httpCallback);
		} catch (UnsupportedEncodingException e) {
			dismissProgress();
			e.printStackTrace();
			ToastUtil.show(activity, R.string.no_network);
		}
	}

	/**
	 * Called by ActivityInfoSubmitCallback on both success and failure; does nothing when no
	 * dialog is open.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
    /**
     * Returns false, unlike CertificationInfoFragment, which finishes the host activity and
     * returns true.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results other than RESULT_OK are ignored entirely, including the super call; 301 and 302
    	// are the request codes onClick uses for the first and second picture.
    	if (resultCode == Activity.RESULT_OK) {
    		String fileUrl;
	        switch (requestCode) {
	        case 301:
	        	fileUrl = data.getStringExtra("file_url");
	        	CertificationInfo.getInstance().setArtPicUrl(0, fileUrl);
	            break;
	        case 302:
	        	fileUrl = data.getStringExtra("file_url");
	        	CertificationInfo.getInstance().setArtPicUrl(1, fileUrl);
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
	
	/**
	 * Makes the toggles act like a radio group. Example: A is checked and showType is "A", then
	 * the user checks B. The loop unchecks A, which calls back here with false and clears showType
	 * because it equals "A". After the loop, showType becomes "B". Unchecking the selected toggle
	 * directly leaves showType null, so validation fails.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < typeToggles.size(); i++) {
				ToggleButton toggle = typeToggles.get(i);
				if (toggle == buttonView) {
					continue;
				}
				if (toggle.isChecked()) {
					toggle.setChecked(false);
				}
			}
			// Assigned after the loop so that the nested uncheck callbacks cannot erase the new
			// choice.
			showType = buttonView.getText().toString();
		} else if (buttonView.getText().toString().equals(showType)) {
			showType = null;
		}
	}

	/**
	 * Submit hides the keyboard and submits only when validation passes. Cancel pops the back
	 * stack. Each picture view opens the cover editor with its own request code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			try {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Throwable t) {
			}
			if (validateSubmission(true)) {
				submitCertification();
			}
			break;
		
		case R.id.cancel:
			fragmentManager.popBackStack();
			break;
			
		case R.id.first_art_pic_image:
			Intent intent = new Intent();
			intent.setClass(activity, LiveEditCoverActivity.class);
			intent.putExtra("is_directed_capture", false);
			intent.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
			// The result arrives in onActivityResult under 301 and fills picture slot 0; 302 below
			// fills slot 1.
			startActivityForResult(intent, 301);
			break;
			
		case R.id.second_art_pic_image:
			Intent intent2 = new Intent();
			intent2.setClass(activity, LiveEditCoverActivity.class);
			intent2.putExtra("is_directed_capture", false);
			intent2.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
			startActivityForResult(intent2, 302);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set through newInstance; without them getArguments returns null and
		// this line throws.
		certificationInfo = (CertificationInfo) getArguments().getSerializable(CertificationInfo.KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.cert_activity, null);
		rootView.findViewById(R.id.submit).setOnClickListener(this);
		rootView.findViewById(R.id.cancel).setOnClickListener(this);
		typeToggles.clear();
		ArrayList<View> typeViews = new ArrayList<View>();
		// Type toggles are tagged with the content description "activity_type"
		rootView.findViewsWithText(typeViews, "activity_type", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View view : typeViews) {
			// The cast requires every view tagged with that content description to be a
			// ToggleButton, or ClassCastException is thrown.
			ToggleButton toggle = (ToggleButton) view;
			typeToggles.add(toggle);
			toggle.setOnCheckedChangeListener(this);
		}
		firstArtPicView = (ImageView) rootView.findViewById(R.id.first_art_pic_image);
		secondArtPicView = (ImageView) rootView.findViewById(R.id.second_art_pic_image);
		firstArtPicView.setOnClickListener(this);
		secondArtPicView.setOnClickListener(this);
		return rootView;
	}

	/**
	 * Decodes each stored picture file again on every resume; decodeBitmap returns null for a
	 * missing file, which leaves the view without a bitmap.
	 */
	@Override
	public void onResume() {
		super.onResume();
		CertificationInfo certificationInfo = this.certificationInfo;
		if (certificationInfo != null) {
			if (!TextUtils.isEmpty(certificationInfo.getArtPicUrl(0))) {
				firstArtPicView.setImageBitmap(CertificationInfoFragment.decodeBitmap(certificationInfo.getArtPicUrl(0)));
			}
			if (!TextUtils.isEmpty(certificationInfo.getArtPicUrl(1))) {
				secondArtPicView.setImageBitmap(CertificationInfoFragment.decodeBitmap(certificationInfo.getArtPicUrl(1)));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The host activity must implement HelperHolder, or this cast throws.
		stepNavigator = ((HelperHolder)activity).getHelper();
	}
}
