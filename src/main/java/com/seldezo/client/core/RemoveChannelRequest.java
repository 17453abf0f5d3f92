/*
 * Asks the current supernode over TCP to remove a channel by name, and reports whether the
 * supernode accepted. The constructor captures the login connector's protocol version. It then
 * queues one attempt at a copy of the supernode address, or none when there is no supernode.
 * buildPayload encodes a remove_channel command for that attempt. onResponse reads the reply,
 * recording error text through fail and, for versions above 1, the returned clts.
 */
package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class RemoveChannelRequest extends NetworkDialogueBase {

    private final int version;
    private long clts;
    private final String channelName;
    private boolean succeeded;

    public RemoveChannelRequest(NetworkCoreEnvironment environment, String channelName) {
        super(environment);

        this.channelName = channelName;

        LoginServerConnector connector = environment.getLoginServerConnector();
        this.version = connector.getVersion();

        ServerAddress sn = connector.getCurrentSupernode();
        if (sn != null) {
            attempts.add(new ConnectionAttempt(new ServerAddress(sn)));
        }
    }

    /**
     * Example: channel team at version 2 gives {"command":"remove_channel","v":2,"name":"team"}.
     */
    private static byte[] buildRemoveCommand(String channelName, long version) {
        StringBuilder ret = new StringBuilder();
        ret.append("{\"command\":\"remove_channel\",\"v\":");
        ret.append(version);
        ret.append(",\"name\":");
        ret.append(JSONObject.quote(channelName));
        ret.append("}");
        return TextUtils2.toUtf8(ret.toString());
    }

    @Override
    public Connection createConnection(ConnectionAttempt destination) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt destination) {
        Connection connection = destination.connection;
        if (connection != null) {
            // A secure location is encoded without a server key. Any other location needs the
            // login server's public key; without it, the request records can't encode and returns
            // no payload.
            if (destination.location.isSecure()) {
                return ProtocolMessages.encode(true, buildRemoveCommand(channelName, version), userId,
                                           connection.getToken(), connection.getServerName(), deviceName, null, null,
                                           null, null, null, false, environment.getRsaKeyPair());
            } else {
                RsaKeyPublic encoder = environment.getLoginServerConnector().getServerPublicKey();
                if (encoder != null) {
                    return ProtocolMessages.encode(true, buildRemoveCommand(channelName, version), userId,
                            connection.getToken(), connection.getServerName(), deviceName, null, null,
                            null, null, encoder, false, environment.getRsaKeyPair());
                } else {
                    fail("can't encode");
                }
            }
        } else {
            fail("no connection");
        }
        return null;
    }

    @Override
    public void onResponse(ConnectionAttempt destination) {
        ProtocolParser response = destination.response;
        // A missing reply, or one with a non-zero error code, is recorded as unrecognized
        // response.
        if ((response != null) && (response.getErrorCode() == 0)) {
            try {
                JSONObject json = new JSONObject(com.seldezo.util.TextUtils2.emptyIfNull(response.getCommand()));
                String error = json.optString("error", "");
                if (!StringUtils.isEmpty(error)) {
                    fail(error);
                } else {
                    if (version > 1) {
                        // A missing clts reads as -1 and is recorded as an error.
                        clts = json.optLong("clts", -1);
                        if (clts < 0) {
                            fail("sn didn't return clts");
                        }
                        succeeded = true;
                    } else {
                        succeeded = true;
                    }
                }
            } catch (Throwable t) {
                // The error text is ErrorFormat.appendExceptionName output followed by the
                // exception's own message.
                fail(ThrowableText.appendMessage(t, ErrorFormat.appendExceptionName(t, new StringBuilder(), "; ")));
            }
        } else {
            fail("unrecognized response");
        }
        // completed is set after every reply, whether or not the reply carried an error.
        completed = true;
    }

    @Override
    public void onReadError(ConnectionAttempt destination) {
        // finished is set before the base class handles the error.
        finished = true;
        Log2.error("failed to read");
        super.onReadError(destination);
    }

    @Override
    public void onSendError(ConnectionAttempt destination) {
        finished = true;
        Log2.error("failed to send");
        super.onSendError(destination);
    }

    public long getClts() {
        // Stays 0 until a reply is read with a version above 1. After that it holds the returned
        // value, or -1 when the value was missing.
        return clts;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAccepted() {
        return succeeded;
    }

    private void fail(String message) {
        // Only records the text: a later call overwrites an earlier one, and nothing stops the
        // request here.
        this.errorMessage = message;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
