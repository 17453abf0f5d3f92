/*
 * Holds typed references to a tooltip card's title and description views, either by inflating
 * tooltip_no_mic_nudge or by binding an existing root. bind looks up each child id in turn and
 * returns a binding only when both views are found. Otherwise it throws, naming the first id it
 * could not find. The root is cast to CardView, so the layout's root must be one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;

public final class TooltipNoMicNudgeBinding implements ViewBinding {

    private final CardView rootView;

    // Views

    public final TextViewEx tooltipDescription;

    public final TextViewEx tooltipTitle;

    private TooltipNoMicNudgeBinding(CardView rootView, TextViewEx tooltipDescription, TextViewEx tooltipTitle) {
        this.rootView = rootView;
        this.tooltipDescription = tooltipDescription;
        this.tooltipTitle = tooltipTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static TooltipNoMicNudgeBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated view is returned detached.
        return inflate(inflater, null, false);
    }

    public static TooltipNoMicNudgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false, so the parent still supplies layout
        // params, and it is added here only on request; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.tooltip_no_mic_nudge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TooltipNoMicNudgeBinding bind(View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path, with id still holding
        // the id that failed.
        missingId: {
            id = R.id.tooltip_description;
            TextViewEx tooltipDescription = ViewBindings.findChildViewById(rootView, id);
            if (tooltipDescription == null) {
                break missingId;
            }

            id = R.id.tooltip_title;
            TextViewEx tooltipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tooltipTitle == null) {
                break missingId;
            }

            return new TooltipNoMicNudgeBinding((CardView) rootView, tooltipDescription, tooltipTitle);
        }
        // For example, if tooltip_title is absent, id is R.id.tooltip_title and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
