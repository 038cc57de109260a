/*
 * Submits a registration form in the background and reports the outcome on the UI thread.
 * registerInBackground posts username, password, verifyCode and device_id to the given URL and
 * cuts the JSON "result" field down to its first three characters, which serve as a status code.
 * showRegisterResult maps that code to a toast. On 200 or 201 it also logs in with the activity's
 * stored username and password and records a registration event. A non-200 reply or a caught
 * exception ends as an empty string.
 */
package com.netease.vshow.android.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.LoginCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask
{

    /**
     * The argument order is fixed: as[0] is the URL, followed by the username, password,
     * verification code and device id. Only an HTTP 200 reply is parsed; for example, a result of
     * "201 ok" yields "201". Any other status, or a caught exception, falls through to return the
     * empty string.
     */
    protected String registerInBackground(String... as)
    {
        try
        {
            String s = as[0];
            HttpPost httppost = new HttpPost(s);
            List arraylist = new ArrayList();
            arraylist.add(new BasicNameValuePair("username", as[1]));
            arraylist.add(new BasicNameValuePair("password", as[2]));
            arraylist.add(new BasicNameValuePair("verifyCode", as[3]));
            arraylist.add(new BasicNameValuePair("device_id", as[4]));
            httppost.setEntity(new UrlEncodedFormEntity(arraylist, "UTF-8"));
            HttpResponse httpresponse = (new DefaultHttpClient()).execute(httppost);
            if(httpresponse.getStatusLine().getStatusCode() == 200)
            {
                String s1 = EntityUtils.toString(httpresponse.getEntity());
                return (new JSONObject(s1)).getString("result").substring(0, 3);
            }
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return "";
    }

    protected void showRegisterResult(String s)
    {
        super.onPostExecute(s);
        // An empty string means no code came back, so a generic failure toast is shown. Codes not
        // matched by any branch below produce no toast at all.
        if(TextUtils.isEmpty(s))
            Toast.makeText(registerActivity, "\u6CE8\u518C\u5931\u8D25", Toast.LENGTH_LONG).show();
        else
        if(s.equals("200") || s.equals("201"))
        {
            // The login uses the activity's username and password fields, not the values that were
            // posted, so those fields are expected to hold the same values that were sent.
            Toast.makeText(registerActivity, "\u6CE8\u518C\u6210\u529F", Toast.LENGTH_LONG).show();
            (new LoginCallback()).login("password", registerActivity.username, registerActivity.password, registerActivity);
            // The analytics event carries only the account name, under the key "account".
            Map hashmap = new HashMap();
            hashmap.put("account", registerActivity.username);
            DATracker.getInstance().trackEvent("da_registered", hashmap);
        } else
        if(s.equals("401"))
            Toast.makeText(registerActivity, "\u7F51\u6613\u90AE\u7BB1\u6216\u5BC6\u7801\u683C\u5F0F\u9519\u8BEF", Toast.LENGTH_LONG).show();
        else
        if(s.equals("410"))
            Toast.makeText(registerActivity, "\u975E\u6CD5IP", Toast.LENGTH_LONG).show();
        else
        if(s.equals("106"))
            Toast.makeText(registerActivity, "\u7F51\u6613\u90AE\u7BB1\u662F\u4FDD\u7559\u5E10\u53F7\u6216\u8005\u662F\u4E0D\u5408\u6CD5\u5E10\u53F7\uFF0C\u4E0D\u5141\u8BB8\u6CE8\u518C", Toast.LENGTH_LONG).show();
        else
        if(s.equals("421"))
            Toast.makeText(registerActivity, "\u8BE5\u7F51\u6613\u90AE\u7BB1\u5DF2\u7ECF\u6CE8\u518C\uFF0C\u8BF7\u76F4\u63A5\u767B\u5F55", Toast.LENGTH_LONG).show();
        else
        if(s.equals("500"))
            Toast.makeText(registerActivity, "\u670D\u52A1\u5668\u51FA\u9519\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D\u53CD\u9988", Toast.LENGTH_LONG).show();
        else
        if(s.equals("000"))
            Toast.makeText(registerActivity, "\u9A8C\u8BC1\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
        else
        if(s.equals("444"))
            Toast.makeText(registerActivity, "\u8BF7\u8F93\u5165\u6B63\u786E\u9A8C\u8BC1\u7801", Toast.LENGTH_LONG).show();
        else
        if(s.equals("503"))
            Toast.makeText(registerActivity, "\u670D\u52A1\u5668\u6B63\u5728\u7EF4\u62A4", Toast.LENGTH_LONG).show();
        else
        if(s.equals("507"))
            Toast.makeText(registerActivity, "IP\u6CE8\u518C\u8FC7\u4E8E\u9891\u7E41", Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // Casts the raw Object array to String[] before handing it to registerInBackground.
        return registerInBackground((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // Runs on the UI thread with the code string returned from doInBackground.
        showRegisterResult((String)obj);
    }

    final URSRegisterActivity registerActivity;

    RegisterTask(URSRegisterActivity ursregisteractivity)
    {
        super();
        registerActivity = ursregisteractivity;
    }
}
