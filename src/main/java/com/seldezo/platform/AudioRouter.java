/*
 * Routes app audio between speaker, earpiece and a Bluetooth headset by driving a BluetoothAudio
 * controller and the Android system audio manager. Callers hold counted requests (device,
 * playback, voice, focus), and setRoute records the requested speaker and Bluetooth targets;
 * updateRouteState (ONDEMAND mode) and applyRouteAsync (other modes) turn counts and targets into
 * SCO start/stop calls, speakerphone changes and audio-focus requests. Bluetooth, SCO and
 * phone-call callbacks feed back in, run queued SCO callbacks and schedule a delayed power-manager
 * check of the headset. setConnectionMonitor creates the controller and must run before routing
 * can act, and stop tears it down again. Much of the counter and route state is changed inside
 * tasks posted to the injected runner.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioDeviceInfo;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.MediaSession;
import com.seldezo.audio.WirelessHeadsetConnectionEvents;
import com.seldezo.client.core.SmartLog;
import com.seldezo.client.core.events.AudioRouteEvent;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.core.bluetooth.BluetoothAudioEvents;
import com.seldezo.core.bluetooth.BluetoothButtonMode;
import com.seldezo.core.bluetooth.BluetoothConnectionState;
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothSppEvents;
import com.seldezo.di.ForegroundScope;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.ui.AudioFocusListener;
import com.seldezo.ui.Svc;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.Counter;
import com.seldezo.utils.TextUtils2;
import com.seldezo.wearable.WearableDevice;

import dagger.Lazy;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * One instance is both the command surface callers use and the sink for power-manager timer,
 * Bluetooth audio and phone-call events, so every callback below mutates the same routing state.
 */
public class AudioRouter implements
		AudioManager,
		PowerManager.PowerManagerTimerCallback,
		BluetoothAudioEvents,
		PhoneCallStateMonitorEvents {

	// Milliseconds to wait before checking if Bluetooth state changed
	private static final int STATE_CHECK_DELAY_MS = 3000;
	// Milliseconds to wait for SCO before timing out
	private static final int SCO_TIMEOUT_MS = 1500;

	private static final boolean DEBUG_LOGGING = false;

	/**
	 * Only stores dependencies and looks up the system audio service; the Bluetooth controller is
	 * not created here but in initializeAudio.
	 */
	@Inject
	public AudioRouter(
			Context context,
			Config config,
			Logger logger,
			@ForegroundScope Runner runner,
			PowerManager powerManager,
			Time time,
			Lazy<PhoneCallStateMonitor> phoneCallMonitor,
			Lazy<Diagnostics> diagnostics,
			Lazy<PttBus> pttBus,
			BluetoothDisconnectionAlertManager disconnectionAlerts
	) {
		enabled = true;
		this.context = context;
		this.config = config;
		this.logger = logger;
		this.runner = runner;
		this.powerManager = powerManager;
		this.time = time;
		this.phoneCallMonitor = phoneCallMonitor;
		this.pttBus = pttBus;
		// Kept as fields so setConnectionMonitor can attach change listeners and stop can remove
		// them again.
		smartModeEntry = config.getSmartBluetoothMode();
		buttonModeEntry = config.getBluetoothLegacyMode();
		// Holds the id of the pending headset state-check timer; 0 means no check is scheduled.
		timerId = new Counter();
		this.disconnectionAlerts = disconnectionAlerts;

		// getSystemService may throw, so the lookup is wrapped and construction still completes
		// with audioManager left null.
		try {
			audioManager = (android.media.AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager == null) {
				logger.logError("(AUDIO) Can't get system audio manager");
			}
		}
		catch (Throwable t) {
			this.logger.logError("(AUDIO) Failed to get system audio manager", t);
		}
		// Reached both when the service came back null and when the lookup threw, so diagnostics
		// sees either failure once.
		if (audioManager == null) {
			diagnostics.get().reportError("can't obtain the audio manager");
		}
	}

	private final Context context;
	private final Config config;
	private final Logger logger;
	private final Runner runner;
	private final PowerManager powerManager;
	private final Time time;
	private final Lazy<PhoneCallStateMonitor> phoneCallMonitor;
	private final Lazy<PttBus> pttBus;
	private final ConfigEntry<Boolean> smartModeEntry;
	private final ConfigEntry<Integer> buttonModeEntry;

	// Timers

	private final Counter timerId;

	private final BluetoothDisconnectionAlertManager disconnectionAlerts;

	/**
	 * Pending SCO callbacks keyed by the id of their power-manager timeout timer; each callback
	 * runs once, either when the SCO state settles (runCallbacks) or when its timeout fires.
	 */
	private final Map<Long, Runnable> scoStartCallbacks = new HashMap<>();
	private final Map<Long, Runnable> scoStopCallbacks = new HashMap<>();
	/**
	 * A set, so registering the same listener twice keeps one entry; it is copied before each
	 * notification loop.
	 */
	private final Set<WirelessHeadsetConnectionEvents> headsetListeners = new HashSet<>();

	private BluetoothSppClient sppClient;
	protected android.media.AudioManager audioManager;
	private AudioFocusListener focusListener;

	/**
	 * Speaker (true) or earpiece (false) choice used whenever Bluetooth is not the route; written
	 * by setEarpieceEnabled and forced true when no SCO output exists.
	 */
	private boolean speakerDefault = true;
	/**
	 * Number of outstanding addStartCallback requests, decremented by removeStartCallback and
	 * zeroed by resetLocks.
	 */
	private int deviceCount;
	/**
	 * Incremented by startMonitoring and decremented by updateRoute; a positive value selects
	 * transient full focus and counts as playback for ONDEMAND activation.
	 */
	private int playbackCount;

	/**
	 * Route captured just before an ONDEMAND activation and restored when it ends.
	 */
	private boolean savedBluetooth;
	private boolean savedSpeaker;

	/**
	 * An SCO start or stop has been issued and onScoStateChanged has not yet confirmed it.
	 */
	private boolean pendingBtOn;
	private boolean pendingBtOff;
	/**
	 * Targets applied at the last ONDEMAND activation; compared against bluetoothOn and speakerOn
	 * to detect a target change while the route stays active.
	 */
	private boolean switchingBluetooth;
	private boolean switchingSpeaker;
	/**
	 * Set by setRoute in the non-ONDEMAND path and cleared when the task posted by applyRouteAsync
	 * finishes; isApplyingRoute reports it.
	 */
	private boolean headsetConnected;
	/**
	 * Counts 100 ms retries while an activation waits for a pending SCO stop; capped at 10.
	 */
	private int retryCount;
	/**
	 * Requested route targets, written only by setRoute and the disconnect paths.
	 */
	private boolean bluetoothOn;
	private boolean speakerOn;
	/**
	 * Set when a call ends with Bluetooth requested, so the next state-check timer re-requests the
	 * Bluetooth route.
	 */
	private boolean resumeAfterCall;
	/**
	 * Non-ONDEMAND flag meaning audio.start has been issued and not yet undone.
	 */
	private boolean scoStarted;
	private String preferredWearableAddress;
	private boolean wearableEnabled;
	/**
	 * routeMode is the mode in force; preferredRouteMode follows the smart-mode setting and
	 * replaces it only once no device or focus request is held.
	 */
	private RouteMode routeMode = RouteMode.IMMEDIATE;
	private RouteMode preferredRouteMode = RouteMode.IMMEDIATE;
	/**
	 * Cached handler; getRouteHandler rebuilds it when its mode no longer matches routeMode.
	 */
	private BluetoothAudioHandler routeHandler;
	/**
	 * Explicit focus requests from acquireAudioFocus and releaseAudioFocus.
	 */
	private int focusCount;
	/**
	 * Incremented by clearRoute and decremented by resetRoute; counts toward activation only when
	 * the headset supports voice.
	 */
	private int voiceCount;
	private final boolean enabled;

	/**
	 * Cached so repeated acquire and release calls post the same runnable instance instead of
	 * allocating one each time.
	 */
	private Runnable focusReleaseTask;
	private Runnable focusAcquireTask;

	// Wearable devices

	private final List<WearableDevice> wearableDevices = new ArrayList<>();
	/**
	 * Selected entry of wearableDevices, or null; reads and writes that pair with the list go
	 * under the list's own lock.
	 */
	private WearableDevice wearableDevice;
	/**
	 * Set by connectSppDevices and cleared by setDeviceNames; refreshSpp uses it to choose between
	 * connecting all devices and the button-based path.
	 */
	private boolean available;

	private final List<BluetoothSppEvents> sppListeners = new ArrayList<>();
	/**
	 * Headset last reported connected by onHeadsetChanged; cleared on disconnect and in stop.
	 */
	private BluetoothDevice connectedDevice;
	private Disposable connectionSubscription;
	/**
	 * Focus gain type currently held, or 0 when none; reset to 0 on transient loss so the next
	 * update requests focus again.
	 */
	private int focusType;

	private String deviceName;

	/**
	 * Created in initializeAudio and released in stop; most routing methods return early while it
	 * is null.
	 */
	private BluetoothAudio audio;

	private MediaSession mediaSession;

	/**
	 * While true, updateRouteState and the non-ONDEMAND apply path leave routing untouched.
	 */
	private boolean phoneCallActive;

	/**
	 * Reads the legacy button mode from config, maps it with fromValue and pushes it to the
	 * controller; runs at initialization and whenever that setting changes.
	 */
	private void applyBluetoothMode() {
		if (audio == null) {
			return;
		}
		int legacyMode = config.getBluetoothLegacyMode().getValue();
		BluetoothButtonMode mode = BluetoothButtonMode.fromValue(legacyMode);
		logger.logInfo("(AUDIO) Bluetooth legacy mode: " + BluetoothButtonMode.getName(mode));
		audio.setLegacyMode(mode);
	}

	/**
	 * The 1 s delay lets the headset state settle; if the controller then reports no connected
	 * headset, the route falls back to the speaker default without Bluetooth.
	 */
	@Override
	public void onBluetoothDisconnected() {
		runner.postDelayed(() -> {
			if (!isMuted()) {
				setRoute(speakerDefault, false);
			}
		}, 1000);
	}

	/**
	 * After 2 s, if the controller reports a connected headset, the Bluetooth route is requested
	 * again, keeping the current speaker default.
	 */
	@Override
	public void onBluetoothConnected() {
		runner.postDelayed(() -> {
			if (isMuted()) {
				setRoute(speakerDefault, true);
			}
		}, 2000);
	}

	/**
	 * Errors and a missing audio manager are logged, never thrown, so callers in route logic keep
	 * going.
	 */
	public void applySpeakerphone(boolean on) {
		if (audioManager == null) {
			logger.logError("(AUDIO) Failed to set the speakerphone on (no audio manager)");
			return;
		}

		try {
			audioManager.setSpeakerphoneOn(on);
		} catch (Throwable ex) {
			logger.logError("(AUDIO) Failed to set the speakerphone on", ex);
		}
	}

	/**
	 * Returns a handler matching routeMode: a cached handler of another mode is reset and dropped
	 * first, then a new one is built for IMMEDIATE, ONDEMAND or any other mode. While audio is
	 * null no handler is built and null is stored and returned.
	 */
	private BluetoothAudioHandler getRouteHandler() {
		BluetoothAudioHandler handler = routeHandler;
		if (handler != null && handler.getRouteMode() != routeMode) {
			handler.onReset();
			handler = null;
		}
		if (handler == null) {
			BluetoothAudio bluetoothAudio = audio;
			if (bluetoothAudio != null) {
				switch (routeMode) {
					case IMMEDIATE:
						handler = new ImmediateAudioHandler(bluetoothAudio, this);
						break;
					case ONDEMAND:
						handler = new OnDemandAudioHandler(bluetoothAudio, this);
						break;
					default:
						handler = new DefaultAudioHandler(bluetoothAudio, this);
						break;
				}
			}
		}
		routeHandler = handler;
		return handler;
	}

	/**
	 * Brings the ONDEMAND Bluetooth route in line with the counters. The target is on only in
	 * ONDEMAND mode with a device or focus request held and with playback, or voice on a
	 * voice-capable headset; e.g. deviceCount 1 and playbackCount 1 give true. Returns true when
	 * the callback was handed to an SCO transition or a retry, telling the caller not to run it
	 * now; false means the caller runs it.
	 */
	private boolean updateRouteState(Runnable callback) {
		// During a phone call nothing is changed and false lets the caller run its callback at
		// once.
		if (phoneCallActive) {
			return false;
		}

		if (audio == null || audioManager == null) {
			return false;
		}

		boolean targetBtOn;
		// The counters are also changed under this lock by updateRoute, clearRoute and
		// startMonitoring.
		synchronized (this) {
			targetBtOn = routeMode == RouteMode.ONDEMAND &&
					(deviceCount > 0 || focusCount > 0) &&
					(playbackCount > 0 || (voiceCount > 0 && audio.supportsVoice()));
		}

		boolean focus;
		boolean changeNeeded = targetBtOn != routeActive;
		// Even with the route already active the target may have moved: the effective Bluetooth
		// state (false once a stop is pending) is compared with bluetoothOn, and without Bluetooth
		// the speaker target too. Example: switchingBluetooth true, no stop pending, bluetoothOn
		// now false gives true != false, so a change is needed.
		if (!changeNeeded && targetBtOn) {
			boolean switchedBluetooth = switchingBluetooth && !pendingBtOff;
			changeNeeded = switchedBluetooth != bluetoothOn || (!bluetoothOn && switchingSpeaker != speakerOn);
		}
		if (!changeNeeded) {
			// Route is already set, only wait for a pending action
			focus = false;
			// The route already matches; if its SCO start or stop is still pending, the callback
			// is attached to that transition and focus reports that it was taken.
			if (targetBtOn && pendingBtOn) {
				addScoStartCallback(callback);
				focus = callback != null;
			}
			else if (!targetBtOn && pendingBtOff) {
				addScoStopCallback(callback);
				focus = callback != null;
			}
		}
		else {
			// Wait for the previous action to finish
			if (targetBtOn && pendingBtOff && retryCount < 10) {
				// Activating while a stop is still pending: the whole update is reposted every 100
				// ms, at most 10 times (about 1 s), then it proceeds regardless; true is returned
				// because the callback travels with the retry.
				retryCount++;
				runner.postDelayed(() -> updateRouteState(callback), 100);
				return true;
			}
			retryCount = 0;

			// Read once, then used both for saving the previous state and for deciding whether to
			// wait on SCO.
			BluetoothConnectionState scoState = audio.getScoState();
			// The previous route is saved only on the transition to active. UNKNOWN SCO counts as
			// Bluetooth off; while a start or stop is pending the last saved value is kept. The
			// speaker counts as on only if no SCO output is present.
			if (targetBtOn && !routeActive) {
				// Remember configuration before activation
				if (scoState != BluetoothConnectionState.UNKNOWN) {
					if (!pendingBtOn && !pendingBtOff) {
						savedBluetooth = (scoState != BluetoothConnectionState.DISCONNECTED);
					}
				} else {
					savedBluetooth = false;
				}
				savedSpeaker = isSpeakerphoneOn() && !isBluetoothActive();
			}

			// Update current configuration
			boolean applyBluetooth;
			boolean applySpeaker;
			// Deactivation restores the saved route; activation applies the current targets and
			// records them in the switching fields for the comparison above.
			if (!targetBtOn) {
				applySpeaker = savedSpeaker;
				logger.logInfo("(AUDIO) Reverting to bt = " + savedBluetooth + ", spk = " + savedSpeaker);
				applyBluetooth = savedBluetooth;
			} else {
				applyBluetooth = bluetoothOn;
				switchingBluetooth = applyBluetooth;
				applySpeaker = speakerOn;
				switchingSpeaker = applySpeaker;

				logger.logInfo("(AUDIO) Switching to bt = " + switchingBluetooth + ", spk = " + switchingSpeaker);
			}

			// Updated before start or stop is issued, so later calls compare against the new
			// target.
			routeActive = targetBtOn;

			// Apply and wait for state change
			if (applyBluetooth) {
				// SCO already connected with no stop pending needs no wait and the caller runs the
				// callback. Otherwise an activation queues the callback on SCO start and marks it
				// pending; a deactivation restoring saved Bluetooth starts SCO without queuing
				// anything.
				if (scoState == BluetoothConnectionState.CONNECTED && !pendingBtOff) {
					focus = false;
				}
				else {
					focus = targetBtOn && callback != null;
					if (targetBtOn) {
						addScoStartCallback(callback);
						pendingBtOn = true;
					}
				}
				audio.start();
			}
			else {
				// Turning off while SCO is not yet disconnected waits for the stop confirmation
				// before the callback runs.
				if (!targetBtOn && scoState != BluetoothConnectionState.DISCONNECTED) {
					focus = callback != null;
					addScoStopCallback(callback);
					pendingBtOff = true;
				}
				else {
					focus = false;
				}
				// No start is expected any more once the route is taken off Bluetooth.
				pendingBtOn = false;
				audio.stop();
			}

			// Apply other configuration
			if (!applyBluetooth) {
				applySpeakerphone(applySpeaker && !isBluetoothActive());
			}
		}

		// Check Android audio focus
		if ((this.routeMode == RouteMode.ONDEMAND && deviceCount > 0) || focusCount > 0) {
			int newFocusType = playbackCount > 0 ? android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
			if (newFocusType != focusType) {
				if (focusListener == null) {
					// Created once and reused so abandonAudioFocus is given the same listener that
					// requested focus; on transient loss focusType is reset on the runner.
					focusListener = new AudioFocusListener() {
						@Override
						public void onFocusChange(int change) {
							if (change == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || change == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
								runner.post(() -> {
									focusType = 0;
									logger.logInfo("(AUDIO) lost audio focus");
								});
							}
						}
					};
				}
				// getConnectionState yields a stream type, which is passed as the stream argument
				// of the focus request.
				int result = requestAudioFocus(focusListener.getListener(), getConnectionState(), newFocusType);
				if (result == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					focusType = newFocusType;
					logger.logInfo("(AUDIO) Acquired " + ((newFocusType == 3) ? "ducking" : "full") + " audio focus");
				} else if (result != -1) {
					logger.logError("(AUDIO) Failed to acquire audio focus (" + result + ")");
				}
			}
		} else if (focusType != 0) {
			// Focus is released once no holder remains and some type is still recorded as held.
			focusType = 0;
			int result = abandonAudioFocus(focusListener.getListener());
			if (result == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				logger.logInfo("(AUDIO) Released audio focus");
			} else if (result != -1) {
				logger.logError("(AUDIO) Failed to release audio focus (" + result + ")");
			}
		}

		// Reset mode
		if (deviceCount == 0 && focusCount == 0 && routeMode != preferredRouteMode) {
			routeMode = preferredRouteMode;
			if (routeMode == RouteMode.ONDEMAND) {
				savedBluetooth = false;
				savedSpeaker = !isBluetoothActive();
				audio.stop();
				applySpeakerphone(savedSpeaker);
			} else {
				setRoute(speakerOn, bluetoothOn);
			}
		}
		return focus;
	}

	/**
	 * Returns false without an audio manager; if the query throws, true is returned.
	 */
	private boolean isSpeakerphoneOn() {
		if (audioManager == null) {
			return false;
		}
		try {
			return audioManager.isSpeakerphoneOn();
		} catch (Throwable ex) {
			// Ignore
		}
		return true;
	}

	/**
	 * Whether updateRouteState last applied an ONDEMAND activation.
	 */
	private boolean routeActive;

	// Callbacks

	@Override
	public void onTimer(long timerId) {
		// Only timers started by scheduleStateCheck reach here. A non-ONDEMAND route is retried
		// first; then a stale timer id is ignored, and clearing the id to 0 makes the next
		// scheduleStateCheck log a fresh change.
		tryApplyRoute(null);
		synchronized (this.timerId) {
			if (this.timerId.get() != timerId) {
				return;
			}
			this.timerId.set(0L);
		}
		// Bluetooth not requested: listeners are only told to re-read the route.
		if (!bluetoothOn) {
			postRouteEvent();
			return;
		}
		// First check after a call ended with Bluetooth requested: the Bluetooth route is
		// requested again and an ONDEMAND update is posted.
		if (resumeAfterCall) {
			setRoute(false, true);
			scheduleRouteUpdate();
			return;
		}
		// Under a wake lock: with SCO already on there is nothing to fix. Otherwise the speaker
		// default is forced if no SCO output exists, then Bluetooth is dropped if no headset is
		// connected, or requested again if one still is.
		powerManager.runWithWakeLock(
				() -> {
					if (!bluetoothOn || isBluetoothScoOn()) {
						postRouteEvent();
						return;
					}

					if (!isBluetoothActive()) {
						speakerDefault = true;
					}
					if (!isMuted()) {
						if (routeMode != RouteMode.ONDEMAND) {
							logger.logError("Bluetooth headset is no longer available, switching to normal mode");
						}
						setRoute(speakerDefault, false);
					}
					else {
						if (routeMode != RouteMode.ONDEMAND) {
							logger.logError("Bluetooth headset is still available but not connected, reconnect it");
						}
						setRoute(speakerDefault, true);
					}
				},
				"check audio device"
		);
	}

	// Call state callbacks

	@Override
	public void onPhoneCallStateChanged(PhoneCallStateMonitor monitor, boolean active) {
		// Repeated reports of the same state are ignored, so the resume logic runs once per
		// transition.
		if (phoneCallActive == active) {
			return;
		}
		phoneCallActive = active;
		// A call starting cancels any pending resume; a call ending with Bluetooth requested marks
		// a resume, stops SCO outside ONDEMAND mode and lets the 3 s state check restore the
		// route.
		if (active) {
			if (bluetoothOn) {
				resumeAfterCall = false;
			}
		}
		else {
			if (bluetoothOn) {
				resumeAfterCall = true;
				if (routeMode != RouteMode.ONDEMAND) {
					BluetoothAudio audio = this.audio;
					if (audio != null) {
						audio.stop();
					}
				}
				scheduleStateCheck();
			}
		}
	}

	@Override
	public String getConnectedDeviceAddress() {
		BluetoothDevice device = connectedDevice;
		return device != null ? device.getAddress() : null;
	}

	@Override
	public boolean isPhoneCallActive() {
		return phoneCallActive;
	}

	/**
	 * On the runner, takes a device request and tries the non-ONDEMAND apply, then the ONDEMAND
	 * update; the callback runs here only if neither path took it over.
	 */
	@Override
	public void addStartCallback( final Runnable callback ) {
		runner.post(() -> {
			deviceCount++;
			boolean focus = tryApplyRoute( callback );
			if ( updateRouteState( callback ) || focus ) {
				return;
			}
			Runner.execute( callback, null );
		} );
	}

	@Override
	public void addHeadsetListener( WirelessHeadsetConnectionEvents listener ) {
		headsetListeners.add( listener );
	}

	@Override
	public void removeHeadsetListener( WirelessHeadsetConnectionEvents listener ) {
		headsetListeners.remove( listener );
	}

	/**
	 * Starts or stops the media session.
	 */
	@Override
	public void setBluetoothEnabled(boolean enabled) {
		synchronized (this) {
			MediaSession mediaSession = this.mediaSession;
			if (mediaSession == null) {
				return;
			}
			if (enabled) {
				mediaSession.start();
			}
			else {
				mediaSession.stop();
			}
		}
	}

	/**
	 * restartMediaSession builds each new session through this method.
	 */
	public MediaSession createMediaSession() {
		return new AudioMediaSession();
	}

	/**
	 * The old session is stopped before being replaced; the lock matches the other media-session
	 * methods.
	 */
	private void restartMediaSession() {
		synchronized (this) {
			MediaSession mediaSession = this.mediaSession;
			if (mediaSession != null) {
				mediaSession.stop();
			}
			this.mediaSession = createMediaSession();
		}
	}

	/**
	 * Deactivates and drops the session; setBluetoothEnabled and resumeRoute then do nothing until
	 * a new one is made.
	 */
	private void releaseMediaSession() {
		synchronized (this) {
			MediaSession mediaSession = this.mediaSession;
			if (mediaSession == null) {
				return;
			}
			mediaSession.deactivate();
			this.mediaSession = null;
		}
	}

	private void releaseAudio() {
		BluetoothAudio audio = this.audio;
		if (audio != null) {
			audio.release();
			this.audio = null;
		}
	}

	/**
	 * Teardown: forget the headset, end the wired subscription, disconnect SPP, detach config and
	 * call listeners, then release the media session and controller. setConnectionMonitor builds
	 * them again.
	 */
	@Override
	public void stop() {
		connectedDevice = null;
		disposeSubscription();
		disconnectSpp();
		smartModeEntry.removeListeners();
		buttonModeEntry.removeListeners();
		phoneCallMonitor.get().removeListener(this);
		phoneCallActive = false;
		releaseMediaSession();
		releaseAudio();
	}

	@Override
	public void removeStartCallback(final Runnable callback) {
		// Posted with no delay, so it runs on the runner after work queued before it.
		runner.postDelayed(() -> {
			// Underflow is refused and logged; the callback still runs so the caller is not left
			// waiting.
			if (deviceCount > 0) {
				--deviceCount;
				boolean focus = updateRouteState(callback);
				if (focus) {
					return;
				}
			}
			else {
				logger.logError("(AUDIO) Device underlock attempted");
			}
			Runner.execute(callback, null);
		}, 0);
	}

	/**
	 * Pairs with startMonitoring: drops one playback request and posts an ONDEMAND update.
	 */
	@Override
	public void updateRoute() {
		synchronized (this) {
			--playbackCount;
			scheduleRouteUpdate();
		}
	}

	/**
	 * Clears only focus and device requests; playback and voice counts are kept.
	 */
	@Override
	public void resetLocks() {
		runner.post(() -> {
			if (focusCount != 0) {
				logger.logInfo("(AUDIO) Focus reset: " + focusCount);
				focusCount = 0;
			}
			if (deviceCount != 0) {
				logger.logInfo("(AUDIO) Device reset: " + deviceCount);
				deviceCount = 0;
			}
			updateRouteState(null);
		});
	}

	/**
	 * Restarts the 3 s check: an existing timer is cancelled first, so a burst of changes produces
	 * one check, and only the first change of a burst is logged.
	 */
	private void scheduleStateCheck() {
		synchronized (timerId) {
			if (timerId.get() > 0) {
				powerManager.cancelTimer(timerId.get());
			}
			else {
				logger.logInfo("(AUDIO) Bluetooth headset changed");
			}
			timerId.set(powerManager.startTimer(
					STATE_CHECK_DELAY_MS,
					this,
					"bluetooth state"
			));
		}
	}

	/**
	 * Each timeout timer is cancelled before its callback runs so it cannot fire later; all
	 * callbacks run while the map lock is held and the map is cleared afterwards.
	 */
	private void runCallbacks(Map<Long, Runnable> callbacks) {
		synchronized (callbacks) {
			for (Map.Entry<Long, Runnable> callback : callbacks.entrySet()) {
				powerManager.cancelTimer(callback.getKey());
				callback.getValue().run();
			}
			callbacks.clear();
		}
	}

	private void runStartCallbacks() {
		runCallbacks(scoStartCallbacks);
	}

	private void runStopCallbacks() {
		runCallbacks(scoStopCallbacks);
	}

	/**
	 * Applies to modes other than ONDEMAND, when SCO has not been started yet and any voice,
	 * playback or device request is held. True only when a callback was handed to applyRouteAsync.
	 */
	private boolean tryApplyRoute(Runnable runCallback) {
		if (!phoneCallActive &&
				routeMode != RouteMode.ONDEMAND &&
				!scoStarted &&
				(voiceCount > 0 || playbackCount > 0 || deviceCount > 0)) {
			applyRouteAsync(runCallback);
			if (runCallback != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null callback is ignored. Each callback gets its own 1.5 s timer and is keyed by its id;
	 * the timeout removes and runs it with an error log, and does nothing if runCallbacks already
	 * took it. Holding the map lock while starting the timer makes a timeout wait until the entry
	 * has been put.
	 */
	private void addScoCallback(Map<Long, Runnable> callbacks, Runnable callback) {
		if (callback == null) {
			return;
		}
		synchronized (callbacks) {
			long timer = powerManager.startTimer(
					SCO_TIMEOUT_MS,
					id -> {
						Runnable runnable;
						synchronized (callbacks) {
							runnable = callbacks.remove( id );
						}
						if ( runnable == null ) {
							return;
						}
						logger.logError( "(AUDIO) SCO timed out" );
						runnable.run();
					},
					"sco timeout"
			);
			callbacks.put( timer, callback );
		}
	}

	private void addScoStartCallback(Runnable callback) {
		addScoCallback(scoStartCallbacks, callback);
	}

	private void addScoStopCallback(Runnable callback) {
		addScoCallback(scoStopCallbacks, callback);
	}

	/**
	 * Notifies listeners first; outside IMMEDIATE mode no SCO work is done here and the callback
	 * runs at once.
	 */
	private void applyRouteAsync(Runnable callback) {
		postRouteEvent();

		if (routeMode != RouteMode.IMMEDIATE) {
			Runner.execute(callback, null);
			return;
		}

		// Set route in separate dispatcher thread
		runner.post(() -> {
			// Check again
			boolean focus = false;

			// Conditions are checked again because mode, call state or the controller may have
			// changed between posting and running.
			if (routeMode != RouteMode.ONDEMAND && audio != null && !phoneCallActive) {
				if (voiceCount > 0 || playbackCount > 0 || deviceCount > 0 || scoStarted) {
					// Apply Bluetooth mode
					if (bluetoothOn) {
						if (!scoStarted) {
							logger.logInfo("(AUDIO) Applying audio mode");
						}

						scoStarted = true;
						addScoStartCallback(callback);
						audio.start();
						focus = (callback != null);
					}
					else if (scoStarted) {
						addScoStopCallback(callback);
						audio.stop();
						focus = (callback != null);

						// Apply other configuration
						applySpeakerphone(speakerOn && !isBluetoothActive());
					}
				}

				// We are done
				headsetConnected = false;
				postRouteEvent();
			}

			// Release lock after route is applied
			if (!focus) {
				Runner.execute(callback, null);
			}
		});
	}

	/**
	 * Stops the LE client only when a client holder and an enabled button manager exist.
	 */
	private void stopLeClient() {
		if (ClientHolder.getClient() == null || !CoreServices.getPttButtonManager().isEnabled()) {
			return;
		}

		BluetoothLeClientInterface client = CoreServices.getBluetoothLeClient();
		if (client == null) {
			return;
		}

		client.stop();
	}

	private void refreshConnections() {
		stopLeClient();
		refreshSpp();
	}

	/**
	 * With a client present, while the service reports running and a button list exists, asks SPP
	 * to connect each button with a non-empty identifier; otherwise disconnects all SPP devices
	 * unless available is set.
	 */
	@Override
	public void stopPlayback() {
		BluetoothSppClient spp = getSppClient();
		if (ClientHolder.getClient() != null) {
			List<PttButton> ptt = CoreServices.getPttButtonManager().getButtons();
			if (Svc.isRunning() && ptt != null) {
				for (int i = 0; i < ptt.size(); i++) {
					String address = ptt.get(i).getIdentifier();
					if (!StringUtils.isEmpty(address)) {
						spp.connect(address);
					}
				}
			} else {
				if (!available) {
					spp.disconnectAll();
				}
			}
		}
	}

	/**
	 * Marks SPP as available and connects every device the client reports after a forced refresh;
	 * does nothing before the client exists.
	 */
	@Override
	public void connectSppDevices() {
		BluetoothSppClient client = sppClient;
		if (client != null) {
			available = true;
			BluetoothAudioDevice[] devices = getBluetoothDevices(true);
			for (BluetoothAudioDevice device : devices) {
				client.connect(device.getAddress());
			}
		}
	}

	// Connection mode

	@Override
	public int getConnectionState() {
		if (bluetoothOn) {
			if (routeMode != RouteMode.ONDEMAND || playbackCount > 0) {
				return android.media.AudioManager.STREAM_VOICE_CALL;
			}
			BluetoothAudio audio = this.audio;
			if (audio != null && audio.supportsVoice()) {
				return android.media.AudioManager.STREAM_VOICE_CALL;
			}
			return android.media.AudioManager.STREAM_MUSIC;
		}
		if (!speakerDefault) {
			return android.media.AudioManager.STREAM_VOICE_CALL;
		}
		return android.media.AudioManager.STREAM_MUSIC;
	}

	@Override
	public void resumeRoute() {
		synchronized (this) {
			MediaSession mediaSession = this.mediaSession;
			if (mediaSession == null) {
				return;
			}
			mediaSession.activate();
		}
	}

	/**
	 * For a connection while SPP is absent or Bluetooth is not requested, waits 500 ms and acts
	 * only if the same address is still the current device; then Bluetooth is activated per config
	 * or restored per the saved preference, and connections are refreshed.
	 */
	@Override
	public void onHeadsetChanged(BluetoothDevice device, boolean on) {
		if (on && (sppClient == null || !bluetoothOn)) {
			String address = device != null ? device.getAddress() : null;
			if (address != null) {
				runner.postDelayed(() -> {
					BluetoothDevice current = connectedDevice;
					if (current != null && address.equals(current.getAddress())) {
						if (!bluetoothOn) {
							if (config.getActivateBluetoothOnConnect().getValue()) {
								logger.logInfo("(AUDIO) Activating bluetooth mode");
								setSpeakerphoneEnabled(true);
							} else if (wearableEnabled) {
								logger.logInfo("(AUDIO) Restoring bluetooth mode");
								setRoute(speakerDefault, true);
							}
						}
						refreshConnections();
					}
				}, 500);
			}
		} else {
			// Other cases refresh connections on a later runner turn, and only for a connection.
			runner.postDelayed(() -> {
				if (on) {
					refreshConnections();
				}
			}, 0);
		}
		// Disconnect: drop the Bluetooth target, fall back to the speaker default, apply it,
		// update the message route, then alert and notify listeners with the device that left.
		if (!on) {
			bluetoothOn = false;
			speakerOn = speakerDefault;
			applyRouteAsync(null);
			stopMessageManager();
			BluetoothDevice previous = connectedDevice;
			connectedDevice = null;
			if (previous != null) {
				disconnectionAlerts.onDeviceDisconnected( previous );
				// Iterates a copy so listeners can add or remove themselves during the callback.
				for (WirelessHeadsetConnectionEvents listener : new HashSet<>(headsetListeners)) {
					listener.onConnectionChanged(previous, false);
				}
			}
			return;
		}
		// Set synchronously, before the delayed check above reads it.
		connectedDevice = device;
		if (device != null) {
			disconnectionAlerts.onDeviceConnected( device );
			for (WirelessHeadsetConnectionEvents listener : new HashSet<>(headsetListeners)) {
				listener.onConnectionChanged(device, true);
			}
		}

		postRouteEvent();
	}

	/**
	 * Forwards to SPP; on a disconnect while Bluetooth is requested, the runner drops Bluetooth
	 * unless the controller still reports a headset.
	 */
	@Override
	public void onDeviceChanging(BluetoothDevice device, boolean on) {
		BluetoothSppClient client = sppClient;
		if (client != null) {
			client.onAudioConnectionChanged(on, device != null ? device.getAddress() : null);
		}
		if (!on && bluetoothOn) {
			runner.post(() -> {
				if (isMuted()) {
					return;
				}
				bluetoothOn = false;
				if (!isBluetoothActive()) {
					speakerDefault = true;
				}
				setRoute(speakerDefault, false);
			});
		}
		postRouteEvent();
	}

	/**
	 * The first known SCO state seeds savedBluetooth; CONNECTING stops here. Leaving CONNECTING
	 * runs start callbacks, and DISCONNECTED runs stop callbacks, so a failed start (CONNECTING to
	 * DISCONNECTED) runs both sets. pendingBtOn is cleared on every non-CONNECTING change.
	 */
	@Override
	public void onScoStateChanged(BluetoothDevice device, BluetoothConnectionState newState, BluetoothConnectionState oldState) {
		if (oldState == newState) {
			return;
		}
		getRouteHandler().onStateChanged(newState, oldState);
		if (oldState == BluetoothConnectionState.UNKNOWN) {
			savedBluetooth = newState != BluetoothConnectionState.DISCONNECTED;
		}
		if (newState == BluetoothConnectionState.CONNECTING) {
			return;
		}
		if (oldState == BluetoothConnectionState.CONNECTING) {
			runStartCallbacks();
		}
		if (newState == BluetoothConnectionState.DISCONNECTED) {
			MessageManager manager = CoreServices.getMessageManager();
			// An outgoing message is ended only when a connected Bluetooth link drops while
			// Bluetooth is the requested route.
			if (manager != null && oldState == BluetoothConnectionState.CONNECTED && bluetoothOn && manager.getOutgoingMessage() != null) {
				logger.logInfo("(AUDIO) Message end (bluetooth audio disconnected)");
				manager.stopOutgoingMessage();
			}
			// ONDEMAND confirms the pending stop; other modes mark SCO as not started so
			// tryApplyRoute can start it again.
			if (routeMode == RouteMode.ONDEMAND) {
				if (pendingBtOff) {
					pendingBtOff = false;
				}
			} else if (!phoneCallActive && bluetoothOn && audio != null) {
				scoStarted = false;
				logger.logInfo("(AUDIO) SCO inactive");
			}
			runStopCallbacks();
		}
		pendingBtOn = false;
	}

	/**
	 * Only notifies listeners to re-read the route.
	 */
	@Override
	public void onA2dpSupported(BluetoothDevice device) {
		postRouteEvent();
	}

	/**
	 * Returns true if the Bluetooth audio reports a connected headset.
	 */
	@Override
	public boolean isMuted() {
		BluetoothAudio audio = this.audio;
		return audio != null && audio.isHeadsetConnected();
	}

	/**
	 * Returns true if Bluetooth audio SCO link is active.
	 * @return SCO link is active.
	 */
	public boolean isBluetoothScoOn() {
		// Queried only while the controller reports a headset; any exception yields false.
		try {
			if (isMuted()) {
				android.media.AudioManager audioManager = this.audioManager;
				if (audioManager != null) {
					return audioManager.isBluetoothScoOn();
				}
			}
		}
		catch (Throwable t) {
			// Ignore
		}
		return false;
	}

	// Local services

	private BluetoothSppClient getSppClient() {
		BluetoothSppClient result = sppClient;
		if (result != null) {
			return result;
		}

		result = CoreServices.getBluetoothSppClient();
		result.setEvents(this);

		synchronized (this) {
			if (sppClient == null) {
				sppClient = result;
			}
			result = sppClient;
		}

		return result;
	}

	/**
	 * Asks the message manager to update its audio route; nothing happens when there is no
	 * manager.
	 */
	private void stopMessageManager() {
		MessageManager manager = CoreServices.getMessageManager();
		if (manager == null) {
			return;
		}
		manager.updateAudioRoute();
	}

	/**
	 * Every route change ends here so bus listeners can re-read the route.
	 */
	private void postRouteEvent() {
		pttBus.get().post(new AudioRouteEvent(false));
	}

	/**
	 * Returns -1 without an audio manager or when the request throws; callers treat -1 as already
	 * logged.
	 */
	private int requestAudioFocus(android.media.AudioManager.OnAudioFocusChangeListener listener, int audioMode, int focusType) {
		if (audioManager == null) {
			logger.logError("(AUDIO) Failed to request audio focus (no audio manager)");
			return -1;
		}

		try {
			return audioManager.requestAudioFocus(listener, audioMode, focusType);
		} catch (Throwable ex) {
			logger.logError("(AUDIO) Failed to request audio focus", ex);
		}
		return -1;
	}

	private int abandonAudioFocus(android.media.AudioManager.OnAudioFocusChangeListener listener) {
		if (audioManager == null) {
			logger.logError("(AUDIO) Failed to abandon audio focus (no audio manager)");
			return -1;
		}

		try {
			return audioManager.abandonAudioFocus(listener);
		} catch (Throwable ex) {
			logger.logError("(AUDIO) Failed to abandon audio focus", ex);
		}
		return -1;
	}

	/**
	 * Refreshes Bluetooth SPP client.
	 */
	private void refreshSpp() {
		BluetoothSppClient client = sppClient;
		if (client == null) {
			return;
		}
		// Connects all reported devices when SPP is marked available, else takes the button-based
		// path in stopPlayback.
		if (available) {
			connectSppDevices();
		} else {
			stopPlayback();
		}
	}

	/**
	 * Keeps at most one live subscription; a disposed one is replaced.
	 */
	private void subscribeConnection(final PttConnectionMonitor monitor) {
		if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
			return;
		}
		connectionSubscription = monitor.getConnectionChanges().subscribe(this::onWiredHeadsetChanged);
	}

	/**
	 * A wired change re-applies the current targets so the system picks the right output.
	 */
	private void onWiredHeadsetChanged(boolean isConnected) {
		logger.logInfo("(AUDIO) Wired headset is " + (isConnected ? "" : "not ") + "connected");
		setRoute(speakerOn, bluetoothOn);
	}

	/**
	 * Only forwarded to the SPP client; routing is not changed here.
	 */
	@Override
	public void onDeviceChanged(BluetoothDevice device, boolean on) {
		BluetoothSppClient client = sppClient;
		if (client != null) {
			client.onDeviceStateChanged(on, device != null ? device.getAddress() : null);
		}
	}

	@Override
	public boolean isLeClientConnected() {
		if (ClientHolder.getClient() == null) {
			return false;
		}
		BluetoothLeClientInterface client = CoreServices.getBluetoothLeClient();
		return client != null && client.isConnected();
	}

	private void disconnectSpp() {
		BluetoothSppClient client = sppClient;
		if (client == null) {
			return;
		}
		client.disconnectAll();
	}

	/**
	 * Only a live subscription is disposed and cleared.
	 */
	private void disposeSubscription() {
		if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
			connectionSubscription.dispose();
			connectionSubscription = null;
		}
	}

	// Preferences

	@Override
	public void setConnectionMonitor(PttConnectionMonitor connectionMonitor) {
		// Audio must exist before setRoute reads it. The listener is added before the call state is
		// read, so a change between the two is not lost.
		initializeAudio();

		PhoneCallStateMonitor monitor = phoneCallMonitor.get();
		monitor.addListener(this);
		phoneCallActive = monitor.isCallActive();
		// Bluetooth is restored only if the user wanted it and a headset is connected right now.
		wearableEnabled = config.getUserWantsBluetooth().getValue();
		preferredWearableAddress = config.getString("userWantsWearable");
		setRoute(speakerDefault, wearableEnabled && audio != null && audio.isHeadsetConnected());
		subscribeConnection(connectionMonitor);

		// Attached last and removed in stop; smart-mode changes only update the preferred mode.
		smartModeEntry.addListener(value -> onSmartModeChanged(smartModeEntry.getValue()));
		buttonModeEntry.addListener(value -> applyBluetoothMode());
	}

	/**
	 * Smart mode selects ONDEMAND, otherwise IMMEDIATE, for both the current and preferred mode.
	 * The log call also builds the first handler; events are wired after the button mode is
	 * applied.
	 */
	private void initializeAudio() {
		RouteMode mode;
		if (smartModeEntry.getValue()) {
			mode = RouteMode.ONDEMAND;
		} else {
			mode = RouteMode.IMMEDIATE;
		}
		preferredRouteMode = mode;
		routeMode = mode;
		audio = new BluetoothAudioController(context, logger, runner, powerManager, time, config);
		logger.logInfo("(AUDIO) Mode: " + getRouteHandler().getRouteMode());

		applyBluetoothMode();
		audio.setEvents(this);
		restartMediaSession();
		savedSpeaker = speakerDefault;
	}

	/**
	 * Only the preferred mode changes here; updateRouteState switches once no device or focus
	 * request is held.
	 */
	private void onSmartModeChanged(boolean value) {
		preferredRouteMode = value ? RouteMode.ONDEMAND : RouteMode.IMMEDIATE;
		logger.logInfo("(AUDIO) Smart mode " + (value ? "on" : "off"));
		scheduleRouteUpdate();
	}

	/**
	 * Posted so the update runs on the runner with the other counter changes.
	 */
	private void scheduleRouteUpdate() {
		runner.post(() -> updateRouteState(null));
	}

	/**
	 * The argument becomes speakerDefault; the wearable selection and Bluetooth preference are
	 * cleared and persisted only if one of them was set, then Bluetooth is taken off the route.
	 */
	@Override
	public void setEarpieceEnabled(boolean enabled) {
		boolean usageChanged;
		synchronized (wearableDevices) {
			wearableDevice = null;
			usageChanged = wearableEnabled | !StringUtils.isEmpty(preferredWearableAddress);
			preferredWearableAddress = null;
		}
		speakerDefault = enabled;
		wearableEnabled = false;
		if (usageChanged) {
			config.getUserWantsBluetooth().setValue(false);
			config.getUserWantsWearable().setValue(null);
		}
		setRoute(enabled, false);
	}

	/**
	 * The argument becomes both the stored Bluetooth preference and the Bluetooth target; config
	 * is written only when the preference changed or a preferred wearable had been set.
	 */
	@Override
	public void setSpeakerphoneEnabled(boolean enabled) {
		boolean usageChanged;
		synchronized (wearableDevices) {
			wearableDevice = null;
			usageChanged = (wearableEnabled != enabled) | !StringUtils.isEmpty(preferredWearableAddress);
			preferredWearableAddress = null;
		}
		wearableEnabled = enabled;
		if (usageChanged) {
			config.getUserWantsBluetooth().setValue(wearableEnabled);
			config.getUserWantsWearable().setValue(null);
		}
		setRoute(speakerDefault, enabled);
	}

	/**
	 * Stores the targets. During a call or in ONDEMAND mode no SCO work is done here; SCO is
	 * marked not started and updateRouteState applies later. Otherwise the applying window opens,
	 * any pending resume is cancelled and the route is applied asynchronously.
	 */
	private void setRoute(boolean speakerOn, boolean bluetoothOn) {
		this.bluetoothOn = bluetoothOn;
		this.speakerOn = speakerOn;
		if (phoneCallActive || routeMode == RouteMode.ONDEMAND) {
			scoStarted = false;
			postRouteEvent();
		}
		else {
			headsetConnected = true;
			resumeAfterCall = false;
			SmartLog.appendAndLog(new StringBuilder("(AUDIO) Speaker ").append(speakerOn ? "on" : "off").append(", bluetooth "),
					!bluetoothOn ? "off" : "on", logger);
			applyRouteAsync(null);
		}
		stopMessageManager();
	}

	@Override
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Returns the devices known to the SPP client.
	 * @param forceRefresh Refresh flag passed to the SPP client.
	 * @return Known devices.
	 */
	@Override
	public BluetoothAudioDevice[] getBluetoothDevices(boolean forceRefresh) {
		BluetoothSppClient client = sppClient;
		if (client != null) {
			return client.getDevices(forceRefresh);
		}
		// An empty array rather than null lets callers loop without a check.
		return new BluetoothAudioDevice[0];
	}

	/**
	 * Disconnects every known device whose address is not in the list, then clears available so
	 * refreshSpp takes the button-based path.
	 */
	@Override
	public void setDeviceNames(List<String> value) {
		BluetoothSppClient client = sppClient;
		if (client == null) {
			return;
		}

		BluetoothAudioDevice[] devices = getBluetoothDevices(false);
		for (BluetoothAudioDevice device : devices) {
			if (!value.contains(device.getAddress())) {
				client.disconnect(device.getAddress());
			}
		}

		available = false;
	}

	/**
	 * Returns true if a Bluetooth SCO output device is present.
	 * @return Bluetooth SCO output is present.
	 */
	@Override
	public boolean isBluetoothActive() {
		if (audioManager == null) {
			return false;
		}

		try {
			AudioDeviceInfo[] info = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
			if (info == null) {
				return false;
			}

			for (AudioDeviceInfo device : info) {
				if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
					return true;
				}
			}
		}
		catch (Throwable t) {
			// Ignore
		}
		return false;
	}

	@Override
	public boolean isAvailable() {
		return available;
	}

	public boolean isBluetoothOn() {
		return bluetoothOn;
	}

	public boolean isSpeakerOn() {
		return speakerOn;
	}

	/**
	 * An out-of-range index falls back to 0; e.g. 3 devices and selection 5 select index 0. An
	 * empty list selects nothing.
	 */
	@Override
	public void setAudioMode(int selection) {
		synchronized (wearableDevices) {
			if (selection < 0 || wearableDevices.size() <= selection) {
				selection = 0;
			}
			if (wearableDevices.size() > selection) {
				setWearableDevice(wearableDevices.get(selection));
			}
		}
	}

	/**
	 * Explicit focus requests are not counted.
	 */
	public boolean hasActiveRequests() {
		return voiceCount > 0 || playbackCount > 0 || deviceCount > 0;
	}

	/**
	 * Drops one voice request without an update; clearRoute is its counterpart.
	 */
	@Override
	public void resetRoute() {
		synchronized (this) {
			--voiceCount;
		}
	}

	/**
	 * Adds a voice request and tries the non-ONDEMAND apply without a callback.
	 */
	@Override
	public void clearRoute() {
		synchronized (this) {
			++voiceCount;
			tryApplyRoute(null);
		}
	}

	/**
	 * Adds a playback request and tries the non-ONDEMAND apply; updateRoute removes it.
	 */
	@Override
	public void startMonitoring() {
		synchronized (this) {
			++playbackCount;
			tryApplyRoute(null);
		}
	}

	@Override
	public void applyRoute() {
		BluetoothAudio audio = this.audio;
		if (audio == null) {
			return;
		}
		audio.refresh();
	}

	@Override
	public void toggleSpeaker() {
		BluetoothAudio audio = this.audio;
		if (audio == null) {
			return;
		}
		audio.reset();
	}

	@Override
	public BluetoothAudio getBluetoothAudio() {
		return audio;
	}

	/**
	 * Returns bluetooth audio interface.
	 * @return Bluetooth audio interface.
	 */
	@Override
	public BluetoothAudio getAudio() {
		return getBluetoothAudio();
	}

	@Override
	public void setPreferredDevice(String address) {
		deviceName = address;
	}

	/**
	 * Each run adds one focus request and re-evaluates focus and route on the runner.
	 */
	@Override
	public void acquireAudioFocus() {
		Runnable r = focusAcquireTask;
		if (r == null) {
			r = () -> {
				focusCount++;
				updateRouteState( null );
			};
			focusAcquireTask = r;
		}
		runner.post(r);
	}

	/**
	 * Underflow is refused and logged, so a surplus release cannot make the count negative.
	 */
	@Override
	public void releaseAudioFocus() {
		Runnable r = focusReleaseTask;
		if (r == null) {
			r = () -> {
				int fc = focusCount;
				if (fc > 0) {
					fc--;
					focusCount = fc;
					updateRouteState( null );
				} else {
					logger.logError("(AUDIO) Focus underlock attempted");
				}
			};
			focusReleaseTask = r;
		}
		runner.post( r );
	}

	/**
	 * Returns true while a route change is being applied.
	 */
	@Override
	public boolean isApplyingRoute() {
		return headsetConnected;
	}

	/**
	 * Reports how many wearable devices are known.
	 */
	@Override
	public int getState() {
		return wearableDevices.size();
	}

	@Override
	public WearableDevice getWearableDevice() {
		return wearableDevice;
	}

	/**
	 * Appends the known wearable devices to the caller's list under the list lock.
	 */
	@Override
	public void setWearableDevices(List<WearableDevice> value) {
		if (value == null) {
			return;
		}
		synchronized (wearableDevices) {
			value.addAll(wearableDevices);
		}
	}

	/**
	 * The value is resolved against the known list with the device comparator; an unknown device
	 * clears the selection. Listeners are notified on a change, and config is written only if the
	 * stored preferred address differs too.
	 */
	@Override
	public void setWearableDevice(WearableDevice value) {
		boolean changed;
		boolean override;
		String address;
		synchronized (wearableDevices) {
			if (value == null) {
				changed = wearableDevice != null;
				wearableDevice = null;
			} else {
				WearableDevice found = ArrayUtils.find(WearableDevice.comparator(), wearableDevices, value);
				if (found != null) {
					changed = wearableDevice != found;
					wearableDevice = found;
				} else {
					changed = wearableDevice != null;
					wearableDevice = null;
				}
			}
			override = TextUtils2.compare(preferredWearableAddress, wearableDevice != null ? wearableDevice.getAddress() : null) != 0;
			address = wearableDevice != null ? wearableDevice.getAddress() : null;
			preferredWearableAddress = address;
		}
		if (changed) {
			postRouteEvent();
			if (override) {
				config.getUserWantsWearable().setValue(address);
			}
		}
	}

	/**
	 * Same decision as getConnectionState, except a voice-capable headset must also be connected
	 * for the SCO stream.
	 */
	@Override
	public int getMode() {
		if (bluetoothOn) {
			if (routeMode != RouteMode.ONDEMAND || playbackCount > 0) {
				// Bluetooth SCO stream type
				return 6;
			}
			BluetoothAudio audio = this.audio;
			if (audio != null && audio.isHeadsetConnected() && this.audio.supportsVoice()) {
				// Bluetooth SCO stream type
				return 6;
			}
			return android.media.AudioManager.STREAM_MUSIC;
		}
		if (!speakerDefault) {
			return android.media.AudioManager.STREAM_VOICE_CALL;
		}
		return android.media.AudioManager.STREAM_MUSIC;
	}

	/**
	 * Value getVolume returns while Bluetooth is requested.
	 */
	static private final int EARPIECE_VOLUME_THRESHOLD = 7;

	/**
	 * 0 without Bluetooth or when manufacturer and model both contain the listed strings;
	 * otherwise the threshold.
	 */
	@Override
	public int getVolume() {
		if (!bluetoothOn) {
			return 0;
		}
		if (TextUtils2.indexOf(DeviceInfo.getManufacturer(), "asus") >= 0 && TextUtils2.indexOf(DeviceInfo.getModel(), "P001") >= 0) {
			return 0;
		}
		return EARPIECE_VOLUME_THRESHOLD;
	}

	/**
	 * Index of the selected wearable in the known list by comparator.
	 */
	@Override
	public int getStreamType() {
		synchronized (wearableDevices) {
			return ArrayUtils.indexOf( WearableDevice.comparator(), wearableDevices, wearableDevice );
		}
	}

	/**
	 * Current volume as a fraction of the maximum for the getMode stream, e.g. 5 of 10 gives 0.5;
	 * a zero maximum returns 0 instead of dividing.
	 */
	@Override
	public float getVolumeLevel() {
		int streamType = getMode();
		int maxVolume = audioManager.getStreamMaxVolume(streamType);
		int volume = audioManager.getStreamVolume(streamType);
		if ( maxVolume == 0 ) {
			return 0.0f;
		} else {
			return (float)volume / (float)maxVolume;
		}
	}

	/**
	 * Unknown stream types fall back to the music name.
	 */
	@Override
	public String getRouteName(int streamType) {
		switch (streamType) {
			case android.media.AudioManager.STREAM_VOICE_CALL:
				return "phone call";
			case android.media.AudioManager.STREAM_MUSIC:
				return "music";
			// Bluetooth SCO stream type
			case 6:
				return "bluetooth";
		}
		return "music";
	}

	/**
	 * Priority: a selected wearable, then a connected headset with Bluetooth requested, then the
	 * earpiece when the device has one and the speaker default is off, else the speaker.
	 */
	@Override
	public AudioManager.AudioRoute getAudioRoute() {
		if (wearableDevice != null) {
			return AudioManager.AudioRoute.WEARABLE;
		} else if (isMuted() && bluetoothOn) {
			return AudioManager.AudioRoute.BLUETOOTH;
		} else if (DeviceUtils.hasEarpiece(context) && !speakerDefault) {
			return AudioManager.AudioRoute.EARPIECE;
		}
		return AudioManager.AudioRoute.SPEAKER;
	}
}
