package com.seldezo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.Log2;

/**
 * List screen whose content must contain a ContactsListView with id android.R.id.list. A TextView
 * with id android.R.id.text1 is optional and is used as the empty view when present.
 */
public abstract class ActionBarListActivity extends SeldezoActivity {
    private Handler handler = new Handler(Looper.getMainLooper());
    protected ContactsListView listView;
    protected TextView emptyView;
    protected ListAdapter adapter;
    /**
     * False until the first content change. After that, every new content view gets the stored
     * adapter reattached.
     */
    private boolean hasContent = false;
    private Runnable focusableRunnable = new Runnable() {
        @Override
        public void run() {
            listView.focusableViewAvailable((ViewGroup)listView);
        }
    };

    /**
     * This method will be called when an item in the list is selected.
     * Subclasses can override it; the default does nothing.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    public void onItemClick(ListView l, View v, int position, long id) {}
    /**
     * Override to supply custom content. Returning null falls back to the activity_list layout.
     */
    public View createContentView() { return null; }

    /**
     * setContentView triggers onContentChanged, which is what assigns listView. If content
     * creation throws, the error is logged, the activity finishes, and listView stays null.
     */
    private void ensureListView() {
        if (listView != null) {
            return;
        }

        try {
            View view = createContentView();
            if (view != null) {
                setContentView(view);
            } else {
                setContentView(R.layout.activity_list);
            }
        } catch (Throwable ex) {
            Log2.error("Can't start a list activity", ex);
            finish();
        }
    }

    /**
     * Returns the view shown when the list is empty, or null if the
     * layout has none.
     */
    public TextView getEmptyView() {
        return this.emptyView;
    }

    /**
     * The adapter currently backing the list view.
     */
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Returns the list view, creating the content view first if it
     * does not exist yet.
     */
    public ContactsListView getListView() {
        this.ensureListView();
        return this.listView;
    }

    /**
     * Get the position of the currently selected list item from within the
     * {@link ListView} backing this Activity.  If there is no selection, returns
     * {@link AdapterView#INVALID_POSITION}.
     * @return Position of the currently selected list item.
     */
    public int getSelectedPosition() {
        // Requires content to exist already; unlike getListView, this does not create it.
        return this.listView.getSelectedItemPosition();
    }

    /**
     * Programmatically select a particular position in the backing
     * {@link ListView}.
     * @param position Position to select.
     */
    public void setSelection(int position) {
        this.listView.setSelection(position);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        listView = (ContactsListView)findViewById(android.R.id.list);
        emptyView = (TextView)findViewById(android.R.id.text1);
        // A layout without android.R.id.list is rejected outright.
        if (listView == null) {
            throw new RuntimeException(
                "Your content must have a ListView whose id attribute is " +
                "'android.R.id.list'");
        }
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        listView.setOnItemClickListener(itemClickListener);
        // Only on the second and later content changes, so the new list view shows the adapter set
        // earlier.
        if (hasContent) {
            setAdapter(this.adapter);
        }
        // Posted to the main looper, so it runs after this content change has finished rather than
        // during it.
        handler.post(focusableRunnable);
        hasContent = true;
    }

    @Override
    public void onDestroy()
    {
        // Drops a pending focus callback so it cannot touch the list after destroy.
        handler.removeCallbacks(focusableRunnable);
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        // The list must exist before the base class restores state into its views.
        ensureListView();
        super.onRestoreInstanceState(state);
    }

    /**
     * Provide the adapter for the list view.
     */
    public void setAdapter(ListAdapter adapter) {
        synchronized (this) {
            ensureListView();
            this.adapter = adapter;
            // listView can still be null here if content creation failed and the activity is
            // finishing.
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> onItemClick((ListView)parent, view, position, id);
}
