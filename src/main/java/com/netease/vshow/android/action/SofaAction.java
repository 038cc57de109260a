/*
 * Request holding a position plus curWorth and raise amounts, all ints that default to 0. Gson
 * serializes them together with action in BaseAction.toString.
 */
package com.netease.vshow.android.action;

public class SofaAction extends BaseAction {

    private static final long serialVersionUID = 1L;
    private String action = "takeSofa";
    private int position;
    private int curWorth;

    /**
     * Sent independently of curWorth. Nothing here adds the two or checks how they relate.
     */
    private int raise;

    public String getAction() {
        return action;
    }

    public int getCurWorth() {
        return curWorth;
    }

    public int getPosition() {
        return position;
    }

    public int getRaise() {
        return raise;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurWorth(int curWorth) {
        this.curWorth = curWorth;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRaise(int raise) {
        this.raise = raise;
    }

}
