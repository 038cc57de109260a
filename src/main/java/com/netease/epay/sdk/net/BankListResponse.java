/*
 * Groups the supported banks of a reply by card type into ItemGroup entries, debit first and the
 * other types in order of first appearance, and marks the card that matches a remembered
 * selection. banks is never null, and it stays empty when the reply failed or carries no bank
 * list.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.discount.ItemGroup;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;

public class BankListResponse extends BaseResponse {
	public ArrayList banks = null;
	public boolean showBanks;

	public BankListResponse(String encodeResp) {
        this(encodeResp,null);
	}

    public BankListResponse(String encodeResp, String lastSelectBankCode) {
        super(encodeResp);
        showBanks = false;
        banks = new ArrayList(5);
        if (isSuccess()) {
            JSONArray bankList = json.optJSONArray("supportBanks");
            showBanks = json.optBoolean("ifShow");
            ArrayList cards = BankCard.parseList(bankList);
            if (cards == null)
                return;
            ArrayList bankNum = new ArrayList(5);
            String lastCardType = "";
            String lastBankCode = "";
            // The remembered selection is a comma-separated pair split into lastBankCode and
            // lastCardType, e.g. "X,debit" gives "X" and "debit"; without a comma both stay empty
            // strings.
            if (!TextUtils.isEmpty(lastSelectBankCode) && lastSelectBankCode.contains(",")) {
                String[] selectInfo = lastSelectBankCode.split(",");
                if (selectInfo.length > 1) {
                    lastBankCode = selectInfo[0];
                    lastCardType = selectInfo[1];
                }
            }
            // The debit group is seeded at position 0 so it always comes first; it is removed at
            // the end if no debit card appeared.
            bankNum.add("debit");
			banks.add(new ItemGroup(new ArrayList(), "debit", BankCard.getTypeDesc("debit")));

            for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
                BankCard card = (BankCard) iterator.next();
                if (!bankNum.contains(card.cardType)) {
                    bankNum.add(card.cardType);
					banks.add(new ItemGroup(new ArrayList(), card.cardType,
							BankCard.getTypeDesc(card.cardType)));
                }
                // bankNum holds the card types in the same order as banks, so its index locates
                // the card's group.
                int pos = bankNum.indexOf(card.cardType);
                ItemGroup bank = (ItemGroup) banks.get(pos);
                bank.items.add(card);
                // A matching card sets its group's selectedIndex to its position in items; a later
                // match in the same group overrides an earlier one.
                if (lastCardType.equals(card.bankId) && lastBankCode.equals(card.cardType))
                    bank.selectedIndex = bank.items.size() - 1;
			}

            if (((ItemGroup) banks.get(0)).items.size() == 0)
                banks.remove(0);
        }
	}
}
