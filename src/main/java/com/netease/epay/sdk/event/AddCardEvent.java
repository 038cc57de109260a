/*
 * Pairs a success flag with the encoded password; both fields are public and can be reassigned.
 */
package com.netease.epay.sdk.event;

/**
 * 加卡流程中输入的已编码密码
 */
public class AddCardEvent {
    public boolean success;
    public String encodedPwd;

    public AddCardEvent(boolean success, String encodedPwd) {
        this.success = success;
        this.encodedPwd = encodedPwd;
    }
}
