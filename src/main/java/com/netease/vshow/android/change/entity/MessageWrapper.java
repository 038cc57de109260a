/*
 * Wraps a payload with an integer type, position and flags for list code. The list requesters
 * create it as new MessageWrapper(typeCode, entity), using codes such as 17, 18, 23 and 26. The
 * shorter constructors chain into the four-argument one and fill position and flags with -1.
 */
package com.netease.vshow.android.change.entity;

public class MessageWrapper {

    private int    type;
    private int    flags;
    private int    position;
    private Object payload;
    private Object data;

    public MessageWrapper(int type, Object payload) {
        this(type, payload, -1);
    }

    public MessageWrapper(int type, Object payload, int position) {
        this(type, payload, position, -1);
    }

    public MessageWrapper(int type, Object payload, int position, int flags) {
        this.type = type;
        this.payload = payload;
        this.position = position;
        this.flags = flags;
    }

    public int getType() {
        return type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getPayload() {
        return payload;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns payload, the constructor argument. The object stored by setData comes back from
     * getExtra instead.
     */
    public Object getData() {
        return payload;
    }

    public Object getExtra() {
        return data;
    }

    /**
     * getIndex returns the same position value as getPosition, and getFlag matches getFlags.
     */
    public int getIndex() {
        return position;
    }

    public int getFlag() {
        return flags;
    }

    public int getPosition() {
        return position;
    }

}
