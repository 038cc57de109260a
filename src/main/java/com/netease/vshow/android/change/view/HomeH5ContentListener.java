/*
 * Maps H5 content events onto the load view: a refresh hides every loading state, and a reload
 * shows the error layout.
 */
package com.netease.vshow.android.change.view;

class HomeH5ContentListener implements HomeH5Listener {

    final HomeH5ContentView contentView;

    HomeH5ContentListener(HomeH5ContentView view) {
        contentView = view;
    }
    @Override
    public void onRefresh() {
        contentView.loadView.hideAll();
    }

    @Override
    public void onReload() {
        contentView.loadView.showErrorLayout();
    }
}
