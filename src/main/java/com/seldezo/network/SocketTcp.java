/*
 * Declares a TCP socket wrapper: host and timeout settings, sending packets or raw byte ranges,
 * and reading into a buffer or through an InputStream. It also reports connection state, errors
 * and the last packets sent and received. connect() and close() bracket its use, and getState()
 * returns a ConnectionAttemptResult.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;

import java.io.InputStream;
import java.util.List;

public interface SocketTcp {
    void setHost(String host);
    void setTimeout(int timeout);
    void setNoDelay(boolean enable);
    void setSoTimeout(int timeout);

    boolean send(ServerAddress packet);
    boolean sendAll(List<ServerAddress> packets);
    boolean writeBytes(byte[] data, int offset, int length);

    boolean isConnected();
    int available();

    String getError();
    int getRemotePort();
    boolean isSecure();

    InputStream getInputStream();
    int read(byte[] buffer, int offset, int length);

    ServerAddress getLastReceived();
    ServerAddress getLastSent();

    void connect();
    void close();

    ConnectionAttemptResult getState();

    @Override
    String toString();
}
