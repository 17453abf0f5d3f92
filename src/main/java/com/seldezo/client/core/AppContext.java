package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.PushNotifications;

import java.util.List;

import dagger.Lazy;

/**
 * Static access for the protocol requests to the state of the client that built them: the
 * signed-in account, the keys of the servers and the session settings. The client core attaches
 * itself when it is created.
 */
public final class AppContext {

	private static volatile ClientCore client;
	private static volatile Lazy<NetworkCoreEnvironment> environment;
	private static final ServerKeys SERVER_KEYS = new ServerKeys();
	private static final Settings SETTINGS = new Settings();

	/** The one instance, for the requests that reach these statics through a field. */
	static final AppContext INSTANCE = new AppContext();

	private AppContext() {
	}

	static void attach(ClientCore core, Lazy<NetworkCoreEnvironment> env) {
		client = core;
		environment = env;
	}

	private static NetworkCoreEnvironment env() {
		return environment.get();
	}

	/** The keys and address of the server the session talks to. */
	public static final class ServerKeys {
		/** A server key is known once a supernode handed one over. */
		public boolean hasServerKey() { return getServerKey() != null; }
		public RsaKeyPublic getServerKey() { return env().getSupernodes().getPublicKey(); }
		public RsaKeyPublic getPublicKey() { return getServerKey(); }
		/** The login server's key, which vouches for the network. */
		public RsaKeyPublic getAuthorityKey() { return env().getLoginServerConnector().getServerPublicKey(); }
		public ServerAddress getAddress() { return env().getSupernodes().getActiveAddress(); }
		public boolean isSecure() { return getAddress().isSecure(); }
		/** Over TLS the packets need no encryption of their own. */
		public boolean isEncryptionDisabled() { return isSecure(); }
		public RsaKeyPublic getLocationKey(ServerAddress address) { return env().getLoginServerConnector().getSupernodePublicKey(address); }
		public RsaKeyPublic findServerKey(ServerAddress address) { return getLocationKey(address); }
		public RsaKeyPublic getUserKey(Contact user) { return env().getLoginServerConnector().getUserPublicKey(user); }
		public RsaKeyPublic findContactKey(Contact user) { return getUserKey(user); }
		public RsaKeyPublic getPublicKey(Contact user) { return getUserKey(user); }
		public RsaKeyPublic getServerKey(ServerAddress address) { return getLocationKey(address); }
		public RsaKeyPublic getContactKey(Contact user) { return getUserKey(user); }
	}

	/** Session settings that shape the packets. */
	public static final class Settings {
		/** Servers of protocol version 2 and later take the extended packet form. */
		public boolean useExtendedProtocol() { return env().getVersion() >= 2; }

		public String getPushNetwork() {
			PushNotifications push = CoreServices.getPushNotifications();
			return (push != null) ? push.getServiceName() : null;
		}
	}

	public static ServerKeys getServerCrypto() { return SERVER_KEYS; }
	public static ServerKeys getServers() { return SERVER_KEYS; }
	public static ServerKeys getServerInfo() { return SERVER_KEYS; }
	public static ServerKeys getServerState() { return SERVER_KEYS; }
	public static ServerKeys getServerKeys() { return SERVER_KEYS; }
	public static ServerKeys getKeyStore() { return SERVER_KEYS; }
	public static ServerKeys getKeyProvider() { return SERVER_KEYS; }
	public static Settings getSettings() { return SETTINGS; }

	/** The key pair the packets are signed with: the signed-in account's. */
	public static RsaKeyPair getPacketOptions() { return env().getRsaKeyPair(); }
	public static RsaKeyPair getClientInfo() { return getPacketOptions(); }
	public static RsaKeyPair getProtocolOptions() { return getPacketOptions(); }

	/** The supernodes of the session: their key and the active address. */
	public static Supernodes getSupernodes() { return env().getSupernodes(); }

	/** The address packets name as their origin: the active supernode. */
	public static ServerAddress getAuthToken() { return env().getActiveSupernode(); }
	public static ServerAddress getAppInfo() { return getAuthToken(); }
	public static ServerAddress getClientVersion() { return getAuthToken(); }

	/** This client's own locations, which relay contacts are given: the session's supernodes. */
	public static List<ServerAddress> getLocations() { return env().getSupernodeList(); }

	public static MessageManager getMessageManager() { return env().getMessageManager(); }

	/** Send failures go to the message environment, which tells the user and may retry. */
	public static MessageEnvironment getErrorReporter() { return env().getMessageEnvironment(); }

	public static String getConnectionCookie() { return env().getToken(); }

	public static Account getAccount() { return client.getAccount(); }
	public static Account getSession() { return client.getAccount(); }
	public static Account getClient() { return client.getAccount(); }
	public static Logger getLogger() { return client.getLogger(); }
	public static PersistingProfileCache getProfileCache() { return env().getProfileCache(); }

	public static boolean isInBackground() { return client.isInBackground(); }

	public static void onProfilesLoaded(List<Profile> profiles, List<Profile> keys, boolean fromLocalCache, String network) {
		env().processProfiles(profiles, keys, fromLocalCache, network);
	}
}
