/*
 * Splits a history record's joined blocks into frames, each a FrameReader header followed by a
 * payload, and keeps a copy of every payload, with null for an empty one. When the record has a
 * key, a Decipher from CoreServices decrypts each payload and the record's own data; without a key
 * the data is taken as stored. The blob holds the record, the payloads, the data and the record's
 * text.
 */
package com.seldezo.client.history;

import com.seldezo.core.CoreServices;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Decipher;
import com.seldezo.history.HistoryRecord;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ByteArrays;
import com.seldezo.utils.ArrayUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public final class HistoryBlob {
	private HistoryBlob(HistoryRecord record, List<byte[]> blocks, byte[] bytes, String text) {
		this.record = record;
		this.blocks = blocks;
		this.bytes = bytes;
		this.text = text;
	}
	
	private final HistoryRecord record;
	private final List<byte[]> blocks;
	private final byte[] bytes;
	private final String text;
	
	public String getText() {
		return this.text;
	}
	
	public byte[] getBytes() {
		return this.bytes;
	}
	
	public List<byte[]> getBlocks() {
		return this.blocks;
	}
	
	public int getBlockSize() {
		List<byte[]> blocks = this.getBlocks();
		if (blocks == null || blocks.isEmpty()) {
			return 0;
		}
		
		// A positive record position is the block size; otherwise the length is shared out over
		// the frames, for example 300 over 3 frames gives 100, dropping any remainder.
		if (record.getPosition() > 0) {
			return record.getPosition();
		}
		
		return record.getLength() / blocks.size();
	}
	
	public static HistoryBlob parse(HistoryRecord record, byte[][] blocks) {
		if (blocks == null) {
			return null;
		}
		
		// Read frames.
		byte[] blocksData = ByteArrays.concat(blocks);
		ByteArrayInputStream blocksStream = new ByteArrayInputStream(blocksData);
		FrameReader frameReader = new FrameReader();
		int blocksSize = blocksData.length;
		int frameSize = FrameReader.getHeaderSize();
		List<byte[]> result = new ArrayList<byte[]>();
		byte[] frameData = new byte[blocksSize];
		int consumed = 0;
		int frameOffset = 0;
		int frameLimit = 0;
		while (consumed < blocksSize) {
			
			// Load the next portion of data once the buffer is used up.
			if (frameOffset >= frameLimit) {
				frameLimit = blocksSize - consumed;
				if (frameLimit >= blocksSize) {
					frameLimit = blocksSize;
				}
				if (!StringUtils.readFully(blocksStream, frameData, consumed, frameLimit)) {
					break;
				}
				frameOffset = 0;
			}
			
			// Read the frame header.
			int dataOffset = frameOffset + frameSize;
			// A header that does not fit stops the loop at the buffer start, and otherwise forces
			// a reload from the unconsumed bytes.
			if (dataOffset > frameLimit) {
				if (frameOffset == 0) {
					break;
				}
			} else {
				if (!frameReader.read(frameData, frameOffset)) {
					break;
				}
	
				// Check the length.
				int frameLength = frameReader.getLength();
				// A negative length or a frame running past the joined data drops every frame:
				// result becomes null, so a keyed record gives no blob and an unkeyed one a blob
				// without blocks.
				if (frameLength < 0 || consumed + frameSize + frameLength > blocksSize) {
					result = null;
					break;
				}
				
				// Parse the frame.
				int frameEnd = dataOffset + frameLength;
				if (frameEnd <= frameLimit) {
					byte[] resultFrameData;
					// An empty frame is added as null rather than skipped, so later payloads keep
					// their positions.
					if (frameLength > 0) {
						resultFrameData = ArrayUtils.allocate(frameLength);
						com.seldezo.util.ArrayUtils.copy(frameData, dataOffset, frameLength, resultFrameData, 0);
					} else {
						resultFrameData = null;
					}
					
					consumed += frameLength + frameSize;
					result.add(resultFrameData);
					frameOffset = frameEnd;
					continue;
				}
				if (frameOffset == 0) {
					break;
				}
			}
			// Zeroing the limit makes the next pass reload before reading another header.
			frameLimit = 0;
		}
		
		// Decrypt if needed
		AesKey key = record.getKey();
		byte[] data;
		if (key != null) {
			if (result == null) {
				return null;
			}
			Decipher decipher = CoreServices.resolveCrypto().createDecipher();
			if (decipher == null) {
				return null;
			}
			decipher.setKey(key);
			List<byte[]> messageBlobs = result;
			result = new ArrayList<byte[]>();
			for (int i = 0; i < messageBlobs.size(); i++) {
				byte[] chunk = messageBlobs.get(i);
				// Null payloads stay null, so the decrypted list lines up with the parsed one.
				byte[] resultChunk = chunk != null ? decipher.decryptRange(chunk, 0, chunk.length) : null;
				result.add(resultChunk);
			}
			
			byte[] encryptedData = record.getData();
			if (encryptedData == null) {
				return null;
			}
			data = decipher.decryptRange(encryptedData, 0, encryptedData.length);
		}
		else {
			data = record.getData();
		}
		
		return new HistoryBlob(record, result, data, record.getText());
	}
}
