/*
 * Asks the user to confirm sending their location to one contact, then sends the fix reported by a
 * location helper, and keeps the send going when the activity is recreated. onCreate resolves the
 * contact named by the intent extra, restores or builds a SendLocationState and starts a location
 * request at once. It then shows either the confirmation dialog or, if the user had already
 * confirmed before recreation, the acquiring-signal dialog. The helper reports through the
 * SendLocationHelperEvents callbacks: a fix that arrives before confirmation waits in
 * pendingResult, one that arrives after is sent at once, and a timeout or error finishes with a
 * message. State passes from the old instance to the new one through the static savedStates map,
 * under the id written in onSaveInstanceState.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.PowerManager;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.location.LocationError;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.location.SendLocationHelperEvents;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.ErrorHolder;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SendLocationActivity extends SendLocationBaseActivity implements SendLocationHelperEvents {

    /**
     * Intent extra holding the contact id; onCreate looks it up in the active account's contacts
     * and finishes when it is absent or unknown.
     */
    static final String CONTACT_ID_KEY = "contactId";

    /**
     * Bundle key under which onSaveInstanceState stores the savedStates map key, so the recreated
     * instance can take its state back out in onCreate.
     */
    private static final String STATE_ID_KEY = "id";

    @Inject protected Provider<SendLocationHelper> _sendLocationHelperFactory;
    @Inject protected Lazy<PowerManager> _powerManagerProvider;
    @Inject protected AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase;

    /**
     * Progress of one send that can outlive an activity instance: the screen lock, the contact and
     * two flags. acquired is set once the user presses Send, and expired is set when the send is
     * abandoned, after which any location that still arrives is dropped.
     */
    public static class SendLocationState {
        private final ViewUtils.ScreenLock lock;
        private final Contact contact;
        private boolean acquired;
        private boolean expired;

        public SendLocationState(ViewUtils.ScreenLock lock, Contact contact) {
            this.lock = lock;
            this.contact = contact;
        }

        public void markExpired() {
            expired = true;
        }

        public void markAcquired() {
            acquired = true;
        }

        public boolean isExpired() {
            return expired;
        }

        public boolean isAcquired() {
            return acquired;
        }

        public Contact getContact() {
            return contact;
        }

        public ViewUtils.ScreenLock getLock() {
            return lock;
        }
    };

    /**
     * Static, so it carries a state from an instance being recreated to its successor within the
     * same process; entries leave the map when onCreate reads them or removeSavedState runs.
     */
    private static Map<Integer, SendLocationState> savedStates;

    private SendLocationState state;
    private SendLocationHelper sendLocationHelper;
    /**
     * A fix that arrived while the confirmation dialog was still up; the Send button delivers it
     * instead of waiting for the helper.
     */
    private SendLocationResult pendingResult;

    /**
     * Marking the state expired makes onLocationReceived drop any result for it. Only a finishing
     * instance expires it; a state saved for the recreated instance stays live.
     */
    private void discardState() {
        if (state != null && isFinishing()) {
            state.markExpired();
        }
        dismissDialog();
    }

    /**
     * Bounds are set to the intrinsic size because a Drawable has no drawing size until its bounds
     * are set; a null icon is returned as is.
     */
    private Drawable getLocationIcon() {
        Drawable icon = ThemedIcons.loadIcon("ic_location");
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icon;
    }

    /**
     * Looks up this instance's own hashCode, the same key onSaveInstanceState writes, so it only
     * finds an entry this instance saved; returns null when nothing was saved.
     */
    private SendLocationState removeSavedState() {
        if (savedStates == null) {
            return null;
        }
        int id = hashCode();
        return savedStates.remove(id);
    }

    /**
     * Shows nothing until the user has confirmed; its action button expires the state and
     * finishes.
     */
    private void showAcquiringSignalDialog() {
        if (state == null || !state.isAcquired()) {
            return;
        }

        String s = CoreServices.resolveLanguageManager().getString("send_location_acquiring_signal");
        showDialogWithAction(s, () -> {
            // An expired state makes any later location result be ignored.
            if (state != null) {
                state.markExpired();
            }
            finish();
        });
    }

    /**
     * Checks the contact, then verifies it asynchronously before showing the confirmation dialog.
     * Either check failing or a non-success result finishes, with a message only when one was set.
     */
    private void confirmSendLocation() {
        // Without an active account the method returns before any check or dialog.
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        ActionResult result = new ActionResult();
        ErrorHolder error = new ErrorHolder();
        final Contact contact = state.getContact();
        // Contacts that match the account's muted flag go through the location check, the others
        // through the alert check; both fill result and error, and the send continues only when
        // the check returns true and result also reports success.
        if (!(contact.matchesAccount(account.isMuted())
                ? SeldezoActivity.checkLocationSendable(contact, result, error, false)
                : _alertButtonVisibilityUseCase.canSendToContact(contact, result, error, false, true, null))
                || !result.isSuccess()) {
            if (error.getMessage() != null) {
                showMessage(error.getMessage());
            }
            finish();
            return;
        }

        // Callback for the asynchronous offline check; all dialog work inside it is posted with
        // runOnUiThread.
        Function1<Boolean, Unit> action = (Boolean result1) -> {
            runOnUiThread(() -> {
                // The activity may have closed while the check was running, in which case the
                // answer is dropped.
                if (!isUsable()) {
                    return;
                }

                // A false answer shows the sign-in text with %name% replaced by the contact's
                // display name, then finishes.
                if (!result1) {
                    showMessage(_locale.getString("toast_location_send_sign_in").replace("%name%", contact.getDisplayName()));
                    finish();
                    return;
                }

                SendLocationDialog dlg = new SendLocationDialog(this, true, true, true);
                dlg.setMessage(TextFormatter.formatStyled(this, _locale.getString("send_location_confirm"), "%name%", ContactPictureHelper.getFormattedName(contact),
                        isSystemDarkTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link));
                dlg.setIcon(getLocationIcon());
                setDialog(dlg.createDialog(this, _locale.getString("send_location_title"), null));
                dlg.addPrimaryButton(_locale.getString("button_send"), null, (DialogInterface d, int which) -> {
                    dismissDialog();
                    if (state == null) {
                        return;
                    }
                    // Order matters: showAcquiringSignalDialog shows nothing and
                    // startLocationHelper arms no timeout unless the state is already marked
                    // acquired.
                    state.markAcquired();
                    showAcquiringSignalDialog();
                    // If a fix came in while the dialog was open it is sent now; otherwise
                    // onLocationReceived will send the next fix directly, since the state is now
                    // acquired.
                    if (pendingResult == null) {
                        startLocationHelper();
                    } else {
                        deliverLocation(pendingResult.contact, pendingResult.latitude, pendingResult.longitude, pendingResult.address, pendingResult.accuracy);
                    }
                });
                // Cancel finishes; cancelling the dialog itself also finishes through
                // SendLocationDialog.onCancel.
                dlg.addSecondaryButton(_locale.getString("button_cancel"), null, (DialogInterface d, int which) -> finish());
                dlg.show();
            });
            return Unit.INSTANCE;
        };

        // Same branch as the sendability check above: location check for contacts matching the
        // muted flag, alert check for the rest.
        if (contact.matchesAccount(account.isMuted())) {
            _contactManager.checkOfflineLocation(contact, action);
        } else {
            _contactManager.checkOfflineAlert(contact, action);
        }
    }

    /**
     * The request itself was already started in onCreate; this only arms the helper's timeout, and
     * only for a confirmed state, so time spent on the confirmation dialog does not start it.
     */
    private void startLocationHelper() {
        if (sendLocationHelper != null && state != null && state.isAcquired()) {
            sendLocationHelper.scheduleTimeout();
        }
    }

    /**
     * Starts the request before the user confirms, so a fix may already be waiting when Send is
     * pressed; the activity itself receives the callbacks.
     */
    private void requestLocation() {
        if (state != null && sendLocationHelper != null) {
            sendLocationHelper.requestLocation(state.getContact(), this, false);
        }
    }

    /*
        Activity
    */

    @Override
    public void finish() {
        // Besides closing, restarts the inactivity timer that onCreate stopped and drops any entry
        // this instance left in savedStates.
        super.finish();
        setInactivityTimerRunning(true);
        removeSavedState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and the cleared window backgrounds below leave only the dialogs visible over
        // whatever is underneath.
        setTheme(isAppDarkTheme() ? R.style.Invisible_White : R.style.Invisible_Black);
        super.onCreate(savedInstanceState);
        // The inactivity timer is held off while this screen is up; finish and onDestroy turn it
        // back on.
        setInactivityTimerRunning(false);
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundDrawable(null);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            finish();
            return;
        }
        String contactId = intent.getStringExtra(CONTACT_ID_KEY);
        Contact contact = account.getContacts().findById(contactId);
        if (contact == null) {
            finish();
            return;
        }

        // On recreation the state is taken from savedStates under the id read from the bundle,
        // e.g. the old instance saved under 4711 and the new one removes entry 4711; a missing
        // entry leaves state null and the activity finishes below.
        if (savedInstanceState != null) {
            if (savedStates != null) {
                state = savedStates.remove(savedInstanceState.getInt(STATE_ID_KEY));
            }
        } else {
            // A fresh send only starts when a screen lock can be created.
            ViewUtils.ScreenLock lock = ViewUtils.createScreenLock();
            if (lock != null) {
                state = new SendLocationState(lock, contact);
            }
        }

        if (state == null) {
            finish();
            return;
        }
        // Each instance takes its own helper from the provider; onDestroy cancels it.
        sendLocationHelper = _sendLocationHelperFactory.get();

        requestLocation();

        if (state.isAcquired()) {
            // We're fetching the location after a screen rotation.
            startLocationHelper();
            showAcquiringSignalDialog();
        } else {
            confirmSendLocation();
        }
    }

    @Override
    public void onDestroy() {
        // discardState runs while state is still set so a finishing instance can expire it; a
        // state saved for a recreated instance is not expired and stays in savedStates. The helper
        // is then cancelled and both references cleared.
        super.onDestroy();
        discardState();
        setInactivityTimerRunning(true);
        if (sendLocationHelper != null) {
            sendLocationHelper.cancel();
            sendLocationHelper = null;
        }
        state = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (state == null) {
            return;
        }
        // Release the lock after a short delay.
        ViewUtils.ScreenLock lock = state.getLock();
        // The lock is captured in a local first, so the delayed task still reaches it after
        // onDestroy clears state.
        _powerManagerProvider.get().runDelayed(() -> {
            lock.setEnabled(false);
        }, 20L);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state == null) {
            return;
        }
        // Re-enables the lock that onPause turned off.
        state.getLock().setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (state == null) {
            return;
        }
        // The map is created on first save; the key is this instance's hashCode, written both into
        // the map and the bundle, e.g. hashCode 4711 stores the state at 4711 and puts 4711 under
        // "id".
        if (savedStates == null) {
            savedStates = new HashMap<>();
        }
        savedStates.put(hashCode(), state);
        outState.putInt(STATE_ID_KEY, hashCode());
    }

    /*
        SendLocationHelperEvents
    */

    @Override
    public void onLocationRequested(SendLocationHelper slh, Contact contact) {
    }

    @Override
    public void onLocationTimeout(SendLocationHelper slh, Contact contact) {
        if (!isFinishing()) {
            // Once onDestroy has cleared state, a state this instance saved is used instead; the
            // message and finish happen only when some state exists and a helper is still held.
            SendLocationState s = state;
            if (s == null) {
                s = removeSavedState();
            }
            if (s != null && sendLocationHelper != null) {
                _uiManager.showMessage(CoreServices.resolveLanguageManager().getString("send_location_timeout_error"), null);
                finish();
            }
        }
    }

    /**
     * Passes the fix to MainActivity.sendLocation with a null last argument, then closes the
     * activity.
     */
    private void deliverLocation(Contact contact, double latitude, double longitude, String address, double accuracy) {
        MainActivity.sendLocation(contact, latitude, longitude, address, accuracy, null);
        finish();
    }

    @Override
    public void onLocationReceived(SendLocationHelper slh, Contact contact, double latitude, double longitude, String address, double accuracy) {
        if (!isFinishing()) {
            // Three cases: no state or an expired one drops the fix, an unconfirmed one keeps it
            // in pendingResult for the Send button, and a confirmed one sends it and finishes.
            SendLocationState contactState = state;
            if (contactState == null) {
                contactState = removeSavedState();
            }
            if (contactState == null || contactState.isExpired()) {
                // No state or cancelled: nothing to do.
            } else if (!contactState.isAcquired()) {
                pendingResult = new SendLocationResult(contact, latitude, longitude, address, accuracy);
            } else {
                deliverLocation(contact, latitude, longitude, address, accuracy);
            }
        }
    }

    @Override
    public void onLocationError(SendLocationHelper slh, Contact contact, LocationError error) {
        // The message depends on the device location setting, not on the error passed in: disabled
        // location gets its own text, anything else the generic one.
        if (!isFinishing() && isUsable()) {
            String msg;
            if (!DeviceUtils.isLocationEnabled(getApplicationContext())) {
                msg = _locale.getString("send_location_disabled_error");
            } else {
                msg = _locale.getString("send_location_unknown_error");
            }
            _uiManager.showMessage(msg, null);
            finish();
        }
    }

    /**
     * Holder for a fix received before confirmation; the Send button handler reads its fields
     * directly.
     */
    public static class SendLocationResult {
        Contact contact;
        double latitude;
        double longitude;
        String address;
        double accuracy;

        public SendLocationResult(Contact contact, double latitude, double longitude, String address, double accuracy) {
            this.contact = contact;
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.accuracy = accuracy;
        }
    }
}
