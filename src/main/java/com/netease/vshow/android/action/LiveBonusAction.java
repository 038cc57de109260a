/*
 * Request pairing an action name with a sign string supplied by the caller. sign is null until
 * set, and until then it is absent from the Gson JSON.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class LiveBonusAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3135769409036733937L;
	private String action = "getCrazyWedPacket";
	private String sign;
	public String getAction() {
		return action;
	}
	public String getSign() {
		return sign;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
