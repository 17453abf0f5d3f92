/*
 * Computes MD5 digests through a native method. When the native call throws, it logs the call
 * stack and returns null.
 */
package com.seldezo.platform.crypto;

import com.seldezo.client.core.Log2;
import com.seldezo.platform.DeviceUtils;

public class Md5 {

	public static byte[] get(byte[] buf) {
		try {
			// A null buf throws NullPointerException at buf.length inside the try, so it too ends
			// in a logged null result.
			return nativeGet(buf, 0, buf.length);
		}
		catch (Throwable e) {
			Log2.logDebug("failed to generate md5\n" + DeviceUtils.getCallStack());
			return null;
		}
	}

	public static byte[] get(byte[] buf, int offset, int len) {
		try {
			return nativeGet(buf, offset, len);
		}
		catch (Throwable e) {
			Log2.logDebug("failed to generate md5\n" + DeviceUtils.getCallStack());
			return null;
		}
	}

	private static native byte[] nativeGet(byte[] buf, int offset, int len);
}
