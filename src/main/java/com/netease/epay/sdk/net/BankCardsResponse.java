/*
 * Parses the cardInfos array of a reply into a list of bank cards; the list stays null when the
 * reply has no JSON.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.discount.BankCard;

import java.util.ArrayList;

public class BankCardsResponse extends BaseResponse {
	public ArrayList cardInfos;

	public BankCardsResponse(String encodeResp) {
		super(encodeResp);
		if(json!=null){
			cardInfos = BankCard.parseList(json.optJSONArray("cardInfos"));
		}
	}

}
