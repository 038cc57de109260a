/*
 * Plain holder for a label, a value and a JSON detail object.
 */
package com.netease.epay.sdk.discount;

import org.json.JSONObject;

public class ExtraInfo {
    public String label;
    public String value;
    public JSONObject detailJson;
}
