/*
 * Declares a UDP socket wrapper that writes bytes or packets, reads a SourcedPacket, can wait for
 * data with a timeout, and can be reset or closed.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;

public interface SocketUdp {
    void setBroadcast(boolean enable);
    boolean write(byte[] data, int offset, int length);

    void send(ServerAddress packet);

    boolean isConnected();

    SourcedPacket read();

    String getHost();
    boolean hasData(int timeout);
    int available();

    void resetSocket();

    void close();

    ServerAddress getLastReceived();
    ServerAddress getLastSent();
}
