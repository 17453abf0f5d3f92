/*
 * Builds part_unsubscribe commands that carry an ignore_list, then hands them to the task base
 * through initCommands. The single-channel constructor writes one command by hand. The list
 * constructor lets appendList collect ignore_list fragments into parts and wraps each part in its
 * own command object. commands must be set before initCommands runs.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends part_unsubscribe commands for names put on the ignore list.
 */
public class PartUnsubscribeRequest extends CancelableTask {
    public PartUnsubscribeRequest(NetworkCoreEnvironment env, String channel) {
        super(env, false);
        // A null or empty channel leaves commands as the base class set it.
        if (!StringUtils.isEmpty(channel)) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"command\":\"part_unsubscribe\",");
            sb.append("\"ignore_list\"");
            sb.append(":");
            sb.append("[");
            sb.append(JSONObject.quote(channel));
            sb.append("]}");

            commands = new ArrayList<byte[]>();
            commands.add(TextUtils2.toBytes(sb.toString()));
        }

        initCommands();
    }

    private static List<byte[]> buildUnsubscribeCommands(List<String> channels) {
        ArrayList<StringBuilder> parts = new ArrayList<>();
        appendList(channels, "ignore_list", new ActionResult(true), parts, true);

        // Drop a trailing empty part when there is more than one
        if (parts.size() > 1) {
            StringBuilder part = parts.get(parts.size() - 1);
            if (part == null || part.length() == 0) {
                parts.remove(parts.size() - 1);
            }
        }

        // Returns null when appendList produced no parts.
        if (parts.size() == 0) {
            return null;
        }

        ArrayList<byte[]> tasks = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            StringBuilder command = new StringBuilder();
            command.append("{\"command\":\"part_unsubscribe\"");
            StringBuilder part = parts.get(i);
            // A null or empty part still yields a command with no other fields,
            // {"command":"part_unsubscribe"}. For example, this happens when appendList leaves
            // only one part and that part is empty.
            if (part != null && part.length() > 0) {
                command.append(",").append(part);
            }

            command.append("}");

            tasks.add(TextUtils2.toBytes(command.toString()));
        }

        return tasks;
    }

    public PartUnsubscribeRequest(NetworkCoreEnvironment env, List<String> channels) {
        super(env, false);
        commands = buildUnsubscribeCommands(channels);
        initCommands();
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
