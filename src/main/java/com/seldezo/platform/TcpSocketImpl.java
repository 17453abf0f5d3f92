package com.seldezo.platform;

import com.seldezo.core.ServerAddress;
import com.seldezo.network.ConnectAttempt;
import com.seldezo.network.ConnectionAttemptResult;
import com.seldezo.network.SocketTcp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLSocket;

/**
 * A TCP (or, for a secure address, TLS) socket to one server. send(address) connects, through
 * TcpConnector; sendAll tries the addresses side by side and keeps the first that connects.
 * getError() gives the text of the last error. Every open socket is listed so that closeAll() can
 * drop them when the network changes.
 */
public class TcpSocketImpl implements SocketTcp {

    private static final Set<TcpSocketImpl> openSockets = Collections.synchronizedSet(new HashSet<>());

    private Socket socket;
    private InputStream input;
    private OutputStream output;
    private ServerAddress remote;
    private String error = "";
    private boolean retryable;
    private int connectTimeout = 10000;
    private int soTimeout = 30000;
    private boolean noDelay = true;
    private ConnectionAttemptResult state;

    public static void closeAll() {
        List<TcpSocketImpl> list;
        synchronized (openSockets) {
            list = new ArrayList<>(openSockets);
        }
        for (TcpSocketImpl s : list) {
            s.close();
        }
    }

    @Override
    public void setHost(String host) {
        remote = (host != null) ? new ServerAddress(host) : null;
    }

    @Override
    public void setTimeout(int timeout) {
        connectTimeout = timeout;
    }

    @Override
    public void setNoDelay(boolean enable) {
        noDelay = enable;
        Socket s = socket;
        try {
            if (s != null) s.setTcpNoDelay(enable);
        } catch (IOException e) {
            error = "can't set no delay: " + e.getMessage();
        }
    }

    @Override
    public void setSoTimeout(int timeout) {
        soTimeout = timeout;
        Socket s = socket;
        try {
            if (s != null) s.setSoTimeout(timeout);
        } catch (IOException e) {
            error = "can't set timeout: " + e.getMessage();
        }
    }

    /**
     * Connects to the address; false (with getError() telling why) when it can't.
     */
    @Override
    public boolean send(ServerAddress address) {
        if (address == null) {
            error = "can't connect: no address";
            return false;
        }
        List<ServerAddress> list = new ArrayList<>();
        list.add(address);
        return sendAll(list);
    }

    @Override
    public boolean sendAll(List<ServerAddress> addresses) {
        close();
        ConnectionAttemptResult result = TcpConnector.connect(addresses, connectTimeout);
        state = result;
        ConnectAttempt.SuccessResult success = result.getSuccess();
        if (success == null) {
            List<ConnectAttempt.ErrorResult> failed = result.getFailed();
            ConnectAttempt.ErrorResult last = (failed != null && !failed.isEmpty()) ? failed.get(failed.size() - 1) : null;
            error = (last != null) ? last.getLocalizedReason() : "can't connect";
            retryable = (last != null) && last.getCanTryAgain();
            return false;
        }
        synchronized (this) {
            socket = success.getSocket();
            input = new BufferedInputStream(success.getInputStream());
            output = success.getOutputStream();
            remote = success.getAddress();
        }
        error = "";
        retryable = false;
        setSoTimeout(soTimeout);
        setNoDelay(noDelay);
        openSockets.add(this);
        return true;
    }

    public boolean isRetryable() {
        return retryable;
    }

    @Override
    public boolean writeBytes(byte[] data, int offset, int length) {
        OutputStream o = output;
        if (o == null) {
            error = "not connected";
            return false;
        }
        try {
            o.write(data, offset, length);
            o.flush();
            return true;
        } catch (IOException e) {
            error = "can't write: " + e.getMessage();
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return (s != null) && s.isConnected() && !s.isClosed();
    }

    @Override
    public int available() {
        InputStream i = input;
        try {
            return (i != null) ? i.available() : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public int getRemotePort() {
        ServerAddress r = remote;
        return (r != null) ? r.getPort() : 0;
    }

    @Override
    public boolean isSecure() {
        return socket instanceof SSLSocket;
    }

    @Override
    public InputStream getInputStream() {
        return input;
    }

    /**
     * Returns the count read, 0 when nothing came within the read timeout, -1 at the end of the
     * stream or on an error.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        InputStream i = input;
        if (i == null) {
            error = "not connected";
            return -1;
        }
        try {
            return i.read(buffer, offset, length);
        } catch (SocketTimeoutException e) {
            return 0;
        } catch (IOException e) {
            error = "can't read: " + e.getMessage();
            return -1;
        }
    }

    @Override
    public ServerAddress getLastReceived() {
        return remote;
    }

    @Override
    public ServerAddress getLastSent() {
        return remote;
    }

    @Override
    public void connect() {
        ServerAddress r = remote;
        if (!isConnected() && r != null) {
            send(r);
        }
    }

    @Override
    public void close() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            input = null;
            output = null;
        }
        openSockets.remove(this);
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                error = "can't close: " + e.getMessage();
            }
        }
    }

    @Override
    public ConnectionAttemptResult getState() {
        return state;
    }

    @Override
    public String toString() {
        return "TCP socket to " + remote + (isConnected() ? "" : " (closed)");
    }
}
