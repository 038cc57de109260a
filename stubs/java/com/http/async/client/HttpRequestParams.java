/* Stand-in for loopj android-async-http 1.4.x RequestParams under the name "com.http.async.client.HttpRequestParams": the same class as com.b.a.a.af. */
package com.http.async.client;

public class HttpRequestParams extends com.b.a.a.af {
}
