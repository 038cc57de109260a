/*
 * Restarts loading of the user's items on click: the load view switches to its loading state
 * first, then the activity fetches the items again.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class UserItemClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        userItemActivity.loadView.showLoading();
        userItemActivity.loadUserItems();
    }

    final UserItemActivity userItemActivity;

    UserItemClickListener(UserItemActivity useritemactivity)
    {
        super();
        userItemActivity = useritemactivity;
    }
}
