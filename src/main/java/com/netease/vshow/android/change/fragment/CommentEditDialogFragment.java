/*
 * Shows an alert dialog with one text field; confirming sends the trimmed text through
 * BoboApiClient.reportThread, together with the caller's RequestParams, the signed-in user's
 * credentials and the target moment's id. setParams and setTarget have to be called before the
 * dialog is confirmed, since send reads both without checks; setParentDialog is optional. On a
 * reply with status 1 it shows a success toast and closes the parent popup; otherwise it shows the
 * server's msg.
 */
package com.netease.vshow.android.change.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Last step of reporting a moment: an optional description is added to the chosen reasons and the
 * report is sent; a sent report closes the reason window too.
 */
public class CommentEditDialogFragment extends DialogFragment {

    private RequestParams params;
    private PopupWindow parentDialog;
    private ShowInfo target;

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setParentDialog(PopupWindow parentDialog) {
        this.parentDialog = parentDialog;
    }

    public void setTarget(ShowInfo target) {
        this.target = target;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // Cancel has no listener, so it only closes the dialog and nothing is sent.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.report_dialog_tip)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text may be empty; the description is optional, so an empty
                        // content is still sent.
                        send(input.getText().toString().trim());
                    }
                }).create();
    }

    private void send(String content) {
        // Taken now, while the fragment is attached, because the callbacks may run after the
        // dialog is gone, when getActivity can return null.
        final android.content.Context context = getActivity().getApplicationContext();
        // These fields are written into the caller's own RequestParams object, so reusing that
        // object later carries them along.
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("tid", String.valueOf(target.getId()));
        params.put("content", content);
        BoboApiClient.reportThread(params, new JsonArrayCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                // Only status 1 counts as accepted; any other status shows the server's msg text.
                if (response.optInt("status") == 1) {
                    Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
                    // The reason popup is closed only after a success, so a rejected report leaves
                    // it open for another try.
                    if (parentDialog != null) {
                        parentDialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
                Toast.makeText(context, R.string.report_dialog_tip, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
