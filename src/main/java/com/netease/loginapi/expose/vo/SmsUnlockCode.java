/*
 * Immutable pair from a 411 SMS-code result: the number to text and the unlock code to send to it,
 * exposed through getters.
 */
package com.netease.loginapi.expose.vo;

/**
 * The unlock challenge of an SMS-code request (result 411): send unlockCode from the phone to number.
 */
public class SmsUnlockCode {
    private final String number;
    private final String unlockCode;

    public SmsUnlockCode(String number, String unlockCode) {
        this.number = number;
        this.unlockCode = unlockCode;
    }

    public String getNumber() {
        return number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }
}
