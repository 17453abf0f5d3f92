/*
 * Sends subscribe requests to the server over UDP, one payload at a time. The contact constructor
 * serializes a JSON subscribe command, sets status 6 on channel contacts and passes them to the
 * environment, then sendNextPayload turns the first pending payload into a Payload attempt. An
 * accepted response calls the onResponseAccepted hook and then queues the next payload, so
 * payloads go out strictly in order. Any error sets finished and marks the attempt failed, which
 * stops the chain because no further payload is queued.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.CoreServices;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribeRequest extends NetworkDialogueBase {
    protected static String logPrefix="(SUBSCRIBE)";

    //#region Constructon

    public SubscribeRequest(NetworkCoreEnvironment env) {
        // pendingPayloads stays null here, so sendNextPayload adds no attempt for a request built
        // this way.
        super(env);
    }

    public SubscribeRequest(NetworkCoreEnvironment env, Contact contact) {
        // A notify level of 0 sets neither the read-only flag nor the status-only flag.
        this(env, contact,0);
    }

    public SubscribeRequest(NetworkCoreEnvironment env, Contact contact, int notifyLevel) {
        super(env);
        pendingPayloads=new ArrayList<byte[]>();

        // A null contact, or one whose type buildSubscribeRequest rejects, leaves the list empty,
        // so no attempt is queued.
        if (contact != null) {
            byte[] payload=buildSubscribeRequest(contact, notifyLevel);
            if (payload != null) {
                pendingPayloads.add(payload);

                if (contact.isChannel()) {
                    // The status changes only once a payload exists, so a channel that can't be
                    // serialized keeps its old status.
                    contact.setStatus(6);
                    env.handleContact(contact);
                }
            }
        }

        sendNextPayload();
    }

    //#endregion

    //#region Variables

    protected List<byte[]> pendingPayloads=null;

    //#endregion

    //#region NetworkDialogueBase

    public static class Payload extends ConnectionAttempt {
        /**
         * Serialized request bytes carried with the attempt and read back in buildPayload.
         */
        public byte[] data;
    }

    @Override
    public int getTimeout() {
        return 5 * 1000;
    }

    public void logFailure(ConnectionAttempt attempt, String s) {
        // The elapsed time is measured on the monotonic clock from the attempt's start time.
        CoreServices.resolveLogger().error(logPrefix + " Failed in " + (TimeUtils.elapsedRealtime() - attempt.startTime) + " ms (" + s + ")");
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return createUdpConnection2(0);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt p) {
        Connection c=p.connection;
        if (c == null) {
            logFailure(p, "can't create connection");
            return null;
        }
        // With usesTls() true, the packet is built without a key. Otherwise the node's
        // public key is required, and its absence fails the attempt.
        if (environment.getSupernodes().usesTls()) {
            return ProtocolMessages.buildPacket(false, ((Payload)p).data, userId, c.getToken(), c.getServerName(), deviceName, null, null, null, null, null, false, environment.getRsaKeyPair());
        }
        RsaKeyPublic pubKey=environment.getSupernodes().getPublicKey();
        if (pubKey == null) {
            logFailure(p, "can't encrypt data");
            return null;
        }
        return ProtocolMessages.buildPacketText(false, ((Payload)p).data, userId, c.getToken(), c.getServerName(), deviceName, null, null, null, null, pubKey, false, environment.getRsaKeyPair());
    }

    @Override
    public boolean hasSucceeded() {
        return !finished;
    }

    @Override
    public void onReadError(ConnectionAttempt p) {
        finished=true;
        p.failed=true;
        logFailure(p, "read error");
        super.onReadError(p);
    }

    @Override
    public void onSendError(ConnectionAttempt p) {
        finished=true;
        p.failed=true;
        logFailure(p, "send error");
        super.onSendError(p);
    }

    @Override
    public void onResponse(ConnectionAttempt p) {
        ProtocolParser response=p.response;
        // Cleared first so the attempt counts as good unless one of the failure paths below sets
        // it again.
        p.failed=false;

        if ((response == null) || (response.getErrorCode() != 0)) {
            logFailure(p, "unrecognized response");
            finished=true;
            p.failed=true;
            return;
        }

        try {
            JSONObject js=new JSONObject(response.getCommand());
            String err=js.optString("error", "");
            if (StringUtils.isNullOrEmpty(err)) {
                // The hook runs before the next payload is queued, so it sees responses in send
                // order.
                onResponseAccepted(p);
                sendNextPayload();
                return;
            }

            logFailure(p, err);
        }
        catch (Throwable t) {
            // The log text is the exception name from ErrorFormat, then "; " and the exception's
            // message.
            logFailure(p, ErrorFormat.appendExceptionName(t, new StringBuilder(), "; ").append(t.getMessage()).toString());
        }
        // A reply with an error field and a reply that can't be parsed both end the dialogue as
        // failed.
        finished=true;
        p.failed=true;
    }

    public void onResponseAccepted(ConnectionAttempt p) {
        // override
    }

    //#endregion

    //#region Sending

    public void sendNextPayload() {
        // Without an attempts list there is nowhere to put the new attempt.
        if (this.attempts == null) {
            return;
        }

        if ((pendingPayloads == null) || (pendingPayloads.size() <= 0)) {
            return;
        }

        // The head is removed so each payload is sent once, and finished and completed are reset
        // so the new attempt starts from a clean state.
        Payload payload=new Payload();
        payload.data=pendingPayloads.get(0);
        pendingPayloads.remove(0);
        attempts.add(payload);
        finished=false;
        completed=false;
    }

    //#endregion

    //#region Serialization

    public byte[] buildSubscribeRequest(Contact contact, int notifyLevel) {
        if (contact == null) {
            return null;
        }

        int kind=contact.getType();
        // Only types 0, 1 and 3 can be subscribed; any other type returns null and nothing is
        // queued.
        if ((kind != 0) && (kind != 1) && (kind != 3)) {
            return null;
        }

        StringBuilder sb= new StringBuilder();
        // The opening quote of the next key is already appended here, so every branch below must
        // end with a bare key name. A channel with the read-only bit yields
        // {"command":"subscribe","final_part":true,"read_only":true,"channels":["name"]}.
        sb.append("{\"command\":\"subscribe\",\"final_part\":true,\"");

        if (contact.isChannel()) {
            // Both flags are separate bits of notifyLevel, so a channel can be read-only and
            // status-only at once.
            if ((ContactRole.ROLE_RONLY.getFlag() & notifyLevel) != 0) {
                sb.append("read_only\":true,\"");
            }

            if ((notifyLevel & ContactRole.ROLE_SONLY.getFlag()) != 0) {
                sb.append("status_only\":true,\"");
            }

            sb.append("channels");
        }
        else {
            // Non-user contacts and authorized users go under "users"; an unauthorized user goes
            // under "awaiting_auth".
            sb.append(!(contact instanceof com.seldezo.contacts.User) || ((com.seldezo.contacts.User) contact).isAuthorized() ? "users" : "awaiting_auth");
        }

        String channelPasswordHash = null;
        if (contact instanceof ChannelContact) {
            channelPasswordHash = ((ChannelContact)contact).hashPassword(userId);
        }
        // Without a password hash the array holds the bare quoted name; with one it holds a name
        // and hash pair, as in [["news","h"]].
        if (StringUtils.isNullOrEmpty(channelPasswordHash)) {
            sb.append("\":[");
            sb.append(JSONObject.quote(contact.getName()));
            sb.append("]}");
        }
        else {
            sb.append("\":[[");
            sb.append(JSONObject.quote(contact.getName()));
            sb.append(",");
            sb.append(JSONObject.quote(channelPasswordHash));
            sb.append("]]}");
        }

        return TextUtils2.toBytes(sb.toString());
    }

    //#endregion
}
