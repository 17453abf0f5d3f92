/*
 * Uploads image data over TCP in one of two modes. The constructor that takes servers turns each
 * name into an address that shares the active supernode's secure flag and label. It tries these
 * addresses one at a time: each connect, read or send error moves the next one into the attempt
 * queue. The other constructor makes a single attempt at the active supernode and expects the
 * reply to name an upload id and one or two servers, which getUploadId and getServers then return.
 * Errors go through setError2, so the first reason recorded is the one kept.
 */
package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkPictureUpload;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageUploadRequest extends NetworkDialogueBase implements NetworkPictureUpload {
    private final byte[] imageData;
    private final String target;

    private boolean sent;
    private final boolean thumb;
    private final String uploadType;
    private String uploadId;
    private String[] servers;
    private ArrayList<ServerAddress> pendingRecipients;

    public ImageUploadRequest(NetworkCoreEnvironment env, byte[] imageData, String target, String[] servers, String uploadId) {
        super(env);

        // This mode sends upload_image with the given uploadId and counts any reply without an
        // error as success.
        thumb = true;
        this.imageData = imageData;
        this.target = target;
        uploadType = "upload_image";
        this.servers = servers;
        this.uploadId = uploadId;

        // With null or empty servers, pendingRecipients stays null and the attempt queue stays
        // empty.
        if (servers != null && servers.length > 0) {
            pendingRecipients = new ArrayList<>();
            ServerAddress at = env.getSupernodes().getActiveAddress();
            // For example, servers {"a","b"} queues "a" right away. If "a" fails to connect, "b"
            // is queued next, and a further failure queues nothing.
            pendingRecipients.ensureCapacity(servers.length);
            for (String server : servers) {
                ServerAddress loc = new ServerAddress(server, at.isSecure(), at.getLabel());
                pendingRecipients.add(loc);
            }
        }

        queueNextRecipient();
    }

    public ImageUploadRequest(NetworkCoreEnvironment env, byte[] imageData, String target) {
        super(env);

        // This mode sends upload_image_thumb and fills uploadId and servers from the reply.
        thumb = false;
        this.imageData = imageData;
        this.target = target;
        uploadType = "upload_image_thumb";

        attempts.add(new ConnectionAttempt(env.getSupernodes().getActiveAddress()));
    }

    // Moves the next pending server into the attempt queue
    private void queueNextRecipient() {
        List<ConnectionAttempt> attempts = this.attempts;
        if (attempts != null) {
            ArrayList<ServerAddress> pendingRecipients = this.pendingRecipients;
            if (pendingRecipients != null && !pendingRecipients.isEmpty()) {
                // The head of the list is queued and then removed, so servers are tried in their
                // given order and each one at most once.
                attempts.add(new ConnectionAttempt(this.pendingRecipients.get(0)));
                this.pendingRecipients.remove(0);
            }
        }
    }

    @Override
    public int getTimeout() {
        return 60000;
    }

    @Override
    public boolean usesMainDialogueCore() {
        return false;
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return new TcpConnection();
    }

    public void setError2(String error) {
        // Only an empty or null errorMessage is overwritten, so later failures never replace the
        // first reason.
        if (StringUtils.isEmpty(errorMessage)) {
            errorMessage = error;
        }
    }

    @Override
    public void onConnectError(ConnectionAttempt attempt) {
        setError2("connect error");
        queueNextRecipient();
    }

    @Override
    public boolean hasSucceeded() {
        return sent;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        setError2("read error");
        queueNextRecipient();
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        setError2("send error");
        queueNextRecipient();
    }

    @Override
    public String getUploadId() {
        return uploadId;
    }

    @Override
    public String[] getServers() {
        return servers;
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        ProtocolParser response = attempt.response;
        if (response != null && response.getContentType() == 0) {
            try {
                JSONObject json = new JSONObject(StringCodec.decode(response.getBody()));
                String error = json.optString("error", "");
                if (error.length() == 0) {
                    // Here success needs no fields from the reply.
                    if (thumb) {
                        sent = true;
                    } else {
                        // uploadId is overwritten by the reply. A reply such as
                        // {"id":"x","server":"s1"} gives servers {"s1"}; adding "alt_server":"s2"
                        // gives {"s1","s2"}.
                        uploadId = json.optString("id");
                        String server1 = json.optString("server", "");
                        if (!StringUtils.isEmpty(uploadId) && !StringUtils.isEmpty(server1)) {
                            String server2 = json.optString("alt_server", "");
                            if (!StringUtils.isEmpty(server2)) {
                                servers = new String[2];
                                servers[0] = server1;
                                servers[1] = server2;
                            } else {
                                servers = new String[1];
                                servers[0] = server1;
                            }

                            sent = true;
                        } else {
                            // A missing id or server ends the request; no further server is queued
                            // from this handler.
                            finished = true;
                            setError2("invalid response");
                        }
                    }
                } else {
                    setError2(error);
                    // A non-empty error field from the server ends the request and keeps that
                    // text, unless an earlier error was recorded.
                    finished = true;
                }
            } catch (Throwable e) {
                finished = true;
                setError2("invalid json");
            }
        } else {
            // A null response or a content type other than 0 only records the error; finished is
            // left as it was.
            setError2("invalid response");
        }
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection connection = attempt.connection;
        if (connection != null && imageData != null) {
            // On a secure location the packet is built without a key. Otherwise the supernode's
            // public key is used, and when that key is missing the method returns null.
            if (attempt.location.isSecure()) {
                return ProtocolMessages.buildMultipartPacket(false, imageData, userId, connection.getSessionId(), connection.getSequence(), deviceName, null, uploadType, 0, target, uploadId, null, appContext.getProtocolOptions());
            }

            RsaKeyPublic key = appContext.getSupernodes().getPublicKey();
            if (key != null) {
                return ProtocolMessages.buildMultipartPacket(false, imageData, userId, connection.getSessionId(), connection.getSequence(), deviceName, null, uploadType, 0, target, uploadId, key, appContext.getProtocolOptions());
            }
        }

        return null;
    }
}
