package com.netease.vshow.android.net;

import com.netease.vshow.android.http.JsonArrayCallback;

/**
 * A screen that answers its own JSON object requests (onSuccess, onFailure).
 */
public interface HttpResponseListener extends JsonArrayCallback {
}
