/*
 * Binds the sign-up screen's layout to typed fields for its scan-QR-code button and wrapper,
 * consent text, create button and four text-input fields. inflate builds the tree from
 * R.layout.activity_signup and passes its root to bind, which checks all eight views in field
 * order before calling the private constructor; the first missing one aborts with a
 * NullPointerException naming its id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final LinearLayoutEx scanQrCodeWrapper;

  @NonNull
  public final TextView signupConsent;

  @NonNull
  public final Button signupCreate;

  @NonNull
  public final TextInputLayout signupEmail;

  @NonNull
  public final TextInputLayout signupPassword;

  @NonNull
  public final TextInputLayout signupPhone;

  @NonNull
  public final TextInputLayout signupUsername;

  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton scanQrCodeButton, @NonNull LinearLayoutEx scanQrCodeWrapper,
      @NonNull TextView signupConsent, @NonNull Button signupCreate,
      @NonNull TextInputLayout signupEmail, @NonNull TextInputLayout signupPassword,
      @NonNull TextInputLayout signupPhone, @NonNull TextInputLayout signupUsername) {
    this.rootView = rootView;
    this.scanQrCodeButton = scanQrCodeButton;
    this.scanQrCodeWrapper = scanQrCodeWrapper;
    this.signupConsent = signupConsent;
    this.signupCreate = signupCreate;
    this.signupEmail = signupEmail;
    this.signupPassword = signupPassword;
    this.signupPhone = signupPhone;
    this.signupUsername = signupUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not derived from any container, and the
    // returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; adding is deferred to addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first null, so the reported id depends on that
   * order: with both signup_phone and signup_email missing, signup_email, looked up fifth, is the
   * one named.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up required view so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.scan_qr_code_button;
      // The result type is taken from the local variable, so a view with this id that is not a
      // MaterialButton fails with ClassCastException rather than the missing-view error.
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_wrapper;
      LinearLayoutEx scanQrCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeWrapper == null) {
        break missingId;
      }

      id = R.id.signup_consent;
      TextView signupConsent = ViewBindings.findChildViewById(rootView, id);
      if (signupConsent == null) {
        break missingId;
      }

      id = R.id.signup_create;
      Button signupCreate = ViewBindings.findChildViewById(rootView, id);
      if (signupCreate == null) {
        break missingId;
      }

      id = R.id.signup_email;
      TextInputLayout signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_password;
      TextInputLayout signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_phone;
      TextInputLayout signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      id = R.id.signup_username;
      TextInputLayout signupUsername = ViewBindings.findChildViewById(rootView, id);
      if (signupUsername == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root fails here
      // with ClassCastException even after all lookups succeeded.
      return new ActivitySignupBinding((LinearLayout) rootView, scanQrCodeButton,
          scanQrCodeWrapper, signupConsent, signupCreate, signupEmail, signupPassword, signupPhone,
          signupUsername);
    }
    // Gives a readable name like com.seldezo:id/signup_email, so the message identifies the view
    // by its layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
