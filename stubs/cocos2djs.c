/* Stand-in for the engine's native library (libcocos2djs), where the game's native queries live;
 * not the engine. It answers a landscape game in a debug build. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_dalvodor_godkiller_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_dalvodor_godkiller_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}
