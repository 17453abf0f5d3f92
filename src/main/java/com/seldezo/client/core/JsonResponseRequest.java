/*
 * Base for supernode dialogues whose reply is a single JSON object. Subclasses supply only
 * buildBody; this class sends the body over UDP and keeps the parsed reply. One attempt without a
 * location is queued at construction. buildPayload wraps the body in a supernode packet under TLS,
 * or otherwise encrypts it with the supernodes' public key. onResponse stores the JSON as the
 * result when it has no error. Otherwise it sets an error, finished and the attempt's failed flag.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Supernodes;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextDecoder;

import org.json.JSONObject;

/**
 * The base class for dialogues that expect JSON responses.
 *
 */
public abstract class JsonResponseRequest extends NetworkDialogueBase {

    /**
     * Null until a reply without an error has been parsed.
     */
    private JSONObject result;

    public JsonResponseRequest(NetworkCoreEnvironment environment) {
        super(environment);
        attempts.add(new ConnectionAttempt());
    }

    /**
     * Called each time buildPayload has a connection; must return the bytes of the JSON command.
     */
    public abstract byte[] buildBody();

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
                        buildBody(),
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
            } else {
                RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
                if (publicKey != null) {
                    return ProtocolMessages.buildPacket(
                            false,
                            buildBody(),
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
                            environment.getRsaKeyPair()
                    );
                } else {
                    setError("can't encrypt data");
                }
            }
        } else {
            setError("can't create connection");
        }
        setError("can't create packet");
        return null;
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        // Any reply is recorded with true before it is judged; the read and send error handlers
        // record false.
        recordLatency(true, attempt.startTime);
        ProtocolParser parser = attempt.response;
        // Cleared first, so a reply starts from a clean state; it is set again only on the failure
        // path at the end.
        attempt.failed = false;
        // The do/while(false) runs once; success returns early, and every other path falls through
        // to the shared failure steps.
        do {
            if ((parser != null) && (parser.getErrorCode() == 0)) {
                try {
                    JSONObject root = new JSONObject(TextDecoder.decode(parser.getCommand()));
                    String err = root.optString("error", "");
                    if (StringUtils.isEmpty(err)) {
                        // A missing or empty error key counts as success.
                        result = root;
                        return;
                    }
                    setError(err);
                } catch (Throwable ex) {
                    setError(
                            ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; ")
                                    .append(ex.getMessage())
                                    .toString());
                }
            } else {
                setError("unrecognized response");
            }
            finished = true;
            attempt.failed = true;
            return;
        } while (false);
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        recordLatency(false, attempt.startTime);
        // Unlike onSendError, a read error also sets finished.
        finished = true;
        setError("read error");
        super.onReadError(attempt);
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        recordLatency(false, attempt.startTime);
        setError("send error");
        super.onSendError(attempt);
    }

    public JSONObject getResult() {
        // Null if the request failed or no reply has arrived yet.
        return result;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
