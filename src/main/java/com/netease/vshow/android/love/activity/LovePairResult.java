/*
 * Shows a full-screen frame animation and closes itself about three seconds later.
 * PairResultFinisher handles the close, run through TaskExecutor. start2 launches the screen with
 * no extras.
 */
package com.netease.vshow.android.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.executor.TaskExecutor;

/**
 * Pair结果页
 */

public class LovePairResult extends Activity {
    public static void start2(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LovePairResult.class);
        context.startActivity(intent);
    }

    private FrameLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2130903107);
        layout = (FrameLayout) findViewById(R.id.toast);
        layout.setBackgroundResource(2130968606);
        ((AnimationDrawable) layout.getBackground()).start();
        // The wait happens off the calling thread, so the animation keeps running while the
        // finisher sleeps.
        TaskExecutor.execute(new PairResultFinisher(this));
    }
}
