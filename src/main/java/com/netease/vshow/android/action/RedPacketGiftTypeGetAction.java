/*
 * Works like RedPacketGetAction but with its own action name. setPacketId also recomputes sign by
 * hashing packetOnSending# plus the id with a fixed seed, and Gson sends sign, action and
 * packetId.
 */
package com.netease.vshow.android.action;

import com.netease.vshow.android.utils.HashUtils;

import java.io.Serializable;

public class RedPacketGiftTypeGetAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -4437775423614328805L;
	private int sign;

	private String action = "getGiftPacket";

	private int packetId;

	public int getPacketId() {
		return packetId;
	}

	public void setPacketId(int packetId) {
		this.packetId = packetId;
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
