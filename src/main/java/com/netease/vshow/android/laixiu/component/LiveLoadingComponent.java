/*
 * Shows a full-size loading overlay. showLoading inflates view_live_loading into an emptied
 * container and makes it visible; hideLoading empties the container and sets it INVISIBLE. It
 * registers no server handlers and isReady reports false.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;

public class LiveLoadingComponent extends AbstractLiveComponent {
  public LiveLoadingComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void registerHandlers() {}

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void onDetached() {}

  @Override
  public void onChanged() {
    
  }
  public void showLoading() {
    // Clearing first keeps repeated calls from stacking several loading views.
    removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View v = inflater.inflate(R.layout.view_live_loading, null);
    addView(v, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    setVisibility(View.VISIBLE);
  }

  public void hideLoading() {
    removeAllViews();
    setVisibility(View.INVISIBLE);
  }
}
