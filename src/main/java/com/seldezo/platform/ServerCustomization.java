/*
 * Supplies server addresses and service URLs through the Customization interface.
 * applyCustomization stores the backup-server hosts in static fields shared by all instances, and
 * the URL builders read them, falling back to built-in defaults when a host is null or empty.
 * Endpoints without a valid port get port 443. buildServiceUrl is the common path for content and
 * search URLs: it picks the stored host over the default, adds a scheme when none is present and
 * appends a path only to a bare host. Custom servers from CoreConstants, when enabled, take
 * precedence for login and profile servers.
 */
package com.seldezo.platform;

import com.seldezo.admin.SeldezoHostConfig;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.Log2;
import com.seldezo.core.BackupServers;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.util.QueryParser;
import com.seldezo.util.TimeUtils;
import com.seldezo.util.UrlEncoder;
import com.seldezo.utils.TextUtils2;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerCustomization implements Customization {

    protected static final int SECURE_PORT = 443;
    protected static final int TLS_PORT = 443;

    /**
     * Parses the text into an address and supplies SECURE_PORT (443) when it lacks a valid port.
     */
    public static ServerAddress createEndpoint(String addressWithPortOrHost) {
        ServerAddress endpoint = new ServerAddress(addressWithPortOrHost);
        if (!endpoint.hasValidPort()) {
            endpoint.setPort(SECURE_PORT);
        }
        return endpoint;
    }

    /**
     * These hosts are set by applyCustomization; they are null until then, or after it is given
     * null servers.
     */
    private static String loginHost;

    /**
     * webUrl is parsed from webAddress and is null when that is null or malformed; the rebasing
     * getters below pass it on.
     */
    private static String webAddress;
    private static URL webUrl;

    private static String profileHost;
    private static String searchHost;
    private static String contentHost;
    private static String reportHost;
    /**
     * Returned by getPublicKeyForFlags for flags 512 and 1024.
     */
    private static final String PUBLIC_KEY =
                    "MIGJAoGBAM2zlflmy9rVAMfRnTn4F45ruRIZ4gMMnsVEEiNutOikKaVb4ZkLo" +
                    "Yq7fAlimhwJrVSZz+CNR9cGDUSgDLGPGNE9GAXZWo3fi0cjyLYRYE7PEBvx6N" +
                    "eH+y4y/d4GYSiAUd8mlXLk4HgN4e7MnCADBXRvQsKQ52qvlbJqO+FEpERxAgM" +
                    "BAAE=";

    private static final String DEFAULT_PROFILE_HOST = "profiles.service.example";
    private static final String SEARCH_URL = "https://search.service.example";
    private static final String LOGIN_HOST = "login.backend.example";
    private static final String LOGIN_HOST_6 = "login6.backend.example";
    private static final String SELDEZO_URL = "https://service.example";
    private static final String REPORT_URL = "https://service.example/report/";
    private static final String FORGOT_PASSWORD_URL = "https://service.example/forgot_password/";
    private static final String SUPPORT_URL = "https://support.service.example/";
    private static final String TERMS_URL = "https://service.example/terms/";
    private static final String PRIVACY_URL = "https://service.example/privacy/";
    private static final String HOME_URL = "https://service.example/";
    /**
     * Ports reported by getSupernodePorts, in this order.
     */
    private static final int[] DEFAULT_PORTS = new int[] { 443, 28225, 80 };

    protected static final String CONTENT_URL = "https://content.service.example";

    /**
     * Token in SIGNUP_URL that getUrlFor replaces with the current work host.
     */
    private static final String ZW_PLACEHOLDER = "{zw}";
    private static final String SIGNUP_URL = "https://{zw}/signup.html?inAppUpgrade=true";

    /**
     * Set by onServerChanged; getDefaultPage uses it only when no profile host was applied.
     */
    protected String profileHostOverride;

    /**
     * The constructor starts backupEndpoints as an empty array, so getSupernodeAddresses returns an empty
     * array rather than null unless a subclass assigns it.
     */
    public ServerCustomization() {
        clearBackupEndpoints();
    }

    public static String getCategoriesUrl(String lang) {
        return buildServiceUrlWithLang(CONTENT_URL, contentHost, "/categories/list", lang);
    }

    public static String getLanguagesUrl(String lang) {
        return buildServiceUrlWithLang(CONTENT_URL, contentHost, "/languages/list", lang);
    }

    @Override
    public String getBrandName() {
        return getDefaultTlsHost();
    }

    @Override
    public boolean isCustomBuild() {
        return false;
    }

    @Override
    public boolean isWhiteLabel() {
        return true;
    }

    @Override
    public int[] getSupernodePorts() {
        return DEFAULT_PORTS;
    }

    /**
     * Null until applyCustomization has supplied a login host.
     */
    @Override
    public ServerAddress[] getMenuItems() {
        if (loginHost == null) {
            return null;
        }
        return new ServerAddress[] { createEndpoint(loginHost) };
    }

    /**
     * Prefers the applied login host, otherwise the default or custom login servers.
     */
    @Override
    public ServerAddress[] getSections() {
        ServerAddress[] items = getMenuItems();
        if (items != null) {
            return items;
        }
        return getFeatureList();
    }

    /**
     * Uses the custom profile server when custom servers are enabled and one is set. Otherwise it
     * takes the first non-empty of the applied profile host, the onServerChanged override and
     * DEFAULT_PROFILE_HOST. Port 443 is supplied where no valid port is set, on either path.
     */
    @Override
    public ServerAddress getDefaultPage() {
        String host;
        ServerAddress address = null;
        if (CoreConstants.isCustomServersEnabled()) {
            address = CoreConstants.getCustomProfileServer();
        }
        if (address == null) {
            host = profileHost;
            if (StringUtils.isEmpty(host)) {
                host = profileHostOverride;
            }
            if (StringUtils.isEmpty(host)) {
                host = DEFAULT_PROFILE_HOST;
            }
            address = new ServerAddress(host);
        }
        if (!address.hasValidPort()) {
            address.setPort(SECURE_PORT);
        }
        return address;
    }

    @Override
    public ServerAddress[] getFeatureList() {
        if (CoreConstants.isCustomServersEnabled()) {
            return CoreConstants.getCustomLoginServers();
        }
        return new ServerAddress[] { createEndpoint(LOGIN_HOST), createEndpoint(LOGIN_HOST_6) };
    }

    /**
     * This and the similar getters pass one fixed URL constant, together with the applied webUrl
     * (which may be null), to QueryParser.rebaseUrl.
     */
    @Override
    public String getApiKey() {
        return QueryParser.rebaseUrl(HOME_URL, webUrl);
    }

    /**
     * Uses the applied web address or SELDEZO_URL and replaces "%lang%" with the device language
     * code, for example "en".
     */
    @Override
    public String getCompanyName() {
        String url = StringUtils.isEmpty(webAddress) ? SELDEZO_URL : webAddress;
        return TextUtils2.replace(url, "%lang%", DeviceUtils.getLanguageCode());
    }

    @Override
    public String getLogoUrl() {
        return QueryParser.rebaseUrl(REPORT_URL, webUrl);
    }

    @Override
    public String getTermsUrl() {
        return QueryParser.rebaseUrl(FORGOT_PASSWORD_URL, webUrl);
    }

    @Override
    public String getHelpUrl() {
        return buildServiceUrl(CONTENT_URL, contentHost, "/bluetoothle/list");
    }

    @Override
    public String getSupportUrl() {
        return QueryParser.rebaseUrl(PRIVACY_URL, webUrl);
    }

    @Override
    public String getSignUpUrl() {
        return QueryParser.rebaseUrl(SUPPORT_URL, webUrl);
    }

    @Override
    public String getSupportEmail() {
        return QueryParser.rebaseUrl(TERMS_URL, webUrl);
    }

    @Override
    public boolean supportsSignIn() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean supportsAccounts() {
        return true;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public boolean requiresPassword() {
        return false;
    }

    @Override
    public boolean isEnterpriseOnly() {
        return true;
    }

    @Override
    public int getMinVersion() {
        return 4;
    }

    /**
     * Uses key as the lang value, then appends id as deviceName and size as theme, with neither
     * URL-encoded. Example: key "fr", id "x" and size 2 end in
     * "content.json?lang=fr&deviceName=x&theme=2"; an empty key becomes "en".
     */
    @Override
    public String lookupValueAt(String key, String id, int size) {
        StringBuilder sb = new StringBuilder(buildServiceUrlWithLang(CONTENT_URL, contentHost, "/consumerupsell/content.json", key));
        sb.append("&");
        sb.append("deviceName");
        sb.append("=");
        sb.append(id);
        sb.append("&");
        sb.append("theme");
        sb.append("=");
        sb.append(size);
        return sb.toString();
    }

    @Override
    public String getNetworkUrl(String network) {
        // network is added to the path as given, without encoding.
        return buildServiceUrl(CONTENT_URL, contentHost, "/consumerupsell/" + network);
    }

    @Override
    public String getUrlFor(String id) {
        // The placeholder is replaced with the current work host, and the id is URL-encoded.
        // Integer division by 1000 drops the remainder of the synced time.
        return SIGNUP_URL.replace(ZW_PLACEHOLDER, SeldezoHostConfig.currentWorkHost()) + "&consumerUsername=" + UrlEncoder.encode(id) + "&timestamp=" + TimeUtils.getSyncedTime() / 1000L;
    }

    @Override
    public boolean hasOverrides() {
        return false;
    }

    @Override
    public String normalizeHost(String host) {
        return host;
    }

    @Override
    public void onServerChanged(String host) {
        profileHostOverride = host;
    }

    /**
     * Called from the constructor and at the end of applyCustomization.
     */
    private void clearBackupEndpoints() {
        backupEndpoints = new ServerAddress[0];
    }

    /**
     * Returns null both for null input and for a string that java.net.URL rejects.
     */
    public static URL parseUrl(String address) {
        if (address == null) {
            return null;
        }
        try {
            return new URL(address);
        }
        catch (MalformedURLException exception) {
            return null;
        }
    }

    // Replaces the first occurrence of c with r; returns null when nothing is replaced
    public static String replaceSubstring(String str, String c, String r) {
        // A zero result from TextUtils2.compare(c, r) returns null before any search.
        int length = TextUtils2.compare(c, r);
        if (length == 0) {
            return null;
        }
        int i = TextUtils2.indexOf(str, c);
        if (i < 0) {
            return null;
        }
        // Example: str "a-b-c", c "-" and r "+" give "a+b-c".
        return str.substring(0, i) + r + str.substring(i + c.length(), str.length());
    }

    /**
     * Exposed through getSupernodeAddresses; subclasses may assign it, and applyCustomization
     * resets it to empty.
     */
    protected ServerAddress[] backupEndpoints;

    public ServerAddress[] getSupernodeAddresses() {
        return backupEndpoints;
    }

    @Override
    public ServerAddress resolveOption(ServerAddress option) {
        // An option with a valid port is returned itself; otherwise a new address built from it
        // gets port 443.
        if (option.hasValidPort()) {
            return option;
        }
        ServerAddress address = new ServerAddress(option);
        address.setPort(SECURE_PORT);
        return address;
    }

    @Override
    public void validateServer(String host, boolean useSecure, LoginServerConnector client, CustomizationFetchCallback callback) {
        // Reports ERROR_VALIDATION for every host without using client.
        reportFetchErrorCode(callback, CustomizationFetchCallback.FetchError.ERROR_VALIDATION);
    }

    /**
     * Reports a config that was fetched and loaded (its text). A null callback is ignored.
     */
    public static void reportFetchError(CustomizationFetchCallback callback, String config) {
        if (callback == null) {
            return;
        }
        callback.onFetchError(config);
    }

    public static void reportFetchErrorCode(CustomizationFetchCallback callback, com.seldezo.core.FetchError error) {
        // A null callback is ignored.
        if (callback == null) {
            return;
        }
        callback.onFetchErrorCode(error);
    }

    @Override
    public void applyCustomization(BackupServers servers) {
        // When servers is null every field becomes null, so the getters fall back to their
        // defaults; because the fields are static, this affects every instance.
        loginHost = (servers != null) ? servers.getLoginHost() : null;
        webAddress = (servers != null) ? servers.getWebAddress() : null;
        webUrl = parseUrl(webAddress);
        profileHost = (servers != null) ? servers.getProfileHost() : null;
        searchHost = (servers != null) ? servers.getSearchAddress() : null;

        contentHost = (servers != null) ? servers.getContentAddress(): null;
        reportHost = (servers != null) ? servers.getReportAddress(): null;
        if (servers == null) {
            Log2.log("Resetting backup servers");
        }
        else {
            Log2.log("Setting backup servers: login host [" + loginHost + "], web addr [" + webAddress
                + "], profile host [" + profileHost + "], search addr [" + searchHost + "], content addr [" + contentHost + "], rep addr [" + reportHost + "]");
        }

        // Applying or clearing servers also empties the backup endpoint list.
        clearBackupEndpoints();
    }

    public static String getDefaultTlsHost() {
        return "tls.service.example";
    }

    /**
     * SUGGEST builds a suggest URL, with language used as the query name; every other mode,
     * including TRENDING, builds a trending URL.
     */
    public static String buildSearchUrl(String server, String language, String[] languages, SearchMode mode) {
        switch (mode) {
            case SUGGEST:
                return buildSuggestUrl(server, language, languages);
        }

        return buildTrendingUrl(server, languages);
    }

    private static String buildTrendingUrl(String server, String[] languages) {
        return buildServiceUrl(SEARCH_URL,
            StringUtils.isEmpty(server) ? searchHost : server, "/search_trending") +
            "?languages=" + joinLanguages(languages);
    }

    private static String buildSuggestUrl(String server, String query, String[] languages) {
        return buildServiceUrl(SEARCH_URL,
            StringUtils.isEmpty(server) ? searchHost : server, "/suggest_query") +
            "?name=" + UrlEncoder.encode(StringUtils.emptyIfNull(query)) +
            "&languages=" + joinLanguages(languages);
    }

    /**
     * Null or empty languages become "en".
     */
    private static String joinLanguages(String[] languages) {
        if (languages != null && languages.length != 0) {
            return StringUtils.join(languages, ",");
        }
        return "en";
    }

    /**
     * Adds the encoded query as name, then one fixed parameter for each true flag (censorUsers
     * adds get_online, skipIgnored adds get_thumbs, skipUnregistered adds get_profile_ts, typoMode
     * adds typo_detect), then language, unencoded, when it is non-empty.
     */
    public static String buildFindChannelsUrl(String server, String query,
                                               boolean censorUsers, boolean skipIgnored,
                                               boolean skipUnregistered, boolean typoMode,
                                               String language) {
        server = buildServiceUrl(SEARCH_URL,
            StringUtils.isEmpty(server) ? searchHost : server, "/find_channels");

        StringBuilder sb = new StringBuilder(server);
        sb.append("?name=");
        sb.append(UrlEncoder.encode(StringUtils.emptyIfNull(query)));
        if (censorUsers) {
            sb.append("&get_online=true");
        }
        if (skipIgnored) {
            sb.append("&get_thumbs=true");
        }
        if (skipUnregistered) {
            sb.append("&get_profile_ts=true");
        }
        if (typoMode) {
            sb.append("&typo_detect=true");
        }
        if (!StringUtils.isEmpty(language)) {
            sb.append("&language=");
            sb.append(language);
        }

        return sb.toString();
    }

    // Prefers host over server, adds http:// when no scheme is given and appends the suffix only to a bare host
    public static String buildServiceUrl(String server, String host, String suffix) {
        StringBuilder sb = new StringBuilder();
        server = StringUtils.isEmpty(host) ? server : host;
        // The slash search below starts just after "://", so the scheme's own slashes are not
        // counted; server must be non-null when host is empty.
        int protocolPos = server.indexOf("://");
        if (protocolPos < 0) {
            sb.append("http://");
        }
        sb.append(server);
        if (suffix != null && server.indexOf("/", (protocolPos < 0) ? 0 : (protocolPos + 3)) < 0) {
            sb.append(suffix);
        }
        else if (!server.endsWith("/")) {
            sb.append("/");
        }
        return sb.toString();
    }

    public static String buildServiceUrlWithLang(String server, String host, String suffix, String lang) {
        // An empty lang becomes "en"; the query string is appended even after a trailing "/".
        return buildServiceUrl(server, host, suffix) + "?lang=" + (StringUtils.isEmpty(lang) ? "en" : lang);
    }

    public enum SearchMode {
        SUGGEST,
        TRENDING
    }

    /**
     * Flags 512 and 1024 select PUBLIC_KEY; any other value gives null.
     */
    public static String getPublicKeyForFlags(int flags) {
        switch (flags) {
            case 512:
            case 1024:
                return PUBLIC_KEY;
        }
        return null;
    }
}
