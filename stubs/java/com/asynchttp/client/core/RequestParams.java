/* Stand-in for loopj android-async-http 1.4.x RequestParams under the name "com.asynchttp.client.core.RequestParams": the same class as com.b.a.a.af. */
package com.asynchttp.client.core;

public class RequestParams extends com.b.a.a.af {
}
