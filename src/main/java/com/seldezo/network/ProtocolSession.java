/*
 * Wraps one protocol message either around an existing parser or around a raw source packet that
 * is parsed on first request. Message and source message both start as the packet's source
 * address; message can be replaced while source message keeps the original. isFailed stays false
 * for parser-built sessions and, for packet-built ones, until getParser has run.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;

import javax.inject.Provider;

class ProtocolSession {
	
	private final boolean fromParser;
	private final Provider<ProtocolParser> parserProvider;
	private ProtocolParser parser;

	private SourcedPacket source = null;
	protected int readOffset = 0;
	protected int writeOffset = 0;
	private boolean failed = false;

	private ServerAddress message = null;
	private ServerAddress sourceMessage = null;
	
	public ProtocolSession(Provider<ProtocolParser> parserProvider, ProtocolParser parser) {
		this.parserProvider = parserProvider;
		this.parser = parser;
		// With fromParser true, getParser returns this parser unchanged and never runs the failure
		// checks.
		this.fromParser = true;
	}
	
	public ProtocolSession(Provider<ProtocolParser> parserProvider, SourcedPacket packet) {
		this.parserProvider = parserProvider;
		this.source = packet;
		this.sourceMessage = this.message = packet.getSource();
		this.fromParser = false;
	}
	
	public void setMessage(ServerAddress message) {
		this.message = message;
	}
	
	public ServerAddress getMessage() {
		return this.message;
	}
	
	/**
	 * Returns null on a packet-built session until getParser has created the parser.
	 */
	public ByteBuffer2 buildBuffer() {
		ProtocolParser parser = this.parser;
		if(parser != null) {
			byte[] raw = parser.getRawBytes();
			if(raw != null) {
				return new ByteBuffer2(raw, 0, raw.length);
			}
			// Without raw bytes, the length is the parser length plus the body bytes read.
			return new ByteBuffer2(parser.getPayload(), 0, parser.getLength() + parser.getBodyBytesRead());
		}
		return null;
	}

	// Lazily creates a parser fed with the source packet; marks the session failed if parsing is not usable.
	public ProtocolParser getParser() {
		if(!this.fromParser) {
			if(this.parser == null) {
				this.parser = parserProvider.get();
				SourcedPacket source = this.source;
				if(source != null) {
					this.parser.write(source.getBuffer(), source.getOffset(), source.getLength());
				}
			}
			// Checked on every call, not only after creation; once set, failed stays true since
			// nothing resets it.
			if(this.parser.isFailed() || !this.parser.hasAttachment()) {
				this.failed = true;
			}
		}

		return this.parser;
	}
	
	public ServerAddress getSourceMessage() {
		return sourceMessage;
	}
	
	public boolean isFailed() {
		return this.failed;
	}
	
	public boolean isFromParser() {
		return this.fromParser;
	}
	
	/**
	 * Like buildBuffer, gives null on a packet-built session before getParser has run.
	 */
	public byte[] getData() {
		ProtocolParser parser = this.parser;
		return (parser != null) ? parser.getSignature() : null;
	}
    
}
