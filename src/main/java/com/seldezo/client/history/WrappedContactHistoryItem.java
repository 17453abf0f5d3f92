package com.seldezo.client.history;

import com.seldezo.history.HistoryItem;

import java.util.List;

/**
 * Outgoing counterpart of WrappedHistoryItem: stands for a stored ContactHistoryItem while its
 * downloaded content is applied. Header and chunks are kept locally, the text is written through
 * to the wrapped item.
 */
public class WrappedContactHistoryItem extends ContactHistoryItem {

	private final ContactHistoryItem wrapped;
	private byte[] header;
	private List<byte[]> chunks;

	public WrappedContactHistoryItem(ContactHistoryItem wrapped) {
		// Wrapping a wrapper stores the item it stands for.
		this.wrapped = (ContactHistoryItem)wrapped.self();
		setHash(wrapped.getHash());
		setTimestamp(wrapped.getTimestamp());
		setContactName(wrapped.getContactName());
	}

	@Override
	public boolean isSameItem(HistoryItem value) {
		return (value == wrapped) || super.isSameItem(value);
	}

	@Override
	public long getTimestamp() {
		return wrapped.getTimestamp();
	}

	@Override
	public List<byte[]> getChunks() {
		return chunks;
	}

	@Override
	public byte[] getBytes() {
		return header;
	}

	@Override
	public void setContent(String text, byte[] bytes, List<byte[]> chunks, int durationMs) {
		super.setContent(text, bytes, chunks, durationMs);
		this.header = bytes;
		this.chunks = chunks;
		wrapped.setText(text);
	}

	@Override
	public BaseHistoryItem self() {
		return wrapped;
	}
}
