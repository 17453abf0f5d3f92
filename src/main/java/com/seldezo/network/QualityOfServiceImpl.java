/*
 * Rates connection quality from recent delay samples and announces changes on the PttBus. Each
 * sample, whichever setter delivers it, goes into a five-slot rolling window. updateQuality
 * averages the window, maps the average to a ConnectionQuality band and posts a
 * QualityChangedEvent when the band or delay changes, or on the first rating after start().
 * start(), stop() and reset() change the started and transmitting flags that getStatistics()
 * reports through, and each posts an event straight away.
 */
package com.seldezo.network;

import com.seldezo.client.core.Log2;
import com.seldezo.client.core.events.QualityChangedEvent;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;

import javax.inject.Inject;

public class QualityOfServiceImpl implements QualityOfService {

    /**
     * Fixed-size ring buffer: index is the next slot to write, and count is how many of the latest
     * slots hold valid samples, never more than the capacity.
     */
    public static class SampleWindow {
        public SampleWindow(int size) {
            samples = new int[size];
        }

        public synchronized void markReset() {
            // Doesn't clear now; the next add() discards the old samples before storing, so
            // average() still sees them until then.
            full = true;
        }

        public synchronized int average() {
            int count = this.count;
            if (count > 0) {
                int index = this.index;
                long total = 0;
                while (count > 0) {
                    --count;
                    --index;
                    if (index < 0)
                        index = samples.length - 1;
                    int sample = samples[index];
                    // Negative samples count as MAX_DELAY_MS. Example: 100, 200 and -1 average to
                    // (100 + 200 + 5000) / 3 = 1766.
                    total += sample < 0 ? MAX_DELAY_MS : sample;
                }
                return (int)(total / this.count);
            }
            return 0;
        }

        public synchronized void clear() {
            count = 0;
            index = 0;
        }

        public synchronized void add(int sample) {
            if (full) {
                count = 0;
                index = 0;
                full = false;
            }
            samples[index] = sample;
            ++index;
            if (index == samples.length)
                index = 0;
            // After the sixth add into five slots the oldest sample is overwritten and count stays
            // 5.
            if (count < samples.length)
                ++count;
        }

        private final int[] samples;
        private int count;
        private int index;
        private boolean full;
    }

    private static final int EXCELLENT_DELAY_MS = 250;
    private static final int GOOD_DELAY_MS = 500;
    private static final int MEDIUM_DELAY_MS = 1000;
    private static final int POOR_DELAY_MS = 2000;
    private static final int BAD_DELAY_MS = 4000;
    private static final int MAX_DELAY_MS = 5000;

    private final SampleWindow window;

    private ConnectionQuality quality;
    private int delayMs;
    private boolean started;
    private boolean transmitting;
    private int lastSample;

    @Inject
    public QualityOfServiceImpl(Lazy<PttBus> pttBus, Lazy<Diagnostics> diagnostics)
    {
        quality = ConnectionQuality.UNKNOWN;
        window = new SampleWindow(5);
        this.pttBus = pttBus;
        this.diagnostics = diagnostics;
    }

    private void updateQuality() {
        int responseMs = window.average();
        // An empty window, or one whose samples total 0, averages 0 and leaves quality untouched.
        if (responseMs > 0) {
            // Averages above BAD_DELAY_MS (4000) stay ERROR. For example, 4,500 ms is ERROR and
            // 300 ms is GOOD.
            ConnectionQuality newQuality = ConnectionQuality.ERROR;
            if (responseMs <= EXCELLENT_DELAY_MS) {
                newQuality = ConnectionQuality.EXCELLENT;
            } else if (responseMs <= GOOD_DELAY_MS) {
                newQuality = ConnectionQuality.GOOD;
            } else if (responseMs <= MEDIUM_DELAY_MS) {
                newQuality = ConnectionQuality.MEDIUM;
            } else if (responseMs <= POOR_DELAY_MS) {
                newQuality = ConnectionQuality.POOR;
            } else if (responseMs <= BAD_DELAY_MS) {
                newQuality = ConnectionQuality.BAD;

            }
            boolean changed = false;

            if (!transmitting)
            {
                // Outside transmission, the first rating after start() is always published, even
                // if band and delay match the previous values.
                changed = !started;
                started = true;
            }

            if ((quality != newQuality) || (delayMs != responseMs)) {
                quality = newQuality;
                delayMs = responseMs;
                changed = true;
            }

            if (changed) {
                Log2.log("(QOS) Connection is " + newQuality.getDiagnosticString() + "; network delay is " + delayMs + " ms; battery is " + diagnostics.get().getBatteryStatus());
                publishQuality();
            }
        }
    }

    private void publishQuality() {
        PttBus bus = pttBus.get();

        // The event carries getStatistics() rather than the stored band. It reports UNKNOWN before
        // the first rating, and RECONNECTING once rated while the transmitting flag is set.
        bus.post(new QualityChangedEvent(getStatistics(), isTransmitting()));
    }

    private final Lazy<PttBus> pttBus;

    private final Lazy<Diagnostics> diagnostics;

    @Override
    public int getResponseTime() {
        return delayMs;
    }

    @Override
    public void reset() {
        // Keeps the window and the started flag, so a rated connection's stored band is reported
        // again at once.
        transmitting = false;
        publishQuality();
    }

    @Override
    public int getJitter() {
        // Last raw sample recorded by any of the three setters below.
        return lastSample;
    }

    @Override
    public void start() {
        // Clearing started makes the next rating publish even if unchanged, and the event posted
        // here reports UNKNOWN.
        this.started = false;
        transmitting = false;
        window.clear();
        publishQuality();
    }

    @Override
    public void stop() {
        // While this flag is set, ratings still update the stored band but no longer mark the
        // connection started.
        transmitting = true;
        window.clear();
        publishQuality();
    }

    @Override
    public void update() {
        window.markReset();
    }

    public boolean isTransmitting() {
        return transmitting;
    }

    @Override
    public ConnectionQuality getStatistics() {
        if (!this.started)
        {
            return ConnectionQuality.UNKNOWN;
        }

        if (transmitting)
        {
            return ConnectionQuality.RECONNECTING;
        }

        return quality;
    }

    @Override
    public void setResponseTime(int msec) {
        recordSample(msec);
    }

    @Override
    public void setJitter(int msec) {
        recordSample(msec);
    }

    @Override
    public void recordResponse(int msec) {
        recordSample(msec);
    }

    private void recordSample(int msec) {
        lastSample = msec;
        window.add(msec);
        updateQuality();
    }
}
