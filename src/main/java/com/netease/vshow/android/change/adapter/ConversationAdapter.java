/*
 * Renders a conversation list where each ProfileCardEntity's kind picks the row: kind 0 is an
 * empty placeholder, kinds 1 and 2 show a drawable icon and open system info and dynamic info,
 * kind 3 is a group chat and kind 4 a private chat, kinds 1 to 4 sharing one layout. getView
 * inflates or recycles a row and passes it to bindView, which fills it per kind using unread state
 * from ReadStateStore. Each row stores its position under R.id.key, so the shared onClick can find
 * its item and open the matching screen through ActivityNavigator.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.DateUtils;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConversationAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ProfileCardEntity> items;
    private Context context;

    public ConversationAdapter(Context context, List<ProfileCardEntity> items) {
        this.items = items;
        this.context = context;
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

    @Override
    public int getViewTypeCount() {
        // Five view types for kinds 0 to 4; getItemViewType returns the kind directly, so kinds
        // must stay in 0..4, since view types have to be below this count.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        ProfileCardEntity item = items.get(position);
        return item.getKind();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConversationHolder holder = null;
        EmptyHolder eHolder = null;
        // New rows inflate the layout for their type and keep a holder in the tag; recycled rows
        // read it back, as the list only hands back views of the same view type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    eHolder = new EmptyHolder();
                    convertView = inflater.inflate(R.layout.empty_layout, null);
                    eHolder.root = convertView.findViewById(R.id.root);
                    convertView.setTag(eHolder);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    holder = new ConversationHolder();
                    convertView = inflater.inflate(R.layout.conversation_layout, null);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.dot = (TextView) convertView.findViewById(R.id.dot);
                    holder.count = (TextView) convertView.findViewById(R.id.count);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.divider = convertView.findViewById(R.id.divider);
                    // Only conversation rows get the click listener; the placeholder row is not
                    // clickable.
                    convertView.setOnClickListener(this);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    eHolder = (EmptyHolder) convertView.getTag();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    holder = (ConversationHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // For kind 0 the holder passed is null, which bindView allows because its case 0 touches
        // no holder field.
        bindView(convertView, position, type, holder);
        return convertView;
    }

    private void bindView(View convertView, int position, int viewType, ConversationHolder holder) {
        // The position is stored again on every bind, so a recycled row's click resolves to the
        // item it now shows.
        convertView.setTag(R.id.key, position);
        ProfileCardEntity item = items.get(position);
        switch (viewType) {
            case 0:
                break;
            case 1:
            case 2:
                // Every badge is reset first so a recycled row carries no state from its previous
                // item, then enabled again per case.
                holder.dot.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                if (viewType == 1) {
                    holder.icon.setImageResource(R.drawable.qx_home_icon_sign);
                    if (ReadStateStore.hasSystemUnread()) {
                        holder.dot.setVisibility(View.VISIBLE);
                    } else {
                        holder.dot.setVisibility(View.GONE);
                    }
                } else {
                    holder.icon.setImageResource(R.drawable.qx_home_icon_dynamic);
                    if (ReadStateStore.hasDynamicUnread()) {
                        holder.dot.setVisibility(View.VISIBLE);
                    } else {
                        holder.dot.setVisibility(View.GONE);
                    }
                }
                holder.title.setText(item.getSubtitle());
                String thumb = item.getThumbnail();
                // A null thumbnail shows no content; an empty one shows the no-message text and
                // hides time and dot; otherwise the decoded text is stripped of HTML markup and
                // shown with a relative time.
                if (thumb != null) {
                    if (item.getThumbnail().equals("")) {
                        holder.content.setText(context.getString(R.string.no_meesage));
                        holder.time.setVisibility(View.GONE);
                        holder.dot.setVisibility(View.GONE);
                    } else {
                        holder.content.setText(Html.fromHtml(StringUtils.decodeOrEmpty(thumb)).toString());
                        holder.time.setVisibility(View.VISIBLE);
                        holder.time.setText(DateUtils.formatRelativeDate(item.getDuration()));
                    }
                } else {
                    holder.content.setText(null);
                    holder.time.setVisibility(View.GONE);
                    holder.dot.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.dot.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPath(), holder.avatar);
                holder.icon.setVisibility(View.GONE);
                holder.title.setText(StringUtils.decodeOrEmpty(item.getSubtitle()));
                if (ReadStateStore.hasFactionUnread()) {
                    holder.dot.setVisibility(View.VISIBLE);
                } else {
                    holder.dot.setVisibility(View.GONE);
                }
                String groupThumb = item.getThumbnail();
                if (groupThumb != null) {
                    // When the entity's decoded url value equals the decoded local nick, a fixed
                    // self prefix is used; otherwise that value is formatted into the group
                    // prefix, and the decoded thumbnail follows either way.
                    if(StringUtils.isEqual(StringUtils.decodeOrEmpty(item.getUrl()), StringUtils.decodeOrEmpty(LocalUserInfo.getNick()))){
                        holder.content.setText(context.getString(R.string.group_me_prefix) + StringUtils.decodeOrEmpty(groupThumb));
                    } else {
                        holder.content.setText(String.format(context.getString(R.string.group_prefix), StringUtils.decodeOrEmpty(item.getUrl())) + StringUtils.decodeOrEmpty(groupThumb));
                    }
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(DateUtils.formatRelativeDate(item.getDuration()));
                } else {
                    holder.content.setText(context.getString(R.string.no_meesage));
                    holder.time.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.dot.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPath(), holder.avatar);
                holder.icon.setVisibility(View.GONE);
                holder.title.setText(StringUtils.decodeOrEmpty(item.getSubtitle()));
                String puid = item.getCaption();
                int count = ReadStateStore.getPrivateCount(puid);
                if (count > 0) {
                    holder.count.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped, e.g. 150 shows "99+" while 42 shows "42".
                    if (count > 99) {
                        holder.count.setText("99+");
                    } else {
                        holder.count.setText(String.valueOf(count));
                    }
                } else {
                    holder.dot.setVisibility(View.GONE);
                }
                String privateThumb = item.getThumbnail();
                if (privateThumb != null) {
                    holder.content.setText(StringUtils.decodeOrEmpty(privateThumb));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(DateUtils.formatRelativeDate(item.getDuration()));
                } else {
                    holder.content.setText(context.getString(R.string.no_meesage));
                    holder.time.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored by bindView to find the tapped item.
        int position = (Integer) v.getTag(R.id.key);
        ProfileCardEntity item = items.get(position);
        switch (item.getKind()) {
            case 1:
                ActivityNavigator.openChatSystemInfo(context);
                AnalyticsEvents.reportHelperClick(context);
                break;
            case 2:
                ActivityNavigator.openChatDynamicInfo(context);
                AnalyticsEvents.reportDynamicMessageSend(context);
                break;
            case 3:
                // Group and private chats pass the subtitle and caption, and the private chat also
                // the avatar path.
                ActivityNavigator.openGroupChat(context, item.getSubtitle(), item.getCaption());
                break;
            case 4:
                ActivityNavigator.openPrivateChat(context, item.getSubtitle(), item.getCaption(), item.getPath());
                break;
        }

    }
}
