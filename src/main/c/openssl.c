/*
 * libseldezo.openssl: MD5, AES and RSA for com.seldezo.platform.crypto.Md5, Aes and Rsa, over
 * OpenSSL's libcrypto.
 *
 * AES: a key of 16, 24 or 32 bytes (generateKey makes 32) in CFB-128 mode with a zero IV, so
 * ciphertext and plaintext have the same length and decrypt needs no mode. encrypt puts blockMode
 * spare bytes in front of the ciphertext for the caller's header (AudioEncipher passes 2 and
 * writes the plaintext length there; AesKeyImpl passes 0). The other side does the same with
 * javax.crypto "AES/CFB/NoPadding" and a zero IvParameterSpec.
 * RSA: keys are base64 DER PKCS#1 (RSAPublicKey, RSAPrivateKey); encryption uses PKCS#1 v1.5
 * padding; signatures are SHA-256 PKCS#1 v1.5 ("SHA256withRSA"), as base64.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/crypto.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#define AES_KEY_MAX 32

typedef struct {
	unsigned char key[AES_KEY_MAX];
	int keyLen;
} AesState;

typedef struct {
	EVP_PKEY *key;
} RsaState;

static jbyteArray toByteArray(JNIEnv *env, const unsigned char *buf, int len) {
	jbyteArray res = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, res, 0, len, (const jbyte *)buf);
	return res;
}

/* Copies buf[offset, offset+len); a bad range leaves an ArrayIndexOutOfBoundsException pending. */
static unsigned char *copyRange(JNIEnv *env, jbyteArray buf, jint offset, jint len) {
	unsigned char *data = malloc(len > 0 ? (size_t)len : 1);
	(*env)->GetByteArrayRegion(env, buf, offset, len, (jbyte *)data);
	if ((*env)->ExceptionCheck(env)) {
		free(data);
		return NULL;
	}
	return data;
}

static jstring toBase64(JNIEnv *env, const unsigned char *buf, int len) {
	char *out = malloc(4 * ((size_t)len + 2) / 3 + 1);
	EVP_EncodeBlock((unsigned char *)out, buf, len);
	jstring res = (*env)->NewStringUTF(env, out);
	free(out);
	return res;
}

/* Decodes a base64 string; returns the byte count, or -1. */
static int fromBase64(JNIEnv *env, jstring s, unsigned char **out) {
	if (!s)
		return -1;
	const char *text = (*env)->GetStringUTFChars(env, s, NULL);
	int len = (int)strlen(text);
	*out = malloc(3 * (size_t)len / 4 + 1);
	int n = EVP_DecodeBlock(*out, (const unsigned char *)text, len);
	for (int i = len - 1; n > 0 && i >= 0 && text[i] == '='; i--)
		n--;
	(*env)->ReleaseStringUTFChars(env, s, text);
	if (n <= 0) {
		free(*out);
		return -1;
	}
	return n;
}

/* ---- Md5 ---- */

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Md5_nativeGet(JNIEnv *env, jclass cls, jbyteArray buf, jint offset, jint len) {
	unsigned char *data = copyRange(env, buf, offset, len);
	if (!data)
		return NULL;
	unsigned char md[EVP_MAX_MD_SIZE];
	unsigned int mdLen = 0;
	int ok = EVP_Digest(data, (size_t)len, md, &mdLen, EVP_md5(), NULL);
	free(data);
	return ok ? toByteArray(env, md, (int)mdLen) : NULL;
}

/* ---- Aes ---- */

static jfieldID aesField(JNIEnv *env, jobject self) {
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeAes", "J");
}

static AesState *aesState(JNIEnv *env, jobject self) {
	return (AesState *)(intptr_t)(*env)->GetLongField(env, self, aesField(env, self));
}

static const EVP_CIPHER *aesCipher(int keyLen) {
	switch (keyLen) {
	case 16: return EVP_aes_128_cfb128();
	case 24: return EVP_aes_192_cfb128();
	case 32: return EVP_aes_256_cfb128();
	}
	return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Aes_nativeConfig(JNIEnv *env, jclass cls) {
	return OPENSSL_init_crypto(0, NULL) == 1;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Aes_nativeSetup(JNIEnv *env, jobject self) {
	(*env)->SetLongField(env, self, aesField(env, self), (jlong)(intptr_t)calloc(1, sizeof(AesState)));
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Aes_nativeRelease(JNIEnv *env, jobject self) {
	AesState *s = aesState(env, self);
	(*env)->SetLongField(env, self, aesField(env, self), 0);
	if (s) {
		OPENSSL_cleanse(s, sizeof(AesState));
		free(s);
	}
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Aes_nativeFinalize(JNIEnv *env, jobject self) {
	Java_com_seldezo_platform_crypto_Aes_nativeRelease(env, self);
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Aes_nativeIsValid(JNIEnv *env, jobject self) {
	AesState *s = aesState(env, self);
	return s && aesCipher(s->keyLen);
}

JNIEXPORT jint JNICALL Java_com_seldezo_platform_crypto_Aes_nativeGetBlockSize(JNIEnv *env, jobject self) {
	return EVP_CIPHER_get_block_size(EVP_aes_128_ecb());
}

static jbyteArray aesRun(JNIEnv *env, jobject self, jbyteArray buf, jint offset, jint len, int prefix, int encrypt) {
	AesState *s = aesState(env, self);
	const EVP_CIPHER *cipher = s ? aesCipher(s->keyLen) : NULL;
	if (!cipher || len < 0 || prefix < 0)
		return NULL;
	unsigned char *in = copyRange(env, buf, offset, len);
	if (!in)
		return NULL;
	unsigned char iv[16] = {0};
	unsigned char *out = calloc((size_t)prefix + len + 16, 1);
	int n = 0, tail = 0;
	EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
	int ok = EVP_CipherInit_ex(ctx, cipher, NULL, s->key, iv, encrypt)
		&& EVP_CipherUpdate(ctx, out + prefix, &n, in, len)
		&& EVP_CipherFinal_ex(ctx, out + prefix + n, &tail);
	EVP_CIPHER_CTX_free(ctx);
	jbyteArray res = ok ? toByteArray(env, out, prefix + n + tail) : NULL;
	free(in);
	free(out);
	return res;
}

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Aes_nativeEncrypt(JNIEnv *env, jobject self, jbyteArray buf, jint offset, jint len, jint blockMode) {
	return aesRun(env, self, buf, offset, len, blockMode, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Aes_nativeDecrypt(JNIEnv *env, jobject self, jbyteArray buf, jint offset, jint len) {
	return aesRun(env, self, buf, offset, len, 0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Aes_nativeGenerateKey(JNIEnv *env, jobject self) {
	AesState *s = aesState(env, self);
	if (!s || RAND_bytes(s->key, AES_KEY_MAX) != 1)
		return JNI_FALSE;
	s->keyLen = AES_KEY_MAX;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Aes_nativeSetKey(JNIEnv *env, jobject self, jbyteArray key) {
	AesState *s = aesState(env, self);
	jsize len = key ? (*env)->GetArrayLength(env, key) : 0;
	if (!s || !aesCipher(len))
		return JNI_FALSE;
	(*env)->GetByteArrayRegion(env, key, 0, len, (jbyte *)s->key);
	s->keyLen = len;
	return JNI_TRUE;
}

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Aes_nativeGetKey(JNIEnv *env, jobject self) {
	AesState *s = aesState(env, self);
	return s && s->keyLen ? toByteArray(env, s->key, s->keyLen) : NULL;
}

/* ---- Rsa ---- */

static jfieldID rsaField(JNIEnv *env, jobject self) {
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeRsa", "J");
}

static RsaState *rsaState(JNIEnv *env, jobject self) {
	return (RsaState *)(intptr_t)(*env)->GetLongField(env, self, rsaField(env, self));
}

static jboolean rsaSetKey(RsaState *s, EVP_PKEY *key) {
	if (!s || !key) {
		EVP_PKEY_free(key);
		return JNI_FALSE;
	}
	EVP_PKEY_free(s->key);
	s->key = key;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeConfig(JNIEnv *env, jclass cls) {
	return OPENSSL_init_crypto(0, NULL) == 1;
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeSetup(JNIEnv *env, jobject self) {
	(*env)->SetLongField(env, self, rsaField(env, self), (jlong)(intptr_t)calloc(1, sizeof(RsaState)));
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeRelease(JNIEnv *env, jobject self) {
	RsaState *s = rsaState(env, self);
	(*env)->SetLongField(env, self, rsaField(env, self), 0);
	if (s) {
		EVP_PKEY_free(s->key);
		free(s);
	}
}

JNIEXPORT void JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeFinalize(JNIEnv *env, jobject self) {
	Java_com_seldezo_platform_crypto_Rsa_nativeRelease(env, self);
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeIsValid(JNIEnv *env, jobject self) {
	RsaState *s = rsaState(env, self);
	return s && s->key;
}

/* Runs EVP_PKEY_encrypt or EVP_PKEY_decrypt with PKCS#1 v1.5 padding over the whole array. */
static jbyteArray rsaCrypt(JNIEnv *env, jobject self, jbyteArray buf, int encrypt) {
	RsaState *s = rsaState(env, self);
	if (!s || !s->key || !buf)
		return NULL;
	jsize len = (*env)->GetArrayLength(env, buf);
	unsigned char *in = copyRange(env, buf, 0, len);
	EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(s->key, NULL);
	size_t outLen = 0;
	unsigned char *out = NULL;
	jbyteArray res = NULL;
	int ok = (encrypt ? EVP_PKEY_encrypt_init(ctx) : EVP_PKEY_decrypt_init(ctx)) > 0
		&& EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0
		&& (encrypt ? EVP_PKEY_encrypt(ctx, NULL, &outLen, in, len) : EVP_PKEY_decrypt(ctx, NULL, &outLen, in, len)) > 0;
	if (ok) {
		out = malloc(outLen);
		ok = (encrypt ? EVP_PKEY_encrypt(ctx, out, &outLen, in, len) : EVP_PKEY_decrypt(ctx, out, &outLen, in, len)) > 0;
		if (ok)
			res = toByteArray(env, out, (int)outLen);
	}
	EVP_PKEY_CTX_free(ctx);
	free(in);
	free(out);
	return res;
}

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeEncryptWithPublicKey(JNIEnv *env, jobject self, jbyteArray buf) {
	return rsaCrypt(env, self, buf, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeDecryptWithPrivateKey(JNIEnv *env, jobject self, jbyteArray buf) {
	return rsaCrypt(env, self, buf, 0);
}

JNIEXPORT jstring JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeSign(JNIEnv *env, jobject self, jbyteArray buf) {
	RsaState *s = rsaState(env, self);
	if (!s || !s->key || !buf)
		return NULL;
	jsize len = (*env)->GetArrayLength(env, buf);
	unsigned char *in = copyRange(env, buf, 0, len);
	EVP_MD_CTX *ctx = EVP_MD_CTX_new();
	size_t sigLen = 0;
	unsigned char *sig = NULL;
	jstring res = NULL;
	if (EVP_DigestSignInit(ctx, NULL, EVP_sha256(), NULL, s->key) > 0
			&& EVP_DigestSign(ctx, NULL, &sigLen, in, len) > 0) {
		sig = malloc(sigLen);
		if (EVP_DigestSign(ctx, sig, &sigLen, in, len) > 0)
			res = toBase64(env, sig, (int)sigLen);
	}
	EVP_MD_CTX_free(ctx);
	free(in);
	free(sig);
	return res;
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeVerify(JNIEnv *env, jobject self, jbyteArray buf, jint offset, jint len, jstring signature) {
	RsaState *s = rsaState(env, self);
	unsigned char *sig = NULL;
	int sigLen = fromBase64(env, signature, &sig);
	if (!s || !s->key || sigLen < 0)
		return JNI_FALSE;
	unsigned char *in = copyRange(env, buf, offset, len);
	EVP_MD_CTX *ctx = EVP_MD_CTX_new();
	jboolean res = in && EVP_DigestVerifyInit(ctx, NULL, EVP_sha256(), NULL, s->key) > 0
		&& EVP_DigestVerify(ctx, sig, (size_t)sigLen, in, (size_t)len) == 1;
	EVP_MD_CTX_free(ctx);
	free(in);
	free(sig);
	return res;
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeGenerateKeyPair(JNIEnv *env, jobject self, jint bits) {
	return bits > 0 && rsaSetKey(rsaState(env, self), EVP_PKEY_Q_keygen(NULL, NULL, "RSA", (size_t)bits));
}

static jboolean rsaRestore(JNIEnv *env, jobject self, jstring data, int isPrivate) {
	unsigned char *der = NULL;
	int len = fromBase64(env, data, &der);
	if (len < 0)
		return JNI_FALSE;
	const unsigned char *p = der;
	EVP_PKEY *key = isPrivate ? d2i_PrivateKey(EVP_PKEY_RSA, NULL, &p, len) : d2i_PublicKey(EVP_PKEY_RSA, NULL, &p, len);
	free(der);
	return rsaSetKey(rsaState(env, self), key);
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeRestorePublicKey(JNIEnv *env, jobject self, jstring data) {
	return rsaRestore(env, self, data, 0);
}

JNIEXPORT jboolean JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeRestorePrivateKey(JNIEnv *env, jobject self, jstring data) {
	return rsaRestore(env, self, data, 1);
}

static jstring rsaSerialize(JNIEnv *env, jobject self, int isPrivate) {
	RsaState *s = rsaState(env, self);
	unsigned char *der = NULL;
	int len = !s || !s->key ? -1 : isPrivate ? i2d_PrivateKey(s->key, &der) : i2d_PublicKey(s->key, &der);
	if (len <= 0)
		return NULL;
	jstring res = toBase64(env, der, len);
	OPENSSL_free(der);
	return res;
}

JNIEXPORT jstring JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeSerializePublicKey(JNIEnv *env, jobject self) {
	return rsaSerialize(env, self, 0);
}

JNIEXPORT jstring JNICALL Java_com_seldezo_platform_crypto_Rsa_nativeSerializePrivateKey(JNIEnv *env, jobject self) {
	return rsaSerialize(env, self, 1);
}
