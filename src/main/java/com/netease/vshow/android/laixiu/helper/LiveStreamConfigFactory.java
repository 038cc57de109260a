/*
 * Builds lsMediaCapture streaming parameters from a camera capture size. It creates every nested
 * holder and fills fixed audio settings. It takes the camera position from CameraManager's current
 * id, then chooses frame rate, bitrate and encode size from the exact width and height, and starts
 * the preview. Sizes outside the four handled pairs return null and start no preview.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;
import android.media.AudioFormat;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$HardWareEncEnable;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx$LSAudioCodecType;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraOrientation;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraPosition;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$LSVideoCodecType;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$OutputFormatType;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx$OutputStreamType;
import com.netease.LSMediaCapture.lsSurfaceView;

public class LiveStreamConfigFactory {

    /**
     * Callers must check for null before streaming. For example, createLiveParams with 1280 and
     * 720 encodes 960x540 at 20 fps and 800000 bps.
     */
    public static lsMediaCapture$LSLiveStreamingParaCtx createLiveParams(Context ctx, lsSurfaceView liveStreamingView,
                                                                         lsMediaCapture mediaLiveStreaming, final int width, final int height) {
        lsMediaCapture$LSLiveStreamingParaCtx sLivingPara;

        sLivingPara = new lsMediaCapture$LSLiveStreamingParaCtx(mediaLiveStreaming);

        // Every nested holder is created before any field is written, because the later
        // assignments dereference them; each holder takes its enclosing object.
        sLivingPara.eHaraWareEncType = new lsMediaCapture$LSLiveStreamingParaCtx$HardWareEncEnable(sLivingPara);
        sLivingPara.eOutFormatType = new lsMediaCapture$LSLiveStreamingParaCtx$OutputFormatType(sLivingPara);
        sLivingPara.eOutStreamType = new lsMediaCapture$LSLiveStreamingParaCtx$OutputStreamType(sLivingPara);
        sLivingPara.sLSAudioParaCtx = new lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx(sLivingPara);
        sLivingPara.sLSAudioParaCtx.codec = new lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx$LSAudioCodecType(sLivingPara.sLSAudioParaCtx);
        sLivingPara.sLSVideoParaCtx = new lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx(sLivingPara);
        sLivingPara.sLSVideoParaCtx.codec = new lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$LSVideoCodecType(sLivingPara.sLSVideoParaCtx);
        sLivingPara.sLSVideoParaCtx.cameraPosition = new lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraPosition(sLivingPara.sLSVideoParaCtx);
        sLivingPara.sLSVideoParaCtx.interfaceOrientation = new lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraOrientation(sLivingPara.sLSVideoParaCtx);

        // Hardware encoding is turned off for every size.
        sLivingPara.eHaraWareEncType.hardWareEncEnable = false;

        // The audio settings are the same for every size: 44100 Hz, 64000 bps, frames of 2048 and
        // 16-bit mono PCM.
        sLivingPara.sLSAudioParaCtx.samplerate = (44100);
        sLivingPara.sLSAudioParaCtx.bitrate = (64000);
        sLivingPara.sLSAudioParaCtx.frameSize = (2 * 1024);
        sLivingPara.sLSAudioParaCtx.audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        sLivingPara.sLSAudioParaCtx.channelConfig = (AudioFormat.CHANNEL_IN_MONO);
        sLivingPara.sLSAudioParaCtx.codec.audioCODECType = (0);
        // Uses the id currently stored in CameraManager, and passes the same value to
        // startVideoPreview in each branch.
        sLivingPara.sLSVideoParaCtx.cameraPosition.cameraPosition = CameraManager.getInstance().getCameraId();
        sLivingPara.sLSVideoParaCtx.interfaceOrientation.interfaceOrientation = (0);


        // A 16:9 capture is scaled down to 960x540. (int)(0.8 * 1000 * 1000) gives 800000 bps.
        if (width == 1280 && height == 720)
        {

            sLivingPara.sLSVideoParaCtx.fps = (20);
            sLivingPara.sLSVideoParaCtx.bitrate = ((int) (0.8 * 1000 * 1000));
            sLivingPara.sLSVideoParaCtx.codec.videoCODECType=(0);
            sLivingPara.sLSVideoParaCtx.width = 960;
            sLivingPara.sLSVideoParaCtx.height = 540;
            mediaLiveStreaming.startVideoPreview(liveStreamingView, sLivingPara.sLSVideoParaCtx.cameraPosition.cameraPosition);
            mediaLiveStreaming.setTraceLevel(1);
        }
        else if (width == 960 && height == 720)
        {
            sLivingPara.sLSVideoParaCtx.fps = (20);
            sLivingPara.sLSVideoParaCtx.bitrate = ((int) (0.8 * 1000 * 1000));
            sLivingPara.sLSVideoParaCtx.codec.videoCODECType=(0);
            sLivingPara.sLSVideoParaCtx.width = 960;
            sLivingPara.sLSVideoParaCtx.height = 540;
            mediaLiveStreaming.startVideoPreview(liveStreamingView, sLivingPara.sLSVideoParaCtx.cameraPosition.cameraPosition);
            mediaLiveStreaming.setTraceLevel(1);

        }
        else if (width == 640 && height == 480) {

            sLivingPara.sLSVideoParaCtx.fps = (20);
            sLivingPara.sLSVideoParaCtx.bitrate = ((int) (0.6 * 1000 * 1000));

            sLivingPara.sLSVideoParaCtx.codec.videoCODECType=(0);

            sLivingPara.sLSVideoParaCtx.width = 640;
            sLivingPara.sLSVideoParaCtx.height = 360;
            mediaLiveStreaming.startVideoPreview(liveStreamingView, sLivingPara.sLSVideoParaCtx.cameraPosition.cameraPosition);
            mediaLiveStreaming.setTraceLevel(1);
        }
        else if(width == 320 && height == 240)
        {
            sLivingPara.sLSVideoParaCtx.fps = (15);
            sLivingPara.sLSVideoParaCtx.bitrate = ((int) (0.25 * 1000 * 1000));
            sLivingPara.sLSVideoParaCtx.codec.videoCODECType=(0);

            sLivingPara.sLSVideoParaCtx.width = (320);
            sLivingPara.sLSVideoParaCtx.height = (180);
            mediaLiveStreaming.startVideoPreview(liveStreamingView, sLivingPara.sLSVideoParaCtx.cameraPosition.cameraPosition);
            mediaLiveStreaming.setTraceLevel(1);
        }
        else
        {
            // Discards the holders built above; no preview is started and the trace level is not
            // set.
            sLivingPara = null;
        }

        return sLivingPara;
    }

}
