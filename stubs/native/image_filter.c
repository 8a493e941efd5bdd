/* Stand-in for the app's native library "image-filter", which can't be had: it exports native_setup and does nothing else. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_rendazo_photoeditor_catface_NativeLoader_native_1setup(JNIEnv *env, jclass clazz, jobject context) {
}
