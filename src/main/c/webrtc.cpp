/*
 * libseldezo.webrtc: automatic gain control and voice activity detection for
 * com.seldezo.platform.audio.WebRtcAgc and WebRtcVad, over the WebRTC audio processing module.
 * The module works on 10 ms frames at any sample rate (it resamples inside). The handles are
 * pointers to the states below.
 */
#include <jni.h>
#include <stdint.h>
#include <vector>
#include <webrtc/modules/audio_processing/include/audio_processing.h>

using webrtc::AudioProcessing;
using webrtc::GainControl;
using webrtc::StreamConfig;
using webrtc::VoiceDetection;

/* Gain control: samples wait in pending until a whole 10 ms frame is there. */
struct Agc {
	AudioProcessing *apm;
	int sampleRate;
	int analogLevel;
	std::vector<jshort> pending;
};

struct Vad {
	AudioProcessing *apm;
};

/* Runs one 10 ms mono frame through the module, in place. */
static int processFrame(AudioProcessing *apm, int sampleRate, jshort *frame) {
	int n = sampleRate / 100;
	std::vector<float> buf(n);
	for (int i = 0; i < n; i++)
		buf[i] = frame[i] / 32768.0f;
	float *channel = buf.data();
	StreamConfig config(sampleRate, 1);
	int err = apm->ProcessStream(&channel, config, config, &channel);
	for (int i = 0; err == AudioProcessing::kNoError && i < n; i++) {
		float v = buf[i] * 32768.0f;
		frame[i] = (jshort)(v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : v);
	}
	return err;
}

static jshortArray toArray(JNIEnv *env, const std::vector<jshort> &v) {
	jshortArray res = env->NewShortArray((jsize)v.size());
	env->SetShortArrayRegion(res, 0, (jsize)v.size(), v.data());
	return res;
}

static Agc *agc(jlong handle) {
	return reinterpret_cast<Agc *>(static_cast<intptr_t>(handle));
}

/* Processes the pending whole frames (or, with pad, everything, the last frame padded with silence). */
static std::vector<jshort> agcRun(Agc *a, bool pad) {
	int n = a->sampleRate / 100;
	size_t count = pad ? a->pending.size() : a->pending.size() / n * n;
	std::vector<jshort> out(a->pending.begin(), a->pending.begin() + count);
	a->pending.erase(a->pending.begin(), a->pending.begin() + count);
	out.resize((count + n - 1) / n * n);
	GainControl *gc = a->apm->gain_control();
	for (size_t pos = 0; pos < out.size(); pos += n) {
		if (gc->mode() == GainControl::kAdaptiveAnalog)
			gc->set_stream_analog_level(a->analogLevel);
		processFrame(a->apm, a->sampleRate, out.data() + pos);
		if (gc->mode() == GainControl::kAdaptiveAnalog)
			a->analogLevel = gc->stream_analog_level();
	}
	out.resize(count);
	return out;
}

extern "C" {

/* mode is the WebRTC AGC mode: 1 adaptive analog, 2 adaptive digital, 3 fixed digital. */
JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_WebRtcAgc_nativeCreate(JNIEnv *, jclass, jint sampleRate, jint mode) {
	if (sampleRate < 100)
		return 0;
	Agc *a = new Agc();
	a->apm = AudioProcessing::Create();
	a->sampleRate = sampleRate;
	a->analogLevel = 128;
	GainControl *gc = a->apm->gain_control();
	gc->set_mode(mode == 1 ? GainControl::kAdaptiveAnalog : mode == 3 ? GainControl::kFixedDigital : GainControl::kAdaptiveDigital);
	gc->set_analog_level_limits(0, 255);
	gc->Enable(true);
	return static_cast<jlong>(reinterpret_cast<intptr_t>(a));
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_WebRtcAgc_nativeDestroy(JNIEnv *, jclass, jlong handle) {
	Agc *a = agc(handle);
	if (a) {
		delete a->apm;
		delete a;
	}
}

/* Returns the samples of every whole frame processed so far; the rest waits for more or for drain. */
JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_WebRtcAgc_nativeProcess(JNIEnv *env, jclass, jlong handle, jshortArray samples) {
	Agc *a = agc(handle);
	if (!a)
		return samples;
	jsize n = env->GetArrayLength(samples);
	size_t old = a->pending.size();
	a->pending.resize(old + n);
	env->GetShortArrayRegion(samples, 0, n, a->pending.data() + old);
	return toArray(env, agcRun(a, false));
}

JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_WebRtcAgc_nativeDrain(JNIEnv *env, jclass, jlong handle) {
	Agc *a = agc(handle);
	return toArray(env, a ? agcRun(a, true) : std::vector<jshort>());
}

JNIEXPORT jlong JNICALL Java_com_seldezo_platform_audio_WebRtcVad_nativeCreate(JNIEnv *, jclass) {
	Vad *v = new Vad();
	v->apm = AudioProcessing::Create();
	v->apm->voice_detection()->Enable(true);
	return static_cast<jlong>(reinterpret_cast<intptr_t>(v));
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_WebRtcVad_nativeDestroy(JNIEnv *, jclass, jlong handle) {
	Vad *v = reinterpret_cast<Vad *>(static_cast<intptr_t>(handle));
	if (v) {
		delete v->apm;
		delete v;
	}
}

/* mode is the WebRTC VAD aggressiveness, 0 (keeps most speech) to 3 (rejects most noise). */
JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_WebRtcVad_nativeSetMode(JNIEnv *, jclass, jlong handle, jint mode) {
	Vad *v = reinterpret_cast<Vad *>(static_cast<intptr_t>(handle));
	int m = mode < 0 ? 0 : mode > 3 ? 3 : mode;
	v->apm->voice_detection()->set_likelihood(static_cast<VoiceDetection::Likelihood>(3 - m));
}

/* Returns 1 when at least half of the frame's 10 ms pieces hold voice, 0 when not, -1 on error. */
JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WebRtcVad_nativeProcess(JNIEnv *env, jclass, jlong handle, jshortArray frame, jint sampleRate) {
	Vad *v = reinterpret_cast<Vad *>(static_cast<intptr_t>(handle));
	int n = sampleRate / 100;
	if (!v || n < 1)
		return -1;
	jsize len = env->GetArrayLength(frame);
	std::vector<jshort> buf((len + n - 1) / n * n);
	env->GetShortArrayRegion(frame, 0, len, buf.data());
	int pieces = 0, voiced = 0;
	for (size_t pos = 0; pos < buf.size(); pos += n) {
		if (processFrame(v->apm, sampleRate, buf.data() + pos) != AudioProcessing::kNoError)
			return -1;
		pieces++;
		voiced += v->apm->voice_detection()->stream_has_voice() ? 1 : 0;
	}
	return pieces > 0 && 2 * voiced >= pieces ? 1 : 0;
}

}
