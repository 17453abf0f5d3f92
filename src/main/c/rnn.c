/*
 * libseldezo.rnn: noise suppression and speech probability for com.seldezo.platform.audio.Rnn.
 * Debian serves no rnnoise, so this uses the nearest it has: the SpeexDSP preprocessor, which
 * denoises and estimates the probability of speech per frame. Samples are handled in 10 ms
 * frames; a short last frame is padded with silence. The handle is the state pointer.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex_preprocess.h>

typedef struct {
	SpeexPreprocessState *st;
	int frame;
} Rnn;

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_Rnn_nativeCreate(JNIEnv *env, jclass cls, jint sampleRate) {
	if (sampleRate < 100)
		return 0;
	Rnn *r = malloc(sizeof(Rnn));
	r->frame = sampleRate / 100;
	r->st = speex_preprocess_state_init(r->frame, sampleRate);
	int on = 1;
	speex_preprocess_ctl(r->st, SPEEX_PREPROCESS_SET_DENOISE, &on);
	return (jlong)(intptr_t)r;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_Rnn_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
	Rnn *r = (Rnn *)(intptr_t)handle;
	if (r) {
		speex_preprocess_state_destroy(r->st);
		free(r);
	}
}

/*
 * Runs the preprocessor over the samples frame by frame. With write set the samples are replaced
 * by the denoised ones. Returns the mean speech probability of the frames, 0 to 1.
 */
static float run(Rnn *r, jshort *samples, jsize n, int write) {
	spx_int16_t *frame = malloc(sizeof(spx_int16_t) * r->frame);
	int sum = 0, frames = 0;
	for (jsize pos = 0; pos < n; pos += r->frame) {
		int len = n - pos < r->frame ? n - pos : r->frame;
		memset(frame, 0, sizeof(spx_int16_t) * r->frame);
		memcpy(frame, samples + pos, sizeof(spx_int16_t) * len);
		speex_preprocess_run(r->st, frame);
		if (write)
			memcpy(samples + pos, frame, sizeof(spx_int16_t) * len);
		int prob = 0;
		speex_preprocess_ctl(r->st, SPEEX_PREPROCESS_GET_PROB, &prob);
		sum += prob;
		frames++;
	}
	free(frame);
	return frames ? sum / 100.0f / frames : 0.0f;
}

JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_Rnn_nativeProcess(JNIEnv *env, jclass cls, jlong handle, jshortArray samples) {
	Rnn *r = (Rnn *)(intptr_t)handle;
	if (!r)
		return samples;
	jsize n = (*env)->GetArrayLength(env, samples);
	jshortArray res = (*env)->NewShortArray(env, n);
	jshort *buf = malloc(sizeof(jshort) * (n > 0 ? n : 1));
	(*env)->GetShortArrayRegion(env, samples, 0, n, buf);
	run(r, buf, n, 1);
	(*env)->SetShortArrayRegion(env, res, 0, n, buf);
	free(buf);
	return res;
}

JNIEXPORT jfloat JNICALL Java_com_seldezo_platform_audio_Rnn_nativeGetVoiceProbability(JNIEnv *env, jclass cls, jlong handle, jshortArray samples) {
	Rnn *r = (Rnn *)(intptr_t)handle;
	if (!r)
		return 0.0f;
	jsize n = (*env)->GetArrayLength(env, samples);
	jshort *buf = malloc(sizeof(jshort) * (n > 0 ? n : 1));
	(*env)->GetShortArrayRegion(env, samples, 0, n, buf);
	float p = run(r, buf, n, 0);
	free(buf);
	return p;
}
