/*
 * Carries only an action name, so its Gson JSON from BaseAction.toString holds that single field.
 */
package com.netease.vshow.android.action;

public class CeremonyAction extends BaseAction {
    private static final long serialVersionUID = 201607081108L;

    private String action = "comboHeadLineInfo";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
