/*
 * Rebuilds a ChatInfoEntity from a Parcel for that class's CREATOR. It reads the eleven values in
 * exactly the order ChatInfoEntity.writeToParcel writes them: five strings, a long, an int, then
 * four strings. Any reorder or type change on one side must be mirrored on the other, or every
 * later value lands in the wrong field.
 */
package com.netease.vshow.android.change.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatInfoCreator implements Parcelable.Creator {

    public ChatInfoEntity readEntity(Parcel source) {
        ChatInfoEntity entity = new ChatInfoEntity();
        entity.setConversationId(source.readString());
        entity.setFromId(source.readString());
        entity.setFromAvatar(source.readString());
        entity.setFromNick(source.readString());

        entity.setMsgId(source.readString());
        entity.setMsgTime(source.readLong());
        entity.setMsgType(source.readInt());

        entity.setMsgContent(source.readString());
        entity.setTargetId(source.readString());
        entity.setTargetNick(source.readString());
        entity.setTargetAvatar(source.readString());
        
        return entity;
    }

    public ChatInfoEntity[] newEntityArray(int size) {
        return new ChatInfoEntity[size];
    }

    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    public Object[] newArray(int size) {
        return newEntityArray(size);
    }

}
