/*
 * Frames payload bytes with a header and writes them over UDP when a UDP socket was given,
 * otherwise over the current TCP socket, stamping each packet with a running sequence number. The
 * TCP header also carries a key formatted from the session address, which stays empty when no
 * session was given.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;
import com.seldezo.utils.ArrayUtils;

public class PacketWriter {
	private final int channelId;
	private final int protocolVersion;
	private SocketTcp tcpSocket;
	private final SocketUdp udpSocket;
	private ServerAddress session = null;
	private String sessionKey = "";
	private int sequence;
	
	public PacketWriter(ServerAddress session, int channelId, int protocolVersion, SocketTcp tcp, SocketUdp udp) {
		if(session != null) {
			this.session = session;
			this.sessionKey = session.format(true);
		}
		this.channelId = channelId;
		this.protocolVersion = protocolVersion;
		this.tcpSocket = tcp;
		this.udpSocket = udp;
	}

	/**
	 * Only the TCP socket can be swapped; UDP is fixed at construction, so isTcp never changes
	 * during the writer's life and UDP is used whenever present.
	 */
	public void setTcpSocket(SocketTcp tcp) {
		this.tcpSocket = tcp;
	}
	
	public int getSequence() {
		return this.sequence;
	}
	
	public boolean isTcp() {
		return (this.udpSocket == null);
	}
	
	public ServerAddress getSession() {
		return this.session;
	}

	public ServerAddress getAddress() {
		return getSession();
	}
	
	public void setSequence(int value) {
		this.sequence = value;
	}
	
	// Prepends a transport-specific header and sends the packet; the sequence advances for every non-empty packet.
	public void send(byte[] packetData) {
		if((packetData == null) || (packetData.length < 1)) {
			return;
		}
		if(this.udpSocket != null) {
			byte[] header = ProtocolMessages.packInts(this.channelId, this.sequence, packetData.length);
			byte[] out = ArrayUtils.newByteArray(packetData.length + header.length);
			System.arraycopy(header, 0, out, 0, header.length);
			System.arraycopy(packetData, 0, out, header.length, packetData.length);
			udpSocket.write(out, 0, out.length);
		} else {
			SocketTcp tcp = this.tcpSocket;
			if(tcp != null) {
				byte[] header = ProtocolMessages.buildAudioPacket(this.sessionKey, this.channelId, this.sequence, this.protocolVersion, packetData.length);
				// When the TCP header builder returns null nothing is written, yet the sequence
				// still advances below.
				if(header != null) {
					byte[] out = ArrayUtils.newByteArray(packetData.length + header.length);
					System.arraycopy(header, 0, out, 0, header.length);
					System.arraycopy(packetData, 0, out, header.length, packetData.length);
					tcp.writeBytes(out, 0, out.length);
				}
			}
		}
		// Also advances when no TCP socket is set, so e.g. sequence 5 is consumed by an unsent
		// packet and the next one goes out as 6.
		this.sequence++;
	}
	
}
