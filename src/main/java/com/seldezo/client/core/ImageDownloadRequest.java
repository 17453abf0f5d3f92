package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * Downloads an uploaded picture (or its thumbnail) by its id from the servers its message names, one at a time, over
 * TCP as ImageUploadRequest uploads it: `download_image` / `download_image_thumb` with the id, answered with the
 * picture's bytes (or a JSON error).
 */
public class ImageDownloadRequest extends NetworkDialogueBase {
	private final String command;
	private final String id;
	private byte[] image;

	public ImageDownloadRequest(NetworkCoreEnvironment env, String id, String[] servers, boolean thumb) {
		super(env);
		this.id = id;
		command = thumb ? ProtocolMessages.DOWNLOAD_IMAGE_THUMB : ProtocolMessages.DOWNLOAD_IMAGE;
		ServerAddress at = env.getSupernodes().getActiveAddress();
		for (String server : servers)
			attempts.add(new ConnectionAttempt(new ServerAddress(server, at.isSecure(), at.getLabel())));
	}

	/** The downloaded bytes, null until a picture came. */
	public byte[] getImage() {
		return image;
	}

	@Override
	public int getTimeout() {
		return 60000;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return new TcpConnection();
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		RsaKeyPublic key = attempt.location.isSecure() ? null : appContext.getSupernodes().getPublicKey();
		if (connection == null || (key == null && !attempt.location.isSecure()))
			return null;
		byte[] body;
		try {
			body = new JSONObject().put("command", command).put("id", id).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
		return ProtocolMessages.buildMultipartPacket(false, body, userId, connection.getSessionId(), connection.getSequence(),
				deviceName, null, null, 0, null, id, key, appContext.getProtocolOptions());
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser response = attempt.response;
		if (response != null && response.getContentType() == 2 && response.getBody() != null && response.getBody().length > 0)
			image = response.getBody();
		else
			errorMessage = response != null ? response.getCommand() : "invalid response";
	}
}
