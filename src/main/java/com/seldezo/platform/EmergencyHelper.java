package com.seldezo.platform;

import android.app.Activity;
import android.content.Context;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.SimpleEvent;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.emergency.EmergencyTrigger;
import com.seldezo.emergency.ExitMethod;
import com.seldezo.emergency.InitiateResult;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.util.Time;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The platform side of an emergency: it reports the emergency's steps to analytics, brings the
 * emergency channel on screen, and sends the location and the alert to the emergency channel.
 */
public class EmergencyHelper {
	private static final String TAG = "(EMERGENCY)";
	// Alert level that reaches every member of the channel.
	private static final int ALERT_EVERYONE = 3;

	private final UiManager uiManager;
	private final Config config;
	private final Permissions permissions;
	private final Logger logger;
	private final Provider<AnalyticsController> analytics;
	private final MessageEnvironment messageEnvironment;
	private final Time time;

	@Inject
	public EmergencyHelper(UiManager uiManager, Config config, Permissions permissions, Logger logger,
			Provider<AnalyticsController> analytics, MessageEnvironment messageEnvironment, Time time) {
		this.uiManager = uiManager;
		this.config = config;
		this.permissions = permissions;
		this.logger = logger;
		this.analytics = analytics;
		this.messageEnvironment = messageEnvironment;
		this.time = time;
	}

	private static String name(InitiateResult value) {
		return value != null ? value.getAnalyticsName() : null;
	}

	private static String name(EmergencyTrigger value) {
		return value != null ? value.getAnalyticsName() : null;
	}

	public void reportEmergencyInitiated(InitiateResult result, EmergencyTrigger trigger, String emergencyId) {
		analytics.get().track(new SimpleEvent("emergency_initiated")
				.add("result", name(result))
				.add("trigger", name(trigger))
				.add("emergency_id", emergencyId));
	}

	public void reportCountdownResult(InitiateResult result, EmergencyTrigger trigger) {
		analytics.get().track(new SimpleEvent("emergency_countdown")
				.add("result", name(result))
				.add("trigger", name(trigger)));
	}

	/**
	 * @param ended True when the emergency ended, false when it is reported at its start.
	 */
	public void reportEmergencyExit(ExitMethod method, String emergencyId, long startTime, String language, boolean ended) {
		SimpleEvent event = new SimpleEvent(ended ? "emergency_exit" : "emergency_start")
				.add("emergency_id", emergencyId)
				.add("language", language);
		if (ended) {
			event.add("method", method != null ? method.getAnalyticsName() : null)
					.add("duration_sec", startTime > 0 ? (time.now() - startTime) / 1000 : null);
		}
		analytics.get().track(event);
	}

	public void reportExitMethod(ExitMethod method, long startTime) {
		analytics.get().track(new SimpleEvent("emergency_exit_method")
				.add("method", method != null ? method.getAnalyticsName() : null)
				.add("duration_sec", startTime > 0 ? (time.now() - startTime) / 1000 : null));
	}

	/**
	 * Opens the talk screen of the emergency channel.
	 */
	public void openEmergencyUi(Channel channel) {
		logger.logDebug(TAG + " Opening " + channel);
		uiManager.openContact(channel);
	}

	public void openConversation(Contact contact, boolean texting) {
		uiManager.openContact(contact, texting);
	}

	public boolean hasLocationPermission() {
		return permissions.hasLocationPermission();
	}

	/**
	 * The location goes out only while location sending is enabled and the channel still takes
	 * part in the emergency.
	 */
	public boolean isLocationSharingAllowed(Channel channel) {
		return config.getSendLocationEnabled().getValue() && channel != null && channel.equals(activeEmergencyChannel());
	}

	public void sendLocation(Contact contact, double latitude, double longitude, String address, double accuracy, String emergencyId) {
		logger.logDebug(TAG + " Sending the location to " + contact);
		messageEnvironment.sendLocation(contact, latitude, longitude, address != null ? address : "", accuracy,
				emergencyId != null ? emergencyId : "", null);
	}

	public void sendAlert(Channel channel, String emergencyId, EmergencyTrigger trigger) {
		String text = CoreServices.getLanguageManager().getString("emergency_call_alert");
		logger.logDebug(TAG + " Alerting " + channel + " for " + emergencyId + " (" + name(trigger) + ")");
		messageEnvironment.sendChannelAlert(channel, text, ALERT_EVERYONE, null, ButtonSource.Emergency);
	}

	private Channel activeEmergencyChannel() {
		ClientCore core = ClientHolder.getClient();
		Emergency emergency = core != null ? core.getEmergency() : null;
		return emergency != null ? emergency.getEmergencyChannel() : null;
	}

	/**
	 * An emergency arrived while the app may be in the background: the screen is woken and the
	 * emergency channel shown.
	 */
	public void handleEmergency(Context context) {
		Channel channel = activeEmergencyChannel();
		if (channel == null) {
			return;
		}
		logger.logDebug(TAG + " Showing the emergency from " + context.getClass().getSimpleName());
		uiManager.openScreen(true, false);
		uiManager.openContact(channel);
	}

	/**
	 * Returns the activity to the emergency channel of an active emergency.
	 */
	public void showEmergency(Activity activity) {
		Channel channel = activeEmergencyChannel();
		if (channel != null && !activity.isFinishing()) {
			uiManager.openContact(channel);
		}
	}
}
