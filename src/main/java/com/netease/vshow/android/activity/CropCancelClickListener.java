/*
 * Closes the crop activity when its button is clicked, calling finish without going through
 * confirmCrop.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class CropCancelClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        cropActivity.finish();
    }

    final ChatGroupIntroEditCropActivity cropActivity;

    CropCancelClickListener(ChatGroupIntroEditCropActivity chatgroupintroeditcropactivity)
    {
        cropActivity = chatgroupintroeditcropactivity;
    }
}
