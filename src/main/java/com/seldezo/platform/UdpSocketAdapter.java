package com.seldezo.platform;

import com.seldezo.core.ServerAddress;
import com.seldezo.network.SocketUdp;
import com.seldezo.network.SourcedPacket;

/**
 * One target over a shared UDP socket: send(address) picks the target, and each write points the
 * shared socket at it before writing, under the shared socket's lock. Reads and state go to the
 * shared socket; close() only drops the target, since the socket belongs to its owner.
 */
public class UdpSocketAdapter implements SocketUdp {

    private final SocketUdp socket;
    private ServerAddress target;

    public UdpSocketAdapter(SocketUdp socket) {
        this.socket = socket;
    }

    @Override
    public void setBroadcast(boolean enable) {
        socket.setBroadcast(enable);
    }

    @Override
    public boolean write(byte[] data, int offset, int length) {
        ServerAddress t = target;
        if (t == null) {
            return false;
        }
        synchronized (socket) {
            socket.send(t);
            return socket.write(data, offset, length);
        }
    }

    @Override
    public void send(ServerAddress packet) {
        target = packet;
    }

    @Override
    public boolean isConnected() {
        return (target != null) && socket.isConnected();
    }

    @Override
    public SourcedPacket read() {
        return socket.read();
    }

    @Override
    public String getHost() {
        return socket.getHost();
    }

    @Override
    public boolean hasData(int timeout) {
        return socket.hasData(timeout);
    }

    @Override
    public int available() {
        return socket.available();
    }

    @Override
    public void resetSocket() {
        socket.resetSocket();
    }

    @Override
    public void close() {
        target = null;
    }

    @Override
    public ServerAddress getLastReceived() {
        return socket.getLastReceived();
    }

    @Override
    public ServerAddress getLastSent() {
        return target;
    }
}
