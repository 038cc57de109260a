/*
 * Adapts a list of ShareItem for a share dialog. Each row shows the item's text in the
 * share_item_text color and its icon from a drawable resource id. Row ids are positions, and
 * getCount and getItem read the list handed to the constructor.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists share targets, each with a label and an icon.
 */
public class ShareDialogAdapter extends BaseAdapter {
    private Context context;
    private List<ShareItem> items = new ArrayList<ShareItem>();

    public ShareDialogAdapter(Context context, List<ShareItem> items) {
        super();
        this.context = context;
        // The caller's list replaces the empty default. A null list makes getCount throw, and
        // later changes to the caller's list are what the adapter reads.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Inflates a new view on every call and does not reuse convertView, which is acceptable only
     * for short lists.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing null as parent means the item layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.adapter_share_item2, null);

        TextView textView = (TextView) view.findViewById(R.id.share_item_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_item_image);

        ShareItem shareItem = items.get(position);

        textView.setText(shareItem.getText());
        // The color is reapplied from resources for every new view.
        textView.setTextColor(context.getResources().getColor(R.color.share_item_text));
        imageView.setImageResource(shareItem.getResId());

        return view;
    }

}
