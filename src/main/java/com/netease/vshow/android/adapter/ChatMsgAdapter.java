/*
 * Renders a room's chat feed for a ListView, where every list entry is a server message held as a
 * JSONObject. The entry's "item_type" picks one of six row layouts and view holders. Its respType,
 * respHeader.type and respCode then pick a bind method that writes styled text into that holder.
 * getView inflates or reuses a row, clears its text, then dispatches; most bind methods only
 * append spans (badges, accented nicks, gift pictures, counts), so the clearing must happen first.
 * Gift messages read the gift picture from the image loader's disk cache when it is there, and
 * otherwise start an asynchronous load whose listener receives the message and holder. JSON errors
 * are caught and printed, so a malformed message leaves its row blank or partly filled instead of
 * failing the list.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * 房间内ChatMsgAdapter
 */
public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Room screen the adapter draws for; bind methods call its getCurrentUser, getUserId and
     * getRoomId, read string and color resources through it, and bindChatLevelMsg checks its
     * runtime class to choose a heading.
     */
    RoomActivity activity;
    /**
     * Used to build the inflater and passed to the SpanUtils and EmojiManager helpers that make
     * icon, badge and image spans.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so messages the caller adds to or removes from its own list
     * show up here the next time the list view asks for rows.
     */
    private List<JSONObject> items;

    /**
     * Both a Context and a RoomActivity are taken; the inflater is built once from the Context and
     * reused for every row.
     */
    public ChatMsgAdapter(Context context, RoomActivity activity, final List<JSONObject> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list view redraws with the new messages only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setItems(List<JSONObject> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly; an empty list gives zero
        // rows and getView is never called.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when messages are inserted or removed and do
        // not identify a message over time.
        return position;
    }

    /**
     * Chooses the layout from the message's own "item_type". ListView requires this value to lie
     * from 0 up to getViewTypeCount minus one, so the server side must only send 0 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        try {
            JSONObject jsonObject = items.get(position);
            // A message without "item_type", or with a value that is not a number, throws here;
            // the exception is printed and reported to the tracker and the row falls back to type
            // 0, the plain text layout.
            result = jsonObject.getInt("item_type");
        } catch (JSONException e) {
            e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the six cases handled in getView (0 to 5); ListView uses this count to keep
        // one pool of recycled rows per type, so a reused convertView always came from the same
        // layout.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only JSONException is caught here; every bind method catches its own JSON errors, so
        // this catch mostly covers lookups made in getView itself, such as the gift "action" in
        // case 1.
        try {
            JSONObject jsonObject = items.get(position);

            // A missing key in these lookups falls back to an empty value, so the message matches
            // no binder and the row is still inflated, but left blank.
            String respType = jsonObject.optString("respType");
            int respCode = jsonObject.optInt("respCode");
            JSONObject respHeader = jsonObject.optJSONObject("respHeader");
            if (respHeader == null) {
                respHeader = new JSONObject();
            }
            JSONObject respBody = jsonObject.optJSONObject("respBody");
            if (respBody == null) {
                respBody = new JSONObject();
            }
            // One holder variable exists per layout; only the one matching the current view type
            // is assigned, either freshly built or taken back from the recycled row's tag.
            ExtendedItemHolder extendHolder;
            LinearTextHolder linearTextHolder;
            RelativeContentHolder relativeHolder;
            TextViewHolder holder;
            TextPairHolder pairHolder;
            PairTextHolder pairHolderB;
            String headerType = respHeader.optString("type");
            // The layout comes from "item_type" while the binder comes from respType, so the two
            // must agree; a groupChat reply with code 200 tagged as type 0, for example, matches
            // no branch in case 0 and leaves an empty text row.
            switch (getItemViewType(position)) {
                case 0:
                    // 普通系统消息类型、进直播间通知类型
                    if (convertView == null) {
                        // The holder is stored as the row's tag so a recycled row skips the
                        // findViewById lookups; the cast on the reuse path relies on ListView
                        // handing back only rows of the same view type.
                        convertView = inflater.inflate(R.layout.chat_msg_item, null);
                        holder = new TextViewHolder(this);
                        holder.textView = (TextView) convertView.findViewById(R.id.chat_msg_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (TextViewHolder) convertView.getTag();
                    }
                    // Visibility and text are reset on every call because a recycled row still
                    // carries the previous message's text, and the bind methods below append
                    // rather than replace.
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("");
                    // Branches are tried in order and the first match wins; each needs the exact
                    // respType, header type and respCode. The header type "boardcast" is spelled
                    // as in the messages. When no branch matches, the row stays visible but empty.
                    if (respType.equals("dashboard") && headerType.equals("reply") && respCode == 200) {
                        bindDashboardReply(holder, jsonObject);
                    } else if (respType.equals("enter") && headerType.equals("boardcast") && respCode == 200) {
                        bindEnterMsg(holder, jsonObject);
                    } else if (respType.equals("guardBuyMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindGuardBuyMsg(holder, jsonObject);
                    } else if (respType.equals("takeSofaMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindTakeSofaMsg(holder, jsonObject);
                    } else if (respType.equals("gagUserMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindGagUserMsg(holder, jsonObject);
                    } else if (respType.equals("groupChat") && headerType.equals("reply") && respCode == 10011) {
                        bindGroupChatErrorMsg(holder, jsonObject);
                    } else if (respType.equals("updateChatLevelMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindChatLevelMsg(holder, jsonObject);
                    } else if (respType.equals("groupChat") && headerType.equals("reply") && respCode == 10055) {
                        bindChatLevelNameMsg(holder, jsonObject);
                    } else if (respType.equals("kickUser") && headerType.equals("reply") && respCode == 200) {
                        bindKickUserReply(holder, jsonObject);
                    } else if (respType.equals("kickUserMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindKickUserMsg(holder, jsonObject);
                    } else if (respType.equals("approveManagerMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindApproveManagerMsg(holder, jsonObject);
                    } else if (respType.equals("unapproveManagerMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindUnapproveManagerMsg(holder, jsonObject);
                    } else if (respType.equals("acceptSongMsg") && headerType.equals("boardcast") && respCode == 200) {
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
                    break;
                case 1:
                    // 用户管理员后台回复的双文本消息类型
                    if (convertView == null) {
                        // Two-text layout for replies to the current user's own actions:
                        // secondTextView carries the sender part and textView carries the message
                        // or gift part.
                        convertView = inflater.inflate(R.layout.two_text_msg_item, null);
                        pairHolder = new TextPairHolder(this);
                        pairHolder.secondTextView = (TextView) convertView.findViewById(R.id.second_text_msg_content);
                        pairHolder.textView = (TextView) convertView.findViewById(R.id.two_text_msg_content);
                        convertView.setTag(pairHolder);
                    } else {
                        pairHolder = (TextPairHolder) convertView.getTag();
                    }
                    // Both views are blanked before binding; the reply binders below also clear
                    // them again before appending.
                    pairHolder.textView.setText("");
                    pairHolder.secondTextView.setText("");
                    if (respType.equals("groupChat") && headerType.equals("reply") && respCode == 200) {
                        bindGroupChatReply(convertView, pairHolder, jsonObject);
                    } else if (respType.equals("giveFree") && headerType.equals("reply") && respCode == 200) {
                        bindGiveFreeReply(convertView, pairHolder, jsonObject);
                    } else if (respType.equals("sendGift") && headerType.equals("reply") && respCode == 200) {
                        // getString throws when the reply body has no "action"; the outer catch
                        // then returns the row with both texts blank. An action other than the two
                        // named ones also leaves it blank.
                        String action = respBody.getString("action");
                        if (action.equals("sendAnchorGiftMsg")) {
                            bindSendAnchorGiftReply(pairHolder, jsonObject);
                        } else if (action.equals("sendUserGiftMsg")) {
                            bindSendUserGiftReply(pairHolder, jsonObject);
                        }
                    }
                    break;
                case 2:
                    // 用户发消息后广播的消息类型，包含送礼广播消息
                    if (convertView == null) {
                        // Broadcast chat and gift layout: valueText carries the sender, titleText
                        // carries the message or the gift part.
                        convertView = inflater.inflate(R.layout.life_chat_msg_item, null);
                        pairHolderB = new PairTextHolder(this);
                        pairHolderB.rootLayout = (RelativeLayout) convertView.findViewById(R.id.msg_root_layout);
                        pairHolderB.titleText = (TextView) convertView.findViewById(R.id.life_chat_msg_title);
                        pairHolderB.valueText = (TextView) convertView.findViewById(R.id.life_chat_msg_content);
                        convertView.setTag(pairHolderB);
                    } else {
                        pairHolderB = (PairTextHolder) convertView.getTag();
                    }
                    pairHolderB.titleText.setText("");
                    pairHolderB.valueText.setText("");
                    // A fresh listener is attached on every bind, replacing whatever a recycled
                    // row had; it is set before dispatch, so the row is clickable even when no
                    // binder matches.
                    pairHolderB.rootLayout.setOnClickListener(new ChatOtherContentClickListener(this));
                    if (respType.equals("groupChatMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindGroupChatMsg(convertView, pairHolderB, jsonObject);
                    } else if (respType.equals("groupChatWithAtMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindGroupChatWithAtMsg(convertView, pairHolderB, jsonObject);
                    } else if (respType.equals("sendAnchorFreeGiftMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindSendAnchorFreeGiftMsg(convertView, pairHolderB, jsonObject);
                    } else if (respType.equals("sendAnchorGiftMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindSendAnchorGiftMsg(convertView, pairHolderB, jsonObject);
                    } else if (respType.equals("sendUserGiftMsg") && headerType.equals("boardcast") && respCode == 200) {
                        bindSendUserGiftMsg(convertView, pairHolderB, jsonObject);
                    }
                    break;
                case 3:
                    // 打卡系统消息
                    if (convertView == null) {
                        // Layout for the system punch-card notice; the title and content views are
                        // made visible and blanked each time so a reused row starts clean.
                        convertView = inflater.inflate(R.layout.bar_msg_item, null);
                        linearTextHolder = new LinearTextHolder(this);
                        linearTextHolder.layout = (LinearLayout) convertView.findViewById(R.id.linear_layout);
                        linearTextHolder.titleText = (TextView) convertView.findViewById(R.id.linear_title);
                        linearTextHolder.valueText = (TextView) convertView.findViewById(R.id.linear_content);
                        convertView.setTag(linearTextHolder);
                    } else {
                        linearTextHolder = (LinearTextHolder) convertView.getTag();
                    }
                    // Both views are forced visible on every bind, so a recycled row is always
                    // shown with both views visible.
                    linearTextHolder.titleText.setVisibility(View.VISIBLE);
                    linearTextHolder.titleText.setText("");
                    linearTextHolder.valueText.setVisibility(View.VISIBLE);
                    linearTextHolder.valueText.setText("");
                    if (respType.equals("punchCardNoticeSystemMsg") && respCode == 200) {
                        bindPunchSystemMsg(linearTextHolder, jsonObject);
                    }
                    break;
                case 4:
                    //打卡用户消息
                    if (convertView == null) {
                        // Layout for a user's punch-card message: the title view holds the user,
                        // the subtitle and body views hold the two message parts, and the body
                        // layout takes the click.
                        convertView = inflater.inflate(R.layout.extended_msg_item, null);
                        extendHolder = new ExtendedItemHolder(this);
                        extendHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.msg_root_layout);
                        extendHolder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.body_layout);
                        extendHolder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle_content);
                        extendHolder.valueText = (TextView) convertView.findViewById(R.id.body_content);
                        extendHolder.titleText = (TextView) convertView.findViewById(R.id.life_chat_msg_content);
                        convertView.setTag(extendHolder);
                    } else {
                        extendHolder = (ExtendedItemHolder) convertView.getTag();
                    }
                    extendHolder.subtitleText.setText("");
                    extendHolder.valueText.setText("");
                    extendHolder.titleText.setText("");
                    if (respType.equals("punchCardNoticeUserMsg") && respCode == 200) {
                        bindPunchUserMsg(convertView, extendHolder, jsonObject);
                    }
                    break;
                case 5:
                    //红包广播提示
                    if (convertView == null) {
                        // Layout for the red-packet broadcast; only the name text is cleared here,
                        // while bindPacketMsg sets the jump-entry layout's visibility on every
                        // call.
                        convertView = inflater.inflate(R.layout.relative_msg_item, null);
                        relativeHolder = new RelativeContentHolder(this);
                        relativeHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                        relativeHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                        relativeHolder.nameText = (TextView) convertView.findViewById(R.id.red_packet_content);
                        convertView.setTag(relativeHolder);
                    } else {
                        relativeHolder = (RelativeContentHolder) convertView.getTag();
                    }
                    // The content layout's visibility is not reset here; bindPacketMsg sets it on
                    // both branches, so a recycled row never keeps the previous packet's state
                    // when binding succeeds.
                    relativeHolder.nameText.setText("");
                    if (respType.equals("packetRichMsg") && respCode == 200) {
                        bindPacketMsg(convertView, relativeHolder, jsonObject);
                    }
                    break;
            }
        } catch (JSONException e) {
            // A JSON error is printed but not reported to the tracker, unlike the type lookup in
            // getItemViewType.
            e.printStackTrace();
        }

        // The returned row may be only partly bound when an exception stopped the binder part way,
        // since spans appended before the error stay in place.
        return convertView;
    }

    //打卡用户消息
    private void bindPunchUserMsg(View convertView, ExtendedItemHolder holder, JSONObject jsonObject) {
        // Builds the user line in titleText (VIP icon, wealth badge, nick, " :"), then puts msg1
        // in the subtitle and msg2 in the body. Any missing key aborts the rest, leaving the later
        // views blank.
        try {
            boolean hasSVip = false;
            // The whole message is written to the debug log on every bind, so binding the same row
            // again logs it again.
            Logger.logInfoWithTag("chat_debug", "handleGroupChatPunchMsgBoardcast: " + jsonObject.toString());
            JSONObject respBody = jsonObject.getJSONObject("respBody");

            // 用户信息
            JSONObject userJson = respBody.getJSONObject("user");
            // The click listener captures this user's JSON object, so tapping the title refers to
            // the user who punched in, not to the current user.
            holder.titleText.setOnClickListener(new ChatAvatarClickListenerB(this, userJson));
            // isNull is true both for an absent key and for JSON null, so the getInt on the right
            // runs only when a value exists; only the value 1 counts as VIP, so 0 or 2 gives no
            // icon.
            hasSVip = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasSVip) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.titleText.append(spanString);
            }
            // The wealth badge appears only above 10: level 11 shows a badge and level 10 shows
            // none. A missing "wealthLevel" throws and leaves only the VIP icon, if any.
            int mLevel = userJson.getInt("wealthLevel");
            if (mLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, mLevel);
                holder.titleText.append(spanString);
            }
            // The nick is HTML-unescaped before styling, so an escaped ampersand in the server
            // text appears as "&"; the VIP flag is passed on to the span builder.
            SpannableString spanString = SpanUtils.accentSpan(
                    StringUtils.unescapeHtml(userJson.getString("nick")),
                    activity, hasSVip);
            holder.titleText.append(spanString);
            holder.titleText.append(" :");

            // 内容
            String punchTitle = respBody.getString("msg1");
            String punchContent = respBody.getString("msg2");

            // 文字
            holder.subtitleText.append(punchTitle);
            // The subtitle and body were blanked in getView, so append here writes exactly msg1
            // and msg2 of this message.
            holder.valueText.append(punchContent);

            // The click target is the body layout, separate from the title's user listener, so
            // tapping the punch text and tapping the name go to different handlers.
            holder.bodyLayout.setOnClickListener(new ChatPunchCardClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first assign-presenter string, a space, the anchor's nick, a space and the second
     * string, all as plain text that replaces the row; "respHeader.boardcastTime" must be a long
     * or the row stays blank.
     */
    private void bindAssignPresenterMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");
            String inviting = activity.getString(R.string.assign_presenter_1) + " " + respBody.getJSONObject("anchor").getString("nick") + " " + activity.getString(R.string.assign_presenter_2);
            holder.textView.setText(inviting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces "<anchor nick> <mic open text>" as plain text; the message needs
     * respHeader.boardcastTime and respBody.anchor.nick, and a missing one leaves the row blank.
     */
    private void bindMicChangedMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            Logger.logDebugWithTag("LivePublicChatMsgAdapter", "respBody----->" + respBody);
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");
            String inviting = activity.getString(R.string.mic_open_message);
            String anchorNick = respBody.getJSONObject("anchor").getString("nick");
            String fireInviting = anchorNick + " " + inviting;
            holder.textView.setText(fireInviting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The notice text is shown as-is, not HTML-unescaped, wrapped in the color span from
     * SpanUtils.colorSpan.
     */
    private void bindRoomNoticeMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");
            SpannableString spanString = SpanUtils.colorSpan(respBody.getString("notice"), activity);
            holder.textView.setText(spanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's "message" through coloredSpanAlt, the same span builder the other system
     * lines in this adapter use.
     */
    private void bindSongListUpdateMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");

            SpannableString spanString = SpanUtils.coloredSpanAlt(respBody.getString("message"), activity);
            holder.textView.setText(spanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds system prefix, nick and song line in that order: setText puts the prefix first, then
     * two appends follow, so the order of these calls is the order on screen.
     */
    private void bindAcceptSongMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("actionTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");

            String nickString = StringUtils.unescapeHtml(respBody.getString("nick"));
            String songNameString = respBody.getString("songName");

            // setText here replaces the blank text from getView and starts the line; any earlier
            // append would be lost.
            SpannableString timeSpanString = SpanUtils.coloredSpanAlt(activity.getResources().getString(R.string.system_message), activity);
            holder.textView.setText(timeSpanString);
            // nickString is already unescaped, so this unescapes it a second time. Text like
            // "&amp;lt;" ends up as "<".
            SpannableString nickSpanString = SpanUtils.coloredSpanAlt(StringUtils.unescapeHtml(nickString), activity);
            holder.textView.append(nickSpanString);
            // The song name is unescaped once and placed between 《 and 》 after the selected-song
            // text, all in one colored span; for songName "Rain" the tail reads the string
            // followed by 《Rain》.
            SpannableString songSpanString = SpanUtils.coloredSpanAlt(activity.getResources().getString(R.string.get_selected_song) + "《" + StringUtils.unescapeHtml(songNameString) + "》", activity);
            holder.textView.append(songSpanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server-built "message" unchanged; the text is not HTML-unescaped, unlike the gag
     * message.
     */
    private void bindUnapproveManagerMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");
            String msg = respBody.getString("message");
            holder.textView.setText(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as the unapprove message: the server text replaces the row's text, and only a
     * missing body, header time or message stops it.
     */
    private void bindApproveManagerMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long respTime = jsonObject.getJSONObject("respHeader").getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");
            String msg = respBody.getString("message");
            holder.textView.setText(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sentence is built by plain concatenation with no spaces: kicked nick, kicked word, admin
     * nick, left word. For "A" and "B" the row reads "A" + kicked + "B" + left-room, so any
     * spacing must come from the string resources.
     */
    private void bindKickUserMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");

            String kickedWord = activity.getString(R.string.kicked);
            String leftWord = activity.getString(R.string.left_room);

            String kickNick = respBody.getString("kickUserNick");
            String adminNick = respBody.getString("adminUserNick");

            // Both nicks are unescaped separately before joining, so escaped text inside one nick
            // cannot merge with the fixed words.
            String mString = StringUtils.unescapeHtml(kickNick) + kickedWord + StringUtils.unescapeHtml(adminNick) + leftWord;

            String time = DateUtils.formatDateMillis(respHeader.getLong("actionTime"), "HH:mm");
            holder.textView.setText(mString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kick sentence as the broadcast, for the reply the admin's own client
     * receives, so both sides read identical text.
     */
    private void bindKickUserReply(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");

            String kickedWord = activity.getString(R.string.kicked);
            String leftWord = activity.getString(R.string.left_room);

            String kickNick = respBody.getString("kickUserNick");
            String adminNick = respBody.getString("adminUserNick");

            // Same order as the broadcast: the kicked user first, the admin second.
            String mString = StringUtils.unescapeHtml(kickNick) + kickedWord + StringUtils.unescapeHtml(adminNick) + leftWord;

            String time = DateUtils.formatDateMillis(respHeader.getLong("actionTime"), "HH:mm");
            holder.textView.setText(mString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the honor title for the sender's chat level followed by the current-title text, for a
     * groupChat reply with code 10055.
     */
    private void bindChatLevelNameMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            long respTime = respHeader.getLong("actionTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");

            int level = respBody.getInt("chatLevel");
            String title = "";
            try {
                // The level indexes AppConstants.honorTitles directly; a negative or too large
                // level throws, the catch swallows it, and the row then shows only the
                // current-title text with an empty title.
                title = AppConstants.honorTitles[level];
            } catch (Exception e) {
            }

            SpannableString spanString = SpanUtils.coloredSpanAlt(title + activity.getResources().getString(R.string.current_honor_title), activity);
            holder.textView.setText(spanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds heading, chat-level label and a level text chosen by "chatLevel"; the heading comes
     * from the activity type, LiveActivity or FamilyActivity.
     */
    private void bindChatLevelMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");

            long respTime = respHeader.getLong("boardcastTime");
            String time = DateUtils.formatDateMillis(respTime, "HH:mm");

            int level = respBody.getInt("chatLevel");
            String heading = null;
            // Only these two activity types set a heading; the instanceof order matters only if
            // one class extends the other.
            if (activity instanceof LiveActivity) {
                heading = activity.getResources().getString(R.string.word_notice) + " ";
            } else if (activity instanceof FamilyActivity) {
                heading = activity.getResources().getString(R.string.bulletin) + " ";
            }
            String xx = activity.getResources().getString(R.string.current_chat_level);
            String nowIs = null;
            // Seven chat levels have texts: 3, 1, 0, -1, -2, -3 and -4. Any other value, such as
            // 2, leaves nowIs null.
            switch (level) {
                case 3:
                    nowIs = activity.getResources().getString(R.string.cur_level_36);
                    break;
                case 1:
                    nowIs = activity.getResources().getString(R.string.cur_level_81);
                    break;
                case 0:
                    nowIs = activity.getResources().getString(R.string.cur_level_100);
                    break;
                case -1:
                    nowIs = activity.getResources().getString(R.string.cur_level_130);
                    break;
                case -2:
                    nowIs = activity.getResources().getString(R.string.cur_level_180);
                    break;
                case -3:
                    nowIs = activity.getResources().getString(R.string.cur_level_186);
                    break;
                case -4:
                    nowIs = activity.getResources().getString(R.string.cur_level_225);
                    break;
            }

            // 未知等级时没有提示文字
            String mString = nowIs != null ? heading + xx + nowIs : null;
            SpannableString spanString = SpanUtils.coloredSpanAlt(mString, activity);
            holder.textView.setText(spanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the server's "error" text straight into the row; the header must still contain a
     * numeric "actionTime", or the error text is not shown.
     */
    private void bindGroupChatErrorMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            String mString = respBody.getString("error");
            respHeader.getLong("actionTime");
            holder.textView.setText(mString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server-built "message", HTML-unescaped, so escaped characters in the gagged user's
     * nick display as their plain characters.
     */
    private void bindGagUserMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            String strGagUserNick = respBody.getString("message");
            respHeader.getLong("boardcastTime");
            holder.textView.setText(StringUtils.unescapeHtml(strGagUserNick));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the take-sofa line: a reservation badge, a VIP icon, a wealth badge, the spaced nick
     * and the sofa text, each appended in that order to the row cleared in getView.
     */
    private void bindTakeSofaMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");
            header.getLong("actionTime");
            // getCurrentUser must return a user object here; an empty or null user id only means
            // the sender is never treated as the current user.
            String curUserId = activity.getCurrentUser().getUserId();

            JSONObject userJson = respBody.getJSONObject("user");
            JSONObject featrueCodes = userJson.getJSONObject("roomItemFeatureMap");
            int roomId = respBody.getInt("roomId");
            int wealthLevel = userJson.getInt("wealthLevel");

            // The current user always gets the small reservation badge, whatever is in their
            // feature map; anyone else gets the full badge only when their feature map has this
            // room.
            if (!TextUtils.isEmpty(curUserId) && curUserId.equals(userJson.getString("userId"))) {
                SpannableString reserveIconSpan = SpanUtils.resourceIconSpan(context, R.drawable.badge_reservation_small_item);
                holder.textView.append(reserveIconSpan);
            } else {
                // The room id is turned into a string key, so roomId 123 looks for the key "123"
                // in roomItemFeatureMap.
                if (featrueCodes.has("" + roomId)) {
                    SpannableString reserveIconSpan = SpanUtils.resourceIconSpan(context, R.drawable.badge_reservation_item);
                    holder.textView.append(reserveIconSpan);
                }
            }
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.textView.append(spanString);
            }

            // Same threshold as elsewhere: a badge only for levels above 10.
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.textView.append(spanString);
            }

            // The nick is padded with one space on each side so it does not touch the badge before
            // it or the sofa text after it.
            SpannableString spanString = SpanUtils.accentSpan(" " + StringUtils.unescapeHtml(userJson.getString("nick")) + " ",
                    activity, hasMobile);
            holder.textView.append(spanString);

            holder.textView.append(context.getResources().getString(R.string.take_sofa_message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the guard-purchase line: a colored prefix, the reservation badge, the VIP icon, the
     * wealth badge, the spaced nick, then the guard text.
     */
    private void bindGuardBuyMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            Logger.logDebugWithTag("MessageHelper", "jsonObject---->" + jsonObject);
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");
            String curUserId = activity.getCurrentUser().getUserId();

            JSONObject userJson = respBody.getJSONObject("user");
            JSONObject featrueCodes = userJson.getJSONObject("roomItemFeatureMap");
            int roomId = respBody.getInt("roomId");
            int wealthLevel = userJson.getInt("wealthLevel");

            SpannableString reserveSpanString = SpanUtils.coloredSpanAlt(activity.getResources().getString(R.string.guard_buy_prefix), activity);
            // setText places the prefix first; the badges and nick that follow are appended after
            // it.
            holder.textView.setText(reserveSpanString);

            // Same badge rule as the sofa message: the small badge for the current user, the full
            // badge for others only when their feature map has the room id as a key.
            if (!TextUtils.isEmpty(curUserId) && curUserId.equals(userJson.getString("userId"))) {
                SpannableString reserveIconSpan = SpanUtils.resourceIconSpan(context, R.drawable.badge_reservation_small_item);
                holder.textView.append(reserveIconSpan);
            } else {
                if (featrueCodes.has("" + roomId)) {
                    SpannableString reserveIconSpan = SpanUtils.resourceIconSpan(context, R.drawable.badge_reservation_item);
                    holder.textView.append(reserveIconSpan);
                }
            }
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.textView.append(spanString);
            }

            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.textView.append(spanString);
            }

            SpannableString spanString = SpanUtils.accentSpan(" " + StringUtils.unescapeHtml(userJson.getString("nick")) + " ",
                    activity, hasMobile);
            holder.textView.append(spanString);

            holder.textView.append(context.getResources().getString(R.string.guard_marquee));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the room-entry line: a prefix, the VIP icon, the wealth badge, the spaced nick, then
     * either the car text with the car picture or only the enter text.
     */
    private void bindEnterMsg(TextViewHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            long actionTime = jsonObject.getJSONObject("respHeader").getLong("actionTime");
            JSONObject userJson = respBody.getJSONObject("user");
            userJson.getJSONObject("roomItemFeatureMap");
            respBody.getInt("roomId");
            int wealthLevel = userJson.getInt("wealthLevel");
            String time = DateUtils.formatDateMillis(actionTime, "HH:mm");
            // setText with the prefix starts the line; everything after is appended.
            String prefix = activity.getResources().getString(R.string.enter_msg_prefix);
            holder.textView.setText(prefix);
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.textView.append(spanString);
            }
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.textView.append(spanString);
            }
            SpannableString spanString = SpanUtils.accentSpan(" " + StringUtils.unescapeHtml(userJson.getString("nick")) + " ",
                    activity, hasMobile);
            holder.textView.append(spanString);
            // With a car the order is car word, car name, enter word, then the car picture at the
            // end; without one only the enter word follows the nick.
            if (respBody.has("car")) {
                JSONObject carJson = respBody.getJSONObject("car");
                String carName = carJson.getString("itemName");
                String carImageUrl = carJson.getString("image");
                String carWord = activity.getResources().getString(R.string.enter_with_car);
                String enterWord = activity.getResources().getString(R.string.enter_room);
                holder.textView.append(carWord);
                holder.textView.append(carName);
                holder.textView.append(enterWord);
                // urlImageSpan can return null, for example when it has no picture for the URL
                // yet; the line then ends with the text and no image.
                SpannableString carSpan = SpanUtils.urlImageSpan(context, carImageUrl);
                if (carSpan != null) {
                    holder.textView.append(carSpan);
                }
            } else {
                String enterWord = activity.getResources().getString(R.string.enter_room);
                holder.textView.append(enterWord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the dashboard reply exactly like an entry broadcast, so the user's own entry
     * confirmation looks the same as others' entries; it additionally needs "room" in the body.
     */
    private void bindDashboardReply(TextViewHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");
            long actionTime = header.getLong("actionTime");
            activity.getUserId();
            JSONObject userJson = respBody.getJSONObject("user");
            userJson.getJSONObject("roomItemFeatureMap");
            respBody.getJSONObject("room");
            int wealthLevel = userJson.getInt("wealthLevel");
            String time = DateUtils.formatDateMillis(actionTime, "HH:mm");
            String prefix = activity.getResources().getString(R.string.enter_msg_prefix);
            holder.textView.setText(prefix);
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.textView.append(spanString);
            }
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.textView.append(spanString);
            }
            SpannableString spanString = SpanUtils.accentSpan(" " + StringUtils.unescapeHtml(userJson.getString("nick")) + " ",
                    activity, hasMobile);
            holder.textView.append(spanString);
            if (respBody.has("car")) {
                JSONObject carJson = respBody.getJSONObject("car");
                String carName = carJson.getString("itemName");
                String carImageUrl = carJson.getString("image");
                String carWord = activity.getResources().getString(R.string.enter_with_car);
                String enterWord = activity.getResources().getString(R.string.enter_room);
                holder.textView.append(carWord);
                holder.textView.append(carName);
                holder.textView.append(enterWord);
                SpannableString carSpan = SpanUtils.urlImageSpan(context, carImageUrl);
                if (carSpan != null) {
                    holder.textView.append(carSpan);
                }
            } else {
                String enterWord = activity.getResources().getString(R.string.enter_room);
                holder.textView.append(enterWord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the current user's own gift to another user: secondTextView holds the VIP icon,
     * wealth badge and the word for "you", and textView holds the gave text, the recipient, the
     * gift picture and the count.
     */
    private void bindSendUserGiftReply(TextPairHolder holder, JSONObject jsonObject) {
        try {
            boolean userHasMobile = false;
            boolean toUserHasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            JSONObject fromUser;
            JSONObject toUser = null;
            String anchorUserId = null;

            // Only read when present and not JSON null, so a message without an anchor id still
            // binds.
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            // getCurrentUser must not return null here, or the call fails outside the JSON catch.
            String fromUserId = activity.getCurrentUser().getUserId();
            int roomId = respBody.getInt("roomId");
            long giftActionTime = respHeader.getLong("actionTime");
            fromUser = respBody.getJSONObject("fromUser");
            if (!respBody.isNull("toUser")) {
                toUser = respBody.getJSONObject("toUser");
            }

            String avatarUrl = fromUser.getString("avatar");
            // The listener captures fromUser, the sender from the message body, not the
            // current-user object read above.
            holder.secondTextView.setOnClickListener(new ChatUserIdClickListener(this, fromUser));
            holder.textView.setText("");
            holder.secondTextView.setText("");

            userHasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (userHasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.secondTextView.append(spanString);
            }
            int mLevel = fromUser.getInt("wealthLevel");
            if (mLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(activity, mLevel);
                holder.secondTextView.append(spanString);
            }
            // The sender is shown by the "you" string rather than a nick, since this reply goes
            // only to the sender.
            SpannableString spanString = SpanUtils.accentSpan(activity.getResources().getString(R.string.word_you), activity, userHasMobile);
            holder.secondTextView.append(spanString);
            String gaveSymbol = activity.getResources().getString(R.string.gave);
            SpannableString gaveSymbolSpan = SpanUtils.colorSpanAlt(gaveSymbol, activity);
            // The gave text starts textView, so the recipient and gift parts appended later read
            // after it.
            holder.textView.append(gaveSymbolSpan);

            // 赠送礼物对象
            if (toUser != null) {
                // The recipient block is skipped when "toUser" is absent or null, leaving the gave
                // text followed directly by the gift part.
                toUserHasMobile = !toUser.isNull("mobileSVipType") && toUser.getInt("mobileSVipType") == 1;
                if (toUserHasMobile) {
                    SpannableString iconSpan = SpanUtils.iconSpan(context);
                    holder.textView.append(iconSpan);
                }
                int toLevel = toUser.getInt("wealthLevel");
                if (toLevel > 10) {
                    SpannableString levelSpan = SpanUtils.wealthLevelSpan(context, toLevel);
                    holder.textView.append(levelSpan);
                }
                SpannableString toUserSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", activity, toUserHasMobile);
                holder.textView.append(toUserSpanString);
            }

            // The gift picture URL is the key into the image loader's disk cache; the cache
            // returns a file or null.
            String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");
            File cacheImage = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);

            // A cached file that exists is decoded on the calling thread, so the picture and count
            // are appended in this same bind; otherwise loading starts in the background.
            if (cacheImage != null && cacheImage.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cacheImage);
                    // decodeStream returns null for data it cannot decode; that null is passed to
                    // bitmapSpan unchanged.
                    Bitmap b = BitmapFactory.decodeStream(fis);

                    SpannableString imageSpanString = SpanUtils.bitmapSpan(context, b);
                    holder.textView.append(imageSpanString);
                    // The count is read inside the stream's try: a missing "num" throws
                    // JSONException, which this inner catch does not handle, so the finally still
                    // closes the stream before the outer catch prints it.
                    int num = respBody.getInt("num");
                    SpannableString countSpan = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
                    holder.textView.append(countSpan);
                } catch (FileNotFoundException e) {
                    // A file that vanished between the exists check and the open lands here; the
                    // picture and count are then left out and the exception is reported to the
                    // tracker.
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                } finally {
                    // The stream is closed in every case once opened; a failure while closing is
                    // only printed.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // On a cache miss neither the picture nor the count is appended here; the message
                // and the holder are handed to the load listener instead.
                ImageLoader.getInstance().loadImage(giftImageUrl, new ChatImageLoadListenerB(this, jsonObject, holder));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the current user's own gift to the anchor: the sender part goes in secondTextView,
     * and textView holds the gave text, the gift picture and the count, with no recipient name.
     */
    private void bindSendAnchorGiftReply(TextPairHolder holder, JSONObject jsonObject) {
        try {
            Logger.logInfoWithTag("chat_debug", "handleSendAnchorGiftMsgReply jsonObject: " + jsonObject.toString());
            boolean hasMobile = false;
            JSONObject reply = jsonObject.getJSONObject("respBody");
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            JSONObject fromUser;
            String anchorUserId = null;

            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            long giftActionTime = respHeader.getLong("actionTime");
            String roomId = activity.getCurrentUser().getUserId();
            int room = respBody.getInt("roomId");
            fromUser = respBody.getJSONObject("fromUser");
            // The listener captures the sender's JSON from the body.
            holder.secondTextView.setOnClickListener(new ChatUserIdClickListenerD(this, fromUser));
            holder.textView.setText("");
            holder.secondTextView.setText("");
            hasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.secondTextView.append(spanString);
            }
            int mLevel = fromUser.getInt("wealthLevel");
            if (mLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(activity, mLevel);
                holder.secondTextView.append(spanString);
            }
            SpannableString spanString = SpanUtils.accentSpan(activity.getResources().getString(R.string.word_you), activity, hasMobile);
            holder.secondTextView.append(spanString);

            String gaveSymbol = activity.getResources().getString(R.string.gave);
            SpannableString gaveSymbolSpan = SpanUtils.colorSpanAlt(gaveSymbol, activity);
            holder.textView.append(gaveSymbolSpan);

            // Same cache-first path as the user-gift reply: a cached file is decoded right away,
            // otherwise the load listener gets the message and holder.
            String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");
            File cacheImage = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);

            if (cacheImage != null && cacheImage.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cacheImage);
                    Bitmap b = BitmapFactory.decodeStream(fis);

                    SpannableString imageSpanString = SpanUtils.bitmapSpan(context, b);
                    holder.textView.append(imageSpanString);
                    int num = respBody.getInt("num");
                    SpannableString countSpan = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
                    holder.textView.append(countSpan);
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
                // On a cache miss this method appends only the gave text to textView.
                ImageLoader.getInstance().loadImage(giftImageUrl, new ChatImageLoadListenerD(this, jsonObject, holder));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the current user's free-gift reply: the sender part in secondTextView, then the gave
     * text, a gender icon chosen by hasFeature, and the count in textView.
     */
    private void bindGiveFreeReply(View view, TextPairHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            long actionTime = respHeader.getLong("actionTime");
            String roomId = activity.getCurrentUser().getUserId();
            JSONObject fromUser = respBody.getJSONObject("fromUser");
            int room = respBody.getInt("roomId");
            String anchorUserId = null;
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            holder.secondTextView.setOnClickListener(new ChatUserIdClickListenerC(this, fromUser));

            // featureCodes must be present as a string; it is split on commas and each part
            // compared exactly with "4".
            String features = fromUser.getString("featureCodes");
            String[] codes = features.split(",");
            boolean hasFeature = false;
            // For "1,4,7" the second part matches and hasFeature turns true; for "14" or " 4" no
            // part equals "4", so it stays false.
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals("4")) {
                    hasFeature = true;
                    break;
                }
            }
            int wealthLevel = fromUser.getInt("wealthLevel");
            // Level 5 or higher sets hasFeature whatever the codes say: level 5 with codes "1"
            // gives true, level 4 with codes "1" gives false.
            if (wealthLevel >= 5) {
                hasFeature = true;
            }
            holder.textView.setText("");
            holder.secondTextView.setText("");
            //用户是否是手机Vip
            hasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.secondTextView.append(spanString);
            }
            //用户等级
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(activity, wealthLevel);
                holder.secondTextView.append(spanString);
            }
            SpannableString spanString = SpanUtils.accentSpan(activity.getResources().getString(R.string.word_you), activity, hasMobile);
            holder.secondTextView.append(spanString);
            String strGave = activity.getResources().getString(R.string.gave);
            SpannableString spanString2 = SpanUtils.colorSpanAlt(strGave, activity);
            holder.textView.append(spanString2);
            // hasFeature reaches SpanUtils only as a flag choosing the icon span.
            SpannableString genderSpan = SpanUtils.genderIconSpan(context, hasFeature);
            holder.textView.append(genderSpan);
            // The count is written as the number followed by the unit string, for example 3
            // followed by the unit text.
            int num = respBody.getInt("num");
            SpannableString spanString3 = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
            holder.textView.append(spanString3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders a broadcast chat message that may reply to someone: valueText gets the sender, an
     * optional reply word with the target user, and colons, and titleText gets the message with
     * emoji.
     */
    private void bindGroupChatWithAtMsg(View view, PairTextHolder holder, JSONObject jsonObject) {
        try {
            boolean userIsMobile = false, atIsMobile = false;
            JSONObject userJson;
            JSONObject atJson = null;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            String roomId = activity.getCurrentUser().getUserId();

            int room = respBody.getInt("roomId");
            String anchorUserId = null;
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }

            // Broadcast chat nests the real message under "groupchat": body holds senderUser, an
            // optional atUser and message, and header holds actionTime; a missing level throws and
            // leaves the row blank.
            JSONObject serverJson = respBody.getJSONObject("groupchat");
            userJson = serverJson.getJSONObject("body").getJSONObject("senderUser");
            if (!serverJson.getJSONObject("body").isNull("atUser")) {
                atJson = serverJson.getJSONObject("body").getJSONObject("atUser");
            }
            long actionTime = serverJson.getJSONObject("header").getLong("actionTime");
            String message = serverJson.getJSONObject("body").getString("message");
            String decodeMsg = StringUtils.unescapeHtml(message);

            // The listener captures the sender, so tapping the name part of the row refers to the
            // sender and not to the reply target.
            holder.valueText.setOnClickListener(new ChatAvatarClickListenerD(this, userJson));
            userIsMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (userIsMobile) {
                SpannableString iconSpan = SpanUtils.iconSpan(context);
                holder.valueText.append(iconSpan);
            }
            int wealthLevel = userJson.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.valueText.append(spanString);
            }
            SpannableString cNickSpan = SpanUtils.accentSpan(StringUtils.unescapeHtml(userJson.getString("nick")), activity, userIsMobile);
            holder.valueText.append(cNickSpan);
            holder.valueText.append(" :");

            // The reply part is added only when "atUser" exists and is not null; then the target
            // gets its own VIP and wealth checks, separate from the sender's.
            if (atJson != null) {
                SpannableString replySpanString = SpanUtils.colorSpanAlt(activity.getResources().getString(R.string.word_reply), activity);
                holder.valueText.append(replySpanString);
                atIsMobile = !atJson.isNull("mobileSVipType") && atJson.getInt("mobileSVipType") == 1;
                if (atIsMobile) {
                    SpannableString iconSpan = SpanUtils.iconSpan(context);
                    holder.valueText.append(iconSpan);
                }
                int atLevel = atJson.getInt("wealthLevel");
                if (atLevel > 10) {
                    SpannableString spanString = SpanUtils.wealthLevelSpan(context, atLevel);
                    holder.valueText.append(spanString);
                }

                SpannableString atString = SpanUtils.accentSpan(StringUtils.unescapeHtml(atJson.getString("nick")), activity, atIsMobile);
                holder.valueText.append(atString);
            }
            // The colored " :" closes the name part whether or not a reply target was shown.
            SpannableString replySpan = SpanUtils.coloredSpan(" :", activity);
            holder.valueText.append(replySpan);
            // The dimension is in pixels and is cut to an int, so 20.5 px becomes 20 before it is
            // given to emojiSpan.
            float size = context.getResources().getDimension(R.dimen.emojiTextSize);
            SpannableString messageSpanString = EmojiManager.getInstance().emojiSpan(context, decodeMsg, (int) size);
            // One foreground color span covers the whole message, emoji included;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge outside the color.
            messageSpanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.picture_list_background)), 0, messageSpanString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The message goes in titleText, not valueText; in this layout the two texts swap the
            // roles their names suggest.
            holder.titleText.append(messageSpanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the current user's own chat reply: secondTextView gets "you", an optional reply
     * target and " :", and textView gets the message with emoji, all from the body's top level.
     */
    private void bindGroupChatReply(View view, TextPairHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject reply = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");
            long actionTime = respHeader.getLong("actionTime");
            String roomId = activity.getCurrentUser().getUserId();
            // In the reply, senderUser, atUser and message sit directly in respBody, unlike
            // broadcasts, where they are nested under groupchat.body.
            JSONObject userJson = reply.getJSONObject("senderUser");
            JSONObject atJson = null;
            if (!reply.isNull("atUser")) {
                atJson = reply.getJSONObject("atUser");
            }
            int room = reply.getInt("roomId");
            String anchorUserId = null;
            if (!reply.isNull("currentAnchorUserId")) {
                anchorUserId = reply.getString("currentAnchorUserId");
            }
            // The message is unescaped before emoji handling, so escaped text becomes its
            // characters before any emoji spans are built.
            String message = StringUtils.unescapeHtml(reply.getString("message"));

            // The sender's JSON is captured by the listener on the name part.
            holder.secondTextView.setOnClickListener(new ChatUserIdClickListenerB(this, userJson));
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.secondTextView.append(spanString);
            }
            int wealthLevel = userJson.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(activity, wealthLevel);
                holder.secondTextView.append(spanString);
            }

            SpannableString spanString = SpanUtils.accentSpan(activity.getResources().getString(R.string.word_you), activity, hasMobile);
            holder.secondTextView.append(spanString);

            if (atJson != null) {
                SpannableString spanSpanString = SpanUtils.colorSpanAlt(activity.getResources().getString(R.string.word_reply), activity);
                holder.secondTextView.append(spanSpanString);

                // hasMobile is overwritten with the target's VIP state; the sender's icon and span
                // were already built, so only the target's parts use the new value.
                hasMobile = !atJson.isNull("mobileSVipType") && atJson.getInt("mobileSVipType") == 1;
                if (hasMobile) {
                    SpannableString mobileSpanString = SpanUtils.iconSpan(context);
                    holder.secondTextView.append(mobileSpanString);
                }

                int atLevel = atJson.getInt("wealthLevel");
                if (atLevel > 10) {
                    SpannableString levelSpan = SpanUtils.wealthLevelSpan(context, atLevel);
                    holder.secondTextView.append(levelSpan);
                }

                SpannableString atUserSpan = SpanUtils.accentSpan(StringUtils.unescapeHtml(atJson.getString("nick")), activity, hasMobile);
                holder.secondTextView.append(atUserSpan);
            }

            // The colored separator goes after the name part, in the same view as the names.
            SpannableString replySpanString = SpanUtils.coloredSpan(" :", activity);
            holder.secondTextView.append(replySpanString);
            float size = context.getResources().getDimension(R.dimen.emojiTextSize);
            SpannableString messageSpanString = EmojiManager.getInstance().emojiSpan(context, message, (int) size);
            messageSpanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.picture_list_background)), 0, messageSpanString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText replaces textView's content with the message span instead of appending.
            holder.textView.setText(messageSpanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a broadcast chat message without a reply target: the sender's VIP icon, wealth
     * badge, nick and " :" in valueText, and the colored emoji message in titleText.
     */
    private void bindGroupChatMsg(View view, PairTextHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            String roomId = activity.getCurrentUser().getUserId();
            int room = respBody.getInt("roomId");
            String anchorUserId = null;
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            // Needs respBody.groupchat with body.senderUser, body.message and header.actionTime;
            // any missing part throws before anything is appended.
            JSONObject groupChat = respBody.getJSONObject("groupchat");
            JSONObject userJson = groupChat.getJSONObject("body").getJSONObject("senderUser");
            long actionTime = groupChat.getJSONObject("header").getLong("actionTime");
            String message = groupChat.getJSONObject("body").getString("message");
            String decodeMsg = StringUtils.unescapeHtml(message);

            // The listener captures the sender read from the nested body.
            holder.valueText.setOnClickListener(new ChatAvatarClickListenerC(this, userJson));
            hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString iconSpan = SpanUtils.iconSpan(context);
                holder.valueText.append(iconSpan);
            }
            int wealthLevel = userJson.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.valueText.append(spanString);
            }
            SpannableString cNickSpan = SpanUtils.accentSpan(StringUtils.unescapeHtml(userJson.getString("nick")), activity, hasMobile);
            holder.valueText.append(cNickSpan);
            // A plain " :" ends the name, unlike the reply message, which also appends a colored
            // separator.
            holder.valueText.append(" :");
            float size = context.getResources().getDimension(R.dimen.emojiTextSize);
            SpannableString messageSpanString = EmojiManager.getInstance().emojiSpan(context, decodeMsg, (int) size);
            messageSpanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.picture_list_background)), 0, messageSpanString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole message carries the fixed color, applied after the emoji spans are built.
            holder.titleText.append(messageSpanString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a broadcast gift from one user to another: the sender in valueText, then the gave
     * text, the recipient, the gift picture and the count in titleText.
     */
    private void bindSendUserGiftMsg(View view, PairTextHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");
            JSONObject fromUser;
            JSONObject toUser;
            String roomId;
            String anchorUserId = null;
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            roomId = activity.getCurrentUser().getUserId();
            int room = respBody.getInt("roomId");
            header.getLong("boardcastTime");
            toUser = null;

            fromUser = respBody.getJSONObject("fromUser");
            if (!respBody.isNull("toUser")) {
                toUser = respBody.getJSONObject("toUser");
            }
            // The listener captures the sender of the gift.
            holder.valueText.setOnClickListener(new AvatarClickListener(this, fromUser));

            hasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.valueText.append(spanString);
            }

            int wealthLevel = fromUser.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.valueText.append(spanString);
            }

            // The sender's nick is unescaped and styled with the sender's own VIP flag.
            SpannableString accentSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), activity, hasMobile);
            holder.valueText.append(accentSpanString);
            holder.valueText.append(" :");
            String gaveSymbol = activity.getResources().getString(R.string.gave);
            SpannableString gaveSymbolSpan = SpanUtils.colorSpanAlt(gaveSymbol, activity);
            // The gave text opens titleText; it appears even when the message stops early for lack
            // of a recipient.
            holder.titleText.append(gaveSymbolSpan);


            // A body without "toUser" ends the bind here.
            if (toUser == null) {
                return;
            }
            // hasMobile is reused for the recipient; the sender's spans were already built with
            // the earlier value.
            hasMobile = !toUser.isNull("mobileSVipType") && toUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.titleText.append(spanString);
            }

            int toLevel = toUser.getInt("wealthLevel");
            if (toLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, toLevel);
                holder.titleText.append(spanString);
            }

            //赠送礼物对象
            SpannableString toUserSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", activity, hasMobile);
            holder.titleText.append(toUserSpanString);

            // Same cache-first picture path as the replies, appending to titleText.
            String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");
            File cacheImage = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);

            if (cacheImage != null && cacheImage.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cacheImage);
                    Bitmap b = BitmapFactory.decodeStream(fis);

                    SpannableString imageSpanString = SpanUtils.bitmapSpan(context, b);
                    holder.titleText.append(imageSpanString);
                    int num = respBody.getInt("num");
                    SpannableString countSpan = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
                    holder.titleText.append(countSpan);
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
                // On a cache miss only the sender, the gave text and the recipient are appended
                // here; the message and holder go to the load listener.
                ImageLoader.getInstance().loadImage(giftImageUrl, new ChatImageLoadListenerC(this, jsonObject, holder));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a free gift broadcast to the anchor: the sender in valueText, then the gave text, a
     * gender icon chosen by hasFeature, and the count in titleText, with no picture lookup.
     */
    private void bindSendAnchorFreeGiftMsg(View view, PairTextHolder holder, JSONObject jsonObject) {
        try {
            boolean hasMobile = false;
            boolean hasFeature = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");


            JSONObject fromUser;
            String roomId;
            String anchorUserId = null;
            long boardcastTime = header.getLong("boardcastTime");
            roomId = activity.getCurrentUser().getUserId();
            fromUser = respBody.getJSONObject("fromUser");
            int room = respBody.getInt("roomId");
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }

            holder.valueText.setOnClickListener(new ChatAvatarClickListenerE(this, fromUser));

            // Same comma split as the free-gift reply: only a part exactly equal to "4" sets
            // hasFeature.
            String features = fromUser.getString("featureCodes");
            String[] codes = features.split(",");
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals("4")) {
                    hasFeature = true;
                    break;
                }
            }

            hasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.valueText.append(spanString);
            }
            int level = fromUser.getInt("wealthLevel");
            // Here too wealth level 5 or higher sets hasFeature, so level 7 without code "4" still
            // gets true.
            if (level >= 5) {
                hasFeature = true;
            }
            if (level > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, level);
                holder.valueText.append(spanString);
            }
            SpannableString accentSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), activity, hasMobile);
            holder.valueText.append(accentSpanString);
            holder.valueText.append(" :");
            String givenGiftSymbol = activity.getResources().getString(R.string.gave);
            SpannableString givenGiftSpan = SpanUtils.colorSpanAlt(givenGiftSymbol, activity);
            holder.titleText.append(givenGiftSpan);

            // The flag set by the codes or the level only picks which icon span SpanUtils returns.
            SpannableString genderSpan = SpanUtils.genderIconSpan(context, hasFeature);
            holder.titleText.append(genderSpan);

            // The count is the last thing in the row; a missing "num" throws, leaving the gave
            // text and the icon already shown.
            int num = respBody.getInt("num");
            SpannableString countSpan = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
            holder.titleText.append(countSpan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a paid gift broadcast: the sender in valueText, then the gave text, an optional
     * recipient and the gift picture with the count in titleText.
     */
    private void bindSendAnchorGiftMsg(View view, PairTextHolder holder, JSONObject jsonObject) {
        try {
            Logger.logInfoWithTag("chat_debug", "handleSendAnchorGiftMsgBoardcast: jsonObject" + jsonObject.toString());
            boolean hasMobile = false;
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject header = jsonObject.getJSONObject("respHeader");
            String anchorUserId = null;
            long boardcastTime = header.getLong("boardcastTime");
            if (!respBody.isNull("currentAnchorUserId")) {
                anchorUserId = respBody.getString("currentAnchorUserId");
            }
            String roomId = activity.getCurrentUser().getUserId();
            int room = respBody.getInt("roomId");
            JSONObject fromUser = respBody.getJSONObject("fromUser");
            JSONObject toUser = null;
            if (!respBody.isNull("toUser")) {
                toUser = respBody.getJSONObject("toUser");
            }
            // The listener captures the sender of the broadcast gift.
            holder.valueText.setOnClickListener(new ChatAvatarClickListener(this, fromUser));
            hasMobile = !fromUser.isNull("mobileSVipType") && fromUser.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.valueText.append(spanString);
            }
            int wealthLevel = fromUser.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel);
                holder.valueText.append(spanString);
            }
            SpannableString accentSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), activity, hasMobile);
            holder.valueText.append(accentSpanString);
            holder.valueText.append(" :");
            String givenGiftSymbol = activity.getResources().getString(R.string.gave);
            SpannableString giftSymbolSpan = SpanUtils.colorSpanAlt(givenGiftSymbol, activity);
            // The gave text is appended before the recipient check, so it shows even when the
            // recipient is hidden.
            holder.titleText.append(giftSymbolSpan);
            // 送给主播以外的用户时才显示对象
            if (toUser != null && !toUser.getString("userId").equals(anchorUserId)) {
                // If currentAnchorUserId is absent or null, anchorUserId stays null, equals(null)
                // is false and any recipient is shown. With anchor "42", a toUser with userId "42"
                // is hidden and one with "7" is shown; a missing "userId" on toUser throws and
                // stops the row.
                hasMobile = !toUser.isNull("mobileSVipType") && toUser.getInt("mobileSVipType") == 1;
                if (hasMobile) {
                    SpannableString spanString = SpanUtils.iconSpan(context);
                    holder.titleText.append(spanString);
                }
                int wealthLevel1 = toUser.getInt("wealthLevel");
                if (wealthLevel1 > 10) {
                    SpannableString spanString = SpanUtils.wealthLevelSpan(context, wealthLevel1);
                    holder.titleText.append(spanString);
                }
                SpannableString giftToSpanString = SpanUtils.accentSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", activity, hasMobile);
                holder.titleText.append(giftToSpanString);
            }

            // Cache-first picture path again: a cached file adds the picture and count now,
            // otherwise the load listener receives the message and holder.
            String giftImageUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");
            File cacheImage = ImageLoader.getInstance().getDiskCache().get(giftImageUrl);

            if (cacheImage != null && cacheImage.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cacheImage);
                    Bitmap b = BitmapFactory.decodeStream(fis);

                    SpannableString imageSpanString = SpanUtils.bitmapSpan(context, b);
                    holder.titleText.append(imageSpanString);
                    int num = respBody.getInt("num");
                    SpannableString countSpan = SpanUtils.colorSpanAlt(num + activity.getResources().getString(R.string.unit), activity);
                    holder.titleText.append(countSpan);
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
                // On a cache miss the count is not appended in this method.
                ImageLoader.getInstance().loadImage(giftImageUrl, new ChatImageLoadListener(this, jsonObject, holder));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the red-packet broadcast: the VIP icon, wealth badge, nick, the wants word, the
     * anchor's nick and the message in nameText, plus a jump entry when the packet is in another
     * room.
     */
    private void bindPacketMsg(View view, RelativeContentHolder holder, JSONObject jsonObject) {
        try {
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject userJson = respBody.getJSONObject("user");
            boolean hasMobile = !userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1;
            if (hasMobile) {
                SpannableString spanString = SpanUtils.iconSpan(context);
                holder.nameText.append(spanString);
            }
            int mLevel = userJson.getInt("wealthLevel");
            // Same threshold: levels above 10 get the badge.
            if (mLevel > 10) {
                SpannableString spanString = SpanUtils.wealthLevelSpan(context, mLevel);
                holder.nameText.append(spanString);
            }
            // Plain strings are appended without spans, so the nick takes the text view's own
            // style.
            String nick = StringUtils.unescapeHtml(userJson.getString("nick"));
            holder.nameText.append(nick);

            String message = respBody.getString("message");
            // The wants word is padded with spaces, and the anchor nick gets a trailing space
            // before the message.
            holder.nameText.append(" " + activity.getResources().getString(R.string.word_wants) + " ");
            String anchorUserNick = StringUtils.unescapeHtml(respBody.getJSONObject("anchor").getString("nick"));

            String anchorNick = anchorUserNick + " ";
            holder.nameText.append(anchorNick);
            holder.nameText.append(message);

            // 当前所在房间的红包不显示跳转入口
            final int teamId = respBody.getInt("roomId");
            // Both branches set the visibility, because a recycled row may hold the other state
            // from a previous packet.
            if (teamId == activity.getRoomId()) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
            // The listener captures the packet's room id and is attached even when the entry is
            // hidden.
            holder.contentLayout.setOnClickListener(new ChatRedPacketClickListener(this, teamId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the system punch-card row: msg3 goes in the title and msg4 in the content, and the
     * whole layout takes a click.
     */
    private void bindPunchSystemMsg(LinearTextHolder holder, JSONObject jsonObject) {
        // This log line runs before the try, so it is written even for messages that later fail to
        // bind.
        Logger.logInfoWithTag("chat_debug", "handlePunchMsgBoardcast: " + jsonObject.toString());
        try {
            // The header is required: a message without respHeader throws here and leaves both
            // texts blank, though the header's contents are not read.
            JSONObject respBody = jsonObject.getJSONObject("respBody");
            JSONObject respHeader = jsonObject.getJSONObject("respHeader");

            // 内容
            String title = respBody.getString("msg3");
            String content = respBody.getString("msg4");

            // 文字
            holder.titleText.append(title);
            holder.valueText.append(content);

            // A new listener is attached on every bind, replacing the one a recycled row carried.
            holder.layout.setOnClickListener(new ChatActivityOpenClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
