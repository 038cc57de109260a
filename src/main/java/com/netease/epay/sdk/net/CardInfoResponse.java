/*
 * Reads the cardInfo object of a reply into a BankCard; cardInfo stays null when the reply has no
 * JSON or no such object.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.discount.BankCard;

import org.json.JSONObject;

public class CardInfoResponse extends BaseResponse {
	public BankCard cardInfo;
	public CardInfoResponse(String encodeResp) {
		super(encodeResp);
		if(json!=null){
			JSONObject jsonObject = json.optJSONObject("cardInfo");
            if (jsonObject != null) {
                cardInfo = new BankCard(jsonObject);
            }
		}
	}
}
