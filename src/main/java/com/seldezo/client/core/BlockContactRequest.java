package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reuses DeclineContactRequest's sending with "block_contact" commands.
 */
class BlockContactRequest extends DeclineContactRequest {

    public BlockContactRequest(NetworkCoreEnvironment environment, String name)    {
        super(environment);
        // An empty or null name leaves commands unset, but initCommands still runs.
        if (!StringUtils.isEmpty(name)) {
            commands = new ArrayList<>();
            commands.add(TextUtils2.toUtf8("{\"command\":\"block_contact\",\"name\":" + JSONObject.quote(name) + "}"));
        }
        initCommands();
    }

    public BlockContactRequest(NetworkCoreEnvironment environment, List<String> names)    {
        super(environment);
        // In both constructors, commands must be assigned before initCommands is called.
        commands = DeclineContactRequest.buildChunks("block_contact", names);
        initCommands();
    }

}
