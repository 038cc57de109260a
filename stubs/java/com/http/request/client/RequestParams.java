/* Stand-in for loopj android-async-http 1.4.x RequestParams under the name "com.http.request.client.RequestParams": the same class as com.b.a.a.af. */
package com.http.request.client;

public class RequestParams extends com.b.a.a.af {
}
