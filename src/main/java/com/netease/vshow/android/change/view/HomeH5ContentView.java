/*
 * A home content page that wraps a HomeH5View. setPage stores a tag and a URL, and reload and
 * refresh both clear the loaded flag and send the stored pair to the web view through loadPage.
 * onFinishInflate finds the web view and the load view and attaches a HomeH5ContentListener that
 * holds this view. setPage should come before reload or refresh, because loadPage sends whatever
 * values are stored.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.netease.vshow.android.R;
import com.netease.vshow.android.view.LoadView;

public class HomeH5ContentView extends AbstractContentView {
    private Context context;
    LoadView loadView;
    private HomeH5View h5View;

    private String tag;
    private String url;
    private boolean loaded = true;

    public HomeH5ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void reload() {
        loaded = false;
        loadPage();
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    public void setPage(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void refresh() {
        loaded = false;
        loadPage();
    }

    @Override
    public boolean isLoading() {
        return loaded;
    }

    public void loadPage() {
        // h5View is assigned only in onFinishInflate, so this must not be called before inflation.
        h5View.loadPage(tag, url);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        h5View = (HomeH5View) findViewById(R.id.home_h5);
        loadView = (LoadView) findViewById(R.id.load_layout);

        h5View.setListener(new HomeH5ContentListener(HomeH5ContentView.this));
    }

}
