package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.netease.vshow.android.R;

/**
 * Checks typed gift counts and mirrors them into the send view's count text.
 */
class GiftCountWatcher implements TextWatcher {

    final LiveGiftNumberSendView sendView;

    GiftCountWatcher(LiveGiftNumberSendView livegiftnumbersendview) {
        super();
        sendView = livegiftnumbersendview;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (!TextUtils.isEmpty(charsequence)) {
            try {
                // Integer.valueOf throws NumberFormatException on non-digits or on values beyond
                // int range, which lands in the catch.
                int value = (Integer.valueOf(charsequence.toString()));
                // 1314 is the largest count that may be typed in
                if (value > 1314) {
                    Toast.makeText(
                            sendView.context,
                            sendView.getResources().getString(R.string.live_gift_num_toast_1314),
                            Toast.LENGTH_SHORT).show();
                    // Clearing the input fires this watcher again with empty text, and that empty
                    // text is skipped. The value over 1314 is not stored, and count keeps its last valid value.
                    sendView.numberInput.setText("");
                    return;
                }
                sendView.count = value;
                sendView.countText.setText(sendView.count + "");
            } catch (NumberFormatException e) {
                Toast.makeText(sendView.context,
                        sendView.getResources().getString(R.string.live_gift_num_toast_4),
                        Toast.LENGTH_SHORT).show();
                // Bad input is wiped, and count keeps its last valid value.
                sendView.numberInput.setText("");
            }
        }
    }

}
