package com.seldezo.client.core;

import com.seldezo.core.CoreServices;

/**
 * The capability bits every account of this client announces. Codec ids are bit flags, so the
 * codecs the client can play are announced as their OR.
 */
public class ClientFlags {
	public static long getDefault() {
		return CoreServices.getCodecFactory().getSupportedCodecs();
	}
}
