package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderListener;
import com.seldezo.client.accounts.AccountDisplayTextSupplier;
import com.seldezo.client.core.analytics.MessageAnalyticsEvent;
import com.seldezo.client.core.events.MessageInEvent;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ContactHistoryItem;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServerAddress;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.Encipher;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEndReason;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageOutContext;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.PacketWriter;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.audio.Vox;
import com.seldezo.platform.timers.BackgroundTimer;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.recents.Recents;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Runner;
import com.seldezo.util.Signal;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.CancellableTimer;
import com.seldezo.utils.TextComparator;
import com.seldezo.wearable.WearableDevice;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fields used here but not declared in this class, such as packets, priority, contact,
 * channelUser, timestamp and packetDuration, are inherited from QueuedPacket. The packets list
 * holds the recorded, unencrypted packets in order, and onEncoderData only appends to it.
 * sentCount indexes the next packet to send, so a location switch can resend everything from the
 * start by resetting it.
 */
public class OutgoingMessage extends QueuedPacket implements EncoderListener, OutgoingVoiceMessage, Runnable, MessageOutContext {

	// Upper limit of packets recorded for a single message.
	private static final int MAX_PACKET_COUNT = 65536;

	/**
	 * Makes reportFailure do its history, recents and notification work at most once per message.
	 */
	private boolean failureReported;

	// Encider key.
	private AesKey key;

	/**
	 * Given to start or startTunneled and carried by the connect request that
	 * switchToAlternateLocation builds; startOffline leaves it unchanged.
	 */
	private String uumid;

	// Codec of the recording and its header, as the encoder gave them.
	private String codecName;

	/**
	 * switchToAlternateLocation sends this header in its new connect request, encrypting it first
	 * when an encipher is set.
	 */
	private byte[] codecHeader;

	// The channel user's name the message is addressed to, or null for the whole channel.
	private String recipientName;

	// One-shot guard guarding enqueue.
	private boolean managerActive;

	// Set to true if cannot send message to contact.
	private boolean inboxFull;

	/**
	 * Set around the alerter calls in playStartAlert and playEndAlert; while it is true, isWaiting
	 * reports true.
	 */
	private boolean alertInProgress;

	// Times the recording session.
	private long endTime;

	/**
	 * Lets playStartAlert acquire audio and play the start alert at most once.
	 */
	private boolean alertStarted;

	// Recording start time
	private long firstPacketTime;

	// Recorded bytes
	private long bytesRecorded;

	// Estimated real time source bit rate, in bytes per second
	private int bitrate;

	// Recorded packets
	private int recordedPacketCount;

	/**
	 * Non-null while the message goes through an existing MessageTunnel. onEncoderData touches the
	 * tunnel and advances its packet offset for each packet, and finishSending sends a
	 * TunnelEndRequest instead of a MessageEndRequest. It is cleared when the tunnel breaks for an
	 * offline-capable contact, on sign-out, and on a switch to the alternate location.
	 */
	private MessageTunnel tunnel;

	/**
	 * Only stored and read through setFlagged and isFlagged.
	 */
	private boolean flagged;

	// Indicates if audio request is enqueued; used to prevent multiple calls to serve audio
	private boolean audioRequested;

	// Indicates if audio is held; used to prevent multiple calls to serve audio
	private boolean audioHeld;

	// Recording was stopped.
	private boolean stopped;

	/**
	 * Only stored and read through setOrder and getOrder.
	 */
	private long order;

	// Active audio encoder.
	private Encoder encoder;

	// Encoder gate
	private Vox vox;

	// Encipher
	private Encipher encipher;

	// The end of the message was handled.
	private boolean endCompleted;

	// Offline request. Used for sending offline messages.
	private ConnectRequest connectRequest;

	// True if the contact accepts messages while offline.
	private boolean offlineCapable;

	/**
	 * Set by onEncoderReady and by load. It is cleared under the lock by whichever caller of
	 * startRecordingIfReady actually starts the encoder or the timer, so that start happens once.
	 */
	private boolean readyToStart;

	/**
	 * True when the message may record and queue packets before a connection exists. start sets it
	 * from isChannelEligible, and switchToAlternateLocation forces it true when it drops a live
	 * connection, so recording continues while the new location connects.
	 */
	private boolean eligible;

	// One-shot guard guarding recording.
	private boolean recordingStarted;

	/**
	 * Fixed in start from isLowLatencyChannel; its only use is to gate startLowLatency.
	 */
	private boolean lowLatencyEligible;

	// True once the encoder is ready or done.
	private boolean encoderReady;

	/**
	 * Set once by close. Afterwards close does nothing more, onConnected no longer marks the
	 * message connected, and new encoder data is dropped unless packets already exist.
	 */
	private boolean closed;

	/**
	 * Calls run every max(50, packetDuration) milliseconds. startTimer creates it; it is stopped
	 * and nulled on close, on a switch to the alternate location, and when run finds no packets
	 * left.
	 */
	private CancellableTimer timer;

	// Message history flag.
	private boolean recordedHistory;

	/**
	 * Set once by switchToAlternateLocation. It blocks a second switch, makes the offline duration
	 * limit apply in onEncoderData and keeps isOnlineConnected false.
	 */
	private boolean switchedLocation;

	// True if connected to an alternate channel location.
	private boolean alternateRoute;

	// Connection being used for low latency messaging
	private PacketWriter connection;

	// Send counter.
	private int sentCount;

	/**
	 * Set once by onConnected for the current request and cleared only by
	 * switchToAlternateLocation; most status, send and end decisions branch on it.
	 */
	private boolean connected;

	/**
	 * Makes finishSending act only once; isEndHandled treats an end that has started but not
	 * finished as unhandled while connected and live.
	 */
	private boolean finishing;

	// The server confirmed the end of the message.
	private boolean delivered;

	// True is socket connection was requested, and
	// an answer is pending.
	private boolean connecting = true;

	/**
	 * Flag for recording focus, set by acquireAudio and cleared by releaseAudioFocus. Both lock
	 * this object's own monitor rather than the message's, so focus changes do not wait for
	 * message work.
	 */
	private final ActionResult audioLock = new ActionResult();

	/**
	 * onEncoderData changes this to MAX_DURATION_EXCEEDED when a size or duration limit stops the
	 * recording.
	 */
	private MessageEndReason endReason = MessageEndReason.USER_ENDED;

	/**
	 * Set first thing in stop; playStartAlert hands it to the alerter.
	 */
	private final Signal signal = new Signal();

	private final NetworkCoreEnvironment networkEnvironment;

	private final Logger logger;

	// Configuration manager.
	private final Config config;

	private final Alerter alerter;

	private final Accounts accounts;

	// Messaging manager.
	private final MessageManagerImpl messageManager;

	private final Lazy<MessageEnvironment> messageEnvironment;

	private final Lazy<PowerManager> powerManager;

	// Audio manager.
	private final Lazy<AudioManager> audioManager;

	private final Lazy<ForegroundActivityTracker> foregroundTracker;

	private final UiManager uiManager;

	// Security context.
	private final Crypto crypto;

	private final Lazy<PttBus> pttBus;

	// Recents manager.
	private final Lazy<Recents> recents;

	private final Lazy<AnalyticsController> analytics;

	private final Lazy<FirebaseConfig> firebaseConfig;

	// True if message session object was initialized with
	// automatic gain control enabled.
	private final boolean agcEnabled;

	// Playlist mode
	private final boolean fromHistoryFlag;

	// Sender wearable
	private final WearableDevice wearable;

	// Source of the message (screen button, headset, voice activation)
	private final ButtonSource buttonSource;

	// The block for "screen button"
	private final PttButton pttButton;

	/**
	 * Any non-null subchannel disables the duration limit in getMaxDuration.
	 */
	private final String subchannel;

	/**
	 * Passed into the alternate connect request and shown in toString.
	 */
	private final String language;

	// Current message transmission state: 0 - online, 1 - offline, 2 - resent from history.
	private int state;

	/**
	 * May be null. Then history status is written straight to the item and nothing is saved or
	 * failed through a list, and isChannelEligible treats only low-latency channels as eligible.
	 */
	private final HistoryList historyList;

	// Account name this message belongs to
	private final String accountName;

	/**
	 * The history item recording this message: the live constructor creates it and the history
	 * constructor receives it. Its id keys the matching recents entry, and its status changes
	 * through updateHistoryStatus.
	 */
	private final ContactHistoryItem history;

	/**
	 * close invokes it once with this message and then clears it, so a later call cannot run it
	 * again.
	 */
	private Function1<? super MessageOutContext, Unit> onCompleted;

	/**
	 * Set only by the live constructor; the history constructor leaves it at zero.
	 */
	private long startTime;

	/**
	 * Builds a message for a new live recording. start, startTunneled or startOffline later pick
	 * the path and set the state, and the history item begins in progress.
	 */
	public OutgoingMessage(NetworkCoreEnvironment networkEnvironment, ButtonSource source, PttButton block,
			WearableDevice device, String subchannel, String transcriptionLanguage,
			Function1<MessageOutContext, Unit> callback, HistoryList historyList, Logger logger, Config config,
			Alerter alerter, Accounts accounts, MessageManagerImpl messageManager,
			Lazy<MessageEnvironment> messageEnvironment, Lazy<PowerManager> powerManager,
			Lazy<AudioManager> audioManager, Lazy<ForegroundActivityTracker> foregroundTracker, UiManager uiManager,
			Crypto crypto, Lazy<PttBus> pttBus, Lazy<Recents> recents, Lazy<AnalyticsController> analytics,
			Lazy<FirebaseConfig> firebaseConfig) {
		this.networkEnvironment = networkEnvironment;
		this.logger = logger;
		this.config = config;
		this.alerter = alerter;
		this.accounts = accounts;
		this.messageManager = messageManager;
		this.messageEnvironment = messageEnvironment;
		this.powerManager = powerManager;
		this.audioManager = audioManager;
		this.foregroundTracker = foregroundTracker;
		this.uiManager = uiManager;
		this.crypto = crypto;
		this.pttBus = pttBus;
		this.recents = recents;
		this.analytics = analytics;
		this.firebaseConfig = firebaseConfig;
		// readAgcSetting reads messageEnvironment, so this assignment must follow that field's
		// assignment above.
		this.agcEnabled = this.readAgcSetting();
		this.fromHistoryFlag = false;
		this.wearable = device;
		this.buttonSource = source;
		this.pttButton = block;
		this.subchannel = subchannel;
		this.language = transcriptionLanguage;
		this.historyList = historyList;
		this.accountName = networkEnvironment.getAccountName();
		// The item starts with the crypto key id and signature; startTunneled replaces them with
		// the tunnel's own.
		this.history = new ContextHistoryItem(this);
		this.history.setKeyId(crypto.getKeyId());
		this.history.setKeySignature(crypto.getKeySignature());
		this.history.setIncoming(false);
		this.history.setInProgress(true);
		this.history.setTimestamp(this.timestamp);
		// 6 is the failed code listed above updateStatus; the item shows as failed until a later
		// status update replaces it.
		this.history.setStatus(6, this.timestamp);
		this.history.setSubchannel(subchannel);
		this.onCompleted = callback;
		this.startTime = TimeUtils.elapsedRealtime();
	}

	/**
	 * Called on the actual servicing UI thread
	 */
	private void logBlankRecording() {
		// finishRecording drops the encoder when the recording ends by itself, before the key's release stops the message
		Encoder encoder = this.encoder;
		// Runs at the start of stop: an empty packet list while the encoder is still open means
		// the key was released before any audio arrived.
		if (packets.isEmpty() && encoder != null && encoder.isOpen()) {
			logger.logWarning("(AUDIO) Recording is blank");
		}
	}

	/**
	 * Starts sending once both sides are ready. In state 2 there is no encoder, so once connected
	 * it only starts the timer that streams the loaded packets. Otherwise it needs a connection or
	 * eligibility plus a live encoder. readyToStart is claimed under the lock so only one caller
	 * calls startMessage and starts the encoder, and both of those calls happen outside the lock.
	 */
	private void startRecordingIfReady() {
		if (readyToStart) {
			int state = this.state;
			boolean ready = false;
			if (state == 2) {
				if (connected) {
					readyToStart = false;
					startTimer();
					return;
				}
			} else if (connected || eligible) {
				Encoder waveEncoder;
				synchronized (this) {
					waveEncoder = encoder;
					if (waveEncoder != null) {
						readyToStart = false;
						ready = true;
					}
				}
				if (ready) {
					messageManager.startMessage(this);
					waveEncoder.start();
					// endTime marks the moment the encoder was started; getDuration subtracts
					// startTime from it.
					endTime = TimeUtils.elapsedRealtime();
				}
			}
		}
	}

	/**
	 * Called on the actual servicing UI thread
	 */
	private void tryStartRecording() {
		// onEncoderReady and onConnected both call this, so whichever of the two arrives second
		// finds both conditions true and starts the recording or the timer.
		if (connected) {
			if (readyToStart) {
				startRecordingIfReady();
			}
		}
		else if (eligible && readyToStart) {
			startRecordingIfReady();
		}
	}

	private boolean readAgcSetting() {
		// Read once per message, so the value stays fixed even if the setting changes during
		// recording.
		return messageEnvironment.get().isAgcEnabled();
	}

	/**
	 * Sends the end of the message at most once, and only for states 0 and 2. It returns true when
	 * it has taken over the end. In state 1, or when already finishing or closed, it returns false
	 * and run marks the end itself. The chosen request's completion sets endCompleted and either
	 * delivered or a failure report, then clears the contact's sending mark and refreshes the
	 * manager.
	 */
	private boolean finishSending() {
		if (!finishing && !closed) {
			finishing = true;
			int state = this.state;
			if (state == 0 || state == 2) {
				if (Debug.isEnabled()) {
					logger.logEntry("send message end, " + sentCount + " packets sent, " + (packets.size() - sentCount)
							+ " packets unsent");
				}
				// Neither connected nor waiting for a connection, so nothing can carry an end
				// request. The end completes locally and, for eligible messages, scheduleRetry
				// deals with the unsent recording.
				if (!connected && !connecting) {
					endCompleted = true;
					if (eligible) {
						if (Debug.isEnabled()) {
							logger.logEntry("retrying later");
						}
						scheduleRetry();
					}
					messageManager.refresh();
				} else {
					PacketWriter connection = this.connection;
					ConnectRequest connectRequest = this.connectRequest;
					MessageTunnel tunnel = this.tunnel;
					int size = packets.size();
					// Tunneled messages end with a TunnelEndRequest that carries the packet count
					// and the current crypto key id and signature; a tunnel message with no
					// packets needs no request.
					if (tunnel != null) {
						if (size > 0) {
							tunnel.setKeyId(crypto.getKeyId());
							((TunnelConnection) tunnel).setKeySignature(crypto.getKeySignature());
							TunnelEndRequest endRequest = new TunnelEndRequest(networkEnvironment, contact,
									tunnel.getServerAddress(), tunnel.isSecure(), tunnel.getKeyId(),
									tunnel.getKeySignature(), tunnel.getTunnelId(), size) {
								@Override
								public void onDelivered() {
									OutgoingMessage message = OutgoingMessage.this;
									// Only offline-capable contacts get delivered set here; the
									// completion callback below also sets it whenever the request
									// succeeds.
									if (message.offlineCapable) {
										message.delivered = true;
										message.updateStatus();
									}
								}
							};
							contact.setSending(true);
							endRequest.start(() -> {
								endCompleted = true;
								if (!endRequest.isSuccessful()) {
									tunnel.markFailed();
									reportFailure(endRequest.isQuiet());
								} else {
									delivered = true;
									updateStatus();
								}
								contact.setSending(false);
								messageManager.refresh();
							});
						} else {
							endCompleted = true;
							messageManager.refresh();
						}
					} else if (connection == null && connectRequest == null) {
						delivered = true;
						endCompleted = true;
						messageManager.refresh();
					} else {
						MessageEnvironment environment = messageEnvironment.get();
						if (this.state == 2) {
							environment.logHistoryEvent(history.getId(), "disconnecting", true, false);
						}
						MessageEndRequest request;
						// When a stream exists but the contact is not online, the end goes to that
						// stream's address with the packet count. Otherwise it goes to the connect
						// request's locations, or to an empty location list when no request is
						// left.
						if (connection != null && !contact.isOnline()) {
							request = new MessageEndRequest(networkEnvironment, contact, priority,
									connection.getAddress(), connection.isTcp(), size, key);
						} else {
							request = new MessageEndRequest(networkEnvironment, contact, priority,
									connectRequest != null ? connectRequest.getLocations() : new ArrayList(), key);
						}
						contact.setSending(true);
						MessageEndRequest endRequest = request;
						request.start(() -> {
							endCompleted = true;
							if (!endRequest.isSuccessful()) {
								messageManager.onSendFailed(contact);
								if (this.state == 2) {
									environment.logHistoryEvent(history.getId(), "failed to disconnect", true, true);
								}
								reportFailure(endRequest.isQuiet());
							} else {
								if (this.state == 2) {
									environment.logHistoryEvent(history.getId(), "disconnected", true, false);
								}
								delivered = true;
								updateStatus();
							}
							contact.setSending(false);
							messageManager.refresh();
						});
					}
				}
				// true tells run that this method or its request callback now handles the end.
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the duration limit in milliseconds, or Integer.MAX_VALUE when there is none. A
	 * channel's positive talk limit replaces the configured limit in seconds; subchannel messages
	 * and environments without a duration limit get no limit. Example: config 60 with channel
	 * limit 30 gives 30000, and channel limit 0 keeps 60000.
	 */
	private int getMaxDuration() {
		int intValue;
		if (messageEnvironment.get().hasDurationLimit() && subchannel == null) {
			intValue = config.messageDurationLimit().getValue();
			Contact contact = this.contact;
			if (contact instanceof Channel) {
				int channelLimit = ((Channel) contact).getTalkLimit();
				if (channelLimit > 0) {
					intValue = channelLimit;
				}
			}
		} else {
			intValue = 0;
		}
		return toMilliseconds(intValue);
	}

	/**
	 * Eligible only when offline sending is enabled and the contact is either a low-latency
	 * channel or, when a history list exists, a type 0 contact that is not a service.
	 */
	private boolean isChannelEligible(Contact contact) {
		return (contact instanceof Channel && ((Channel) contact).isLowLatency()
				|| historyList != null && contact.getType() == 0 && !contact.isService())
				&& messageManager.isOfflineEnabled();
	}

	/**
	 * Only toString uses this, to print the denoise note.
	 */
	private boolean isFirebaseEnabled() {
		FirebaseConfig config = firebaseConfig.get();
		return config != null && config.isConsumerNoiseSuppression();
	}

	/**
	 * Shared tail of stop and finishRecording; saveToHistory guards itself, so a second call adds
	 * nothing.
	 */
	private void completeRecording() {
		releaseAudioHold();
		if (Debug.isEnabled()) {
			logger.logEntry("recorded " + packets.size() + " packets");
		}
		saveToHistory();
	}

	/**
	 * Tracks one analytics event for each entry createVoiceSent returns, marked as sent from the
	 * background when the app is not in the foreground. It then posts a message-out event with the
	 * history kind and getDuration on the bus.
	 */
	private void reportSent() {
		int type = history.getKind();
		Contact contact = this.contact;
		if (contact != null) {
			String channelName = contact instanceof Channel
					? messageEnvironment.get().getChannelName((Channel) this.contact) : null;
			for (AnalyticsEvent event : MessageAnalyticsEvent.createVoiceSent(this,
					!foregroundTracker.get().isInForeground(), channelName)) {
				analytics.get().track(event);
			}
		}
		pttBus.get().post(new MessageInEvent(MessageInEvent.MessageInAction.ACTION_MESSAGE_OUT, type, getDuration()));
	}

	/**
	 * Returns at once for a connected live message to a contact that is not offline capable.
	 * Otherwise it runs under a wake lock, and only if the account has not changed. If the contact
	 * is still valid in the current contact list, it reports a quiet failure. If the contact is
	 * gone, it sets status 1 in recents and history and, for state 2, logs a history event.
	 */
	private void scheduleRetry() {
		if (state == 0 && connected && !offlineCapable) {
			return;
		}
		powerManager.get().runWithWakeLock(() -> {
			if (accountName.equals(networkEnvironment.getAccountName())) {
				Contact contact = accounts.getCurrent().getContactList().find(this.contact);
				if (contact != null && contact.isValid()) {
					reportFailure(true);
					return;
				}
				String id = history.getId();
				Recents recents = this.recents.get();
				Recent recent = recents.find(this.contact, id);
				if (state == 2) {
					messageEnvironment.get().logHistoryEvent(id, "failed (contact not found)", true, true);
				}
				long now = TimeUtils.currentTimeMillis();
				if (recent != null) {
					recents.updateStatus(this.contact, id, 1, now);
				}
				HistoryList historyList = this.historyList;
				if (historyList != null) {
					historyList.setStatusAt(history, 1, now);
				}
			}
		}, "retry outgoing message");
	}

	/**
	 * Saves the recording into its history item once; state 2 items already live in history and
	 * are skipped. The audio is always attached, but the item is saved only when deliverable,
	 * non-empty, the list is enabled and the contact is still valid. For a state 1 message it then
	 * logs the failure, marks recents and history failed unless the contact's inbox is full, and
	 * queues the item on the contact when unsent messages are kept. reportSent runs for every
	 * deliverable non-empty recording.
	 */
	private void saveToHistory() {
		int state = this.state;
		if (state != 2 && !recordedHistory) {
			recordedHistory = true;
			if (state == 1) {
				history.setInProgress(false);
			}
			history.setAudio(codecName, codecHeader, packets, packetDuration);
			if (isDeliverable() && !packets.isEmpty()) {
				HistoryList historyList = this.historyList;
				if (historyList != null && historyList.isEnabled()) {
					String id = history.getId();
					Contact contact = accounts.getCurrent().getContactList().find(this.contact);
					if (contact != null && contact.isValid()) {
						this.historyList.saveItem(history);
						if (this.state == 1) {
							MessageEnvironment environment = messageEnvironment.get();
							environment.logHistoryEvent(id, "can't send it this time", false, true);
							// inboxFull counts only while the contact's status is still 1; in that
							// case the failure marking is skipped.
							boolean contactInboxFull = inboxFull && contact.getStatus() == 1;
							if (!contactInboxFull) {
								Recents recents = this.recents.get();
								if (recents.find(contact, id) != null) {
									recents.markFailed(contact, id, false);
								}
							}
							boolean keepUnsent = environment.getSettings().keepUnsent();
							if (!contactInboxFull) {
								this.historyList.failDelayed(history, false, keepUnsent);
							}
							if (keepUnsent) {
								contact.addPendingMessage(history);
							}
						}
					}
				}
				reportSent();
			}
		}
	}

	/**
	 * Sends at most one packet per call, or two in state 2, so loaded history packets drain faster
	 * per timer tick. Each packet is taken and encrypted under the lock, which advances sentCount
	 * once per packet, and then sent outside it. Example: 100 loaded packets at two per 50 ms tick
	 * take 50 ticks, or 2.5 s.
	 */
	public void sendPendingPackets() {
		PacketWriter connection = this.connection;
		if (connection == null) {
			return;
		}
		int sent = 0;
		while (sent < (this.state == 2 ? 2 : 1)) {
			byte[] packet;
			synchronized (this) {
				if (hasPendingPackets() && sentCount < packets.size()) {
					if (sentCount == 0 && Debug.isEnabled()) {
						logger.logEntry("sending the first packet");
					}
					packet = packets.get(sentCount++);
					Encipher encipher = this.encipher;
					if (encipher != null) {
						// Packets are encrypted only as they leave. The stored list keeps
						// plaintext, so packets resent after a location switch are encrypted with
						// the current encipher.
						packet = encipher.encrypt(packet);
					}
				} else {
					packet = null;
				}
			}
			if (packet == null) {
				break;
			}
			connection.send(packet);
			++sent;
		}
	}

	// Status codes: 2 - delivered, 3 - sent, 6 - failed.
	private void updateStatus() {
		// Nothing is written when the signed-in account has changed since the message was made.
		// State 2 gets 6 unless connected; if connected it gets 2 or 6 by delivered when offline
		// capable, else 3. State 1, or any unconnected message, gets 6. A connected state 0
		// message gets 3, or for an offline-capable contact 2 or 6 by delivered, unless it is a
		// type 0 contact carrying the current user's name. canChangeStatus may still refuse the
		// change.
		if (accountName.equals(networkEnvironment.getAccountName())) {
			int state = this.state;
			int status = 3;
			if (state == 2) {
				if (!connected) {
					status = 6;
				} else if (offlineCapable) {
					if (!delivered) {
						status = 6;
					} else {
						status = 2;
					}
				}
			} else if (state != 0 || !connected) {
				status = 6;
			} else {
				if (offlineCapable) {
					Contact contact = this.contact;
					if (contact == null || contact.getType() != 0
							|| !this.contact.hasName(accounts.getCurrent().getUsername())) {
						status = delivered ? 2 : 6;
					}
				}
				if (delivered) {
					// Only a delivered live message stops showing as in progress here.
					history.setInProgress(false);
				}
			}
			Recents recents = this.recents.get();
			Recent recent = recents.find(contact, history.getId());
			long now = TimeUtils.currentTimeMillis();
			updateRecentStatus(recent, recents, status, now);
			updateHistoryStatus(history, status, now);
		}
	}

	/**
	 * Ends the message once. It saves history, starts the end request if a connection exists or is
	 * pending, and reports a failure for a live message that never connected but has packets. It
	 * then stops the timer, vox and connect request and runs onCompleted. Stopping the encoder and
	 * releasing manager activity happen after the lock is released.
	 */
	public void close() {
		releaseAudioHold();
		boolean releaseMessage;
		Encoder waveEncoder;
		synchronized (this) {
			boolean closed = this.closed;
			releaseMessage = false;
			waveEncoder = null;
			if (!closed) {
				history.setInProgress(false);
				// Saved before the end request starts, since that request's completion writes
				// status to this item.
				saveToHistory();
				// An end request is only needed here if a connection exists or is still pending,
				// and one that stop already started is not repeated.
				if (!finishing && (connecting || connected)) {
					finishSending();
				}
				if (state == 0) {
					contact.setSending(false);
					if (!connected && hasPackets()) {
						reportFailure(false);
					}
				}
				this.closed = true;
				AudioManager audio = audioManager.get();
				if (audioRequested) {
					audioRequested = false;
					audio.removeStartCallback(null);
				}
				if (timer != null) {
					if (Debug.isEnabled()) {
						logger.logEntry("timer stop on close");
					}
					timer.stop();
					timer = null;
				}
				waveEncoder = this.encoder;
				this.encoder = null;
				Vox vox = this.vox;
				if (vox != null) {
					vox.release();
					this.vox = null;
				}
				NetworkDialogueBase currentRequest = this.connectRequest;
				if (currentRequest != null) {
					currentRequest.cancel();
					this.connectRequest = null;
				}
				Function1<? super MessageOutContext, Unit> completed = this.onCompleted;
				if (completed != null) {
					completed.invoke(this);
					this.onCompleted = null;
				}
				this.readyToStart = false;
				this.connecting = false;
				this.encoderReady = false;
				if (Debug.isEnabled()) {
					logger.logEntry("sent " + this.sentCount + " of " + this.packets.size() + " packets");
				}
				// Activity acquired in start or startTunneled is released once, outside the lock.
				releaseMessage = this.managerActive;
				this.managerActive = false;
			}
		}
		if (waveEncoder != null) {
			waveEncoder.stop();
		}
		if (releaseMessage) {
			messageManager.releaseActivity();
		}
	}

	/**
	 * For an offline-capable contact with an enabled history list, turns a live message into an
	 * offline one: it drops any tunnel, clears the contact's sending mark and releases manager
	 * activity. Returns true when the message is now offline or already was, and false for state 2
	 * or when these conditions fail.
	 */
	public synchronized boolean switchToOfflineOnSignOut() {
		if (offlineCapable) {
			HistoryList historyList = this.historyList;
			if (historyList != null && historyList.isEnabled()) {
				int state = this.state;
				if (state == 0) {
					if (tunnel != null) {
						tunnel = null;
						logger.logDebug("Switching tunnel message to offline due to client sign out");
					} else {
						logger.logDebug("Switching message to offline due to client sign out");
					}
					this.state = 1;
					contact.setSending(false);
					if (managerActive) {
						messageManager.releaseActivity();
						managerActive = false;
					}
					return true;
				}
				return state == 1;
			}
		}
		return false;
	}

	public PacketWriter getConnection() {
		return connection;
	}

	public boolean isAgcEnabled() {
		return agcEnabled;
	}

	public int getBytesPerSecond() {
		return bitrate;
	}

	public String getSubchannel() {
		return subchannel;
	}

	/**
	 * If not null, encipher callback is called
	 * to envelope data upon transmission.
	 */
	public Encipher getEncipher() {
		return encipher;
	}

	public Signal getSignal() {
		return signal;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isNoWearable() {
		return wearable == null;
	}

	public int getPacketCount() {
		return recordedPacketCount;
	}

	/**
	 * Pending while the recording is deliverable, packets exist, and nothing such as a pending
	 * connection or an alert holds it back.
	 */
	public boolean isPendingDelivery() {
		return isDeliverable() && hasPackets() && !isWaiting();
	}

	/**
	 * Time from the live constructor to the encoder start in startRecordingIfReady.
	 */
	public long getDuration() {
		return endTime - startTime;
	}

	/** The unique message id the sender gave this message; null when none was given. */
	public String getUumid() {
		return uumid;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	/** The id the connect and end requests carry, which this queue entry keeps as its priority. */
	@Override
	public int getMessageId() {
		return priority;
	}

	/** Sent live: online and connected straight to the contact, not to an offline location. */
	@Override
	public boolean isLive() {
		return state == 0 && isOnlineConnected();
	}

	@Override
	public boolean isSending() {
		return connected;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	@Override
	public boolean isEncrypted() {
		return encipher != null;
	}

	/** The number of packets recorded. */
	@Override
	public int getSize() {
		return packets.size();
	}

	@Override
	public boolean isDelivered() {
		return delivered;
	}

	/** True once every recorded packet went out on a connection. */
	@Override
	public boolean isSent() {
		return connected && !packets.isEmpty() && sentCount >= packets.size();
	}

	@Override
	public void cancel() {
		close();
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getState() {
		return state;
	}

	public String getMessageText() {
		return history.getText();
	}

	public WearableDevice getWearable() {
		return wearable;
	}

	/**
	 * Prepares a live send to contact with the given encoder. A listen-only channel where the user
	 * is neither moderator nor owner, with no recipient or channel user named, gets the recipient
	 * "admin". Codec details come from the encoder, the contact is marked sending, and manager
	 * activity is acquired once; startRecording configures the encoder later.
	 */
	public synchronized void start(Contact contact, String recipientName, ChannelUser channelUser, Encoder encoder,
			Vox vox, ConnectRequest connectRequest, String uumid) {
		this.contact = contact;
		this.eligible = isChannelEligible(contact);
		this.lowLatencyEligible = isLowLatencyChannel(contact);
		this.offlineCapable = contact.isOfflineCapable();
		Channel channel;
		if (contact instanceof Channel && (channel = (Channel) contact).isListenOnly() && !channel.hasModeratorRights()
				&& !channel.isOwner() && StringUtils.isEmpty(recipientName) && channelUser == null) {
			setRecipientName("admin");
		} else {
			setRecipientName(recipientName);
		}
		setChannelUser(channelUser);
		this.encoder = encoder;
		this.vox = vox;
		this.connectRequest = connectRequest;
		this.uumid = uumid;
		this.tunnel = null;
		this.state = 0;
		this.contact.setSending(true);
		this.history.applyContact(contact, getRecipientName(), getChannelUser());
		this.packetDuration = encoder.getPacketDuration();
		this.codecName = encoder.getName();
		this.codecHeader = encoder.getHeader();
		if (!this.managerActive) {
			this.messageManager.acquireActivity();
			this.managerActive = true;
		}
	}

	/**
	 * Returns true if a device is conducting an
	 * active audio recording session.
	 */
	public boolean hasAudioLock() {
		// Read under audioLock's own monitor, the same one acquireAudio and releaseAudioFocus use.
		synchronized (audioLock) {
			return audioLock.get();
		}
	}

	public boolean isAlertStarted() {
		return alertStarted;
	}

	public boolean hasSwitchedLocation() {
		return switchedLocation;
	}

	@Override
	public synchronized boolean isWaiting() {
		// Reads as (connecting and not eligible) or encoder not ready or alert playing, so
		// eligible messages do not wait for the connection.
		return connecting && !eligible || !encoderReady || alertInProgress;
	}

	public boolean isEligible() {
		return eligible;
	}

	/**
	 * For a low-latency channel with no stream yet, opens one right away to the contact's primary
	 * address and does nothing when there is none. Packet numbering continues from the tunnel's
	 * offset when tunneled, else from 0.
	 */
	public void startLowLatency(Contact contact) {
		synchronized (this) {
			if (lowLatencyEligible && connection == null) {
				ServerAddress address = contact.getPrimaryAddress();
				if (address == null) {
					logger.logDebug("(MESSAGE) Unable to start low latency message to " + contact
							+ ": No locations available");
					return;
				}
				logger.logDebug("(MESSAGE) Starting low latency message to " + contact + " at " + address);
				PacketWriter writer = connection = networkEnvironment.getServer().openStream(address, priority,
						packetDuration, true);
				MessageTunnel tunnel = this.tunnel;
				writer.setSequence(tunnel != null ? tunnel.getPacketOffset() : 0);
			}
		}
	}

	/**
	 * True only for a connection reached directly, not through an alternate route or a location
	 * switch.
	 */
	public boolean isOnlineConnected() {
		return connected && !alternateRoute && !switchedLocation;
	}

	@Override
	public PttButton getPttButton() {
		return pttButton;
	}

	/**
	 * Offline by state, or simply not connected yet.
	 */
	public boolean isOffline() {
		return state == 1 || !connected;
	}

	@Override
	public boolean isComplete() {
		// Complete once no connect attempt is pending, the end has finished or no connection was
		// ever made, and an eligible message has also stopped recording.
		return !connecting && (!connected || endCompleted) && (!eligible || stopped);
	}

	@Override
	public boolean isDeliverable() {
		// The encoder is ready or done, and the message either has a connection or may queue
		// packets without one.
		return encoderReady && (connected || eligible);
	}

	public boolean isEndHandled() {
		// False only while an end request is in flight on a live connection.
		return !finishing || endCompleted || !connected || state == 1;
	}

	@Override
	public boolean isStopped() {
		return stopped;
	}

	public boolean isFromHistory() {
		return fromHistoryFlag;
	}

	/** Whether the recording has been saved to its history item. */
	public boolean isHistorySaved() {
		return recordedHistory;
	}

	@Override
	public boolean isInboxFull() {
		return inboxFull;
	}

	/**
	 * For eligible messages, returns true while the connection is still being made or the
	 * recording is running, even with every packet sent, so the timer keeps going. Once stopped,
	 * or with neither a stream nor a pending connection, only unsent packets on an open stream
	 * count. Non-eligible messages count only unsent packets on an open stream. Example: eligible,
	 * stream open, recording, sentCount equal to size gives true; the same after stop gives false.
	 */
	public boolean hasPendingPackets() {
		if (eligible) {
			PacketWriter connection = this.connection;
			if (connection == null && !connecting || stopped) {
				if (connection != null) {
					int sentCount = this.sentCount;
					if (sentCount >= 0 && sentCount < packets.size()) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		if (this.connection != null) {
			int sentCount = this.sentCount;
			if (sentCount >= 0 && sentCount < packets.size()) {
				return true;
			}
		}
		return false;
	}

	public boolean isTunneled() {
		return tunnel != null;
	}

	/**
	 * Returns 0 once finishRecording or close has dropped the encoder.
	 */
	@Override
	public int getAudioLevel() {
		Encoder encoder = this.encoder;
		if (encoder != null) {
			return encoder.getLevel();
		}
		return 0;
	}

	/**
	 * Takes recording focus first, then marks an alert in progress around alerter.stopFor so
	 * isWaiting holds the message meanwhile.
	 */
	public void playEndAlert() {
		acquireAudio();
		setAlertInProgress(true);
		alerter.stopFor(null);
		setAlertInProgress(false);
	}

	/**
	 * The first call makes this object the encoder's listener and configures the gain; the encoder
	 * itself starts later, from startRecordingIfReady after onEncoderReady. Later calls only retry
	 * that start. With AGC on the fixed gain is 0 dB, otherwise the environment's recorder gain is
	 * used.
	 */
	public void startRecording() {
		if (recordingStarted) {
			tryStartRecording();
			return;
		}
		Encoder waveEncoder = this.encoder;
		if (waveEncoder != null) {
			this.recordingStarted = true;
			waveEncoder.setListener(this);
			int signalGain;
			if (!this.agcEnabled) {
				signalGain = this.messageEnvironment.get().getRecorderGain();
			} else {
				signalGain = 0;
			}
			synchronized (this) {
				// If a stop arrived first, the encoder is left unconfigured; recordingStarted
				// stays true, so later calls only retry the start.
				if (this.stopped) {
					return;
				}
				waveEncoder.setWearableDevice(this.wearable);
			}
			if (waveEncoder.configure(signalGain, this.config.recorderGainBoost().getValue().booleanValue())) {
				logger.logDebug("(AUDIO) Recorder gain set to " + signalGain + " dB");
			}
		}
	}

	/**
	 * Switches the message to the contact's alternate offline location.
	 */
	public void switchToAlternateLocation() {
		// Moves a live, unfinished message to the contact's secondary address. It gives up when
		// the message is closed, ending, delivered, not in state 0, already switched or rerouted,
		// or connected to a contact that is not offline capable. It also gives up when the
		// secondary address is the current stream's address, when the recording plus one packet
		// would pass the offline limit, or when the new request has no locations. Example: 20 ms
		// packets, 1499 recorded and a 30000 ms limit give 1500 × 20 = 30000, which is not above
		// the limit, so it proceeds.
		ConnectRequest req;
		synchronized (this) {
			if (closed || endCompleted || delivered || finishing || state != 0 || switchedLocation || alternateRoute
					|| connected && !contact.isOfflineCapable()) {
				return;
			}
			ServerAddress alternateCloudServer = contact.getSecondaryAddress();
			if (alternateCloudServer == null) {
				return;
			}
			if (tunnel == null) {
				PacketWriter connection = this.connection;
				if (connection != null && alternateCloudServer.isSameAs(connection.getAddress())) {
					return;
				}
			}
			if ((packets.size() + 1) * packetDuration > networkEnvironment.getMaxOfflineDuration()) {
				return;
			}
			Account account = accounts.getCurrent();
			ContactList list = account.getContactList();
			AccountDisplayTextSupplier supplier = new AccountDisplayTextSupplier(account, list);
			Encipher encipher = this.encipher;
			byte[] header;
			byte[] payload;
			if (encipher != null && (header = codecHeader) != null) {
				payload = encipher.encrypt(header);
			} else {
				payload = codecHeader;
			}
			ChannelUser user = channelUser;
			String userName = user != null ? user.getName() : null;
			long now = TimeUtils.currentTimeMillis();
			String historyId = contact.getType() == 0 && !contact.isService() ? history.getId() : null;
			String text = history.getText();
			req = new ConnectRequest(networkEnvironment, contact, priority, codecName, payload, language, packetDuration,
					key, uumid, recipientName, userName, alternateCloudServer, now, historyId, text, agcEnabled, supplier);
			if (req.isNoLocations()) {
				return;
			}
			// From here the switch is committed: the old request is cancelled, the stream is
			// dropped and sentCount returns to 0, so every packet is sent again to the new
			// location.
			tunnel = null;
			NetworkDialogueBase previousRequest = connectRequest;
			connectRequest = req;
			if (previousRequest != null) {
				previousRequest.cancel();
			}
			// Dropping a live connection makes the message eligible, so recording continues and
			// packets queue while the new location connects.
			if (connected) {
				eligible = true;
			}
			connected = false;
			alternateRoute = true;
			if (timer != null) {
				if (Debug.isEnabled()) {
					logger.logEntry("timer stop on alternate rollover");
				}
				timer.stop();
				timer = null;
			}
			connection = null;
			sentCount = 0;
			connecting = true;
			switchedLocation = true;
			logger.logDebug(new StringBuilder("Switching a ").append(tunnel != null ? "tunnel" : "")
					.append(" message [").append(priority).append("] to ").append(contact)
					.append(" offline location (").append(alternateCloudServer).append(")").toString());
		}
		// Started outside the lock; its result reaches onConnectResult, which ignores it if
		// another request has replaced this one.
		req.start(powerManager.get().getScheduler(), () -> onConnectResult(req));
	}

	/**
	 * Timer tick: sends pending packets and, once none remain, stops the timer and starts the end.
	 * When finishSending declines, as for state 1 or a repeat call, the end is marked complete
	 * here and the manager is refreshed outside the lock.
	 */
	@Override
	public void run() {
		sendPendingPackets();
		boolean refresh;
		synchronized (this) {
			boolean pending = hasPendingPackets();
			refresh = false;
			if (!pending) {
				if (Debug.isEnabled()) {
					logger.logEntry("sent last packet");
				}
				if (state == 2) {
					messageEnvironment.get().logHistoryEvent(history.getId(), "done sending data", true, false);
				}
				if (timer != null) {
					if (Debug.isEnabled()) {
						logger.logEntry("timer stop on exhaust");
					}
					timer.stop();
					timer = null;
				}
				if (!finishSending()) {
					endCompleted = true;
					refresh = true;
				}
			}
		}
		if (refresh) {
			messageManager.refresh();
		}
	}

	@Override
	public ButtonSource getButtonSource() {
		return buttonSource;
	}

	/**
	 * Gives recording focus back only if acquireAudio took it, so repeated calls are harmless.
	 */
	public void releaseAudioFocus() {
		AudioManager audio = audioManager.get();
		synchronized (audioLock) {
			if (audioLock.get()) {
				audio.releaseRecordingFocus();
				audioLock.set(false);
			}
		}
	}

	/**
	 * Clears the flag under the lock and stops monitoring outside it, so only the call that
	 * cleared the flag stops monitoring.
	 */
	public void releaseAudioHold() {
		AudioManager audio = audioManager.get();
		synchronized (this) {
			if (!audioHeld) {
				return;
			}
			audioHeld = false;
		}
		audio.stopMonitoring();
	}

	/**
	 * While recording, lists the codec, sample rate, packet rate and options; after stop, or
	 * without an encoder, it shows the measured bit rate and packet count instead.
	 */
	@Override
	public String toString() {
		StringBuilder request = new StringBuilder();
		if (encipher != null) {
			request.append("encrypted ");
		} else {
			request.append("unencrypted ");
		}
		if (tunnel != null) {
			request.append("tunneled ");
		}
		request.append("message out [").append(priority).append("] to ");
		request.append(contact);
		if (!StringUtils.isEmpty(recipientName)) {
			request.append("/").append(recipientName);
		}
		if (channelUser != null) {
			request.append("/").append(channelUser);
		}
		if (encoder != null && !stopped) {
			request.append(" (").append(encoder.getName()).append(", ").append(encoder.getSampleRate())
					.append(" Hz, ").append(encoder.getPacketsPerSecond()).append(" packets/second");
			if (agcEnabled) {
				request.append(", agc");
			}
			if (config.noiseSuppression().getValue() || isFirebaseEnabled()) {
				request.append(", denoise");
			}
			if (!TextUtils2.isNullOrEmpty(language)) {
				request.append(", ").append(language);
			}
			request.append(")");
		} else {
			// Bytes per second times 8 gives bits per second; for example, 2000 bytes per second
			// prints 16000 bps.
			request.append(" (").append(getBytesPerSecond() * 8).append(" bps, ").append(getPacketCount())
					.append(" packets)");
		}
		return request.toString();
	}

	/**
	 * Ends the recording side. The connect request is cancelled only when the message is neither
	 * connected nor eligible, since eligible messages still need it to upload. While still
	 * connecting, the end is sent at once only if nothing was recorded; otherwise the connection
	 * result decides. When not connecting, the end starts now if nothing is pending; otherwise run
	 * starts it after the last packet.
	 */
	public void stop() {
		logBlankRecording();
		signal.set();
		synchronized (this) {
			stopped = true;
		}
		history.setInProgress(false);
		Encoder waveEncoder = this.encoder;
		if (waveEncoder != null) {
			waveEncoder.stop();
		}
		if (!connected && !eligible) {
			NetworkDialogueBase currentRequest = this.connectRequest;
			if (currentRequest != null) {
				currentRequest.cancel();
			}
		}
		synchronized (this) {
			if (connecting) {
				if (!hasPackets()) {
					finishSending();
					connecting = false;
				}
			} else if (!hasPendingPackets()) {
				finishSending();
			}
		}
		completeRecording();
		releaseAudioFocus();
	}

	/**
	 * Only phone audio takes recording focus; with a wearable this does nothing.
	 */
	public void acquireAudio() {
		if (!isNoWearable()) {
			return;
		}
		AudioManager audio = this.audioManager.get();
		synchronized (this.audioLock) {
			if (!this.audioLock.get()) {
				audio.acquireRecordingFocus();
				this.audioLock.set(true);
			}
		}
	}

	/**
	 * Returns true when timer-driven sending may go ahead: always for state 2, and for state 0
	 * when packets are pending on a connection or an eligible message is still connecting; state 1
	 * returns false. The timer is created only when connected or not eligible, so an eligible
	 * message that is still connecting gets true without a timer. Period example: 20 ms packets
	 * give 50 ms, and 60 ms packets give 60 ms.
	 */
	public synchronized boolean startTimer() {
		int state = this.state;
		if (state != 2 && (state != 0 || (!hasPendingPackets() || !connected) && (!eligible || !connecting))) {
			return false;
		}
		if ((!eligible || connected) && timer == null) {
			long ms = Math.max(50, packetDuration);
			if (Debug.isEnabled()) {
				logger.logEntry("timer start, period " + ms);
			}
			(timer = new BackgroundTimer()).start(ms, this, "message out background");
		}
		return true;
	}

	/**
	 * Starts audio monitoring once, for phone audio only; releaseAudioHold undoes it.
	 */
	public void holdAudio() {
		if (!isNoWearable()) {
			return;
		}
		AudioManager audio = audioManager.get();
		synchronized (this) {
			if (audioHeld) {
				return;
			}
			audioHeld = true;
		}
		audio.startMonitoring();
	}

	/**
	 * Records a failed send once, and only when something was recorded. A connected live message
	 * to a contact that is not offline capable only logs. Otherwise recents and history are marked
	 * failed unless they are already at status 3 or 4 or the contact's inbox is full. Retry from
	 * history is offered only for a state 2 message with keepUnsent. The item is queued on the
	 * contact when unsent messages are kept and the inbox is full or the contact is active. A
	 * non-quiet failure to a type 0 non-service contact also sends an offline notification.
	 */
	private void reportFailure(boolean quiet) {
		if (!failureReported && hasPackets()) {
			boolean retryFromHistory = true;
			failureReported = true;
			MessageEnvironment environment = messageEnvironment.get();
			environment.logHistoryEvent(history.getId(), "can't send it this time", this.state == 2, true);
			history.setInProgress(false);
			boolean keepUnsent = environment.getSettings().keepUnsent();
			boolean contactInboxFull = inboxFull && contact.getStatus() == 1;
			int state = this.state;
			if (state != 0 || !connected || offlineCapable) {
				if (!keepUnsent || state != 2) {
					retryFromHistory = false;
				}
				if (!contactInboxFull) {
					Recents recents = this.recents.get();
					Recent recent = recents.find(contact, history.getId());
					if (recent != null && recent.getStatus() != 3 && recent.getStatus() != 4) {
						recents.markFailed(contact, history.getId(), retryFromHistory);
					}
				}
				HistoryList historyList = this.historyList;
				if (historyList != null && historyList.isEnabled() && history.getStatus() != 3
						&& history.getStatus() != 4) {
					if (!contactInboxFull) {
						this.historyList.failDelayed(history, retryFromHistory, keepUnsent);
					}
					if (keepUnsent && (contactInboxFull || contact.isActive())) {
						contact.addPendingMessage(history);
					}
				}
			}
			if (contact.getType() == 0 && !quiet && !contactInboxFull && keepUnsent && !contact.isService()) {
				environment.notifyOffline(contact.getName());
			}
		}
	}

	public void setAlertInProgress(boolean inProgress) {
		alertInProgress = inProgress;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/**
	 * Reason codes passed to onRecordingFinished: 0 stopped, 1 failed, 2 start failed, 3 aborted.
	 */
	@Override
	public void onEncoderFailed(Encoder encoder) {
		finishRecording(1);
	}

	@Override
	public long getOrder() {
		return order;
	}

	/**
	 * Runs once. A voice-activated start while the app is not visible takes focus but plays no
	 * alert.
	 */
	@Override
	public void playStartAlert() {
		if (!alertStarted) {
			alertStarted = true;
			acquireAudio();
			if (getButtonSource() != ButtonSource.Vox || uiManager.isAppVisible()) {
				setAlertInProgress(true);
				alerter.startAlert(getSignal(), null);
				setAlertInProgress(false);
			}
		}
	}

	@Override
	public int getElapsed() {
		// Milliseconds since firstPacketTime, which lies one packet before the first packet
		// arrived, so with 20 ms packets the first packet already reads at least 20.
		if (encoder != null && firstPacketTime > 0L) {
			return (int) (TimeUtils.elapsedRealtime() - firstPacketTime);
		}
		return 0;
	}

	/**
	 * Unlike isChannelEligible, this ignores whether offline sending is enabled.
	 */
	private boolean isLowLatencyChannel(Contact contact) {
		return contact instanceof Channel && ((Channel) contact).isLowLatency();
	}

	@Override
	public void onEncoderStopped(Encoder encoder) {
		finishRecording(0);
	}

	/**
	 * Called by every encoder end callback. The encoder is taken and nulled under the lock so it
	 * is stopped only once. encoderReady is set even after a failure, so waiting and
	 * deliverability checks stop waiting. With nothing recorded, a connected message sends its end
	 * directly; otherwise the recording is completed and saved.
	 */
	private void finishRecording(int reason) {
		Encoder waveEncoder;
		synchronized (this) {
			waveEncoder = this.encoder;
			this.encoder = null;
		}
		if (waveEncoder != null) {
			waveEncoder.stop();
		}
		encoderReady = true;
		if (packets.isEmpty()) {
			if (connected) {
				finishSending();
			}
		} else {
			completeRecording();
		}
		messageManager.onRecordingFinished(this, reason);
	}

	@Override
	public void onEncoderAborted(Encoder encoder) {
		finishRecording(3);
	}

	/**
	 * Prepares a send through an existing tunnel. Because connectRequest is null, the onConnected
	 * call run under a wake lock passes the dialogue check with its null dialogue and connects at
	 * once to the tunnel's server address.
	 */
	public synchronized void startTunneled(Contact contact, Encoder encoder, MessageTunnel tunnel, String uumid) {
		this.contact = contact;
		this.offlineCapable = contact != null && contact.isOfflineCapable();
		setRecipientName(null);
		setChannelUser((ChannelUser) null);
		this.encoder = encoder;
		this.connectRequest = null;
		this.uumid = uumid;
		this.tunnel = tunnel;
		this.state = 0;
		this.contact.setSending(true);
		this.packetDuration = encoder.getPacketDuration();
		this.codecName = encoder.getName();
		this.codecHeader = encoder.getHeader();
		this.history.setKeyId(tunnel.getKeyId());
		this.history.setKeySignature(tunnel.getKeySignature());
		this.history.applyContact(contact, getRecipientName(), getChannelUser());
		this.tunnel.touch();
		if (!this.managerActive) {
			this.messageManager.acquireActivity();
			this.managerActive = true;
		}
		powerManager.get().runWithWakeLock(
				() -> onConnected(null, this.tunnel.getServerAddress(), tunnel.isSecure(), false, 0L, null),
				"tunnel connect success");
	}

	/**
	 * Acts only on the outcome of the current connect request; results of a replaced request are
	 * ignored. On failure it marks a full inbox on the contact, stops connecting, retries for
	 * state 2 or ends an already stopped recording, and tells the manager. Every result is passed
	 * on to the manager, and a failed, uncancelled request to a type 0 non-service contact
	 * triggers an offline notification.
	 */
	public void onConnectResult(ConnectRequest request) {
		if (request == connectRequest) {
			if (!request.isSuccessful()) {
				if (inboxFull = request.isInboxFull()) {
					contact.markInboxFull();
				}
				if (Debug.isEnabled()) {
					logger.logEntry("failed to connect");
				}
				synchronized (this) {
					connecting = false;
				}
				if (state == 2) {
					scheduleRetry();
				} else if (stopped) {
					// With connecting now false and no connection, finishSending completes the end
					// locally.
					finishSending();
				}
				messageManager.onSendFailed(contact);
			}
			messageManager.onConnectResult(this, request.isSuccessful(), request.isTemporary());
			MessageEnvironment environment = messageEnvironment.get();
			if (contact.getType() == 0 && !contact.isService() && !request.isSuccessful() && !request.isCancelled()) {
				environment.notifyOffline(contact.getName());
			}
		}
	}

	@Override
	public void onEncoderStarted(Encoder encoder) {
		if (Debug.isEnabled()) {
			logger.logEntry("recorder started");
		}
	}

	@Override
	public MessageEndReason getEndReason() {
		return endReason;
	}

	/**
	 * Prepares a message kept for later (state 1): no tunnel and no request, manager activity
	 * released, and onConnected run with a null dialogue and address, which marks it connected on
	 * an alternate route without opening a stream.
	 */
	public synchronized void startOffline(Contact contact, Encoder encoder) {
		this.contact = contact;
		setRecipientName(null);
		setChannelUser((ChannelUser) null);
		this.encoder = encoder;
		this.connectRequest = null;
		this.tunnel = null;
		this.state = 1;
		this.packetDuration = encoder.getPacketDuration();
		this.codecName = encoder.getName();
		this.codecHeader = encoder.getHeader();
		this.history.applyContact(contact, getRecipientName(), getChannelUser());
		if (this.managerActive) {
			this.messageManager.releaseActivity();
			this.managerActive = false;
		}
		powerManager.get().runWithWakeLock(() -> onConnected(null, null, false, true, 0L, null),
				"tunnel connect success");
	}

	/**
	 * Flags are set under the lock, and tryStartRecording runs after it is released; it locks
	 * again itself while claiming readyToStart.
	 */
	@Override
	public void onEncoderReady(Encoder encoder) {
		if (Debug.isEnabled()) {
			logger.logEntry("recorder ready in");
		}
		synchronized (this) {
			readyToStart = true;
			encoderReady = true;
		}
		if (Debug.isEnabled()) {
			logger.logEntry("recorder ready out");
		}
		tryStartRecording();
	}

	/**
	 * Fills a state 2 message with packets from history; readyToStart lets the first onConnected
	 * start the timer that streams them. The packet arrays are shared with the caller's list
	 * rather than copied.
	 */
	public synchronized void load(Contact contact, int packetDuration, List<byte[]> packets,
			ConnectRequest connectRequest) {
		this.contact = contact;
		this.connectRequest = connectRequest;
		this.offlineCapable = contact != null && contact.isOfflineCapable();
		this.packetDuration = packetDuration;
		this.packets.clear();
		this.packets.addAll(packets);
		this.readyToStart = true;
	}

	/**
	 * Called on any thread
	 */
	public synchronized void setKey(AesKey aesKey) {
		// Each key gets a fresh encipher from crypto, and a null key turns encryption off for
		// packets sent later; the key itself also goes into end and alternate connect requests.
		key = aesKey;
		if (aesKey != null) {
			(encipher = crypto.createEncipher()).setKey(aesKey);
		}
		else {
			encipher = null;
		}
	}

	@Override
	public HistoryItem getHistoryItem() {
		return history;
	}

	/**
	 * Handles a connection for the current request, or for a null dialogue when no request is set,
	 * as startTunneled and startOffline use it. The first call marks the message connected, notes
	 * the route, send time and server id, updates status if packets exist, and opens a stream when
	 * an address is given. It then tries to start recording, and starts the timer for an eligible
	 * message whose encoder is ready.
	 */
	public void onConnected(NetworkDialogue dialogue, ServerAddress address, boolean secure, boolean alternateRoute,
			long time, String serverId) {
		boolean justConnected;
		synchronized (this) {
			ConnectRequest currentRequest = this.connectRequest;
			justConnected = false;
			if (dialogue == currentRequest) {
				if (dialogue != null && serverId != null
						&& TextUtils2.isNullOrEmpty(history.getServerId())) {
					history.setServerId(serverId);
				}
				connecting = false;
				if (!closed && !connected) {
					connected = true;
					this.alternateRoute = alternateRoute;
					if (Debug.isEnabled()) {
						logger.logEntry("connected");
					}
					history.setSendTime(contact, time);
					if (state == 2) {
						networkEnvironment.getMessageEnvironment().logHistoryEvent(history.getId(), "connected", true,
								false);
					}
					if (!packets.isEmpty()) {
						updateStatus();
					}
					// The new stream continues packet numbering from an existing stream or from
					// the tunnel's offset, else from 0.
					if (address != null) {
						synchronized (this) {
							int offset = 0;
							PacketWriter connection = this.connection;
							if (connection != null) {
								offset = connection.getSequence();
							} else {
								MessageTunnel tunnel = this.tunnel;
								if (tunnel != null) {
									offset = tunnel.getPacketOffset();
								}
							}
							(this.connection = networkEnvironment.getServer().openStream(address, priority,
									packetDuration, secure)).setSequence(offset);
						}
					}
					justConnected = true;
				}
			}
		}
		if (justConnected) {
			tryStartRecording();
			synchronized (this) {
				if (!encoderReady || !eligible) {
					return;
				}
			}
			startTimer();
		}
	}

	/**
	 * Handles one encoded packet. Data is accepted while neither stopped nor closed, or at any
	 * time once packets exist. A broken tunnel halts the message, or turns it into state 1 for an
	 * offline-capable contact. Limits are checked with this packet counted; the packet is then
	 * copied and stored, sent at once when connected or when a stream exists, and the recording
	 * stops when the next packet would pass a limit.
	 */
	@Override
	public void onEncoderData(Encoder encoder, byte[] data, int offset, int length) {
		if ((!stopped && !closed || !packets.isEmpty()) && data != null && offset >= 0
				&& data.length >= offset + length) {
			MessageTunnel currentTunnel = tunnel;
			boolean stop = true;
			boolean halt;
			if (currentTunnel != null && !currentTunnel.isAlive()) {
				if (!offlineCapable) {
					logger.logDebug("Halting outgoing message due to broken tunnel");
					halt = true;
				} else {
					logger.logDebug("Switching tunnel message to offline due to broken tunnel");
					if (state == 0 && managerActive) {
						messageManager.releaseActivity();
						managerActive = false;
					}
					state = 1;
					contact.setSending(false);
					tunnel = null;
					halt = false;
				}
			} else {
				halt = false;
			}
			// duration includes the incoming packet: with 2998 packets stored and 20 ms packets it
			// is 59980.
			int duration = (packets.size() + 1) * packetDuration;
			if (!halt) {
				if (packets.size() >= MAX_PACKET_COUNT) {
					logger.logDebug("Reached limit of audio message size");
					setEndReason(MessageEndReason.MAX_DURATION_EXCEEDED);
					halt = true;
				} else if (duration > getMaxDuration()) {
					logger.logDebug("Reached server config limit of audio message duration");
					setEndReason(MessageEndReason.MAX_DURATION_EXCEEDED);
					halt = true;
				} else if ((state == 1 || switchedLocation || alternateRoute)
						&& duration > networkEnvironment.getMaxOfflineDuration()) {
					logger.logDebug("Reached limit of offline audio message duration");
					setEndReason(MessageEndReason.MAX_DURATION_EXCEEDED);
					halt = true;
				}
			}
			if (!halt) {
				synchronized (this) {
					byte[] packet = ArrayUtils.newBytes(length);
					System.arraycopy(data, offset, packet, 0, length);
					// The first packet creates the recents entry, saves the history item and
					// updates status; the recipient type is 1 for a contact that is not online,
					// else the request's type or 0.
					if (packets.isEmpty()) {
						if (Debug.isEnabled()) {
							logger.logEntry("recorded first packet");
						}
						ConnectRequest currentRequest = this.connectRequest;
						recents.get().add(contact, history.getKind(), history.getKeyId(), this.timestamp,
								history.getId(), history.getServerId(), history.getStatus(),
								contact.isOnline() ? currentRequest != null ? currentRequest.getRecipientType() : 0 : 1,
								subchannel);
						HistoryList historyList = this.historyList;
						if (historyList != null && historyList.isEnabled()) {
							this.historyList.saveItem(history);
						}
						updateStatus();
					}
					long now = TimeUtils.elapsedRealtime();
					int encoderPacketDuration = encoder.getPacketDuration();
					if (packets.isEmpty()) {
						// Backdated by one packet so getElapsed counts the first packet's audio.
						firstPacketTime = now - encoderPacketDuration;
						bytesRecorded = 0L;
						bitrate = 0;
						recordedPacketCount = 0;
					}
					bytesRecorded += packet.length;
					recordedPacketCount++;
					// Example: 40 packets totalling 8000 bytes at 20 ms each give 8000 × 1000 /
					// 800 = 10000 bytes per second.
					long recordedTime = (long) encoderPacketDuration * (packets.size() + 1);
					if (recordedTime > 0L) {
						bitrate = (int) (bytesRecorded * 1000L / recordedTime);
					}
					MessageTunnel activeTunnel = tunnel;
					if (activeTunnel != null) {
						activeTunnel.touch();
						// Each packet advances the tunnel's packet offset, so a stream opened
						// later continues the numbering.
						MessageTunnel updatedTunnel = tunnel;
						updatedTunnel.setPacketOffset(updatedTunnel.getPacketOffset() + 1);
					}
					packets.add(packet);
				}
				if (connected || connection != null) {
					sendPendingPackets();
				}
				// Looks one packet ahead: with a 60000 ms limit and 20 ms packets, packet 3000
				// gives 60000 + 20 > 60000, so the recording stops after exactly 60 seconds.
				if (packets.size() == MAX_PACKET_COUNT) {
					logger.logDebug("Reached limit of audio message size");
				} else if (packetDuration + duration > getMaxDuration()) {
					logger.logDebug("Reached server config limit of audio message duration");
				} else if ((state == 1 || switchedLocation || alternateRoute)
						&& duration + packetDuration > networkEnvironment.getMaxOfflineDuration()) {
					logger.logDebug("Reached limit of offline audio message duration");
				} else {
					stop = halt;
				}
			} else {
				stop = halt;
			}
			// A halted packet also triggers stop, and the manager's current outgoing message is
			// stopped too when it is this one.
			if (stop && !stopped) {
				stop();
				if (this == messageManager.getCurrentOutgoing()) {
					messageManager.stopCurrentOutgoing();
				}
			}
		}
	}

	/**
	 * Builds a message that resends an existing history item: state 2, button source History, with
	 * no wearable or subchannel. The contact and packets arrive later through load.
	 */
	public OutgoingMessage(NetworkCoreEnvironment networkEnvironment, ContactHistoryItem historyItem,
			String transcriptionLanguage, Function1<? super MessageOutContext, Unit> callback, HistoryList historyList,
			Logger logger, Config config, Alerter alerter, Accounts accounts, MessageManagerImpl messageManager,
			Lazy<MessageEnvironment> messageEnvironment, Lazy<PowerManager> powerManager,
			Lazy<AudioManager> audioManager, Lazy<ForegroundActivityTracker> foregroundTracker, UiManager uiManager,
			Crypto crypto, Lazy<PttBus> pttBus, Lazy<Recents> recents, Lazy<AnalyticsController> analytics,
			Lazy<FirebaseConfig> firebaseConfig) {
		this.networkEnvironment = networkEnvironment;
		this.logger = logger;
		this.config = config;
		this.alerter = alerter;
		this.accounts = accounts;
		this.messageManager = messageManager;
		this.messageEnvironment = messageEnvironment;
		this.powerManager = powerManager;
		this.audioManager = audioManager;
		this.foregroundTracker = foregroundTracker;
		this.uiManager = uiManager;
		this.crypto = crypto;
		this.pttBus = pttBus;
		this.recents = recents;
		this.analytics = analytics;
		this.firebaseConfig = firebaseConfig;
		this.agcEnabled = this.readAgcSetting();
		this.fromHistoryFlag = true;
		this.wearable = null;
		this.buttonSource = ButtonSource.History;
		this.pttButton = null;
		this.subchannel = null;
		this.language = transcriptionLanguage;
		this.state = 2;
		this.historyList = historyList;
		this.accountName = networkEnvironment.getAccountName();
		this.history = historyItem;
		this.onCompleted = callback;
	}

	@Override
	public void onEncoderStartFailed(Encoder encoder) {
		finishRecording(2);
	}

	/**
	 * With a wearable the runnable runs at once. Otherwise audio monitoring is held; the first
	 * call hands its runnable to the audio manager as a start callback, and later calls run theirs
	 * immediately.
	 */
	public void runWhenAudioReady(Runnable runnable) {
		if (!isNoWearable()) {
			Runner.run(runnable, null);
			return;
		}
		AudioManager audio = audioManager.get();
		holdAudio();
		boolean requestFocus;
		synchronized (this) {
			if (!audioRequested) {
				requestFocus = true;
				audioRequested = true;
			} else {
				requestFocus = false;
			}
		}
		if (requestFocus) {
			audio.addStartCallback(runnable);
			return;
		}
		Runner.run(runnable, null);
	}

	/**
	 * Without a history list the status is set directly and unfiltered; with one, canChangeStatus
	 * must allow the change.
	 */
	private void updateHistoryStatus(BaseHistoryItem item, int status, long time) {
		if (historyList == null) {
			item.setStatus(status, time);
			return;
		}
		if (canChangeStatus(item.getStatus(), status)) {
			historyList.setStatusAt(item, status, time);
		}
	}

	private void updateRecentStatus(Recent recent, Recents recents, int status, long time) {
		if (recent != null && canChangeStatus(recent.getStatus(), status)) {
			recents.updateStatus(contact, history.getId(), status, time);
		}
	}

	/**
	 * Status 4 is final and is always accepted, and an unchanged status is refused. An
	 * offline-capable message keeps 3 once reached; otherwise 3 is always accepted, and 2 can only
	 * be replaced by 3 or 4. Examples: 6 to 2 is allowed, 2 to 6 is refused, and 3 to 2 is refused
	 * when offline capable.
	 */
	private boolean canChangeStatus(int current, int status) {
		if (current != status && current != 4) {
			if (status == 4) {
				return true;
			}
			if (current == 3 && offlineCapable) {
				return false;
			}
			if (status == 3) {
				return true;
			}
			if (current != 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for the same contact with recipient names equal by TextComparator, null counting as
	 * empty, so no recipient matches an empty one.
	 */
	@Override
	public boolean matches(Contact contact, String recipientName) {
		return contact != null && contact.isSameContact(this.contact)
				&& TextComparator.compare((CharSequence) StringUtils.orEmpty(recipientName),
						(CharSequence) StringUtils.orEmpty(this.recipientName)) == 0;
	}

	@Override
	public void setOrder(long order) {
		this.order = order;
	}

	@Override
	public void setEndReason(MessageEndReason endReason) {
		this.endReason = endReason;
	}

	// Converts seconds to milliseconds; zero or less means no limit.
	private static int toMilliseconds(int seconds) {
		// Example: 45 becomes 45000, while 0 becomes Integer.MAX_VALUE, which no int duration
		// compared in onEncoderData can exceed.
		if (seconds <= 0) {
			return Integer.MAX_VALUE;
		}
		return seconds * 1000;
	}
}
