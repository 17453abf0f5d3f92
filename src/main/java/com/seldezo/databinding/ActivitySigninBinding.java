/*
 * Binds the sign-in screen's layout to typed view references, so callers reach each widget through
 * a final field instead of looking it up again. Either inflate overload builds the tree from
 * R.layout.activity_signin and hands its root to bind. bind resolves nineteen required child views
 * in a fixed order and passes them, with the root, to the private constructor. Because bind is the
 * only caller of that constructor, every instance has all fields non-null. A missing view stops
 * construction with a NullPointerException naming the first absent id, and no partial binding is
 * ever returned.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.ViewFlipperEx;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Root of the tree bind received, kept private and exposed only through getRoot; its type is
   * LinearLayout because bind casts the incoming view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginContinueWithSso;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final ViewFlipperEx loginFlipper;

  @NonNull
  public final Button loginForgotPassword;

  @NonNull
  public final LinearLayoutEx loginForgotPasswordWrapper;

  @NonNull
  public final TextInputLayout loginNetwork;

  @NonNull
  public final LinearLayout loginNetworkConfigured;

  @NonNull
  public final TextView loginNetworkConfiguredLabel;

  @NonNull
  public final TextView loginNetworkConfiguredValue;

  @NonNull
  public final TextInputLayout loginPassword;

  @NonNull
  public final Button loginSignin;

  @NonNull
  public final Button loginSigninWithOther;

  @NonNull
  public final TextView loginUpsellInfo;

  @NonNull
  public final TextInputLayout loginUsername;

  @NonNull
  public final SwitchEx loginSeldezoWork;

  @NonNull
  public final LinearLayout loginSeldezoWorkNetwork;

  @NonNull
  public final MaterialButton scanQrCodeButton;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final FragmentContainerView signInFragmentSso;

  /**
   * Private, so instances come only from bind after every argument has passed its null check; the
   * fields hold the same view objects found in the tree, not copies.
   */
  private ActivitySigninBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginContinueWithSso, @NonNull TextView loginError,
      @NonNull ViewFlipperEx loginFlipper, @NonNull Button loginForgotPassword,
      @NonNull LinearLayoutEx loginForgotPasswordWrapper, @NonNull TextInputLayout loginNetwork,
      @NonNull LinearLayout loginNetworkConfigured,
      @NonNull TextView loginNetworkConfiguredLabel,
      @NonNull TextView loginNetworkConfiguredValue, @NonNull TextInputLayout loginPassword,
      @NonNull Button loginSignin, @NonNull Button loginSigninWithOther,
      @NonNull TextView loginUpsellInfo, @NonNull TextInputLayout loginUsername,
      @NonNull SwitchEx loginSeldezoWork, @NonNull LinearLayout loginSeldezoWorkNetwork,
      @NonNull MaterialButton scanQrCodeButton, @NonNull ScrollViewEx scroll,
      @NonNull FragmentContainerView signInFragmentSso) {
    this.rootView = rootView;
    this.loginContinueWithSso = loginContinueWithSso;
    this.loginError = loginError;
    this.loginFlipper = loginFlipper;
    this.loginForgotPassword = loginForgotPassword;
    this.loginForgotPasswordWrapper = loginForgotPasswordWrapper;
    this.loginNetwork = loginNetwork;
    this.loginNetworkConfigured = loginNetworkConfigured;
    this.loginNetworkConfiguredLabel = loginNetworkConfiguredLabel;
    this.loginNetworkConfiguredValue = loginNetworkConfiguredValue;
    this.loginPassword = loginPassword;
    this.loginSignin = loginSignin;
    this.loginSigninWithOther = loginSigninWithOther;
    this.loginUpsellInfo = loginUpsellInfo;
    this.loginUsername = loginUsername;
    this.loginSeldezoWork = loginSeldezoWork;
    this.loginSeldezoWorkNetwork = loginSeldezoWorkNetwork;
    this.scanQrCodeButton = scanQrCodeButton;
    this.scroll = scroll;
    this.signInFragmentSso = signInFragmentSso;
  }

  /**
   * Returns the view handed to bind; after inflate with attachToParent true it is already a child
   * of parent, while a root from inflate with false is detached and the caller must place it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no parent to derive the
    // root's layout params from and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view yet; the add is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception comes after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required id beneath rootView in field order, setting id before each lookup so a
   * null result can break out of the labeled block with the culprit still recorded. A view with
   * the right id but a different class fails with ClassCastException at the typed assignment, and
   * a root that is not a LinearLayout fails at the cast in the return.
   */
  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // id holds the last looked-up required view so a missing one can be reported.
    int id;
    // Any break in this block skips the return at its end and lands on the throw below, so the
    // block only completes by returning a fully populated binding.
    missingId: {
      id = R.id.login_continue_with_sso;
      Button loginContinueWithSso = ViewBindings.findChildViewById(rootView, id);
      if (loginContinueWithSso == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_flipper;
      ViewFlipperEx loginFlipper = ViewBindings.findChildViewById(rootView, id);
      if (loginFlipper == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      Button loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_forgot_password_wrapper;
      LinearLayoutEx loginForgotPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.login_network;
      TextInputLayout loginNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginNetwork == null) {
        break missingId;
      }

      id = R.id.login_network_configured;
      LinearLayout loginNetworkConfigured = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfigured == null) {
        break missingId;
      }

      id = R.id.login_network_configured_label;
      TextView loginNetworkConfiguredLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredLabel == null) {
        break missingId;
      }

      id = R.id.login_network_configured_value;
      TextView loginNetworkConfiguredValue = ViewBindings.findChildViewById(rootView, id);
      if (loginNetworkConfiguredValue == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_signin;
      Button loginSignin = ViewBindings.findChildViewById(rootView, id);
      if (loginSignin == null) {
        break missingId;
      }

      id = R.id.login_signin_with_other;
      Button loginSigninWithOther = ViewBindings.findChildViewById(rootView, id);
      if (loginSigninWithOther == null) {
        break missingId;
      }

      id = R.id.login_upsell_info;
      TextView loginUpsellInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginUpsellInfo == null) {
        break missingId;
      }

      id = R.id.login_username;
      TextInputLayout loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work;
      SwitchEx loginSeldezoWork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWork == null) {
        break missingId;
      }

      id = R.id.login_seldezo_work_network;
      LinearLayout loginSeldezoWorkNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loginSeldezoWorkNetwork == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_button;
      MaterialButton scanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.signInFragmentSso;
      FragmentContainerView signInFragmentSso = ViewBindings.findChildViewById(rootView, id);
      if (signInFragmentSso == null) {
        break missingId;
      }

      return new ActivitySigninBinding((LinearLayout) rootView, loginContinueWithSso, loginError,
          loginFlipper, loginForgotPassword, loginForgotPasswordWrapper, loginNetwork,
          loginNetworkConfigured, loginNetworkConfiguredLabel, loginNetworkConfiguredValue,
          loginPassword, loginSignin, loginSigninWithOther, loginUpsellInfo, loginUsername,
          loginSeldezoWork, loginSeldezoWorkNetwork, scanQrCodeButton, scroll, signInFragmentSso);
    }
    // Turns the numeric id back into its full resource name, such as com.seldezo:id/login_error;
    // if login_error and scroll were both absent, the block breaks at login_error, the second
    // lookup, and scroll is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so restoring it in the layout may surface the next
    // missing id on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
