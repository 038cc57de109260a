/*
 * Request whose sign is derived from packetId. setPacketId stores the id and hashes a tagged
 * string built from it, and Gson in BaseAction.toString emits sign along with action and packetId.
 */
package com.netease.vshow.android.action;

import com.netease.vshow.android.utils.HashUtils;

import java.io.Serializable;

public class RedPacketGetAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = -4437775423614328805L;
    private int sign;

    private String action = "packetGet";

    private int packetId;

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
        // For packetId 42 the hashed text is packetOnSending#42. sign stays 0 if setPacketId is
        // never called.
        final String id = "packetOnSending#" + packetId;
        this.sign = HashUtils.murmurHash3(id, 0,
                id.length(), 0x22F7A502);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
