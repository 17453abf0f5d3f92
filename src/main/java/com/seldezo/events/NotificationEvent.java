/*
 * An Event that also carries a timestamp, text, a priority and a silent flag that can be changed
 * after creation; Flags defines three bit values: 1, 4 and 16.
 */
package com.seldezo.events;

public interface NotificationEvent extends Event {
    long getTimestamp();

    boolean isSilent();

    void setSilent(boolean silent);

    String getText();

    int getPriority();

    class Flags {
        public static final int FLAG_1 = 1;
        public static final int FLAG_4 = 4;
        public static final int FLAG_16 = 16;
    }
}
