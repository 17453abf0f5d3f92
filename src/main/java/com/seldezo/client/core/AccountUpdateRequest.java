/*
 * Sends the account's email, phone and, when given, PayPal details to the login server over TCP as
 * a signed JSON command. The constructor stores the values and takes the account password as the
 * signing key. It queues one connection attempt, and only when the login server address is known.
 * buildPayload wraps the body from buildUpdateInfoBody in a protocol packet and encrypts it with
 * the server's public key when the address is not secure. A send or read error, or a non-empty
 * error in the reply, sets finished, and hasSucceeded reports the inverse of that flag.
 */
package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextDecoder;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * A request to update the private information for a user account.
 */
public class AccountUpdateRequest extends NetworkDialogueBase {

    /**
     * Paypal account types.
     */
    public static class PaypalType {
        /**
         * Written unchanged as paypal_type; buildUpdateInfoBody does not check that the int it is
         * given is one of these values.
         */
        public static final int TYPE_PERSONAL = 0;
        public static final int TYPE_BUSINESS = 1;
        public static final int TYPE_OTHER = 2;
    }

    /**
     * Session key used to sign the request.
     */
    private final String sessionKey;

    /**
     * The new email address.
     */
    private final String email;

    /**
     * The new paypal account.
     */
    private final String paypal;

    /**
     * The new paypal account type.
     */
    private final int paypalType;

    /**
     * The new phone number.
     */
    private final String phone;

    /**
     * paypalType is sent only when paypal is non-null; a null email or phone is sent as an empty
     * string.
     */
    public AccountUpdateRequest(NetworkCoreEnvironment environment, String email, String paypal, int paypalType, String phone) {
        super(environment);

        this.email = email;
        this.paypal = paypal;
        this.paypalType = paypalType;
        this.phone = phone;
        // The account password is read once here and becomes the key mixed into the auth hash for
        // every payload this request builds.
        sessionKey = environment.getAccount().getPassword();

        // Without a known login server address no attempt is queued.
        ServerAddress address = environment.getLoginServerConnector().getServerAddress();
        if (address != null) {
            attempts.add(new ConnectionAttempt(new ServerAddress(address)));
        }
    }

    /**
     * Builds the JSON text by hand so the key order is fixed: command, email, optional paypal and
     * paypal_type, phone, ts, auth. With email "a@b", paypal null, phone "1" and ts 42 the text is
     * {"command":"update_info","email":"a@b","phone":"1","ts":42,"auth":"..."}.
     */
    public static byte[] buildUpdateInfoBody(String email, String paypal, int paypalType, String phone, String sessionKey) {
        // Synced time in whole seconds, with the millisecond remainder dropped; the same string
        // goes into the hash and into the ts field.
        String ts = Long.toString(TimeUtils.getSyncedTime() / 1000);
        // The hash input is the session key, email, phone and ts joined in that order, with null
        // fields as empty strings; the paypal fields are not part of it.
        String auth = TextUtils2.hash(sessionKey + StringUtils.emptyIfNull(email) + StringUtils.emptyIfNull(phone) + ts);
        StringBuffer sb = new StringBuffer();
        sb.append("{\"command\":\"update_info\",\"email\":");
        sb.append(JSONObject.quote(StringUtils.emptyIfNull(email)));
        // Each key is preceded by a comma and an opening quote, so the next append writes only the
        // key name and its closing quote; the paypal branch ends with the same prefix, so phone
        // follows correctly either way.
        sb.append(",\"");

        if (paypal != null) {
            sb.append("paypal\":");
            sb.append(JSONObject.quote(StringUtils.emptyIfNull(paypal)));
            sb.append(",\"paypal_type\":");
            sb.append(paypalType);
            sb.append(",\"");
        }

        sb.append("phone\":");
        sb.append(JSONObject.quote(StringUtils.emptyIfNull(phone)));
        sb.append(",\"ts\":");
        sb.append(ts);
        sb.append(",\"auth\":");
        sb.append(JSONObject.quote(auth));
        sb.append("}");

        return TextUtils2.toBytes(sb.toString());
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        // Without an open connection there is no token or server name for the packet, so no
        // payload is built.
        Connection conn = attempt.connection;
        if (conn == null) {
            return null;
        }
        // On a secure location, null goes where the insecure branch passes the server public key.
        if (attempt.location.isSecure()) {
            return ProtocolMessages.buildPacket(
                true,
                buildUpdateInfoBody(email, paypal, paypalType, phone, sessionKey),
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

        // Otherwise the body must be encrypted for the login server; if its public key is not
        // known yet, the request logs an error and returns no payload.
        RsaKeyPublic publicKey = environment.getLoginServerConnector().getServerPublicKey();
        if (publicKey == null) {
            Log2.error("Can't update private info (public key is unknown)");
            return null;
        }
        return ProtocolMessages.buildPacket(
            true,
            buildUpdateInfoBody(email, paypal, paypalType, phone, sessionKey),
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
    }

    @Override
    public boolean hasSucceeded() {
        // Success means that no error path has set finished; it does not check that onResponse has
        // run.
        return !finished;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        finished = true;
        super.onReadError(attempt);
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        finished = true;
        super.onSendError(attempt);
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        String err;

        ProtocolParser parser = attempt.response;
        // Only a parsed reply with error code 0 is read; anything else counts as an invalid
        // response.
        if ((parser != null) && (parser.getErrorCode() == 0)) {
            try {
                JSONObject root = new JSONObject(TextDecoder.decode(parser.getCommand()));
                // The server reports failure with a non-empty error string; a missing key gives an
                // empty string, which counts as success.
                err = root.optString("error", "");
            } catch (Throwable ex) {
                // A reply that does not decode or parse as JSON becomes an error text built from
                // the exception's name and message.
                err = ThrowableText.appendMessage(ex, ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; "));
            }
        } else {
            err = "invalid response";
        }

        if (!StringUtils.isEmpty(err)) {
            Log2.error("Failed to update info (" + err + ")");
            finished = true;
        }

        // completed is set on both outcomes; hasSucceeded tells them apart through finished.
        completed = true;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    public String getEmail() {
        return email;
    }

    public String getPaypal() {
        return paypal;
    }

    public String getPhone() {
        return phone;
    }
}
