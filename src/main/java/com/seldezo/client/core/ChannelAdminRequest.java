/*
 * Asks the active supernode over TCP for a channel's owner, administrators and moderators. The
 * constructor adds a single attempt to that supernode's address, or none when there is no
 * supernode. buildPayload wraps a channel_admin_details command and encrypts it with the server
 * key unless the location is secure. onResponse fills owner, admins and moderators and sets
 * loaded, which hasSucceeded reports; the getters return null until then.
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
import com.seldezo.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Загрузить список администраторов канала
 */
public class ChannelAdminRequest extends NetworkDialogueBase {

	private final String channelName;
	private String owner;
	private List<String> admins;
	private List<String> moderators;
	/**
	 * True only after a reply with an empty "error"; it is read through hasSucceeded.
	 */
	private boolean loaded;

	/**
	 * Конструктор
	 * @param channelName имя канала
	 */
	public ChannelAdminRequest(NetworkCoreEnvironment environment, String channelName) {
		super(environment);
		this.channelName = channelName;

		ServerAddress server = environment.getActiveSupernode();
		if (server != null) {
			attempts.add(new ConnectionAttempt(new ServerAddress(server)));
		}
	}

	@Override
	public int getTimeout() {
		return 10000;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return new TcpConnection();
	}

	private static byte[] buildAdminDetailsPayload(String channel) {
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"command\":\"channel_admin_details\",");
		json.append("\"name\":").append(JSONObject.quote(channel));
	    // Every request asks with admin set to true. The channel name goes through
	    // JSONObject.quote, so any quotes inside it are escaped.
	    json.append(",\"admin\":true");
		json.append("}");
		return com.seldezo.utils.TextUtils2.toBytes(json.toString());
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		byte[] payload = buildAdminDetailsPayload(channelName);
		if ((connection == null) || (payload == null)) {
			Log2.warn("Can't get channel admin details (can't create connection)");
			return null;
		}
		// A secure location gets the packet with no RSA key. Otherwise the server key is required,
		// and without it no packet is built.
		if (attempt.location.isSecure()) {
			return ProtocolMessages.buildPacket(true, payload, userId, connection.getToken(), connection.getServerName(),
			  deviceName, null, null, null, null, null, false, AppContext.getPacketOptions());
		}
		
		RsaKeyPublic key = AppContext.getServers().getServerKey();
		if (key != null) {
			return ProtocolMessages.buildPacket(true, payload, userId, connection.getToken(), connection.getServerName(),
				deviceName, null, null, null, null, key, false, AppContext.getPacketOptions());
		}
		Log2.warn("Can't get channel admin details (can't encrypt data)");
		return null;
	}

	@Override
	public boolean hasSucceeded() {
		return loaded;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// On a read error, finished is set before the base handling runs; in onSendError it is set
		// after.
		finished = true;
		super.onReadError(attempt);
	}
	
	@Override
	public void onSendError(ConnectionAttempt attempt) {
		super.onSendError(attempt);
		finished = true;
	}

	/**
	 * Получить имена администраторов канала. Может возвращать null (некорректный ответ)
	 * @return список имён администраторов или null (некоррекный ответ)
	 */
	public List<String> getAdmins() {
		return admins;
	}

	/**
	 * Получить имена модераторов канала. Может возвращать null (некорректный ответ)
	 * @return список имён модераторов или null (некоррекный ответ)
	 */
	public List<String> getModerators() {
		return moderators;
	}

	/**
	 * Получить имя канала
	 * @return имя канала
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * Получить имя владельца канала. Может возвращать null (некорректный ответ)
	 * @return имя администратора или null (некорректный ответ)
	 */
	public String getOwner() {
		return owner;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		String error = null;
		// completed is set for every response, whether or not it parses.
		completed = true;
		ProtocolParser r = attempt.response;
		// A null parse result or a non-zero error code leaves error null, so that case is not
		// logged.
		if ((r != null) && (r.getErrorCode() == 0)) {
			try {
				JSONObject resp = new JSONObject(com.seldezo.util.TextUtils2.asString(r.getCommand()));
				error = resp.optString("error", "");
				if (StringUtils.isEmpty(error)) {

					// помечаем, что мы успешно получили информацию
					loaded = true;

					// имя владельца
					owner = resp.optString("owner");

					// список администраторов
					admins = JsonUtils.toStringList(resp.optJSONArray("admin"), 13);

					// список модераторов
					moderators = JsonUtils.toStringList(resp.optJSONArray("moderator"), 13);
				}
			}
			catch (Throwable ex) {
				// ответ не удалось разобрать
				error = "can't parse response";
			}
		}
		
		// warn
		if (!StringUtils.isEmpty(error)) {
			// Logs only when the server sent a non-empty "error" or the reply could not be parsed.
			Log2.warn("Failed to get admin details for " + channelName + " (" + error + ")");
		}
	}
}
