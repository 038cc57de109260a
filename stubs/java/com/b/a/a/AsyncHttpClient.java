/* Stand-in for loopj android-async-http 1.4.x AsyncHttpClient under the app's "com.b.a.a.AsyncHttpClient" name. */
package com.b.a.a;

public class AsyncHttpClient extends a_2 {
}
