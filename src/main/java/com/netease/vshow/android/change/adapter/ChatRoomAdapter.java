/*
 * RecyclerView adapter for a chat room backed by a LinkedList of messages, which the holders read
 * directly through the package-visible messages, context and textSize fields. Each message's
 * getPosition value is its view type, and onCreateViewHolder maps it to one of three holders;
 * binding is handed to BaseHolder.bind. Avatar clicks on gift and text rows come back to onClick,
 * which uses the position tag each holder stores at bind time to open the sender's profile. The
 * two static fields are filled lazily and shared by every ChatTextHolder for image clipping.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatCommonItemLeftBinding;
import com.netease.vshow.android.chat.ChatCommonItemMiddleBinding;
import com.netease.vshow.android.chat.ChatCommonItemRightBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.utils.ProfileNavigator;

import java.util.LinkedList;
import java.util.List;

public class ChatRoomAdapter extends ChatMessageAdapter implements View.OnClickListener {
	Context context;
	LinkedList<ChatInfoEntity> messages;
    /**
     * This nine-patch mask and the paint below are created on first use in
     * ChatTextHolder.roundBitmap and shared by every adapter instance.
     */
    static NinePatchDrawable avatarDrawable;
    static Paint bubblePaint;
	float textSize;
    private LayoutInflater inflater;

	public ChatRoomAdapter (Context context, LinkedList<ChatInfoEntity> messages) {
	    this.messages = messages;

        inflater = LayoutInflater.from(context);
	    this.context = context;
	    // getDimension returns pixels, so the holders pass (int)textSize to the emoji parser as a
	    // pixel size.
	    this.textSize = 1.0f * this.context.getResources().getDimension(R.dimen.micdom_textsize_16);
	}


	@Override
	public void appendMessage (ChatInfoEntity message) {
	    messages.addLast(message);
	    // After addLast the new item sits at size - 1, so it is index 4 when the list grows to 5.
	    notifyItemInserted(messages.size() - 1);
	}

	@Override
	public void prependMessages (List<ChatInfoEntity> messages) {
	    // Each addFirst puts the next item in front of the previous one, so a batch [a, b, c] ends
	    // up ordered c, b, a ahead of the old rows.
	    for (ChatInfoEntity message : messages) {
	        this.messages.addFirst(message);
	    }
	    // Every row moves down, so all are bound again and their position tags stay right.
	    notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}
	
	@Override
	public int getItemViewType (int position) {
	    return messages.get(position).getPosition();
	}
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        ((BaseHolder) viewHolder).bind(i);
    }
    
    @Override
    public void onClick(View v)
    {
        // The tag must be an Integer position, and only the gift and text holders set it on their
        // avatar views; the context must be a FragmentActivity for the cast below.
        int position = (Integer)v.getTag();
        ChatInfoEntity entity = messages.get(position);
        ProfileNavigator.openProfile((FragmentActivity) context, String.valueOf(entity.getFromId()));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
		BaseHolder holder = null;
		// view types are the values returned by ChatInfoEntity.getPosition(); unknown types yield no holder
		switch (viewType) {
        case 4097:
        {
            ChatCommonItemRightBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.chat_common_item_right, viewGroup, false);
            holder = new ChatGiftHolder(this, binding);
            binding.avatarImage.setOnClickListener(this);
            break;
        }
        case 4099:
        {
            ChatCommonItemMiddleBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.chat_common_item_middle, viewGroup, false);
            holder = new ChatNoticeHolder(this, binding);
            break;
        }
		case 4098:
		{
            ChatCommonItemLeftBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.chat_common_item_left, viewGroup, false);
            holder = new ChatTextHolder(this, binding);
            binding.avatarImage.setOnClickListener(this);            
			break;
		}
		default:
			break;
		}
		return holder;
    }
}
