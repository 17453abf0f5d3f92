/*
 * A subscription fed by a ProtocolParser, with mode, status, listeners and unsubscribing.
 */
package com.seldezo.network;

public interface Subscription {
    void handle(ProtocolParser parser);

    void setMode(int mode);

    void addListener(ByteBuffer2 listener);
    void setStatus(int value);
    void unsubscribe();
}
