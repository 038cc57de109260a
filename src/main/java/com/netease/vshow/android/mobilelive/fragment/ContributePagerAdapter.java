/*
 * Pages the two list views held by MLLiveContributeFragment in a ViewPager, adding and removing
 * each one from the container by its position.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ContributePagerAdapter extends PagerAdapter
{
  final MLLiveContributeFragment contributeFragment;

  ContributePagerAdapter(MLLiveContributeFragment fragment)
  {
    this.contributeFragment = fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(this.contributeFragment.listViews[position]);
  }

  @Override
  public int getCount()
  {
    // The count is fixed at 2, so listViews needs at least two entries or instantiateItem throws
    // ArrayIndexOutOfBoundsException.
    return 2;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    container.addView(this.contributeFragment.listViews[position]);
    // The view itself is the page key, so isViewFromObject is an identity check.
    return this.contributeFragment.listViews[position];
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
