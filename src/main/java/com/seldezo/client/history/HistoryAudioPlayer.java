/*
 * Plays one history message at a time, either by speaking text through a Tts instance or by
 * feeding stored audio chunks to a Decoder. load() chooses the mode and creates the decoder;
 * play() then speaks, restarts the decoder, or asks the HistoryList for the audio, which arrives
 * through onAudioLoaded. After that the decoder drives playback through its callbacks:
 * onDecoderReady starts playing, onDecoderData hands out the chunk at chunkIndex, onPlayerPosition
 * reports progress, and onDecoderFinished either primes the decoder again for a seek or stops.
 * Public calls and decoder callbacks share the flags (playing, paused, seeking, pendingStart,
 * listPending), and several methods change them under the object's lock. Chunk indexes become
 * milliseconds through msPerChunk.
 */
package com.seldezo.client.history;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.Logger;
import com.seldezo.history.HistoryAudioEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.history.HistoryPlayerEvents;
import com.seldezo.history.PlaybackSpeed;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.StringUtils;
import com.seldezo.tts.Tts;
import com.seldezo.util.TextUtils2;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

public class HistoryAudioPlayer implements HistoryPlayer, DecoderListener, PlayerListener, HistoryAudioEvents {

	// Dependencies
	private final Logger logger;
	/**
	 * Asked only while ttsCache is null, so one Tts instance is reused across loads until
	 * release() drops it.
	 */
	private final Provider<Tts> ttsProvider;
	/**
	 * Fetched on each play or seek that needs audio; a null list leaves the request unsent.
	 */
	private final Provider<HistoryList> historyListProvider;
	private final Lazy<AudioManager> audioManagerLazy;
	private final Lazy<CodecFactory> codecFactoryLazy;
	/**
	 * Maps speakerName, which may be null, to the id passed to Decoder.prepare together with the
	 * header.
	 */
	private final UnreadCountFunction speakerIdFunction;

	private HistoryPlayerEvents listener;

	private MessageHistoryItem item;
	/**
	 * Survives close(), which clears only ttsCurrent; release() is what frees it.
	 */
	private Tts ttsCache;      // TTS instance
	private Tts ttsCurrent;    // TTS instance (null when not playing TTS)
	private String ttsText;    // TTS text to play
	private String ttsVoice;   // TTS voice
	/**
	 * Copied from the item at load; while true, play, pause and seek return without acting.
	 */
	private boolean transient_; // Transient items cannot be played
	private Decoder decoder;
	private List<byte[]> audioChunks;
	/**
	 * The decoder's output buffer, handed out in place of a null chunk so a gap still yields data.
	 */
	private byte[] silence;
	/**
	 * Header passed to decoder.prepare each time decoding starts or restarts after a seek.
	 */
	private byte[] audioData;

	private String speakerName;
	/**
	 * Used to turn chunk indexes into milliseconds: with 40 ms per chunk, chunk 25 is position
	 * 1000.
	 */
	private int msPerChunk;

	private boolean playing;
	private boolean paused;
	/**
	 * While set, onDecoderData returns null, so a stopped or paused decoder is given no more
	 * chunks.
	 */
	private boolean interrupted;
	/**
	 * Whether play or seek has asked for this item; onAudioLoaded starts decoding only when it is
	 * set, and otherwise just sets it.
	 */
	private boolean prepared;
	private boolean decoderReady; // decoder is ready
	private boolean audioActive;
	/**
	 * Whether an AudioManager start callback is registered; both startDecoding and setAudioActive
	 * read and change it.
	 */
	private boolean audioRegistered; // AudioManager start callback
	/**
	 * Set when a start is requested and cleared by the first onDecoderStarted or onDecoderData,
	 * which then reports onLoadingChanged(false); isPlaying stays false meanwhile.
	 */
	private boolean pendingStart;
	private boolean audioPlaying;
	private boolean fromList;
	private boolean listPending;
	/**
	 * Seek target held while the list is still loading; onAudioLoaded applies it when it is above
	 * zero.
	 */
	private int pendingPosition;
	private PlaybackSpeed speed = PlaybackSpeed.SPEED_1;

	private boolean seeking; // we are waiting for the seek to be applied
	/**
	 * Chunk where decoding restarts after a pause or seek, and the base that onPlayerPosition adds
	 * its milliseconds to.
	 */
	private int resumeChunk;
	private int chunkIndex;  // chunks: current index
	private int positionMs;  // chunks: estimated position in ms

	@Inject
	public HistoryAudioPlayer(
		Logger logger,
		Provider<Tts> ttsProvider,
		Provider<HistoryList> historyListProvider,
		Lazy<AudioManager> audioManagerLazy,
		Lazy<CodecFactory> codecFactoryLazy,
		UnreadCountFunction speakerIdFunction
	) {
		this.logger = logger;
		this.ttsProvider = ttsProvider;
		this.historyListProvider = historyListProvider;
		this.audioManagerLazy = audioManagerLazy;
		this.codecFactoryLazy = codecFactoryLazy;
		this.speakerIdFunction = speakerIdFunction;
	}

	@Override
	public boolean isLoading() {
		return pendingStart || listPending;
	}

	@Override
	public void close() {
		// Silent stop, so closing never reports onPlaybackCompleted.
		stopPlayback(true);
		MessageHistoryItem closed;
		synchronized (this) {
			closed = item;
			item = null;
			transient_ = false;
			if (closed != null) {
				closed.setActive(false);
			}
			ttsCurrent = null;
			if (decoder != null) {
				// Detaching the listeners keeps late callbacks from the old decoder away; load()
				// creates a fresh one.
				decoder.setListener(null);
				decoder.setPlayerListener(null, null);
				decoder = null;
			}
			audioChunks = null;
			silence = null;
			audioData = null;
			playing = false;
			paused = false;
			decoderReady = false;
			pendingStart = false;
			seeking = false;
			positionMs = 0;
			chunkIndex = 0;
			msPerChunk = 0;
			audioActive = false;
			prepared = false;
			ttsText = null;
			ttsVoice = null;
			speakerName = null;
			fromList = false;
			listPending = false;
			pendingPosition = 0;
		}
		// audioActive is already false here, so this call does not refresh the route; it only
		// drops a registered start callback.
		setAudioActive(false);
		if (closed != null) {
			notifyItemChanged(closed);
		}
	}

	@Override
	public HistoryItem getItem() {
		return item;
	}

	@Override
	public boolean isSeeking() {
		return seeking || listPending;
	}

	@Override
	public HistoryItem getCurrentItem() {
		return item;
	}

	@Override
	public boolean isLoaded() {
		return item != null;
	}

	@Override
	public boolean isStopped() {
		return !playing && !paused;
	}

	// Waiting for audio data: the list has not delivered it yet or the decoder is not ready.
	@Override
	public boolean isBuffering() {
		return listPending || (playing && ttsCurrent == null && !decoderReady);
	}

	// The player holds one item at a time, so there is nothing before or after it.
	@Override
	public boolean getHasNext() {
		return false;
	}

	@Override
	public boolean getHasPrevious() {
		return false;
	}

	// With no next item, moving on ends the current one.
	@Override
	public void next() {
		stop();
	}

	@Override
	public void setListener(HistoryPlayerEvents value) {
		listener = value;
	}

	@Override
	public int getDuration() {
		MessageHistoryItem current = item;
		// Duration is narrowed from long to int.
		return current != null ? (int) current.getDuration() : 0;
	}

	@Override
	public boolean isAudioPlayback() {
		return ttsCurrent == null;
	}

	@Override
	public boolean hasContent() {
		// A TTS item has content as soon as it is loaded; an audio item only once onAudioLoaded
		// has stored a non-empty chunk list.
		if (item == null) {
			return false;
		}
		if (ttsCurrent == null) {
			return (audioChunks != null);
		}
		return true;
	}

	@Override
	public void release() {
		// The listener is cleared first so nothing is reported during teardown; the cached Tts is
		// released outside the lock.
		listener = null;
		Tts ttsToCancel = null;
		synchronized (this) {
			ttsToCancel = ttsCache;
			ttsCache = null;
		}
		if (ttsToCancel != null) {
			ttsToCancel.release();
		}
	}

	@Override
	public synchronized int getPosition() {
		// While the list is loading, the requested target is reported so a seek does not appear to
		// jump back.
		return listPending ? pendingPosition : positionMs;
	}

	@Override
	public synchronized void setSpeed(PlaybackSpeed value) {
		// Stored for later TTS playback and new decoders; a live decoder gets the multiplier at
		// once through setGain.
		speed = value;
		Decoder current = decoder;
		if (current != null) {
			current.setGain(value.getMultiplier());
		}
	}

	@Override
	public boolean hasPlayableItem() {
		return item != null && !transient_;
	}

	@Override
	public void play() {
		final MessageHistoryItem messageItem = item;
		if (transient_ || messageItem == null) {
			// Cannot play
			return;
		}

		// TTS path: speaking does not use the decoder, the chunk list or seek.
		final Tts ttsToStart = ttsCurrent;
		if (ttsToStart != null) {
			synchronized (this) {
				setAudioActive(true);
			}

			playing = true;

			// Play the message using TTS
			ttsToStart.setSpeed(speed.getMultiplier());
			// Not paused means a fresh start from the beginning; paused means the engine continues
			// where it stopped.
			if (!paused) {

				// Start
				ttsToStart.speak(TextUtils2.normalize(ttsText), audioManagerLazy.get().getConnectionState(), ttsVoice, (result, error) -> {
					playing = false;
					notifyItemChanged(messageItem);
					// On failure the item is reloaded with no text, which makes load() build a
					// decoder, and play() then requests the audio from the list.
					if (result != Tts.Result.Success) {
						// TTS failed and was disabled: replay without TTS if possible
						String voice = ttsVoice;
						logger.logDebug("(HISTORY) Disabling TTS (" + voice + " failed: " + error + ")");
						close();
						load(messageItem, null, voice);
						play(); // Retry
					} else {
						final HistoryPlayerEvents listener2 = listener;
						if (listener2 != null) {
							listener2.onPlaybackCompleted(messageItem);
						}
					}
					return Unit.INSTANCE;
				});

			} else {

				// Resume
				paused = false;
				ttsToStart.resume();

			}

			// Reported right after speaking starts or resumes, without waiting for the engine.
			notifyPlaybackState(messageItem, true);
			return;
		}

		if (fromList) {
			// Resuming goes through seek: pendingStart is set first, so seek restarts decoding
			// even when the target chunk equals the current one.
			if (paused) {
				prepared = true;
				logger.logDebug("(HISTORY) Resuming from " + positionMs);
				paused = false;
				pendingStart = true;
				seek(positionMs);
				return;
			}

			synchronized (this) {
				if (decoder != null) {
					interrupted = false;
					prepared = true;
					// With the header not yet fed, startDecoding primes the decoder;
					// onDecoderReady then calls play() again and takes the branch below.
					if (!decoderReady) {
						startDecoding();
					} else {
						playing = true;
						setAudioActive(true);
						// Start this item (restart or resume or seek)
						if (!seeking) {
							pendingStart = true;
						}
						paused = false;
						seeking = false;
						decoder.start();
					}
				}
			}
			return;
		}

		// Request the audio from the history list
		final HistoryList list = historyListProvider.get();
		if (list != null) {
			synchronized (this) {
				// listPending keeps repeated play() calls from sending a second request; the
				// answer arrives in onAudioLoaded.
				if (!listPending) {
					fromList = true;
					prepared = true;
					listPending = true;
					list.loadAudio(messageItem, this);
					notifyItemChanged(messageItem);
				}
			}
		}
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void pause() {
		if (transient_) {
			// Do nothing
			return;
		}

		Tts ttsToPause = null;
		Decoder decoderToPause = null;
		MessageHistoryItem messageItem = null;
		boolean notify = false;
		synchronized (this) {
			ttsToPause = ttsCurrent;
			// Only a playing, unpaused item is paused; the next chunk is saved in resumeChunk and
			// chunkIndex is reset so nothing more is handed out.
			if (!paused && playing) {
				paused = true;
				interrupted = true;
				prepared = true;
				decoderToPause = decoder;
				messageItem = item;
				if (messageItem != null) {
					resumeChunk = chunkIndex;
					chunkIndex = 0;
					playing = false;
					pendingStart = false;
					decoderReady = false;
					setAudioActive(false);
					notify = true;
				}
				seeking = false;
			}
		}
		if (ttsToPause != null) {
			ttsToPause.pause();
		}
		// The decoder and TTS are stopped outside the lock; onDecoderFinished does not stop the
		// player while paused is set.
		if (decoderToPause != null) {
			decoderToPause.stop();
		}
		if (notify) {
			final HistoryPlayerEvents listener2 = listener;
			if (listener2 != null) {
				listener2.onPlaybackPaused(messageItem);
			}
		}
	}

	/** play() continues a paused item from where pause() left it. */
	@Override
	public void resume() {
		if (paused) {
			play();
		}
	}

	@Override
	public void stop() {
		stopPlayback(false);
	}

	@Override
	public void seek(int position) {
		synchronized (this) {
			if (transient_) {
				return;
			}
			if (ttsCurrent != null) {
				return;
			}
			if (fromList) {
				final HistoryPlayerEvents listener2 = listener;
				if (!listPending) {
					prepared = true;
					// Converts the position to a chunk index in proportion to the duration; the
					// long product avoids int overflow. Example: 100 chunks, duration 4000,
					// position 1000 gives index 25, and positionMs becomes 25 × 40 = 1000.
					int duration = (int) item.getDuration();
					List<byte[]> chunks = audioChunks;
					if (chunks != null && msPerChunk > 0 && duration > 0) {
						int index = (int) ((long) chunks.size() * position / duration);
						if (index < 0) {
							index = 0;
						}
						boolean wasPaused = paused;
						// Acts only when the target differs from where playback would continue, or
						// a start is pending; while paused, only resumeChunk and positionMs change
						// and play() seeks there later.
						if (!wasPaused && (pendingStart || chunkIndex != index) || wasPaused && resumeChunk != index) {
							if (index < audioChunks.size()) {
								resumeChunk = index;
								if (!paused) {
									seeking = true;
									// Stopping a playing decoder leads to onDecoderFinished, which
									// refeeds the header because seeking is set; an idle decoder
									// is fed directly.
									if (playing) {
										Decoder current = decoder;
										if (current != null) {
											current.stop();
										}
									} else {
										interrupted = false;
										startDecoding();
									}
									chunkIndex = index;
								}
								int ms = positionMs = index * msPerChunk;
								if (listener2 != null) {
									listener2.onPositionChanged(item, ms);
								}
							} else {
								// A target at or past the last chunk, for example the full
								// duration, ends playback.
								stop();
							}
						}
					} else if (listener2 != null) {
						listener2.onPositionChanged(item, positionMs);
					}
				} else if (listener2 != null) {
					listener2.onPositionChanged(item, positionMs);
				}
			} else {
				// Audio not requested yet: the target is stored and the list is asked for the
				// audio; onAudioLoaded then seeks there.
				HistoryList list = historyListProvider.get();
				if (list != null && !listPending) {
					pendingPosition = position;
					fromList = true;
					listPending = true;
					prepared = true;
					list.loadAudio(item, this);
				}
			}
		}
	}

	// Playing an item loads and starts it; a transcription is spoken in its language instead of the audio.
	@Override
	public void play(HistoryItem message, String transcription, String transcriptionLanguage) {
		load(message, transcription, transcriptionLanguage);
		play();
	}

	@Override
	public synchronized void load(HistoryItem value, String ttsText, String ttsVoice) {
		// Every load starts from a cleared player, so the previous item is deactivated and its
		// decoder dropped.
		close();
		if (!(value instanceof MessageHistoryItem)) {
			return;
		}

		final MessageHistoryItem messageItem = (MessageHistoryItem)value;
		item = messageItem;
		this.ttsText = ttsText;
		this.ttsVoice = ttsVoice;
		value.setActive(true);
		// speakerName comes from the channel user, else from the sender name, and feeds
		// speakerIdFunction when decoding starts.
		if (value instanceof ChannelUserMessageItem) {
			final ChannelUserMessageItem userItem = (ChannelUserMessageItem)value;
			ChannelUser user = userItem.getUser();
			if (user != null) {
				speakerName = user.getName();
			} else {
				String name = userItem.getSenderName();
				speakerName = name;
			}
		} else {
			speakerName = null;
		}
		boolean transient_ = messageItem.isTransient();
		this.transient_ = transient_;
		if (!transient_) {
			if (this.ttsText != null) {
				if (ttsCache == null) {
					ttsCache = ttsProvider.get();
				}
				ttsCurrent = ttsCache;
			} else {
				if (decoder == null) {
					final String mime = messageItem.getMimeType();
					Decoder created = codecFactoryLazy.get().createDecoder(ProtocolMessages.getCodecId(mime));
					decoder = created;
					// Creation failed: playback stops and the failure is reported on a new thread,
					// outside this synchronized method.
					if (created == null) {
						logger.logWarning("(HISTORY) Failed to create " + (StringUtils.isEmpty(mime) ? "<unknown>" : mime) + " decoder");
						stop();
						notifyDecodeFailed(value);
						return;
					}
					created.setWearableDevice(null);
					decoder.setContext(value);
					decoder.setListener(this);
					decoder.setPlayerListener(this, value);
					decoder.setGain(speed.getMultiplier());
				}
			}
		}
		notifyItemChanged(messageItem);
	}

	@Override
	public boolean isCurrentItem(HistoryItem value) {
		return item == value;
	}

	@Override
	public synchronized void onAudioLoaded(HistoryItem value, byte[] audioData, int msPerChunk, List<byte[]> chunks) {
		// Audio for a TTS item or for an item that is no longer current is ignored.
		if (ttsCurrent != null) {
			// Already using TTS for this item
			return;
		}
		if (!isCurrentItem(value)) {
			return;
		}

		if (decoder != null && item == value) {
			listPending = false;
			interrupted = false;
			decoder.setBufferSize(msPerChunk);
			this.msPerChunk = msPerChunk;
			byte[] temp = decoder.getOutput();
			// An empty array stands in when the decoder has no output buffer, so null chunks still
			// map to data.
			silence = (temp != null) ? temp : new byte[0];
			this.audioData = audioData;
			// An empty list counts as no audio, so onDecoderData returns null.
			audioChunks = (chunks == null || chunks.isEmpty()) ? null : chunks;

			// If we already have a pending position, jump to it. Otherwise start regular play.
			if (prepared) {
				// A seek requested during loading wins over a plain start; a target of 0 starts
				// normally.
				if (pendingPosition > 0) {
					int ms = pendingPosition;
					pendingPosition = 0;
					seek(ms);
				} else {
					startDecoding();
				}
			} else {
				prepared = true;
			}
			return;
		}

		// No decoder for the current item: playback stops and the failure is reported.
		stop();
		final HistoryPlayerEvents listener2 = listener;
		if (listener2 != null) {
			listener2.onPlaybackFailed(value);
		}
	}

	@Override
	public void onDecoderError(Decoder decoder, Object context) {
		if (context == item && decoder == this.decoder) {
			stop();
			final HistoryPlayerEvents listener2 = listener;
			if (listener2 != null) {
				listener2.onPlaybackFailed(item);
			}
		}
	}

	@Override
	public void onPlayerPosition(int milliseconds, Object context) {
		// Ignored during a seek or when stopped, so the position set by seek is not overwritten by
		// an old run.
		if (seeking || !playing) {
			// Ignore
			return;
		}
		final MessageHistoryItem current = item;
		if (context != current) {
			return;
		}
		// Example: resumeChunk 25, msPerChunk 40 and 200 ms from the decoder give 1200 ms.
		positionMs = msPerChunk * resumeChunk + milliseconds;
		final HistoryPlayerEvents listener2 = listener;
		if (listener2 != null) {
			listener2.onPositionChanged(current, positionMs);
		}
	}

	@Override
	public void onDecoderStarted(Decoder decoder, Object context) {
		// Only the first start after a request clears pendingStart and reports
		// onLoadingChanged(false).
		if (context != item || decoder != this.decoder || !pendingStart) {
			return;
		}

		pendingStart = false;
		notifyPlaybackState((MessageHistoryItem)context, false);
	}

	@Override
	public byte[] onDecoderData(Decoder decoder, Object context) {
		// Returning null gives the decoder no data while interrupted or seeking, or when the
		// callback is for another item or decoder.
		if (context != item || decoder != this.decoder || interrupted || seeking) {
			return null;
		}
		MessageHistoryItem messageItem = (MessageHistoryItem)context;
		byte[] bytes = null;
		boolean notify = false;
		synchronized (this) {
			if (pendingStart) {
				pendingStart = false;
				notify = true;
			}
			// Past the last chunk nothing is returned; a null chunk is replaced by silence.
			if (audioChunks != null && chunkIndex >= 0 && audioChunks.size() > chunkIndex) {
				bytes = audioChunks.get(chunkIndex);
				if (bytes == null) {
					bytes = silence;
				}
				chunkIndex++;
			}
		}
		if (notify) {
			notifyPlaybackState(messageItem, false);
		}
		return bytes;
	}

	@Override
	public void onDecoderReady(Decoder decoder, Object context) {
		synchronized (this) {
			if (context != item || decoder != this.decoder) {
				return;
			}

			// The decoder is named after textValue, falling back to the item's name.
			String name = item.textValue;
			if (name == null) {
				name = item.name;
			}
			if (name != null) {
				decoder.setName(name);
			}
			decoderReady = true;
			final HistoryPlayerEvents listener2 = listener;
			if (listener2 != null) {
				listener2.onPlaybackReady(item);
			}
			// After a seek, decoding continues at resumeChunk, and pendingStart reports the
			// restart once data flows.
			if (seeking) {
				// When seeking: prepare to resume at the new position
				chunkIndex = resumeChunk;
				pendingStart = true;
			}
			seeking = false;
			// play() is called while this lock is held; the lock is reentrant, and with
			// decoderReady now set it starts the decoder.
			play(); // Start playing
		}
	}

	@Override
	public void onDecoderStopped(Decoder decoder, Object context) {
		if (context != item || decoder != this.decoder) {
			return;
		}

		stop();
	}

	@Override
	public void onDecoderFinished(Decoder decoder, Object context) {
		if (context != item || decoder != this.decoder) {
			return;
		}

		// During a seek the finished decoder is given the header again, which later leads to
		// onDecoderReady; while paused nothing happens, so play() can resume.
		if (seeking) {
			// Seeking: feed the header to the decoder again
			int id = speakerIdFunction.invoke(speakerName);
			decoder.prepare(audioData, id, false);
		} else if (!paused) {
			stop();
		}
	}

	// Stops the current playback
	private void stopPlayback(boolean silent) {
		Tts ttsToStop = null;
		Decoder decoderToStop = null;
		MessageHistoryItem messageItem = null;
		boolean notify = false;
		synchronized (this) {
			// Set even when no item is loaded, so any running decoder stops receiving chunks.
			interrupted = true;
			ttsToStop = ttsCurrent;
			decoderToStop = decoder;
			messageItem = item;
			if (messageItem != null) {
				chunkIndex = 0;   // position
				resumeChunk = 0;  // position
				pendingPosition = 0;
				positionMs = 0;   // position
				// onPlaybackCompleted is reported only if the item was playing, and never for a
				// silent stop from close().
				notify = playing;
				playing = false;
				paused = false;
				pendingStart = false;
				decoderReady = false;
				listPending = false;
				setAudioActive(false);
			}
			seeking = false;
			pendingPosition = 0;
		}
		if (decoderToStop != null) {
			decoderToStop.stop();
		}
		if (ttsToStop != null) {
			ttsToStop.stop();
		}
		if (notify && !silent) {
			final HistoryPlayerEvents listener2 = listener;
			if (listener2 != null) {
				listener2.onPlaybackCompleted(messageItem);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		// A playing item whose start is still pending counts as loading, not playing.
		return playing && !pendingStart;
	}

	// Notifies the listeners that an item changed
	private void notifyItemChanged(MessageHistoryItem item) {
		final HistoryPlayerEvents listener2 = listener;
		if (listener2 != null) {
			listener2.onItemChanged(item);
		}
	}

	// Notifies the listeners that playback ("loading") started or finished.
	private void notifyPlaybackState(final MessageHistoryItem item, final boolean start) {
		final HistoryPlayerEvents listener2 = listener;
		if (listener2 != null) {
			listener2.onLoadingChanged(item, start);
		}
	}

	// Notifies the listeners that decoding failed, asynchronously
	private void notifyDecodeFailed(final HistoryItem item) {
		// The listener is read on the new thread, so a listener removed in the meantime gets no
		// call.
		new Thread(() -> {
			final HistoryPlayerEvents listener2 = listener;
			if (listener2 != null) {
				listener2.onPlaybackFailed(item);
			}
		}).start();
	}

	// Feeds the audio header to the decoder; on first use waits for the audio manager to start.
	private void startDecoding() {
		int speakerId = speakerIdFunction.invoke(speakerName);
		AudioManager audioManager = audioManagerLazy.get();
		// The first call registers a start callback that feeds the header once the audio manager
		// starts, if the decoder is not ready yet; later calls feed it at once.
		if (!audioRegistered) {
			audioRegistered = true;
			audioManager.addStartCallback(() -> {
				synchronized (this) {
					Decoder current = decoder;
					if (current != null && !current.isReady()) {
						decoder.prepare(audioData, speakerId, false);
					}
				}
			});
		} else {
			Decoder current = decoder;
			if (current != null) {
				current.prepare(audioData, speakerId, false);
			}
		}
	}

	// Updates the audio manager's playback state.
	private void setAudioActive(boolean value) {
		AudioManager audioManager = audioManagerLazy.get();

		// initialize and refreshRoute run only when the active state actually changes.
		if (audioActive != value) {
			audioActive = value;
			if (value) {
				audioManager.initialize();
			} else {
				audioManager.refreshRoute();
			}
		}

		if (value && !audioRegistered) {
			audioRegistered = true;
			audioManager.addStartCallback(null);
		} else if (!value && audioRegistered) {
			audioRegistered = false;
			audioManager.removeStartCallback(null);
		}
	}
}
