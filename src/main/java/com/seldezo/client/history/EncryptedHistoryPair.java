/*
 * Builds a pair of byte arrays from a history record's primary and secondary frames. Each frame
 * list is joined, an array of the joined length minus one FrameReader header is filled from it
 * with StringUtils.readFully, and when the record has a key both arrays are replaced by the key's
 * encryptRange over their full length. Null frame lists give null.
 */
package com.seldezo.client.history;

import com.seldezo.crypto.AesKey;
import com.seldezo.history.HistoryRecord;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ByteArrays;

import java.io.ByteArrayInputStream;

public final class EncryptedHistoryPair {
	private EncryptedHistoryPair(byte[] primary, byte[] secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
	
	private final byte[] primary;
	private final byte[] secondary;
	
	public byte[] getSecondary() {
		return this.secondary;
	}
	
	public byte[] getPrimary() {
		return this.primary;
	}
	
	public static EncryptedHistoryPair decrypt(HistoryRecord record, byte[][] primaryFrames, byte[][] secondaryFrames) {
		if (primaryFrames == null || secondaryFrames == null) {
			return null;
		}
		
		int frameSize = FrameReader.getHeaderSize();
		byte[] primaryData = ByteArrays.concat(primaryFrames);
		byte[] secondaryData = ByteArrays.concat(secondaryFrames);
		
		// Joined data shorter than one header gives a negative length, and allocating the array
		// then throws.
		int primerLength = primaryData.length - frameSize;
		byte[] primer = new byte[primerLength];
		int secondaryLength = secondaryData.length - frameSize;
		byte[] secondary = new byte[secondaryLength];
		StringUtils.readFully(new ByteArrayInputStream(primaryData), primer, frameSize, primerLength);
		StringUtils.readFully(new ByteArrayInputStream(secondaryData), secondary, frameSize, secondaryLength);
		
		AesKey key = record.getKey();
		if (key != null) {
			primer = key.encryptRange(primer, 0, primerLength);
			secondary = key.encryptRange(secondary, 0, secondaryLength);
		}
		
		return new EncryptedHistoryPair(primer, secondary);
	}
}
