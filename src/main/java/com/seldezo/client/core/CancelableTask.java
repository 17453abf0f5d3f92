package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.util.StringHelper;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends a list of ready-made JSON commands, one attempt each, in order. The task ends when every
 * command was answered or one of them failed; it can be cancelled between commands. Subclasses
 * fill {@link #commands} and call {@link #initCommands()}.
 */
public abstract class CancelableTask extends NetworkDialogueBase {

    /** Largest size of one command, so that a long name list is split over several commands. */
    private static final int MAX_PART_LENGTH = 65536;

    protected List<byte[]> commands;
    protected String status;
    private int answered;

    public CancelableTask(NetworkCoreEnvironment environment) {
        this(environment, true);
    }

    public CancelableTask(NetworkCoreEnvironment environment, boolean logEnabled) {
        super(environment, logEnabled, "(CMD)");
    }

    /** One attempt for each command; without commands the task is finished at once. */
    protected void initCommands() {
        attempts.clear();
        answered = 0;
        if (commands == null || commands.isEmpty()) {
            finished = true;
            completed = true;
            return;
        }
        for (int i = 0; i < commands.size(); i++) {
            attempts.add(new ConnectionAttempt());
        }
    }

    /**
     * Appends "key":[names...] to the last part, starting a new part whenever the current one
     * would grow past the size limit. Names are JSON-quoted when quote is set.
     */
    protected static void appendList(List<String> names, String key, ActionResult result,
            List<StringBuilder> parts, boolean quote) {
        if (names == null || names.isEmpty()) {
            return;
        }
        StringBuilder part = parts.isEmpty() ? null : parts.get(parts.size() - 1);
        boolean open = false;
        for (String name : names) {
            String value = quote ? JSONObject.quote(name) : name;
            if (part != null && part.length() + value.length() + key.length() + 8 > MAX_PART_LENGTH) {
                if (open) {
                    part.append("]");
                }
                part = null;
                open = false;
            }
            if (part == null) {
                part = new StringBuilder();
                parts.add(part);
            }
            if (!open) {
                if (part.length() > 0) {
                    part.append(",");
                }
                part.append(JSONObject.quote(key)).append(":[");
                open = true;
            } else {
                part.append(",");
            }
            part.append(value);
        }
        if (open) {
            part.append("]");
        }
    }

    /**
     * Wraps each part in {"command":command,...}. Empty parts become bare commands only when
     * keepEmpty is set; null when nothing is left.
     */
    protected static List<byte[]> buildCommands(String command, List<StringBuilder> parts, boolean keepEmpty) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (StringBuilder part : parts) {
            boolean empty = part == null || part.length() == 0;
            if (empty && !keepEmpty) {
                continue;
            }
            StringBuilder b = new StringBuilder("{\"command\":").append(JSONObject.quote(command));
            if (!empty) {
                b.append(",").append(part);
            }
            list.add(TextUtils2.toBytes(b.append("}").toString()));
        }
        return list.isEmpty() ? null : list;
    }

    /** Records the status that the server gave for a command. */
    public void setStatus(ConnectionAttempt attempt, String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return createUdpConnection2(0);
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection c = attempt.connection;
        int index = attempts.indexOf(attempt);
        if (c == null || index < 0 || commands == null || index >= commands.size()) {
            setError("can't create packet");
            return null;
        }
        byte[] body = commands.get(index);
        if (AppContext.getServerCrypto().hasServerKey()) {
            return ProtocolMessages.buildServerKeyPacket(false, body, userId, c.getSessionId(),
                    c.getPacketId(), deviceName, null, null, null, null, null, false, AppContext.getPacketOptions());
        }
        RsaKeyPublic authorityPublicKey = AppContext.getServerCrypto().getAuthorityKey();
        if (authorityPublicKey != null) {
            return ProtocolMessages.buildEncryptedPacket(false, body, userId, c.getSessionId(),
                    c.getPacketId(), deviceName, null, null, null, null, authorityPublicKey, false, AppContext.getPacketOptions());
        }
        setError("can't encrypt data");
        return null;
    }

    @Override
    public boolean hasSucceeded() {
        return completed;
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        recordLatency(true, attempt.startTime);
        ProtocolParser reply = attempt.response;
        attempt.failed = true;
        if (reply != null && reply.getContentType() == 0) {
            try {
                JSONObject json = new JSONObject(StringHelper.fromUtf8(reply.getPayload()));
                setStatus(attempt, json.optString("status", null));
                String error = json.optString("error", "");
                if (StringUtils.isNullOrEmpty(error)) {
                    attempt.failed = false;
                    answered++;
                    // The last answered command completes the task.
                    if (answered >= attempts.size()) {
                        completed = true;
                        finished = true;
                    }
                    return;
                }
                setError(error);
            } catch (Throwable ex) {
                setError(ThrowableText.appendMessage(ex, ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; ")));
            }
        } else {
            setError("unrecognized response");
        }
        finished = true;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        recordLatency(false, attempt.startTime);
        finished = true;
        attempt.failed = true;
        setError("read error");
        super.onReadError(attempt);
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        recordLatency(false, attempt.startTime);
        finished = true;
        attempt.failed = true;
        setError("send error");
        super.onSendError(attempt);
    }
}
