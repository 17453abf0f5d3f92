package com.seldezo.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seldezo.platform.audio.DecoderOpus;
import com.seldezo.platform.audio.EncoderOpus;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.crypto.Aes;
import com.seldezo.platform.crypto.Md5;
import com.seldezo.platform.crypto.Rsa;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import uk.melmetec.responder.MainApplication;

/** The native libraries (src/main/c) through the first commit's wrappers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeLibrariesTest {
	/** All of them, in AppInitializer.loadNativeLibsAsync's order and through the same call. */
	@BeforeClass
	public static void load() {
		for (String name : new String[] { "c++_shared", "seldezo.util", "seldezo.openssl", "seldezo.amr", "seldezo.opus",
				"seldezo.soundtouch", "seldezo.rnn", "seldezo.webrtc" })
			System.loadLibrary(name);
	}

	/**
	 * The app's own start loads them all in AppInitializer.loadNativeLibsAsync (in the background) and says so; a key pair
	 * generated then signs, verifies, encrypts and decrypts, also through its serialized public key.
	 */
	@Test
	@Config(application = MainApplication.class)
	public void appInitializerLoadsThemAll() throws Exception {
		for (int i = 0; i < 100 && !loadedLogged(); i++)
			Thread.sleep(50);
		assertTrue(loadedLogged());
		// the booted app gives the native key generation its key size (CoreServices.resolveCrypto)
		Rsa generated = new Rsa(), publicCopy = new Rsa();
		assertTrue(generated.generateKeyPair());
		assertTrue(publicCopy.restorePublicKey(generated.serializePublicKey()));
		byte[] data = "generated".getBytes(StandardCharsets.UTF_8);
		assertTrue(publicCopy.verify(data, 0, data.length, generated.sign(data)));
		assertArrayEquals(data, generated.decryptWithPrivateKey(publicCopy.encryptWithPublicKey(data)));
	}

	private static boolean loadedLogged() {
		return ShadowLog.getLogsForTag("Seldezo").stream().anyMatch(item -> "(APP) Loaded native libs".equals(item.msg));
	}

	@Test
	public void md5OfKnownInput() {
		byte[] digest = Md5.get("abc".getBytes(StandardCharsets.US_ASCII));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", String.format("%032x", new java.math.BigInteger(1, digest)));
	}

	@Test
	public void aesRoundTripWithGeneratedKey() {
		Aes aes = new Aes();
		assertTrue(aes.generateKey());
		byte[] plain = "push to talk, over".getBytes(StandardCharsets.UTF_8);
		byte[] cipher = aes.encrypt(plain, 0, plain.length, 0);
		assertTrue(!Arrays.equals(plain, cipher));
		assertArrayEquals(plain, aes.decrypt(cipher, 0, cipher.length));
	}

	/** A pair made by the JDK, handed over as the base64 DER PKCS#1 that Rsa serializes, one Rsa a half as the app keeps them. */
	@Test
	public void rsaSignVerifyEncryptDecryptWithRestoredKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String publicText = Base64.getEncoder().encodeToString(lastDerValue(pair.getPublic().getEncoded()));
		Rsa privateKey = new Rsa(), publicKey = new Rsa();
		assertTrue(privateKey.restorePrivateKey(Base64.getEncoder().encodeToString(lastDerValue(pair.getPrivate().getEncoded()))));
		assertTrue(publicKey.restorePublicKey(publicText));
		assertEquals(publicText, privateKey.serializePublicKey());
		byte[] data = "sign me".getBytes(StandardCharsets.UTF_8);
		String signature = privateKey.sign(data);
		assertTrue(publicKey.verify(data, 0, data.length, signature));
		assertTrue(!publicKey.verify(new byte[] { 1 }, 0, 1, signature));
		assertArrayEquals(data, privateKey.decryptWithPrivateKey(publicKey.encryptWithPublicKey(data)));

		Rsa publicCopy = new Rsa(), privateCopy = new Rsa();
		assertTrue(publicCopy.restorePublicKey(publicKey.serializePublicKey()));
		assertTrue(privateCopy.restorePrivateKey(privateKey.serializePrivateKey()));
		assertTrue(publicCopy.verify(data, 0, data.length, privateCopy.sign(data)));
		assertArrayEquals(data, privateCopy.decryptWithPrivateKey(publicCopy.encryptWithPublicKey(data)));
	}

	@Test
	public void waveFileRateChannelsAndSamples() throws Exception {
		short[] samples = { 0, 1000, -1000, 32767, -32768, 5 };
		File file = File.createTempFile("tone", ".wav");
		ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(samples.length * 2);
		for (short s : samples)
			b.putShort(s);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		WaveFileImpl wave = new WaveFileImpl();
		assertTrue(wave.load(file.getPath()));
		assertEquals(8000, wave.getSampleRate());
		assertEquals(1, wave.getChannels());
		assertArrayEquals(samples, wave.readSamples(samples.length));
		wave.release();
	}

	/** EncoderOpus's codec without its recorder, which needs the booted app's config and audio route. */
	private static class OpusCodec extends EncoderOpus {
		byte[] encode(short[] frame) {
			return openCodec() ? encodeFrame(frame) : null;
		}
	}

	@Test
	public void opusRoundTripOfATone() {
		OpusCodec encoder = new OpusCodec();
		encoder.setSampleRate(48000);
		DecoderOpus decoder = new DecoderOpus(RuntimeEnvironment.getApplication());
		int frame = encoder.getFrameSize();
		short[] last = null;
		short[] input = new short[frame];
		for (int p = 0; p < 10; p++) {
			for (int i = 0; i < frame; i++)
				input[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (p * frame + i) / 48000.0));
			byte[] packet = encoder.encode(input);
			assertNotNull(packet);
			decoder.decodeFrame(packet, packet.length, false);
			last = decoder.decodeSamples();
		}
		assertEquals(frame, last.length);
		assertEquals(crossings(input), crossings(last), 4);
		assertEquals(rms(input), rms(last), rms(input) * 0.3);
	}

	private static int crossings(short[] s) {
		int n = 0;
		for (int i = 1; i < s.length; i++)
			if ((s[i - 1] < 0) != (s[i] < 0))
				n++;
		return n;
	}

	private static double rms(short[] s) {
		double sum = 0;
		for (short v : s)
			sum += v * (double) v;
		return Math.sqrt(sum / s.length);
	}

	/** The contents of the last value of a DER SEQUENCE: PKCS#1 inside PKCS#8 (OCTET STRING) or X.509 (BIT STRING). */
	private static byte[] lastDerValue(byte[] der) {
		int pos = 2 + ((der[1] & 0x80) != 0 ? der[1] & 0x7f : 0);
		int start = 0, end = 0;
		while (pos < der.length) {
			int tag = der[pos], len = der[pos + 1] & 0xff, head = 2;
			if ((len & 0x80) != 0) {
				int n = len & 0x7f;
				len = 0;
				for (int i = 0; i < n; i++)
					len = (len << 8) | (der[pos + 2 + i] & 0xff);
				head += n;
			}
			start = pos + head + (tag == 0x03 ? 1 : 0);
			end = pos + head + len;
			pos = end;
		}
		return Arrays.copyOfRange(der, start, end);
	}
}
