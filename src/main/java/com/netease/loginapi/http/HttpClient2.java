package com.netease.loginapi.http;

/**
 * The SDK's JSON client on the passport (base NEProtocol.sdkBaseUrl): requests with a callback
 * (create(taskId, callback)…send) or blocking services (create(type).execute).
 */
public class HttpClient2 extends HttpComms {
    private static final HttpClient2 INSTANCE = new HttpClient2();

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    public static HttpClient2$Builder create(int taskId, HttpTask$Callback callback) {
        return new HttpClient2$Builder(taskId, callback);
    }

    public static HttpClient2$Builder create(HttpTask$Callback callback) {
        return new HttpClient2$Builder(0, callback);
    }

    public RequestBuilder newRequest(String action) {
        return new RequestBuilder(action);
    }

    /** A blocking service whose responses decode as type. */
    public HttpService create(Class type) {
        return newRequest(type.getSimpleName()).create(type);
    }

    /** Sets up a blocking service. */
    public static class RequestBuilder {
        private final RequestOptions options;

        RequestBuilder(String action) {
            options = new RequestOptions(action);
        }

        public HttpService create(Class type) {
            options.setResponseType(type);
            return new DefaultHttpService(options);
        }
    }
}
