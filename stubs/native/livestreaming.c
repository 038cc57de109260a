/*
 * Stand-in for the capture SDK's native encoder liblivestreaming (loaded by com.netease.LSMediaCapture.Utils for
 * com.netease.LSMediaCapture.lsMediaNative). The build compiles it with the machine's gcc into target/native, which
 * surefire puts on java.library.path, so the start command and every test load it as the app does. It encodes and
 * sends nothing: it keeps the one output session (its RTMP URL must be rtmp://), the video settings InitVideo gets
 * (in the order lsVideoCameraManager passes them) and the number of frames handed in, and reports them as the
 * statistics. 0 is success, as the SDK reads it.
 */
#include <jni.h>
#include <string.h>

static int open_session, frames, width, height, bitrate, fps;

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_InitOutMedia(JNIEnv *env, jclass c, jstring url,
        jint streamType, jint formatType, jint logLevel, jint hardware, jstring sk) {
    const char *s = (*env)->GetStringUTFChars(env, url, NULL);
    open_session = strncmp(s, "rtmp://", 7) == 0;
    (*env)->ReleaseStringUTFChars(env, url, s);
    frames = 0;
    return open_session ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_UnInitOutMedia(JNIEnv *env, jclass c) {
    open_session = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_InitVideo(JNIEnv *env, jclass c, jint previewWidth,
        jint previewHeight, jint encodeWidth, jint encodeHeight, jint videoBitrate, jint frameRate, jint position) {
    width = encodeWidth;
    height = encodeHeight;
    bitrate = videoBitrate;
    fps = frameRate;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_VideoProcess(JNIEnv *env, jclass c, jbyteArray data,
        jint w, jint h, jint stride, jint format, jint procType, jint orientation, jint position) {
    if (!open_session) {
        return -1;
    }
    frames++;
    return 0;
}

/* The 16 counters in the order lsMediaCapturePara copies them into lsMediaCapture$Statistics. */
JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_GetStaticsData(JNIEnv *env, jclass c, jintArray out) {
    if (!open_session) {
        return -1;
    }
    jint data[16] = {0};
    data[3] = bitrate;
    data[4] = frames > 0 ? fps : 0;
    data[5] = width;
    data[6] = height;
    data[11] = bitrate;
    data[12] = width;
    data[13] = height;
    data[14] = fps;
    data[15] = bitrate;
    (*env)->SetIntArrayRegion(env, out, 0, 16, data);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_ReleaseVideo(JNIEnv *env, jclass c) {
    frames = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_SetReleaseVideo(JNIEnv *env, jclass c) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_SetReleaseAudio(JNIEnv *env, jclass c) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_SetStatisticsInterval(JNIEnv *env, jclass c, jint ms) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_netease_LSMediaCapture_lsMediaNative_SetLogLevel(JNIEnv *env, jclass c, jint level) {
    return 0;
}
