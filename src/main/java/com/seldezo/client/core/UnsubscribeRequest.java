/*
 * Unsubscribes the given user and device from statuses by sending a fixed unsubscribe command to
 * the supernodes over UDP. The constructor replaces the inherited userId and deviceName with the
 * arguments and queues one attempt without a location. buildPayload wraps the body in a supernode
 * packet under TLS, or otherwise encrypts it with the supernodes' public key, and sets an error
 * when it cannot do either. The reply content is never read: onResponse and onReadReady only mark
 * completion, while send and read errors set finished and log through setError.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.Supernodes;
import com.seldezo.utils.TextUtils2;

public class UnsubscribeRequest extends NetworkDialogueBase {
    public UnsubscribeRequest(NetworkCoreEnvironment env, String userId, String deviceId) {
        super(env);
        // The given ids replace the inherited ones, so the packet carries these ids.
        this.userId = userId;
        this.deviceName = deviceId;
        ConnectionAttempt attempt = new ConnectionAttempt();
        attempt.location = null;
        attempts.add(attempt);
    }

    private static byte[] buildUnsubscribeBody() {
        return TextUtils2.toBytes("{\"command\":\"unsubscribe\"}");
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return createUdpConnection2(0);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection conn = attempt.connection;
        if (conn != null) {
            Supernodes supernodes = environment.getSupernodes();
            if (supernodes.usesTls()) {
                return ProtocolMessages.buildSupernodePacket(
                    false,
                    buildUnsubscribeBody(),
                    userId,
                    conn.getToken(),
                    conn.getServerName(),
                    deviceName,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    environment.getRsaKeyPair());
            }
            RsaKeyPublic publicKey = supernodes.getPublicKey();
            if (publicKey != null) {
                return ProtocolMessages.buildPacket(
                    false,
                    buildUnsubscribeBody(),
                    userId,
                    conn.getToken(),
                    conn.getServerName(),
                    deviceName,
                    null,
                    null,
                    null,
                    null,
                    publicKey,
                    false,
                    environment.getRsaKeyPair());
            } else {
                setError("can't encrypt data");
            }
        } else {
            setError("can't create connection");
        }
        return null;
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        completed = true;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        finished = true;
        setError("read error");
        super.onReadError(attempt);
    }

    @Override
    public void onReadReady(ConnectionAttempt attempt) {
        // Marks the attempt done and the dialogue completed as soon as reading is possible,
        // without parsing any reply.
        attempt.done = true;
        completed = true;
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        finished = true;
        setError("send error");
        super.onSendError(attempt);
    }

    @Override
    public void setError(String err) {
        // Each error set through this method is also logged, including those from buildPayload.
        super.setError(err);
        Log2.error("Failed to unsubscribe from statuses (" + err + ")");
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
