package com.seldezo.network;

import com.seldezo.core.ServerAddress;
import com.seldezo.util.Signal;

/**
 * Status and mode are plain ints, and this interface fixes no range for them.
 */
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

    int sendPacket(ServerAddress packet);
    int parseInput(ProtocolParser parser);
    int writeBytes(byte[] data);

    boolean hasPendingData();

    ServerAddress getPendingPacket();

    String getHost();

    void setListener(Signal e);

    int getMode();
    void setMode(int mode);

    String getServerName();

    String getToken();

    void disconnect();
}
