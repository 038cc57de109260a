/*
 * Offers two ways to reach the passport: the static create overloads return callback builders that
 * send on their own thread, while the instance create(Class) returns a blocking
 * DefaultHttpService. Each builder and each service gets fresh RequestOptions, so settings never
 * carry over between requests.
 */
package com.netease.loginapi.http;

/**
 * The SDK's JSON client on the passport (base NEProtocol.sdkBaseUrl): requests with a callback
 * (create(taskId, callback)…send) or blocking services (create(type).execute).
 */
public class PassportHttpClient extends HttpComms {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final PassportHttpClient INSTANCE = new PassportHttpClient();

    public static PassportHttpClient getInstance() {
        return INSTANCE;
    }

    public static PassportHttpClient$Builder create(int taskId, HttpTask$Callback callback) {
        return new PassportHttpClient$Builder(taskId, callback);
    }

    public static PassportHttpClient$Builder create(HttpTask$Callback callback) {
        // Uses task id 0, so requests made this way cannot be told apart by id in a shared
        // callback.
        return new PassportHttpClient$Builder(0, callback);
    }

    public RequestBuilder newRequest(String action) {
        return new RequestBuilder(action);
    }

    /** A blocking service whose responses decode as type. */
    public HttpService create(Class type) {
        // The simple class name becomes the action; for example Foo.class gives action "Foo" with
        // responses decoded as Foo.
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
