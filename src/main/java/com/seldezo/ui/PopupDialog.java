/*
 * Wraps an AlertDialog with shared behaviour for popups. A create method builds the dialog and
 * calls configureDialog, which hooks show, dismiss, cancel and key events to overridable methods
 * and listener sets and registers for activity resume. dismiss or release later undo that and
 * clear the dialog field, after which most methods do nothing. Buttons are added after creation;
 * when a hardware key identifier is active they go to it as soft buttons instead of dialog
 * buttons. Title, message, icon and the cancelable flag are kept in fields so they also apply to a
 * dialog created later.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seldezo.core.R;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.KeyIdentifierHolder;
import com.seldezo.pttbuttons.HardwareSoftButton;
import com.seldezo.util.ActivityPermissionsHelper;
import com.seldezo.util.ActivityResumeListener;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.WindowUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PopupDialog {
    /**
     * Null before creation and again after dismiss or release. Every method that touches it checks
     * for null except configureDialog.
     */
    protected AlertDialog dialog;
    protected CharSequence title;
    protected CharSequence message;
    protected Drawable icon;
    /**
     * Merged into the dialog's own saved state each time that state is saved.
     */
    protected Bundle savedState;
    protected boolean canceledOnTouchOutside;
    /**
     * Gates the primary-button calls; false unless a constructor taking button flags sets it.
     */
    protected boolean hasTextButton;
    /**
     * Gates the secondary-button calls in the same way.
     */
    protected boolean hasButtons;
    protected PopupDialogDelegate delegate;
    /**
     * Created by the first configureDialog after construction or after dispose; the disposable
     * unregisters and clears it.
     */
    private ActivityResumeListener activityCallback;
    private boolean lightTheme;
    private boolean cancelable = true;
    private final HardwareKeyIdentifier keyIdentifier;
    /**
     * Soft buttons collected so far; the whole list is passed to the key identifier each time one
     * is added.
     */
    private final ArrayList<HardwareSoftButton> pttButtons;
    /**
     * Hash sets, so adding the same listener twice has no effect and the order in which they run
     * is not defined.
     */
    private final Set<DialogInterface.OnKeyListener> keyListeners;
    private final Set<DialogInterface.OnDismissListener> dismissListeners;
    private final Set<Function0<Unit>> resumeCallbacks;
    /**
     * Set by configureDialog and disposed by dismiss or release; disposing unhooks the resume
     * listener and notifies the dismiss listeners.
     */
    private Disposable disposable;
    private Handler handler;

    /**
     * With this constructor both button flags stay false, so every add, enable and text call for
     * buttons does nothing.
     */
    public PopupDialog(boolean togCancelOnTouchOutside) {
        this.keyIdentifier = KeyIdentifierHolder.getIdentifier();
        this.pttButtons = new ArrayList<>();
        this.keyListeners = new HashSet<>();
        this.dismissListeners = new HashSet<>();
        this.resumeCallbacks = new HashSet<>();
        this.disposable = null;
        this.canceledOnTouchOutside = togCancelOnTouchOutside;
    }

    public void onShow() {
    }

    public void onCancel() {
    }

    /**
     * Called from both dismiss and release; an override that skips super also skips onDismissed.
     */
    public void onDismiss() {
        onDismissed();
    }

    /** Told once the dialog is gone, however it was closed. */
    public void onDismissed() {
    }

    /**
     * Runs each registered callback when the activity given to configureDialog resumes.
     */
    private void invokeResumeCallbacks() {
        for (Function0<Unit> resumeCallback : this.resumeCallbacks) {
            resumeCallback.invoke();
        }

    }

    /**
     * Consulted only when the dialog's own key handling returns false; returning true marks the
     * key as handled.
     */
    public boolean onKeyDown2(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public boolean onKeyUp2(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Stored so a dialog created later gets it too, and applied at once if a dialog exists.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        this.updateTitle();
    }

    public boolean isLightTheme() {
        return this.lightTheme;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Teardown run by the dismiss and cancel listeners. It returns early once the dialog is gone,
     * so repeated calls do nothing.
     */
    public void release() {
        if (this.dialog != null) {
            this.onDismiss();
            // Disposing runs the dismiss listeners, which receive the dialog, so the field is
            // cleared only afterwards.
            if (this.disposable != null) {
                this.disposable.dispose();
                this.disposable = null;
            }

            this.dialog.setOnDismissListener(null);
            this.dialog.setOnKeyListener(null);
            this.dialog.setOnCancelListener(null);
            this.dialog = null;
        }
    }

    public void onDelegateAction() {
        if (this.delegate != null) {
            this.delegate.onPopupDismissed();
        }

    }

    /**
     * Does nothing before creation or when the dialog has no window.
     */
    public void applyWindowFlags() {
        if (this.dialog != null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowUtils.getFlags(true, true, true));
            }

        }
    }

    /**
     * Returns null when there is no dialog or when showing throws.
     */
    public Dialog show() {
        if (this.dialog == null) {
            return null;
        } else {
            try {
                this.dialog.show();
            } catch (Throwable e) {
                return null;
            }

            return this.dialog;
        }
    }

    public Dialog createDialog(Activity activity
            , CharSequence title
            , View layout) {
        return this.createDialogWithOptions(activity, title, layout, false);
    }

    public Dialog create(Activity activity, CharSequence title, View layout) {
        return createDialog(activity, title, layout);
    }

    public Dialog showDialog(Activity activity, CharSequence title, View layout) {
        Dialog dialog = this.createDialog(activity, title, layout);
        // Shows the dialog just created; the result is null if creation or showing fails.
        return dialog == null ? null : this.show();
    }

    public Dialog createDialogWithOptions(final Activity activity
            , CharSequence title
            , View layout
            , boolean customTitle) {
        // The theme is read from the activity each time a dialog is created, and isLightTheme
        // reports the last value read.
        this.lightTheme = ActivityPermissionsHelper.isLightTheme(activity);
        (this.dialog = new AlertDialog(activity, this.lightTheme ? R.style.Dialog_White : R.style.Dialog_Black) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // The base class handles the key first, so onKeyDown2 only sees keys the dialog
                // left unhandled; onKeyUp below works the same way.
                return super.onKeyDown(keyCode, event) ? true : PopupDialog.this.onKeyDown2(keyCode, event);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return super.onKeyUp(keyCode, event) ? true : PopupDialog.this.onKeyUp2(keyCode, event);
            }

            @Override
            public Bundle onSaveInstanceState() {
                Bundle state = super.onSaveInstanceState();
                if (PopupDialog.this.savedState != null) {
                    // Keys in savedState overwrite same-named keys from the dialog's own state.
                    state.putAll(PopupDialog.this.savedState);
                }

                return state;
            }
        }).setView(layout);
        this.dialog.setCancelable(this.cancelable);
        if (customTitle) {
            // A full-width view of zero height replaces the standard title area.
            View fakeTitle = new View(activity);
            fakeTitle.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
            this.dialog.setCustomTitle(fakeTitle);
            this.dialog.setView(layout);
        }

        // Volume keys in the dialog adjust the same stream as in the activity.
        this.dialog.setVolumeControlStream(activity.getVolumeControlStream());
        this.title = title;
        this.updateTitle();
        this.updateMessage();
        this.dialog.setIcon(this.icon);
        // Must come after the dialog field is set, because configureDialog dereferences it.
        this.configureDialog(activity);
        return this.dialog;
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        this.updateMessage();
    }

    /**
     * Kept for dialogs created later as well as applied to the current one.
     */
    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        if (this.dialog != null) {
            this.dialog.setCancelable(cancelable);
        }
    }

    /**
     * Takes effect only after a dialog exists and only when hasTextButton is set; otherwise the
     * call is dropped.
     */
    public void addPrimaryButton(CharSequence text
            , CharSequence buttonText
            , DialogInterface.OnClickListener listener) {
        if (this.hasTextButton) {
            this.addButton(true, text, buttonText, listener);
        }
    }

    public void setPositiveButton(CharSequence text, CharSequence buttonText, DialogInterface.OnClickListener listener) {
        this.addPrimaryButton(text, buttonText, listener);
    }

    /**
     * Maps to the secondary button, which depends on hasButtons rather than hasTextButton.
     */
    public void setNegativeButton(CharSequence text, CharSequence buttonText, DialogInterface.OnClickListener listener) {
        this.addSecondaryButton(text, buttonText, listener);
    }

    public void setPrimaryButtonText(CharSequence text) {
        if (this.hasTextButton) {
            this.setButtonText(true, text);
        }
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        if (this.hasTextButton) {
            this.enableButton(true, enabled);
        }
    }

    /**
     * Clears the dismiss listener first so the dialog's own dismissal does not trigger release as
     * well, then runs the same teardown that release does.
     */
    public void dismiss() {
        if (this.dialog == null) {
            return;
        }

        this.dialog.setOnDismissListener(null);

        // Failures while dismissing are ignored so the teardown below always runs.
        try {
            this.dialog.dismiss();
        } catch (Throwable e) {
        }
        this.onDismiss();
        
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }

        this.dialog.setOnKeyListener(null);
        this.dialog.setOnCancelListener(null);
        this.dialog = null;
    }

    /**
     * The stored title goes through TextUtils2.toDisplayText before it reaches the dialog.
     */
    public void updateTitle() {
        if (this.dialog != null) {
            this.dialog.setTitle(TextUtils2.toDisplayText(this.title));
        }
    }

    public void addResumeCallback(Function0<Unit> callback) {
        this.resumeCallbacks.add(callback);
    }

    public void addSecondaryButton(CharSequence text
            , CharSequence buttonText
            , DialogInterface.OnClickListener listener) {
        if (this.hasButtons) {
            this.addButton(false, text, buttonText, listener);
        }
    }

    public void setSecondaryButtonEnabled(boolean enabled) {
        if (this.hasButtons) {
            this.enableButton(false, enabled);
        }
    }

    public void setSecondaryButtonText(CharSequence text) {
        if (this.hasButtons) {
            this.setButtonText(false, text);
        }
    }

    /**
     * Adds the button to the dialog, or to the hardware key identifier when one is active. A soft
     * button is labelled with text when given and name otherwise, and sits right for primary and
     * left for secondary. Its action calls the listener with the current dialog and the same
     * button constant a dialog button would report.
     */
    private void addButton(boolean primary
            , CharSequence name
            , CharSequence text
            , DialogInterface.OnClickListener listener) {
        if (this.dialog != null) {
            int button = primary ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE ;
            if (this.keyIdentifier != null && this.keyIdentifier.isActive()) {
                String description;
                if (text != null) {
                    description = text.toString();
                } else {
                    description = name.toString();
                }

                this.pttButtons.add(new HardwareSoftButton(primary ? HardwareSoftButton.SoftButtonPosition.RIGHT : HardwareSoftButton.SoftButtonPosition.LEFT, description, () -> {
                    listener.onClick(this.dialog, button);
                    return Unit.INSTANCE;
                }));
                this.keyIdentifier.populateButtons(this, this.pttButtons);
            } else {
                this.dialog.setButton(button, name, listener);
            }
        }
    }

    /**
     * The null check covers buttons the dialog does not have or has not built yet.
     */
    private void enableButton(boolean primary, boolean enabled) {
        if (this.dialog != null) {
            Button b = this.dialog.getButton(primary ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            if (b != null) {
                b.setEnabled(enabled);
            }
        }
    }

    private void setButtonText(boolean primary, CharSequence text) {
        if (this.dialog != null) {
            TextView b = this.dialog.getButton(primary ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            if (b != null) {
                b.setText(text);
            }
        }
    }

    public void updateMessage() {
        if (this.dialog != null) {
            this.dialog.setMessage(this.message);
        }
    }

    /**
     * Requires the dialog field to be set. Dismissal runs release; cancel runs release, onCancel
     * and then the delegate, in that order. Each key event goes to the key listeners until one
     * returns true.
     */
    public void configureDialog(Activity activity) {
        this.dialog.setOnShowListener((di) -> this.onShow());
        this.dialog.setOnDismissListener((di) -> this.release());
        this.dialog.setOnCancelListener((di) -> {
            this.release();
            this.onCancel();
            this.onDelegateAction();
        });
        this.dialog.setOnKeyListener((di, i, keyEvent) -> {
            for (DialogInterface.OnKeyListener l : this.keyListeners) {
                if (l.onKey(di, i, keyEvent)) {
                    return true;
                }
            }
            return false;
        });
        // The resume listener compares against the activity it captured when it was created, and
        // it is only recreated after dispose has cleared it.
        if (this.activityCallback == null) {
            this.activityCallback = new ActivityResumeListener() {
                @Override
                public void onActivityResumed(Activity a) {
                    if (activity == a) {
                        PopupDialog.this.invokeResumeCallbacks();
                    }

                }
            };
        }

        // The disposable created below is the only place that unregisters this callback.
        Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(this.activityCallback);
        // isDisposed always reports false, so only clearing the field marks the disposable as
        // used.
        this.disposable = new Disposable() {
            @Override
            public void dispose() {
                if (PopupDialog.this.activityCallback != null) {
                    app.unregisterActivityLifecycleCallbacks(PopupDialog.this.activityCallback);
                    PopupDialog.this.activityCallback = null;
                }

                for (DialogInterface.OnDismissListener l : PopupDialog.this.dismissListeners) {
                    l.onDismiss(PopupDialog.this.dialog);
                }

            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        };
        // Applies the stored touch-outside choice to each newly configured dialog.
        this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        WindowUtils.configureWindow(this.dialog.getWindow());
    }

    public void removeKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListeners.remove(listener);
    }

    public void removeDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListeners.remove(listener);
    }

    /**
     * The first button flag gates primary-button calls and the second gates secondary-button
     * calls.
     */
    public PopupDialog(boolean togCancelOnTouchOutside, boolean createTextButtons, boolean createSecondButton) {
        this.keyIdentifier = KeyIdentifierHolder.getIdentifier();
        this.pttButtons = new ArrayList<>();
        this.keyListeners = new HashSet<>();
        this.dismissListeners = new HashSet<>();
        this.resumeCallbacks = new HashSet<>();
        this.disposable = null;
        this.canceledOnTouchOutside = togCancelOnTouchOutside;
        this.hasTextButton = createTextButtons;
        this.hasButtons = createSecondButton;
    }

    /**
     * The delegate is reached only on cancel, through onDelegateAction; both button flags stay
     * false here.
     */
    public PopupDialog(boolean togCancelOnTouchOutside, PopupDialogDelegate delegate) {
        this.keyIdentifier = KeyIdentifierHolder.getIdentifier();
        this.pttButtons = new ArrayList<>();
        this.keyListeners = new HashSet<>();
        this.dismissListeners = new HashSet<>();
        this.resumeCallbacks = new HashSet<>();
        this.disposable = null;
        this.canceledOnTouchOutside = togCancelOnTouchOutside;
        this.delegate = delegate;
    }

    /**
     * Enables button calls according to the two flags and keeps the delegate for cancel.
     */
    public PopupDialog(boolean togCancelOnTouchOutside, boolean createTextButtons, boolean createSecondButton, PopupDialogDelegate delegate) {
        this.keyIdentifier = KeyIdentifierHolder.getIdentifier();
        this.pttButtons = new ArrayList<>();
        this.keyListeners = new HashSet<>();
        this.dismissListeners = new HashSet<>();
        this.resumeCallbacks = new HashSet<>();
        this.disposable = null;
        this.canceledOnTouchOutside = togCancelOnTouchOutside;
        this.hasTextButton = createTextButtons;
        this.hasButtons = createSecondButton;
        this.delegate = delegate;
    }

    /**
     * Merged into the dialog's saved state at save time rather than applied now.
     */
    public void setSavedState(Bundle bundle) {
        this.savedState = bundle;
    }

    /**
     * Stored for dialogs created later, and applied at once if a dialog exists.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (this.dialog != null) {
            this.dialog.setIcon(icon);
        }
    }

    public void addKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListeners.add(listener);
    }

    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListeners.add(listener);
    }

    /**
     * Null before creation, after dismissal, and for a button the dialog does not have.
     */
    public Button getButton(int whichButton) {
        return this.dialog == null ? null : this.dialog.getButton(whichButton);
    }

    /**
     * Replacing the button's own click listener bypasses the dialog's handling, so a click runs
     * only r and leaves the dialog open. A null r makes the button do nothing.
     */
    public void setButtonClickListener(int whichButton, Runnable r) {
        View v = this.getButton(whichButton);
        if (v != null) {
            v.setOnClickListener((view) -> {
                if (r != null) {
                    r.run();
                }
            });
        }

    }

    /**
     * Works directly on the button view, unlike setPrimaryButtonEnabled, so it ignores the button
     * flags.
     */
    public void setButtonEnabled(int whichButton, boolean enabled) {
        View v = this.getButton(whichButton);
        if (v != null) {
            v.setEnabled(enabled);
        }
    }
}
