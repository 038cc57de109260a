/* Stand-in for loopj android-async-http 1.4.x RequestParams under the name "com.async.http.client.HttpParams": the same class as com.b.a.a.af. */
package com.async.http.client;

public class HttpParams extends com.b.a.a.af {
}
