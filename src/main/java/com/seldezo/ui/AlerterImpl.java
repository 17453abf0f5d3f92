/*
 * Turns app events into short alerts: wave-file sounds, vibrations, text-to-speech announcements
 * and message toasts. Most public methods pair an enable flag with a sound entry from Config and
 * pass them to playAlert. playAlert checks call state, ringer mode, notification filtering and the
 * message manager, vibrates by pattern when the sound is blocked or vibration is forced, and then
 * tries the custom file, the entry's value and its default in that order. playStream does the
 * blocking playback, on the phone or on a wearable, and may first request audio focus. The playing
 * flag and the speech engine are shared under the sync lock, lastAlertTime gates the
 * cooldown-bound alerts, and a RateLimiter per category throttles bursts.
 */
package com.seldezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Player;
import com.seldezo.client.addressbook.ContactNameFormatter;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.AlertPriority;
import com.seldezo.core.Alerter;
import com.seldezo.core.AlerterEvents;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.TtsAnnounceEvents;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.SeekableFile;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.audio.AudioInput;
import com.seldezo.platform.audio.AudioSink;
import com.seldezo.platform.audio.AudioTrackPlayer;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.audio.WearablePlayer;
import com.seldezo.ui.vibration.SingleVibration;
import com.seldezo.util.Signal;
import com.seldezo.util.Time;
import com.seldezo.util.TimeUtils;
import com.seldezo.wearable.WearableDevice;

import dagger.Lazy;

import java.io.File;

import javax.inject.Inject;

/**
 * Every method that reaches playStream blocks the calling thread until playback ends, fails or is
 * signalled, so callers should invoke them off any thread that must stay responsive.
 */
public class AlerterImpl implements Alerter {

    private final Context context;
    private final Config config;
    private final Logger logger;
    /**
     * get() may yield null; canPlayAlert treats a null manager as allowing alerts and as having no
     * outgoing message.
     */
    private final Lazy<MessageManager> messageManager;
    private final MessageToast messageToast;
    /**
     * Set true only after a player has been configured in playStream and cleared in its finally
     * block; read through canVibrate, always under sync.
     */
    private boolean playing;
    private final Lazy<com.seldezo.core.Vibrator> vibrator;
    
    private final Lazy<AudioManager> audioManager;
    private final Lazy<PowerManager> powerManager;
    private final Time time;
    /**
     * Wall-clock milliseconds from time.currentTimeMillis. prepareFor sets it and isSilencedFor
     * zeroes it; isCooldownOver compares against it. Unlike playing, it is not guarded by sync.
     */
    private long lastAlertTime;
    /**
     * Created lazily by the first non-null announceText call and reset to null if engine
     * initialisation fails, so the next call builds a new engine.
     */
    private TextToSpeech tts;
    /**
     * Stays false until onInit reports success; until then, speak requests on an existing engine
     * are dropped.
     */
    private boolean ttsReady;
    private final Lazy<PhoneCallStateMonitor> phoneCallStateMonitor;
    /**
     * Each limiter keeps its own budget. contactLimiter serves isMutedFor, emergencyLimiter
     * isSuppressed, groupLimiter isRingingFor, stopLimiter stopFor and modeLimiter
     * playModeAlertFor. repeatLimiter is shared by hasAlertFor and isActiveFor, so the two draw
     * from one budget.
     */
    private final RateLimiter modeLimiter = new RateLimiter();
    private final RateLimiter contactLimiter = new RateLimiter();
    private final RateLimiter groupLimiter = new RateLimiter();
    private final RateLimiter emergencyLimiter = new RateLimiter();
    private final RateLimiter stopLimiter = new RateLimiter();
    private final RateLimiter repeatLimiter = new RateLimiter();
    
    /**
     * Limits how often an alert may play: after a quiet period the first request passes,
     * then up to three more requests pass in quick succession before further ones are refused.
     */
    public static class RateLimiter {
        /**
         * elapsedRealtime deadline; a request arriving after it starts a fresh burst.
         */
        private long nextAllowedTime;
        /**
         * Counts the extra requests admitted since the burst started, not counting the first one.
         */
        private long burstCount;

        private RateLimiter() {
        }

        /**
         * Not synchronized, so concurrent callers may race on the two fields. Trace from idle: at
         * t=0 the request passes, next=1000, burst=0. At t=200 burst becomes 1 and next=1200, at
         * t=400 burst becomes 2, and at t=600 burst becomes 3 with next=5600. At t=800 the request
         * is refused, and a refusal does not move the deadline. A request at t=5601 passes again.
         */
        public boolean tryAcquire() {
            final long now = TimeUtils.elapsedRealtime();
            // Strictly later than the deadline; a request landing exactly on it counts as part of
            // the burst.
            if (now > nextAllowedTime) {
                nextAllowedTime = now + SHORT_INTERVAL_MS;
                burstCount = 0;
            } else {
                if (burstCount >= MAX_BURST_COUNT) {
                    return false;
                }
                burstCount++;
                // The request that uses up the last burst slot pushes the deadline out by the long
                // interval, so the caller must then stay quiet for five seconds before the budget
                // resets.
                nextAllowedTime = now + (burstCount < MAX_BURST_COUNT ? SHORT_INTERVAL_MS : LONG_INTERVAL_MS);
            }
            return true;
        }
    }

    @SuppressWarnings("nls")
    private static final String ALERT_FILE_PREFIX = "alert-";
    /**
     * Both timestamps use uptimeMillis and start at -1. They are shared by every playback and feed
     * only the end-of-playback debug log.
     */
    private long playbackRequestTime = -1;
    private long playbackStartTime = -1;
    /**
     * Guards playing, tts and ttsReady. The TextToSpeech init callback takes the same lock, so it
     * cannot run in the middle of an announceText call.
     */
    private final Object sync = new Object();
    
    /**
     * Rate limiting intervals (in milliseconds).
     */
    private static final int SHORT_INTERVAL_MS = 1000;
    private static final int LONG_INTERVAL_MS = 5000;
    /**
     * Extra requests allowed after the first inside a burst, so one burst admits four requests in
     * all.
     */
    private static final int MAX_BURST_COUNT = 3;
    /**
     * Minimum time since the last forced alert before cooldown-bound alerts may play (in milliseconds).
     */
    private static final long ELAPSED_THRESHOLD_MS = 3000;

    /**
     * The Lazy providers defer creating the audio, power, vibrator, call-state and message
     * services until an alert first needs them.
     */
    @Inject
    public AlerterImpl(
            Context context,
            Logger logger,
            Config config,
            Time time,
            MessageToast messageToast,
            Lazy<PhoneCallStateMonitor> phoneCallStateMonitor,
            Lazy<AudioManager> audioManager,
            Lazy<PowerManager> powerManager,
            Lazy<com.seldezo.core.Vibrator> vibrator,
            Lazy<MessageManager> messageManager
    ) {
        this.context = context;
        this.logger = logger;
        this.config = config;
        this.time = time;
        this.messageToast = messageToast;
        this.phoneCallStateMonitor = phoneCallStateMonitor;
        this.audioManager = audioManager;
        this.powerManager = powerManager;
        this.vibrator = vibrator;
        this.messageManager = messageManager;
    }

    @Override
    public void dismiss() {
        // Goes through applyConfigEntry, so the error sound plays without any enable flag or
        // canPlayAlert check.
        applyConfigEntry(config.errorAlertSound());
    }

    /**
     * Path of a pending replacement file, the regular alert path with a "-new" suffix before
     * ".wav".
     */
    private String newAlertFilePath(String name) {
        return buildAlertFilePathWithSuffix(name, "new");
    }

    /**
     * Returns null unless the entry is custom. A non-empty stored path is returned as is.
     * Otherwise the path is derived from the entry name: if a pending "-new" file opens, it
     * replaces the regular file first. The regular path is returned even when neither file exists,
     * and playAlertEntry then fails at load time.
     */
    private String resolveAlertFile(ConfigEntry<String> entry) {
        // Check if we have an entry.
        if (entry == null) {
            return null;
        }
        // Check if it's assigned.
        if (!entry.isCustom()) {
            return null;
        }
        // Use the stored path when there is one.
        String filePath = entry.getPath();
        if (!StringUtils.isEmpty(filePath)) {
            return filePath;
        }
        
        String newPath = newAlertFilePath(entry.getName());
        String oldPath = buildAlertFilePath(entry.getName());
        if (newPath != null && oldPath != null) {
            // Move a pending "-new" file over the current one.
            SeekableFile file = new SeekableFile(newPath, 0);
            if (file.isOpen()) {
                file.close();
                // The current file is deleted first because File.renameTo's behaviour with an
                // existing target depends on the platform. If the rename still fails, null is
                // returned and the caller falls back to the entry's value, with the old file
                // already gone.
                SeekableFile.deleteFile(oldPath);
                File source = new File(newPath);
                File target = new File(oldPath);
                boolean b = source.renameTo(target);
                if (!b) {
                    return null;
                }
            }
            return oldPath;
        }
        return null;
    }

    /**
     * Locked so canVibrate on another thread sees the latest value.
     */
    private void setPlaying(boolean value) {
        synchronized (sync) {
            playing = value;
        }
    }

    /**
     * Called by isSilencedFor so an announcement in progress does not talk over the silenced tone.
     */
    private void stopSpeech() {
        synchronized (sync) {
            TextToSpeech t = tts;
            if (t != null && t.isSpeaking()) {
                t.stop();
            }
        }
    }

    @Override
    public void applyConfigEntry(final ConfigEntry<String> entry) {
        powerManager.get().runWithWakeLock(new Runnable() {
            @Override
            public void run() {
                if (playAlertEntry(AlerterImpl.this.config, null, entry, -1, true, null)) {
                    return;
                }
                // Runs only when no custom file could be resolved or played; the entry's value is
                // then loaded through the context.
                playAlertPath(AlerterImpl.this.config, null, entry.getValue(), -1, true, null);
            }
        }, "play alert"); //$NON-NLS-1$
    }

    @Override
    public void announceContact(Contact contact, TtsAnnounceEvents events) {
        // A null announce text makes this a no-op.
        String value = ContactPictureHelper.getAnnounceText(contact);
        // The regex strips leading zeros only when a digit follows them: "007" becomes "7", "000"
        // becomes "0", and "0abc" is left unchanged.
        if (value != null) {
            // Leading zeros are not spoken
            announceText(value.replaceFirst("^0+(?=\\d)", ""), events);
        } else {
            return;
        }
    }

    @Override
    public void announceText(final String text, final TtsAnnounceEvents events) {
        // The whole body runs under sync. A null text only stops any speech in progress.
        synchronized (sync) {
            if (text == null) {
                TextToSpeech t = tts;
                if (t != null && t.isSpeaking()) {
                    t.stop();
                }
                return;
            }
            // Dereferenced without a null check, unlike in playStream.
            AudioManager am = audioManager.get();
            final Bundle bundle = new Bundle();
            // Speech goes to the same stream type the audio manager uses, so it follows the alert
            // volume routing.
            bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, am.getStreamType());
            TextToSpeech t = tts;
            // The first call only creates the engine, and its text is spoken from onInit once
            // initialisation succeeds. Calls made after creation but before onInit find tts set
            // and ttsReady false, so their text is dropped and neither event callback fires.
            if (t == null) {
                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        synchronized (sync) {
                            if (status != TextToSpeech.SUCCESS) {
                                logger.logWarning("(ALRT) Error initializing TextToSpeech");
                                // Clearing tts lets the next announceText call try a fresh engine.
                                tts = null;
                                if (events != null) {
                                    events.onError();
                                }
                            } else {
                                ttsReady = true;
                                // QUEUE_FLUSH discards anything still queued, so the newest
                                // announcement replaces the old one. speak reports SUCCESS when
                                // the utterance is queued, so onSuccess means queued, not
                                // finished.
                                int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, null);
                                if (events != null) {
                                    if (result != TextToSpeech.SUCCESS) {
                                        events.onError();
                                    } else {
                                        events.onSuccess();
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                if (ttsReady) {
                    int result = t.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, null);
                    if (events != null) {
                        if (result != TextToSpeech.SUCCESS) {
                            events.onError();
                        } else {
                            events.onSuccess();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        // Plays the start alert sound unconditionally through applyConfigEntry.
        applyConfigEntry(config.startAlertSound());
    }

    @Override
    public void flush() {
        // The error vibration starts before the blocking sound playback.
        vibrator.get().vibrateError();
        applyConfigEntry(config.errorAlertSound());
    }

    @Override
    public boolean isActive() {
        // Returns whether the active sound played. No enable flag is passed, so only canPlayAlert
        // can block it. Forced vibration gives a SHORT buzz every time, and the vibrate argument
        // set to true requests audio focus.
        return playAlert(
                null,
                null,
                config.activeAlertSound(),
                true,
                true,
                Alerter.BeepPattern.SHORT,
                false,
                null
        );
    }

    @Override
    public boolean isBusy() {
        // Gated by busyAlertEnabled and, because checkEmergency is true, also blocked while an
        // outgoing message exists.
        return playAlert(
                null,
                config.busyAlertEnabled(),
                config.busyAlertSound(),
                false,
                false,
                Alerter.BeepPattern.SHORT,
                true,
                null
        );
    }

    @Override
    public boolean isEnabled() {
        // With no flag, no forced vibration and pattern NONE, a blocked sound produces nothing and
        // false is returned.
        return playAlert(
                null,
                null,
                config.enabledAlertSound(),
                false,
                true,
                Alerter.BeepPattern.NONE,
                true,
                null
        );
    }

    @Override
    public boolean isMuted() {
        return playAlert(
                null,
                null,
                config.mutedAlertSound(),
                false,
                true,
                Alerter.BeepPattern.NONE,
                true,
                null
        );
    }

    @Override
    public void handleAudioRoute(Signal signal) {
        // The signal is ignored; this only gives a short vibration.
        vibrateShort();
    }

    @Override
    public boolean isRinging() {
        return playAlert(
                null,
                null,
                config.activeAlertSound(),
                false,
                true,
                Alerter.BeepPattern.NONE,
                true,
                null
        );
    }

    private void vibrateRapid() {
        vibrator.get().vibrateRapid();
    }

    private void vibrateShort() {
        vibrator.get().vibrateShort();
    }

    @Override
    public void vibrate() {
        vibrator.get().vibrate();
    }
    
    private void vibrateStaccato() {
        vibrator.get().vibrateStaccato();
    }

    private boolean isCooldownOver() {
        // Example: with lastAlertTime=10000, a call at 13000 gives false and one at 13001 gives
        // true.
        return time.currentTimeMillis() - lastAlertTime > ELAPSED_THRESHOLD_MS;
    }

    @Override
    public boolean isMutedFor(Signal signal) {
        // vibrateWithAlerts arrives as muteInPrivate, so when it is on, a SHORT vibration fires
        // even when the sound plays or its flag is off.
        if (contactLimiter.tryAcquire()) {
            return playAlert(
                    signal,
                    config.mutedForAlertEnabled(),
                    config.mutedForAlertSound(),
                    config.vibrateWithAlerts().getValue().booleanValue(),
                    false,
                    Alerter.BeepPattern.SHORT,
                    true,
                    null
            );
        }
        
        return false;
    }

    @Override
    public boolean hasAlertFor(Signal signal) {
        // Shares repeatLimiter with isActiveFor.
        if (repeatLimiter.tryAcquire()) {
            return playAlert(
                signal, 
                config.repeatAlertEnabled(), 
                config.repeatAlertSound(), 
                config.vibrateWithAlerts().getValue().booleanValue(), 
                false, 
                Alerter.BeepPattern.RAPID, 
                true, 
                null
            );
        }
        
        return false;
    }

    @Override
    public boolean isSilencedFor(Signal signal) {
        stopSpeech();
        // Zeroing the timestamp makes isCooldownOver true at once, so startAlert and
        // playCooldownAlert are allowed right after a silence.
        lastAlertTime = 0;
        return playAlert(
                signal,
                config.silencedAlertEnabled(),
                config.silencedAlertSound(),
                config.vibrateWithSilencedAlert().getValue().booleanValue(),
                false,
                Alerter.BeepPattern.SHORT,
                false,
                null
        );
    }

    @Override
    public void prepare() {
        applyConfigEntry(config.playForAlertSound());
    }

    @Override
    public boolean prepareFor(Signal signal) {
        // Acts only when the cooldown alert is disabled. Stamping lastAlertTime then blocks
        // startAlert and playCooldownAlert for the next 3000 ms: a call at 10000 keeps them
        // refused until after 13000.
        boolean b = config.cooldownAlertEnabled().getValue().booleanValue() == false;
        if (b) {
            lastAlertTime = time.currentTimeMillis();
            return playAlert(
                    signal,
                    null,
                    config.errorAlertSound(),
                    true,
                    false,
                    Alerter.BeepPattern.SHORT,
                    false,
                    null
            );
        }
        
        return false;
    }

    @Override
    public void initialize() {
        applyConfigEntry(config.busyAlertSound());
    }
    
    @Override
    public boolean initializeFor(Signal signal) {
        // initializeFor, canResume and playWithEvents all share the sharedAlertEnabled flag.
        return playAlert(
            signal,
            config.sharedAlertEnabled(),
            config.initializeAlertSound(),
            false,
            false,
            Alerter.BeepPattern.NONE,
            false,
            null
        );
    }

    @Override
    public boolean isReady(Signal signal) {
        return playAlert(
            signal,
            config.readyAlertEnabled(),
            config.readyAlertSound(),
            config.vibrateWithAlerts().getValue().booleanValue(),
            false,
            Alerter.BeepPattern.SHORT,
            true,
            null
        );
    }

    @Override
    public boolean canResume(Signal signal) {
        return playAlert(
            signal,
            config.sharedAlertEnabled(),
            config.resumeAlertSound(),
            false,
            false,
            Alerter.BeepPattern.NONE,
            false,
            null
        );
    }

    @Override
    public boolean isSuppressed(Signal signal) {
        if (emergencyLimiter.tryAcquire()) {
            return playAlert(
                    signal,
                    config.suppressedAlertEnabled(),
                    config.suppressedAlertSound(),
                    config.vibrateWithAlerts().getValue().booleanValue(),
                    false,
                    Alerter.BeepPattern.SHORT,
                    true,
                    null
            );
        }
        
        return false;
    }

    @Override
    public boolean playWithEvents(Signal signal, AlerterEvents events) {
        // The short vibration happens before, and regardless of, the outcome of playAlert. The
        // events get the started and stopped callbacks from playStream.
        vibrateShort();
        return playAlert(
            signal,
            config.sharedAlertEnabled(),
            config.eventsAlertSound(),
            false,
            true,
            Alerter.BeepPattern.NONE,
            false,
            events
        );
    }

    @Override
    public void onPause() {
        applyConfigEntry(config.pauseAlertSound());
    }

    @Override
    public boolean isActiveFor(Signal signal) {
        // Draws from the same budget as hasAlertFor.
        if (repeatLimiter.tryAcquire()) {
            return playAlert(
                signal,
                config.repeatAlertEnabled(),
                config.activeForAlertSound(),
                false,
                false,
                Alerter.BeepPattern.RAPID,
                true,
                null
            );
        }
        
        return false;
    }

    @Override
    public boolean playCooldownAlert() {
        // The short-circuit means that during cooldown neither sound nor vibration happens.
        return isCooldownOver() && playAlert(
                null,
                config.cooldownAlertEnabled(),
                config.cooldownAlertSound(),
                false,
                false,
                Alerter.BeepPattern.SHORT,
                true,
                null
        );
    }

    @Override
    public void playCooldownAlertSound() {
        applyConfigEntry(config.cooldownAlertSound());
    }

    @Override
    public void playStandaloneAlertSound() {
        applyConfigEntry(config.standaloneAlertSound());
    }

    @Override
    public void playSilencedAlertSound() {
        applyConfigEntry(config.silencedAlertSound());
    }

    @Override
    public void playModeAlertSound() {
        applyConfigEntry(config.modeAlertSound());
    }

    @Override
    public boolean playPauseAlert() {
        return playAlert(
                null,
                config.pauseAlertEnabled(),
                config.pauseAlertSound(),
                false,
                false,
                Alerter.BeepPattern.SHORT,
                true,
                null
        );
    }

    @Override
    public void playContactAlert(Contact contact, String woType) {
        // Shows a received toast only, passing woType as its text argument, and nothing plays. The
        // toast is skipped when message toasts are turned off.
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showReceived(contact, null, woType);
    }

    @Override
    public void runAfterAlert(final Runnable runnable) {
        // The runnable runs inside the same wake lock after playback returns, whether or not the
        // error sound played.
        powerManager.get().runWithWakeLock(new Runnable() {
            @Override
            public void run() {
                playAlert(
                        null,
                        config.messageErrorAlertEnabled(),
                        config.errorAlertSound(),
                        false,
                        true,
                        Alerter.BeepPattern.NONE,
                        true,
                        null
                );
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, "message error alert"); //$NON-NLS-1$
    }

    @Override
    public void playMessageAlert(Contact contact, ChannelUser channelUser, String text) {
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showReceived(contact, channelUser, text);
    }

    @Override
    public void vibrateBrief() {
        vibrateShort();
    }

    @Override
    public void playUserAlert(Contact contact, ChannelUser channelUser) {
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showAudio(contact, channelUser);
    }

    @Override
    public void playUserAlertWithText(Contact contact, ChannelUser channelUser, String text) {
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showText(contact, channelUser, text);
    }

    @Override
    public void playUserStopAlert(Contact contact, ChannelUser channelUser) {
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showAudio(contact, channelUser);
    }

    @Override
    public void playUserStopAlertWithText(Contact contact, ChannelUser channelUser, String text) {
        if (!this.config.showMessageToasts().getValue().booleanValue()) {
            return;
        }
        this.messageToast.showText(contact, channelUser, text);
    }

    @Override
    public void setBeepPattern(Alerter.BeepPattern pattern) {
        // NONE and any other value do nothing; STACCATO reaches the default break after vibrating.
        switch (pattern) {
        case SHORT:
            vibrateShort();
            break;
        case RAPID:
            vibrateRapid();
            break;
        case STACCATO:
            vibrateStaccato();
        default:
            break;
        }
    }

    @Override
    public boolean shouldAlert(AlertPriority priority, Signal signal) {
        // A null priority returns false with no vibration; otherwise every playAlert argument
        // comes from the priority.
        return priority == null ? false : playAlert(
            signal,
            priority.getEnableEntry(),
            priority.getSoundEntry(),
            priority.isForceVibrate(),
            priority.isAcquireAudio(),
            priority.getBeepPattern(),
            priority.isCheckActiveMessage(),
            null
        );
    }
    
    /**
     * Budget used only by finishFor.
     */
    private final RateLimiter messageLimiter = new RateLimiter();
    
    @Override
    public boolean finishFor(Signal signal) {
        if (messageLimiter.tryAcquire()) {
            return playAlert(
                signal,
                config.messageAlertEnabled(),
                config.messageAlertSound(),
                config.vibrateWithAlerts().getValue().booleanValue(),
                false,
                Alerter.BeepPattern.SHORT,
                true,
                null
        );
        }
        
        return false;
    }

    @Override
    public boolean flushFor(Signal signal) {
        vibrateShort();
        // Vibrates before playing, whatever the flag or canPlayAlert say.
        return playAlert(
            signal,
            config.flushAlertEnabled(),
            config.flushAlertSound(),
            false,
            true,
            Alerter.BeepPattern.NONE,
            true,
            null
        );
    }

    @Override
    public boolean supportsVibration() {
        return playAlert(
                null,
                null,
                config.supportAlertSound(),
                false,
                true,
                Alerter.BeepPattern.NONE,
                true,
                null
        );
    }

    @Override
    public void setPattern(int pattern) {
        // The timing array is {0, pattern}; for example, 300 gives {0, 300}.
        final SingleVibration vAlerter = new SingleVibration(pattern);
        
        final long[] pattern2 = new long[2];
        pattern2[0] = 0;
        pattern2[1] = pattern;
        
        vibrator.get().vibratePattern(vAlerter, pattern2, false);
    }

    @Override
    public void cancelVibration() {
        vibrator.get().cancel();
    }

    @Override
    public boolean shouldPlayFor(Signal signal) {
        return playAlert(
            signal,
            config.playForAlertEnabled(),
            config.playForAlertSound(),
            false,
            false,
            Alerter.BeepPattern.NONE,
            true,
            null
        );
    }

    @Override
    public boolean canVibrate() {
        // Reports the playing flag, which is true only while playStream has a configured player.
        synchronized (sync) {
            return playing;
        }
    }

    @Override
    public boolean isRingingFor(Signal signal) {
        if (groupLimiter.tryAcquire()) {
            return playAlert(
                signal,
                config.ringingForAlertEnabled(),
                config.ringingForAlertSound(),
                config.vibrateWithAlerts().getValue().booleanValue(),
                false,
                Alerter.BeepPattern.SHORT,
                true,
                null
        );
        }
        
        return false;
    }

    @Override
    public boolean startAlert(Signal signal, AlerterEvents events) {
        // Unlike playCooldownAlert, this passes caller events, which are notified only if playback
        // is actually attempted.
        return isCooldownOver() && playAlert(
                signal,
                config.startAlertEnabled(),
                config.startAlertSound(),
                false,
                false,
                Alerter.BeepPattern.NONE,
                false,
                events
        );
    }

    @Override
    public boolean stopFor(Signal signal) {
        // Skips playAlert entirely when stopLimiter refuses, so there is no RAPID vibration
        // either.
        return stopLimiter.tryAcquire() && playAlert(
                signal,
                config.stopAlertEnabled(),
                config.stopAlertSound(),
                false,
                false,
                Alerter.BeepPattern.RAPID,
                true,
                null
        );
    }

    @Override
    public boolean playModeAlertFor(Signal signal) {
        // A refused limiter suppresses both vibration and sound.
        if (!modeLimiter.tryAcquire()) {
            return false;
        }
        ConfigEntry<Boolean> entry = config.modeAlertEnabled();
        // A null mode becomes "" and takes the default branch.
        String mode = StringUtils.emptyIfNull((String) config.vibrateMode().getValue());
        switch (mode) {
        case "never": //$NON-NLS-1$
            break;
        case "always": //$NON-NLS-1$
            vibrateShort();
            break;
        // playAlert below uses pattern NONE, so this switch is the only source of vibration for
        // mode alerts.
        default:
            // Vibrate only when the sound is off or can't be played
            if (!entry.getValue().booleanValue() || !canPlayAlert(true)) {
                vibrateShort();
            }
            break;
        }
        return playAlert(
                signal,
                entry,
                config.modeAlertSound(),
                false,
                false,
                Alerter.BeepPattern.NONE,
                true,
                null
        );
    }

    @Override
    public void onStart() {
        applyConfigEntry(config.playAlertSound());
    }

    @Override
    public void onStop() {
        applyConfigEntry(config.stopAlertSound());
    }

    @Override
    public boolean playFor(Signal signal, AlerterEvents events) {
        return playAlert(
            signal,
            config.playAlertEnabled(),
            config.playAlertSound(),
            false,
            false,
            Alerter.BeepPattern.NONE,
            false,
            events
        );
    }

    private boolean canPlayAlert(boolean checkOutgioing) {
        MessageManager mm = messageManager.get();
        // Every condition must hold: not in a call unless alerts during calls are allowed,
        // notifications not filtered, ringer in normal mode, and the message manager absent or
        // allowing alerts. With checkOutgioing set, there must also be no outgoing message.
        return (!phoneCallStateMonitor.get().isInCall() || this.config.alertsDuringPhoneCall().getValue().booleanValue()) && !DeviceUtils.isNotificationsFiltered(context) && DeviceUtils.isRingerNormal(context) && (mm == null || mm.canPlayAlerts()) && (mm == null || !checkOutgioing || mm.getOutgoingMessage() == null);
    }

    private boolean playAlert(Signal signal, ConfigEntry<Boolean> enableAlert, ConfigEntry<String> alertPath, boolean muteInPrivate, boolean vibrate, Alerter.BeepPattern pattern, boolean checkEmergency, AlerterEvents events) {
        // An explicitly disabled alert returns early unless vibration is forced.
        if (enableAlert != null && !enableAlert.getValue().booleanValue() && !muteInPrivate) {
            return false;
        }
        // True when sound may play right now; the name does not match this meaning.
        boolean canMute = canPlayAlert(checkEmergency);
        // Vibrates when forced, or when the sound is blocked but the alert is enabled or has no
        // flag. Example: during a call with alertsDuringPhoneCall off, an enabled alert vibrates
        // and then returns false.
        if (muteInPrivate || (!canMute && (enableAlert == null || enableAlert.getValue().booleanValue()))) {
            switch (pattern) {
            case SHORT:
                vibrateShort();
                break;
            case RAPID:
                vibrateRapid();
                break;
            case STACCATO:
                vibrateStaccato();
            default:
                break;
            }
        }
        // A forced-vibration alert whose flag is off passes the first check, vibrates above and
        // returns false here.
        if (canMute && (enableAlert == null || enableAlert.getValue().booleanValue())) {
            playbackRequestTime = time.uptimeMillis();
            // An entry that uses its default goes straight to the default value and skips the
            // custom file. With a null flag this shortcut never applies.
            if (enableAlert != null && enableAlert.usesDefault()) {
                return playAlertPath(this.config, signal, alertPath.getDefaultValue(), -1, vibrate, events);
            }
            // Fallback chain: the custom file, then the entry's value, then its default value.
            // Each step loads and plays in full before the result is known.
            boolean result = playAlertEntry(this.config, signal, alertPath, -1, vibrate, events);
            if (!result) {
                result = playAlertPath(this.config, signal, alertPath.getValue(), -1, vibrate, events);
                if (!result) {
                    result = playAlertPath(this.config, signal, alertPath.getDefaultValue(), -1, vibrate, events);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Volume below 1 is replaced by the configured volume, and a configured 0 then yields false,
     * so a zero volume silences custom files. A negative configured value passes on, and
     * playStream then leaves the player's own volume.
     */
    private boolean playAlertEntry(Config config, Signal signal, ConfigEntry<String> file, int volume, boolean vibrate, AlerterEvents events) {
        String path = resolveAlertFile(file);
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        if (volume < 1) {
            volume = getAlertVolume(config);
        }
        if (volume == 0) {
            return false;
        }
        logger.logDebug("(AUDIO) Opening alert wav file"); //$NON-NLS-1$
        WaveFileImpl wave = new WaveFileImpl();
        if (wave.load(path)) {
            return playStream(signal, wave, volume, vibrate, events);
        }
        return false;
    }

    /**
     * Only negative volumes are replaced here, and 0 is accepted, unlike in playAlertEntry. The
     * path is opened with the context overload of load.
     */
    private boolean playAlertPath(Config config, Signal signal, String path, int volume, boolean vibrate, AlerterEvents events) {
        if (volume < 0) {
            volume = getAlertVolume(config);
        }
        if (volume < 0) {
            return false;
        }
        logger.logDebug("(AUDIO) Opening alert wav file"); //$NON-NLS-1$
        WaveFileImpl wave = new WaveFileImpl();
        if (wave.load(this.context, path)) {
            return playStream(signal, (AudioInput) wave, volume, vibrate, events);
        }
        return false;
    }

    private String buildAlertFilePath(String name) {
        return buildAlertFilePathWithSuffix(name, null);
    }

    /**
     * Example: files dir D without a trailing separator, name N and suffix "new" give D +
     * separator + "alert-" + toFileName(N) + "-new.wav". Returns null when the files dir path is
     * empty.
     */
    private String buildAlertFilePathWithSuffix(String name, String suffix) {
        String value = context.getFilesDir().getPath();
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        final String separator = File.separator;
        if (!value.endsWith(separator)) {
            value = ContactNameFormatter.concat(value, separator);
        }
        value = ContactNameFormatter.concat(value, ALERT_FILE_PREFIX);
        value = value + StringUtils.toFileName(name);
        if (!StringUtils.isEmpty(suffix)) {
            value = value + "-" + suffix; //$NON-NLS-1$
        }
        value = ContactNameFormatter.concat(value, ".wav"); //$NON-NLS-1$
        return value;
    }

    /**
     * Unboxes the configured value, so a null value would throw here.
     */
    private static int getAlertVolume(Config config) {
        return config.alertVolume().getValue().intValue();
    }

    /**
     * Blocks until playback ends, fails or the signal fires. The finally block releases the input,
     * clears playing and reports onAlerterStopped even when setWindow fails or an exception
     * escapes, whereas onAlerterStarted fires only after successful configuration.
     */
    private boolean playStream(Signal signal, final AudioInput input, int volume, boolean acquireAudio, AlerterEvents events) {
        if (input == null) {
            return false;
        }
        boolean result;
        try {
            // A fresh Signal gives the wait loop something to wait on; a caller that passes its
            // own signal can end playback early by signalling it.
            if (signal == null) {
                signal = new Signal();
            }
            // Buffer holds 200 ms of audio
            final int bufferSize = input.getSampleRate() * input.getChannels() * 200 / 1000;
            // The final copy lets the anonymous sink signal the loop.
            final Signal done = signal;
            // Both read methods request bufferSize units per call, computed as rate times channels
            // divided by five; for 44100 Hz stereo that is 44100*2*200/1000 = 17640.
            AudioSink sink = new AudioSink() {
                @Override
                public byte[] readBytes() {
                    return input.readBytes(bufferSize);
                }

                @Override
                public void onPlaybackEnded() {
                    long now = time.uptimeMillis();
                    long sinceRequest = now - playbackRequestTime;
                    long sinceStart = now - playbackStartTime;
                    logger.logDebug("(AUDIO) Player reported the end of playback " + sinceRequest + "ms since requested and " + sinceStart
                            + "ms since playback started.");
                    // Wakes the polling loop below so playback winds down.
                    done.signal();
                }

                @Override
                public void onPlaybackFailed() {
                    if (CoreConstants.isDebugBuild()) {
                        logger.logVerbose("player reported an error");
                    }
                    done.signal();
                }

                @Override
                public short[] readSamples() {
                    return input.readSamples(bufferSize);
                }

                @Override
                public void onPlaybackStarted() {
                    playbackStartTime = time.uptimeMillis();
                    logger.logDebug("(AUDIO) Player reported the start of playback");
                }
            };
            AudioManager manager = audioManager.get();
            WearableDevice device;
            if (manager != null) {
                device = manager.getWearableDevice();
            } else {
                device = null;
            }
            Player player;
            // Without a wearable, playback uses the phone's AudioTrack. With one, sound goes to
            // the device and focus handling is turned off.
            if (device == null) {
                player = new AudioTrackPlayer(context, sink);
            } else {
                player = new WearablePlayer(sink, device);
                acquireAudio = false;
            }
            // A negative volume leaves the player's own setting untouched.
            if (volume >= 0) {
                player.setVolume(volume);
            }
            if (acquireAudio && manager != null) {
                // Inside the runnable, this is the runnable itself, so notifyAll wakes the wait on
                // ready below.
                Runnable ready = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            try {
                                notifyAll();
                            } catch (Throwable e) {
                                // ignored
                            }
                        }
                    }
                };
                synchronized (ready) {
                    // The monitor is held across this call. A callback from another thread blocks
                    // until wait releases the monitor, so its notification cannot slip in before
                    // the wait starts.
                    manager.acquireAudio(ready);
                    // Wait up to 5 seconds for the audio to become available
                    try {
                        // Playback proceeds after five seconds even if focus never arrives, and an
                        // interruption is swallowed.
                        ready.wait(5000L);
                    } catch (Throwable e) {
                        // ignored
                    }
                }
            }
            // A false result means the player could not be configured for this format; nothing
            // plays, but reset and the focus release below still run.
            if (player.setWindow(input.getChannels(), input.getSampleRate(), input.getFrameSize(), 200, true)) {
                result = true;
                setPlaying(true);
                if (events != null) {
                    events.onAlerterStarted(this);
                }
                if (acquireAudio && manager != null) {
                    manager.startPlayback();
                }
                if (CoreConstants.isDebugBuild()) {
                    logger.logVerbose("starting player");
                }
                player.start();
                // Polls every 200 ms and ends when a sink callback or the caller signals, or when
                // the player stops on its own.
                while (!signal.isSignaled() && player.isPlaying()) {
                    signal.waitFor(200L);
                }
                if (CoreConstants.isDebugBuild()) {
                    logger.logVerbose("player is done");
                }
                // Teardown runs in the reverse order of setup: stop the player, end manager
                // playback, reset, then release focus.
                player.stop();
                if (acquireAudio && manager != null) {
                    manager.stopPlayback();
                }
            } else {
                result = false;
            }
            player.reset();
            if (acquireAudio && manager != null) {
                manager.releaseAudio(null);
            }
        } finally {
            input.release();
            // Runs on every exit so canVibrate cannot stay true after a failure.
            setPlaying(false);
            if (events != null) {
                events.onAlerterStopped(this);
            }
        }
        return result;
    }

}
