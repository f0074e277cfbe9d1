/*
 * Stand-in for the ID photo decoder's native libraries libHSRAW2BMP.so and libwlt2bmp.so (not
 * served by any registry), which RAW2BMP loads: the build compiles this file into both. It decodes
 * nothing: HS_RAW2BMP leaves the buffers as they are and returns -1.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_example_libdecodewlt_RAW2BMP_HS_1RAW2BMP(JNIEnv *env, jclass cls, jbyteArray img, jbyteArray buf, jint size)
{
    return -1;
}
