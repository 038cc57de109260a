/*
 * Stand-in for the URS login SDK's native library libnelogin (loaded by com.netease.loginapi.util.NativeLoader
 * for com.netease.loginapi.util.NELoginJni). The build compiles it with the machine's gcc into target/native,
 * which surefire puts on java.library.path, so every run (the start command and the tests) loads it.
 * getConsts(1) is the key the SDK signs its log uploads with: the app's RSA private key (NEConfig);
 * getAESEncryptKey() is the AES key of the current init (NEConfig.getKey); isEmulator() looks at the
 * build fingerprint the way emulator checks do.
 */
#include <jni.h>
#include <string.h>

static jstring call_static_string(JNIEnv *env, const char *cls, const char *method) {
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) {
        return NULL;
    }
    jmethodID m = (*env)->GetStaticMethodID(env, c, method, "()Ljava/lang/String;");
    if (m == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_netease_loginapi_util_NELoginJni_getConsts(JNIEnv *env, jclass cls, jint index) {
    if (index == 1) {
        return call_static_string(env, "com/netease/loginapi/NEConfig", "getURSClientPrivateKey");
    }
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_netease_loginapi_util_NELoginJni_getAESEncryptKey(JNIEnv *env, jclass cls) {
    return call_static_string(env, "com/netease/loginapi/NEConfig", "getKey");
}

JNIEXPORT jboolean JNICALL Java_com_netease_loginapi_util_NELoginJni_isEmulator(JNIEnv *env, jclass cls, jobject context) {
    jclass build = (*env)->FindClass(env, "android/os/Build");
    if (build == NULL) {
        return JNI_FALSE;
    }
    jfieldID f = (*env)->GetStaticFieldID(env, build, "FINGERPRINT", "Ljava/lang/String;");
    jstring fp = f == NULL ? NULL : (jstring) (*env)->GetStaticObjectField(env, build, f);
    if (fp == NULL) {
        return JNI_FALSE;
    }
    const char *s = (*env)->GetStringUTFChars(env, fp, NULL);
    jboolean emulator = (strstr(s, "generic") != NULL || strstr(s, "emulator") != NULL
            || strstr(s, "robolectric") != NULL) ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, fp, s);
    return emulator;
}
