/*
 * Gives typed access to the work-domain email screen: a LinearLayout root holding a Toolbar, a
 * title, an illustration, a TextInputLayout for the email with a subtitle, an ActionButton to
 * continue and a MaterialButton to scan a QR code. inflate builds the tree and passes its root to
 * bind, which resolves the seven children in the order of the fields and throws on the first
 * absent one. The private constructor is reached only from bind, so every public field of an
 * instance is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.ActionButton;

public final class FragmentWorkDomainEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActionButton comes from this app's ui package rather than the platform or Material libraries.
   */
  @NonNull
  public final ActionButton fragmentWorkDomainEmailContinueButton;

  @NonNull
  public final ImageView fragmentWorkDomainEmailIllustration;

  /**
   * The field refers to the TextInputLayout wrapper; any edit field inside it has no field of its
   * own here.
   */
  @NonNull
  public final TextInputLayout fragmentWorkDomainEmailInputEmail;

  @NonNull
  public final TextView fragmentWorkDomainEmailInputEmailSubtitle;

  @NonNull
  public final MaterialButton fragmentWorkDomainEmailScanQrCodeButton;

  @NonNull
  public final TextView fragmentWorkDomainEmailTitle;

  @NonNull
  public final Toolbar fragmentWorkDomainEmailToolbar;

  private FragmentWorkDomainEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton fragmentWorkDomainEmailContinueButton,
      @NonNull ImageView fragmentWorkDomainEmailIllustration,
      @NonNull TextInputLayout fragmentWorkDomainEmailInputEmail,
      @NonNull TextView fragmentWorkDomainEmailInputEmailSubtitle,
      @NonNull MaterialButton fragmentWorkDomainEmailScanQrCodeButton,
      @NonNull TextView fragmentWorkDomainEmailTitle,
      @NonNull Toolbar fragmentWorkDomainEmailToolbar) {
    this.rootView = rootView;
    this.fragmentWorkDomainEmailContinueButton = fragmentWorkDomainEmailContinueButton;
    this.fragmentWorkDomainEmailIllustration = fragmentWorkDomainEmailIllustration;
    this.fragmentWorkDomainEmailInputEmail = fragmentWorkDomainEmailInputEmail;
    this.fragmentWorkDomainEmailInputEmailSubtitle = fragmentWorkDomainEmailInputEmailSubtitle;
    this.fragmentWorkDomainEmailScanQrCodeButton = fragmentWorkDomainEmailScanQrCodeButton;
    this.fragmentWorkDomainEmailTitle = fragmentWorkDomainEmailTitle;
    this.fragmentWorkDomainEmailToolbar = fragmentWorkDomainEmailToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached on purpose: an attached inflate returns the parent, while bind must receive the
    // LinearLayout root; addView attaches it below when asked.
    View root = inflater.inflate(R.layout.fragment_work_domain_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // Example: with the continue button, illustration and input present but the subtitle absent,
    // the block exits at the fourth check. The scan button, title and toolbar lookups never run,
    // and only the subtitle id is reported.
    missingId: {
      id = R.id.fragment_work_domain_email_continue_button;
      ActionButton fragmentWorkDomainEmailContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailContinueButton == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_illustration;
      ImageView fragmentWorkDomainEmailIllustration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailIllustration == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_input_email;
      TextInputLayout fragmentWorkDomainEmailInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailInputEmail == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_input_email_subtitle;
      TextView fragmentWorkDomainEmailInputEmailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailInputEmailSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_scan_qr_code_button;
      // The assignment casts the found view, so a view with this id that is not a MaterialButton
      // fails with ClassCastException rather than the missing-view error.
      MaterialButton fragmentWorkDomainEmailScanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailScanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_title;
      TextView fragmentWorkDomainEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailTitle == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_toolbar;
      // Typed as the platform android.widget.Toolbar; a toolbar class not derived from it also
      // fails with ClassCastException here.
      Toolbar fragmentWorkDomainEmailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailToolbar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentWorkDomainEmailBinding((LinearLayout) rootView,
          fragmentWorkDomainEmailContinueButton, fragmentWorkDomainEmailIllustration,
          fragmentWorkDomainEmailInputEmail, fragmentWorkDomainEmailInputEmailSubtitle,
          fragmentWorkDomainEmailScanQrCodeButton, fragmentWorkDomainEmailTitle,
          fragmentWorkDomainEmailToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
