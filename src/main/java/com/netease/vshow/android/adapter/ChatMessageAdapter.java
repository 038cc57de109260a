/*
 * Renders private-message responses as list rows of three kinds: an error line, a reply from the
 * sender, and a broadcast with sender badges. getItemViewType reads item_type from each JSON
 * message to pick the layout. getView reuses or inflates that layout, clears its text, and then
 * lets one bind method fill it only when respType, respHeader.type and respCode match that kind.
 * The bind methods append spans built by SpanUtils and EmojiManager to the cleared views and
 * attach click listeners that open the sender's profile. The message list is held by reference and
 * read by position on every call.
 */
package com.netease.vshow.android.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Set by the constructor or setMessages and never copied, so its current size is the row
	 * count.
	 */
	private List<JSONObject> messages;
	private LayoutInflater inflater;
	/**
	 * Package-private so the click listeners can pass it to SpanUtils.openUserInfo; it also
	 * supplies the resources for the spans.
	 */
	RoomActivity activity;
	

	public ChatMessageAdapter(RoomActivity activity, List<JSONObject> list) {
		this.activity = activity;
		messages = list;
		inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Swaps only the list reference; nothing here calls notifyDataSetChanged, so the caller must
	 * do so for rows to refresh.
	 */
	public void setMessages(List<JSONObject> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	/**
	 * Matches the three cases in getView: 0, 1 and 2. An item_type outside 0..2 is treated as
	 * type 0.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * If reading fails, the row falls back to type 0 after the exception is logged and tracked.
	 * An item_type outside 0..2 also falls back to type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		try {
			if (false) {
				throw (JSONException) null;
			}
			JSONObject json = messages.get(position);
			int itemType = json.getInt("item_type");
			if (itemType >= 0 && itemType < getViewTypeCount()) {
				return itemType;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return 0;
	}

	/**
	 * A view is only filled when the type of the response matches the layout. Otherwise, or when
	 * a response field is missing, the cleared row stays blank.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			if (false) {
				throw (JSONException) null;
			}
			JSONObject message = messages.get(position);
			// optString and optInt give an empty string or 0 for missing fields, so a message
			// without them matches no case below and its row stays blank.
			String respType = message.optString("respType");
			JSONObject header = message.optJSONObject("respHeader");
			// A missing respHeader yields an empty type, which equals neither reply nor boardcast.
			String type = header == null ? "" : header.optString("type");
			int code = message.optInt("respCode");
			// The list view recycles rows only within the type returned by getItemViewType, so a
			// recycled row's tag always holds the holder class that this case casts to.
			switch (getItemViewType(position)) {
			case 0:// whisper error
			{
				WhisperHolder holder = null;
				if (convertView == null) {
					holder = new WhisperHolder(this);
					view = inflater.inflate(R.layout.chat_messages_whisper_item, null);
					holder.text = (TextView) view.findViewById(R.id.text);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (WhisperHolder) view.getTag();
				}
				// Clearing before binding is required because the bind methods append: without it,
				// a recycled row would keep the previous message's text under the new one.
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText("");
				// Example: respType whisper, header type reply and code 10011 binds the error
				// text, while the same message with code 200 is bound only in case 1.
				if (respType.equals("whisper") && type.equals("reply") && code == 10011) {
					bindWhisperError(holder, message);
				}
				break;
			}
			case 1:// whisper reply
			{
				WhisperReplyHolder holder = null;
				if (convertView == null) {
					holder = new WhisperReplyHolder(this);
					view = inflater.inflate(R.layout.chat_messages_whisper_reply_item, null);
					holder.text = (TextView) view.findViewById(R.id.desc);
					holder.content = (TextView) view.findViewById(R.id.content);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (WhisperReplyHolder) view.getTag();
				}
				// Both views are cleared because bindWhisperReply appends to content and to text.
				holder.text.setText("");
				holder.content.setText("");
				// Only a successful reply, code 200, is bound.
				if (respType.equals("whisper") && type.equals("reply") && code == 200) {
					bindWhisperReply(view, holder, message);
				}
				break;
			}
			case 2:// broadcast
			{
				BroadcastHolder holder = null;
				if (convertView == null) {
					holder = new BroadcastHolder(this);
					view = inflater.inflate(R.layout.chat_messages_whisper_header_item, null);
					holder.title = (TextView) view.findViewById(R.id.header_desc);
					holder.content = (TextView) view.findViewById(R.id.header_content);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (BroadcastHolder) view.getTag();
				}
				// Cleared for the same reason, since bindBroadcast appends to both views.
				holder.title.setText("");
				holder.content.setText("");
				// The header type is compared with the literal boardcast exactly as spelled here.
				if (respType.equals("whisperMsg") && type.equals("boardcast") && code == 200) {
					bindBroadcast(view, holder, message);
				}
				break;
			}
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

		return view;
	}

	/**
	 * Appends respBody.error as a colored span. getJSONObject throws if respBody or respHeader is
	 * absent, and getView catches that.
	 */
	private void bindWhisperError(WhisperHolder holder, JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("respBody");
		JSONObject header = json.getJSONObject("respHeader");
		SpannableString sendErrorString = SpanUtils.colorSpanAlt(body.getString("error"), activity);
		holder.text.append(sendErrorString);
		return;
	}

	/**
	 * Fills the reply row. The content view gets an optional SVIP icon, a wealth badge, the
	 * localized sender label and a colon. The text view gets the message with emoji rendered and
	 * one content color over it.
	 */
	private void bindWhisperReply(View view, WhisperReplyHolder holder, JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("respBody");
		JSONObject senderUser = body.getJSONObject("senderUser");
		JSONObject header = json.getJSONObject("respHeader");
		String guardPrince = null;
		if (!body.isNull("guardPrince")) {
			guardPrince = body.getString("guardPrince");
		}
		// The message is HTML-unescaped before emoji spans are built from it.
		String message = StringUtils.unescapeHtml(body.getString("message"));
		long actionTime = header.getLong("actionTime");
		// The listener is set on every bind, so a recycled view opens the current sender rather
		// than an earlier one; the listener reads userId from senderUser.
		holder.content.setOnClickListener(new WhisperUserClickListener(this, senderUser));
		boolean svip = false;
		// SVIP is true only when mobileSVipType is present and equals 1. An absent or null field,
		// or any other number, leaves it false.
		if (senderUser.isNull("mobileSVipType")) {
			svip = false;
		} else {
			if (senderUser.getInt("mobileSVipType") == 1) {
				svip = true;
			}
		}
		if (svip) {
			SpannableString r = SpanUtils.iconSpan(activity);
			holder.content.append(r);
		}
		// getInt throws if wealthLevel is missing, by which point the icon may already be
		// appended. Example: level 11 shows a badge and level 10 does not.
		int level = senderUser.getInt("wealthLevel");
		if (level > 10) {
			SpannableString wealthSpan = SpanUtils.wealthLevelSpan(activity, level);
			holder.content.append(wealthSpan);
		}
		// The sender label is a fixed string resource rather than the sender's nick, and svip is
		// passed on to accentSpan.
		SpannableString senderName = SpanUtils.accentSpan(
				activity.getResources().getString(R.string.whisper_reply_sender), activity, svip);
		
		holder.content.append(senderName);
		holder.content.append(" :");
		float size = activity.getResources().getDimension(R.dimen.chat_message_text_size);
		// The emoji size is the chat text dimension truncated to an int; for example, 15.5 px
		// becomes 15.
		SpannableString ss = EmojiManager.getInstance().toSpannable(activity, message,
				(int) size);
		// Colors the whole message span, from index 0 to its length, with the content color.
		ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_content_text_color)), 0,
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.text.append(ss);
		return;
	}

	/**
	 * Follows the same steps as bindWhisperReply, except that the sender label is the unescaped
	 * nick and the message goes into the title view.
	 */
	private void bindBroadcast(View view, BroadcastHolder holder, JSONObject json) throws JSONException {
		JSONObject body = json.getJSONObject("respBody");
		JSONObject senderUser = body.getJSONObject("senderUser");
		JSONObject header = json.getJSONObject("respHeader");
		String guardPrince = null;
		if (!body.isNull("guardPrince")) {
			guardPrince = body.getString("guardPrince");
		}
		// roomId must be present and numeric; otherwise getInt throws and getView abandons the
		// bind.
		int roomId = body.getInt("roomId");
		String message = StringUtils.unescapeHtml(body.getString("message"));
		long actionTime = header.getLong("actionTime");
		// The listener reads userId from senderUser, so that object must carry the field for a tap
		// to open anything.
		holder.content.setOnClickListener(new BroadcastUserClickListener(this, senderUser));
		boolean svip = false;
		if (senderUser.isNull("mobileSVipType")) {
			svip = false;
		} else {
			if (senderUser.getInt("mobileSVipType") == 1) {
				svip = true;
			}
		}
		if (svip) {
			SpannableString r = SpanUtils.iconSpan(activity);
			holder.content.append(r);
		}
		int level = senderUser.getInt("wealthLevel");
		if (level > 10) {
			SpannableString wealthSpan = SpanUtils.wealthLevelSpan(activity, level);
			holder.content.append(wealthSpan);
		}
		SpannableString senderName = SpanUtils.accentSpan(
				StringUtils.unescapeHtml(senderUser.getString("nick")), activity, svip);
		holder.content.append(senderName);
		holder.content.append(" :");
		float size = activity.getResources().getDimension(R.dimen.chat_message_text_size);
		SpannableString ss = EmojiManager.getInstance().toSpannable(activity, message,
				(int) size);
		ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_content_text_color)), 0,
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The message goes into the title view, while the sender spans went into content.
		holder.title.append(ss);
		return;
	}

}
