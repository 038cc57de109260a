/*
 * Handles the JSON reply to a thumb-up request for a DynamicItemView. A transport failure shows a
 * fixed resource string as a short toast. A reply with a status shows its msg text and, when
 * status is 1, adds the user's own reward to the item.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicThumbUpHandler implements JsonArrayCallback
{
    final DynamicItemView itemView;
    
    DynamicThumbUpHandler(DynamicItemView v)
    {
        itemView = v;
    }
    
    public void onFailure(String s, int i, Header [] httpheader, Throwable throwable, String s1)
    {
        ToastUtil.showShortToast(itemView.context, itemView.context.getResources().getString(0x7f06006e));
    }
    
    public void onSuccess(String s, int i, Header [] httpheader, JSONObject jsonobject)
    {
        try
        {
            // A reply without status, or with a null status, shows nothing at all.
            if(!jsonobject.isNull("status"))
            {
                String s1 = jsonobject.getString("msg");
                ToastUtil.showShortToast(itemView.context, s1);
                if(jsonobject.getInt("status") == 1)
                    itemView.addSelfReward();
            }
        }
        catch(JSONException jsonexception)
        {
            // A missing msg, or a status that is not an int, ends here: the reward is not added
            // and only a log line is written.
            Logger.logErrorWithTag("change", (new StringBuilder()).append(" requestDynamicThumbUp").append(jsonexception.toString()).toString());
        }
    }
}
