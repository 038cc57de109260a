/*
 * Opens an android.hardware.Camera on a dedicated looper thread, configures its preview (size,
 * NV21 format, frame rate, focus mode and display rotation), and receives every preview frame
 * through onPreviewFrame. While sending is enabled, the first frame after setStartSend initializes
 * the native video path through lsMediaNative.InitVideo, and each frame is then handed to
 * lsMediaNative.VideoProcess; a nonzero result is reported to the lsMediaCapturePara set by
 * setMediaCapturePara. An accelerometer listener requests autofocus when the device moves. The
 * expected order is openCamera, then the setters for video parameters, position and callback
 * target, then setupCameraAndStartPreview and setStartSend; closeCamera or switchCamera end the
 * looper thread.
 */
package com.netease.LSMediaCapture;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;

public class lsVideoCameraManager  implements Camera.PreviewCallback,
	SensorEventListener{
	Camera mCamera;
	private static final String TAG="NeteaseLiveStream";

	public static final int CameraOrientationPortrait = 0; 

	public static final int CameraOrientationLandscape = 1; 

	/**
	 * Static, so the count is shared by every instance; it is reset only by setStartSend, and a
	 * value of 0 makes the next sent frame call InitVideo.
	 */
	private static int iVideoFrameNum = 0;
	private lsMediaCapturePara mMediaCapturePara;
	/**
	 * Milliseconds between consecutive sent frames, computed in onPreviewFrame from the second
	 * sent frame on.
	 */
	public int mSendFrameInterval = 0;
	private boolean isPreviewStarted = false;
	private boolean mSupportAutoFocus = false;
	private boolean mFindPreviewSize = false;
	int defaultCameraID;
	private boolean mInitialized = false;
	protected boolean mUnlocked = false;

	/**
	 * False once openCamera succeeds and true again after releaseCamera; closeCamera and
	 * switchCamera do not change it.
	 */
	boolean mCameraReleased = true;
	private Sensor mAccel;
	private float mLastX = 0.0f;
	private float mLastY = 0.0f;
	private float mLastZ = 0.0f;
	/**
	 * Gate so that motion requests only one autofocus at a time; onSensorChanged clears it and
	 * mAutoFocusCallBack sets it again.
	 */
	protected boolean isAutoFocus = true;
	private SensorManager mSensorManager;
	/**
	 * Volatile because the send setters write it on the caller's thread while onPreviewFrame reads
	 * it on the camera callback thread.
	 */
	private volatile boolean mStartSend = false;
	private int mVideoEncodeWidth,mVideoEncodeHeight,mVideoBitrate,mVideoFramerate;
	private int mVideoPreviewWidth,mVideoPreviewHeight;
	/**
	 * Only the values 0 and 1 select an InitVideo call and a VideoProcess mode in onPreviewFrame;
	 * any other value processes no frames.
	 */
	private int mPosition;
	private int cameraRotationDegree;
	private boolean mScreenShot = false;
	private String mScreenShotFilePath = null;
	public long mCurrentTime = 0;
	public long mLastTime = 0;
	
	private int camerasCount;
	private Camera.AutoFocusCallback mAutoFocusCallBack;
	protected Thread mCameraThread;
	protected Looper mCameraLooper;
	
	/**
	 * mLogLevel is compared against these levels; LS_LOG_DEFAULT has the same value as
	 * LS_LOG_WARNING.
	 */
	public static final int LS_LOG_QUIET = 0; 
	public static final int LS_LOG_ERROR = 1; 
	public static final int LS_LOG_WARNING = 2; 
	public static final int LS_LOG_DEFAULT = 2;
	public static final int LS_LOG_INFO = 4;  
	public static final int LS_LOG_DEBUG = 8; 
	public static final int LS_LOG_DETAIL = 16; 
	public static final int LS_LOG_RESV= 32; 
	public static final int LS_LOG_LEVEL_COUNT = 6;
	int mLogLevel;
	
	/**
	 * Does not open the camera; it only records the camera count, which switchCamera uses for
	 * wrap-around, and builds the shared autofocus callback.
	 */
	public lsVideoCameraManager(int defaultCameraID) {
        this.camerasCount = Camera.getNumberOfCameras();
        this.defaultCameraID = defaultCameraID;
        this.mAutoFocusCallBack = new Camera.AutoFocusCallback() {
        	@Override
        	public void onAutoFocus(boolean success, Camera camera) {
        		if (success) {
        			if(mLogLevel >= LS_LOG_INFO)
        				Log.i(TAG, "netease livestreaming:info:onAutoFocus sucess");
        		} else {
        			if(mLogLevel >= LS_LOG_INFO)
        				Log.i(TAG, "netease livestreaming:info:onAutoFocus failed");
        		}
        		// Re-arms motion-triggered focus whether or not the focus succeeded.
        		isAutoFocus = true;
        	}
        	
        };
    }
	
	
    public static boolean isCameraFacingBack(int cameraID) {
    	android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraID, cameraInfo);
		if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
			
			return true;
		} else {
			return false;
		}
    }

    /**
     * Maps orientation codes 0 to 3 to 0, 90, 180 or 270 degrees, with any other code treated as
     * 0. Example: a back camera with sensor orientation 90 in landscape (code 1) gives (90 - 90 +
     * 360) % 360 = 0. A front camera with orientation 270 in portrait gives 270, then (360 - 270)
     * % 360 = 90. With a null camera it only computes the value.
     */
    public static int setCameraDisplayOrientation(int defaultCameraID, Camera camera, int currentActivityOrientation) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(defaultCameraID, info);

		int degrees = 0;
		switch (currentActivityOrientation) {
		case CameraOrientationPortrait:
			degrees = 0;
			break;
		case CameraOrientationLandscape:
			degrees = 90;
			break;
		case 2:
			degrees = 180;
			break;
		case 3:
			degrees = 270;
			break;
		}
		int result = 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// front camera preview is mirrored
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}

		if (camera != null) {
			camera.setDisplayOrientation(result);
		}
		return result;
	}
    
    /**
     * Calls reconnect first so this process holds the camera, then releases it and ends the looper
     * thread that openCamera started. Assumes openCamera has run, because mCameraLooper is used
     * without a null check; a camera that openCamera could not open is not released.
     */
    public void closeCamera() {
    	lockCamera();
		if (isPreviewStarted == true) {
			stopCameraPreview();
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		mCameraLooper.quit();
		mUnlocked = false;
    }
    
    public void enableScreenShot() {
    	mScreenShot = true;
    }
    
    public Camera getCamera() {
    	return mCamera;
    }
    
    /**
     * A front camera adds 180 to the stored rotation with no modulo, so a stored 90 returns 270
     * and a stored 270 returns 450.
     */
    public int getCameraDisplayOrientation() {
		int rotation;
		if(isCameraFacingBack(defaultCameraID))
			rotation = cameraRotationDegree;
		else
			rotation = cameraRotationDegree + 180;

		return rotation;
	}
    
    public boolean getCameraReleaseInfo(){
    	return mCameraReleased;
    }
    
    /**
     * Returns null when no camera is open.
     */
    public List<Camera.Size> getCameraSupportSize() {
    	if (mCamera != null) {
    		return mCamera.getParameters().getSupportedPreviewSizes();
    	}
    	return null;
    }
    
    public int getDefaultCameraID() {
        return defaultCameraID;
    }
    
    public int getPreviewHeight() {
    	return mVideoPreviewHeight;
    }
    
    public int getPreviewWidth() {
    	return mVideoPreviewWidth;
    }
    
    public int getSendFrameInterval() {
    	return mSendFrameInterval;
    }
    
    public int getVideoPosition() {
    	return mPosition;
    }
    
    public boolean hasMultipleCameras() {
    	return camerasCount > 1;
    }
    
    public boolean isPreviewStarted() {
    	return isPreviewStarted;
    }
    
    /**
     * reconnect regains the camera after unlockCamera. Any exception is swallowed, and the flag is
     * cleared either way.
     */
    protected void lockCamera() {
		if (mUnlocked) {
			try {

				mCamera.reconnect();

			} catch (Exception e) {

			}
			mUnlocked = false;
		}
	}
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mStartSend) {
			mCurrentTime = System.currentTimeMillis();
    		// The first sent frame sets up the native encoder. Position 0 passes the encode size
    		// swapped, so setVideoParameter(640, 360, ...) reaches InitVideo as 360 x 640.
    		if (iVideoFrameNum == 0) {
    			if (getVideoPosition() == 1) {
    				lsMediaNative.InitVideo(mVideoPreviewWidth, mVideoPreviewHeight,
    						mVideoEncodeWidth, mVideoEncodeHeight, mVideoBitrate, mVideoFramerate, 1);
    			} else if (getVideoPosition() == 0) {
    				lsMediaNative.InitVideo(mVideoPreviewWidth, mVideoPreviewHeight,
    						mVideoEncodeHeight, mVideoEncodeWidth, mVideoBitrate, mVideoFramerate,0);
    			}
    			
    		} else {
    			// mLastTime only advances in this branch, so the interval is measured between
    			// frames that follow the initializing one.
    			mSendFrameInterval = (int) (mCurrentTime - mLastTime);
    			mLastTime = mCurrentTime;
    		}
    		
    		// This is a one-shot capture: the JPEG is encoded at quality 80 and the flag is
    		// cleared so that later frames are not captured.
    		if (mScreenShot) {
    			// The screenshot reads the NV21 buffer at the preview size, which is the size of
    			// the frames the camera delivers.
    			YuvImage image = new YuvImage(data, ImageFormat.NV21, mVideoPreviewWidth,
    					mVideoPreviewHeight, null);
    			ByteArrayOutputStream stream = new ByteArrayOutputStream();
    			image.compressToJpeg(new Rect(0, 0, mVideoPreviewWidth, mVideoPreviewHeight), 80,
    					stream);
    			mMediaCapturePara.onScreenShotFinished(stream.toByteArray());
    			mScreenShot = false;
    		}
    		
			int datalen = 0;
			// The mode passed to VideoProcess is 0 for position 1 with camera 0, 1 for position 1
			// with camera 1, 2 for position 0 with camera 0, and 3 for position 0 with camera 1.
			// Any other combination skips processing and leaves datalen at 0. The preview width is
			// passed twice.
			if (mPosition == 1 && defaultCameraID==0) {
				datalen = lsMediaNative.VideoProcess(data, mVideoPreviewWidth, mVideoPreviewWidth, mVideoPreviewHeight, 
						mVideoEncodeWidth, mVideoEncodeHeight, 0,iVideoFrameNum);
			} else if (mPosition == 1 && defaultCameraID==1){
				datalen = lsMediaNative.VideoProcess(data, mVideoPreviewWidth, mVideoPreviewWidth, mVideoPreviewHeight, 
						mVideoEncodeWidth, mVideoEncodeHeight, 1,iVideoFrameNum);
			}else if (mPosition == 0 &&defaultCameraID==0){
				datalen = lsMediaNative.VideoProcess(data, mVideoPreviewWidth, mVideoPreviewWidth, mVideoPreviewHeight, 
						mVideoEncodeWidth, mVideoEncodeHeight, 2,iVideoFrameNum);
			}else if (mPosition == 0 &&defaultCameraID==1){
				datalen = lsMediaNative.VideoProcess(data, mVideoPreviewWidth, mVideoPreviewWidth, mVideoPreviewHeight, 
						mVideoEncodeWidth, mVideoEncodeHeight, 3,iVideoFrameNum);
			}
    		
			// The counter advances even when no VideoProcess branch ran.
			iVideoFrameNum++;
    		
    		// A nonzero return from VideoProcess is forwarded as an error code.
    		if (datalen != 0) {
    			mMediaCapturePara.onVideoError(datalen);
    		}
		}
    }
    
    /**
     * The first event seeds the last values, so its deltas are zero. Each axis is then compared
     * with the previous reading against a threshold of 0.5. Once a request clears isAutoFocus, the
     * other axes are skipped for that event. The flag is cleared even when the preview is not
     * running or "auto" focus is unsupported; it comes back only when mAutoFocusCallBack runs, for
     * example after the autofocus issued by setupCameraAndStartPreview.
     */
    public void onSensorChanged(SensorEvent event) {
    	// movement beyond the threshold on any axis triggers a refocus
    	float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (!mInitialized) {
			mLastX = x;
			mLastY = y;
			mLastZ = z;
			mInitialized = true;
		}
		float deltaX = Math.abs(mLastX - x);
		float deltaY = Math.abs(mLastY - y);
		float deltaZ = Math.abs(mLastZ - z);
		List<String> focusModes=null;
		if (mCamera!=null)
			focusModes = mCamera.getParameters()
					.getSupportedFocusModes();
		mSupportAutoFocus = false;
		if (deltaX > 0.5 && isAutoFocus) {
			isAutoFocus = false;
			if (isPreviewStarted == true && mCamera != null
					&& focusModes != null) {
				try {
					if(focusModes.contains("auto")) {
						mCamera.autoFocus(mAutoFocusCallBack);
					}
				} catch (Exception e) {
					Log.i(TAG, "netease livestreaming:error:Camera Focus Fail:" + e.toString());
					e.printStackTrace();
				}
			}
		}
		if (deltaY > 0.5 && isAutoFocus) {
			isAutoFocus = false;
			if (isPreviewStarted == true && mCamera != null) {
				try {
					if(focusModes.contains("auto")) {
						mCamera.autoFocus(mAutoFocusCallBack);
					}
				} catch (Exception e) {
					Log.i(TAG, "netease livestreaming:error:Camera Focus Fail:" + e.toString());
					e.printStackTrace();
				}
			}
		}
		if (deltaZ > 0.5 && isAutoFocus) {
			isAutoFocus = false;
			if (isPreviewStarted == true && mCamera != null) {
				try {
					if(focusModes.contains("auto")) {
						mCamera.autoFocus(mAutoFocusCallBack);
					}
				} catch (Exception e) {
					Log.i(TAG, "netease livestreaming:error:Camera Focus Fail:" + e.toString());
					e.printStackTrace();
				}
			}
		}
		// Storing every reading makes the deltas reflect change between consecutive events rather
		// than drift from a starting pose.
		mLastX = x;
		mLastY = y;
		mLastZ = z;
    }
    
    /**
     * Registers at the UI delay rate. onSensorResume re-registers the same sensor and onSensorStop
     * unregisters it.
     */
    public void onSensorCreat(SensorManager sensor,Sensor accel){
    	this.mSensorManager = sensor;
    	this.mAccel = accel;
    	if (mSensorManager != null && mAccel != null) {
    		mSensorManager.registerListener(this, mAccel,
    				SensorManager.SENSOR_DELAY_UI);
    	}
    }
    
    public void onSensorResume() {
    	 if (mSensorManager != null) {
				mSensorManager.registerListener(this, mAccel,
						SensorManager.SENSOR_DELAY_UI);
		 }
    }
    
    public void onSensorStop() {
    	if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
    }
    
    /**
     * Camera.open runs on a new thread that prepared a Looper, so the camera delivers its
     * callbacks on that looper rather than on the caller's. The semaphore blocks the caller until
     * the open has been attempted. On failure, mCamera and mCameraReleased keep their previous
     * values, and the exception is stored only in exceptions[0].
     */
    public void openCamera(){
    	final Semaphore lock = new Semaphore(0);
    	final RuntimeException exceptions[] = new RuntimeException[1];
    	mCameraThread = new Thread(new Runnable() {
    		@Override
    		public void run(){
    			Looper.prepare();
    			mCameraLooper = Looper.myLooper();
    			
    			try{
					mCamera = Camera.open(defaultCameraID);
    				mCameraReleased = false;
    			}catch(RuntimeException e){
    				exceptions[0] = e;
    			} finally {
    				// Release must happen before loop, because loop blocks until the looper is
    				// quit.
    				lock.release();
    				Looper.loop();
    			}
    		}
    	});
    	mCameraThread.start();
    	lock.acquireUninterruptibly();
    }
    
    /**
     * Unlike closeCamera, this clears the preview callback and marks the camera released, but
     * leaves the looper thread running.
     */
    public void releaseCamera(){
        if(mCamera != null){
        	lockCamera();
        	mCamera.setPreviewCallback(null);
        	mCamera.stopPreview();
        	mCamera.release();
        	mCamera=null;
        	mUnlocked = false;
        	mCameraReleased = true;
        }
    }
    
    /**
     * Starts a focus only if "auto" is both supported and the current mode; mCamera must already
     * be open.
     */
    public void setCameraFocus(Camera.AutoFocusCallback autoFocusCallback2) {
    	List<String> focusModes = mCamera.getParameters()
				.getSupportedFocusModes();
		if (focusModes.contains("auto")) {
			String mfocusMode = mCamera.getParameters().getFocusMode();
			mCamera.getParameters();
			if (mfocusMode.equals("auto")) {
				try {
					mCamera.autoFocus(autoFocusCallback2);
				} catch (Exception e) {
					Log.i(TAG, "netease livestreaming:error:Camera Focus Fail:" + e.toString());
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * A false result on IOException makes setupCameraAndStartPreview skip starting the preview.
     */
    public boolean setDisplay(SurfaceHolder mSurfaceHolder){
    	boolean ret = true;
    	try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
    	return ret;
    }
    
    public void setLogLevel(int logLevel){
    	mLogLevel = logLevel;
    }
    
    public void setMediaCapturePara(lsMediaCapturePara mediaCapturePara){
    	mMediaCapturePara = mediaCapturePara;
    }
    
    public void setResumeSend(){
    	mStartSend = true;
    }
    
    public void setScreenShotFilePath(String screenShotFilePath) {
		mScreenShotFilePath = screenShotFilePath;
	}
    
    /**
     * Resetting the counter makes the next frame call InitVideo again; setResumeSend and
     * setSwitchCameraSend re-enable sending without that reset.
     */
    public void setStartSend(){
    	iVideoFrameNum = 0;
    	mStartSend = true;
    }
    
    public void setStopSend(){
    	mStartSend = false;
    }
    
    public void setSwitchCameraSend(){
    	mStartSend = true;
    }
    
    /**
     * These values are read only when InitVideo runs and on each VideoProcess call, so an encode
     * size set mid-stream reaches VideoProcess but not the encoder until the next setStartSend.
     */
    public void setVideoParameter(int videoEncodeWidth,int videoEncodeHeight,int videoBitrate,int videoFramerate){
    	mVideoEncodeWidth = videoEncodeWidth;
    	mVideoEncodeHeight = videoEncodeHeight;
    	mVideoBitrate = videoBitrate;
    	mVideoFramerate = videoFramerate;
    }
    
    public void setVideoPosition(int postion) {
		this.mPosition = postion;
    }
    
    /**
     * If the requested preview size is in the supported list it is used; otherwise 640 x 480 is
     * forced, so a request for 1280 x 720 on a camera without it yields 640 x 480. The frame rate
     * is tried in this order: for 20, the rates 20, 30, 25, 15; for 15, the rates 15, 20, 30; for
     * 10, the rates 10, 15, 20, 30. Any other request, or no match, keeps the camera's current
     * rate. Nothing runs past the orientation step when mCamera is null.
     */
    public void setupCameraAndStartPreview(SurfaceHolder mSurfaceHolder, int videoPreviewWidth,int videoPreviewHeight,int ActivityOrientation,int videoFramerate){
    	
    	if (isPreviewStarted == true) {
			stopCameraPreview();
		}

		cameraRotationDegree = setCameraDisplayOrientation(defaultCameraID, mCamera, ActivityOrientation);
		
		if(mCamera!=null){
		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null && sizes.size() != 0) {
			for (Camera.Size size : sizes) {
				if (videoPreviewWidth == size.width && videoPreviewHeight == size.height) {
					videoPreviewWidth = size.width;
					this.mVideoPreviewWidth = videoPreviewWidth;
					videoPreviewHeight = size.height;
					this.mVideoPreviewHeight = videoPreviewHeight;
					mFindPreviewSize = true;
				}
			}
		}
		if (!mFindPreviewSize) {
			mVideoPreviewWidth = videoPreviewWidth = 640;
			mVideoPreviewHeight = videoPreviewHeight=480;
		}
		// Reset so that the next call starts the size search fresh.
		mFindPreviewSize = false;
		parameters.setPreviewSize(videoPreviewWidth, videoPreviewHeight);
		int previewFormats = ImageFormat.NV21;

		parameters.setPreviewFormat(previewFormats);
		parameters.setPreviewFormat(ImageFormat.NV21);

		parameters.getPreferredPreviewSizeForVideo();

		List<String> focusModes = parameters.getSupportedFocusModes();
		mSupportAutoFocus = false;
		if (focusModes != null) {
			Log.i(TAG, "netease livestreaming:info:supported focus modes size = "+ focusModes.size());
			if (focusModes.contains("auto")) {
				parameters.setFocusMode("auto");
				mSupportAutoFocus = true;
				Log.i(TAG, "netease livestreaming:info:supported autofocus");
			}
		}

		int videoFrameRate = 20;
		List<Integer> listRate = mCamera.getParameters().getSupportedPreviewFrameRates();
		if(videoFramerate == 20){
			if (listRate.contains(20)) {
				videoFrameRate = 20;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(30)) {
				videoFrameRate = 30;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(25)){
				videoFrameRate = 25;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(15)){
				videoFrameRate = 15;
				parameters.setPreviewFrameRate(videoFrameRate);
			}	
		} else if(videoFramerate == 15) {
			if(listRate.contains(15)){
				videoFrameRate = 15;
				parameters.setPreviewFrameRate(videoFrameRate);
			}else if(listRate.contains(20)) {
				videoFrameRate = 20;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(30)){
				videoFrameRate = 30;
				parameters.setPreviewFrameRate(videoFrameRate);
			}
		} else if(videoFramerate == 10) {
			if(listRate.contains(10)) {
				videoFrameRate = 10;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(15)){
				videoFrameRate = 15;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(20)) {
				videoFrameRate = 20;
				parameters.setPreviewFrameRate(videoFrameRate);
			} else if(listRate.contains(30)) {
				videoFrameRate = 30;
				parameters.setPreviewFrameRate(videoFrameRate);
			}
		}
		
		// A rejected parameter set is only logged, and the preview is still attempted with the
		// camera's existing settings.
		try {
			mCamera.setParameters(parameters);
		} catch (Exception e) {
			Log.i(TAG, "netease livestreaming:error:Camera setParameters Fail:" + e.toString());
			e.printStackTrace();
		}
		if (setDisplay(mSurfaceHolder)) {
			startCameraPreview();
		}
		// This initial focus also fires mAutoFocusCallBack, which re-arms motion-triggered
		// focusing.
		if (isPreviewStarted == true && mSupportAutoFocus == true) {
			try {
				mCamera.autoFocus(mAutoFocusCallBack);
			} catch (Exception e) {
				Log.i(TAG, "netease livestreaming:error:Camera Focus Fail:" + e.toString());
				e.printStackTrace();
			}
		}
		}
    }
    
    /**
     * Registering this as the preview callback is what routes frames to onPreviewFrame. If
     * starting fails, the camera is released and nulled, while mCameraReleased and the looper
     * thread are left unchanged.
     */
    public void startCameraPreview(){
    	if (isPreviewStarted == false && mCamera != null) 
		{
			try {
				mCamera.setPreviewCallback(this);
				mCamera.startPreview();
				isPreviewStarted = true;
			} catch (Exception e) {
				e.printStackTrace();
				mCamera.release();
				mCamera = null;
			}
		}
    }
    
    /**
     * The flag is cleared before the callback is removed, so later calls are no-ops even while
     * stopPreview runs.
     */
    public void stopCameraPreview(){
    	if (isPreviewStarted == true && mCamera != null) 
		{
			isPreviewStarted = false;
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
    }
    
    /**
     * Cycles the ID modulo the camera count (with two cameras, 1 becomes 0) and reopens on a new
     * looper thread. The preview is not restarted, so setupCameraAndStartPreview must be called
     * again. The old looper is quit only if a camera was open.
     */
    public int switchCamera(){
    	lockCamera();
		if (isPreviewStarted == true) {
			stopCameraPreview();
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
			mCameraLooper.quit();
		}
		mUnlocked = false;
		defaultCameraID = (defaultCameraID + 1) % camerasCount;
		openCamera();
    	
    	return defaultCameraID;
    }
    
    /**
     * After unlock, another process can use the camera until lockCamera reconnects. The flag is
     * set even if unlock threw.
     */
    protected void unlockCamera() {
		if (!mUnlocked) {
			try {
				mCamera.unlock();
			} catch (Exception e) {
			}
			mUnlocked = true;
		}
	}
}
