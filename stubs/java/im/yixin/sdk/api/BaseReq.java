/* Stand-in for the Yixin SDK BaseReq. */
package im.yixin.sdk.api;

public abstract class BaseReq {

	public String transaction;
}
