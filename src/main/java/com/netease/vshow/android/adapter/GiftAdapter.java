/*
 * Shows a grid of gifts. setGifts copies the given gifts into the adapter's own list and
 * refreshes. getView binds one cell per gift: a name, a price label, a corner tag, a selection
 * mark, and divider and rank markers that depend on position. Each cell's views are cached in a
 * GiftHolder attached as the cell's tag.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Gift;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /**
     * The list is cleared and refilled rather than replaced, so later changes to the caller's list
     * do not reach the adapter until setGifts is called again.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    private final Context context;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    private final List<Gift> gifts = new ArrayList<Gift>();

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gift_item, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.gift_image);
            TextView name = (TextView) convertView.findViewById(R.id.gift_name);
            TextView price = (TextView) convertView.findViewById(R.id.gift_price);
            ImageView corner = (ImageView) convertView.findViewById(R.id.iv_corner);
            ImageView rank = (ImageView) convertView.findViewById(R.id.iv_rank);
            ImageView divider = (ImageView) convertView.findViewById(R.id.iv_vertical_divider);
            ImageView selected = (ImageView) convertView.findViewById(R.id.gift_selected);
            GiftHolder holder = new GiftHolder(this);
            holder.image = image;
            holder.name = name;
            holder.price = price;
            holder.corner = corner;
            holder.rank = rank;
            holder.divider = divider;
            holder.selected = selected;
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, so fresh and recycled cells bind the same
        // way.
        GiftHolder holder = (GiftHolder) convertView.getTag();

        Gift gift = gifts.get(position);
        // No image request is made for a missing or empty URL.
        if (gift.getImageUrl() != null && !TextUtils.isEmpty(gift.getImageUrl())) {
            ImageLoader.getInstance().displayImage(gift.getImageUrl(), holder.image);
        }
        holder.name.setText(gift.getName());
        // Package gifts show an amount followed by one currency suffix. For other gifts the suffix
        // depends on the type: type 11 takes the hundred string and all other types take the
        // thousand string. getGiftGroup must not be null here.
        if (gift.getGiftGroup().equals("package")) {
            String gold = context.getResources().getString(R.string.live_get_bobo_bi);
            holder.price.setText(gift.getAmount() + gold);
        } else if (gift.getType() == 11) {
            String hundred = context.getResources().getString(R.string.hundred_live_al_price);
            holder.price.setText(gift.getPrice() + hundred);
        } else {
            String thousand = context.getResources().getString(R.string.thousand_live_al_price);
            holder.price.setText(gift.getPrice() + thousand);
        }

        // At most one corner tag shows, in priority order. Star 1 wins over any corner mark; then
        // corner marks 1, 3 and 6 each have their own image; anything else hides the tag.
        if (gift.getStar() == 1) {
            holder.corner.setImageResource(R.drawable.guide_gift_hot);
            holder.corner.setVisibility(View.VISIBLE);
        } else if (gift.getCornerMark() == 1) {
            holder.corner.setImageResource(R.drawable.guide_gift_new);
            holder.corner.setVisibility(View.VISIBLE);
        } else if (gift.getCornerMark() == 3) {
            holder.corner.setImageResource(R.drawable.guide_gift_best_sell);
            holder.corner.setVisibility(View.VISIBLE);
        } else if (gift.getCornerMark() == 6) {
            holder.corner.setImageResource(R.drawable.guide_gift_discount);
            holder.corner.setVisibility(View.VISIBLE);
        } else {
            holder.corner.setVisibility(View.GONE);
        }

        // Gift id -1 gets a fixed background image, and its price text is cleared, overriding the
        // label set above.
        if (gift.getGiftId() == -1) {
            holder.image.setBackgroundResource(R.drawable.player_give_gift_game);
            holder.price.setText("");
        }

        if (gift.isSelected()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        // The divider is hidden at positions 4 and 9, the fifth and tenth cells. The rank marker
        // is hidden at every position after the fifth cell.
        if (position == 4 || position == 9) {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        if (position > 4) {
            holder.rank.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
