/*
 * Holds the app's single android.hardware.Camera. getInstance lazily builds the manager, which
 * picks the starting camera id. openCamera opens that camera, switches it to auto focus when
 * supported, applies the rotation for a portrait display and records which of the four
 * SuportDefinition resolutions appear among the preview sizes. restartCamera stops and releases
 * the current camera before reopening it, so a new id from setCameraId takes effect.
 * AutoFocusListener writes back into autoFocusCount.
 */
package com.netease.vshow.android.laixiu.helper;

import android.hardware.Camera;
import android.view.Surface;

import com.netease.vshow.android.laixiu.entity.SuportDefinition;
import com.netease.vshow.android.laixiu.util.Logger;

import java.util.List;

public class CameraManager {
    private static CameraManager instance;
    /**
     * Read once, so this count is fixed for the manager's lifetime.
     */
    private final int cameraCount;
    /**
     * Filled only while it is empty, so the first camera whose sizes are read successfully decides
     * its contents.
     */
    private final SuportDefinition supportedDefinitions = new SuportDefinition();
    private int cameraId;
    private Camera camera;
    private List<Camera.Size> supportedPreviewSizes;

    /**
     * Package-private so AutoFocusListener can add one per successful focus; nothing in this class
     * resets it.
     */
    int autoFocusCount;
    private boolean autoFocusSupported;
    private boolean previewActive;
    private final Camera.AutoFocusCallback autoFocusCallback;

    private CameraManager() {
        cameraCount = Camera.getNumberOfCameras();
        // Starts on the camera after the last back-facing one, wrapping around. With camera 0
        // facing back and camera 1 facing front, 0 becomes (0+1)%2 = 1; with a single camera,
        // (0+1)%1 = 0.
        cameraId = findBackCameraId();
        // With no cameras the modulo is skipped, which avoids a division by zero, and the id stays
        // 0.
        if (cameraCount > 0) {
            cameraId = (cameraId + 1) % cameraCount;
        }
        autoFocusCallback = new AutoFocusListener(this);
    }

    /**
     * Returns the rotation in degrees even when camera is null; only then are the camera's JPEG
     * and display settings left unchanged.
     */
    private int applyDisplayRotation(int cameraId, Camera camera, int displayRotation) {
        int rotation;
        int degrees = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // convert the Surface rotation to degrees = 0, 90, 180, 270
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: orientation 270 with degrees 0 gives 270, and the mirror step turns
            // it into (360-270)%360 = 90.
            rotation = (info.orientation + degrees) % 360;
            rotation = (360 - rotation) % 360; // compensate the mirror
        } else { // back-facing
            // Adding 360 keeps the value non-negative. Back example: orientation 90 with degrees
            // 90 gives (90-90+360)%360 = 0.
            rotation = (info.orientation - degrees + 360) % 360;
        }
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            p.setRotation(rotation); // jpeg
            camera.setParameters(p);
            camera.setDisplayOrientation(rotation); // display
        }
        return rotation;
    }

    public static CameraManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    private void setupAutoFocus(Camera camera) {
        // Supported modes are read from the field while the settings go to the parameter;
        // openCamera passes the field itself, so both refer to the same camera.
        List<String> focusModes = this.camera.getParameters().getSupportedFocusModes();
        // A null mode list counts as no auto-focus support.
        autoFocusSupported = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (autoFocusSupported) {
            try {
                Camera.Parameters p = camera.getParameters();
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(p);
            } catch (Throwable ignore) {
                // 忽略设置对焦模式失败
            }
        }
    }

    /**
     * Returns the index of the last back-facing camera, or 0 if there is none.
     */
    private int findBackCameraId() {
        int count = Camera.getNumberOfCameras(), first = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                first = i;
            }
        }
        return first;
    }

    private void detectSupportedResolutions() {
        // Runs only with an open camera and an empty definition set.
        if (camera == null || !supportedDefinitions.isSuportNull()) {
            return;
        }

        try {
            List<Camera.Size> supportedVideoSize = getPreviewSizes();
            if (supportedVideoSize == null) {
                return;
            }

            // Each of the four scans adds its level code once for every size that matches the
            // width and height exactly, so a repeated size in the list adds the code again.
            for (int index = 0; index < supportedVideoSize.size(); index++) {
                if (supportedVideoSize.get(index) != null && supportedVideoSize.get(index).width == SuportDefinition.RESOLUTION_LOW_W
                        && supportedVideoSize.get(index).height == SuportDefinition.RESOLUTION_LOW_H) {
                    supportedDefinitions.add(1);
                }
            }

            for (int index = 0; index < supportedVideoSize.size(); index++) {
                if (supportedVideoSize.get(index) != null && supportedVideoSize.get(index).width == SuportDefinition.RESOLUTION_NORMAL_W
                        && supportedVideoSize.get(index).height == SuportDefinition.RESOLUTION_NORMAL_H) {
                    supportedDefinitions.add(16);
                }
            }

            for (int index = 0; index < supportedVideoSize.size(); index++) {
                if (supportedVideoSize.get(index) != null && supportedVideoSize.get(index).width == SuportDefinition.RESOLUTION_HIGH_W
                        && supportedVideoSize.get(index).height == SuportDefinition.RESOLUTION_HIGH_H) {
                    supportedDefinitions.add(256);
                }
            }

            for (int index = 0; index < supportedVideoSize.size(); index++) {
                if (supportedVideoSize.get(index) != null && supportedVideoSize.get(index).width == SuportDefinition.RESOLUTION_SUPER_W
                        && supportedVideoSize.get(index).height == SuportDefinition.RESOLUTION_SUPER_H) {
                    supportedDefinitions.add(4096);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Takes effect only on the next open; a camera already open keeps running until restartCamera
     * or releaseCamera.
     */
    public void setCameraId(int id) {
        cameraId = id;
    }

    public void close(){
        releaseCamera();
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Returns true at once when a camera is already held, even if cameraId has changed since it
     * was opened.
     */
    public boolean openCamera() {
        if (camera == null) {
            // Clears the cached list so the sizes come from the camera about to be opened.
            supportedPreviewSizes = null;
            try {
                camera = Camera.open(cameraId);
                setupAutoFocus(camera);
                applyDisplayRotation(cameraId, camera, Surface.ROTATION_0);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }

            detectSupportedResolutions();
            return camera != null;
        }
        return true;
    }

    /**
     * Stops and releases any held camera, then opens the camera with the current cameraId.
     */
    public boolean restartCamera() {
        if (camera != null) {
            stopPreview();
            releaseCamera();
        }
        return openCamera();
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The flags are reset even when no camera was held.
        previewActive = false;
        autoFocusSupported = false;
    }

    /**
     * Each step has its own try, so a failed stopPreview still lets the display be detached. The
     * camera is not released and previewActive is unchanged.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignore) {
                Logger.logThrowable(ignore);
            }

            try {
                camera.setPreviewDisplay(null);
            } catch (Exception ignore) {
                Logger.logThrowable(ignore);
            }
        }
    }

    public SuportDefinition getSupportedDefinition() {
        return supportedDefinitions;
    }

    public List<Camera.Size> getPreviewSizes() {
        // The size list is cached until the next camera is opened, even after release; a failed
        // read stays uncached and is retried.
        if (supportedPreviewSizes != null) {
            return supportedPreviewSizes;
        }
        if (camera == null) {
            return null;
        }

        try {
            supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        } catch (Exception e) {
            Logger.logThrowable(e);
            supportedPreviewSizes = null;
        }
        return supportedPreviewSizes;
    }

}
