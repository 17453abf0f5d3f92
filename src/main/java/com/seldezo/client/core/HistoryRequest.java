/*
 * Loads a range of chat messages for one contact from the supernodes over UDP and turns each entry
 * of the JSON reply into a HistoryRecord. The constructor stores the contact, time range and
 * limit, and queues one attempt without a location. buildPayload builds the load_history body and
 * wraps it in a supernode packet when TLS is in use, or otherwise in a packet encrypted with the
 * supernodes' public key. onResponse fills entries and sets loaded only after every message has
 * been parsed. Each error path goes through failWith, which records the message and sets finished.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.core.CoreServices;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.history.HistoryRecord;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextDecoder;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Load chat history from the server.
 *
 */
public class HistoryRequest extends NetworkDialogueBase {

    /**
     * The chat to load history for.
     */
    private final Contact contact;

    /** The start of the message range to load. */
    private final long startTime;

    /** The end of the message range to load. */
    private final long stopTime;

    /** Maximum number of messages to load. */
    private final int limit;

    /**
     * A startTime or stopTime of zero or below leaves that bound out of the request; the limit is
     * always sent.
     */
    public HistoryRequest(NetworkCoreEnvironment environment, Contact contact, long startTime, long stopTime, int limit) {
        super(environment);
        this.contact = contact;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.limit = limit;

        attempts.add(new ConnectionAttempt());
    }

    public List<HistoryRecord> getEntries() {
        // Returns the live list. It can hold records parsed before a failure, because entries are
        // added one at a time and are not cleared on error.
        return entries;
    }

    /** List of loaded messages. */
    private final List<HistoryRecord> entries = new ArrayList<>();

    /**
     * Set only after every message in the reply has been parsed; hasSucceeded reports this value.
     */
    private boolean loaded;

    /**
     * Each failure path ends here; a later call overwrites errorMessage, so the last message wins.
     */
    private void failWith(String message) {
        errorMessage = message;
        finished = true;
    }

    /**
     * For a user contact named "bob" with startTime 0, stopTime 500 and limit 20 this gives
     * {"command":"load_history","user":"bob","stop":500,"limit":20}. A contact that is neither a
     * channel nor of type 0 gets no channel or user key.
     */
    private byte[] buildLoadHistoryBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"command\":\"load_history\",\"");
        if (contact.isChannel()) {
            sb.append("channel\":").append(JSONObject.quote(contact.getName())).append(",\"");
        } else if (contact.getType() == 0) {
            sb.append("user\":").append(JSONObject.quote(contact.getName())).append(",\"");
        }
        if (startTime > 0) {
            sb.append("start\":").append(Long.toString(startTime)).append(",\"");
        }
        if (stopTime > 0) {
            sb.append("stop\":").append(Long.toString(stopTime)).append(",\"");
        }
        sb.append("limit\":").append(Integer.toString(limit));
        sb.append("}");
        return TextUtils2.toBytes(sb.toString());
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return createUdpConnection2(0);
    }

    @Override
    public void onConnectError(ConnectionAttempt attempt) {
        failWith("connect error");
    }

    @Override
    public boolean hasSucceeded() {
        // True only once the whole reply has been parsed; a connect, send, read or parse failure
        // leaves it false.
        return loaded;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        failWith("read error");
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        failWith("send error");
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        ProtocolParser parser = attempt.response;
        if (parser != null && parser.getErrorCode() == 0) {
            try {
                JSONObject root = new JSONObject(TextDecoder.decode(parser.getCommand()));
                String err = root.optString("error", "");
                if (!StringUtils.isEmpty(err)) {
                    failWith(err);
                    return;
                }
                JSONArray messages = root.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    // Reply timestamps are in seconds and are multiplied by 1000, so ts 1500
                    // becomes 1500000. The getString and getLong fields (ts, sender, type, rid)
                    // are required: a missing one throws and abandons the whole reply through the
                    // catch below.
                    long time = message.getLong("ts") * 1000;
                    String fromName = message.getString("sender");
                    // Fields the reply does not supply get fixed values: no display name, cdIndex
                    // -1 and weatherId -1.
                    String fromDisplayName = null;
                    String type = message.getString("type");
                    String codec = message.optString("codec");
                    // The codec header text is decoded by the crypto service; a missing header
                    // arrives as an empty string, because optString defaults to "".
                    byte[] cdata = CoreServices.resolveCrypto().decodeData(message.optString("codec_header"));
                    int duration = message.optInt("duration");
                    int cdIndex = -1;
                    AesKey mediaKey = null;
                    String mkey = message.optString("mkey");
                    // A media key is built only when mkey is present; otherwise mediaKey stays
                    // null.
                    if (!StringUtils.isEmpty(mkey)) {
                        mediaKey = CoreServices.resolveCrypto().createAesKey(TextUtils2.decodeBytes(mkey));
                    }
                    String mediaId = message.optString("media");
                    String text = message.optString("text");
                    String contentType = message.optString("ct");
                    String subtitle = message.optString("s");
                    long thumbnailTime = message.optLong("tts");
                    String thumbnailId = message.optString("media_thumb");
                    long recordId = message.getLong("rid");
                    // Channel messages carry a level that defaults to 1 and a recipient count that
                    // defaults to 0; other contacts get priority 0 and a count of 1.
                    int priority = contact instanceof ChannelContact ? message.optInt("level", 1) : 0;
                    int channelForwards = contact instanceof ChannelContact ? message.optInt("recipients") : 1;
                    long weatherId = -1;
                    String messageId = message.optString("uumid");
                    entries.add(new HistoryRecord(
                        time,
                        fromName,
                        fromDisplayName,
                        type,
                        codec,
                        cdata,
                        duration,
                        cdIndex,
                        mediaKey,
                        mediaId,
                        text,
                        contentType,
                        subtitle,
                        thumbnailTime,
                        thumbnailId,
                        recordId,
                        priority,
                        channelForwards,
                        weatherId,
                        messageId
                    ));
                }
                // Set only after the loop ends, so a partial parse never reports success.
                loaded = true;
                completed = true;
            } catch (Throwable ex) {
                // Any exception from decoding, a missing field or a wrong type becomes an error
                // text made of the exception's name and message.
                failWith(ThrowableText.appendMessage(ex, ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; ")));
                return;
            }
        } else {
            failWith("unknown response");
        }
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection conn = attempt.connection;
        if (conn == null) {
            return null;
        }
        // Under TLS the packet is built without a public key; otherwise the body is encrypted for
        // the supernodes' key.
        if (environment.getSupernodes().usesTls()) {
            return ProtocolMessages.buildSupernodePacket(
                    false,
                    buildLoadHistoryBody(),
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
                    environment.getRsaKeyPair()
            );
        } else {
            RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
            if (publicKey == null) {
                // Returns null without setting an error message.
                return null;
            }
            return ProtocolMessages.buildPacket(
                    false,
                    buildLoadHistoryBody(),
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
        }
    }

    @Override
    public int getTimeout() {
        return 60000;
    }
}
