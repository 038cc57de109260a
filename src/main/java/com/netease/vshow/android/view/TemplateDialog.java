/*
 * Shows a push dialog that can't be cancelled, built from the values passed to setData. setData
 * must run before the dialog is first shown, because onCreate reads those values once to fill the
 * layout. The close image dismisses the dialog and logs a close event. The action button either
 * opens a web page activity (push type 0, login required) or opens a live room (push type 1).
 * Analytics event names end with the push id.
 */
package com.netease.vshow.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TemplateDialog extends Dialog implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private Bitmap bitmap;
    private String title;
    private String content;
    private String buttonText;
    private String url;
    private String textColor;
    private String imageUrl;
    private int pushId;
    private int pushType;
    private int targetId;
    private int actionType;
    /**
     * Passed on as the last argument of openLiveRoom; stays 0 until setData runs.
     */
    private int extraId = 0;

    private ImageView imageBackground;
    private ImageView closeButton;
    private ImageView pictureView;
    private TextView titleView;
    private TextView contentView;
    private Button actionButton;

    private Context context;

    public TemplateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the values. The views are filled in onCreate, which runs once, so calling this
     * after the dialog has been created does not change what is shown.
     */
    public void setData(FragmentManager supportFragmentManager, Bitmap scaleBitmap, String content, String title, String buttonText, String url, String textColor,
                        String imageUrl, int pushId, int pushType, int targetId,int actionType,int exTraId) {
        this.fragmentManager = supportFragmentManager;
        this.bitmap = scaleBitmap;
        this.content = content;
        this.title = title;
        this.buttonText = buttonText;
        this.url = url;
        this.textColor = textColor;
        this.imageUrl = imageUrl;
        this.pushId = pushId;
        this.pushType = pushType;
        this.targetId = targetId;
        this.actionType = actionType;
        this.extraId = exTraId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.template_dialog_close_image:
                dismiss();
                // The event name ends with the push id, so push id 12 is tracked as
                // home_pushbox_close_12.
                DATracker.getInstance().trackEvent("home_pushbox_close_"+pushId, "首页",
                        "首页推送弹框关闭"+pushId);
                break;
            case R.id.template_dialog_common_button:
                // Push type 0 opens web content. Without a login, the login dialog is shown and
                // this dialog stays open, so the user can press the button again after logging in.
                // Any push type other than 0 or 1 makes the button do nothing.
                if (pushType == 0) {
                    if (!LoginInfo.isLogin()) {
                        LoginRegisterDialog userDialog = new LoginRegisterDialog();
                        userDialog.show(fragmentManager, "loginWindowDialogFragment");
                    } else {
                        dismiss();
                        Intent intent = new Intent(context, SpecialActivity.class);
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", title);
                        // A blank url falls back to a fixed default page.
                        if (StringUtils.isBlank(url)) {
                            intent.putExtra("url", "http://www.videoapp.example");
                        } else {
                            intent.putExtra("url", url);
                        }
                        context.startActivity(intent);
                        DATracker.getInstance().trackEvent("home_pushbox_open_"+pushId, "首页",
                                "首页推送弹框打开"+pushId);
                    }
                } else if (pushType == 1) {
                    // Push type 1 opens a live room. Action types map to the mode argument of
                    // openLiveRoom: 1 to 0, 2 to 1, 3 to 2. A target or action of -1, or any other
                    // action type, opens nothing, but the dialog still closes below.
                    if (targetId != -1 && actionType != -1){
                        if (actionType ==2){
                            ActivityNavigator.openLiveRoom(context, targetId, 1,extraId);
                        }else if (actionType ==1){
                            ActivityNavigator.openLiveRoom(context, targetId, 0,extraId);
                        }else if (actionType == 3) {
                            ActivityNavigator.openLiveRoom(context, targetId, 2,extraId);
                        }
                    }
                    dismiss();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With neither outside taps nor back able to dismiss it, the close image and the action
        // button are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_template_activity);
        Drawable d = new BitmapDrawable(bitmap);
        imageBackground = (ImageView) findViewById(R.id.template_dialog_blur);
        pictureView = (ImageView)findViewById(R.id.template_dialog_picture);
        imageBackground.setBackgroundDrawable(d);
        closeButton = (ImageView) findViewById(R.id.template_dialog_close_image);
        closeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.template_dialog_title_text);
        contentView = (TextView) findViewById(R.id.template_dialog_content_text);
        actionButton = (Button) findViewById(R.id.template_dialog_common_button);
        actionButton.setOnClickListener(this);
        // The picture loads from imageUrl through the shared image loader, separately from the
        // background bitmap.
        ImageLoader.getInstance().displayImage(imageUrl,pictureView);
        titleView.setText(title);
        contentView.setText(content);
        actionButton.setText(buttonText);
        // textColor must be a string Color.parseColor accepts, such as #RRGGBB. Anything else
        // throws, which is caught, and both texts keep the layout's color.
        try {
            int color = Color.parseColor(textColor);
            titleView.setTextColor(color);
            contentView.setTextColor(color);
        } catch (Exception e) {
            Logger.logDebugWithTag("tester", "Exception---->");
        }

    }
}
