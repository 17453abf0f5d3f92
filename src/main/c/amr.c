/*
 * libseldezo.amr: AMR narrowband (8000 Hz, 20 ms frames of 160 samples, RFC 4867 octet-aligned
 * storage frames) for com.seldezo.platform.audio.EncoderAmr and DecoderAmr, over opencore-amrnb.
 * Handles are the opencore state pointers.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <opencore-amrnb/interf_enc.h>
#include <opencore-amrnb/interf_dec.h>

#define FRAME_SAMPLES 160
/* The largest storage frame: the 12.2 kbit/s one, 31 bytes with its header. */
#define MAX_FRAME_BYTES 32

/* Payload bytes after the one-byte header, by frame type (RFC 4867, table 1; 8 is SID). */
static const int payloadBytes[16] = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_EncoderAmr_nativeCreate(JNIEnv *env, jclass cls, jboolean dtx) {
	return (jlong)(intptr_t)Encoder_Interface_init(dtx ? 1 : 0);
}

/* Encodes the samples as whole 20 ms frames (a short last frame is padded with silence). */
JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_audio_EncoderAmr_nativeEncode(JNIEnv *env, jclass cls, jlong handle, jshortArray samples, jint mode) {
	void *enc = (void *)(intptr_t)handle;
	if (!enc || !samples || mode < MR475 || mode > MR122)
		return NULL;
	jsize n = (*env)->GetArrayLength(env, samples);
	int frames = (n + FRAME_SAMPLES - 1) / FRAME_SAMPLES;
	jshort *pcm = (*env)->GetShortArrayElements(env, samples, NULL);
	unsigned char *out = malloc((size_t)frames * MAX_FRAME_BYTES + 1);
	int len = 0;
	for (int f = 0; f < frames; f++) {
		short frame[FRAME_SAMPLES] = {0};
		for (int i = 0; i < FRAME_SAMPLES && f * FRAME_SAMPLES + i < n; i++)
			frame[i] = pcm[f * FRAME_SAMPLES + i];
		int r = Encoder_Interface_Encode(enc, (enum Mode)mode, frame, out + len, 0);
		if (r > 0)
			len += r;
	}
	(*env)->ReleaseShortArrayElements(env, samples, pcm, JNI_ABORT);
	jbyteArray res = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, res, 0, len, (jbyte *)out);
	free(out);
	return res;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_EncoderAmr_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
	if (handle)
		Encoder_Interface_exit((void *)(intptr_t)handle);
}

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_DecoderAmr_nativeCreate(JNIEnv *env, jclass cls) {
	return (jlong)(intptr_t)Decoder_Interface_init();
}

/*
 * Decodes the storage frames in data[0, length). A null or empty packet is a lost frame, which the
 * decoder conceals (bad frame indication).
 */
JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_DecoderAmr_nativeDecode(JNIEnv *env, jclass cls, jlong handle, jbyteArray data, jint length) {
	void *dec = (void *)(intptr_t)handle;
	if (!dec)
		return NULL;
	unsigned char *in = malloc(length > 0 ? (size_t)length : 1);
	if (data && length > 0)
		(*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *)in);
	else
		length = 0;
	int frames = 0;
	for (int pos = 0; pos < length; pos += 1 + payloadBytes[(in[pos] >> 3) & 0x0F])
		frames++;
	if (frames == 0)
		frames = 1;
	short *pcm = calloc((size_t)frames * FRAME_SAMPLES, sizeof(short));
	if (length == 0) {
		unsigned char lost = 15 << 3; /* NO_DATA frame */
		Decoder_Interface_Decode(dec, &lost, pcm, 1);
	}
	else {
		int pos = 0;
		for (int f = 0; f < frames; f++) {
			int size = 1 + payloadBytes[(in[pos] >> 3) & 0x0F];
			unsigned char frame[MAX_FRAME_BYTES] = {0};
			for (int i = 0; i < size && pos + i < length; i++)
				frame[i] = in[pos + i];
			Decoder_Interface_Decode(dec, frame, pcm + f * FRAME_SAMPLES, 0);
			pos += size;
		}
	}
	jshortArray res = (*env)->NewShortArray(env, frames * FRAME_SAMPLES);
	(*env)->SetShortArrayRegion(env, res, 0, frames * FRAME_SAMPLES, pcm);
	free(in);
	free(pcm);
	return res;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_DecoderAmr_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
	if (handle)
		Decoder_Interface_exit((void *)(intptr_t)handle);
}
