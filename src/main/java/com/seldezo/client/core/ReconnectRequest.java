/*
 * Reconnects to the active supernode over a single TCP attempt. It sends a reconnect command that
 * carries the connection cookie and an optional lcid. On a success reply it keeps the client and
 * server times and detaches the open socket so the caller can take it through getSocket. Every
 * failure path calls setError, which keeps the first message and marks the request finished.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringCodec;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class ReconnectRequest extends NetworkDialogueBase {
    private final String lcid;
    private long serverTime;
    private long clientTime;
    private SocketTcp socket;

    public ReconnectRequest(NetworkCoreEnvironment env, String userId, String deviceId, String lcid) {
        super(env);

        // -1 means no time was received; the same default is used when the reply omits clts or
        // cts.
        socket = null;
        clientTime = -1;
        serverTime = -1;

        this.userId = userId;
        this.deviceName = deviceId;
        this.lcid = lcid;
        ConnectionAttempt subnode = new ConnectionAttempt();
        subnode.location = env.getSupernodes().getActiveAddress();
        attempts.add(subnode);
    }

    private byte[] buildReconnect() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"command\":\"reconnect\",\"connection_cookie\":\"");
        // The cookie is written between quote marks as it is, without JSONObject.quote.
        sb.append(appContext.getConnectionCookie());
        sb.append("\"");

        if (lcid != null) {
            sb.append(",\"lcid\":").append(JSONObject.quote(lcid));
        }

        sb.append("}");
        return TextUtils2.toBytes(sb.toString());
    }

    @Override
    public Connection createConnection(ConnectionAttempt subnode) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt subnode) {
        Connection connection = subnode.connection;
        if (connection != null) {
            // On a secure location the packet carries no key. Otherwise it needs the supernode's
            // public key, and without that key the request ends with "can't encrypt data".
            if (subnode.location.isSecure()) {
                return ProtocolMessages.buildPacket(false, buildReconnect(), userId, connection.getSessionId(), connection.getSequence(), deviceName, null, null, null, null, null, false, appContext.getProtocolOptions());
            }

            RsaKeyPublic key = appContext.getSupernodes().getPublicKey();
            if (key != null) {
                return ProtocolMessages.buildPacket(false, buildReconnect(), userId, connection.getSessionId(), connection.getSequence(), deviceName, null, null, null, null, key, false, appContext.getProtocolOptions());
            }

            setError("can't encrypt data");
            return null;
        }

        setError("can't create connection");
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public void onConnectError(ConnectionAttempt subnode) {
        String error = subnode.error;
        setError((error != null) ? error : "can't connect");
    }

    @Override
    public void onResponse(ConnectionAttempt subnode) {
        ProtocolParser response = subnode.response;
        if (response != null && response.getContentType() == 0) {
            RsaKeyPublic key = appContext.getSupernodes().getPublicKey();
            // The signature is checked only on non-secure locations, against the supernode's
            // public key.
            if (!subnode.location.isSecure() && !response.verifySignature(key)) {
                setError("can't verify sn signature");
            } else {
                try {
                    JSONObject json = new JSONObject(StringCodec.decode(response.getBody()));
                    String status = json.optString("status", "");
                    // The cast relies on createConnection always returning a TcpConnection.
                    TcpConnection tcp = (TcpConnection) subnode.connection;
                    // status is compared without regard to case, so "SUCCESS" also counts.
                    if (tcp != null && status.equalsIgnoreCase("success")) {
                        clientTime = json.optLong("clts", -1);
                        serverTime = json.optLong("cts", -1);
                        completed = true;
                        // The socket is detached so it stays open after this request ends.
                        // getSocket returns null if this line never runs.
                        socket = tcp.detachSocket();
                    } else {
                        setError(json.optString("error", "empty error"));
                    }
                } catch (Throwable e) {
                    setError(e.getMessage());
                }
            }
        }

        // This line also ends the request when the content type is not 0 or the response is null.
        // Because setError keeps the first message, a reply such as
        // {"status":"failed","error":"x"} still reports "x".
        if (!completed) {
            setError("unknown error");
        }
    }

    @Override
    public void onReadError(ConnectionAttempt subnode) {
        setError("can't read");
        super.onReadError(subnode);
    }

    @Override
    public void onSendError(ConnectionAttempt subnode) {
        setError("can't send");
        super.onSendError(subnode);
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getClientTime() {
        return clientTime;
    }

    public SocketTcp getSocket() {
        return socket;
    }

    // Keeps the first error and marks the request as finished
    @Override
    public void setError(String error) {
        // Only a null errorMessage is replaced; finished is set on every call.
        if (errorMessage == null) {
            errorMessage = error;
        }

        finished = true;
    }
}
