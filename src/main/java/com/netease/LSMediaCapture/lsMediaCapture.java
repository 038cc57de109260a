/*
 * Public entry point for live streaming: the constructor stores the preview size and two system
 * managers and loads the native library, startVideoPreview creates the lsMediaCapturePara session
 * that every other call forwards to, and destroyVideoPreview drops it. Each forwarding method
 * checks the session for null first, so calls made before startVideoPreview or after
 * destroyVideoPreview do nothing and return false, null or 0. A working order is therefore:
 * construct, startVideoPreview, initLiveStream, startLiveStreaming, then the stop calls and
 * destroyVideoPreview. Events reach the caller through the lsMessageHandler given to the
 * constructor, which is passed to each new session.
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.WindowManager;

import java.util.List;

public class lsMediaCapture {

	//Mode enumeration definition
	public static final int MSG_INIT_LIVESTREAMING_ERROR = 0;
	public static final int MSG_START_LIVESTREAMING_ERROR = 1;
	public static final int MSG_STOP_LIVESTREAMING_ERROR = 2;
	public static final int MSG_UNINIT_OUTMEDIA_ERROR = 3;
	public static final int MSG_AUDIO_PROCESS_ERROR = 4;
	public static final int MSG_VIDEO_PROCESS_ERROR = 5;
	public static final int MSG_RTMP_URL_ERROR = 6;
	public static final int MSG_QOS_TO_STOP_LIVESTREAMING = 7;
	public static final int MSG_HW_VIDEO_PACKET_ERROR = 8;
	public static final int MSG_START_PREVIEW_FINISHED = 9;
	public static final int MSG_START_LIVESTREAMING_FINISHED = 10;
	public static final int MSG_STOP_LIVESTREAMING_FINISHED = 11;
	public static final int MSG_SWITCH_CAMERA_FINISHED = 12;
	public static final int MSG_SCREENSHOT_FINISHED = 13;
	//Log level
	public static final int LS_LOG_QUIET = 0;
	public static final int LS_LOG_ERROR = 1;
	public static final int LS_LOG_WARNING = 2;
	public static final int LS_LOG_DEFAULT = 2;
	public static final int LS_LOG_INFO = 4;
	public static final int LS_LOG_DEBUG = 8;
	public static final int LS_LOG_DETAIL = 16;
	public static final int LS_LOG_RESV = 32;
	public static final int LS_LOG_LEVEL_COUNT = 6;
	//Video codec type
	public static final int LS_VIDEO_CODEC_AVC = 0;
	public static final int LS_VIDEO_CODEC_VP9 = 1;
	public static final int LS_VIDEO_CODEC_H265 = 2;
	//Audio codec type
	public static final int LS_AUDIO_CODEC_AAC = 0;
	public static final int LS_AUDIO_CODEC_SPEEX = 1;
	public static final int LS_AUDIO_CODEC_MP3 = 2;
	public static final int LS_AUDIO_CODEC_G711A = 3;
	public static final int LS_AUDIO_CODEC_G711U = 4;
	//Output format
	public static final int FLV = 0;
	//Output Stream
	public static final int RTMP = 1;
	//Hardware encoding type
	public static final int HRD_NO = 0;
	public static final int HRD_AUDIO = 1;
	public static final int HRD_VIDEO = 2;
	public static final int HRD_AV = 3;
	//Stream type
	public static final int HAVE_AUDIO = 0;
	public static final int HAVE_VIDEO = 1;
	public static final int HAVE_AV = 2;
	//Camera type
	public static final int CAMERA_ORIENTATION_PORTRAIT = 0;
	public static final int CAMERA_ORIENTATION_LANDSCAPE = 1;
	public static final int CAMERA_POSITION_BACK = 0;
	public static final int CAMERA_POSITION_FRONT = 1;
    //Audio streaming quality
	public static final int LS_AUDIO_STREAMING_LOW_QUALITY = 0;
	public static final int LS_AUDIO_STREAMING_HIGH_QUALITY = 1;
	//Audio route mode
	public static final int AUDIO_ROUTE_EARPIECE = 0;
	public static final int AUDIO_ROUTE_LOUDERSPEAKER = 1;
	public static final int AUDIO_ROUTE_BLUETOOTH = 2;

	//Member variables
	private lsMediaCapturePara  mMediaCapturePara = null;
	private lsMessageHandler    mLSMessageHandler;
	private WindowManager       mWindowManager;
	private SensorManager       mSensorManager;
	/**
	 * Preview size from the constructor, applied by startVideoPreview to each new session.
	 */
	private int                 mVideoPreviewWidth;
	private int                 mVideoPreviewHeight;

	/**
	 * Both system services are taken from the given context and later handed to each session and
	 * to initLiveStream; the native library is loaded here, so it is in place before
	 * startVideoPreview builds a session.
	 */
	public lsMediaCapture(lsMessageHandler MessageHandler, Context context, int width, int height) {
		mVideoPreviewWidth = width;
		mVideoPreviewHeight = height;
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);        
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mLSMessageHandler = MessageHandler;

		// Load native library
		Utils.loadLibrary(context, "livestreaming");
	}

	/**
	 * Returns false without doing anything if startVideoPreview has not run, otherwise the
	 * session's own result. The three overloads differ only in how much configuration they pass:
	 * the full context, just the video settings, or none.
	 */
	public boolean initLiveStream(String rtmpURL, lsMediaCapture$LSLiveStreamingParaCtx lsLiveStreamingParaCtx, int quality, String secretKey) {
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.InitLiveStreaming(rtmpURL, mSensorManager, mWindowManager, lsLiveStreamingParaCtx, quality, secretKey);
		}

		return false;
	}

	public boolean initLiveStream(String rtmpURL, lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx lsVideoParaCtx, int quality, String secretKey) {
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.InitLiveStreaming(rtmpURL, mSensorManager, mWindowManager, lsVideoParaCtx, quality, secretKey);
		}

		return false;
    }

    public boolean initLiveStream(String rtmpURL, int quality, String secretKey) {
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.InitLiveStreaming(rtmpURL, mSensorManager, mWindowManager, quality, secretKey);
		}

		return false;
    }

	/**
	 * Like the pause, resume and stop methods below, this is silently ignored when there is no
	 * session.
	 */
	public void startLiveStreaming() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.startLiveStreaming();
		}
	}

	public void pauseLiveStreaming() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.pauseLiveStreaming();
		}
	}

	public void pauseVideoPreview() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.pauseCameraSurfaceView();
		}
	}

	public void pauseVideoLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.pauseVideoLiveStream();
		}
	}

	public void pauseAudioLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.pauseAudioLiveStream();
		}
	}

	public void resumeLiveStreaming() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.resumeLiveStreaming();
		}
	}

	public void resumeVideoPreview() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.resumeCameraSurfaceView();
		}
	}

	public void resumeVideoLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.resumeVideoLiveStream();
		}
	}

	public void resumeAudioLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.resumeAudioLiveStream();
		}
	}

	public void stopLiveStreaming() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.stopLiveStreaming();
		}
	}

	/**
	 * Each call builds a new session over the given surface and a camera manager for CameraType
	 * and overwrites the field; the old session is not released here, so stopVideoPreview and
	 * destroyVideoPreview come first on a restart. The steps then run in order: camera data, the
	 * stored preview size, then applying it and starting the preview.
	 */
	public void startVideoPreview(lsSurfaceView SurfaceView, int CameraType) {
		mMediaCapturePara = new lsMediaCapturePara(SurfaceView, mLSMessageHandler, new lsVideoCameraManager(CameraType), mWindowManager, mSensorManager);
		if(null == mMediaCapturePara) {
			return;
		}

		//Set camera data
		mMediaCapturePara.setMediaCapturePara();

		//Reset the preview size
		mMediaCapturePara.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);

		//Apply the preview size and start the preview
		mMediaCapturePara.setPreviewSizeAndStartPreview();
	}

	public void stopVideoLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.stopVideoLiveStream();
		}
	}

	public void stopAudioLiveStream() {
		if(null != mMediaCapturePara) {
			mMediaCapturePara.stopAudioLiveStream();
		}
	}

	/**
	 * Releases the session's resources but keeps the object, so later forwarding calls still reach
	 * it; only destroyVideoPreview clears the field.
	 */
	public void stopVideoPreview() {   
		if(null != mMediaCapturePara) {
			mMediaCapturePara.release();
		}
	}

	/**
	 * Stops sensor handling and then drops the session, after which every method returns its empty
	 * value until startVideoPreview runs again; it does not call release, which stopVideoPreview
	 * does.
	 */
	public void destroyVideoPreview() {
		//Destroy
		if (null != mMediaCapturePara) {
			mMediaCapturePara.onSensorStop();
			mMediaCapturePara = null;
		}
	}

	/**
	 * Takes an LS_LOG_ value; because it needs a session, a level set before startVideoPreview is
	 * lost.
	 */
	public void setTraceLevel(int TraceLevel) {
		//Live debug log level
		if(null != mMediaCapturePara) {
			mMediaCapturePara.setLogLevel(TraceLevel);
		}
	}

	/**
	 * Takes one of the AUDIO_ROUTE_ constants: 0 earpiece, 1 loudspeaker, 2 Bluetooth.
	 */
	public void setAudioRouteMode(int RouterMode) {
		//Audio routing mode
		if(null != mMediaCapturePara) {
			mMediaCapturePara.setAudioRouteMode(RouterMode);
		}
	}

	/**
	 * Returns false when there is no session, otherwise the session's result; the path and
	 * playback flag are passed through unchanged.
	 */
	public boolean startPlayMusic(String MusicFilePath, boolean playback) {
		//Play
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.startPlayMusic(MusicFilePath, playback);
		}

		return false;
	}

	public boolean pausePlayMusic() {
		//Pause playing the music
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.pausePlayMusic();
		}

		return false;
	}
    
	public boolean resumePlayMusic() {
		//Resume playing the music
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.resumePlayMusic();
		}

		return false;
    }

	public boolean stopPlayMusic() {
		//Stop playing the music
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.stopPlayMusic();
		}

		return false;
	}

	public void setMixIntensity(int MixIntensity) {
		//Set the volume
		if(null != mMediaCapturePara) {
			mMediaCapturePara.setMixIntensity(MixIntensity);
		}
	}

	public void switchCamera() {
		//Switch camera
		if(null != mMediaCapturePara) {
			mMediaCapturePara.switchCamera();
		}
	}

	public void enableScreenShot() {
		//Enable screenshot
		if(null != mMediaCapturePara) {
			mMediaCapturePara.enableScreenShot();
		}
	}

	public void setScreenShotFilePath(String FilePath) {
		//Set screenshot save path
		if(null != mMediaCapturePara) {
			mMediaCapturePara.setScreenShotFilePath(FilePath);
		}
	}

	/**
	 * Returns null, not an empty list, when there is no session, so callers must check before
	 * iterating.
	 */
	public List<Camera.Size> getCameraSupportSize() {
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.getCameraSupportSize();
		}

		return null;
	}

	/**
	 * Passes the caller's object to the session; false means either no session or the session's
	 * own failure.
	 */
	public boolean getStaticInfo(lsMediaCapture$Statistics StaticsData) {
		//Get the live statistics data
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.getStaticsData(StaticsData);
		}

		return false;
	}

	public void setStaticTimeInterval(int time_interval) {
		//Set the callback time interval of statistics data
		if(null != mMediaCapturePara) {
			mMediaCapturePara.setStaticsInterval(time_interval);
		}
	}

	/**
	 * Returns 0 both when there is no session and when the session itself reports 0, so 0 alone
	 * does not show which case occurred.
	 */
	public int getSendFrameInterval(){
		//Get the interval of video frame sending time
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.getSendFrameInterval();
		}
		return 0;
	}

	/**
	 * The version string comes from the session, so before startVideoPreview this returns null.
	 */
	public String getSDKVersion() {
		//Get the SDK version
		if(null != mMediaCapturePara) {
			return mMediaCapturePara.getSDKVersion();
		}

		return null;
	}
}
