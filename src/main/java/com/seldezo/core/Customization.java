/*
 * Combines static helpers that build server and network URLs with per-deployment customization
 * hooks. The helpers lowercase hosts, recognise hosted networks by the suffixes in KNOWN_DOMAINS,
 * add a beta. label when the ADMIN_BETA flag is on, and pass some results through
 * CoreConstants.rebase. The instance methods are defaults an implementation can override: most
 * return null, false, zero or an argument unchanged, supportsSignIn and supportsAccounts return
 * true, and validateServer reports a validation error.
 */
package com.seldezo.core;

import com.seldezo.client.core.CoreConstants;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.UrlEncoder;
import com.seldezo.flags.DebugFlags;

import java.util.Locale;

public interface Customization {
    /**
     * ZELLOWORK_COM and ZELLOWORK_DOMAIN hold the same value; the URL builders below use
     * ZELLOWORK_DOMAIN.
     */
    String ZELLOWORK_COM = "corpnet.example";
    String BELTATOR_DOMAIN = "legacy-net.example";
    String TELERATSIA_DOMAIN = "regional-net.example";
    String ZELLOWORK_DOMAIN = "corpnet.example";
    String ZELLOWORK_IO_DOMAIN = "corpnet-io.example";
    String SELDEZO_IO_DOMAIN = "pttnet-io.example";

    String EMAIL_CHECK_URL = "https://accounts.example/api/email_check";

    String NETWORK_ADD_PATH = "/network/add";
    String NETWORK_CHECK_PATH = "/network/check";

    static String emailCheckUrl() {
        return CoreConstants.rebase(EMAIL_CHECK_URL);
    }

    /**
     * Matching is case-insensitive and needs a dot on both sides: "api.Stage.example" gives true,
     * while "beta.corpnet.example" gives false because nothing precedes beta.
     */
    static boolean isTestHost(String host) {
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.contains(".beta.") || host.contains(".stage.");
    }

    static String buildNetworkAddUrl(String network) {
        if (network != null && !network.isBlank()) {
            boolean beta = DebugFlags.ADMIN_BETA.get();
            return CoreConstants.rebase("https://" + (beta ? "beta." : "") + ZELLOWORK_DOMAIN + NETWORK_ADD_PATH + "/" + UrlEncoder.encode(network));
        }
        return null;
    }

    /**
     * Unlike the add URL, null is accepted and leaves out the last path segment, and a blank name
     * is not rejected.
     */
    static String buildNetworkCheckUrl(String network) {
        boolean beta = DebugFlags.ADMIN_BETA.get();
        return CoreConstants.rebase("https://" + (beta ? "beta." : "") + ZELLOWORK_DOMAIN + NETWORK_CHECK_PATH + (network != null ? "/" + UrlEncoder.encode(network) : ""));
    }

    static String buildSsoUrl(String server) {
        return buildUrl(server, "/sso");
    }

    static String buildSsoLogoutUrl(String server) {
        return buildUrl(server, "/sso/logout");
    }

    private static String buildUrl(String server, String path) {
        String host = server;
        if (TextUtils2.isEmpty(host)) {
            return null;
        }
        String name;

        host = host.toLowerCase(Locale.ROOT);

        for (String h : KNOWN_DOMAINS) {
            if (host.endsWith(h)) {
                // Skips a host that is only the domain or the domain plus one character, such as
                // corpnet.example itself, leaving it to the fallback.
                if (host.length() <= h.length() + 1) {
                    continue;
                }
                int firstDot = host.indexOf('.');
                // Rejects a leading dot and requires the first dot to come before the suffix
                // starts: 4 < 20 - 15 in the example above.
                if (firstDot <= 0 || h.length() + firstDot >= host.length()) {
                    continue;
                }
                name = host.substring(0, firstDot);
                server = host.substring(firstDot + 1);
                boolean isTest = isTestHost(host);
                // Test hosts never get the beta. prefix, even with the flag on.
                boolean addBeta = DebugFlags.ADMIN_BETA.get() && !isTest;
                return "https://" + (addBeta ? "beta." : "") + server + path + "?network=" + UrlEncoder.encode(name) + "&platform=android";
            }
        }

        // Hosts outside KNOWN_DOMAINS, including a bare known domain, keep their lowercased host
        // unencoded and always get network=mesh.
        name = "mesh";
        return "https://" + host + path + "?network=" + name + "&platform=android";
    }

    /**
     * Domains of hosted networks; the first label of such a host names the network.
     */
    String[] KNOWN_DOMAINS = new String[]{ZELLOWORK_DOMAIN, BELTATOR_DOMAIN,
            TELERATSIA_DOMAIN, ZELLOWORK_IO_DOMAIN, SELDEZO_IO_DOMAIN};

    default String getBrandName() {
        return null;
    }

    default String getUrlFor(String key) {
        return null;
    }

    default boolean supportsSignIn() {
        return true;
    }

    default int[] getSupernodePorts() {
        return null;
    }

    default boolean supportsAccounts() {
        return true;
    }

    default boolean isCustomBuild() {
        return false;
    }

    default ServerAddress[] getMenuItems() {
        return null;
    }

    default String getPrivacyUrl() {
        return null;
    }

    default int getMinVersion() {
        return 0;
    }

    default ServerAddress getDefaultPage() {
        return null;
    }

    /** The supernodes the customization's servers config lists; none by default. */
    default ServerAddress[] getSupernodeAddresses() {
        return null;
    }

    /** The profile server: the default page, which a customization fills with its profile host. */
    default ServerAddress getProfileServer() {
        return getDefaultPage();
    }

    default String getTermsUrl() {
        return null;
    }

    default String getSupportEmail() {
        return null;
    }

    default boolean requiresPassword() {
        return false;
    }

    default String getLogoUrl() {
        return null;
    }

    default String getHelpUrl() {
        return null;
    }

    default String getWebsiteUrl() {
        return null;
    }

    default boolean hasOverrides() {
        return false;
    }

    /**
     * Pass-through default: the option comes back unchanged.
     */
    default ServerAddress resolveOption(ServerAddress option) {
        return option;
    }

    default String lookupValue(String name, String defaultValue) {
        return defaultValue;
    }

    default String lookupValueAt(String collection, String name, int index) {
        return null;
    }

    default void applyCustomization(BackupServers servers) {
    }

    default boolean isEnterpriseOnly() {
        return false;
    }

    /** Whether accounts of this customization sign in with auth tokens unless they say otherwise. */
    default boolean getUseAuthTokens() {
        return false;
    }

    default String getNetworkUrl(String network) {
        return null;
    }

    default String getNetworkUrlFor(String network, String path) {
        return null;
    }

    default ServerAddress[] getSections() {
        return null;
    }

    default String getDisplayName() {
        return null;
    }

    default ServerAddress[] getFeatureList() {
        return null;
    }

    default String getAppKey() {
        return null;
    }

    default String getApiKey() {
        return null;
    }

    default String getClientId() {
        return null;
    }

    default boolean isWhiteLabel() {
        return false;
    }

    default ServerAddress[] getSectionsList() {
        return null;
    }

    default String getCompanyName() {
        return null;
    }

    default String getSupportUrl() {
        return null;
    }

    default String getSignUpUrl() {
        return null;
    }

    /**
     * Without an override every validation fails: a non-null callback receives ERROR_VALIDATION,
     * and with a null callback nothing is reported.
     */
    default void validateServer(String server, boolean useHttps, LoginServerConnector network, CustomizationFetchCallback events) {
        if (events != null) {
            events.onFetchErrorCode(CustomizationFetchCallback.FetchError.ERROR_VALIDATION);
        }
    }

    /**
     * Returns true only for a non-empty string with no dot, slash or colon: "myserver" passes,
     * "myserver:8080" fails on its single colon, and "fe80::1" fails because two colons exceed the
     * limit.
     */
    static boolean isPlainHost(String server) {
        if (TextUtils2.isEmpty(server)) {
            return false;
        }
        if (server.contains(".") || server.contains("/")) {
            return false;
        }
        if (server.contains("://")) {
            return false;
        }
        int colons = TextUtils2.countOf(server, ':');
        if (colons == 1) {
            return false;
        }
        return colons <= 1;
    }

    default void onServerChanged(String server) {
    }

    default String normalizeHost(String server) {
        return server;
    }
}
