/*
 * Turns a list of JSON chat and room-event messages into ListView rows. getItemViewType reads each
 * item's item_type to pick one of three row layouts. getView inflates or recycles that layout,
 * clears its TextViews, and then picks a bind method using the item's respType, respHeader.type
 * and respCode. Each bind method reads its fields from respBody and builds the row text by
 * appending styled spans made by SpanUtils, EmojiManager and createGiftIconSpan. Gift rows take
 * the gift picture from the ImageLoader disk cache when it is there; otherwise they pass the
 * message and holder to an image-loading listener.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.imagecache.CenteredImageSpan;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Builds every row straight from a JSONObject message. The only per-row state kept between binds
 * is the holder stored in each view's tag, so every bind must rewrite all the text that row shows.
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Used to inflate layouts, read dimensions and build image spans; most resource strings are
	 * read through activity instead.
	 */
	final Context context;

	/**
	 * Supplies resource strings and colors, is passed to the SpanUtils helpers, and is tested with
	 * instanceof in bindChatLevelMsg to choose a prefix.
	 */
	final RoomActivity activity;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear on the next
	 * getView; getCount, getItemViewType and getView all index it by position.
	 */
	private List<JSONObject> items;
	/**
	 * Created once from context and reused for every row inflation.
	 */
	private final LayoutInflater inflater;

	/**
	 * The inflater is bound to the given context, not to the activity; items can be swapped later
	 * through setData or setItems.
	 */
	public ChatMessageAdapter(Context context, RoomActivity activity, List<JSONObject> items) {
		super();
		this.context = context;
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the ListView shows the
	 * new list only after the caller notifies it.
	 */
	public void setData(List<JSONObject> items) {
		this.items = items;
	}

	/**
	 * Returns a one-character string whose single space is drawn as a drawable scaled to a fixed
	 * height with its aspect ratio kept. The span covers index 0 to 1 with exclusive bounds, so
	 * text appended after it stays outside the image span.
	 */
	public static SpannableString createGiftIconSpan(Context context) {
		SpannableString ss = new SpannableString(" ");
		Drawable d = context.getResources().getDrawable(2130839442);
		int iw = d.getIntrinsicWidth();
		int ih = d.getIntrinsicHeight();
		// getDimension gives pixels as a float; the cast drops the fraction, so 30.6 becomes 30.
		int r =  (int) context.getResources().getDimension(2131165650);
		// Width is iw*r/ih in integer math, with the multiply done first. For example, a 40x20
		// drawable with r of 30 gets bounds 0,0,60,30.
		d.setBounds(0, 0, iw*r/ih, r);
		CenteredImageSpan span = new CenteredImageSpan(d);
		ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}

	/**
	 * Binds a group chat broadcast into a type 2 row: sender nick, a full-width colon, then the
	 * message with emoji turned into images, all appended to holder.content after getView has
	 * cleared it. A missing key under respBody.groupchat throws JSONException; getView catches it
	 * and leaves whatever text was already appended.
	 */
	private void bindGroupChatMessage(View view, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		JSONObject groupchat = respBody.getJSONObject("groupchat");
		JSONObject senderUser = groupchat.getJSONObject("body").getJSONObject("senderUser");
		long actionTime = groupchat.getJSONObject("header").getLong("actionTime");
		String message = groupchat.getJSONObject("body").getString("message");
		// The message is HTML-unescaped before emoji conversion, so entities show as their
		// characters.
		message = StringUtils.unescapeHtml(message);

		// Set on every bind because rows are recycled; setOnClickListener replaces the listener
		// left by the previous item, so a click refers to this row's sender.
		holder.content.setOnClickListener(new AvatarTrackingClickListener(this, senderUser));

		int wealthLevel = senderUser.getInt("wealthLevel");
		String senderNick = StringUtils.unescapeHtml(senderUser.getString("nick"));
		SpannableString boldSS = SpanUtils.accentSpan(senderNick, activity, false);
		holder.content.append(boldSS);
		holder.content.append("：");
		// Emoji images are sized from this dimension; the float is truncated to int when passed
		// on.
		float size = context.getResources().getDimension(2131165649);
		SpannableString chatSS = EmojiManager.getInstance().toSpannable(context, message, (int) size);
		// One color span runs from 0 to the full length of the converted message, so it covers the
		// text around any emoji image spans. The nick appended before it is styled separately by
		// accentSpan.
		ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(2131493039));
		chatSS.setSpan(mForegroundColorSpan, 0, chatSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.content.append(chatSS);
	}

	/**
	 * Binds a groupChat reply with respCode 200 into a type 1 row. The text starts with a fixed
	 * resource string rather than the sender's nick. The at-word and target nick are added only
	 * when atUser is present, then the colored colon and the emoji-converted message follow.
	 */
	private void bindReplyMessage(View view, SpanHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");
		String currentUserId = LoginInfo.getUserId();
		JSONObject senderUser = respBody.getJSONObject("senderUser");
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// skips the at-part below instead of throwing.
		JSONObject atUser = respBody.isNull("atUser") ? null : respBody.getJSONObject("atUser");
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		String message = respBody.getString("message");
		message = StringUtils.unescapeHtml(message);

		// Replaces any listener left on this recycled view, so the click refers to this message's
		// sender.
		holder.content.setOnClickListener(new AvatarClickListener2(this, senderUser));

		int wealthLevel = senderUser.getInt("wealthLevel");
		String speak = activity.getResources().getString(2131100472);
		SpannableString ss = SpanUtils.accentSpan(speak, activity, false);
		holder.content.append(ss);

		if (atUser != null) {
			String atWord = activity.getResources().getString(2131099935);
			SpannableString atSS = SpanUtils.colorSpanAlt(atWord, activity);
			holder.content.append(atSS);
			// atUser must carry wealthLevel: getInt throws JSONException when it is missing, which
			// ends the bind before the target nick is appended.
			int at = atUser.getInt("wealthLevel");
			String atName = atUser.getString("nick");
			atName = StringUtils.unescapeHtml(atName);
			SpannableString boldss = SpanUtils.accentSpan(atName, activity, false);
			holder.content.append(boldss);
		}

		// Unlike bindGroupChatMessage, the colon here goes through coloredSpan instead of being
		// appended as plain text.
		SpannableString speakSS = SpanUtils.coloredSpan("：", activity);
		holder.content.append(speakSS);
		float size = context.getResources().getDimension(2131165649);
		SpannableString chatSS = EmojiManager.getInstance().toSpannable(context, message, (int) size);
		ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(2131493039));
		chatSS.setSpan(mForegroundColorSpan, 0, chatSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.content.append(chatSS);
	}

	/**
	 * Binds a dashboard reply. The opening string is set, not appended, so it replaces anything
	 * already in the view; then the space-padded nick follows, then either the car part or only
	 * the closing string. respBody.user must contain roomItemFeatureMap and respBody must contain
	 * room, because getJSONObject throws when either is missing.
	 */
	private void bindDashboardReply(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");
		String currentUserId = LoginInfo.getUserId();
		JSONObject user = respBody.getJSONObject("user");
		JSONObject roomItemFeatureMap = user.getJSONObject("roomItemFeatureMap");
		JSONObject room = respBody.getJSONObject("room");
		int wealthLevel = user.getInt("wealthLevel");
		String time = DateUtils.formatDateMillis(actionTime, "HH:mm");
		String in = activity.getResources().getString(2131100850);
		holder.text.setText(in);
		// The nick is padded with one space on each side so it stays apart from the strings on
		// either side once appended.
		String name = " " + StringUtils.unescapeHtml(user.getString("nick")) + " ";
		SpannableString nameSS = SpanUtils.accentSpan(name, activity, false);
		holder.text.append(nameSS);

		// has() is true for a key present with any value, so a car given as JSON null makes
		// getJSONObject throw; the row then keeps only the opening string and nick.
		if (respBody.has("car")) {
			JSONObject car = respBody.getJSONObject("car");
			String carName = car.getString("itemName");
			String carUrl = car.getString("image");

			String waybill = activity.getResources().getString(2131099934);
			String comeIn = activity.getResources().getString(2131100066);
			holder.text.append(waybill);
			holder.text.append(carName);
			holder.text.append(comeIn);

			// urlImageSpan can return null, as the check below allows; the row then ends with the
			// closing string and no car picture.
			SpannableString ss = SpanUtils.urlImageSpan(context, carUrl);
			if (ss != null) {
				holder.text.append(ss);
			}
		} else {
			String comeIn = activity.getResources().getString(2131100066);
			holder.text.append(comeIn);
		}
	}

	/**
	 * Binds a sendGift reply whose action is sendAnchorGiftMsg: fixed prefix, give-word, then gift
	 * picture and count. The picture and count are appended here only when the picture is already
	 * in the ImageLoader disk cache. On a cache miss, loadImage is started with a listener that
	 * receives the whole message and this holder, and this method appends nothing more.
	 */
	private void bindAnchorGift(SpanHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		long actionTime = respHeader.getLong("actionTime");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		JSONObject fromUser = respBody.getJSONObject("fromUser");

		holder.content.setOnClickListener(new AvatarFallbackClickListener(this, fromUser));

		// Clears both views so the appends below start from empty text on a recycled row.
		holder.text.setText("");
		holder.content.setText("");

		int wealthLevel = fromUser.getInt("wealthLevel");

		String speak = activity.getResources().getString(2131100472);
		SpannableString ss = SpanUtils.accentSpan(speak, activity, false);
		holder.content.append(ss);
		String give = activity.getResources().getString(2131100697);
		SpannableString giveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(giveSS);

		String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

		// get() returns the cached file for the URL or null; exists() is also checked so a File
		// whose path is not on disk goes to the loadImage branch.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);
		if (cacheFile != null && cacheFile.exists()) {
			Bitmap bmp = null;
			FileInputStream fis = null;
			try {
				// Decoding runs on the calling thread, which for getView is the UI thread.
				fis = new FileInputStream(cacheFile);
				bmp = BitmapFactory.decodeStream(fis);

				SpannableString iconSS = SpanUtils.bitmapSpan(context, bmp);
				holder.content.append(iconSS);

				// num is read only on the cached path. For example, num 5 becomes "5" followed by
				// the unit string, both in the alternate color.
				int num = respBody.getInt("num");
				SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
				holder.content.append(giftSS);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			} finally {
				// fis stays null when the FileInputStream constructor throws, and the close is
				// then skipped.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ImageLoader.getInstance().loadImage(giftImageUrl, new BadgeImageListener(this, jsonObject, holder));
		}
	}

	/**
	 * Binds a giveFree reply: fixed prefix, give-word, an icon from genderIconSpan chosen by the
	 * flag below, and the count. No picture is loaded; the icon depends only on fromUser.
	 */
	private void bindFreeGift(View view, SpanHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");
		String currentUserId = LoginInfo.getUserId();
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");

		holder.content.setOnClickListener(new AvatarNoTrackClickListener(this, fromUser));

		// featureCodes is split on commas, and the flag is set only if an entry is exactly "4".
		// For example, "1,4,7" matches at the second entry, but "14" or " 4" never match. An empty
		// string splits into one empty entry, so the flag then depends on the wealth test alone.
		String featureCodes = fromUser.getString("featureCodes");
		String[] codes = featureCodes.split(",");
		boolean isSystemIdentity = false;
		for (int i=0; i<codes.length; i++) {

			if (codes[i].equals("4")) {
				isSystemIdentity = true;
				break;
			}
		}

		// The wealth test is OR-ed with the code test, so a level of 6 with featureCodes "1" still
		// gives true.
		if(fromUser.getInt("wealthLevel") >= 5) { // wealth level 5 and above always sets the flag
			isSystemIdentity = true;
		}

		holder.text.setText("");
		holder.content.setText("");

		String im = activity.getResources().getString(2131100472);
		SpannableString ss = SpanUtils.accentSpan(im, activity, false);
		holder.content.append(ss);

		String give = activity.getResources().getString(2131100697);
		SpannableString giveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(giveSS);

		// genderIconSpan receives only the boolean, so this icon takes one of two forms.
		SpannableString genderSS = SpanUtils.genderIconSpan(context, isSystemIdentity);
		holder.content.append(genderSS);

		// For example, num 3 is shown as "3" followed by the unit string.
		int num = respBody.getInt("num");
		SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
		holder.content.append(giftSS);
	}

	/**
	 * Same as bindGroupChatMessage, except that an optional at-part follows the sender nick and
	 * the colon is a colored span. atUser is read from groupchat.body, not from respBody.
	 */
	private void bindGroupChatWithAt(View view, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		JSONObject groupchat = respBody.getJSONObject("groupchat");
		JSONObject senderUser = groupchat.getJSONObject("body").getJSONObject("senderUser");
		// A missing or JSON-null atUser gives null here, and the row then reads nick, colon,
		// message.
		JSONObject atUser = groupchat.getJSONObject("body").isNull("atUser") ? null : groupchat.getJSONObject("body").getJSONObject("atUser");
		long actionTime = groupchat.getJSONObject("header").getLong("actionTime");
		String message = groupchat.getJSONObject("body").getString("message");
		message = StringUtils.unescapeHtml(message);

		// Replaced on each bind so the click follows the current item rather than the one the
		// recycled view last showed.
		holder.content.setOnClickListener(new AvatarTrackingOpenClickListener(this, senderUser));

		int wealthLevel = senderUser.getInt("wealthLevel");
		String senderNick = StringUtils.unescapeHtml(senderUser.getString("nick"));
		SpannableString boldSS = SpanUtils.accentSpan(senderNick, activity, false);
		holder.content.append(boldSS);

		if (atUser != null) {
			String atWord = activity.getResources().getString(2131099935);
			SpannableString atSS = SpanUtils.colorSpanAlt(atWord, activity);
			holder.content.append(atSS);
			// As in bindReplyMessage, a target without wealthLevel throws here before the target
			// nick is appended.
			int at = atUser.getInt("wealthLevel");
			String atName = StringUtils.unescapeHtml(atUser.getString("nick"));
			SpannableString targetNickSS = SpanUtils.accentSpan(atName, activity, false);
			holder.content.append(targetNickSS);
		}

		// Same coloring as in bindReplyMessage, so both at-capable rows render their colon alike.
		SpannableString speakSS = SpanUtils.coloredSpan("：", activity);
		holder.content.append(speakSS);
		float size = context.getResources().getDimension(2131165649);
		SpannableString chatSS = EmojiManager.getInstance().toSpannable(context, message, (int) size);
		ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(2131493039));
		chatSS.setSpan(mForegroundColorSpan, 0, chatSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.content.append(chatSS);
	}

	/**
	 * Binds a giveMobileFreeGift reply with the same text layout as bindFreeGift, except that the
	 * icon after the give-word comes from createGiftIconSpan. fromUser must still contain
	 * featureCodes, because getString throws when it is missing.
	 */
	private void bindMobileFreeGift(View view, SpanHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");
		String currentUserId = LoginInfo.getUserId();
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");

		// Replaces the listener of the previous item on this recycled view.
		holder.content.setOnClickListener(new MobileFreeGiftClickListener(this, fromUser));

		String featureCodes = fromUser.getString("featureCodes");
		String[] codes = featureCodes.split(",");
		boolean isSystemIdentity = false;
		for (int i=0; i<codes.length; i++) {
			if (codes[i].equals("4")) {
				isSystemIdentity = true;
				break;
			}
		}

		if(fromUser.getInt("wealthLevel") >= 5) { // wealth level 5 and above always sets the flag
			isSystemIdentity = true;
		}

		// Clears both views so the appends below start from empty text.
		holder.text.setText("");
		holder.content.setText("");

		String im = activity.getResources().getString(2131100472);
		SpannableString ss = SpanUtils.accentSpan(im, activity, false);
		holder.content.append(ss);

		String give = activity.getResources().getString(2131100697);
		SpannableString giveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(giveSS);

		// Built fresh on each bind from the drawable and the fixed height dimension.
		SpannableString freeGiftSS = createGiftIconSpan(context);
		holder.content.append(freeGiftSS);

		int num = respBody.getInt("num");
		// The count is appended right after the icon, so the row ends with number and unit.
		SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
		holder.content.append(giftSS);
	}

	/**
	 * Binds a gagUserMsg broadcast: the server-built message is shown after HTML unescaping.
	 * respHeader must carry boardcastTime, or getLong throws and the row stays empty.
	 */
	private void bindGagUser(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		String message = respBody.getString("message");
		long time = respHeader.getLong("boardcastTime");
		holder.text.setText(StringUtils.unescapeHtml(message));

	}

	/**
	 * Binds a groupChat reply with respCode 10011: the server's error text is shown unchanged,
	 * with no unescaping or styling.
	 */
	private void bindGroupChatError(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		String error = respBody.getString("error");
		long actionTime = respHeader.getLong("actionTime");
		holder.text.setText(error);
	}

	/**
	 * Binds a mobileFreeGiftMsg broadcast in a type 2 row: sender nick, full-width colon,
	 * give-word, the createGiftIconSpan icon and the count. It needs only respBody.fromUser and
	 * respBody.num.
	 */
	private void bindMobileFreeGiftMsg(View view, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject fromUser = respBody.getJSONObject("fromUser");

		// Replaces the previous item's listener, so a click refers to this sender.
		holder.content.setOnClickListener(new AvatarClickTracker(this, fromUser));

		String nickname = StringUtils.unescapeHtml(fromUser.getString("nick"));
		SpannableString ss = SpanUtils.accentSpan(nickname, activity, false);
		holder.content.append(ss);
		holder.content.append("：");
		String giveWord = activity.getResources().getString(2131100697);
		SpannableString giveSS = SpanUtils.colorSpanAlt(giveWord, activity);
		holder.content.append(giveSS);
		SpannableString freeGiftSS = createGiftIconSpan(context);
		holder.content.append(freeGiftSS);
		int num = respBody.getInt("num");
		SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
		holder.content.append(giftSS);
	}

	/**
	 * Builds the announcement for a chat-level change. The text is a prefix chosen by the
	 * activity's class, each with a trailing space, then a shared middle string, then a string
	 * chosen by level. For example, level -2 in a LiveActivity gives host string, space, the
	 * shared string, then the -2 string.
	 */
	private void bindChatLevelMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		int level = respBody.getInt("chatLevel");

		String title = null;
		String chatLevel = null;
		// LiveActivity is tested first, so an activity matching both checks gets the first prefix.
		if (activity instanceof LiveActivity) {
			String host = activity.getResources().getString(2131100124);
			title = host+" ";
		} else if (activity instanceof FamilyActivity) {
			String host = activity.getResources().getString(2131100012);
			title = host+" ";
		}
		String all = activity.getResources().getString(2131100113);
		// Levels -4 to 1 and 3 each map to their own string. Every branch concatenates title, the
		// shared string and that string in the same order.
		switch (level) {
			case -4:
				chatLevel = activity.getResources().getString(2131100301);
				chatLevel = title + all + chatLevel;
				break;
			case -3:
				chatLevel = activity.getResources().getString(2131100302);
				chatLevel = title + all + chatLevel;
				break;
			case -2:
				chatLevel = activity.getResources().getString(2131100294);
				chatLevel = title + all + chatLevel;
				break;
			case -1:
				chatLevel = activity.getResources().getString(2131100035);
				chatLevel = title + all + chatLevel;
				break;
			case 0:
				chatLevel = activity.getResources().getString(2131100034);
				chatLevel = title + all + chatLevel;
				break;
			case 1:
				chatLevel = activity.getResources().getString(2131100032);
				chatLevel = title + all + chatLevel;
				break;
			case 3:
				String forbit = activity.getResources().getString(2131100033);
				chatLevel = title + all + forbit;
				break;
		}
		// The whole sentence goes into one colored span, and setText replaces what the view held.
		SpannableString chatSS = SpanUtils.coloredSpanAlt(chatLevel, activity);
		holder.text.setText(chatSS);
	}

	/**
	 * Binds a groupChat reply with respCode 10055: the honor title for chatLevel from
	 * AppConstants.honorTitles, followed by a fixed suffix. For example, chatLevel 2 gives
	 * honorTitles[2] plus the suffix.
	 */
	private void bindChatLevelError(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");
		String time = DateUtils.formatDateMillis(actionTime, "HH:mm");
		int chatLevel = respBody.getInt("chatLevel");
		String words = "";
		// A negative or too-large chatLevel throws ArrayIndexOutOfBoundsException, which is caught
		// here; words then stays empty and only the suffix is shown.
		try {
			words = AppConstants.honorTitles[chatLevel];
		} catch (Exception ex) {}
		SpannableString ss = SpanUtils.coloredSpanAlt(words + activity.getResources().getString(2131100049), activity);
		holder.text.setText(ss);
	}

	/**
	 * Binds an acceptSongMsg broadcast: notice string, then the nick, then a fixed string followed
	 * by the song name in 《》 brackets, each part in the alternate color. For example, songName
	 * "a&amp;b" is shown as 《a&b》.
	 */
	private void bindAcceptSongMsg(TextHolder holder, JSONObject body) throws JSONException {
		JSONObject respBody = body.getJSONObject("respBody");
		JSONObject respHeader = body.getJSONObject("respHeader");
		long bardcastTime = respHeader.getLong("actionTime");
		String time = DateUtils.formatDateMillis(bardcastTime, "HH:mm");
		String nickname = StringUtils.unescapeHtml(respBody.getString("nick"));
		String songname = respBody.getString("songName");

		String notify = activity.getResources().getString(2131100036);
		SpannableString noticeSS = SpanUtils.coloredSpanAlt(notify, activity);
		holder.text.setText(noticeSS);
		SpannableString nickSS = SpanUtils.coloredSpanAlt(StringUtils.unescapeHtml(nickname), activity);
		holder.text.append(nickSS);
		String add = activity.getResources().getString(2131100241);
		String song = "《" + StringUtils.unescapeHtml(songname) + "》";
		SpannableString songSS = SpanUtils.coloredSpanAlt(add + song, activity);
		holder.text.append(songSS);
	}

	/**
	 * Binds a guardBuyMsg broadcast: an opening string set in place of any old text, an optional
	 * icon, the space-padded nick and a closing string. The whole message is logged first under
	 * the "MessageHelper" tag.
	 */
	private void bindGuardBuyMsg(TextHolder holder, JSONObject body) throws JSONException {
		Logger.logDebugWithTag("MessageHelper", "jsonObject---->" + body);
		JSONObject respBody = body.getJSONObject("respBody");
		JSONObject respHeader = body.getJSONObject("respHeader");
		String currentUserId = LoginInfo.getUserId();
		JSONObject user = respBody.getJSONObject("user");
		JSONObject fmap = user.getJSONObject("roomItemFeatureMap");
		int roomId = respBody.getInt("roomId");
		int wealthLevel = user.getInt("wealthLevel");

		String comeIn = activity.getResources().getString(2131099912);
		SpannableString inSS = SpanUtils.coloredSpanAlt(comeIn, activity);
		holder.text.setText(inSS);

		// Icon choice: the first icon when the logged-in user id is non-empty and equals
		// user.userId. Otherwise the second icon when roomItemFeatureMap has a key equal to roomId
		// as decimal text (roomId 123 gives key "123"). Otherwise no icon. The first test wins
		// even when the map also has the key.
		if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(user.getString("userId"))) {
			SpannableString anchorSS = SpanUtils.resourceIconSpan(context, 2130838367);
			holder.text.append(anchorSS);
		} else if(fmap.has(roomId+"")) {
			SpannableString anchorSS = SpanUtils.resourceIconSpan(context, 2130838366);
			holder.text.append(anchorSS);
		}

		String name = " " + StringUtils.unescapeHtml(user.getString("nick")) + " ";
		SpannableString nameSS = SpanUtils.accentSpan(name, activity, false);
		holder.text.append(nameSS);
		String ctx = context.getResources().getString(2131100563);
		holder.text.append(ctx);
	}

	/**
	 * Same icon and nick logic as bindGuardBuyMsg, but with no opening string; it only appends, so
	 * it relies on getView having cleared holder.text.
	 */
	private void bindTakeSofaMsg(TextHolder holder, JSONObject body) throws JSONException {
		JSONObject respBody = body.getJSONObject("respBody");
		JSONObject respHeader = body.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");

		String currentUserId = LoginInfo.getUserId();
		JSONObject user = respBody.getJSONObject("user");
		JSONObject fmap = user.getJSONObject("roomItemFeatureMap");
		int roomId = respBody.getInt("roomId");
		int wealthLevel = user.getInt("wealthLevel");

		// An empty or null logged-in id skips straight to the feature-map test.
		if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(user.getString("userId"))) {
			SpannableString anchorSS = SpanUtils.resourceIconSpan(context, 2130838367);
			holder.text.append(anchorSS);
		} else if(fmap.has(roomId+"")) {
			SpannableString anchorSS = SpanUtils.resourceIconSpan(context, 2130838366);
			holder.text.append(anchorSS);
		}

		String name = " " + StringUtils.unescapeHtml(user.getString("nick")) + " ";
		SpannableString nameSS = SpanUtils.accentSpan(name, activity, false);
		holder.text.append(nameSS);
		String sofaCtx = context.getResources().getString(2131100775);
		holder.text.append(sofaCtx);
	}

	/**
	 * Binds an approveManagerMsg broadcast: the server message is shown as received. respHeader
	 * must carry boardcastTime, or getLong throws and the row stays empty.
	 */
	private void bindApproveManagerMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String message = respBody.getString("message");
		holder.text.setText(message);
	}

	/**
	 * Same as bindApproveManagerMsg for the unapprove broadcast, with the same boardcastTime
	 * requirement.
	 */
	private void bindUnapproveManagerMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String message = respBody.getString("message");
		holder.text.setText(message);
	}

	/**
	 * Binds a song list update: respBody.message is shown in one alternate-colored span.
	 */
	private void bindSongListUpdateMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String message = respBody.getString("message");
		SpannableString notifySS = SpanUtils.coloredSpanAlt(message, activity);
		holder.text.setText(notifySS);
	}

	/**
	 * Binds a room notice: respBody.notice is shown in one alternate-colored span.
	 */
	private void bindRoomNoticeMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String notice = respBody.getString("notice");
		SpannableString notifySS = SpanUtils.coloredSpanAlt(notice, activity);
		holder.text.setText(notifySS);
	}

	/**
	 * Joins the anchor's nick and a fixed string with one space; the nick is used as received,
	 * with no HTML unescaping. respBody is logged first.
	 */
	private void bindMicChangedMsg(TextHolder holder, JSONObject body) throws JSONException {
		JSONObject respBody = body.getJSONObject("respBody");
		Logger.logDebugWithTag("LivePublicChatMsgAdapter", "respBody----->" + respBody);
		JSONObject respHeader = body.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String micOpenStr = activity.getResources().getString(2131100270);

		String nickname = respBody.getJSONObject("anchor").getString("nick");

		holder.text.setText(nickname + " " + micOpenStr);
	}

	/**
	 * Builds greeting, space, anchor nick, space, closing string as plain text.
	 */
	private void bindAssignPresenterMsg(TextHolder holder, JSONObject body) throws JSONException {
		JSONObject respBody = body.getJSONObject("respBody");
		JSONObject respHeader = body.getJSONObject("respHeader");
		long boardcastTime = respHeader.getLong("boardcastTime");
		String time = DateUtils.formatDateMillis(boardcastTime, "HH:mm");
		String congradulations = activity.getResources().getString(2131100061);
		String word_begin = activity.getResources().getString(2131100045);
		String nickname = respBody.getJSONObject("anchor").getString("nick");
		String message = congradulations+" "+nickname+" "+word_begin;
		holder.text.setText(message);
	}

	/**
	 * Builds the same text as bindDashboardReply, including the car branch, but does not require
	 * respBody.room.
	 */
	private void bindEnterBroadcast(TextHolder holder, JSONObject body) throws JSONException {
		JSONObject respBody = body.getJSONObject("respBody");
		JSONObject respHeader = body.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("actionTime");

		JSONObject user = respBody.getJSONObject("user");
		JSONObject fmap = user.getJSONObject("roomItemFeatureMap");
		int roomId = respBody.getInt("roomId");
		int wealthLevel = user.getInt("wealthLevel");
		String time = DateUtils.formatDateMillis(actionTime, "HH:mm");
		String in = activity.getResources().getString(2131100850);
		holder.text.setText(in);
		// Padded with spaces so the nick stays apart from the opening string and the car text.
		String name = " " + StringUtils.unescapeHtml(user.getString("nick")) + " ";
		SpannableString nameSS = SpanUtils.accentSpan(name, activity, false);
		holder.text.append(nameSS);

		if (respBody.has("car")) {
			JSONObject car = respBody.getJSONObject("car");
			String carName = car.getString("itemName");
			String carUrl = car.getString("image");

			String waybill = activity.getResources().getString(2131099934);
			String comeIn = activity.getResources().getString(2131100066);
			holder.text.append(waybill);
			holder.text.append(carName);
			holder.text.append(comeIn);

			// A null span is skipped, leaving the row to end with the closing string.
			SpannableString ss = SpanUtils.urlImageSpan(context, carUrl);
			if (ss != null) {
				holder.text.append(ss);
			}
		} else {
			String comeIn = activity.getResources().getString(2131100066);
			holder.text.append(comeIn);
		}
	}

	/**
	 * Binds a kickUser reply: kicked nick, a fixed word, the admin's nick and a closing word, both
	 * nicks HTML-unescaped. respHeader must carry actionTime, or getLong throws before setText
	 * runs.
	 */
	private void bindKickUserReply(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");

		// kickUserNick
		String kickUserNick = respBody.getString("kickUserNick");
		String nameString = StringUtils.unescapeHtml(kickUserNick);

		String word_tichu = activity.getResources().getString(2131099687);
		String word_room = activity.getResources().getString(2131100026);

		//	manager
		String managerNick = respBody.getString("adminUserNick");
		String textString = nameString + word_tichu + StringUtils.unescapeHtml(managerNick) + word_room;

		long boardcastTime = respHeader.getLong("actionTime");
		String timestr = DateUtils.formatDateMillis(boardcastTime, "HH:mm");

		holder.text.setText(textString);
	}

	/**
	 * Binds a kickUserMsg broadcast into the same sentence as bindKickUserReply, with the same
	 * actionTime requirement.
	 */
	private void bindKickUserMsg(TextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");

		// kickUserNick
		String kickUserNick = respBody.getString("kickUserNick");
		String nameString = StringUtils.unescapeHtml(kickUserNick);

		String word_tichu = activity.getResources().getString(2131099687);
		String word_room = activity.getResources().getString(2131100026);

		//	manager
		String managerNick = respBody.getString("adminUserNick");
		String textString = nameString + word_tichu + StringUtils.unescapeHtml(managerNick) + word_room;

		long boardcastTime = respHeader.getLong("actionTime");
		String timestr = DateUtils.formatDateMillis(boardcastTime, "HH:mm");

		holder.text.setText(textString);
	}

	/**
	 * Same reference swap as setData; the caller still has to notify the ListView.
	 */
	public void setItems(List<JSONObject> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null; the size is read on each call, so it tracks changes made to the
		// shared list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items are inserted before
		// it.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every getItemViewType result to fall in 0 to 2 for this count, and
		// getView builds a layout for exactly those three values.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing or non-integer item_type is logged and reported, and 0 is returned, so the row
		// uses the plain text layout.
		int type = 0;
		try {
			type = items.get(position).getInt("item_type");
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A missing respType, respBody, respHeader.type or respCode falls back to an empty value,
		// so the item matches no binder and the row is still inflated, but left blank.
		try {
			JSONObject jsonObject = items.get(position);
			// optString yields an empty string for a missing key, so every equals test below is
			// safe against null.
			String respType = jsonObject.optString("respType");
			JSONObject respBody = jsonObject.optJSONObject("respBody");
			if (respBody == null) {
				// respBody is read again here only for the sendGift action, and an empty object
				// makes that read throw, which lands in the catch below.
				respBody = new JSONObject();
			}
			JSONObject respHeader = jsonObject.optJSONObject("respHeader");
			String type = respHeader == null ? "" : respHeader.optString("type");
			int respCode = jsonObject.optInt("respCode");

			// The view type picks the layout, and the respType picks the bind, so the two must
			// agree. For example, a groupChat reply with respCode 200 binds only when its
			// item_type is 1.
			switch (getItemViewType(position)) {
				case 0: {
					TextHolder holder;
					// ListView passes back only views made for the same view type, so the tag
					// holds the matching holder class.
					if (convertView == null) {
						// Inflating with a null parent means the root's layout_ attributes from
						// the XML are not applied.
						convertView = inflater.inflate(2130903669, null);
						holder = new TextHolder(this);
						holder.text = (TextView) convertView.findViewById(2131558460);
						convertView.setTag(holder);
					} else {
						holder = (TextHolder) convertView.getTag();
					}

					// Forced visible and cleared on each bind, because most binders append and
					// would otherwise add to the previous item's text.
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText("");

					// The first matching branch wins. groupChat replies in this layout are split
					// by respCode: 10011 goes to the error text and 10055 to the level error.
					if (respType.equals("dashboard") && type.equals("reply") && respCode == 200) {
						bindDashboardReply(holder, jsonObject);
					} else if (respType.equals("enter") && type.equals("boardcast") && respCode == 200) {
						bindEnterBroadcast(holder, jsonObject);
					} else if (respType.equals("guardBuyMsg") && type.equals("boardcast") && respCode == 200) {
						bindGuardBuyMsg(holder, jsonObject);
					} else if (respType.equals("takeSofaMsg") && type.equals("boardcast") && respCode == 200) {
						bindTakeSofaMsg(holder, jsonObject);
					} else if (respType.equals("gagUserMsg") && type.equals("boardcast") && respCode == 200) {
						bindGagUser(holder, jsonObject);
					} else if (respType.equals("groupChat") && type.equals("reply") && respCode == 10011) {
						bindGroupChatError(holder, jsonObject);
					} else if (respType.equals("updateChatLevelMsg") && type.equals("boardcast") && respCode == 200) {
						bindChatLevelMsg(holder, jsonObject);
					} else if (respType.equals("groupChat") && type.equals("reply") && respCode == 10055) {
						bindChatLevelError(holder, jsonObject);
					} else if (respType.equals("kickUser") && type.equals("reply") && respCode == 200) {
						bindKickUserReply(holder, jsonObject);
					} else if (respType.equals("kickUserMsg") && type.equals("boardcast") && respCode == 200){
						bindKickUserMsg(holder, jsonObject);
					} else if (respType.equals("approveManagerMsg") && type.equals("boardcast") && respCode == 200) {
						bindApproveManagerMsg(holder, jsonObject);
					} else if (respType.equals("unapproveManagerMsg") && type.equals("boardcast") && respCode == 200) {
						bindUnapproveManagerMsg(holder, jsonObject);
					} else if (respType.equals("acceptSongMsg") && type.equals("boardcast") && respCode == 200){
						bindAcceptSongMsg(holder, jsonObject);
					} else if (respType.equals("roomSongListUpdateMsg") && respCode == 200) {
						bindSongListUpdateMsg(holder, jsonObject);
					} else if (respType.equals("roomNoticeMsg") && respCode == 200) {
						bindRoomNoticeMsg(holder, jsonObject);
					} else if (respType.equals("microChangedMsg") && respCode == 200) {
						bindMicChangedMsg(holder, jsonObject);
					} else if (respType.equals("assignPresenterMsg") && respCode == 200) {
						bindAssignPresenterMsg(holder, jsonObject);
					}
				}
				break;
				case 1: {
					SpanHolder holder;
					if (convertView == null) {
						convertView = inflater.inflate(2130903671, null);
						holder = new SpanHolder(this);
						holder.content = (TextView) convertView.findViewById(2131560273);
						holder.text = (TextView) convertView.findViewById(2131558470);
						convertView.setTag(holder);
					} else {
						holder = (SpanHolder) convertView.getTag();
					}

					// Both views are cleared before binding, because the reply and gift binders
					// append to content.
					holder.text.setText("");
					holder.content.setText("");
					if (respType.equals("groupChat") && type.equals("reply") && respCode == 200) {
						bindReplyMessage(convertView, holder, jsonObject);
					} else if (respType.equals("giveFree") && type.equals("reply") && respCode == 200) {
						bindFreeGift(convertView, holder, jsonObject);
					} else if (respType.equals("giveMobileFreeGift") && type.equals("reply") && respCode == 200) {
						bindMobileFreeGift(convertView, holder, jsonObject);
					} else if (respType.equals("sendGift") && type.equals("reply") && respCode == 200) {
						// action is read with getString, so a sendGift reply without it throws
						// JSONException and the row stays blank; an unknown action also leaves it
						// blank.
						String action = respBody.getString("action");
						if (action.equals("sendAnchorGiftMsg")) {
							bindAnchorGift(holder, jsonObject);
						} else if (action.equals("sendUserGiftMsg")) {
							bindUserGift(holder, jsonObject);
						}
					}
				}
				break;
				case 2: {
					RelativeTextHolder holder;
					if (convertView == null) {
						convertView = inflater.inflate(2130903670, null);
						holder = new RelativeTextHolder(this);
						holder.container = (RelativeLayout) convertView.findViewById(2131558466);
						holder.label = (TextView) convertView.findViewById(2131558467);
						holder.content = (TextView) convertView.findViewById(2131560269);
						convertView.setTag(holder);
					} else {
						holder = (RelativeTextHolder) convertView.getTag();
					}

					// Cleared before each bind because the type 2 binders only append.
					holder.label.setText("");
					holder.content.setText("");
					// A new listener object is created and set on each bind, replacing the one
					// from the previous item.
					holder.container.setOnClickListener(new ContentClickListener(this));
					if (respType.equals("groupChatMsg") && type.equals("boardcast") && respCode == 200) {
						bindGroupChatMessage(convertView, holder, jsonObject);
					} else if (respType.equals("groupChatWithAtMsg") && type.equals("boardcast") && respCode == 200) {
						bindGroupChatWithAt(convertView, holder, jsonObject);
					} else if (respType.equals("sendAnchorFreeGiftMsg") && type.equals("boardcast") && respCode == 200) {
						bindAnchorFreeGift(convertView, holder, jsonObject);
					} else if (respType.equals("mobileFreeGiftMsg") && type.equals("boardcast") && respCode == 200) {
						bindMobileFreeGiftMsg(convertView, holder, jsonObject);
					} else if (respType.equals("sendAnchorGiftMsg") && type.equals("boardcast") && respCode == 200) {
						bindAnchorGiftMsg(convertView, holder, jsonObject);
					}   else if(respType.equals("sendUserGiftMsg") && type.equals("boardcast") && respCode == 200) {
						bindUserGiftMsg(convertView, holder, jsonObject);
					}
				}
				break;
			}
		} catch (JSONException e) {
			// Only JSONException is caught, and the row keeps whatever a binder had appended
			// before the throw.
			e.printStackTrace();
		}
		// Returns the recycled or newly inflated row.
		return convertView;
	}

	/**
	 * Binds a sendUserGiftMsg broadcast into a type 2 row: sender nick, colon, give-word, then the
	 * receiver nick with a trailing space, then the cached gift picture and count. On a cache
	 * miss, RoomImageLoadingListener receives the message and holder instead.
	 */
	private void bindUserGiftMsg(View convertView, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		long actionTime = respHeader.getLong("boardcastTime");
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		// toUser is null when the key is missing or null; the bind then ends after "give".
		JSONObject toUser = respBody.isNull("toUser") ? null : respBody.getJSONObject("toUser");

		holder.content.setOnClickListener(new AvatarDetailClickListener(this, fromUser));

		int wealthLevel1 = fromUser.getInt("wealthLevel");
		String nickname = StringUtils.unescapeHtml(fromUser.getString("nick"));
		SpannableString ss = SpanUtils.accentSpan(nickname, activity, false);
		holder.content.append(ss);
		holder.content.append("：");
		String give = activity.getResources().getString(2131100697);
		SpannableString gsiveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(gsiveSS);
		if (toUser == null) {
			return;
		}
		int wealthLevel = toUser.getInt("wealthLevel");

		String giftReceiverNick = StringUtils.unescapeHtml(toUser.getString("nick"));
		SpannableString giftNickSS = SpanUtils.accentSpan(giftReceiverNick + " ", activity, false);
		holder.content.append(giftNickSS);

		String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

		// As in bindAnchorGift, the picture and count are appended only when the cached file
		// exists on disk.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);
		if (cacheFile != null && cacheFile.exists()) {
			Bitmap bmp = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				bmp = BitmapFactory.decodeStream(fis);

				SpannableString ss2 = SpanUtils.bitmapSpan(context, bmp);
				holder.content.append(ss2);
				// The count is read only on the cached path, after the picture span.
				int num = respBody.getInt("num");
				SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
				holder.content.append(giftSS);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// On a cache miss, this method stops after the receiver nick.
			ImageLoader.getInstance().loadImage(giftImageUrl, new RoomImageLoadingListener(this, jsonObject, holder));
		}
	}

	/**
	 * Binds a sendGift reply with action sendUserGiftMsg. A fixed prefix stands in for the sender
	 * nick, then the give-word follows. When toUser is missing or null the row ends there;
	 * otherwise the receiver nick and the cached picture and count follow, or TextBadgeListener
	 * takes over on a cache miss. fromUser must carry avatar, or getString throws before anything
	 * is appended.
	 */
	private void bindUserGift(SpanHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		long actionTime = respHeader.getLong("actionTime");
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		JSONObject toUser = respBody.isNull("toUser") ? null : respBody.getJSONObject("toUser");
		String avatar = fromUser.getString("avatar");

		holder.content.setOnClickListener(new AvatarClickListener(this, fromUser));

		// Clears both views so the appends below start from empty text.
		holder.text.setText("");
		holder.content.setText("");

		int wealthLevel1 = fromUser.getInt("wealthLevel");

		String im = activity.getResources().getString(2131100472);
		SpannableString ss = SpanUtils.accentSpan(im, activity, false);
		holder.content.append(ss);

		String give = activity.getResources().getString(2131100697);
		SpannableString gsiveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(gsiveSS);
		if (toUser == null) {
			return;
		}
		int wealthLevel = toUser.getInt("wealthLevel");

		String giftReceiverNick = StringUtils.unescapeHtml(toUser.getString("nick"));
		SpannableString giftNickSS = SpanUtils.accentSpan(giftReceiverNick + " ", activity, false);
		holder.content.append(giftNickSS);

		String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

		// get() may return null or a path not on disk; both cases take the loadImage branch.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);
		if (cacheFile != null && cacheFile.exists()) {
			Bitmap bmp = null;
			FileInputStream fis = null;
			try {
				// Decoded on the calling thread from the cached file, then closed in the finally
				// block.
				fis = new FileInputStream(cacheFile);
				bmp = BitmapFactory.decodeStream(fis);

				SpannableString ss2 = SpanUtils.bitmapSpan(context, bmp);
				holder.content.append(ss2);
				int num = respBody.getInt("num");
				SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
				holder.content.append(giftSS);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ImageLoader.getInstance().loadImage(giftImageUrl, new TextBadgeListener(this, jsonObject, holder));
		}
	}

	/**
	 * Binds a sendAnchorFreeGiftMsg broadcast in a type 2 row: sender nick, colon, give-word, a
	 * genderIconSpan icon chosen by the flag below, and the count. No picture is loaded.
	 */
	private void bindAnchorFreeGift(View convertView, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("boardcastTime");
		String currentUserId = LoginInfo.getUserId();
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		int roomId = respBody.getInt("roomId");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");

		holder.content.setOnClickListener(new AnchorFreeGiftClickListener(this, fromUser));

		// Same rule as in bindFreeGift: an entry exactly "4" or a wealthLevel of at least 5 sets
		// the flag.
		String featureCodes = fromUser.getString("featureCodes");
		String[] codes = featureCodes.split(",");
		boolean isSystemIdentity = false;
		for (int i=0; i<codes.length; i++) {
			if (codes[i].equals("4")) {
				isSystemIdentity = true;
				break;
			}
		}

		if(fromUser.getInt("wealthLevel") >= 5) { // wealth level 5 and above always sets the flag
			isSystemIdentity = true;
		}

		String nameSystem = StringUtils.unescapeHtml(fromUser.getString("nick"));
		SpannableString ss = SpanUtils.accentSpan(nameSystem, activity, false);
		holder.content.append(ss);
		holder.content.append("：");
		String giveWord = activity.getResources().getString(2131100697);
		SpannableString giveSS = SpanUtils.colorSpanAlt(giveWord, activity);
		holder.content.append(giveSS);

		// The icon depends only on the flag computed from fromUser.
		SpannableString genderSS = SpanUtils.genderIconSpan(context, isSystemIdentity);
		holder.content.append(genderSS);
		int num = respBody.getInt("num");
		SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
		holder.content.append(giftSS);
	}

	/**
	 * Binds a sendAnchorGiftMsg broadcast in a type 2 row: sender nick, colon, give-word, an
	 * optional receiver nick, then the cached picture and count. On a cache miss,
	 * RelativeBadgeListener receives the message and holder.
	 */
	private void bindAnchorGiftMsg(View convertView, RelativeTextHolder holder, JSONObject jsonObject) throws JSONException {
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		long actionTime = respHeader.getLong("boardcastTime");
		String currentAnchorUserId = respBody.isNull("currentAnchorUserId") ? null : respBody.getString("currentAnchorUserId");
		String currentUserId = LoginInfo.getUserId();
		int roomId = respBody.getInt("roomId");
		JSONObject fromUser = respBody.getJSONObject("fromUser");
		JSONObject toUser = respBody.isNull("toUser") ? null : respBody.getJSONObject("toUser");

		holder.content.setOnClickListener(new AnchorGiftMsgClickListener(this, fromUser));


		int wealthLevel1 = fromUser.getInt("wealthLevel");

		String nickname = StringUtils.unescapeHtml(fromUser.getString("nick"));
		SpannableString ss = SpanUtils.accentSpan(nickname, activity, false);
		holder.content.append(ss);
		holder.content.append("：");
		String give = activity.getResources().getString(2131100697);
		SpannableString gsiveSS = SpanUtils.colorSpanAlt(give, activity);
		holder.content.append(gsiveSS);
		// The receiver nick is added only when toUser exists and its userId differs from
		// currentAnchorUserId. With currentAnchorUserId "100" and toUser.userId "100" the nick is
		// left out. A null currentAnchorUserId never equals, so the nick shows. toUser must carry
		// userId, or getString throws.
		if (toUser != null && !toUser.getString("userId").equals(currentAnchorUserId)) {
			int wealthLevel = toUser.getInt("wealthLevel");
			String giftNickname = StringUtils.unescapeHtml(toUser.getString("nick"));
			SpannableString nameSS = SpanUtils.accentSpan(giftNickname + " ", activity, false);
			holder.content.append(nameSS);
		}

		String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

		// Same cache test as the other gift binders: a null or missing file sends the work to
		// loadImage.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);
		if (cacheFile != null && cacheFile.exists()) {
			Bitmap bmp = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				bmp = BitmapFactory.decodeStream(fis);

				SpannableString ss2 = SpanUtils.bitmapSpan(context, bmp);
				holder.content.append(ss2);
				// The count follows the picture span and is read only when the cached file was
				// opened.
				int num = respBody.getInt("num");
				SpannableString giftSS = SpanUtils.colorSpanAlt(num+activity.getResources().getString(2131099982), activity);
				holder.content.append(giftSS);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// On a cache miss this method appends nothing after the optional receiver nick.
			ImageLoader.getInstance().loadImage(giftImageUrl, new RelativeBadgeListener(this, jsonObject, holder));
		}
	}
}
