/*
 * Stand-in for the native ROS library libROSJadeAndroid.so, which is not rebuilt here.
 * It holds only what the Java side calls, FindServicesNSD.setENV. Which environment
 * variables the real library sets the code does not say, so this one sets none.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_Zenvelio_TailForGreg_FindServicesNSD_setENV(JNIEnv *env, jobject self)
{
}
