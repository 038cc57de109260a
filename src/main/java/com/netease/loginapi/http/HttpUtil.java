/*
 * Static helpers that send GET or POST requests and return the response body as a String. Each
 * public method opens a connection through openConnection, which sets the timeouts, a version
 * header and, for https, its own TLS setup. It then calls readResponse, which records the response
 * headers in the shared static map and reads the body. getHeader reads that map afterwards, so it
 * reflects the most recent request that got a response code. Network and TLS setup failures are
 * logged and turn into a null result.
 */
package com.netease.loginapi.http;

import android.os.Build;
import android.text.TextUtils;

import com.netease.loginapi.NELog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 底层网络请求类
 */
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();

    //连接超时
    private static final int CONNECT_TIMEOUT = 20 * 1000;

    //流读取超时
    private static final int READ_TIMEOUT = 60 * 1000;

    //流读取缓冲大小
    private static final int BUFFER_SIZE = 8 * 1024;

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * POST请求
     *
     * @param url 请求地址
     * @return 服务器返回原始数据
     */
    public static String post(final String url) {
        // Sends the query part as a body without setting a JSON content type.
        return postWithType(url, false);
    }

    public static String postWithType(final String url, final boolean encodeType) {
        HttpURLConnection connection = null;
        DataOutputStream output = null;
        String result = null;
        try {
            String[] sub = url.split("\\?");
            String params = null;
            if (sub.length > 1) {
                params = sub[1];
            }
            connection = openConnection(sub[0], METHOD_POST);
            // With no query part, nothing is written, but the request is still sent as POST when
            // readResponse asks for the status code.
            if (!TextUtils.isEmpty(params)) {
                // Sets Content-Type only when encodeType is true; otherwise this code sets none.
                if (encodeType) {
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                }
                connection.setDoOutput(true);
                connection.setDoInput(true);
                output = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low eight bits of each char.
                output.writeBytes(params);
                output.flush();
            }
            result = readResponse(connection);
        } catch (IOException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (KeyManagementException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (NoSuchAlgorithmException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
                NELog.d(TAG, "post disconnect");
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    NELog.e(TAG, NELog.stackWriter(e));
                }
            }
        }
        return result;
    }

    /**
     * 读取服务器响应
     *
     * @param connection 链接对象
     * @return 服务器返回数据
     */
    private static String readResponse(final HttpURLConnection connection) {
        StringBuilder sb = new StringBuilder();
        String result = null;
        BufferedReader reader = null;
        try {
            int code = connection.getResponseCode();
            NELog.d(TAG, "response code: " + code);
            // Overwritten on every request before the status check, so error responses also
            // replace the stored headers.
            responseHeaders = connection.getHeaderFields();
            // Only exactly 200 counts as success; any other code, such as 201 or 204, takes the
            // error-stream branch.
            if (code == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream == null) {
                    // With no error body, the ApiException carries the status code and an empty
                    // message.
                    throw new ApiException(code, "");
                }
                reader = new BufferedReader(new InputStreamReader(errorStream));
            }
            String lines;
            if (code == 200) {
                // Adds "\n" after every line, including the last, so a body of "a\r\nb" becomes
                // "a\nb\n".
                while ((lines = reader.readLine()) != null) {
                    sb.append(lines);
                    sb.append("\n");
                }

                result = sb.toString();
                return result;
            } else {
                // The error body is joined with no separators and becomes the ApiException
                // message.
                while ((lines = reader.readLine()) != null) {
                    sb.append(lines);
                }

                throw new ApiException(code, sb.toString());
            }

        } catch (IOException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    NELog.d(TAG, "buffer close");
                } catch (IOException e) {
                    NELog.e(TAG, NELog.stackWriter(e));
                }
            }
        }
        // Reached only after an IOException has been logged.
        return null;
    }

    /**
     * GET请求
     *
     * @param url 请求地址
     * @return 服务器返回原始数据
     */
    public static String get(final String url) {
        HttpURLConnection connection = null;
        String result = null;
        try {
            connection = openConnection(url, METHOD_GET);
            result = readResponse(connection);
        } catch (IOException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (KeyManagementException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (NoSuchAlgorithmException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
                NELog.d(TAG, "get disconnect");
            }
        }
        return result;
    }

    /**
     * Returns an unconnected connection, so callers can still set request properties before
     * readResponse triggers the connect.
     */
    private static HttpURLConnection openConnection(final String url, final String method)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection connection;
        URL serverUrl = new URL(url);
        // The prefix check is case-sensitive, so a URL starting with "HTTPS:" takes the plain
        // branch.
        if (url.startsWith("https:")) {
            HttpsURLConnection connection2 = (HttpsURLConnection) serverUrl.openConnection();
            connection2.setHostnameVerifier(new RegHostnameVerifier());
            // Each https connection gets its own TLS context, built with DefaultTrustManager and
            // RegHostnameVerifier.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
            connection2.setSSLSocketFactory(sslContext.getSocketFactory());
            connection = connection2;
        } else {
            connection = (HttpURLConnection) serverUrl.openConnection();
        }
        // Below Froyo this turns keep-alive off for the whole process, because it sets a system
        // property.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
        // Every request carries this fixed version header.
        connection.setRequestProperty("yd-version", "1.4.5");
        connection.setRequestMethod(method);
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Raw map from getHeaderFields; it stays null until the first response code has been read.
     */
    private static Map responseHeaders;

    /**
     * 获取指定Header的参数值
     *
     * @param key key
     * @return value
     */
    public static String getHeader(String key) {
        // Returns the first value for the key, or null if no response has been read yet, the key
        // is absent, or its list is empty.
        if (responseHeaders != null) {
            List<String> list = (List<String>) responseHeaders.get(key);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Same as get, but it also sends meta in the yd-meta header.
     */
    public static String getWithMeta(final String url, String meta) {
        HttpURLConnection connection = null;
        String result = null;
        try {
            connection = openConnection(url, METHOD_GET);
            // Must come before readResponse, because getResponseCode connects, and request
            // properties cannot be set after that.
            connection.setRequestProperty("yd-meta", meta);
            result = readResponse(connection);
        } catch (IOException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (KeyManagementException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } catch (NoSuchAlgorithmException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
                NELog.d(TAG, "sso disconnect");
            }
        }
        return result;
    }
}
