package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.hardware.Camera;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.LSMediaCapture.lsSurfaceView;
import com.netease.vshow.android.laixiu.helper.LiveStreamConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The capture session the broadcast screen drives (LiveStreamManager): parameters from the app's
 * LiveStreamConfigFactory, preview, push URL check, start and stop. The native encoder is not
 * rebuilt: Robolectric instruments the SDK package, so its library load and native calls are no-ops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.netease.LSMediaCapture")
public class CaptureSessionTest {

    @Test
    public void pushSessionReportsEachStep() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        lsSurfaceView surface = new lsSurfaceView(activity);
        activity.setContentView(surface);
        final List<Integer> messages = new ArrayList<Integer>();
        lsMessageHandler handler = new lsMessageHandler() {
            @Override
            public void handleMessage(int msgID, Object resp) {
                messages.add(msgID);
            }
        };
        lsMediaCapture capture = new lsMediaCapture(handler, activity, 1280, 720);
        lsMediaCapture$LSLiveStreamingParaCtx ctx = LiveStreamConfigFactory.createLiveParams(activity, surface, capture, 1280, 720);
        assertEquals(960, ctx.sLSVideoParaCtx.width);
        assertEquals(540, ctx.sLSVideoParaCtx.height);

        // a URL that is not RTMP is refused before anything is opened
        assertFalse(capture.initLiveStream("http://push.video.example/live/2004_1", ctx, 0, ""));
        assertTrue(messages.contains(lsMessageHandler.MSG_RTMP_URL_ERROR));

        assertTrue(capture.initLiveStream("rtmp://push.video.example/live/2004_1", ctx, 0, ""));
        capture.startLiveStreaming();
        assertTrue(messages.contains(lsMessageHandler.MSG_START_LIVESTREAMING_FINISHED));
        capture.stopLiveStreaming();
        assertTrue(messages.contains(lsMessageHandler.MSG_STOP_LIVESTREAMING_FINISHED));
        capture.stopVideoPreview();
        capture.destroyVideoPreview();
    }
}
