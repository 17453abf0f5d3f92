/*
 * Wraps an event code in a ChannelActionEvent and passes it to the given core's dispatchEvent.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.events.ChannelActionEvent;

public final class EventPoster {

    public static void postEvent(int event, ClientCore core) {
        core.dispatchEvent(new ChannelActionEvent(event));
    }
}
