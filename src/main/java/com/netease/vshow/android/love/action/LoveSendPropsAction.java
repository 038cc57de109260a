/*
 * Request object for "sendProps" whose only payload is a props value held as a single String.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.action.BaseAction;

import java.io.Serializable;

public class LoveSendPropsAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = -8972808384925965462L;
	
	private String action = "sendProps";
	
	/**
	 * Null until setProps is called.
	 */
	private String props;

	public String getAction() {
		return action;
	}

	public String getProps() {
		return props;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setProps(String props) {
		this.props = props;
	}
	
	
}
