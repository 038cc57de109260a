/*
 * Binds a left-side chat row that shows either text or a picture. Text and @-mention messages go
 * through the emoji parser into nameText. Picture messages (type 4) hide the text, show the
 * bubble, and start an asynchronous load whose ChatImageLoadListener calls back into roundBitmap.
 * roundBitmap caps the picture at 200dp on each side, draws the shared nine-patch mask into a new
 * bitmap of that size, and paints the scaled picture through it with SRC_IN so the picture takes
 * the bubble's shape.
 */
package com.netease.vshow.android.change.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatCommonItemLeftBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.BitmapScaler;
import com.netease.vshow.android.change.parser.DateUtils;
import com.netease.vshow.android.change.parser.EmojiManager;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class ChatTextHolder extends BaseHolder {
	final ChatRoomAdapter owner;
	ChatCommonItemLeftBinding binding;
	private ChatInfoEntity message;
	
	ChatTextHolder(ChatRoomAdapter owner, ChatCommonItemLeftBinding binding) {
        super(binding.getRoot());
		this.owner = owner;
		this.binding = binding;
	}
	
    /**
     * dw holds the image height and dh its width, and each check divides both by the same ratio,
     * which keeps the aspect. Take 200dp as 400px: an 800-high, 600-wide picture gives a ratio of
     * 2, so dw becomes 400 and dh 300, and the second check leaves them alone.
     */
    Bitmap roundBitmap(Bitmap image)
    {
        float dw = 1.0f * image.getHeight();
        float dh = 1.0f * image.getWidth();
        if (dw > DensityUtils.dipToPx(owner.context, 200.0f)) {
            float ratio = dw / DensityUtils.dipToPx(owner.context, 200.0f);
            dw /= ratio;
            dh /= ratio;
        }
        if (dh > DensityUtils.dipToPx(owner.context, 200.0f)) {
            float ratio = dh / DensityUtils.dipToPx(owner.context, 200.0f);
            dw /= ratio;
            dh /= ratio;
        }
        if (ChatRoomAdapter.avatarDrawable == null)
        {
            ChatRoomAdapter.avatarDrawable = (NinePatchDrawable) ContextCompat.getDrawable(owner.context,
                    R.drawable.bg_xfermode);
        }
        // The mask is sized dh wide and dw high, matching the size the picture is scaled to below.
        ChatRoomAdapter.avatarDrawable.setBounds(0, 0, (int) dh, (int) dw);
        Bitmap avator = drawableToBitmap(ChatRoomAdapter.avatarDrawable, (int) dh, (int) dw);
        
        Bitmap scaled = BitmapScaler.scaleBitmap(image, (int)dh, (int)dw);
        Canvas canvas = new Canvas(avator);
        if (ChatRoomAdapter.bubblePaint == null)
        {
            ChatRoomAdapter.bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // SRC_IN keeps picture pixels only where the mask bitmap already has alpha, which clips
        // the picture to the bubble outline.
        ChatRoomAdapter.bubblePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(scaled, 0, 0, ChatRoomAdapter.bubblePaint);
        // Clearing the mode matters because the paint is static and is reused by later calls.
        ChatRoomAdapter.bubblePaint.setXfermode(null);
        scaled.recycle();
        return avator;
    }
    
    /**
     * A BitmapDrawable returns its own bitmap rather than a new one. A nine-patch is rendered into
     * a fresh bitmap, ARGB_8888 unless the drawable is opaque, in which case RGB_565. Any other
     * drawable, or a BitmapDrawable without a bitmap, yields null.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }else if(drawable instanceof NinePatchDrawable) {
           bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
           Canvas canvas = new Canvas(bitmap);
           drawable.setBounds(0, 0, width, height);
           drawable.draw(canvas);
        }
        return bitmap;
    }
	@Override
	public void bind(int position) {
	    message = owner.messages.get(position);
	    ImageLoader.getInstance().displayImage(message.getFromAvatar(), binding.avatarImage);
	    if (message.getMsgType() == 2) {
	        String content = "@" + message.getTargetNick() + " " + message.getMsgContent();
	        SpannableString spnString = new SpannableString(content);
	        // The span covers the "@" plus the nick, so the nick "Amy" colors indices 0 to 3; with
	        // a null nick the text reads "@null " and no span is added.
	        if (message.getTargetNick() != null) {
	            spnString.setSpan(new ForegroundColorSpan(-54187), 0, message.getTargetNick().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
            binding.bubbleImage.setVisibility(View.GONE);
            binding.nameText.setVisibility(View.VISIBLE);
	        binding.nameText.setText(EmojiManager.getInstance().parseExpression(owner.context, spnString, (int)owner.textSize));
	    } else if (message.getMsgType() == 4) {
            binding.nameText.setVisibility(View.GONE);
            binding.bubbleImage.setVisibility(View.VISIBLE);
	        // The load runs asynchronously, and the listener fills bubbleImage when the bitmap
	        // arrives.
	        ImageLoader.getInstance().loadImage(message.getMsgContent(), new ChatImageLoadListener(this));
	    }else{
            binding.bubbleImage.setVisibility(View.GONE);
            binding.nameText.setVisibility(View.VISIBLE);
	        binding.nameText.setText(EmojiManager.getInstance().parseExpressionText(owner.context, message.getMsgContent(), (int)owner.textSize));
	    }
	    // Same time-header rule as the other chat holders: always shown on the first row,
	    // otherwise decided by isShowTime against the previous message.
	    if (position == 0) {
	        binding.contentText.setVisibility(View.VISIBLE);
	        binding.contentText.setText(DateUtils.formatRelativeTime(message.getMsgTime()));
	    } else {
	        if (message.isShowTime(owner.messages.get(position - 1))) {
	            binding.contentText.setVisibility(View.VISIBLE);
	            binding.contentText.setText(DateUtils.formatRelativeTime(message.getMsgTime()));
	        } else {
	            binding.contentText.setVisibility(View.GONE);
	        }
	    }
	    // The avatar click handler in ChatRoomAdapter reads this tag as the row position.
	    binding.avatarImage.setTag(position);
	}
}
