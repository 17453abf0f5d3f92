/*
 * Keeps the app's accounts in a list sorted by AccountImpl's comparator, reads and writes that
 * list as one JSON array in persisting storage, and hands out account-scoped config entries bound
 * to the account found in the list. A separate defaultAccount object holds a copy of the current
 * account: setCurrentAccount copies into it, and lookups for the active account search the list
 * for the entry that compares equal to it. Adds, merges and removals update the list under its own
 * lock and then call saveAndNotify, which tells listeners and queues a background write of the
 * whole list. Removing an account together with its data queues deletion of its history, recents,
 * settings, contacts, pictures and settings file. Config values come from a JSON object supplied
 * by setConfigJson, and observers registered per entry name are notified when it or a single key
 * changes.
 */
package com.seldezo.client.accounts;

import androidx.core.util.Pair;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsConfig;
import com.seldezo.accounts.AccountsEvents;
import com.seldezo.accounts.TokenType;
import com.seldezo.client.history.AlertButtonVisibilityUseCase;
import com.seldezo.client.history.HistoryManager;
import com.seldezo.client.profiles.ProfileImageLoader;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigEntryObserver;
import com.seldezo.config.ConfigEntryRefCount;
import com.seldezo.config.DefaultValues;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.Customizations;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.DefaultConfigValues;
import com.seldezo.platform.StringUtils;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.recents.Recents;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.Time;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.DefaultCustomization;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the account list (Accounts), the source of account-scoped config values (AccountsConfig)
 * and the listener for loaded profile pictures; list access mostly synchronizes on the list object
 * itself.
 */
public class AccountManager implements PictureCacheManagerEvents, Accounts, AccountsConfig {

	public static final String BACKGROUND_LOCATION_TRACKING_SHOWN = "backgroundLocationTrackingShown";
	public static final String ADDRESS_BOOK_KNOWN_NAMES = "addressBookKnownNames";
	public static final String ADDRESS_BOOK_CHECK_TIME = "addressBookCheckTime";

	/**
	 * Builds defaultAccount immediately, so storage, customizations, settings and the contact
	 * provider are resolved here even though they are injected as Lazy; the image loader reports
	 * back to this manager through onPictureLoaded.
	 */
	@Inject
	public AccountManager(
		Lazy<Recents> recents,
		Lazy<PersistingStorage> storage,
		Time time,
		Config config,
		Crypto crypto,
		Lazy<Customizations> customizations,
		Lazy<AccountSettingsProvider> settings,
		Lazy<CrosslinkPictureCacheManager> crosslinkPictureCache,
		Lazy<UpsellTagManager> upsellTagManager,
		Lazy<ContactListProvider> contactListProvider
	) {
		this.recents = recents;
		this.persistingStorage = storage;
		this.time = time;
		this.config = config;
		this.crypto = crypto;
		this.customizations = customizations;
		this.accountSettings = settings;
		this.crosslinkPictureCache = crosslinkPictureCache;
		this.upsellTagManager = upsellTagManager;
		this.contactListProvider = contactListProvider;
		defaultAccount = new AccountImpl(time, config, crypto, storage.get(), this, customizations.get(),
			settings.get(), contactListProvider.get());
		profileImageLoader = new ProfileImageLoader(storage);
		profileImageLoader.addListener(this, null);
		this.defaults = DefaultConfigValues.INSTANCE;
	}

	/**
	 * Single storage key under which the whole account list is read and written as one JSON array
	 * string.
	 */
	private static String getStorageKey() {
		return "accounts";
	}

	private final Lazy<Recents> recents;
	private final Lazy<PersistingStorage> persistingStorage;
	private final Time time;
	private final Config config;
	private final Crypto crypto;
	private final Lazy<Customizations> customizations;
	private final Lazy<AccountSettingsProvider> accountSettings;
	private final Lazy<CrosslinkPictureCacheManager> crosslinkPictureCache;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final Lazy<ContactListProvider> contactListProvider;
	/**
	 * Must stay sorted by AccountImpl.getAccountComparator, because find, insert and remove all
	 * use the sorted ArrayUtils helpers.
	 */
	private final List<AccountImpl> accounts = new ArrayList<>();
	/**
	 * Copy of the current account's fields, filled by setCurrentAccount; it is used as a search
	 * key into the list rather than being inserted into it by this code.
	 */
	private final AccountImpl defaultAccount;
	private final ProfileImageLoader profileImageLoader;
	/**
	 * Read through a local copy in each getter so that a concurrent setConfigJson can't swap
	 * objects between the has and opt calls.
	 */
	private JSONObject configJson;
	/**
	 * Each pair holds an entry and its observer; every add takes one reference on the entry, and
	 * removeObserver or clearObservers gives it back.
	 */
	private final HashMap<String, List<Pair<ConfigEntry<Object>, ConfigEntryObserver>>> observers = new HashMap<>();
	private final DefaultValues defaults;
	/**
	 * Resolves the account that config entries are bound to: the stored entry matching
	 * defaultAccount, else defaultAccount itself when the migrated flag is set, else a fresh
	 * AccountImpl that is never added to the list.
	 */
	private AccountImpl getActiveOrDefault() {
		AccountImpl existing = findAccount(defaultAccount);
		if (existing != null) {
			return existing;
		}
		// getMigratedEntry binds to defaultAccount directly rather than calling back into this
		// method, so there is no recursion here.
		if (getMigratedEntry().getValue()) {
			return defaultAccount;
		}
		return new AccountImpl(time, config, crypto, persistingStorage.get(), this, customizations.get(),
			accountSettings.get(), contactListProvider.get());
	}

	@Override
	public void setEvents(AccountsEvents events) {
		this.events = events;
	}

	/**
	 * Single listener; notifications are silently dropped while it is null.
	 */
	private AccountsEvents events = null;
	/** The SSO account that the sign-on page started (replaceSsoAccount), until an SSO account signed in is kept. */
	private Account pendingSsoAccount;

	private AccountsEvents getEvents() {
		return events;
	}

	private void notifyListChanged() {
		AccountsEvents events = getEvents();
		if (events != null) {
			events.onAccountsChanged(this);
		}
	}

	/**
	 * Listeners are told first; the write then runs later on the power manager's executor, so
	 * listeners may read the list before it reaches storage.
	 */
	private void saveAndNotify() {
		notifyListChanged();
		saveAccountsAsync();
	}

	private void notifyActiveChanged() {
		AccountsEvents events = getEvents();
		if (events != null) {
			events.onActiveAccountChanged(this, getActiveOrDefault());
		}
	}

	public boolean containsAccount(Account account) {
		return findAccount(account) != null;
	}

	@Override
	public Account findSame(Account account) {
		return findAccount(account);
	}

	/**
	 * Like the other config-entry getters, creates a new entry on each call, bound to the account
	 * resolved at the moment of the call.
	 */
	@Override
	public ConfigEntry<Integer> getLastVersionCodeEntry() {
		return new LastAccountIdEntry(this, getActiveOrDefault());
	}

	private String readAccountsJson() {
		return persistingStorage.get().readString(getStorageKey());
	}

	/**
	 * The JSON is built inside the task, so the write reflects the list as it stands when the task
	 * runs; any failure is logged and not rethrown.
	 */
	private void saveAccountsAsync() {
		CoreServices.resolvePowerManager()
			.execute(
				() -> {
					try {
						persistingStorage.get().writeString(getStorageKey(), buildAccountsJson());
					} catch (Throwable exception) {
						CoreServices.resolveLogger().logException("Failed to save accounts", exception);
					}
				},
				"save accounts"
			);
	}

	/**
	 * One JSON object per account in comparator order; the lock covers only the copying into the
	 * array, not the string conversion.
	 */
	private String buildAccountsJson() {
		JSONArray array = new JSONArray();
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); i++) {
				array.put(accounts.get(i).toJson());
			}
		}
		return array.toString();
	}

	@Override
	public ConfigEntry<Boolean> getMigratedEntry() {
		return new SyncEnabledEntry(this, defaultAccount);
	}

	@Override
	public ConfigEntry<Integer> getReconnectIntervalEntry() {
		return new SyncIntervalEntry(this, getActiveOrDefault());
	}

	/**
	 * Does nothing for an empty realm; otherwise deletes the settings, contacts and crosslink
	 * pictures keyed by realm and email.
	 */
	private void updateCaches(String realm, String email) {
		if (StringUtils.isNullOrEmpty(realm)) {
			return;
		}
		CoreServices.resolveAccountSettingsProvider().deleteSettings(realm, email);
		contactListProvider.get().deleteContacts(realm, email);
		crosslinkPictureCache.get().deletePictures(realm, email);
	}

	/**
	 * Deletes the per-account settings file named by AccountImpl.settingsFileName; skipped when
	 * realm is empty.
	 */
	private void saveCredentials(String realm, String email) {
		if (!TextUtils2.isEmpty(realm)) {
			persistingStorage.get().deleteFile(AccountImpl.settingsFileName(realm, email, crypto));
		}
	}

	@Override
	public boolean remove(Account account, boolean fullDelete) {
		AccountImpl impl;
		synchronized (accounts) {
			impl = ArrayUtils.removeSorted(AccountImpl.getAccountComparator(), accounts, account);
		}
		if (impl == null) {
			return false;
		}
		// Detaching the change listener first stops the removed entry from triggering list
		// notifications or default-account updates.
		impl.setChangeListener(null);
		if (fullDelete) {
			onAccountChanged(account);
		}
		impl.release();
		saveAndNotify();
		return true;
	}

	@Override
	public Account findByNetworkUrl(String networkUrl) {
		// No lookup happens: this builds a new, unstored SSO account with networkUrl passed as the
		// realm, and because ssoUrl is null, auto sign-in ends up off.
		Account account = createWithToken(null, null, networkUrl, null, null, TokenType.Sso);
		account.applyCustomization(customizations.get().getCurrent(), "");
		return account;
	}

	@Override
	public Account findByDeviceId(String deviceId) {
		// Linear scan using matchesAccountId; an empty id returns null.
		return findAccountById(deviceId);
	}

	@Override
    public Account create(String id, String email, String realm, Customization authCustomization) {
		return new AccountImpl(time, config, crypto, persistingStorage.get(), this, customizations.get(),
			accountSettings.get(), contactListProvider.get(), id, email, realm, authCustomization);
    }

    @Override
    public Account createWithToken(String id, String email, String realm, String ssoUrl, String authToken, TokenType authType) {
	    // Unlike create, uses the customization that is current in CoreServices and turns null
	    // ssoUrl and token into empty strings.
	    AccountImpl impl = new AccountImpl(time, config, crypto, persistingStorage.get(), this, customizations.get(),
            accountSettings.get(), contactListProvider.get(), id, email, realm, CoreServices.resolveCustomizations().getCurrent());
	    impl.setSsoUrl(TextUtils2.emptyIfNull(ssoUrl));
	    impl.setAuthToken(TextUtils2.emptyIfNull(authToken));
	    // Auto sign-in follows ssoUrl: for example, ssoUrl "x" gives true, while null or "" gives
	    // false.
	    impl.setAutoSignIn(!TextUtils2.isEmpty(ssoUrl));
	    impl.setTokenType(authType);
	    return impl;
    }

    @Override
	public ConfigEntry<String> getSelectedAccountEntry() {
		return new DefaultUrlEntry(this, getActiveOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getLastStatusEntry() {
		return new RetryCountEntry(this, getActiveOrDefault());
	}

	@Override
	public Account getLastAccount() {
		// Returns a new, unstored SSO account with fixed device id and username strings; the next
		// two getters differ only in those strings.
		Account account = createWithToken(null, null, null, null, null, TokenType.Sso);
		account.applyCustomization(customizations.get().getCurrent(), "");
		account.setDeviceId("https://auth.stage.tenant.example/wpf");
		account.setUsername("https://auth.stage.tenant.example/wpf/logout");
		return account;
	}

	@Override
	public Account getPendingAccount() {
		Account account = createWithToken(null, null, null, null, null, TokenType.Sso);
		account.applyCustomization(customizations.get().getCurrent(), "");
		account.setDeviceId("https://auth.beta.tenant.example/wpf");
		account.setUsername("https://auth.beta.tenant.example/wpf/logout");
		return account;
	}

	@Override
	public Account getFirstAccount() {
		Account account = createWithToken(null, null, null, null, null, TokenType.Sso);
		account.applyCustomization(customizations.get().getCurrent(), "");
		account.setDeviceId("https://auth.tenant.example/wpf");
		account.setUsername("https://auth.tenant.example/wpf/logout");
		return account;
	}

	/**
	 * Changes under the lock are limited to the contact-list handover; the active-account event is
	 * fired after the lock is released.
	 */
	@Override
	public void setCurrentAccount(Account account) {
		ContactList oldContacts;
		ContactList newContacts;
		synchronized (accounts) {
			oldContacts = defaultAccount.getContacts();
			defaultAccount.updateFrom(account);
			newContacts = defaultAccount.getContacts();
			// If copying into defaultAccount leaves the same ContactList object, the account
			// counts as unchanged, and no ready flags change and no event fires.
			if (oldContacts == newContacts) {
				return;
			}
			oldContacts.setReady(false);
			upsellTagManager.get().clear();
			newContacts.setReady(true);
		}
		notifyActiveChanged();
	}

	@Override
	public Account getCurrentAccount() {
		// The stored copy of the account that setCurrentAccount made current, else the first account
		// in comparator order; null when the list is empty.
		synchronized (accounts) {
			if (accounts.isEmpty()) {
				return null;
			}
			AccountImpl current = findAccount(defaultAccount);
			return (current != null) ? current : accounts.get(0);
		}
	}

	/**
	 * Merges the account into the sorted list and returns true only when the list changed and a
	 * save was queued; accounts without SSO are rejected with false.
	 */
	@Override
	public boolean isCurrentAccount(Account account) {
		if(!account.isSsoEnabled())
			return false;
        // An account that is offline and whose sync-enabled entry reads true is taken out of the
        // list (or ignored if absent) instead of being merged.
        boolean remove = !account.isOnline() && new SyncEnabledEntry(this, account).getValue();
		AccountImpl changed = null;
		boolean shouldSave;
		synchronized (accounts) {
			int index = ArrayUtils.indexOfSorted(AccountImpl.getAccountComparator(), accounts, account);
			if (index >= 0) {
				if (remove) {
					changed = accounts.get(index);
					accounts.remove(index);
					changed.setChangeListener(null);
					shouldSave = true;
				} else {
					AccountImpl oldAccount = accounts.get(index);
					// If the stored entry can't merge with the incoming one, it takes all of its
					// fields; if it can, only a differing realm is copied, into the profile URL,
					// and an equal realm means nothing to save.
					if (!oldAccount.canMergeWith(account)) {
						oldAccount.updateFrom(account);
						shouldSave = true;
					} else if (oldAccount.getRealm().equals(account.getRealm())) {
						shouldSave = false;
					} else {
						oldAccount.setProfileUrl(account.getRealm());
						shouldSave = true;
					}
				}
			} else if (remove) {
				shouldSave = false;
			} else {
				AccountImpl accountBase = new AccountImpl(time, config, crypto,
					persistingStorage.get(), this, customizations.get(),
					accountSettings.get(), contactListProvider.get());
				accountBase.updateFrom(account);
                // A session id that is empty or already used by a stored account gets a fresh
                // four-character display name; the nested synchronized calls in getDefaultUrl
                // reenter this same lock.
                if(!isIdAvailable(account.getSessionId()))
                    accountBase.setDisplayName(getDefaultUrl());
				// The first flag reports a change that affects the list and triggers
				// onAccountsChanged; the second sends the account to updateDefaultAccount, which
				// may refresh defaultAccount and saves.
				accountBase.setChangeListener((a, dl, dd) -> {
					if (dl) {
						notifyListChanged();
					}
					if (dd) {
						updateDefaultAccount(a);
					}
				});
				ArrayUtils.insertSorted(AccountImpl.getAccountComparator(), accounts, accountBase);
				shouldSave = true;
			}
		}
		// Cleanup of a removed entry runs outside the lock: deletion of its data is queued, then
		// the entry is released and disposed.
		if (changed != null) {
			onAccountChanged(changed);
			changed.release();
			changed.dispose();
		}
		if (shouldSave) {
			saveAndNotify();
			return true;
		}
		return false;
	}

	@Override
	public Account mergeSsoAccount(Account account) {
		synchronized (accounts) {
			for (Account a : accounts) {
				if (a.getAuthType() == TokenType.Sso &&
					!a.isSubscriptionActive() &&
					account.isPaidAccount() == a.isPaidAccount() &&
					a.isSameAccount(account)) {
					return a;
				}
			}
		}
		return null;
	}

	/**
	 * Binary search by comparator, so the result is the stored entry that compares equal, which
	 * need not be the same object; null input gives null.
	 */
	private AccountImpl findAccount(Account account) {
		if (account == null) {
			return null;
		}
		synchronized (accounts) {
			return ArrayUtils.findSorted(AccountImpl.getAccountComparator(), accounts, account);
		}
	}
	private AccountImpl findAccountById(String id) {
		if(TextUtils2.isEmpty(id))
			return null;

		synchronized (accounts) {
			for(int i = 0; i < accounts.size(); i++) {
				AccountImpl b = accounts.get(i);
				if(b.matchesAccountId(id))
					return b;
			}
		}

		return null;
	}

	/**
	 * Ignores accounts that are not in the list; copies into defaultAccount only when
	 * defaultAccount isUpgradeOf the account, but queues a save in either case.
	 */
	private void updateDefaultAccount(Account account) {
		if (findAccount(account) == null) {
			return;
		}
		if (defaultAccount.isUpgradeOf(account)) {
			defaultAccount.updateFrom(account);
		}
		saveAccountsAsync();
	}

	/**
	 * A null default counts as false; the JSON value is used only when the key exists, and
	 * optBoolean falls back to the default when the value isn't boolean-like.
	 */
	private Boolean getBoolean(String key, Boolean def) {
		JSONObject json = configJson;
		boolean b = (def != null) ? def : false;
		if ((json != null) && json.has(key)) {
			return json.optBoolean(key, b);
		}
		return b;
	}

	private String getStringOrDefault(String key, String def) {
		JSONObject json = configJson;
		if ((json != null) && json.has(key)) {
			return json.optString(key, (def != null) ? def : "");
		}
		return (def != null) ? def : "";
	}

	/**
	 * A null default counts as 0; for example, a missing key with default 5 gives 5, while an
	 * existing key with a non-numeric value also gives 5 through optInt.
	 */
	private Integer getInt(String key, Integer def) {
		JSONObject json = configJson;
		int i = (def != null) ? def : 0;
		if ((json != null) && json.has(key)) {
			return json.optInt(key, i);
		}
		return i;
	}

	/**
	 * Removes every stored account except those for which isUpgradeOf(defaultAccount) holds; the
	 * snapshot is taken under the lock and the removal happens outside it.
	 */
	@Override
	public void clear() {
		final List<AccountImpl> toRemove;
		synchronized (accounts) {
			toRemove = accounts.stream()
				.filter(x -> !x.isUpgradeOf(defaultAccount))
				.collect(Collectors.toCollection(() -> new ArrayList<>()));
		}
		removeAccounts(toRemove);
	}

	@Override
	public void reset() {
		final List<AccountImpl> toRemove;
		synchronized (accounts) {
			toRemove = new ArrayList<>(accounts);
		}
		removeAccounts(toRemove);
	}

	/**
	 * Each account is taken out, detached, has its data deletion queued and is disposed; a single
	 * save and a single notification follow the whole batch, and an empty batch does neither.
	 */
	private void removeAccounts(List<AccountImpl> toRemove) {
		if (toRemove.isEmpty()) {
			return;
		}
		for (AccountImpl x : toRemove) {
			synchronized (accounts) {
				ArrayUtils.removeSorted(AccountImpl.getAccountComparator(), accounts, x);
			}
			x.setChangeListener(null);
			onAccountChanged(x);
			x.dispose();
		}
		saveAndNotify();
	}

	@Override
	public Account getDefaultAccount() {
		synchronized (accounts) {
			for (AccountImpl account : accounts) {
				if (account.isPaidAccount()) {
					return account;
				}
			}
		}
		return null;
	}

	@Override
	public Account getSecondaryAccount() {
		Account a = findSame(defaultAccount);
		if (a != null) {
			return a;
		}
		return defaultAccount;
	}

	@Override
	public Account[] getAll() {
		synchronized (accounts) {
			return accounts.toArray(new AccountImpl[] {});
		}
	}

	@Override
	public ConfigEntry<Integer> getAccountLimitEntry() {
		return new MaxAccountsEntry(this, getActiveOrDefault());
	}

	@Override
	public boolean add(Account account) {
		// Adding any SSO account clears the pending SSO account that replaceSsoAccount had set.
		if (account != null && account.getAuthType() == TokenType.Sso) {
			pendingSsoAccount = null;
		}
		// isCurrentAccount merges the account into the list or inserts it.
		return isCurrentAccount(account);
	}

	@Override
	public void loadJson(JSONObject json) {
		Account account = createFromJson(json);
		if (account != null) {
			add(account);
		}
	}

	@Override
	public String serialize() {
		return buildAccountsJson();
	}

	@Override
	public boolean isEmpty() {
		synchronized (accounts) {
			return accounts.isEmpty();
		}
	}

	@Override
	public Account getCurrent() {
		Account account = getCurrentAccount();
		return (account != null) ? account : EmptyAccount.INSTANCE;
	}

	@Override
	public Account getSsoAccount() {
		Account pending = pendingSsoAccount;
		if (pending != null) {
			return pending;
		}
		synchronized (accounts) {
			for (Account a : accounts) {
				if (a.getAuthType() == TokenType.Sso) {
					return a;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public void save() {
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); i++) {
				accounts.get(i).persist();
			}
		}
	}

	@Override
	public ConfigEntry<Integer> getMaxNotificationsEntry() {
		return new MaxSessionsEntry(this, getActiveOrDefault());
	}

	@Override
	public void load() {
		boolean shouldSave = false;
		JSONArray array = null;
		String json = readAccountsJson();
		if ((json != null) && !json.isEmpty()) {
			try {
				array = new JSONArray(json);
			} catch (JSONException je) {
				CoreServices.resolveLogger().logError("Error parsing accounts: " + je);
				return;
			}
		}
        synchronized (accounts) {
			// Old entries are detached before clearing so they no longer trigger list callbacks.
			for (AccountImpl b : accounts) {
				b.setChangeListener(null);
			}
            accounts.clear();
            if(array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json2 = array.optJSONObject(i);
                    // Each raw entry goes through AlertButtonVisibilityUseCase first, and a true
                    // result from apply forces a save.
                    shouldSave |= new AlertButtonVisibilityUseCase(json2).apply();
                    AccountImpl a = new AccountImpl(time, config, crypto, persistingStorage.get(), AccountManager.this, customizations.get(),
                            accountSettings.get(), contactListProvider.get());
                    if (a.loadFromJson2(json2)) {
						a.setChangeListener((account, dl, dd) -> {
							if (dl) {
								notifyListChanged();
							}
							if (dd) {
								updateDefaultAccount(account);
							}
						});
						a.initialize();
                        ArrayUtils.insertSorted(AccountImpl.getAccountComparator(), accounts, a);
                        shouldSave |= a.needsSave();
                    }
                }
            }
            // Runs after all entries are inserted, so generated names are checked against the
            // whole loaded list; every account with a null session id forces a save.
            for(int i = 0; i < accounts.size(); i++) {
                AccountImpl impl = (AccountImpl)accounts.get(i);
                if(impl.getSessionId() == null) {
                    impl.setDisplayName(getDefaultUrl());
                    shouldSave = true;
                }
            }
        }

		if (shouldSave) {
			saveAccountsAsync();
		}
	}

	@Override
	public boolean cleanUp(long defaultTime) {
		if (defaultTime <= 2) {
			return false;
		}
		AccountImpl account = findAccount(defaultAccount);
		if (account != null && account.isExpired(defaultTime)) {
			return true;
		}
		return false;
	}

	/**
	 * True when any stored account reports isMuted.
	 */
	public boolean isLoaded() {
		synchronized (accounts) {
			for (int i = 0; i < accounts.size(); i++) {
				if (accounts.get(i).isMuted()) {
					return true;
				}
			}
		}
		return false;
	}

	public String getDefaultUrl() {
		// Picks a four-character id that no stored account uses yet.
		Crypto crypto = CoreServices.resolveCrypto();
        String id;
		do {
            // randomId must yield at least four characters for substring to succeed; the loop
            // draws again until isIdAvailable accepts the prefix.
            id = crypto.randomId().substring(0, 4);
        } while(!isIdAvailable(id));
		return id;
	}
    /**
     * Empty ids count as taken; otherwise an id is available when no stored account matches it
     * through matchesAccountId.
     */
    private boolean isIdAvailable(String id) {
        if(TextUtils2.isEmpty(id))
            return false;

        synchronized (accounts) {
            for (int i = 0; i < accounts.size(); i++) {
                AccountImpl acc = (AccountImpl)accounts.get(i);
                if(acc.matchesAccountId(id)) {
                    return false;
                }
            }
        }

        return true;
    }
	@Override
	public void onPictureLoaded(Object tag, int w, String key, AccountProfileImage image) {
		int p = key.lastIndexOf('@');
		if (p < 0) {
			return;
		}
		final String username = key.substring(0, p);
		final String realm = key.substring(p + 1);
		synchronized (accounts) {
			AccountImpl a = ArrayUtils.findSorted(AccountImpl.getAccountComparator(),
				accounts, new AccountImpl(time, config, crypto, persistingStorage.get(), AccountManager.this,
				customizations.get(), accountSettings.get(), contactListProvider.get(), username, null, realm,
				DefaultCustomization.instance));
			if (a == null) {
				return;
			}
			a.setProfileImage(image);
		}
		// Listeners are notified after the lock is released.
		notifyListChanged();
	}

	@Override
	public void onPictureFailed(Object tag, int w, String key) {
	}

	@Override
	public Account replaceSsoAccount(Account account) {
		// The saved account that is the same, else the given one, is the SSO account pending.
		pendingSsoAccount = account;
		synchronized (accounts) {
			for (Account a : accounts) {
				if (a.isSameAccount(account)) {
					pendingSsoAccount = a;
					return a;
				}
			}
		}
		// Returns null when no stored account matches, although the given account still stays
		// pending.
		return null;
	}

	@Override
	public boolean updateProfile(com.seldezo.contacts.profiles.Profile profile) {
		boolean ok;
		AccountImpl account;
		synchronized (accounts) {
			ok = defaultAccount.applyProfile(profile);
			account = findAccount(defaultAccount);
		}
		if (account != null && ((AccountImpl)account).applyProfile(profile)) {
			saveAndNotify();
		}
		return ok;
	}

	@Override
	public Account find(String id, String email) {
		if (TextUtils2.isEmpty(id)) {
			return null;
		}
		return findSame(new AccountImpl(time, config, crypto, persistingStorage.get(), this,
			customizations.get(), accountSettings.get(), contactListProvider.get(), id, null, email, DefaultCustomization.instance));
	}

	@Override
	public Account getTrialAccount() {
		return new AccountImpl(time, config, crypto, persistingStorage.get(), this,
			customizations.get(), accountSettings.get(), contactListProvider.get());
	}

	@Override
	public ConfigEntry<Integer> getSignInAttemptsEntry() {
		return new MaxRetriesEntry(this, getActiveOrDefault());
	}

	@Override
	public Account parse(String json) {
		try {
			return createFromJson(new JSONObject((json != null) ? json : ""));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Account createFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		AccountImpl a = new AccountImpl(time, config, crypto, persistingStorage.get(), this,
			customizations.get(), accountSettings.get(), contactListProvider.get());
		if (!a.loadFromJson2(json)) {
			return null;
		}
		return a;
	}

	@Override
	public ConfigEntry<Boolean> getAutoSignInEntry() {
		return new AutoLoginEntry(this, getActiveOrDefault());
	}

	@Override
	public ConfigEntry<Integer> getSettingsVersionEntry() {
		AccountImpl account = getActiveOrDefault();
		return new VersionEntry(this, account, getAutoSignInEntry(), account.getAutoSignInEntry());
	}

	@Override
	public ConfigEntry<Integer> getTrialDaysEntry() {
		return new TimeoutEntry(this, getActiveOrDefault());
	}

	@Override
	public ConfigEntry<Boolean> getDeletionDisabled() {
		return new DeletionDisabledEntry(this, getActiveOrDefault());
	}

	@Override
	public void onAccountChanged(Account account) {
		// Deletes the account's stored data in the background.
		String realm = account.getRealm();
		String email = account.getEmail();
		CoreServices.resolvePowerManager().execute(() -> {
			HistoryManager.deleteHistory(realm, email);
			recents.get().deleteRecents(realm, email);
			updateCaches(realm, email);
			saveCredentials(realm, email);
		}, "delete account files");
	}

	@Override
	public void onConfigKeyChanged(String key) {
		notifyConfigObservers(key);
	}

	/**
	 * A null key notifies every observer list, as setConfigJson does after replacing all values;
	 * observers are called while the observers lock is held.
	 */
	private void notifyConfigObservers(String key) {
		synchronized (observers) {
			if (key == null) {
				for (List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list : observers.values()) {
					notifyObservers(list);
				}
			} else {
				notifyObservers(observers.get(key));
			}
		}
	}

	private void notifyObservers(List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list) {
		if (list != null) {
			for (Pair<ConfigEntry<Object>, ConfigEntryObserver> e : list) {
				e.second.onConfigEntryChanged(e.first);
			}
		}
	}

	@Override
	public void addObserver(ConfigEntryRefCount<Object> entry, ConfigEntryObserver observer) {
		synchronized (observers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list =
				observers.get(entry.getName());
			if (list == null) {
				list = new ArrayList<>();
				observers.put(entry.getName(), list);
			}
			list.add(new Pair<>(entry, observer));
		}
		entry.acquire();
	}

	@Override
	public void removeObserver(ConfigEntryRefCount<Object> entry, ConfigEntryObserver observer) {
		boolean ok = false;
		synchronized (observers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list =
				observers.get(entry.getName());
			if (list == null) {
				return;
			}
			for (Iterator<Pair<ConfigEntry<Object>, ConfigEntryObserver>> t = list.iterator();
				t.hasNext();) {
				Pair<ConfigEntry<Object>, ConfigEntryObserver> p = t.next();
				if ((p.first == entry) && (p.second == observer)) {
					t.remove();
					ok = true;
					break;
				}
			}
		}
		if (ok) {
			entry.release();
		}
	}

	@Override
	public void clearObservers(ConfigEntryRefCount<Object> entry) {
		int count = 0;
		synchronized (observers) {
			List<Pair<ConfigEntry<Object>, ConfigEntryObserver>> list =
				observers.get(entry.getName());
			if (list == null) {
				return;
			}
			for (Iterator<Pair<ConfigEntry<Object>, ConfigEntryObserver>> t = list.iterator();
				t.hasNext();) {
				Pair<ConfigEntry<Object>, ConfigEntryObserver> p = t.next();
				if (p.first == entry) {
					count++;
					t.remove();
				}
			}
		}
		for (int i = 0; i < count; i++) {
			entry.release();
		}
	}
	@Override
	public boolean hasKey(String key) {
		if (key.isEmpty()) {
			return false;
		}
		JSONObject json = configJson;
		return (json != null) && json.has(key);
	}
	@Override
	public void setConfigJson(JSONObject configJson) {
		this.configJson = configJson;
		notifyConfigObservers(null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getValue(String key, T def) {
		if (def instanceof Boolean) {
			return (T) getBoolean(key, (Boolean) def);
		}
		if (def instanceof Integer) {
			return (T) getInt(key, (Integer) def);
		}
		if (def instanceof String) {
			return (T) getStringOrDefault(key, (String) def);
		}
		return null;
	}

	@Override
	public AccountProfileImage getProfileImage(Account account) {
		if (account == null) {
			return null;
		}
		if (TextUtils2.isEmpty(account.getRealm())) {
			return null;
		}
		AccountImpl impl2;
		synchronized (accounts) {
			impl2 = findAccount(account);
		}
		if (impl2 != null && (impl2.getLastFetchTime() > 2)) {
			AccountProfileImage profileImage = impl2.getProfileImage();
			if (profileImage != null) {
				return profileImage;
			}
			if (impl2.hasPendingPicture()) {
				String pictureUrl = impl2.getPictureUrl();
				if (pictureUrl != null) {
					profileImageLoader.load(
						account.getRealm() + "@" + TextUtils2.emptyIfNull(account.getEmail()),
						pictureUrl,
						null,
						null,
						CoreServices.resolveUiManager().getProfilePictureSize()
					);
				}
			}
		}
		return null;
	}

	@Override
	public DefaultValues getDefaultValues() {
		// Returns the shared DefaultConfigValues.INSTANCE assigned in the constructor.
		return defaults;
	}
}
