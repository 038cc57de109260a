/*
 * Supplies the tab headers and page views for a shizhefei IndicatorViewPager. Pages are the given
 * content views, returned by position. Tabs are built from the ChannelInfo list, either as plain
 * text (layoutMode 0) or as text plus an icon (any other mode, 1 by default). Image tabs size
 * their text view to the measured text plus 8dp and take the icon from either a URL or a resource
 * ID in the ChannelInfo.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.view.AbstractContentView;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter<ACV extends AbstractContentView>
			extends
			IndicatorViewPager.IndicatorViewPagerAdapter
{
    private List<ChannelInfo> tabs = new ArrayList<ChannelInfo>();

    /**
     * 0 selects text-only tabs; every other value selects image tabs.
     */
    private int layoutMode = 1;

    private Context context;
    private List<ACV> pages = new ArrayList<ACV>();

    public TabPagerAdapter(Context context,
            int layoutMode, List<ChannelInfo> tabs, List<ACV> pages)
    {
        // It delegates first so that the mode set here overrides the default of 1.
        this(context,tabs, pages);
        this.layoutMode = layoutMode;
    }

    public TabPagerAdapter(Context context, List<ChannelInfo> tabs,
            List<ACV> pages)
    {
        this.context = context;
        this.tabs = tabs;
        this.pages = pages;
    }

    /**
     * Returns the right edge of the text's drawn bounds, left plus width, so left 2 and width 50
     * give 52; a null view gives 0.
     */
    private int measureTextWidth(TextView textView)
    {
        if (textView != null)
        {
            Rect rect = new Rect();
            String str = textView.getText().toString();
            textView.getPaint().getTextBounds(str, 0, str.length(), rect);
            return rect.left + rect.width();
        }
        return 0;
    }

    private View buildTextTab(int position, View convertView, ViewGroup container)
    {
        // Reuses the recycled tab view when the pager passes one and inflates only on first use.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(tabs.get(position).getId());
        return convertView;
    }

    private View buildImageTab(int position, View convertView,
            ViewGroup container)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tab_top_imageview, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imageview);
        ChannelInfo cInfo = tabs.get(position);
        textView.setText(cInfo.getId());
        textView.setWidth(measureTextWidth(textView) + DensityUtils.dipToPx(context.getApplicationContext(), 8.0f));
        // A non-empty label is loaded as an image URI; otherwise a non-zero total is used as a
        // drawable resource ID; with neither, the image view is left as it is.
        if (!TextUtils.isEmpty(cInfo.getLabel()))
        {
            ImageLoader.getInstance().displayImage(cInfo.getLabel(), imageView);
        } else if (cInfo.getTotal() != 0) {
            imageView.setImageResource(cInfo.getTotal());
        }
        return convertView;
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // -1 is PagerAdapter.POSITION_NONE, which tells the pager that no page keeps its position,
        // so all pages are rebuilt after a data change.
        return -1;
    }

    @Override
    public View getViewForPage(int position, View convertView,
            ViewGroup container)
    {
        Logger.logDebugTagged("devtag", "getViewForPage--->"+pages.size());
        // Each page object is cast to View, so the list must hold views.
        return (View) pages.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container)
    {
        Logger.logDebugTagged("devtag", "getViewForTab--->"+tabs.size());
        View rev = null;
        switch (layoutMode)
        {
            case 0:
                rev = buildTextTab(position, convertView, container);
                break;
            case 1:
                rev = buildImageTab(position, convertView, container);
                break;
            default:
                rev = buildImageTab(position, convertView, container);
                break;
        }
        return rev;
    }

}
