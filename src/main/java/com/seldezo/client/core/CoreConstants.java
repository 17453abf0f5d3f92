/*
 * Holds the client's fixed limits, timeouts, feature switches and service addresses, together with
 * static settings that change at run time. Server overrides are read from the config on every call
 * and come back as null when the server setting is empty or invalid. Fallback servers, keep-alive
 * intervals, connection timings and the override base live in static fields with setters. The four
 * interval setters clamp into 30000..600000, and the TCP and UDP timeout getters hand out those
 * same intervals. URL builders that pass their result through rebase move to the override base
 * when one is set, keeping their paths; the link prefixes, terms page, support article and
 * credentials URLs do not.
 */
package com.seldezo.client.core;

import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ServerCustomization;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.UrlEncoder;

import java.util.List;

public class CoreConstants {
	private static final String SERVICE_DOMAIN = "service.example";
	/**
	 * Base for most service URLs below; when an override base is set, rebase swaps this scheme and
	 * host for it.
	 */
	private static final String SERVICE_WEB = "https://" + SERVICE_DOMAIN;

	public static final int IMAGE_MAX_DIMENSION = 800;
	public static final int THUMBNAIL_SIZE = 96;
	public static final int MIN_NOTIFICATION_VOLUME = 0;
	public static final int DEFAULT_NOTIFICATION_VOLUME = 0;
	public static final int DEFAULT_GAIN_ADJUSTMENT = -2;
	public static final int MAX_NOTIFICATION_VOLUME = 50;
	public static final int OUTPUT_EVENT_QUEUE_CAPACITY = 2000;
	public static final int REQUEST_TIMEOUT_MS = 10000;
	public static final int PING_FUZZ_MS = 20000;
	public static final int RETRY_FUZZ_MS_SHORT = 5000;
	public static final int NETWORK_START_TIMEOUT = 5000;
	public static final int DIRECT_SETUP_TIMEOUT = 10000;
	public static final int ACK_HARD_TIMEOUT_WINDOW = 5000;
	public static final int MINIMUM_PONG_GAP = 5000;
	public static final int DUMMY_PING_TIME = 5000;
	public static final int EARPIECE_OFF_GAP = 5000;
	public static final int VOX_FALLOFF_WINDOW = 5000;
	public static final int DEFAULT_PTT_LONG_TAP_TIMEOUT = 5000;
	public static final int MESSAGE_SENDING_TIMEOUT = 10000;
	public static final int GONE_CONNECTION_TIMEOUT = 10000;
	public static final int HTTP_REQUEST_TIMEOUT = 60000;
	public static final int RECORD_COUNTER_CONST = 30000;
	public static final int USER_PHONE_ACK_GAP = 60000;
	public static final int LOCATION_MAX_FRESH_STAMP = 2 * 60 * 1000; // 2 minutes
	public static final int LONG_IDLE_TIMEOUT = 600000;
	public static final int SESSION_IDLE_TIMEOUT = 600000;

	public static final int PTT_ACTUAL_GAP = 5000;
	public static final int SHORT_LONG_DISCONNECT = 5000;
	public static final int CONNECT_TIMEOUT = 5000;
	public static final int WARMUP_DURATION_BT_HELPER = 200;
	public static final int POOR_MAX_REQUEST_TIME = 90000;
	public static final int PTT_MANUAL_GAP_DIFFERENCE = 10000;
	public static final int SERVER_RESPONSE_TIMEOUT = 30000;
	public static final int RETRY_GPS_ALLOCATION_TIME = 60000;
	public static final int CHANNEL_STATUS_REDRAW_INTERVAL_MS = 5000;
	public static final int PTT_TIME_GAP = 1000;
	public static final int FLOAT_MESSAGE_DURATION = 4000;
	public static final int AUDIO_SOFT_HEARTBEAT = 4000;
	public static final int CONNECTION_LIFE = 1200000;
	public static final int DNS_REFRESH_MS = 86400000;
	public static final int DNS_TEST_BIN_FUZZ_MS = 60000;
	public static final int ANDROID_MAX_VIDEO_BANDWIDTH = 153600;
	public static final int ANDROID_MIN_VIDEO_BANDWIDTH = 20480;
	public static final int ANDROID_MAX_VIDEO_WIDTH = 640;
	public static final int URL_PREVIEW_QUOTE_LENGTH = 160;
	public static final int DEFAULT_CHAT_MESSAGE_MAX_LENGTH = 140;
	public static final int CHAT_MESSAGE_PREVIEW_LENGTH = 140;
	public static final int BRIDGED_CHAT_MESSAGE_MAX_LENGTH = 280;
	public static final int DEFAULT_CHAT_MESSAGE_MAX_LENGTH_FOR_VERBOSE = 4096;
	public static final int OMITTED_RESPONSES_LIMIT = 3;
	public static final int MAX_NAME_LENGTH = 64;
	public static final int DEFAULT_IMAGE_COMPRESSION_QUALITY = 85;

	public static final int THUMBNAIL_COMPRESSION_QUALITY = 85;
	public static final int DEFAULT_SCREEN_SHARING_COMPRESSION_QUALITY = 40;
	public static final int MAX_AUDIO_COMPRESSED_BYTES_PER_SECOND = 307200;
	public static final int DEFAULT_AUDIO_COMPRESSED_BYTES_PER_SECOND = 102400;
	public static final int DEFAULT_VIDEO_COMPRESSED_BYTES_PER_SECOND = 20480;
	public static final int IOS_DEFAULT_VIDEO_COMPRESSED_BYTES_PER_SECOND = 15360;
	public static final int BUILT_IN_MAX_VIDEO_WIDTH = 1280;
	public static final int BUILT_IN_MAX_VIDEO_HEIGHT = 320;
	public static final int BUILT_IN_MAX_PHOTO_WIDTH = 160;
	public static final int DEFAULT_PING_INTERVAL_MS = 230000;
	public static final int DEFAULT_SHORT_INTERVAL_MS = 30000;
	public static final int MOBILE_CONNECTION_TIMEOUT = 20000;
	public static final int AUDIO_RESUME_DELAY = 1000;
	public static final int DEFAULT_PTT_MINIMUM_BUTTON_WIDTH = 100;
	public static final int RECENT_ITEMS_LIMIT = 50;
	public static final int WARMUP_DURATION_LONG = 200;
	public static final int MAX_HISTORY_PAGE_SIZE = 200;
	public static final int MAX_SEARCH_RESULTS = 200;
	public static final int EARPIECE_GPS_MOVEMENT = 10;
	public static final int IOS_FONT_PIXELW_DEFAULT_VALUE = 4;
	public static final int MAX_ANDROID_PASSWORD_LENGTH = 255;
	public static final int MIN_PASSWORD_LENGTH = 8;
	public static final int PROFILE_REQUEST_TIMEOUT = 10000;
	public static final int IOS_FONT_PIXELW_SHADE_LEVEL = 0;
	public static final boolean FIND_INIT_WHOLE_MATCH = true;
	public static final int MAX_CHAT_CHANNEL_SUPPORT = 256;

	public static final int MINIMAL_KEEP_ALIVE = 1000;
	public static final int KEEP_ALIVE_TIMEOUT = 10000;
	public static final int LOGIN_TIMEOUT = 10000;
	public static final int LOGOUT_TIMEOUT = 5000;
	public static final int RECONNECT_DELAY = 10000;
	public static final int LOCATION_MIN_UPDATE = 1000;
	/**
	 * 256 * 1024 = 262144.
	 */
	public static final int FILE_UPLOAD_MAX_BLOCK_SIZE = 256 * 1024;
	public static final boolean VIDEOKIT_ALTERNATIVE_ZLIB_SUPPORT = true;
	public static final boolean ALERTS_ENABLED = true;
	public static final boolean DYNAMIC_PING_TIME = false;
	public static final boolean CHANNEL_MATCH_SUBSTR = false;
	public static final boolean HISTORY_ENABLED = true;
	public static final boolean LOCATION_SHARING_DEFAULT = false;
	public static final boolean VERBOSE_LOGGING = false;
	public static final boolean TRACE_NETWORK = false;
	public static final int MAX_ACCOUNTS = 10;
	public static final int DEFAULT_CHANNEL_KEY_LENGTH = 0;
	public static final int EARPIECE_NEAR_THRESHOLD = 0;
	public static final int AUTOCOMPLETE_RECENT_SEC = 60;
	public static final int CHANNEL_MAX_RECENT = 1;
	public static final int DEFAULT_AUDIO_FORCE_OUTPUT_ROUTING = 60;
	public static final int RESPONSE_PING_TIMEOUT = 300000;
	public static final int NULL_TIMESTAMP = -1;
	public static final int NO_LIMIT = -1;
	public static final int INDIVIDUAL_LOGIN_PROBLEMS = 1;
	public static final int FIND_MIN_USER_PATTERN_LENGTH = 2;

	public static final int UI_REFRESH_DELAY = 500;
	public static final int DEFAULT_BLUETOOTH_WATCHDOG = 1000;
	public static final boolean AUTO_ANSWER_DEFAULT = false;
	public static final boolean DEBUG_UI = false;
	public static final boolean TEST_MODE = false;
	public static final String DEFAULT_AUDIO_MODE = "smart";
	public static final String CUSTOMER_AUTH_URL = "https://auth.customer.teams.example/wpf";
	public static final String CUSTOMER_AUTH_LOGOUT_URL = "https://auth.customer.teams.example/wpf/logout";
	public static final String CUSTOMER_STAGE_AUTH_URL = "https://auth.stage.customer.teams.example/wpf";
	public static final String CUSTOMER_STAGE_AUTH_LOGOUT_URL = "https://auth.stage.customer.teams.example/wpf/logout";
	public static final String CUSTOMER_BETA_AUTH_URL = "https://auth.beta.customer.teams.example/wpf";
	public static final String CUSTOMER_BETA_AUTH_LOGOUT_URL = "https://auth.beta.customer.teams.example/wpf/logout";
	public static final boolean CUSTOMER_AUTH_ENABLED = false;
	public static final String TEAMS_WEB_URL = "https://teams.example";
	public static final String PROBLEM_REPORT_FILE_NAME = "app-problem-report.txt";
	public static final int DEFAULT_PROTOCOL_VERSION = 2;
	public static final int BACK_IS_NEXT = 3;
	public static final int ACCOUNT_DESCRIPTION_MAX_LENGTH = 100;
	public static final int CONVERSATION_MAX_USERS = 20000;
	public static final int LOCATION_UPDATE_INTERVAL = 60000;
	public static final int MY_PROFILE_TIMEOUT = 10000;
	public static final int AUTOCOMPLETE_SECTION_SIZE = 3;
	public static final int LOCATION_TIMEOUT = 15000;
	public static final int ONE_DAY_MS = 86400000;
	public static final long MAX_FILE_SIZE = 5L;
	public static final int PROFILE_UPDATE_DELAY = 10000;

	/** Lower and upper limits of the adjustable intervals. */
	private static final int MIN_INTERVAL_MS = 30000;
	/**
	 * Shared by setLongIntervalMs, setShortIntervalMs, setPingIntervalMs and setRetryIntervalMs,
	 * which clamp their input into this range.
	 */
	private static final int MAX_INTERVAL_MS = 600000;

	/**
	 * Parsed by ServerCustomization.createEndpoint each time getDefaultServers runs.
	 */
	private static final String DEFAULT_SERVER_ADDRESS = "203.0.113.10:443";
	/**
	 * Both proxy constants are null, so getDefaultProxyAddress and getDefaultProxyAddresses return
	 * null.
	 */
	private static final String DEFAULT_PROXY_LIST_ADDRESS = null;
	private static final String DEFAULT_PROXY_ADDRESS = null;

	private static final String PORTAL_APP_PATH = "/app/aso";
	private static final String PORTAL_APP_CREDENTIALS_PATH = "/credentials";

	/**
	 * Set by enableDebugOverride; no method here clears it, and it counts only while
	 * DeviceUtils.isDisabled() is also true.
	 */
	private static boolean debugOverrideEnabled;
	/**
	 * Null means no fallback list; setFallbackServers stores null rather than an empty array.
	 */
	private static ServerAddress[] fallbackServers;
	/**
	 * Plain holder set and read through setCurrentInfoBase and getCurrentInfoBase; rebase does not
	 * read it.
	 */
	private static String currentInfoBase = "";
	/**
	 * Read by rebase on every call; while it is empty or null, every URL passes through unchanged.
	 */
	private static String overrideInfoBase = "";
	/**
	 * Starting values sit inside the clamp range; only values passed to the setters are clamped.
	 */
	private static int pingIntervalMs = 230000;
	private static int retryIntervalMs = 230000;
	private static int shortIntervalMs = 30000;
	private static int longIntervalMs = 30000;

	/**
	 * Returns a fixed value equal to the starting shortIntervalMs, not the current one.
	 */
	public static int getDefaultShortIntervalMs()
	{
		return 30000;
	}

	/**
	 * Always false, so getFallbackServers never takes its proxy branch.
	 */
	public static boolean useDefaultProxy()
	{
		return false;
	}

	/**
	 * Builds a new one-element array on each call from DEFAULT_SERVER_ADDRESS.
	 */
	public static ServerAddress[] getDefaultServers()
	{
		return new ServerAddress[]{ ServerCustomization.createEndpoint(DEFAULT_SERVER_ADDRESS) };
	}

	/**
	 * Server overrides come from the login servers setting (Config is a LoginServersConfig):
	 * "server" names the server ("host:port") to use for sign-in, supernode and profiles. With the
	 * setting empty there are no overrides and the built-in or downloaded servers are used.
	 */
	public static boolean hasServerOverrides()
	{
		return getLoginServerOverrides() != null;
	}

	/**
	 * Reads the config on each call, so a change to the server setting shows at once; an address
	 * that is not valid is treated as no override at all.
	 */
	public static ServerAddress[] getLoginServerOverrides()
	{
		String server = CoreServices.getConfig().getServer();
		// A whitespace-only setting counts as empty; otherwise the trimmed text is parsed, so "
		// host:443 " becomes "host:443".
		if ((server == null) || server.trim().isEmpty())
			return null;
		ServerAddress address = ServerCustomization.createEndpoint(server.trim());
		return address.isValid() ? new ServerAddress[]{ address } : null;
	}

	/**
	 * The supernode and the profile server of an override are the login server itself.
	 */
	public static ServerAddress[] getSupernodeOverrides()
	{
		return getLoginServerOverrides();
	}

	/**
	 * Null without an override; otherwise a new ServerAddress made from the single login address.
	 */
	public static ServerAddress getProfileServerOverride()
	{
		ServerAddress[] login = getLoginServerOverrides();
		return (login != null) ? new ServerAddress(login[0]) : null;
	}

	/**
	 * This and the next two getters are other names for hasServerOverrides,
	 * getLoginServerOverrides and getProfileServerOverride.
	 */
	public static boolean isCustomServersEnabled()
	{
		return hasServerOverrides();
	}

	public static ServerAddress[] getCustomLoginServers()
	{
		return getLoginServerOverrides();
	}

	public static ServerAddress getCustomProfileServer()
	{
		return getProfileServerOverride();
	}

	public static ServerAddress getDefaultProxyAddress()
	{
		return (DEFAULT_PROXY_ADDRESS != null) ? new ServerAddress(DEFAULT_PROXY_ADDRESS) : null;
	}

	public static ServerAddress[] getDefaultProxyAddresses()
	{
		return (DEFAULT_PROXY_LIST_ADDRESS != null) ? new ServerAddress[] { new ServerAddress(DEFAULT_PROXY_LIST_ADDRESS) } : null;
	}

	public static int getMinIntervalMs()
	{
		return 30000;
	}

	public static int getMaxIntervalMs()
	{
		return 600000;
	}

	public static int getDefaultLongIntervalMs()
	{
		return 30000;
	}

	public static long getBuildNumber()
	{
		return 1345279L;
	}

	/**
	 * No method in this class turns the override off again.
	 */
	public static void enableDebugOverride()
	{
		debugOverrideEnabled = true;
	}

	public static boolean isDebugOverrideActive()
	{
		// Both the flag and DeviceUtils.isDisabled() must hold.
		return (debugOverrideEnabled && DeviceUtils.isDisabled());
	}

	/**
	 * Debug-only checks and traces (audio buffers, alerts) run only while the debug override is active.
	 */
	public static boolean isDebug()
	{
		// isDebug, isDebugBuild and isPowerLogging all come down to this one check.
		return isDebugOverrideActive();
	}

	public static boolean isDebugBuild()
	{
		return isDebug();
	}

	/**
	 * Power-related entry/exit logging of the audio recorders and players, a debug trace too.
	 */
	public static boolean isPowerLogging()
	{
		return isDebug();
	}

	public static void setLongIntervalMs(int ms)
	{
		// Clamps into 30000..600000: 10000 becomes 30000, 900000 becomes 600000, and 45000 is kept
		// as is.
		longIntervalMs = Math.min(Math.max(ms, MIN_INTERVAL_MS), MAX_INTERVAL_MS);
	}

	public static void setShortIntervalMs(int ms)
	{
		shortIntervalMs = Math.min(Math.max(ms, MIN_INTERVAL_MS), MAX_INTERVAL_MS);
	}

	public static String getShareUploadUrl(String relativeUrl)
	{
		// relativeUrl is appended as given, without encoding.
		return rebase("https://link.example/share/upload/" + relativeUrl);
	}

	public static String getChannelSearchUrl()
	{
		return rebase(SERVICE_WEB + "/channels/s?name=");
	}

	public static String getUsersSearchUrl()
	{
		return rebase(SERVICE_WEB + "/users/s?name=");
	}

	/** Names the device for the support pages: model, Android version and, when known, the mobile network. */
	public static String getModelAndVersion(String model, String provider)
	{
		// Joins the model and the Android release with a space; the provider is appended after
		// another space only when it is neither null nor empty.
		String text = model + " " + android.os.Build.VERSION.RELEASE;
		return (provider == null || provider.isEmpty()) ? text : text + " " + provider;
	}

	/** QR code link to a channel or to a user: the prefix is followed by the percent-encoded name. */
	public static String getChannelLinkPrefix()
	{
		return SERVICE_WEB + "/c?name=";
	}

	public static String getUserLinkPrefix()
	{
		return SERVICE_WEB + "/u?name=";
	}

	/** QR code link to a channel by its key: the prefix is followed by the key. */
	public static String getChannelIdLinkPrefix()
	{
		// Goes through getChannelKeyUrl, so unlike the name and user prefixes it follows the
		// override base.
		return getChannelKeyUrl();
	}

	/** Names the channel of a key: a JSON array whose first object carries "channel". */
	public static String getChannelLookupUrl(String channelKey)
	{
		return getChannelKeyInfoUrl(channelKey);
	}

	/** The domain of the networks' sign-in addresses (QrSignOnHelper.normalizeUrl appends it to plain names). */
	public static String getNetworkLinkHost()
	{
		return "tenant.example";
	}

	public static String getChannelKeyInfoUrl(String channels)
	{
		String url = getInfoBaseUrl() + "/channels-names?iskey=true&channels=";
		// The whole key list is percent-encoded as one parameter value, so commas inside it are
		// encoded too.
		return url + UrlEncoder.encode(channels);
	}

	public static String getChannelNameSearchUrl(String partialName)
	{
		String url = getInfoBaseUrl() + "/channels-names?isname=true&channels=";
		return url + UrlEncoder.encode(partialName);
	}

	/** Connection timings from the config, set when the client is built (milliseconds). */
	private static volatile int reconnectDelayMs;
	/**
	 * These four stay 0 until their setters run, and unlike the interval fields they are volatile.
	 */
	private static volatile int idleTimeoutMs;
	private static volatile int connectTimeoutMs;
	private static volatile int disconnectTimeoutMs;

	/**
	 * These setters store the value as given, without the clamping the interval setters apply.
	 */
	public static void setReconnectDelayMs(int ms) { reconnectDelayMs = ms; }
	public static int getReconnectDelayMs() { return reconnectDelayMs; }
	public static void setIdleTimeoutMs(int ms) { idleTimeoutMs = ms; }
	public static int getIdleTimeoutMs() { return idleTimeoutMs; }
	public static void setConnectTimeoutMs(int ms) { connectTimeoutMs = ms; }
	public static int getConnectTimeoutMs() { return connectTimeoutMs; }
	public static void setDisconnectTimeoutMs(int ms) { disconnectTimeoutMs = ms; }
	public static int getDisconnectTimeoutMs() { return disconnectTimeoutMs; }

	public static void setPingIntervalMs(int intervalMs)
	{
		// Same 30000..600000 clamp as the other interval setters; the result also bounds the
		// keep-alive interval and the idle TCP timeout.
		pingIntervalMs = Math.min(Math.max(intervalMs, MIN_INTERVAL_MS), MAX_INTERVAL_MS);
	}

	public static void setRetryIntervalMs(int intervalMs)
	{
		retryIntervalMs = Math.min(Math.max(intervalMs, MIN_INTERVAL_MS), MAX_INTERVAL_MS);
	}

	public static int getPingIntervalMs()
	{
		return pingIntervalMs;
	}

	public static int getRetryIntervalMs()
	{
		return retryIntervalMs;
	}

	/**
	 * Keep-alive bounds of the network connection: at most the ping interval, at least
	 * MINIMAL_KEEP_ALIVE apart, and KEEP_ALIVE_TIMEOUT to wait for an answer.
	 */
	public static long keepAliveMaxIntervalMs()
	{
		// Reflects the current clamped ping interval, widened to long.
		return pingIntervalMs;
	}

	public static long keepAliveMinIntervalMs()
	{
		return MINIMAL_KEEP_ALIVE;
	}

	public static long keepAliveTimeoutMs()
	{
		return KEEP_ALIVE_TIMEOUT;
	}

	/**
	 * Connection timeouts the client announces to the server (milliseconds): the wait for a
	 * keep-alive answer plus the keep-alive interval of the state. TCP keeps alive at the ping
	 * interval when idle (background) and at the retry interval when active (foreground, in a
	 * call); UDP at the long interval when idle and at the short one when active.
	 */
	public static long getTcpTimeout() { return keepAliveTimeoutMs(); }
	/**
	 * Each of these returns the current value of its interval field, so a later setter call
	 * changes what it reports.
	 */
	public static long getTcpTimeoutIdle() { return pingIntervalMs; }
	public static long getTcpTimeoutInCall() { return retryIntervalMs; }
	public static long getUdpTimeout() { return keepAliveTimeoutMs(); }
	public static long getUdpTimeoutIdle() { return longIntervalMs; }
	public static long getUdpTimeoutInCall() { return shortIntervalMs; }
	/**
	 * Base, Background and Foreground are other names for the plain, idle and in-call timeouts
	 * above.
	 */
	public static long getTimeoutBase() { return getTcpTimeout(); }
	public static long getTimeoutBackground() { return getTcpTimeoutIdle(); }
	public static long getTimeoutForeground() { return getTcpTimeoutInCall(); }
	public static long getUdpTimeoutBase() { return getUdpTimeout(); }
	public static long getUdpTimeoutBackground() { return getUdpTimeoutIdle(); }
	public static long getUdpTimeoutForeground() { return getUdpTimeoutInCall(); }

	public static String getChannelKeyUrl()
	{
		return rebase(SERVICE_WEB + "/channels/k/");
	}

	public static String getShortLinkUrl(String shortCode)
	{
		// shortCode is appended without encoding.
		return rebase("https://link.example/k/" + shortCode);
	}

	/** Where the invitations a user sends are posted; the reply carries the invitation code. */
	public static String getInvitationUrl()
	{
		return rebase(SERVICE_WEB + "/invite");
	}

	public static String getTosUrl()
	{
		return SERVICE_WEB + "/tos.htm";
	}

	public static String getAndroidButtonUrl(boolean withBluetoothLe, boolean fromNotification)
	{
		StringBuilder url = new StringBuilder(SERVICE_WEB);
		// StringBuilder writes the booleans as "true" or "false", so the query reads like
		// ble=true&bt=false.
		url.append("/getandroidbutton?ble=").append(withBluetoothLe);
		url.append("&bt=").append(fromNotification);
		return rebase(url.toString());
	}

	public static String getUserReverseUrl(String earpiece)
	{
		StringBuilder url = new StringBuilder(SERVICE_WEB);
		url.append("/user/reverse?sid=");
		// A null or empty value leaves the query ending in "sid=" with nothing after it.
		if (!StringUtils.isEmpty(earpiece))
			url.append(UrlEncoder.encode(earpiece));
		return rebase(url.toString());
	}

	public static String getCurrentInfoBase()
	{
		return currentInfoBase;
	}

	public static String getInfoHost()
	{
		return "i.service.example";
	}

	public static String getInfoBaseUrl()
	{
		// With an override set, this URL has no path after the host, so rebase returns the
		// override base alone.
		return rebase("https://i.service.example");
	}

	public static String getCheckUrl()
	{
		// The current time in the query makes each check URL different; rebase keeps the path and
		// that query.
		return rebase("https://a.service.example/check?" + System.currentTimeMillis());
	}

	public static String getWebDomain()
	{
		return SERVICE_DOMAIN;
	}

	public static void setCurrentInfoBase(String base)
	{
		currentInfoBase = base;
	}

	public static String getInfoAllUrl(String email, String cellNumber)
	{
		String params = "";
		// Each part is encoded on its own and joined with "&" only when both are present.
		if (!StringUtils.isEmpty(email))
			params += "email=" + UrlEncoder.encode(email);
		if (!StringUtils.isEmpty(cellNumber))
		{
			if (params.length() > 0)
				params += "&";
			params += "phone=" + UrlEncoder.encode(cellNumber);
		}

		StringBuilder url = new StringBuilder(getInfoBaseUrl());
		url.append("/info-all");
		// With neither an email nor a number, the URL ends at "/info-all" with no "?".
		if (params.length() > 0)
			url.append("?").append(params);
		return url.toString();
	}

	public static int getShortIntervalMs()
	{
		return shortIntervalMs;
	}

	public static int getLongIntervalMs()
	{
		return longIntervalMs;
	}

	/**
	 * The override base ("scheme://host:port"): while it is set, the fixed hosts of the web services (the info, search,
	 * link, report, account, work console and gateway hosts) give way to it, their paths kept. Empty or null: none.
	 */
	public static void setOverrideInfoBase(String infoBase)
	{
		overrideInfoBase = infoBase;
	}

	/** The fixed service URL on the override base when one is set: its scheme and host replaced, the rest kept. */
	public static String rebase(String url)
	{
		String base = overrideInfoBase;
		// URLs without "://" are returned unchanged, as is everything while no override base is
		// set.
		if (StringUtils.isEmpty(base) || url == null || url.indexOf("://") < 0)
			return url;
		// Looks for the first '/' after the host. When the path starts with "/info/x", the result
		// is the base followed by "/info/x"; with no such slash the result is the base alone, so a
		// query written straight after the host is dropped.
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return base + (path < 0 ? "" : url.substring(path));
	}

	public static String getOverrideInfoBase()
	{
		return overrideInfoBase;
	}

	public static String getChannelsNamesUrl(String[] channels)
	{
		StringBuilder names = new StringBuilder();
		if (channels != null)
		{
			for (String name : channels)
			{
				// Null and empty names are skipped, so a list holding only empty entries still
				// gives "channels=" with no value.
				if (StringUtils.isEmpty(name))
					continue;

				if (names.length() > 0)
					names.append(",");
				names.append(name);
			}
		}

		StringBuilder url = new StringBuilder(getInfoBaseUrl());
		url.append("/channels-names?channels=");
		if (!StringUtils.isEmpty(names.toString()))
			url.append(UrlEncoder.encode(names.toString()));
		return url.toString();
	}

	public static String getInfoUrl(String accountOrEmail)
	{
		String url = getInfoBaseUrl();
		// With no account or email the URL ends in "/info/".
		if (!StringUtils.isEmpty(accountOrEmail))
			return url + "/info/" + UrlEncoder.encode(accountOrEmail);
		return url + "/info/";
	}

	public static ServerAddress[] getFallbackServers()
	{
		// useDefaultProxy returns false here, so the stored fallbackServers, which may be null, is
		// what comes back.
		if (useDefaultProxy())
		{
			ServerAddress[] defaultProxies = getDefaultProxyAddresses();
			if (defaultProxies != null)
			{
				return defaultProxies;
			}
		}

		return fallbackServers;
	}

	public static void setFallbackServers(List<ServerAddress> servers)
	{
		// A null or empty list is stored as null; any other list is copied into a new array.
		fallbackServers = ((servers != null) && !servers.isEmpty()) ? servers.toArray(new ServerAddress[0]) : null;
	}

	/** URL to get photo and audio sharing parameters */
	public static String getShareMetaUrl()
	{
		return rebase("https://link.example/share/meta");
	}

	public static String getSupportArticleUrl()
	{
		return "https://support.teams.example/hc/en-us/articles/360051738153";
	}

	/** Channel abuse report */
	public static String getAbuseChannelReportUrl()
	{
		return rebase("https://reports.service.example/abusive-channel");
	}

	/** User abuse report */
	public static String getAbuseUserReportUrl()
	{
		return rebase("https://reports.service.example/abusive-user");
	}

	public static String withCredentialsPath(String origUrl)
	{
		// Left unchanged if null or if "/credentials" already occurs anywhere in it.
		if ((origUrl == null) || origUrl.contains(PORTAL_APP_CREDENTIALS_PATH))
			return origUrl;

		// A trailing slash gets "credentials" so no double slash forms: ".../x/" and ".../x" both
		// end as ".../x/credentials".
		return origUrl + (origUrl.endsWith("/") ? "credentials" : PORTAL_APP_CREDENTIALS_PATH);
	}

	public static String getAsoCredentialsUrl(String authBase, String authSession)
	{
		return "https://" + authBase + PORTAL_APP_PATH + "/" + authSession + PORTAL_APP_CREDENTIALS_PATH;
	}

	public static String getAsoPath()
	{
		// Returns the same text as PORTAL_APP_PATH.
		return "/app/aso";
	}
}
