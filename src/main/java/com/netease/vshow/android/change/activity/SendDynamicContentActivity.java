/*
 * Screen for composing a dynamic post around one image. onCreate reads the image path from the
 * path extra, displays the image through LocalImageLoader, and wires a text watcher plus back and
 * send click listeners. checkAndSend trims the text, rejects it when its GBK length exceeds 163,
 * builds the upload path, and calls submit unless an upload is already running. submit sets
 * uploading and posts the file and text through BoboApiClient with a SendDynamicCallback.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.parser.LocalImageLoader;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ToastUtil;

import java.io.File;

public class SendDynamicContentActivity extends BaseFragmentActivity {
    private String logTag = SendDynamicContentActivity.class.getSimpleName();
    Context context;
    EditText contentEditText;
    TextView countText, tipText;
    private ImageView imageView;
    /**
     * Keeps checkAndSend from starting a second upload; submit sets it to true.
     */
    boolean uploading = false;
    private String imagePath;

    /**
     * The watcher is built with this activity when the field is initialized and is attached to
     * contentEditText in initViews.
     */
    private TextWatcher textWatcher = new SendDynamicTextWatcher(this);

    private void initViews() {
        contentEditText = (EditText) findViewById(R.id.content_view);
        imageView = (ImageView) findViewById(R.id.image_view);

        // imagePath has already been set by onCreate when this runs, before the listeners below
        // are bound.
        LocalImageLoader.getInstance(SendDynamicContentActivity.this).display(imageView, "", imagePath, 0);

        bindClickListeners();

        countText = (TextView) findViewById(R.id.count_view);
        tipText = (TextView) findViewById(R.id.tip_view);

        contentEditText.addTextChangedListener(textWatcher);
    }

    private void submit(String filePath, String content) {

        // The flag is set before the request is issued, so a tap arriving during the upload sees
        // it.
        uploading = true;
        uploadFile(filePath, content, new SendDynamicCallback(this));
    }

    private void uploadFile(String filePath, String content, HttpCallback callback) {
        BoboApiClient.postMomentThread(new File(filePath), content, callback);
    }

    final void checkAndSend() {
        String inputText = contentEditText.getText().toString().trim();
        // The limit counts with StringUtils.getGbkLength rather than String.length; text over 163
        // shows a toast and nothing is sent.
        if (StringUtils.getGbkLength(inputText) > 163) {

            ToastUtil.showShortToast(context, getResources().getString(R.string.error_content_long));

            return;
        }

        // A path not starting with /storage/ is prefixed with the external storage directory, with
        // no separator added, so imagePath must then begin with a slash; e.g. /DCIM/a.jpg becomes
        // that directory followed by /DCIM/a.jpg.
        String uploadPath = imagePath;
        if (!uploadPath.startsWith("/storage/")) {
            uploadPath = Environment.getExternalStorageDirectory() + imagePath;
        }
        // A tap during an upload is ignored without feedback, and the analytics event is reported
        // only for a send that actually starts.
        if (!uploading) {
            AnalyticsEvents.reportDynamicSendDynamic(context);
            Logger.logDebugWithTag(logTag, "mImgPath : " + uploadPath);
            submit(uploadPath, inputText);
        }

    }

    private void bindClickListeners() {
        // back
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.bottom_bar);
        // The bottom bar finishes the screen, and the view with the numeric id sends the post
        // through SendClickListener.
        backLayout.setOnClickListener(new FinishClickListener(this));
        // close
        TextView confirm = (TextView) findViewById(2131559698);
        confirm.setOnClickListener(new SendClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_dynamic_content);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // imagePath must be set before initViews, which displays it right away.
        imagePath = bundle.getString("path");
        initViews();
    }
}
