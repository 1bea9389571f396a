/* Stand-in for the native library telUtil-jni (number-location database and pinyin table; not to be had).
 * It holds no records, so every lookup answers NULL, which TelUtilJni reads as "not found":
 * queryMobileWithAreacode/queryTel -> no record (the number becomes UNKNOWN), queryMobile -> no location,
 * convertChineseCharToEn -> no conversion. */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_elladex_android_tel_util_TelUtilJni_queryMobileWithAreacode(JNIEnv *env, jclass cls, jint numberPrefix)
{
	(void) env; (void) cls; (void) numberPrefix;
	return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_elladex_android_tel_util_TelUtilJni_queryMobile(JNIEnv *env, jclass cls, jint numberPrefix)
{
	(void) env; (void) cls; (void) numberPrefix;
	return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_elladex_android_tel_util_TelUtilJni_queryTel(JNIEnv *env, jclass cls, jint areacode)
{
	(void) env; (void) cls; (void) areacode;
	return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_elladex_android_tel_util_TelUtilJni_convertChineseCharToEn(JNIEnv *env, jclass cls, jstring s)
{
	(void) env; (void) cls; (void) s;
	return NULL;
}
