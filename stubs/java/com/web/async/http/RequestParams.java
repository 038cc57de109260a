/* Stand-in for loopj android-async-http 1.4.x RequestParams under the name "com.web.async.http.RequestParams": the same class as com.b.a.a.af. */
package com.web.async.http;

public class RequestParams extends com.b.a.a.af {
}
