/*
 * Binds the views of the fragment_work_domain_signup_network layout to typed fields. inflate
 * builds the view tree and passes its root to bind. bind looks up each of the ten required child
 * views by id and gives them to the private constructor. A binding object exists only when every
 * view was found, so callers can read the public fields without null checks. If any view is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.plugininvite.SeldezoCountryCodePicker;
import com.seldezo.ui.ActionButton;

public final class FragmentWorkDomainSignupNetworkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar fragmentWorkDomainSignupNetworkToolbar;

  @NonNull
  public final ActionButton workDomainSignupActionButton;

  @NonNull
  public final TextView workDomainSignupConsent;

  @NonNull
  public final SeldezoCountryCodePicker workDomainSignupCountryCodePicker;

  @NonNull
  public final TextInputLayout workDomainSignupIndustrySpinner;

  @NonNull
  public final TextInputLayout workDomainSignupNetworkName;

  @NonNull
  public final TextView workDomainSignupNetworkNameSubtitle;

  @NonNull
  public final TextInputLayout workDomainSignupNumberUsersSpinner;

  @NonNull
  public final EditText workDomainSignupPhone;

  @NonNull
  public final LinearLayoutCompat workDomainSignupPhoneContainer;

  /**
   * Private, so bind is the only way to build a binding; it stores the views as given and checks
   * nothing itself, relying on bind having already rejected every null lookup.
   */
  private FragmentWorkDomainSignupNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentWorkDomainSignupNetworkToolbar,
      @NonNull ActionButton workDomainSignupActionButton,
      @NonNull TextView workDomainSignupConsent,
      @NonNull SeldezoCountryCodePicker workDomainSignupCountryCodePicker,
      @NonNull TextInputLayout workDomainSignupIndustrySpinner,
      @NonNull TextInputLayout workDomainSignupNetworkName,
      @NonNull TextView workDomainSignupNetworkNameSubtitle,
      @NonNull TextInputLayout workDomainSignupNumberUsersSpinner,
      @NonNull EditText workDomainSignupPhone,
      @NonNull LinearLayoutCompat workDomainSignupPhoneContainer) {
    this.rootView = rootView;
    this.fragmentWorkDomainSignupNetworkToolbar = fragmentWorkDomainSignupNetworkToolbar;
    this.workDomainSignupActionButton = workDomainSignupActionButton;
    this.workDomainSignupConsent = workDomainSignupConsent;
    this.workDomainSignupCountryCodePicker = workDomainSignupCountryCodePicker;
    this.workDomainSignupIndustrySpinner = workDomainSignupIndustrySpinner;
    this.workDomainSignupNetworkName = workDomainSignupNetworkName;
    this.workDomainSignupNetworkNameSubtitle = workDomainSignupNetworkNameSubtitle;
    this.workDomainSignupNumberUsersSpinner = workDomainSignupNumberUsersSpinner;
    this.workDomainSignupPhone = workDomainSignupPhone;
    this.workDomainSignupPhoneContainer = workDomainSignupPhoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce LayoutParams from,
    // and the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_work_domain_signup_network, parent, false);
    // Attaching needs a non-null parent; when attachToParent is true the root is added as the
    // parent's last child before its views are bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainSignupNetworkBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching and breaks out of this block on the first null, so ids
    // are checked in a fixed order and only the first missing one is reported. For example, if the
    // toolbar and action button are found but the consent view is not, id still holds
    // R.id.work_domain_signup_consent when the block exits, and the later lookups never run.
    missingId: {
      id = R.id.fragment_work_domain_signup_network_toolbar;
      Toolbar fragmentWorkDomainSignupNetworkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainSignupNetworkToolbar == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_action_button;
      ActionButton workDomainSignupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupActionButton == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_consent;
      TextView workDomainSignupConsent = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupConsent == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_country_code_picker;
      SeldezoCountryCodePicker workDomainSignupCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_industry_spinner;
      TextInputLayout workDomainSignupIndustrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupIndustrySpinner == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_network_name;
      TextInputLayout workDomainSignupNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNetworkName == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_network_name_subtitle;
      TextView workDomainSignupNetworkNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNetworkNameSubtitle == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_number_users_spinner;
      TextInputLayout workDomainSignupNumberUsersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupNumberUsersSpinner == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_phone;
      EditText workDomainSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupPhone == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_phone_container;
      LinearLayoutCompat workDomainSignupPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupPhoneContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentWorkDomainSignupNetworkBinding((LinearLayout) rootView,
          fragmentWorkDomainSignupNetworkToolbar, workDomainSignupActionButton,
          workDomainSignupConsent, workDomainSignupCountryCodePicker,
          workDomainSignupIndustrySpinner, workDomainSignupNetworkName,
          workDomainSignupNetworkNameSubtitle, workDomainSignupNumberUsersSpinner,
          workDomainSignupPhone, workDomainSignupPhoneContainer);
    }
    // Runs only after a break; getResourceName turns the numeric id left in id into a readable
    // name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
