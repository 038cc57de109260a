/*
 * Adapts a list of PageEntity categories to rows showing an image, a title and a subtitle, reusing
 * rows through a TextImageHolder kept as the view tag. The image comes from the first entry of a
 * category's items, whose label, value and count go to LocalImageLoader; item ids are just
 * positions.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.PageEntity;
import com.netease.vshow.android.change.parser.LocalImageLoader;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<PageEntity> categories;

    public CategoryAdapter(Context context, List<PageEntity> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextImageHolder holder;
        // Only new rows are inflated and looked up; recycled rows take the holder back from their
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.change_text_image, null);
            holder = new TextImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (TextImageHolder) convertView.getTag();
        }
        PageEntity category = categories.get(position);
        // Recycled rows would keep their old image, so a category without items clears it
        // explicitly.
        if (category.items != null && category.items.size() > 0) {
            String image = category.items.get(0).label;
            String shownPaused = category.items.get(0).value;
            LocalImageLoader.getInstance(context).display(holder.image, image, shownPaused, category.items.get(0).getCount());
        } else {
            holder.image.setImageBitmap(null);
        }
        holder.title.setText(category.title);
        // The subtitle is the total followed by a suffix string resource, e.g. total 12 gives "12"
        // and then that suffix.
        holder.subtitle.setText(category.total + context.getResources().getString(R.string.first_hot_tag_info));
        return convertView;
    }
}
