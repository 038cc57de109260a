/* Stand-in for the QQ open SDK QQToken: the app id (no user is signed in through this stand-in). */
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
