/*
 * Request that carries room, user and token fields, with platform and region preset and action
 * left null until set. BaseAction.toString turns it into JSON with Gson. No field is checked, so
 * callers must fill each one before serializing. Under Gson's default settings any String left
 * null is dropped from the JSON, while an unset roomId is sent as 0.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class EnterAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = 3183582976957939323L;

    /**
     * Has no default, so an unset action is left out of the JSON entirely.
     */
    private String action;

    private int roomId;

    private String fp;

    private String token;

    private String userId;

    private String timestamp;

    private String random;

    /**
     * Preset values that the setters can overwrite. Overwriting with null removes the key from the
     * JSON.
     */
    private String platform = "android";

    private String region = "zh_cn";

    /**
     * Both captcha fields start as null and are only emitted once they are set.
     */
    private String captchaToken;

    private String captchaCode;

    public String getAction() {
        return action;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public String getFp() {
        return fp;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRandom() {
        return random;
    }

    public String getRegion() {
        return region;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
