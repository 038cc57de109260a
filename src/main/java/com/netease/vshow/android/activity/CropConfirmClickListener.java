/*
 * Forwards a click on the crop screen's confirm button to the activity's confirmCrop, which does
 * all the work; the listener holds no state besides the activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class CropConfirmClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        cropActivity.confirmCrop();
    }

    final ChatGroupIntroEditCropActivity cropActivity;

    CropConfirmClickListener(ChatGroupIntroEditCropActivity chatgroupintroeditcropactivity)
    {
        cropActivity = chatgroupintroeditcropactivity;
    }
}
