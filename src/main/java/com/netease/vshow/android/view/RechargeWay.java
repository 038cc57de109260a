/*
 * Payment ways that RechargePopWindow switches on when drawing its pay way header.
 */
package com.netease.vshow.android.view;

/**
 * 充值方式
 */
public enum RechargeWay {
	RECHARGE_WAY_ALIPAY(0), RECHARGE_WAY_WECHAT(1), RECHARGE_WAY_EPAY(2);

	RechargeWay(int code) {
	}
}
