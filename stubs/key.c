/* Stand-in for the app's native library "key" (libkey.so), which is not in the tree and is not
 * rebuilt: no key exists here, so getKey answers null. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_yoga_meditation_yogamusic_meditationmusic_utils_JniUtil_getKey(JNIEnv *env, jclass cls, jobject context) {
    return NULL;
}
