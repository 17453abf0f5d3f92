/*
 * Holds one account's credentials, SSO settings, RSA key pair, status, trial data and profile, and
 * writes them to and restores them from a JSON object through toJson and loadFromJson2. The
 * setters, loaders and reset that change the username or network URL end in updateProperties,
 * which recomputes the storage key that names the account's per-category files and tells the
 * registered ChangeListener. Copies are made through a private constructor that calls updateFrom,
 * and copyWithToken and the with... methods change only the copy. Derived checks such as isOnline
 * combine the fields with the account settings and the stored contacts file, and hasKeyPair uses
 * them to decide when to replace the key pair.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.TokenType;
import com.seldezo.client.core.ClientFlags;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Customization;
import com.seldezo.core.Customizations;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.platform.RsaKeyPairImpl;
import com.seldezo.platform.RsaPrivateKeyImpl;
import com.seldezo.platform.RsaPublicKeyImpl;
import com.seldezo.ui.shareddevices.EnableSharedDeviceAccountsSetting;
import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.Time;
import com.seldezo.utils.DefaultCustomization;
import com.seldezo.utils.JsonUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many Account getters here return a field whose name differs from the getter, for example
 * getRealm returns username, getTimezone returns token and getEmail returns networkUrl, so check
 * each method body before relying on a getter.
 */
public class AccountImpl implements Account
{
	/**
	 * username and networkUrl together feed makeStorageKey, so any change to either needs
	 * updateProperties afterwards.
	 */
	private String username = "";
	private String password = "";
	/**
	 * token is read by getTimezone and hasCustomization and written by setSsoUrl; ssoProvider is
	 * read by getToken and written by setAuthToken.
	 */
	private String token = "";
	private String ssoProvider = "";
	/**
	 * The key pair counts only together with rsaKeyPairTimestamp: toJson writes both keys only
	 * when the timestamp is above zero, and loadFromJson2 drops a stored pair whose timestamp is
	 * zero.
	 */
	private RsaKeyPair keyPair;
	private long rsaKeyPairTimestamp;
	/**
	 * True only while forceKeyPairRefresh runs, so that hasKeyPair skips its freshness check.
	 */
	private boolean forceKeyRefresh;
	private TokenType tokenType = TokenType.Seldezo;
	private String customStatus = "";
	/**
	 * Defaults to 2; validateStatus keeps only 2 or 3 on the load and setStatus paths, while
	 * updateFrom copies the other account's value as it is.
	 */
	private int status = 2;
	/**
	 * ssoUrl and sloUrl start as null; toJson omits them while null, and isSilent, getSsoLoginUrl
	 * and getDeviceName test them against null.
	 */
	private String ssoUrl;
	private String sloUrl;
	private boolean sloRequired = false;
	private boolean useAuthTokens;
	private boolean solo;
	private boolean authenticating;
	private String deviceUniqueIdentifier;
	private boolean mdmAccount;
	private boolean trialNetwork;
	private int trialNetworkDaysLeft;
	private long trialNetworkDaysLeftStartTime;
	/**
	 * Fallback account: updateFrom stores a clone, mergeFrom stores the given reference, and
	 * toJson nests it as a JSON string that loadFromJson2 reads back through accounts.parse.
	 */
	private Account trialAccount;
	/**
	 * disconnect sets this to the current time; isExpired treats 0 as never set.
	 */
	private long trialAccountStartTime;
	/**
	 * Every constructor creates the profile before anything copies into it, because updateFrom and
	 * loadFromJson2 write into this same instance.
	 */
	private final BaseProfile profile;

	protected String networkUrl = "";
	protected String serversConfig;
	private Customization customization;
	/**
	 * Storage key derived from username and networkUrl; getNetworkName, getIdKey and
	 * containsLocalData read it.
	 */
	private String accountIdent;

	/**
	 * The constructor, setNetworkUrl2 and loadFromJson2 all pass network URLs through here, so the
	 * stored networkUrl is already normalized when matchesCredentials compares it.
	 */
	public static String normalizeNetworkUrl(String networkUrl)
	{
		return com.seldezo.utils.TextUtils2.normalizeUrl(networkUrl);
	}

	/**
	 * Returns the username field; isUpgradeOf, updateFrom and the comparator read a username
	 * through this getter.
	 */
	@Override
    public String getRealm()
    {
        return username;
    }

	/**
	 * Returns the token field, which setSsoUrl writes.
	 */
	@Override
	public String getTimezone()
	{
		return token;
	}

	/**
	 * Returns the key pair timestamp, the same value getCreatedAt returns.
	 */
	@Override
    public long getLastLoginTime()
    {
        return rsaKeyPairTimestamp;
    }

	@Override
	public RsaKeyPair getKeyPair()
	{
		return keyPair;
	}

	/**
	 * Returns ssoProvider, which setAuthToken writes.
	 */
	@Override
    public String getToken()
    {
        return ssoProvider;
    }

	/**
	 * Returns ssoUrl, which is null while unset.
	 */
	@Override
	public String getServerAddress()
	{
		return ssoUrl;
	}

	/**
	 * Writes ssoUrl, the field getServerAddress returns.
	 */
	@Override
	public void setDeviceId(String address)
	{
		this.ssoUrl = TextUtils2.nullIfEmpty(address);
	}

	/**
	 * Returns sloUrl.
	 */
	@Override
	public String getLoginPhone()
	{
		return sloUrl;
	}

	/**
	 * Writes sloUrl, not username; the username is set through setProfileUrl.
	 */
	@Override
	public void setUsername(String username)
	{
		this.sloUrl = TextUtils2.nullIfEmpty(username);
	}

	/**
	 * isLocked and setTrial share the sloRequired flag, which getDeviceName and
	 * isAutoSignInEnabled read.
	 */
	@Override
	public boolean isLocked()
	{
		return sloRequired;
	}

	@Override
	public void setTrial(boolean trial)
	{
		this.sloRequired = trial;
	}

	@Override
    public TokenType getAuthType()
    {
        return tokenType;
    }

	@Override
	public void setTokenType(TokenType tokenType)
	{
		this.tokenType = tokenType;
	}

	/**
	 * isOfflineAllowed, isAutoSignIn and setAutoSignIn all use the useAuthTokens flag.
	 */
	@Override
	public boolean isOfflineAllowed()
	{
		return useAuthTokens;
	}

	@Override
	public void setAutoSignIn(boolean enable)
	{
		this.useAuthTokens = enable;
	}

	@Override
    public String getStatusMessage()
    {
        return customStatus;
    }

	/**
	 * Goes through sanitizeCustomStatus, the same step loadFromJson2 applies, so both paths strip
	 * line breaks the same way.
	 */
	@Override
	public void setCustomStatus(String customStatus)
	{
		this.customStatus = sanitizeCustomStatus(customStatus);
	}

	@Override
    public int getStatus()
    {
        return status;
    }

	/**
	 * Returns the solo flag, which setStatus writes together with the status.
	 */
	@Override
	public boolean isTrialAccount()
	{
		return solo;
	}

	@Override
	public boolean isAuthenticating()
	{
		return authenticating;
	}

	/**
	 * getSessionId and getPushKey both return deviceUniqueIdentifier, which setDisplayName writes
	 * and getHasPush tests against null.
	 */
	@Override
	public String getSessionId()
	{
		return deviceUniqueIdentifier;
	}

	@Override
	public String getPushKey()
	{
		return deviceUniqueIdentifier;
	}

	@Override
	public String getDeviceUniqueIdentifierOrEmpty()
	{
		return TextUtils2.emptyIfNull(deviceUniqueIdentifier);
	}

	/**
	 * Returns mdmAccount, which setEnterprise writes.
	 */
	@Override
	public boolean isPaidAccount()
	{
		return mdmAccount;
	}

	/**
	 * Returns trialNetwork; setPasswordSaved writes authenticating instead.
	 */
	@Override
	public boolean isPasswordSaved()
	{
		return trialNetwork;
	}

	/**
	 * getVersion returns the trial day count and getExpiryTime its start time; getMaxContacts
	 * combines the two.
	 */
	@Override
	public int getVersion()
	{
		return trialNetworkDaysLeft;
	}

	@Override
	public long getExpiryTime()
	{
		return trialNetworkDaysLeftStartTime;
	}

	/**
	 * Returns the fallback account held in trialAccount, which may be null.
	 */
	@Override
	public Account getFallbackAccount()
	{
		return trialAccount;
	}

	/**
	 * Returns the time disconnect last recorded, or 0 if it never ran.
	 */
	@Override
	public long getLastSeen()
	{
		return trialAccountStartTime;
	}

	/**
	 * True when a password is stored.
	 */
	@Override
	public boolean isEnterprise()
	{
		return !TextUtils2.isEmpty(password);
	}

	/**
	 * True when a username is stored; isSsoEnabled and the result of loadFromJson2 build on it.
	 */
	@Override
	public boolean isSubscriptionActive()
	{
		return !TextUtils2.isEmpty(username);
	}

	@Override
	public boolean isSsoEnabled()
	{
		return isSubscriptionActive() || isReadOnly();
	}

	/**
	 * True when a network URL or an SSO URL is set; it and isSilent give the same answer except
	 * when ssoUrl is an empty non-null string.
	 */
	@Override
	public boolean isMuted()
	{
		return !TextUtils2.isEmpty(networkUrl) || !TextUtils2.isEmpty(ssoUrl);
	}

	@Override
	public boolean isSilent()
	{
		return ssoUrl == null && TextUtils2.isEmpty(networkUrl);
	}

	/**
	 * False only for the SSO token type.
	 */
	@Override
	public boolean isVerified()
	{
		return tokenType != TokenType.Sso;
	}

	/**
	 * True when getSsoLoginUrl yields a URL, which needs the SSO token type.
	 */
	@Override
	public boolean isReadOnly()
	{
		return getSsoLoginUrl() != null;
	}

	/**
	 * Asks the settings provider for this account's settings on each call.
	 */
	@Override
	public boolean isFirstLogin()
	{
		return getSettings().hasSettings();
	}

	/**
	 * The chain stops at the first false, so an account with neither a network nor an SSO URL
	 * returns false before the settings or the contacts file are read. isKeyPairFresh calls this,
	 * so an online account gets a new key pair on every hasKeyPair call.
	 */
	@Override
	public boolean isOnline()
	{
		return isMuted() && !isAuthenticating() && getSettings().isEnabled() && isSharedDeviceAccountsEnabled() && isFirstLogin();
	}

	/**
	 * Example: an account that is online and has shared devices enabled gets the default flags
	 * with both 0x4000 and 0x200000 set; with neither, the default flags come back unchanged.
	 */
	@Override
	public long getCapabilities()
	{
		// Base flags plus the flags that depend on this account
		long flags = ClientFlags.getDefault();
		if (isOnline())
			flags |= 0x4000L;
		return isSharedDeviceEnabled() ? flags | 0x200000L : flags;
	}

	/**
	 * Non-SSO accounts always qualify. For SSO, a stored SSO URL allows it only while no logout
	 * URL is stored; with no SSO URL it is allowed unless sloRequired is set.
	 */
	@Override
	public boolean isAutoSignInEnabled()
	{
		if (tokenType != TokenType.Sso)
			return true;
		if (ssoUrl != null)
			return sloUrl == null;

		return !isLocked();
	}

	/**
	 * Needs a network or SSO URL and the shared-devices config entry to be on; getCapabilities and
	 * getMaxSessions read it.
	 */
	private boolean isSharedDeviceEnabled()
	{
		return isMuted() && config.getSharedDevicesEnabled().getValue();
	}

	/**
	 * Reads the contacts file through getCustomJson on every call and looks up
	 * settings.enableSharedDeviceAccounts; no parsed object, no settings object or no such key all
	 * give false, as optBoolean defaults to false.
	 */
	private boolean isSharedDeviceAccountsEnabled()
	{
		JSONObject obj = getCustomJson();
		if (obj != null)
		{
			JSONObject settings = obj.optJSONObject("settings");
			if (settings != null)
			{
				return settings.optBoolean("enableSharedDeviceAccounts");
			}
		}
		return false;
	}

	/**
	 * JSON keys shared by toJson and loadFromJson2; renaming one means data already stored under
	 * the old key is no longer read.
	 */
	static private final String USERNAME_KEY = "username";
	static private final String PASSWORD_KEY = "password";
	static private final String TOKEN_KEY = "token";
	static private final String RSA_PUBLIC_KEY_KEY = "rsaPublicKey";
	static private final String RSA_PRIVATE_KEY_KEY = "rsaPrivateKey";
	static private final String RSA_KEY_PAIR_TIMESTAMP_KEY = "rsaKeyPairTimestamp";
	static private final String SSO_PROVIDER_KEY = "ssoProvider";
	static private final String SSO_URL_KEY = "ssoUrl";
	static private final String SLO_URL_KEY = "sloUrl";
	static private final String SLO_REQUIRED_KEY = "sloRequired";
	static private final String TOKEN_TYPE_KEY = "tokenType";
	static private final String USE_AUTH_TOKENS_KEY = "useAuthTokens";
	static private final String CUSTOM_STATUS_KEY = "customStatus";
	static private final String STATUS_KEY = "status";
	static private final String SOLO_KEY = "solo";
	static private final String DEVICE_UNIQUE_ID_KEY = "deviceUniqueIdentifier";
	static private final String NETWORK_URL_KEY = "networkUrl";
	static private final String SERVERS_CONFIG_KEY = "serversConfig";
	static private final String PROFILE_KEY = "profile";
	static private final String MDM_ACCOUNT_KEY = "mdmAccount";
	static private final String TRIAL_NETWORK_KEY = "trialNetwork";
	static private final String TRIAL_NETWORK_DAYS_LEFT_KEY = "trialNetworkDaysLeft";
	static private final String TRIAL_NETWORK_DAYS_LEFT_START_TIME_KEY = "trialNetworkDaysLeftStartTime";
	static private final String TRIAL_ACCOUNT_KEY = "trialAccount";
	static private final String TRIAL_ACCOUNT_START_TIME_KEY = "trialAccountStartTime";

	/**
	 * File categories that buildFileName appends to the storage key, for example the key plus
	 * ".settings"; delete removes all five.
	 */
	static private final String SETTINGS_KEY = "settings";
	static private final String RECENTS_KEY = "recents";
	static private final String ADHOCS_KEY = "adhocs";
	static private final String CONTACTS_KEY = "contacts";
	static private final String PICTURE_KEY = "picture";

	/**
	 * 2 * 7 * 24 * 60 * 60 * 1000 = 1,209,600,000, computed in int arithmetic; it stays below the
	 * int limit of 2,147,483,647 before widening to long.
	 */
	static private final long TWO_WEEKS_MILLIS = 2 * 7 * 24 * 60 * 60 * 1000;

	/**
	 * Example: "  u1 " becomes "u1", and null becomes the empty string.
	 */
	public static String trimOrEmpty(String value)
	{
		if (value == null)
			return "";
		else
			return value.trim();
	}
	/**
	 * Example: a status of a, CR, LF, b first has the LF turned into a space and then loses the
	 * CR, giving "a b"; a null status is first passed through emptyIfNull.
	 */
	static private String sanitizeCustomStatus(String status)
	{
		status = TextUtils2.emptyIfNull(status);
		status = com.seldezo.utils.TextUtils2.replace(status, "\n", " ");
		status = com.seldezo.utils.TextUtils2.replace(status, "\r", "");
		return status;
	}
	// Only statuses 2 and 3 are kept, anything else becomes 2
	static private int validateStatus(int status)
	{
		if (status != 2 && status != 3)
			status = 2;
		return status;
	}

    /**
     * Collaborators passed to every constructor and handed on unchanged to each copy made by
     * clone, copyWithToken and the with... methods.
     */
    protected final Time clock;
    protected final Config config;
	protected final Crypto crypto;
	protected final PersistingStorage storage;
	protected final Accounts accounts;
	protected final Customizations customizations;

	protected final AccountSettingsProvider settingsProvider;
    protected final ContactListProvider contactListProvider;

	/**
	 * Credentials constructor: the username is trimmed, networkUrl normalized, the profile named
	 * after the username, and updateProperties computes accountIdent. No listener is registered
	 * yet, so no one is notified.
	 */
	public AccountImpl(Time clock, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts, Customizations customizations, AccountSettingsProvider settingsProvider, ContactListProvider contactListProvider,
	                   String username, String password, String networkUrl, Customization customization)
	{
        this.clock = clock;
        this.config = config;
		this.crypto = crypto;
        this.storage = storage;
	    this.accounts = accounts;
	    this.customizations = customizations;
	    this.settingsProvider = settingsProvider;
        this.contactListProvider = contactListProvider;
        this.username = trimOrEmpty(username);
		this.password = TextUtils2.emptyIfNull(password);
		this.networkUrl = normalizeNetworkUrl(networkUrl);
		this.customization = customization;
		this.profile = new BaseProfile();
		profile.setName(this.username);
		updateProperties();
    }

	/**
	 * Copy constructor used by clone, copyWithToken and the with... methods. The profile must
	 * exist before updateFrom, which copies into it, and updateFrom replaces the default
	 * customization set here.
	 */
	private AccountImpl(Time clock, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts, Customizations customizations, AccountSettingsProvider settingsProvider, ContactListProvider contactListProvider, Account account)
    {
        this.clock = clock;
        this.config = config;
		this.crypto = crypto;
        this.storage = storage;
	    this.accounts = accounts;
	    this.customizations = customizations;
        this.settingsProvider = settingsProvider;
        this.contactListProvider = contactListProvider;
		this.customization = DefaultCustomization.instance;
		this.profile = new BaseProfile();
		this.updateFrom(account);
    }

    /**
     * Empty account: username and networkUrl keep empty values, accountIdent is computed directly
     * with an empty username, and updateProperties is not called.
     */
    public AccountImpl(Time clock, Config config, Crypto crypto, PersistingStorage storage, Accounts accounts, Customizations customizations, AccountSettingsProvider settingsProvider, ContactListProvider contactListProvider)
    {
        this.clock = clock;
        this.config = config;
		this.crypto = crypto;
        this.storage = storage;
	    this.accounts = accounts;
	    this.customizations = customizations;
        this.settingsProvider = settingsProvider;
        this.contactListProvider = contactListProvider;
		this.username = "";
		this.accountIdent = makeStorageKey("", "", crypto);
		this.customization = DefaultCustomization.instance;
		this.profile = new BaseProfile();
    }

	/**
	 * Only accounts that pass isUpgradeOf qualify, and then every persisted field must match. For
	 * another AccountImpl the getters map back to the same fields, for example getTimezone to
	 * token, getToken to ssoProvider and getDisplayName to serversConfig. The key pairs are
	 * compared by reference, so two equal pairs loaded separately do not match.
	 */
	@Override
    public boolean canMergeWith(Account account)
    {
		if (account == null)
			return false;
		if (!isUpgradeOf(account))
			return false;

		// Basic
		if (!this.password.equals(account.getPassword()))
			return false;
		if (!this.token.equals(account.getTimezone()))
			return false;
		if (this.tokenType != account.getAuthType())
			return false;
		if (this.useAuthTokens != account.isOfflineAllowed())
			return false;

		// SSO URLs and settings
		if (!TextUtils2.emptyIfNull(this.ssoProvider).equals(TextUtils2.emptyIfNull(account.getToken())))
			return false;
		if (!TextUtils2.emptyIfNull(this.ssoUrl).equals(TextUtils2.emptyIfNull(account.getServerAddress())))
			return false;
		if (!TextUtils2.emptyIfNull(this.sloUrl).equals(TextUtils2.emptyIfNull(account.getLoginPhone())))
			return false;
		if (this.isLocked() != account.isLocked())
			return false;

		// Optionals
		if (!this.customStatus.equals(account.getStatusMessage()))
			return false;
		if (this.status != account.getStatus())
			return false;
		if (this.solo != account.isTrialAccount())
			return false;
		// serversConfig must be null on both sides or on neither, and must then compare equal.
		String strA = this.serversConfig;
		String strB = account.getDisplayName();
		if (((strA == null) ? 1 : 0) != ((strB == null) ? 1 : 0))
			return false;
		if (com.seldezo.utils.TextUtils2.compare(strA, strB) != 0)
			return false;
		if (this.mdmAccount != account.isPaidAccount())
			return false;
		if (this.trialNetwork != account.isPasswordSaved())
			return false;
		if (this.trialNetworkDaysLeft != account.getVersion())
			return false;
		if (this.trialNetworkDaysLeftStartTime != account.getExpiryTime())
			return false;

		// When the other account has a fallback it must merge with this.trialAccount; when it has
		// none, this account must have none either.
		Account fbA = account.getFallbackAccount();
		if (fbA != null ? (!fbA.canMergeWith(this.trialAccount)) : (this.trialAccount != null))
			return false;
    	if (account.getKeyPair() != getKeyPair())
			return false;
		return true;
    }

	/**
	 * Compares only the fields that identify an account: whether it has a network or SSO URL,
	 * token type, SSO and logout URLs, username and network URL. canMergeWith calls this before
	 * its field-by-field checks.
	 */
	@Override
	public boolean isUpgradeOf(Account account)
	{
		// A null account is treated as an empty, non-muted Seldezo account with empty username,
		// network URL and URLs.
		boolean accountIsMuted = account != null ? account.isMuted() : false;
		TokenType accountAuthType = account != null ? account.getAuthType() : TokenType.Seldezo;
		String accountUsername = account != null ? account.getRealm() : "";
		String accountNetworkUrl = account != null ? account.getEmail() : "";
		String accountServerAddress = account != null ? account.getServerAddress() : "";
		String accountSloUrl = account != null ? account.getLoginPhone() : "";

		if (this.isMuted() != accountIsMuted)
			return false;
        if (this.tokenType != accountAuthType)
        	return false;
		if (TextUtils2.compare(this.ssoUrl, accountServerAddress) != 0)
			return false;
		if (TextUtils2.compare(this.sloUrl, accountSloUrl) != 0)
			return false;
		// matchesCredentials takes the network URL first and the username second.
		if (!this.matchesCredentials(accountNetworkUrl, accountUsername))
			return false;
		return true;
	}

	/**
	 * Copies every persisted field from the other account, clones its fallback and recomputes
	 * accountIdent; the change listener, profile image, needsSave and forceKeyRefresh are left as
	 * they were. A null account resets this one instead.
	 */
	@Override
   	public void updateFrom(Account account)
   	{
   		if (account == null)
   		{
   			this.reset();
   			return;
   		}

		this.username = account.getRealm();
		this.password = account.getPassword();
		this.token = account.getTimezone();
		this.rsaKeyPairTimestamp = account.getLastLoginTime();
		this.keyPair = account.getKeyPair();
		this.ssoProvider = account.getToken();
		this.ssoUrl = account.getServerAddress();
		this.sloUrl = account.getLoginPhone();
		this.sloRequired = account.isLocked();
		this.tokenType = account.getAuthType();
		this.useAuthTokens = account.isOfflineAllowed();
		this.customStatus = account.getStatusMessage();
		this.status = account.getStatus();
		this.solo = account.isTrialAccount();
		this.networkUrl = account.getEmail();
		this.serversConfig = account.getDisplayName();
		this.customization = account.getCustomization();
		// account.getProfile() must not be null here; copyTo writes into this account's own
		// profile instance.
		account.getProfile().copyTo(this.profile);
		this.authenticating = account.isAuthenticating();
		this.deviceUniqueIdentifier = account.getSessionId();
		this.mdmAccount = account.isPaidAccount();
		this.trialNetwork = account.isPasswordSaved();
		this.trialNetworkDaysLeft = account.getVersion();
		this.trialNetworkDaysLeftStartTime = account.getExpiryTime();
		Account trialAcc = account.getFallbackAccount();
		this.trialAccount = trialAcc != null ? trialAcc.clone() : null;
		this.trialAccountStartTime = account.getLastSeen();
		// Runs after all fields are in place, so the listener, if any, sees the finished account.
		this.updateProperties();
	}

	@Override
	public Account clone()
    {
		// The copy has no change listener, so its later updates notify no one.
		return new AccountImpl(clock, config, crypto, storage, accounts, customizations, settingsProvider, contactListProvider, this);
    }

    /**
     * Restores the values the field initializers and the empty constructor give, clears the
     * profile and notifies the listener through updateProperties.
     */
    public void reset()
    {
		this.username = "";
		this.password = "";
		this.token = "";
		this.keyPair = null;
		this.rsaKeyPairTimestamp = 0;
		this.ssoProvider = "";
		this.ssoUrl = null;
		this.sloUrl = null;
		this.sloRequired = false;
		this.tokenType = TokenType.Seldezo;
		this.useAuthTokens = false;
		this.customStatus = "";
		this.status = 2;
		this.solo = false;
		this.networkUrl = "";
		this.customization = DefaultCustomization.instance;
		this.serversConfig = null;
		this.profile.clear();
		this.authenticating = false;
		this.deviceUniqueIdentifier = null;
		this.mdmAccount = false;
		this.trialNetwork = false;
		this.trialNetworkDaysLeft = 0;
		this.trialNetworkDaysLeftStartTime = 0;
		this.trialAccount = null;
		this.trialAccountStartTime = 0;
    	this.updateProperties();
	}

	/**
	 * Example: with a pair made an hour ago, hasKeyPair alone keeps it, while this call replaces
	 * it and resets the timestamp. The flag is cleared afterwards, so later calls check freshness
	 * again.
	 */
	@Override
	public void forceKeyPairRefresh()
	{
		this.forceKeyRefresh = true;
		this.hasKeyPair();
		this.forceKeyRefresh = false;
	}

	/**
	 * Stores the given account as the fallback by reference, without the clone updateFrom makes.
	 */
	@Override
	public void mergeFrom(Account account)
    {
    	trialAccount = account;
	}
	
	/**
	 * Restores the account from JSON written by toJson and returns isSsoEnabled, which is true
	 * when a username is present or an SSO login URL can be built.
	 */
	public boolean loadFromJson2(JSONObject obj)
	{
		String username = trimOrEmpty(obj.optString(USERNAME_KEY));
		String networkUrl = obj.optString(NETWORK_URL_KEY);

		// Set first because the branch below tests it.
		this.ssoUrl = TextUtils2.nullIfEmpty(obj.optString(SSO_URL_KEY));

		Customization customization;
		String accountConfig;

		// With neither a network URL nor an SSO URL, the stored token type and servers config are
		// ignored. The account loads as Seldezo with the default customization.
		if (TextUtils2.isEmpty(networkUrl) && this.ssoUrl == null)
		{
			tokenType = TokenType.Seldezo;
			customization = customizations.getDefault();
			accountConfig = null;
		}
		else
		{
			tokenType = TokenType.fromValue(obj.optString(TOKEN_TYPE_KEY));
			// A stored servers config picks the customization; otherwise the built-in one is kept
			// only when its display name equals the raw network URL, which is not normalized until
			// further down, and DefaultCustomization is used otherwise.
			if (obj.has(SERVERS_CONFIG_KEY))
			{
				accountConfig = obj.optString(SERVERS_CONFIG_KEY);
				customization = customizations.fromServersConfig(accountConfig);
			}
			else
			{
				customization = customizations.getBuiltIn();
				if (!networkUrl.equals(customization.getDisplayName()))
					customization = DefaultCustomization.instance;
				accountConfig = null;
			}
		}

		this.username = username;
		this.password = TextUtils2.emptyIfNull(obj.optString(PASSWORD_KEY));
		this.token = TextUtils2.emptyIfNull(obj.optString(TOKEN_KEY));
		this.ssoProvider = TextUtils2.emptyIfNull(obj.optString(SSO_PROVIDER_KEY));
		// A missing timestamp reads as 0, which discards the key pair below.
		this.rsaKeyPairTimestamp = obj.optLong(RSA_KEY_PAIR_TIMESTAMP_KEY, 0);

		String s = obj.optString(RSA_PUBLIC_KEY_KEY);
		RsaPublicKeyImpl publicKey = null;
		if (!TextUtils2.isEmpty(s))
		{
			publicKey = new RsaPublicKeyImpl();
			publicKey.load(s);
		}

		s = obj.optString(RSA_PRIVATE_KEY_KEY);
		RsaPrivateKeyImpl privateKey = null;
		if (!TextUtils2.isEmpty(s))
		{
			privateKey = new RsaPrivateKeyImpl();
			privateKey.load(s);
		}

		// The pair is kept only with a positive timestamp and two valid keys; a null pair makes
		// isKeyPairFresh report stale, so the next hasKeyPair call generates a new one.
		if ((this.rsaKeyPairTimestamp > 0) && (publicKey != null) && (privateKey != null) && publicKey.isValid() && privateKey.isValid())
			this.keyPair = new RsaKeyPairImpl(publicKey, privateKey);
		else
			this.keyPair = null;

		this.sloUrl = TextUtils2.nullIfEmpty(obj.optString(SLO_URL_KEY));
		this.sloRequired = obj.optBoolean(SLO_REQUIRED_KEY, false);
		// The stored flag wins; when it is absent the default comes from the customization chosen
		// above, so that choice has to come first.
		this.useAuthTokens = obj.optBoolean(USE_AUTH_TOKENS_KEY, customization.getUseAuthTokens());
		this.customStatus = sanitizeCustomStatus(obj.optString(CUSTOM_STATUS_KEY));
		// A missing status reads as 2; any value then goes through validateStatus.
		this.status = validateStatus(obj.optInt(STATUS_KEY, 2));
        this.solo = obj.optBoolean(SOLO_KEY, false);
		this.networkUrl = normalizeNetworkUrl(networkUrl);
		this.customization = customization;
		this.serversConfig = accountConfig;
        this.deviceUniqueIdentifier = TextUtils2.nullIfEmpty(obj.optString(AccountImpl.DEVICE_UNIQUE_ID_KEY, ""));
        this.mdmAccount = obj.optBoolean(AccountImpl.MDM_ACCOUNT_KEY);
        this.trialNetwork = obj.optBoolean(AccountImpl.TRIAL_NETWORK_KEY);
        this.trialNetworkDaysLeft = obj.optInt(AccountImpl.TRIAL_NETWORK_DAYS_LEFT_KEY);
        this.trialNetworkDaysLeftStartTime = obj.optLong(AccountImpl.TRIAL_NETWORK_DAYS_LEFT_START_TIME_KEY);
        // toJson stores the fallback as a JSON string; it is handed to accounts.parse after
        // nullIfEmpty.
        this.trialAccount = accounts.parse((String) TextUtils2.nullIfEmpty(obj.optString(AccountImpl.TRIAL_ACCOUNT_KEY)));
        this.trialAccountStartTime = obj.optLong(AccountImpl.TRIAL_ACCOUNT_START_TIME_KEY);

		// optJSONObject returns null for a missing profile, and profile.load gets that as it is;
		// the name is then set to the username, replacing any stored name.
		obj = obj.optJSONObject(PROFILE_KEY);
		profile.load(obj);
		profile.setName(username);
		
		// Runs after username and networkUrl are both set, so accountIdent uses the new values.
		this.updateProperties();

		return isSsoEnabled();
	}

	/**
	 * Writes the fields loadFromJson2 reads. The key pair, SSO and logout URLs, device id, servers
	 * config and fallback are left out while absent, and the fallback is nested as a string. If a
	 * put throws JSONException, the keys added so far are returned.
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put(USERNAME_KEY, username);
			obj.put(PASSWORD_KEY, password);
			obj.put(TOKEN_KEY, token);
			RsaKeyPair keyPair = this.keyPair;
			// Keys and timestamp are written only together, matching the check loadFromJson2 makes
			// when it reads them.
			if (keyPair != null && keyPair.isValid() && rsaKeyPairTimestamp > 0)
			{
				obj.put(RSA_PUBLIC_KEY_KEY, this.keyPair.getPublicKey().export());
				obj.put(RSA_PRIVATE_KEY_KEY, this.keyPair.getPrivateKey().export());
				obj.put(RSA_KEY_PAIR_TIMESTAMP_KEY, rsaKeyPairTimestamp);
			}
			obj.put(SSO_PROVIDER_KEY, ssoProvider);
			String ssoUrl = this.ssoUrl;
			if (ssoUrl != null)
				obj.put(SSO_URL_KEY, ssoUrl);
			String sloUrl = this.sloUrl;
			if (sloUrl != null)
				obj.put(SLO_URL_KEY, sloUrl);
			obj.put(SLO_REQUIRED_KEY, sloRequired);
			obj.put(TOKEN_TYPE_KEY, tokenType.getValue());
			obj.put(USE_AUTH_TOKENS_KEY, useAuthTokens);
			obj.put(CUSTOM_STATUS_KEY, customStatus);
			obj.put(STATUS_KEY, status);
			obj.put(SOLO_KEY, solo);
			String deviceUniqueIdentifier = this.deviceUniqueIdentifier;
			if (deviceUniqueIdentifier != null)
				obj.put(DEVICE_UNIQUE_ID_KEY, deviceUniqueIdentifier);
			obj.put(NETWORK_URL_KEY, networkUrl);
			String serversConfig = this.serversConfig;
			if (serversConfig != null)
				obj.put(SERVERS_CONFIG_KEY, serversConfig);
			obj.put(PROFILE_KEY, profile.toJson());
			obj.put(MDM_ACCOUNT_KEY, mdmAccount);
			obj.put(TRIAL_NETWORK_KEY, trialNetwork);
			obj.put(TRIAL_NETWORK_DAYS_LEFT_KEY, trialNetworkDaysLeft);
			obj.put(TRIAL_NETWORK_DAYS_LEFT_START_TIME_KEY, trialNetworkDaysLeftStartTime);
			Account trialAccount = this.trialAccount;
			if (trialAccount != null)
			{
				obj.put(TRIAL_ACCOUNT_KEY, trialAccount.toJson().toString());
				obj.put(TRIAL_ACCOUNT_START_TIME_KEY, trialAccountStartTime);
			}
		}
		catch (JSONException ignored)
		{
		}
		return obj;
	}

	protected void updateProperties()
	{
    	// accountIdent names the account's files, so it has to be recomputed whenever username or
    	// networkUrl changes.
    	this.accountIdent = makeStorageKey(this.username, this.networkUrl, crypto);
		// The name or network changed: the sorted list and maybe the default account change too.
		ChangeListener l = changeListener;
		if (l != null)
			l.onChanged(this, true, true);
	}

	/**
	 * Told of changes of an account kept in the accounts list: whether the list changed and whether
	 * the default account may need updating.
	 */
	public interface ChangeListener
	{
		void onChanged(AccountImpl account, boolean listChanged, boolean defaultChanged);
	}

	/**
	 * Set by setChangeListener; copies start without one.
	 */
	private ChangeListener changeListener;
	/**
	 * Held only in memory; release clears it, and hasPendingPicture reports a picture to load
	 * while it is null.
	 */
	private AccountProfileImage profileImage;
	/**
	 * Set by initialize when hasKeyPair replaced the key pair, and cleared by persist.
	 */
	private boolean needsSave;

	public void setChangeListener(ChangeListener listener)
	{
		this.changeListener = listener;
	}

	/**
	 * Readies an account read from storage: a stale key pair is replaced, which the list then
	 * saves (needsSave).
	 */
	public void initialize()
	{
		// Example: a pair loaded with a timestamp more than two weeks old, or no pair at all, is
		// replaced, and needsSave becomes true.
		needsSave = hasKeyPair();
	}

	public boolean needsSave()
	{
		return needsSave;
	}

	/** Writes the account's own settings out. */
	public void persist()
	{
		// Only the settings object is flushed; the account's own fields are not written here.
		getSettings().flush();
		needsSave = false;
	}

	/** The account left the list: its settings are written and its picture dropped. */
	public void release()
	{
		persist();
		profileImage = null;
	}

	/** The account is dropped for good: its stored files go too. */
	public void dispose()
	{
		// The settings are flushed first, then delete removes every file, the settings file
		// included.
		release();
		delete();
	}

	/** Last seen before the given time. */
	public boolean isExpired(long time)
	{
		// 0 means disconnect never ran, which never counts as expired. Example: a start time of
		// 1000 and a time of 2000 give true.
		return trialAccountStartTime != 0 && trialAccountStartTime < time;
	}

	public AccountProfileImage getProfileImage()
	{
		return profileImage;
	}

	public void setProfileImage(AccountProfileImage image)
	{
		this.profileImage = image;
	}

	/** The revision of the profile last fetched: above 2 a real profile is there. */
	public long getLastFetchTime()
	{
		return profile.getRevision();
	}

	/**
	 * True while no image is held but the profile says it has a picture.
	 */
	public boolean hasPendingPicture()
	{
		return profileImage == null && profile.hasPicture();
	}

	/** The picture address the profile gives, if any. */
	public String getPictureUrl()
	{
		JSONObject json = profile.toJson();
		// optString with a null default returns null when the key is missing; an empty value also
		// comes back as null.
		String url = (json == null) ? null : json.optString(PICTURE_KEY, null);
		return TextUtils2.isEmpty(url) ? null : url;
	}

	/**
	 * Example: username u1 without a network URL encodes u1 alone; with network n1 it encodes u1,
	 * a newline and n1, after both parts are normalized. An empty username gives an empty key,
	 * which every account without a username shares.
	 */
	public static String makeStorageKey(String username, String networkUrl, Crypto crypto)
	{
    	if (TextUtils2.isEmpty(username))
    		return "";
    	username = TextUtils2.normalize(TextUtils2.emptyIfNull(username));
    	
    	String hash;
    	if (!TextUtils2.isEmpty(networkUrl))
    		hash = username + "\n" + TextUtils2.normalize(networkUrl);
    	else
    		hash = username;

    	hash = crypto.encodeString(hash);
    	return hash;
	}
	
	/**
	 * An empty username gives null instead of a name such as the key plus ".settings".
	 */
	private static String buildFileName(String username, String networkUrl, String category, Crypto crypto)
	{
    	if (TextUtils2.isEmpty(username))
    		return null;

    	return makeStorageKey(username, networkUrl, crypto) + "." + category;
	}

	public static String settingsFileName(String username, String networkUrl, Crypto crypto)
	{
		return buildFileName(username, networkUrl, SETTINGS_KEY, crypto);
	}

	public static String recentsFileName(String username, String networkUrl, Crypto crypto)
	{
		return buildFileName(username, networkUrl, RECENTS_KEY, crypto);
	}

	public static String adhocsFileName(String username, String networkUrl, Crypto crypto)
	{
		return buildFileName(username, networkUrl, ADHOCS_KEY, crypto);
	}

	public static String contactsFileName(String username, String networkUrl, Crypto crypto)
	{
		return buildFileName(username, networkUrl, CONTACTS_KEY, crypto);
	}

	public static String pictureFileName(String username, String networkUrl, Crypto crypto)
	{
		return buildFileName(username, networkUrl, PICTURE_KEY, crypto);
	}

	/**
	 * Returns true when it replaced the key pair and false when it kept it. The new pair comes
	 * from crypto.getRsaKeyPair and is stamped with the clock's current timestamp, which starts a
	 * new two-week window.
	 */
	@Override
    public boolean hasKeyPair()
    {
    	if (!forceKeyRefresh && isKeyPairFresh())
    		return false;

    	keyPair = crypto.getRsaKeyPair();
    	rsaKeyPairTimestamp = clock.getTimestamp();
    	return true;
    }

    /**
     * Example: a timestamp of 1,000,000,000 and a current time of 2,000,000,000 give a limit of
     * 2,209,600,000, still ahead, so the pair is fresh; from 2,209,600,000 on it is stale. No
     * pair, or an account that is online, always counts as stale.
     */
    private boolean isKeyPairFresh()
    {
    	if (keyPair == null)
    		return false;

    	if (isOnline())
    		return false;
    	
    	long minTimestamp = rsaKeyPairTimestamp + TWO_WEEKS_MILLIS;

    	return (minTimestamp > clock.getTimestamp());
    }

	/**
	 * True when the token field is non-empty.
	 */
	@Override
    public boolean hasCustomization()
    {
    	return !TextUtils2.isEmpty(token);
    }

	@Override
	public BaseProfile getProfile()
	{
		return profile;
	}

	/**
	 * A null profile clears the stored one and reports a change; otherwise the result of
	 * profile.update is returned.
	 */
	public boolean applyProfile(Profile profile)
	{
		if (profile == null)
        {
            this.profile.clear();
            return true;
        }

        return this.profile.update(profile);
	}

	/**
	 * The copy's token field takes the given token through setSsoUrl, and its useAuthTokens flag
	 * takes the given value; this account is left unchanged. setTokenType repeats the type the
	 * copy already has from updateFrom.
	 */
	@Override
	public AccountImpl copyWithToken(boolean useAuthTokens, String token)
	{
		AccountImpl acc = new AccountImpl(clock, config, crypto, storage, accounts, customizations, settingsProvider, contactListProvider, this);
		acc.setSsoUrl(TextUtils2.emptyIfNull(token));
		acc.setTokenType(getAuthType());
		acc.setAutoSignIn(useAuthTokens);
		return acc;
	}

	/**
	 * setSessionToken writes the copy's password, and setSsoUrl("") empties its token field.
	 */
	@Override
	public Account withPassword(String password)
	{
		AccountImpl acc = new AccountImpl(clock, config, crypto, storage, accounts, customizations, settingsProvider, contactListProvider, this);
		acc.setSessionToken(password);
		acc.setSsoUrl("");
		return acc;
	}

	/**
	 * setProfileUrl trims the name into the copy's username and recomputes the copy's storage key.
	 */
	@Override
	public Account withUsername(String username)
	{
		AccountImpl acc = new AccountImpl(clock, config, crypto, storage, accounts, customizations, settingsProvider, contactListProvider, this);
		acc.setProfileUrl(username);
		return acc;
	}

	@Override
	public Account withNetworkUrl(String networkUrl)
	{
		AccountImpl acc = new AccountImpl(clock, config, crypto, storage, accounts, customizations, settingsProvider, contactListProvider, this);
		acc.setNetworkUrl2(networkUrl);
		return acc;
	}

	@Override
	public boolean matchesAccountId(String accountId)
	{
		return TextUtils2.compare(accountId, deviceUniqueIdentifier) == 0;
	}

	/**
	 * getNetworkName and getIdKey both return the storage key.
	 */
	@Override
	public String getNetworkName()
	{
		return accountIdent;
	}

	@Override
	public void setNetworkUrl(String networkUrl)
	{
		setNetworkUrl2(networkUrl);
	}

	public void setNetworkUrl2(String networkUrl)
    {
    	this.networkUrl = normalizeNetworkUrl(networkUrl);
    	this.updateProperties();
	}

	/**
	 * Writes the trimmed username and recomputes accountIdent.
	 */
	@Override
	public void setProfileUrl(String username)
	{
		this.username = trimOrEmpty(username);
		this.updateProperties();
	}

	/**
	 * The stored username and network URL are already trimmed and normalized, but the arguments
	 * are compared as given, so callers have to pass them in the same form.
	 */
	@Override
	public boolean matchesLogin(String networkUrl, String username, String password)
	{
    	return matchesCredentials(networkUrl, username) && TextUtils2.compare(this.password, password) == 0;
	}

	@Override
	public boolean matchesCredentials(String networkUrl, String username)
	{
		return TextUtils2.compare(this.username, username) == 0 && TextUtils2.compare(this.networkUrl, networkUrl) == 0;
	}

	/**
	 * account must not be null. When this account has an SSO URL, only the SSO URLs are compared;
	 * otherwise the other account must also lack one and the network URLs must match.
	 */
	@Override
	public boolean isSameAccount(Account account)
	{
		if (!TextUtils2.isEmpty(getServerAddress()))
		{
			return matchesSsoUrl(account.getServerAddress());
		}
		if (TextUtils2.isEmpty(account.getServerAddress()))
		{
			return TextUtils2.compare(getEmail(), account.getEmail()) == 0;
		}
		return false;
	}

	@Override
	public boolean matchesSsoUrl(String ssoUrl)
	{
		return TextUtils2.compare(this.ssoUrl, ssoUrl) == 0;
	}

	/**
	 * Only for the SSO token type: the stored SSO URL if set, else one that
	 * Customization.buildSsoUrl builds from networkUrl.
	 */
	@Override
	public String getSsoLoginUrl()
	{
		if (tokenType != TokenType.Sso)
			return null;

		String ssoUrl = this.ssoUrl;
		if (ssoUrl != null)
			return ssoUrl;

		return Customization.buildSsoUrl(networkUrl);
	}

	/**
	 * Only for the SSO token type: the stored logout URL if set; otherwise one built from
	 * networkUrl, but only when sloRequired is set.
	 */
	@Override
	public String getDeviceName()
	{
		if (tokenType != TokenType.Sso)
			return null;
		String sloUrl = this.sloUrl;
		if (sloUrl != null)
			return sloUrl;
		if (!isLocked())
			return null;
		return Customization.buildSsoLogoutUrl(networkUrl);
	}

	@Override
    public void recordMessage(String senderUsername, boolean viaAdhoc, long timeTicks, int duration)
    {
    }

	/**
	 * Records the last-seen time that isExpired and getLastSeen read, using currentTimeMillis as
	 * getMaxContacts does, while key pair timestamps use getTimestamp.
	 */
	@Override
	public void disconnect()
	{
		this.trialAccountStartTime = clock.currentTimeMillis();
	}

	@Override
	public Contact findContact(String username, boolean findDeleted)
    {
		return null;
    }

	/**
	 * Reads the adhocs file, which loadFromJson writes, with "{}" when given null.
	 */
	@Override
	public JSONObject getConfigJson()
    {
        return JsonUtils.parseObject(storage.read(adhocsFileName(username, networkUrl, crypto)));
    }

	@Override
	public void loadFromJson(JSONObject jo)
    {
        storage.write(adhocsFileName(username, networkUrl, crypto), (jo != null) ? jo.toString() : "{}");
    }

	/**
	 * Reads the contacts file that isSharedDeviceAccountsEnabled inspects.
	 */
	@Override
	public JSONObject getCustomJson()
    {
        return JsonUtils.parseObject(storage.read(contactsFileName(username, networkUrl, crypto)));
    }

	/**
	 * Writes the given object over the whole contacts file; null writes an empty object.
	 */
	@Override
	public void mergeJson(JSONObject jo)
    {
        storage.write(contactsFileName(username, networkUrl, crypto), (jo != null) ? jo.toString() : "{}");
    }

	@Override
	public void storeKeys(byte[][] keys, long ts)
    {
    }

    /**
     * Example: u1 with network n1 prints u1@n1, u1 without a network prints u1, and an SSO account
     * with no username prints SSO.
     */
    @Override
    public String toString()
    {
        if(TextUtils2.isEmpty(username) && tokenType == TokenType.Sso)
            return "SSO";
        if (TextUtils2.isEmpty(username) || TextUtils2.isEmpty(networkUrl))
            return username;
        return username + "@" + networkUrl;
    }

    /**
     * Appends the SSO login URL after a space when there is one; otherwise the same as toString.
     */
    @Override
    public String getLocale()
    {
    	String deviceId = getSsoLoginUrl();
    	if(!TextUtils2.isEmpty(deviceId))
    		return this + " " + deviceId;

    	return toString();
    }

	@Override
	public String getEmail()
    {
        return networkUrl;
    }

	@Override
    public String getDisplayName()
    {
    	return serversConfig;
    }

	@Override
    public Customization getCustomization()
    {
    	return this.customization;
    }

	/**
	 * Example: 14 days granted and started 3.5 days ago: toDays truncates 3.5 to 3, leaving 11.
	 * Past the end the result goes negative, and a start time of 0 counts days from the epoch.
	 */
	@Override
	public int getMaxContacts()
	{
		long difference = clock.currentTimeMillis() - trialNetworkDaysLeftStartTime;
		int daysUsed = (int)TimeUnit.MILLISECONDS.toDays(difference);
		return trialNetworkDaysLeft - daysUsed;
	}

	/**
	 * The contact list and settings providers are both asked with this account instance.
	 */
	@Override
	public ContactList getContacts()
	{
		return contactListProvider.get(this);
	}

	@Override
    public AccountSettings getSettings()
    {
        return settingsProvider.get(this);
    }

	/**
	 * Returns a new entry object on each call.
	 */
	@Override
	public ConfigEntry<Boolean> getAutoSignInEntry()
	{
		return new EnableSharedDeviceAccountsSetting(accounts, this);
	}

	@Override
	public String getUsername()
	{
		return username;
	}

	@Override
	public String getPassword()
	{
		return password;
	}

	@Override
	public String getNetworkUrl()
	{
		return networkUrl;
	}

	@Override
	public String getIdKey()
	{
		return accountIdent;
	}

	@Override
	public boolean isAutoSignIn()
	{
		// setAutoSignIn stores the flag here.
		return useAuthTokens;
	}

	@Override
	public long getCreatedAt()
	{
		// The first key pair is made when the account is first signed in.
		return rsaKeyPairTimestamp;
	}

	/**
	 * True when the recents file can be read; an empty username skips the read.
	 */
	@Override
	public boolean getHasMessages()
	{
		return TextUtils2.isEmpty(username) ? false : storage.read(recentsFileName(username, networkUrl, crypto)) != null;
	}

	@Override
	public boolean getHasPush()
	{
		return deviceUniqueIdentifier != null;
	}

	/**
	 * Needs both a username and an ssoProvider value.
	 */
	@Override
	public boolean isRegistered()
	{
		return !TextUtils2.isEmpty(username) && !TextUtils2.isEmpty(ssoProvider);
	}

	@Override
	public int getMaxSessions()
	{
		// Shared devices may hold as many sessions as accounts are allowed, others one.
		return isSharedDeviceEnabled() ? accounts.getAccountLimitEntry().getValue() : 1;
	}

	@Override
	public boolean isChanged()
	{
		// Differs from the stored copy of this account (or has none).
		Account stored = accounts.findSame(this);
		// No stored copy means changed, and the stored instance being this one means unchanged;
		// otherwise the two JSON strings are compared.
		if (stored == null || stored == this)
			return stored == null;
		JSONObject a = stored.toJson(), b = toJson();
		return a == null || b == null || !a.toString().equals(b.toString());
	}

	@Override
	public boolean containsLocalData(Account account)
	{
		// The files of an account are named after its storage key.
		return account != null && !TextUtils2.isEmpty(accountIdent) && accountIdent.equals(makeStorageKey(account.getUsername(), account.getNetworkUrl(), crypto));
	}

	/**
	 * Removes all five category files; an empty username returns early because buildFileName gives
	 * no name for it.
	 */
	@Override
	public void delete()
	{
		if (TextUtils2.isEmpty(username))
			return;
		for (String category : new String[] { SETTINGS_KEY, RECENTS_KEY, ADHOCS_KEY, CONTACTS_KEY, PICTURE_KEY })
			storage.delete(buildFileName(username, networkUrl, category, crypto));
	}

	@Override
	public void setSessionToken(String value)
	{
		this.password = TextUtils2.emptyIfNull(value);
	}

	@Override
	public void setSsoUrl(String ssoUrl)
	{
		this.token = TextUtils2.emptyIfNull(ssoUrl);
	}

	@Override
	public void setSloUrl(String sloUrl)
	{
		this.sloUrl = TextUtils2.nullIfEmpty(sloUrl);
	}

	/**
	 * Writes deviceUniqueIdentifier, not serversConfig; applyCustomization sets serversConfig.
	 */
	@Override
	public void setDisplayName(String serversConfig)
	{
		this.deviceUniqueIdentifier = TextUtils2.nullIfEmpty(serversConfig);
	}

	@Override
	public void setEnterprise(boolean value)
	{
		this.mdmAccount = value;
    }

	@Override
	public void setTrialNetwork(boolean value, int daysNumber, long time)
	{
		this.trialNetwork = value;
		this.trialNetworkDaysLeft = daysNumber;
		this.trialNetworkDaysLeftStartTime = time;
	}

	@Override
	public void setAuthToken(String value)
	{
		this.ssoProvider = TextUtils2.emptyIfNull(value);
	}

	/**
	 * Writes the authenticating flag, which isOnline and isAuthenticating read.
	 */
	@Override
	public void setPasswordSaved(boolean value)
	{
		this.authenticating = value;
	}

	/**
	 * The status goes through validateStatus, and the trial flag is stored in solo.
	 */
	@Override
	public void setStatus(int value, boolean isTrial)
	{
		this.status = validateStatus(value);
		this.solo = isTrial;
	}

	/**
	 * serversConfig set here is what toJson stores and getDisplayName returns.
	 */
	@Override
	public void applyCustomization(Customization customization, String displayName)
	{
		this.customization = customization;
		this.serversConfig = displayName;
	}

	/**
	 * Built on first use and then shared.
	 */
	private static Compare comparator;
	/**
	 * Orders by getEmail, then getRealm, then getServerAddress, then getLoginPhone, which for an
	 * AccountImpl are networkUrl, username, ssoUrl and sloUrl; anything that is not an Account
	 * compares as if all four were null.
	 */
	public static Compare getAccountComparator()
	{
		if (comparator == null)
		{
			comparator = new Compare()
			{
				@Override
				public int compare(Object objA, Object objB)
				{
                    String nameA = null;
                    String usernameA = null;
                    String networkA = null;
                    String amigoA = null;
                    if ((objA != null) && (objA instanceof Account))
                    {
                        Account accA = (Account)objA;
                        nameA = accA.getRealm();
                        usernameA = accA.getEmail();
                        networkA = accA.getServerAddress();
                        amigoA = accA.getLoginPhone();
                    }

                    String nameB = null;
                    String usernameB = null;
                    String networkB = null;
                    String amigoB = null;
                    if ((objB != null) && (objB instanceof Account))
                    {
                        Account accB = (Account)objB;
                        nameB = accB.getRealm();
                        usernameB = accB.getEmail();
                        networkB = accB.getServerAddress();
                        amigoB = accB.getLoginPhone();
                    }

					int result = TextUtils2.compare(usernameA, usernameB);
					if (result != 0)
						return result;
                    result = TextUtils2.compare(nameA, nameB);
                    if (result != 0)
                        return result;
					result = TextUtils2.compare(networkA, networkB);
					if (result != 0)
						return result;
					return TextUtils2.compare(amigoA, amigoB);
				}
			};
		}
		return comparator;
	}

    /**
     * Example: u1 with network n1 gives u1 @ the normalized n1; with an empty network it is just
     * u1, and a null username starts as empty.
     */
    public static String formatAccountName(String username, String networkAddress)
    {
        username = TextUtils2.emptyIfNull(username);
        networkAddress = normalizeNetworkUrl(networkAddress);
        if (!TextUtils2.isEmpty(networkAddress))
            username += "@" + networkAddress;
        return username;
    }

    /**
     * A non-empty ident wins; otherwise the name and email are formatted by formatAccountName.
     */
    public static String getNameOrFormat(String name, String email, String ident)
    {
        if(!TextUtils2.isEmpty(ident))
            return ident;

        return formatAccountName(name, email);
    }

}
