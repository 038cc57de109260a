/*
 * Dialog where the user types a report and submits it. onClick adds the trimmed text as "content"
 * to the extra parameters and posts them with the activity's headers, and ReportResultHandler
 * closes the dialog and runs the callback on success. setExtraParams has to be called before a
 * submit, because the map is written into. The map is saved to the instance state as a HashMap
 * copy and restored in onCreate, and onResume sizes the window to 90 percent of the screen width.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportDialogFragment extends DialogFragment implements OnClickListener {

    /**
     * Set in onCreateView and read by ReportResultHandler to look up message strings.
     */
    Activity activity;

    /**
     * Package-private so ReportResultHandler can hide the keyboard from it.
     */
    EditText contentInput;

    private Button submitButton;

    private Button cancelButton;

    /**
     * Runs once after a successful report and is then cleared. Blank input or a failed post clears
     * it without running it, so a later success runs nothing.
     */
    Runnable callback;

    private Map<String, String> extraParams;

    public ReportDialogFragment(Runnable runnable) {
        callback = runnable;
    }

    /**
     * Used when the system re-creates the fragment. The callback is not kept across re-creation.
     */
    public ReportDialogFragment() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when setExtraParams has not already supplied a map, so a map set before
        // onCreate wins over the saved copy.
        if (savedInstanceState != null && extraParams == null) {
            extraParams = (Map<String, String>) savedInstanceState.getSerializable("extraParams");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (extraParams != null) {
            // Saved as a HashMap copy because the Bundle needs a Serializable and the Map
            // interface does not promise one.
            outState.putSerializable("extraParams", new HashMap<String, String>(extraParams));
        }
    }

    public void setExtraParams(Map<String, String> params) {
        this.extraParams = params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_report:
                // Blank text is not sent. Non-blank text is trimmed and stored under "content",
                // which replaces any earlier value for that key.
                if (!StringUtils.isBlank(contentInput.getText().toString())) {
                    extraParams.put("content", contentInput.getText().toString().trim());
                    // The dialog stays open until ReportResultHandler gets the answer, and it is
                    // closed only on success.
                    HttpUtils.post("https://www.liveshow.example/spe-data/api/report.htm", extraParams,
                            HttpUtils.getHeaders(getActivity()), new ReportResultHandler(this));
                } else {
                    if (callback != null) {
                        callback = null;
                    }
                    String msg = activity.getResources().getString(R.string.report_content_empty);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_report:
                getDialog().cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        // requestWindowFeature has to run before the dialog's content is set, which is why it is
        // done here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_report_bg, null);
        contentInput = (EditText) view.findViewById(R.id.content_report);
        submitButton = (Button) view.findViewById(R.id.submit_report);
        cancelButton = (Button) view.findViewById(R.id.cancel_report);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        SystemUtil.getDefaultDisplay2(getActivity()).getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Width is 90 percent of the screen, truncated to int; for example, 1080 pixels gives 972.
        // Height follows the content. This is done in onResume, when the dialog window exists.
        getDialog().getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
