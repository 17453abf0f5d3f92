/*
 * Defines a network link to a server: its status and mode, connecting, sending bytes, feeding
 * received input to a ProtocolParser, and the last pending remote address. The default methods
 * derive the request-builder names from getToken, getServerName and getPendingPacket, so
 * implementers only supply those.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;
import com.seldezo.util.Signal;

public interface Connection {
    int getStatus();
    void setStatus(int status);

    boolean isSecure();
    boolean isAlive();

    String getDescription();

    boolean isConnected();

    void reset();

    boolean isReady();

    boolean isIdle();

    int connect(ServerAddress remote);
    int parseInput(ProtocolParser parser);
    int send(byte[] data);

    boolean hasPendingData();

    ServerAddress getPendingPacket();

    String getHost();

    void setListener(Signal e);

    int getMode();
    void setMode(int mode);

    String getServerName();

    int getPort();

    String getToken();

    void disconnect();

    // The names the request builders use: the session (token) and packet channel of the link, and
    // the remote end it last heard from.
    default String getSessionId() { return getToken(); }

    /**
     * getPacketId, getSessionKey and getSequence all return getServerName, so changing that one
     * method changes all three.
     */
    default String getPacketId() { return getServerName(); }

    default String getSessionKey() { return getServerName(); }

    default String getSequence() { return getServerName(); }

    default String getRemoteHost() {
        ServerAddress remote = getPendingPacket();
        // With no pending packet the host is null and, below, the port is 0.
        return (remote == null) ? null : remote.getHost();
    }

    default int getRemotePort() {
        ServerAddress remote = getPendingPacket();
        return (remote == null) ? 0 : remote.getPort();
    }
}
