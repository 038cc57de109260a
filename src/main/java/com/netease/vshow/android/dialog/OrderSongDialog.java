/*
 * Shows the price of ordering a song and, on confirmation, sends an order request through the
 * hosting room activity. onCreate captures the activity and reads the song id and name from the
 * arguments. onCreateView picks the price from the anchor's level and displays it. Pressing order
 * builds the request, sends it, dismisses the dialog and posts message 1 to the handler, so
 * setHandler must be called before that button is pressed.
 */
package com.netease.vshow.android.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.OrderAction;
import com.netease.vshow.android.activity.RoomActivity;

public class OrderSongDialog extends DialogFragment implements View.OnClickListener {

    private RoomActivity roomActivity;

    /**
     * Falls back to 0 when the arguments carry no "aslId".
     */
    private long aslId;
    private String songName;
    private Handler handler;
    private TextView countView;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Price used when the anchor level is below 6; for example, level 8 gives 1000 and level 11
     * gives 1500.
     */
    private int amount = 500;

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.cancel:
                getDialog().dismiss();
                break;
            case R.id.order:
                OrderAction oa = new OrderAction();
                oa.setAslId(aslId);
                oa.setSongName(songName);
                roomActivity.sendRequest(oa.toString());
                getDialog().dismiss();
                // Posted right after the request is sent, without waiting for any reply, so what 1
                // means the order was submitted.
                Message orderSuccessMsg = handler.obtainMessage();
                orderSuccessMsg.what = 1;
                orderSuccessMsg.sendToTarget();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this dialog can only be hosted by a RoomActivity.
        roomActivity = (RoomActivity) getActivity();
        aslId = getArguments().getLong("aslId", 0);
        songName = getArguments().getString("songName");
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // No title is requested before inflating because window features must be set before
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View localView = paramLayoutInflater.inflate(R.layout.dialog_order_song, null);
        countView = (TextView) localView.findViewById(R.id.count);

        // The price depends on the anchor's level
        if (roomActivity.getAnchor().getAnchorLevel() >= 11)
            amount = 1500;
        else if (roomActivity.getAnchor().getAnchorLevel() >= 6)
            amount = 1000;

        // Appending an empty string turns the int into text, so the price is not read as a
        // resource id.
        countView.setText(amount + "");

        localView.findViewById(R.id.order).setOnClickListener(this);
        localView.findViewById(R.id.cancel).setOnClickListener(this);
        return localView;
    }

}
