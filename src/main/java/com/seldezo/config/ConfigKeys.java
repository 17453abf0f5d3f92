/*
 * Holds string constants, mostly names of settings plus a few shared setting values, so callers
 * share one literal per name instead of retyping it. Each field is public static final with a
 * literal initializer, so each is a compile-time constant. javac copies the string into every
 * class that reads it, and a changed value only reaches a caller once that caller is recompiled.
 * The strings are case-sensitive and often differ from their field names, so the value, not the
 * field name, is what any lookup sees.
 */
package com.seldezo.config;

/**
 * Declares static constants only, so no instance state exists; because the values are compile-time
 * constants they may also serve as switch case labels and annotation arguments.
 */
public class ConfigKeys {
	/**
	 * Each optionsHide* value repeats its field name exactly; optionsHideSignout further down is
	 * the exception, with the value "hideSignout".
	 */
	public static final String optionsHideAccounts = "optionsHideAccounts";
    public static final String optionsHideAppearance = "optionsHideAppearance";
    public static final String optionsHideAudio = "optionsHideAudio";
    public static final String optionsHidePttButtons = "optionsHidePttButtons";
    public static final String optionsHideBehavior = "optionsHideBehavior";
    public static final String optionsHideHistory = "optionsHideHistory";
    public static final String optionsHideNotifications = "optionsHideNotifications";
    public static final String optionsHideSupport = "optionsHideSupport";

	/**
	 * Values in this block equal their field names. Renaming a field while leaving its literal
	 * alone keeps the same key; editing the literal switches the constant to a different key.
	 */
	public static final String firstRun = "firstRun";
	public static final String did = "did";
	public static final String masterPackage = "masterPackage";
	public static final String masterApp = "masterApp";
	public static final String customAppOptionDescription = "customAppOptionDescription";
	public static final String customAppOptionUrl = "customAppOptionUrl";
	public static final String loginServers = "loginServers";
	public static final String manualMdmConfig = "manualMdmConfig";
	public static final String lastProfilesGetVersion = "lastProfilesGetVersion";

    public static final String maxVoiceMessageDuration = "maxVoiceMessageDuration";
    public static final String startTrackVoiceMessagesTime = "startTrackVoiceMessagesTime";

	public static final String activeCallIdleCloseTimeoutMs = "activeCallIdleCloseTimeoutMs";

	public static final String gcmId = "gcmId";
	public static final String verifyTokenInterval = "verifyTokenInterval";

	public static final String defaultChannelName = "defaultChannelName";
	public static final String emergencyButtonChannelName = "emergencyButtonChannelName";
	public static final String ignoreSonimPttButton = "ignoreSonimPttButton";
	public static final String backupLoginServer = "backupLoginServer";
	/**
	 * The value begins with a capital A although the field begins lowercase; String comparison is
	 * case-sensitive, so "asynchronousEnabled" would be a different entry.
	 */
	public static final String asynchronousEnabled = "AsynchronousEnabled";
	public static final String jitterBufferSize = "jitterBufferSize";
	public static final String clientListeningPort = "clientListeningPort";
	/**
	 * Capitalised value, like asynchronousEnabled; statusLockdown and "StatusLockdown" are not
	 * interchangeable.
	 */
	public static final String statusLockdown = "StatusLockdown";
	public static final String timeBeforeFirstSentMessage = "timeBeforeFirstSentMessage";
    public static final String timeBeforeFirstReceivedMessage = "timeBeforeFirstReceivedMessage";
    /**
     * BufferThreshold, PlaybackAmplifierGain and RecordAmplifierGain are held with an initial
     * capital, unlike the timeBefore* keys just above.
     */
    public static final String bufferThreshold = "BufferThreshold";
	public static final String playbackAmplifierGain = "PlaybackAmplifierGain";
	public static final String recordAmplifierGain = "RecordAmplifierGain";
	public static final String allowNonDispatchUsersToEndDispatchCall = "allowNonDispatchUsersToEndDispatchCall";

	/**
	 * username and the offline* keys are plain literals equal to their field names;
	 * offlineUserImages and the other offline* entries are separate strings from offline itself.
	 */
	public static final String username = "username";
	public static final String offline = "offline";
	public static final String offlineUserImages = "offlineUserImages";
	public static final String offlineChannelImages = "offlineChannelImages";
	public static final String offlineUserVoices = "offlineUserVoices";
	public static final String offlineUserAlerts = "offlineUserAlerts";
	public static final String offlineLocations = "offlineLocations";
	public static final String offlineUserTexts = "offlineUserTexts";
	public static final String offlineChannelTexts = "offlineChannelTexts";
	@Deprecated public static final String history = "history";
	public static final String protectHistory = "ProtectHistory";
	/**
	 * historyRetention and the history*Size keys share the history prefix in field and value
	 * alike, and each size is its own entry rather than part of one combined value.
	 */
	public static final String historyRetention = "historyRetention";
	public static final String historyVoiceSize = "historyVoiceSize";
	public static final String historyImageSize = "historyImageSize";
	public static final String historyTextMessageSize = "historyTextMessageSize";
	public static final String historyLocationSize = "historyLocationSize";
	public static final String historyAlertSize = "historyAlertSize";
	public static final String historyEmergencySize = "historyEmergencySize";
	public static final String historyAdminSize = "historyAdminSize";
	public static final String historyAutoAdvance = "historyAutoAdvance";
	public static final String historyPlaybackSpeed = "historyPlaybackSpeed";
	/**
	 * Codec settings keep one key per parameter; the amr* and opus* literals do not overlap, so
	 * each codec's values are separate entries.
	 */
	public static final String amrBitrate = "amrBitrate";
	public static final String amrFramesPerPacket = "amrFramesPerPacket";
	public static final String opusBitrate = "opusBitrate";
    public static final String opusSampleRate = "opusSampleRate";
	public static final String opusFramesPerPacket = "opusFramesPerPacket";
    public static final String opusFrameSize = "opusFrameSize";

	public static final String smart = "smart";
	public static final String indexed = "indexed";

	/**
	 * neverMode equals neverValue, and alwaysMode equals alwaysValue, as strings. As compile-time
	 * constants with equal text they are even the same interned String instance, so neither
	 * equals() nor == can tell which constant produced a value.
	 */
	public static final String neverMode = "never";
	public static final String alwaysMode = "always";

	/**
	 * Kept as separate fields from neverMode and alwaysMode; changing one literal here leaves its
	 * counterpart above untouched, and the pair would then stop matching.
	 */
	public static final String neverValue = "never";
	public static final String alwaysValue = "always";

	public static final String installDay = "installDay";

	public static final String channels = "channels";
	public static final String recents = "recents";
	/**
	 * usersList holds "users", the same text as the users constant further down, so both fields
	 * name one entry and an edit to either alone splits them.
	 */
	public static final String usersList = "users";

	public static final String theme = "theme";
	public static final String disableContactMute = "disableContactMute";
	public static final String recentOverlay = "recentOverlay";
	public static final String systemNotifications = "systemNotifications";
	/**
	 * all, users and none are bare words rather than setting-style names; users duplicates the
	 * value of usersList.
	 */
	public static final String all = "all";
	public static final String users = "users";
	public static final String none = "none";
	
	public static final String setVoiceVolume = "setVoiceVolume";
	
	public static final String alertsVolume = "alertsVolume";

	/**
	 * The field name and the literal differ: a lookup through this constant uses "hideSignout", so
	 * a text search for "optionsHideSignout" will not match it.
	 */
	public static final String optionsHideSignout = "hideSignout";
	
	// VOX settings
	public static final String voxEnabled = "voxEnabled";
	public static final String voxVoiceTailoring = "voxVoiceTailoring";
	public static final String voxSensitivity = "voxSensitivity";
	public static final String voxActivationTime = "voxActivationTime";
	/**
	 * The literal is spelled exactly as the field name; altering the literal would point this
	 * constant at a different key from any data already held under the current spelling.
	 */
	public static final String voxDectivationTime = "voxDectivationTime";
	
	// Application language
	public static final String language = "language";

	public static final String voiceVolume = "voiceVolume";
	public static final String autostart = "autostart";
	public static final String background = "background";
	public static final String vibrateCTS = "vibrateCTS";
	public static final String audioCTS = "audioCTS";
	public static final String fileCTS = "fileCTS";
	/**
	 * useOnlyTcp and useOnlyTcpWiFi further down are separate literals, so a value under one is
	 * independent of the other.
	 */
	public static final String useOnlyTcp = "useOnlyTcp";
	public static final String legacyBt = "legacyBt";
	public static final String disableVox = "disableVox";
	public static final String foregroundOnPtt = "foregroundOnPtt";
	
	public static final String simulateToggleMode = "simulateToggleMode";

	public static final String autoRunNoteDisplayed = "autoRunNoteDisplayed";
	
	/**
	 * Each WiFi variant is its own literal, so the WiFi and non-WiFi settings are independent
	 * entries.
	 */
	public static final String snkaInterval = "snkaInterval";
	public static final String snkaIntervalWiFi = "snkaIntervalWiFi";
    public static final String rlkaInterval = "rlkaInterval";
    public static final String rlkaIntervalWiFi = "rlkaIntervalWiFi";
	public static final String autoBusy = "autoBusy";
	public static final String autoAvailable = "autoAvailable";
	public static final String showOnIncoming = "showOnIncoming";
    public static final String showOnIncomingDisplayOn = "showOnIncomingDisplayOn";
	public static final String startOnAudioPush = "startOnAudioPush";

	public static final String onDemandAudioMode = "onDemandAudioMode";
	public static final String keepBtAudioOn = "keepBtAudioOn";
	public static final String autoActivateBtAudio = "autoActivateBtAudio";
	public static final String userWantsBluetooth = "userWantsBluetooth";
	public static final String audioLevelMeters = "audioLevelMeters";

	public static final String autoAddBtPttButtons = "autoAddBtPttButtons";
	public static final String userWantsWearable = "userWantsWearable";
	public static final String ainaPttSpp = "ainaPttSpp";
	public static final String hardwareKnobMode = "hardwareKnobMode";

	public static final String disablePerUserVolume = "disablePerUserVolume";
	public static final String activateIncoming = "activateIncoming";
	public static final String vibrateIncoming = "vibrateIncoming";
	public static final String incomingAlertMessage = "incomingAlertMessage";
	public static final String incomingChatMessage = "incomingChatMessage";
	public static final String incomingChatMessageVibrate = "incomingChatMessageVibrate";
	public static final String disableExitMenuItem = "disableExitMenuItem";
	public static final String pttKey = "pttKey";
	public static final String pttScreenKeyToggle = "pttScreenKeyToggle";
	public static final String pttKeyToggle = "pttKeyToggle";
	public static final String pttButtons = "pttButtons";
	public static final String headsetMode = "headsetMode";

	public static final String fileUserTextMessage = "fileUserTextMessage";
	public static final String fileChannelTextMessage = "fileChannelTextMessage";
	
	public static final String recordWorkaround = "recordWorkaround";
	
	// Debug level
	public static final String debugLevel = "debugLevel";

	// TLS
	public static final String disableTls = "disableTls";
	/**
	 * disableTls and enableTls are two distinct keys rather than one flag with two values.
	 */
	public static final String enableTls = "enableTls";

    /**
     * Names and values diverge here: neverShowOverlays holds "drawOverlaysShown" and
     * neverShowBatteryOptimization holds "batteryOptimizationShown".
     */
    public static final String neverShowOverlays = "drawOverlaysShown";
    public static final String neverShowBatteryOptimization = "batteryOptimizationShown";

    // Security settings
    public static final String minPasswordLength = "passwordsMinLength";
    public static final String numberInPassword = "passwordsNumber";
    public static final String nonAlphaNumericInPassword = "passwordsNonAlphaNumeric";
    public static final String mixedUpperAndLowerCases = "passwordsUpperAndLowerCaseLetters";
    public static final String forceComplexPasswords = "forceComplexPasswords";

	public static final String restrictCreateAccounts = "restrictCreateAccounts";

	public static final String autoIncreaseVolume = "autoIncreaseVolume";
	public static final String callAlertRepeatInterval = "callAlertRepeatInterval";
	/**
	 * MaxAlertRepeats and MaxChannelAlertRepeats start with a capital, while the neighbouring
	 * interval keys start lowercase.
	 */
	public static final String maxAlertRepeats = "MaxAlertRepeats";
	public static final String channelAlertRepeatInterval = "channelAlertRepeatInterval";
	public static final String maxChannelAlertRepeats = "MaxChannelAlertRepeats";

	public static final String dataExported = "dataExported";
	
	public static final String timeoutBetweenConversations = "timeoutBetweenConversations";

	public static final String audioDefaultContactSelected = "audioDefaultContactSelected";
	public static final String fileDefaultContactSelected = "fileDefaultContactSelected";
	public static final String customAppOptionTitle = "customAppOptionTitle";
	/**
	 * PresetupEnabled is capitalised in its value, unlike the field.
	 */
	public static final String presetupEnabled = "PresetupEnabled";

	public static final String reselectDefaultContact = "reselectDefaultContact";
	
	public static final String vibrateOnBtAccessoryDisconnect = "vibrateOnBtAccessoryDisconnect";

	public static final String alwaysShowContacts = "alwaysShowContacts";
	public static final String allowImageMessage = "allowImageMessage";
	public static final String allowTextMessage = "allowTextMessage";
	public static final String allowCallAlertMessage = "allowCallAlertMessage";
	public static final String allowMessagesPlaybackDuringPhoneCall = "allowMessagesPlaybackDuringPhoneCall";
	
	public static final String networkUrl = "networkUrl";
	
	public static final String recordHighQualityBluetooth = "recordHighQualityBluetooth";
	
	public static final String notificationIncoming = "notificationIncoming";
	
	public static final String disableLockScreen = "disableLockScreen";
	
	public static final String autoSignOutWhenCharging = "autoSignOutWhenCharging";
	public static final String restrictAddChannels = "restrictAddChannels";
	public static final String restrictAddContacts = "restrictAddContacts";
	public static final String enableCarMode = "enableCarMode";
	public static final String enableMobileChannelManagement = "enableMobileChannelManagement";
	public static final String enableFavorites = "enableFavorites";
	public static final String disableAnalytics = "disableAnalytics";

	public static final String profileImagesEnabled = "profileImagesEnabled";
	public static final String channelUsersImages = "channelUsersImages";
	public static final String contactImages = "contactImages";
	/**
	 * The only value in the class written with an underscore; "fixed_orientation" does not equal
	 * "fixedOrientation", so the camelCase form would be a different key.
	 */
	public static final String fixedOrientation = "fixed_orientation";
	
	/**
	 * The value "HideOnInactivity" shares no words with the field name, so text searches for the
	 * stored setting must use the literal, not the field name.
	 */
	public static final String autoRunOnLockHidesMainScreen = "HideOnInactivity";
	public static final String mdmMessageRestrictionActive = "mdmMessageRestrictionActive";
	public static final String mdmMessageRestrictionReason = "mdmMessageRestrictionReason";
	
	public static final String fontBoost = "fontBoost";

	/**
	 * Each file* value equals its field name; these literals are distinct from the audio* ones
	 * below even where the event part matches, as with fileCallAlert and audioCallAlert.
	 */
	public static final String fileImage = "fileImage";
	public static final String fileLocation = "fileLocation";
	public static final String fileConnectionLost = "fileConnectionLost";
	public static final String fileConnectionRestored = "fileConnectionRestored";
	public static final String fileCallAlert = "fileCallAlert";
	public static final String fileChannelAlert = "fileChannelAlert";
	public static final String fileAdhoc = "fileAdhoc";
	public static final String fileIncoming = "fileIncoming";
	public static final String fileIncomingOver = "fileIncomingOver";
	public static final String fileIncomingBusy = "fileIncomingBusy";
	public static final String fileError = "fileError";
	public static final String filePttUp = "filePttUp";
	public static final String filePttUpOffline = "filePttUpOffline";
	public static final String fileNewConversationAlert = "fileNewConversationAlert";
    public static final String fileEmergencyIncoming = "fileEmergencyIncoming";

	public static final String fileDispatchCallReceivedAlert = "fileDispatchCallReceivedAlert";
	public static final String fileDispatchCallPendingAlert = "fileDispatchCallPendingAlert";
	public static final String fileDispatchCallAcceptedAlert = "fileDispatchCallAcceptedAlert";
	public static final String fileDispatchCallEndedAlert = "fileDispatchCallEndedAlert";
    public static final String fileDispatchBroadcastAlert = "fileDispatchBroadcastAlert";

	public static final String audioEmergencyIncoming = "audioEmergencyIncoming";
	public static final String audioIncomingMessage = "audioIncomingMessage";
	public static final String audioIncomingOver = "audioIncomingOver";
	public static final String audioError = "audioError";
	public static final String audioConnectionLost = "audioConnectionLost";
	public static final String audioConnectionRestored = "audioConnectionRestored";
	public static final String audioCallAlert = "audioCallAlert";
    public static final String audioChannelAlert = "audioChannelAlert";
	public static final String audioPttUp = "audioPttUp";
	public static final String audioPttUpOffline = "audioPttUpOffline";
	public static final String audioEmergencyOutgoingCountdown = "audioEmergencyOutgoingCountdown";

	/**
	 * Three separate keys for the countdown's start, middle and end;
	 * audioEmergencyOutgoingCountdown above is another, distinct entry.
	 */
	public static final String fileEmergencyOutgoingCountdownStart = "fileEmergencyOutgoingCountdownStart";
	public static final String fileEmergencyOutgoingCountdownMiddle = "fileEmergencyOutgoingCountdownMiddle";
	public static final String fileEmergencyOutgoingCountdownEnd = "fileEmergencyOutgoingCountdownEnd";

    public static final String serverHistory = "serverHistory";

    public static final String endShiftOnDeviceCharging = "endShiftOnDeviceCharging";
    public static final String endShiftOnAppExit = "endShiftOnAppExit";
    
    public static final String newConversationAlertSound = "newConversationAlertSound";
    public static final String newConversationVibration = "newConversationVibration";

    public static final String notifyAboutUnansweredMessages = "notifyAboutUnansweredMessages";
	
	/**
	 * Written public final static instead of public static final; modifier order has no effect, so
	 * this is a compile-time constant like every other field.
	 */
	public final static String enableIPQoS = "enableIPQoS";
	
	public static final String autoConnectChannels = "autoConnectChannels";
    public static final String enableOverlays = "enableOverlays";

    public static final String useSystemCamera = "useSystemCamera";
    public static final String enableSendLocation = "enableSendLocation";

    public static final String allowUsersToInviteCoworkers = "allowUsersToInviteCoworkers";
    /**
     * allowUsersToInviteCoworkers and disableInviteCoworkers are independent literals; nothing
     * here relates one to the other, so any precedence between them lives with the code that reads
     * them.
     */
    public static final String disableInviteCoworkers = "disableInviteCoworkers";

    public static final String sortChannelsByStatus = "sortChannelsByStatus";
    public static final String restrictContactRequests = "restrictContactRequests";
    public static final String adHocConversations = "adHocConversations";

    public static final String enablePush = "enablePush";
    public static final String enableLastMessageReplay = "enableLastMessageReplay";

    public static final String useOnlyTcpWiFi = "useOnlyTcpWiFi";
    public static final String enableSharedDeviceAccounts = "enableSharedDeviceAccounts";

    public static final String enableSlo = "enableSlo";
    public static final String enableNewConversationNotifications = "enableNewConversationNotifications";
    public static final String enableContentReporting = "enableContentReporting";

    public static final String enableNoiseSuppression = "enableNoiseSuppression";
    /**
     * These two enable* fields are held under values that end in "AutomaticGainEnabled" rather
     * than starting with "enable".
     */
    public static final String enablePlaybackAutomaticGain = "playbackAutomaticGainEnabled";
    public static final String enableRecordingAutomaticGain = "recordingAutomaticGainEnabled";

    public static final String removeAccountOnExit = "removeAccountOnExit";

    public static final String saveCameraPhotos = "saveCameraPhotos";
    public static final String backgroundRemoteControl = "backgroundRemoteControl";

    /**
     * serviceAlwaysOn is held as the shorter "alwaysOn".
     */
    public static final String serviceAlwaysOn = "alwaysOn";

    public static final String expandedNotification = "expandedNotification";
    
	public static final String hasDeepLinkBeenChecked = "hasDeepLinkBeenChecked";

	public static final String consumerUpsellContentLoadTime = "consumerUpsellContentLoadTime";

    /**
     * Every geotracking* value repeats its field name, so the prefix grouping seen here is also
     * the grouping of the strings themselves.
     */
    public static final String geotracking = "geotracking";
    public static final String geotrackingReportInterval = "geotrackingReportInterval";
    public static final String geotrackingRequirePower = "geotrackingRequirePower";
    public static final String geotrackingReduceAccuracy = "geotrackingReduceAccuracy";
    public static final String geotrackingMinBatteryLevel = "geotrackingMinBatteryLevel";
    public static final String geotrackingKeepAliveOnly = "geotrackingKeepAliveOnly";
    public static final String emergencyButtonHardwarePressDuration = "emergencyButtonHardwarePressDuration";
    public static final String emergencyButtonRequireConfirmation = "emergencyButtonRequireConfirmation";

    /**
     * Like the rest, shiftStartDeviceUpTime and shiftTimeoutSeconds hold only names; units implied
     * by the names are not enforced by these constants.
     */
    public static final String shiftStartDeviceUpTime = "shiftStartDeviceUpTime";
    public static final String shiftTimeoutSeconds = "shiftTimeoutSeconds";

    public static final String requireNameToStartShift = "requireNameToStartShift";
    public static final String requirePhotoToStartShift = "requirePhotoToStartShift";

    public static final String enableBluetoothManagingInApps = "enableBluetoothManagingInApps";

    public static final String voiceToTextTranscriptionEnabled = "voiceToTextTranscriptionEnabled";
    public static final String voiceToTextTranslationEnabled = "voiceToTextTranslationEnabled";

    /**
     * Nothing in the class depends on declaration order, so new constants may go anywhere; only
     * the literal has to stay unique unless two fields should share one entry.
     */
    public static final String groupContactsByPosition = "groupContactsByPosition";

}
