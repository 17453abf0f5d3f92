/*
 * Sends a message_cancel command for one tunnel id to a single address, and records whether the
 * receiver confirmed it. The constructor queues one attempt at that address. createConnection
 * picks the connection type from useRelay, and buildPayload encodes the command with the current
 * connection's token and server name. The contact is only checked for null and named in log lines;
 * it is not part of the command.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class TunnelCancelRequest extends NetworkDialogueBase {

    private final Contact contact;
    private final int tunnelId;
    private final boolean useRelay;
    private boolean sent;

    public TunnelCancelRequest(NetworkCoreEnvironment client, Contact c, ServerAddress address, boolean udpRelay, int tunnelId) {
        super(client);
        this.contact = c;
        this.tunnelId = tunnelId;
        this.useRelay = udpRelay;
        ConnectionAttempt destination = new ConnectionAttempt();
        destination.location = address;
        attempts.add(destination);
    }

    @Override
    public Connection createConnection(ConnectionAttempt destination) {
        return createUdpConnection2(useRelay ? 3 : 2);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt destination) {
        // No payload is built without a contact or a connection.
        if (contact != null) {
            Connection connection = destination.connection;
            if (connection != null) {
                return ProtocolMessages.encode(false, buildCancelPayload(), userId, connection.getToken(), connection.getServerName(),
                    true, deviceName, environment.getActiveSupernode(), null, null,
                    null, null, null, false, environment.getRsaKeyPair());
            }
        }
        return null;
    }

    @Override
    public boolean hasSucceeded() {
        // Succeeds only after a successful reply has set sent.
        return sent;
    }

    @Override
    public void onReadError(ConnectionAttempt destination) {
        Log2.error("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + destination.location + ", read error)");
        super.onReadError(destination);
    }

    @Override
    public void onSendError(ConnectionAttempt destination) {
        Log2.error("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + destination.location + ", send error)");
        super.onSendError(destination);
    }

    @Override
    public void onResponse(ConnectionAttempt destination) {
        ProtocolParser response = destination.response;
        String error;

        // The error text for the log depends on how far parsing got. No reply or a protocol error
        // gives invalid response, and unparsable JSON keeps invalid json. A JSON reply without
        // status success gives its error field, or empty text when that field is absent.
        if ((response == null) || (response.getErrorCode() != 0)) {
            error = "invalid response";
        } else {
            error = "invalid json";
            try {
                JSONObject json = new JSONObject(com.seldezo.util.TextUtils2.emptyIfNull(response.getCommand()));
                // The status is matched ignoring case, so SUCCESS counts too.
                if (json.optString("status").equalsIgnoreCase("success")) {
                    sent = true;
                    Log2.info("Sent tunnel cancel [" + tunnelId + "] to " + contact + " (" + destination.location + ")");
                    error = "unknown";
                } else {
                    error = json.optString("error", "");
                }
            } catch (Throwable ignored) { }
        }

        // The unknown text set on success is never logged, since sent is true by then.
        if (!sent) {
            Log2.error("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + destination.location + ", " + error + ")");
        }
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    private byte[] buildCancelPayload() {
        // Example: tunnel id 42 gives {"command":"message_cancel","message_id":42}, with the id as
        // a bare number.
        return TextUtils2.toUtf8("{\"command\":\"message_cancel\",\"message_id\":" + tunnelId + "}");
    }

}
