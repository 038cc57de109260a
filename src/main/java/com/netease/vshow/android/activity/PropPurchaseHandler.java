/*
 * Handler bound to the Looper of the thread that creates it, holding PropPurchaseActivity; it
 * overrides no message handling.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;

class PropPurchaseHandler extends Handler{
    final PropPurchaseActivity activity;
    
    PropPurchaseHandler(PropPurchaseActivity activity) {
        super();
        this.activity = activity;
      }
  }
