/*
 * libseldezo.opus: Opus voice encoder and decoder for com.seldezo.platform.audio.EncoderOpus and
 * DecoderOpus, over libopus. Handles are the OpusEncoder / OpusDecoder pointers.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <opus/opus.h>

/* The largest packet libopus makes for one frame (RFC 6716, 3.4). */
#define MAX_PACKET 1275
/* 120 ms at 48 kHz: the longest frame a packet can carry. */
#define MAX_FRAME 5760

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_EncoderOpus_nativeCreate(JNIEnv *env, jclass cls, jint sampleRate, jint bitrate, jint complexity) {
	int err = 0;
	OpusEncoder *enc = opus_encoder_create(sampleRate, 1, OPUS_APPLICATION_VOIP, &err);
	if (err != OPUS_OK)
		return 0;
	opus_encoder_ctl(enc, OPUS_SET_BITRATE(bitrate));
	opus_encoder_ctl(enc, OPUS_SET_COMPLEXITY(complexity < 0 ? 0 : complexity > 10 ? 10 : complexity));
	opus_encoder_ctl(enc, OPUS_SET_SIGNAL(OPUS_SIGNAL_VOICE));
	/* In-band FEC lets the decoder rebuild a lost packet from the next one. */
	opus_encoder_ctl(enc, OPUS_SET_INBAND_FEC(1));
	opus_encoder_ctl(enc, OPUS_SET_PACKET_LOSS_PERC(10));
	return (jlong)(intptr_t)enc;
}

/* Encodes one frame of mono samples; null if the frame length is not one Opus allows. */
JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_audio_EncoderOpus_nativeEncode(JNIEnv *env, jclass cls, jlong handle, jshortArray samples) {
	OpusEncoder *enc = (OpusEncoder *)(intptr_t)handle;
	if (!enc || !samples)
		return NULL;
	jsize n = (*env)->GetArrayLength(env, samples);
	jshort *pcm = (*env)->GetShortArrayElements(env, samples, NULL);
	unsigned char packet[MAX_PACKET];
	opus_int32 len = opus_encode(enc, pcm, n, packet, MAX_PACKET);
	(*env)->ReleaseShortArrayElements(env, samples, pcm, JNI_ABORT);
	if (len < 0)
		return NULL;
	jbyteArray res = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, res, 0, len, (jbyte *)packet);
	return res;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_EncoderOpus_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
	if (handle)
		opus_encoder_destroy((OpusEncoder *)(intptr_t)handle);
}

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_DecoderOpus_nativeCreate(JNIEnv *env, jclass cls, jint sampleRate, jint channels) {
	int err = 0;
	OpusDecoder *dec = opus_decoder_create(sampleRate, channels, &err);
	return err == OPUS_OK ? (jlong)(intptr_t)dec : 0;
}

/*
 * Decodes one packet. A null or empty packet is a lost one: the decoder conceals it with a frame
 * of lostSamples samples (per channel).
 */
JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_DecoderOpus_nativeDecode(JNIEnv *env, jclass cls, jlong handle, jbyteArray data, jint length, jint lostSamples, jint channels) {
	OpusDecoder *dec = (OpusDecoder *)(intptr_t)handle;
	if (!dec || channels < 1)
		return NULL;
	opus_int16 *pcm = malloc(sizeof(opus_int16) * MAX_FRAME * channels);
	int n;
	if (data && length > 0) {
		jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
		n = opus_decode(dec, (const unsigned char *)bytes, length, pcm, MAX_FRAME, 0);
		(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	}
	else
		n = opus_decode(dec, NULL, 0, pcm, lostSamples > 0 && lostSamples < MAX_FRAME ? lostSamples : MAX_FRAME, 0);
	jshortArray res = NULL;
	if (n > 0) {
		res = (*env)->NewShortArray(env, n * channels);
		(*env)->SetShortArrayRegion(env, res, 0, n * channels, pcm);
	}
	free(pcm);
	return res;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_DecoderOpus_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
	if (handle)
		opus_decoder_destroy((OpusDecoder *)(intptr_t)handle);
}
