/*
 * Binds the diagnostic info layout: a LinearLayout root holding a topShadow ImageView, a web_host
 * FrameLayout and a web_view WebViewEx, each exposed as a final field. inflate always inflates
 * detached and then adds the root to the parent only when asked. Both paths end in bind, which
 * fails fast on the first absent view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.WebViewEx;

public final class ActivityDiagnosticInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final FrameLayout webHost;

  @NonNull
  public final WebViewEx webView;

  private ActivityDiagnosticInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView topShadow, @NonNull FrameLayout webHost, @NonNull WebViewEx webView) {
    this.rootView = rootView;
    this.topShadow = topShadow;
    this.webHost = webHost;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent-derived layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diagnostic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Views are looked up in the order topShadow, web_host, web_view; if web_host is absent,
    // web_view is never searched and the error names web_host.
    missingId: {
      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.web_host;
      FrameLayout webHost = ViewBindings.findChildViewById(rootView, id);
      if (webHost == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebViewEx webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActivityDiagnosticInfoBinding((LinearLayout) rootView, topShadow, webHost,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
