/*
 * Handles the server reply to a private message deletion. Status 1 queues DeleteCleanupCallback on
 * TaskExecutor for local cleanup. Any other status, or a network failure, shows a short failure
 * toast. The owner's removing flag is reset in every outcome.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONObject;

import android.widget.Toast;

import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class DeleteResponseHandler implements JsonArrayCallback {
    @Override
    public void onFailure(final String s, final int i, final Header[] aheader,
            final Throwable throwable, final String s1) {
        // The flag must be reset on failure too, otherwise it would stay set after a failed
        // request.
        deleteTask.listener.owner.removing = false;
        Toast.makeText(deleteTask.listener.owner.context, "删除失败，请重新尝试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final String s, final int i, final Header[] aheader,
            final JSONObject jsonobject) {
        int state = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (state == 1) {
            TaskExecutor.execute(new DeleteCleanupCallback(this));
        } else {
            // The same failure toast as the network error path covers a reply whose status is not
            // 1.
            Toast.makeText(deleteTask.listener.owner.context, "删除失败，请重新尝试", Toast.LENGTH_SHORT).show();
        }
        // This runs after both branches. On success the flag goes false before local cleanup
        // finishes, because that cleanup runs asynchronously.
        deleteTask.listener.owner.removing = false;
    }

    final DeleteRunnable deleteTask;

    DeleteResponseHandler(DeleteRunnable deleterunnable) {
        super();
        deleteTask = deleterunnable;
    }
}
