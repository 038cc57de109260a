/*
 * Carries a bind or unbind outcome. The constructor always sets success and isSuccess from the
 * same argument.
 */
package com.netease.epay.sdk.event;

/**
 * 绑卡（isBind）或解绑的结果
 */
public class BindResultEvent {
    public boolean isBind;
    public boolean success;
    public boolean isSuccess;
    public String errorMsg;
    private String message;

    /**
     * 成功的结果，message 为绑卡信息或解绑的卡号
     */
    public BindResultEvent(boolean isBind, String message) {
        // The success form sets errorMsg to null. message is set only here, so a failure event
        // returns null from getMessage.
        this(isBind, true, null);
        this.message = message;
    }

    public BindResultEvent(boolean isBind, boolean success, String errorMsg) {
        this.isBind = isBind;
        this.success = success;
        this.isSuccess = success;
        this.errorMsg = errorMsg;
    }

    public String getMessage() {
        return message;
    }
}
