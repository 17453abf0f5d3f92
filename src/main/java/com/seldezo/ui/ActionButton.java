package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.ChannelUsersRequest;
import com.seldezo.client.core.RawCommandRequest;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.CoreServices;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.TextUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The main button of a form or page (sign in, start shift, continue...): the Material button,
 * themed by the app's button style.
 */
public class ActionButton extends MaterialButton {
	public ActionButton(Context context) {
		super(context);
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private Drawable iconBeforeProgress;
	private boolean showingProgress;

	/**
	 * While shown, a spinning indicator in the text colour replaces the icon and the button is
	 * disabled; hiding it restores the icon and enables the button again.
	 */
	public void setShowProgress(boolean show) {
		if (show == showingProgress) {
			return;
		}
		showingProgress = show;
		if (show) {
			iconBeforeProgress = getIcon();
			CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(getContext(), null);
			spec.indicatorColors = new int[] { getCurrentTextColor() };
			setIcon(IndeterminateDrawable.createCircularDrawable(getContext(), spec));
		} else {
			setIcon(iconBeforeProgress);
			iconBeforeProgress = null;
		}
		setEnabled(!show);
	}

	// The channel option actions of the contact options menu, which names them by this class.

	/** Sets the account's alert level for the channel on the server; onResult gets whether it took. */
	public static void setAlertLevel(Channel channel, int level, Function1<Boolean, Unit> onResult) {
		CoreServices.resolveContactManager().queryChannelAlerts(channel, level, success -> {
			if (success && (channel instanceof ChannelContact)) {
				((ChannelContact) channel).setAlertLevel(level);
			}
			return onResult.invoke(success);
		});
	}

	/**
	 * Asks the server for the account's alert level: its entry in the channel's alert subscribers
	 * (none means level 0). The level is -2 while asked, and back to -1 (unknown) on failure.
	 */
	public static void requestAlertLevel(ChannelContact channel) {
		NetworkCoreEnvironment environment = CoreServices.getNetworkCoreEnvironment();
		String self = environment.getAccount().getUsername();
		channel.setAlertLevel(-2);
		ChannelUsersRequest request = new ChannelUsersRequest(environment, 6, channel.getName(), 0, 0, self);
		request.execute(null, () -> {
			int level = request.isSuccessful() ? 0 : -1;
			if (request.isSuccessful()) {
				for (ChannelUsersRequest.ChannelUser u : request.getUsers()) {
					if (TextUtils2.compare(u.getUsername(), self) == 0) {
						level = u.getAlertMode();
					}
				}
			}
			channel.setAlertLevel(level);
		});
	}

	/** Whether untrusted users are muted in the channel. */
	public static void setMuteUntrusted(Channel channel, boolean mute) {
		sendChannelOption(channel, "ignore_untrusted", mute, () -> {
			if (channel instanceof ChannelContact) {
				((ChannelContact) channel).setIgnoreUntrusted(mute);
			}
		});
	}

	public static void setImagesEnabled(Channel channel, boolean enabled) {
		sendChannelOption(channel, "images", enabled, () -> {
			if (channel instanceof ChannelContact) {
				((ChannelContact) channel).setImagesEnabled(enabled);
			}
		});
	}

	public static void setTextsEnabled(Channel channel, boolean enabled) {
		sendChannelOption(channel, "allow_text_messages", enabled, () -> {
			if (channel instanceof ChannelContact) {
				((ChannelContact) channel).setAllowTextMessages(enabled);
			}
		});
	}

	/** Sends one channel setting (under its key in the channel's JSON); applied runs once the server took it. */
	private static void sendChannelOption(Channel channel, String key, boolean value, Runnable applied) {
		JSONObject json = new JSONObject();
		try {
			json.put("command", "channel_update").put("name", channel.getName()).put(key, value);
		} catch (JSONException e) {
			return;
		}
		RawCommandRequest request = new RawCommandRequest(CoreServices.getNetworkCoreEnvironment(), TextUtils2.toBytes(json.toString()));
		request.execute(null, () -> {
			if (request.getError() == null) {
				applied.run();
			}
		});
	}
}
