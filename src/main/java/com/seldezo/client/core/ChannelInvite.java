/*
 * Represents a channel invitation as a notification event that can be read from and written back
 * to JSON, with static comparators for sorting invitations or looking them up by a key. fromJson
 * reads a name under invitedby or userinvited depending on fromInviter, and getData and getPayload
 * write it under the key that the same flag picks. A record therefore round-trips only when both
 * sides use the same flag. Validity depends on time: isPending accepts invitations up to 90 days
 * old, and the silent flag holds whether the invitation was acknowledged.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.events.ChannelActionEvent;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInvite extends ChannelActionEvent implements ChannelInvitationEvent {
    public static final String KEY_CHANNEL_NAME = "channelname";
    public static final String KEY_PASSWORD_HASH = "passwordhash";

    public static final String KEY_INVITED_BY = "invitedby";
    public static final String KEY_USER_INVITED = "userinvited";
    public static final String KEY_TS = "ts";

    /**
     * The product is a long because 3600000L is a long literal; 90 * 24 = 2160 is first computed
     * safely as an int, giving 7,776,000,000 ms.
     */
    private static final long INVITE_MAX_AGE_MS = 90 * 24 * 3600000L;
    /**
     * Each comparator is built on first use and then reused.
     */
    private static Compare byChannelNameCache;
    private static Compare byInviterThenChannelCache;
    private static Compare byTimestampCache;

    private final boolean fromInviter;
    private final String channelName;
    private final String passwordHash;
    private final String invitedBy;
    private boolean acknowledged;
    private final int priority = 4;
    protected final long timestamp;

    public ChannelInvite(String channelName, String passwordHash, String invitedBy, long ts, boolean fromInviter) {
        super(28);
        this.timestamp = ts;
        // A null channel name is stored as empty text, while the other fields are kept as given,
        // null included.
        this.channelName = TextUtils2.emptyIfNull(channelName);
        this.passwordHash = passwordHash;
        this.invitedBy = invitedBy;
        this.fromInviter = fromInviter;
    }

    public static List<String> parseChannelNames(JSONArray a) {
        return JsonUtils.getStrings(a, KEY_CHANNEL_NAME);
    }

    /**
     * Returns null for a null object and for any record whose channel name or chosen name field is
     * missing or empty. optString yields empty text for a missing key and optLong yields 0, so an
     * absent ts gives timestamp 0 and an absent hash gives empty text rather than null.
     */
    public static ChannelInvite fromJson(JSONObject json, boolean fromInviter) {
        if(json == null) {
            return null;
        }

        String channelName = json.optString(KEY_CHANNEL_NAME);
        String passwordHash = json.optString(KEY_PASSWORD_HASH);
        String invitedBy = json.optString(fromInviter ? KEY_INVITED_BY : KEY_USER_INVITED);
        long timestamp = json.optLong(KEY_TS);

        if(TextUtils2.isEmpty(channelName) || TextUtils2.isEmpty(invitedBy)) {
            return null;
        }

        return new ChannelInvite(channelName, passwordHash, invitedBy, timestamp, fromInviter);
    }

    /**
     * Orders events by getInviteToken and plain strings by their own value, so a collection sorted
     * with it can be searched with a bare string key. Any other object, null included, compares as
     * empty text.
     */
    public static Compare byChannelName() {
        if (byChannelNameCache == null) {
            byChannelNameCache = new Compare() {
                @Override
                public int compare(Object v1, Object v2) {
                    String value1;
                    if (v1 instanceof ChannelInvitationEvent) {
                        value1 = TextUtils2.emptyIfNull(((ChannelInvitationEvent) v1).getInviteToken());
                    } else if (v1 instanceof String) {
                        value1 = (String) v1;
                    } else {
                        value1 = "";
                    }

                    String value2;
                    if (v2 instanceof ChannelInvitationEvent) {
                        value2 = TextUtils2.emptyIfNull(((ChannelInvitationEvent) v2).getInviteToken());
                    } else if (v2 instanceof String) {
                        value2 = (String) v2;
                    } else {
                        value2 = "";
                    }

                    return TextUtils2.compare(value1, value2);
                }
            };
        }
        return byChannelNameCache;
    }

    /**
     * Orders NotificationEvent objects by getTimestamp, ascending. Null and other objects count as
     * timestamp 0, so they sort before any positive timestamp.
     */
    public static Compare byTimestamp() {
        if (byTimestampCache == null) {
            byTimestampCache = new Compare() {
                @Override
                public int compare(Object v1, Object v2) {
                    long t1 = ((v1 != null) && (v1 instanceof NotificationEvent)) ? ((NotificationEvent)v1).getTimestamp() : 0;
                    long t2 = ((v2 != null) && (v2 instanceof NotificationEvent)) ? ((NotificationEvent)v2).getTimestamp() : 0;
                    return Long.compare(t1, t2);
                }
            };
        }
        return byTimestampCache;
    }

    /**
     * Orders by getChannelName first and getInviteToken second. A plain string supplies only the
     * first key, with an empty second key, so it lands beside the entries that share that first
     * key.
     */
    public static Compare byInviterThenChannel() {
        if (byInviterThenChannelCache == null) {
            byInviterThenChannelCache = new Compare() {
                @Override
                public int compare(Object v1, Object v2) {
                    String c1;
                    String i1;
                    String c2;
                    String i2;

                    // a String[] holds both keys in sort order
                    if (v1 instanceof ChannelInvitationEvent) {
                        ChannelInvitationEvent ch = (ChannelInvitationEvent) v1;
                        c1 = TextUtils2.emptyIfNull(ch.getChannelName());
                        i1 = TextUtils2.emptyIfNull(ch.getInviteToken());
                    } else if (v1 instanceof String) {
                        c1 = (String) v1;
                        i1 = "";
                    } else if (v1 instanceof String[]) {
                        String[] parts = (String[]) v1;
                        // The array needs at least two elements; a shorter one throws
                        // ArrayIndexOutOfBoundsException.
                        c1 = parts[0];
                        i1 = parts[1];
                    } else {
                        c1 = "";
                        i1 = "";
                    }

                    if (v2 instanceof ChannelInvitationEvent) {
                        ChannelInvitationEvent ch = (ChannelInvitationEvent) v2;
                        c2 = TextUtils2.emptyIfNull(ch.getChannelName());
                        i2 = TextUtils2.emptyIfNull(ch.getInviteToken());
                    } else if (v2 instanceof String) {
                        c2 = (String) v2;
                        i2 = "";
                    } else if (v2 instanceof String[]) {
                        String[] parts = (String[]) v2;
                        c2 = parts[0];
                        i2 = parts[1];
                    } else {
                        c2 = "";
                        i2 = "";
                    }

                    // When the first keys tie, for example a against a, the second keys alone
                    // decide the result.
                    int r = TextUtils2.compare(c1, c2);
                    return (r == 0) ? TextUtils2.compare(i1, i2) : r;
                }
            };
        }
        return byInviterThenChannelCache;
    }

    @Override
    public boolean isPending() {
        // Pending means the timestamp is not in the future and is less than 90 days old. An
        // invitation stamped 89 days ago is pending. One stamped exactly 90 days ago is not,
        // because the upper bound is exclusive. One stamped a minute ahead of the clock is not
        // pending either.
        long now = TimeUtils.currentTimeMillis();
        return (timestamp <= now) && (timestamp + INVITE_MAX_AGE_MS > now);
    }

    @Override
    public String getText() {
        // For channel lobby invited by host, the text is channel, lobby and host on three lines;
        // null parts become empty lines.
        StringBuilder sb = new StringBuilder("channel\n");
        sb.append(TextUtils2.emptyIfNull(this.channelName));
        sb.append("\n").append(TextUtils2.emptyIfNull(this.invitedBy));
        return sb.toString();
    }

    @Override
    public JSONObject getData() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CHANNEL_NAME, this.channelName);
            json.put(KEY_PASSWORD_HASH, this.passwordHash);
            json.put(fromInviter ? KEY_INVITED_BY : KEY_USER_INVITED, this.invitedBy);
            // A timestamp of 0 or less is left out, and fromJson reads the missing key back as 0.
            if (this.timestamp > 0) {
                json.put(KEY_TS, this.timestamp);
            }
        } catch (JSONException ignored) { }
        return json;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isSilent() {
        // Silent and acknowledged are the same flag, which is set only through setSilent.
        return acknowledged;
    }

    @Override
    public void setSilent(boolean silent) {
        this.acknowledged = silent;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getChannelName() {
        return invitedBy;
    }

    @Override
    public JSONObject getPayload() {
        // Unlike getData, the payload carries no password hash and no timestamp.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CHANNEL_NAME, this.channelName);
            json.put(fromInviter ? KEY_INVITED_BY : KEY_USER_INVITED, this.invitedBy);
        } catch (JSONException ignored) { }
        return json;
    }

    @Override
    public String getInviteToken() {
        return channelName;
    }

    @Override
    public String getInviterName() {
        return passwordHash;
    }

}
