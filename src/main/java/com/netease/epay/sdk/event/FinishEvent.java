/*
 * Six public flags. The one-argument constructor sets the three finish flags to the same value and
 * leaves success, isSuccess and isPwdSet false.
 */
package com.netease.epay.sdk.event;

/**
 * 流程结束：是否成功、是否关闭页面、是否已设置密码
 */
public class FinishEvent {
    public boolean success;
    public boolean isSuccess;
    public boolean isPwdSet;
    public boolean shouldFinish;
    public boolean needFinish;
    public boolean isFinish;

    public FinishEvent() {
    }

    public FinishEvent(boolean finish) {
        shouldFinish = finish;
        needFinish = finish;
        isFinish = finish;
    }
}
