/*
 * Shows a dialog whose rows are drawn by the subclass. createListDialog builds an AlertDialog with
 * one adapter item per position reported by getItemCount. Each item inflates the given layout and
 * calls bindItemView for its position, and clicks on enabled rows go to onItemClicked. Listeners
 * and teardown come from PopupDialog through configureDialog. refreshItems rebuilds the rows after
 * the count changes, while notifyDataChanged only rebinds the existing ones.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.seldezo.core.R;
import com.seldezo.util.ActivityPermissionsHelper;

import java.util.ArrayList;

public abstract class ListPopupDialog extends PopupDialog {
    private int layoutRes;
    /**
     * When true, a click on an enabled row dismisses the dialog after onItemClicked returns.
     */
    private final boolean closeOnSelect;

    public ListPopupDialog(boolean closeOnSelect, boolean cancelOnTouchOutside) {
        super(cancelOnTouchOutside);
        this.closeOnSelect = closeOnSelect;
    }

    public ListPopupDialog(boolean closeOnSelect
            , boolean cancelOnTouchOutside
            , boolean createTextButtons
            , boolean createSecondButton) {
        super(cancelOnTouchOutside, createTextButtons, createSecondButton);
        this.closeOnSelect = closeOnSelect;
    }

    public ListPopupDialog(boolean closeOnSelect
            , boolean cancelOnTouchOutside
            , boolean allowButton
            , boolean createTextButtons
            , PopupDialogDelegate delegate) {
        super(cancelOnTouchOutside, allowButton, createTextButtons, delegate);
        this.closeOnSelect = closeOnSelect;
    }

    public abstract void onItemClicked(View view, int position);
    public abstract int getItemCount();
    public abstract void bindItemView(View view, int position);
    public boolean isItemEnabled(int position) {
        return true;
    }

    /**
     * Returns null and builds no dialog when there are no items. The layout id is kept so
     * refreshItems can build rows with it later.
     */
    public Dialog createListDialog(Activity act, CharSequence title, int layoutRes) {
        int count = this.getItemCount();
        if (count < 1) {
            return null;
        } else {
            this.layoutRes = layoutRes;
            AlertDialog.Builder adb = new AlertDialog.Builder(act, ActivityPermissionsHelper.isLightTheme(act) ? R.style.Dialog_White : R.style.Dialog_Black);
            ListAdapter adptTexts = new ListAdapter();
            ArrayList<ListAdapter.Item> list = new ArrayList<>();

            // Items carry only a position, and row content is produced later in getItemView, so
            // bindItemView sees the subclass's data at draw time. For example, a count of 3 gives
            // items for positions 0, 1 and 2.
            for(int i = 0; i < count; ++i) {
                list.add(new DialogListItem(act, layoutRes, i));
            }

            adptTexts.setItems(list);
            adb.setAdapter(adptTexts, null);
            adb.setCancelable(true);
            this.title = title;
            adb.setTitle(title);
            this.dialog = adb.create();
            this.dialog.setVolumeControlStream(act.getVolumeControlStream());
            // The title given to the builder is replaced by the base class's display text through
            // updateTitle.
            this.updateTitle();
            ListView lv = this.dialog.getListView();
            lv.setOnItemClickListener((parent, view, index, id) -> {
                // Disabled rows swallow the click. The enabled state comes from isItemEnabled,
                // which getItemView applies to the view.
                if (view.isEnabled()) {
                    this.onItemClicked(view, index);
                    if (this.closeOnSelect && this.dialog != null) {
                        // A failing dismiss is ignored so the click handler always completes.
                        try {
                            this.dialog.dismiss();
                        } catch (Throwable e) {
                        }
                    }

                }
            });
            this.configureDialog(act);
            return this.dialog;
        }
    }

    public void refreshItems() {
        if (this.dialog != null) {
            ListView listView = this.dialog.getListView();
            ListAdapter listAdapter = TextFormatter.getListAdapter(listView);
            if (listAdapter != null) {
                ArrayList<ListAdapter.Item> items = new ArrayList<>();
                int count = this.getItemCount();
                // A count below one dismisses the whole dialog rather than showing an empty list.
                if (count < 1) {
                    this.dismiss();
                } else {
                    for(int i = 0; i < count; ++i) {
                        items.add(new DialogListItem(this.dialog.getContext(), this.layoutRes, i));
                    }

                    listAdapter.setItems(items);
                    // Notifying a change makes the list rebind every visible row through bindItemView.
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Rebinds only the rows already in the adapter. If getItemCount has changed, refreshItems is
     * needed instead, because the item list here keeps its old length.
     */
    public void notifyDataChanged() {
        if (this.dialog != null) {
            ListView listView = this.dialog.getListView();
            BaseAdapter listAdapter = TextFormatter.getListAdapter(listView);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Returns null both when there is nothing to show and when show throws, so callers cannot tell
     * the two apart.
     */
    public Dialog showListDialog(Activity act, CharSequence title, int layoutRes) {
        Dialog res = this.createListDialog(act, title, layoutRes);
        if (res == null) {
            return null;
        } else {
            try {
                res.show();
                return res;
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * Adapter item for one row. It holds no data of its own and asks the enclosing dialog for
     * content and enabled state each time it is drawn.
     */
    public class DialogListItem implements ListAdapter.Item {
        private final Context context;
        private final int layoutId;
        private final int position;

        public DialogListItem(Context context, int layoutId, int position) {
            this.context = context;
            this.layoutId = layoutId;
            this.position = position;
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public View getItemView(View view, ViewGroup parent) {
            // A recycled view is only rebound, not re-inflated; this works because every row
            // shares view type 0 and the same layout.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                // Inflated without a parent view.
                view = inflater.inflate(this.layoutId, null);
            }

            ListPopupDialog.this.bindItemView(view, this.position);
            view.setEnabled(ListPopupDialog.this.isItemEnabled(this.position));
            return view;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        /**
         * Always true, so enabling a row rests on the view's enabled flag, which the click
         * listener checks.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }
    }
}
