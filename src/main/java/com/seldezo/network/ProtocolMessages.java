/*
 * Builds the byte packets and small JSON replies this client sends, and maps status, codec and
 * platform names to numbers and back. Each packet is a text header: it opens with LT and a
 * newline, continues with name:value lines, and ends at a blank line, optionally followed by a
 * body whose byte count is written as cl. The many public packet builders all funnel into the
 * private buildEncryptedPacket. That method can compress the body with ZLibCodec and AES-encrypt
 * it under a supplied or newly created key, which it wraps with the given RsaKeyPublic. It then
 * asks the private buildPacketText for the matching header. The class also holds the protocol's
 * string constants and three mutable static strings written by setPlatform, setClientType and
 * setOs.
 */
package com.seldezo.network;

import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.ZLibCodec;

/**
 * All members are static and the builders read no field other than final constants, so their
 * output depends only on their arguments, apart from the crypto service and any AES key
 * buildEncryptedPacket creates.
 */
public class ProtocolMessages {

	/**
	 * Many of these string constants share a value: ADMIN, MODE_ADMIN, ACCESS_ADMIN and KEY_ADMIN
	 * are all admin. A value compared later cannot tell which constant produced it.
	 */
	public static final String STATUS_UPDATE = "status_update";
	public static final String STATUS_MESSAGE = "status_message";
	public static final String DELAYED = "delayed";
	public static final String PID = "pid";
	public static final String TS = "ts";
	public static final String EXACT_MATCH = "exact_match";
	public static final String SERVERS = "servers";
	public static final String MEDIA_DATA = "media_data";
	public static final String UPLOAD_IMAGE = "upload_image";
	/**
	 * Error texts mix spaced forms such as this one with underscored forms such as
	 * channel_readonly below, so compare against the constant rather than retyping the text.
	 */
	public static final String ERROR_NOT_SUPPORTED = "not supported";
	public static final String JOB_TITLE = "job_title";
	public static final String VERIFY_AUTH_TOKEN = "verify_auth_token";
	public static final String NEVER_SIGNED_IN = "never_signed_in";
	public static final String FULL = "full";
	public static final String LEVEL = "level";
	public static final String AUTH = "auth";
	public static final String KEY_V = "v";
	public static final String ALWAYS_ON = "always_on";
	public static final String MEDIA_THUMB = "media_thumb";
	public static final String REMOVE_IMAGE = "remove_image";
	public static final String ERROR_BANNED = "banned";
	public static final String FULL_NAME = "full_name";
	public static final String CONNECTION_UNRELIABLE = "connection_unreliable";
	public static final String MESSAGE = "message";
	public static final String UPDATE_FEATURE_FLAGS = "update_feature_flags";
	public static final String UID = "uid";
	public static final String PN = "pn";
	public static final String VERSION = "version";
	public static final String CONNECTED = "connected";
	public static final String START = "start";
	public static final String DOWNLOAD_IMAGE_THUMB = "download_image_thumb";
	public static final String ERROR_BRUTE_FORCE = "brute force";
	/**
	 * Same value as CONNECTED, so either constant matches the same text.
	 */
	public static final String INFO_CONNECTED = "connected";
	public static final String USERNAME = "username";
	public static final String END_MESSAGE = "end_message";
	public static final String CONTACT_INVITATION_RESPONSE = "contact_invitation_response";
	public static final String VID = "vid";
	public static final String FCM_TOKEN = "fcm_token";
	public static final String APP_VERSION = "app_version";
	public static final String DISCONNECTED = "disconnected";
	public static final String STOP = "stop";
	public static final String DOWNLOAD_IMAGE = "download_image";
	public static final String ERROR_CHANNEL_BUSY = "channel busy";
	public static final String INFO_IMAGES = "images";
	public static final String NETWORK = "network";
	public static final String MESSAGE_SETUP = "message_setup";
	public static final String KEY_MESSAGE = "message";
	public static final String WAIT = "wait";
	public static final String FCM_PROJECT = "fcm_project";
	public static final String STRERROR = "strerror";
	public static final String CROSSLINKS = "crosslinks";
	public static final String RID = "rid";
	public static final String REVIEW = "review";
	/**
	 * Equal to CHANNEL_READONLY, so an equality test cannot tell this error text from that other
	 * constant.
	 */
	public static final String ERROR_CHANNEL_READONLY = "channel_readonly";
	public static final String INFO_ALLOW_TEXT_MESSAGES = "allow_text_messages";
	public static final String TRIAL_NETWORK = "trial_network";
	public static final String MESSAGE_PAUSE = "message_pause";
	public static final String GET_SUBSCRIBERS_EX = "get_subscribers_ex";
	public static final String SERVER = "server";
	/**
	 * Holds a, the same text buildAudioPacket writes literally as its ct value and the same as the
	 * mutable tagA.
	 */
	public static final String TYPE_A = "a";
	/**
	 * buildPacketText falls back to this as the ct value when TextUtils2.isEmpty reports the
	 * caller's ct as empty.
	 */
	public static final String JSON = "json";
	public static final String CROSSLINK = "crosslink";
	public static final String AGC = "agc";
	public static final String REVIEWED_BY = "reviewed_by";
	public static final String ERROR_CHANNEL_FULL = "channel full";
	public static final String IGNORE_UNTRUSTED = "ignore_untrusted";
	public static final String NETWORK_ENABLED = "network_enabled";
	public static final String MESSAGE_CANCEL = "message_cancel";
	public static final String CHANNEL_BLOCK = "channel_block";
	public static final String ALT_SERVER = "alt_server";
	public static final String TYPE_C = "c";
	public static final String JSON_PLUS = "j+";
	/** Names starting with this are kept for the service; sign-up refuses them (BaseContact2.isSpecialName). */
	public static final String RESERVED_NAME_PREFIX = "$";
	public static final String PARAMS = "params";
	public static final String EMERGENCY_ID = "emergency_id";
	public static final String APPROVED = "approved";
	public static final String ERROR_BLOCKED = "blocked";
	public static final String PASSWORD_ONLY_HASH = "passwordonlyhash";
	public static final String TRIAL_NETWORK_DAYS_LEFT = "trial_network_days_left";
	public static final String MESSAGE_CANCEL_ALL = "message_cancel_all";
	public static final String CHANNEL_UNBLOCK = "channel_unblock";
	public static final String KEY_S = "s";
	public static final String TYPE_I = "i";
	public static final String IMAGE_JPEG = "image/jpeg";
	public static final String COMPANY_PROFILE = "company_profile";
	public static final String EMERGENCY_END = "emergency_end";
	public static final String ERROR_ALREADY_APPROVED = "already approved";
	public static final String ERROR_KICKED = "kicked";
	public static final String INFO_AWAITING_AUTH = "awaiting_auth";
	public static final String NETWORK_WAS_IAP_ACTIVE = "network_was_iap_active";
	public static final String MESSAGE_KA = "message_ka";
	public static final String CHANNEL_MUTE = "channel_mute";
	public static final String STS = "sts";
	public static final String TYPE_L = "l";
	public static final String ACCESS_OPEN = "open";
	public static final String COMPANY_LOGO = "company_logo";
	public static final String EMERGENCY_START = "emergency_start";
	public static final String ERROR_ALREADY_DECLINED = "already declined";
	public static final String ERROR_WOODPECKER_PROHIBITED = "woodpecker prohibited";
	public static final String INFO_OWNER = "owner";
	public static final String NETWORK_IAP_PLATFORM = "network_iap_platform";
	public static final String SET_BUDDY_LIST = "set_buddy_list";
	public static final String CHANNEL_UNMUTE = "channel_unmute";
	public static final String TTS = "tts";
	public static final String TYPE_T = "t";
	public static final String ACCESS_PREMOD = "premod";
	public static final String COMPANY_NAME = "company_name";
	public static final String GET_EMERGENCIES = "get_emergencies";
	public static final String UPDATE_LOCATION = "update_location";
	public static final String ERROR_EMPTY_MESSAGE = "empty message";
	public static final String INFO_SUBSCRIBERS = "subscribers";
	public static final String NETWORK_IAP_TRANSACTION_HASH = "network_iap_transaction_hash";
	public static final String BUDDY_LIST = "buddy_list";
	public static final String CHANNEL_KICK = "channel_kick";
	/**
	 * Header key used by every packet builder here. buildAuthPacket and buildConfirmPacket write
	 * fixed values under it, buildAudioPacket writes a, and the general path writes the caller's
	 * ct or JSON.
	 */
	public static final String CT = "ct";
	public static final String TYPE_J = "j";
	public static final String ACCESS_ADMIN = "admin";
	public static final String ORIGINAL_SENDER = "original_sender";
	public static final String EMERGENCIES = "emergencies";
	public static final String KEY_LOCATION = "location";
	public static final String ERROR_PENALTY = "penalty";
	public static final String ONLINE_COUNT = "onlineCount";
	public static final String NETWORK_IS_IAP_ELIGIBLE = "network_is_iap_eligible";
	public static final String MY_CHANNEL_LIST = "my_channel_list";
	public static final String CHANNEL_INVITE = "channel_invite";
	public static final String CAMERA = "camera";
	public static final String EMAIL = "email";
	public static final String MODE_OPEN = "open";
	public static final String SHARED_WITH = "shared_with";
	public static final String REASON = "reason";
	public static final String KEY_LATITUDE = "latitude";
	public static final String ERROR_NO_RECIPIENT = "no recipient";
	public static final String DESCRIPTION = "description";
	public static final String NETWORK_IS_IAP_ACTIVE = "network_is_iap_active";
	public static final String CONVERSATIONS = "conversations";
	public static final String CHANNEL_UPDATE = "channel_update";
	public static final String LIBRARY = "library";
	public static final String PAYPAL = "paypal";
	public static final String MODE_ADMIN = "admin";
	public static final String LCID = "lcid";
	public static final String DISCONNECT = "disconnect";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String ERROR_NO_HOST = "no host";
	public static final String INFO_PROFILE = "profile";
	public static final String NETWORK_IS_IAP_OWNER = "network_is_iap_owner";
	public static final String CHANNELS_SETTINGS = "channels_settings";
	public static final String PASSWORD = "password";
	public static final String CODEC_HEADER = "codec_header";
	public static final String PAYPAL_TYPE = "paypal_type";
	public static final String ROLLBACK = "rollback";
	public static final String SEND_LOCATION = "send_location";
	public static final String MAX_VOICE_MESSAGE_DURATION = "maxVoiceMessageDuration";
	public static final String ACCURACY = "accuracy";
	public static final String ERROR_EMPTY = "empty";
	/**
	 * Unlike the constants around it, this field is mutable and starts empty. It changes only
	 * through setClientType, or by direct assignment since it is public.
	 */
	public static String primaryValue = "";
	public static final String INVITATION_ACCEPTED = "invitation_accepted";
	public static final String DISPATCH = "dispatch";
	public static final String PH = "ph";
	public static final String AUTHOR = "author";
	public static final String PHONE = "phone";
	public static final String LOCAL = "local";
	public static final String LATITUDE = "latitude";
	public static final String EXTENDED_TIMEOUT = "extended_timeout";
	public static final String ALTITUDE = "altitude";
	public static final String ERROR_MUTED = "muted";
	/**
	 * Mutable and empty until setPlatform assigns it. The setter stores null as given.
	 */
	public static String secondaryValue = "";
	public static final String IP = "ip";
	public static final String CALLS = "calls";
	public static final String PASSHASH = "passhash";
	public static final String AUTHOR_FULL_NAME = "author_full_name";
	public static final String PHONE_VERIFIED = "phone_verified";
	public static final String DATA = "data";
	public static final String LONGITUDE = "longitude";
	public static final String USER_INTERACTIONS = "user_interactions";
	public static final String HEADING = "heading";
	public static final String ERROR_CHANNEL_CLOSED = "channel_closed";
	/**
	 * Mutable and empty until setOs assigns it.
	 */
	public static String tertiaryValue = "";
	public static final String USER = "user";
	public static final String DISPATCHER = "dispatcher";
	public static final String OLD_PASSHASH = "old_passhash";
	public static final String CHANNEL = "channel";
	public static final String EMAIL_VERIFIED = "email_verified";
	public static final String DETAILS = "details";
	public static final String RGL = "rgl";
	public static final String ENABLE_USER_INTERACTIONS = "enable_user_interactions";
	public static final String SPEED = "speed";
	public static final String ERROR_DUPLICATE_NAME = "duplicate name";
	/**
	 * Public and not final, like tagM, tagT, tagI, tagA, tagC and tagL below, so any code can
	 * reassign these values at run time.
	 */
	public static String linuxoidTag = "linuxoid";
	public static final String NAME = "name";
	public static final String GET_CALLS = "get_calls";
	public static final String INVITE_HASH = "invite_hash";
	public static final String PLATFORM = "platform";
	public static final String CODEC = "codec";
	public static final String ITEM = "item";
	public static final String ACC = "acc";
	public static final String UUMID = "uumid";
	public static final String BATTERY_LEVEL = "batteryLevel";
	public static final String ERROR_DAILY_RATE_EXCEEDED = "daily rate exceeded";
	public static String tagM = "m";
	public static final String ADMIN = "admin";
	public static final String BROADCAST = "broadcast";
	public static final String LISTHASH = "listhash";
	public static final String TYPE = "type";
	public static final String AMR = "amr";
	public static final String ITEMS = "items";
	public static final String EXPIRES = "expires";
	public static final String KEY_METHOD = "method";
	public static final String CHARGING_STATUS = "chargingStatus";
	public static final String ERROR_WEEKLY_RATE_EXCEEDED = "weekly rate exceeded";
	public static String tagT = "t";
	public static final String RESULT = "result";
	public static final String CALL_ID = "call_id";
	public static final String CHANNEL_ADMIN_DETAILS = "channel_admin_details";
	public static final String TITLE = "title";
	public static final String OPUS = "opus";
	public static final String MUTE = "mute";
	public static final String CUSTOM = "custom";
	public static final String TRANSCRIPTION = "transcription";
	public static final String SIGNAL_STRENGTH = "signalStrength";
	public static final String ERROR_MONTHLY_RATE_EXCEEDED = "monthly rate exceeded";
	public static String tagI = "i";
	public static final String MODERATOR = "moderator";
	public static final String CLIENT_SETTINGS = "client_settings";
	public static final String GET_BLOCKED_EX = "get_blocked_ex";
	public static final String LOGONLY = "logonly";
	public static final String SETTINGS = "settings";
	public static final String UNMUTE = "unmute";
	public static final String LICENSED = "licensed";
	public static final String TRANSCRIPTION_ERROR = "transcription_error";
	public static final String CREATE_TIME = "createTime";
	public static final String ERROR_INVALID_CHARACTER = "invalid character";
	public static String tagA = "a";
	public static final String OWNER = "owner";
	public static final String CONTACT_LIST = "contact_list";
	public static final String GET_TRUSTED_EX = "get_trusted_ex";
	public static final String SINCE = "since";
	public static final String BITRATE = "bitrate";
	public static final String ADD = "add";
	public static final String HOST = "host";
	public static final String TRANSLATIONS = "translations";
	public static final String RTT = "rtt";
	public static final String ERROR_INVALID_EMAIL = "invalid email";
	public static String tagC = "c";
	public static final String LAST_SEEN = "last_seen";
	public static final String SLEEP = "sleep";
	public static final String GET_MUTED_EX = "get_muted_ex";
	/**
	 * getStatusId and getStatusName translate this, AWAY, BUSY, HEADPHONES, STANDBY and OFFLINE to
	 * and from numbers, ignoring case on the way in.
	 */
	public static final String ONLINE = "online";
	public static final String SAMPLE_RATE = "sampleRate";
	public static final String REM = "rem";
	public static final String LOGON_COOKIE = "logon_cookie";
	public static final String TRUNCATED = "truncated";
	public static final String KEY_PLATFORM = "platform";
	public static final String ERROR_INAPPROPRIATE_TERM = "inappropriate term";
	public static String tagL = "l";
	public static final String VALUE = "value";
	public static final String WAKE = "wake";
	public static final String GET_CHANNEL_ALERT_SUBSCRIBERS = "get_channel_alert_subscribers";
	public static final String OFFLINE = "offline";
	public static final String FRAME_SIZE = "frameSize";
	public static final String RSA = "rsa";
	public static final String PARTICIPANTS = "participants";
	public static final String CONFIDENCE = "confidence";
	public static final String OPTIONS = "options";
	public static final String ERROR_INVALID_REQUEST = "invalid request";
	public static final int KEY_INDEX = 3;
	public static final String STATUS = "status";
	public static final String CHECK_USER = "check_user";
	public static final String CHANNEL_USER_DETAILS = "channel_user_details";
	public static final String AWAY = "away";
	public static final String FRAMES_PER_PACKET = "framesPerPacket";
	public static final String TLS = "tls";
	public static final String NEW_USERS = "new_users";
	public static final String TRANSLATIONS_ENABLED = "translations_enabled";
	public static final String HEADER = "header";
	public static final String ERROR_UPDATE = "update";
	public static final String RECEIVED = "received";
	public static final String ALERT = "alert";
	public static final String ADD_MODERATOR = "add_moderator";
	public static final String BUSY = "busy";
	public static final String PRIORITY_TALK = "priorityTalk";
	public static final String USE_AUTH_TOKENS = "use_auth_tokens";
	public static final String USERS_LEFT = "users_left";
	public static final String FOR = "for";
	public static final String CONTENT = "content";
	public static final String ERROR_LICENSE = "license error";
	/**
	 * Same number getPlatformId returns for PLATFORM_WINDOWS.
	 */
	public static final int WINDOWS_PLATFORM_ID = 65536;
	public static final String VIEWED = "viewed";
	public static final String CHANNEL_ALERT = "channel_alert";
	public static final String REMOVE_MODERATOR = "remove_moderator";
	public static final String HEADPHONES = "headphones";
	public static final String CR = "cr";
	public static final String RELEASE = "release";
	public static final String INVITED_BY = "invited_by";
	public static final String SUBCHANNEL = "subchannel";
	public static final String CARD_IMAGE = "image";
	public static final String ERROR_EXPIRED = "expired";
	public static final String COMMAND = "command";
	public static final String ERROR_RESEND = "error_resend";
	public static final String SET_CHANNEL_ALERT = "set_channel_alert";
	public static final String ADD_ADMIN = "add_admin";
	public static final String FINAL_PART = "final_part";
	public static final String READ_ONLY = "read_only";
	public static final String INVITE = "invite";
	public static final String INVITED_ON = "invited_on";
	public static final String KEY_ADMIN = "admin";
	public static final String CARD_TITLE = "title";
	public static final String ERROR_WRONG_NETWORK = "wrong network";
	public static final String BULK_COMMAND = "bulk_command";
	public static final String ERROR_FATAL = "error_fatal";
	public static final String GET_CHANNEL_ALERT = "get_channel_alert";
	public static final String REMOVE_ADMIN = "remove_admin";
	public static final String TIMEOUT = "timeout";
	public static final String PLAY_INTRO = "play_intro";
	public static final String FLAG_F = "f";
	public static final String RENAMED_BY = "renamed_by";
	public static final String KEY_MUTE = "mute";
	public static final String CARD_SUBTITLE = "subtitle";
	public static final String ERROR_SUSPENDED = "suspended";
	public static final String COMMANDS = "commands";
	public static final String IMAGES = "images";
	public static final String TEXT_MESSAGE = "text_message";
	public static final String ADD_TRUSTED = "add_trusted";
	public static final String UDP_TIMEOUT = "udp_timeout";
	public static final String STATUS_ONLY = "status_only";
	public static final String FEATURES = "features";
	public static final String CREATE_CONVERSATION = "create_conversation";
	public static final String CLTS = "clts";
	public static final String DIALOG_TITLE = "title";
	public static final String ERROR_DISABLED = "disabled";
	public static final String RESPONSE_STATUS = "status";
	public static final String IMG = "img";
	public static final String CHANNEL_TEXT_MESSAGE = "channel_text_message";
	public static final String REMOVE_TRUSTED = "remove_trusted";
	public static final String CONNECTION_COOKIE = "connection_cookie";
	public static final String LANGUAGE = "language";
	public static final String FOFF = "foff";
	public static final String ADD_TO_CONVERSATION = "add_to_conversation";
	public static final String ADD_CONTACT = "add_contact";
	public static final String DIALOG_SUBTITLE = "subtitle";
	/**
	 * Same value as ERROR_MUTED and MUTED, so all three match the same text.
	 */
	public static final String ERROR_ACCOUNT_MUTED = "muted";
	public static final String SUCCESS = "success";
	public static final String TO = "to";
	public static final String IMAGE = "image";
	public static final String BLOCK_UPDATE = "block_update";
	public static final String STANDBY = "standby";
	public static final String DID = "did";
	public static final String DF = "df";
	public static final String RENAME_CONVERSATION = "rename_conversation";
	public static final String REMOVE_CONTACT = "remove_contact";
	public static final String BUTTON_TEXT = "buttonText";
	public static final String ERROR_UNKNOWN = "unknown";
	public static final String ERROR = "error";
	public static final String RANK = "rank";
	public static final String ALLOW_TEXT_MESSAGES = "allow_text_messages";
	public static final String MUTED = "muted";
	public static final String AUTO_STANDBY = "auto_standby";
	public static final String ERROR_INACTIVE_ACCOUNT = "inactive account";
	public static final String SHIFT_TIMEOUT_SEC = "shift_timeout_sec";
	public static final String LEAVE_CONVERSATION = "leave_conversation";
	public static final String DECLINE_CONTACT = "decline_contact";
	public static final String BUTTON_URL = "buttonUrl";
	public static final String ERROR_NOT_FOUND = "not found";
	public static final String FIND_NEAREST = "find_nearest";
	public static final String REP = "rep";
	public static final String ALLOW_LOCATIONS = "allow_locations";
	public static final String UNMUTED = "unmuted";
	public static final String OFFLINE_GET = "offline_get";
	public static final String TWO_FA = "2fa";
	public static final String ALT_LOCATION = "alt_location";
	public static final String CONVERSATION_INVITE = "conversation_invite";
	public static final String BLOCK_CONTACT = "block_contact";
	public static final String KEYWORD = "keyword";
	public static final String ERROR_LOST_PACKETS = "lost packets";
	public static final String GET_BUDDY_LIST = "get_buddy_list";
	public static final String SIX_MONTHS = "six_months";
	public static final String AUTO_DISCONNECT_TIMEOUT = "auto_disconnect_timeout";
	public static final String KICKED = "kicked";
	public static final String USERS = "users";
	public static final String TWO_FA_CODE = "2fa_code";
	public static final String REMOVE = "remove";
	public static final String CONVERSATION_UPDATE = "conversation_update";
	public static final String UNBLOCK_CONTACT = "unblock_contact";
	public static final String EXTRAS = "extras";
	public static final String ERROR_INBOX_FULL = "inbox full";
	public static final String GET_CONVERSATION_LIST = "get_conversation_list";
	public static final String PER_PAGE = "per_page";
	public static final String AUDIO = "audio";
	public static final String KICK_MESSAGE = "kick_message";
	public static final String CHANNELS = "channels";
	public static final String TWO_FA_ADDRESS = "2fa_address";
	public static final String SIZE = "size";
	public static final String DELIVERY = "delivery";
	public static final String CHANNEL_CONNECT = "channel_connect";
	public static final String UPSELL_TITLE = "upsellTitle";
	public static final String ERROR_IOS_IN_BACKGROUND = "iOS in background";
	public static final String LOCATION = "location";
	public static final String HISTORY = "history";
	public static final String RECEIPT = "receipt";
	public static final String KICK_SIGNATURE = "kick_signature";
	public static final String AWAITING_AUTH = "awaiting_auth";
	public static final String ERROR_INVALID_CODE = "invalid code";
	public static final String CHANNEL_ALERTS = "channel_alerts";
	public static final String DELIVERY_UPDATE = "delivery_update";
	public static final String CHANNEL_DISCONNECT = "channel_disconnect";
	public static final String UPSELL_SUBTITLE = "upsellSubtitle";
	public static final String ERROR_INVALID_PATH = "invalid path";
	public static final String MKEY = "mkey";
	public static final String CHART = "chart";
	public static final String PUSH = "push";
	public static final String BLOCKED = "blocked";
	public static final String IGNORE_LIST = "ignore_list";
	public static final String SF = "sf";
	public static final String KEY_F = "f";
	public static final String CONVERSATION_NAME = "conversation_name";
	public static final String EDIT_BUDDY_LIST = "edit_buddy_list";
	public static final String WORK_DESCRIPTION = "seldezoWorkDescription";
	public static final String ERROR_NO_PERMISSION = "no permission";
	public static final String OMD = "omd";
	public static final String RANK6M = "rank6m";
	public static final String ACTION = "action";
	public static final String UNBLOCKED = "unblocked";
	public static final String USERS_ONLINE = "users_online";
	public static final String MPS = "mps";
	public static final String MTS = "mts";
	public static final String CTS = "cts";
	public static final String EDIT_MUTED_LIST = "edit_muted_list";
	public static final String DEVICE_NAME = "deviceName";
	public static final String ERROR_NO_PHONE = "no phone";
	public static final String FIND_CHANNEL = "find_channel";
	public static final String REP6M = "rep6m";
	public static final String GET_LOG = "get_log";
	public static final String CHANNEL_UPDATE_INFO = "channel_update_info";
	public static final String USERS_OFFLINE = "users_offline";
	public static final String KEY_PN = "pn";
	public static final String KEY_SETTINGS = "settings";
	public static final String VERIFY_PHONE = "verify_phone";
	public static final String EDIT_LIST = "edit_list";
	public static final String THEME = "theme";
	public static final String ERROR_DEVICE_ID_MISMATCH = "device_id mismatch";
	public static final String FIND_NODE = "find_node";
	public static final String APP = "app";
	public static final String OPEN = "open";
	public static final String CHANNEL_SET_OPTIONS = "channel_set_options";
	public static final String USERS_COUNT = "users_count";
	public static final String REPORTED_USER = "reported_user";
	public static final String MANAGER = "manager";
	public static final String TIME = "time";
	public static final String PROFILE = "profile";
	public static final String LANG = "lang";
	public static final String ERROR_RATE_LIMIT_EXCEEDED = "rate limit exceeded";
	public static final String SIGNUP = "signup";
	public static final String FROM = "from";
	public static final String TARGET = "target";
	public static final String REMOVE_CHANNEL = "remove_channel";
	public static final String USERS_READONLY = "users_readonly";
	public static final String IMAGE_ID = "image_id";
	public static final String NO_DISCONNECT = "no_disconnect";
	public static final String TIME_TO_REDELIVER_SEC = "time_to_redeliver_sec";
	public static final String PROFILES = "profiles";
	public static final String EN = "en";
	public static final String ERROR_ROTATE_KEY = "rotate key";
	public static final String SIGN_UP = "sign_up";
	public static final String CODE = "code";
	public static final String CONTACT = "contact";
	public static final String GET_USER_INFO = "get_user_info";
	public static final String USERS_ANONYMOUS = "users_anonymous";
	public static final String CHANNEL_PROTECTED = "channel_protected";
	public static final String HIDE_POWER_BUTTON = "hide_power_button";
	public static final String PACKAGE_NAME = "packageName";
	public static final String PROFILE_TS = "profile_ts";
	public static final String CHANNEL_REPORT_MUTE = "channel_report_mute";
	public static final String PLATFORM_DESKTOP = "desktop";
	public static final String REMOVE_ACCOUNT = "remove_account";
	public static final String REDIRECT = "redirect";
	public static final String TALK = "talk";
	public static final String UPDATE_INFO = "update_info";
	public static final String AUTHORIZE = "authorize";
	public static final String CHANNEL_READONLY = "channel_readonly";
	public static final String LISTEN_ONLY = "listen_only";
	public static final String PRODUCT_ID = "productId";
	public static final String TI = "ti";
	public static final String ERROR_UNSUPPORTED_CODEC = "unsupported codec";
	public static final String PLATFORM_MOBILE = "mobile";
	public static final String SETPASS = "setpass";
	public static final String REDIRECT_TO = "redirect_to";
	public static final String IS_CHANNEL = "is_channel";
	public static final String SUBSCRIBERS = "subscribers";
	public static final String PUBLIC_KEY = "public_key";
	public static final String CHANNEL_OPTIONS = "channel_options";
	public static final String EMERGENCY_ONLY = "emergency_only";
	public static final String TOKEN = "token";
	/**
	 * Same value as UPDATE_PROFILE further down.
	 */
	public static final String PROFILE_UPDATE = "update_profile";
	public static final String ERROR_INVALID = "invalid";
	public static final String PLATFORM_WINDOWS = "windows";
	public static final String SET_PASSWORD = "set_password";
	public static final String SUBSCRIBE = "subscribe";
	public static final String KEY_RECONNECT = "reconnect";
	public static final String SUBSCRIBERS_OFFLINE = "subscribers_offline";
	public static final String KEY = "key";
	public static final String CHANNEL_DESCRIPTION = "channel_description";
	public static final String EMERGENCY_ALLOW_END = "emergency_allow_end";
	public static final String TOKEN_TYPE = "tokenType";
	public static final String PICTURE = "picture";
	public static final String ERROR_BUSY = "busy";
	public static final String PLATFORM_ANDROID = "android";
	public static final String CHANNEL_CREATE = "channel_create";
	public static final String UNSUBSCRIBE = "unsubscribe";
	public static final String UPDATE_PUSH_TOKEN = "update_push_token";
	public static final String KEY_R = "r";
	public static final String EID = "eid";
	public static final String ROLE = "role";
	public static final String ALLOW_ALERTS = "allow_alerts";
	public static final String KEY_E = "e";
	public static final String PICTURE_THUMB = "picture_thumb";
	public static final String ERROR_RETRY = "retry";
	/**
	 * getPlatformId has no branch for this name, so it maps to 0 like any unknown platform.
	 */
	public static final String PLATFORM_NOKIAX = "nokiax";
	public static final String GET_CHANNEL_INFO = "get_channel_info";
	public static final String GET_METADATA = "get_metadata";
	public static final String UPDATE_PROFILE = "update_profile";
	public static final String KEY_U = "u";
	public static final String IS_INTRO = "is_intro";
	public static final String FOR_ROLE = "for_role";
	public static final String DISABLE_UDP = "disable_udp";
	public static final String LOAD_HISTORY = "load_history";
	public static final String DELETE_PICTURE = "delete_picture";
	public static final String ERROR_AUTHORISE = "authorise";
	public static final String PLATFORM_IOS = "ios";
	public static final String LOGON = "logon";
	public static final String RECONNECT = "reconnect";
	public static final String UPDATE_AUTH_TOKEN = "update_auth_token";
	public static final String KEY_N = "n";
	public static final String DURATION = "duration";
	public static final String CHANNEL_OWNER = "channel_owner";
	public static final String ENABLE_UDP = "enable_udp";
	public static final String MESSAGES = "messages";
	public static final String CHANNEL_CHECK_PATH = "channel_check_path";
	public static final String ERROR_INVALID_USERNAME = "invalid username";
	public static final String PLATFORM_RADIO_GATEWAY = "radio gateway";
	public static final String SIGN_IN = "sign_in";
	public static final String PART_UNSUBSCRIBE = "part_unsubscribe";
	public static final String ADDRESS = "address";
	public static final String KEY_C = "c";
	public static final String ON_BEHALF = "on_behalf";
	public static final String OFFSET = "offset";
	public static final String RECIPIENTS = "recipients";
	public static final String TEXT = "text";
	/** Message types ("mt") the request builders pass for alerts, sent and connected locations. */
	public static final String ALERT_PACKET_TYPE = ALERT;
	public static final String SEND_OPTIONS = SEND_LOCATION;
	public static final String CONNECT_FLAGS = LOCATION;
	/** Message types ("mt") of channel text messages and of images. */
	public static final String CHANNEL_TEXT_OPTIONS = TEXT;
	public static final String IMAGE_PACKET_TYPE = IMAGE;
	public static final String PATH = "path";
	public static final String ERROR_INVALID_PASSWORD = "invalid password";
	public static final String INFO_NAME = "name";
	public static final String LOGON_INIT = "logon_init";
	public static final String GET_PUBLIC_KEY = "get_public_key";
	public static final String METHOD = "method";
	public static final String MESSAGE_ID = "message_id";
	public static final String ENABLE_OFFLINE = "enable_offline";
	public static final String LIMIT = "limit";
	public static final String FINISHED = "finished";
	public static final String SENDER = "sender";
	public static final String AVAILABLE = "available";
	public static final String ERROR_INVALID_CREDENTIALS = "invalid credentials";
	public static final String INFO_CHANNEL = "channel";
	public static final String CHECK_USERNAME = "check_username";
	public static final String FIND_USERNAME = "find_username";
	public static final String QUICK = "quick";
	public static final String ID = "id";
	public static final String TIMESTAMP = "timestamp";
	public static final String FILTER = "filter";
	public static final String SUPERNODES = "supernodes";
	public static final String MEDIA = "media";
	public static final String UPLOAD_IMAGE_THUMB = "upload_image_thumb";
	public static final String ERROR_BAD_TIMESTAMP = "bad timestamp";
	public static final String TAGS = "tags";

	/**
	 * Prefixes the text with RL and converts it with TextUtils2.toBytes. A null argument yields
	 * the bytes of RL alone, so the conversion never sees null; abc becomes RLabc.
	 */
	public static byte[] toRlBytes(String str) {
		if (str != null)
			str = "RL" + str;
		else
			str = "RL";
		return TextUtils2.toBytes(str);
	}

	/**
	 * Case-insensitive lookup: amr gives 2, opus gives 4, and null or any other name gives 0, so 0
	 * is the result for an unknown codec.
	 */
	public static int getCodecId(String codecName) {
		int ret = 0;
		if (codecName != null) {
			if (codecName.equalsIgnoreCase(AMR)) {
				ret = 2;
			}
			else if (codecName.equalsIgnoreCase(OPUS)) {
				ret = 4;
			}

		}
		return ret;
	}

	/**
	 * Case-insensitive lookup of a platform name. Each known name yields a single bit (1, 2,
	 * 65536, 262144, 524288 or 1048576), and null or any other name yields 0. For example ANDROID
	 * gives 262144, which is 1 shifted left by 18.
	 */
	public static int getPlatformId(String platform) {
		int ret = 0;
		if (platform != null) {
			if (platform.equalsIgnoreCase(PLATFORM_DESKTOP)) {
				ret = 1;
			}
			else if (platform.equalsIgnoreCase(PLATFORM_MOBILE)) {
				ret = 2;
			}
			else if (platform.equalsIgnoreCase(PLATFORM_WINDOWS)) {
				ret = 65536;
			}
			else if (platform.equalsIgnoreCase(PLATFORM_ANDROID)) {
				ret = 262144;
			}
			else if (platform.equalsIgnoreCase(PLATFORM_IOS)) {
				ret = 524288;
			}
			else if (platform.equalsIgnoreCase(PLATFORM_RADIO_GATEWAY)) {
				ret = 1048576;
			}
		}
		return ret;
	}

	/**
	 * Name to number, ignoring case: standby 1, online 2, busy 3, away 4, headphones 5. Null,
	 * offline and unknown names all give 0, which getStatusName turns back into offline.
	 */
	public static int getStatusId(String status) {
		int ret = 0;
		if (status != null) {
			if (status.equalsIgnoreCase(ONLINE)) {
				ret = 2;
			}
			else if (status.equalsIgnoreCase(AWAY)) {
				ret = 4;
			}
			else if (status.equalsIgnoreCase(BUSY)) {
				ret = 3;
			}
			else if (status.equalsIgnoreCase(HEADPHONES)) {
				ret = 5;
			}
			else if (status.equalsIgnoreCase(STANDBY)) {
				ret = 1;
			}
		}
		return ret;
	}

	/**
	 * The field is static, so the value is shared by every reader in the process and the last call
	 * wins.
	 */
	public static void setPlatform(String value) {
		secondaryValue = value;
	}

	/**
	 * Overwrites the process-wide primaryValue; no check is made on the value.
	 */
	public static void setClientType(String value) {
		primaryValue = value;
	}

	/**
	 * Overwrites the process-wide tertiaryValue; the last call wins.
	 */
	public static void setOs(String value) {
		tertiaryValue = value;
	}

	/**
	 * Builds a header-only packet: LT, a ct line with a fixed value, un with the username, cl:0,
	 * an nw line only for a non-empty network, and the closing blank line. A null username is
	 * written as the text null, because StringBuilder appends it that way.
	 */
	public static byte[] buildAuthPacket(String username, String network) {
		StringBuilder packet = new StringBuilder();
		packet.append("LT\n").append(CT).append(":").append("snka").append("\n");
		packet.append("un").append(":").append(username).append("\n");
		// cl:0 declares that no body follows this header, which matches the fact that the method
		// appends none.
		packet.append("cl").append(":").append(0).append("\n");
		// Skipped whenever TextUtils2.isEmpty says the network is empty, so a null network and an
		// empty one produce the same packet.
		if (!TextUtils2.isEmpty(network)) {
			packet.append("nw").append(":").append(network).append("\n");
		}
		// The empty line after the last name:value line marks the end of the header, as in every
		// builder in this class.
		packet.append("\n");
		return TextUtils2.toBytes(packet.toString());
	}

	/**
	 * Unsigned path with no supplied AES key: it forwards to buildKeyedPacket with sign false and
	 * aesKey null. It forces compression for data longer than 1024 bytes, so a 1025-byte body is
	 * compressed even with compress false, while a 1024-byte body is compressed only if compress
	 * is true. Null data gives null.
	 */
	public static byte[] buildPacket(boolean isKi,
									 byte[] data,
									 String username,
									 String channel,
									 String rid,
									 String to,
									 ServerAddress origin,
									 String cmd,
									 String ct,
									 String id,
									 RsaKeyPublic key,
									 boolean compress,
									 RsaKeyPair keys)
	{
		return buildKeyedPacket(isKi,
				data,
				username,
				channel,
				rid,
				false,
				to,
				origin,
				cmd,
				ct,
				id,
				key,
				null,
				(compress || ((data != null) && (data.length > 1024))),
				keys);
	}

	/**
	 * The only builder in this class that sets ka, so its header gets a ka:1 line. Unlike
	 * buildPacket it adds no 1024-byte threshold, so compression happens only when compress is
	 * true. It passes claimedSize 0 and no ack.
	 */
	public static byte[] buildPacketWithKey(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			boolean sign,
			String to,
			ServerAddress origin,
			String cmd,
			String ct,
			String id,
			RsaKeyPublic key,
			AesKey aesKey,
			boolean compress,
			RsaKeyPair keys) {
		return buildEncryptedPacket(isKi,
			data,
			username,
			channel,
			rid,
			sign,
			to,
			origin,
			cmd,
			0,
			ct,
			id,
			key,
			aesKey,
			compress,
			true,
			null,
			keys);
	}

	/**
	 * Inverse of getStatusId: 1, 3, 4 and 5 map back to their names and 0 maps to offline. Every
	 * other int, 2 included, gives online, so out-of-range values such as 7 or -1 also read as
	 * online.
	 */
	public static String getStatusName(int status) {
		String name;
		switch (status) {
		case 5:
			name = HEADPHONES;
			break;
		case 1:
			name = STANDBY;
			break;
		case 3:
			name = BUSY;
			break;
		case 4:
			name = AWAY;
			break;
		case 0:
			name = OFFLINE;
			break;
		default:
			name = ONLINE;
			break;
		}
		return name;
	}

	/**
	 * Builds a header-only confirm packet that carries the call id as cid and the message id as
	 * rid, with cl:0. If either id is null it returns null instead of a packet.
	 */
	public static byte[] buildConfirmPacket(String callId, String msgId, ServerAddress serverAddress) {
		if (callId == null || msgId == null)
			return null;
		StringBuilder packet = new StringBuilder();
		packet.append("LT\n").append(CT).append(":").append("confirm").append("\n");
		packet.append("cid").append(":").append(callId).append("\n");
		packet.append("rid").append(":").append(msgId).append("\n");
		packet.append("cl").append(":").append(0).append("\n");
		// The to line is written only when an address is given, using format(true), whereas the rt
		// line in buildPacketText uses format(false).
		if (serverAddress != null) {
			packet.append("to").append(":").append(serverAddress.format(true)).append("\n");
		}
		packet.append("\n");
		return TextUtils2.toBytes(packet.toString());
	}

	/**
	 * Always signed, never compressed, never ka and with no supplied AES key, so any encryption
	 * uses a newly created key. claimedSize reaches the header as jl only when it is above 0; it
	 * is the caller's figure and is not checked against data.
	 */
	public static byte[] buildSizedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			String to,
			ServerAddress origin,
			String cmd,
			int claimedSize,
			String ct,
			String id,
			RsaKeyPublic key,
			RsaKeyPair keys)
	{
		return buildEncryptedPacket(isKi,
				data,
				username,
				channel,
				rid,
				true,
				to,
				origin,
				cmd,
				claimedSize,
				ct,
				id,
				key,
				null,
				false,
				false,
				null,
				keys);
	}

	/**
	 * Signed variant of buildPacket. It uses the same 1024-byte compression rule and no AES key,
	 * and takes an optional ack that buildPacketText writes as mt. A sign line still appears only
	 * if username is non-null and keys is valid.
	 */
	public static byte[] buildSignedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			String to,
			ServerAddress origin,
			String cmd,
			String ct,
			String id,
			RsaKeyPublic key,
			boolean compress,
			String ack,
			RsaKeyPair keys)
	{
		return buildKeyedSignedPacket(isKi,
				data,
				username,
				channel,
				rid,
				true,
				to,
				origin,
				cmd,
				ct,
				id,
				key,
				null,
				(compress || ((data != null) && (data.length > 1024))),
				ack,
				keys);
	}

	/**
	 * buildSignedPacket with a null ack, so the header never has an mt line.
	 */
	public static byte[] buildFlaggedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			String to,
			ServerAddress origin,
			String cmd,
			String ct,
			String id,
			RsaKeyPublic key,
			boolean compress,
			RsaKeyPair keys) {
		return buildSignedPacket(isKi,
				data,
				username,
				channel,
				rid,
				to,
				origin,
				cmd,
				ct,
				id,
				key,
				compress,
				null,
				keys);
	}

	/**
	 * Lets the caller choose sign and pass an existing AES key, with no ack. It applies no
	 * 1024-byte threshold itself; buildPacket and the encodeRequest-style wrappers apply it before
	 * calling here.
	 */
	public static byte[] buildKeyedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			boolean sign,
			String to,
			ServerAddress origin,
			String cmd,
			String ct,
			String id,
			RsaKeyPublic key,
			AesKey aesKey,
			boolean compress,
			RsaKeyPair keys) {
		return buildKeyedSignedPacket(isKi,
				data,
				username,
				channel,
				rid,
				sign,
				to,
				origin,
				cmd,
				ct,
				id,
				key,
				aesKey,
				compress,
				null,
				keys);
	}

	/**
	 * Common entry for most builders: it forwards everything to buildEncryptedPacket with
	 * claimedSize 0 and ka false, so neither jl nor ka is ever written on this path.
	 */
	public static byte[] buildKeyedSignedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			boolean sign,
			String to,
			ServerAddress origin,
			String cmd,
			String ct,
			String id,
			RsaKeyPublic key,
			AesKey aesKey,
			boolean compress,
			String ack,
			RsaKeyPair keys) {
		return buildEncryptedPacket(isKi,
				data,
				username,
				channel,
				rid,
				sign,
				to,
				origin,
				cmd,
				0,
				ct,
				id,
				key,
				aesKey,
				compress,
				false,
				ack,
				keys);
	}

	/**
	 * Produces header plus body in a fixed order (compress, then encrypt, then build the header),
	 * because icl, ocl, cl and the signature each describe the body at a given stage. For example,
	 * a 3000-byte body with compress and a key gets icl 3000, ocl equal to the compressed length,
	 * and cl equal to the encrypted length. This private overload shares its name with a public
	 * 13-argument one, and Java chooses between them by argument list.
	 */
	private static byte[] buildEncryptedPacket(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			boolean sign,
			String to,
			ServerAddress origin,
			String cmd,
			int claimedSize,
			String ct,
			String id,
			RsaKeyPublic key,
			AesKey aesKey,
			boolean compress,
			boolean ka,
			String ack,
			RsaKeyPair keys)
	{
		byte[] ret = null;
		// Null data yields null; no header-only packet is produced on this path.
		if (data != null) {
			byte[] packet;
			String keyBase64 = null;
			// -1 marks a size that was not measured. buildPacketText writes icl and ocl only when
			// they are above 0, so those lines are absent unless the matching step ran on a
			// non-empty body.
			int claimedInputSize = -1;
			int claimedOutputSize = -1;
			// claimedInputSize keeps the length before compression, and data is then replaced by
			// the compressed bytes for every later step.
			if (compress) {
				claimedInputSize = data.length;
				ZLibCodec codec = new ZLibCodec();
				data = codec.compress(data);
				// A null from ZLibCodec.compress aborts the whole packet rather than falling back
				// to the uncompressed body.
				if (data == null)
					return null;
			}
			// claimedOutputSize is the length about to be encrypted, taken after any compression,
			// so when both steps run ocl equals the compressed length.
			if (key != null) {
				claimedOutputSize = data.length;
				// Without a supplied AES key, a new one is created for this call from
				// generateKeyMaterial, and the same key object is then both wrapped and used for
				// the body.
				if (aesKey == null) {
					aesKey = CoreServices.resolveCrypto().createAesKey(CoreServices.resolveCrypto().generateKeyMaterial());
				}
				// The AES key bytes are encrypted with the RSA public key and sent Base64-encoded
				// on the key header line, so recovering the AES key needs the matching RSA private
				// key.
				byte[] encryptedKey = key.encryptData(aesKey.getKeyData());
				keyBase64 = CoreServices.resolveCrypto().toBase64(encryptedKey);
				// A null or empty encoding aborts before the body is encrypted, so no partly built
				// packet is returned.
				if ((keyBase64 == null) || (keyBase64.length() == 0)) {
					return null;
				}
				// From here data holds the ciphertext, and that ciphertext is what buildPacketText
				// signs and what cl counts.
				data = aesKey.encrypt(data);
			}
			// The argument order differs from the public builders: origin comes before to here,
			// and the output and input sizes go in as ocl and then icl.
			packet = buildPacketText(isKi,
					data,
					username,
					channel,
					rid,
					sign,
					origin,
					to,
					keyBase64,
					claimedOutputSize,
					claimedInputSize,
					claimedSize,
					cmd,
					ct,
					id,
					ka,
					ack,
					keys);
			// ArrayUtils.concat joins the header bytes and the processed body, header first.
			ret = ArrayUtils.concat(packet, data);
		}
		return ret;
	}

	/**
	 * Builds the header for a body that is already compressed and encrypted. Lines come in a fixed
	 * order: cmd, ct, ka, ki, id, the sender block (un, cid, rid, rt, sign), then nw, key, ocl,
	 * icl, mt, jl and finally cl, followed by a blank line. Optional lines are left out rather
	 * than written empty. The method returns null only for null data, and it shares its name with
	 * two public overloads that build whole packets.
	 */
	private static byte[] buildPacketText(boolean isKi,
			byte[] data,
			String username,
			String channel,
			String rid,
			boolean sign,
			ServerAddress origin,
			String to,
			String key,
			int ocl,
			int icl,
			int claimedSize,
			String cmd,
			String ct,
			String id,
			boolean ka,
			String ack,
			RsaKeyPair keys) {
		byte[] ret = null;
		if (data != null) {
			StringBuilder packet = new StringBuilder();
			packet.append("LT\n");
			// cmd comes first when present; a null or empty cmd leaves the line out entirely.
			if (!TextUtils2.isEmpty(cmd)) {
				packet.append("cmd").append(":").append(cmd).append("\n");
			}
			// ct is always written, and an empty ct falls back to JSON, so every header from this
			// method has a ct line.
			packet.append(CT).append(":");
			if (!TextUtils2.isEmpty(ct)) {
				packet.append(ct).append("\n");
			}
			else {
				packet.append(JSON).append("\n");
			}
			if (ka) {
				packet.append("ka").append(":").append(1).append("\n");
			}
			// ki:3 appears only when isKi is set and no to value is given; when a to value is
			// present the ki line is dropped and nw is written instead.
			if (isKi && TextUtils2.isEmpty(to)) {
				packet.append("ki").append(":").append(3).append("\n");
			}
			if (!TextUtils2.isEmpty(id)) {
				packet.append(ID).append(":").append(id).append("\n");
			}
			// cid, rid, rt and sign all depend on username being non-null. With a null username
			// none of them is written, even if channel is set or sign is true. A non-null empty
			// username still writes un with an empty value.
			if (username != null) {
				packet.append("un").append(":").append(username).append("\n");
				if (!TextUtils2.isEmpty(channel)) {
					packet.append("cid").append(":").append(channel).append("\n");
				}
				if (!TextUtils2.isEmpty(rid)) {
					packet.append("rid").append(":").append(rid).append("\n");
				}
				// rt carries the origin address formatted with format(false), and it appears only
				// inside the sender block.
				if (origin != null) {
					packet.append("rt").append(":").append(origin.format(false)).append("\n");
				}
				// The signature covers data as passed in, meaning the compressed and encrypted
				// body rather than the original input. If keys is null or invalid, or sign returns
				// an empty string, the sign line is left out and the packet is still built.
				if (sign) {
					String signature = null;
					if ((keys != null) && keys.isValid()) {
						signature = keys.getPrivateKey().sign(data);
					}
					if (!TextUtils2.isEmpty(signature)) {
						packet.append("sign").append(":").append(signature).append("\n");
					}
				}
			}
			// The to argument is written under the key nw, the same key buildAuthPacket uses for
			// the network.
			if (!TextUtils2.isEmpty(to)) {
				packet.append("nw").append(":").append(to).append("\n");
			}
			// key is the Base64 form of the wrapped AES key, so it is non-null only when
			// encryption ran.
			if (key != null) {
				packet.append("key").append(":").append(key).append("\n");
			}
			// ocl and icl are omitted for -1 and 0. With compression but no key only icl appears,
			// and with a key but no compression only ocl appears.
			if (ocl > 0) {
				packet.append("ocl").append(":").append(ocl).append("\n");
			}
			if (icl > 0) {
				packet.append("icl").append(":").append(icl).append("\n");
			}
			// The ack argument is written as mt; the message-type constants such as
			// ALERT_PACKET_TYPE are values passed here.
			if (!TextUtils2.isEmpty(ack)) {
				packet.append("mt").append(":").append(ack).append("\n");
			}
			// Written only for a positive claimedSize, which only buildSizedPacket supplies; every
			// other path passes 0.
			if (claimedSize > 0) {
				packet.append("jl").append(":").append(claimedSize).append("\n");
			}
			// cl is the length of data as passed, after compression and encryption, which is
			// exactly the number of bytes appended after the header.
			packet.append("cl").append(":").append(data.length).append("\n");
			packet.append("\n");
			ret = TextUtils2.toBytes(packet.toString());
		}
		return ret;
	}

	/**
	 * Builds only the header for an audio packet: to, ct with the literal a, mid, pid, dur and cl,
	 * then the blank line. cl is the length argument as given, because no body is attached here. A
	 * null target yields null, and other values, negative ints included, are written as they are.
	 */
	public static byte[] buildAudioPacket(String target, int messageId, int packetId, int duration, int length) {
		if (target != null) {
			String s = "LT\n" + "to" + ":" + target + "\n";
			s += CT + ":" + "a" + "\n";
			s += "mid" + ":" + messageId + "\n";
			s += "pid" + ":" + packetId + "\n";
			s += "dur" + ":" + duration + "\n";
			s += "cl" + ":" + length + "\n";
			s += "\n";
			return TextUtils2.toBytes(s);
		}
		return null;
	}

	/**
	 * Packs three ints into 8 little-endian bytes in the order messageId (low 16 bits), time (all
	 * 32 bits), channelId (low 16 bits), which differs from the parameter order. Higher bits of
	 * messageId and channelId are dropped, so 70000 is stored as 4464. Example: time 0x01020304,
	 * channelId 5 and messageId 0x1234 give 34 12 04 03 02 01 05 00.
	 */
	public static byte[] packInts(int time, int channelId, int messageId) {
		byte[] buf = new byte[8];
		int i = 0;
		buf[i++] = (byte)(messageId & 0xFF);
		buf[i++] = (byte)((messageId & 0xFF00) >> 8);
		buf[i++] = (byte)(time & 0xFF);
		buf[i++] = (byte)((time & 0xFF00) >> 8);
		buf[i++] = (byte)((time  & 0xFF0000) >> 16);
		// The mask can give a negative int, but the arithmetic shift followed by the cast to byte
		// still keeps exactly the top 8 bits: 0xFF000000 becomes the byte 0xFF.
		buf[i++] = (byte)((time & 0xFF000000) >> 24);
		buf[i++] = (byte)((int)channelId & 0xFF);
		buf[i++] = (byte)(((int)channelId & 0xFF00) >> 8);
		return buf;
	}

	// The request classes name their packet builders after what they send. Each one below is one
	// of the builders above under that name, with the same parameters.

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] build(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildWithKey(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildSupernodePacket(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] encode(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildEncryptedPacket(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		// This public 13-argument overload shares its name with the private 18-argument core but
		// calls buildPacket, so it always takes the unsigned path.
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildEncryptedMessage(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildPlainMessage(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildSecurePacket(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildServerKeyPacket(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildCommand(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildPacket: unsigned, encrypted when a key is given, compressed over 1024 bytes. */
	public static byte[] buildPacketText(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		// Shares its name with the private header builder but returns a whole header-and-body
		// packet.
		return buildPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildFlaggedPacket: signed, encrypted when a key is given. */
	public static byte[] buildExtended(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, boolean compress, RsaKeyPair keys) {
		// Signs the packet, unlike the wrappers above it, which all forward to the unsigned
		// buildPacket.
		return buildFlaggedPacket(isKi, data, username, channel, rid, to, origin, cmd, ct, id, key, compress, keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] encodeRequest(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] encode(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		// The 15-argument encode, unlike the 13-argument one above, lets the caller set sign and
		// supply an AES key.
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] buildCommandMessage(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] buildCommandPacket(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] buildStatusCommand(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildKeyedPacket, with the 1024-byte compression threshold of buildPacket. */
	public static byte[] buildPacketText(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, RsaKeyPair keys) {
		return buildKeyedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, (compress || ((data != null) && (data.length > 1024))), keys);
	}

	/** Same as buildSizedPacket: signed, with the claimed size sent as jl. */
	public static byte[] encodeCommand(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, int claimedSize, String ct, String id, RsaKeyPublic key, RsaKeyPair keys) {
		return buildSizedPacket(isKi, data, username, channel, rid, to, origin, cmd, claimedSize, ct, id, key, keys);
	}

	/** Same as buildSizedPacket: signed, with the claimed size sent as jl. */
	public static byte[] buildMultipartPacket(boolean isKi, byte[] data, String username, String channel, String rid, String to, ServerAddress origin, String cmd, int claimedSize, String ct, String id, RsaKeyPublic key, RsaKeyPair keys) {
		return buildSizedPacket(isKi, data, username, channel, rid, to, origin, cmd, claimedSize, ct, id, key, keys);
	}

	/** Same as buildKeyedSignedPacket: the ack goes out as mt. */
	public static byte[] buildAlertPacket(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, String ack, RsaKeyPair keys) {
		return buildKeyedSignedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, compress, ack, keys);
	}

	/** Same as buildKeyedSignedPacket: the ack goes out as mt. */
	public static byte[] buildPacket(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, String ack, RsaKeyPair keys) {
		// A different method from the 13-argument buildPacket: it applies no 1024-byte threshold
		// and signs only when sign is true.
		return buildKeyedSignedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, compress, ack, keys);
	}

	/** Same as buildKeyedSignedPacket: the ack goes out as mt. */
	public static byte[] buildMessage(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, String ack, RsaKeyPair keys) {
		return buildKeyedSignedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, compress, ack, keys);
	}

	/** Same as buildKeyedSignedPacket: the ack goes out as mt. */
	public static byte[] buildMessagePacket(boolean isKi, byte[] data, String username, String channel, String rid, boolean sign, String to, ServerAddress origin, String cmd, String ct, String id, RsaKeyPublic key, AesKey aesKey, boolean compress, String ack, RsaKeyPair keys) {
		return buildKeyedSignedPacket(isKi, data, username, channel, rid, sign, to, origin, cmd, ct, id, key, aesKey, compress, ack, keys);
	}

	/**
	 * Returns the same fixed text as successJson, so the two names are interchangeable.
	 */
	public static String getSuccessMessage() {
		return successJson();
	}

	/**
	 * Delegates to errorJson, including its handling of null.
	 */
	public static String getErrorMessage(String error) {
		return errorJson(error);
	}

	public static String successJson() {
		return "{\"status\":\"success\"}";
	}

	/**
	 * Wraps the text as the value of an error field, and a null argument becomes an empty string,
	 * giving {"error":""}. The text is placed between the quotes exactly as given, so
	 * ERROR_NOT_FOUND yields {"error":"not found"}.
	 */
	public static String errorJson(String error) {
		if (error == null)
			error = "";
		return "{\"error\":\"" + error + "\"}";
	}

	/**
	 * Picks a buffer size by threshold: under 100 gives 512, under 200 gives 1024, under 400 gives
	 * 2048, under 600 gives 3072, and anything else gives 4096. A length equal to a threshold goes
	 * to the larger size, so 100 gives 1024 and 600 gives 4096, while zero and negative lengths
	 * give 512.
	 */
	public static int getBufferSize(int messageLen) {
		if (messageLen < 100) return 512;
		if (messageLen < 200) return 1024;
		if (messageLen < 400) return 2048;
		if (messageLen < 600) return 3072;
		return 4096;
	}
}
