/*
 * Abstract base for message-like history entries. It keeps send state, status, duration, received
 * time, subtitle, file text and an optional transcription, all reachable through numbered kinds
 * that fall back to BaseHistoryItem. setContent hands it a payload, and writeTo stores that
 * payload in a RingFileCache as framed records. Byte and chunk storage is empty here, so
 * subclasses that carry a payload override getBytes, getChunks, setBytes and setChunks.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.json.JsonSerializer;
import com.seldezo.platform.StringUtils;
import com.seldezo.transcriptions.Transcription;

import java.util.List;

public abstract class MessageHistoryItem extends BaseHistoryItem {

	public MessageHistoryItem() {
		super();
	}

	/**
	 * Zero until a send state is recorded. isSendable treats 1 and 3 as blocking.
	 */
	private int sendState = 0;

	@Override
	public int getSendState() {
		return sendState;
	}

	@Override
	public void setSendState(int value) {
		sendState = value;
	}

	/**
	 * setContent stores its listener options here, and writeTo passes the value to the frame of
	 * each chunk.
	 */
	int index;
	/**
	 * After writeTo, typeValue holds the record's start position in the cache and lengthValue its
	 * byte count. A typeValue of 0 means the item is not stored yet.
	 */
	protected int typeValue;
	protected int lengthValue;
	protected int userIndex;
	protected String fileName;
	protected int statusValue;
	private String messageId;
	protected String textValue;
	private long durationValue;
	private long receivedTime;
	private int retryValue;
	private String fileText;
	private String subtitle;
	private Transcription transcription;

	@Override
	public int getLength() {
		return lengthValue;
	}

	@Override
	public int getType() {
		return typeValue;
	}

	static final int DEFAULT_TIMEOUT = 120000;

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public int getStatus() {
		return statusValue;
	}

	@Override
	public int getPriority() {
		// The priority is kept in retryValue, which int kind 2 also reads and writes.
		return retryValue;
	}

	public byte[] getBytes() {
		// Always null here, and setBytes and setChunks below discard their argument, so writeTo
		// writes nothing unless a subclass overrides them.
		return null;
	}

	public List<byte[]> getChunks() {
		return null;
	}

	@Override
	public long getDuration() {
		return durationValue;
	}

	@Override
	public String getText() {
		return textValue;
	}

	@Override
	public String getStoredMessageId() {
		return messageId;
	}

	public boolean isSendable() {
		int status = sendState;
		// Hidden items and send states 1 and 3 block sending. Any other state allows it.
		return !isHidden() && status != 1
				&& status != 3;
	}

	@Override
	public int getUserIndex() {
		return userIndex;
	}

	@Override
	public void setStoredMessageId(String value) {
		messageId = value;
	}

	@Override
	public void setUserIndex(int value) {
		userIndex = value;
	}

	@Override
	public void setType(int value) {
		typeValue = value;
	}

	public void setBytes(byte[] value) {
	}

	@Override
	public void setLength(int value) {
		lengthValue = value;
	}

	public void setChunks(List<byte[]> chunks) {
	}

	@Override
	public void setFileName(String value) {
		fileName = value;
	}

	@Override
	public void resetStorage() {
		// Zeroing typeValue lets a later writeTo store the payload again.
		lengthValue = 0;
		typeValue = 0;
	}

	@Override
	public boolean hasFlagOption(int option) {
		return super.hasFlagOption(option) || option == 5 || option == 6 || option == 0 || option == 2
				|| option == 8;
	}

	@Override
	public void setStatus(int status, long duration) {
		statusValue = status;
		durationValue = duration;
	}

	@Override
	public void setText(String value) {
		textValue = value;
	}

	@Override
	public long getReceivedTime() {
		return receivedTime;
	}

	@Override
	public void setPriority(int value) {
		retryValue = value;
	}

	@Override
	public String getFileText() {
		return fileText;
	}

	public boolean hasFileText() {
		return !StringUtils.isEmpty(fileText);
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public boolean isTextKind(int kind) {
		switch (kind) {
			case 4:
			case 6:
			case 7:
			case 10:
				return true;
		}
		return super.isTextKind(kind);
	}

	@Override
	public boolean isTimeKind(int kind) {
		switch (kind) {
			case 0:
			case 2:
				return true;
		}
		return super.isTimeKind(kind);
	}

	@Override
	public int getIntField(int kind) {
		switch (kind) {
			case 0:
				return getStatus();
			case 2:
				return getPriority();
			case 8:
				return sendState;
		}
		return super.getIntField(kind);
	}

	@Override
	public String textFor(int kind) {
		switch (kind) {
			case 6:
				return StringUtils.nullToEmpty(subtitle);
			case 7:
				return StringUtils.nullToEmpty(fileText);
			case 10: {
				if (transcription != null) {
					// Unlike kinds 6 and 7, kind 10 returns null rather than an empty string when
					// no transcription is set.
					return JsonSerializer.INSTANCE.toJson(transcription, Transcription.class);
				}
				return null;
			}
		}
		return super.textFor(kind);
	}

	@Override
	public long timeFor(int kind) {
		switch (kind) {
			case 0:
				return getDuration();
			case 2:
				return receivedTime;
		}
		return super.timeFor(kind);
	}

	@Override
	public void setContact(Contact contact, long time) {
		super.setContact(contact, time);
		this.receivedTime = time;
		this.subtitle = BaseHistoryItem.contactKey(contact, time);
	}

	@Override
	public void setTextFor(int kind, String value) {
		switch (kind) {
			case 6:
				subtitle = value;
				break;
			case 7:
				fileText = value;
				break;
			case 10: {
				if (value != null) {
					transcription = JsonSerializer.INSTANCE.fromJson(value, Transcription.class);
				} else {
					transcription = null;
				}
				break;
			}
			default:
				super.setTextFor(kind, value);
				break;
		}
	}

	@Override
	public void setIntField(int kind, int value) {
		switch (kind) {
			case 0:
				statusValue = value;
				break;
			case 2:
				retryValue = value;
				break;
			case 8:
				sendState = value;
				break;
			default:
				super.setIntField(kind, value);
				break;
		}
	}

	@Override
	public void setFileText(String value) {
		this.fileText = value;
	}

	@Override
	public void setTimeFor(int kind, long value) {
		switch (kind) {
			case 0:
				durationValue = value;
				return;
			case 2:
				receivedTime = value;
				return;
		}
		super.setTimeFor(kind, value);
	}

	public void setContent(String id, byte[] bytes, List<byte[]> chunks, int listenerOptions) {
		MessageHistoryItem item = this;
		// userIndex is reset to 0 so that an overriding setContent can add to it afterwards.
		item.userIndex = 0;
		item.messageId = id;
		item.setBytes(bytes);
		item.setChunks(chunks);
		item.index = listenerOptions;
	}

	public void setSizes(int pos, int len, int index) {
		MessageHistoryItem item = this;
		item.lengthValue = pos;
		item.typeValue = len;
		item.userIndex = index;
	}

	@Override
	public boolean overlaps(int pos, int len) {
		// Ranges are inclusive: with typeValue 500 and lengthValue 300 the span is 500 to 799, so
		// overlaps(790, 20) is true and overlaps(800, 10) is false. A len below 1 never overlaps.
		if (len < 1)
			return false;
		int min = typeValue;
		int max = lengthValue + min - 1;
		int newmin = pos;
		int newmax = len + newmin - 1;
		return (min >= newmin && min <= newmax)
				|| (max >= newmin && max <= newmax)
				|| (newmin >= min && newmin <= max)
				|| (newmax >= min && newmax <= max);
	}

	public MessageHistoryItem(long time, boolean incoming,
			java.lang.String contactName, String id, int typeValue, int lengthValue, int index, String fileName, String text) {
		super(time, incoming, contactName);
		this.messageId = id;
		this.typeValue = typeValue;
		this.lengthValue = lengthValue;
		this.userIndex = index;
		this.fileName = fileName;
		this.textValue = text;
	}

	@Override
	public boolean writeTo(RingFileCache cache, HistoryImageStore store) {
		if (cache != null) {
			// A null cache or a hidden item counts as success with nothing written.
			if (isHidden()) {
				return true;
			}
			List<byte[]> chunks = getChunks();
			byte[] bytes = getBytes();
			// Only items not yet stored in the cache and having audio chunks are written
			if (typeValue == 0 && chunks != null && chunks.size() > 0) {
				// The item drops its chunks and bytes before writing, whatever the outcome; only
				// the locals still hold the payload.
				setChunks(null);
				setBytes(null);
				lengthValue = 0;
				// A write position of 0 leaves typeValue at 0, appends nothing, and the method
				// returns false after flushing.
				if ((typeValue = cache.getWritePosition()) != 0) {
					FrameReader syncReader = new FrameReader();
					// The header gets a frame with its length and index 0. Each non-null chunk
					// gets a frame with its own length and the stored index. lengthValue sums the
					// sizes reported by the frame writes and the appends.
					syncReader.init(bytes == null ? 0 : bytes.length, 0);
					int size = syncReader.write(cache);
					lengthValue += size;
					size = cache.append(bytes);
					lengthValue += size;
					for (int i = 0; i < chunks.size(); i++) {
						byte[] chunk = chunks.get(i);
						if (chunk != null) {
							syncReader.init(chunk.length, index);
							size = syncReader.write(cache);
							lengthValue += size;
							size = cache.append(chunk);
							lengthValue += size;
						}
					}
				}
				cache.flush();
				// Also fails when the frames and data add up to zero bytes, even though typeValue
				// now holds a position.
				if (typeValue == 0 || lengthValue == 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int getItemType() {
		return 1;
	}

	public Transcription getTranscription() {
		return transcription;
	}

	public void setTranscription(Transcription transcription) {
		this.transcription = transcription;
	}
}
