/*
 * Fetches a verification code for the register screen off the main thread and shows it as a drawn
 * image. doInBackground posts a device_id form field to the URL given first, and on HTTP 200 it
 * stores the JSON "code" value in the activity's verifyCode. onPostExecute then renders that value
 * with CaptchaGenerator, using sizes converted from dp, and puts the bitmap into verifyCodeImage.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.netease.vshow.android.utils.CaptchaGenerator;
import com.netease.vshow.android.utils.DensityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceCodeTask extends AsyncTask
{

    /**
     * Expects as[0] to be the endpoint URL and as[1] the device id. A non-200 status, or any
     * caught network, encoding or JSON exception, leaves verifyCode untouched, and the method
     * returns whatever value verifyCode already held.
     */
    protected String requestDeviceCode(String... as)
    {
        try
        {
            String s = as[0];
            HttpPost httppost = new HttpPost(s);
            DefaultHttpClient client = new DefaultHttpClient();
            List arraylist = new ArrayList();
            arraylist.add(new BasicNameValuePair("device_id", as[1]));
            httppost.setEntity(new UrlEncodedFormEntity(arraylist, "UTF-8"));
            HttpResponse httpresponse = client.execute(httppost);
            if(httpresponse.getStatusLine().getStatusCode() == 200)
            {
                JSONObject jsonobject = new JSONObject(EntityUtils.toString(httpresponse.getEntity()));
                registerActivity.verifyCode = jsonobject.getString("code");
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
        return registerActivity.verifyCode;
    }

    protected void showQrCode(String s)
    {
        // Runs on the UI thread after requestDeviceCode. The four dp sizes (106, 34, 15, 25) are
        // converted to pixels for the current screen density before the image is drawn.
        super.onPostExecute(s);
        Bitmap bitmap = CaptchaGenerator.getInstance().createCaptcha(s, DensityUtils.dpToPx(registerActivity, 106F), DensityUtils.dpToPx(registerActivity, 34F), DensityUtils.dpToPx(registerActivity, 15F), DensityUtils.dpToPx(registerActivity, 25F));
        registerActivity.verifyCodeImage.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The raw AsyncTask hands over an Object array, which is cast to String[] for
        // requestDeviceCode.
        return requestDeviceCode((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showQrCode((String)obj);
    }

    final URSRegisterActivity registerActivity;

    DeviceCodeTask(URSRegisterActivity ursregisteractivity)
    {
        super();
        registerActivity = ursregisteractivity;
    }
}
