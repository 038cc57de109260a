/*
 * Sends the SDK's HTTP requests and returns the response text. post appends app identity query
 * parameters to the URL, encodes the JSON params through MessageEncoder, signs them with
 * PasswordEncoder, and sends them as a form body with sign and msg fields; get fetches a URL as it
 * is. Both open connections through openConnection, which for https URLs installs
 * CertChainTrustManager and EpayHostnameVerifier. post does not throw on failure: it returns a
 * locally built, encoded error envelope in a msg field.
 */
package com.netease.epay.sdk.net;

import android.os.Build;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.MessageEncoder;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpEngine {
    /**
     * Encodes the JSON as UTF-8, runs it through MessageEncoder, then signs the encoded text. On
     * login requests the signing key comes from PasswordEncoder.getKey using PayData.bankTitle,
     * which DeviceResponse fills from sessionId; otherwise a fixed string is used. Any exception
     * is printed and null is returned.
     */
    private byte[] encodeRequestBody(JSONObject data, boolean isLogin) {
        byte[] body = null;
        try {
            String encryptedData = new MessageEncoder().encode(data.toString().getBytes("utf-8"));
            String key = isLogin ? new PasswordEncoder()
                    .getKey(PayData.bankTitle) : "YOUR_SIGN_KEY";
            String sign = new PasswordEncoder().sign(encryptedData, key);

            Hashtable<String, String> msgData = new Hashtable<String, String>();
            msgData.put("sign", sign);
            msgData.put("msg", encryptedData);

            body = buildQueryString(msgData).getBytes("utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * Joins entries as name=value pairs separated by '&', URL-encoding only the values. Hashtable
     * enumeration order is unspecified, so pair order can vary: sign→"a b" and msg→"x" give
     * "sign=a+b&msg=x" or "msg=x&sign=a+b". A null map gives an empty string.
     */
    private String buildQueryString(Hashtable<String, String> parameters) {

        String resultString = "";

        if (parameters != null) {

            StringBuffer buffer = new StringBuffer();

            Enumeration<String> enumeration = parameters.keys();

            while (enumeration.hasMoreElements()) {

                String name = enumeration.nextElement();

                if (name != null) {

                    String value = parameters.get(name);

                    buffer.append(name);

                    buffer.append('=');

                    try {

                        buffer.append(URLEncoder.encode(value, "utf-8"));

                    } catch (UnsupportedEncodingException exception) {

                        // UTF-8 is a required charset on the platform, so this branch should not
                        // run; if it did, the value would be left empty.
                        buffer.append("");

                    }
                    buffer.append('&');
                }
            }
            // The length check leaves an empty buffer untouched, so no character is removed when
            // there were no pairs.
            if (buffer.length() > 1) {
                // delete the last "&"
                buffer.deleteCharAt(buffer.length() - 1);
            }
            resultString = buffer.toString();
        }
        return resultString;
    }

    private HttpURLConnection openConnection(String urlString) throws IOException, KeyManagementException,
            NoSuchAlgorithmException
    {
        HttpURLConnection conn;

        URL url = new URL(urlString);
        // Only URLs starting with lowercase "https" get the custom TLS context and host check;
        // anything else opens a plain connection with platform defaults.
        if (urlString.startsWith("https")) {

            conn = (HttpsURLConnection) url.openConnection();

            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // The context has no client key managers and a single CertChainTrustManager, so that
            // class judges every server chain.
            sslcontext.init(null, new TrustManager[] {new CertChainTrustManager()}, new SecureRandom());

            ((HttpsURLConnection) conn).setSSLSocketFactory(sslcontext.getSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier(new EpayHostnameVerifier());

        } else {

            conn = (HttpURLConnection) url.openConnection();
        }
        // Connect timeout is 10 seconds and read timeout 40 seconds; the form content type is set
        // for every request, GET included.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(40000);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        return conn;

    }

    public String get(String urlString) {
        try {
            HttpURLConnection conn = openConnection(urlString);
            conn.setRequestMethod("GET");

            BufferedReader reader;
            // getResponseCode sends the request; a 200 reads the normal stream, and any other code
            // reads the error stream so the server's error body is still returned.
            int code = conn.getResponseCode();
            if (code == 200) {
                reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
            } else {
                // getErrorStream can be null when the server sent no body; an empty string is
                // returned then, the same as for the exceptions below.
                if (conn.getErrorStream() == null) {
                    conn.disconnect();
                    return "";
                }
                reader = new BufferedReader(
                new InputStreamReader(conn.getErrorStream()));
            }
            StringBuilder strBuilder = new StringBuilder();
            char[] buff = new char[1024];
            int nChars = -1;
            // Reads in 1024-char chunks until end of stream, appending only the chars actually
            // read; the reader decodes with the platform default charset.
            while ((nChars = reader.read(buff)) != -1) {
                strBuilder.append(buff, 0, nChars);
            }
            String result = strBuilder.toString();
            reader.close();
            conn.disconnect();
            return result;

        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("SDKHttpEngine初始化ssl失败", e);
        } catch (KeyManagementException e) {
            LogUtil.e("SDKHttpEngine初始化ssl失败", e);
        } catch (MalformedURLException e) {
            LogUtil.e("SDKHttpEngineurl格式不正确", e);
        } catch (IOException e) {
            LogUtil.e("SDKHttpEngine网络连接失败", e);
        }
        return "";
    }

    public String post(JSONObject params, String _url, boolean isLogin) {
        BufferedReader reader;
        String result;
        try {
            StringBuilder get = new StringBuilder();
            // appName, appVersion, platformId and appPlatformId are filled from PayData.cardType,
            // userName, merchantName and idNumber, and they are appended only after the bare URL
            // is logged.
            get.append("?appName=").append(PayData.cardType)
                    .append("&appVersion=").append(PayData.userName)
                    .append("&platformId=").append(PayData.merchantName)
                    .append("&appPlatformId=").append(PayData.idNumber);

            LogUtil.d("--------------------------------------------------------------------------");
            LogUtil.d("URL = \n" + _url);
            _url += get.toString();
            LogUtil.d("Data = \n" + params);

            HttpURLConnection conn = openConnection(_url);
            conn.setRequestMethod("POST");

            byte[] body = encodeRequestBody(params, isLogin);
            // A null body from encodeRequestBody makes this line throw, which sends post to its
            // generic error envelope.
            String fullUrl = _url + "\n [data]：" + new String(body, "utf-8");

            // Output has to be enabled before the body is written (the JVM's connection refuses it otherwise).
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            if (code == 200) {
                reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
            } else {
                reader = new BufferedReader(
                new InputStreamReader(conn.getErrorStream()));
            }
            StringBuilder strBuilder = new StringBuilder();
            char[] buff = new char[1024];
            int nChars = -1;
            while ((nChars = reader.read(buff)) != -1) {
                strBuilder.append(buff, 0, nChars);
            }
            result = strBuilder.toString();
            LogUtil.d("MD5 - Response = \n" + result);
            reader.close();
            conn.disconnect();
            return result;

        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("初始化ssl失败", e);
            result = "初始化ssl失败";
        } catch (KeyManagementException e) {
            LogUtil.e("初始化ssl失败", e);
            result = "初始化ssl失败";
        } catch (MalformedURLException e) {
            LogUtil.e("url格式不正确", e);
            result = "url格式不正确";
        } catch (IOException e) {
            LogUtil.e("网络连接失败", e);
            result = "网络连接失败";
        } catch (Exception e) {
            LogUtil.e("出错", e);
            result = "出错";
        }
        // Every failure path ends here: the logged message becomes detailMsg beside operationResp
        // -102, and that JSON text is encoded with MessageEncoder and wrapped as {"msg": ...}.
        // Callers therefore get an encoded string rather than an exception.
        result = "{\"operationResp\":\"-102\",\"detailMsg\":\"" + result + "\"}";
        JSONObject data = new JSONObject();
        try {
            data.put("msg", new MessageEncoder().encode(result.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result = data.toString();
        return result;
    }
}
