/*
 * Keeps the streaming state as a few flags and passes each request either to the camera manager or
 * to lsMediaNative. The call order is: construct, call setMediaCapturePara, start the preview,
 * initialise with an RTMP URL, then startLiveStreaming. mInitialized gates starting, and
 * mStreaming gates the video pause and resume calls, so those calls do nothing outside an active
 * stream. Reports arrive through onScreenShotFinished and onVideoError and become handler messages
 * through notify.
 */
package com.netease.LSMediaCapture;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The capture session behind lsMediaCapture: owns the camera manager and the preview surface,
 * opens the native output session for the RTMP URL, and reports every outcome to the message
 * handler with the lsMessageHandler ids. Video frames reach the native encoder from the camera
 * manager's preview callback once sending is started.
 */
public class lsMediaCapturePara {

	/**
	 * getSDKVersion returns this constant directly; it is not queried from lsMediaNative.
	 */
	private static final String SDK_VERSION = "1.0.0";

	private final lsSurfaceView mSurfaceView;
	private final lsMessageHandler mMessageHandler;
	private final lsVideoCameraManager mCameraManager;
	private final WindowManager mWindowManager;
	private final SensorManager mSensorManager;
	/**
	 * The default preview request is 640x480 at 20 fps. Both preview setup and camera switching
	 * use it until setPreviewSize replaces the size; the frame rate has no setter in this class.
	 */
	private int mPreviewWidth = 640;
	private int mPreviewHeight = 480;
	private int mFrameRate = 20;
	/**
	 * Only a native init that returns 0 sets this, and stopLiveStreaming clears it;
	 * startLiveStreaming refuses to run while it is false.
	 */
	private boolean mInitialized;
	/**
	 * True from startLiveStreaming until stopLiveStreaming; release checks it to decide whether to
	 * stop the stream before freeing the camera.
	 */
	private boolean mStreaming;
	private boolean mVideoPaused;
	private boolean mAudioPaused;
	private boolean mMusicPlaying;
	private int mMixIntensity;
	/**
	 * The native layer gets this level on each init, and setLogLevel passes it only to the camera
	 * manager, so a level changed after init reaches native code at the next init.
	 */
	private int mLogLevel = lsMediaCapture.LS_LOG_DEFAULT;
	private int mAudioRouteMode = lsMediaCapture.AUDIO_ROUTE_LOUDERSPEAKER;
	private String mScreenShotFilePath;

	public lsMediaCapturePara(lsSurfaceView surfaceView, lsMessageHandler messageHandler,
			lsVideoCameraManager cameraManager, WindowManager windowManager, SensorManager sensorManager) {
		mSurfaceView = surfaceView;
		mMessageHandler = messageHandler;
		mCameraManager = cameraManager;
		mWindowManager = windowManager;
		mSensorManager = sensorManager;
	}

	public lsVideoCameraManager getCameraManager() {
		return mCameraManager;
	}

	/** Links the camera manager back to this session and starts the accelerometer for refocus. */
	public void setMediaCapturePara() {
		mCameraManager.setMediaCapturePara(this);
		// Without a SensorManager the session still works, but no accelerometer is handed to the
		// camera manager.
		if (mSensorManager != null) {
			Sensor accel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mCameraManager.onSensorCreat(mSensorManager, accel);
		}
	}

	public void setPreviewSize(int width, int height) {
		// Non-positive sizes are ignored and the old size stays, so setPreviewSize(0, 720) keeps
		// 640x480. A new size takes effect at the next preview setup or camera switch.
		if (width > 0 && height > 0) {
			mPreviewWidth = width;
			mPreviewHeight = height;
		}
	}

	/**
	 * The camera is opened even when there is no surface view. The finished message goes out only
	 * if the camera manager reports a started preview; a failed start sends no message at all.
	 */
	public void setPreviewSizeAndStartPreview() {
		mCameraManager.openCamera();
		if (mSurfaceView != null) {
			mCameraManager.setupCameraAndStartPreview(mSurfaceView.getHolder(), mPreviewWidth, mPreviewHeight,
					getActivityOrientation(), mFrameRate);
		}
		if (mCameraManager.isPreviewStarted()) {
			notify(lsMessageHandler.MSG_START_PREVIEW_FINISHED, null);
		}
	}

	private int getActivityOrientation() {
		// Any orientation other than landscape, including an undefined one, counts as portrait,
		// and so does a missing surface view.
		if (mSurfaceView != null && mSurfaceView.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE) {
			return lsMediaCapture.CAMERA_ORIENTATION_LANDSCAPE;
		}
		return lsMediaCapture.CAMERA_ORIENTATION_PORTRAIT;
	}

	/**
	 * Every report passes through here, so a session built with a null handler drops its messages
	 * instead of throwing.
	 */
	private void notify(int msgId, Object resp) {
		if (mMessageHandler != null) {
			mMessageHandler.handleMessage(msgId, resp);
		}
	}

	public boolean InitLiveStreaming(String rtmpURL, SensorManager sensorManager, WindowManager windowManager,
			lsMediaCapture$LSLiveStreamingParaCtx ctx, int quality, String secretKey) {
		// A null context or a null sub-field falls back to audio plus video over RTMP with
		// software encoding.
		lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx video = ctx != null ? ctx.sLSVideoParaCtx : null;
		int streamType = ctx != null && ctx.eOutStreamType != null ? ctx.eOutStreamType.outputStreamType : lsMediaCapture.HAVE_AV;
		int formatType = ctx != null && ctx.eOutFormatType != null ? ctx.eOutFormatType.outputFormatType : lsMediaCapture.RTMP;
		// Hardware encoding is chosen only when the flag object exists and is true; the code then
		// passes HRD_AV, otherwise HRD_NO.
		boolean hardware = ctx != null && ctx.eHaraWareEncType != null && ctx.eHaraWareEncType.hardWareEncEnable;
		return init(rtmpURL, video, streamType, formatType, hardware ? lsMediaCapture.HRD_AV : lsMediaCapture.HRD_NO, secretKey);
	}

	/**
	 * With only a video context, the stream is video-only over RTMP with software encoding.
	 */
	public boolean InitLiveStreaming(String rtmpURL, SensorManager sensorManager, WindowManager windowManager,
			lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx videoCtx, int quality, String secretKey) {
		return init(rtmpURL, videoCtx, lsMediaCapture.HAVE_VIDEO, lsMediaCapture.RTMP, lsMediaCapture.HRD_NO, secretKey);
	}

	/**
	 * With no context at all, the stream is audio and video over RTMP with software encoding, and
	 * the camera manager keeps its current video parameters.
	 */
	public boolean InitLiveStreaming(String rtmpURL, SensorManager sensorManager, WindowManager windowManager,
			int quality, String secretKey) {
		return init(rtmpURL, null, lsMediaCapture.HAVE_AV, lsMediaCapture.RTMP, lsMediaCapture.HRD_NO, secretKey);
	}

	/**
	 * Checks the URL, gives the encode size to the camera manager and opens the native output
	 * session. An empty or non-RTMP URL reports MSG_RTMP_URL_ERROR; a failing native
	 * session reports MSG_INIT_LIVESTREAMING_ERROR.
	 */
	private boolean init(String rtmpURL, lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx video,
			int streamType, int formatType, int hardware, String secretKey) {
		if (rtmpURL == null || !rtmpURL.startsWith("rtmp://")) {
			notify(lsMessageHandler.MSG_RTMP_URL_ERROR, rtmpURL);
			return false;
		}
		if (video != null) {
			// A null video context leaves the camera manager's earlier video parameters in place.
			mCameraManager.setVideoParameter(video.width, video.height, video.bitrate, video.fps);
			if (video.cameraPosition != null) {
				mCameraManager.setVideoPosition(video.cameraPosition.cameraPosition);
			}
		}
		lsMediaNative.SetLogLevel(mLogLevel);
		int ret = lsMediaNative.InitOutMedia(rtmpURL, streamType, formatType, mLogLevel, hardware,
				secretKey != null ? secretKey : "");
		// The native call returns 0 on success. Any other value marks the session uninitialised,
		// which also undoes a success from an earlier init.
		mInitialized = ret == 0;
		if (!mInitialized) {
			notify(lsMessageHandler.MSG_INIT_LIVESTREAMING_ERROR, rtmpURL);
		}
		return mInitialized;
	}

	public void startLiveStreaming() {
		if (!mInitialized) {
			notify(lsMessageHandler.MSG_START_LIVESTREAMING_ERROR, null);
			return;
		}
		// The flag is set before the camera manager starts sending. A second call repeats both
		// steps and sends the message again.
		mStreaming = true;
		mCameraManager.setStartSend();
		notify(lsMessageHandler.MSG_START_LIVESTREAMING_FINISHED, null);
	}

	public void pauseLiveStreaming() {
		pauseVideoLiveStream();
		pauseAudioLiveStream();
	}

	public void resumeLiveStreaming() {
		resumeVideoLiveStream();
		resumeAudioLiveStream();
	}

	public void pauseVideoLiveStream() {
		// Acts only during an active stream and only once, so repeated pauses don't call
		// setStopSend again; resumeVideoLiveStream mirrors this.
		if (mStreaming && !mVideoPaused) {
			mVideoPaused = true;
			mCameraManager.setStopSend();
		}
	}

	public void resumeVideoLiveStream() {
		if (mStreaming && mVideoPaused) {
			mVideoPaused = false;
			mCameraManager.setResumeSend();
		}
	}

	public void pauseAudioLiveStream() {
		// Audio pausing only sets a flag, and it is set even when no stream is running.
		mAudioPaused = true;
	}

	public void resumeAudioLiveStream() {
		mAudioPaused = false;
	}

	/**
	 * Stops video sending and releases the native video side, but leaves mStreaming and the pause
	 * flags unchanged.
	 */
	public void stopVideoLiveStream() {
		mCameraManager.setStopSend();
		lsMediaNative.SetReleaseVideo();
	}

	public void stopAudioLiveStream() {
		mAudioPaused = true;
		lsMediaNative.SetReleaseAudio();
	}

	/** Stops sending and closes the native session; reports MSG_STOP_LIVESTREAMING_FINISHED. */
	public void stopLiveStreaming() {
		// Only a session that is neither streaming nor initialised is refused, so an initialised
		// session that never started can still be closed here.
		if (!mStreaming && !mInitialized) {
			notify(lsMessageHandler.MSG_STOP_LIVESTREAMING_ERROR, null);
			return;
		}
		mStreaming = false;
		// The order is: stop frames at the camera manager, then release native video, then tear
		// down the output session, then clear the flag and report.
		mCameraManager.setStopSend();
		lsMediaNative.ReleaseVideo();
		lsMediaNative.UnInitOutMedia();
		mInitialized = false;
		notify(lsMessageHandler.MSG_STOP_LIVESTREAMING_FINISHED, null);
	}

	public void pauseCameraSurfaceView() {
		mCameraManager.stopCameraPreview();
	}

	public void resumeCameraSurfaceView() {
		mCameraManager.startCameraPreview();
	}

	public void release() {
		// Only a running stream is stopped and reported before the preview is stopped and the
		// camera released.
		if (mStreaming) {
			stopLiveStreaming();
		}
		mCameraManager.stopCameraPreview();
		mCameraManager.releaseCamera();
	}

	public void onSensorStop() {
		mCameraManager.onSensorStop();
	}

	public void setLogLevel(int level) {
		mLogLevel = level;
		mCameraManager.setLogLevel(level);
	}

	public void setAudioRouteMode(int mode) {
		mAudioRouteMode = mode;
	}

	/** Background music is mixed into the audio stream; only an existing file can play. */
	public boolean startPlayMusic(String musicFilePath, boolean playback) {
		// Music counts as playing only when the path is non-null and the file exists. A missing
		// file returns false and clears any earlier playing state.
		mMusicPlaying = musicFilePath != null && new File(musicFilePath).exists();
		return mMusicPlaying;
	}

	public boolean pausePlayMusic() {
		// Returns whether music was playing before the call and always leaves the flag false;
		// stopPlayMusic behaves the same way.
		boolean was = mMusicPlaying;
		mMusicPlaying = false;
		return was;
	}

	public boolean resumePlayMusic() {
		return mMusicPlaying;
	}

	public boolean stopPlayMusic() {
		boolean was = mMusicPlaying;
		mMusicPlaying = false;
		return was;
	}

	public void setMixIntensity(int intensity) {
		mMixIntensity = intensity;
	}

	public void switchCamera() {
		// The camera manager is told about the switch before the camera changes. The preview is
		// then set up again with the stored size, orientation and frame rate, and the message
		// carries getDefaultCameraID() as read after the switch.
		mCameraManager.setSwitchCameraSend();
		mCameraManager.switchCamera();
		if (mSurfaceView != null) {
			mCameraManager.setupCameraAndStartPreview(mSurfaceView.getHolder(), mPreviewWidth, mPreviewHeight,
					getActivityOrientation(), mFrameRate);
		}
		notify(lsMessageHandler.MSG_SWITCH_CAMERA_FINISHED, mCameraManager.getDefaultCameraID());
	}

	public void enableScreenShot() {
		mCameraManager.enableScreenShot();
	}

	public void setScreenShotFilePath(String filePath) {
		mScreenShotFilePath = filePath;
		mCameraManager.setScreenShotFilePath(filePath);
	}

	/** The camera manager hands over a JPEG of the next sent frame; it is saved when a path is set. */
	void onScreenShotFinished(byte[] jpeg) {
		// The file is written only when a non-empty path was set. The handler gets the JPEG bytes
		// either way, even if the write threw.
		if (mScreenShotFilePath != null && mScreenShotFilePath.length() > 0) {
			try {
				FileOutputStream out = new FileOutputStream(mScreenShotFilePath);
				out.write(jpeg);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		notify(lsMessageHandler.MSG_SCREENSHOT_FINISHED, jpeg);
	}

	void onVideoError(int code) {
		notify(lsMessageHandler.MSG_VIDEO_PROCESS_ERROR, code);
	}

	public List<Camera.Size> getCameraSupportSize() {
		return mCameraManager.getCameraSupportSize();
	}

	/** Copies the native counters into the fields of the Statistics, in their declared order. */
	public boolean getStaticsData(lsMediaCapture$Statistics stats) {
		// The native side fills 16 ints; a non-zero return leaves stats unchanged and returns
		// false. Indexes 0-6 hold video send figures, 7-11 hold audio and total send figures, and
		// 12-15 hold the configured video values.
		int[] data = new int[16];
		if (lsMediaNative.GetStaticsData(data) != 0) {
			return false;
		}
		stats.videoPreProcessTime = data[0];
		stats.videoEncodeTime = data[1];
		stats.videoMuxAndSendTime = data[2];
		stats.videoSendBitRate = data[3];
		stats.videoSendFrameRate = data[4];
		stats.videoSendWidth = data[5];
		stats.videoSendHeight = data[6];
		stats.audioPreProcessTime = data[7];
		stats.audioEncodeTime = data[8];
		stats.audioMuxAndSendTime = data[9];
		stats.audioSendBitRate = data[10];
		stats.totalRealSendBitRate = data[11];
		stats.videoSetWidth = data[12];
		stats.videoSetHeight = data[13];
		stats.videoSetFrameRate = data[14];
		stats.videoSetBitRate = data[15];
		return true;
	}

	public void setStaticsInterval(int interval) {
		lsMediaNative.SetStatisticsInterval(interval);
	}

	public int getSendFrameInterval() {
		return mCameraManager.getSendFrameInterval();
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}
}
