/*
 * Binds one ProfileEntity into a card row: the level picks which icons show and which field loads
 * into them, the gender picks the name text, and the remaining fields fill the count, time and
 * avatar views.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatDynamicInfoItemBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ProfileEntity;
import com.netease.vshow.android.change.parser.DateUtils;

class UserCardHolder extends BaseHolder {
	final UserCardAdapter owner;
	private ChatDynamicInfoItemBinding binding;
	private ProfileEntity item;
	
	UserCardHolder(UserCardAdapter owner, ChatDynamicInfoItemBinding binding) {
	    super(binding.getRoot());
		this.owner = owner;
		this.binding = binding;
	}

	@Override
	public void bind(int idx) {
		item = owner.items.get(idx);
        // Level 1 shows only shareIcon, and level 2 shows likeIcon and commentIcon; any other
        // level leaves icon visibility unchanged.
        if(item.getLevel() == 1){
            binding.shareIcon.setVisibility(View.VISIBLE);
            binding.likeIcon.setVisibility(View.GONE);
            binding.commentIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getLocation(), binding.shareIcon);
        }else if(item.getLevel() == 2){
            binding.shareIcon.setVisibility(View.GONE);
            binding.likeIcon.setVisibility(View.VISIBLE);
            binding.commentIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getEmail(), binding.likeIcon);
        }
        // Gender 1 formats the moon string with the signature, gender 2 uses the fixed starfish
        // string, and any other value formats tropical_fish with a count.
        if(item.getGender()==1)
		{
			binding.nameText.setText(String.format(owner.context.getString(R.string.moon), item.getSignature()));
		}
        else if(item.getGender()==2)
		{
			binding.nameText.setText(owner.context.getString(R.string.starfish));
		}
        else
		{
			// The format argument depends on getFollowCount: 1 gives 66, 2 gives 666, and anything
			// else keeps 6666.
			int followCount = 6666;
			if (item.getFollowCount() == 1) {
				followCount = 66;
			}else if(item.getFollowCount() == 2) {
				followCount = 666;
			}
			binding.nameText.setText(String.format(owner.context.getString(R.string.tropical_fish), followCount));
		}
		
		binding.likeCountText.setText(item.getAvatarUrl());
		binding.shareCountText.setText(DateUtils.formatRelativeTime(item.getCreateTime()));
	    ImageLoader.getInstance().displayImage(item.getUserId(), binding.avatarImage);
	    binding.getRoot().setTag(idx);
	}
}
