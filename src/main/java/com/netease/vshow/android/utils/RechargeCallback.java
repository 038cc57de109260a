/*
 * Carries the steps of a recharge back to the recharge screen. The three default methods map the
 * order callbacks' step names onto the eight abstract ones, so an implementer that keeps the
 * defaults receives onPayCancelled, onPayUnavailable or onPayFailure instead.
 */
package com.netease.vshow.android.utils;

/**
 * 充值流程回调（RechargeManager -> 充值页面）
 */
public interface RechargeCallback {

	void onPayPrepared();

	void onPayCancelled();

	void onPayUnavailable();

	void onLoginRequired();

	void onRechargeSuccess();

	void onRechargeFailure();

	void onPaySuccess();

	void onPayFailure();

	/** The order callbacks' names for the same steps: hide the waiting dialog. */
	default void dismissLoading() {
		onPayCancelled();
	}

	/** A request failed: the waiting dialog goes away. */
	default void onRequestFailed() {
		onPayUnavailable();
	}

	/** The order reply could not be used: the payment counts as failed. */
	default void onPayError() {
		onPayFailure();
	}
}
