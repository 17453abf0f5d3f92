/*
 * Callback surface a server connection calls into. It covers lifecycle steps (start, stop, pause,
 * session end, timeout, logout, reconnect), raw data, parsed JSON commands and messages, and
 * errors. It also answers queries for login and readiness state, the RSA key pair and the last
 * packet address.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPair;

import org.json.JSONObject;

public interface ServerEvents {
    void onStart();
    void onStop();
    void onPause();
    void onSessionEnd();

    RsaKeyPair getRsaKeyPair();

    ServerAddress getLastPacket();

    void onData(int pid, int length, byte []readMessageBuffer);
    boolean onCommand(boolean fromPipe, Connection connection, ProtocolParser parser, JSONObject obj);
    boolean onError(String error);
    boolean onMessage(ProtocolParser parser, JSONObject obj);
    ServerAddress buildResponse(ProtocolParser parser, JSONObject obj);

    void onTimeout();
    void onLogout();

    boolean isLoggedIn();
    boolean isReady();

    void onReconnect();
}
