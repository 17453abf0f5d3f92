/*
 * Shows a chooser of map and browser apps for a location held in a history item or recent item,
 * then launches the picked app on that spot. onCreate reads the contact, an optional recent item
 * and a history id from the intent. It then calls loadHistoryItem, which fetches the history item
 * asynchronously and continues on the UI thread. resolveContact must run before loadMapApps,
 * because the place label shown to the map app uses resolvedContact. The waitingForHistory flag
 * blocks contact resolution while the fetch is pending. After that, loadMapApps either shows
 * showAppChooser's dialog or falls back to openChat, and every exit path ends by finishing the
 * activity.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.core.CoreServices;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.PackageUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class PickMapActivity extends PickMapActivityBase {
    /**
     * Parsed from the "contact" JSON extra; onCreate finishes the activity when it is missing or
     * fails to parse, so later code can assume it is non-null.
     */
    private Contact contact;
    /**
     * Activities returned by the web-URL and geo-URI queries in loadMapApps, kept so a clicked
     * chooser entry can be matched back to the kind of data it needs.
     */
    private List<ResolveInfo> webResolveInfos;
    private List<ResolveInfo> geoResolveInfos;
    /**
     * Set only by resolveContact; used for the place label and by openChat.
     */
    private Contact resolvedContact;
    /**
     * Coordinates and label are filled in loadMapApps and later read by buildGeoUri and the
     * chooser's click handler, so they are only valid after loadMapApps has run.
     */
    private double latitude;
    private double longitude;
    private String locationLabel = "";
    /**
     * Either item can supply the location; wherever both are checked, the history item is tried
     * first.
     */
    private LocationHistoryItem historyItem;
    private RecentsItem recentItem;
    /**
     * Taken from the "historyId" extra, but replaced by the recent item's search text when a
     * recent item was parsed.
     */
    private String historyId;
    private boolean allowDefaultFallback;
    /**
     * True only while getItemAsync is pending; resolveContact returns without doing anything while
     * it is set.
     */
    private boolean waitingForHistory;
    @Inject
    protected Lazy<ContactManager> _contactManagerProvider;
    /**
     * get() is called once per loadHistoryItem call and may return null, which skips the async
     * fetch.
     */
    @Inject
    protected Provider<HistoryList> _historyProvider;

    /**
     * Intent extra key; when absent, onCreate treats it as true.
     */
    public static final String ALLOW_DEFAULT_FALLBACK = "allowDefaultFallback";

    /**
     * Without a history or recent item there are no coordinates, so the activity simply finishes.
     */
    private void loadMapApps() {
        if (historyItem != null) {
            latitude = historyItem.getLatitude();
            longitude = historyItem.getLongitude();
            // The label is the resolved contact's display name, or the "you" form when the item's
            // direction flag is set.
            locationLabel = ContactNames.getDisplayNameOrYou(resolvedContact, historyItem.isOutgoing());
        }
        else if (recentItem != null) {
            latitude = recentItem.getLatitude();
            longitude = recentItem.getLongitude();
            locationLabel = ContactNames.getDisplayNameOrYou(resolvedContact, recentItem.isIncoming());
        }
        else {
            finish();
            return;
        }

        // The web query runs first and the geo list is appended after it, so web apps head the
        // chooser; an app matching both queries appears twice.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.google.com"));
        List<ResolveInfo> infos = PackageUtils.queryIntentActivities(getApplicationContext(), i, 0);
        webResolveInfos = infos;
        List<ResolveInfo> merged = new ArrayList<ResolveInfo>(infos);
        i = new Intent(Intent.ACTION_VIEW);
        // Must come after the coordinate and label assignments above, because buildGeoUri reads
        // them.
        i.setData(buildGeoUri());
        List<ResolveInfo> moreInfos = PackageUtils.queryIntentActivities(getApplicationContext(), i, 0);
        geoResolveInfos = moreInfos;
        merged.addAll(moreInfos);

        // Only when both queries found nothing and fallback is allowed; with fallback disabled, an
        // empty chooser is shown instead.
        if (merged.isEmpty() && allowDefaultFallback) {
            openChat();
            return;
        }

        showAppChooser(merged);
    }

    /**
     * For example, latitude 52.5, longitude 13.4 and label "Ann Lee" give
     * "geo:52.5,13.4?q=52.5,13.4(Ann%20Lee)&z=15"; Uri.encode keeps spaces and parentheses in the
     * label from breaking the query part.
     */
    private Uri buildGeoUri() {
        // geo URI：标出地点名称，缩放级别15
        return Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(locationLabel) + ")&z=15");
    }

    /**
     * Reads the history item's isOutgoing, or else the recent item's isIncoming, or else false;
     * resolveContact uses it to choose the channel-user path.
     */
    private boolean isOutgoing() {
        if (this.historyItem != null) {
            return this.historyItem.isOutgoing();
        }

        if (this.recentItem != null) {
            return this.recentItem.isIncoming();
        }
        
        return false;
    }

    /**
     * Opens the matching item through the UiManager only when a contact was resolved, then
     * finishes in every case.
     */
    private void openChat() {
        if (resolvedContact != null) {
            if (historyItem != null) {
                CoreServices.resolveUiManager().openHistoryItem(this, resolvedContact, historyItem);
            }
            else if (recentItem != null) {
                CoreServices.resolveUiManager().openRecent(this, recentItem);
            }
        }
        finish();
    }

    /**
     * Produces the contact whose name labels the location. For an outgoing channel item, it looks
     * up the item's channel user by name in the active account, or builds a non-persistent
     * ContactUser whose alias is the formatted name. Otherwise it uses the account's own copy of
     * the contact. It falls back to this.contact, so resolvedContact is non-null whenever this
     * method gets past the first check.
     */
    private void resolveContact() {
        if (waitingForHistory) {
            return;
        }
        Contact c = null;
        // The account may be null, in which case every lookup is skipped and the fallback below
        // applies.
        Account account = _activeAccount.get().invoke();
        if (isOutgoing() && this.contact instanceof Channel) {
            ChannelUser channelUser = null;
            if (historyItem != null) {
                channelUser = historyItem.getUser();
            }
            else if (recentItem != null) {
                channelUser = recentItem.getUser();
            }
            if (channelUser != null) {
                if (account != null) {
                    c = account.getContacts().findByName(channelUser.getName(), 0);
                }
                if (c == null) {
                    c = new ContactUser(channelUser.getName()) {
                        @Override
                        public String getAlias() {
                            return StringUtils.formatDisplayName(this.name);
                        }
                    };
                    ((ContactUser) c).setPersistent(false);
                }
            }
        }
        else if (account != null){
            c = account.getContacts().findContact(this.contact);
        }
        if (c == null) {
            c = this.contact;
        }
        resolvedContact = c;
    }

    private void loadHistoryItem() {
        // With no history list or no account there is nothing to fetch, so the work continues
        // synchronously from what onCreate parsed.
        HistoryList history = _historyProvider.get();
        Account account = _activeAccount.get().invoke();
        if (history == null || account == null) {
            resolveContact();
            loadMapApps();
            return;
        }
        // Set before the async call so that nothing resolves the contact until the item has
        // arrived.
        waitingForHistory = true;
        history.getItemAsync(historyId, new Function1<HistoryItem, Unit>() {
           @Override
           public Unit invoke(HistoryItem item) {
               // The callback may arrive on another thread; all field updates and UI work are
               // moved onto the UI thread.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Drops the result when the activity can no longer be used, for example
                       // after it has finished.
                       if (!isUsable()) {
                           return;
                       }
                       if (item instanceof LocationHistoryItem) {
                           if (historyItem == null && (!item.isRead() || item.getStatus() == 1 || item.getSequence() == Integer.MAX_VALUE)) {
                               /* 位置项应该标记为已阅读且读取项目添加到联系人 */
                               item.setRead(true);
                               history.updateItem(item);
                               Contact c = account.getContacts().findContact(contact);
                               if (c != null) {
                                   c.addToHistory(item);
                               }
                           }
                           // Must be cleared before resolveContact, or that call would return
                           // early and leave resolvedContact null.
                           waitingForHistory = false;
                           historyItem = (LocationHistoryItem) item;
                           resolveContact();
                           loadMapApps();
                       }
                       else {
                           // A null or non-location result still continues; loadMapApps then uses
                           // the recent item, or finishes if there is none.
                           waitingForHistory = false;
                           resolveContact();
                           loadMapApps();
                       }
                   }
               });
               return Unit.INSTANCE;
            }
        });
    }

    /**
     * The chooser currently on screen; onDismiss compares itself against it so that only the
     * latest dialog can finish the activity.
     */
    private ListPopupDialog activityListDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The inactivity timer is paused while the picker is open and restarted in onDestroy.
        setInactivityTimerRunning(false);
       
        Intent intent = getIntent();

        String contactData = intent.getStringExtra("contact");
        if (contactData != null) {
            try {
                JSONObject contactJSON = new JSONObject(contactData);
                contact = BaseContact2.fromJson(contactJSON);
            }
            catch (JSONException ex) {
            }
        }
        if (contact == null) {
            finish();
            return;
        }

        String recentData = intent.getStringExtra("recent");
        historyId = intent.getStringExtra("historyId");
        // Defaults to true, so callers must pass false explicitly to suppress the openChat
        // fallback.
        allowDefaultFallback = intent.getBooleanExtra(ALLOW_DEFAULT_FALLBACK, true);
        if (!StringUtils.isEmpty(recentData)) {
            try {
                recentItem = RecentsItem.fromJson(new JSONObject(recentData));
            } catch (JSONException ignored) { }
        }
        if (recentItem != null) {
            historyId = recentItem.getSearchText();
        }
        // Without a history id, no loading is started from here.
        if (StringUtils.isEmpty(historyId)) {
            return;
        }

        loadHistoryItem();
    }

    /**
     * Both checks compare the clicked ActivityInfo with equals against the entries their query
     * returned, and the chooser's entries come from those same lists; they return false before
     * loadMapApps has run.
     */
    private boolean isWebActivity(ActivityInfo ai) {
        if (webResolveInfos == null) {
            return false;
        }
        for (ResolveInfo ri : webResolveInfos) {
            if (ri.activityInfo.equals(ai)) {
                return true;
            }
        }
        return false;
    }

    private boolean isGeoActivity(ActivityInfo ai) {
        if (geoResolveInfos == null) {
            return false;
        }
        for (ResolveInfo ri : geoResolveInfos) {
            if (ri.activityInfo.equals(ai)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Dismisses the chooser before the activity goes away, then restarts the inactivity timer
        // that onCreate paused.
        if (this.activityListDialog != null) {
            this.activityListDialog.dismiss();
        }
        super.onDestroy();
        setInactivityTimerRunning(true);
    }
    
    private void showAppChooser(final List<ResolveInfo> infos) {
        // Only one chooser is kept; the replaced dialog's onDismiss sees it is no longer current
        // and does not finish the activity.
        if (this.activityListDialog != null) {
            this.activityListDialog.dismiss();
        }
        
        ListPopupDialog lpd = new ListPopupDialog(false, true) {
            
            // Set before launching so that the dismiss() in onItemClicked does not also trigger
            // onDismiss's finish.
            private boolean launched;
            
            @Override
            public int getItemCount() {
                return infos.size();
            }
            
            @Override
            public void bindItemView(View v, int position) {
                if (position < 0 || position >= infos.size()) {
                    return;
                }
                ImageView iconView = (ImageView)v.findViewById(R.id.info_icon);
                TextView nameView = (TextView)v.findViewById(R.id.name_text);
                
                CharSequence name = "";
                Drawable icon = null;
                // The name falls back from the app label, to the package name when no
                // ApplicationInfo is found, to the activity name when still empty. A failed lookup
                // (for example, NameNotFoundException from getApplicationIcon) leaves the icon
                // null.
                ActivityInfo activityInfo = infos.get(position).activityInfo;
                if (activityInfo != null) {
                    String packageName = activityInfo.packageName;
                    if (!StringUtils.isEmpty(packageName)) {
                        try {
                            PackageManager pm = PickMapActivity.this.getPackageManager();
                            ApplicationInfo appInfo = PackageUtils.getApplicationInfo(PickMapActivity.this, packageName, 0);
                            if (appInfo != null) {
                                name = pm.getApplicationLabel(appInfo);
                            }
                            else {
                                name = packageName;
                            }
                            icon = pm.getApplicationIcon(packageName);
                        }
                        catch (Throwable ex) {
                        }
                    }
                    if (StringUtils.isEmpty(name)) {
                        name = activityInfo.name;
                    }
                }
                
                nameView.setText(name);
                iconView.setImageDrawable(icon);
            }
            
            @Override
            public void onItemClicked(View v, int position) {
                if (position < 0 || position >= infos.size()) {
                    return;
                }
                ActivityInfo activityInfo = infos.get(position).activityInfo;
                if (activityInfo == null || StringUtils.isEmpty(activityInfo.packageName)) {
                    return;
                }
                Intent activityIntent = new Intent();
                try {
                    launched = true;
                    activityIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    activityIntent.setAction(Intent. ACTION_VIEW);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Web apps get a web map URL and geo apps get the geo URI; the web check comes
                    // first, so an app in both lists receives the web URL.
                    if (isWebActivity(activityInfo)) {
                        activityIntent.setData(Uri.parse(MapUrls.buildWebUrl(latitude, longitude)));
                    }
                    else if (isGeoActivity(activityInfo)) {
                        activityIntent.setData(buildGeoUri());
                    }
                    PickMapActivity.this.startActivityForResult(activityIntent, 36);
                }
                catch (Throwable ex) {
                }
                // The dialog is dismissed and the activity finished whether or not the launch
                // succeeded.
                dismiss();
                PickMapActivity.this.finish();
            }
            
            @Override
            public void onDismiss() {
                // Finishes only for the current dialog, while the activity is resumed, and when
                // nothing was launched, so backing out of the chooser closes the picker.
                if ((PickMapActivity.this.activityListDialog == this) && 
                    PickMapActivity.this.isResumed() && !launched) {
                    // 对话框被关闭且未启动任何应用时，结束此活动
                    PickMapActivity.this.finish();
                }
            }
            
        };

        this.activityListDialog = lpd;
        // createListDialog may return null, in which case nothing is shown.
        Dialog dialog = lpd.createListDialog(this, null, R.layout.menu_check);
        if (dialog != null) {
            dialog.show();
        }
    }

}
