/*
 * Builds decline_contact commands for one contact or for many, and hands them to the
 * CancelableTask base through commands and initCommands. buildChunks packs a long name list into
 * several JSON commands, so that no single command grows much past 64 KB.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeclineContactRequest extends CancelableTask {

	public DeclineContactRequest(NetworkCoreEnvironment environment) {
		super(environment);
	}

	public DeclineContactRequest(NetworkCoreEnvironment environment, String contact) {
		super(environment);
		// A null or empty name leaves commands unset before initCommands().
		if (!StringUtils.isEmpty(contact)) {
			commands = new ArrayList<byte[]>();
			commands.add(ByteUtils.toBytes("{\"command\":\"decline_contact\",\"name\":" + JSONObject.quote(contact) + "}"));
		}
		initCommands();
	}
	
	/**
	 * A null or empty list returns null. Otherwise each chunk has the form
	 * {"command":...,"name":[...]}.
	 */
	public static List<byte[]> buildChunks(String command, List<String> contacts) {
		if (contacts != null && !contacts.isEmpty()) {
			ArrayList<byte[]> c = new ArrayList<byte[]>();
			StringBuilder b = null;
			for (String s : contacts) {
				// Start a new chunk when the current one would grow past 64 KB
				if ((b != null) && (b.length() + s.length() + 5 > 65536)) {
					c.add(ByteUtils.toBytes(b.append("]}").toString()));
					b = null;
				}
				if (b == null) {
					b = new StringBuilder();
					b.append("{\"command\":\"").append(command).append("\",\"name\":[");
				} else {
					b.append(",");
				}
				b.append(JSONObject.quote(s));
			}
			// The last, partly filled chunk is flushed here.
			if (b != null)
				c.add(ByteUtils.toBytes(b.append("]}").toString()));
			return c;
		}
		return null;
	}

	public DeclineContactRequest(NetworkCoreEnvironment environment, List<String> contacts) {
		super(environment);
		this.commands = buildChunks("decline_contact", contacts);
		initCommands();
	}

	@Override
	public void setStatus(NetworkDialogueBase.ConnectionAttempt attempt, String status) {
		// The attempt is ignored; only the latest status string is kept.
		this.status = status;
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

}
