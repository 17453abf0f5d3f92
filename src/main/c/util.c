/*
 * libseldezo.util: wave file reading for com.seldezo.platform.audio.WaveFileImpl.
 * A stream is a RIFF/WAVE PCM file, read from a path or from a range of an open descriptor
 * (an asset or raw resource). Streams are kept in a small table and named by int handles
 * (slot + 1), since the Java side holds them in an int.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define MAX_STREAMS 64

typedef struct {
	FILE *file;
	long dataStart; /* absolute offset of the sample data */
	long dataSize;  /* bytes of sample data */
	long dataPos;   /* bytes read so far */
	int channels;
	int sampleRate;
	int sampleSize;
} WaveStream;

static WaveStream *streams[MAX_STREAMS];
static pthread_mutex_t streamsLock = PTHREAD_MUTEX_INITIALIZER;

static unsigned int le16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned long le32(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned long)p[3] << 24); }

/* Parses the RIFF chunks from the current position; limit is the end of the range (0: none). */
static WaveStream *parse(FILE *f, long start, long limit) {
	unsigned char h[12], c[8], fmt[16];
	int haveFmt = 0;
	if (fseek(f, start, SEEK_SET) || fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4))
		return NULL;
	WaveStream *w = calloc(1, sizeof(WaveStream));
	long pos = start + 12;
	while (fread(c, 1, 8, f) == 8) {
		long size = (long)le32(c + 4);
		pos += 8;
		if (!memcmp(c, "fmt ", 4) && size >= 16) {
			if (fread(fmt, 1, 16, f) != 16)
				break;
			/* Only plain PCM (1) or WAVE_FORMAT_EXTENSIBLE (0xFFFE) carrying PCM is read. */
			unsigned int format = le16(fmt);
			if (format != 1 && format != 0xFFFE)
				break;
			w->channels = le16(fmt + 2);
			w->sampleRate = (int)le32(fmt + 4);
			w->sampleSize = le16(fmt + 14);
			haveFmt = 1;
		}
		else if (!memcmp(c, "data", 4) && haveFmt) {
			w->file = f;
			w->dataStart = pos;
			w->dataSize = (limit > 0 && pos + size > limit) ? limit - pos : size;
			return w;
		}
		pos += size + (size & 1);
		if ((limit > 0 && pos >= limit) || fseek(f, pos, SEEK_SET))
			break;
	}
	free(w);
	return NULL;
}

static jint store(WaveStream *w) {
	if (!w)
		return 0;
	pthread_mutex_lock(&streamsLock);
	for (int i = 0; i < MAX_STREAMS; i++) {
		if (!streams[i]) {
			streams[i] = w;
			pthread_mutex_unlock(&streamsLock);
			fseek(w->file, w->dataStart, SEEK_SET);
			return i + 1;
		}
	}
	pthread_mutex_unlock(&streamsLock);
	fclose(w->file);
	free(w);
	return 0;
}

static WaveStream *lookup(jint handle) {
	return (handle > 0 && handle <= MAX_STREAMS) ? streams[handle - 1] : NULL;
}

JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeOpenFile(JNIEnv *env, jobject self, jstring path) {
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	FILE *f = fopen(p, "rb");
	(*env)->ReleaseStringUTFChars(env, path, p);
	if (!f)
		return 0;
	WaveStream *w = parse(f, 0, 0);
	if (!w)
		fclose(f);
	return store(w);
}

/* fd is a java.io.FileDescriptor: its int is "descriptor" on Android and "fd" on the JVM. */
JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeOpenResource(JNIEnv *env, jobject self, jobject fd, jlong offset, jlong length) {
	jclass cls = (*env)->GetObjectClass(env, fd);
	jfieldID id = (*env)->GetFieldID(env, cls, "descriptor", "I");
	if (!id) {
		(*env)->ExceptionClear(env);
		id = (*env)->GetFieldID(env, cls, "fd", "I");
		if (!id)
			return 0;
	}
	int copy = dup((*env)->GetIntField(env, fd, id));
	if (copy < 0)
		return 0;
	FILE *f = fdopen(copy, "rb");
	if (!f) {
		close(copy);
		return 0;
	}
	WaveStream *w = parse(f, (long)offset, length > 0 ? (long)(offset + length) : 0);
	if (!w)
		fclose(f);
	return store(w);
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeClose(JNIEnv *env, jobject self, jint handle) {
	pthread_mutex_lock(&streamsLock);
	WaveStream *w = lookup(handle);
	if (w)
		streams[handle - 1] = NULL;
	pthread_mutex_unlock(&streamsLock);
	if (w) {
		fclose(w->file);
		free(w);
	}
}

/* Reads up to count bytes of sample data; 0 at the end of the data. */
static long readData(WaveStream *w, unsigned char *buf, long count) {
	if (count > w->dataSize - w->dataPos)
		count = w->dataSize - w->dataPos;
	long n = count > 0 ? (long)fread(buf, 1, (size_t)count, w->file) : 0;
	w->dataPos += n;
	return n;
}

/* Returns up to frameSize bytes of raw sample data, or null once the data is used up. */
JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeRead8BitData(JNIEnv *env, jobject self, jint handle, jint frameSize) {
	WaveStream *w = lookup(handle);
	if (!w || frameSize <= 0)
		return NULL;
	unsigned char *buf = malloc((size_t)frameSize);
	long n = readData(w, buf, frameSize);
	jbyteArray res = NULL;
	if (n > 0) {
		res = (*env)->NewByteArray(env, (jsize)n);
		(*env)->SetByteArrayRegion(env, res, 0, (jsize)n, (jbyte *)buf);
	}
	free(buf);
	return res;
}

/* Returns up to frameSize 16-bit samples (8-bit data is widened), or null once the data is used up. */
JNIEXPORT jshortArray JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeRead16BitData(JNIEnv *env, jobject self, jint handle, jint frameSize) {
	WaveStream *w = lookup(handle);
	if (!w || frameSize <= 0)
		return NULL;
	int bytes = w->sampleSize == 8 ? 1 : 2;
	unsigned char *buf = malloc((size_t)frameSize * bytes);
	long n = readData(w, buf, (long)frameSize * bytes) / bytes;
	jshortArray res = NULL;
	if (n > 0) {
		jshort *s = malloc((size_t)n * sizeof(jshort));
		for (long i = 0; i < n; i++)
			s[i] = bytes == 1 ? (jshort)((buf[i] - 128) << 8) : (jshort)le16(buf + 2 * i);
		res = (*env)->NewShortArray(env, (jsize)n);
		(*env)->SetShortArrayRegion(env, res, 0, (jsize)n, s);
		free(s);
	}
	free(buf);
	return res;
}

JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeGetSampleSize(JNIEnv *env, jobject self, jint handle) {
	WaveStream *w = lookup(handle);
	return w ? w->sampleSize : 0;
}

JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeGetSampleRate(JNIEnv *env, jobject self, jint handle) {
	WaveStream *w = lookup(handle);
	return w ? w->sampleRate : 0;
}

JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeGetChannels(JNIEnv *env, jobject self, jint handle) {
	WaveStream *w = lookup(handle);
	return w ? w->channels : 0;
}

/* Duration of the sample data in milliseconds. */
JNIEXPORT jint JNICALL Java_com_seldezo_platform_audio_WaveFileImpl_nativeGetDuration(JNIEnv *env, jobject self, jint handle) {
	WaveStream *w = lookup(handle);
	long frameBytes = w ? (long)w->channels * ((w->sampleSize + 7) / 8) : 0;
	if (frameBytes <= 0 || w->sampleRate <= 0)
		return 0;
	return (jint)(w->dataSize / frameBytes * 1000 / w->sampleRate);
}
