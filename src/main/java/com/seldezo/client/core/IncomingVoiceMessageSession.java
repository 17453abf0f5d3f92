/*
 * Receives one incoming voice message packet by packet, deciphers and stores the packets, and
 * plays them either through a codec decoder or, when a text is supplied, through text-to-speech.
 * configure must run first: it builds the history item, installs the decipher, decrypts the codec
 * header and creates the jitter buffer. addPacket then fills the shared packet list, pads gaps
 * with null slots counted as lost, and reports readiness to the message manager. play acquires
 * audio through runWithAudio and prepares a decoder, whose onDecoderData callback pulls packets
 * and blocks on this object's monitor until a packet arrives or finish marks the message complete.
 * finish, checkTimeout and stop end reception or playback, and the history item is saved along the
 * way.
 */
package com.seldezo.client.core;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.client.audio.JitterBuffer;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ChannelUserMessageItem;
import com.seldezo.client.history.HistoryImageStore;
import com.seldezo.client.history.RingFileCache;
import com.seldezo.config.Config;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.Decipher;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundState;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.Translation2;
import com.seldezo.messages.VoiceMessage;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.tts.Tts;
import com.seldezo.tts.TtsState;
import com.seldezo.util.ActionResult;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.TextCompare;
import com.seldezo.wearable.WearableDevice;

import dagger.Lazy;

import java.util.List;

import kotlin.Unit;

public class IncomingVoiceMessageSession extends IncomingMessageBase implements DecoderListener, IncomingVoiceMessage, MessageInContext {

    /**
     * Set by configure from the message and passed to the codec factory both to create the decoder
     * and to look up the codec name.
     */
    protected int              codecId;

    private final VoiceMessage voiceMessage;
    private Decoder            decoder;
    private Decipher           decipher;
    /**
     * Set once by finish and never cleared here; while false, onDecoderData waits for more packets
     * instead of reporting end of data.
     */
    private boolean            complete;
    /**
     * Subtracted from every incoming index in addPacket, so slot 0 of the packet list corresponds
     * to this sender-side index.
     */
    private int                firstIndex;
    /**
     * -1 means unset, in which case play starts from the jitter buffer's start index. A hard stop
     * stores the playback position here so the next play resumes there, and addPacket only feeds
     * the jitter buffer with indexes at or beyond it.
     */
    private int                startIndex = -1;
    /**
     * Next packet slot that onDecoderData hands to the decoder; it only moves forward while
     * playing.
     */
    private int                playbackIndex;
    private JitterBuffer       jitterBuffer;
    /**
     * Copied from the message in configure; when true, onDecoderData does not tell the jitter
     * buffer that playback ended.
     */
    private boolean            remoteSession;
    private boolean            playing;
    private boolean            paused;
    /**
     * Captured at construction; notifySender and updateStatus act only while the environment still
     * reports this same session id.
     */
    private final String       sessionId;
    private int                flags;
    /**
     * Set by clearFlags when a bit is actually removed and cleared by addFlags; play calls
     * restartFromLastPacket while it is set.
     */
    private boolean            flagsChanged;
    private ContactAuthor      channelUser2;
    private Translation2       messageState;
    private boolean            muted;
    /**
     * Substituted by onDecoderData for null (lost) slots; play replaces a null from the decoder
     * with an empty array.
     */
    private byte[]             emptyPacket;
    private ChannelUserMessageItem   historyItem;
    /**
     * True when the history item found in configure had status 0; it then keeps the status at 0
     * rather than 6.
     */
    private boolean            newHistory;
    private final HistoryList  historyList;
    private boolean            historyResumed;
    private MessageTunnel      tunnel;
    /**
     * Set in configure when the jitter buffer holds under a second of audio: readiness is reported
     * as soon as the first packet arrives, while the decoder start waits for the buffer to fill or
     * the message to complete.
     */
    private boolean            earlyAlert;
    /**
     * Guards reportReady so the message manager hears onReadyToPlay at most once per session.
     */
    private boolean            readyReported;
    private final String       ttsVoice;
    private Tts                tts;
    /**
     * null while the text is still awaited, an empty string once speech is given up, and otherwise
     * the text to speak.
     */
    private String             ttsText;
    private boolean            agc;
    /**
     * The wearable audio device, or null when audio plays locally; when set, initializeAudio skips
     * initializing the audio manager.
     */
    private WearableDevice     audioHandle;
    private boolean            backgroundEnabled;
    private boolean            started;
    private boolean            directMode;
    private String             emergencyId;
    /**
     * Bytes per second of received audio, recomputed by addPacket from receivedBytes and the count
     * of filled slots.
     */
    private int                byteRate;
    /**
     * Number of null slots in the packet list: padding increments it and filling a null slot
     * decrements it.
     */
    private int                lostPackets;
    private long               receivedBytes;
    /**
     * Sender-side total passed to setReviewed; 0 means unknown, and getLossRate then divides by
     * the slots received.
     */
    private int                totalPackets;
    private boolean            reviewed;
    private boolean            highlighted;
    private boolean            retrying;
    private boolean            historyMarked;
    /**
     * No-data limit used by checkTimeout: 15000 ms until the first packet, then PACKET_TIMEOUT_MS
     * once addPacket runs.
     */
    private int                timeoutMs = 15000;
    /**
     * Refreshed by configure, by every stored packet and by playback start; checkTimeout measures
     * idleness from it.
     */
    private long               lastActivity;
    /**
     * 0 means playback has not started; getPlaybackPosition measures elapsed playback time from
     * it.
     */
    private long               playbackStartTime;
    private boolean            ttsPlaying;
    /**
     * True while an audio start callback registered by runWithAudio is outstanding; releaseAudio
     * clears it.
     */
    private boolean            audioRequested;
    /**
     * True while this session has initialized the audio manager through initializeAudio;
     * releaseAudio refreshes the route and clears it.
     */
    private final ActionResult audioLock = new ActionResult();

    private final Logger logger;
    private final NetworkCoreEnvironment environment;
    private final MessageManagerImpl messageQueue;
    /**
     * Invoked with the sender name in play to obtain the gain passed to decoder.prepare.
     */
    private final UnreadCountFunction gainFunction;
    private final Config config;
    private final Alerter alerter;
    private final Crypto crypto;
    private final Lazy<Recents> recentsProvider;
    private final Lazy<AudioManager> audioManagerProvider;
    private final Lazy<CodecFactory> codecFactoryProvider;
    private final Lazy<MessageEnvironment> messageEnvironmentProvider;
    private final Lazy<PttBus> pttBusProvider;
    private final Lazy<Emergency> emergencyProvider;
    private final Lazy<PowerManager> powerProvider;
    private final Lazy<ForegroundActivityTracker> foregroundProvider;

    /**
     * hasHighLoss is true only above this value, so a loss of 50% or more counts as high.
     */
    private static final int LOSS_THRESHOLD_PERCENT = 49;
    private static final int TRANSLATION_TIMEOUT_MS = 15000;
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final int MS_PER_SECOND = 1000;

    public IncomingVoiceMessageSession(
            Logger logger,
            MessageManagerImpl queue,
            NetworkCoreEnvironment environment,
            UnreadCountFunction gainFunction,
            VoiceMessage voiceMessage,
            Tts tts,
            String ttsVoice,
            Config config,
            Alerter alerter,
            Lazy<MessageEnvironment> messageEnvironmentProvider,
            Lazy<AudioManager> audioManagerProvider,
            Lazy<CodecFactory> codecFactoryProvider,
            Crypto crypto,
            Lazy<PttBus> pttBusProvider,
            Lazy<Recents> recentsProvider,
            Lazy<Emergency> emergencyProvider,
            Lazy<PowerManager> powerProvider,
            Lazy<ForegroundActivityTracker> foregroundProvider,
            HistoryList historyList
    ) {
        this.logger = logger;
        this.messageQueue = queue;
        this.environment = environment;
        this.gainFunction = gainFunction;
        this.streamId = voiceMessage.getStreamId();
        this.sessionId = environment.getSessionId();
        this.historyList = historyList;
        this.config = config;
        this.alerter = alerter;
        this.messageEnvironmentProvider = messageEnvironmentProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.codecFactoryProvider = codecFactoryProvider;
        this.crypto = crypto;
        this.pttBusProvider = pttBusProvider;
        this.recentsProvider = recentsProvider;
        this.emergencyProvider = emergencyProvider;
        this.powerProvider = powerProvider;
        this.foregroundProvider = foregroundProvider;
        this.voiceMessage = voiceMessage;
        this.tts = tts;
        this.ttsVoice = ttsVoice;
        updateWearableDevice();
    }

    /**
     * Distinct bit masks stored in flags; addFlags sets them, clearFlags removes them and hasFlag
     * tests any one of them.
     */
    public static class StateFlags {
        public static final int FLAG_PLAYING  =           0x01;
        public static final int FLAG_PAUSED   =           0x02;
        public static final int FLAG_MUTED    =           0x04;
        public static final int FLAG_ENDED    =           0x08;
        public static final int FLAG_ALERT    =           0x10;
        public static final int FLAG_STALLED  =           0x20;
        public static final int FLAG_FINISHED = 0x00008000;
    }

    /**
     * Lower bound on the translation wait in checkTimeout, so very short messages still wait 2000
     * ms.
     */
    private static final int MIN_TIMEOUT_MS = 2000;
    /**
     * Replaces the initial timeout once a packet has been received.
     */
    private static final int PACKET_TIMEOUT_MS = 10000;

    /**
     * Called from onDecoderStopped as well as directly; afterwards no decoder is attached, so the
     * next play creates a fresh one, and isEncrypted reports false because the decipher is
     * dropped.
     */
    public synchronized void release() {
        // A soft stop first lets a blocked onDecoderData return, then the decoder is stopped and
        // detached.
        stop(false);
        Decoder d = decoder;
        if (d != null) {
            d.stop();
            decoder = null;
        }
        decipher = null;
        playbackIndex = 0;
        paused = false;
    }

    /**
     * Only while still receiving and not playing, it points startIndex at the last received slot
     * so playback joins at the live edge: 10 slots give startIndex 9, and an empty list gives 0.
     */
    public void restartFromLastPacket() {
        if (!complete && !playing) {
            flagsChanged = false;
            int size = packets.size();
            startIndex = size > 0 ? size - 1 : 0;
        }
    }

    @Override
    public ContactAuthor getAuthor() {
        return channelUser2;
    }

    @Override
    public boolean isWaitingForTranslation() {
        // True when a speech engine is set but setTtsText has not yet supplied a text.
        return tts != null && ttsText == null;
    }

    /**
     * Returns 0 when there is no channel author, as in a direct message.
     */
    public int getAuthorStatus() {
        ContactAuthor channelUser = channelUser2;
        if (channelUser != null) {
            return channelUser.getStatus();
        }
        return 0;
    }

    public int getByteRate() {
        return byteRate;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isNewHistory() {
        return newHistory;
    }

    public String getEmergencyId() {
        return emergencyId;
    }

    public ChannelUserMessageItem getHistoryItem() {
        return historyItem;
    }

    public String getDescription() {
        return voiceMessage.getDescription();
    }

    public boolean isLocalAudio() {
        return audioHandle == null;
    }

    /**
     * Integer percentage of null slots, using the sender total when known: 3 lost out of 20 gives
     * 15, and 1 out of 3 truncates to 33.
     */
    public int getLossRate() {
        int total = this.totalPackets;
        if (total <= 0) {
            total = packets.size();
        }
        if (total > 0) {
            return lostPackets * 100 / total;
        }
        return 0;
    }

    /**
     * Channel contacts yield the channel author's name, user contacts their own name, and any
     * other contact type or a missing contact yields null.
     */
    public String getSenderName() {
        Contact contact = getContact();
        if (contact != null) {
            if (contact instanceof ChannelContact) {
                ContactAuthor user = channelUser2;
                return user != null ? user.getName() : null;
            }
            if (contact instanceof ContactUser) {
                return contact.getName();
            }
        }
        return null;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isEmergency() {
        return !StringUtils.isNullOrEmpty(emergencyId);
    }

    public boolean isHistoryMarked() {
        return historyMarked;
    }

    public boolean isReadyReported() {
        return readyReported;
    }

    public boolean isHistoryResumed() {
        return historyResumed;
    }

    /**
     * True while text is awaited or a non-empty text is waiting to be spoken; false once the
     * engine has been dropped or the text is empty.
     */
    public boolean hasPendingTts() {
        return tts != null && (ttsText == null || !ttsText.isEmpty());
    }

    /**
     * Only contact type 1 can qualify. Because && binds tighter than ||, it then needs either an
     * unrestricted author or the admin subchannel (case-insensitive) with a recipient set.
     */
    public boolean isPrivileged() {
        Contact contact = this.contact;
        if (contact != null && contact.getType() == 1) {
            ContactAuthor channelUser = channelUser2;
            if (channelUser != null && !channelUser.isRestricted()
                    || TextCompare.compareIgnoreCase(subchannel, "admin") == 0 && recipient != null) {
                return true;
            }
        }
        return false;
    }

    public void setReviewed(boolean reviewed, int actualTotalPackets) {
        this.reviewed = reviewed;
        // The sender total is kept only for contact type 0; other contact types reset it to 0, so
        // their loss rate uses the received slots and hasHighLoss stays false.
        totalPackets = contact.getType() != 0 ? 0 : actualTotalPackets;
        updateStatus();
    }

    @Override
    public HistoryItem getHistoryEntry() {
        return historyItem;
    }

    /**
     * Marks flagsChanged only when at least one masked bit was really set, so clearing absent bits
     * does not trigger a restart in play.
     */
    public void clearFlags(int mask) {
        if ((flags & mask) != 0) {
            flagsChanged = true;
            flags &= ~mask;
        }
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFirstIndex(int index) {
        firstIndex = index;
    }

    /**
     * Must be called with this object's monitor held; any throwable, including interruption, is
     * swallowed so the calling loop re-checks its condition.
     */
    private void waitFor(long timeoutMs) {
        try {
            wait(timeoutMs);
        } catch (Throwable e){
        }
    }

    /**
     * Must be called with this object's monitor held; it wakes a decoder thread blocked in
     * onDecoderData.
     */
    private void notifyWaiters() {
        try {
            notifyAll();
        } catch (Throwable e) {
        }
    }

    /**
     * Without a decoder nothing changes and paused stays false.
     */
    public synchronized void pause() {
        Decoder d = decoder;
        if (d != null) {
            paused = true;
            d.pause();
        }
    }

    /**
     * Without a decoder the version is dropped, not kept for the next decoder.
     */
    public void setCodecVersion(int codecVersion) {
        Decoder d = decoder;
        if (d != null) {
            d.setCodecVersion(codecVersion);
        }
    }

    /**
     * While a text is awaited only playing is set, so setTtsText can call play again later.
     * Without a contact, playback is reported finished at once; otherwise speech is tried first
     * and the decoder is prepared only when there is no text to speak.
     */
    public synchronized void play() {
        if (isWaitingForTranslation()) {
            playing = true;
            return;
        }
        playbackStartTime = 0;
        paused = false;
        started = true;
        if (contact == null) {
            messageQueue.onPlaybackFinished(this);
            return;
        }
        if (flagsChanged) {
            restartFromLastPacket();
        }
        playing = true;

        if (startTts()) {
            return;
        }

        // The body runs only once audio is available and re-checks playing under the lock, since
        // stop may run in between.
        runWithAudio(() -> {
            synchronized (this) {
                if (!playing)
                    return;

                // The decoder is created once; a repeated play while one exists only refreshes
                // lastActivity.
                if (decoder == null) {
                    JitterBuffer jb = jitterBuffer;
                    int bufferSize = jb != null ? (int) jb.getStartIndex() : 0;
                    int rootSize = startIndex;
                    // Uses startIndex when it is set, otherwise the jitter buffer start, floored
                    // at 0: startIndex -1 with a buffer start of 4 gives 4, and startIndex 7 gives
                    // 7.
                    playbackIndex = Math.max(rootSize > -1 ? rootSize : bufferSize, 0);
                    if (CoreConstants.isDebug()) {
                        logger.debug("creating decoder");
                    }
                    decoder = codecFactoryProvider.get().createDecoder(codecId);
                    // A missing codec ends playback through the manager instead of leaving the
                    // session marked playing with no decoder.
                    if (decoder == null) {
                        String codecName = codecFactoryProvider.get().getCodecName(codecId);
                        logger.error("(MESSAGE) Failed to create " + codecName + " decoder");
                        messageQueue.onPlaybackFinished(this);
                        return;
                    }

                    decoder.setWearableDevice(audioHandle);
                    decoder.setListener(this);
                    decoder.setPacketSize(packetSize);
                    emptyPacket = decoder.getEmptyPacket();
                    // onDecoderData substitutes this for lost packets, so it must never be null.
                    if (emptyPacket == null) {
                        emptyPacket = new byte[0];
                    }

                    String name = getSenderName();
                    int newGain = gainFunction.invoke(name);
                    logger.info("(MESSAGE) Playing " + (muted ? "muted " : "") +
                            "message from " + name + " with gain " + newGain);

                    decoder.setMuted(muted);
                    decoder.setAgc(agc);
                    // The decoder is only prepared here; starting it is left to startDecoder,
                    // which onDecoderReady, addPacket and finish call.
                    decoder.prepare(codecHeader, newGain, config.getAudioProcessing().getValue());
                }
                lastActivity = TimeUtils.elapsedRealtime();
            }
            // Playback-started is reported only while audio is still arriving.
            if (!complete) {
                messageQueue.onPlaybackStarted();
            }
        });
    }

    @Override
    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public synchronized void setDecoderId(int id) {
        Decoder d = decoder;
        if (d != null) {
            d.setId(id);
        }
    }

    /**
     * Audio is initialized before alerting; the sender-based alert is skipped for emergency
     * messages, and the user alert plays only when the app is not in the foreground.
     */
    public void alert() {
        initializeAudio();

        if (!isEmergency()) {
            alerter.shouldAlert(messageQueue.getSenderResolver().resolve(getVoiceMessage()), null);
        }

        if (foregroundProvider.get().getState() != ForegroundState.Foreground) {
            alerter.playUserAlert(getContact(), getAuthor());
        }
    }

    @Override
    public int getPlaybackPosition() {
        Tts tts = this.tts;
        // For speech, the start time is taken lazily the first time the engine reports Playing,
        // since no decoder start callback occurs.
        if (tts != null && playbackStartTime == 0 && tts.getState().getValue() == TtsState.Playing) {
            playbackStartTime = TimeUtils.elapsedRealtime();
        }
        // Elapsed playback plus the skipped prefix in milliseconds: started 1200 ms ago with
        // startIndex 5 and 60 ms packets gives 1200 + 300 = 1500; before playback starts, 0.
        return playbackStartTime > 0
                ? (int) (TimeUtils.elapsedRealtime() - playbackStartTime)
                + (startIndex > 0 ? startIndex * packetSize : 0)
                : 0;
    }

    // Returns true when the message is played as speech instead of the original audio
    private boolean startTts() {
        Tts tts = this.tts;
        if (tts == null)
            return false;

        // An empty text counts as no text, so the caller goes on to decode the original audio.
        String text = TextUtils2.nullIfEmpty(ttsText);
        if (text == null) {
            return false;
        }
        runWithAudio(() -> {
            synchronized (IncomingVoiceMessageSession.this) {
                if (!playing) {
                    return;
                }
                AudioManager audioManager = audioManagerProvider.get();
                ttsPlaying = true;
                // Relies on configure having set historyItem.
                logger.info("(MESSAGE) TTS starting for " + historyItem.getMessageId());
                tts.setMuted(muted);
                tts.speak(text,
                        audioManager.getConnectionState(),
                        ttsVoice,
                        (result, error) -> {
                            onTtsResult(result, error);
                            return Unit.INSTANCE;
                        });
            }
        });
        return true;
    }

    /**
     * Undoes initializeAudio by refreshing the route once, then drops the pending start callback;
     * the two locks are taken one after the other, never nested.
     */
    public void releaseAudio() {
        AudioManager manager = audioManagerProvider.get();
        synchronized (audioLock) {
            if (audioLock.get()) {
                manager.refreshRoute();
                audioLock.set(false);
            }
        }
        synchronized (this) {
            if (audioRequested) {
                audioRequested = false;
                manager.removeStartCallback(null);
            }
        }
    }

	@Override
	public boolean hasHighLoss() {
        // Needs a known sender total, so unknown totals never count as high loss: 10 lost of 20
        // gives 50, which exceeds 49.
        return totalPackets > 0 && getLossRate() > LOSS_THRESHOLD_PERCENT;
	}
	
    /**
     * Makes the next packet served by onDecoderData the first slot.
     */
    public void resetPlaybackIndex() {
        playbackIndex = 0;
    }

    public void resetStartIndex() {
        startIndex = 0;
    }
	
	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isPaused() {
        return paused;
	}
	
	@Override
	public int getDecoderLevel() {
		Decoder d = decoder;
		if(d != null)
			return d.getLevel();
		else
			return 0;
	}
	
	/**
	 * Replays from the first slot and clears startIndex, so getPlaybackPosition counts from this
	 * resume moment.
	 */
	public synchronized void resume() {
        paused = false;
        if (decoder != null) {
            playbackIndex = 0;
            startIndex = 0;
            playbackStartTime = TimeUtils.elapsedRealtime();
            decoder.resume();
        }
    }

    private void saveHistory() {
        // Clearing live marks the item as fully received (its row no longer reads "receiving"). It
        // is persisted only if some audio was stored or a total is known.
        if (historyItem != null) {
            historyItem.setLive(false);
            // The stored packet list may contain null slots for packets that never arrived.
            historyItem.setAudio(codecName, codecHeader, packets, packetSize);
            if (historyList != null && (!packets.isEmpty() || totalPackets > 0)) {
                historyList.saveItem(historyItem);
            }
        }
    }
	
	/**
	 * complete is checked before and again inside the lock so that concurrent callers finish once.
	 * reportReady, saveHistory and onMessageComplete run outside the monitor, while starting the
	 * decoder and notifying the sender run inside it.
	 */
	public void finish() {
        if (complete) {
            return;
        }

        boolean markEnded = false;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;

            JitterBuffer jb = jitterBuffer;
            if (jb != null) {
                jb.finish();
            }

            // Last chance to report readiness when it never happened and no speech is pending;
            // earlyAlert is dropped because the buffer will not fill any further.
            if (contact != null && !readyReported && !hasPendingTts()) {
                logger.info("(MESSAGE) Last chance message start");
                earlyAlert = false;
                markEnded = true;
            }
        }

        if (markEnded) {
            reportReady();
        }

        synchronized (this) {
            // When readiness was already reported and the decoder was held back for the buffer, it
            // starts now since no more packets will come.
            if (readyReported && earlyAlert) {
                logger.info("(MESSAGE) Last chance message start with early alert");
                startDecoder();
            }
            notifySender();
        }
        saveHistory();
        messageQueue.onMessageComplete(this);
        // Wakes a decoder thread blocked in onDecoderData so it sees complete and returns end of
        // file.
        synchronized (this) {
            notifyWaiters();
        }
	}

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public String getMessageId() {
        return voiceMessage.getMessageId();
    }

    /**
     * Must run before playback, packet handling or status updates, since they dereference
     * historyItem and depend on the decipher and codec header set here.
     */
    public synchronized void configure(MessageTunnel tunnel) {
        Contact contact = voiceMessage.getContact();
        ChannelUser user = voiceMessage.getAuthor();
        emergencyId = voiceMessage.getEmergencyId();
        directMode = contact.hasDirectVoiceMessage();
        this.tunnel = tunnel;
        int contactType = contact.getType();
        // A stored item is looked up only for direct-mode messages on contact type 0; otherwise a
        // new item is always created.
        if (historyList != null && directMode && contactType == 0) {
            long time = TimeUtils.elapsedRealtime();
            historyItem = (ChannelUserMessageItem) historyList.findMessage(contact.getName(), voiceMessage.getMessageId(), true);
            logger.info("(MESSAGE) Looking for existing voice message " + voiceMessage.getMessageId() + " took " + (TimeUtils.elapsedRealtime() - time) + " ms");
        }
        if (historyItem != null) {
            newHistory = historyItem.getStatus() == 0;
            // The found item is wrapped so that status changes are also written back to the stored
            // item.
            historyItem = new ExistingHistoryItem(historyItem);
            historyResumed = true;
        } else {
            historyItem = new NewHistoryItem(crypto.generateId(), voiceMessage.getMessageId(), voiceMessage.getHistoryId(), voiceMessage.getTime(), contact);
            historyItem.setTitle(voiceMessage.getText());
            historyItem.setSource(voiceMessage.getAuthor().getCrosslinkSender());
        }
        historyItem.setIncoming(true);
        historyItem.setTtsPending(tts != null);
        historyItem.setUumid(voiceMessage.getHistoryId());
        // The key is installed before the header is decrypted below, and it also decrypts any
        // packets already stored.
        setKey(voiceMessage.getKey());
        this.contact = contact;
        boolean isChannel = contact instanceof ChannelContact;
        if (isChannel) {
            channelUser2 = (ContactAuthor) user;
            subchannel = voiceMessage.getSubchannel();
            recipient = voiceMessage.getRecipient();
        }
        packetSize = voiceMessage.getPacketSize();
        codecId = voiceMessage.getCodecId();
        codecName = codecFactoryProvider.get().getCodecName(codecId);
        byte[] header = voiceMessage.getCodecHeader();
        byte[] data;
        // The header is decrypted only when a decipher exists and the header is non-empty;
        // otherwise it is used as received.
        if (decipher == null || header == null || header.length <= 0) {
            data = header;
        } else {
            data = decipher.decrypt(header, 0, header.length);
        }
        codecHeader = data;
        // If decryption returns null, the raw header is kept so the decoder still gets one.
        if (codecHeader == null && header != null && decipher != null) {
            logger.error("(MESSAGE) Codec header is not encrypted");
            codecHeader = header;
        }
        if (voiceMessage.getTimestamp() > 0) {
            setTimestamp(voiceMessage.getTimestamp());
        }

        historyItem.setTimestamp(getTimestamp());
        historyItem.setContactDisplayName(this.contact.getDisplayName());
        historyItem.setChannel(this.contact instanceof ChannelContact);
        historyItem.setAuthor(channelUser2);
        historyItem.setSubchannel(subchannel);
        historyItem.setRecipientName(recipient != null ? recipient.getName() : null);
        // Status 6 is used only for an unreviewed direct-mode message whose stored item did not
        // already have status 0; otherwise 0.
        historyItem.setStatus((!reviewed && directMode && !newHistory) ? 6 : 0, historyItem.getTime());
        historyItem.setEmergencyId(emergencyId);

        remoteSession = voiceMessage.isRemote();
        backgroundEnabled = SingletonDependencies.Companion.provideBackgroundHelper().isEnabled();
        historyMarked = historyItem.isFlagged();
        lastActivity = TimeUtils.elapsedRealtime();

        // The jitter buffer's name: the contact id, plus the author's name for channel messages.
        String channelName = contact.getId();
        if (isChannel && user != null) {
            channelName = channelName.concat(TextUtils2.nonNull(user.getName()));
        }
        MessageEnvironment messageEnvironment = messageEnvironmentProvider.get();
        jitterBuffer = new JitterBuffer(channelName, messageEnvironment.getJitterBufferMin(), voiceMessage.getPacketSize(), messageEnvironment.getJitterBufferMax());
        // If the buffer is already shorter than the stored packets this is only logged. Otherwise,
        // for contact type 0, a buffer under 1000 ms enables earlyAlert: 10 packets of 60 ms give
        // 600 ms.
        if (jitterBuffer.getLength() < packets.size()) {
            logger.info("(MESSAGE) Ready to play in configure: " + jitterBuffer.getLength() + " vs " + packets.size());
        } else if ((contact.getType() == 0) && (jitterBuffer.getLength() * voiceMessage.getPacketSize() < 1000)) {
            earlyAlert = true;
            logger.info("(MESSAGE) Short jitter buffer, play alert when first audio packet arrives");
        }
    }

    /**
     * A receipt goes out only when the item needs one, some packets arrived, the receipt is still
     * pending and the session has not changed. When no receipt is sent and the item has no user,
     * an error is logged.
     */
    private void notifySender() {
        if (historyItem.needsReceipt() && !packets.isEmpty() && historyItem.isReceiptPending()) {
            if (sessionId.equals(environment.getSessionId())) {
                environment.getMessageEnvironment().sendHistoryItem(contact, historyItem, 0, null, null, false);
            } else {
                logger.error("(VOICE) Unable to notify sender for item " + historyItem.getMessageId() +
                        " because session expired");
            }
        } else if (historyItem.getUser() == null) {
            logger.error("(VOICE) Unable to notify sender for item " + historyItem.getMessageId() +
                    " with data size " + packets.size() + " and status " + historyItem.getStatus());
        }
    }

    /**
     * Called from the constructor, and callable again to pick up the current wearable device for
     * later decoders.
     */
    public void updateWearableDevice() {
        audioHandle = audioManagerProvider.get().getWearableDevice();
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public VoiceMessage getVoiceMessage() {
        return voiceMessage;
    }

    @Override
    public Translation2 getMessageKey() {
        return messageState;
    }

    @Override
    public void setMessageKey(Translation2 value) {
        messageState = value;
    }

    @Override
    public boolean isIncoming() {
        return historyItem.isIncoming();
    }

    @Override
    public String getAuthorName() {
        ContactAuthor user = channelUser2;
        return user != null ? user.getName() : null;
    }

    @Override
    public boolean isFrom(Contact contact) {
        return contact != null && contact.isSameContact(this.contact);
    }

    @Override
    public boolean hasMessageId(String id) {
        return TextUtils2.compare(getMessageId(), id) == 0;
    }

    /**
     * Returns false when this item's history id is null, since the other side's id is converted to
     * non-null first.
     */
    public boolean hasSameHistory(IncomingVoiceMessageSession message) {
        BaseHistoryItem itemA = message.getHistoryItem();
        BaseHistoryItem itemB = getHistoryItem();
        return TextUtils2.nonNull(itemA.getHistoryId()).equals(itemB.getHistoryId());
    }

    /**
     * The role is applied to whichever of the recipient and the author carries the given name,
     * possibly both.
     */
    public void addRole(String userName, ContactRole role) {
        ChannelUser user = getRecipient();
        if (user != null && user.hasName(userName)) {
            user.addRole(role);
        }
        ContactAuthor user2 = getAuthor();
        if (user2 != null && user2.hasName(userName)) {
            user2.addRole(role);
        }
    }

    public void removeRole(String userName, ContactRole role) {
        ChannelUser user = getRecipient();
        if (user != null && user.hasName(userName)) {
            user.removeRole(role);
        }
        ContactAuthor user2 = getAuthor();
        if (user2 != null && user2.hasName(userName)) {
            user2.removeRole(role);
        }
    }

    /**
     * Tears down the same way as a normal stop, then posts an error event for the contact.
     */
    @Override
    public void onDecoderError(Decoder decoder, Object tag) {
        onDecoderStopped(decoder, tag);
        pttBusProvider.get().post(new com.seldezo.client.core.events.PlaybackErrorEvent(contact));
    }

    @Override
    public void onDecoderReady(Decoder decoder, Object tag) {
        // The decoder gets the channel author's name, or the contact name for direct messages.
        String user = getAuthor() != null
                ? getAuthor().getName()
                : null;
        if (user == null) {
            user = getContact().getName();
        }
        if (user != null) {
            decoder.setSenderName(user);
        }
        // With earlyAlert the start waits for the buffer unless the message is already complete
        // and playing; without it the decoder starts when playing, and otherwise the unwanted
        // decoder is stopped.
        if (earlyAlert) {
            logger.info("(MESSAGE) Decoder is ready, playback will start later when jitter buffer is filled");
            if (playing && complete) {
                logger.info("(MESSAGE) Message is complete, start now");
                synchronized (this) {
                    startDecoder();
                }
            }
        } else if (playing) {
            synchronized (this) {
                startDecoder();
            }
        } else if (decoder != null) {
            decoder.stop();
        }
    }

    /**
     * Callers hold this object's monitor. Nothing starts while speech is pending, and clearing
     * earlyAlert keeps later packets from starting the decoder again.
     */
    private void startDecoder() {
        if (hasPendingTts()) {
            return;
        }
        logger.info("(MESSAGE) Start decoder now");
        earlyAlert = false;
        Decoder d = decoder;
        if (d != null) {
            d.start();
        }
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    /**
     * Applies the change to both the decoder and the speech engine, so a mute holds whichever one
     * is playing.
     */
    @Override
    public void setMuted(boolean mute) {
        if (muted != mute) {
            muted = mute;
            if (muted) {
                logger.info("(MESSAGE) Mute this context");
            } else {
                logger.info("(MESSAGE) Unmute this context");
            }
            Decoder d = decoder;
            if (d != null) {
                d.setMuted(muted);
            }
            Tts tts = this.tts;
            if (tts != null) {
                tts.setMuted(muted);
            }
        }
    }

    public void setAgc(boolean value) {
        agc = value;
    }

    public void setHighlighted(boolean value) {
        highlighted = value;
    }

    /**
     * Also clears flagsChanged, so the next play does not jump to the last packet.
     */
    public void addFlags(int mask) {
        flagsChanged = false;
        flags |= mask;
    }

    @Override
    public void onDecoderFinished(Decoder decoder, Object tag) {
        String name = getSenderName();
        MessageEnvironment env = messageEnvironmentProvider.get();
        // When the decoder reports overload and the gain is not locked, the stored gain for this
        // sender is lowered by 6 and floored at 0: 10 becomes 4, 4 becomes 0, and 0 stays
        // unchanged.
        if (name != null && (decoder.isOverloaded() && !env.isGainLocked())) {
            int gain = env.getUserGain(name);
            logger.info("(MESSAGE) A message from " + name + " came overloaded.");
            if (gain > 0) {
                gain -= 6;
                gain = Math.max(0, gain);
                logger.info("(MESSAGE) Setting new gain to " + gain);
                env.setUserGain(name, gain);
            }
        }
        if (playing) {
            messageQueue.onPlaybackFinished(this);
        }
    }

    @Override
    public void onDecoderStarted(Decoder decoder, Object tag) {
        playbackStartTime = TimeUtils.elapsedRealtime();
    }

    /**
     * Runs on the decoder thread. It blocks while playing, incomplete and out of packets; it
     * returns the next packet, or the empty packet for a lost slot, and null once playback stopped
     * or the end is reached.
     */
    @Override
    public byte[] onDecoderData(Decoder decoder, Object tag) {
        boolean eof;
        byte[] data;
        synchronized (this) {
            for (;;) {
                // With playbackIndex 5, 5 slots stored, playing and complete, eof is set and null
                // is returned below.
                if (playbackIndex >= packets.size() && playing) {
                    if (!complete) {
                        waitFor(Long.MAX_VALUE);
                        continue;
                    }
                    eof = true;
                } else {
                    eof = false;
                }
                if ((playbackIndex < packets.size()) && playing) {
                    data = packets.get(playbackIndex);
                    data = (data != null) ? data : emptyPacket;
                    playbackIndex++;
                } else {
                    data = null;
                }
                break;
            }
        }
        // End of data or a stopped playback tells a local session's jitter buffer that playback
        // ended.
        if ((eof || !playing) && !remoteSession) {
            JitterBuffer jb = jitterBuffer;
            if (jb != null) {
                jb.onPlaybackEnd();
            }
        }
        return data;
    }

    @Override
    public boolean hasNoFlags() {
        return flags == 0;
    }

    @Override
    public boolean isRemoteSession() {
        return remoteSession;
    }

    /** The sender within the channel; null for a direct message. */
    @Override
    public ContactAuthor getChannelUser() {
        return channelUser2;
    }

    @Override
    public String getHistoryId() {
        ChannelUserMessageItem item = historyItem;
        return item != null ? item.getHistoryId() : null;
    }

    /** Packet slots received so far. */
    @Override
    public synchronized int getSize() {
        return packets.size();
    }

    /** The sender's total once setReviewed has given it, otherwise the slots received so far. */
    @Override
    public synchronized int getTotalSize() {
        return totalPackets > 0 ? totalPackets : packets.size();
    }

    @Override
    public long getDuration() {
        return getDurationMs();
    }

    @Override
    public boolean isLocked() {
        ChannelUserMessageItem item = historyItem;
        return item != null && item.isLocked();
    }

    @Override
    public boolean isEncrypted() {
        return decipher != null;
    }

    /** The state shown as the input level: the decoder's output level. */
    @Override
    public int getState() {
        return getDecoderLevel();
    }

    @Override
    public boolean isReady() {
        return readyReported;
    }

    /** Audio is still coming in. */
    @Override
    public boolean isRecording() {
        return !complete;
    }

    /** Finished without a single packet received. */
    @Override
    public synchronized boolean isCancelled() {
        return complete && packets.isEmpty();
    }

    @Override
    public String getErrorText() {
        return hasHighLoss() ? "Lost " + getLossRate() + "% of the audio" : null;
    }

    @Override
    public boolean isExpired() {
        ChannelUserMessageItem item = historyItem;
        return item != null && item.isExpired();
    }

    @Override
    public boolean isPlaybackPaused() {
        return paused;
    }

    @Override
    public boolean isRetrying() {
        return retrying;
    }

    @Override
    public void setRetrying(boolean value) {
        retrying = value;
    }

    @Override
    public boolean isFromContact(Contact contact) {
        return isFrom(contact);
    }

    @Override
    public boolean isFromServer(String serverId) {
        return TextUtils2.compare(streamId, serverId) == 0;
    }

    /**
     * Records an empty transcription when none exists and saves it to history and recents only
     * when a history id exists. Marks translation as failed, and then setTtsText(null) gives up on
     * speech and resumes playback or reports readiness.
     */
    private void onTranslationTimeout() {
        if (historyItem.getTranscription() == null) {
            Transcription transcription = new Transcription(null, null, 0.0, false, true, null);
            historyItem.setTranscription(transcription);
            String historyId = historyItem.getHistoryId();
            if (historyList != null && !TextUtils2.isNullOrEmpty(historyId)) {
                historyList.saveItem(historyItem);
                recentsProvider.get().setTranscription(contact, historyId, transcription);
            }
        }
        setMessageKey(Translation2.State.Failed);
        setTtsText(null);
    }

    @Override
    public void onDecoderStopped(Decoder decoder, Object tag) {
        // Finished is reported only while playing, so a stop that already cleared playing produces
        // no duplicate report.
        if (playing) {
            messageQueue.onPlaybackFinished(this);
        }
        release();
    }

    /**
     * One-shot; later calls return without telling the manager again.
     */
    private void reportReady() {
        if (readyReported) {
            return;
        }
        readyReported = true;
        messageQueue.onReadyToPlay(this);
    }

    /**
     * Called from addPacket while this object's monitor is held. Only contacts of type
     * BaseContact2 are handled; an emergency start is raised when an author exists, recents are
     * updated and the history item is saved.
     */
    private void onFirstPacket() {
        // Called upon receipt of the first incoming voice packet for this message.
        Contact contact = getContact();
        if (!(contact instanceof BaseContact2)) {
            return;
        }
        ChannelUser user2 = getRecipient();
        ContactAuthor user = getAuthor();
        if (isEmergency() && user != null) {
            emergencyProvider.get().onRemoteEmergencyStarted(contact, user, getEmergencyId(), getTimestamp());
        }
        recentsProvider.get().update(contact, user, getSubchannel(), user2 != null ? user2.getName() : null, getTimestamp(), historyItem.getHistoryId(), getMessageId(), historyItem.getStatus(), getEmergencyId());
        HistoryList historyList = this.historyList;
        if (historyList != null) {
            historyList.saveItem(historyItem);
        }
    }

    /**
     * Arrives from the speech engine. It is ignored after a stop; a failure drops speech and
     * replays with the original audio, while success ends playback.
     */
    private void onTtsResult(Tts.Result ttsResult, String ttsError) {
        ttsPlaying = false;
        if (!playing) {
            // Nothing to do when playback has been stopped
            return;
        }
        messageQueue.onTtsResult(ttsResult, ttsVoice);
        if (ttsResult != Tts.Result.Success) {
            ttsText = "";
            tts = null;
            logger.error("(MESSAGE) TTS failed, playing the original audio for " +
                    historyItem.getMessageId() + " (" + ttsVoice + "; " + ttsError + ")");
            play();
        } else {
            logger.info("(MESSAGE) TTS complete for " + historyItem.getMessageId());
            messageQueue.onPlaybackFinished(this);
        }
    }

    /**
     * Ignored once no speech is pending, so only the first text counts. A null text gives up on
     * speech; afterwards playback restarts if it was already requested, otherwise readiness is
     * reported.
     */
    public void setTtsText(String ttsText) {
        if (!hasPendingTts()) {
            return;
        }
        historyItem.setTtsPending(false);
        if (ttsText != null) {
            this.ttsText = ttsText;
        } else {
            this.ttsText = "";
            tts = null;
        }
        if (playing) {
            play();
        } else {
            reportReady();
        }
    }

    // Installs the decipher and decrypts the packets received so far
    private void setKey(AesKey key) {
        // Packets stored before the key arrived are decrypted in place; null slots stay null.
        Decipher decipher;
        if (key != null) {
            decipher = crypto.createDecipher();
            decipher.setKey(key);
            if (!decipher.isValid()) {
                logger.error("(MESSAGE) Broken audio decipher");
            }
        } else {
            decipher = null;
        }
        this.decipher = decipher;
        if (decipher != null) {
            for (int i = 0; i < packets.size(); i++) {
                byte[] data = packets.get(i);
                if (data != null) {
                    packets.set(i, decipher.decrypt(data, 0, data.length));
                }
            }
        }
    }

    public void addPacket(int index, byte[] data) {
        // Maps the sender index onto the local list: with firstIndex 100, index 103 goes to slot
        // 3.
        index -= firstIndex; // delta between origin and the local history.
        boolean shouldReportEarlyAlert = false;
        synchronized(this) {
            // Once any packet arrives, the no-data timeout drops from the initial 15000 ms to
            // PACKET_TIMEOUT_MS.
            timeoutMs = PACKET_TIMEOUT_MS;
            // Negative indexes and null data are ignored.
            if ((index >= 0) && (data != null)) {
                if (packets.size() <= index) {
                    boolean first = packets.isEmpty();
                    if (first) {
                        if (CoreConstants.isDebug()) {
                            logger.debug("first incoming packet ");
                        }
                        onFirstPacket();
                    }
                    // Pads with null slots up to and including the new index, counting each as
                    // lost: an empty list and index 3 give 4 null slots and a lost count of 4, and
                    // filling slot 3 below brings it to 3.
                    int count = (index - packets.size() + 1);
                    for (int i = 0; i < count; i++) {
                        lostPackets++;
                        packets.add(null);
                        // Padding stops at 65535 slots and the call returns without storing this
                        // packet.
                        if (packets.size() == 65535) {
                            return;
                        }
                    }
                }
                lastActivity = TimeUtils.elapsedRealtime();
                Decipher ad = decipher;
                if (ad != null) {
                    // With a decipher, packets under 3 bytes are replaced by an empty array
                    // instead of being decrypted.
                    if (data.length < 3) {
                        logger.error("(MESSAGE) Short audio packet (" + data.length + " bytes)");
                        data = new byte[0];
                    } else {
                        data = ad.decrypt(data, 0, data.length);
                        if (data == null) {
                            logger.error("(MESSAGE) Broken audio packet (can't decipher)");
                        }
                    }
                }
                // Only a first arrival in a slot counts toward the received bytes and the lost
                // count; a duplicate overwrites the slot without changing either.
                if (packets.get(index) == null) {
                    lostPackets--;
                    receivedBytes += (data != null ? data.length : 0);
                }
                // Reduces to receivedBytes * 1000 / (packetSize * received): 90 bytes in 3 of 4
                // slots at 60 ms gives 360000 / 240 / 3 = 500 bytes per second.
                long de = ((long)packetSize) * ((long)packets.size());
                if (de > 0) {
                    int received = packets.size() - lostPackets;
                    if (received > 0) {
                        byteRate = (int)(receivedBytes * packets.size() * 1000 / de / received);
                    }
                }
                packets.set(index, data);

                JitterBuffer jb = jitterBuffer;
                // Packets before startIndex are not given to the jitter buffer; the last argument
                // marks a packet that arrived behind the playback position.
                if (jb != null && index >= startIndex) {
                    jb.onPacket(lastActivity, index, index < playbackIndex);
                    Contact contact = this.contact;
                    if (contact != null) {
                        // A ready buffer starts a held-back decoder when readiness was already
                        // reported, and otherwise reports readiness; with earlyAlert, readiness is
                        // reported even before the buffer fills.
                        if (jb.isReady()) {
                            if (readyReported) {
                                if (earlyAlert && playing) {
                                    startDecoder();
                                }
                            } else {
                                shouldReportEarlyAlert = true;
                            }
                        } else if (earlyAlert && !readyReported) {
                            logger.info("(MESSAGE) Fire ready to play early");
                            shouldReportEarlyAlert = true;
                        }
                    }
                }

                // Wakes onDecoderData, which may be blocked waiting for this slot.
                notifyWaiters();
            }
        }
        // reportReady runs outside the monitor because it calls into the message manager.
        if (shouldReportEarlyAlert) {
            reportReady();
        }
    }

    /**
     * Acts only while the session is unchanged. The new status is 6 for a direct-mode message that
     * is unreviewed or has high loss, else 0; recents and the history list are updated only when
     * the status differs and is not 3 or 4, while without a history list the item is set directly.
     */
    private void updateStatus() {
        if (sessionId.equals(environment.getSessionId())) {
            int newState = directMode && (!reviewed || hasHighLoss()) ? 6 : 0;
            Recents recents = environment.getRecents();
            Recent recent = recents.find(contact, historyItem.getHistoryId());
            long elapsed = TimeUtils.getSyncedTime();
            if (recent != null) {
                int oldState = recent.getState();
                if (oldState != newState && oldState != 3 && oldState != 4) {
                    recents.setStatus(contact, historyItem.getHistoryId(), newState, elapsed);
                }
            }
            if (historyList != null) {
                int oldState = historyItem.getStatus();
                if (oldState != newState && oldState != 3 && oldState != 4)
                    historyList.setStatusAt(historyItem, newState, elapsed);
            } else {
                historyItem.setStatus(newState, elapsed);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (decipher != null) {
            builder.append("encrypted ");
        } else {
            builder.append("unencrypted ");
        }
        if (tunnel != null) {
            builder.append("tunneled ");
        }
        if (!StringUtils.isNullOrEmpty(emergencyId)) {
            builder.append("emergency ");
        }
        builder.append("message in [").append(streamId).append("] from ");
        ContactAuthor author = channelUser2;
        if (author != null) {
            builder.append(author).append(" in ");
        }
        builder.append(contact);
        if (!StringUtils.isNullOrEmpty(subchannel)) {
            builder.append("/").append(subchannel);
        }
        if (recipient != null) {
            builder.append("/").append(recipient);
        }
        // Complete messages show bits per second (500 bytes per second gives 4000 bps); incomplete
        // ones show the codec and packets per second, where 60 ms packets give 16.
        if (complete) {
            builder.append(" (").append(getByteRate() * 8).append(" bps, ").append(getPacketCount()).append(" packets, loss rate ").append(getLossRate()).append("%)");
        } else {
            builder.append(" (").append(codecFactoryProvider.get().getCodecName(codecId)).append(", ").append(packetSize > 0 ? 1000 / packetSize : 0).append(" packets/second");
            if (agc) {
                builder.append(", agc");
            }
            String data = voiceMessage.getDescription();
            if (!TextUtils2.isNullOrEmpty(data)) {
                builder.append(", ").append(data);
            }
            builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Returns true only when reception timed out here. For a complete message it only bounds the
     * translation wait to between 2000 and 15000 ms by duration: 800 ms gives 2000, 5000 gives
     * 5000, and 40000 gives 15000.
     */
    public boolean checkTimeout() {
        Contact contact = this.contact;
        if (complete) {
            if (isWaitingForTranslation()) {
                int timeout = Math.max(MIN_TIMEOUT_MS, Math.min(DEFAULT_TIMEOUT_MS, getDurationMs()));
                if (lastActivity + timeout <= TimeUtils.elapsedRealtime()) {
                    logger.info("(MESSAGE) Incoming message from " + (contact != null ? contact.toString() : "<unknown>") + " timed out after " + timeout + " ms (no translation data)");
                    onTranslationTimeout();
                }
            }
            return false;
        } else if (lastActivity + timeoutMs >= TimeUtils.elapsedRealtime()) {
            return false;
        }
        logger.info("(MESSAGE) Incoming message from " + (contact != null ? contact.toString() : "<unknown>") + " timed out after " + timeoutMs + " ms (no audio data)");
        // A reception timeout finishes the message first and then stops waiting for a translation
        // as well.
        finish();
        if (isWaitingForTranslation()) {
            onTranslationTimeout();
        }
        return true;
    }

    /**
     * Skipped when a wearable device is used; otherwise the audio manager is initialized once
     * until releaseAudio clears the lock.
     */
    private void initializeAudio() {
        if (audioHandle != null) {
            return;
        }
        synchronized (audioLock) {
            if (!audioLock.get()) {
                audioManagerProvider.get().initialize();
                audioLock.set(true);
            }
        }
    }

    private synchronized void runWithAudio(Runnable startPlayback) {
        // Grab calls to audioManager.addStartCallback() into this method to be thread safe and
        // atomic.
        AudioManager audioManager = audioManagerProvider.get();
        // Re-checks playing because the start callback can fire after stop. The alert and the
        // plug-ins' notice of the played message are skipped for muted messages.
        Runnable wrapperRunnable = () -> {
            if (!playing) {
                return;
            }
            if (!isMuted()) {
                alert();
                messageEnvironmentProvider.get().getPlugInMessages().onVoiceMessage(getVoiceMessage());
            }
            startPlayback.run();
        };
        // With a device or an outstanding request the wrapper runs at once under a wake lock;
        // otherwise exactly one start callback is registered and runs it later.
        if (audioHandle != null || audioRequested) {
            powerProvider.get().runWithWakeLock(wrapperRunnable, "process audio device acquired");
        } else {
            audioRequested = true;
            audioManager.addStartCallback(() -> {
                        powerProvider.get().runWithWakeLock(wrapperRunnable, "process audio device acquired");
            });
        }
    }

    /**
     * Speech is stopped first. A hard stop saves playbackIndex into startIndex (12 played slots
     * resume at 12), detaches the decoder and stops it outside the lock; both paths release audio.
     */
    public void stop(boolean stopNative) {
        if (ttsPlaying) {
            ttsPlaying = false;
            logger.info("(MESSAGE) TTS stopping for " + historyItem.getMessageId());
            Tts tts = this.tts;
            if (tts != null) {
                tts.stop();
            }
        }
        Decoder playingDecoder = null;
        if (stopNative) {
            synchronized (this) {
                if (playing) {
                    startIndex = playbackIndex;
                    playing = false;
                    if (decoder != null) {
                        playingDecoder = decoder;
                        decoder = null;
                    }
                    playbackIndex = 0;
                }
            }
            if (playingDecoder != null) {
                playingDecoder.stop();
            }
        } else {
            // A soft stop only clears playing and wakes a blocked onDecoderData, which then
            // returns null so the decoder winds down by itself.
            synchronized (this) {
                playing = false;
                notifyWaiters();
            }
        }
        releaseAudio();
    }

    /**
     * Wraps a stored history item: identity, time, text and receipt needs come from the stored
     * original, status and refresh go to both, and chunks and header are kept locally. restoreFrom
     * pushes the audio state back to the original, and setAudio resets the length and copies the
     * codec name to it.
     */
    public static class ExistingHistoryItem extends ChannelUserMessageItem {
        private List<byte[]> packets;
        private byte[] header;
        private final ChannelUserMessageItem original;

        public ExistingHistoryItem(ChannelUserMessageItem item) {
            super(item.getTime(), item.isIncoming(), item.getHistoryId(), item.getStoredMessageId(), item.getType(), item.getLength(),
                    item.getUserIndex(), item.getFileName(), item.getText(), item.getName(), item.getUser());
            original = (ChannelUserMessageItem) item.self();
        }

        @Override
        public boolean needsReceipt() {
            return original.needsReceipt();
        }

        @Override
        public boolean isSameItem(HistoryItem item) {
            return item == original || super.isSameItem(item);
        }

        @Override
        public String getHistoryId() {
            return original.getHistoryId();
        }

        @Override
        public long getDuration() {
            return original.getDuration();
        }

        @Override
        public void refresh() {
            super.refresh();
            original.refresh();
        }

        @Override
        public int getIntField(int index) {
            return original.getIntField(index);
        }

        @Override
        public List<byte[]> getChunks() {
            return packets;
        }

        @Override
        public byte[] getBytes() {
            return header;
        }

        @Override
        public long timeFor(int index) {
            return original.timeFor(index);
        }

        @Override
        public long getTime() {
            return original.getTime();
        }

        @Override
        public String textFor(int index) {
            return original.textFor(index);
        }

        @Override
        public String getMessageId() {
            return original.getMessageId();
        }

        @Override
        public BaseHistoryItem self() {
            return original;
        }

        @Override
        public String getText() {
            return original.getText();
        }

        @Override
        public String getMessageText() {
            return original.getMessageText();
        }

        @Override
        public void setStatus(int status, long time) {
            super.setStatus(status, time);
            original.setStatus(status, time);
        }

        @Override
        public void setChunks(List<byte[]> list) {
            packets = list;
        }

        @Override
        public void setBytes(byte[] data) {
            header = data;
        }

        @Override
        public boolean restoreFrom(RingFileCache cache, HistoryImageStore imageStore) {
            boolean result = super.restoreFrom(cache, imageStore);
            original.setAudioState(audioFile, audioLength, audioLoaded);
            return result;
        }

        @Override
        public void setAudio(String codecName, byte[] codecHeader, List<byte[]> list, int packetSize) {
            super.setAudio(codecName, codecHeader, list, packetSize);
            audioLength = 0;
            original.setCodecName(codecName);
        }

        @Override
        public boolean isStandalone() {
            return false;
        }
    }

    /**
     * Item for a message that has no stored history entry; incoming, flagged, pending speech,
     * chunks and header are held in local fields.
     */
    public static class NewHistoryItem extends ChannelUserMessageItem {
        private List<byte[]> packets;
        private byte[] header;
        private boolean flagged;
        private boolean incoming;
        private boolean ttsPending;

        public NewHistoryItem(String id, String messageId, String recentId, long time, Contact contact) {
            // The id generated in configure by crypto.generateId becomes the item's hash, and the
            // recent id becomes its uumid.
            setHash(id);
            setMessageId(messageId);
            setUumid(recentId);
            setContact(contact, time);
        }

        @Override
        public boolean isTtsPending() {
            return ttsPending;
        }

        @Override
        public void setBytes(byte[] data) {
            header = data;
        }

        @Override
        public void setIncoming(boolean value) {
            incoming = value;
        }

        @Override
        public void setTtsPending(boolean value) {
            ttsPending = value;
        }

        @Override
        public void setFlagged(boolean value) {
            flagged = value;
        }

        @Override
        public List<byte[]> getChunks() {
            return packets;
        }

        @Override
        public byte[] getBytes() {
            return header;
        }

        @Override
        public boolean isFlagged() {
            return flagged;
        }

        @Override
        public boolean isIncoming() {
            return incoming;
        }

        @Override
        public void setChunks(List<byte[]> list) {
            packets = list;
        }
    }

}
