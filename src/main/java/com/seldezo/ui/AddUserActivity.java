/*
 * Drives a screen for finding people by name and adding them as contacts, with side routes to
 * import the address book, scan a QR code, or email an invite when nothing matches.
 * onCreateContent binds views and listeners, and onPttEventEnd fills in the translated texts. Each
 * query goes through startSearch to the injected FindUsersUseCase; its callback onUsersFound marks
 * matches already in the active account's contacts and stores the users that onSearchReset turns
 * into list rows. setProgress picks the animator page from the search text and the adapter state.
 * Child screens start with request code 11, and onActivityResult closes this screen on result
 * codes 14 and 12.
 */
package com.seldezo.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.ContactEvents;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.InvitationSender;
import com.seldezo.client.dynamiclinks.DynamicLinkGenerator;
import com.seldezo.client.dynamiclinks.DynamicLinkType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.FindUsersUseCase;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Permissions;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.ErrorEvent;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.dynamiclinks.DynamicLinksConfig;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Форма создания участника.
 */
public class AddUserActivity extends AddUserActivityBase {

    /**
     * Inflates the layout, caches the views in fields the rest of the class reads, and wires the
     * listeners. It sets no visible text; onPttEventEnd does that.
     */
    @Override
    public void onCreateContent(Bundle bundle) {
        setContentView(R.layout.activity_add_user);

        searchAnimator = (SearchAnimatorView)findViewById(R.id.add_contact_flipper);
        resultList = (ResultList)findViewById(R.id.add_contact_search_list);
        searchField = (ClearButtonEditText)findViewById(R.id.add_contact_name);
        searchButton = (ImageButton)findViewById(R.id.add_contact_search);
        importTitleView = (TextView)findViewById(R.id.add_contact_import_title);
        importContactsButton = (MaterialButton)findViewById(R.id.add_contact_import_contacts);
        scanContactButton = (MaterialButton)findViewById(R.id.add_contact_scan_contact);
        notFoundView = (TextView)findViewById(R.id.add_contact_search_not_found);
        inviteButton = (MaterialButton)findViewById(R.id.add_contact_search_invite);
        // Caps the query at 64 characters, so longer input is cut before any search sees it.
        searchField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
        ThemedIcons.setViewIcon(searchButton, "ic_search");

        // The search button starts disabled and not focusable, and no code in this class turns it
        // back on.
        searchButton.setEnabled(false);
        searchButton.setFocusable(false);

        inviteButton.setOnClickListener(view -> {
            String lastQuery = AddUserActivity.this.lastQuery;
            if (lastQuery != null) {
                int i = lastQuery.indexOf("@");
                if (i > 0) {
                    inviteByEmail(lastQuery);
                }
            }
        });

        inviteButton.setIcon(ThemedIcons.loadIconOfType("ic_email", IconColor.WHITE));
        // Clicks made before an adapter exists, and clicks on rows that are not ContactUser, do
        // nothing.
        resultList.setOnItemClickListener((parent, v, position, id) -> {
            ListAdapter adapter = ViewUtils.getAdapter(parent);
            if (adapter == null) {
                return;
            }

            // The row is looked up with the click id cast to int, not with the position argument.
            Object item = adapter.getItem((int)id);
            if (item instanceof ContactListItem2) {
                Contact contact = ((ContactListItem2)item).getContact();
                if (contact instanceof ContactUser) {
                    // Opens the profile screen in ADD mode with the name, type and source tag as
                    // extras. The profile, when present, travels as a JSON string. The answer
                    // comes back to onActivityResult under request code 11.
                    Intent intent = new Intent(AddUserActivity.this, ProfileActivity.class);
                    intent.putExtra("type", ProfileActivity.ProfileMode.ADD.toString());
                    intent.putExtra("contact_name", contact.getName());
                    intent.putExtra("contact_type", contact.getType());
                    intent.putExtra("context", ContactEvents.AddSource.SEARCH_USER);
                    Profile profile = contact.getProfile();
                    if (profile != null) {
                        intent.putExtra("contact_profile", profile.toJson().toString());
                    }
                    startActivityForResult(intent, 11);
                }
            }
        });

        importContactsButton.setOnClickListener(view -> importContacts());
        importContactsButton.setIcon(ThemedIcons.loadIconOfType(
            "ic_address_book",
            IconColor.WHITE
        ));

        scanContactButton.setOnClickListener(view -> scanQrCode());
        scanContactButton.setIcon(ThemedIcons.loadIconOfType(
            "ic_qrcode",
            IconColor.WHITE
        ));
    }

    @Override
    public void onDestroyExtra() {
    }

    /**
     * Drops this class's own view references. onUsersFound tests notFoundView and inviteButton for
     * null, so results that arrive after this point are ignored.
     */
    @Override
    public void onDestroyHelper() {
        importTitleView = null;
        notFoundView = null;
        inviteButton = null;
        importContactsButton = null;
        scanContactButton = null;
    }

    /**
     * Every resume rebuilds the rows from the stored users, so returning from a child screen
     * redraws the list.
     */
    @Override
    public void onResumeHelper() {
        onSearchReset();
    }

    /**
     * Reuses the attached adapter if there is one and otherwise makes a new one, then keeps only
     * ContactUser entries. For example, three found users of which two are ContactUser give two
     * rows. With users null the list is emptied. The method returns at once when resultList is
     * null.
     */
    @Override
    public void onSearchReset() {
        List<? extends User> users = this.users;
        if (resultList == null) {
            return;
        }

        ListAdapter adapter = ViewUtils.getAdapter(resultList);
        if (adapter == null) {
            adapter = new ListAdapter();
        }

        ArrayList<ListAdapter.Item> items = new ArrayList<>();
        if (users != null) {
            // The theme is read once and shared by all rows.
            boolean isDarkTheme = isSystemDarkTheme();
            for (User u : users) {
                if (u instanceof ContactUser) {
                    items.add(ContactListItem2.create(
                        u,
                        ContactListItem2.ContactListMode.ADD_CONTACT,
                        true,
                        isDarkTheme,
                        _activeAccount.get()));
                }
            }
        }

        // The old rows are taken before setItems and passed to clearItems only after the new list
        // is in place, so the adapter never holds rows that have already been cleared.
        List<ListAdapter.Item> oldItems = adapter.getItems();
        adapter.setItems(items);
        ContactListItem2.clearItems(oldItems);
        resultList.setAdapter(adapter);
    }

    /**
     * The base class handles the event first. Events with type code 4 are then cast to ErrorEvent,
     * so that code must only belong to ErrorEvent. When the error code is also 4, the
     * add_contact_duplicate text is shown. The searchAnimator test skips all of this when the
     * views were never bound.
     */
    @Override
    public void onPttBusEvent(Event event) {
        super.onPttBusEvent(event);
        if ((event.getEventType() == 4) && (searchAnimator != null)) {
            ErrorEvent err = (ErrorEvent)event;
            if (err.getErrorCode() == 4) {
                showMessage(CoreServices.resolveLanguageManager().translate("add_contact_duplicate"));
            }
        }
    }

    /**
     * Applies the translated strings for this screen. The invite label replaces %email% with
     * lastQuery after StringUtils.escapeHtml; startSearch repeats this on each query so the label
     * follows the typed text.
     */
    @Override
    public void onPttEventEnd() {
        LanguageManager locManager = CoreServices.resolveLanguageManager();
        setTitle(locManager.translate("add_contact_title"));
        searchButton.setContentDescription(locManager.translate("button_search"));
        String nameHint = locManager.translate("add_contact_enter_name_no_email");
        searchField.setHint(ViewUtils.toHint(nameHint));
        importTitleView.setText(locManager.translate("add_contact_import_title"));
        importContactsButton.setText(locManager.translate("add_contact_import_contacts"));
        scanContactButton.setText(locManager.translate("add_contact_scan_contact"));
        notFoundView.setText(locManager.translate("add_contact_no_users_found"));

        inviteButton.setText(locManager.translate("invite_email_to_install").replace("%email%", StringUtils.escapeHtml(lastQuery)));
    }

    /**
     * The screen is tracked on every resume, not only on the first open.
     */
    @Override
    public void onResume() {
        super.onResume();
        CoreServices.resolveAnalyticsController().trackScreen("AddUser");
    }

    /**
     * Page 1 when the search text is empty, 0 when the adapter has rows, 2 when it has none, and 3
     * when no adapter is attached. For example, text "ann" with an attached adapter of 0 rows
     * gives page 2. The empty-text test comes first, so clearing the field shows page 1 whatever
     * the list holds.
     */
    @Override
    public void setProgress(boolean animateChange) {
        int page;
        if (TextUtils2.isEmpty(ViewUtils.getText(searchField))) {
            page = 1;
        } else {
            ListAdapter adapter = resultList != null ? ViewUtils.getAdapter(resultList) : null;
            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    page = 0;
                } else {
                    page = 2;
                }
            } else {
                page = 3;
            }
        }

        setAnimatedPage(animateChange, page);
    }

    /**
     * An empty query clears the searching state and animates to the matching page without any
     * lookup. Any other query sets searching and hands the query to findUsers, which answers
     * through onUsersFound; that callback posts its work to the UI thread. Nothing happens if the
     * views were never bound.
     */
    @Override
    public void startSearch(String query) {
        if (searchAnimator == null) {
            return;
        }

        if (TextUtils2.isEmpty(query)) {
            setSearching(false);
            setProgress(true);
        } else {
            setSearching(true);
            findUsers.invoke(query, (Function1<List<? extends User>, Unit>) this::onUsersFound);
        }

        // Both branches refresh the invite label from lastQuery, an inherited field that this
        // method does not set.
        LanguageManager locManager = CoreServices.resolveLanguageManager();
        inviteButton.setText(locManager.translate("invite_email_to_install").replace("%email%", StringUtils.escapeHtml(lastQuery)));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        saveDialogState(bundle);
    }

    /**
     * Result code 14 passes the child's data up and closes this screen; 12 closes it with the code
     * only. Only other codes reach handleQrResult, which returns true when it consumed the result,
     * and only unconsumed ones reach the base class. So a 14 or 12 from the QR screen also closes
     * this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 14) {
            setResult(resultCode, data);
            finish();
            return;
        }
        if (resultCode == 12) {
            setResult(resultCode);
            finish();
            return;
        }
        if (handleQrResult(resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private TextView importTitleView;
    private TextView notFoundView;
    private MaterialButton inviteButton;
    private MaterialButton importContactsButton;
    private MaterialButton scanContactButton;
    /**
     * The last answer from findUsers, written by onUsersFound and read by onSearchReset; null
     * until the first search answers.
     */
    private List<? extends User> users;

    /**
     * Set by the members injector; importContacts reads it, while scanQrCode resolves its own
     * instance.
     */
    @Inject
    protected Permissions permissions;

    /**
     * Set by the members injector. startSearch calls it without a null check, so injection must
     * happen before the first query.
     */
    @Inject
    protected FindUsersUseCase findUsers;

    /**
     * The findUsers callback. It returns Unit.INSTANCE to satisfy the Kotlin function type. All
     * its work is posted to the UI thread and is skipped once onDestroyHelper has cleared the
     * views.
     */
    private Unit onUsersFound(List<? extends User> foundUsers) {
        runOnUiThread(() -> {
            if ((notFoundView == null) || (inviteButton == null)) {
                return;
            }
            users = foundUsers;
            Account account = _activeAccount.get().invoke();
            if ((foundUsers != null) && (account != null)) {
                // Only users of type 0 are checked against the active account's contacts by name.
                // A match marks the user authorized and copies that contact's profile onto it; no
                // match marks it not authorized. When the account is null, no user is touched.
                for (User user : foundUsers) {
                    if (user.getType() != 0) {
                        continue;
                    }
                    User existingContact = account.getContacts().findUser(user.getName());
                    user.setAuthorized(existingContact != null);
                    if (existingContact != null) {
                        user.updateProfile(existingContact.getProfile());
                    }
                }
            }
            resetSearch();
            // A null or empty result shows the not-found text, and shows the invite button only
            // when lastQuery passes StringHelper.isEmailAddress. Any other result hides both.
            if ((foundUsers == null) || users.isEmpty()) {
                notFoundView.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(StringHelper.isEmailAddress(lastQuery) ? View.VISIBLE : View.GONE);
            } else {
                notFoundView.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
            }
        });
        return Unit.INSTANCE;
    }

    /**
     * Opens the scanner in ANY mode with request code 11, so the scan comes back through
     * onActivityResult to handleQrResult.
     */
    private void startQrCodeCapture() {
        startActivityForResult(
            QRCodeCaptureActivity.createIntent(AddUserActivity.this, QRCodeCaptureActivity.CaptureMode.ANY, "add_contact"),
            11
        );
    }

    /**
     * The message is skipped when the activity can no longer show it.
     */
    private void showQrCodePermissionError() {
        if (isUsable()) {
            showMessage(CoreServices.resolveLanguageManager().translate("toast_qrcode_permission_error"));
        }
    }

    /**
     * Hides the keyboard, then takes one of three paths. If the permission is permanently denied,
     * the settings dialog is shown. If it is missing, READ_CONTACTS is requested and the callback
     * decides. If it is held, the import screen opens at once.
     */
    private void importContacts() {
        KeyboardUtils.hideKeyboard(this);
        if (permissions.isContactsPermanentlyDenied(this)) {
            showContactsPermissionDialog();
        } else if (!permissions.hasContactsPermission()) {
            requestPermissions(false, Set.of(Manifest.permission.READ_CONTACTS), (foundPermissions, deniedPermissions) -> {
                // The grant is read first but acted on only while the activity is usable. A denial
                // leads to the same settings dialog as a permanent one.
                boolean ok = foundPermissions.contains(Manifest.permission.READ_CONTACTS);
                if (!isUsable()) {
                    return;
                }
                if (ok) {
                    openImportUsers();
                } else {
                    showContactsPermissionDialog();
                }
            });
        } else {
            openImportUsers();
        }
    }

    /**
     * Only shows the "inviting" status text; beforeSend calls it on the UI thread.
     */
    private void inviteFriends() {
        setStatusText(CoreServices.resolveLanguageManager().translate("invite_friends_inviting"));
    }

    /**
     * Uses the permissions from CoreServices rather than the injected field. After the request,
     * the callback asks for the camera state again instead of reading the granted set. A grant
     * opens the scanner only if the activity is still usable; otherwise the error toast is shown,
     * and that toast checks usability itself.
     */
    private void scanQrCode() {
        KeyboardUtils.hideKeyboard(this);
        Permissions p = CoreServices.resolvePermissions();
        if (p.hasCameraPermission()) {
            startQrCodeCapture();
        } else {
            requestCameraPermission((granted, denied) -> {
                if (p.hasCameraPermission()) {
                    if (isUsable()) {
                        startQrCodeCapture();
                    }
                } else {
                    showQrCodePermissionError();
                }
            });
        }
    }

    /**
     * Returns when the activity is unusable or finishing. Otherwise it closes any open dialog or
     * menu and registers the new dialog through setDialog before its buttons are added. The style
     * is applied after show(). The primary button opens this app's system settings page if the
     * activity is still usable; the secondary button only closes the dialog.
     */
    private void showContactsPermissionDialog() {
        if (!isUsable() || isFinishing()) {
            return;
        }

        dismissDialogAndMenu();
        String title = _locale.translate("add_contact_read_contacts_permission_missing_title");
        String text = _locale.translate("add_contact_read_contacts_permission_missing_text");
        PopupDialog dlg = new PopupDialog(true, true, true);
        dlg.setMessage(text);
        setDialog(dlg.createDialog(this, title, null));
        dlg.addPrimaryButton(_locale.translate("mic_permission_error_app_manager"), null, (d, id) -> {
            dlg.dismiss();
            if (isUsable()) {
                TextFormatter.openAppSettings(this, getPackageName());
            }
        });
        dlg.addSecondaryButton(_locale.translate("button_close"), null, (d, id) -> dlg.dismiss());
        dlg.show();
        TextFormatter.applyDialogStyle(dlg.getDialog(), true);
    }

    /**
     * Uses request code 11, so import results share onActivityResult with the profile and QR
     * screens.
     */
    private void openImportUsers() {
        startActivityForResult(
            ImportUsersActivity.createIntent(this, false, false, null),
            11
        );
    }

    /**
     * Does nothing without an active account or with an empty email. Otherwise it sends one
     * invitation, to that single address, under the account's realm. The anonymous sender shows
     * status text in beforeSend, clears it and shows an error in onSendFailed, and in
     * onCodeReceived builds a link before sharing.
     */
    private void inviteByEmail(String email) {
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        if (TextUtils2.isEmpty(email)) {
            return;
        }
        InvitationSender inviteCallback = new InvitationSender() {
            @Override
            public void onCodeReceived(final String u, final List<String> emails, final List<String> smsNumbers) {
                // The link is built for this app's package and the account's profile. When the url
                // arrives, the UI thread clears the status, finishes the screen and calls
                // addUsersToAccount, which receives u as its realm.
                DynamicLinkGenerator dynamicLinks = new DynamicLinkGenerator(new DynamicLinksConfig(getPackageName()));
                dynamicLinks.generate(u, DynamicLinkType.USER, url -> AddUserActivity.this.runOnUiThread(() -> {
                    setStatusText(null);
                    finish();
                    addUsersToAccount(u, emails, smsNumbers, url);
                }), account.getProfile());
            }

            @Override
            public void beforeSend() {
                AddUserActivity.this.runOnUiThread(AddUserActivity.this::inviteFriends);
            }

            @Override
            public void onSendFailed() {
                AddUserActivity.this.runOnUiThread(() -> {
                    setStatusText(null);
                    AddUserActivity.this.showMessage(CoreServices.resolveLanguageManager().translate("invite_friends_invitation_service_error"));
                });
            }
        };
        ArrayList<String> emails = new ArrayList<String>();
        emails.add(email);
        inviteCallback.sendInvitations(account.getRealm(), emails, null, null, true);
    }

    /**
     * Reads the active account again and stops if it is null. A non-empty realm redeems the invite
     * code once per recipient: one email and a null SMS list give a count of 1, while two emails
     * and three numbers give 5. The share intent goes out whether or not the realm was empty.
     */
    private void addUsersToAccount(String realm, List<String> emails, List<String> smsNumbers, String url) {
        Account account = this._activeAccount.get().invoke();
        if (account == null) {
            return;
        }
        if (!TextUtils2.isEmpty(realm)) {
            int count = ((emails == null) ? 0 : emails.size()) + ((smsNumbers == null) ? 0 : smsNumbers.size());
            this._contactManager.redeemInviteCode(realm, count);
        }
        ShareIntents.Companion.sendInvitation(this, account.getRealm(), url, emails, smsNumbers, ContactEvents.AddSource.SEARCH_USER);
    }
}
