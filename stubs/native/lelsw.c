/* Stand-in for the app's native library "lelsw" (com.elladex.callrecord.ndk.Lelsw): the MP3 encoder natives the
 * recorder calls, handed on to LAME (Debian's libmp3lame), and dBCount, the input level from the PCM's RMS.
 * One encoder at a time, as Lelsw's natives are static. Build:
 * gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux lelsw.c -lmp3lame -lm -o liblelsw.so */
#include <jni.h>
#include <lame/lame.h>
#include <math.h>

/* The enhance ("open") flag arrives as the last argument of MP3RecorderInit and keeps the speech band. */
#define ENHANCE_HIGHPASS_HZ 100
#define ENHANCE_LOWPASS_HZ 3400
/* Levels from -60 dBFS (0) to 0 dBFS (100). */
#define LEVEL_FLOOR_DB 60.0

static lame_global_flags *encoder = NULL;

static void close_encoder(void)
{
	if (encoder != NULL) {
		lame_close(encoder);
		encoder = NULL;
	}
}

JNIEXPORT void JNICALL Java_com_elladex_callrecord_ndk_Lelsw_MP3RecorderInit(JNIEnv *env, jclass cls,
		jint inNumChannels, jint inSampRate, jint outBitrate, jint inMode, jint inQuality, jint enhance)
{
	close_encoder();
	encoder = lame_init();
	if (encoder == NULL) {
		return;
	}
	lame_set_num_channels(encoder, inNumChannels);
	lame_set_in_samplerate(encoder, inSampRate);
	lame_set_brate(encoder, outBitrate);
	lame_set_mode(encoder, (MPEG_mode) inMode);
	lame_set_quality(encoder, inQuality);
	if (enhance != 0) {
		lame_set_highpassfreq(encoder, ENHANCE_HIGHPASS_HZ);
		lame_set_lowpassfreq(encoder, ENHANCE_LOWPASS_HZ);
	}
	/* On bad parameters no encoder is kept, so encode and flush answer -1. */
	if (lame_init_params(encoder) < 0) {
		close_encoder();
	}
}

JNIEXPORT jint JNICALL Java_com_elladex_callrecord_ndk_Lelsw_MP3RecorderEncode(JNIEnv *env, jclass cls,
		jshortArray left, jshortArray right, jint samples, jbyteArray mp3buf)
{
	jshort *leftPcm;
	jshort *rightPcm = NULL;
	jbyte *out;
	int written;

	if (encoder == NULL || left == NULL || mp3buf == NULL || samples < 0
			|| samples > (*env)->GetArrayLength(env, left)
			|| (right != NULL && samples > (*env)->GetArrayLength(env, right))) {
		return -1;
	}
	leftPcm = (*env)->GetShortArrayElements(env, left, NULL);
	if (right != NULL) {
		rightPcm = (*env)->GetShortArrayElements(env, right, NULL);
	}
	out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	written = lame_encode_buffer(encoder, leftPcm, rightPcm != NULL ? rightPcm : leftPcm, samples,
			(unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	if (rightPcm != NULL) {
		(*env)->ReleaseShortArrayElements(env, right, rightPcm, JNI_ABORT);
	}
	(*env)->ReleaseShortArrayElements(env, left, leftPcm, JNI_ABORT);
	return written;
}

JNIEXPORT jint JNICALL Java_com_elladex_callrecord_ndk_Lelsw_MP3RecorderFlush(JNIEnv *env, jclass cls,
		jbyteArray outBuffer)
{
	jbyte *out;
	int written;

	if (encoder == NULL || outBuffer == NULL) {
		return -1;
	}
	out = (*env)->GetByteArrayElements(env, outBuffer, NULL);
	written = lame_encode_flush(encoder, (unsigned char *) out, (*env)->GetArrayLength(env, outBuffer));
	(*env)->ReleaseByteArrayElements(env, outBuffer, out, 0);
	return written;
}

JNIEXPORT void JNICALL Java_com_elladex_callrecord_ndk_Lelsw_MP3RecorderClose(JNIEnv *env, jclass cls)
{
	close_encoder();
}

/* The level (0-100) of the loudest of packetCount equal packets of the first pcmLen samples, from its RMS in dBFS. */
JNIEXPORT jint JNICALL Java_com_elladex_callrecord_ndk_Lelsw_dBCount(JNIEnv *env, jclass cls,
		jshortArray pcmdata, jint pcmLen, jint packetCount)
{
	jshort *pcm;
	jint length;
	jint packets;
	jint packetSize;
	jint start;
	double loudest = 0.0;
	double db;
	double level;

	if (pcmdata == NULL) {
		return 0;
	}
	length = (*env)->GetArrayLength(env, pcmdata);
	if (pcmLen < length) {
		length = pcmLen;
	}
	if (length <= 0) {
		return 0;
	}
	packets = packetCount > 0 && packetCount <= length ? packetCount : 1;
	packetSize = length / packets;
	pcm = (*env)->GetShortArrayElements(env, pcmdata, NULL);
	for (start = 0; start + packetSize <= length; start += packetSize) {
		double sum = 0.0;
		double rms;
		jint i;
		for (i = start; i < start + packetSize; i++) {
			sum += (double) pcm[i] * pcm[i];
		}
		rms = sqrt(sum / packetSize);
		if (rms > loudest) {
			loudest = rms;
		}
	}
	(*env)->ReleaseShortArrayElements(env, pcmdata, pcm, JNI_ABORT);
	if (loudest < 1.0) {
		return 0;
	}
	db = 20.0 * log10(loudest / 32768.0);
	level = (db + LEVEL_FLOOR_DB) * 100.0 / LEVEL_FLOOR_DB;
	if (level < 0.0) {
		level = 0.0;
	}
	if (level > 100.0) {
		level = 100.0;
	}
	return (jint) level;
}
