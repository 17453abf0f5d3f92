/*
 * Gives typed access to the work-domain company signup screen: a LinearLayout root holding a
 * Toolbar, TextInputLayouts for company name, name and password, a password subtitle TextView and
 * an ActionButton. Both inflate overloads finish in bind, which resolves the six children in field
 * order and throws on the first absent one. bind is the only place the private constructor is
 * called, so each instance has all six views.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.ActionButton;

public final class FragmentWorkDomainSignupCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar fragmentWorkDomainSignupCompanyToolbar;

  @NonNull
  public final ActionButton workDomainSignupActionButton;

  /**
   * Three fields share the TextInputLayout type, so they differ only by id; swapping two of their
   * ids in bind would still compile and bind without error.
   */
  @NonNull
  public final TextInputLayout workDomainSignupInputCompanyName;

  @NonNull
  public final TextInputLayout workDomainSignupInputName;

  @NonNull
  public final TextInputLayout workDomainSignupInputPassword;

  @NonNull
  public final TextView workDomainSignupInputPasswordSubtitle;

  private FragmentWorkDomainSignupCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentWorkDomainSignupCompanyToolbar,
      @NonNull ActionButton workDomainSignupActionButton,
      @NonNull TextInputLayout workDomainSignupInputCompanyName,
      @NonNull TextInputLayout workDomainSignupInputName,
      @NonNull TextInputLayout workDomainSignupInputPassword,
      @NonNull TextView workDomainSignupInputPasswordSubtitle) {
    this.rootView = rootView;
    this.fragmentWorkDomainSignupCompanyToolbar = fragmentWorkDomainSignupCompanyToolbar;
    this.workDomainSignupActionButton = workDomainSignupActionButton;
    this.workDomainSignupInputCompanyName = workDomainSignupInputCompanyName;
    this.workDomainSignupInputName = workDomainSignupInputName;
    this.workDomainSignupInputPassword = workDomainSignupInputPassword;
    this.workDomainSignupInputPasswordSubtitle = workDomainSignupInputPasswordSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because an attached inflate returns the parent, not the LinearLayout root
    // that bind needs; attachment is done by addView below.
    View root = inflater.inflate(R.layout.fragment_work_domain_signup_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainSignupCompanyBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // Here the toolbar is looked up first, so a missing toolbar is reported ahead of any missing
    // input. Example: toolbar found and action button absent leaves id at
    // R.id.work_domain_signup_action_button and skips the four remaining lookups.
    missingId: {
      id = R.id.fragment_work_domain_signup_company_toolbar;
      // Typed as the platform android.widget.Toolbar, so a toolbar class not derived from it fails
      // with ClassCastException instead of the missing-view error.
      Toolbar fragmentWorkDomainSignupCompanyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainSignupCompanyToolbar == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_action_button;
      ActionButton workDomainSignupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupActionButton == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_company_name;
      TextInputLayout workDomainSignupInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputCompanyName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_name;
      TextInputLayout workDomainSignupInputName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_password;
      TextInputLayout workDomainSignupInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputPassword == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_input_password_subtitle;
      TextView workDomainSignupInputPasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupInputPasswordSubtitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentWorkDomainSignupCompanyBinding((LinearLayout) rootView,
          fragmentWorkDomainSignupCompanyToolbar, workDomainSignupActionButton,
          workDomainSignupInputCompanyName, workDomainSignupInputName, workDomainSignupInputPassword,
          workDomainSignupInputPasswordSubtitle);
    }
    // The id is turned into its full resource name so the message names which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
