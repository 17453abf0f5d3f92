/*
 * Callbacks an HttpClient invokes with a finished response or received data.
 */
package com.seldezo.network;

public interface HttpClientListener {
    void onResponse(HttpClient sender, int code, String message, byte[][] body);
    void onData(HttpClient sender, byte [][]data);
}
