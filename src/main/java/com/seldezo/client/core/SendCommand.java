package com.seldezo.client.core;

import com.seldezo.location.LocationFix;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.Runner;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.TextUtils2;

/**
 * Reports the device's location to the server ("update_location"), for the location tracking of
 * the account rather than for a contact.
 */
public class SendCommand extends JsonResponseRequest {

	private final LocationFix location;
	private long startTime;

	public SendCommand(NetworkCoreEnvironment environment, LocationFix location) {
		super(environment);
		this.location = location;
	}

	@Override
	public byte[] buildBody() {
		// {"command":"update_location","latitude":1.5,"longitude":2.5,"acc":10.0,"timestamp":1700000000}
		return TextUtils2.toUtf8Bytes("{\"command\":\"update_location\",\"latitude\":" + location.getLatitude()
				+ ",\"longitude\":" + location.getLongitude() + ",\"acc\":" + location.getAccuracy()
				+ ",\"timestamp\":" + location.getTimeSeconds() + "}");
	}

	@Override
	public void execute(Runner runner, Runnable onDone) {
		startTime = TimeUtils.elapsedRealtime();
		super.execute(runner, onDone);
	}

	public boolean isSuccessful() {
		return getResult() != null;
	}

	/** Milliseconds since the command was sent. */
	public long getDuration() {
		return TimeUtils.elapsedRealtime() - startTime;
	}
}
