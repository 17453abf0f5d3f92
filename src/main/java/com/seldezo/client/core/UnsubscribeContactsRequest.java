/*
 * Unsubscribes from contacts with one part_unsubscribe task. Channel contacts go under channels
 * and all others under users. Both name lists feed appendList with a shared ActionResult and a
 * shared parts list. buildCommands then turns those parts into the command bytes that initCommands
 * starts.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.ActionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends part_unsubscribe commands for the given users and channels.
 */
public class UnsubscribeContactsRequest extends CancelableTask {
    public UnsubscribeContactsRequest(NetworkCoreEnvironment env, List<Contact> contacts) {
        super(env);

        List<String> users = null;
        List<String> channels = null;
        // A null list passes null for both users and channels to appendList.
        if (contacts != null) {
            users = new ArrayList<>();
            channels = new ArrayList<>();

            for (int i = 0; i < contacts.size(); i++) {
                Contact contact = contacts.get(i);
                // Null entries in the list are skipped.
                if (contact != null) {
                    if (contact.isChannel()) {
                        channels.add(contact.getName());
                    } else {
                        users.add(contact.getName());
                    }
                }
            }
        }

        ArrayList<StringBuilder> parts = new ArrayList<>();
        ActionResult result = new ActionResult(true);
        appendList(users, "users", result, parts, true);
        appendList(channels, "channels", result, parts, true);

        commands = buildCommands("part_unsubscribe", parts, false);
        initCommands();
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
