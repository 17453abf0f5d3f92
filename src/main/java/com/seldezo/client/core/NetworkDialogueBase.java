/*
 * Base for request/response exchanges with servers. Subclasses supply the connection type, payload
 * and timeout, and react through the on... hooks. show() makes one pass over the queued attempts:
 * on the first visit it opens and sends, then it polls each connection for a response until the
 * attempt is done, failed or past its deadline. run() repeats show() and sleeps on a signal
 * between passes. The flags finished, completed and cancelled end the loop, and close() then
 * releases every connection and dispatches the callback stored by execute or post.
 */
package com.seldezo.client.core;

import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.UdpConnection;
import com.seldezo.util.Runner;
import com.seldezo.util.Signal;
import com.seldezo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class NetworkDialogueBase implements NetworkDialogue {
	
	// Internals
	protected final NetworkCoreEnvironment environment;
	// The client state the packets are built from (static accessors, reached through this field).
	protected final AppContext appContext = AppContext.INSTANCE;
	/**
	 * Chosen in the constructor through usesMainDialogueCore(). Supplies the default listener
	 * signal and the task queue used by execute.
	 */
	protected final NetworkDialogueCore core;
	/**
	 * Used when run() drives the dialogue: connections report to it and run() waits on it between
	 * passes. close() wakes it.
	 */
	private final Signal sleeper = new Signal();
	private boolean logEnabled = false;
	private String logTag = "";
	private Runner runner;
	private Runnable onDone;
	/**
	 * close() sets this to null, so show() and cancel() copy it into a local before use.
	 */
	protected List<ConnectionAttempt> attempts;
	/**
	 * Subclasses set this to end the dialogue early, and hasSucceeded reports its negation.
	 * completed is set by show() when the attempts drain without it.
	 */
	protected boolean finished;
	protected boolean completed;
	private boolean cancelled;
	private boolean useDialogueRunner;
	/**
	 * volatile so the unlocked first check in show() sees the flag. The second check under the
	 * lock makes onStart run only once.
	 */
	private volatile boolean started;
	
	// Dialogue results / status
	protected String errorMessage;
	
	// Dialogue parameters
	protected String userId;
	protected String deviceName;
	protected String networkName;

	/**
	 * Per-server state for one request. sent and sending cover the write, and reading and
	 * readStarted cover the wait for a reply. failed or done marks the attempt for removal on the
	 * next pass of show().
	 */
	public static class ConnectionAttempt {

        long startTime;
		public ServerAddress location;
		public Connection connection;
		public ProtocolParser response;
		String error;
		boolean sent;
		boolean sending;
		boolean reading;
		boolean readStarted;
		boolean failed;
		boolean done;
		/**
		 * Absolute time on the elapsedRealtime clock after which a reading attempt is failed.
		 */
		long deadline;

		public ConnectionAttempt()
		{
		}

		public ConnectionAttempt(ServerAddress location) {
			this.location = location;
		}

		public String describe() {
			return location.toString();
        }

        /**
         * The parser is dropped together with the connection; an attempt without a connection
         * keeps its response.
         */
        public void release() {
            if (connection != null) {
                connection.disconnect();
                connection = null;
                response = null;
            }
        }

        @Override
        public String toString() {
            return location + "; sent: " + sent +"; sending: " + sending + "; reading: " + reading + "; response: " +
                ((response!=null)?response.getCommand():"<empty>");
        }
    }

	/**
	 * Attempt that also records whether it uses TCP or UDP, which describe() shows.
	 */
	public static class TransportAttempt extends ConnectionAttempt
	{
		boolean tcp;

		public TransportAttempt(ServerAddress location, boolean tcp)
		{
			this.location = location;
			this.tcp = tcp;
		}

		@Override
		public String describe()
		{
			return (tcp ? "TCP " : "UDP ") + location;
		}
	}

	public NetworkDialogueBase(NetworkCoreEnvironment environment) {
		this(environment, false, "");
	}
	
	public NetworkDialogueBase(NetworkCoreEnvironment environment, boolean logEnabled, String logTag) {
		// This is called before subclass fields are set, so usesMainDialogueCore() overrides must not depend on
		// instance state.
		core = usesMainDialogueCore() ? environment.getDialogueCore() : environment.getBackupDialogueCore();
		this.environment = environment;
		attempts = new ArrayList<ConnectionAttempt>();
		userId = environment.getNetworkName();
		deviceName = environment.getLanguage();
		networkName = environment.getServerHost();
		this.logEnabled = logEnabled;
		this.logTag = logTag;
	}
	
	// Consumer interface

	@Override
	public boolean hasSucceeded() {
		return !finished;
	}

	@Override
	public boolean isFinished() {
		return completed || finished || cancelled;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void cancel() {
		List<ConnectionAttempt> list = attempts;
		// Only a dialogue that is not yet finished and still has attempts can be cancelled;
		// otherwise the call does nothing.
		if (!completed && !finished && (list != null) && !list.isEmpty()) {
			cancelled = true;
		}
	}
	
	@Override
	public void close() {
		List<ConnectionAttempt> list = null;
		Runner runner = null;
		Runnable onDone = null;
		// The list and callback are taken and cleared under the lock, so only the first close()
		// gets them and any later call sees null.
		synchronized (this) {
	        list = attempts;
	        attempts = null;
	        runner = this.runner;
			onDone = this.onDone;
			this.onDone = null;
			this.runner = null;
		}
		if (list != null) {
	        int count = list.size();
	        for (int i = 0; i < count; i++) {
	        	ConnectionAttempt attempt = list.get(i);
	        	if (attempt != null) {
	        		attempt.release();
	            }
	        }
		}
		Runner.dispatch(onDone, runner);
		sleeper.wake();
	}
	
    public long getSendTimeout() {
        return CoreServices.resolveAccounts().getCurrent().getMessageTimeout();
    }

	@Override
	public void show() {
		if (!started) {
			synchronized (this) {
				if (!started) {
					started = true;
					onStart();
				}
			}
		}
		List<ConnectionAttempt> list = attempts;
		if (list != null) {
			// i moves on only through next at the end of the body. When an entry is removed, i
			// stays put, so the element that shifted down is examined next.
			for (int i = 0; !finished && !completed && !cancelled; ) {
				ConnectionAttempt attempt = null;
				int next;
				synchronized (this) {
					int n = list.size();
					if (n <= i) {
						break;
					}
					attempt = list.get(i);
					// Attempts that failed or finished on an earlier pass are released and removed
					// here.
					if ((attempt == null) || attempt.failed || attempt.done) {
						if (attempt != null) {
							attempt.release();
						}
						list.remove(i);
						continue;
					}
					next = i + 1;
				}

				// Send
				Connection c = attempt.connection;
				// First visit: open, connect and send. sent is set before trying, so a failed open
				// is never retried.
				if (!attempt.sent) {
					attempt.sent = true;
					c = openConnection(attempt);
					if (c == null) {
						attempt.failed = true;
						onConnectError(attempt);
					}
					else {
						attempt.connection = c;
						c.getDescription();
						int result = sendAttempt(attempt, c);
						// Result 0 or 1 counts as sent or still in progress. Any other code,
						// including -1 for an empty payload, fails the attempt at once.
						if ((result == 0) || (result == 1)) {
							attempt.sending = true;
						}
						else {
							log("Send attempt failed immediately with result code " + result);
							c.disconnect();
							c = null;
							attempt.connection = null;
							attempt.failed = true;
							onSendError(attempt);
						}
					}
				}

				// Receive (only if no errors and connection established)
				if (attempt.sent && (c != null)) {
					long now = TimeUtils.elapsedRealtime();
					if (attempt.sending) {
						if (c.isReady()) { // Failed to send
							log("Send attempt failed after " + (now - attempt.startTime) + "ms with error " + c.getHost());
							attempt.sending = false;
							c.disconnect();
							c = null;
							attempt.connection = null;
							attempt.failed = true;
							onSendError(attempt);
						}
						else if (c.isSecure()) {
							attempt.sending = false;
							attempt.reading = true;
							attempt.deadline = now + getTimeout() + 10000;
							attempt.response = environment.getProtocolParserProvider().get();
							onReadReady(attempt);
							if (attempt.done) {
								continue; // removed on the next pass
							}
						}
					}
					if (attempt.reading && !attempt.sending && !attempt.failed) { // Waiting for response
						boolean dead = false;
						// Pending data on a connection whose read has already started is taken as
						// a broken read.
						if (attempt.readStarted && c.hasPendingData()) {
							dead = true;
							attempt.failed = true;
							attempt.error = "can't read: " + c.getHost();
						}
						else {
							boolean expired = (attempt.deadline < now);
							// Reads only before the deadline, and only when no read has started
							// yet or the connection is no longer alive.
							if (!expired && !attempt.sending && (!attempt.readStarted || !c.isAlive())) {
								now = TimeUtils.elapsedRealtime();
								// The time left until the deadline is passed to setMode, floored
								// at 100 ms; for example, 40 ms left becomes 100.
								long mode = attempt.deadline - now;
								if (mode < 100)
									mode = 100;
								c.setMode((int)mode);
								int result = -2;
								try {
									result = c.parseInput(attempt.response);
								}
								catch (Throwable ex) {
									dead = true;
									attempt.failed = true;
									attempt.error = ex.getClass().getName();
									environment.getLogger().error("Unexpected read error", ex);
									environment.handleUnexpectedError();
								}
								if (!attempt.failed) {
									attempt.readStarted = true;
									expired = (attempt.deadline < TimeUtils.elapsedRealtime());
									// 0 means parsing stopped with a result. A missing or failed
									// parser fails the attempt, and a response with an attachment
									// goes to onResponse. Anything else ends this read without
									// failing it.
									if (result == 0) {
										ProtocolParser response = attempt.response;
										if ((response == null) || response.isFailed()) {
											dead = true;
											environment.getLogger().info("Parser failed");
											attempt.failed = true;
											attempt.error = "parser failed";
										}
										else if (response.hasAttachment()) {
											// done is set before onResponse, so a handler that
											// leaves it true gets the attempt removed. A handler
											// that clears it keeps the attempt reading for another
											// 10000 ms.
											attempt.done = true;
											onResponse(attempt);
											if (!attempt.done) {
												attempt.deadline = now + 10000;
												attempt.readStarted = false;
												if (!attempt.sending) {
													attempt.deadline = now + 10000;
												}
											}
										}
										else {
											dead = true;
										}
									}
									else {
										dead = true;
										// Result 1 stops this pass without failing. Any other code
										// fails the attempt and is put into the error text.
										if (result != 1) {
											attempt.failed = true;
											attempt.error = "read failed with result " + result + ": " + c.getHost();
										}
									}
								}
								else {
									dead = true;
								}
							}
							else {
								dead = true;
							}
							// An expired deadline fails the attempt unless a response has already
							// been accepted.
							if (expired && !attempt.done) {
								attempt.failed = true;
								attempt.error = "no response within " + attempt.deadline + " ms";
							}
						}
						// A failed attempt loses its connection here; onReadError runs only when
						// dead is set.
						if (attempt.failed) {
							c.disconnect();
							c = null;
							attempt.connection = null;
							if (dead) {
								onReadError(attempt);
							}
						}
					}
				}
				i = next;
			}
		}
		synchronized (this) {
            // With no failure and no attempts left, the dialogue counts as completed; a list that
            // was empty from the start also completes.
            if (!finished && ((list == null) || list.isEmpty())) {
                completed = true;
            }
        }
        // Any end state closes the dialogue at the end of the pass.
        if (finished || completed || cancelled) {
            close();
        }
	}

	/**
	 * Stamps startTime, creates the subclass connection and connects it to the attempt's location.
	 * A null result tells show() to fail the attempt.
	 */
	public Connection openConnection(ConnectionAttempt attempt) {
        attempt.startTime = TimeUtils.elapsedRealtime();
        Connection c = createConnection(attempt);
		log("Created connection: " + ((c == null) ? "null" : "TCP - " + c.isIdle()));
		// A non-idle connection is dropped when the UDP transport is not running.
		if ((c != null) && !c.isIdle() && !environment.getUdpTransport().isRunning()) {
			c = null;
			log("UDP Connection could not be used because server is not running");
		}
		if ((c != null) && (c.connect(attempt.location) != 0)) {
			log("Connection failed to connect (" + c.getHost() + ")");
			attempt.error = c.getHost();
			c = null;
		}
		if (c != null) {
			// Connections notify the sleeper when run() drives the dialogue, and the core's
			// dialogue result otherwise.
			c.setListener(useDialogueRunner ? sleeper : core.getDialogueResult());
		}
		return c;
	}

	/**
	 * Scales the base by the transport's speed-test interval divided by 200, never going below the
	 * base (at least 1) or above 90000. For example, base 10 with interval 100 gives 100*10/200 =
	 * 5, so the result is 10; with interval 600 it gives 30.
	 */
	public int computeTimeout(int baseTimeout) {
		int baseTimeoutSeconds = Math.max(1, baseTimeout);
		
		// use secondsBetweenSpeedTests as the baseline.
		long roughlySecondsBetweenTests = environment.getUdpTransport().getSecondsBetweenSpeedTests();
		
		double percent = (((double)roughlySecondsBetweenTests) * baseTimeoutSeconds) / 200;
		int timeout = Math.max((int)percent, baseTimeoutSeconds);
		timeout = Math.min(timeout, 90000);
		
		return timeout;
	}
	
	public abstract Connection createConnection(ConnectionAttempt attempt);
	
	public abstract byte[] buildPayload(ConnectionAttempt attempt);
	
	abstract public int getTimeout();

	public void onStart() {}
	
	public void onConnectError(ConnectionAttempt attempt) {
		environment.getLogger().warn("onConnectError (" + attempt + ")");
	}

	/**
	 * Send errors on attempts without a location are reported to the UDP transport; onReadError
	 * does the same for read errors.
	 */
	public void onSendError(ConnectionAttempt attempt) {
		if (attempt.location == null) {
			environment.getUdpTransport().reportSendError();
		}
	}
	
	public void onReadReady(ConnectionAttempt attempt) {
	}
	
	public void onResponse(ConnectionAttempt attempt) {
	}
	
	public void onReadError(ConnectionAttempt attempt) {
		if (attempt.location == null) {
			environment.getUdpTransport().reportReadError();
		}
	}
	
	@Override
	public int getResultCode() { 
		return environment.getNetworkPort(); 
	}
	
	@Override
	public void run() {
		useDialogueRunner = true;
		// Repeats passes until an end state, waiting on the sleeper between them with
		// core.getState() passed to await.
		while (!isFinished()) {
			show();
			if (!isFinished()) {
				sleeper.await(core.getState());
			}
		}
		// close() clears attempts, so this skips a second close when show() has already closed.
		if (attempts != null) {
			close();
		}
	}
	
	@Override
	public String getError() {
		return errorMessage;
	}

	public void setError(String message) {
		errorMessage = message;
		log("Got error " + message);
	}

	/**
	 * Builds the payload for each attempt. A null or empty payload returns -1 without touching the
	 * connection, and show() treats that as a failed send.
	 */
	public int sendAttempt(ConnectionAttempt attempt, Connection c) {
		byte[] data = buildPayload(attempt);
		if ((data != null) && (data.length > 0)) {
			log("Attempting to send " + data.length + " bytes");
			return c.send(data);
		}
		log("Nothing to send");
		return -1;
	}

	/**
	 * The signal a connection reports to: the sleeper that run() waits on, or else the core's
	 * dialogue result.
	 */
	protected Signal getConnectionListener() {
		return useDialogueRunner ? sleeper : core.getDialogueResult();
	}

	public UdpConnection createUdpConnection2(int mode) {
		UdpConnection c = new UdpConnection(environment.getUdpTransport());
		c.setParallelism(mode);
		return c;
	}

	@Override
	public boolean isActive() {
		return cancelled;
	}
	
	@Override
	public void post(Runnable r) {
		execute(null, r);
	}
	
	/**
	 * Stores the callback and runner for close() to dispatch, then queues this dialogue on the
	 * core.
	 */
	@Override
	public void execute(Runner runner, Runnable r) {
		synchronized (this) {
			onDone = r;
			this.runner = runner;
		}
		core.enqueueTask(this);
	}

	public boolean usesMainDialogueCore() {
		return true;
	}

	public void recordLatency(boolean success, long startTime) {
		// A failure is recorded as -1; a success records the milliseconds elapsed since startTime.
		environment.getQualityOfService().recordResponse(success ? (int)(TimeUtils.elapsedRealtime() - startTime) : -1);
	}
	
	private void log(String message) {
		if(logEnabled) {
			environment.getLogger().info(logTag + message);
		}
	}

}
