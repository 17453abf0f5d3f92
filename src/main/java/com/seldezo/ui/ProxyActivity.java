/*
 * An invisible activity that takes the intent it was started with, hands it to the first handler
 * that claims it and then finishes. onCreate first tries the PROXY_LAUNCHER router, then the
 * notification handlers, a camera-key action, the speech search actions treated as headset media
 * keys, and two boolean extras. Finally it uses the intent's data URI. That URI is first checked
 * as a sign-in or logout result from the custom-tab flow and otherwise passed to the dynamic-link
 * handler. Every path finishes the activity; a dynamic-link Flow only delays finish until its
 * collector callback runs.
 */
package com.seldezo.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.client.dynamiclinks.DynamicLinkLauncher;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton;
import com.seldezo.platform.input.PttButtonEvent;
import com.seldezo.platform.input.SeldezoSimulatedKeyEvent;
import com.seldezo.pttbuttons.ButtonAction;
import com.seldezo.pttbuttons.ButtonAction2;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.MediaKeys;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.sso.SsoError;
import com.seldezo.ui.notifications.NotificationActionHandler;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.util.ActionRouter;
import com.seldezo.util.ActivityFlowCollector;
import com.seldezo.util.TextUtils2;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public class ProxyActivity extends InjectableActivity2 {
    /**
     * handleAuthResult treats both result hosts alike and both logout hosts alike.
     */
    private static final String WPF_RESULT_HOST = "wpf-result";
    private static final String WPF_LOGOUT_RESULT_HOST = "wpf-logout-result";
    private static final String SSO_RESULT_HOST = "sso-result";
    private static final String SSO_LOGOUT_RESULT_HOST = "sso-logout-result";
    /**
     * The token, error and details names are query parameters read from a result URI.
     */
    private static final String TOKEN_PARAM = "token";
    private static final String ERROR_PARAM = "error";
    private static final String DETAILS_PARAM = "details";
    @Inject
    DynamicLinkHandler _dynamicLinkHandler;
    @Inject
    Crypto _crypto;
    /**
     * Lazy, so the notification intent helper is built only if onCreate reaches the second
     * notification check.
     */
    @Inject
    Lazy<NotificationIntents> messageNotificationHelperProvider;
    @Inject
    SsoCustomTabsController _ssoCustomTabsController;
    @Inject
    CustomTabsSeldezoWorkController _customTabsSeldezoWorkController;
    /**
     * A Provider, so each speech search intent asks for the key processor again.
     */
    @Inject
    Provider<PttKeyProcessor> _pttKeyProcessorProvider;

    /**
     * Routes intents aimed at this activity. onCreate finishes as soon as dispatch returns true
     * for the intent's action.
     */
    public static final ActionRouter PROXY_LAUNCHER = new ActionRouter("(PROXY1)") {
        @Override
        public Intent createBaseIntent() {
            return new Intent(CoreServices.resolveLoginSession(), ProxyActivity.class);
        }

        @Override
        public Logger getLogger() {
            return CoreServices.resolveLogger();
        }

        @Override
        public PendingIntent toPendingIntent(Intent intent) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes intents that are equal under
            // Intent.filterEquals share one PendingIntent, whose extras are replaced by the latest
            // call.
            return PendingIntent.getActivity(CoreServices.resolveLoginSession(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    };

    @Override
    public void setTheme(int resId) {
        // Ignores resId and picks an invisible style from the dark-theme flag, so the translucent
        // theme requested in onCreate is replaced.
        super.setTheme(this.isAppDarkTheme() ? com.seldezo.R.style.Invisible_White : com.seldezo.R.style.Invisible_Black);
    }

    /**
     * Returns true when the URI was an auth or logout result and has been handled. Example:
     * sso-result?error=X calls onError with SsoError.fromCode("X") and empty details, then returns
     * true. wpf-logout-result calls onLogoutResult and returns true. Any other host returns false,
     * so the caller tries the URI as a dynamic link.
     */
    private boolean handleAuthResult(Uri uri) {
        CharSequence host = uri.getHost();
        if (host == null) {
            return false;
        } else {
            boolean fromWeb = host.equals(WPF_RESULT_HOST) || host.equals(SSO_RESULT_HOST);
            // The !fromWeb guard keeps the two flags exclusive, so at most one branch runs.
            boolean fromWebLogout = !fromWeb
                && (host.equals(WPF_LOGOUT_RESULT_HOST) || host.equals(SSO_LOGOUT_RESULT_HOST));
            if (fromWeb) {
                String error = uri.getQueryParameter(ERROR_PARAM);
                // An error parameter wins over a token: when both are present, only onError is
                // called.
                if (!TextUtils2.isNullOrEmpty(error)) {
                    SsoError ssoError = SsoError.fromCode(error);
                    String details = TextUtils2.emptyIfNull(uri.getQueryParameter(DETAILS_PARAM));
                    this._ssoCustomTabsController.onError(ssoError, details);
                } else {
                    // The token goes through Crypto and back to a string; a null result is
                    // reported as InvalidResponse instead of a success.
                    String accessToken = TextUtils2.bytesToString(this._crypto.stringToBytes(uri.getQueryParameter(TOKEN_PARAM)));
                    if (accessToken == null) {
                        this._ssoCustomTabsController.onError(SsoError.InvalidResponse, "empty response");
                    } else {
                        this._ssoCustomTabsController.onSuccess(accessToken);
                    }
                }

                // A result host counts as handled even after an error, so the activity finishes
                // instead of opening the URI as a link.
                return true;
            } else {
                if (fromWebLogout) {
                    this._ssoCustomTabsController.onLogoutResult();
                }

                return fromWebLogout;
            }
        }
    }

    private void handleIntentUri(Uri uri) {
        if (uri == null) {
            this.finish();
        } else if (this.handleAuthResult(uri)) {
            this.finish();
        } else {
            this.handleDynamicLink(uri);
        }
    }

    /**
     * Looks up a headset button only when the headset-hook PTT setting is on. The last key event
     * decides whether the play/pause button is requested. With the setting off, no processor or no
     * button, nothing is sent.
     */
    private void handleMediaKeyWebSearch(String action) {
        PttKeyProcessor keyProcessor = this._pttKeyProcessorProvider.get();
        if (keyProcessor != null) {
            KeyEvent lastKeyEvent = keyProcessor.getLastKeyEvent();
            boolean playPauseKey = lastKeyEvent != null ? MediaKeys.isPlayPauseKey(lastKeyEvent.getKeyCode()) : false;
            ConnectedHeadsetPttButton headset = CoreServices.resolveConfig().getHeadsetHookPtt().getValue()
                ? (ConnectedHeadsetPttButton) CoreServices.resolvePttButtons().getHeadsetButton(playPauseKey)
                : null;
            if (headset != null) {
                // Buttons that are neither Headset1 nor USB get a synthetic PTT release; the
                // others get a simulated key event carrying the search action.
                if (headset.getType() != ButtonSource.Headset1 && !headset.getUsb()) {
                    this.logger.logDebug("(MEDIA KEY) Web search " + action + " instead of key up");
                    keyProcessor.processAccessoryEvent(new PttButtonEvent(headset, ButtonAction.RELEASED, ButtonAction2.Ptt1), null);
                } else {
                    this.logger.logDebug("(MEDIA KEY) Web search " + action + " from a " + (headset.getUsb() ? "USB" : "wired") + " headset");
                    keyProcessor.processKeyEvent(new SeldezoSimulatedKeyEvent(1, headset.getKeyCode(), action));
                }

                // The processor is reset after either path, and the audio route resumes only for
                // the default headset button.
                keyProcessor.reset();
                if (headset.isDefault()) {
                    this._audioManagerProvider.get().resumeRoute();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the window is created with the invisible style.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String action;
        if (intent == null) {
            this.finish();
        } else if ((action = intent.getAction()) == null || !PROXY_LAUNCHER.dispatch(action, this, intent)) {
            // The Lazy helper is resolved only if the first notification handler declines; if
            // either one claims the intent, the activity finishes.
            if (!NotificationActionHandler.handleNotificationIntent(this, intent)
                && !this.messageNotificationHelperProvider.get().handleIntent(this, intent)) {
                // Rebroadcasts a new intent with only the same action, dropping data and extras.
                if ("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT".equalsIgnoreCase(action)) {
                    sendBroadcast(new Intent(intent.getAction()));
                    this.finish();
                } else if (!"android.speech.action.WEB_SEARCH".equalsIgnoreCase(action) && !"android.speech.action.VOICE_SEARCH_HANDS_FREE".equalsIgnoreCase(action)) {
                    // fromBatteryOptimizations takes precedence when both extras are true.
                    if (intent.getBooleanExtra("com.seldezo.fromBatteryOptimizations", false)) {
                        this._uiManager.onActivityResume(this);
                        this.finish();
                    } else if (intent.getBooleanExtra("com.seldezo.fromDrawOverlays", false)) {
                        this._uiManager.detachActivity(this);
                        this.finish();
                    } else {
                        this.handleIntentUri(intent.getData());
                    }
                } else {
                    this.handleMediaKeyWebSearch(action);
                    this.finish();
                }
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    /**
     * Tries the deep-link handler first and the sign-in-link handler second; each returns a Flow
     * or null. A Flow keeps the activity open until its callback finishes it, and only the
     * deep-link callback relaunches through DynamicLinkLauncher with the original intent. If both
     * return null, the activity finishes at once.
     */
    private void handleDynamicLink(Uri uri) {
        ProxyActivity.LogoutCallback logout;
        SignInContext signInContext;
        // The logout callback and sign-in context are supplied only while the work controller is
        // active; otherwise both handlers receive null.
        if (this._customTabsSeldezoWorkController.isActive()) {
            logout = new ProxyActivity.LogoutCallback(this._customTabsSeldezoWorkController);
            signInContext = this._customTabsSeldezoWorkController.getSignInContext();
        } else {
            logout = null;
            signInContext = null;
        }
        Flow flow = this._dynamicLinkHandler.handleDeepLink(uri, this, logout);
        if (flow != null) {
            new ActivityFlowCollector<>(flow, this, it -> {
                new DynamicLinkLauncher().launch(this, this.getIntent());
                this.finish();
                return Unit.INSTANCE;
            });
            return;
        }

        flow = this._dynamicLinkHandler.handleSignInLink(uri, this, signInContext, logout);
        if (flow != null) {
            new ActivityFlowCollector<>(flow, this, it -> {
                this.finish();
                return Unit.INSTANCE;
            });
            return;
        }

        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.applyNoAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.applyNoAnimation();
    }

    /**
     * Passed to the dynamic-link handler; invoking it logs out through the captured work
     * controller.
     */
    public static class LogoutCallback implements Function0<Unit> {
        private final CustomTabsSeldezoWorkController workController;

        public LogoutCallback(CustomTabsSeldezoWorkController workController) {
            this.workController = workController;
        }

        @Override
        public Unit invoke() {
            this.workController.logout();
            return Unit.INSTANCE;
        }
    }
}
