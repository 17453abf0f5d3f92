/*
 * Sends an end_message command for one message id to a contact. The JSON body is built once in a
 * constructor and encoded for each attempt in buildPayload, using that connection's token and
 * server name. One constructor targets a single known address directly, and the other spreads
 * attempts over a list of server addresses. The done flag is set either when a channel's
 * connection becomes readable or when a reply carries no error. hasLostPackets reports whether any
 * reply said packets were lost.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

import java.util.List;

import org.json.JSONObject;

public class DisconnectRequest extends NetworkDialogueBase {

    public DisconnectRequest(NetworkCoreEnvironment client, Contact channel, int messageId, ServerAddress address, boolean tcp, int size, AesKey aesKey) {
        super(client);

        this.messageId = messageId;
        this.size = size;
        this.contact = channel;
        this.key = aesKey;

        if (channel != null) {
            // Size is assigned above so that the body built here carries it. The list constructor
            // never sets size, so its body always says size 0.
            payload = buildPayload();
            // Contacts other than channels expect a reply and finish on the parsed response.
            // Channels count as delivered as soon as data is readable, in onReadReady.
            needsAck = channel.isChannel();

            // Only this constructor sets direct, which makes createConnection pick the connection
            // type from the attempt's tcp flag.
            attempts.add(new TransportAttempt(address, tcp));
            direct = true;
            Log2.info("Sending disconnect [" + messageId + "] to " + channel + " directly at (" + attempts + ")");
        }
    }

    public DisconnectRequest(NetworkCoreEnvironment client, Contact channel, int messageId, List<ServerAddress> addresses, AesKey aesKey) {
        super(client);

        this.messageId = messageId;
        this.contact = channel;
        this.key = aesKey;

        // With a null contact or a null address list, nothing is built and no attempts are queued.
        if ((channel != null) && (addresses != null)) {
            payload = buildPayload();
            needsAck = channel.isChannel();
            // Example: on a server that is not TCP-only, an address with priority 20 gives both a
            // UDP and a TCP attempt, and one with priority 5 gives only a UDP attempt. On a
            // TCP-only server, the priority 5 address gives no attempt at all.
            for (ServerAddress a : addresses) {
                if (!client.getServer().isTcpOnly()) {
                    attempts.add(new TransportAttempt(a, false));
                }
                if (a.getPriority() > 10) {
                    attempts.add(new TransportAttempt(a, true));
                }
            }
            Log2.info("Sending disconnect [" + messageId + "] to " + channel + " at (" + attempts + ")");
        }
    }

    private final Contact contact;
    private final int messageId;
    private boolean direct;
    private int size;
    private boolean done;
    private final AesKey key;
    private byte[] payload;
    private boolean needsAck;
    private boolean lostPackets;

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public Connection createConnection(ConnectionAttempt destination) {
        return createUdpConnection2(direct ? (((TransportAttempt)destination).tcp ? 3 : 2) : 1);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt destination) {
        Connection connection = destination.connection;
        if (connection != null) {
            // Returns null when the attempt has no connection yet. The contact's public key is
            // passed only for contacts that are not channels.
            return ProtocolMessages.encode(false, payload, userId, connection.getToken(), connection.getServerName(),
                true, deviceName, environment.getActiveSupernode(), null, null,
                null, !contact.isChannel() ? contact.getPublicKey() : null, key, false, environment.getRsaKeyPair());
        }
        return null;
    }

    @Override
    public boolean hasSucceeded() {
        return done;
    }

    @Override
    public void onReadError(ConnectionAttempt destination) {
        // A read error that arrives after delivery was already counted is not logged as a failure.
        if (!done) {
            Log2.error("Failed to send disconnect [" + messageId + "] to " + contact + " at " + destination.describe() + " (read error)");
        }
        super.onReadError(destination);
    }

    @Override
    public void onReadReady(ConnectionAttempt destination) {
        if (needsAck && !done) {
            Log2.info("Sent disconnect [" + messageId + "] to " + contact + " at " + destination.describe());
            done = true;
        }
    }

    @Override
    public void onSendError(ConnectionAttempt destination) {
        Log2.error("Failed to send disconnect [" + messageId + "] to " + contact + " at " + destination.describe() + " (send error)");
        super.onSendError(destination);
    }

    public boolean hasLostPackets() {
        return lostPackets;
    }

    @Override
    public void onResponse(ConnectionAttempt destination) {
        ProtocolParser response = destination.response;
        String error = null;
        // A missing reply or a protocol error code counts as unknown error, and a body that is not
        // JSON counts as invalid json. A JSON reply with an empty or absent error field counts as
        // success.
        if ((response == null) || (response.getErrorCode() != 0)) {
            error = "unknown error";
        } else {
            try {
                JSONObject json = new JSONObject(com.seldezo.util.TextUtils2.emptyIfNull(response.getCommand()));
                error = json.optString("error", "");
            } catch (Throwable t) {
                if (error == null) {
                    error = "invalid json";
                }
            }
        }

        if (StringUtils.isEmpty(error)) {
            // Channels were already logged as sent in onReadReady, so only other contacts are
            // logged here.
            if (!needsAck && !done) {
                Log2.info("Sent disconnect [" + messageId + "] to " + contact + " at " + destination.describe());
            }
            done = true;
        } else {
            // The flag accumulates across replies: once any reply reports lost packets, ignoring
            // case, it stays set.
            lostPackets |= error.equalsIgnoreCase("lost packets");
            if (!done) {
                Log2.error("Failed to send disconnect [" + messageId + "] to " + contact + " at " + destination.describe() + " (" + error + ")");
            }
        }
    }

    private byte[] buildPayload() {
        // Example: message id 7, contact x and size 120 give
        // {"command":"end_message","message_id":"7","to":"x","size":120}, with the id quoted as
        // text.
        StringBuffer sb = new StringBuffer("{\"command\":\"end_message\",\"message_id\":\"");
        sb.append(messageId).append("\",\"to\":").append(JSONObject.quote(contact.getName()));
        sb.append(",\"size\":").append(size).append("}");
        return TextUtils2.toUtf8(sb.toString());
    }
}
