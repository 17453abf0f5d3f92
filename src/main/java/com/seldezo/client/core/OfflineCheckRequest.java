/*
 * Sends one UDP request asking the server for offline messages with channel alerts, and keeps the
 * first error it sees. The constructor builds the fixed JSON request once and queues a single
 * attempt with no location. The base dialogue then calls createConnection, buildPayload and one of
 * onResponse, onReadError or onSendError for that attempt. Send errors, read errors and
 * unparseable replies set finished, which makes hasSucceeded report false; a reply carrying an
 * error field only records the error.
 */
package com.seldezo.client.core;

import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class OfflineCheckRequest extends NetworkDialogueBase
{
    //#region Constructor

    public OfflineCheckRequest(NetworkCoreEnvironment env, boolean extendTimeout)
    {
        super(env);
        this.extendTimeout = extendTimeout;
        // The request body is constant, so it is built once here and reused by every buildPayload
        // call.
        this.requestBuffer = buildCheckRequest();

        // The single queued attempt has a null location; createConnection ignores the attempt and
        // opens UDP connection 0.
        ConnectionAttempt attempt = new ConnectionAttempt();
        attempt.location = null;
        this.attempts.add(attempt);
    }

    //#endregion

    //#region Variables

    private final boolean extendTimeout;
    private final byte[] requestBuffer;

    //#endregion

    //#region Serialization

    private static byte[] buildCheckRequest() {
        return TextUtils2.toBytes("{\"command\":\"offline_get\",\"channel_alerts\":true}");
    }

    //#endregion

    //#region NetworkDialogueBase

    @Override
    public int getTimeout()
    {
        if (this.extendTimeout)
        {
            int timeout = 5000;
            int size = this.environment.getAccount().getSettings().getOfflineMessageCount();
            // The timeout grows by 30 ms for each configured offline message but never drops below
            // 5000 ms: a count of 400 gives 12000 ms, while a count of 100 gives 3000 and so stays
            // at 5000.
            int newTimeout = Math.max(timeout, size * 30);
            // The log line is written only when the message count actually raised the timeout.
            if (newTimeout > timeout)
            {
                Log2.info("Extending offline message check timeout to " + newTimeout + " ms");
            }
            timeout = newTimeout;
            return timeout;
        }
        else
        {
            return 5000;
        }
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt)
    {
        return this.createUdpConnection2(0);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt p)
    {
        Connection connection = p.connection;
        if (connection != null)
        {
            // The sixth argument is the negation of usesTls(). No public key is passed.
            byte[] packet = ProtocolMessages.buildPacketText(
                false,
                this.requestBuffer,
                this.userId,
                connection.getToken(),
                connection.getServerName(),
                !this.environment.getSupernodes().usesTls(),
                this.deviceName,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                this.environment.getRsaKeyPair());
            return packet;
        }
        else
        {
            // The attempt gets no payload; the error is recorded before null is returned.
            this.recordError("Can't create connection");
            return null;
        }
    }

    @Override
    public boolean hasSucceeded()
    {
        // finished is set only by the read, send and JSON failure paths below, so success here
        // means none of those occurred; an error field in a valid reply goes only through
        // recordError.
        return !this.finished;
    }

    @Override
    public void onReadError(ConnectionAttempt p)
    {
        this.finished = true;
        this.recordError("failed to receive response");
        super.onReadError(p);
    }

    @Override
    public void onSendError(ConnectionAttempt p)
    {
        this.finished = true;
        this.recordError("failed to send request");
        super.onSendError(p);
    }

    @Override
    public void onResponse(ConnectionAttempt p)
    {
        ProtocolParser response = p.response;
        if ((response == null) || response.getErrorCode() != 0)
        {
            // A null response shows as empty brackets; otherwise the raw command text is logged to
            // help diagnosis.
            this.recordError("invalid response [" + ((response == null) ? "" : response.getCommand()) + "]");
        }
        else
        {
            try
            {
                JSONObject jresponse = new JSONObject(response.getCommand());
                // A missing error field becomes an empty string, which counts as success.
                String err = jresponse.optString("error", "");

                if (err.length() == 0)
                {
                    Log2.info("Check offline succeeded");
                }
                else
                {
                    this.recordError(err);
                }
            }
            catch (Throwable t)
            {
                this.finished = true;
                this.recordError("invalid json [" + response.getCommand() + "]");
            }
        }
        // completed is set on every response path, including each failure above.
        this.completed = true;
    }

    private void recordError(String error)
    {
        // Only the first error is kept and logged, so later errors from the same dialogue are
        // dropped and callers see the earliest cause.
        if (StringUtils.isNullOrEmpty(this.errorMessage))
        {
            this.errorMessage = error;
            Log2.warning("Failed to check offline messages (" + this.errorMessage + ")");
        }
    }

    //#endregion
}
