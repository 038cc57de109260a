/*
 * Handles a choice in the avatar photo menu dialog: it hides the dialog, then passes the chosen
 * menu entry to the activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AvatarMenuItemClickListener implements OnItemClickListener{
    final MineEditAvatarActivity activity;

    AvatarMenuItemClickListener(MineEditAvatarActivity activity){
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        // The dialog is dismissed only while showing; menuItems is indexed by the clicked
        // position, so its order must match the rows shown.
        if (activity.menuDialog.isShowing()) {
            activity.menuDialog.dismiss();
        }

        activity.onMenuItemSelected(activity.menuItems[position]);
    }
}
