/*
 * Runs the app as a started and bound Android service that decides whether to keep running, shows
 * a foreground notification while it does, and dismantles everything in onDestroy. onCreate sets
 * the static running and initializing flags and subscribes handleEvent to the PTT bus. Once a
 * client exists, completeInstanceCreation wires config observers, receivers, audio, Bluetooth LE
 * scanning and the message listener. updateServiceState weighs shouldRunService, bound and started
 * to pick foreground mode or stopSelf. Bus events refresh the notification, widgets, SDK helper,
 * location updates, PTT buttons and warning notifications, while PowerManager timers throttle
 * notification refreshes and end stay-awake periods.
 */
package com.seldezo.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.binder.ServiceBinder;
import com.seldezo.client.core.AccountRow;
import com.seldezo.client.core.BasePttButton;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.ClientEventUtils;
import com.seldezo.client.core.IncomingVoiceMessageSession;
import com.seldezo.client.core.LocationUpdateListener;
import com.seldezo.client.core.analytics.VerifiedStatusUserPropertiesSupplier;
import com.seldezo.client.core.events.AccountSignOutEvent;
import com.seldezo.client.core.events.AccountUpdateEvent;
import com.seldezo.client.core.events.ChannelActionEvent;
import com.seldezo.client.core.events.InvitationEvent;
import com.seldezo.client.core.events.MessageInEvent;
import com.seldezo.client.core.events.SessionEvent;
import com.seldezo.client.core.events.TalkTextAlertEvent;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DialogConfig;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInPath;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.analytics.AnalyticsSource;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothButtonState;
import com.seldezo.core.bluetooth.BluetoothEvent;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.permissions.PermissionResult;
import com.seldezo.di.ForegroundScope;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.EmergencyReceivedEndEvent;
import com.seldezo.events.EmergencySenderModeChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.MessageEvent;
import com.seldezo.events.MessageOutStartAttemptEvent;
import com.seldezo.events.MessageSendFailedEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.events.SignInFailedEvent;
import com.seldezo.events.SystemMessageType;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.lifecycle.ForegroundState;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.CallbackTarget;
import com.seldezo.location.LocationManager;
import com.seldezo.location.LocationUpdate;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageManagerEvents;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.restrictions.IncomingMessageRestriction;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.platform.OverlayPermissions;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.SystemFeatures;
import com.seldezo.platform.TcpSocketImpl;
import com.seldezo.platform.buttons.SeuicKeyListener;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.AudioStartCallback;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.pttbuttons.WirelessButtonManager;
import com.seldezo.sdk.PermissionsActivity;
import com.seldezo.ui.introflow.IntroFlow;
import com.seldezo.ui.introflow.IntroPermissions;
import com.seldezo.ui.notifications.ForegroundNotification;
import com.seldezo.ui.notifications.NotificationItemImpl;
import com.seldezo.ui.notifications.NotificationBuilderBase;
import com.seldezo.util.NetworkStatus;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.PowerUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.ThemeMode;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.Counter;

import dagger.Lazy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

/**
 * The app's main service.
 * <p>
 * Keeps the foreground notification, watches for important system events, manages widgets,
 * warning notifications and location updates, and reacts to client events.
 */
public class Svc extends InjectableService implements AccountRow, PowerManager.PowerManagerTimerCallback, MessageManagerEvents, SeldezoForegroundService, ForegroundBackgroundHandler
{
    /**
     * A boolean extra that, when specified, indicates that we don't want auto-sign-in to fire after the service starts.
     */
    public static final String disableAutoSignInExtra = "disableAutoSignIn";

    /**
     * A boolean extra that, when specified, allows the microphone foreground service type only
     * when the app UI is in the foreground or the service already runs with the microphone type.
     */
    public static final String requireForegroundCheckExtra = "requireForegroundCheck";

    /**
     * The Seldezo foreground notification ID.
     */
    private static final int foregroundNotificationId = 0x1000;

    /**
     * The battery optimization informational notification ID.
     */
    private static final int batteryOptimizationNotificationId = 0x1002;

    /**
     * The draw overlays for emergency warning notification ID.
     */
    private static final int drawOverlaysNotificationId = 0x1003;
    
    /**
     * Notification update delay in milliseconds.
     */
    private static final long notificationUpdateDelayMs = 1000;

    /**
     * Outgoing messages shorter than this are ignored when recording the time to the first sent
     * message; a 2500 ms message, for example, leaves timeBeforeFirstSentMessage unset, while a
     * 3000 ms one can record it.
     */
    private static final long minSentMessageDurationMs = 3000;

    /**
     * Window measured from receiver registration: a connectivity broadcast arriving 1200 ms after
     * registerConnectivityReceiver reports true to onNetworkChanged, one arriving at 6000 ms
     * reports false, and so does every later broadcast once the stamp is cleared.
     */
    private static final int networkChangeWindowMs = 5000;

    /**
     * Set in onStartCommand and cleared in onDestroy, so a service that is only bound and never
     * started is not reachable through getInstance.
     */
    private static Svc instance;
    /**
     * True from onCreate until onDestroy; shouldRunService returns false while it is false, unless
     * initializing is still set.
     */
    private static boolean running;
    /**
     * Set in onCreate and cleared by trySignInOnStart once that method gets past its guards; while
     * set, shouldRunService returns true without checking lockout or network state, though a
     * disabled service still wins.
     */
    private static boolean initializing;

    /**
     * Set by each onStartCommand, and cleared when updateServiceState finds the service no longer
     * needed and in onDestroy; it gates sign-in on start and both warning notifications.
     */
    private boolean started;
    private boolean bound;
    /**
     * Makes trySignInOnStart act at most once per service lifetime; onDestroy resets it.
     */
    private boolean signInAttempted;
    /**
     * Guards completeInstanceCreation so its registrations and observers are made only once,
     * including the early return taken when the app is locked out.
     */
    private boolean instanceCreated;
    private boolean autoSignInDisabled;
    private boolean requireForegroundCheck;
    /**
     * Remembers that the battery warning was due, so it stays pending after
     * batteryOptimizationShown is written; dismissBatteryNotification clears it when it cancels a
     * shown notification.
     */
    private boolean batteryOptimizationPending;
    /**
     * Same role as batteryOptimizationPending, for the draw-overlays warning and the
     * drawOverlaysShown key.
     */
    private boolean drawOverlaysPending;
    /**
     * When true, the next stay-awake timer expiry only clears this flag and returns, leaving sleep
     * disabled and the timer id in place.
     */
    private boolean skipTimerCallback;
    /**
     * Built lazily by getTimerCallback so every stay-awake timer uses the same callback instance.
     */
    private PowerManager.PowerManagerTimerCallback timerCallback;
    /**
     * Non-null only while location updates are requested; read and written under stateLock.
     */
    private LocationUpdateListener locationListener;
    private boolean firstRun;
    /**
     * The four config entries are kept in fields so onDestroy can clear the observers added in
     * completeInstanceCreation.
     */
    private ConfigEntry<Boolean> notificationsEnabledEntry;
    private ConfigEntry<Boolean> alwaysShowNotificationEntry;
    private ConfigEntry<Boolean> widgetSettingEntry;
    private ConfigEntry<Boolean> notificationSettingEntry;
    private Disposable subscriptions;
    /**
     * Created in completeInstanceCreation and registered as a headset listener; onDestroy removes
     * it from the audio manager and drops it, and event handlers null-check it.
     */
    private WirelessButtonManager pttKeyListener;
    private Disposable busSubscription;
    /**
     * True once foreground mode was entered with the microphone type; a SecurityException, any
     * other start failure or onDestroy clears it. While it is set, onLifecycleChanged stops
     * retrying and a service already in foreground keeps the microphone type under
     * requireForegroundCheck.
     */
    private boolean micServiceStarted = false;
    /**
     * Driven by onServiceEnabledChanged; false makes shouldRunService return false ahead of every
     * other check.
     */
    private boolean serviceEnabled = true;

// BEGIN Dagger

    @Inject protected Provider<AnalyticsController> _analytics;
    @Inject protected SeldezoStarter _appInit;
    @Inject protected Provider<AudioManager> _audioManagerProvider;
    @Inject protected Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;
    @Inject protected Lazy<PttButtonCallbackHandler> _buttonCallbackProvider;
    @Inject protected Config _config;
    @Inject protected Lazy<NotificationQueue> _contactInvitationNotificationManagerProvider;
    @Inject protected Diagnostics _diagnostics;
    @Inject protected Provider<EmergencyHelper> _emergencyHelper;
    @Inject protected Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;
    @Inject protected Provider<GetActiveAccountUseCase> _getActiveAccount;
    @Inject protected Provider<InactivityTimer> _inactivityTimerProvider;
    @Inject protected Lazy<LocationManager> _locationManagerProvider;
    @Inject protected Logger _logger;
    @Inject protected Provider<MessageManager> _messageManagerProvider;
    @Inject protected Lazy<MessageNotificationManager> _messageNotificationManagerProvider;
    @Inject protected Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider;
    @Inject protected Lazy<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider;
    @Inject protected Overlays _overlays;
    @Inject protected Lazy<PluginRegistry> _pluginRegistryProvider;
    @Inject protected Provider<ProfileImageHelper> _profileImageHelperFactory;
    @Inject protected Lazy<PttBus> _pttBusProvider;
    @Inject protected Provider<PttButtons> _pttButtonsProvider;
    @Inject protected Provider<PttKeyProcessor> _pttKeyProcessorProvider;
    @Inject protected Provider<SdkHelper> _sdkHelperProvider;
    @Inject protected Provider<SignInManager> _signInManagerProvider;
    @Inject protected UiManager _uiManager;
    /**
     * Runner that config observers and onTimer post to, so the refresh work runs there instead of
     * inside the callback that reported the change.
     */
    @Inject @ForegroundScope protected Runner _uiRunner;
    @Inject protected WidgetsManager _widgetsManager;

    /**
     * Created in onCreate; releaseSdkAndWidgets dereferences it, so that path must not run before
     * onCreate.
     */
    private WidgetUpdater widgetUpdater;

// END Dagger

    private ServiceBinder binder;
    /**
     * Set only after startForeground succeeds in startForegroundMode, and cleared before
     * stopForeground when leaving foreground mode.
     */
    private boolean inForeground;
    private ForegroundNotification foregroundNotification;
    private NotificationBuilderBase batteryNotification;
    private NotificationBuilderBase overlayNotification;
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver storageReceiver;
    private BroadcastReceiver ringerReceiver;
    private BroadcastReceiver powerReceiver;
    private PowerOffReceiver powerOffReceiver;
    /**
     * elapsedRealtime at receiver registration; zeroed by the first broadcast and on unregister,
     * so only that first broadcast can fall inside networkChangeWindowMs.
     */
    private long connectivityChangeTime;
    /**
     * elapsedRealtime of the last priority 1 or 4 notification event, used to throttle foreground
     * notification refreshes.
     */
    private long lastNotificationUpdateTime;
    /**
     * Id of the pending throttled-refresh timer, or 0 when none is pending; onTimer acts only on a
     * matching id.
     */
    private long pendingNotificationUpdate;
    /**
     * Last observed mount state, so the storage receiver reacts only to real transitions.
     */
    private boolean sdCardMounted;
    /**
     * Holds the stay-awake timer id, with -1 meaning none; every access synchronizes on the
     * counter itself.
     */
    private final Counter stayAwakeTimer = new Counter(-1L);
    /**
     * Serializes starting and stopping location updates together with the power receiver changes
     * they make.
     */
    private final Object stateLock = new Object();

//#region Impl

    private boolean isNetworkIdle()
    {
        // With no client this reports true; otherwise it is true when the tracker marks the
        // service as foreground or the client is online. shouldRunService uses it as its last
        // check, and onDestroy uses it to tell a kill from a normal exit.
        ClientCore c = ClientHolder.getClient();
        if (c == null)
            return true;
        return _foregroundActivityTrackerProvider.get().isServiceForeground() || c.isOnline();
    }

    private boolean hasVoiceMessageStartTime()
    {
        // Checks only that the key exists; the record methods still skip a stored start of zero.
        return _config.hasValue("startTrackVoiceMessagesTime");
    }

    private void refreshSdkAndWidgets()
    {
        // The four SDK-and-widget helpers each call one SdkHelper method when a helper exists and
        // then update widgets; completeInstanceCreation and onDestroy call them in the order
        // resume, pause, release, refresh.
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.resume();
        }
        _widgetsManager.update();
    }

    private void syncSdkAndWidgets()
    {
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.pause();
        }
        _widgetsManager.update();
    }

    private void refreshSdkAndNotifications()
    {
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.refresh();
        }
        // Unlike the other helpers, this one resets widgets rather than updating them and also
        // refreshes the foreground notification.
        _widgetsManager.reset();
        refreshForegroundNotification();
    }

    private void refreshWidgets()
    {
        _widgetsManager.update();
    }

    private void releaseSdkAndWidgets()
    {
        // Besides the widget manager, this also updates widgetUpdater; onChanged from the message
        // manager ends up here.
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.release();
        }
        _widgetsManager.update();
        widgetUpdater.update();
    }

    private void postNotificationRefresh()
    {
        // The posting helpers hand the work to _uiRunner, so config observer callbacks only
        // schedule it.
        _uiRunner.post(this::refreshForegroundNotification);
    }

    private void postWidgetRefresh()
    {
        _uiRunner.post(() -> _widgetsManager.refresh());
    }

    private void postSdkRefresh()
    {
        _uiRunner.post(this::refreshSdkAndWidgets);
    }

    private void postForegroundNotificationRefresh()
    {
        _uiRunner.post(() ->
        {
            // The notification may have been dropped by setForegroundMode(false) between posting
            // and running, and the interactive flag is read again at run time from
            // isAlwaysShowNotification.
            if (foregroundNotification == null)
            {
                return;
            }
            foregroundNotification.setInteractive(isAlwaysShowNotification());
            foregroundNotification.refresh();
        });
    }

    private void recordFirstMessageReceived()
    {
        // Elapsed whole seconds from the stored start to now: a start of 1,000,000 ms and a synced
        // time of 1,045,500 ms store 45 (integer division drops the 500 ms). A zero start records
        // nothing. The client event carries the message session key.
        long start = _config.getLong("startTrackVoiceMessagesTime");
        if (start == 0)
        {
            return;
        }

        long firstReceivedSeconds = (TimeUtils.getSyncedTime() - start) / 1000;
        _config.set("timeBeforeFirstReceivedMessage", firstReceivedSeconds);
        _logger.logDebug("First message received");
        ClientEventUtils.post(177, _networkEnvironmentProvider.get().getMessageEnvironment().getSessionKey());
    }

    private void recordFirstMessageSent()
    {
        // Same computation as recordFirstMessageReceived, storing under the sent key and posting
        // the other client event id.
        long start = _config.getLong("startTrackVoiceMessagesTime");
        if (start == 0)
        {
            return;
        }

        long firstSentSeconds = (TimeUtils.getSyncedTime() - start) / 1000;
        _config.set("timeBeforeFirstSentMessage", firstSentSeconds);
        _logger.logDebug("First message sent");
        ClientEventUtils.post(176, _networkEnvironmentProvider.get().getMessageEnvironment().getSessionKey());
    }

    private void onAppInitComplete()
    {
        // Reached through bus event 175; completeInstanceCreation ignores calls after it has run
        // once.
        _logger.logDebug("(SVC) App init complete");
        completeInstanceCreation();
    }

    private void refreshAllNotifications()
    {
        refreshForegroundNotification();
        updateBatteryOptimizationNotification();
        updateOverlayNotification();
    }

    private void signInIfNeeded()
    {
        // Signs in only when auto sign-in is configured and the active account status is 3 or 4,
        // or the message environment settings are enabled; the manager status is set before
        // signInNow is called.
        if (_config.getAutoSignInEntry().getValue())
        {
            int status = _getActiveAccount.get().invoke().getStatus();
            if ((status == 4) ||
                (status == 3) ||
                _networkEnvironmentProvider.get().getMessageEnvironment().getSettings().isEnabled())
            {
                SignInManager manager = _signInManagerProvider.get();
                manager.setStatus(2, false);
                manager.signInNow();
            }
        }
    }

    private boolean shouldRunService()
    {
        // Order matters: a disabled service never runs, startup forces running, a stopped service
        // never runs, and a locked-out screen state stops it. For example, running, not locked out
        // and with no client, it falls through to isNetworkIdle, which returns true.
        if (!serviceEnabled)
        {
            return false;
        }
        if (initializing)
        {
            return true;
        }
        if (!running)
        {
            return false;
        }
        if (_pluginRegistryProvider.get().getScreenStates().getValue().
            contains(SignInPath.lockedOut))
        {
            return false;
        }
        return isNetworkIdle();
    }

    private void startBlueParrott()
    {
        // Skipped until the UI is ready; completeInstanceCreation calls this as its last step.
        if (!_uiManager.isUiReady())
        {
            return;
        }
        _blueParrottSdkConnectionProvider.get().start();
    }

    private void saveVoiceMessageStartTime()
    {
        _config.setLong("startTrackVoiceMessagesTime", TimeUtils.getSyncedTime());
    }

    private void registerConnectivityReceiver()
    {
        // Each register method returns early when its receiver is already set, so repeated calls
        // register only once.
        if (connectivityReceiver != null)
        {
            return;
        }

        connectivityChangeTime = TimeUtils.elapsedRealtime();
        connectivityReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Only the first broadcast after registration can pass true, because the stamp is
                // zeroed right after.
                _appInit.onNetworkChanged(connectivityChangeTime != 0 && (TimeUtils.elapsedRealtime() - connectivityChangeTime) <= networkChangeWindowMs);
                connectivityChangeTime = 0;
            }
        };

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        PackageUtils.registerReceiver(this, connectivityReceiver, intentFilter);
    }

    private void registerPowerReceiver()
    {
        if (powerReceiver != null)
        {
            return;
        }

        powerReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()))
                {
                    _logger.logDebug("Power connected");
                }
                else
                if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()))
                {
                    _logger.logDebug("Power disconnected");
                }

                // Goes through the static instance rather than the enclosing service, so nothing
                // happens when instance is null, as before onStartCommand or after onDestroy.
                Svc svc = Svc.getInstance();
                if (svc != null)
                {
                    svc.updateLocation();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        PackageUtils.registerReceiver(this, powerReceiver, intentFilter);
    }

    private void registerRingerReceiver()
    {
        if (ringerReceiver != null)
        {
            return;
        }

        ringerReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String intentAction = intent.getAction();
                // A ringer mode change refreshes session flags with timer invalidation, while an
                // interruption filter change does so without it; time and time zone changes only
                // reset cached formats.
                if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intentAction))
                {
                    updateRingerState(true);
                    return;
                }

                if (Intent.ACTION_TIMEZONE_CHANGED.equals(intentAction))
                {
                    TimeUtils.resetFormats();
                    return;
                }

                if (Intent.ACTION_TIME_CHANGED.equals(intentAction))
                {
                    TimeUtils.resetFormats();
                    return;
                }

                if (android.app.NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED.equals(intentAction))
                {
                    updateRingerState(false);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(android.app.NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
        PackageUtils.registerReceiver(this, ringerReceiver, intentFilter);
    }

    private void startSdk()
    {
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.start();
        }
    }

    private void registerPowerOffReceiver()
    {
        if (powerOffReceiver != null)
        {
            return;
        }

        powerOffReceiver = new PowerOffReceiver();
        PackageUtils.registerReceiver(this, powerOffReceiver, PowerOffReceiver.getIntentFilter());
    }

    private void registerStorageReceiver()
    {
        if (storageReceiver != null)
        {
            return;
        }

        // Captured before the receiver exists so the first broadcast is compared with the state at
        // registration.
        sdCardMounted = StringUtils.isSdCardMounted();

        storageReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                boolean mounted = StringUtils.isSdCardMounted();
                if (mounted != sdCardMounted)
                {
                    sdCardMounted = mounted;
                    if (mounted)
                    {
                        _logger.logDebug("(SVC) SD card inserted");
                    }
                    else
                    {
                        _logger.logDebug("(SVC) SD card removed");
                    }

                    ClientCore c = ClientHolder.getClient();
                    if (c != null)
                    {
                        // Any change in mount state, inserted or removed, resets the client
                        // connection asynchronously.
                        c.resetConnectionAsync();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        try
        {
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
            intentFilter.addAction("android.intent.action.UMS_CONNECTED");
            intentFilter.addAction("android.intent.action.UMS_DISCONNECTED");

            // Media broadcasts carry a file URI, so a filter without this data scheme would not
            // match them.
            intentFilter.addDataScheme("file");

            PackageUtils.registerReceiver(this, storageReceiver, intentFilter);
        }
        catch (Throwable ex)
        {
            _logger.logError("Failed to configure SD storage receiver", ex);
        }
    }

    private void disconnectBlueParrott()
    {
        _blueParrottSdkConnectionProvider.get().stop();
    }

    private void unregisterConnectivityReceiver()
    {
        // The unregister methods read the field into a local, unregister, then clear the field so
        // the matching register method can run again.
        BroadcastReceiver r = connectivityReceiver;
        if (r == null)
        {
            return;
        }

        // Clearing the stamp keeps a later registration from reusing a stale time.
        connectivityChangeTime = 0;
        PackageUtils.unregisterReceiver(this, r);
        connectivityReceiver = null;
    }

    private void unregisterPowerReceiver()
    {
        BroadcastReceiver r = powerReceiver;
        if (r == null)
        {
            return;
        }

        PackageUtils.unregisterReceiver(this, r);
        powerReceiver = null;
    }

    private void unregisterRingerReceiver()
    {
        BroadcastReceiver r = ringerReceiver;
        if (r == null)
        {
            return;
        }

        PackageUtils.unregisterReceiver(this, r);
        ringerReceiver = null;
    }

    private void stopSdk()
    {
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.stop();
        }
    }

    private void clearMessageNotifications()
    {
        _messageNotificationManagerProvider.get().refresh();
    }

    private void unregisterPowerOffReceiver()
    {
        PowerOffReceiver r = powerOffReceiver;
        if (r == null)
        {
            return;
        }

        PackageUtils.unregisterReceiver(this, r);
        powerOffReceiver = null;
    }

    private void releaseStayAwake()
    {
        // Cancels the timer only when a real id is held, then always returns the counter to -1,
        // the value scheduleStayAwake checks before starting a new timer.
        synchronized (stayAwakeTimer)
        {
            long id = stayAwakeTimer.get();
            if (id > -1)
            {
                CoreServices.getPowerManager().cancelTimer(id);
            }
            stayAwakeTimer.set(-1);
        }
    }

    private void unregisterStorageReceiver()
    {
        BroadcastReceiver r = storageReceiver;
        if (r == null)
        {
            return;
        }

        PackageUtils.unregisterReceiver(this, r);
        storageReceiver = null;
    }

    private void setForegroundMode(boolean foreground)
    {
        // Entering foreground creates the notification on first use with the current account name;
        // inForeground is set by startForegroundMode only if the start succeeds.
        if (foreground && !inForeground)
        {
            if (foregroundNotification == null)
            {
                foregroundNotification = ForegroundNotification.create(_notificationStatusEnvironmentProvider.get(), foregroundNotificationId, _uiManager.getAccountName());
                foregroundNotification.setInteractive(isAlwaysShowNotification());
            }

            _logger.logDebug("(SVC) Foreground mode is on");

            startForegroundMode();

            _overlays.start();
        }
        else if (!foreground && inForeground)
        {
            _logger.logDebug("(SVC) Foreground mode is off");
            // Cleared before stopForeground so a failure there still leaves the flag off; the
            // notification object is dropped so the next entry builds a new one.
            inForeground = false;
            try
            {
                stopForeground(true);
            }
            catch (Throwable t)
            {
                _logger.logError("(SVC) Failed to exit the foreground mode", t);
            }

            if (foregroundNotification != null)
            {
                foregroundNotification.cancel();
                foregroundNotification = null;
            }
        }
        // Published on every call with the requested mode, even when the mode did not change.
        _uiManager.getSignInState().setValue(foreground);
    }

    private void completeInstanceCreation()
    {
        // Runs once; with no client it logs and returns without setting instanceCreated, so a
        // later call from onCreate or bus event 175 can retry.
        if (instanceCreated)
        {
            return;
        }

        ClientCore client = ClientHolder.getClient();
        if (client == null)
        {
            _logger.logWarning("(SVC) Can't conclude instance creation");
            return;
        }

        // Set before the lockout check, so the locked-out branch is not repeated; the button
        // manager is created before that check.
        instanceCreated = true;
        pttKeyListener = new WirelessButtonManager(_logger, _config, _pttButtonsProvider, _signInManagerProvider, _audioManagerProvider, _blueParrottSdkConnectionProvider);
        // When locked out, observers and receivers are skipped, but sign-in on start is still
        // tried and the service state re-evaluated.
        if (_pluginRegistryProvider.get().getScreenStates().getValue().contains(SignInPath.lockedOut))
        {
            _logger.logWarning("(SVC) Can't conclude instance creation: app locked out");
            trySignInOnStart();
            updateServiceState();
            return;
        }

        // Each observer posts its refresh through _uiRunner; onDestroy clears these observers.
        notificationsEnabledEntry = _config.getNotificationsEnabledEntry();
        notificationsEnabledEntry.observe((e) -> { postSdkRefresh(); });
        alwaysShowNotificationEntry = _config.getAlwaysShowNotificationEntry();
        alwaysShowNotificationEntry.observe((e) -> { postForegroundNotificationRefresh(); });
        widgetSettingEntry = _config.getWidgetSettingEntry();
        widgetSettingEntry.observe((e) -> { postWidgetRefresh(); });

        notificationSettingEntry = _config.getNotificationSettingEntry();
        notificationSettingEntry.observe((e) -> { postNotificationRefresh(); });

        // Resets the skip flag so the next stay-awake expiry is handled normally.
        skipTimerCallback = false;

        registerConnectivityReceiver();
        registerStorageReceiver();

        AudioManager audioManager = _audioManagerProvider.get();
        if (audioManager != null)
        {
            // The contact menu permission check runs only outside landscape, and only when an
            // audio manager exists.
            if (!_uiManager.isLandscape())
            {
                ContactsMenuPermissions.INSTANCE.checkPermissionsChanged();
            }
            audioManager.addHeadsetListener(pttKeyListener);
            audioManager.addStartCallback(new AudioStartCallback());
        }

        registerRingerReceiver();

        registerPowerOffReceiver();

        // checkFirstRun sets firstRun only when no install day was stored, so the voice message
        // start time is saved once per install.
        checkFirstRun();

        if (firstRun)
        {
            saveVoiceMessageStartTime();
        }

        client.setPhoneCallMonitoring(false);
        client.startCommandRunner();

        // Picks a default contact only when presence has none selected.
        if (!client.getPresence().hasContact())
        {
            client.selectDefaultContact(false);
        }

        if (audioManager != null)
        {
            audioManager.initialize();
        }

        // Bluetooth LE is enabled and scanning started here; onDestroy disconnects, stops
        // scanning, closes and disables it.
        BluetoothLeClientInterface blci = CoreServices.getBluetoothLeClient();
        if (blci != null)
        {
            blci.setEnabled(true);
            blci.startScanning();
        }

        refreshSdkAndWidgets();
        syncSdkAndWidgets();
        releaseSdkAndWidgets();
        refreshSdkAndNotifications();

        // Registers this service for MessageManagerEvents; onChanged then routes to
        // releaseSdkAndWidgets.
        _messageManagerProvider.get().addListener(this);

        trySignInOnStart();

        // Both streams refresh the foreground notification on the main thread whenever the
        // invitation queue or the contact count changes; onDestroy disposes them.
        subscriptions = new CompositeDisposable(
            _contactInvitationNotificationManagerProvider.get().observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer i) -> { refreshForegroundNotification(); }),
            client.getContactsDirectory().countObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer i) -> { refreshForegroundNotification(); })
        );

        _logger.logDebug("Start listening to background media keys on startup");

        PttKeyProcessor processor = _pttKeyProcessorProvider.get();
        if (processor != null)
        {
            // The press callback is wired only when a key processor is provided.
            PttButtonCallbackHandler handler = _buttonCallbackProvider.get();
            processor.setPressCallback(handler);
        }

        startBlueParrott();
    }

    private void stopLocationUpdates(boolean keepReceiver)
    {
        // No-op when no listener is active. keepReceiver leaves the power receiver registered so
        // power changes can restart updates through updateLocation.
        synchronized (stateLock)
        {
            if (locationListener == null)
            {
                return;
            }

            _locationManagerProvider.get().removeCallback(locationListener);
            locationListener.stop();
            locationListener = null;
            if (!keepReceiver)
            {
                unregisterPowerReceiver();
            }
        }
    }

    private void trySignInOnStart()
    {
        // Needs a client, a start command and no earlier attempt; missing any of these leaves
        // initializing set so the service keeps running until a later call succeeds.
        ClientCore client = ClientHolder.getClient();
        if (signInAttempted || (client == null) || !started)
        {
            return;
        }

        initializing = false;

        // Marked attempted before the auto sign-in check, so a start with the disable extra
        // suppresses sign-in for the rest of this service lifetime.
        signInAttempted = true;
        if (autoSignInDisabled)
        {
            return;
        }

        SignInManager signInManager = _signInManagerProvider.get();
        // When the sign-in manager is not pending, config is fetched first and sign-in happens in
        // the callback only when not blocked; otherwise the busy flag is cleared and sign-in
        // starts at once.
        if (!signInManager.isPending())
        {
            CoreServices.getMdmConfigManager().fetchConfig((Boolean blocked) ->
            {
                if (!blocked)
                {
                    signInWithAccount(false, _getActiveAccount.get().invoke());
                }
                return Unit.INSTANCE;
            });
            return;
        }

        signInManager.setBusy(false);
        signInWithAccount(false, _getActiveAccount.get().invoke());
    }

    private void updateBatteryOptimizationNotification()
    {
        if (!SystemFeatures.supportsBatteryOptimizations())
            return;

        ClientCore client = ClientHolder.getClient();
        if (client == null)
        {
            return;
        }

        // Pending while the service is started and should run, battery optimizations are not
        // ignored, and either the warning was already pending or it has never been marked shown.
        // For example, pending false with batteryOptimizationShown false gives true; after it is
        // saved as shown, only an earlier pending state keeps it true.
        boolean pending =
            started &&
            shouldRunService() &&
            !PowerUtils.isIgnoringBatteryOptimizations(this) && (batteryOptimizationPending || !_config.getBoolean("batteryOptimizationShown"));

        batteryOptimizationPending = pending;

        if (!pending)
        {
            dismissBatteryNotification(false);
            return;
        }

        // Built once and kept; the content intent opens ProxyActivity with extras naming the
        // source, and each PendingIntent gets a fresh request code.
        if (batteryNotification == null)
        {
            batteryNotification = NotificationBuilderBase.create(this, batteryOptimizationNotificationId, _uiManager.getAccountName());
            batteryNotification.setIcon(R.drawable.ic_warning).
                setOngoing(false).
                setOnlyAlertOnce(false);

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setClassName(getPackageName(), ProxyActivity.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.seldezo.fromBatteryOptimizations", true);
            intent.putExtra("com.seldezo.fromNotification", true);

            PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                CoreServices.getCrypto().nextRequestCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE);
            batteryNotification.setContentIntent(contentIntent);
        }

        // Title and text are set again on every update, so a language change shows up the next
        // time this runs.
        LanguageManager languageManager = CoreServices.getLanguageManager();
        String title = languageManager.getString("battery_optmization_warning_text");
        String info = languageManager.getString("battery_optmization_warning_info");

        batteryNotification.setTitle(title).
            setText(info).
            setAutoCancel(true).
            show();
    }

    private void updateOverlayNotification()
    {
        if (!SystemFeatures.supportsOverlayPermission())
            return;

        ClientCore client = ClientHolder.getClient();
        if (client == null)
        {
            return;
        }

        // Same shape as the battery check, but it also needs an emergency PTT button, an emergency
        // channel and missing overlay permission.
        boolean pending = started &&
            shouldRunService() &&
            _pttButtonsProvider.get().hasType(ButtonSource.Emergency) &&
            !OverlayPermissions.canDrawOverlays(this) && client.getEmergency().getEmergencyChannel() != null && (drawOverlaysPending || !_config.getBoolean("drawOverlaysShown"));

        drawOverlaysPending = pending;

        if (!pending)
        {
            dismissOverlayNotification(false);
            return;
        }

        if (overlayNotification == null)
        {
            overlayNotification = NotificationBuilderBase.create(this, drawOverlaysNotificationId, _uiManager.getAccountName());
            overlayNotification.setIcon(R.drawable.ic_warning).
                setOngoing(false).
                setOnlyAlertOnce(false);

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setClassName(getPackageName(), ProxyActivity.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.seldezo.fromDrawOverlays", true);
            intent.putExtra("com.seldezo.fromNotification", true);

            PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                CoreServices.getCrypto().nextRequestCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE);
            overlayNotification.setContentIntent(contentIntent);
        }

        LanguageManager languageManager = CoreServices.getLanguageManager();
        String title = languageManager.getString("draw_overlays_for_emergency_warning_text");
        String info = languageManager.getString("draw_overlays_for_emergency_warning_info");

        overlayNotification.setTitle(title).
            setText(info).
            setAutoCancel(true).
            show();
    }

    private void updateServiceState()
    {
        // Bound or needed keeps the service alive; foreground mode follows shouldRunService or
        // started, so a bound but unstarted and unneeded service leaves foreground without
        // stopping.
        boolean shouldRunService = shouldRunService();
        if (shouldRunService || bound)
        {
            setForegroundMode(shouldRunService || started);
            return;
        }

        if (started)
        {
            _logger.logDebug("(SVC) Stopping because no longer needed");
            started = false;
        }

        // With started cleared first, the two warning updates that follow find pending false and
        // dismiss their notifications.
        stopSelf();

        updateBatteryOptimizationNotification();
        updateOverlayNotification();
    }

    private void refreshForegroundNotification()
    {
        if (foregroundNotification == null)
        {
            return;
        }

        foregroundNotification.refresh();
    }

    private void resetInactivityTimer()
    {
        InactivityTimer timer = _inactivityTimerProvider.get();
        if (timer != null)
        {
            timer.reset();
        }
    }

    private void checkFirstRun()
    {
        // An empty installDay marks the first run and stores today's date in short US format; any
        // stored value just gets logged.
        String day = _config.getString("installDay");
        if (StringUtils.isEmpty(day))
        {
            firstRun = true;
            day = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(new Date());
            _config.set("installDay", day);
            _logger.logDebug("(SVC) First run");
            return;
        }
        _logger.logDebug("(SVC) Install date: " + day);
    }

    private void startForegroundMode()
    {
        // Needs the notification made by setForegroundMode; onCreate calls this before one may
        // exist, and then it only logs.
        if (foregroundNotification == null)
        {
            _logger.logDebug("(SVC) No notification present, not attempting foreground service");
            return;
        }

        Notification notification = foregroundNotification.buildNotification();
        if (notification == null)
        {
            _logger.logWarning("(SVC) Failed to make service foreground (null notification)");
            return;
        }

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            {
                Permissions permissions = CoreServices.getPermissions();
                boolean appInForeground = _foregroundActivityTrackerProvider.get().isInForeground();
                // On UPSIDE_DOWN_CAKE and later, the microphone type is requested when no
                // foreground check is required, the service already runs in foreground with it, or
                // the app UI is in foreground. For example, with the check required, the UI in
                // background and the service not yet in foreground, only media playback, plus
                // location if permitted, is requested.
                boolean canStartMicrophone = !requireForegroundCheck || (inForeground && micServiceStarted) || appInForeground;
                int serviceType;
                if (permissions.hasMicrophonePermission() && canStartMicrophone)
                {
                    _logger.logDebug("(SVC) Starting microphone service. App UI in foreground? "+appInForeground+" Require foreground check? "+ requireForegroundCheck +" Already have mic service? "+micServiceStarted);
                    // Set before the start attempt; startForegroundWithType or the catch below
                    // clears it again on failure.
                    micServiceStarted = true;
                    serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                }
                else
                {
                    _logger.logDebug("(SVC) Unable to start microphone service. App UI in foreground? "+appInForeground);
                    serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                }
                if (permissions.hasLocationPermission())
                {
                    serviceType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
                }

                startForegroundWithType(notification, serviceType);
            }
            else
            {
                startForeground(foregroundNotification.getId(), notification);
            }
            // Reached only when startForeground did not throw, including the media-playback
            // fallback path.
            inForeground = true;
        }
        catch (Throwable ex)
        {
            micServiceStarted = false;
            _logger.logError("(SVC) Failed to make service foreground", ex);
        }
    }

    private ServiceBinder getBinder()
    {
        // One binder per service instance, created on first bind.
        if (binder == null)
        {
            binder = new LocalServiceBinder();
        }
        return binder;
    }

    private long getTimeBeforeFirstReceivedMessage()
    {
        // A value of 0 means not recorded yet, which handleEvent checks before recording.
        return _config.getLong("timeBeforeFirstReceivedMessage");
    }

    private long getTimeBeforeFirstSentMessage()
    {
        return _config.getLong("timeBeforeFirstSentMessage");
    }

//#endregion Impl

    public Svc()
    {
    }

//#region Public Static

    public static Svc getInstance()
    {
        return instance;
    }

    public static boolean isRunning()
    {
        return running;
    }

    public static boolean isStarted()
    {
        // False while instance is null, which it is until onStartCommand and after onDestroy, even
        // if a service object exists.
        Svc svc = instance;
        return svc != null && svc.started;
    }

//#endregion Public Static

//#region Public

    @Override
    public void onServiceEnabledChanged(boolean value)
    {
        // Disabling makes shouldRunService false, so an unbound service stops in
        // updateServiceState.
        serviceEnabled = value;
        updateServiceState();
    }

    @Override
    public void onAlwaysShowNotificationChanged(boolean show)
    {
        // The value is only logged; updateServiceState reads the setting itself through the
        // service state.
        _logger.logDebug("(SVC) Set always show notification to " + show);
        updateServiceState();
    }

    public void releaseMicrophone()
    {
        ClientCore c = ClientHolder.getClient();
        if (c != null)
        {
            // The client keep-alive is stopped only when phone permission is granted.
            if (CoreServices.getPermissions().hasPhonePermission())
            {
                c.stopKeepAlive2();
            }
        }
    }

    public void onOverlaysChanged()
    {
        // Acts only when overlays can now be drawn: it forgets the shown flag so a later loss of
        // permission can warn again, and recomputes a pending warning, which now dismisses because
        // permission is present.
        boolean canDrawOverlays = (SystemFeatures.supportsOverlayPermission() &&
            OverlayPermissions.canDrawOverlays(this));
        if (!canDrawOverlays)
        {
            return;
        }

        if (ClientHolder.getClient() != null)
        {
            _config.remove("drawOverlaysShown");
        }

        if (!drawOverlaysPending)
        {
            return;
        }

        updateOverlayNotification();
    }

    public void updateLocation()
    {
        ClientCore client = ClientHolder.getClient();
        if (client == null)
        {
            return;
        }

        // setSleepDisabled receives the online state and its result decides the branch: a false
        // result or no authenticated connection stops updates, keeping the power receiver when the
        // client auto-disconnects.
        boolean autoDisconnect = client.shouldAutoDisconnect();
        boolean online = NetworkStatus.isOnline(this);
        boolean sleepDisabled = client.setSleepDisabled(online);
        if (!sleepDisabled || !client.isAuthenticatedConnected())
        {
            stopLocationUpdates(autoDisconnect);
            return;
        }

        // The disconnect timeout in seconds becomes the update interval, and background permission
        // selects high-power updates.
        startLocationUpdates(client.getDisconnectTimeoutSeconds(), client.isBackgroundAllowed(), autoDisconnect);
    }

//#endregion Public

//#region InjectableService

    @Override
    public IBinder onBind(Intent intent)
    {
        // Marked bound before the state check so a service that is bound but not otherwise needed
        // stays alive.
        bound = true;
        updateServiceState();
        return getBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        _logger.logDebug("(SVC) Created");

        // Created before anything that calls releaseSdkAndWidgets.
        widgetUpdater = WidgetUpdaterFactory.create(this);

        _foregroundActivityTrackerProvider.get().addService(this);

        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.notifyServiceState();
        }

        busSubscription = _pttBusProvider.get().subscribe((Event evt) ->
        {
            handleEvent(evt);
            return Unit.INSTANCE;
        });

        new SeuicKeyListener(_logger).reset();

        // Both flags are set before updateServiceState, so shouldRunService returns true unless
        // the service is disabled, and setForegroundMode(true) creates the notification.
        running = true;
        initializing = true;
        updateServiceState();

        startForegroundMode();

        // If the UI is not ready yet, instance creation waits for bus event 175.
        if (_uiManager.isUiReady())
        {
            completeInstanceCreation();
        }

        startSdk();

        // Registers onLifecycleChanged, which retries foreground mode when the app comes to
        // foreground.
        _foregroundActivityTrackerProvider.get().addHandler(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Per-instance flags are reset because the static and service state outlives a single
        // start.
        _foregroundActivityTrackerProvider.get().removeService(this);

        running = false;
        started = false;
        signInAttempted = false;
        autoSignInDisabled = false;
        requireForegroundCheck = false;
        micServiceStarted = false;

        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.notifyServiceState();
        }

        disconnectBlueParrott();

        // Read before teardown: if the network still looks idle, the service counts as killed
        // rather than exiting and auto sign-in is turned back on.
        boolean networkIdle = isNetworkIdle();
        releaseStayAwake();

        ClientCore c = ClientHolder.getClient();
        if (c != null)
        {
            if (networkIdle)
            {
                _logger.logWarning("(SVC) Brutally killed");
                c.setAutoSignIn(true);
            }
            else
            {
                _logger.logDebug("(SVC) Exiting");
            }

            _messageManagerProvider.get().removeListener(this);
        }

        _overlays.stop();

        // Foreground mode ends before receivers, audio and the bus subscription are released.
        setForegroundMode(false);

        stopLocationUpdates(false);
        unregisterConnectivityReceiver();
        unregisterStorageReceiver();
        unregisterRingerReceiver();
        stopSdk();
        unregisterPowerReceiver();
        unregisterPowerOffReceiver();

        _foregroundActivityTrackerProvider.get().removeHandler(this);

        CoreServices.getMdmConfigManager().stop();
        AudioManager audioManager = _audioManagerProvider.get();
        if (audioManager != null)
        {
            audioManager.stop();
            if (pttKeyListener != null)
            {
                audioManager.removeHeadsetListener(pttKeyListener);
            }
        }
        pttKeyListener = null;

        if (busSubscription != null)
        {
            busSubscription.dispose();
            busSubscription = null;
        }

        // Warning notifications are dismissed without saving, so they can appear again on the next
        // run.
        clearMessageNotifications();
        dismissBatteryNotification(false);
        dismissOverlayNotification(false);
        refreshSdkAndWidgets();
        syncSdkAndWidgets();
        releaseSdkAndWidgets();
        refreshSdkAndNotifications();

        if (c != null)
        {
            BluetoothLeClientInterface blci = CoreServices.getBluetoothLeClient();
            if (blci != null)
            {
                blci.disconnect();
                blci.stopScanning();
                blci.close();
                blci.setEnabled(false);
            }

            // Phone call monitoring goes back on, reversing the setting made in
            // completeInstanceCreation, before the client shuts down.
            c.setPhoneCallMonitoring(true);
            c.shutdown();
            c.stopHistoryList();
        }

        // The observers added in completeInstanceCreation are cleared so they stop posting to
        // _uiRunner after the service is gone.
        if (notificationsEnabledEntry != null)
        {
            notificationsEnabledEntry.clearObservers();
            notificationsEnabledEntry = null;
        }

        if (alwaysShowNotificationEntry != null)
        {
            alwaysShowNotificationEntry.clearObservers();
            alwaysShowNotificationEntry = null;
        }

        if (widgetSettingEntry != null)
        {
            widgetSettingEntry.clearObservers();
            widgetSettingEntry = null;
        }

        if (notificationSettingEntry != null)
        {
            notificationSettingEntry.clearObservers();
            notificationSettingEntry = null;
        }

        instance = null;

        if (subscriptions != null)
        {
            subscriptions.dispose();
        }

        _logger.logDebug("Stop listening to background media keys on exit");
        PttKeyProcessor processor = _pttKeyProcessorProvider.get();
        if (processor != null)
        {
            processor.stop();
        }
    }

    @Override
    public void onRebind(Intent intent)
    {
        bound = true;
        updateServiceState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        instance = this;

        started = true;
        // Extras are read again on each start; a null intent, as a sticky restart delivers, leaves
        // both flags false.
        autoSignInDisabled = (intent != null) && intent.getBooleanExtra(disableAutoSignInExtra, false);
        requireForegroundCheck = (intent != null) && intent.getBooleanExtra(requireForegroundCheckExtra, false);
        // Warnings are evaluated before foreground mode so they reflect started being true, then
        // sign-in is tried once everything is in place.
        updateBatteryOptimizationNotification();
        updateOverlayNotification();
        updateServiceState();
        startForegroundMode();
        trySignInOnStart();
        // Restart the service automatically if the system kills it.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent)
    {
        super.onTaskRemoved(intent);

        // Ignores removal of a task whose root component is ProxyActivity.
        if ((intent.getComponent() != null) &&
            intent.getComponent().getClassName().equals(ProxyActivity.class.getName()))
        {
            return;
        }

        _foregroundActivityTrackerProvider.get().reset();

        ClientCore client = ClientHolder.getClient();
        if (client == null)
        {
            return;
        }

        // Otherwise the tracker is reset, a channel action event is sent to the client and auto
        // sign-in is turned off.
        client.dispatchEvent(new ChannelActionEvent(163));
        client.setAutoSignIn(false);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        bound = false;
        updateServiceState();
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.notifyServiceState();
        }
        // Returning true makes the system call onRebind for later binds, which sets bound again.
        return true;
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Activity starts from the service go through startActivitySafely, which catches and
        // reports failures.
        startActivitySafely(intent, null);
    }

//#endregion InjectableService

//#region Notifications

    /**
     * Dismisses the outstanding battery optimization warning notification (if any)
     * and, when asked to, remembers that the warning was shown.
     */
    public void dismissBatteryNotification(boolean save)
    {
        // save writes batteryOptimizationShown even when no notification is showing, but only
        // while a client exists.
        if (batteryNotification != null)
        {
            batteryNotification.cancel();
            batteryNotification = null;
            batteryOptimizationPending = false;
        }
        if (save && (ClientHolder.getClient() != null))
        {
            _config.set("batteryOptimizationShown", true);
        }
    }

//#endregion Notifications

//#region Context

    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        startActivitySafely(intent, options);
    }

    private void startForegroundWithType(Notification notification, int serviceType)
    {
        try
        {
            // On a SecurityException it retries with media playback only, clears the microphone
            // flag and reports FOREGROUND_SERVICE_NOT_ALLOWED to the SDK helper; an exception from
            // the retry reaches the caller's catch.
            ServiceCompat.startForeground(this, foregroundNotification.getId(), notification, serviceType);
            _logger.logDebug("(SVC) Successfully made service foreground with serviceType = " + serviceType);
        }
        catch (SecurityException e)
        {
            micServiceStarted = false;
            _logger.logError("(SVC) Failed to make service foreground with serviceType = " + serviceType + ", falling back to MEDIA_PLAYBACK", e);
            ServiceCompat.startForeground(this, foregroundNotification.getId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            _logger.logDebug("(SVC) Successfully made service foreground in fallback with serviceType = FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK");

            _sdkHelperProvider.get().onPermissionResult(PermissionResult.FOREGROUND_SERVICE_NOT_ALLOWED);
        }
    }

    public void dismissOverlayNotification(boolean cancelled)
    {
        // Unlike the battery variant, drawOverlaysShown is stored only when a notification was
        // actually showing and cancelled is true.
        if (overlayNotification != null)
        {
            overlayNotification.cancel();
            overlayNotification = null;
            drawOverlaysPending = false;
            if (cancelled && (ClientHolder.getClient() != null))
            {
                _config.set("drawOverlaysShown", true);
            }
        }        
    }

//#endregion Context

//#region EventHandler

    private void handleEvent(Event evt)
    {
        // Events are dropped while no client exists; each case casts the event to the class that
        // its type carries.
        ClientCore c = ClientHolder.getClient();
        if (c == null)
        {
            return;
        }

        switch (evt.getEventType())
        {
            case 0:
            case 21:
            case 72:
            {
                refreshForegroundNotification();
                refreshSdkAndWidgets();
                resetInactivityTimer();
                break;
            }

            case 1:
            {
                // Ringer state is refreshed without timer invalidation only when no configured
                // account is active; the rest refreshes notification, widgets, SDK, battery and
                // overlay warnings, location and buttons, and ends an active intro flow.
                Account account = _getActiveAccount.get().invoke();
                if ((account == null) || !account.isConfigured())
                {
                    updateRingerState(false);
                }
                _widgetsManager.refresh();
                refreshForegroundNotification();
                releaseMicrophone();
                refreshSdkAndWidgets();
                resetInactivityTimer();
                refreshBatteryOptimization();
                onOverlaysChanged();
                updateOverlayNotification();
                updateLocation();

                WirelessButtonManager manager = pttKeyListener;
                if (manager != null)
                {
                    manager.refresh();
                }

                IntroFlow introFlow = IntroFlow.INSTANCE;
                if (introFlow.isActive())
                {
                    introFlow.finish();
                }
                break;
            }

            case 2:
            {
                SignInFailedEvent e = (SignInFailedEvent)evt;
                int error = e.getErrorCode();
                // For these error codes the client stops always showing contacts and disconnects;
                // every sign-in failure refreshes the notification, widgets and inactivity timer.
                if ((error == 2) ||
                    (error == 1) ||
                    (error == 32) ||
                    (error == 33) ||
                    (error == 42) ||
                    (error == 50))
                {
                    c.setAlwaysShowContacts(false);
                    c.disconnectWithReason();
                }
                refreshForegroundNotification();
                refreshSdkAndWidgets();
                resetInactivityTimer();
                break;
            }

            case 6:
            {
                refreshWidgets();
                updateLocation();
                updatePttButtons();
                break;
            }

            case 7:
            {
                ContactListChangedEvent event = (ContactListChangedEvent)evt;
                refreshWidgets();
                // Widgets receive the change only while the client is neither exiting nor
                // switching accounts.
                if (!(c.isExiting() || c.isSwitchingAccount()))
                {
                    _widgetsManager.onContactListChanged(event);
                }
                // A change that touches the selected contact takes the fuller refresh path that
                // resets widgets; otherwise only the notification is refreshed.
                if (event.containsContact(CoreServices.getContactSelector().getSelectedContact().getContact()))
                {
                    refreshSdkAndNotifications();
                }
                else
                {
                    refreshForegroundNotification();
                }
                if (event.isChanged())
                {
                    updatePttButtons();
                }
                break;
            }

            case 22:
            {
                refreshForegroundNotification();
                refreshSdkAndWidgets();

                AccountUpdateEvent e = (AccountUpdateEvent)evt;
                // Message notifications and wireless buttons are cleared only when the update is
                // not a sign-out; sockets are closed and location updates stopped in both cases.
                if (!e.isSignedOut())
                {
                    cancelMessageNotifications(e.getAccount().getDeviceUniqueIdentifierOrEmpty());
                    WirelessButtonManager manager = pttKeyListener;
                    if (manager != null)
                    {
                        manager.clear();
                    }
                }
                TcpSocketImpl.closeAll();
                _widgetsManager.refresh();
                resetInactivityTimer();
                stopLocationUpdates(false);
                IntroPermissions.reset();
                break;
            }

            case 23:
            {
                refreshForegroundNotification();
                refreshSdkAndWidgets();

                AccountSignOutEvent e = (AccountSignOutEvent)evt;
                // Same teardown as an account change, always clearing the account's message
                // notifications and wireless buttons.
                cancelMessageNotifications(e.getAccount().getDeviceUniqueIdentifierOrEmpty());
                TcpSocketImpl.closeAll();
                resetInactivityTimer();
                stopLocationUpdates(false);
                WirelessButtonManager manager = pttKeyListener;
                if (manager != null)
                {
                    manager.clear();
                }
                break;
            }

            case 24:
            {
                _widgetsManager.refresh();
                refreshForegroundNotification();
                refreshSdkAndWidgets();
                break;
            }

            case 25:
            case 43:
            case 55:
            case 61:
            case 62:
            case 87:
            case 126:
            {
                refreshForegroundNotification();
                break;
            }

            case 28:
            {
                NotificationEvent e = (NotificationEvent)evt;
                int subEventType = e.getPriority();
                // Only priorities 1 and 4 refresh, at most about once per second. For example,
                // with the last event at 10,000 ms, one at 10,400 starts a 1000 ms timer and
                // onTimer refreshes later; an event at 12,000 with no timer pending refreshes at
                // once.
                if (subEventType != 1 && subEventType != 4)
                    break;
                long currentTime = TimeUtils.elapsedRealtime();
                if (currentTime >= (lastNotificationUpdateTime + notificationUpdateDelayMs) && (pendingNotificationUpdate == 0))
                {
                    refreshForegroundNotification();
                }
                else if (pendingNotificationUpdate == 0)
                {
                    // The timer calls back into onTimer with its id.
                    pendingNotificationUpdate = CoreServices.getPowerManager().startTimer(notificationUpdateDelayMs, this, "notification update");
                }
                // Updated for every qualifying event, so a burst with gaps under one second keeps
                // using the timer rather than refreshing inline.
                lastNotificationUpdateTime = currentTime;
                break;
            }

            case 35:
            case 92:
            case 106:
            case 114:
            {
                refreshSdkAndWidgets();
                break;
            }

            case 45:
            {
                TalkTextAlertEvent m = (TalkTextAlertEvent)evt;
                SystemMessageType type = m.getMessageType();
                // Custom-text alerts show their text as is; other types are formatted by the
                // language manager from the contact, sender and details.
                String text = (type == SystemMessageType.TT_CUSTOM_TEXT) ?
                    m.getCustomText() :
                    CoreServices.getLanguageManager().formatMessage(type,
                        m.getContact(), m.getSender(), m.getDetails(), m.getExtra());
                _uiManager.showMessage(text, null);
                break;
            }

            case 49:
            {
                MessageInEvent mie = (MessageInEvent)evt;
                // Recording happens only while the start key exists and the value is still 0, so
                // each first-message time is stored once.
                if (mie.action == MessageInEvent.MessageInAction.ACTION_MESSAGE_OUT)
                {
                    if (mie.duration < minSentMessageDurationMs)
                        break;
                    long time = getTimeBeforeFirstSentMessage();
                    if (hasVoiceMessageStartTime() && (time == 0))
                    {
                        recordFirstMessageSent();
                    }
                }
                else
                if (mie.action == MessageInEvent.MessageInAction.ACTION_MESSAGE_IN)
                {
                    long time = getTimeBeforeFirstReceivedMessage();
                    if (hasVoiceMessageStartTime() && (time == 0))
                    {
                        recordFirstMessageReceived();
                    }
                }
                break;
            }

            case 51:
            case 120:
            case 147:
            case 148:
            {
                MessageEvent e = (MessageEvent)evt;
                // These four event types share one notification path; restriction checks happen in
                // showMessageNotification.
                showMessageNotification(e.getMessage(), e.getMessageText());
                break;
            }

            case 68:
            {
                InvitationEvent e = (InvitationEvent)evt;
                int flags = e.getFlags();
                // Refreshes only when flag bit 1 or bit 4 is set.
                if (((flags & 1) != 0) ||
                    ((flags & 4) != 0))
                {
                    refreshForegroundNotification();
                }
                break;
            }

            case 69:
            {
                if (!c.isExiting())
                {
                    // The widget location refresh is skipped while the client is exiting; the
                    // notification is refreshed either way.
                    _widgetsManager.refreshLocation();
                }
                refreshForegroundNotification();
                break;
            }

            case 71:
            {
                Contact contact = ((MessageOutStartAttemptEvent)evt).getContact();
                // The contact is selected before signInIfNeeded so a triggered sign-in starts with
                // it selected.
                _uiManager.selectContact(contact);
                signInIfNeeded();
                break;
            }

            case 82:
            {
                releaseSdkAndWidgets();
                MessageSendFailedEvent failed = (MessageSendFailedEvent)evt;
                startSdkPermission(failed.getPermissionResult());
                // Only a failed send from the notification button without microphone permission
                // opens PermissionsActivity; on R and earlier the close-system-dialogs broadcast
                // also collapses the notification shade.
                if (failed.getButton() == ButtonSource.Notification && !CoreServices.getPermissions().hasMicrophonePermission())
                {
                    Intent failedIntent = new Intent(this, PermissionsActivity.class);
                    failedIntent.putExtra("PERMISSION_DIALOG", true);
                    failedIntent.putExtra("PERMISSION_MICROPHONE", true);
                    failedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(failedIntent);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)
                    {
                        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    }
                }
                break;
            }

            case 100:
            {
                resetInactivityTimer();
                refreshForegroundNotification();
                break;
            }

            case 109:
            {
                syncSdkAndWidgets();
                break;
            }

            case 110:
            {
                setInactivityEnabled(false);
                break;
            }

            case 111:
            {
                setInactivityEnabled(true);
                break;
            }

            case 118:
            {
                // Rechecks the overlay warning and cancels an outgoing message whose button no
                // longer qualifies.
                updateOverlayNotification();
                cancelPendingPttMessage();
                break;
            }

            case 129:
            {
                updateLocation();
                break;
            }

            case 142:
            {
                ForegroundNotification fg = foregroundNotification;
                if (fg != null)
                {
                    fg.invalidate();
                }
                break;
            }

            case 143:
            {
                updateServiceState();
                break;
            }

            case 150:
            {
                SessionEvent e = (SessionEvent)evt;
                IncomingVoiceMessageSession session = e.getSession();
                // Only sessions carrying flag 3 produce a notification.
                if (!session.hasFlag(3))
                {
                    break;
                }
                showMessageNotification(session.getVoiceMessage(), session.getAuthorName());
                break;
            }

            case 152:
            {
                // The sender is told the emergency was dismissed only when the mode turns off
                // while authenticated and connected.
                if (!((EmergencySenderModeChangedEvent)evt).isEnabled() && c.isAuthenticatedConnected())
                {
                    _uiManager.showMessage(CoreServices.getLanguageManager().
                        getString("emergency_dismissed_sender"), null);
                }
                break;
            }

            case 155:
            {
                EmergencyReceivedEndEvent e = (EmergencyReceivedEndEvent)evt;
                String userName = CoreServices.getDisplayNames().getContactDisplayName(e.getContact(), null, true);
                // The link style follows the theme, and the sanitized display name replaces %user%
                // in the text.
                int styleId = ((ThemeMode)_config.getThemeModeEntry().getValue()).isDark() ? R.style.TextStyle_White_Link:R.style.TextStyle_Black_Link;
                CharSequence text = TextFormatter.format(this,
                    CoreServices.getLanguageManager().getString("emergency_dismissed_receiver"),
                    "%user%", TextUtils2.sanitize(userName), styleId);
                _uiManager.showMessage(text, null);
                break;
            }

            case 156:
            {
                _emergencyHelper.get().handleEmergency(this);
                break;
            }

            case 175:
            {
                onAppInitComplete();
                break;
            }

            case 179:
            {
                refreshAllNotifications();
                break;
            }

            case 181:
            {
                refreshSdkAndNotifications();
                break;
            }

            case 183:
            {
                NetworkCoreEnvironment environment = _networkEnvironmentProvider.get();
                // Properties are applied only when the result's session still equals the current
                // account name, read again when the callback runs, so results for another account
                // are dropped.
                new VerifiedStatusUserPropertiesSupplier(environment.getAccountName(), (e) ->
                {
                    if (e.getSession().equals(environment.getAccountName()))
                    {
                        _analytics.get().setUserProperties(e.getProperties());
                    }
                    return Unit.INSTANCE;
                }).refreshVerification(environment, environment.getNetworkName());
                break;
            }

            default:
                break;
        }
    }

    private void setInactivityEnabled(boolean enabled)
    {
        // Events 110 and 111 switch the inactivity timer off and on; with no timer provided
        // nothing happens.
        InactivityTimer timer = _inactivityTimerProvider.get();
        if (timer != null)
        {
            timer.setEnabled(enabled);
        }
    }

    private void updateRingerState(boolean invalidateTimer)
    {
        ClientCore c = ClientHolder.getClient();
        if (c == null)
        {
            return;
        }

        // The ringer counts as off unless it is audible and no interruption filter is active; an
        // audible ringer with do-not-disturb on gives off.
        boolean ringerOff =
            !(SystemFeatures.isRingerAudible(getApplicationContext()) && !SystemFeatures.isInterruptionFilterActive(getApplicationContext()));

        c.refreshSessionFlags(ringerOff, invalidateTimer);
        _logger.logDebug("(RINGER) " + (ringerOff ? "Off" : "On"));
    }

//#endregion EventHandler

//#region LifecycleEventHandler

    @Override
    public void onLifecycleChanged(ForegroundState state)
    {
        // Only on UPSIDE_DOWN_CAKE and later and only until the microphone type is obtained:
        // coming to foreground lets startForegroundMode pass the app-in-foreground check.
        if (micServiceStarted || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            return;
        }
        else if (state == ForegroundState.Foreground)
        {
            startForegroundMode();
        }
    }

//#endregion LifecycleEventHandler

//#region PttButtons

    private void updatePttButtons()
    {
        ClientCore c = ClientHolder.getClient();
        // Buttons reload only when the client is authenticated, connected and ready.
        if ((c == null) || !c.isAuthenticatedConnected() || !c.isReady())
        {
            return;
        }
        PttButtons buttons = _pttButtonsProvider.get();
        buttons.load(c.getAccountInfo(), c.getContactsDirectory());
    }

    private void cancelPendingPttMessage()
    {
        MessageManager manager = CoreServices.getMessageManager();
        if (manager == null)
        {
            return;
        }

        // Nothing to cancel without a manager, an outgoing message or a button on that message.
        OutgoingVoiceMessage message = manager.getOutgoingMessage();
        if (message == null)
        {
            return;
        }

        PttButton button = message.getButton();
        if (button == null)
        {
            return;
        }

        switch (button.getType())
        {
            case Screen:
                // Screen-type buttons are cancelled only when they report being hardware.
                if (button.isHardware())
                {
                    manager.cancel();
                }
                break;

            // Cancel hardware PTT button initiated messages if there is
            // no corresponding PTT button configured on the client anymore.

            case Hardware:
                PttButton btn = _pttButtonsProvider.get().findById(button.getId());
                if (btn == null)
                {
                    manager.cancel();
                }
                break;

            default:
                break;
        }    
    }

//#endregion PttButtons

//#region TimersAndCallbacks

    public void scheduleStayAwake(long timeoutMs)
    {
        // Cleared before the client check, so the next timer expiry is handled even when no
        // client exists.
        skipTimerCallback = false;

        ClientCore c = ClientHolder.getClient();
        if (c == null)
        {
            return;
        }

        // Sleep is disabled first; a timer starts only when the held id is below 1, so a call
        // while a timer is held does not restart or extend it.
        c.setSleepDisabled(true);
        synchronized (stayAwakeTimer)
        {
            if (stayAwakeTimer.get() < 1)
            {
                stayAwakeTimer.set(CoreServices.getPowerManager().startTimer(timeoutMs,
                    getTimerCallback(), "stay awake"));
            }
        }
    }

    @Override
    public void onLocationChanged(LocationUpdate location)
    {
        // The first update after the client has a fix stops location updates and unregisters the
        // power receiver.
        ClientCore c = ClientHolder.getClient();
        if ((c == null) || !c.hasLocationFix())
        {
            return;
        }

        stopLocationUpdates(false);
    }

    @Override
    public void onTimer(long id)
    {
        // The check runs on _uiRunner against the pending id, so a stale timer id leaves a newer
        // pending refresh in place.
        _uiRunner.post(() ->
        {
            if (pendingNotificationUpdate != id)
            {
                return;
            }
            pendingNotificationUpdate = 0;
            refreshForegroundNotification();        
        });
    }

//#endregion TimersAndCallbacks

//#region Tools

    private boolean isAlwaysShowNotification()
    {
        // Interactive only while running, with a visible notification, a client and the
        // always-show setting on.
        return running &&
            (foregroundNotification != null) &&
            foregroundNotification.isVisible() &&
            (ClientHolder.getClient() != null) &&
            (Boolean)_config.getAlwaysShowNotificationEntry().getValue();
    }

    private void startLocationUpdates(int interval, boolean highPower, boolean keepReceiver)
    {
        // The power receiver follows keepReceiver on every call; an existing listener only gets a
        // new interval and a manager refresh instead of a second request.
        LocationManager locationManager = _locationManagerProvider.get();
        synchronized (stateLock)
        {
            if (keepReceiver)
            {
                registerPowerReceiver();
            }
            else
            {
                unregisterPowerReceiver();
            }

            if (locationListener != null)
            {
                locationListener.setIntervalSeconds(interval);
                locationManager.refresh();
                return;
            }

            locationListener = new LocationUpdateListener(interval, this);
            CallbackTarget target = new CallbackTarget(highPower);
            locationManager.requestUpdates(locationListener, target);
        }
    }

    public void refreshBatteryOptimization()
    {
        // Mirrors onOverlaysChanged for battery: once optimizations are ignored, the shown flag is
        // forgotten and a pending warning is recomputed, which then dismisses it.
        if (ClientHolder.getClient() == null)
        {
            return;
        }

        if (!SystemFeatures.supportsBatteryOptimizations())
        {
            return;
        }

        boolean active = PowerUtils.isIgnoringBatteryOptimizations(this);
        if (!active)
        {
            return;
        }

        if (ClientHolder.getClient() != null)
        {
            _config.remove("batteryOptimizationShown");
        }

        if (!batteryOptimizationPending)
        {
            return;
        }

        updateBatteryOptimizationNotification();
    }

    private void signInWithAccount(boolean force, Account account)
    {
        ClientCore c = ClientHolder.getClient();
        if (c == null || account == null)
        {
            return;
        }

        // Sign-in starts only with no diagnostics session and when forced, or when the client is
        // ready and not already signing in; otherwise the service state is re-evaluated.
        if (_diagnostics.getSessionId() == null)
        {
            SignInManager signInManager = _signInManagerProvider.get();
            if (force || (c.isReady() && !signInManager.isSigningIn()))
            {
                // Non-paid accounts are tagged AUTO and paid ones MDM for analytics.
                AnalyticsSource source = !account.isPaidAccount() ?
                    AnalyticsSource.AUTO :
                    AnalyticsSource.MDM;
                SignInContext context = new SignInContext(source);
                WorkflowState state = new WorkflowState(_getActiveAccount.get().invoke(), CoreServices.getCustomizations(), CoreServices.getShifts(),
                    new DialogConfig.AccountConfig(account));
                signInManager.signInWithWorkflow(account, context, state);
                return;
            }
        }

        updateServiceState();
    }

    private boolean startActivitySafely(Intent intent, Bundle options)
    {
        // Any failure is logged and shown as a generic error, with false returned; the background
        // helper hears only about successful launches.
        try
        {
            super.startActivity(intent, options);
            BackgroundHelperImpl.get().onActivityLaunched();
        }
        catch (Throwable ex)
        {
            _logger.logError("(SVC) Failed to start an activity [" + intent.toString() + "]", ex);
            _uiManager.showMessage(CoreServices.getLanguageManager().getString("error_unknown"), null);
            return false;
        }
        return true;
    }

    private void startSdkPermission(PermissionResult permissionResult)
    {
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.onPermissionResult(permissionResult);
        }
    }

    public void onBluetoothEvent(
        BluetoothEvent event,
        BluetoothButtonState state,
        BasePttButton button
    )
    {
        // With no SDK helper the UI is always updated; with one, its shouldShowUi decides.
        SdkHelper sdkHelper = _sdkHelperProvider.get();
        if (sdkHelper != null)
        {
            sdkHelper.onBluetoothEvent(event, state, button);
        }
        if (sdkHelper != null && !sdkHelper.shouldShowUi())
        {
            return;
        }
        _uiManager.setBluetoothState(TextUtils2.sanitize(button.getName()), state);
    }

    private void cancelMessageNotifications(String accountId)
    {
        ClientCore c = ClientHolder.getClient();
        if (c == null)
        {
            return;
        }

        // An empty account id falls back to the current account's device identifier.
        _messageNotificationManagerProvider.get().removeAccountNotifications(StringUtils.isEmpty(accountId) ? c.getAccountInfo().getDeviceUniqueIdentifierOrEmpty() : accountId);
    }

    private void showMessageNotification(Message message, String text)
    {
        // Messages restricted at SKIP_NOTIFICATION or above get no notification; the rest are
        // grouped by contact name.
        if (_networkEnvironmentProvider.get().getMessageEnvironment().checkRestriction(message).isAtLeast(IncomingMessageRestriction.RestrictionStatus.SKIP_NOTIFICATION))
        {
            return;
        }

        _messageNotificationManagerProvider.get()
            .addContactNotification(new NotificationItemImpl(message, CoreServices.getLanguageManager(), text), message.getContact().getName());
    }

    private PowerManager.PowerManagerTimerCallback getTimerCallback()
    {
        if (timerCallback == null)
        {
            // Unless the skip flag consumes this expiry, sleep is re-enabled on the client and the
            // held timer id is released.
            timerCallback = (long id) ->
            {
                if (skipTimerCallback)
                {
                    skipTimerCallback = false;
                    return;
                }
                ClientCore c = ClientHolder.getClient();
                if (c != null)
                {
                    c.setSleepDisabled(false);
                }
                releaseStayAwake();
            };
        }
        return timerCallback;
    }

    @Override
    public void onChanged()
    {
        // The message manager's change notification refreshes SDK state and both widget paths.
        releaseSdkAndWidgets();
    }

//#endregion Tools
}
