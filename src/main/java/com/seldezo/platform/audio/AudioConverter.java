package com.seldezo.platform.audio;

/**
 * Converts a stream of mono 16-bit samples from one sample rate to another by linear
 * interpolation. The position between input samples and the last sample carry over from one
 * convert call to the next, so blocks can be converted one at a time.
 */
public class AudioConverter {
	private final int inputRate;
	private final int outputRate;
	// Position of the next output sample, in input samples, counted from the previous block's last
	// sample (index -1 of the next block).
	private double position = 1.0;
	private short last;
	private boolean released;

	public AudioConverter(int inputRate, int outputRate) {
		this.inputRate = inputRate;
		this.outputRate = outputRate;
	}

	/**
	 * Returns the input block at the output rate. Returns the block as is when both rates are the
	 * same, and null after release.
	 */
	public synchronized short[] convert(short[] input) {
		if (released || input == null) {
			return null;
		}
		if (inputRate == outputRate || inputRate <= 0 || outputRate <= 0) {
			return input;
		}
		double step = (double) inputRate / outputRate;
		int count = (int) Math.floor((input.length - position) / step) + 1;
		if (input.length == 0 || count <= 0) {
			position -= input.length;
			if (input.length > 0) {
				last = input[input.length - 1];
			}
			return new short[0];
		}
		short[] output = new short[count];
		double pos = position;
		for (int i = 0; i < count; i++) {
			// pos is measured from the previous block's last sample, so input[k] sits at k + 1.
			int k = (int) Math.floor(pos);
			double frac = pos - k;
			short a = k == 0 ? last : input[k - 1];
			short b = k < input.length ? input[k] : input[input.length - 1];
			output[i] = (short) Math.round(a + (b - a) * frac);
			pos += step;
		}
		position = pos - input.length;
		last = input[input.length - 1];
		return output;
	}

	public synchronized void release() {
		released = true;
	}
}
