/*
 * A serializable request whose action name is fixed per instance and read through getAction, while
 * the three order fields have setters only.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Buys a room guard item: item id, quantity and unit ("m" months or "y" years).
 */
public class BuyGuardAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action = "buyRoomItem";

    /**
     * Item and quantity stay 0 and unit stays null until a caller sets them.
     */
    private int itemId;
    private int quantity;
    private String unit;

    public String getAction() {
        return action;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
