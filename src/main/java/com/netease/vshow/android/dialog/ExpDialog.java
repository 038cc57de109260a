/*
 * Builds an alert whose message is the server's expire_tips text, falling back to the item name;
 * with neither key, optString leaves it empty.
 */
package com.netease.vshow.android.dialog;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

/**
 * Tells the user that one of their items (prop, car or VIP) runs out soon; info is the item the server names.
 */
public class ExpDialog extends AlertDialog {

    public ExpDialog(Context context, JSONObject info) {
        super(context);
        setMessage(info.optString("expire_tips", info.optString("name")));
    }
}
