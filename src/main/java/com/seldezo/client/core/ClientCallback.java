package com.seldezo.client.core;

/**
 * Outcome of a client request that the caller waits on: success, or the protocol error code.
 */
public interface ClientCallback {
	void onSuccess();

	void onError(int error);
}
