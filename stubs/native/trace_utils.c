/*
 * Stand-in for the app's native library "trace_utils" (JNIUtils.myGetTrace), which can't be had.
 * No code of the app calls myGetTrace; it hands back a copy of the values it is given.
 */
#include <jni.h>

JNIEXPORT jfloatArray JNICALL Java_com_melvovan_special_jni_JNIUtils_myGetTrace(JNIEnv *env, jclass cls, jstring msg, jfloatArray value) {
    if (value == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, value);
    jfloatArray out = (*env)->NewFloatArray(env, n);
    jfloat buf[256];
    for (jsize i = 0; i < n; i += 256) {
        jsize k = n - i < 256 ? n - i : 256;
        (*env)->GetFloatArrayRegion(env, value, i, k, buf);
        (*env)->SetFloatArrayRegion(env, out, i, k, buf);
    }
    return out;
}
