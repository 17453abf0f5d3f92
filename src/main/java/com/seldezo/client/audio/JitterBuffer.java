package com.seldezo.client.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * Adaptive jitter buffer of an incoming voice message. It tells how many packets must arrive
 * before playback starts. The delay (in ms, between minMs and maxMs) is learned per sender name:
 * packets that arrive behind the playback position, or late against the first packet's clock,
 * raise it for the next message of the same sender; a message played through without late packets
 * lowers it by one packet.
 */
public class JitterBuffer {
	// Learned delay in ms by sender name.
	private static final Map<String, Integer> learnedDelays = new HashMap<>();

	private final String name;
	private final int minMs;
	private final int maxMs;
	private final int packetMs;
	private final int length;
	private long startIndex = -1;
	private long firstArrival;
	private int received;
	private int maxLateMs;
	private boolean underrun;
	private boolean finished;

	public JitterBuffer(String name, int minMs, int packetMs, int maxMs) {
		this.name = name == null ? "" : name;
		this.minMs = Math.max(0, minMs);
		this.maxMs = Math.max(this.minMs, maxMs);
		this.packetMs = Math.max(1, packetMs);
		int delay;
		synchronized (learnedDelays) {
			Integer learned = learnedDelays.get(this.name);
			delay = learned != null ? learned : this.minMs;
		}
		delay = Math.min(this.maxMs, Math.max(this.minMs, delay));
		// Whole packets, rounded up.
		length = (delay + this.packetMs - 1) / this.packetMs;
	}

	/**
	 * The number of packets to buffer before playback.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * The index of the first packet received, or 0 before any.
	 */
	public synchronized long getStartIndex() {
		return startIndex < 0 ? 0 : startIndex;
	}

	/**
	 * Records the arrival of a packet.
	 * @param arrivalTime Arrival time in ms (elapsed realtime).
	 * @param index The packet's index in the message.
	 * @param late Whether the packet came in behind the playback position.
	 */
	public synchronized void onPacket(long arrivalTime, int index, boolean late) {
		if (startIndex < 0 || index < startIndex) {
			firstArrival = startIndex < 0 ? arrivalTime : firstArrival - (startIndex - index) * (long) packetMs;
			startIndex = index;
		}
		received++;
		long expected = firstArrival + (index - startIndex) * (long) packetMs;
		int lateMs = (int) Math.max(0, arrivalTime - expected);
		maxLateMs = Math.max(maxLateMs, lateMs);
		if (late) {
			underrun = true;
		}
	}

	/**
	 * Whether enough packets are in to start playback, or no more will come.
	 */
	public synchronized boolean isReady() {
		return finished || received >= length;
	}

	/**
	 * No more packets will arrive for this message.
	 */
	public synchronized void finish() {
		finished = true;
	}

	/**
	 * Playback of the message has ended: the delay learned from it is kept for the sender's next
	 * message.
	 */
	public void onPlaybackEnd() {
		int delay;
		synchronized (this) {
			if (underrun || maxLateMs > length * packetMs) {
				delay = Math.max(length * packetMs + packetMs, maxLateMs);
			} else {
				delay = length * packetMs - packetMs;
			}
		}
		delay = Math.min(maxMs, Math.max(minMs, delay));
		synchronized (learnedDelays) {
			learnedDelays.put(name, delay);
		}
	}
}
