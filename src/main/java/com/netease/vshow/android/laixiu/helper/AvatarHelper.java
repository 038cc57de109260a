/*
 * Starts the access-token request, whose LoginCallback stores the logged-in user in AnchorSession.
 * Also recognises default avatar URLs by file name.
 */
package com.netease.vshow.android.laixiu.helper;

/**
 * 用户头像帮助类
 */
public class AvatarHelper {
    /**
     * 获取手机号登录的用户的头像 nick userId
     */
    public synchronized static void loadUserInfo(LoginResultCallback callback) {
        // The lock covers only issuing the request; the response arrives later, outside it.
        LoginCallback c = new LoginCallback(callback);
        ApiRequest.getAccessToken(c);
    }

    public static boolean isDefaultAvatar(String url){
        // Null gives false. A URL containing any of the three file names, for example one ending
        // in avatar150.png, gives true.
        return url != null && (url.contains("avatar160.png") || url.contains("home-avatar.png")
                || url.contains("avatar150.png"));
    }
}
