package com.seldezo.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.contacts.ContactIdUseCaseImpl;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crypto provider as its callers use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoImplTest {
	@BeforeClass
	public static void load() {
		for (String name : new String[] { "c++_shared", "seldezo.util", "seldezo.openssl" })
			System.loadLibrary(name);
	}

	/** A voice frame enciphered with a fresh message key deciphers with the same key bytes on the other side. */
	@Test
	public void voiceFrameDeciphersWithTheMessageKey() {
		Crypto crypto = new CryptoImpl();
		byte[] keyBytes = crypto.generateKeyMaterial();
		Encipher encipher = crypto.createEncipher();
		encipher.setKey(crypto.createAesKey(keyBytes));
		byte[] frame = "twenty ms of opus, roughly".getBytes(StandardCharsets.UTF_8);
		byte[] sent = encipher.encrypt(frame);

		Decipher decipher = crypto.createDecipher();
		decipher.setKey(crypto.createAesKey(crypto.stringToBytes(crypto.encode(keyBytes))));
		assertTrue(decipher.isReady());
		assertFalse(Arrays.equals(frame, Arrays.copyOfRange(sent, 2, sent.length)));
		assertArrayEquals(frame, decipher.decrypt(sent, 0, sent.length));
	}

	/** A contact's id is a hex hash of its type and lower-case name. */
	@Test
	public void contactIdIsAHashOfTypeAndName() {
		ContactIdUseCaseImpl contactId = new ContactIdUseCaseImpl(new CryptoImpl());
		String id = contactId.invoke("Alice", 0);
		assertEquals(32, id.length());
		assertEquals(id, contactId.invoke("alice", 0));
		assertNotEquals(id, contactId.invoke("alice", 1));
	}
}
