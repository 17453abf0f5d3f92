package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.TimeUtils;

/**
 * A message route kept open at one server: an outgoing message sent through it needs no connect
 * step. It is kept alive while used (touch) and ends when it fails or idles past the keep-alive
 * interval. It remembers how many packets went through so that a later message resumes there.
 */
public abstract class MessageTunnel implements com.seldezo.messages.MessageTunnel {

	private static int lastTunnelId;

	protected final NetworkCoreEnvironment environment;
	private final ServerAddress serverAddress;
	private final int tunnelId;
	private final int packetDuration;
	private Contact contact;
	private String keyId;
	private int packetOffset;
	private volatile long lastUsed;
	private volatile boolean failed;

	protected MessageTunnel(NetworkCoreEnvironment environment, Contact contact, int packetDuration) {
		this.environment = environment;
		this.contact = contact;
		this.packetDuration = packetDuration;
		this.serverAddress = environment.getActiveSupernode();
		synchronized (MessageTunnel.class) {
			this.tunnelId = ++lastTunnelId;
		}
		touch();
	}

	@Override
	public int getPacketDuration() {
		return packetDuration;
	}

	@Override
	public Contact getContact() {
		return contact;
	}

	@Override
	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public ServerAddress getServerAddress() {
		return serverAddress;
	}

	public boolean isSecure() {
		return serverAddress != null && serverAddress.isSecure();
	}

	public int getTunnelId() {
		return tunnelId;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public abstract String getKeySignature();

	public synchronized int getPacketOffset() {
		return packetOffset;
	}

	public synchronized void setPacketOffset(int offset) {
		packetOffset = offset;
	}

	/** Marks the tunnel used now and tells the server to keep it. */
	public void touch() {
		lastUsed = TimeUtils.elapsedRealtime();
		if (serverAddress != null && contact != null) {
			new TunnelKeepAliveRequest(environment, contact, serverAddress, true, tunnelId).post(null);
		}
	}

	public void markFailed() {
		failed = true;
	}

	/** Alive until it fails or goes unused for longer than the keep-alive interval. */
	public boolean isAlive() {
		return !failed && TimeUtils.elapsedRealtime() - lastUsed < CoreConstants.getPingIntervalMs();
	}
}
