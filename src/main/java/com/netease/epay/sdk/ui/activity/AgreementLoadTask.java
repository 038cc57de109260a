/*
 * Fetches agreement text over HTTP on a background thread, then puts whatever string comes back
 * into the owning ServeCompactActivity's content view on the UI thread.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BaseAsyncTask;
import com.netease.epay.sdk.net.HttpEngine;

class AgreementLoadTask extends BaseAsyncTask<Void, String> {

  final ServeCompactActivity activity;

  AgreementLoadTask(ServeCompactActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(Void... voids) {
    HttpEngine engine = new HttpEngine();
    // The response body goes unchanged to onPostExecute as its result.
    return engine.get("https://payments.example/agreement/qp.txt");
  }

  @Override
  protected void onPostExecute(String result) {
    // Runs on the UI thread, so the activity's view can be touched here directly.
    activity.contentView.setText(result);
  }
}
