package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

/**
 * Binding for activity_work_domain_flow: the root frame and the fragment container that hosts the
 * work domain navigation graph.
 */
public final class ActivityWorkDomainFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView workDomainFlowNavigation;

  @NonNull
  public final FrameLayout workDomainFlowRoot;

  private ActivityWorkDomainFlowBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView workDomainFlowNavigation,
      @NonNull FrameLayout workDomainFlowRoot) {
    this.rootView = rootView;
    this.workDomainFlowNavigation = workDomainFlowNavigation;
    this.workDomainFlowRoot = workDomainFlowRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work_domain_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.work_domain_flow_navigation;
      FragmentContainerView workDomainFlowNavigation = ViewBindings.findChildViewById(rootView, id);
      if (workDomainFlowNavigation == null) {
        break missingId;
      }

      // The root itself carries the work_domain_flow_root id.
      FrameLayout workDomainFlowRoot = (FrameLayout) rootView;

      return new ActivityWorkDomainFlowBinding((FrameLayout) rootView, workDomainFlowNavigation,
          workDomainFlowRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
