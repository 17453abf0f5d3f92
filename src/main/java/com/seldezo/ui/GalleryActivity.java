/*
 * Shows a contact's pictures as full-screen pages in a vertical pager, taken either from the
 * message history list or from a single recents item passed in the intent. The activity resolves
 * the contact and the wanted history id in onCreate, and later rebuildPager loads a page of
 * history into the shared adapter. It then picks the page to select and shows an error text when
 * nothing can be shown. The adapter builds each page from a recycled or freshly inflated view
 * tagged with its MessageRowPresenter. updatePageItems then moves the large image, zoom and read
 * state to whichever page is current. Engine bus events, image-loaded callbacks, zoom gestures and
 * approval results mark the pager out of date, update single pages or refresh the popup menu
 * through the flags pagerInSync and pagerStable.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.core.ApprovalRequestCallback;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.ImageApproval;
import com.seldezo.client.core.ThrowableText;
import com.seldezo.client.core.ErrorFormat;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.HistoryImageEvent;
import com.seldezo.client.core.events.HistoryUpdateEvent;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.client.profiles.ImageCache;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Permissions;
import com.seldezo.core.images.IconHelper;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.RecentsImageEvent;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryPage;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageAction;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.StringUtils;
import com.seldezo.recents.Recents;
import com.seldezo.ui.viewpager.PageAdapter;
import com.seldezo.ui.viewpager.ViewPagerVertical;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;
import com.seldezo.util.ActionResult;
import com.seldezo.util.AsyncTask;
import com.seldezo.utils.Callback;
import com.seldezo.utils.ErrorHolder;

import dagger.Lazy;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery view
 *
 * Shows the images of a conversation in a vertical pager.
 */
public class GalleryActivity extends SeldezoActivity2 implements GalleryImageView.Events, View.OnClickListener, ImageApproval.Listener {
    // Intent extra: contact as JSON
    public static final String EXTRA_CONTACT = "contact";
    // Intent extra (optional): recent as JSON, shown when there are no history images
    public static final String EXTRA_RECENT = "recent";
    // Intent extra (optional): history item ID - this ID is selected initially (by default, it's the last item)
    public static final String EXTRA_HISTORY_ID = "historyId";

    /**
     * Initializes the activity.
     *
     * @param saveInstanceState Saved activity state, if any.
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // The root is kept as a SlidingFrameLayout because setBarsVisible slides its panel 2 in
        // and out. It is inflated without a parent and then set as the content view.
        rootLayout = (SlidingFrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_gallery, null);
        toolbar = rootLayout.findViewById(R.id.toolbar);
        setContentView(rootLayout);

        // Get contact from the intent and exit if we don't know the contact
        Intent intent = getIntent();
        // A missing extra or bad JSON leaves requestedContact null, and the check below then
        // finishes the activity before any pager setup runs.
        String jsonContact = intent.getStringExtra(EXTRA_CONTACT);
        if (jsonContact != null) {
            try {
                requestedContact = BaseContact2.fromJson(new JSONObject(jsonContact));
            } catch (JSONException e) {
                // Ignore
            }
        }
        // resolveContact leaves contact null when no client core exists, so the activity also
        // closes in that case.
        resolveContact();
        // Returning right after finish matters: all later code, including the adapter and pager
        // setup, assumes a non-null contact.
        if ((contact == null) || (requestedContact == null)) {
            finish();
            return;
        }

        // The observer runs on whatever thread changes the setting, so it hops to the UI thread.
        // It forces the silent rebuild path and re-creates the menu, whose send items depend on
        // this value.
        historyEnabledEntry = config.getHistoryEnabled();
        // Rebuild the pager and the options menu when the setting changes
        historyEnabledEntry.addObserver(
                (entry) -> runOnUiThread(() -> {
                    refreshContentSilently();
                    invalidateOptionsMenu();
                }));

        // Get history id from the saved instance or intent
        if ((saveInstanceState != null) && saveInstanceState.containsKey(EXTRA_HISTORY_ID)) {
            // A saved id wins over the intent extra, so after recreation the page that was shown
            // before is selected again. onSaveInstanceState writes this key only for history
            // pictures.
            historyId = saveInstanceState.getString(EXTRA_HISTORY_ID);
            hasHistoryId = true;
        } else if (intent.hasExtra(EXTRA_HISTORY_ID)) {
            // An empty extra becomes null. hasHistoryId is still set, which turns on history
            // loading in rebuildPager, and a null id there means no page is pinned, so the last
            // page is selected.
            historyId = StringUtils.nullIfEmpty(intent.getStringExtra(EXTRA_HISTORY_ID));
            hasHistoryId = true;
        }

        // Get recents item from the intent
        String jsonRecentsItem = intent.getStringExtra(EXTRA_RECENT);
        // The recents item is used alone only when history yields no pictures. It is also looked
        // up in history, so that the matching history entry can be shown instead.
        if (!StringUtils.isEmpty(jsonRecentsItem)) {
            try {
                recentsItem = RecentsItem.fromJson(new JSONObject(jsonRecentsItem));
            } catch (JSONException e) {
                logger.logException("(GALLERY) Unable to load image from recents", e);
            }
            if (recentsItem == null) {
                logger.logError("(GALLERY) Unable to load image from recents. Bad JSON");
            } else {
                HistoryList historyList = _historyProvider.get();
                if (historyList != null) {
                    // While historyLoading is true, rebuildPager and onResume skip rebuilding, so
                    // the pager does not first show only the recents item and then jump once the
                    // lookup ends.
                    historyLoading = true;
                    // The lookup is keyed by the recents item's search text. Its callback can
                    // arrive on any thread, so the result is handled inside runOnUiThread.
                    historyList.getItemAsync(recentsItem.getSearchText(), historyItem -> {
                        runOnUiThread(() -> {
                            // The activity may have been destroyed while the lookup ran. In that
                            // case the pager is gone and nothing is touched.
                            if (!isActivityAlive()) {
                                return;
                            }
                            historyLoading = false;
                            // Only a picture entry switches the gallery to history mode, pinned on
                            // that entry's id. Any other result leaves hasHistoryId unchanged, and
                            // rebuildPager(true) still runs to show whatever is available.
                            if (historyItem instanceof PictureHistoryEntry) {
                                hasHistoryId = true;
                                historyId = ((PictureHistoryEntry) historyItem).getHistoryId();
                            }
                            rebuildPager(true);
                        });
                        return Unit.INSTANCE;
                    });
                }
            }
        }

        // exporting gates the save menu item and feeds the toolbar busy indicator. It goes true
        // only while exportImage runs.
        exporting = false;

        // Get the pager
        pager = findViewById(R.id.pager);
        // The error view (that shows "no contents" and similar errors)
        emptyView = findViewById(R.id.empty);
        // Create an adapter
        final ContactListItem adapter =
                new ContactListItem() {
                    /**
                     * This method is called by the View Pager to request a page.
                     *
                     * @param container Container view group.
                     * @param position  Position of the view.
                     * @return Instantiated page presenter.
                     */
                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // The pager asks for pages by position. Positions outside the item list
                        // get null instead of a page.
                        int itemsCount = items != null ? items.size() : 0;
                        if ((position < 0) || (position >= itemsCount)) {
                            return null;
                        }

                        // Reuses the most recently recycled page view when one exists. Its tag
                        // already holds the presenter created for it, so inflation and button
                        // binding are skipped.
                        ArrayList<View> cache = recycledViews;
                        View itemView = cache != null && !cache.isEmpty() ? cache.remove(cache.size() - 1) : null;
                        MessageRowPresenter presenter = itemView != null ? (MessageRowPresenter) itemView.getTag() : null;
                        // A page has no presenter only when no recycled view was available. Its
                        // content layout is then chosen by the current orientation and added into
                        // contact_parent.
                        if (presenter == null) {
                            itemView = getLayoutInflater().inflate(R.layout.gallery, null);
                            View parent = itemView.findViewById(R.id.contact_parent);
                            if (parent instanceof ViewGroup) {
                                View childView = LayoutInflater
                                        .from(pager.getContext())
                                        .inflate(isPortrait() ? R.layout.history_gallery_portrait
                                                : R.layout.history_gallery_landscape, null);
                                ContactPictureHelper.applyTheme(childView);
                                ((ViewGroup) parent).addView(childView, -1, -2);
                            }
                            // This presenter subclass ties pages to activity state. The
                            // pending-approval value and the current-page test both read fields of
                            // GalleryActivity.
                            presenter = new MessageRowPresenter(false, _activeAccount.get()) {
                                /**
                                 * Returns the pending approval state of the history item.
                                 */
                                @Override
                                public int computeViewMode(MessageRowPresenter presenter, View layout) {
                                    // Returns the value stored in pendingImages for the picture's
                                    // server id, which is 1 while an approval and 2 while a
                                    // decline is in flight, and -1 otherwise. A null server id is
                                    // looked up as the empty string.
                                    if (isActivityAlive() && (presenter != null)) {
                                        PictureHistoryEntry historyItem = presenter.getHistoryItem();
                                        if (historyItem != null) {
                                            Callback info = pendingImages.get(StringUtils.emptyIfNull(historyItem.getServerId()));
                                            if (info != null) {
                                                return info.getValue();
                                            }
                                        }
                                    }
                                    return -1;
                                }

                                /**
                                 * Determines if the layout is the current page.
                                 */
                                @Override
                                public boolean shouldAnimate(MessageRowPresenter presenter, View layout) {
                                    // Only the page that updatePageItems or instantiateItem last
                                    // marked as current animates. Pages kept offscreen never do.
                                    return isActivityAlive() && (layout != null) && (layout == currentLayout);
                                }
                            };
                            // The tag links the view to its presenter. destroyItem,
                            // isViewFromObject, refreshUi and the click handlers all find the
                            // presenter this way.
                            itemView.setTag(presenter);
                            presenter.bindButtons(itemView, GalleryActivity.this);
                        }

                        SlidingFrameLayout pageView = (SlidingFrameLayout) itemView;
                        // Panel 1 of a page starts visible. setBarsVisible later hides it together
                        // with the root's panel 2 while zoomed.
                        pageView.setPanelVisible(1, true);

                        GalleryImageView imageView = itemView.findViewById(R.id.info_icon);

                        // bindView records the position. The rest of the activity reads it back
                        // through getViewMode and uses it as the page's position in the pager.
                        presenter.bindView(itemView, position);
                        imageView.clear();
                        // Pages run in reverse list order. With 5 items, page 0 shows items[4] and
                        // page 4 shows items[0], so the last page holds the first list entry.
                        Object item = items.get(items.size() - position - 1);
                        imageView.setEvents(GalleryActivity.this);
                        if (item != null) {
                            // Get the current position in the pager
                            int viewPos = pager.getCurrentItem();
                            if (item instanceof PictureHistoryEntry) {
                                HistoryList historyList = _historyProvider.get();
                                if (historyList != null) {
                                    PictureHistoryEntry historyItem = (PictureHistoryEntry) item;
                                    presenter.bindItem(itemView, historyItem, null);

                                    String itemId = StringUtils.emptyIfNull(historyItem.getHistoryId());

                                    // If this is the current item...
                                    if (position == viewPos) {
                                        // Only the page at the pager's current position is
                                        // reported as viewed and gets the large image. Other pages
                                        // get the thumbnail alone.
                                        historyList.setViewedItem(historyItem);

                                        // And show the current view over the sliding cover view
                                        currentLayout = pageView;
                                        // The large mode is set before any image is bound, so that
                                        // a large image arriving later is accepted for this id.
                                        imageView.setLargeMode(itemId, true);

                                        // The large image is fetched only when the view does not
                                        // already hold it. Otherwise bindImage would take it from
                                        // the cache or start a history load.
                                        if (!imageView.hasImage(itemId, true)) {
                                            bindImage(historyItem, itemId, imageView, true, historyList);
                                        }

                                        // And if it's ready, we can enable some buttons
                                        setImageReady(imageView.isImageReady(itemId));
                                        // The picture may become read here, right when it is
                                        // shown, if markAsRead's conditions already hold.
                                        markAsRead(itemView, imageView, historyItem, historyList);

                                        imageView.setActive(true);
                                        presenter.setLargeRequested(true);
                                    } else {
                                        imageView.setLargeMode(itemId, false);
                                    }

                                    // The thumbnail is bound for every page, current or not, so a
                                    // page shows something while its large image is still loading.
                                    bindImage(historyItem, itemId, imageView, false, historyList);
                                    presenter.setThumbnailRequested(true);
                                } else {
                                    presenter.bindItem(itemView, null, null);
                                }
                            } else if (item == recentsItem) {
                                // The recents branch mirrors the history branch, but it keys
                                // images by the item's search text and loads through Recents
                                // instead of HistoryList.
                                Recents recents = _recentsProvider.get();
                                Recent recentItem = (Recent) item;
                                presenter.bindItem(itemView, null, recentItem);
                                String itemId = recentsItem.getSearchText();
                                if (position == viewPos) {
                                    currentLayout = pageView;
                                    imageView.setLargeMode(itemId, true);
                                    if (!imageView.hasImage(itemId, true)) {
                                        // The cached image is released after it is set, so this
                                        // method keeps no reference of its own. The same acquire,
                                        // set and release pattern appears in bindImage.
                                        ReferencedImage image = imageCache.get(itemId, true);
                                        if (image != null) {
                                            imageView.setImage(itemId, true, image);
                                            image.release();
                                        } else {
                                            recents.loadImage(recentItem, imageView, null, true);
                                        }
                                    }
                                    setImageReady(imageView.isImageReady(itemId));
                                    imageView.setActive(true);
                                    presenter.setLargeRequested(true);
                                } else {
                                    imageView.setLargeMode(itemId, false);
                                }
                                // Recents thumbnails also come from the cache first, then from
                                // Recents.loadImage, for the current page and the others alike.
                                ReferencedImage image = imageCache.get(itemId, false);
                                if (image != null) {
                                    imageView.setImage(itemId, false, image);
                                    image.release();
                                } else {
                                    recents.loadImage(recentItem, imageView, null, false);
                                }
                                presenter.setThumbnailRequested(true);
                            } else {
                                presenter.bindItem(itemView, null, null);
                            }
                        } else {
                            presenter.bindItem(itemView, null, null);
                        }

                        // Add the view to the pager
                        container.addView(itemView, -1, null);

                        // The presenter, not the view, is the page key the pager stores.
                        // isViewFromObject and getItemPosition work from it.
                        return presenter;
                    }

                    /**
                     * Re-inflates the content views of all currently shown pages.
                     **/
                    @Override
                    public void reset() {
                        // Called on orientation changes. Each attached page drops its content
                        // child and inflates the portrait or landscape layout again, while the
                        // page view and its presenter are kept.
                        super.reset();
                        if (pager != null) {
                            for (int childIndex = 0; childIndex < pager.getChildCount(); childIndex++) {
                                MessageRowPresenter presenter = (MessageRowPresenter) pager.getChildAt(childIndex).getTag();
                                View layout = presenter.getBoundView();
                                if (layout != null) {
                                    View contactParentView = layout.findViewById(R.id.contact_parent);
                                    if (contactParentView instanceof ViewGroup) {
                                        ViewGroup contactParentViewGroup = (ViewGroup) contactParentView;
                                        // The old content child is recycled before removeAllViews,
                                        // while it can still be reached as child 0.
                                        ViewUtils.recycleView(contactParentViewGroup.getChildAt(0));
                                        contactParentViewGroup.removeAllViews();

                                        View childView = LayoutInflater
                                                .from(pager.getContext())
                                                .inflate(isPortrait()
                                                        ? R.layout.history_gallery_portrait
                                                        : R.layout.history_gallery_landscape, null);
                                        ContactPictureHelper.applyTheme(childView);
                                        // getItemView binds the presenter to the new content view.
                                        // Without it the presenter would keep filling the removed
                                        // child.
                                        presenter.getItemView(childView, (ViewGroup) null);
                                        contactParentViewGroup.addView(childView, -1, -2);
                                    }
                                }
                            }
                        }
                    }

                    // Fills one image slot, thumbnail or large, of a history page. It uses the
                    // image cache that cacheImages filled during a rebuild before asking
                    // HistoryList to load.
                    private void bindImage(
                            PictureHistoryEntry historyItem,
                            String itemId,
                            GalleryImageView imageView,
                            boolean large,
                            HistoryList historyList) {
                        ReferencedImage image = imageCache.get(itemId, large);
                        if (image != null) {
                            imageView.setImage(itemId, large, image);
                            image.release();
                        } else {
                            historyList.loadImage(historyItem, imageView, large, true);
                        }
                    }

                    /**
                     * This method is called by the View Pager to release a page.
                     *
                     * @param container Container view group.
                     * @param position  Position of the view.
                     * @param data      Presenter associated with the view.
                     */
                    @Override
                    public void destroyItem(ViewGroup container, int position, Object data) {
                        // Removal is deferred by 100 ms on the UI runner, so the page view stays
                        // in the container until then. The view's requests, admin controls and
                        // image are cleared before it is pooled.
                        if (data instanceof MessageRowPresenter) {
                            MessageRowPresenter presenter = (MessageRowPresenter) data;
                            final View layout = presenter.getBoundView();
                            if (layout != null) {
                                _uiRunner.postDelayed(() -> {
                                    container.removeView(layout);
                                    presenter.clearRequests();
                                    presenter.updateAdminVisibility(layout);
                                    GalleryImageView imageView = layout.findViewById(R.id.info_icon);
                                    imageView.clear();
                                    // Enqueue the view for reuse
                                    if (recycledViews == null) {
                                        recycledViews = new ArrayList<>();
                                    }
                                    // At most 5 views are pooled. Further ones are recycled
                                    // through ViewUtils and never reused.
                                    if (recycledViews.size() < 5) {
                                        recycledViews.add(layout);
                                    } else {
                                        ViewUtils.recycleView(layout);
                                    }
                                }, 100);
                            }
                        }
                    }

                    /**
                     * Determines which page view is associated with which presenter.
                     *
                     * @param view View to test
                     * @param data Data object to test.
                     * @return {@code true} if {@code view} is associated with {@code data}.
                     */
                    @Override
                    public boolean isViewFromObject(View view, Object data) {
                        // A view matches when its tag presenter has the same view mode, that is
                        // the same bound position, as the presenter given as page data.
                        if ((view != null) && (data instanceof MessageRowPresenter)) {
                            Object tag = view.getTag();
                            return ((tag instanceof MessageRowPresenter) &&
                                    (((MessageRowPresenter) tag).getViewMode() ==
                                            ((MessageRowPresenter) data).getViewMode()));
                        }
                        return false;
                    }

                    /**
                     * Returns the number of views in the pager.
                     */
                    @Override
                    public int getCount() {
                        // The page count equals the item count. An adapter with null items reports
                        // 0, and instantiateItem then returns null for every position.
                        return (items != null) ? items.size() : 0;
                    }

                    /**
                     * Gets the position of the page.
                     *
                     * @param data Data object to test.
                     */
                    @Override
                    public int getItemPosition(Object data) {
                        // A page reports its stored position. Data that is not a presenter yields
                        // -1.
                        return (data instanceof MessageRowPresenter) ? ((MessageRowPresenter) data).getViewMode() : -1;
                    }

                    /**
                     * Returns the width of a page in the pager.
                     *
                     * @param position Page to check (not used by this implementation)
                     */
                    @Override
                    public float getPageWidth(int position) {
                        return 1.0f;
                    }
                };
        // Listen to page change event
        pager.setOnPageChangeListener(
                new ViewPagerVertical.OnPageChangeListener() {
                    /**
                     * Exits the full screen mode when the page is changed.
                     *
                     * @param position New item's position.
                     */
                    @Override
                    public void onPageSelected(int position) {
                        // A page change always ends zoom, so scrolling is not blocked on the new
                        // page. The bars are then shown again with animation.
                        zoomed = false;
                        zoomPending = false;
                        updatePageItems(position);
                        setBarsVisible(true, true);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
        pager.setEvents(new ViewPagerVerticalEx.InterceptListener() {
            /**
             * Blocks scrolling while the image is zoomed.
             */
            @Override
            public boolean interceptScroll(ViewPagerVerticalEx pager, View v) {
                // Returning true while zoomed and a current page exists blocks vertical paging.
                // The pan gesture then stays in the zoomed image.
                return ((currentLayout != null) && zoomed);
            }

            @Override
            public boolean interceptTouch(MotionEvent e) {
                return false;
            }
        });
        // The adapter is only kept here. rebuildPager fills it with data and attaches it, once the
        // app is initialized and history is not loading.
        pagerAdapter = adapter;

        pager.setVertical(true);
        // The pager starts empty. onResume then calls rebuildPager, which sets the adapter and the
        // selected page.
        pager.setAdapter(null);
        // One offscreen page on each side keeps the neighbours instantiated. updatePageItems loops
        // over all attached children, normally up to three.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(0, false);

        // refreshUi marks both pager flags stale, so the first rebuildPager after this runs in
        // full.
        refreshUi();
        if (contact != null) {
            _uiManager.onContactOpened(contact);
        }
    }

    /**
     * Destroys the activity, cleans up all objects to help the GC.
     */
    @Override
    public void onDestroy() {
        // The pager listeners are removed before the pooled views are recycled, so no page
        // callback reaches a half-destroyed activity.
        rootLayout = null;
        toolbar = null;
        if (pager != null) {
            // Remove the pager's adapter
            pager.setAdapter(null);
            // Disable events
            pager.setOnPageChangeListener(null);
            pager.setOnTouchListener(null);
            pager.setEvents(null);
            pager = null;
        }
        if (recycledViews != null) {
            for (View view : recycledViews) {
                // The requests of each pooled view are cleared before recycling, so no image loads
                // keep targeting views that are discarded.
                MessageRowPresenter presenter = (MessageRowPresenter) view.getTag();
                presenter.clearRequests();
                ViewUtils.recycleView(view);
            }
            recycledViews.clear();
            recycledViews = null;
        }
        if (pagerAdapter != null) {
            // Clearing the adapter data drops its references to the contact and items.
            pagerAdapter.setData(null, null);
        }
        currentLayout = null;
        emptyView = null;
        zoomed = false;
        zoomPending = false;
        if (historyEnabledEntry != null) {
            // Removing the observers stops the history setting from calling refreshContentSilently
            // after destroy.
            historyEnabledEntry.clearObservers();
            historyEnabledEntry = null;
        }
        // Drops any images the cache still holds from an interrupted rebuild.
        imageCache.clear();
        super.onDestroy();
    }

    /**
     * Closes the menu dialog, if shown.
     */
    @Override
    public void dismissDialogAndMenu() {
        super.dismissDialogAndMenu();
        // The dialog's onDismissed also clears menuDialog. Setting it to null here covers the case
        // where that callback does not run.
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    /**
     * Refreshes the title, the pages and the options menu.
     */
    @Override
    public void refreshUi() {
        // Both flags go false, so the next rebuildPager reloads the adapter instead of only
        // rebinding. Pooled and attached pages get their content rebound at once.
        updateTitle();
        pagerInSync = false;
        pagerStable = false;
        if (recycledViews != null) {
            for (View view : recycledViews) {
                ((MessageRowPresenter) view.getTag()).bindContent(view);
            }
        }
        if (pager != null) {
            for (int childCount = pager.getChildCount(), ix = 0; ix < childCount; ix++) {
                MessageRowPresenter presenter = (MessageRowPresenter) pager.getChildAt(ix).getTag();
                presenter.bindContent(presenter.getBoundView());
            }
        }
        // The send-image items depend on contact state, so the options menu is rebuilt too.
        supportInvalidateOptionsMenu();
    }

    /**
     * Re-inflates the page contents for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (pagerAdapter != null) {
            // Rotation does not recreate the activity here. reset swaps each page's content layout
            // between portrait and landscape instead.
            pagerAdapter.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contact != null) {
            _analyticsProvider.get().trackScreen("MediaViewer");
        }
        // While the async recents lookup runs, its own callback does the first rebuild, so
        // onResume skips it.
        if (!historyLoading) {
            rebuildPager(true);
        }
    }

    /**
     * Saves the ID of the current history item.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each guard returns early, so nothing is saved when there is no adapter, no items, no
        // pager or the page is out of range.
        if (pagerAdapter == null) {
            return;
        }
        List<Object> items = pagerAdapter.getItems();
        if (items == null) {
            return;
        }
        int size = items.size();
        if ((size <= 0) || (pager == null)) {
            return;
        }
        int currentItem = pager.getCurrentItem();
        if ((currentItem >= 0) && (currentItem < size)) {
            // Same reverse mapping as in instantiateItem: page 0 of 3 items saves items[2]. Only
            // history pictures are saved, and a recents page saves nothing.
            Object item = items.get(size - currentItem - 1);
            if (item instanceof PictureHistoryEntry) {
                bundle.putString(EXTRA_HISTORY_ID, ((PictureHistoryEntry) item).getHistoryId());
            }
        }
    }

    /**
     * Creates the options menu; the items are added in onPrepareOptionsMenu.
     *
     * @param menu The options menu in which you place your items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are created in onPrepareOptionsMenu, which clears and refills the menu each time.
        return true;
    }

    /**
     * Handles the selected options menu item.
     *
     * @param item The selected item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the gallery.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        // Any other item is not handled here and is left to the caller.
        if ((itemId != R.id.menu_send_camera_photo) && (itemId != R.id.menu_send_library_photo)) {
            return false;
        }
        ActionResult result = new ActionResult();
        ErrorHolder error = new ErrorHolder();
        // Visibility is checked again at click time, since state may have changed after the menu
        // was built. On refusal the use case's error, if any, is shown.
        if (_imageButtonVisibilityUseCase.isVisible(contact, result, error, false, null) && result.getValue()) {
            if (itemId == R.id.menu_send_camera_photo) {
                sendImage(contact, AttachmentSource.CAMERA, null, null);
            } else {
                sendImage(contact, AttachmentSource.BROWSE, null, null);
            }
        } else if (error.getError() != null) {
            showMessage(error.getError());
        }
        return true;
    }

    /**
     * Called when the options menu is about to be shown.
     *
     * @param menu Menu to prepare.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first makes repeated prepares idempotent. The items are added only when the
        // client exists, the contact can take images, history is enabled or the engine is in
        // limited mode, and the use case allows it.
        menu.clear();
        ClientCore engine = ClientHolder.getClient();
        if ((engine != null) && (contact != null) && contact.canSendImages()) {
            if (engine.isLimitedMode() || ((historyEnabledEntry != null) && historyEnabledEntry.getValue())) {
                ActionResult actionResult = new ActionResult();
                if (_imageButtonVisibilityUseCase.isVisible(contact, actionResult, null, false, null) && actionResult.getValue()) {
                    // The library item's order follows the camera item. With a camera the orders
                    // are 0 and 1, without one the library item alone has order 0.
                    int order = 0;
                    if (DeviceUtils.hasCamera(getApplicationContext())) {
                        MenuItem itemSendCameraMenu = menu.add(0, R.id.menu_send_camera_photo, order++, _locale.getString("menu_send_image_camera"));
                        itemSendCameraMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        addActionBarButton(itemSendCameraMenu, false, true, "ic_camera");
                    }
                    MenuItem itemSendLibraryMenu = menu.add(0, R.id.menu_send_library_photo, order, _locale.getString("menu_send_image_library"));
                    itemSendLibraryMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    addActionBarButton(itemSendLibraryMenu, false, true, "ic_gallery");
                }
            }
        }
        return true;
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View view) {
        // Clicks count only for buttons inside the current page. Buttons on neighbouring pages are
        // ignored by the identity check below.
        if (currentLayout == null) {
            return;
        }
        int viewId = view.getId();
        // Views with id 0 or NO_ID cannot be matched by findViewById, so they are rejected before
        // the lookup.
        if (
                (viewId == 0) ||
                        (viewId == View.NO_ID) ||
                        (currentLayout.findViewById(viewId) != view)) {
            return;
        }

        // The menu button opens the popup menu. The approve and decline buttons share
        // setImageApproval, with the flag telling them apart.
        if (viewId == R.id.menu) {
            showMenu();
        } else if ((viewId == R.id.approve) || (viewId == R.id.decline)) {
            setImageApproval(viewId == R.id.approve);
        }
    }

    /**
     * Hides the bars again if the image is zoomed and the bars were shown by a tap.
     */
    @Override
    public void onIdle(GalleryImageView view) {
        // Pairs with onTapped. A tap while zoomed shows the bars with zoomPending set, and they
        // hide again when the image view goes idle.
        if (zoomed && zoomPending) {
            zoomPending = false;
            setBarsVisible(false, true);
        }
    }

    /**
     * Takes the silent rebuild path, which rebuilds the adapter with select false.
     */
    public void refreshContent(boolean silent) {
        refreshContentSilently();
    }

    /**
     * Shows or hides the bars.
     */
    @Override
    public void onTapped(GalleryImageView view) {
        if (currentLayout == null) {
            return;
        }

        // Toggles from the page's panel 1 state. A tap while the bars are hidden shows them and
        // sets zoomPending, a tap while they are shown hides them.
        zoomPending = !currentLayout.isPanelVisible(1);
        setBarsVisible(zoomPending, true);
    }

    /**
     * Shows the bars when the image is no longer zoomed.
     */
    @Override
    public void onZoomReset(GalleryImageView view) {
        // After a zoom reset, paging is allowed again. A rebuild that was skipped while zoomed can
        // now run, and rebuildPager returns at once if nothing is out of date.
        zoomed = false;
        zoomPending = false;
        setBarsVisible(true, isActivityVisible());
        rebuildPager(false);
    }

    /**
     * Hides the bars when the image is zoomed.
     */
    @Override
    public void onZoomed(GalleryImageView view) {
        // Zooming hides the bars and blocks paging through interceptScroll. Rebuilds that would
        // move the selected page are also held off in rebuildPager.
        zoomed = true;
        zoomPending = false;
        setBarsVisible(false, isActivityVisible());
    }

    /**
     * Updates the activity's UI when an image is loaded.
     *
     * @param itemId Image (history or recents item) ID.
     */
    @Override
    public void onImageLoaded(GalleryImageView view, String itemId) {
        ClientCore engine = ClientHolder.getClient();
        // The page is found through the image view's parent, whose tag is the presenter. Any other
        // parent is ignored.
        if ((engine == null) || (pager == null) || (view == null) || (itemId == null)) {
            return;
        }
        ViewParent vp = view.getParent();
        if (vp instanceof View) {
            View layout = (View) vp;
            Object tag = layout.getTag();
            if (tag instanceof MessageRowPresenter) {
                // Only the current page affects the menu state and read marking. Every page whose
                // parent holds a presenter still gets its content rebound below.
                if (vp == currentLayout) {
                    MessageRowPresenter presenter = (MessageRowPresenter) tag;
                    Recent recentItem = presenter.getRecent();
                    if (recentItem != null) {
                        if (itemId.equals(recentItem.getSearchText())) {
                            setImageReady(true);
                        }
                    } else {
                        PictureHistoryEntry historyItem = presenter.getHistoryItem();
                        if ((historyItem != null) && itemId.equals(historyItem.getHistoryId())) {
                            setImageReady(true);
                            // An unread picture is marked read once its image has arrived, since
                            // markAsRead accepts it only when the image is shown or other
                            // conditions hold.
                            if (!historyItem.isRead()) {
                                View current = currentLayout;
                                markAsRead(current, (GalleryImageView) current.findViewById(R.id.info_icon), historyItem, engine.getHistoryList());
                            }
                        }
                    }
                }
                ((MessageRowPresenter) tag).bindContent(layout);
            }
        }
    }

    /**
     * Called when approving or declining an image failed.
     *
     * @param itemId     Server ID of the image.
     * @param isApproved {@code true} if the image was being approved.
     */
    @Override
    public void onApprovalFailed(String itemId, boolean isApproved) {
        // Failures and successes share onApprovalResult, which also moves the work to the UI
        // thread.
        onApprovalResult(itemId, isApproved, false);
    }

    /**
     * Called when an image was approved or declined.
     *
     * @param itemId     Server ID of the image.
     * @param isApproved {@code true} if the image was approved.
     */
    @Override
    public void onApprovalSucceeded(String itemId, boolean isApproved) {
        onApprovalResult(itemId, isApproved, true);
    }

    /**
     * Handles engine events.
     *
     * @param e Event object.
     */
    @Override
    public void onPttBusEvent(Event e) {
        // The base class handles the event first. The cast in each case depends on the event type
        // number matching the class it is cast to.
        super.onPttBusEvent(e);
        switch (e.getType()) {
            // These types only affect menu state: the options menu is rebuilt and the popup menu's
            // items are refreshed.
            case 0:
            case 1:
            case 21:
            case 22:
            case 23:
            case 24:
                supportInvalidateOptionsMenu();
                updateMenu();
                break;

            // Type 6 only refreshes the open popup menu.
            case 6:
                updateMenu();
                break;

            case 7:
                // Contact list changes replace contact with the core's current version. A minor
                // change takes the silent path, any other the full one.
                resolveContact();
                if (contact != null) {
                    if (((ContactListChangedEvent) e).isMinorChange()) {
                        refreshContentSilently();
                    } else {
                        refreshContentFull();
                    }
                }
                // Title and options menu are refreshed only when the change affects this contact.
                if (((ContactListChangedEvent) e).affects(contact)) {
                    supportInvalidateOptionsMenu();
                    updateTitle();
                }
                break;

            case 43: {
                // History updates matter only in history mode. Each loop stops at the first
                // picture from this contact.
                if (hasHistoryId && (contact != null)) {
                    HistoryUpdateEvent historyEvent = (HistoryUpdateEvent) e;
                    List<HistoryItem> added = historyEvent.addedItems;
                    List<HistoryItem> changed = historyEvent.changedItems;
                    List<HistoryItem> removed = historyEvent.removedItems;
                    boolean updatedCurrent = false, removedCurrent = false;
                    if (added != null) {
                        HistoryItem historyItem;
                        // If any added or changed picture belongs to this contact, updatedCurrent
                        // wins and the removed list is not scanned.
                        for (int ix = 0; (ix < added.size()) && !updatedCurrent; ++ix) {
                            historyItem = added.get(ix);
                            updatedCurrent = historyItem.isFromContact(contact) && (historyItem instanceof PictureHistoryEntry);
                        }
                    }
                    if ((changed != null) && !updatedCurrent) {
                        HistoryItem historyItem;
                        for (int ix = 0; (ix < changed.size()) && !updatedCurrent; ++ix) {
                            historyItem = changed.get(ix);
                            updatedCurrent = historyItem.isFromContact(contact) && (historyItem instanceof PictureHistoryEntry);
                        }
                    }
                    // Removals are checked only when nothing was added or changed. For example,
                    // one removed picture from this contact leads to refreshContentFull.
                    if ((removed != null) && !updatedCurrent) {
                        HistoryItem historyItem;
                        for (int ix = 0; (ix < removed.size()) && !removedCurrent; ++ix) {
                            historyItem = removed.get(ix);
                            removedCurrent = historyItem.isFromContact(contact) && (historyItem instanceof PictureHistoryEntry);
                        }
                    }
                    // Update the pager
                    if (updatedCurrent) {
                        // Added or changed pictures trigger the silent path, which rebuilds the
                        // adapter without re-selecting the last page.
                        refreshContentSilently();
                    } else if (removedCurrent) {
                        refreshContentFull();
                    }
                }
                break;
            }

            case 44:
                // Only if this was opened from history...
                if (hasHistoryId) {
                    // Large and thumbnail data from history go to the page that holds the same
                    // image id.
                    HistoryImageEvent historyImageEvent = (HistoryImageEvent) e;
                    // Dispatch the image event
                    HistoryItem historyItem = historyImageEvent.getHistoryItem();
                    // A null item ends the whole handler, which is safe here because nothing
                    // follows the switch.
                    if (historyItem == null) {
                        return;
                    }
                    onHistoryImage(historyItem, historyImageEvent.getData(), historyImageEvent.isLarge(), historyImageEvent.getMessage());
                }
                break;

            case 57:
                // Only if this was opened from recents...
                if (recentsItem != null) {
                    // Recents image data is routed only when the gallery was opened with a recents
                    // item.
                    RecentsImageEvent recentsImageEvent = (RecentsImageEvent) e;
                    // Dispatch the image event
                    onRecentImage(recentsImageEvent.getRecent(), recentsImageEvent.getImageData(), recentsImageEvent.isLarge(), recentsImageEvent.getMessage());
                }
                break;

            case 85:
                ChannelAdminUserListEvent adminListEvent = (ChannelAdminUserListEvent) e;
                // An admin list change for this contact's channel reruns the full refresh, which
                // rebinds pages and so their admin controls.
                if ((contact != null) &&
                        (contact.getType() == 1) &&
                        BaseContact2.namesEqual(adminListEvent.getChannelName(), contact.getName())) {
                    refreshContentFull();
                }
                break;
        }
    }

    /**
     * The item from EXTRA_RECENT. It is shown only when history yields no pictures.
     */
    private RecentsItem recentsItem;
    /**
     * True when history is the source: set from the saved state or the intent, or when the recents
     * lookup found a history picture.
     */
    private boolean hasHistoryId;
    /**
     * The history id to select once. rebuildPager sets it to null as soon as any items are shown.
     */
    private String historyId;
    /**
     * The current version of requestedContact, refreshed by resolveContact. It can be the
     * requested object itself when the core does not know it.
     */
    private Contact contact;
    private Contact requestedContact;
    /**
     * The root layout whose panel 2 setBarsVisible animates.
     */
    private SlidingFrameLayout rootLayout;
    private Toolbar toolbar;
    private ViewPagerVerticalEx pager;
    private TextView emptyView;
    /**
     * The page at the pager's current position, set by instantiateItem and updatePageItems.
     * Clicks, menu actions, approval and zoom all work on it.
     */
    private SlidingFrameLayout currentLayout;
    private ContactListItem pagerAdapter;
    /**
     * Pool of page views, up to 5, that destroyItem fills and instantiateItem drains from the end.
     */
    private ArrayList<View> recycledViews;
    /**
     * True when the current page's image has loaded. It enables save and report, and each change
     * refreshes the popup menu.
     */
    private boolean imageReady;
    private boolean exporting;
    private boolean zoomed;
    /**
     * Set by a tap while zoomed that showed the bars. onIdle hides them again.
     */
    private boolean zoomPending;
    private boolean historyLoading;
    /**
     * Cleared before rebuildPager selects a page. updatePageItems sets it, which tells
     * rebuildPager whether onPageSelected already ran.
     */
    private boolean suppressPageSelect;
    /**
     * False means the adapter data must be reloaded. onRecentImage and onHistoryImage drop image
     * data while it is false.
     */
    private boolean pagerInSync = true;
    /**
     * False with pagerInSync true means the attached pages only need rebinding, not new data.
     */
    private boolean pagerStable = true;
    private ConfigEntry<Boolean> historyEnabledEntry;
    /**
     * Short-lived image store: filled by cacheImages before the adapter is replaced, read by
     * instantiateItem, emptied by clearImageCache right after.
     */
    private final ImageCache imageCache = new ImageCache();
    // Pending approvals by image server ID
    private final HashMap<String, Callback> pendingImages = new HashMap<>();
    @Inject
    protected Lazy<Recents> _recentsProvider;
    @Inject
    protected Lazy<Accounts> _accountsProvider;
    @Inject
    protected Lazy<ContactManager> _contactManagerProvider;
    @Inject
    protected Provider<HistoryList> _historyProvider;
    @Inject
    protected Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider;
    @Inject
    protected Lazy<AnalyticsController> _analyticsProvider;
    @Inject
    protected Lazy<MessageNotificationManager> _messageNotificationManagerProvider;
    @Inject
    protected Lazy<Permissions> _permissionsProvider;
    @Inject
    protected ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase;
    /**
     * The open popup menu, or null. showMenu opens only one at a time, and onDismissed resets this
     * field.
     */
    private ListPopupDialog menuDialog;

    /**
     * Marks the data stale, so rebuildPager reloads the adapter but keeps the current selection
     * instead of jumping to the last page.
     */
    private void refreshContentSilently() {
        pagerInSync = false;
        rebuildPager(false);
    }

    /**
     * Marks only the pages stale. If the data is still in sync and an adapter is attached,
     * rebuildPager just rebinds the existing pages.
     */
    private void refreshContentFull() {
        pagerStable = false;
        rebuildPager(true);
    }

    /**
     * Rebuilds the pager contents when they are out of date.
     */
    private void rebuildPager(final boolean select) {
        // Nothing happens before app init, while the recents lookup is running, or after destroy.
        // The stale flags stay set for a later call.
        if (!_uiManager.isAppInitialized() || historyLoading || (pager == null)) {
            return;
        }

        ContactListItem oldAdapter = (ContactListItem) pager.getAdapter();
        // Disabling history while an adapter is attached forces a rebuild even when the pager is
        // not visible. That rebuild empties the adapter through the else branch below.
        boolean historyEnabled = historyEnabledEntry.getValue();

        // if history is disabled do not keep current list of items
        boolean forceUpdate = (!historyEnabled && (oldAdapter != null));

        // Up-to-date pagers, and pagers of an activity that is not visible, are left alone. The
        // flags stay as they are, so onResume rebuilds later.
        if (!forceUpdate && ((pagerInSync && pagerStable) || !isActivityVisible())) {
            return;
        }

        // This path runs when only pagerStable was cleared. Each attached page drops its requests,
        // rebinds its content child and content, and keeps the same data.
        if (!forceUpdate && pagerInSync && (oldAdapter != null)) {
            // Only the page contents are out of date: rebind the existing pages
            for (int pos = 0; pos < pager.getChildCount(); ++pos) {
                MessageRowPresenter mr = (MessageRowPresenter) pager.getChildAt(pos).getTag();
                View layout = mr.getBoundView();
                if (layout != null) {
                    // Pending requests are cleared first, so loads started for the old binding do
                    // not land after rebinding.
                    mr.clearRequests();
                    View parent = layout.findViewById(R.id.contact_parent);
                    if (parent instanceof ViewGroup) {
                        mr.getItemView(((ViewGroup) parent).getChildAt(0), (ViewGroup) null);
                    }
                    mr.bindContent(layout);
                }
            }
            // pagerInSync is already true on this path, so setting pagerStable makes the pager
            // current again.
            pagerStable = true;
            return;
        }

        // Scroll to the last page when there was no adapter yet or the user was at the last page
        boolean scrollToLast = (oldAdapter == null)
                || (select && ((currentLayout == null) || !zoomed)
                && (pager.getCurrentItem() == (oldAdapter.getCount() - 1)));

        // scrollToLast is true with no previous adapter. It is also true when select is set, the
        // user is on the last page and not zoomed, for example page 6 of 7.
        MessageEnvironment messageEnvironment = _networkEnvironmentProvider.get().getMessageEnvironment();
        // installed and canLoad both gate history loading. Both also choose the error text when
        // nothing can be shown.
        boolean installed = messageEnvironment.isHistoryEnabled();
        boolean canLoad = messageEnvironment.isHistoryAvailable();

        PageAdapter adapter;
        List sourceItems = null;
        int historyIndex = -1;
        boolean loading = false;
        HistoryList historyList = null;
        // Without history enabled or a contact, the adapter is emptied and detached, and the empty
        // view shows the error text.
        if (historyEnabled && (contact != null)) {
            adapter = pagerAdapter;

            int oldItemsCount = -1;
            int oldCurrentItem = -1;
            if (oldAdapter != null) {
                oldItemsCount = oldAdapter.getCount();
                oldCurrentItem = pager.getCurrentItem();
            }

            // Add history when required
            if (hasHistoryId && installed && canLoad) {
                // A still-loading history list yields no items. With hasHistoryId set, the empty
                // view then says the history is loading until a later event triggers a rebuild.
                historyList = _historyProvider.get();
                if (historyList != null) {
                    loading = historyList.isLoading();
                    if (!loading) {
                        // Without a pinned id, the picture on the previous current page is pinned,
                        // so a rebuild keeps the user on the same picture.
                        String idToFetch = historyId;
                        if (idToFetch == null) {
                            // Same reverse mapping: 10 old items and old page 3 give previous item
                            // index 6.
                            if ((oldAdapter != null) && (oldCurrentItem >= 0) && (oldCurrentItem < oldItemsCount)) {
                                Object previousItem = oldAdapter.getItems().get(oldItemsCount - oldCurrentItem - 1);
                                idToFetch = previousItem instanceof PictureHistoryEntry ? ((PictureHistoryEntry) previousItem).getHistoryId() : null;
                            }
                        }
                        // Fetch image history with the selected message pinned
                        HistoryPage page = historyList.loadPage(
                                contact,
                                Integer.MAX_VALUE,
                                null,
                                8,
                                idToFetch,
                                null);
                        // A null page leaves sourceItems null, which later shows the recents item
                        // if any, or an error text.
                        if (page != null) {
                            sourceItems = page.getItems();
                            historyIndex = page.indexOf(idToFetch);
                            // Keep the previous position if the pinned item was not found
                            if ((historyIndex < 0) && ((idToFetch != null) || !scrollToLast) && (oldCurrentItem >= 0)) {
                                // With 10 items and old page 3 the index is 6, and newPosition
                                // below turns it back into page 3. The user keeps the page number
                                // even though the pinned picture is not in the page.
                                historyIndex = sourceItems.size() - oldCurrentItem - 1;
                            }
                        }
                    }
                }
            }

            // Use a recents item if it's not null and there are no other items
            if ((recentsItem != null) && ((sourceItems == null) || sourceItems.isEmpty())) {
                // The recents item stands in only when history gave nothing, so it is never mixed
                // with history pictures.
                sourceItems = new ArrayList<>();
                sourceItems.add(recentsItem);
            }

            // Don't update while the current image is zoomed
            if ((currentLayout == null) || !zoomed || (historyIndex < 0)) {
                // While the user is zoomed on a page and a target index exists, the rebuild is
                // dropped and no flags are reset, so the next trigger retries it.
                pagerAdapter.setData(contact, sourceItems);
            } else {
                return;
            }
        } else {
            // adapter null detaches the pager below, so itemsCount stays 0 and no page is
            // selected.
            pagerAdapter.setData(null, null);
            adapter = null;
            sourceItems = null;
        }

        // The images of the attached pages are copied into imageCache before setAdapter destroys
        // them. instantiateItem can then show them again without reloading.
        cacheImages();

        // Force the pager to update its page cache
        if (oldAdapter != null) {
            pager.setCurrentItem(pager.getCurrentItem(), false);
        }

        int itemsCount = 0;
        if (adapter != null) {
            itemsCount = adapter.getCount();
        }

        // An index counts from the list's start, a page from the end. With 8 items and
        // historyIndex 2 the page is 5. Without an index the page is 7, which shows items[0].
        int newPosition = (historyIndex >= 0) ? (itemsCount - historyIndex - 1) : (itemsCount - 1);

        // The old current page and zoom state belong to the old adapter. They are reset before
        // setAdapter, so no handler acts on stale pages.
        currentLayout = null;
        zoomed = false;
        zoomPending = false;
        pager.setAdapter(adapter);
        if (itemsCount > 0) {
            // If setCurrentItem fires onPageSelected, updatePageItems runs and sets the flag.
            // Otherwise it is called directly, so the current page is always set up once.
            suppressPageSelect = false;
            pager.setCurrentItem(newPosition, false);
            if (!suppressPageSelect) {
                updatePageItems(newPosition);
            }
            // With no pinned id, the pager is also scrolled to the last page 25 ms later, animated
            // only when the activity is visible. With 4 items this selects page 3.
            if ((historyId == null) && scrollToLast) {
                final int pos = itemsCount;
                _uiRunner.postDelayed(() -> pager.setCurrentItem(pos - 1, isActivityVisible()), 25);
            }
        }

        // The cached images are needed only while setAdapter re-creates pages, so they are
        // released right after.
        clearImageCache();

        // Update error message and the list
        boolean isEmpty = (sourceItems == null) || sourceItems.isEmpty();
        // The error text stays empty unless the list is empty in history mode. The checks run in
        // order, so the first failing condition decides: not installed, not loadable, no list,
        // loading, then no images.
        String errorMessage = "";
        if (isEmpty) {
            // The permission branch tells a missing storage permission apart from other reasons
            // history cannot be loaded.
            if (hasHistoryId) {
                if (!installed) {
                    errorMessage = _locale.getString("details_history_disabled");
                } else if (!canLoad) {
                    if (_permissionsProvider.get().isHistoryStoragePermissionRequired() && !_permissionsProvider.get().hasStoragePermission()) {
                        errorMessage = _locale.getString("details_history_unavailable_permission");
                    } else {
                        errorMessage = _locale.getString("details_history_unavailable");
                    }
                } else if (historyList == null) {
                    errorMessage = _locale.getString("details_history_error");
                } else if (loading) {
                    errorMessage = _locale.getString("details_history_loading");
                } else {
                    errorMessage = _locale.getString("details_history_no_images");
                }
            }
        } else {
            // The initially requested item was resolved
            historyId = null;
        }
        // The pager and the empty view are exclusive: one is gone whenever the other is visible.
        pager.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyView.setText(errorMessage);

        // The pager and the view are in sync now
        pagerInSync = true;
        // Both flags are set only when the rebuild reached the end. The early returns above leave
        // them stale for a retry.
        pagerStable = true;
    }

    /**
     * Keeps the images of the shown pages in the cache while the pager is rebuilt.
     */
    private void cacheImages() {
        // The cache is cleared before filling, so only the images of pages attached right now are
        // kept. Each acquired image is released right after put.
        imageCache.clear();
        if (pager != null) {
            for (int ix = 0; ix < pager.getChildCount(); ix++) {
                View layout = ((MessageRowPresenter) pager.getChildAt(ix).getTag()).getBoundView();
                if (layout != null) {
                    HistoryImageView imageView = (GalleryImageView) layout.findViewById(R.id.info_icon);
                    String imageId = imageView.getImageId();
                    ReferencedImage thumbnail = imageView.acquireImage(false);
                    if (thumbnail != null) {
                        imageCache.put(imageId, false, thumbnail);
                        thumbnail.release();
                    }
                    ReferencedImage large = imageView.acquireImage(true);
                    if (large != null) {
                        imageCache.put(imageId, true, large);
                        large.release();
                    }
                }
            }
        }
    }

    /**
     * Called at the end of rebuildPager once the new pages have taken what they need.
     */
    private void clearImageCache() {
        imageCache.clear();
    }

    /**
     * Updates images for all pager views.
     */
    private void updatePageItems(int currentItem) {
        // Setting the flag tells rebuildPager that this pass ran, so it does not call this method
        // a second time.
        suppressPageSelect = true;
        if (pager != null) {
            ContactListItem adapter = (ContactListItem) pager.getAdapter();
            if (adapter != null) {
                List<Object> items = adapter.getItems();
                if ((items != null) && (ClientHolder.getClient() != null)) {
                    PictureHistoryEntry picture;
                    for (int childCount = pager.getChildCount(), ix = 0; ix < childCount; ix++) {
                        MessageRowPresenter presenter = (MessageRowPresenter) pager.getChildAt(ix).getTag();
                        View layout = presenter.getBoundView();
                        if (layout != null) {
                            GalleryImageView picView = layout.findViewById(R.id.info_icon);
                            if (picView != null) {
                                // The presenter's stored position maps to an item with the same
                                // reverse index as in instantiateItem. Positions out of range
                                // clear the image.
                                int pos = presenter.getViewMode();
                                if ((pos >= 0) && (pos < items.size())) {
                                    Object item = items.get(items.size() - pos - 1);
                                    String picViewImageId = null;
                                    if (item instanceof PictureHistoryEntry) {
                                        picture = (PictureHistoryEntry) item;
                                        HistoryList history = _historyProvider.get();
                                        if (history != null) {
                                            picViewImageId = picture.getHistoryId();
                                            // sameImage is read before setLargeMode, since that
                                            // call may change the view's id. Images are reloaded
                                            // only when the id changed or no request was made yet,
                                            // and the view lacks the image.
                                            boolean sameImage = picView.matchesId(picViewImageId);
                                            picView.setLargeMode(picViewImageId, true);
                                            if (pos == currentItem) {
                                                history.setViewedItem(picture);
                                                // The current page gets the large image, is reported
                                                // as viewed and may be marked read. Other pages drop
                                                // active state, zoom and their large-request flag.
                                                if ((!sameImage || !presenter.isLargeRequested()) && !picView.hasImage(picViewImageId, true)) {
                                                    history.loadImage(picture, picView, true, true);
                                                }
                                                markAsRead(picView, picView, picture, history);
                                            } else {
                                                picView.setActive(false);
                                                picView.resetZoom();
                                                presenter.setLargeRequested(false);
                                            }
                                            // The thumbnail is reloaded under the same rule as the
                                            // large image, for every attached page.
                                            if ((!sameImage || !presenter.isThumbnailRequested()) && !picView.hasImage(picViewImageId, false)) {
                                                history.loadImage(picture, picView, false, true);
                                            }
                                        } else {
                                            picView.clear();
                                        }
                                    } else if (item instanceof Recent) {
                                        Recents recents = _recentsProvider.get();
                                        // Recents pages follow the history rules, but they have no
                                        // viewed or read state, and images load through Recents.
                                        Recent recentItem = (RecentsItem) item;
                                        picViewImageId = recentItem.getSearchText();
                                        boolean sameImage = picView.matchesId(picViewImageId);
                                        picView.setLargeMode(picViewImageId, true);
                                        if (pos == currentItem) {
                                            if ((!sameImage || !presenter.isLargeRequested()) && !picView.hasImage(picViewImageId, true)) {
                                                recents.loadImage(recentItem, picView, null, true);
                                            }
                                        } else {
                                            picView.setActive(false);
                                            picView.resetZoom();
                                            presenter.setLargeRequested(false);
                                        }
                                        if ((!sameImage || !presenter.isThumbnailRequested()) && !picView.hasImage(picViewImageId, false)) {
                                            recents.loadImage(recentItem, picView, null, false);
                                        }
                                    } else {
                                        picView.clear();
                                    }
                                    if (pos == currentItem) {
                                        // Show the current view over the sliding cover view
                                        currentLayout = (SlidingFrameLayout) layout;
                                        // The current page becomes active and drives the menu's
                                        // imageReady state. Other pages get their cover panel 1
                                        // animated in, from the bottom only when visible.
                                        picView.setActive(true);
                                        // And if it's ready, we can enable some buttons.
                                        setImageReady(picView.isImageReady(picViewImageId));
                                    } else {
                                        // Show the cover view topmost
                                        ((SlidingFrameLayout) layout).animatePanel(
                                                1,
                                                true,
                                                isActivityVisible() ?
                                                        SlidingFrameLayout.Direction.BOTTOM :
                                                        SlidingFrameLayout.Direction.NONE);
                                    }
                                    // Admin controls are refreshed for every in-range page after
                                    // the current page changes.
                                    presenter.updateAdminVisibility(layout);
                                } else {
                                    picView.clear();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the image menu.
     *
     * @param state {@code true} to enable the menu
     */
    private void setImageReady(boolean state) {
        // The menu is refreshed only on a real change, so repeated calls with the same state do no
        // work.
        if (imageReady != state) {
            imageReady = state;
            updateMenu();
        }
    }

    /**
     * Called with the page view and its image view, or with the image view twice from
     * updatePageItems. A null in any argument skips marking.
     */
    private void markAsRead(View layout, GalleryImageView defaultView, PictureHistoryEntry historyItem, HistoryList list) {
        // An unread item is marked read once its image is shown, or at once when its direction is
        // 1 or its size is Integer.MAX_VALUE. The contact's seen state is updated along with
        // it.
        if (!historyItem.isRead() && (list != null) && (layout != null) && (defaultView != null) &&
                (defaultView.isImageShown() || (historyItem.getDirection() == 1) || (historyItem.getSize() == Integer.MAX_VALUE))) {
            list.markRead(historyItem);
            if (contact != null) {
                _contactManagerProvider.get().handleMissedMessage(contact, historyItem);
            }
        }
    }

    /**
     * Image data is dropped while the pager is being rebuilt. Otherwise it is delivered to the
     * first attached page whose image id equals the item's search text.
     */
    private void onRecentImage(Recent item, byte[] data, boolean large, String message) {
        if ((item == null) || !pagerInSync || (pager == null)) {
            return;
        }
        String id = item.getSearchText();
        int childCount = pager.getChildCount();
        for (int ix = 0; ix < childCount; ix++) {
            View pageView = pager.getChildAt(ix);
            MessageRowPresenter presenter = (MessageRowPresenter) pageView.getTag();
            if (presenter != null) {
                HistoryImageView imageView = (GalleryImageView) pageView.findViewById(R.id.info_icon);
                if ((imageView != null) && id.equals(StringUtils.emptyIfNull(imageView.getImageId()))) {
                    imageView.onImageData(item.getSearchText(), data, large, message);
                    return;
                }
            }
        }
    }

    /**
     * Only items with a history id can be matched. The data goes to the first attached page
     * showing that id and is dropped when none does.
     */
    private void onHistoryImage(HistoryItem item, byte[] data, boolean large, String message) {
        if ((item == null) || !pagerInSync || (pager == null)) {
            return;
        }
        String id = (item instanceof BaseHistoryItem) ? ((BaseHistoryItem) item).getHistoryId() : null;
        if (id == null) {
            return;
        }
        for (int ix = 0; ix < pager.getChildCount(); ix++) {
            View pageView = pager.getChildAt(ix);
            MessageRowPresenter presenter = (MessageRowPresenter) pageView.getTag();
            if (presenter == null) {
                continue;
            }
            HistoryImageView imageView = (GalleryImageView) pageView.findViewById(R.id.info_icon);
            if ((imageView == null) || !id.equals(StringUtils.emptyIfNull(imageView.getImageId()))) {
                continue;
            }
            imageView.onImageData(id, data, large, message);
            return;
        }
    }

    /**
     * Approval callbacks may arrive off the UI thread. They re-post themselves, so pendingImages
     * and the views are touched only on the UI thread.
     */
    private void onApprovalResult(String itemId, boolean isApproved, boolean succeeded) {
        if (itemId == null) {
            return;
        } else if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(() -> onApprovalResult(itemId, isApproved, succeeded));
            return;
        }
        // The pending entry is removed even after destroy, so computeViewMode no longer reports
        // the request.
        pendingImages.remove(itemId);
        if (!isActivityAlive()) {
            return;
        } else {
            refreshBusy();
        }
        if (!succeeded) {
            // Find the page of the image and update it
            int childCount = pager.getChildCount();
            for (int ix = 0; ix < childCount; ix++) {
                MessageRowPresenter presenter = (MessageRowPresenter) pager.getChildAt(ix).getTag();
                PictureHistoryEntry item = presenter.getHistoryItem();
                // On failure only the page of that server id is rebound to restore its approve and
                // decline controls. A toast then names the failed action.
                if ((item != null) && StringUtils.emptyIfNull(item.getServerId()).equals(itemId)) {
                    presenter.updateAdminVisibility(presenter.getBoundView());
                    break;
                }
            }
            showMessage(
                    _locale.getString(
                            isApproved ?
                                    "toast_image_approve_failure" :
                                    "toast_image_decline_failure"));
        }
    }

    /**
     * Root panel 2 and the current page's panel 1 move together. isImmediate true animates them
     * with TOP and BOTTOM, false moves them with Direction.NONE.
     */
    private void setBarsVisible(boolean showBars, boolean isImmediate) {
        if (rootLayout != null) {
            rootLayout.animatePanel(2, showBars, isImmediate ? SlidingFrameLayout.Direction.TOP : SlidingFrameLayout.Direction.NONE);
        }
        if (currentLayout != null) {
            currentLayout.animatePanel(1, showBars, isImmediate ? SlidingFrameLayout.Direction.BOTTOM : SlidingFrameLayout.Direction.NONE);
        }
    }

    /**
     * Only the current page's picture can be approved or declined. Already reviewed pictures and
     * ones with a request in flight are skipped, so double taps send one request.
     */
    private void setImageApproval(boolean isApproved) {
        ClientCore engine = ClientHolder.getClient();
        View layout = currentLayout;
        if ((layout == null) || (engine == null)) {
            return;
        }

        MessageRowPresenter presenter = (MessageRowPresenter) layout.getTag();
        if (presenter == null) {
            return;
        }
        PictureHistoryEntry item = presenter.getHistoryItem();
        // getReviewed must be 0 for a request to go out.
        if ((item == null) ||
                (item.getReviewed() != 0) ||
                pendingImages.containsKey(item.getServerId())) {
            return;
        }

        // The pending value, 1 to approve or 2 to decline, is what computeViewMode returns.
        // updateAdminVisibility reads it to show the page's in-flight state.
        pendingImages.put(item.getServerId(), new Callback(isApproved ? 1 : 2));
        refreshBusy();
        presenter.updateAdminVisibility(currentLayout);
        // Approve or decline the request
        engine.approveImage(item, isApproved, this);
    }

    /**
     * Does nothing unless the popup menu is open.
     */
    private void updateMenu() {
        if (menuDialog == null) {
            return;
        }
        menuDialog.refreshItems();
    }

    /**
     * The toolbar spinner shows while any approval, export or report is in flight. Off-thread
     * calls re-post themselves to the UI thread.
     */
    private void refreshBusy() {
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(this::refreshBusy);
            return;
        }
        if (isActivityAlive()) {
            setToolbarBusy(!pendingImages.isEmpty() || exporting || reportPending);
        }
    }

    /**
     * Looks up the current version of the requested contact in the core's list, falling back to
     * the requested object when it is not found. Without a core, contact is left as it was.
     */
    private void resolveContact() {
        ClientCore core = ClientHolder.getClient();
        if (core == null) {
            return;
        }
        Contact updated = core.getContacts().find(requestedContact);
        if (updated == null) {
            updated = requestedContact;
        }
        contact = updated;
    }

    /**
     * The title is the display name of the resolved contact.
     */
    private void updateTitle() {
        setTitle(ContactPictureHelper.getDisplayName(contact));
    }

    /**
     * Only one menu can be open at a time. The items are rebuilt from the current page each time
     * the dialog asks for its count.
     */
    private void showMenu() {
        if (menuDialog != null) {
            return;
        }
        ClientCore core = ClientHolder.getClient();
        if (core == null) {
            return;
        }

        // items holds one Callback per row, whose value is the menu id. getItemCount refills it,
        // and the other callbacks read it by position.
        ArrayList<Callback> items = new ArrayList<>();
        menuDialog = new ListPopupDialog(true, true) {
            private Disposable subscription;

            @Override
            public void onDismissed() {
                // Clearing the field lets showMenu open a new dialog, and disposing stops the bus
                // subscription taken in onShow.
                menuDialog = null;
                if (subscription != null) {
                    subscription.dispose();
                    subscription = null;
                }
            }

            /**
             * Starts listening to engine events.
             */
            @Override
            public void onShow() {
                // The subscription lives only while the dialog is shown, so these event types
                // refresh the rows without touching the activity's own handler.
                subscription = _pttBusProvider.get().subscribe(e -> {
                    int type = e.getType();
                    switch (type) {
                        case 0:
                        case 1:
                        case 42:
                        case 54:
                        case 100:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            refreshItems();
                            break;
                        // A history update refreshes the rows only when it contains the current
                        // page's picture, with the flags passed to contains.
                        case 43:
                            PictureHistoryEntry historyItem = getCurrentHistoryItem();
                            if ((historyItem != null) && ((HistoryUpdateEvent) e).contains(historyItem, false, true, true)) {
                                refreshItems();
                            }
                            break;
                        default:
                            break;
                    }
                    return Unit.INSTANCE;
                });
            }

            /**
             * Returns {@code true} if the record should be enabled.
             *
             * @param position Record position
             */
            @Override
            public boolean isItemEnabled(int position) {
                // Rows are disabled when there is no current page. Save needs a loaded image and
                // no running export, and report needs a loaded image and a signed-in core.
                if ((currentLayout == null) ||
                        (position < 0) ||
                        (position >= items.size())) {
                    return false;
                }
                int itemId = items.get(position).getValue();
                if (itemId == R.id.menu_save_message) {
                    return imageReady && !exporting;
                }
                if (itemId == R.id.menu_delete_message) {
                    return true;
                }
                if (itemId == R.id.menu_report_message) {
                    return imageReady && core.isSignedIn();
                }
                return false;
            }

            /**
             * Builds the menu items.
             */
            @Override
            public int getItemCount() {
                // The rows are rebuilt from the current page on each call. Save is always present,
                // and delete and report depend on the flags below.
                items.clear();

                ClientCore engine = ClientHolder.getClient();
                View layout = currentLayout;
                MessageRowPresenter presenter = (layout != null) ? (MessageRowPresenter) layout.getTag() : null;
                PictureHistoryEntry historyItem = (presenter != null) ? presenter.getHistoryItem() : null;
                ChannelUser sender = (historyItem != null) ? historyItem.getAuthor() : null;
                // Delete needs deletion not disabled for the accounts and the contact not
                // restricting MessageAction.DELETE.
                boolean canDelete = (engine != null) &&
                        !_accountsProvider.get().getDeletionDisabled().getValue() &&
                        (contact != null) && !contact.getRestrictedActions().contains(MessageAction.DELETE);
                // Report needs a non-limited engine and an incoming picture in a channel from a
                // sender other than the signed-in user.
                boolean canReport = (engine != null) &&
                        !engine.isLimitedMode() &&
                        (historyItem != null) && historyItem.isIncoming() &&
                        (contact instanceof ChannelContact) &&
                        (sender != null) &&
                        !sender.hasName(engine.getUsername());

                // Save item -------------------------------------------------------------------
                items.add(new Callback(R.id.menu_save_message));

                // Delete item -----------------------------------------------------------------
                if (canDelete) {
                    items.add(new Callback(R.id.menu_delete_message));
                }

                // Report item -----------------------------------------------------------------
                if (canReport) {
                    items.add(new Callback(R.id.menu_report_message));
                }

                return items.size();
            }

            /**
             * Assigns content to the specified view.
             *
             * @param view     Record view.
             * @param position Record position.
             */
            @Override
            public void bindItemView(View view, int position) {
                LanguageManager locale = _locale;
                ImageView ind = view.findViewById(R.id.info_icon);
                TextView name = view.findViewById(R.id.name_text);
                TextView info = view.findViewById(R.id.info_text);

                // Disabled rows still show their text and icon. Only the enabled state of the row
                // and icon changes.
                boolean state = isItemEnabled(position);

                String nameText = null;
                String iconName = null;

                if ((position >= 0) && (position < items.size())) {
                    int itemId = items.get(position).getValue();

                    // Save item -----------------------------------------------------------------
                    if (itemId == R.id.menu_save_message) {
                        nameText = locale.getString("menu_save_image");
                        iconName = "ic_save";
                    }

                    // Delete item ---------------------------------------------------------------
                    else if (itemId == R.id.menu_delete_message) {
                        nameText = locale.getString("menu_delete_image");
                        iconName = "ic_delete";
                    }

                    // Report item ---------------------------------------------------------------
                    else if (itemId == R.id.menu_report_message) {
                        nameText = locale.getString("menu_delete_and_report_image");
                        iconName = "ic_flag";
                    }
                }

                name.setText(nameText);
                info.setVisibility(View.GONE);

                ind.setVisibility((iconName != null) ? View.VISIBLE : View.GONE);
                IconHelper.setIcon(ind, iconName);
                ind.setEnabled(state);
                view.setEnabled(state);
            }

            /**
             * Handles item selection.
             *
             * @param view     Selected item.
             * @param position Item's position.
             */
            @Override
            public void onItemClicked(View view, int position) {
                // Clicks go to the same actions the enabled checks guard. saveImage also checks
                // its own conditions again.
                if ((position < 0) || (position >= items.size())) {
                    return;
                }
                int itemId = items.get(position).getValue();

                // Save item -----------------------------------------------------------------
                if (itemId == R.id.menu_save_message) {
                    saveImage();
                }

                // Delete item ---------------------------------------------------------------
                else if (itemId == R.id.menu_delete_message) {
                    deleteOrReport(false);
                }

                // Report item ---------------------------------------------------------------
                else if (itemId == R.id.menu_report_message) {
                    deleteOrReport(true);
                }
            }
        };

        // The dialog is shown only if createListDialog returns one.
        Dialog dialog = menuDialog.createListDialog(this, null, R.layout.menu_check);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Returns the picture of the current page. It returns null when there is no current page, no
     * engine or history list, or the page shows a recents item.
     */
    private PictureHistoryEntry getCurrentHistoryItem() {
        ClientCore engine = ClientHolder.getClient();
        if ((currentLayout != null) &&
                (engine != null) &&
                (engine.getHistoryList() != null)) {
            MessageRowPresenter presenter =
                    (MessageRowPresenter) currentLayout.getTag();
            if (presenter != null) {
                return presenter.getHistoryItem();
            }
        }
        return null;
    }

    /**
     * Saving needs a loaded image and no export already running, which mirrors the save row's
     * enabled state.
     */
    private void saveImage() {
        if ((pager == null) || (currentLayout == null) || !imageReady || exporting) {
            return;
        }
        MessageRowPresenter presenter = (MessageRowPresenter) currentLayout.getTag();
        if (presenter == null) {
            return;
        }
        HistoryImageView picView = (GalleryImageView) currentLayout.findViewById(R.id.info_icon);
        // The large image is preferred. The thumbnail is saved only when no large one is held.
        ReferencedImage image = picView.acquireImage(true);
        if (image == null) {
            image = picView.acquireImage(false);
        }

        if (image == null) {
            logger.logError("GALLERY: Failed to save the image (image unavailable)");
            return;
        }

        // History pictures give their timestamp and arrival time. Recents give expiry and creation
        // time. Without either, both stay 0.
        PictureHistoryEntry historyItem = presenter.getHistoryItem();
        long timestamp = 0;
        long timestampLocal = 0;

        if (historyItem != null) {
            timestamp = historyItem.getTimestamp();
            timestampLocal = historyItem.getArrivalTime();
        } else {
            Recent recentItem = presenter.getRecent();
            if (recentItem != null) {
                timestamp = recentItem.getExpiry();
                timestampLocal = recentItem.getCreatedTime();
            }
        }

        // saveImage owns the reference acquired above. The permission path and the export each
        // take their own with addRef, so releasing here does not end their use.
        saveImageWithPermissions(image, timestamp, timestampLocal);
        // Release our reference, the export holds its own
        image.release();
    }

    /**
     * Saves the image to the public storage after checking permissions.
     *
     * @param image          Media wrapper
     * @param timestamp      Unix timestamp, ms
     * @param timestampLocal Unix timestamp, ms
     */
    private void saveImageWithPermissions(ReferencedImage image, long timestamp, long timestampLocal) {
        // When storage permission is needed and missing, the export is deferred to the permission
        // callback. An extra reference keeps the image alive until then.
        if (image == null) {
            logger.logError("GALLERY: Failed to save the image (info unavailable)");
            return;
        }
        Permissions permissions = _permissionsProvider.get();
        if (permissions.isStoragePermissionRequired() &&
                !permissions.hasStoragePermission()) {
            // This reference is released at the end of the callback, whether the export ran or
            // not.
            image.addRef();
            boolean showMessage = permissions.requestStoragePermission(this);
            setPermissionCallback((granted, denied) -> {
                if (isActivityAlive()) {
                    if (permissions.hasStoragePermission()) {
                        exportImage(image, timestamp, timestampLocal);
                    } else if (showMessage) {
                        showPermissionError(
                                _locale.getString("storage_permission_error"),
                                _locale.getString("storage_permission_error_info_save_image"),
                                null);
                    }
                }
                // Release the reference taken for the permission request
                image.release();
            });
            return;
        }
        exportImage(image, timestamp, timestampLocal);
    }

    /**
     * Exports the image on a background thread.
     *
     * @param image          Media wrapper
     * @param timestamp      Unix timestamp, ms (backup)
     * @param timestampLocal Unix timestamp, ms (primary)
     */
    private void exportImage(ReferencedImage image, long timestamp, long timestampLocal) {
        // The export's own reference is released on the background thread once both export
        // attempts are done.
        image.addRef();
        exporting = true;
        refreshBusy();

        new AsyncTask("export image") {
            /**
             * Exports the image.
             */
            @Override
            public void doInBackground() {
                String error = "unknown";

                String url = image.getPath();
                // The local time wins when it is positive. For local 0 and timestamp 5000, the
                // exported file gets 5000.
                long time = timestampLocal > 0 ? timestampLocal : timestamp;
                if (!StringUtils.isEmpty(url)) {
                    try {
                        url = StringUtils.exportFile(GalleryActivity.this, url, "image/jpeg", time);
                        if (StringUtils.isEmpty(url)) {
                            error = "file export returned empty url";
                        } else {
                            error = null;
                            logger.logInfo("GALLERY: Exported image file (" + url + ")");
                        }
                    } catch (Throwable t) {
                        error = ThrowableText.appendMessage(t, ErrorFormat.appendExceptionName(t, new StringBuilder(), "; "));
                    }
                } else {
                    error = "unknown";
                }

                // If exporting the file path failed or gave an empty result, the bitmap inside the
                // image is exported instead. The error is reset, so only the bitmap attempt's
                // outcome counts.
                if (error != null) {
                    error = null;

                    SeldezoImage o = image.getImage();
                    if (o == null) {
                        error = "image stores null object";
                    } else {
                        Drawable drawable = o.get();
                        if (!(drawable instanceof BitmapDrawable)) {
                            error = "image doesn't store a drawable";
                        } else {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap == null) {
                                error = "image doesn't store a bitmap";
                            } else {
                                try {
                                    url = StringUtils.exportBitmap(GalleryActivity.this, bitmap, time);
                                    if (StringUtils.isEmpty(url)) {
                                        error = "bitmap export returned empty url";
                                    } else {
                                        error = null;
                                        logger.logInfo("GALLERY: Exported image bitmap (" + url + ")");
                                    }
                                } catch (Throwable t) {
                                    error = ThrowableText.appendMessage(t, ErrorFormat.appendExceptionName(t, new StringBuilder(), "; "));
                                }
                            }
                        }
                    }
                }

                // Release the media reference
                image.release();

                String msg;
                if (error != null) {
                    logger.logError("GALLERY: Failed to export an image (" + error + ")");
                    msg = _locale.getString("toast_image_save_failure");
                } else {
                    msg = _locale.getString("toast_image_save_success");
                }
                // The result text is chosen on the background thread, and showing it is posted to
                // the UI thread.
                final String message = msg;

                // Show the toast
                _uiRunner.post(() -> {
                    // A live activity clears exporting, updates the spinner and menu, and shows
                    // the message in place. After destroy the message goes to a global toast
                    // instead.
                    if (isActivityAlive()) {
                        exporting = false;
                        refreshBusy();
                        updateMenu();
                        showMessage(message);
                    } else {
                        _uiManager.showToast(message, (Drawable) null);
                    }
                });
            }
        }.start();
    }

    /**
     * The image is always deleted first. Reporting follows only for accounts and contacts that
     * allow it, and reportImage reads the current page after the deletion.
     */
    private void deleteOrReport(boolean withReport) {
        deleteImage();
        Account account = _activeAccount.get().invoke();
        if (withReport && (account != null) && !account.isReportingDisabled() && (contact != null) && contact.canReportImages()) {
            reportImage();
        }
    }

    /**
     * True while a report request is in flight. refreshBusy shows it as toolbar busy state.
     */
    private boolean reportPending;

    /**
     * Reports the image.
     */
    private void reportImage() {
        // Reports need an incoming picture, from history or recents, with both an image id and a
        // sender.
        if (contact == null) {
            return;
        }

        MessageRowPresenter presenter = currentLayout != null ?
                (MessageRowPresenter) currentLayout.getTag() : null;
        if (presenter == null) {
            return;
        }

        String imageID;
        ChannelUser sender;

        // Copy message details
        PictureHistoryEntry historyItem = presenter.getHistoryItem();
        // History items give their server id and author. Recents give their number and user, and
        // outgoing items of either kind end the report.
        if ((historyItem != null) && historyItem.isIncoming()) {
            imageID = historyItem.getServerId();
            sender = historyItem.getAuthor();
        } else {
            Recent recentItem = presenter.getRecent();
            if ((recentItem == null) || !recentItem.isIncoming()) {
                return;
            }
            imageID = recentItem.getNumber();
            sender = recentItem.getUser();
        }
        if ((imageID == null) || (sender == null)) {
            return;
        }

        // Decline the image
        if ((contact instanceof Channel) && !((Channel) contact).allowsReportedImages()) {
            // Channels that do not allow reported images also get the picture declined through the
            // approval path.
            setImageApproval(false);
        }

        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        // Report message
        ApprovalRequestCallback callback = new ApprovalRequestCallback(account) {
            @Override
            public void onSuccess() {
                reportPending = false;
                refreshBusy();
            }

            @Override
            public void onFailure(String text) {
                reportPending = false;
                refreshBusy();
            }
        };

        // Send report
        reportPending = true;
        refreshBusy();

        // The report uses the sender's name, the contact's name and the image id. Both callback
        // outcomes clear reportPending and update the spinner.
        callback.report(sender.getName(), contact.getName(), imageID);
    }

    /**
     * Nothing is deleted when deletion is disabled or no current page exists.
     */
    private void deleteImage() {
        // Check if deleting messages is allowed
        if (_accountsProvider.get().getDeletionDisabled().getValue()) {
            return;
        }

        // Remove the current item
        if ((pager == null) || (currentLayout == null)) {
            return;
        }
        MessageRowPresenter presenter = (MessageRowPresenter) currentLayout.getTag();
        if (presenter == null) {
            return;
        }

        // Get the current history item
        BaseHistoryItem item = presenter.getHistoryItem();
        // History pictures are deleted from the history list and from recents, and the pager
        // updates later through history events. The activity stays open.
        if (item != null) {
            HistoryList historyList = _historyProvider.get();
            if (historyList == null) {
                return;
            }
            // Remove history item
            historyList.deleteItem(item);
            // Update the recents
            _recentsProvider.get().removeItem(contact, item.getHistoryId());
            return;
        }

        // Get the current recents item
        Recent recentItem = presenter.getRecent();
        // A recents item is the only page in that mode, so the activity closes after removing it.
        if (recentItem == null) {
            return;
        }

        // Remove recents item
        _recentsProvider.get().removeItem(contact, recentItem.getSearchText());
        // Close the activity
        finish();
    }
}
