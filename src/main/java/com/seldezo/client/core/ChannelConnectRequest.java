/*
 * Builds the JSON body of a channel_connect command once, in the constructor, and returns it as
 * the request body.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class ChannelConnectRequest extends CommandRequest {	

	/**
	 * Stays null when only the environment constructor is used.
	 */
	byte[] payload;
	
	public ChannelConnectRequest(NetworkCoreEnvironment environment) {
		super(environment);
	}

	/**
	 * Builds a channel_connect request.
	 * @param channel
	 * @param passHash
	 * @param passive
	 */
	public ChannelConnectRequest(NetworkCoreEnvironment environment, String channel, String passHash, boolean passive) {
		super(environment);
		payload = buildCommandRequest("channel_connect", channel, passHash, passive);
	}
	
	/**
	 * For example, channel "news" with no pass hash and passive set gives
	 * {"command":"channel_connect","name":"news","read_only":true}. JSONObject.quote escapes each
	 * value.
	 */
	public byte[] buildCommandRequest(String command, String channel, String passHash, boolean passive) {
		StringBuilder sb = new StringBuilder("{\"command\":\"");
		sb.append(command).append("\",\"name\":").append(JSONObject.quote(channel));
		if(!StringUtils.isEmpty(passHash)) {
			sb.append(",\"passhash\":").append(JSONObject.quote(passHash));
		}
		if(passive) {
			sb.append(",\"read_only\":true");
		}
		sb.append("}");
		return ByteUtils.toBytes(sb.toString());
	}
	
	@Override
	public byte[] getBody() {
		return payload;
	}
}
