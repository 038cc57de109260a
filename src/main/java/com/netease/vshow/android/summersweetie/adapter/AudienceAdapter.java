/*
 * List adapter that shows audience avatars from a list given to setAudiences. That list is copied
 * into displayedAudiences, which backs the count, items and views. getItemViewType yields 0 on
 * both branches, because BaseAdapter's default is 0, so every row uses the one inflated layout
 * with a holder whose avatar is loaded through ImageUrlUtils.
 */
package com.netease.vshow.android.summersweetie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends BaseAdapter {

    /**
     * Copy of the last list given to setAudiences, so later changes to the caller's list do not
     * alter what is shown until setAudiences is called again.
     */
    private final List<Audience> displayedAudiences;
    private final Context context;
    private final DisplayImageOptions displayOptions;
    /**
     * The caller's list as given; null means no audiences and sends getItemViewType to the default
     * branch.
     */
    private List<Audience> audiences;

    public AudienceAdapter(Context context) {
        this.context = context;
        displayedAudiences = new ArrayList<Audience>();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        // One drawable is shown for an empty URI, a failure and while loading; images decode at
        // quarter size in RGB_565 and are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(2130837665)
                .showImageOnFail(2130837665)
                .showImageOnLoading(2130837665)
                .cacheInMemory(true).decodingOptions(opts)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .build();
    }

    public void setAudiences(List<Audience> newAudiences) {
        audiences = newAudiences;

        // A null list leaves the adapter empty.
        displayedAudiences.clear();
        if (audiences != null) {
            displayedAudiences.addAll(audiences);
        }

        // Observers get a change notice followed by an invalidation.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return displayedAudiences.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedAudiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // A showType of 0 yields 0 here, and any other showType or a null source list falls to
        // BaseAdapter's default, which is also 0.
        if (audiences != null && displayedAudiences.get(position).getShowType() == 0) {
            viewType = 0;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        int layout = 0;
        AudienceViewHolder viewHolder = null;

        // A row is inflated only when there is no view to recycle; a recycled view must carry the
        // AudienceViewHolder tag set here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            switch (viewType) {
                case 0:
                    layout = 2130903782;
                    // Inflating with a null parent means the row root's layout params are not
                    // applied.
                    convertView = inflater.inflate(layout, null);
                    viewHolder = new AudienceViewHolder(this);
                    viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.room_iv_commonuser);
                    viewHolder.badge = (ImageView) convertView
                            .findViewById(R.id.room_iv_badge_new_user);
                    convertView.setTag(viewHolder);
                    break;
            }

        } else {
            switch (viewType) {
                case 0:
                    viewHolder = (AudienceViewHolder) convertView.getTag();
                    break;
            }
        }

        final Audience audience = displayedAudiences.get(position);
        switch (viewType) {
            case 0:
                ImageUrlUtils.displayImage(audience.getAvatar(), viewHolder.avatar,100);
                break;
        }
        return convertView;
    }

}
