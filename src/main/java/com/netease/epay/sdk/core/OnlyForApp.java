/*
 * Stores host-app JSON in PayData.payAdditionalInfo, replacing any earlier value.
 */
package com.netease.epay.sdk.core;

import org.json.JSONObject;

public class OnlyForApp {

    public static void addPayAddtionalInfo(JSONObject additionalInfo){
        PayData.payAdditionalInfo = additionalInfo;
    }
}
