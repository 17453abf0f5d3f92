/*
 * Obtains a supernode session. It connects (TCP by default) and sends a "subscribe" request
 * listing channel locations, push tokens, timeouts and an optional signed kick message. It parses
 * the reply into a session id, an optional AES session key, timing values, session flags and a
 * list of locations. Without TLS, openConnection first fetches the supernode's public key through
 * KickVerifier; buildPayload encrypts with it and onResponse checks the reply signature against
 * it. Failures go through fail(), which ends the dialogue and keeps only the first error, and a
 * successful TCP socket can be detached and exposed through getSocket().
 */
package com.seldezo.client.core;

import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.TcpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.platform.AesKeyImpl;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextDecoder;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnDialogue extends NetworkDialogueBase {
	
	private static final String logPrefix = "(SN) ";

	// Input
	private final boolean sendKickMessage;
	private boolean useTls;
	private ServerAddress location;
	private boolean enableOffline = true;
	private boolean useTcp;
	/**
	 * Sent in the subscribe request. A null list gives an empty "location" array.
	 */
	private final List<ServerAddress> connectLocations; // Channel locations
	/**
	 * In seconds; stays 0 unless shifts and both shift-timeout settings are enabled.
	 */
	private int shiftTimeout = 0;
	private String pushKey;

	// Keys
	private AesKey sessionKey;
	
	// Output
	private RsaKeyPublic publicKey;
	private String sn;
	private int omdMillis;
	private long serverTimeMillis;
	/**
	 * -1 until fail() or a retryable connect failure sets it. Once the connect hook sets 35, later
	 * fail() calls store neither their code nor their message.
	 */
	private int resultCode = -1;
	private long sessionFlags;
	private List<ServerAddress> locations;
	/**
	 * Socket detached from a successful TCP connection. It is also handed to every TcpConnection
	 * created here.
	 */
	private SocketTcp socket;
    private int maxPacketSize;

	private TcpConnection tcpConnection;

	// Constructor
	
	public SnDialogue(NetworkCoreEnvironment environment, ServerAddress location, String userId, String deviceName, List<ServerAddress> connectLocations, boolean sendKickMessage) {
		// This constructor turns logging on, with the "(SN) " prefix.
		super(environment, true, logPrefix);
		useTcp = true;
		this.userId = userId;
		this.deviceName = deviceName;
		this.connectLocations = connectLocations;
		this.sendKickMessage = sendKickMessage;
		this.location = location;
		this.pushKey = environment.getAccount().getPushKey();
        
        Shifts shifts = CoreServices.resolveShifts();
        if((shifts != null) && (Boolean)shifts.getEnabled().getValue() && (Boolean)CoreServices.resolveConfig().getShiftTimeoutEnabled().getValue()) {
        	this.shiftTimeout = (Integer)CoreServices.resolveConfig().getShiftTimeoutSec().getValue();
        }

		// Connect to the given location
		if (this.location != null) {
			// useTls takes the location's isSecure() value. When it is true, the request
			// carries no supernode public key and no signature check is done.
			useTls = this.location.isSecure();
			// With a null location no attempt is queued, so show() completes at once with no
			// result.
			NetworkDialogueBase.ConnectionAttempt attempt = new NetworkDialogueBase.ConnectionAttempt();
			attempt.location = location;
			this.attempts.add(attempt);
		}
	}

	public SnDialogue(NetworkCoreEnvironment environment, String userId, String deviceName, List<ServerAddress> connectLocations, boolean sendKickMessage) {
		super(environment);
		this.userId = userId;
		this.deviceName = deviceName;
		this.connectLocations = connectLocations;
		this.sendKickMessage = sendKickMessage;
		// Attempt without a location, so the base send and read error hooks also report to the UDP
		// transport.
		this.attempts.add(new NetworkDialogueBase.ConnectionAttempt());
		// Here TLS use comes from the supernode list rather than from a location.
		useTls = environment.getSupernodes().usesTls();
	}

	public SnDialogue(NetworkCoreEnvironment environment, String userId, String deviceName, List<ServerAddress> connectLocations, boolean useSn, boolean sendKickMessage) {
		this(environment, userId, deviceName, connectLocations, sendKickMessage);
		// useSn becomes enable_offline, which also decides whether the push token pair is sent.
		this.enableOffline = useSn;
	}

	public SocketTcp getSocket() {
		return socket;
	}

	@Override
	public Connection openConnection(NetworkDialogueBase.ConnectionAttempt attempt) {
		Connection c = super.openConnection(attempt);
		// Without TLS, the supernode key must be obtained before anything is sent. Without
		// it the dialogue fails with code 11, yet the disconnected connection is still returned.
		if ((c != null) && !useTls) {
			LoginServerConnector connector = environment.getLoginServerConnector();
			// When the connection has a pending-packet address, KickVerifier checks it against the
			// current supernode and yields the key; with no address there is no key.
			ServerAddress address = c.getPendingPacket();
			if (address != null) {
				KickVerifier verifier = new KickVerifier(environment, address, connector.getCurrentSupernode());
				verifier.run();
				publicKey = verifier.getSupernodeKey();
			}
			else {
				publicKey = null;
			}
			if (publicKey == null) {
				fail("can't get sn public key", 11);
				c.disconnect();
			}
		}
		return c;
	}
	
	@Override
	public Connection createConnection(NetworkDialogueBase.ConnectionAttempt attempt) {
		if (!useTcp) {
			environment.getLogger().info(logPrefix + "Creating UDP connection");
			return createUdpConnection2(0);
		}
		environment.getLogger().info(logPrefix + "Creating TCP Pipe connection");
		// Reuses any detached socket. Sets result 35 when a connect to a non-null address fails
		// and the connection reports it as retryable.
		tcpConnection = new TcpConnection(socket) {
			@Override
			public int connect(ServerAddress address) {
				int result = super.connect(address);
				SnDialogue.this.environment.getLogger().info(logPrefix + "Connection result " + Integer.toString(result));
				if ((result != 0) && (address != null) && isRetryable())
					SnDialogue.this.resultCode = 35;
				return result;
			}
		};
		// The port comes from getResultCode(), which the base class answers with the environment's
		// network port.
		tcpConnection.setPort(getResultCode());
		return tcpConnection;
	}

	@Override
	public byte[] buildPayload(NetworkDialogueBase.ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c != null) {
			// TLS requests carry no public key. Otherwise the fetched supernode key is passed for
			// encryption; with no key the dialogue fails and nothing is sent.
			if (useTls) {
				return ProtocolMessages.encodeRequest(false, buildRequest(connectLocations), userId,
                    c.getToken(), c.getServerName(), true, deviceName, null,
                    null, null, null, null, null, false,
                    environment.getRsaKeyPair());
			}
			if (publicKey != null) {
				return ProtocolMessages.encodeRequest(false, buildRequest(connectLocations), userId,
					c.getToken(), c.getServerName(), true, deviceName, null,
					null, null, null, publicKey, null, false,
                    environment.getRsaKeyPair());
			}
			fail("can't encrypt data", -1);
			return null;
		}
		else {
			fail("can't create connection", -1);
			return null;
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		
		environment.getLogger().info(logPrefix + "Cancelling connection");
		
		// Also disconnects the last TCP connection created, even when super.cancel() left
		// cancelled unset.
		TcpConnection t = tcpConnection;
		if (t != null)
			t.disconnect();
	}

	@Override
	public void onConnectError(NetworkDialogueBase.ConnectionAttempt attempt) {
		super.onConnectError(attempt);
		String error = attempt.error;
		fail(error != null ? error : "can't connect", -1);
	}

	@Override
	public void onResponse(NetworkDialogueBase.ConnectionAttempt attempt) {
		ProtocolParser parser = attempt.response;
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			JSONObject json = null;
			String error = null;
			try {
				json = new JSONObject(TextDecoder.decode(parser.getCommand()));
				// emptyToNull turns an empty or absent "error" into null, so only a non-empty
				// string counts as an error. A parse exception leaves json null, and "bad
				// response" is reported.
				error = (String)StringUtils.emptyToNull(json.optString("error", ""));
			}
			catch (Throwable ex) {
				error = ex.getClass().getName();
			}
			if (json == null) {
				fail("bad response", -1);
			}
			else if (error != null) {
				fail(error, -1);
			}
			else {
				sn = parser.getSessionId();
				// An empty session id or a failed signature calls fail(), but parsing carries on
				// below and may still set completed.
				if ((sn == null) || (sn.length() <= 0)) {
					fail("empty sn", -1);
				}
				// The signature is checked only without TLS.
				if (!useTls && ((publicKey == null) || !parser.verifySignature(publicKey))) {
					fail("can't verify sn signature", -1);
				}
				String mkey = json.optString("mkey");
				if (!StringUtils.isNullOrEmpty(mkey))
					sessionKey = new AesKeyImpl(CoreServices.resolveCrypto().decode(mkey));
				// "omd" and "timestamp" arrive in seconds and are stored in milliseconds; for
				// example, omd 30 gives 30000. "mps" defaults to 262144 (256 * 1024).
				omdMillis = json.optInt("omd") * 1000;
				serverTimeMillis = json.optLong("timestamp") * 1000;
				sessionFlags = json.optLong("sf");
                maxPacketSize = json.optInt("mps", 256 * 1024);
				JSONArray locationsJson = json.optJSONArray("location");
				if (locationsJson != null) {
					for (int i = 0; i < locationsJson.length(); i++) {
						ServerAddress address = new ServerAddress(locationsJson.optString(i, ""));
						if (address.isValid()) {
							if (locations == null)
								locations = new ArrayList<ServerAddress>();

							// Any single valid address marks the dialogue completed; invalid
							// entries are skipped.
							completed = true;
							locations.add(address);
							
							// Only the first idle TCP connection's socket is detached and kept;
							// later valid addresses leave it alone.
							if(useTcp && (socket == null) && (attempt.connection != null) && attempt.connection.isIdle()) {
								socket = ((TcpConnection)attempt.connection).detachSocket();
							}
						}
					}
				}
				// The dialogue fails when no entry was a valid address.
				if (locations == null) {
					fail("empty sn locations list", -1);
				}
			}
		}
		else {
			fail("unrecognized response", -1);
		}
	}

	@Override
	public void onReadError(NetworkDialogueBase.ConnectionAttempt attempt) {
		// Records the read failure, which gets default code 10, before the base hook's UDP report.
		fail("can't read", -1);
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(NetworkDialogueBase.ConnectionAttempt attempt) {
		fail("can't send", -1);
		super.onSendError(attempt);
	}

	// Consumer interface
	
	public ServerAddress getLocation() {
		return location;
	}

	public List<ServerAddress> getLocations() {
		return locations;
	}

	public int getMaxPacketSize() {
		return maxPacketSize;
	}

	public AesKey getSessionKey() {
		return sessionKey;
	}

	public int getOmdMillis() {
		return omdMillis;
	}

	public long getServerTimeMillis() {
		return serverTimeMillis;
	}

	public int getResultCode2() {
		return resultCode;
	}

	public long getSessionFlags() {
		return sessionFlags;
	}

	public RsaKeyPublic getPublicKey()
	{
		return publicKey;
	}
	 public String getSn() {
		 return sn;
	}

	// Private internals

    private byte[] buildRequest(List<ServerAddress> channelLocations) {
        boolean hasActiveCall = environment.isCallActive();
        // Each timeout is the sum of a base value and an in-call or idle value, divided by 1000.
        // For example, 30000 + 60000 gives 90.
        long reconnectTimeout = (CoreConstants.getTcpTimeout() + (hasActiveCall ? CoreConstants.getTcpTimeoutInCall() : CoreConstants.getTcpTimeoutIdle()))/1000;
        long udpReconnectTimeout = (CoreConstants.getUdpTimeout() + (hasActiveCall ? CoreConstants.getUdpTimeoutInCall() : CoreConstants.getUdpTimeoutIdle()))/1000;

        PushNotifications pushNotifications = CoreServices.resolvePushNotifications();

        boolean forceActivePush = (pushNotifications != null) && pushNotifications.isEnabled() && (Boolean)CoreServices.resolveConfig().getAlwaysOnPush().getValue();
        String tokenKey = (pushNotifications != null) ? pushNotifications.getTokenKey() : null;
        String tokenValue = (pushNotifications != null) ? pushNotifications.getTokenValue() : null;
        String infoKey = (pushNotifications != null) ? pushNotifications.getInfoKey() : null;
        String infoValue = (pushNotifications != null) ? pushNotifications.getInfoValue() : null;
        String jwtToken = environment.getToken();

        StringBuilder b = new StringBuilder("{");

        long alternative = ((Boolean)CoreServices.resolveConfig().getDfDisabled().getValue()) ? 0 : 512;

		// The request is assembled by hand: strings go through JSONObject.quote, while numbers and
		// booleans are appended raw.
		b.append(JSONObject.quote("command")).append(":").append(JSONObject.quote("subscribe")).append(",");
		b.append(JSONObject.quote("v")).append(":").append(environment.getLoginServerConnector().getVersion()).append(",");
		b.append(JSONObject.quote("did")).append(":").append(JSONObject.quote(jwtToken)).append(",");
		b.append(JSONObject.quote("enable_offline")).append(":").append(enableOffline).append(",");
		b.append(JSONObject.quote("sf")).append(":").append(environment.getServerFlags()).append(",");
		b.append(JSONObject.quote("f")).append(":").append(getSendTimeout()).append(",");
		b.append(JSONObject.quote("df")).append(":").append(alternative).append(",");
		b.append(JSONObject.quote("shift_timeout_sec")).append(":").append(shiftTimeout).append(",");
		b.append(JSONObject.quote("pn")).append(":").append(JSONObject.quote(pushKey)).append(",");

		// channel locations
		b.append(JSONObject.quote("location")).append(":[");
		boolean emptyLocations = true;
		if (channelLocations != null) {
			for (int i = 0; i < channelLocations.size(); i++) {
				ServerAddress address = channelLocations.get(i);
				if (address != null) {
					int priority = address.getPriority();
					// Addresses with priority 30, 40 or 15 are left out. emptyLocations makes sure
					// commas go only between written entries.
					if ((priority != 30) && (priority != 40) && (priority != 15)) {
						if (!emptyLocations)
						b.append(",");
						b.append(JSONObject.quote(address.format(false)));
						emptyLocations = false;
					}
				}
			}
		}
		b.append("],");

		b.append(JSONObject.quote("timeout")).append(":").append(reconnectTimeout).append(",");
		b.append(JSONObject.quote("udp_timeout")).append(":").append(udpReconnectTimeout).append(",");
		b.append(JSONObject.quote("connection_cookie")).append(":").append(JSONObject.quote(environment.getConnectionCookie())).append(",");
		b.append(JSONObject.quote("always_on")).append(":").append(forceActivePush).append(",");
		// The info key/value pair is always written, the token pair only when enableOffline is
		// set.
		b.append(JSONObject.quote(infoKey)).append(":").append(JSONObject.quote(infoValue));

		if (enableOffline) {
			b.append(",").append(JSONObject.quote(tokenKey)).append(":").append(JSONObject.quote(tokenValue));
		}

		if (sendKickMessage) {
			// Kick message signed with the client key
			RsaKeyPair rsaKeyPair = environment.getRsaKeyPair();
			// Without a key pair the whole request is null, so buildPayload returns null and
			// sendAttempt returns -1.
			if (rsaKeyPair == null) {
				setError("null rsa key pair");
				return null;
			}
			
			StringBuilder payloadBuilder = new StringBuilder("{");
	        payloadBuilder.append(JSONObject.quote("command")).append(":").append(JSONObject.quote("status_update")).append(",");
	        payloadBuilder.append(JSONObject.quote("status")).append(":").append(JSONObject.quote("online"));
	        payloadBuilder.append("}");
            String kickMessage = payloadBuilder.toString();
			byte[] kickMessageData = TextUtils2.toUtf8(kickMessage);

			b.append(",").append(JSONObject.quote("kick_message")).append(":").append(JSONObject.quote(kickMessage));
			// The signature covers the UTF-8 bytes of the same kick message string that is
			// embedded, so both must come from the same text.
			String signature = rsaKeyPair.getPrivateKey().sign(kickMessageData);
			b.append(",").append(JSONObject.quote("kick_signature")).append(":").append(JSONObject.quote(signature));
		}
			
		b.append("}");

		return TextUtils2.toUtf8(b.toString());
	}

	/**
	 * Always ends the dialogue, but only the first call stores its message and code, with -1
	 * mapped to 10. For example, fail("can't read", -1) followed by fail("x", 11) leaves "can't
	 * read" and 10.
	 */
	public void fail(String errorMessage, int resultCode) {
		finished = true;
		if (this.resultCode == -1) {
			this.errorMessage = errorMessage;
			if (resultCode == -1)
				this.resultCode = 10;
			else
				this.resultCode = resultCode;
		}
	}

	@Override
	public int getTimeout() {
		// The base adds 10000 ms to this when reading starts, so a reply is awaited for up to
		// 20000 ms.
		return 10000;
	}
}
