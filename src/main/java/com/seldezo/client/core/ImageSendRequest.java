/*
 * Sends one image message to a contact over UDP. The constructor builds the JSON message once and
 * adds one connection attempt for each location of the contact that passes the filter. For each
 * attempt, buildPayload wraps that message in a packet keyed with the contact's RSA public key and
 * the given AES key. onResponse reads the server's JSON reply and records success, the recipient
 * count and the request id, which the getters then report.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.dispatch.DispatchRequestConnection;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkPictureSend;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.StringCodec;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

/**
 * Sends an image message to a contact.
 */
public class ImageSendRequest extends NetworkDialogueBase implements NetworkPictureSend {
    /**
     * Null when the contact is null; in that case no attempts are queued and buildPayload returns
     * null.
     */
    private final byte[] payload;
    private final Contact contact;
    /**
     * sent, requestId and recipientCount stay at false and 0 until onResponse sees a reply with no
     * error.
     */
    private boolean sent;
    private long requestId;
    private int recipientCount;
    private final AesKey aesKey;
    private final DisplayTextSupplier authorSupplier;

    public ImageSendRequest(NetworkCoreEnvironment env, Contact contact, String[] servers, String id, String source, long sfid, long stid, String contactType, AesKey aesKey, boolean fastUdp, String subchannel, String forDisplayName, DisplayTextSupplier authorSupplier, String uumid) {
        super(env);
        this.contact = contact;
        this.aesKey = aesKey;
        this.authorSupplier = authorSupplier;
        // Must run after authorSupplier is assigned, because buildMessageJson reads that field for
        // author_full_name.
        payload = buildMessageJson(contact, servers, id, source, sfid, stid, contactType, subchannel, forDisplayName, uumid);

        // A null contact leaves the attempt list empty.
        if (contact != null) {
            for (ServerAddress location : contact.getLocations()) {
                // With fast UDP on, contacts of type 0 only use some of the locations
                if (location != null && (contact.isRelay() || !fastUdp || contact.getType() != 0
                        || contact.getStatus() == 1 || location.getPriority() == 30)) {
                    // Every non-null location gets an attempt, except with fastUdp on for a type 0
                    // contact that is not subtype 1 and not usesAllLocations; then only priority 30
                    // locations are kept.
                    ConnectionAttempt option = new ConnectionAttempt();
                    option.location = location;
                    attempts.add(option);
                }
            }
        }
    }

    /**
     * Returns null for a null contact; otherwise it returns the UTF-style byte form of one JSON
     * object built with StringBuilder.
     */
    private byte[] buildMessageJson(Contact contact, String[] servers, String id, String source, long sfid, long stid, String contactType, String subchannel, String forDisplayName, String uumid) {
        if (contact == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("{\"command\":\"image\",\"ct\":");
        // sts and tts are sfid and stid divided by 1000 with integer division, so 1234567 becomes
        // 1234. The source text is written between quote marks as it is, without JSONObject.quote.
        JsonFieldWriter.appendValue(id, JsonFieldWriter.appendValue(contactType, sb, ",\"id\":"), ",\"to\":")
                .append(JSONObject.quote(contact.getName()))
                .append(",\"s\":\"").append(source).append("\",\"sts\":").append(sfid / 1000L).append(",\"tts\":")
                .append(stid / 1000L);

        // Only the first two servers are used: the first becomes server and the second becomes
        // alt_server. A null or empty array adds neither field.
        if (servers != null) {
            if (servers.length > 0) {
                sb.append(",\"server\":").append(JSONObject.quote(servers[0]));
            }

            if (servers.length > 1) {
                sb.append(",\"alt_server\":").append(JSONObject.quote(servers[1]));
            }
        }

        if (!StringUtils.isEmpty(subchannel)) {
            sb.append(",\"subchannel\":").append(JSONObject.quote(subchannel));
        }
        if (!StringUtils.isEmpty(forDisplayName)) {
            sb.append(",\"for\":").append(JSONObject.quote(forDisplayName));
        }

        sb.append(DispatchRequestConnection.getCallExtras(contact));

        ContactList contactList = appContext.getAccount().getContactList();
        // Company fields are written only for a channel contact whose crosslink is non-null. An
        // empty company name from the contact list falls back to the account's network name, and
        // notNull keeps both values non-null before quoting.
        if (contact instanceof ChannelContact) {
            ChannelContact channel = (ChannelContact) contact;
            if (channel.getCrosslink() != null) {
                String c = contactList.getCompanyName();
                if (StringUtils.isEmpty(c)) {
                    c = appContext.getAccount().getNetworkName();
                }
                sb.append(",\"company_name\":").append(JSONObject.quote(StringUtils.notNull(c)));
                sb.append(",\"company_logo\":").append(JSONObject.quote(StringUtils.notNull(contactList.getCompanyLogo())));
            }
        }

        // author_full_name is always written, so authorSupplier must not be null whenever a
        // contact is given.
        sb.append(",\"author_full_name\":").append(JSONObject.quote(com.seldezo.util.TextUtils2.toDisplayText(authorSupplier.getDisplayText())));

        if (!StringUtils.isEmpty(uumid)) {
            sb.append(",\"uumid\":");
            sb.append(JSONObject.quote(uumid));
        }

        sb.append("}");

        return TextUtils2.toBytes(sb.toString());
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        // Every attempt gets the same kind of UDP connection; the attempt itself is not used.
        return createUdpConnection2(1);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection connection = attempt.connection;
        Contact contact = this.contact;
        // Without a connection or a contact, nothing is logged and null is returned.
        if (connection != null && contact != null) {
            RsaKeyPublic contactKey = contact.getPublicKey();
            // A key cached on the contact is used first. For a type 0 contact with no key, the key
            // is fetched from the key provider and stored on the contact, so later attempts skip
            // the lookup. Other types stay without a key.
            if (contactKey == null) {
                int type = contact.getType();
                switch (type) {
                    case 0:
                        contactKey = appContext.getKeyProvider().getPublicKey(contact);
                        contact.setPublicKey(contactKey);
                        break;
                }
            }

            if (contactKey != null) {
                return ProtocolMessages.buildPacket(false, payload, userId, connection.getSessionId(), connection.getSequence(), true, deviceName, appContext.getClientVersion(), null, null, null, contactKey, aesKey, false, ProtocolMessages.IMAGE_PACKET_TYPE, appContext.getProtocolOptions());
            }

            // Reached only when no key could be found. The failure is logged and null is returned.
            CommandLog.logTo(new StringBuilder("Failed to send an image to ").append(this.contact).append(" ("), attempt.location, ", no public key)");
        }

        return null;
    }

    @Override
    public long getTimestamp() {
        // Returns the rid from a successful reply, or 0 before one arrives.
        return requestId;
    }

    @Override
    public boolean hasSucceeded() {
        return sent;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        // The message is set before the base handler runs, so that handler already sees the
        // reason.
        errorMessage = "read error";
        CommandLog.logTo(new StringBuilder("Failed to send an image to ").append(this.contact).append(" ("), attempt.location, ", read error)");
        super.onReadError(attempt);
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        errorMessage = "send error";
        CommandLog.logTo(new StringBuilder("Failed to send an image to ").append(this.contact).append(" ("), attempt.location, ", send error)");
        super.onSendError(attempt);
    }

    @Override
    public int getSize() {
        return recipientCount;
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        ProtocolParser response = attempt.response;
        boolean success = false;
        // Success needs content type 0, a body that parses as JSON, and an error field that is
        // absent or empty. Missing recipients or rid default to 0 through optInt and optLong. A
        // parse failure gives "can't parse", and any other content type or a null response gives
        // "unrecognized content".
        if (response != null && response.getContentType() == 0) {
            try {
                JSONObject json = new JSONObject(StringCodec.decode(response.getBody()));
                errorMessage = json.optString("error", "");
                if (errorMessage.length() == 0) {
                    success = true;
                    recipientCount = json.optInt("recipients");
                    requestId = json.optLong("rid");
                }
            } catch (Throwable e) {
                errorMessage = "can't parse";
            }
        } else {
            errorMessage = "unrecognized content";
        }

        // Only this branch sets sent, which is the value hasSucceeded reports.
        if (success) {
            sent = true;
            CommandLog.logTo(new StringBuilder("Sent an image to ").append(this.contact).append(" ("), attempt.location, ")");
        } else {
            Log2.error("Failed to send an image to " + this.contact + " (" + attempt.location + ", error: " + errorMessage + ")");
        }
    }
}
