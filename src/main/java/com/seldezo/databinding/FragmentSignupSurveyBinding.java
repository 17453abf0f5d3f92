/*
 * Gives typed access to the signup survey screen, a LinearLayoutEx root holding a ComposeView and
 * a platform android.widget.Toolbar. Both inflate overloads end in bind, which resolves the two
 * children by id in that order. bind is the only caller of the private constructor, so an instance
 * always has both.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class FragmentSignupSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentSignupSurveyComposeView;

  @NonNull
  public final Toolbar fragmentSignupSurveyToolbar;

  private FragmentSignupSurveyBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentSignupSurveyComposeView,
      @NonNull Toolbar fragmentSignupSurveyToolbar) {
    this.rootView = rootView;
    this.fragmentSignupSurveyComposeView = fragmentSignupSurveyComposeView;
    this.fragmentSignupSurveyToolbar = fragmentSignupSurveyToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because attaching here would make inflate return the parent, while bind
    // must get the LinearLayoutEx root.
    View root = inflater.inflate(R.layout.fragment_signup_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupSurveyBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // If the ComposeView is missing, the toolbar lookup never runs and only
    // fragment_signup_survey_compose_view is named, even when both are absent.
    missingId: {
      id = R.id.fragment_signup_survey_compose_view;
      ComposeView fragmentSignupSurveyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupSurveyComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_signup_survey_toolbar;
      Toolbar fragmentSignupSurveyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupSurveyToolbar == null) {
        break missingId;
      }

      return new FragmentSignupSurveyBinding((LinearLayoutEx) rootView,
          fragmentSignupSurveyComposeView, fragmentSignupSurveyToolbar);
    }
    // Turns the id into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
