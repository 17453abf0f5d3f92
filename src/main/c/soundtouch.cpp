/*
 * libseldezo.soundtouch: playback speed change for com.seldezo.platform.audio.SoundTouch, over
 * libSoundTouch. The playback rate is applied as SoundTouch's tempo, so speech played faster keeps
 * its pitch. The handle is the soundtouch::SoundTouch pointer.
 */
#include <jni.h>
#include <stdint.h>
#include <vector>
#include <soundtouch/SoundTouch.h>

using soundtouch::SAMPLETYPE;

static soundtouch::SoundTouch *touch(jlong handle) {
	return reinterpret_cast<soundtouch::SoundTouch *>(static_cast<intptr_t>(handle));
}

#ifdef SOUNDTOUCH_INTEGER_SAMPLES
static SAMPLETYPE toSample(jshort s) { return s; }
static jshort fromSample(SAMPLETYPE s) { return s; }
#else
static SAMPLETYPE toSample(jshort s) { return s / 32768.0f; }
static jshort fromSample(SAMPLETYPE s) {
	float v = s * 32768.0f;
	return (jshort)(v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : v);
}
#endif

extern "C" {

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeCreate(JNIEnv *, jclass) {
	return static_cast<jlong>(reinterpret_cast<intptr_t>(new soundtouch::SoundTouch()));
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeDestroy(JNIEnv *, jclass, jlong handle) {
	delete touch(handle);
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeSetRate(JNIEnv *, jclass, jlong handle, jdouble rate) {
	touch(handle)->setTempo(rate);
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeSetChannels(JNIEnv *, jclass, jlong handle, jint channels) {
	touch(handle)->setChannels((unsigned)channels);
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeSetSampleRate(JNIEnv *, jclass, jlong handle, jint sampleRate) {
	touch(handle)->setSampleRate((unsigned)sampleRate);
}

/* Feeds interleaved samples in and returns every processed sample that is ready (maybe none). */
JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeProcess(JNIEnv *env, jclass, jlong handle, jshortArray samples, jint channels) {
	soundtouch::SoundTouch *st = touch(handle);
	jsize n = env->GetArrayLength(samples);
	std::vector<jshort> in(n);
	env->GetShortArrayRegion(samples, 0, n, in.data());
	std::vector<SAMPLETYPE> buf(n);
	for (jsize i = 0; i < n; i++)
		buf[i] = toSample(in[i]);
	st->putSamples(buf.data(), (unsigned)(n / channels));
	std::vector<jshort> out;
	std::vector<SAMPLETYPE> chunk(4096 * channels);
	unsigned got;
	while ((got = st->receiveSamples(chunk.data(), 4096)) > 0)
		for (unsigned i = 0; i < got * channels; i++)
			out.push_back(fromSample(chunk[i]));
	jshortArray res = env->NewShortArray((jsize)out.size());
	env->SetShortArrayRegion(res, 0, (jsize)out.size(), out.data());
	return res;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeFlush(JNIEnv *, jclass, jlong handle) {
	touch(handle)->flush();
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_SoundTouch_nativeClear(JNIEnv *, jclass, jlong handle) {
	touch(handle)->clear();
}

}
