/*
 * Lets the signed-in user change their password. onCreate leaves at once when ClientHolder has no
 * client, otherwise wires the views, and onPttEventEnd fills every visible text and rebuilds the
 * menu. Both the IME Done action and the Done menu item lead to submitChange, which checks input
 * locally before calling ClientCore.changePassword. That call's success and failure callbacks are
 * posted to _uiRunner, where onPasswordChanged or onPasswordChangeFailed clears the progress
 * dialog and either closes the screen or shows an error.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.PasswordValidator;
import com.seldezo.core.CoreServices;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.util.TextUtils2;

import kotlin.Unit;

/**
 * Allows the current user to change their password.
 */
public class ChangePasswordActivity extends SeldezoActivity {
    /**
     * Intent extra key for a boolean that is read once in onCreate, defaulting to false, and then
     * passed to PasswordValidator.validate.
     */
    public static final String MESH_EXTRA = "mesh";

    /**
     * Copy of the MESH_EXTRA value; it only affects validation of the new password.
     */
    private boolean mesh;
    private TextView oldPasswordLabel;
    private EditText oldPasswordValue;
    private TextView newPasswordLabel;
    private EditText newPasswordValue;
    private Button forgotPasswordButton;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // this one must be initialized.
        if (ClientHolder.getClient() == null) {
            // Returning here skips setContentView, so none of the view fields below are set for
            // this instance.
            finish();
            return;
        }

        setContentView(R.layout.activity_change_password);

        mesh = getIntent().getBooleanExtra(MESH_EXTRA, false);
        oldPasswordLabel = (TextView) findViewById(R.id.old_password_label);
        oldPasswordValue = (EditText) findViewById(R.id.old_password_value);
        newPasswordLabel = (TextView) findViewById(R.id.new_password_label);
        newPasswordValue = (EditText) findViewById(R.id.new_password_value);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password);

        // The current password field gets focus first, since it is the first field the user is
        // expected to fill.
        oldPasswordValue.requestFocus();

        newPasswordValue.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other IME actions leaves them to the default EditText handling;
            // only Done submits.
            if (actionId != EditorInfo.IME_ACTION_DONE)
                return false;

            submitChange();
            return true;
        });

        forgotPasswordButton.setOnClickListener((View v) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = CoreServices.resolveCustomizations().getCurrent().getTermsUrl();
            // With no URL configured, a tap does nothing; otherwise the URL from UrlBuilder, built
            // from this URL and the tag string, is opened with ACTION_VIEW.
            if (StringUtils.isEmpty(url))
                return;

            intent.setData(Uri.parse(UrlBuilder.build(url,"change_password_forgot_password")));
            startActivity(intent);
        });

        ViewUtils.applySize(forgotPasswordButton, getProfilePictureSizeWithPadding());

        // Called here to set the initial localized title, labels and menu; the same override can
        // also be invoked from outside this class.
        onPttEventEnd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are not added here; onPrepareOptionsMenu builds them each time the menu is
        // prepared.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated preparations, such as the one triggered by
        // supportInvalidateOptionsMenu, from adding a second Done item.
        menu.clear();
        MenuItem miDone = menu.add(Menu.NONE, R.id.menu_done, Menu.NONE, CoreServices.resolveLanguageManager().getString("change_password"));
        miDone.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        addActionBarButton(miDone, true, true, "ic_change_password");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this);
            finish();
            return true;
        } else if (id == R.id.menu_done) {
            submitChange();
            return true;
        }

        return false;
    }

    /** Validates and submits password change. */
    private void submitChange() {
        // Checks run in this order: client present, signed in, current password not empty, new
        // password valid. The first failure shows a message and stops.
        ClientCore clientCore = ClientHolder.getClient();
        if (clientCore == null) {
            return;
        }

        String newPassword = newPasswordValue.getText().toString();
        String oldPassword = oldPasswordValue.getText().toString();

        if (!clientCore.isSignedIn()) {
            showMessage(CoreServices.resolveLanguageManager().getString("error_not_signed_in"));
            return;
        }

        if (TextUtils2.isEmpty(oldPassword)) {
            showMessage(CoreServices.resolveLanguageManager().getString("error_invalid_current_password"));
            oldPasswordValue.requestFocus();
            return;
        }

        // Zero means the new password passed; any other value is a code turned into text by
        // getValidationErrorText.
        int error = PasswordValidator.validate(newPassword, mesh);
        if (error != 0) {
            showMessage(CoreServices.resolveLanguageManager().getValidationErrorText(error, CoreServices.resolveCustomizations().getCurrent()));
            newPasswordValue.requestFocus();
            return;
        }

        // Show the progress message and submit the change request

        showProgress();
        // The callbacks return Unit.INSTANCE to satisfy Kotlin function types, and they post to
        // _uiRunner before touching any view.
        clientCore.changePassword(newPassword, oldPassword,
                () -> {
                    _uiRunner.post(this::onPasswordChanged);
                    return Unit.INSTANCE;
                },
                (error2) -> {
                    _uiRunner.post(() -> onPasswordChangeFailed(error2.intValue()));
                    return Unit.INSTANCE;
                });
    }

    /** Notifies the user about the change success and quits. */
    private void onPasswordChanged() {
        // A result that arrives after the activity is no longer usable is dropped.
        if (!isUsable())
            return;

        clearDialogState();

        // The message goes through _uiManager rather than this activity's dialog, and the screen
        // is finished right after.
        _uiManager.showMessage(CoreServices.resolveLanguageManager().getString("password_changed"), (Drawable) null);
        finish();
    }

    /** Shows a progress message. */
    private void showProgress() {
        // The progress text is shown through showErrorMessage; clearDialogState in either result
        // handler removes it.
        showErrorMessage(CoreServices.resolveLanguageManager().getString("change_password_progress"));
    }

    /** Shows the progress message again if a dialog is active. */
    private void resumeProgress() {
        // Shows the progress text again, in the current language, only if a dialog is already on
        // screen.
        if (isDialogShowing())
            showErrorMessage(CoreServices.resolveLanguageManager().getString("change_password_progress"));
    }

    /** Shows the change error. */
    private void onPasswordChangeFailed(int error) {
        if (!isUsable())
            return;

        clearDialogState();

        // Codes 38, -1, 6 and 2 each get a fixed string, and code 2 also moves focus back to the
        // current password field. Every other code goes to getErrorText.
        if (error == 38) {
            showMessage(CoreServices.resolveLanguageManager().getString("change_password_error_no_permission"));
            return;
        }

        if ((error == -1) || (error == 6)) {
            showMessage(CoreServices.resolveLanguageManager().getString("change_password_error"));
            return;
        }

        if (error == 2) {
            showMessage(CoreServices.resolveLanguageManager().getString("error_invalid_current_password"));
            oldPasswordValue.requestFocus();
            return;
        }

        showMessage(CoreServices.resolveLanguageManager().getErrorText(error, CoreServices.resolveCustomizations().getCurrent()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only on the first launch.
        CoreServices.resolveAnalyticsController().trackScreenView("ChangePassword");
    }

    @Override
    public void onPttEventEnd() {
        LanguageManager langManager = CoreServices.resolveLanguageManager();

        setTitle(langManager.getString("change_password_title"));
        oldPasswordLabel.setText(langManager.getString("old_password_label"));
        newPasswordLabel.setText(langManager.getString("new_password_label"));
        forgotPasswordButton.setText(langManager.getString("forgot_password"));

        resumeProgress();

        // Invalidating the menu makes onPrepareOptionsMenu rebuild the Done item with its title in
        // the current language.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only when the activity is finishing, not on an ordinary pause.
        if (!isFinishing())
            return;

        KeyboardUtils.hideKeyboard(this);
    }
}
