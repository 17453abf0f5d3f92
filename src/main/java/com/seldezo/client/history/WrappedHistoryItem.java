/*
 * Presents an existing ChannelUserMessageItem as a separate item built from a copy of its fields.
 * Status, reachability, display name, duration, timestamps, text and int attributes are read from
 * the wrapped item, so they follow it as it changes, while the header bytes and chunks are kept
 * locally. refresh, setTimeFor, setContent and restoreFrom update both this item and the wrapped
 * one, setPriority only the wrapped one, and self() returns the wrapped item.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryItem;

import java.util.List;

public class WrappedHistoryItem extends ChannelUserMessageItem {

	private final ChannelUserMessageItem wrapped;
	private byte[] header;
	private List<byte[]> chunks;

	public WrappedHistoryItem(ChannelUserMessageItem wrapped) {
		super(
			wrapped.getTimestamp(),
			wrapped.isIncoming(),
			wrapped.getHistoryId(),
			wrapped.getStoredMessageId(),
			wrapped.getType(),
			wrapped.getLength(),
			wrapped.getUserIndex(),
			wrapped.getFileName(),
			wrapped.getText(),
			wrapped.getName(),
			wrapped.getUser()
		);
		// Stores what the argument's self() returns, so wrapping a WrappedHistoryItem refers to
		// its inner item instead of nesting wrappers.
		this.wrapped = (ChannelUserMessageItem)wrapped.self();
	}

	@Override
	public boolean isReachable() {
		return wrapped.isReachable();
	}

	@Override
	public int getStatus() {
		return wrapped.getStatus();
	}

	@Override
	public boolean isReachableAndFailed() {
		return wrapped.isReachableAndFailed();
	}

	@Override
	public boolean isSameItem(HistoryItem value) {
		// A wrapper matches its wrapped item as well as whatever the parent already matches.
		return (value == wrapped) || super.isSameItem(value);
	}

	@Override
	public String getDisplayName() {
		return wrapped.getDisplayName();
	}

	@Override
	public boolean isPendingPlayback() {
		return wrapped.isPendingPlayback();
	}

	@Override
	public long getDuration() {
		return wrapped.getDuration();
	}

	@Override
	public List<byte[]> getChunks() {
		return chunks;
	}

	@Override
	public void setChunks(List<byte[]> value) {
		chunks = value;
	}

	@Override
	public byte[] getBytes() {
		return header;
	}

	@Override
	public void setBytes(byte[] value) {
		header = value;
	}

	@Override
	public void refresh() {
		super.refresh();
		wrapped.refresh();
	}

	@Override
	public boolean restoreFrom(RingFileCache cache, HistoryImageStore imageStore) {
		boolean ok = super.restoreFrom(cache, imageStore);
		// The sizes read by this restore are pushed into the wrapped item, not applied to this
		// one.
		wrapped.setSizes(lengthValue, typeValue, userIndex);
		return ok;
	}

	@Override
	public int getIntAttribute(int type) {
		return wrapped.getIntAttribute(type);
	}

	@Override
	public void setPriority(int value) {
		wrapped.setPriority(value);
	}

	@Override
	public long timeFor(int type) {
		return wrapped.timeFor(type);
	}

	@Override
	public long getTimestamp() {
		return wrapped.getTimestamp();
	}

	@Override
	public void setTimeFor(int value, long offsetMs) {
		super.setTimeFor(value, offsetMs);
		wrapped.setTimeFor(value, offsetMs);
	}

	@Override
	public String textFor(int type) {
		return wrapped.textFor(type);
	}

	@Override
	public String getTextValue() {
		return wrapped.getTextValue();
	}

	@Override
	public String getSubtitle() {
		return wrapped.getSubtitle();
	}

	@Override
	public void setContent(String text, byte[] bytes, List<byte[]> chunks, int durationMs) {
		super.setContent(text, bytes, chunks, durationMs);
		// After storing the content here, the type is reset to 0 and the text is also handed to
		// the wrapped item.
		typeValue = 0;
		wrapped.setText(text);
	}

	@Override
	public BaseHistoryItem self() {
		return wrapped;
	}
}
