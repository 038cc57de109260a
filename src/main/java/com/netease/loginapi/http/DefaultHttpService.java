/*
 * Sends login-API HTTP requests through one client shared by all instances and turns the replies
 * into decoded objects. request converts the caller's parameter into a form body or a name-value
 * list and hands it to postEntity or getWithParams. Both of those funnel into execute, which
 * checks connectivity, runs the call on the shared client and keeps only status 200 replies. The
 * reply is then decoded by the options' decoder or a JsonReader, the options' timer is stopped and
 * logged, and the response is closed. Lower-level failures go to ApiException.report and yield
 * null if that returns.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.NELog;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.http.HttpComms.RequestOptions;
import com.netease.loginapi.http.reader.JsonReader;
import com.netease.loginapi.http.tool.QueryStrings;
import com.netease.loginapi.library.NamedItemHolder;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.HttpClient;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpGet;
import com.netease.urs.android.http.HttpListener;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpPost;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.entity.FormEntity;
import com.netease.urs.android.http.entity.ProgressEntity;
import com.netease.urs.android.http.protocol.StatusLine;
import com.netease.urs.android.http.utils.parameter.ParameterConverter;
import com.netease.urs.android.http.utils.parameter.library.ParameterObject;

import java.util.List;

public class DefaultHttpService implements HttpService {
    /**
     * Static, so every instance shares this client, its listener and its base URL; execute locks
     * it while setting the base URL.
     */
    private static HttpClient client = new HttpClient();
    /**
     * Supplies the base URL, decoder, accepted codes, timer, progress listener, logging and error
     * callback used by every request.
     */
    private RequestOptions options;

    public DefaultHttpService() {
    }

    public DefaultHttpService(RequestOptions options) {
        this.options = options;
    }

    /**
     * The response argument is not consulted; the choice rests only on options, with a new
     * JsonReader when no decoder is set.
     */
    private ResponseDecoder resolveReader(HttpResponse resp, RequestOptions options) {
        return options.getDecoder() == null ? new JsonReader() : options.getDecoder();
    }


    @Override
    public HttpClient getClient() {
        return client;
    }

    @Override
    public HttpResponse execute(HttpRequest req) {
        try {
            Trace.p(getClass(), "Requesting %s", req);
            // Checked before any network work, so an offline device fails with code 1012 without
            // touching the client.
            if (!DeviceUtil.isNetworkConnected(NELoginAPIFactory.getInstance().getApplicationContext())) {
                throw new ApiException(1012, "无网络");
            }
            // The base URL is set on the shared client just before each call, under the client's
            // lock, so each call uses the base URL of its own options.
            HttpResponse resp;
            synchronized (client) {
                resp = getClient().withBaseUrl(options.getBaseUrl()).execute(req.build());
            }
            StatusLine status = resp.getStatusLine();
            //1. 未发生异常, 判定为请求成功
            if (status.getStatusCode() == 200) {
                return resp;
            } else {
                // Any other status, for example 404, becomes code 1020 with a message like
                // "[404]Not Found" and the status attached to the exception.
                throw new ApiException(1020, "[" + status.getStatusCode() + "]" + status.getReasonPhrase()).withStatus(status.getStatusCode());
            }
        } catch (Exception e) {
            // The offline and non-200 ApiExceptions also land here; if report returns, the caller
            // gets null instead of a response.
            ApiException.report(e);
            return null;
        }
    }

    @Override
    public HttpResponse postEntity(String url, HttpEntity entity) {

        try {
            HttpPost post = new HttpPost(url);
            // Only progress-capable entities get the options' progress listener; other entities
            // are posted unchanged.
            if (entity instanceof ProgressEntity) {
                if (options.getProgressListener() != null) {
                    ((ProgressEntity) entity).setProgressListener(options.getProgressListener());
                }
            }
            post.setEntity(entity);
            return execute(post);
        } catch (Exception e) {
            ApiException.report(e);
            return null;
        }
    }

    @Override
    public HttpResponse getWithParams(String url, List<NameValuePair> params) {
        try {
            // The query is appended to the URL, so a null or empty parameter list leaves the URL
            // as given.
            HttpGet get = new HttpGet(QueryStrings.appendQuery(url, params));
            return execute(get);
        } catch (Exception e) {
            ApiException.report(e);
            return null;
        }
    }

    @Override
    public Object request(HttpMethod method, String url, Object param) {
        HttpResponse resp = null;
        options.log("URL:%s", url);
        try {
            //1. 转换参数, 允许参数对象、NVL或HttpEntity
            Object rpm = null;
            if (param != null) {
                if (param instanceof ParameterObject) {
                    rpm = ParameterConverter.convert((ParameterObject) param);
                } else if (param instanceof List) {
                    List nvl = (List) param;
                    // An empty list counts as no parameter; only the first element's type is
                    // checked before the whole list is used as name-value pairs.
                    if (nvl.size() == 0) {
                        rpm = null;
                    } else {
                        if (nvl.get(0) instanceof NameValuePair) {
                            rpm = nvl;
                        } else {
                            throw new ApiException(1003, "String parameter must be instanceof List<NameValuePair>");
                        }
                    }
                } else if (param instanceof HttpEntity) {
                    rpm = param;
                } else {
                    throw new ApiException(1003, "Request parameter must be instanceof List<NameValuePair> or HttpEntity");
                }
            }

            try {
                switch (method) {
                    case POST:
                        // A name-value list becomes a form body in the client's charset, an entity
                        // passes through, and a null parameter gives post.setEntity a null.
                        rpm = rpm instanceof List ? new FormEntity(((List<NameValuePair>) rpm), client.getConfig().getCharset()) : ((HttpEntity) rpm);
                        resp = postEntity(url, ((HttpEntity) rpm));
                        break;
                    case GET:
                        // GET takes only a list; an entity given to a GET is dropped, so the
                        // request goes out with no query.
                        rpm = rpm instanceof List ? ((List<NameValuePair>) rpm) : null;
                        resp = getWithParams(url, ((List<NameValuePair>) rpm));
                        break;
                    // Methods other than POST and GET send nothing, so resp stays null and request
                    // returns null.
                    default:
                        break;
                }
                //1. 未发生异常, 判定为请求成功
                if (resp != null) {
                    Object response = resolveReader(resp, options).decode(options, resp);
                    // Decoded results that are NamedItemHolder also receive the response headers
                    // and are reset after that.
                    if (response instanceof NamedItemHolder) {
                        ((NamedItemHolder) response).setResults(resp.getHeaders());
                        ((NamedItemHolder) response).reset();
                    }
                    options.log("RP OK");
                    if (null != options.getTimer()) {
                        // The timer is stopped only after a decoded reply; the finally block still
                        // logs it on every path.
                        options.getTimer().stop();
                    }
                    return response;
                } else {
                    return null;
                }
            } catch (Exception e) {
                ApiException.report(e);
                return null;
            }
        } catch (ApiException exception) {
            options.onError(exception);
            throw exception;
        } finally {
            // Releases the response on every path, including after the decoder has already read
            // its body.
            if (resp != null) {
                resp.close();
            }
            if (null != options.getTimer()) {
                Trace.p("HTTP COMMS", options.getTimer());
                NELog.e("HTTP COMMS", options.getTimer().toString());
            }

        }
    }

    @Override
    public void setListener(HttpListener listener) {
        // Set on the static client, so this listener applies to requests made by every instance.
        client.setListener(listener);
    }
}
