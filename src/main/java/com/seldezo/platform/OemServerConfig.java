/*
 * Holds server settings for an OEM build. They are read from a JSON config passed to the
 * constructor or fetched later over HTTP, and they answer the endpoint and URL queries of
 * ServerCustomization. loadConfig fills most instance fields (web address, network, realm,
 * auth-token flag, login servers, supernodes). validateServer starts an async fetch whose data is
 * passed through loadConfig and then reported to the callback. On failure handleDownloadError may
 * retry over plain HTTP, or once more against a host rewritten for an alternate domain. Backup
 * hosts set by applyCustomization are static, so all instances share them, and URL builders use
 * them when the work flag is set.
 */
package com.seldezo.platform;

import com.seldezo.admin.SeldezoHostConfig;
import com.seldezo.client.accounts.StringConcat;
import com.seldezo.client.addressbook.ContactNameFormatter;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.Log2;
import com.seldezo.core.BackupServers;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.QueryParser;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;
import com.seldezo.util.UrlEncoder;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.TextHelper;

import java.net.URL;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server configuration for OEM builds.
 */
public class OemServerConfig extends ServerCustomization {

    private static final String CONFIG_FILE_NAME = "servers.config";
    private static final String DEFAULT_PROFILE_HOST_LOUD = "profiles.beltator.net";
    private static final String SUPPORT_URL2 = "https://support.zellowork.com/";
    /**
     * Token replaced by replaceNetworkPlaceholder in the two URL templates below with the network
     * name plus the current work host.
     */
    private static final String NETWORK_PLACEHOLDER = "{network}";
    private static final String PURCHASES_URL_TEMPLATE = "https://{network}/api/purchases";
    private static final String SIGNIN_URL_TEMPLATE = "https://{network}/api/signins/console?first=true";
    private static final String WEB_KEY = "web";
    private static final String SUPERNODES_KEY = "supernodes";
    private static final String NETWORK_KEY = "network";
    private static final String USE_AUTH_TOKENS_KEY = "use_auth_tokens";
    private static final String REALM_KEY = "realm";
    private static final String DOMAIN_KEY = "domain";
    private static final String LOGINS_KEY = "logins";
    private static final String LOGIN_KEY = "login";
    private static final int DEFAULT_TLS_PORT = 8443;

    /**
     * The five backup values are static, so applyCustomization on any instance changes what every
     * instance returns; they stay null until applyCustomization supplies servers.
     */
    private static String backupLoginHost;
    private static String backupWebAddr;
    private static URL backupWebUrl;
    private static String backupProfileHost;
    private static String backupContentAddr;

    private static final int[] DEFAULT_PORTS = new int[] { 28225, 443, 110, 1080 };

    /**
     * Filled from the config's network key; an empty value makes loadConfig report failure and
     * makes replaceNetworkPlaceholder return null.
     */
    private String network = "";
    private String webAddress = "";
    private final boolean isOem;
    /**
     * Set first by validateServer from the address being fetched, then overwritten by each
     * loadConfig call.
     */
    private boolean seldezoWork;
    private ServerAddress[] loginServers;
    private boolean useAuthTokens;
    private String realm;

    /**
     * loadConfig runs before isOem is assigned, which is fine because loadConfig never reads
     * isOem. The load result is only logged, and only for OEM builds.
     */
    public OemServerConfig(String customConfig, boolean isOem) {
        // Load custom config first.
        JSONObject config = parseJson(customConfig);
        boolean configLoaded = loadConfig(config);
        // If this is an OEM build...
        this.isOem = isOem;
        if (isOem) {
            if (configLoaded) {
                Log2.info("(OEM) Loaded built-in config");
            } else {
                Log2.info("(OEM) Failed to load a built-in config");
            }
        }
    }

    public static String buildServersConfigUrl(String server) {
        // Returns null for an empty server; otherwise the fixed download path and CONFIG_FILE_NAME
        // are joined onto the server via ContactNameFormatter.concat.
        return TextUtils2.isEmpty(server) ? null : ContactNameFormatter.concat(server, "download/android-" + CONFIG_FILE_NAME);
    }

    @Override
    public String getSignUpUrl() {
        // For the work network the fixed support address is passed through
        // QueryParser.replaceHostWithUrl with the backup web URL, which may be null when no backup
        // servers were applied.
        return seldezoWork ? QueryParser.replaceHostWithUrl(SUPPORT_URL2, backupWebUrl) : SUPPORT_URL2;
    }

    @Override
    public boolean supportsAccounts() {
        return seldezoWork;
    }

    @Override
    public boolean supportsSignIn() {
        return isOem;
    }
    @Override
    public boolean isWhiteLabel() {
        // Returns the same flag as getUseAuthTokens.
        return useAuthTokens;
    }

    @Override
    public boolean getUseAuthTokens() {
        return useAuthTokens;
    }

    @Override
    public String getBrandName() {
        return realm;
    }


    @Override
    public int[] getSupernodePorts() {
        return DEFAULT_PORTS;
    }

    @Override
    public String getPrivacyUrl() {
        // Synced time is in milliseconds and divided down to whole seconds, so 5250 ms gives ts=5.
        String ts = String.valueOf(TimeUtils.getSyncedTime() / 1000L);
        return replaceNetworkPlaceholder(SIGNIN_URL_TEMPLATE) + "&ts=" + ts;
    }

    @Override
    public String getTermsUrl() {
        // Appends the query directly to webAddress, which normalizeServerUrl leaves ending in a
        // slash whenever it is non-empty.
        String url = webAddress + "?forgot_password=1";
        return seldezoWork ? QueryParser.replaceHostWithUrl(url, backupWebUrl) : url;
    }

    @Override
    public String getHelpUrl() {
        // buildServiceUrl gets the default content base, the optional static backup content
        // address and the path.
        return buildServiceUrl("https://content.seldezo.com", backupContentAddr, "/bluetoothle/list");
    }

    /**
     * Returns the user invite page address.
     */
    @Override
    public String lookupValue(String clientId, String password) {
        // Only when no backup web URL is known and the web address is a work host is the host
        // rebuilt from the network name, e.g. network "team" gives host "team." plus the current
        // work host.
        if (seldezoWork && backupWebUrl == null && SeldezoHostConfig.isWorkHost(webAddress)) {
            String cidWithOemDomain = network + "." + SeldezoHostConfig.currentWorkHost();
            // normalizeServerUrl adds a trailing slash, so the relative "user/invite" joins
            // without a double or missing separator.
            return normalizeServerUrl(QueryParser.replaceHost(webAddress, cidWithOemDomain)) + "user/invite";
        }

        // Every other case uses webAddress, with its host swapped for the backup web URL when the
        // work flag is set.
        String url = seldezoWork ? QueryParser.replaceHostWithUrl(webAddress, backupWebUrl) : webAddress;
        return normalizeServerUrl(url) + "user/invite";
    }

    @Override
    public String getWebsiteUrl() {
        return TextHelper.toDisplayUrl(webAddress);
    }

    @Override
    public String getClientId() {
        return CoreConstants.rebase(replaceNetworkPlaceholder(PURCHASES_URL_TEMPLATE));
    }

    @Override
    public String getAppKey() {
        return webAddress;
    }

    @Override
    public String getApiKey() {
        return seldezoWork ? QueryParser.replaceHostWithUrl(webAddress, backupWebUrl) : webAddress;
    }

    @Override
    public String getNetworkUrl(String path) {
        return buildServiceUrl("https://content.seldezo.com", backupContentAddr, "/consumerupsell/" + path);
    }

    @Override
    public String getNetworkUrlFor(String key, String language) {
        String url = normalizeServerUrl(QueryParser.replaceHost(webAddress, network + "." + SeldezoHostConfig.currentWorkHost()));
        // The key is URL-encoded but language is appended as given; ts is the synced time in whole
        // seconds.
        return url + "api/invites/" + UrlEncoder.encode(key) + "?language=" + language + "&ts=" + (TimeUtils.getSyncedTime() / 1000L);
    }

    @Override
    public String lookupValueAt(String language, String deviceName, int theme) {
        String url = buildServiceUrlWithLang("https://content.seldezo.com", backupContentAddr, "/consumerupsell/content.json", language);
        // deviceName and theme are appended without encoding after the language query built by
        // buildServiceUrlWithLang.
        return url + "&deviceName=" + deviceName + "&theme=" + theme;
    }

    @Override
    public ServerAddress[] getMenuItems() {
        // Only a work-network config with a backup login host yields an entry; every other case
        // returns null, not an empty array.
        if (seldezoWork && backupLoginHost != null) {
            return new ServerAddress[] { createEndpoint(backupLoginHost) };
        }
        return null;
    }

    @Override
    public String normalizeHost(String network) {
        // Joins the fixed prefix, this config's network and the argument with colons, e.g. network
        // "team" and argument "ops" end in "team:ops".
        return "@zellowork:" + this.network + ":" + network;
    }

    @Override
    public String getDisplayName() {
        return network;
    }

    @Override
    public boolean isCustomBuild() {
        // True when the realm is missing or empty; loadConfig sets realm to "" when the domain is
        // a known one and no realm key exists.
        return TextUtils2.isEmpty(realm);
    }

    @Override
    public boolean isEnterpriseOnly() {
        return !TextUtils2.isEmpty(network);
    }

    @Override
    public ServerAddress getDefaultPage() {
        // Lookup order: a profile-server override, then the static backup profile host, then the
        // inherited profileHostOverride, then the built-in default host.
        ServerAddress addr = null;
        if (CoreConstants.hasServerOverrides()) {
            addr = CoreConstants.getProfileServerOverride();
        }

        if (addr == null) {
            String host = backupProfileHost;
            if (TextUtils2.isEmpty(host)) {
                host = profileHostOverride;
            }
            if (TextUtils2.isEmpty(host)) {
                host = DEFAULT_PROFILE_HOST_LOUD;
            }
            addr = new ServerAddress(host);
        }

        // Whatever source wins, a missing or invalid port becomes 443, and the chosen address
        // object itself is changed.
        if (!addr.hasValidPort()) {
            addr.setPort(443);
        }

        return addr;
    }

    @Override
    public int getMinVersion() {
        return CoreServices.resolveConfig().getMinVersionEntry().getValue();
    }

    @Override
    public ServerAddress[] getSupernodeAddresses() {
        ServerAddress[] list;
        // An override list is used only when it is non-null; otherwise the supernodes from the
        // last loadConfig are returned.
        if (CoreConstants.hasServerOverrides()) {
            list = CoreConstants.getSupernodeOverrides();
            if (list != null) {
                return list;
            }
        }
        return backupEndpoints;
    }

    @Override
    public ServerAddress[] getFeatureList() {
        // With overrides on, their result is returned even if null; otherwise a clone of the array
        // is returned so callers cannot reorder the field, though the ServerAddress elements are
        // shared.
        if (CoreConstants.hasServerOverrides()) {
            return CoreConstants.getLoginServerOverrides();
        }
        return loginServers != null ? loginServers.clone() : null;
    }

    //region Utilities

    private String replaceNetworkPlaceholder(String inStr) {
        // The domain is the network name; an empty network gives null, before the joined
        // replacement text is used.
        String domain = getDisplayName();
        String replace = StringConcat.concat(domain, ".").append(SeldezoHostConfig.currentWorkHost()).toString();
        if (TextUtils2.isEmpty(domain)) {
            return null;
        }
        return inStr.replace(NETWORK_PLACEHOLDER, replace);
    }

    /**
     * Tries each known domain in order and rebuilds the URL from the first host that
     * replaceSubstring changes, keeping protocol, port (-1 means default) and file. Null inputs,
     * no match or any exception give null.
     */
    private static String rewriteHostForDomain(String url, String domain) {
        if (TextUtils2.isEmpty(url) || TextUtils2.isEmpty(domain)) {
            return null;
        }
        try {
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            if (host == null) {
                return null;
            }
            for (String oldDomain : Customization.KNOWN_DOMAINS) {
                String newHost = replaceSubstring(host, oldDomain, domain);
                if (newHost != null) {
                    return new URL(
                            parsedUrl.getProtocol(),
                            newHost,
                            parsedUrl.getPort(),
                            parsedUrl.getFile()).toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * A host matches when it contains any known domain as a substring; null input, a host that
     * fails to parse or any exception give false.
     */
    public static boolean isSeldezoWorkAddress(String addr) {
        if (addr == null) {
            return false;
        }
        addr = addr.trim();
        try {
            URL url = new URL(addr.contains("://") ? addr : ("http://" + addr));
            String host = url.getHost();
            if (host == null) {
                return false;
            }
            for (String domain : Customization.KNOWN_DOMAINS) {
                if (TextHelper.indexOf(host, domain) >= 0) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static String normalizeServerUrl(String url) {
        if (TextUtils2.isEmpty(url)) {
            return null;
        }

        url = url.trim();

        // A value Customization.isPlainHost accepts gets the ".zellowork.com" suffix before
        // cleaning.
        if (Customization.isPlainHost(url)) {
            url = TextHelper.cleanUrl(ContactNameFormatter.concat(url, ".zellowork.com"));
        } else {
            url = TextHelper.cleanUrl(url);
        }

        if (url == null) {
            return null;
        }

        // A scheme that is given is kept; without one the scheme is chosen below.
        boolean hasScheme = url.contains("://");

        String result = null;
        try {
            URL urlObject = new URL(hasScheme ? url : ("http://" + url));
            if (!hasScheme) {
                String host = urlObject.getHost();
                if (TextUtils2.isEmpty(host)) {
                    return null;
                }

                String protocol;
                InetAddressValidator validator = new InetAddressValidator();
                // An IP literal (brackets stripped, so IPv6 works) gets http and a host name gets
                // https, e.g. an IPv4 address with port 8080 becomes http with port 8080 kept.
                if (validator.isValid(TextHelper.stripBrackets(host))) {
                    protocol = "http";
                } else {
                    protocol = "https";
                }

                urlObject = new URL(protocol, host, urlObject.getPort(), urlObject.getFile());
            }

            result = urlObject.toString();
        } catch (Throwable ignored) {
        }

        // Any non-null result ends with exactly one added slash; a parse failure returns null.
        return result != null && !result.endsWith("/") ?
            (result + "/") :
            result;
    }

    //endregion

    //region Downloading

    @Override
    public boolean hasOverrides() {
        return true;
    }

    /**
     * Starts downloading the configuration from the given address.
     * @param cid Config server address
     * @param callback Fetch callback
     * @param useAlternate Whether to request an alternate domain config
     */
    @Override
    public void validateServer(final String cid, final boolean useAlternate, final LoginServerConnector loginServerConnector, final CustomizationFetchCallback callback) {
        // An empty address fails at once with ERROR_VALIDATION and starts no download.
        if (TextUtils2.isEmpty(cid)) {
            reportFetchErrorCode(callback, CustomizationFetchCallback.FetchError.ERROR_VALIDATION);
            return;
        }

        // Set before the download so supportsAccounts can gate the alternate-domain retry in
        // handleDownloadError; a successful loadConfig overwrites it.
        seldezoWork = isSeldezoWorkAddress(cid);

        // The first attempt runs with HTTP fallback off and alternate retry as requested.
        downloadConfig(cid, callback, false, useAlternate, loginServerConnector);
    }

    @Override
    public void applyCustomization(BackupServers servers) {
        // A null argument sets all five static backups to null and returns after logging the
        // reset.
        backupLoginHost = servers != null ? servers.getLoginHost() : null;
        backupWebAddr = servers != null ? servers.getWebAddress() : null;
        // backupWebUrl is derived from the web address string, so the two always change together.
        backupWebUrl = parseUrl(backupWebAddr);
        backupProfileHost = servers != null ? servers.getProfileHost() : null;
        backupContentAddr = servers != null ? servers.getContentAddress() : null;
        if (servers == null) {
            Log2.info("Resetting backup servers");
            return;
        }
        Log2.info("Setting backup servers: login host [" + backupLoginHost + "], web addr [" + backupWebAddr
                + "], profile host [" + backupProfileHost + "], content addr [" + backupContentAddr + "]");
    }

    @Override
    public ServerAddress resolveOption(ServerAddress address) {
        if (address.hasValidPort()) {
            return address;
        }
        // An address with a valid port is returned as is; otherwise a new ServerAddress is built
        // from it with port 443 for the work network or 8443 otherwise.
        ServerAddress copy = new ServerAddress(address);
        copy.setPort(seldezoWork ? 443 : 8443);
        return copy;
    }

    private boolean handleDownloadedConfig(String url, CustomizationFetchCallback callback, byte[][] data) {
        Log2.info("(OEM) Downloaded config from " + url);

        // Raw response chunks become one string and then JSON; unparsable data returns false,
        // which sends onData down the error path.
        JSONObject config = parseJson(TextUtils2.bytesToString(data));
        if (config == null) {
            return false;
        }

        String json = config.toString();
        if (TextUtils2.isEmpty(json)) {
            Log2.error("(OEM) Config is empty");
            return false;
        }

        // loadConfig overwrites fields even when it returns false, so a rejected download can
        // leave partly replaced settings.
        if (!loadConfig(config)) {
            Log2.error("(OEM) Failed to load the config");
            return false;
        }

        Log2.info("(OEM) Loaded config");
        // On success the re-serialized JSON, not the raw bytes, is passed to reportFetchError.
        reportFetchError(callback, json);
        return true;
    }

    private boolean handleDownloadError(String url, CustomizationFetchCallback callback, int respCode, String respReason, boolean useHttpFallback, boolean useAlternate, LoginServerConnector loginServerConnector) {
        Log2.error("(OEM) Failed to download config from " + url + " (" + respCode + "; " + respReason + ")");

        if (useHttpFallback && TextHelper.startsWith(url, "https://")) {
            downloadConfig("http://" + url.substring(8), callback, false, useAlternate, loginServerConnector);
            return true;
        }

        // The alternate path needs alternate retry requested, no server overrides and the work
        // flag, and it calls loginServerConnector synchronously.
        if (useAlternate && !CoreConstants.hasServerOverrides() && supportsAccounts()) {
            Log2.info("(OEM) Trying to download alternate config");

            BackupServers servers = loginServerConnector.fetchServerConfig(this, null);
            if (servers == null) {
                Log2.error("(OEM) Failed to get alternate config");
                return false;
            }

            Log2.info("(OEM) Downloaded alternate config");

            String domain = servers.getDomain();
            if (domain == null) {
                Log2.error("(OEM) Alternate config does not contain the domain name");
                return false;
            }

            String url2 = rewriteHostForDomain(url, domain);
            if (url2 == null) {
                return false;
            }

            // Alternate retry is passed as false, so at most one alternate-domain attempt follows
            // the first failure.
            downloadConfig(url2, callback, false, false, loginServerConnector);
            return true;
        }

        // False tells the caller to report ERROR_NETWORK.
        return false;
    }

    private boolean loadConfig(JSONObject config) {
        if (config == null) {
            return false;
        }

        // Missing or unusable web addresses become an empty string, so getters that append paths
        // never see null here.
        webAddress = StringDefaults.emptyIfNull(normalizeServerUrl(config.optString(WEB_KEY)));
        backupEndpoints = JsonUtils.getServerAddresses(config, SUPERNODES_KEY);
        network = config.optString(NETWORK_KEY);

        useAuthTokens = config.optBoolean(USE_AUTH_TOKENS_KEY);

        // A realm key that is present, even with an empty value, blocks the known-domain branch
        // below.
        realm = config.has(REALM_KEY) ? config.optString(REALM_KEY) : null;

        String domain = config.optString(DOMAIN_KEY);
        if (realm == null && ArrayUtils.indexOf(Customization.KNOWN_DOMAINS, domain) > -1) {
            realm = "";
            seldezoWork = true;
        } else {
            seldezoWork = SeldezoTrustManager.isSeldezoHost(realm);
        }

        // The work flag just computed chooses the default login port, 443 or 8443.
        loginServers = parseLoginServers(config, seldezoWork);

        // Success needs a non-empty network and at least one login source; supernodes and web
        // address are optional.
        return !TextUtils2.isEmpty(network) && loginServers != null;
    }

    private void downloadConfig(final String url, final CustomizationFetchCallback callback, final boolean useHttpFallback, final boolean useAlternate, final LoginServerConnector loginServerConnector) {
        startDownload(url, new HttpClientListener() {
            @Override
            public void onData(HttpClient client, byte[][] data) {
                // Data that does not load is sent to the error handler with code -1 and reason
                // "invalid data"; a false result from the handler means ERROR_NETWORK.
                if (!handleDownloadedConfig(url, callback, data)) {
                    if (!handleDownloadError(url, callback, -1, "invalid data", useHttpFallback, useAlternate, loginServerConnector)) {
                        reportFetchErrorCode(callback, CustomizationFetchCallback.FetchError.ERROR_NETWORK);
                    }
                }
            }

            @Override
            public void onResponse(HttpClient client, int respCode, String respReason, byte[][] body) {
                // onResponse is always treated as a failed download, using the server's status
                // code and reason.
                if (!handleDownloadError(url, callback, respCode, respReason, useHttpFallback, useAlternate, loginServerConnector)) {
                    reportFetchErrorCode(callback, CustomizationFetchCallback.FetchError.ERROR_NETWORK);
                }
            }
        });
    }

    private static JSONObject parseJson(String json) {
        // Empty input and malformed JSON both give null, which loadConfig treats as failure.
        if (TextUtils2.isEmpty(json)) {
            return null;
        }

        JSONObject result = null;

        try {
            result = new JSONObject(json);
        } catch (JSONException ignored) {
        }

        return result;
    }

    /**
     * Downloads the configuration from the given server.
     * @param url Server URL
     * @param listener Download listener
     */
    private static void startDownload(String url, HttpClientListener listener) {
        // Each download builds its own client with a 30000 timeout; the listener is attached
        // before the async GET begins.
        final HttpClientImpl client = new HttpClientImpl();
        client.setTimeout(30000);
        client.addListener(listener);

        Log2.info("(OEM) Downloading config " + url);
        client.getAsync(url, DeviceInfo.getUserAgent(), true, true, null);
    }

    private static ServerAddress[] parseLoginServers(JSONObject config, boolean seldezoWork) {
        // A "logins" list wins; a single "login" string is used only when the list is absent and
        // the string parses to an address with a host.
        ServerAddress[] addresses = JsonUtils.getServerAddresses(config, LOGINS_KEY);

        if (addresses == null) {
            String s = config.optString(LOGIN_KEY);
            if (s.length() > 0) {
                ServerAddress login = new ServerAddress(s);
                if (login.hasHost()) {
                    addresses = new ServerAddress[]{login};
                }
            }
        }

        if (addresses != null) {
            for (ServerAddress address : addresses) {
                int tlsPort = seldezoWork ? 443 : 8443;
                // Only addresses without a valid port are changed, in place, to 443 for the work
                // network or 8443 otherwise.
                if (!address.hasValidPort()) {
                    address.setPort(tlsPort);
                }
            }
        }

        return addresses;
    }

    //endregion
}
