/*
 * Runs the talk screen page of MainActivity. It shows the selected contact in a primary row and an
 * optional secondary row for a channel user or message sender, a push-to-talk area with side
 * buttons, a users tab that sorts channel members into sections, and an embedded HistoryPage as
 * the third tab. Selection changes and client events all lead into updateContact, which decides
 * whether the shown contact changed, rebinds the rows and then calls updateUsersList, updateState
 * and the audio, QoS and VOX button updaters. Those updaters share dirty or up-to-date flags and
 * repaint only while the page is selected and the activity visible, the buttons only on the talk
 * tab and the list only on the users tab, so each invalidate method sets a flag and then tries.
 * Config-entry observers, LiveData observers on the PTT and indicator view models, a SafeHandler
 * message and PowerManager timers all feed back into these same methods, and destroy stops them
 * and sets every view field to null.
 */
package com.seldezo.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.User;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.EmergencyReceivedStartEvent;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.events.SendMessageEvent;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.navigation.Navigator;
import com.seldezo.overlay.Overlays;
import com.seldezo.plugins.PlugInInviteCoworkers;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.DispatchAnalytics;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.util.Compare;

import dagger.Lazy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TalkPage extends MainPage implements SafeHandlerEvents, View.OnClickListener, PowerManager.PowerManagerTimerCallback,
        ActionBarButtonEvents {
    /**
     * Refresh gaps for the users tab: 5000 outside mesh and 1000 in mesh, the same values
     * getUsersRefreshInterval returns as literals. scheduleUsersRefresh passes what is left of the
     * gap as a Handler delay, which Android counts in milliseconds.
     */
    private static final long USERS_REFRESH_INTERVAL = 5000L;
    private static final long USERS_REFRESH_INTERVAL_MESH = 1000L;
    /**
     * Message code for the delayed users refresh. scheduleUsersRefresh posts it, onHandlerMessage
     * turns it into updateUsersList, and cancelUsersRefresh and destroy remove any pending copy by
     * this code.
     */
    private static final int MESSAGE_UPDATE_USERS = 1;
    /**
     * Child positions inside contactWrapper: updateContact adds the primary row first and the
     * secondary row second, then shows or hides the secondary one through the literal index 1.
     */
    private static final int CONTACT_VIEW_PRIMARY = 0;
    private static final int CONTACT_VIEW_SECONDARY = 1;
    /**
     * Bundle keys for saveState, which writes the same "tab" and "cid" literals; updateContact
     * reads them back and restores the tab only when the restored contact still has the saved id.
     */
    private static final String STATE_TAB = "tab";
    private static final String STATE_CONTACT_ID = "cid";
    /**
     * Emergencies sorted oldest first, rebuilt on each updateEmergencyViews and read by the pager
     * adapter and the navigation arrows. It is null until the first updateEmergencyViews, and the
     * adapter then reports a count of 0.
     */
    private List<com.seldezo.emergency.EmergencyInfo> emergencies;
    /**
     * The one choice dialog opened through showMenuDialog. dismissMenuDialog closes and forgets
     * it, and updateAudioState refreshes its items while it is open.
     */
    private ChoiceListDialog menuDialog;
    /**
     * Row for the shown contact and row for the selected channel user or sender. updateContact
     * builds both lazily; destroyContactPanels tears them down so the next updateContact builds
     * fresh ones.
     */
    private TalkContactRow primaryContactPanel;
    private TalkContactRow secondaryContactPanel;
    /**
     * Last audio state seen by updateAudioState; any difference from the AudioManager's current
     * values marks the audio button dirty and repaints it.
     */
    private boolean bluetoothAudioAvailable;
    private boolean audioModeLocked;
    private com.seldezo.wearable.Wearable activeWearable;
    /**
     * Uptime after which a failed users load may be retried; 0 means no retry is pending. The
     * users-load-failed event sets it 5000 ahead, and onTimer or updateUsersList clear it once
     * that time has passed.
     */
    private long usersRetryTime;
    /**
     * Spinner shown on progressButton while a channel connects. updateTalkButtons creates it once
     * and starts or stops it; destroy recycles it.
     */
    private com.seldezo.ui.RotatingDrawable connectingAnimation;
    /**
     * Subscription to plugin events made in onShown; each event invalidates the contact. It is
     * disposed on the next onShown, on deselection and in destroy.
     */
    private Disposable pluginEventsDisposable;
    /**
     * The contact this page shows. Only updateContact assigns it, copying the ContactSelector's
     * current selection.
     */
    private Contact contact;
    /**
     * Contact bound to the secondary row, or null when that row should be hidden.
     * onChannelUserChanged clears the user selection when a moderation action hits this name.
     */
    private Contact secondaryContact;
    /**
     * Sender shown in the secondary row; bindPttButton hands it to the PTT view model and the
     * options menu uses it as its default user.
     */
    private ChannelUser channelUser;
    /**
     * While true, updateContact returns without doing anything; every path that needs a rebind
     * clears it first, as invalidateContact, refreshContact and onLanguageChanged do.
     */
    private boolean contactUpToDate;
    /**
     * Uptime of the last channel-users request. 0 means none since the contact changed, which
     * shouldRefreshUsers (below 1) and scheduleUsersRefresh (not above 1) both treat as due now.
     */
    private long lastListUpdateTime;
    /**
     * Admins counted during the last updateUsersList pass; updateContact uses it as the online
     * count of the "admin" placeholder shown in the secondary row.
     */
    private int adminCount;
    /**
     * While true updateContact does nothing; each pass of updateContact that gets past its guard
     * sets it back to false.
     */
    private boolean updateSuppressed;
    /**
     * Key of the Recent last reported by reportReadReceiptDelay, so each Recent entry is reported
     * once however often the timer fires.
     */
    private String lastRecentKey;
    /**
     * Reused holder for the channel-user data shown in the secondary row; each bind pass clears it
     * and copies the sender or selected user into it.
     */
    private final com.seldezo.client.contacts.MutableChannelUser secondaryChannelUser = new com.seldezo.client.contacts.MutableChannelUser();
    /**
     * Status of the shown contact at the last check. A change marks the users list stale in
     * updateContact and refreshes the action bar in onEvent.
     */
    private int lastContactStatus = 0;
    /**
     * Last tab sent to analytics by trackTabView; setting it to null makes the next trackTabView
     * report the current tab again.
     */
    private com.seldezo.core.TalkTab lastAnalyticsTab = null;
    /**
     * Names of all members of the shown channel, loaded for channel management. updateUsersList
     * subtracts the connected names from it to list the disconnected members; cleared on each
     * contact change.
     */
    private final List<String> channelMemberNames = new ArrayList<>();
    /**
     * Tab shown in tabFlipper. getCurrentTab returns it only while tabFlipper exists and answers
     * TALK after destroy.
     */
    private com.seldezo.core.TalkTab currentTab = com.seldezo.core.TalkTab.TALK;
    /**
     * False means the users list must be rebuilt. It stays false until a rebuild actually runs,
     * since updateUsersList only rebuilds with the users tab of a visible, selected page.
     */
    private boolean usersListUpToDate = true;
    /**
     * Audio route mirrored from AudioManager; it picks the audio button icon and which entry of
     * the audio menu is ticked.
     */
    private AudioManager.AudioRoute audioMode = AudioManager.AudioRoute.SPEAKER;
    /**
     * PTT buttons driven by the view model: the screen button and, when it has one, the history
     * page's button. bindPttButton passes getRoundButtons as a method reference so the view model
     * reads this live list; destroy clears it.
     */
    private final List<RoundButton> roundButtons = new ArrayList<>();
    /**
     * Wearables offered in the audio menu; updateAudioState refills and sorts this list only when
     * forced.
     */
    private final List<com.seldezo.wearable.Wearable> wearables = new ArrayList<>();
    /**
     * Position of each tab's action-bar button: Point.x holds its left offset from tabContainer
     * and Point.y its width. updateTabIndicator sizes tabMargin and tabIndicator from these.
     */
    private final Map<com.seldezo.core.TalkTab, Point> tabIndicatorPositions = new HashMap<>();
    /**
     * One reusable placeholder contact per type key; getPlaceholderContact renames and resets the
     * stored one instead of allocating a new object.
     */
    private final Map<Integer, com.seldezo.client.contacts.BaseContact2> placeholderContacts = new HashMap<>();
    /**
     * True when the upsell banner should be reported again. Pause, resume, deselection, a tab
     * switch and a new contact set it; reportUpsellBannerShown clears it after one report.
     */
    private boolean reportUpsellBanner = false;
    /**
     * Id of the pending one-shot read-receipt timer, cancelled before each new one starts.
     */
    private long readReceiptsTimerId = 0L;
    /**
     * Clock.currentTime value of the last unstable-connection toast; updateReceiptIndicator shows
     * that toast again only after more than 1,200,000 has passed.
     */
    private long lastUnstableConnectionToastTime = 0L;
    /**
     * Pending receipt count at the last accepted update. It starts at -1 so the first count is
     * never treated as an increase.
     */
    private int lastPendingReceiptCount = -1;
    private final Emergency emergency;
    private final ImageButtonVisibilityUseCase imageButtonVisibility;
    private final CanCurrentUserSpeakInChannelUseCase canSpeakInChannel;
    private final EmergencyCancelHandler emergencyCancelDialog;
    private final EmergencyButtonAnimator emergencyButtonAnimator;
    private final CallAlertAvailability callAlertAvailability;
    private final com.seldezo.ui.channelmanagement.domain.IsChannelManagementEnabledUseCase isChannelManagementEnabled;
    private final com.seldezo.ui.channelmanagement.domain.LoadChannelMembersUseCase loadChannelMembers;
    private com.seldezo.events.SafeHandler eventHandler;
    private final Lazy<Overlays> overlays;
    private final Lazy<PluginRegistry> pluginRegistry;
    private final Lazy<ContactActionsProvider> contactActions;
    private final com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics pairingAnalytics;
    private final GetActiveAccountUseCase getActiveAccount;
    private final ContactManager contactManager;
    private final UiManager uiManager;
    private final ContactSelector contactSelector;
    private final InactivityTimer inactivityTimer;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<Config> config;
    /**
     * Set only when the upsell analytics feature flag is on; every use checks it for null.
     */
    private com.seldezo.client.core.analytics.EmergencyUpsellAnalytics emergencyUpsellAnalytics;
    private ViewGroup tabContainer;
    private View tabIndicator;
    private View tabMargin;
    private ViewGroup contactPanel;
    private SlidingFrameLayout contactWrapper;
    private ClearButtonEditText usersSearch;
    private View usersSearchIcon;
    private FlipperView usersSearchFlipper;
    private OverscrollListView usersList;
    private TextView usersEmpty;
    private View warningWrapper;
    private TextView warningText;
    private View buttonWrapper;
    private RoundButton pttButton;
    private TextView volumeText;
    private FlipperView tabFlipper;
    private ImageButtonEx audioButton;
    private ImageButtonEx pttBluetoothButton;
    private ImageButtonEx carModeButton;
    private ImageButtonEx qosButton;
    private ImageButtonEx voxButton;
    private ImageButtonEx replayButton;
    private ImageButtonEx imageButton;
    private ImageButtonEx alertButton;
    private ImageButtonEx connectButton;
    private ImageButtonEx disconnectButton;
    private ImageButtonEx progressButton;
    private View emergencyPanel;
    private View sendingEmergency;
    private View receivingEmergency;
    private TextView sendingEmergencyText;
    private Button exitEmergencyButton;
    private ImageButtonEx cancelEmergencyButton;
    private Button emergencyButtonPortrait;
    private Button emergencyButtonLandscape;
    private FrameLayout emergencyWrapperPortrait;
    private FrameLayout emergencyWrapperLandscape;
    /**
     * Backgrounds of the two emergency button wrappers. The clip layer of the current
     * orientation's background is what emergencyButtonAnimator animates, and onOrientationChanged
     * picks it again from the other one.
     */
    private LayerDrawable emergencyBackgroundPortrait;
    private LayerDrawable emergencyBackgroundLandscape;
    private ClipDrawable emergencyClip;
    private ImageView upsellBadgePortrait;
    private ImageView upsellBadgeLandscape;
    private ViewPager emergenciesPager;
    private ImageButtonEx nextEmergencyButton;
    private ImageButtonEx previousEmergencyButton;
    private View sendLinkPanel;
    private TextView sendLinkText;
    private Button sendLinkButton;
    private LinearLayout upsellBanner;
    private ImageView upsellBannerIcon;
    private TextView upsellBannerMessage;
    private TextView pendingReceiptText;
    /**
     * Config entries observed since the constructor; destroy stops each observer and sets the
     * field to null.
     */
    private ConfigEntry<Boolean> imageButtonEntry;
    private ConfigEntry<Boolean> textMessagesEntry;
    private ConfigEntry<Boolean> talkMenuEntry;
    private ConfigEntry<Boolean> hideVoxEntry;
    private ConfigEntry<Boolean> alertsEntry;
    /**
     * Callback of the one-shot read-receipt timer; it is also the lock object in
     * scheduleReadReceiptsCheck.
     */
    private final PowerManager.PowerManagerTimerCallback readReceiptsTimerCallback;
    private final HistoryMessageIndicatorsViewModel indicatorsViewModel;
    private final PttButtonViewModel pttButtonViewModel;
    private HistoryPage historyPage;
    private final com.seldezo.dispatch.ui.DispatchBanner dispatchBanner;
    private ImageButtonEx optionsButton;
    private final ContactOptionsMenu optionsMenu;
    /**
     * Set when the audio, QoS or VOX button needs repainting; each update method clears its flag
     * only when it actually repaints.
     */
    private boolean audioButtonDirty;
    private boolean qosButtonDirty;
    private boolean voxButtonDirty;
    private PagerAdapter emergenciesAdapter;

    /**
     * Looks up every view under root, then wires listeners, config and LiveData observers, the
     * embedded HistoryPage, the dispatch banner, the options menu and the emergency pager. If any
     * required view is not found it throws RuntimeException with "can't find a control", and the
     * final fields set inside the success branch stay unassigned. With savedState it runs a forced
     * updateContact so the saved tab can be restored.
     */
    public TalkPage(MainActivity activity, ViewGroup root, Bundle savedState,
            com.seldezo.dispatch.ui.DispatchController dispatchController, com.seldezo.client.core.ClientCore client,
            Lazy<Overlays> overlays, Lazy<PluginRegistry> pluginRegistry, Lazy<MessageEnvironment> messageEnvironment,
            Lazy<Config> config, HistoryViewModel historyViewModel, HistoryMessageIndicatorsViewModel indicatorsViewModel,
            PttButtonViewModel pttButtonViewModel, ViewStateTextResolver resolver, Lazy<ContactActionsProvider> contactActions,
            Navigator navigator, com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics pairingAnalytics,
            GetActiveAccountUseCase getActiveAccount, ContactManager contactManager, UiManager uiManager,
            ContactSelector contactSelector, InactivityTimer inactivityTimer,
            CanCurrentUserSpeakInChannelUseCase canSpeakInChannel, ImageButtonVisibilityUseCase imageButtonVisibility,
            EmergencyCancelHandler emergencyCancelDialog, EmergencyButtonAnimator emergencyButtonAnimator,
            CallAlertAvailability callAlertAvailability,
            com.seldezo.ui.channelmanagement.domain.IsChannelManagementEnabledUseCase isChannelManagementEnabled,
            com.seldezo.ui.channelmanagement.domain.LoadChannelMembersUseCase loadChannelMembers, Emergency emergency)
            throws RuntimeException {
        super(activity, root, client);
        this.emergency = emergency;
        this.imageButtonVisibility = imageButtonVisibility;
        this.canSpeakInChannel = canSpeakInChannel;
        this.emergencyCancelDialog = emergencyCancelDialog;
        this.emergencyButtonAnimator = emergencyButtonAnimator;
        this.callAlertAvailability = callAlertAvailability;
        this.isChannelManagementEnabled = isChannelManagementEnabled;
        this.loadChannelMembers = loadChannelMembers;
        eventHandler = new com.seldezo.events.SafeHandler(this);
        this.overlays = overlays;
        this.pluginRegistry = pluginRegistry;
        this.contactActions = contactActions;
        this.pairingAnalytics = pairingAnalytics;
        this.getActiveAccount = getActiveAccount;
        this.contactManager = contactManager;
        this.uiManager = uiManager;
        this.contactSelector = contactSelector;
        this.inactivityTimer = inactivityTimer;
        this.messageEnvironment = messageEnvironment;
        this.config = config;
        // The upsell analytics object exists only with this flag on; otherwise the field stays
        // null and callers skip it.
        if (com.seldezo.config.FeatureFlags.get().isEmergencyUpsellAnalyticsEnabled()) {
            emergencyUpsellAnalytics = new com.seldezo.client.core.analytics.DefaultEmergencyUpsellAnalytics(
                    com.seldezo.core.Services.getAnalytics());
        }
        // The chained assignments store each container as they search inside it: the tab strip and
        // margin live in details_tab, the wrapper in details_contact.
        tabIndicator = (tabContainer = (ViewGroup) root.findViewById(R.id.details_tab)).findViewById(R.id.details_tab_strip);
        tabMargin = tabContainer.findViewById(R.id.details_tab_margin);
        contactWrapper = (SlidingFrameLayout) (contactPanel = (ViewGroup) root.findViewById(R.id.details_contact))
                .findViewById(R.id.details_contact_wrapper);
        usersSearch = (ClearButtonEditText) root.findViewById(R.id.details_users_search);
        usersSearchIcon = root.findViewById(R.id.details_users_search_icon);
        usersSearchFlipper = (FlipperView) root.findViewById(R.id.details_users_search_flipper);
        usersList = (OverscrollListView) root.findViewById(R.id.details_users_list);
        usersEmpty = (TextView) root.findViewById(R.id.details_users_empty);
        warningText = (TextView) (warningWrapper = root.findViewById(R.id.details_warning_wrapper))
                .findViewById(R.id.details_warning);
        buttonWrapper = root.findViewById(R.id.details_button_wrapper);
        pttButton = (RoundButton) root.findViewById(R.id.round_button);
        volumeText = (TextView) root.findViewById(R.id.volume);
        tabFlipper = (FlipperView) root.findViewById(R.id.details_flipper);
        audioButton = (ImageButtonEx) root.findViewById(R.id.details_button_audio);
        pttBluetoothButton = (ImageButtonEx) root.findViewById(R.id.details_button_ptt_bluetooth);
        carModeButton = (ImageButtonEx) root.findViewById(R.id.details_button_car_mode);
        qosButton = (ImageButtonEx) root.findViewById(R.id.details_button_qos);
        voxButton = (ImageButtonEx) root.findViewById(R.id.details_button_vox);
        replayButton = (ImageButtonEx) root.findViewById(R.id.details_button_replay);
        imageButton = (ImageButtonEx) root.findViewById(R.id.details_button_image);
        alertButton = (ImageButtonEx) root.findViewById(R.id.details_button_alert);
        connectButton = (ImageButtonEx) root.findViewById(R.id.details_button_connect);
        disconnectButton = (ImageButtonEx) root.findViewById(R.id.details_button_disconnect);
        progressButton = (ImageButtonEx) root.findViewById(R.id.details_button_progress);
        emergencyPanel = root.findViewById(R.id.details_emergency);
        sendingEmergency = root.findViewById(R.id.sending_emergency);
        receivingEmergency = root.findViewById(R.id.receiving_emergency);
        sendingEmergencyText = (TextView) root.findViewById(R.id.details_sending_emergency_text);
        exitEmergencyButton = (Button) root.findViewById(R.id.details_exit_emergency_button);
        cancelEmergencyButton = (ImageButtonEx) root.findViewById(R.id.details_cancel_emergency_button);
        emergencyButtonPortrait = (Button) root.findViewById(R.id.send_emergency_portrait);
        emergencyButtonLandscape = (Button) root.findViewById(R.id.send_emergency_landscape);
        emergencyWrapperPortrait = (FrameLayout) root.findViewById(R.id.send_emergency_portrait_wrapper);
        emergencyWrapperLandscape = (FrameLayout) root.findViewById(R.id.send_emergency_landscape_wrapper);
        // Both backgrounds are cast to LayerDrawable because the clip layer is found inside them
        // by id.
        emergencyBackgroundPortrait = (LayerDrawable) emergencyWrapperPortrait.getBackground();
        emergencyBackgroundLandscape = (LayerDrawable) emergencyWrapperLandscape.getBackground();
        // The press animation clip is the layer of whichever wrapper matches the current
        // orientation.
        emergencyClip = (ClipDrawable) (activity.isPortrait() ? emergencyBackgroundPortrait : emergencyBackgroundLandscape)
                .findDrawableByLayerId(R.id.clip_drawable);
        upsellBadgePortrait = (ImageView) root.findViewById(R.id.upsell_badge_portrait);
        upsellBadgeLandscape = (ImageView) root.findViewById(R.id.upsell_badge_landscape);
        emergenciesPager = (ViewPager) root.findViewById(R.id.details_emergencies_pager);
        nextEmergencyButton = (ImageButtonEx) root.findViewById(R.id.next_emergency_button);
        previousEmergencyButton = (ImageButtonEx) root.findViewById(R.id.previous_emergency_button);
        // The send-link panel may be absent; its text and button then stay null and
        // updateSendLinkPanel does nothing.
        View sendLinkView = root.findViewById(R.id.details_send_link);
        sendLinkPanel = sendLinkView;
        if (sendLinkView != null) {
            sendLinkText = (TextView) sendLinkView.findViewById(R.id.details_send_link_text);
            sendLinkButton = (Button) sendLinkPanel.findViewById(R.id.details_send_link_button);
        }
        upsellBanner = (LinearLayout) root.findViewById(R.id.details_talk_upsell_banner);
        upsellBannerIcon = (ImageView) root.findViewById(R.id.details_talk_upsell_banner_icon);
        upsellBannerMessage = (TextView) root.findViewById(R.id.details_talk_upsell_banner_message);
        TextView receiptView = pendingReceiptText = (TextView) root.findViewById(R.id.details_pending_receipt);
        // Required views are checked in two groups; any null sends control to the throw at the end
        // of the constructor. The upsell banner views and the send-link views are not part of this
        // check.
        if (tabContainer != null && tabIndicator != null && tabMargin != null && contactPanel != null && contactWrapper != null
                && usersList != null && usersEmpty != null && warningWrapper != null && warningText != null
                && buttonWrapper != null) {
            RoundButton button = pttButton;
            if (button != null && volumeText != null && tabFlipper != null && audioButton != null
                    && pttBluetoothButton != null && carModeButton != null && qosButton != null && voxButton != null
                    && replayButton != null && imageButton != null && alertButton != null && connectButton != null
                    && disconnectButton != null && progressButton != null && emergencyPanel != null
                    && sendingEmergency != null && receivingEmergency != null && sendingEmergencyText != null
                    && exitEmergencyButton != null && emergencyButtonPortrait != null && emergencyButtonLandscape != null
                    && emergenciesPager != null && nextEmergencyButton != null && previousEmergencyButton != null
                    && receiptView != null && cancelEmergencyButton != null) {
                // Marks this RoundButton as the on-screen PTT source and makes it the first entry
                // of roundButtons.
                button.setButtonType(com.seldezo.pttbuttons.ButtonSource.Screen);
                roundButtons.add(pttButton);
                pendingReceiptText.setCompoundDrawables(com.seldezo.core.images.Icons.get("ic_read_receipt_timeout"), null,
                        null, null);
                (imageButtonEntry = config.get().imageButtonEnabled()).observe(entry -> activity.runOnUiThread(() -> {
                    activity.invalidateActionBar();
                    updateTalkButtons();
                }));
                (textMessagesEntry = config.get().textMessagesEnabled())
                        .observe(entry -> activity.runOnUiThread(activity::invalidateActionBar));
                (talkMenuEntry = config.get().talkMenuEnabled())
                        .observe(entry -> activity.runOnUiThread(activity::invalidateActionBar));
                (hideVoxEntry = config.get().hideVox()).observe(entry -> activity.runOnUiThread(this::invalidateVoxButton));
                (alertsEntry = config.get().alertsEnabled())
                        .observe(entry -> activity.runOnUiThread(this::updateTalkButtons));
                // Fires one timer period after the last scheduleReadReceiptsCheck: it recounts
                // pending receipts as a forced timer pass and then reports the delay to analytics.
                readReceiptsTimerCallback = timerId -> {
                    updatePendingReceipts(true, true);
                    reportReadReceiptDelay();
                };
                // Tapping the pending-receipt counter logs an icon tap named "delayed" and shows
                // the read-receipts tooltip.
                pendingReceiptText.setOnClickListener(view -> {
                    trackIconTap("delayed");
                    showReadReceiptsTooltip(view);
                });
                audioButton.setOnClickListener(view -> showAudioModeMenu());
                this.indicatorsViewModel = indicatorsViewModel;
                this.pttButtonViewModel = pttButtonViewModel;
                (historyPage = new HistoryPage(activity, activity._dynamicLinkHandler, historyViewModel, indicatorsViewModel,
                        uiManager, resolver) {
                    @Override
                    public void onFullScreenChanged(boolean fullScreen) {
                        // Full-screen history hides the contact panel; isFullScreen reads the same
                        // visibility back, so the two stay in step only through this view.
                        TalkPage.this.contactPanel.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public ChannelUser getChannelUser() {
                        return TalkPage.this.getSelectedChannelUser();
                    }

                    @Override
                    public void hideMenus() {
                        // Selection is read before the menu dialog closes, and the options menu
                        // then collapses with animation only when the page is selected.
                        boolean selected = TalkPage.this.isSelected();
                        TalkPage.this.dismissMenuDialog();
                        TalkPage.this.updateOptionsMenu(false, selected);
                    }

                    @Override
                    public String getChannelUserName() {
                        return TalkPage.this.getSelectedChannelUserName();
                    }

                    @Override
                    public boolean isHistoryVisible() {
                        return TalkPage.this.isSelected() && TalkPage.this.isActivityVisible()
                                && TalkPage.this.getCurrentTab() == com.seldezo.core.TalkTab.HISTORY;
                    }

                    @Override
                    public Contact getContact() {
                        return TalkPage.this.contact;
                    }

                    @Override
                    public boolean isPageSelected() {
                        return TalkPage.this.isSelected();
                    }

                    @Override
                    public void onEmergencyChanged() {
                        TalkPage.this.updateEmergencyViews();
                    }

                    @Override
                    public boolean isFullScreen() {
                        View view = TalkPage.this.contactPanel;
                        return view != null && view.getVisibility() == View.GONE;
                    }

                    @Override
                    public void closePageMenus() {
                        TalkPage.this.closeMenus();
                    }

                    @Override
                    public void showDialog(Dialog dialog) {
                        // Menus close before the dialog is registered with the page, so the
                        // history page's dialogs never open over an expanded options menu.
                        closePageMenus();
                        TalkPage.this.registerDialog(dialog);
                    }

                    @Override
                    public void onDialogDismissed(Dialog dialog) {
                        TalkPage.this.unregisterDialog(dialog);
                    }

                    // In mesh, taps on the own user or on the name of the already selected contact
                    // are ignored, and a known contact is selected in place. Outside mesh a known
                    // contact opens its profile. A bare user name with no contact posts a
                    // TT_USER_NOT_CONTACT info event carrying that user's display name.
                    @Override
                    public void openContact(Contact contact, String userName) {
                        if (client.isMesh()) {
                            String ownName = client.getUsername();
                            Contact selected = client.getSelection().getContact();
                            // Three ignore cases: the contact is the own user, the raw name is the
                            // own user, or the selected contact already has this name.
                            if (Contact.contactNameEquals(contact, ownName) || Contact.namesMatch(userName, ownName)
                                    || Contact.contactNameEquals(selected, userName)) {
                                return;
                            }
                            if (contact != null) {
                                client.selectContact(contact);
                                return;
                            }
                        }
                        if (contact != null) {
                            MainActivity.openProfile(activity, contact);
                            return;
                        }
                        if (userName != null) {
                            Account account = client.getAccount();
                            ContactList list = account.getContacts();
                            String displayName = com.seldezo.core.Services.getDisplayNames()
                                    .getUserDisplayName(list, account, userName, null, false);
                            client.postEvent(new com.seldezo.client.core.events.InfoEvent(
                                    com.seldezo.events.SystemMessageType.TT_USER_NOT_CONTACT, null, displayName, null, 0L));
                        }
                    }

                    @Override
                    public void selectChannelUser(String userName, String channelName) {
                        // The channel name must resolve to a channel, otherwise the tap is logged
                        // and dropped. Outside mesh it opens the channel-user profile; in mesh an
                        // open dispatch call for that user wins, and only then the user's contact
                        // goes through openContact.
                        com.seldezo.client.contacts.ChannelContact channel = (com.seldezo.client.contacts.ChannelContact) client.getContacts().findChannel(channelName);
                        if (channel == null) {
                            com.seldezo.core.Services.getLogger()
                                    .error("(HISTORY) Attempted to select a user from an invalid channel " + channelName);
                            return;
                        }
                        if (!client.isMesh()) {
                            MainActivity.openChannelUserProfile(activity, userName, channelName);
                            return;
                        }
                        if (TalkPage.this.dispatchBanner.openCall(channel.getUser(userName),
                                DispatchAnalytics.AnalyticsMethod.HISTORY)) {
                            return;
                        }
                        openContact(client.getContacts().findUser(userName), userName);
                    }

                    @Override
                    public long getLastViewedTime() {
                        // Returns the activity's last history time only while the page is
                        // selected; 0 otherwise.
                        if (TalkPage.this.isSelected()) {
                            return activity.getHistoryTime();
                        }
                        return 0L;
                    }
                }).init(tabFlipper.getChildAt(2), savedState);
                // The history page's own PTT button, when it has one, is driven by the view model
                // together with the screen button.
                RoundButton historyButton = historyPage.getPttButton();
                if (historyButton != null) {
                    roundButtons.add(historyButton);
                }
                // The expand button opens the contact actions dialog.
                View actionsButton = (ImageButton) contactPanel.findViewById(R.id.details_button_actions);
                com.seldezo.core.images.Icons.apply(actionsButton, "ic_expand");
                actionsButton.setOnClickListener(view -> showContactActions());
                com.seldezo.core.images.Icons.apply(carModeButton, "ic_car_mode");
                ViewGroup panel;
                // The banner's callback opens the same contact actions dialog and returns null to
                // satisfy its Kotlin function type; the banner also gets the contact panel and its
                // inner view.
                dispatchBanner = new com.seldezo.dispatch.ui.DispatchBanner(dispatchController, navigator, activity, () -> {
                    showContactActions();
                    return null;
                }, (ViewGroup) root.findViewById(R.id.dispatch_banner_frame), panel = contactPanel,
                        panel.findViewById(R.id.details_contact_inner));
                com.seldezo.core.images.Icons.apply(this.optionsButton = (ImageButtonEx) root.findViewById(R.id.details_button_options),
                        "ic_tune");
                View optionsView;
                // An inflation failure is logged and the menu is built with a null view, so the
                // page still starts.
                try {
                    optionsView = activity.getLayoutInflater().inflate(R.layout.details_menu_options, null);
                } catch (Throwable e) {
                    com.seldezo.core.Services.getLogger().logException("Can't inflate contact options", e);
                    optionsView = null;
                }
                ImageButtonEx anchor;
                // The options button is both the menu's button and its anchor; menu selections go
                // to onOptionSelected with this page's contact and channel user.
                optionsMenu = new ContactOptionsMenu(anchor = this.optionsButton, optionsView, anchor, messageEnvironment.get(),
                        contactManager) {
                    @Override
                    public void onMenuItemSelected(int itemId, Contact contact, String userName, ChannelUser user,
                            ChannelUser sender, ChannelUser talker) {
                        TalkPage.this.onOptionSelected(itemId, contact, userName, user, sender, talker);
                    }

                    @Override
                    public Contact getContact() {
                        return TalkPage.this.contact;
                    }

                    @Override
                    public ChannelUser getDefaultUser() {
                        return TalkPage.this.channelUser;
                    }

                    @Override
                    public boolean isMenuAvailable() {
                        // The popup menu is offered only in portrait.
                        return activity.isPortrait();
                    }

                    @Override
                    public boolean canShow() {
                        // The menu may show only while the activity is visible to the user.
                        return activity.isVisibleToUser();
                    }

                    @Override
                    public void onShowing() {
                        // Goes through the field so a menu that is not built yet is skipped.
                        ContactMenuPopup menu = TalkPage.this.optionsMenu;
                        if (menu != null) {
                            menu.onMenuOpened();
                        }
                    }

                    @Override
                    public void setTitle(CharSequence text) {
                        // Title text is shown as a toast instead of a heading.
                        activity.showToast(text);
                    }

                    @Override
                    public void onMenuClosed() {}
                };
                // Replay and QoS taps go to onClick, which tells them apart by view id.
                replayButton.setOnClickListener(this);
                com.seldezo.core.images.Icons.apply(replayButton, "ic_replay");
                qosButton.setOnClickListener(this);
                carModeButton.setOnClickListener(view -> {
                    com.seldezo.core.Services.getLogger().info("(CAR MODE) Talk screen Car Mode button tapped");
                    this.uiManager.openCarMode();
                });
                // Flips the VOX config entry and repaints the icon. Turning it on starts VOX when
                // the microphone is granted, otherwise asks for the permission if the activity is
                // started. Turning it off stops VOX and ends an outgoing message that is still
                // recording. Nothing happens when no MessageManager exists.
                voxButton.setOnClickListener(view -> {
                    MessageManager manager = com.seldezo.core.Services.getMessageManager();
                    if (manager != null) {
                        ConfigEntry<Boolean> entry = this.config.get().voxEnabled();
                        entry.setValue(!entry.getValue().booleanValue());
                        invalidateVoxButton();
                        if (entry.getValue().booleanValue()) {
                            Permissions permissions = com.seldezo.core.Services.getPermissions();
                            if (permissions.hasMicrophone()) {
                                manager.startVox();
                                return;
                            }
                            if (activity.isStarted()) {
                                // canAsk is read before the request; the error shows only if the
                                // system could prompt then, the page is still visible and
                                // selected, and the microphone is still not granted afterwards.
                                boolean canAsk = permissions.canAskForMicrophone(activity);
                                activity.requestMicrophone((granted, denied) -> {
                                    if (canAsk && activity.isVisibleToUser() && isSelected() && !permissions.hasMicrophone()) {
                                        activity.showMicrophoneError();
                                    }
                                });
                                return;
                            }
                        } else {
                            manager.stopVox();
                            if (manager.isRecording()) {
                                manager.stopOutgoingMessage();
                            }
                        }
                    }
                });
                // Long press opens PTT configuration for the screen button, passing its id.
                voxButton.setOnLongClickListener(view -> {
                    Intent intent = new Intent(activity, PttButtonConfigureActivity.class);
                    intent.putExtra("buttonId", com.seldezo.core.Services.getPttButtons().getScreenButton().getId());
                    activity.startActivity(intent);
                    return true;
                });
                // Tap sends through onClick; long press sends the default alert straight away.
                alertButton.setOnClickListener(this);
                alertButton.setOnLongClickListener(view -> {
                    activity.handleContactAction(contact, R.id.menu_send_default_alert, null, null);
                    return true;
                });
                com.seldezo.core.images.Icons.apply(alertButton, "ic_alert_message");
                // Tap takes a camera photo and long press picks an image, both aimed at the
                // selected channel user if any; the icon depends on whether the device has a
                // camera.
                imageButton.setOnClickListener(view -> activity.handleContactAction(contact, R.id.menu_send_camera_photo,
                        getSelectedChannelUserName(), getSelectedChannelUser()));
                imageButton.setOnLongClickListener(view -> {
                    activity.handleContactAction(contact, R.id.menu_send_image, getSelectedChannelUserName(),
                            getSelectedChannelUser());
                    return true;
                });
                com.seldezo.core.images.Icons.apply(imageButton,
                        com.seldezo.util.DeviceInfo.hasCamera(activity.getApplicationContext()) ? "ic_camera" : "ic_image");
                // Connect and disconnect share one icon; only the disconnect one is tinted green.
                connectButton.setOnClickListener(view -> activity.handleContactAction(contact, R.id.menu_connect_channel,
                        null, null));
                com.seldezo.core.images.Icons.apply(connectButton, "ic_connect_channel");
                disconnectButton.setOnClickListener(view -> activity.handleContactAction(contact,
                        R.id.menu_disconnect_channel, null, null));
                com.seldezo.core.images.Icons.applyTinted(disconnectButton, "ic_connect_channel",
                        com.seldezo.core.images.IconTint.GREEN);
                // The list item id is used as the contact index for getListContact.
                usersList.setOnItemClickListener((parent, view, position, id) -> onUserClicked(getListContact((int) id)));
                usersList.setOnItemLongClickListener((parent, view, position, id) -> {
                    showUserMenu((int) id);
                    return true;
                });
                // Each edit marks the list stale and rebuilds it with the new filter; Unit is
                // returned for the Kotlin callback.
                TextViewKt.doOnTextChanged(usersSearch, (text, start, before, count) -> {
                    usersListUpToDate = false;
                    updateUsersList();
                    return Unit.INSTANCE;
                });
                usersSearch.setClearButtonDrawable(com.seldezo.core.images.Icons.get("ic_clear_text"));
                com.seldezo.core.images.Icons.apply(usersSearchIcon, "ic_search");
                usersSearchIcon.setOnClickListener(view -> showUsersSearch());
                // First paint: list styling, a forced audio-state sync, and all three button flags
                // set so the first onShown repaints them.
                updateUsersListStyle();
                updateAudioState(true);
                audioButtonDirty = true;
                qosButtonDirty = true;
                voxButtonDirty = true;
                // D-pad order: these four buttons sit above PTT and move down to it, the next four
                // sit below and move up to it; updateFocusOrder sets the links leading out of PTT.
                imageButton.setNextFocusDownId(R.id.round_button);
                alertButton.setNextFocusDownId(R.id.round_button);
                disconnectButton.setNextFocusDownId(R.id.round_button);
                connectButton.setNextFocusDownId(R.id.round_button);
                audioButton.setNextFocusUpId(R.id.round_button);
                voxButton.setNextFocusUpId(R.id.round_button);
                qosButton.setNextFocusUpId(R.id.round_button);
                this.optionsButton.setNextFocusUpId(R.id.round_button);
                // Exit ends the own emergency through the activity's emergency flow.
                exitEmergencyButton.setOnClickListener(view -> activity.handleEmergencyAction(
                        com.seldezo.emergency.ExitMethod.EXIT, null, null, null, null));
                this.cancelEmergencyButton.setOnClickListener(view -> cancelCurrentEmergency());
                // The emergency button background color depends on the theme.
                int emergencyColor = activity.getResources()
                        .getColor(isLightTheme() ? com.seldezo.core.R.color.emergency_background_light
                        : com.seldezo.core.R.color.emergency_background_dark);
                com.seldezo.core.images.Icons.applyWithBackground(emergencyButtonPortrait, "ic_alert", null, 0,
                        Integer.valueOf(emergencyColor));
                com.seldezo.core.images.Icons.applyWithBackground(emergencyButtonLandscape, "ic_alert", null, 0,
                        Integer.valueOf(emergencyColor));
                ImageButtonEx cancelButton = this.cancelEmergencyButton;
                com.seldezo.core.images.IconTint white = com.seldezo.core.images.IconTint.WHITE;
                com.seldezo.core.images.Icons.applyTinted(cancelButton, "ic_cancel", white);
                // Both orientations are wired now; updateEmergencyViews decides which one is
                // visible.
                setupEmergencyButton(emergencyButtonPortrait, emergencyWrapperPortrait);
                setupEmergencyButton(emergencyButtonLandscape, emergencyWrapperLandscape);
                // Adapter over the emergencies snapshot. Pages are MultipleEmergencyView
                // instances, and getItemPosition matches them against the new list on every
                // notifyDataSetChanged.
                emergenciesAdapter = new PagerAdapter() {
                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((MultipleEmergencyView) object);
                    }

                    @Override
                    public int getCount() {
                        List<com.seldezo.emergency.EmergencyInfo> list = TalkPage.this.emergencies;
                        if (list != null) {
                            return list.size();
                        }
                        return 0;
                    }

                    @Override
                    public int getItemPosition(Object object) {
                        // With no list every page is dropped (POSITION_NONE, -2).
                        if (TalkPage.this.emergencies == null) {
                            return -2;
                        }
                        // A page still showing an emergency from the list is rebound with its new
                        // 1-based number and the total, and kept at its new index; e.g. with list
                        // [A, B, C] a page showing B is rebound as 2 of 3 and returns 1. A page
                        // whose emergency left the list returns -2 and is dropped.
                        if (object instanceof MultipleEmergencyView) {
                            MultipleEmergencyView view = (MultipleEmergencyView) object;
                            for (int i = 0; i < TalkPage.this.emergencies.size(); i++) {
                                com.seldezo.emergency.EmergencyInfo shown = view.getEmergency();
                                if (shown != null) {
                                    com.seldezo.emergency.EmergencyInfo current = TalkPage.this.emergencies.get(i);
                                    if (current.isSameEmergency(shown)) {
                                        view.bind(current, i + 1, TalkPage.this.emergencies.size());
                                        return i;
                                    }
                                }
                            }
                            return -2;
                        }
                        // Objects that are not emergency pages report POSITION_UNCHANGED (-1).
                        return -1;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return "";
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // An out-of-range position binds null, so a page can exist without an
                        // emergency; its click opens the history item only when the view has both
                        // an item and a contact.
                        MultipleEmergencyView view = new MultipleEmergencyView(activity);
                        view.bind(position >= 0 && position < TalkPage.this.emergencies.size()
                                ? TalkPage.this.emergencies.get(position) : null, position + 1,
                                TalkPage.this.emergencies.size(), clicked -> {
                            MainActivity current = TalkPage.this.getActivity();
                            com.seldezo.history.HistoryItem historyItem = view.getHistoryItem();
                            Contact contact = view.getContact();
                            if (current != null && historyItem != null && contact != null) {
                                TalkPage.this.uiManager.openHistoryItem(current, contact, historyItem);
                            }
                        });
                        container.addView(view);
                        return view;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                };
                // Keeps up to 100 pages on each side attached; updateEmergencyNavigation and
                // cancelCurrentEmergency look the current page up with getChildAt(currentItem).
                emergenciesPager.setOffscreenPageLimit(100);
                // Page changes refresh the arrows and the cancel button.
                emergenciesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        TalkPage.this.updateEmergencyNavigation();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                });
                emergenciesPager.setAdapter(emergenciesAdapter);
                // ViewPager clamps the target index, so the arrows cannot move past either end.
                nextEmergencyButton.setOnClickListener(view -> {
                    ViewPager pager = this.emergenciesPager;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                });
                previousEmergencyButton.setOnClickListener(view -> {
                    ViewPager pager = this.emergenciesPager;
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                });
                // A restored page binds at once, forced, so updateContact can pick up the saved
                // tab.
                if (savedState != null) {
                    updateContact(true, false, savedState);
                }
                upsellBannerIcon.setImageDrawable(com.seldezo.core.images.Icons.getTinted("ic_alert", white));
                // Both observers follow the activity's lifecycle: one reacts to page selection,
                // the other puts the unread count on the history badge.
                new com.seldezo.util.LiveDataObserver<>(getSelectedState(), activity, this::onSelectionChanged);
                new com.seldezo.util.LiveDataObserver<>(indicatorsViewModel.getState(), activity, state -> {
                    updateHistoryBadge(state.getUnreadCount());
                    return null;
                });
                // The animator needs the clip before any press; observePttButton then subscribes
                // to the PTT view model and binds it.
                emergencyButtonAnimator.setClip(emergencyClip);
                observePttButton();
                return;
            }
        }
        // Reached only when some required view was not found.
        throw new RuntimeException("can't find a control");
    }

    /**
     * Restarts the one-shot read-receipt timer: the pending one is cancelled and a new one started
     * with 1000, so a burst of calls gives a single check after the last one. The lock keeps each
     * cancel paired with its start, so two callers cannot both start timers while only one id is
     * kept.
     */
    private void scheduleReadReceiptsCheck() {
        synchronized (readReceiptsTimerCallback) {
            com.seldezo.core.Services.getPowerManager().cancelTimer(readReceiptsTimerId);
            readReceiptsTimerId = com.seldezo.core.Services.getPowerManager().startTimer(1000L, readReceiptsTimerCallback,
                    "delay read receipts");
            return;
        }
    }

    /**
     * Opens the add-users screen for the shown contact when its type is 1, 3 or 4, the same set
     * openChannelManagement accepts; other types are ignored.
     */
    private void openAddUsers() {
        MainActivity activity = getActivity();
        if (activity != null) {
            Contact contact = this.contact;
            if (contact != null && (contact.getType() == 1 || this.contact.getType() == 3 || this.contact.getType() == 4)) {
                activity.openAddUsers(this.contact.getName());
            }
        }
    }

    /**
     * Sends read-receipt delay analytics for the shown contact's Recent entry, at most once per
     * Recent key. The reason is "no_delay" when the entry has none; otherwise the own connection
     * decides, usable giving "poor_receiver_connection" and unusable "poor_sender_connection".
     * With no contact or no Recent nothing is sent.
     */
    private void reportReadReceiptDelay() {
        Contact contact = getContact();
        Recent recent;
        if (contact == null) {
            recent = null;
        } else {
            recent = getClient().getRecents().getRecent(contact);
        }
        if (recent != null && !recent.getKey().equals(lastRecentKey)) {
            lastRecentKey = recent.getKey();
            String reason = recent.isWithoutDelay() ? "no_delay"
                    : isConnectionGood() ? "poor_receiver_connection" : "poor_sender_connection";
            for (AnalyticsEvent event : com.seldezo.client.core.analytics.ReadReceiptEvents.create(contact,
                    recent.getDelay(), reason)) {
                com.seldezo.core.Services.getAnalytics().trackEvent(event);
            }
        }
    }

    /**
     * Works out which Bluetooth permissions pairing still needs. A scan permission that was
     * already denied shows the settings dialog instead of asking again. With nothing to ask it
     * opens discovery at once; otherwise it asks and opens discovery in the callback whatever was
     * granted.
     */
    private void pairNewBluetoothDevice() {
        MainActivity activity = getActivity();
        if (com.seldezo.platform.Platform.getApplication() != null && activity != null) {
            HashSet permissionsToRequest = new HashSet<>();
            Permissions permissions = com.seldezo.core.Services.getPermissions();
            // Scan is requested only when required, not held and not already denied.
            if (permissions.isBluetoothScanRequired() && !permissions.hasBluetoothScan()
                    && !permissions.isBluetoothScanDenied(activity)) {
                permissionsToRequest.add("android.permission.BLUETOOTH_SCAN");
            }
            if (permissions.isBluetoothConnectRequired() && !permissions.hasBluetoothConnect()) {
                permissionsToRequest.add("android.permission.BLUETOOTH_CONNECT");
            }
            if (permissions.isBluetoothScanRequired() && permissions.isBluetoothScanDenied(getActivity())) {
                showBluetoothPermissionError(activity);
                return;
            }
            if (permissionsToRequest.isEmpty()) {
                openBluetoothDiscovery(activity);
                return;
            }
            activity.requestPermissions(false, permissionsToRequest, (granted, denied) -> openBluetoothDiscovery(activity));
        }
    }

    /**
     * Reports the current tab as an analytics screen, but only for a selected page with a contact
     * and only when the tab differs from the last one reported; callers reset lastAnalyticsTab to
     * force a new report. The default branch throws for an enum value the switch does not know.
     */
    private void trackTabView() {
        if (contact != null && tabFlipper != null && isSelected()) {
            com.seldezo.core.TalkTab tab = getCurrentTab();
            if (lastAnalyticsTab != tab) {
                lastAnalyticsTab = tab;
                if (tab != null) {
                    String screen;
                    switch (tab) {
                        case TALK:
                            screen = "Talk";
                            break;
                        case USERS:
                            screen = "ChannelUsers";
                            break;
                        case HISTORY:
                            screen = "History";
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                    com.seldezo.core.Services.getAnalytics().trackScreen(screen);
                }
            }
        }
    }

    /**
     * Slides the search field in over the header (flipper child 1), limits input to 64 characters,
     * focuses it and opens the keyboard.
     */
    private void showUsersSearch() {
        ViewAnimator animator = usersSearchFlipper;
        if (animator != null && usersSearch != null) {
            animator.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani_in_from_right));
            usersSearchFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani_out_to_left));
            usersSearchFlipper.setDisplayedChild(1);
            usersSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
            usersSearch.requestFocus();
            KeyboardUtils.show(usersSearch);
        }
    }

    /**
     * Lets the activity recompute keep-screen-on after PTT state changes; nothing without an
     * activity.
     */
    private void refreshKeepScreenOn() {
        SeldezoActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.refreshKeepScreenOn();
    }

    /**
     * Repaints the audio button only when dirty and on the talk tab of a selected, visible page;
     * the flag is cleared before painting, so a skipped repaint waits for the next invalidation.
     * The icon follows the active wearable's abilities, otherwise the audio route.
     */
    private void updateAudioButton() {
        Context context = getActivity();
        if (context != null) {
            View view = audioButton;
            com.seldezo.core.TalkTab tab = getCurrentTab();
            if (audioButtonDirty && isActivityVisible() && isSelected() && tab == com.seldezo.core.TalkTab.TALK
                    && view != null) {
                boolean disabled = false;
                audioButtonDirty = false;
                com.seldezo.wearable.Wearable wearable = activeWearable;
                String icon;
                // A wearable without a speaker gets the microphone icon; one with a speaker but no
                // microphone gets "ic_wearable_with_speaker"; one with both gets the combined
                // icon.
                if (wearable != null) {
                    icon = !wearable.hasSpeaker() ? "ic_wearable_with_microphone"
                            : !activeWearable.hasMicrophone() ? "ic_wearable_with_speaker"
                            : "ic_wearable_with_speaker_and_microphone";
                } else {
                    AudioManager.AudioRoute mode = audioMode;
                    icon = mode == AudioManager.AudioRoute.BLUETOOTH ? "ic_bluetooth_audio"
                            : mode == AudioManager.AudioRoute.EARPIECE ? "ic_phone_audio" : "ic_speaker_audio";
                }
                // Enabled when Bluetooth pairing is on, or when the mode is not locked and another
                // route exists (Bluetooth, earpiece or a wearable); e.g. a locked mode with
                // pairing off gives a disabled button.
                view.setEnabled(!audioModeLocked && (bluetoothAudioAvailable
                        || com.seldezo.util.DeviceInfo.hasEarpiece(context.getApplicationContext())
                        || !wearables.isEmpty()) || isBluetoothPairingEnabled().booleanValue() ? true : disabled);
                com.seldezo.core.images.Icons.apply(audioButton, icon);
                // Legacy devices also rerun updateState after the repaint.
                if (com.seldezo.util.Compat.isLegacyDevice()) {
                    updateState();
                }
            }
        }
    }

    /**
     * Drops a pending users refresh; the handler is null after destroy, which makes this do
     * nothing.
     */
    private void cancelUsersRefresh() {
        Handler handler = this.eventHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_UPDATE_USERS);
        }
    }

    /**
     * Descriptions depend on the contact, so they are refreshed on contact and language changes.
     */
    private void updateConnectDescriptions() {
        connectButton.setContentDescription(ConnectButtonDescriptions.get(contact, true));
        disconnectButton.setContentDescription(ConnectButtonDescriptions.get(contact, false));
    }

    /**
     * When a connected channel asks to show options on open and its talk tab is showing on a
     * selected page, opens the history options and expands the options menu.
     */
    private void showChannelOptionsIfNeeded() {
        if (isSelected() && getCurrentTab() == com.seldezo.core.TalkTab.TALK) {
            Contact contact = this.contact;
            if (contact != null && contact.isGroup() && this.contact.isConnected()
                    && ((com.seldezo.client.contacts.ChannelContact) this.contact).showsOptionsOnOpen()) {
                HistoryPage page = historyPage;
                if (page != null) {
                    page.openOptions();
                }
                ContactMenuPopup menu = optionsMenu;
                if (menu != null) {
                    menu.setExpanded(true, true, true);
                }
            }
        }
    }

    /**
     * Recomputes every emergency view from the Emergency service. The panel shows while
     * emergencies are enabled and this contact is the emergency channel during an active emergency
     * (sending) or a source of incoming ones (receiving); receiving hides the sending strip. Does
     * nothing until the activity and all emergency views exist.
     */
    private void updateEmergencyViews() {
        SeldezoActivityBase activity = getActivity();
        if (activity != null && emergencyPanel != null && sendingEmergency != null && receivingEmergency != null
                && sendingEmergencyText != null && exitEmergencyButton != null && emergencyButtonPortrait != null
                && emergencyButtonLandscape != null && emergenciesPager != null && emergenciesAdapter != null
                && nextEmergencyButton != null && this.previousEmergencyButton != null) {
            Channel channel = emergency.getEmergencyChannel();
            boolean signedIn = getClient().isSignedIn();
            boolean ignoreTopPadding = true;
            int emergencyEnabled;
            // Emergencies count as enabled only when signed in, turned on and an emergency channel
            // exists.
            if (signedIn && emergency.isEnabled() && channel != null) {
                emergencyEnabled = 1;
            } else {
                emergencyEnabled = 0;
            }
            int triggerAllowed;
            if (emergencyEnabled != 0 && emergency.isTriggerAllowed(com.seldezo.emergency.EmergencyTrigger.SCREEN)) {
                triggerAllowed = 1;
            } else {
                triggerAllowed = 0;
            }
            Contact current;
            int sending;
            // Sending means an emergency is active and the shown contact is the emergency channel.
            if (emergency.isActive() && (current = contact) != null && current.isSameContact(channel)) {
                sending = 1;
            } else {
                sending = 0;
            }
            Contact selected = contact;
            int receiving;
            if (selected != null && emergency.isReceivingFrom(selected)) {
                receiving = 1;
            } else {
                receiving = 0;
            }
            boolean portrait = activity.isPortrait();
            // The upsell takes the normal button's place in the current orientation only.
            boolean upsell = shouldShowEmergencyUpsell();
            int upsellPortrait;
            if (upsell && portrait) {
                upsellPortrait = 1;
            } else {
                upsellPortrait = 0;
            }
            int upsellLandscape;
            if (upsell && !portrait) {
                upsellLandscape = 1;
            } else {
                upsellLandscape = 0;
            }
            LanguageManager language = com.seldezo.core.Services.getLanguageManager();
            int showPortrait;
            // The portrait button shows for a portrait upsell, or when the screen trigger is
            // allowed, the screen is portrait and nothing is being sent; e.g. allowed, portrait
            // and not sending makes portrait visible and landscape hidden.
            if (upsellPortrait == 0 && (triggerAllowed == 0 || !portrait || sending != 0)) {
                showPortrait = 0;
            } else {
                showPortrait = 1;
            }
            int showLandscape = upsellLandscape == 0 && (triggerAllowed == 0 || portrait || sending != 0) ? 0 : 1;
            emergencyButtonPortrait.setVisibility(showPortrait != 0 ? View.VISIBLE : View.GONE);
            emergencyButtonPortrait.setText(language.getString("emergency_button"));
            emergencyButtonLandscape.setVisibility(showLandscape != 0 ? View.VISIBLE : View.GONE);
            emergencyButtonLandscape.setText(language.getString("emergency_button"));
            upsellBadgePortrait.setVisibility(upsellPortrait != 0 ? View.VISIBLE : View.GONE);
            upsellBadgeLandscape.setVisibility(upsellLandscape != 0 ? View.VISIBLE : View.GONE);
            emergencyPanel.setVisibility(emergencyEnabled != 0 && (sending != 0 || receiving != 0) ? View.VISIBLE : View.GONE);
            sendingEmergency.setVisibility(emergencyEnabled != 0 && sending != 0 && receiving == 0 ? View.VISIBLE : View.GONE);
            sendingEmergencyText.setText(language.getString("emergency_mode_text"));
            exitEmergencyButton.setText(language.getString("emergency_mode_exit"));
            receivingEmergency.setVisibility(emergencyEnabled != 0 && receiving != 0 ? View.VISIBLE : View.GONE);
            // The snapshot is sorted by timestamp ascending, so the oldest emergency is page 1;
            // notifyDataSetChanged then repositions existing pages through getItemPosition.
            ArrayList list = new ArrayList<>(emergency.getEmergencies());
            list.sort((Comparator<com.seldezo.emergency.EmergencyInfo>) (first, second) -> Long.valueOf(first.getTimeStamp())
                    .compareTo(Long.valueOf(second.getTimeStamp())));
            emergencies = list;
            emergenciesAdapter.notifyDataSetChanged();
            ImageButtonEx previous = this.previousEmergencyButton;
            com.seldezo.core.images.IconTint white = com.seldezo.core.images.IconTint.WHITE;
            com.seldezo.core.images.Icons.applyTinted(previous, "ic_navigate_previous", white);
            com.seldezo.core.images.Icons.applyTinted(nextEmergencyButton, "ic_navigate_next", white);
            updateEmergencyNavigation();
            updateFocusOrder();
            // PTT may ignore its top padding except when the portrait emergency button shows above
            // it with emergencies enabled.
            RoundButton button = pttButton;
            if (button != null) {
                button.setAllowToIgnoreTopPadding(emergencyEnabled != 0 && portrait && showPortrait != 0 ? false
                        : ignoreTopPadding);
            }
        }
    }

    /**
     * Empties the list and shows it instead of the empty text, so a new contact starts from a
     * blank list.
     */
    private void resetUsersList() {
        ContactListItem2.clearListView(usersList);
        usersEmpty.setVisibility(View.GONE);
        usersList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the arrows only with more than one emergency and disables them at the ends; e.g. 3
     * emergencies on index 2 leaves previous enabled and next disabled. The cancel button shows
     * when the page's emergency can itself be cancelled, or else when the signed-in, enabled
     * emergency channel allows cancelling. With no page or no emergency on it the button keeps its
     * old visibility; emergencies must already be set.
     */
    private void updateEmergencyNavigation() {
        int currentItem = this.emergenciesPager.getCurrentItem();
        int size = emergencies.size();
        int cancelable = 1;
        int navigationVisibility;
        if (size > 1) {
            navigationVisibility = View.VISIBLE;
        } else {
            navigationVisibility = View.GONE;
        }
        previousEmergencyButton.setVisibility(navigationVisibility);
        nextEmergencyButton.setVisibility(navigationVisibility);
        previousEmergencyButton.setEnabled(currentItem > 0);
        nextEmergencyButton.setEnabled(currentItem < emergencies.size() - 1);
        Channel channel = emergency.getEmergencyChannel();
        if (!getClient().isSignedIn() || !emergency.isEnabled() || channel == null || !channel.canCancelEmergencies()) {
            cancelable = 0;
        }
        ViewPager pager = this.emergenciesPager;
        MultipleEmergencyView childAt = (MultipleEmergencyView) pager.getChildAt(pager.getCurrentItem());
        if (childAt != null) {
            com.seldezo.emergency.EmergencyInfo shown = childAt.getEmergency();
            if (shown != null) {
                if (shown.canCancel()) {
                    cancelEmergencyButton.setVisibility(View.VISIBLE);
                    return;
                }
                cancelEmergencyButton.setVisibility(cancelable != 0 ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }

    /**
     * Tells the UI manager which contact the talk screen shows; skipped without a contact.
     */
    private void notifyActiveContact() {
        Contact contact = this.contact;
        if (contact == null) {
            return;
        }
        uiManager.setActiveContact(contact);
    }

    /**
     * Rebuilds the D-pad links out of the PTT button from the buttons visible now. Up prefers the
     * emergency button, then image, then the channel action (alert, connect, disconnect in that
     * order); down prefers the left group (audio, VOX) then the right group (options, QoS); left
     * prefers image then the left group; right prefers the channel action then the right group. No
     * target gives id 0.
     */
    private void updateFocusOrder() {
        if (pttButton == null) {
            return;
        }
        boolean imageVisible = ViewUtils.isVisible(this.imageButton);
        View right = null;
        View image;
        if (imageVisible) {
            image = this.imageButton;
        } else {
            image = null;
        }
        View channelAction;
        if (ViewUtils.isVisible(alertButton)) {
            channelAction = alertButton;
        } else if (ViewUtils.isVisible(connectButton)) {
            channelAction = connectButton;
        } else if (ViewUtils.isVisible(disconnectButton)) {
            channelAction = disconnectButton;
        } else {
            channelAction = null;
        }
        View emergencyView;
        if (ViewUtils.isVisible(this.emergencyButtonPortrait)) {
            emergencyView = this.emergencyButtonPortrait;
        } else if (ViewUtils.isVisible(emergencyButtonLandscape)) {
            emergencyView = emergencyButtonLandscape;
        } else {
            emergencyView = null;
        }
        View left;
        if (ViewUtils.isVisible(audioButton)) {
            left = audioButton;
        } else if (ViewUtils.isVisible(voxButton)) {
            left = voxButton;
        } else {
            left = null;
        }
        if (ViewUtils.isVisible(optionsButton)) {
            right = optionsButton;
        } else if (ViewUtils.isVisible(qosButton)) {
            right = qosButton;
        }
        View button = pttButton;
        int rightId = 0;
        button.setNextFocusUpId(emergencyView != null ? emergencyView.getId() : image != null ? image.getId()
                : channelAction != null ? channelAction.getId() : 0);
        pttButton.setNextFocusDownId(left != null ? left.getId() : right != null ? right.getId() : 0);
        pttButton.setNextFocusLeftId(image != null ? image.getId() : left != null ? left.getId() : 0);
        View target = pttButton;
        if (channelAction != null) {
            rightId = channelAction.getId();
        } else if (right != null) {
            rightId = right.getId();
        }
        target.setNextFocusRightId(rightId);
        // The portrait emergency button leads down to PTT.
        this.emergencyButtonPortrait.setNextFocusDownId(pttButton.getId());
    }

    /**
     * Dismisses and forgets the menu dialog; does nothing when none is open.
     */
    private void dismissMenuDialog() {
        Dialog dialog = menuDialog;
        if (dialog != null) {
            dialog.dismiss();
            menuDialog = null;
        }
    }

    /**
     * Menu content descriptions are language-dependent, so they are refreshed here.
     */
    private void updateOptionsLanguage() {
        ContactOptionsMenu menu = optionsMenu;
        if (menu != null) {
            menu.updateContentDescriptions();
        }
    }

    /**
     * Applies the UI manager's divider and overscroll values to the users list; the divider
     * changes are grouped between lockLayout and unlockLayout. Nothing without an activity.
     */
    private void updateUsersListStyle() {
        if (getActivity() == null) {
            return;
        }
        Drawable divider = uiManager.getListDivider(true, true, false);
        int overscroll = uiManager.getListOverscroll();
        usersList.lockLayout();
        usersList.setDivider(divider);
        usersList.setDividerHeight(uiManager.getDividerHeight());
        usersList.unlockLayout();
        usersList.setBaseTopOverscroll(overscroll);
        usersList.setBaseBottomOverscroll(overscroll);
    }

    /**
     * Repaints the QoS button when dirty on the talk tab of a selected, visible page. It is hidden
     * in offline mode or while reconnecting; otherwise quality picks the bars: UNKNOWN and BAD
     * none, POOR one, MEDIUM two, GOOD three, EXCELLENT four, and RECONNECTING or ERROR the
     * no-internet icon.
     */
    private void updateQosButton() {
        com.seldezo.core.TalkTab tab = getCurrentTab();
        if (qosButtonDirty && isActivityVisible() && isSelected() && tab == com.seldezo.core.TalkTab.TALK && qosButton != null) {
            qosButtonDirty = false;
            com.seldezo.network.ConnectionQuality quality = com.seldezo.core.CoreServices.getNetworkCoreEnvironment().getQualityOfService().getStatistics();
            if (!getClient().isOfflineMode() && !getClient().isReconnecting()) {
                String icon;
                switch (quality) {
                    case UNKNOWN:
                    case BAD:
                        icon = "ic_cellular_signal_0_bar";
                        break;
                    case POOR:
                        icon = "ic_cellular_signal_1_bar";
                        break;
                    case MEDIUM:
                        icon = "ic_cellular_signal_2_bar";
                        break;
                    case GOOD:
                        icon = "ic_cellular_signal_3_bar";
                        break;
                    case EXCELLENT:
                        icon = "ic_cellular_signal_4_bar";
                        break;
                    case RECONNECTING:
                    case ERROR:
                        icon = "ic_cellular_signal_no_internet";
                        break;
                    default:
                        icon = null;
                        break;
                }
                com.seldezo.core.images.Icons.apply(qosButton, icon);
                qosButton.setVisibility(View.VISIBLE);
                return;
            }
            qosButton.setVisibility(View.GONE);
        }
    }

    /**
     * Turns VOX off in config and repaints the button; onEvent calls it after a VOX recording
     * error.
     */
    private void disableVox() {
        config.get().voxEnabled().setValue(Boolean.FALSE);
        invalidateVoxButton();
    }

    /**
     * Shows the send-link panel for a contact of type 0 with status 1 when the invite plugin
     * exists and invites are enabled. Texts are refreshed on every call, the button is enabled
     * only while online, and its listener is removed while hidden. The listener keeps the contact
     * and plugin of this call.
     */
    private void updateSendLinkPanel() {
        MainActivity activity = getActivity();
        if (activity != null && sendLinkPanel != null && sendLinkText != null && sendLinkButton != null) {
            LanguageManager language = com.seldezo.core.Services.getLanguageManager();
            PlugInInviteCoworkers coworkers = this.pluginRegistry.get().getService(PlugInInviteCoworkers.class);
            Contact current = contact;
            int visible;
            if (coworkers != null && uiManager.isInviteEnabled() && current != null && current.getType() == 0
                    && current.getStatus() == 1) {
                visible = 1;
            } else {
                visible = 0;
            }
            sendLinkPanel.setVisibility(visible != 0 ? View.VISIBLE : View.GONE);
            sendLinkText.setText(language.getString("user_needs_to_sign_in"));
            sendLinkButton.setText(language.getString("button_send_link"));
            sendLinkButton.setFocusable(false);
            sendLinkButton.setClickable(true);
            sendLinkButton.setEnabled(getClient().isOnline());
            sendLinkButton.setOnClickListener(visible != 0 ? (view -> sendInviteLink(activity, language, current, coworkers))
                    : null);
        }
    }

    /**
     * Closes the search field if it is showing: hides the keyboard, clears the text (the text
     * watcher then rebuilds the list unfiltered) and slides the header back. Returns true only
     * when it closed something, so handleBack can consume the press.
     */
    private boolean hideUsersSearch() {
        if (usersSearch != null) {
            ViewAnimator animator = usersSearchFlipper;
            if (animator != null && animator.getDisplayedChild() != 0) {
                KeyboardUtils.hide(usersSearch);
                usersSearch.setText("");
                usersSearchFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani_in_from_left));
                usersSearchFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani_out_to_right));
                usersSearchFlipper.setDisplayedChild(0);
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the talk-tab buttons from the shown contact: image and alert on the talk tab only,
     * connect, disconnect and the connecting spinner for channels that are not the default one,
     * and replay. It ends with updateFocusOrder because visibility decides the focus targets.
     */
    private void updateTalkButtons() {
        com.seldezo.core.TalkTab tab = getCurrentTab();
        Contact contact = this.contact;
        int status;
        if (contact != null) {
            status = contact.getStatus();
        } else {
            status = -1;
        }
        boolean online = getClient().isOnline();
        com.seldezo.utils.Reason reason = new com.seldezo.utils.Reason();
        int replayVisible = 1;
        if (tab == com.seldezo.core.TalkTab.TALK) {
            int imageVisible;
            boolean imageEnabled;
            boolean imageClickable;
            boolean alertVisible;
            boolean alertClickable;
            boolean alertEnabled;
            if (this.contact != null) {
                // The two Flag objects are out-parameters filled by the visibility checks; they
                // are passed again to the alert check after the image values are read.
                com.seldezo.util.Flag enabledFlag = new com.seldezo.util.Flag();
                com.seldezo.util.Flag clickableFlag = new com.seldezo.util.Flag();
                ConfigEntry<Boolean> entry = imageButtonEntry;
                if (entry != null && entry.getValue().booleanValue()
                        && imageButtonVisibility.isVisible(this.contact, enabledFlag, reason, false, clickableFlag)) {
                    imageVisible = 1;
                } else {
                    imageVisible = 0;
                }
                imageEnabled = enabledFlag.get();
                imageClickable = clickableFlag.get();
                alertVisible = callAlertAvailability.isAvailable(this.contact, enabledFlag, null, false, false,
                        clickableFlag);
                alertClickable = clickableFlag.get();
                alertEnabled = enabledFlag.get();
            } else {
                // With no contact both buttons are hidden but left clickable at full alpha.
                imageEnabled = true;
                imageClickable = true;
                alertClickable = true;
                alertEnabled = true;
                imageVisible = 0;
                alertVisible = false;
            }
            View image = this.imageButton;
            int opaque = 255;
            if (image != null) {
                image.setVisibility(imageVisible != 0 ? View.VISIBLE : View.GONE);
                this.imageButton.setClickable(imageClickable);
                this.imageButton.setLongClickable(imageClickable);
                if (imageVisible != 0) {
                    this.imageButton.requestLayout();
                }
                // A disabled button stays visible at alpha 128 of 255.
                this.imageButton.setNormalImageAlpha(imageEnabled ? 255 : 128);
            }
            View alert = alertButton;
            if (alert != null) {
                alert.setVisibility(alertVisible ? View.VISIBLE : View.GONE);
                alertButton.setClickable(alertClickable);
                alertButton.setLongClickable(alertClickable);
                if (alertVisible) {
                    alertButton.requestLayout();
                }
                alertButton.setNormalImageAlpha(!alertEnabled ? 128 : opaque);
            }
        } else {
            // Off the talk tab the spinner is stopped here; the block below may start it again
            // while connecting.
            com.seldezo.ui.RotatingDrawable animation = connectingAnimation;
            if (animation != null) {
                animation.stop();
            }
        }
        Contact current = this.contact;
        int canConnect;
        int canDisconnect;
        int connecting;
        if (current != null && current.isGroup()
                && !((com.seldezo.client.contacts.ChannelContact) this.contact).isDefaultChannel()) {
            // Connect shows for status 0 unless the channel disables connecting or the client
            // restricts it; disconnect is for status 2 and the spinner for status 6.
            canConnect = status == 0 && !((com.seldezo.client.contacts.ChannelContact) this.contact).isConnectDisabled()
                    && !getClient().isConnectRestricted() ? 1 : 0;
            canDisconnect = status == 2 ? 1 : 0;
            if (status == 6) {
                connecting = 1;
            } else {
                connecting = 0;
            }
        } else {
            canConnect = 0;
            connecting = 0;
            canDisconnect = 0;
        }
        View connect = this.connectButton;
        if (connect != null) {
            connect.setVisibility(canConnect != 0 ? View.VISIBLE : View.GONE);
            this.connectButton.setEnabled(online);
        }
        View disconnect = this.disconnectButton;
        if (disconnect != null) {
            // Disconnect is hidden while offline or during an active emergency.
            disconnect.setVisibility(online && canDisconnect != 0 && !emergency.isActive() ? View.VISIBLE : View.GONE);
            this.disconnectButton.setEnabled(true);
        }
        if (progressButton != null) {
            // The spinner is made once, bounded to the icon's intrinsic size; if the icon is
            // absent the progress button gets no drawable.
            if (online && connecting != 0 && connectingAnimation == null) {
                Drawable drawable = com.seldezo.core.images.Icons.get("ic_connecting_channel");
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    connectingAnimation = new com.seldezo.ui.RotatingDrawable(drawable, 40, 2000L);
                }
                progressButton.setImageDrawable(connectingAnimation);
            }
            progressButton.setVisibility(online && connecting != 0 ? View.VISIBLE : View.GONE);
            progressButton.setEnabled(false);
        }
        com.seldezo.ui.RotatingDrawable animation = connectingAnimation;
        if (animation != null) {
            if (online && connecting != 0) {
                animation.start();
            } else {
                animation.stop();
            }
        }
        // Replay shows only when a MessageManager exists and can replay for this contact.
        if (replayButton != null) {
            MessageManager manager = com.seldezo.core.Services.getMessageManager();
            Contact replayContact;
            if (manager == null || (replayContact = this.contact) == null || !manager.canReplay(replayContact)) {
                replayVisible = 0;
            }
            replayButton.setVisibility(replayVisible != 0 ? View.VISIBLE : View.GONE);
        }
        updateFocusOrder();
    }

    /**
     * Rebuilds the users tab list. It runs only when the list is stale, the page selected and
     * visible, the users tab shown and any retry time passed; it marks the list up to date first
     * and may mark it stale again when it schedules a refresh. Rows go into sections, and the
     * previously selected contact is looked up again among the new rows so selection survives.
     */
    private void updateUsersList() {
        SeldezoActivityBase activity = getActivity();
        com.seldezo.core.TalkTab tab = getCurrentTab();
        Contact contact = this.contact;
        if (activity != null && !usersListUpToDate && isActivityVisible() && isSelected()
                && tab == com.seldezo.core.TalkTab.USERS) {
            long retryTime = usersRetryTime;
            // A pending retry blocks the rebuild until its uptime passes; passing it clears the
            // retry.
            if (retryTime == 0L || retryTime <= com.seldezo.util.Clock.uptime()) {
                usersRetryTime = 0L;
                usersListUpToDate = true;
                ListAdapter adapter = ViewUtils.getListAdapter(usersList);
                List disconnectedItems = null;
                Contact selectedContact;
                int selectedId;
                // The old selection is remembered as a contact because row positions will change.
                if (adapter != null) {
                    selectedId = (int) usersList.getSelectedItemId();
                    selectedContact = ViewUtils.getContact((AdapterView) usersList, selectedId);
                } else {
                    selectedContact = null;
                    selectedId = -1;
                }
                ListAdapter listAdapter;
                if (adapter == null) {
                    listAdapter = new ListAdapter();
                } else {
                    listAdapter = adapter;
                }
                // The search text filters users; an empty field means no filter.
                Editable text = usersSearch.getText();
                String filter;
                if (text != null) {
                    filter = text.toString();
                } else {
                    filter = "";
                }
                boolean light = isLightTheme();
                ContactListItem2.ContactListMode listType = ContactListItem2.ContactListMode.GROUP_USERS;
                LanguageManager language = com.seldezo.core.Services.getLanguageManager();
                String emptyText = "";
                Account account = getActiveAccount.invoke();
                boolean overscroll;
                List items;
                int selection;
                if (contact != null && account != null) {
                    int type = contact.getType();
                    List notConnectedItems;
                    List<User> users;
                    ContactListItem2 selectedItem;
                    // Type 3 contacts list their group users merged with contact data, read under
                    // the members list's lock.
                    if (type == 3) {
                        List<User> members = ((com.seldezo.client.contacts.ContactGroup) contact).getGroupUsers();
                        synchronized (members) {
                            users = account.getContacts().getMergedUsers(members, null, 0);
                            selectedItem = null;
                        }
                        notConnectedItems = null;
                    } else if (type == 1 || type == 4) {
                        listType = ContactListItem2.ContactListMode.CHANNEL_USERS;
                        com.seldezo.client.contacts.ChannelContact channel = (com.seldezo.client.contacts.ChannelContact) contact;
                        if (!channel.isConnected()) {
                            emptyText = type == 1 ? language.getString("details_channel_disconnected")
                                    : language.getString("details_adhoc_disconnected");
                            selectedItem = null;
                            users = null;
                            notConnectedItems = null;
                        } else {
                            com.seldezo.util.Flag incomplete = new com.seldezo.util.Flag();
                            com.seldezo.util.Flag loading = new com.seldezo.util.Flag();
                            // The Flags report whether the channel's user list is incomplete or
                            // still loading.
                            List<ChannelUser> channelUsers = channel.getUserList().getUsersWithState(incomplete, loading);
                            if (channelUsers != null) {
                                users = account.getContacts().getMergedChannelUsers(channelUsers, null, 0);
                            } else {
                                users = null;
                            }
                            // With a settled list, a new request goes out when the refresh gap has
                            // passed; otherwise a delayed refresh is posted and the list stays
                            // stale so that refresh rebuilds it. Moderators of a channel with an
                            // incomplete list also ask the ContactManager.
                            if (!incomplete.get() && !loading.get()) {
                                if (shouldRefreshUsers(channel)) {
                                    lastListUpdateTime = com.seldezo.util.Clock.uptime();
                                    getClient().requestChannelUsers(contact.getName());
                                    if (!channel.isUserListComplete() && channel.isModerator()) {
                                        contactManager.requestChannelUsers(channel);
                                    }
                                } else {
                                    scheduleUsersRefresh();
                                    usersListUpToDate = false;
                                }
                            }
                            // No users yet while loading shows the loading text.
                            if (channelUsers == null && loading.get()) {
                                emptyText = language.getString("details_users_loading");
                                selectedItem = null;
                                notConnectedItems = null;
                            } else if (type == 4) {
                                List<ChannelUser> offline = ((com.seldezo.client.contacts.ContactNameRules) channel).getOfflineMembers();
                                notConnectedItems = null;
                                selectedItem = null;
                                for (Iterator iterator = (offline != null
                                        ? account.getContacts().getMergedChannelUsers(offline, null, 0)
                                        : Collections.emptyList()).iterator(); iterator.hasNext();) {
                                    User user = (User) iterator.next();
                                    ContactRowItem item = ContactListItem2.createContactRow(user, listType, true, light,
                                            getActiveAccount);
                                    if (selectedItem == null && selectedContact != null && selectedContact.isSameContact(user)) {
                                        selectedItem = item;
                                    }
                                    if (notConnectedItems == null) {
                                        notConnectedItems = new ArrayList<>();
                                    }
                                    item.setChannel(channel);
                                    notConnectedItems.add(item);
                                }
                            } else {
                                selectedItem = null;
                                notConnectedItems = null;
                            }
                        }
                        // A list for disconnected members is prepared only when channel management
                        // is on; it is filled near the end.
                        if (isChannelManagementEnabled.invoke()) {
                            disconnectedItems = new ArrayList<>();
                        } else {
                            disconnectedItems = null;
                        }
                    } else {
                        users = null;
                        selectedItem = null;
                        notConnectedItems = null;
                    }
                    // An empty user list with no offline section shows the empty text.
                    if (users != null && users.isEmpty() && notConnectedItems == null) {
                        emptyText = language.getString("details_users_empty");
                    }
                    com.seldezo.client.contacts.ChannelContact channel;
                    if (contact instanceof com.seldezo.client.contacts.ChannelContact) {
                        channel = (com.seldezo.client.contacts.ChannelContact) contact;
                    } else {
                        channel = null;
                    }
                    boolean mesh = getClient().isMesh();
                    int moderator;
                    // The moderator view applies only outside mesh.
                    if (!mesh && channel != null && channel.isModerator()) {
                        moderator = 1;
                    } else {
                        moderator = 0;
                    }
                    ArrayList dispatchItems;
                    List adminItems;
                    int admins;
                    List friendItems;
                    List userItems;
                    List untrustedItems;
                    if (users != null) {
                        usersRetryTime = 0L;
                        items = new ArrayList<>();
                        String ownName = getClient().getUsername();
                        admins = 0;
                        dispatchItems = null;
                        adminItems = null;
                        friendItems = null;
                        userItems = null;
                        untrustedItems = null;
                        for (User user : users) {
                            String name = user.getName();
                            if (!com.seldezo.platform.Strings.isEmpty(name)) {
                                // The own row is patched to look like a known, authorized contact
                                // with the own status (0 when offline) and profile; in mesh its
                                // status text is the account display name.
                                if (com.seldezo.client.contacts.BaseContact2.namesEqual(name, ownName)) {
                                    user.setInContacts(true);
                                    user.setAuthorized(true);
                                    user.setStatus(getClient().isOnline() ? getClient().getOwnStatus() : 0);
                                    if (mesh) {
                                        user.setStatusText(account.getDisplayName());
                                    } else {
                                        user.setStatusText(language.getString("contacts_you"));
                                    }
                                    user.applyProfile(getClient().getAccount().getProfile());
                                }
                                // Rows not matching the filter are skipped entirely, so admins are
                                // counted only among matching users.
                                if (user.matches(filter, null)) {
                                    ContactRowItem item = ContactListItem2.createContactRow(user, listType, true, light,
                                            getActiveAccount);
                                    if (selectedItem == null && selectedContact != null && selectedContact.isSameContact(user)) {
                                        selectedItem = item;
                                    }
                                    item.setDispatchCall(this.dispatchBanner.hasCall(user.getChannelUser()));
                                    if (channel != null) {
                                        item.setChannel(channel);
                                        ChannelUser member = user.getChannelUser();
                                        // Users in a dispatch call go only to the dispatch section
                                        // and only with priority above 0; others in a call are
                                        // left out.
                                        if (member != null && member.getDispatchCall() != null) {
                                            if (member.getPriority() > 0) {
                                                if (dispatchItems == null) {
                                                    dispatchItems = new ArrayList<>();
                                                }
                                                dispatchItems.add(item);
                                            }
                                            continue;
                                        }
                                        // Type 1 channels outside mesh split users into friends,
                                        // admins, untrusted and the rest; other contacts put
                                        // everyone in the general section.
                                        if (!mesh && type == 1) {
                                            if (member != null && member.isAdmin()) {
                                                admins++;
                                            }
                                            // Friends are contacts other than self; a moderator
                                            // sees admin friends in the admins section instead.
                                            if (user.isInContacts()
                                                    && !com.seldezo.client.contacts.BaseContact2.namesEqual(ownName, name)
                                                    && (moderator == 0 || member == null || !member.isAdmin())) {
                                                if (friendItems == null) {
                                                    friendItems = new ArrayList<>();
                                                }
                                                friendItems.add(item);
                                                continue;
                                            }
                                            if (member != null) {
                                                if (member.isAdmin()) {
                                                    if (adminItems == null) {
                                                        adminItems = new ArrayList<>();
                                                    }
                                                    adminItems.add(item);
                                                    continue;
                                                }
                                                if (channel.requiresTrust() && !member.isTrusted()) {
                                                    if (untrustedItems == null) {
                                                        untrustedItems = new ArrayList<>();
                                                    }
                                                    untrustedItems.add(item);
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                    if (userItems == null) {
                                        userItems = new ArrayList<>();
                                    }
                                    userItems.add(item);
                                }
                            }
                        }
                    } else {
                        items = null;
                        admins = 0;
                        dispatchItems = null;
                        adminItems = null;
                        friendItems = null;
                        userItems = null;
                        untrustedItems = null;
                    }
                    adminCount = admins;
                    if (items != null) {
                        boolean wide = activity.isWideLayout();
                        // An "admin" group row leads the list for type 1 channels that show it,
                        // unless the filter excludes its localized title; it counts as online when
                        // any admin is.
                        if (!mesh && type == 1 && channel.showsAdminGroup()) {
                            String adminTitle = com.seldezo.core.Services.getLanguageManager().getSpecialName("admin");
                            if (com.seldezo.util.StringUtil.isEmpty(filter)
                                    || com.seldezo.util.StringUtil.containsIgnoreCase(adminTitle, filter)) {
                                com.seldezo.client.contacts.ChannelContact adminGroup =
                                        new com.seldezo.client.contacts.ChannelContact("admin");
                                adminGroup.setConversationName(adminTitle);
                                adminGroup.setOnlineCount(admins);
                                adminGroup.setStatus(admins > 0 ? 2 : 0);
                                ModeratorStatusItem adminItem = new ModeratorStatusItem(getActiveAccount);
                                adminItem.setContactState(adminGroup, listType, false, light);
                                adminItem.setChannel((com.seldezo.client.contacts.ChannelContact) this.contact);
                                // Selection indexes are items.size() plus the index in the sorted
                                // section, taken before that section's rows are appended; e.g.
                                // with the admin row and the admins separator already in items
                                // (size 2) and sorted admins [p, q], a selected q lands at index
                                // 3.
                                if (selectedItem != null && adminGroup.isSameContact(selectedItem.getContact())) {
                                    selection = items.size();
                                } else {
                                    selection = -1;
                                }
                                items.add(adminItem);
                            } else {
                                selection = -1;
                            }
                        } else {
                            selection = -1;
                        }
                        // Dispatch rows follow the admin row, unsorted and without a heading.
                        if (dispatchItems != null) {
                            items.addAll(dispatchItems);
                        }
                        SeparatorItem friendsHeader;
                        if (friendItems != null) {
                            friendsHeader = ContactListItem2.createSeparator(language.getString("details_group_friends"), null, wide, 0,
                                    light, getActiveAccount);
                            Compare compare = ContactListItem2.createCompareByString(false, filter);
                            friendItems.sort(compare);
                            if (selectedItem != null && selection < 0) {
                                int index = com.seldezo.utils.Lists.indexOf(compare, friendItems, selectedItem);
                                if (index >= 0) {
                                    selection = items.size() + index;
                                }
                            }
                            // Non-moderators see friends right after the dispatch rows.
                            if (moderator == 0) {
                                items.add(friendsHeader);
                                items.addAll(friendItems);
                            }
                        } else {
                            friendsHeader = null;
                        }
                        if (adminItems != null) {
                            items.add(ContactListItem2.createSeparator(language.getString("details_group_admins"), null, wide, 0, light,
                                    getActiveAccount));
                            Compare compare = new ContactComparator2(false, true);
                            adminItems.sort(compare);
                            if (selectedItem != null && selection < 0) {
                                int index = com.seldezo.utils.Lists.indexOf(compare, adminItems, selectedItem);
                                if (index >= 0) {
                                    selection = items.size() + index;
                                }
                            }
                            items.addAll(adminItems);
                        }
                        // Moderators see their friends below the admins
                        if (moderator != 0 && friendItems != null) {
                            items.add(friendsHeader);
                            items.addAll(friendItems);
                        }
                        if (userItems != null) {
                            // The general section heading changes while channel management is
                            // visible.
                            items.add(ContactListItem2.createSeparator(language.getString(isChannelManagementVisible()
                                    ? "channel_management_connected_users_divider" : "details_group_users"), null, wide, 0,
                                    light, getActiveAccount));
                            Compare compare;
                            // Type 1 channels outside mesh sort with ContactComparator2; elsewhere
                            // rows sort by string against the filter.
                            if (!mesh && channel != null && type == 1) {
                                compare = new ContactComparator2(false, true);
                            } else {
                                compare = ContactListItem2.createCompareByString(false, filter);
                            }
                            userItems.sort(compare);
                            if (selectedItem != null && selection < 0) {
                                int index = com.seldezo.utils.Lists.indexOf(compare, userItems, selectedItem);
                                if (index >= 0) {
                                    selection = items.size() + index;
                                }
                            }
                            items.addAll(userItems);
                        }
                        if (untrustedItems != null) {
                            items.add(ContactListItem2.createSeparator(language.getString("details_group_untrusted"), null,
                                    activity.isWideLayout(), 0, light, getActiveAccount));
                            Compare compare = new ContactComparator2(false, true);
                            untrustedItems.sort(compare);
                            if (selectedItem != null && selection < 0) {
                                int index = com.seldezo.utils.Lists.indexOf(compare, untrustedItems, selectedItem);
                                if (index >= 0) {
                                    selection = items.size() + index;
                                }
                            }
                            items.addAll(untrustedItems);
                        }
                        if (notConnectedItems != null) {
                            items.add(ContactListItem2.createSeparator(language.getString("details_group_not_connected"), null,
                                    activity.isWideLayout(), 0, light, getActiveAccount));
                            Compare compare = new ContactComparator2(false, true);
                            notConnectedItems.sort(compare);
                            if (selectedItem != null && selection < 0) {
                                int index = com.seldezo.utils.Lists.indexOf(compare, notConnectedItems, selectedItem);
                                if (index >= 0) {
                                    selection = items.size() + index;
                                }
                            }
                            items.addAll(notConnectedItems);
                        }
                        // Disconnected members are all loaded member names minus the connected
                        // ones, recomputed on every pass.
                        if (disconnectedItems != null && isChannelManagementVisible()) {
                            items.add(ContactListItem2.createSeparator(language.getString("channel_management_disconnected_users_divider"),
                                    null, activity.isWideLayout(), 0, light, getActiveAccount));
                            ArrayList connectedNames = new ArrayList<>();
                            // Connected names come from every user, not only those matching the
                            // filter.
                            if (users != null && !users.isEmpty()) {
                                for (User user : users) {
                                    if (user.getName() != null && !user.getName().isBlank()) {
                                        connectedNames.add(user.getName());
                                    }
                                }
                            }
                            ArrayList disconnectedUsers = new ArrayList<>(
                                    com.seldezo.ui.channelmanagement.domain.DisconnectedMembers.INSTANCE
                                            .invoke(channelMemberNames, connectedNames));
                            disconnectedItems.clear();
                            for (User user : (ArrayList<User>) disconnectedUsers) {
                                disconnectedItems.add(ContactListItem2.createContactRow(user, listType, true, light,
                                        getActiveAccount));
                            }
                            overscroll = true;
                            items.addAll(disconnectedItems);
                        } else {
                            overscroll = true;
                        }
                    } else {
                        overscroll = true;
                        selection = -1;
                    }
                } else {
                    overscroll = true;
                    emptyText = "";
                    selection = -1;
                    items = null;
                }
                listAdapter.setItems(items);
                int empty;
                if (items != null && !items.isEmpty()) {
                    empty = 0;
                } else {
                    empty = 1;
                }
                // Top overscroll is off for an empty list or one that starts with a separator.
                usersList.setEnableBaseTopOverscroll(items == null || items.isEmpty()
                        || items.get(0) instanceof SeparatorItem ? false : overscroll);
                usersList.setVisibility(empty == 0 ? View.VISIBLE : View.GONE);
                usersEmpty.setVisibility(empty != 0 ? View.VISIBLE : View.GONE);
                usersEmpty.setText(emptyText);
                // A selection index found in this pass replaces the old selected id.
                if (selection != -1) {
                    selectedId = selection;
                }
                // The first pass installs the adapter; later passes keep it and save and restore
                // the list state around the data change, so the scroll position survives.
                if (adapter == null) {
                    usersList.setAdapter(listAdapter);
                } else {
                    Parcelable state = usersList.onSaveInstanceState();
                    usersList.setCheaterSelectedItemPosition(selectedId);
                    usersList.setCheaterSelectedItemId(selectedId);
                    listAdapter.notifyDataSetChanged();
                    usersList.applySelection();
                    usersList.applyOverscroll();
                    usersList.onRestoreInstanceState(state);
                }
                usersList.setFocusable(listAdapter.isFocusable());
            }
        }
    }

    /**
     * Builds the audio menu entries in a fixed order: Bluetooth when available, each wearable,
     * phone when the device has an earpiece, speaker always, and "pair new" when pairing is
     * enabled. The current route ticks one entry; a wearable is ticked only when the route is
     * WEARABLE and it is the active one. Empty without an activity.
     */
    private List<DialogItem> getAudioModeItems() {
        ArrayList<DialogItem> list = new ArrayList<>();
        Context context = getActivity();
        if (context != null) {
            BluetoothAudio audio;
            String deviceName;
            // The Bluetooth entry carries a device name only while pairing is enabled.
            if (isBluetoothPairingEnabled() && (audio = com.seldezo.core.Services.getAudioManager().getBluetoothAudio()) != null) {
                deviceName = audio.getDeviceName();
            } else {
                deviceName = null;
            }
            boolean bluetooth = bluetoothAudioAvailable;
            boolean selected = true;
            if (bluetooth) {
                list.add(new AudioModeItem.Bluetooth(audioMode == AudioManager.AudioRoute.BLUETOOTH, deviceName));
            }
            for (int i = 0; i < wearables.size(); i++) {
                com.seldezo.wearable.Wearable wearable = wearables.get(i);
                list.add(new AudioModeItem.Wearable(wearable, audioMode == AudioManager.AudioRoute.WEARABLE
                        && wearable.equals(activeWearable)));
            }
            if (com.seldezo.util.DeviceInfo.hasEarpiece(context.getApplicationContext())) {
                list.add(new AudioModeItem.Phone(audioMode == AudioManager.AudioRoute.EARPIECE));
            }
            list.add(new AudioModeItem.Speaker(audioMode != AudioManager.AudioRoute.SPEAKER ? false : selected));
            if (isBluetoothPairingEnabled()) {
                list.add(AudioModeItem.PairNew.INSTANCE);
            }
        }
        return list;
    }

    /**
     * Repaints VOX only when dirty on the talk tab of a selected, visible page. The button shows
     * only when the screen PTT button supports VOX and the hide-VOX entry is off, tinted blue
     * while VOX is enabled.
     */
    private void updateVoxButton() {
        View vox = this.voxButton;
        com.seldezo.core.TalkTab tab = getCurrentTab();
        if (voxButtonDirty && isActivityVisible() && isSelected() && tab == com.seldezo.core.TalkTab.TALK && vox != null) {
            voxButtonDirty = false;
            if (com.seldezo.core.Services.getPttButtons().getScreenButton().isVoxAvailable()) {
                ConfigEntry<Boolean> entry = this.hideVoxEntry;
                if (entry == null || !entry.getValue().booleanValue()) {
                    com.seldezo.core.images.Icons.applyTinted(vox, "ic_vox",
                            config.get().voxEnabled().getValue().booleanValue()
                            ? com.seldezo.core.images.IconTint.BLUE : com.seldezo.core.images.IconTint.DEFAULT);
                    vox.setVisibility(View.VISIBLE);
                    return;
                }
            }
            vox.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the shown contact to an analytics label: type 0 gives "echo" or "user", 1 "channel", 4
     * "adhoc", anything else or no contact "".
     */
    private String getContactTypeName() {
        Contact contact = this.contact;
        if (contact == null) {
            return "";
        }
        int type = contact.getType();
        if (type != 0) {
            if (type != 1) {
                if (type != 4) {
                    return "";
                }
                return "adhoc";
            }
            return "channel";
        }
        if (this.contact.isEcho()) {
            return "echo";
        }
        return "user";
    }

    /**
     * Unread count from the indicators view model's current state, shown as the history tab badge
     * in fillActionBar.
     */
    private int getUnreadHistoryCount() {
        return ((HistoryMessageIndicatorsViewModel.State) indicatorsViewModel.getState().getValue()).getUnreadCount();
    }

    /**
     * 0 without a contact.
     */
    private int getPendingReceiptCount() {
        Contact contact = getContact();
        if (contact == null) {
            return 0;
        }
        return contact.getPendingReceiptCount();
    }

    private List<RoundButton> getRoundButtons() {
        return roundButtons;
    }

    /**
     * Read from the client's current selection, not from this page's fields.
     */
    private ChannelUser getSelectedChannelUser() {
        return getClient().getSelection().getChannelUser();
    }

    /**
     * Empty string when no channel user name is selected.
     */
    private String getSelectedChannelUserName() {
        return (String) com.seldezo.platform.Strings.orEmpty((CharSequence) getClient().getSelection().getChannelUserName());
    }

    /**
     * True only when the contact is still in the client's list and is not history-only; false
     * makes showTab fall back to the history tab.
     */
    private boolean canTalk() {
        if (contact != null) {
            Contact found = getClient().getContacts().find(contact);
            if (found != null && !found.isHistoryOnly()) {
                return true;
            }
        }
        return false;
    }

    /**
     * In mesh the users tab refreshes five times as often.
     */
    private long getUsersRefreshInterval() {
        if (getClient().isMesh()) {
            return 1000L;
        }
        return 5000L;
    }

    /**
     * Subscribes to the PTT view model streams, then binds it: orientation requests, state changes
     * (keep-screen-on and a read-receipt check), talking, the no-mic nudge, messages, volume and
     * microphone permission requests. With no activity nothing is subscribed or bound.
     */
    private void observePttButton() {
        MainActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getOrientationRequests(), activity, unit -> {
            applyScreenOrientation();
            return null;
        });
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getStateChanges(), activity, unit -> {
            refreshKeepScreenOn();
            scheduleReadReceiptsCheck();
            return null;
        });
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getTalking(), activity, talking -> {
            dispatchBanner.setTalking(talking.booleanValue());
            return null;
        });
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getNoMicNudge(), activity, show -> {
            if (show) {
                showNoMicNudge();
            }
            return null;
        });
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getMessages(), activity, message -> {
            activity.showMessage(message);
            return null;
        });
        // The volume pair's first value says whether to show the text, the second is the text.
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getVolume(), activity, pair -> {
            if (!(Boolean) pair.getFirst()) {
                volumeText.setVisibility(View.GONE);
            } else {
                volumeText.setText(pair.getSecond());
                volumeText.setVisibility(View.VISIBLE);
            }
            return null;
        });
        // Same permission flow as the VOX button: the error shows only when the system could
        // prompt and the microphone is still not granted.
        new com.seldezo.util.LiveDataObserver<>(pttButtonViewModel.getMicPermissionRequests(), activity, unit -> {
            Permissions permissions = com.seldezo.core.Services.getPermissions();
            boolean canAsk = permissions.canAskForMicrophone(activity);
            activity.requestMicrophone((granted, denied) -> {
                if (canAsk && activity.isVisibleToUser() && isSelected() && !permissions.hasMicrophone()) {
                    activity.showMicrophoneError();
                }
            });
            return null;
        });
        bindPttButton();
    }

    /**
     * Marks the contact stale and runs an unforced update, which does work only on a visible,
     * selected page or when an emergency concerns it.
     */
    private void invalidateContact() {
        contactUpToDate = false;
        updateContact(false, false, null);
    }

    private void destroyContactPanels() {
        destroyContactPanel(primaryContactPanel);
        destroyContactPanel(secondaryContactPanel);
        primaryContactPanel = null;
        secondaryContactPanel = null;
    }

    private void invalidateQosButton() {
        qosButtonDirty = true;
        updateQosButton();
    }

    private void invalidateVoxButton() {
        voxButtonDirty = true;
        updateVoxButton();
    }

    /**
     * Callers unbox this result directly.
     */
    private Boolean isBluetoothPairingEnabled() {
        return config.get().bluetoothPairing().getValue();
    }

    /**
     * false without an application; otherwise whether the QoS statistics count as usable.
     */
    private boolean isConnectionGood() {
        if (com.seldezo.platform.Platform.getApplication() == null) {
            return false;
        }
        return com.seldezo.core.CoreServices.getNetworkCoreEnvironment().getQualityOfService().getStatistics().isUsable();
    }

    /**
     * false without an activity.
     */
    private boolean isLightTheme() {
        SeldezoActivityBase activity = getActivity();
        return activity != null && activity.isLightTheme();
    }

    /**
     * Tooltip for the pending-receipt counter, shown for 4000.
     */
    private void showReadReceiptsTooltip(View view) {
        MainActivity activity = getActivity();
        if (activity != null) {
            com.seldezo.ui.Tooltip.show(com.seldezo.core.Services.getLanguageManager().getString("read_receipts_delayed"), 4000L,
                    view, activity, activity);
        }
    }

    /**
     * Applies the UI manager's orientation; anything thrown by setRequestedOrientation is ignored.
     */
    private void applyScreenOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                activity.setRequestedOrientation(uiManager.getScreenOrientation());
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Mutes a user of the shown group when muting is available and the user is not muted yet; the
     * group's name identifies the channel.
     */
    private void muteUser(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.isGroup() && !contactManager.isMutingUnavailable()
                    && !contactManager.isUserMuted(userName)) {
                contactManager.setUserMuted(this.contact.getName(), userName, true);
            }
        }
    }

    /**
     * Same type rule as openAddUsers: only types 1, 3 and 4.
     */
    private void openChannelManagement() {
        MainActivity activity = getActivity();
        if (activity != null) {
            Contact contact = this.contact;
            if (contact != null && (contact.getType() == 1 || this.contact.getType() == 3 || this.contact.getType() == 4)) {
                activity.openChannelManagement();
            }
        }
    }

    /**
     * Forces a rebuild attempt whatever the current flag says.
     */
    private void invalidateUsersList() {
        usersListUpToDate = false;
        updateUsersList();
    }

    /**
     * The dialog is built lazily by showMenuDialog; actions are computed at build time, and a
     * selection goes to onOptionSelected with the action set's own contact and users.
     */
    private void showContactActions() {
        Contact contact = getContact();
        if (contact != null) {
            showMenuDialog(context -> {
                ContactActionsProvider.Actions actions = contactActions.get().getActions(contact);
                List<DialogItem> list = contactActions.get().toMenuEntries(actions, overlays.get());
                ChoiceListDialog dialog = new ChoiceListDialog(context);
                dialog.setItems(list);
                dialog.setOnItemSelected((entry, itemId) -> {
                    onOptionSelected(itemId.intValue(), actions.contact, actions.channelUserName, actions.channelUser,
                            actions.sender, actions.talker);
                    return null;
                });
                return dialog;
            });
        }
    }

    /**
     * Rebinds the view model to the shown contact and channel user; the round buttons are passed
     * as a supplier.
     */
    private void bindPttButton() {
        pttButtonViewModel.bind(isLightTheme(), contact, channelUser, this::getRoundButtons);
        pttButtonViewModel.setLightTheme(isLightTheme());
    }

    /**
     * Focuses the main control of the current tab: an enabled PTT button, a users list with rows,
     * or the history page. If none takes focus, focus moves forward (View.FOCUS_FORWARD, 2) into
     * the tab's flipper child.
     */
    private void focusCurrentTab() {
        MainActivity activity = getActivity();
        if (tabFlipper != null && activity != null && historyPage != null) {
            com.seldezo.core.TalkTab tab = getCurrentTab();
            boolean focused;
            if (tab == com.seldezo.core.TalkTab.TALK) {
                if (pttButton.isEnabled()) {
                    focused = pttButton.requestFocus();
                } else {
                    focused = false;
                }
            } else if (tab == com.seldezo.core.TalkTab.USERS) {
                ListAdapter adapter = ViewUtils.getListAdapter(usersList);
                if (adapter != null && adapter.getCount() > 0) {
                    focused = usersList.requestFocus();
                } else {
                    focused = false;
                }
            } else if (tab == com.seldezo.core.TalkTab.HISTORY) {
                focused = historyPage.requestFocus();
            } else {
                focused = false;
            }
            if (!focused) {
                View childAt = tabFlipper.getChildAt(com.seldezo.core.TalkTab.toIndex(tab));
                if (childAt != null) {
                    childAt.requestFocus(2);
                }
            }
        }
    }

    /**
     * Posts one users refresh after the rest of the refresh gap, replacing any pending one; e.g. a
     * gap of 5000 and a last request 3000 ago gives a 2000 delay, while never requested (0) or
     * overdue gives 0.
     */
    private void scheduleUsersRefresh() {
        Handler handler = this.eventHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_UPDATE_USERS);
            long lastUpdate = this.lastListUpdateTime;
            long delay = 0L;
            if (lastUpdate > 1L) {
                long remaining = getUsersRefreshInterval() - (com.seldezo.util.Clock.uptime() - this.lastListUpdateTime);
                if (remaining >= 0L) {
                    delay = remaining;
                }
            }
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_UPDATE_USERS), delay);
        }
    }

    /**
     * Shows the Bluetooth PTT indicator when such a button exists and Bluetooth pairing is off;
     * its icon and click info reflect the connection state at this call. Otherwise the indicator
     * is hidden.
     */
    private void updatePttBluetoothButton() {
        PttButton button = com.seldezo.core.Services.getPttButtons().getBluetoothButton();
        if (button != null && !isBluetoothPairingEnabled()) {
            boolean connected = button.isConnected();
            com.seldezo.core.images.Icons.applyTinted(pttBluetoothButton,
                    connected ? "ic_ptt_bluetooth_active" : "ic_ptt_bluetooth_inactive",
                    connected ? com.seldezo.core.images.IconTint.BLUE : com.seldezo.core.images.IconTint.DEFAULT);
            pttBluetoothButton.setOnClickListener(view -> {
                uiManager.showBluetoothButtonInfo(com.seldezo.util.StringUtil.normalize(button.getName()),
                        connected ? com.seldezo.core.bluetooth.BluetoothButtonState.CONNECTED
                        : com.seldezo.core.bluetooth.BluetoothButtonState.DISCONNECTED);
                trackIconTap("bt_indicator");
            });
            pttBluetoothButton.setVisibility(View.VISIBLE);
            return;
        }
        pttBluetoothButton.setVisibility(View.GONE);
    }

    /**
     * Logs an "icon_tapped" analytics event with the icon name.
     */
    private void trackIconTap(String iconName) {
        com.seldezo.analytics.SimpleEvent event = new com.seldezo.analytics.SimpleEvent("icon_tapped").put("icon_name", iconName);
        com.seldezo.core.Services.getAnalytics().trackEvent(event);
    }

    /**
     * Asks a fresh use case whether the current account should see the emergency upsell; false
     * when there is no Firebase config.
     */
    private boolean shouldShowEmergencyUpsell() {
        FirebaseConfig firebaseConfig = com.seldezo.core.Services.getFirebaseConfig();
        if (firebaseConfig == null) {
            return false;
        }
        return new com.seldezo.ui.emergencyUpsell.domain.ShouldShowEmergencyUpsellUseCase(
                com.seldezo.core.Services.getUpsellSettings(), firebaseConfig,
                new com.seldezo.ui.emergencyUpsell.domain.UpsellTimeProvider())
                .invoke(com.seldezo.core.Services.getAccounts().getCurrent());
    }

    /**
     * Only non-blank type 1 contacts while channel management is enabled.
     */
    private boolean isChannelManagementVisible() {
        Contact contact = this.contact;
        return contact != null && contact.getName() != null && !contact.getName().isBlank() && contact.getType() == 1
                && isChannelManagementEnabled.invoke();
    }

    /**
     * Audio route dialog; items are built each time so the current route is ticked, and each
     * showing is reported to pairing analytics.
     */
    private void showAudioModeMenu() {
        showMenuDialog(context -> {
            String title = com.seldezo.core.Services.getLanguageManager().getString("menu_audio_mode");
            ChoiceListDialog dialog = new ChoiceListDialog(context);
            dialog.setTitle(title);
            dialog.setItems(getAudioModeItems());
            dialog.setOnItemSelected((entry, itemId) -> {
                onAudioModeSelected(entry);
                return null;
            });
            pairingAnalytics.onAudioMenuShown();
            return dialog;
        });
    }

    /**
     * Cancels the emergency on the current pager page: the own current emergency is exited
     * directly, any other opens the cancel dialog for its id. Nothing while the activity is
     * finishing; a page must exist at the current index.
     */
    private void cancelCurrentEmergency() {
        MainActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            closeMenus();
            ViewPager pager = this.emergenciesPager;
            com.seldezo.emergency.EmergencyInfo current = ((MultipleEmergencyView) pager.getChildAt(pager.getCurrentItem()))
                    .getEmergency();
            if (current != null) {
                if (current.getEmergencyId().equals(emergency.getCurrentEmergencyId())) {
                    activity.handleEmergencyAction(com.seldezo.emergency.ExitMethod.EXIT, null, null, null, null);
                    return;
                }
                registerDialog(emergencyCancelDialog.create(activity, current.getEmergencyId()));
            }
        }
    }

    /**
     * Toasts when the selected contact of type 1 or 3 has the user alone: connected minus hidden
     * equals 1, e.g. 3 connected with 2 hidden.
     */
    private void showOnlyYouConnectedToast() {
        Contact contact = getClient().getSelection().getContact();
        if (contact != null) {
            int type = contact.getType();
            if (type == 1 || type == 3) {
                Channel channel = (Channel) contact;
                if (channel.getConnectedCount() - channel.getHiddenCount() == 1) {
                    uiManager.showToast(com.seldezo.core.Services.getLanguageManager()
                            .getString("toast_status_only_you_connected_message"), (Drawable) null);
                }
            }
        }
    }

    private void openProfile() {
        MainActivity.openProfile(getActivity(), contact);
    }

    /**
     * Points the user at another way to reach the contact when the no-mic nudge fires: the alert
     * button if alerts are available and enabled, else the history action item if text messages
     * are on and the contact is not echo. Only on the talk tab; with no anchor found nothing is
     * shown.
     */
    private void showNoMicNudge() {
        MainActivity activity = getActivity();
        if (activity != null && contact != null) {
            LanguageManager language = com.seldezo.core.Services.getLanguageManager();
            com.seldezo.util.Flag enabledFlag = new com.seldezo.util.Flag();
            boolean alertAvailable = callAlertAvailability.isAvailable(contact, enabledFlag, null, false, false, null);
            boolean alertEnabled = enabledFlag.get();
            int textMessages = 1;
            int alert = alertEnabled && alertAvailable ? 1 : 0;
            if (!config.get().textMessagesEnabled().getValue() || contact.isEcho()) {
                textMessages = 0;
            }
            String title;
            String description;
            View anchor;
            if (currentTab == com.seldezo.core.TalkTab.TALK) {
                if (alert != 0) {
                    title = language.getString("no_mic_alert_tooltip_title_text");
                    description = language.getString("no_mic_alert_tooltip_description_text").replace("%channel%",
                            contact.getDisplayName());
                    anchor = alertButton;
                } else if (textMessages != 0) {
                    title = language.getString("no_mic_text_message_tooltip_title_text");
                    description = language.getString("no_mic_text_message_tooltip_description_text").replace("%channel%",
                            contact.getDisplayName());
                    anchor = activity.findViewById(R.id.menu_show_history);
                } else {
                    title = null;
                    description = null;
                    anchor = null;
                }
            } else {
                title = null;
                description = null;
                anchor = null;
            }
            if (anchor != null) {
                // Balloon dismisses itself after 4000 ms and follows the activity lifecycle.
                Balloon balloon = new Balloon.Builder(activity).setHeight(Integer.MIN_VALUE)
                        .setMarginHorizontalResource(com.seldezo.core.R.dimen.grid2).setMarginTop(-8)
                        .setLayout(R.layout.tooltip_no_mic_nudge)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowDrawable(com.seldezo.core.images.Icons.getTinted("ic_tooltip_arrow",
                                com.seldezo.core.images.IconTint.BLACK))
                        .setAutoDismissDuration(4000L).setArrowSizeResource(com.seldezo.core.R.dimen.grid4)
                        .setArrowColorResource(isLightTheme() ? com.seldezo.core.R.color.toast_back_color_light
                        : com.seldezo.core.R.color.toast_back_color_dark).setLifecycleOwner(activity).build();
                TextView titleView = (TextView) balloon.getContentView().findViewById(R.id.tooltip_title);
                TextView descriptionView = (TextView) balloon.getContentView().findViewById(R.id.tooltip_description);
                titleView.setText(title);
                descriptionView.setText(description);
                balloon.showAlignBottom(anchor);
            }
        }
    }

    /**
     * Decides whether the user can talk to the selected contact and which warning to show, then
     * refreshes car mode, replay, the talk buttons, the history buttons and, when signed in, the
     * emergency buttons. The contact comes from the client selection, not from this.contact.
     */
    @Override
    public void updateState() {
        LanguageManager language = com.seldezo.core.Services.getLanguageManager();
        com.seldezo.client.core.CurrentSelection selection = getClient().getSelection();
        Contact contact = selection.getContact();
        int replayVisible = 1;
        String warning = null;
        boolean canTalk;
        if (contact != null) {
            MessageEnvironment environment = messageEnvironment.get();
            // Base rule: signed in or signing in, and the contact is connected or can receive
            // messages.
            canTalk = (getClient().isSignedIn() || getClient().isSigningIn())
                    && (contact.isConnected() || environment.canSendTo(contact, false));
            if (contact instanceof com.seldezo.client.contacts.ContactUser) {
                // An unauthorized user or a device without a microphone blocks talking and shows a
                // warning.
                if (!((com.seldezo.client.contacts.ContactUser) contact).isAuthorized()) {
                    warning = language.getString("details_warning_user_awaiting_authorization");
                    canTalk = false;
                } else if (!com.seldezo.util.DeviceInfo.hasMicrophone()) {
                    warning = language.getString("details_warning_no_mic");
                    canTalk = false;
                }
            } else if (contact instanceof com.seldezo.client.contacts.ChannelContact && contact.isConnected()) {
                com.seldezo.client.contacts.ChannelContact channel = (com.seldezo.client.contacts.ChannelContact) contact;
                // A channel where the user cannot speak shows a listen-only or emergency-only
                // warning, or none, and blocks talking.
                if (!canSpeakInChannel.invoke(channel)) {
                    if (channel.isListenOnly()) {
                        warning = language.getString("details_warning_channel_cant_talk");
                    } else if (channel.emergenciesAllowed()) {
                        warning = language.getString("details_warning_channel_emergency_only");
                    }
                    canTalk = false;
                } else if (!com.seldezo.util.DeviceInfo.hasMicrophone()) {
                    warning = language.getString("details_warning_no_mic");
                    canTalk = false;
                } else {
                    String userName = selection.getChannelUserName();
                    ChannelUser user = selection.getChannelUser();
                    if (!com.seldezo.platform.Strings.isEmpty(userName) || user != null) {
                        int roles = selection.getChannelUserRoles();
                        boolean trustRequired = channel.requiresTrust();
                        String ownName = com.seldezo.platform.Strings.nullToEmpty(getClient().getUsername());
                        if (!com.seldezo.platform.Strings.isEmpty(userName)) {
                            // "admin" and "mute" are special targets for all moderators and all
                            // untrusted users; for "admin", a selected user other than self is
                            // added to the warning, in an untrusted variant when the channel
                            // requires trust.
                            if (userName.equals("admin")) {
                                if (user != null && !user.hasName(ownName)) {
                                    if (trustRequired && !com.seldezo.client.contacts.ContactAuthor.isTrusted(roles)) {
                                        warning = language.getString(
                                                "details_warning_talking_to_all_moderators_and_untrusted");
                                    } else {
                                        warning = language.getString("details_warning_talking_to_all_moderators_and_user");
                                    }
                                } else {
                                    warning = language.getString("details_warning_talking_to_all_moderators");
                                }
                            } else if (userName.equals("mute")) {
                                warning = language.getString("details_warning_talking_to_all_untrusted");
                            }
                        } else if (com.seldezo.client.contacts.ContactAuthor.isOwner(roles)) {
                            warning = language.getString("details_warning_talking_to_owner");
                        } else if (com.seldezo.client.contacts.ContactAuthor.isAdmin(roles)) {
                            warning = language.getString("details_warning_talking_to_administrator");
                        } else if (com.seldezo.client.contacts.ContactAuthor.isModerator(roles)) {
                            warning = language.getString("details_warning_talking_to_moderator");
                        } else if (trustRequired && !com.seldezo.client.contacts.ContactAuthor.isTrusted(roles)) {
                            warning = language.getString("details_warning_talking_to_untrusted");
                        } else {
                            warning = language.getString("details_warning_talking_to_user");
                        }
                    } else if (!channel.isBroadcast() || channel.isModerator()) {
                        if (channel.requiresTrust() && !channel.isModerator() && !channel.isTrusted()) {
                            warning = language.getString("details_warning_channel_protected");
                        }
                    } else {
                        warning = language.getString("details_warning_channel_broadcast");
                        canTalk = false;
                    }
                }
            }
        } else {
            canTalk = false;
        }
        boolean carModeAvailable = uiManager.isCarModeAvailable();
        carModeButton.setVisibility(carModeAvailable ? View.VISIBLE : View.GONE);
        this.pttButtonViewModel.setCanTalk(canTalk);
        if (warningWrapper != null) {
            warningText.setText(com.seldezo.platform.Strings.nullToEmpty(warning));
            int warningVisibility;
            if (!com.seldezo.platform.Strings.isEmpty(warning)) {
                warningVisibility = View.VISIBLE;
            } else {
                warningVisibility = View.GONE;
            }
            // Layout is requested only when the warning appears or disappears.
            if (warningWrapper.getVisibility() != warningVisibility) {
                warningWrapper.setVisibility(warningVisibility);
                buttonWrapper.requestLayout();
            }
        }
        MessageManager manager = com.seldezo.core.Services.getMessageManager();
        Contact current;
        if (manager == null || (current = this.contact) == null || !manager.canReplay(current)) {
            replayVisible = 0;
        }
        View replay = this.replayButton;
        if (replay != null) {
            replay.setVisibility(replayVisible == 0 ? View.GONE : View.VISIBLE);
        }
        updateTalkButtons();
        HistoryPage page = historyPage;
        if (page != null) {
            page.updateButtons();
        }
        // Rewired while signed in because the upsell decision can change.
        if (getClient().isSignedIn()) {
            setupEmergencyButton(emergencyButtonPortrait, emergencyWrapperPortrait);
            setupEmergencyButton(emergencyButtonLandscape, emergencyWrapperLandscape);
        }
    }

    /**
     * Collapses the options menu and switches to the users tab, animated only when selected.
     */
    public void showUsers() {
        updateOptionsMenu(false, isSelected());
        showTab(com.seldezo.core.TalkTab.USERS, isSelected());
    }

    /**
     * Re-reads every language-dependent text, marks the list and the contact stale and rebinds;
     * emergency, dispatch and send-link views are refreshed directly.
     */
    @Override
    public void onLanguageChanged() {
        LanguageManager language = com.seldezo.core.Services.getLanguageManager();
        pttButtonViewModel.refresh();
        replayButton.setContentDescription(language.getString("menu_replay_last_message"));
        alertButton.setContentDescription(language.getString("menu_send_call_alert"));
        imageButton.setContentDescription(language.getString("menu_send_image"));
        audioButton.setContentDescription(language.getString("menu_audio_mode"));
        qosButton.setContentDescription(language.getString("menu_qos"));
        voxButton.setContentDescription(language.getString(config.get().voxEnabled().getValue().booleanValue()
                ? "menu_vox_disable" : "menu_vox_enable"));
        usersSearch.setHint(language.getString("search_in_channel_users"));
        usersSearchIcon.setContentDescription(language.getString("search_in_channel_users"));
        updateConnectDescriptions();
        updateOptionsLanguage();
        usersListUpToDate = false;
        contactUpToDate = false;
        updateEmergencyViews();
        updateDispatchBanner(false);
        updateSendLinkPanel();
        updateContact(false, false, null);
    }

    /**
     * Reselects the same contact without a channel user; returns early when neither a user name
     * nor a user is selected, so nothing changes then.
     */
    public void clearChannelUserSelection() {
        com.seldezo.client.core.CurrentSelection selection = getClient().getSelection();
        if (com.seldezo.platform.Strings.isEmpty(selection.getChannelUserName())
                && selection.getChannelUser() == null) {
            return;
        }
        ContactSelector selector = this.contactSelector;
        selector.setSelectedContact(selector.getSelectedContact().getContact(), null, null, com.seldezo.core.ContactSource.None,
                com.seldezo.core.OpenScreen.TalkScreen);
    }

    /**
     * TALK is returned once tabFlipper is gone after destroy.
     */
    public com.seldezo.core.TalkTab getCurrentTab() {
        if (tabFlipper == null) {
            return com.seldezo.core.TalkTab.TALK;
        }
        return currentTab;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isHistoryVisible() {
        return getCurrentTab() == com.seldezo.core.TalkTab.HISTORY;
    }

    /**
     * Moves focus into the current tab and may show the alone-in-channel toast.
     */
    @Override
    public void onFocused() {
        focusCurrentTab();
        showOnlyYouConnectedToast();
    }

    /**
     * On leaving the page: closes menus, clears the selector's contact, unbinds both rows,
     * collapses the options menu, forces a contact refresh that now reads no selection, and stops
     * plugin events. lastAnalyticsTab is reset so the tab is reported again on return.
     */
    @Override
    public void onDeselected() {
        closeMenus();
        HistoryPage page = historyPage;
        if (page != null) {
            page.onDeselected();
        }
        lastAnalyticsTab = null;
        if (contactSelector.getSelectedContact().getContact() != null) {
            contactSelector.setSelectedContact(null, null, null, com.seldezo.core.ContactSource.None, com.seldezo.core.OpenScreen.TalkScreen);
        }
        boolean light = isLightTheme();
        TalkContactRow primary = primaryContactPanel;
        if (primary != null) {
            primary.bindContact(null, null, null, light);
        }
        TalkContactRow secondary = secondaryContactPanel;
        if (secondary != null) {
            secondary.bindContact(null, null, null, light);
        }
        dismissMenuDialog();
        updateOptionsMenu(false, false);
        refreshContact(true);
        Disposable disposable = pluginEventsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Click handler for views registered with this page; the activity gets the first chance by id.
     * Replay replays the contact's last message, alert opens the alert action, the profile views
     * open profiles, the primary row opens a user profile outside mesh or the users tab for
     * groups, and QoS shows connection quality.
     */
    @Override
    public void onClick(View view) {
        MainActivity activity = getActivity();
        if (activity != null) {
            int id = view.getId();
            if (!activity.handleClick(id)) {
                if (id == R.id.details_button_replay) {
                    MessageManager manager = com.seldezo.core.Services.getMessageManager();
                    Contact contact = this.contact;
                    if (contact != null) {
                        manager.replay(contact, com.seldezo.messages.MessageSource.TALK_SCREEN);
                        return;
                    }
                } else {
                    if (id == R.id.details_button_alert) {
                        activity.handleContactAction(this.contact, R.id.menu_send_alert, null, null);
                        return;
                    }
                    if (id == R.id.details_primary_profile) {
                        openProfile();
                        return;
                    }
                    // The secondary profile opens the profile of the secondary row's user within
                    // the shown channel.
                    if (id == R.id.details_secondary_profile) {
                        if (this.contact != null && secondaryContact instanceof com.seldezo.client.contacts.ContactUser) {
                            Activity owner = ViewUtils.getActivity(view);
                            if (owner != null) {
                                MainActivity.openChannelUserProfile(owner, secondaryContact.getName(),
                                        this.contact.getName());
                                return;
                            }
                        }
                    } else if (id == R.id.details_primary_contact) {
                        Contact contact = this.contact;
                        if (contact != null) {
                            if (contact.getType() == 0 && !getClient().isMesh()) {
                                openProfile();
                                return;
                            }
                            if (this.contact.isGroup()) {
                                showUsers();
                                return;
                            }
                        }
                    } else if (id == R.id.details_secondary_contact) {
                        Contact contact = this.contact;
                        if (contact != null && contact.isGroup()) {
                            com.seldezo.client.core.CurrentSelection selection = getClient().getSelection();
                            if (com.seldezo.platform.Strings.isEmpty(selection.getChannelUserName())
                                    && selection.getChannelUser() == null) {
                                IncomingVoiceMessage message = com.seldezo.core.Services.getMessageManager().getIncomingMessage();
                                if (message != null && !selectMessageSender(message.getAuthor(), message.getChannelUser(),
                                        message.getSubchannel())) {
                                    showUsers();
                                    return;
                                }
                            }
                        }
                    } else if (id == R.id.details_button_qos) {
                        trackIconTap("connection_quality");
                        activity.showConnectionQuality();
                    }
                }
            }
        }
    }

    /**
     * Back handling while selected, first match wins: collapse the options menu, let the history
     * page handle it, close the search field, clear a channel-user selection, then leave the
     * contact. Returns false when nothing applied.
     */
    @Override
    public boolean handleBack() {
        if (isSelected()) {
            ContactMenuPopup menu = optionsMenu;
            if (menu != null && menu.isExpanded()) {
                updateOptionsMenu(false, true);
                return true;
            }
            HistoryPage page = historyPage;
            if (page != null && page.handleBack()) {
                return true;
            }
            if (hideUsersSearch()) {
                return true;
            }
            if (tabFlipper != null && getClient().getContacts().find(contact) != null
                    && getClient().getSelection().hasChannelUser()) {
                clearChannelUserSelection();
                return true;
            }
            if ((getClient().isSignedIn() || getClient().isSigningIn()) && contactSelector.getSelectedContact().getContact() != null) {
                MainActivity activity = getActivity();
                if (activity == null) {
                    return false;
                }
                if (emergency.isActive()) {
                    // During an active emergency back goes to the emergency exit flow and the
                    // press is not consumed.
                    activity.handleEmergencyAction(com.seldezo.emergency.ExitMethod.BACK, null, null, null, null);
                    return false;
                }
                activity.openContact(null, null, null, com.seldezo.core.SelectionTarget.TalkScreen);
                return true;
            }
        }
        return false;
    }

    /**
     * On appearing, repaints everything that waits on visibility: history, the audio, QoS and VOX
     * buttons, options menu, users list, PTT view model and state. It reports the tab, tells
     * playback the user was viewed when signed in, stable and in the foreground, falls back to
     * history when talking is impossible, and resubscribes to plugin events after disposing the
     * older subscription.
     */
    @Override
    public void onShown() {
        HistoryPage page = historyPage;
        if (page != null) {
            page.onShown();
        }
        updateAudioButton();
        updateQosButton();
        updateVoxButton();
        dismissMenuDialog();
        updateOptionsMenu(false, false);
        updateUsersList();
        pttButtonViewModel.setLightTheme(isLightTheme());
        pttButtonViewModel.refresh();
        updateState();
        trackTabView();
        boolean foreground = com.seldezo.core.CoreServices.getForegroundActivityTracker().isInForeground();
        if (getClient().isSignedIn() && !getClient().isSigningOut() && !getClient().isReconnecting() && foreground
                && contact instanceof User) {
            getClient().getPlayback().onUserViewed((User) contact);
        }
        if (contact != null) {
            notifyActiveContact();
            if (!canTalk()) {
                showHistory(false);
            }
        }
        Disposable disposable = pluginEventsDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            pluginEventsDisposable.dispose();
        }
        pluginEventsDisposable = pluginRegistry.get().getEvents().observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> invalidateContact());
    }

    /**
     * Releases the history page, config observers, list, handler messages, dialog, rows, view
     * references, options menu, spinner, plugin subscription and emergency animator. The handler
     * is nulled, so later cancelUsersRefresh or scheduleUsersRefresh calls do nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        HistoryPage page = historyPage;
        if (page != null) {
            page.destroy();
            historyPage = null;
        }
        ConfigEntry<Boolean> imageEntry = imageButtonEntry;
        if (imageEntry != null) {
            imageEntry.stopObserving();
            imageButtonEntry = null;
        }
        ConfigEntry<Boolean> textEntry = this.textMessagesEntry;
        if (textEntry != null) {
            textEntry.stopObserving();
            this.textMessagesEntry = null;
        }
        ConfigEntry<Boolean> menuEntry = this.talkMenuEntry;
        if (menuEntry != null) {
            menuEntry.stopObserving();
            this.talkMenuEntry = null;
        }
        ConfigEntry<Boolean> voxEntry = this.hideVoxEntry;
        if (voxEntry != null) {
            voxEntry.stopObserving();
            this.hideVoxEntry = null;
        }
        ConfigEntry<Boolean> alertEntry = this.alertsEntry;
        if (alertEntry != null) {
            alertEntry.stopObserving();
            this.alertsEntry = null;
        }
        ContactListItem2.clearListView(usersList);
        cancelUsersRefresh();
        ViewGroup wrapper = contactWrapper;
        if (wrapper != null) {
            wrapper.removeAllViews();
        }
        Handler handler = this.eventHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_UPDATE_USERS);
            this.eventHandler = null;
        }
        dismissMenuDialog();
        destroyContactPanels();
        roundButtons.clear();
        tabContainer = null;
        tabIndicator = null;
        tabMargin = null;
        contactPanel = null;
        contactWrapper = null;
        usersList = null;
        usersEmpty = null;
        warningWrapper = null;
        warningText = null;
        buttonWrapper = null;
        pttButton = null;
        volumeText = null;
        tabFlipper = null;
        emergencyPanel = null;
        sendingEmergency = null;
        receivingEmergency = null;
        sendingEmergencyText = null;
        exitEmergencyButton = null;
        cancelEmergencyButton = null;
        emergencyButtonPortrait = null;
        emergencyButtonLandscape = null;
        upsellBadgePortrait = null;
        upsellBadgeLandscape = null;
        emergenciesPager = null;
        emergenciesAdapter = null;
        nextEmergencyButton = null;
        previousEmergencyButton = null;
        sendLinkPanel = null;
        sendLinkText = null;
        sendLinkButton = null;
        audioButton = null;
        pttBluetoothButton = null;
        carModeButton = null;
        qosButton = null;
        voxButton = null;
        replayButton = null;
        alertButton = null;
        imageButton = null;
        connectButton = null;
        disconnectButton = null;
        progressButton = null;
        optionsButton = null;
        usersSearchFlipper = null;
        usersSearch = null;
        usersSearchIcon = null;
        upsellBannerIcon = null;
        upsellBannerMessage = null;
        upsellBanner = null;
        pendingReceiptText = null;
        emergencyClip = null;
        emergencyBackgroundLandscape = null;
        emergencyBackgroundPortrait = null;
        emergencyWrapperLandscape = null;
        emergencyWrapperPortrait = null;
        ContactOptionsMenu menu = optionsMenu;
        if (menu != null) {
            menu.release();
        }
        com.seldezo.ui.RotatingDrawable animation = connectingAnimation;
        if (animation != null) {
            animation.recycle();
            connectingAnimation = null;
        }
        Disposable disposable = pluginEventsDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            pluginEventsDisposable.dispose();
        }
        emergencyButtonAnimator.destroy();
    }

    /**
     * Action bar clicks are forwarded to the history page.
     */
    @Override
    public void onActionBarClick() {
        HistoryPage page = historyPage;
        if (page != null) {
            page.onActionBarClick();
        }
    }

    /**
     * Re-arms the upsell banner report; when selected it also resets tab analytics, closes menus
     * and tells the UI manager the talk screen is hidden.
     */
    @Override
    public void onPause() {
        historyPage.onPause();
        reportUpsellBanner = true;
        if (isSelected()) {
            lastAnalyticsTab = null;
            dismissMenuDialog();
            updateOptionsMenu(false, false);
            MainActivity activity = getActivity();
            if (activity != null) {
                uiManager.onTalkScreenHidden(ViewUtils.asMainActivity((Context) activity));
            }
        }
    }

    /**
     * On resume the page rebinds with resumed set, so no tab or row slide animation runs, reports
     * the tab and active contact, and opens car mode if it was requested while away.
     */
    @Override
    public void onResume() {
        reportUpsellBanner = true;
        historyPage.onResume();
        if (isSelected()) {
            trackTabView();
            updateContact(false, true, null);
            notifyActiveContact();
            if (uiManager.isCarModePending()) {
                uiManager.openCarMode();
            }
        }
    }

    /**
     * Theme change repaints the theme-dependent parts; the button flags are not set here, so those
     * buttons repaint only if already dirty.
     */
    @Override
    public void onThemeChanged() {
        HistoryPage page = historyPage;
        if (page != null) {
            page.onThemeChanged();
        }
        updateAudioButton();
        updateQosButton();
        updateVoxButton();
        updateUsersList();
        pttButtonViewModel.refresh();
    }

    /**
     * Collapses the options menu and switches to the talk tab, animated only when selected.
     */
    public void showTalk() {
        updateOptionsMenu(false, isSelected());
        showTab(com.seldezo.core.TalkTab.TALK, isSelected());
    }

    /**
     * A contact list change informs the history page and rebuilds the users list.
     */
    @Override
    public void onContactListChanged() {
        HistoryPage page = historyPage;
        if (page != null) {
            page.onContactListChanged();
        }
        invalidateUsersList();
    }

    /**
     * Shows the channel's upsell banner when a group contact's profile has upsell text. The URL
     * template's %channel%, %tag% and %username% are replaced with URL-encoded values, e.g.
     * channel "ops" and tag "x1" turn "c=%channel%&t=%tag%" into "c=ops&t=x1". A tap opens the URL
     * with ACTION_VIEW and sends a click event built at bind time; without a URL the banner is not
     * clickable.
     */
    private void updateUpsellBanner(Contact contact) {
        String emptyTag = "";
        String channelName = contact != null
                ? com.seldezo.core.Services.getDisplayNames().getContactDisplayName(contact, null, false) : "";
        com.seldezo.client.profiles.UpsellProfile profile;
        String upsellText;
        String upsellUrl;
        String upsellTag;
        if (contact != null && contact.isGroup()
                && (profile = (com.seldezo.client.profiles.ChannelProfile) contact.getProfile()) != null) {
            upsellText = profile.getUpsellText();
            upsellUrl = profile.getUpsellUrl();
            upsellTag = profile.getUpsellTag();
        } else {
            upsellTag = "";
            upsellText = null;
            upsellUrl = null;
        }
        if (com.seldezo.util.StringUtil.isEmpty(upsellText)) {
            upsellBanner.setVisibility(View.GONE);
            return;
        }
        // The markup pass drops "_" from the visible text.
        upsellBannerMessage.setText(ViewUtils.applyMarkup(upsellText, 95, ViewUtils.getHighlightColor(),
                text -> text.replace("_", "")));
        if (upsellUrl != null) {
            String username = com.seldezo.core.Services.getAccounts().getCurrent().getUsername();
            String url = upsellUrl.replace("%channel%", com.seldezo.util.UrlEncoding.encode(contact.getName()))
                    .replace("%tag%", com.seldezo.util.UrlEncoding.encode(upsellTag != null ? upsellTag : emptyTag))
                    .replace("%username%", com.seldezo.util.UrlEncoding.encode(username));
            com.seldezo.analytics.BannerEvent event = new com.seldezo.analytics.BannerEvent("upsell_banner_clicked")
                    .put("id", upsellTag).put("channel_name", channelName);
            upsellBanner.setOnClickListener(view -> {
                Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(url));
                com.seldezo.core.Services.getAnalytics().trackEvent(event);
                upsellBanner.getContext().startActivity(intent);
            });
        } else {
            upsellBanner.setClickable(false);
            upsellBanner.setOnClickListener(null);
        }
        upsellBanner.setVisibility(View.VISIBLE);
        // A newly shown banner may be reported at once.
        reportUpsellBannerShown(contact);
    }

    /**
     * Removes an admin in a type 1 channel, then clears the user selection if that user is shown
     * in the secondary row; the other moderation helpers follow the same pattern.
     */
    private void removeAdmin(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.removeAdmin(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * Unmutes only when muting is available and the user is currently muted.
     */
    private void unmuteUser(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.isGroup() && !contactManager.isMutingUnavailable()
                    && contactManager.isUserMuted(userName)) {
                contactManager.setUserMuted(this.contact.getName(), userName, false);
            }
        }
    }

    /**
     * Selection LiveData callback: syncs the history page, PTT view model and dispatch banner.
     * Becoming selected rebuilds the users list, refreshes PTT and reports the banner; deselection
     * re-arms the banner report. The UI manager gets the current tab, or none when deselected.
     */
    private Unit onSelectionChanged(boolean selected) {
        HistoryPage page = historyPage;
        if (page != null) {
            page.setSelected(selected);
        }
        this.pttButtonViewModel.onPageStateChanged(isSelected(), getCurrentTab());
        dispatchBanner.setPageSelected(selected);
        if (selected) {
            updateUsersList();
            this.pttButtonViewModel.refresh();
            reportUpsellBannerShown(contact);
        } else {
            reportUpsellBanner = true;
        }
        uiManager.setCurrentTab(com.seldezo.core.TalkTab.toScreenTab(selected ? getCurrentTab() : null));
        return Unit.INSTANCE;
    }

    /**
     * Sends one "upsell_banner_displayed" event per armed flag, only for a group whose banner is
     * visible on the talk tab and whose profile has a tag; otherwise the flag stays armed.
     */
    private void reportUpsellBannerShown(Contact contact) {
        if (reportUpsellBanner && contact != null && contact.isGroup()) {
            View banner = upsellBanner;
            if (banner != null && banner.getVisibility() == View.VISIBLE && getCurrentTab() == com.seldezo.core.TalkTab.TALK) {
                com.seldezo.client.profiles.UpsellProfile profile = (com.seldezo.client.profiles.ChannelProfile) contact.getProfile();
                if (profile != null) {
                    String tag = profile.getUpsellTag();
                    if (tag != null) {
                        com.seldezo.core.Services.getAnalytics()
                                .trackEvent(new com.seldezo.analytics.BannerEvent("upsell_banner_displayed").put("id", tag)
                                .put("channel_name", contact.getConversationName()));
                        reportUpsellBanner = false;
                    }
                }
            }
        }
    }

    /**
     * Removes a gag in a type 1 channel and clears the selection if that user is shown.
     */
    private void ungagUser(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.unmuteUser(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * Puts the unread count on the history action item's badge and tells the history page its
     * indicators changed.
     */
    private void updateHistoryBadge(int count) {
        MainActivity activity = getActivity();
        HistoryPage page = historyPage;
        if (page != null) {
            page.onIndicatorsChanged();
        }
        if (activity != null) {
            ActionBarItem item = activity.getActionBarItem(R.id.menu_show_history);
            if (item != null) {
                item.setBadge(count);
                activity.updateActionBar();
            }
        }
    }

    /**
     * Marks the contact stale and updates; force makes the update run even when the page is not
     * visible.
     */
    public void refreshContact(boolean force) {
        contactUpToDate = false;
        updateContact(force, false, null);
    }

    /**
     * Switches to history and, when asked, scrolls to the newest item.
     */
    public void showHistory(boolean scrollToEnd) {
        updateOptionsMenu(false, isSelected());
        showTab(com.seldezo.core.TalkTab.HISTORY, isSelected());
        if (scrollToEnd) {
            historyPage.scrollToEnd();
        }
    }

    /**
     * Orientation change rebuilds the rows, resets the list and rebuilds it when selected,
     * dismisses the popup menu and refreshes orientation-dependent views. The emergency clip
     * switches to the new orientation's wrapper, and the animator releases that wrapper with the
     * new clip before taking it.
     */
    @Override
    public void onOrientationChanged(boolean portrait) {
        destroyContactPanels();
        refreshContact(true);
        ContactListItem2.clearListView(usersList);
        if (isSelected()) {
            usersList.resetScroll();
            invalidateUsersList();
        }
        ContactMenuPopup menu = optionsMenu;
        if (menu != null) {
            menu.dismissIfShowing();
        }
        updateUsersListStyle();
        updateEmergencyViews();
        updateSendLinkPanel();
        updateDispatchBanner(false);
        HistoryPage page = historyPage;
        if (page != null) {
            page.onOrientationChanged(portrait);
        }
        ClipDrawable clip = emergencyClip = (ClipDrawable) (portrait ? emergencyBackgroundPortrait
                : emergencyBackgroundLandscape).findDrawableByLayerId(R.id.clip_drawable);
        emergencyButtonAnimator.release(portrait ? emergencyWrapperPortrait : emergencyWrapperLandscape, clip);
        emergencyButtonAnimator.setClip(emergencyClip);
    }

    /**
     * Trusts a user in a type 1 channel and clears the selection if that user is shown.
     */
    private void trustUser(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.trustUser(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * After the banner update, the history banner is hidden unless the dispatch state exists and
     * is expanded.
     */
    private void updateDispatchBanner(boolean force) {
        dispatchBanner.update(force);
        com.seldezo.dispatch.ui.DispatchState state = dispatchBanner.getState();
        historyPage.setBannerHidden(state == null || !state.isExpanded());
    }

    /**
     * Handles a users-list tap or a select-contact event. In mesh: the own row opens the mesh
     * profile, a channel member may open a dispatch call, a known contact is selected and an
     * unknown one posts a not-a-contact event. Outside mesh it acts only in a type 1 or 4 contact
     * with status 2 still in the list: the own row opens the own profile, moderators target the
     * member, others open the member profile, and a channel-type row such as the "admin" row
     * becomes the talk target by name.
     */
    private void onUserClicked(Contact contact) {
        MainActivity activity = getActivity();
        if (activity != null && contact != null && this.contact != null && contact.canSelect()) {
            if (getClient().isMesh()) {
                com.seldezo.client.contacts.ContactList2 contacts = getClient().getContacts();
                com.seldezo.client.contacts.ChannelContact channel = contacts.getChannel(this.contact.getName());
                if (Contact.contactNameEquals(contact, getClient().getUsername())) {
                    activity.startActivity(MeshUserProfileActivity.Companion.getStartIntent(activity));
                    return;
                }
                if (contact instanceof com.seldezo.client.contacts.ContactUser && channel != null) {
                    ChannelUser user = channel.findUser((User) (com.seldezo.client.contacts.ContactUser) contact);
                    com.seldezo.client.contacts.ContactAuthor member = com.seldezo.client.contacts.ContactAuthor.createRecipient(
                            contact.getName(), contact.getDisplayName(), user != null ? user.getRoles() : 0);
                    if (dispatchBanner.openCall(member, DispatchAnalytics.AnalyticsMethod.CHANNEL_USERS)) {
                        return;
                    }
                }
                String name = contact.getName();
                if (!com.seldezo.util.StringUtil.isEmpty(name)) {
                    if (contacts.find(contact) != null) {
                        activity.selectContactById(contact.getId(), null, null,
                                com.seldezo.core.SelectionSource.ChannelUserList);
                        return;
                    }
                    String displayName = com.seldezo.core.Services.getDisplayNames()
                            .getUserDisplayName(com.seldezo.util.StringUtil.normalize(name), null, false);
                    getClient().postEvent(new com.seldezo.client.core.events.InfoEvent(
                            com.seldezo.events.SystemMessageType.TT_USER_NOT_CONTACT, null, displayName, null, 0L));
                    return;
                }
            } else {
                int type = this.contact.getType();
                if ((type == 1 || type == 4) && this.contact.getStatus() == 2
                        && getClient().getContacts().find(this.contact) != null) {
                    int clickedType = contact.getType();
                    if (clickedType == 0) {
                        if (com.seldezo.client.contacts.BaseContact2.namesEqual(contact.getName(),
                                getClient().getUsername())) {
                            MainActivity.openOwnProfile(activity, contact.getName(), 0);
                            return;
                        }
                        if (((com.seldezo.client.contacts.ChannelContact) this.contact).isModerator()) {
                            com.seldezo.client.contacts.ContactAuthor member =
                                    ((com.seldezo.client.contacts.ContactUser) contact).getChannelUser();
                            if (member != null) {
                                // Moderators target an admin directly; any other member is
                                // targeted together with the "admin" name.
                                if (member.isAdmin()) {
                                    selectChannelUser(member, null);
                                    return;
                                }
                                selectChannelUser(member, "admin");
                                return;
                            }
                        }
                        MainActivity.openChannelUserProfile(activity, contact.getName(), this.contact.getName());
                        return;
                    }
                    if (clickedType == 1) {
                        selectChannelUser(null, contact.getName());
                        activity.updateChannelUserSelection(null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Permission error dialog with a button to the app settings and a close button, registered
     * with the page; skipped while the activity is finishing.
     */
    private void showBluetoothPermissionError(MainActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.closeDialogs();
        String title = activity._locale.getString("advanced_ptt_key_bluetooth_permission_error_title");
        String text = activity._locale.getString("advanced_ptt_key_bluetooth_permission_error_text");
        PopupDialog alert = new PopupDialog(true, true, true);
        alert.setMessage(text);
        registerDialog(alert.createDialog(activity, title, null));
        alert.addPrimaryButton(activity._locale.getString("mic_permission_error_app_manager"), null, (dialog, which) -> {
            alert.dismiss();
            DialogUtils.openAppSettings(activity, activity.getPackageName());
        });
        alert.addSecondaryButton(activity._locale.getString("button_close"), null, (dialog, which) -> alert.dismiss());
        alert.show();
        DialogUtils.applyStyle(alert.getDialog(), true);
    }

    /**
     * Offers the block-time dialog only for another user of a type 1 channel; after blocking, the
     * selection is cleared if that user is shown.
     */
    private void showBlockTimeDialog(Contact contact) {
        SeldezoActivity activity = getActivity();
        if (activity != null) {
            Contact current = this.contact;
            if (current != null && current.getType() == 1 && contact instanceof com.seldezo.client.contacts.ContactUser
                    && !contact.hasName(getClient().getUsername())) {
                activity.showBlockDialog((com.seldezo.client.contacts.ChannelContact) this.contact, contact.getName(),
                        ((com.seldezo.client.contacts.ContactUser) contact).getTitleName(),
                        () -> onChannelUserChanged(contact.getName()));
            }
        }
    }

    /**
     * Adds a user as a contact with the channel source, only while a type 1 contact is shown.
     */
    private void addToContacts(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                getClient().addContact(userName, false, com.seldezo.analytics.AddContactAnalytics.Source.CHANNEL);
            }
        }
    }

    /**
     * Offers the gag-time dialog only for another user of a type 1 channel; after gagging, the
     * selection is cleared if that user is shown.
     */
    private void showGagTimeDialog(Contact contact) {
        SeldezoActivity activity = getActivity();
        if (activity != null) {
            Contact current = this.contact;
            if (current != null && current.getType() == 1 && contact instanceof com.seldezo.client.contacts.ContactUser
                    && !contact.hasName(getClient().getUsername())) {
                activity.showGagDialog((com.seldezo.client.contacts.ChannelContact) this.contact, contact.getName(),
                        ((com.seldezo.client.contacts.ContactUser) contact).getTitleName(),
                        () -> onChannelUserChanged(contact.getName()));
            }
        }
    }

    /**
     * On the talk tab, toasts the outcome of a send: the message types 2, 8 and 512 pick the
     * alert, image and location strings, success or error by isSuccess; other types show nothing.
     */
    private void onSendMessageEvent(Object event) {
        if (getCurrentTab() == com.seldezo.core.TalkTab.TALK && event instanceof SendMessageEvent) {
            SendMessageEvent sendEvent = (SendMessageEvent) event;
            LanguageManager language = com.seldezo.core.Services.getLanguageManager();
            int messageType = sendEvent.getMessageType();
            String text;
            if (messageType != 2) {
                if (messageType != 8) {
                    if (messageType != 512) {
                        text = null;
                    } else {
                        text = language.getString(sendEvent.isSuccess() ? "toast_send_location_success"
                                : "toast_send_location_error");
                    }
                } else {
                    text = language.getString(sendEvent.isSuccess() ? "toast_send_image_success" : "toast_send_image_error");
                }
            } else {
                text = language.getString(sendEvent.isSuccess() ? "toast_send_alert_success" : "toast_send_alert_error");
            }
            if (!com.seldezo.util.StringUtil.isEmpty(text)) {
                uiManager.showToast(text, (Drawable) null);
            }
        }
    }

    /**
     * Removes a moderator in a type 1 channel and clears the selection if that user is shown.
     */
    private void removeModerator(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.removeModerator(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * Syncs audio state from AudioManager and repaints the audio button when anything changed or
     * force is set; the wearable list is refilled only when forced. An open menu dialog refreshes
     * its items when forced or when Bluetooth availability flipped. The Bluetooth PTT indicator is
     * updated on every call.
     */
    public void updateAudioState(boolean force) {
        updatePttBluetoothButton();
        AudioManager manager = com.seldezo.core.Services.getAudioManager();
        com.seldezo.wearable.Wearable wearable = manager.getWearable();
        boolean bluetooth = manager.isBluetoothAvailable();
        boolean locked = manager.isModeLocked();
        AudioManager.AudioRoute mode = manager.getAudioRoute();
        // Compared before the cached fields are overwritten below.
        int refreshMenu = !force && bluetooth == bluetoothAudioAvailable ? 0 : 1;
        if (force || wearable != activeWearable || mode != audioMode || bluetooth != bluetoothAudioAvailable
                || locked != audioModeLocked) {
            activeWearable = wearable;
            audioMode = mode;
            bluetoothAudioAvailable = bluetooth;
            audioModeLocked = locked;
            if (force) {
                manager.getWearables(wearables);
                wearables.sort(com.seldezo.wearable.Wearable.comparator());
            }
            audioButtonDirty = true;
            updateAudioButton();
        }
        if (refreshMenu != 0) {
            ChoiceListDialog dialog = menuDialog;
            if (dialog != null) {
                dialog.refreshItems();
            }
        }
    }

    /**
     * Clears the channel-user selection when the changed user is the one in the secondary row, so
     * the row does not keep showing an old target.
     */
    private void onChannelUserChanged(String userName) {
        Contact secondary = this.secondaryContact;
        if (secondary != null && secondary.hasName(userName)) {
            clearChannelUserSelection();
        }
    }

    /**
     * Only the history tab has a search.
     */
    @Override
    public boolean isSearchOpen() {
        if (historyPage != null && getCurrentTab() == com.seldezo.core.TalkTab.HISTORY) {
            return historyPage.isSearchOpen();
        }
        return false;
    }

    /**
     * Maps action-bar item ids to tabs; other ids give null and get no indicator position.
     */
    private com.seldezo.core.TalkTab tabForMenuItem(int itemId) {
        if (itemId == R.id.menu_show_talk) {
            return com.seldezo.core.TalkTab.TALK;
        }
        if (itemId == R.id.menu_show_users) {
            return com.seldezo.core.TalkTab.USERS;
        }
        if (itemId == R.id.menu_show_history) {
            return com.seldezo.core.TalkTab.HISTORY;
        }
        return null;
    }

    /**
     * Changes the primary row's pending-receipt marker only when it differs, then rebinds the
     * row's view into contactWrapper.
     */
    private void setPendingReceiptIndicator(boolean shown) {
        TalkContactRow panel = primaryContactPanel;
        if (panel != null && panel.isPendingReceiptShown() != shown) {
            primaryContactPanel.setPendingReceiptShown(shown);
            TalkContactRow primary = primaryContactPanel;
            primary.getItemView(primary.getRootView(), contactWrapper);
        }
    }

    /**
     * Decides the pending-receipt marker. With a poor connection and a growing count it toasts at
     * most once per 1,200,000 of Clock.currentTime and hides the marker. Otherwise an unchanged
     * count leaves it alone, and a change shows it only when the count grew and the contact's
     * status is 2 or 3; e.g. status 2 and a count going up shows it, a count going down hides it.
     */
    private void updateReceiptIndicator(boolean increased, boolean decreased) {
        Contact contact = getContact();
        LanguageManager language = com.seldezo.core.Services.getLanguageManager();
        int status;
        if (contact == null) {
            status = -1;
        } else {
            status = contact.getStatus();
        }
        boolean show = true;
        int online = status != 2 && status != 3 ? 0 : 1;
        if (!isConnectionGood() && increased) {
            long now = com.seldezo.util.Clock.currentTime();
            if (now - lastUnstableConnectionToastTime > 1200000L) {
                lastUnstableConnectionToastTime = now;
                String text = language.getString("read_receipts_sender_connection_unstable");
                uiManager.showToast(text, (Drawable) null);
            }
            setPendingReceiptIndicator(false);
            return;
        }
        if (!decreased && !increased) {
            return;
        }
        setPendingReceiptIndicator(online == 0 || !increased ? false : show);
    }

    private void untrustUser(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.untrustUser(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * Recounts pending receipts while read receipts are on and no call is active. It acts only
     * when forced, on a timer pass, or when the count dropped; e.g. last 2 and now 3 outside a
     * timer pass changes nothing until the timer pass, where increased is true. The counter text
     * is updated on the UI thread, the marker logic right away.
     */
    private void updatePendingReceipts(boolean force, boolean timer) {
        boolean enabled = com.seldezo.config.FeatureFlags.get().isReadReceiptsEnabled();
        if (getClient().getPlayback().getActiveCall() == null && enabled) {
            int count = getPendingReceiptCount();
            int lastCount = this.lastPendingReceiptCount;
            boolean decreased = true;
            boolean increased = lastCount >= 0 && count > lastCount;
            if (count >= lastCount) {
                decreased = false;
            }
            if (force || timer || decreased) {
                this.lastPendingReceiptCount = count;
                com.seldezo.core.Services.getUiThread().runOnUiThread(() -> {
                    if (count == 0) {
                        pendingReceiptText.setVisibility(View.GONE);
                        return;
                    }
                    pendingReceiptText.setVisibility(View.VISIBLE);
                    pendingReceiptText.setText(String.valueOf(count));
                });
                updateReceiptIndicator(increased, decreased);
            }
        }
    }

    /**
     * Reports a user of a type 1 channel through the activity.
     */
    private void reportUser(String userName) {
        MainActivity activity = getActivity();
        if (activity != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                activity.reportChannelUser((com.seldezo.client.contacts.ChannelContact) this.contact, userName);
            }
        }
    }

    @Override
    public String getSearchQuery() {
        if (historyPage != null && getCurrentTab() == com.seldezo.core.TalkTab.HISTORY) {
            return historyPage.getSearchQuery();
        }
        return null;
    }

    /**
     * Shows at most one menu dialog: a request while one is showing is ignored, and a dialog that
     * is no longer showing is dismissed and replaced.
     */
    private void showMenuDialog(Function1<Context, ChoiceListDialog> factory) {
        MainActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = menuDialog;
            if (dialog == null || !dialog.isShowing()) {
                dismissMenuDialog();
                (menuDialog = factory.invoke(activity)).show();
            }
        }
    }

    /**
     * Long-press menu for a list user: only for another user in a group while the activity is
     * visible; the dialog is registered and selections go to onUserMenuSelected.
     */
    private void showUserMenu(int id) {
        SeldezoActivityBase activity = getActivity();
        Contact contact = getListContact(id);
        if (activity != null && activity.isVisibleToUser()) {
            Contact current = this.contact;
            if (current != null && current.isGroup() && contact instanceof com.seldezo.client.contacts.ContactUser
                    && !contact.hasName(getClient().getUsername())) {
                closeMenus();
                ChoiceListDialog dialog = new ChoiceListDialog(activity);
                dialog.setTitle(((com.seldezo.client.contacts.ContactUser) contact).getTitleName());
                dialog.setItems(getUserMenuItems(contact));
                dialog.setOnItemSelected((entry, itemId) -> {
                    onUserMenuSelected(contact, itemId.intValue());
                    return null;
                });
                registerDialog(dialog);
                dialog.show();
            }
        }
    }

    /**
     * Sizes the margin and indicator from the current tab's stored position. The change animates
     * only when asked and the indicator already has a width, so the first layout does not animate;
     * type 4 is LayoutTransition.CHANGING. Nothing happens until a position is known.
     */
    private void updateTabIndicator(boolean animate) {
        Context context = getActivity();
        if (context != null && tabContainer != null) {
            Point point = tabIndicatorPositions.get(getCurrentTab());
            if (point != null) {
                boolean animated = animate & tabIndicator.getWidth() > 0;
                LayoutTransition layoutTransition = tabContainer.getLayoutTransition();
                if (layoutTransition != null) {
                    if (animated) {
                        layoutTransition.enableTransitionType(4);
                        layoutTransition.setDuration(ViewUtils.getAnimationDuration(context.getApplicationContext()));
                    } else {
                        layoutTransition.disableTransitionType(4);
                    }
                }
                ViewUtils.setWidth(tabMargin, point.x);
                ViewUtils.setWidth(tabIndicator, point.y);
                return;
            }
        }
    }

    /**
     * Builds the long-press menu for a channel user. "Add to contacts" appears for non-contacts
     * outside mesh when requests are on and the client is online; "open talk" appears for
     * contacts. Moderation items need the client online and a type 1 channel outside mesh.
     * Users without moderator rights (owner, admin or moderator) only get "report".
     */
    private ArrayList<DialogItem> getUserMenuItems(Contact contact) {
        ArrayList list = new ArrayList<>();
        if (getClient().getContacts().find(contact) == null) {
            if (!getClient().isMesh() && config.get().contactRequestsEnabled().getValue()
                    && getClient().isOnline()) {
                list.add(ChannelUserMenu.AddToContacts.INSTANCE);
            }
        } else {
            list.add(ChannelUserMenu.OpenTalk.INSTANCE);
        }
        if (getClient().isOnline()) {
            Contact current = this.contact;
            if (current != null) {
                int type = current.getType();
                if (!getClient().isMesh() && type == 1) {
                    com.seldezo.client.contacts.ChannelContact channel = (com.seldezo.client.contacts.ChannelContact) this.contact;
                    if (channel.hasModeratorRights()) {
                        String name = contact.getName();
                        boolean owner = channel.isOwnedBy(name);
                        // Admin status comes from the channel user list, so a name missing from it
                        // counts as not admin.
                        boolean admin = channel.getUser(name) != null && channel.getUser(name).isAdmin();
                        boolean moderator = channel.isUserModerator(name);
                        if (!moderator && !admin && !owner) {
                            list.add(ChannelUserMenu.Block.INSTANCE);
                            list.add(channel.isGagged(contact.getName()) ? ChannelUserMenu.Ungag.INSTANCE
                                    : ChannelUserMenu.Gag.INSTANCE);
                            if (channel.getUser(contact.getName()) != null) {
                                list.add(ChannelUserMenu.Kick.INSTANCE);
                            }
                            if (channel.requiresTrust()) {
                                list.add((channel.getUser(contact.getName()) != null && channel.getUser(contact.getName()).isTrusted()) ? ChannelUserMenu.RemoveTrust.INSTANCE
                                        : ChannelUserMenu.AddTrust.INSTANCE);
                            }
                        }
                        if (!owner && !admin && channel.canManageModerators()) {
                            list.add(moderator ? ChannelUserMenu.RemoveModerator.INSTANCE
                                    : ChannelUserMenu.AddModerator.INSTANCE);
                        }
                        if (channel.canManageAdmins()) {
                            list.add(admin ? ChannelUserMenu.RemoveAdmin.INSTANCE : ChannelUserMenu.AddAdmin.INSTANCE);
                        }
                    } else {
                        list.add(ChannelUserMenu.Report.INSTANCE);
                    }
                }
                // Mute or unmute is offered for any group while online, outside the type 1
                // moderation block.
                if (this.contact.isGroup() && !contactManager.isMutingUnavailable()) {
                    list.add(contactManager.isUserMuted(contact.getName()) ? new ChannelUserMenu.Unmute(contact)
                            : new ChannelUserMenu.Mute(contact));
                }
            }
        }
        return list;
    }

    /**
     * Adds a moderator in a type 1 channel and clears the selection if that user is shown.
     */
    private void addModerator(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.addModerator(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * Kicks through the activity; its callback clears the selection if that user is shown.
     */
    private void kickUser(String userName) {
        SeldezoActivity activity = getActivity();
        if (activity != null && userName != null) {
            Contact current = contact;
            if (current != null && current.getType() == 1) {
                activity.kickChannelUser((com.seldezo.client.contacts.ChannelContact) contact, userName,
                        () -> onChannelUserChanged(userName));
            }
        }
    }

    /**
     * Wires press-and-hold on an emergency button: press starts the press animation and a
     * screen-triggered Emergency.start whose completion shows the alert dialog; release stops the
     * animation and, if the emergency has not started, shows a hint toast. With the upsell active
     * the button opens the upsell screen instead.
     */
    private void setupEmergencyButton(View view, FrameLayout wrapper) {
        MainActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (shouldShowEmergencyUpsell()) {
            setupEmergencyUpsellButton(view);
            return;
        }
        View.OnTouchListener touchListener = (touched, event) -> {
            int action = event.getAction();
            // MotionEvent actions: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 4 OUTSIDE.
            if (action == 0) {
                emergencyButtonAnimator.press(wrapper);
                activity.onEmergencyPressed();
                emergency.start(com.seldezo.emergency.EmergencyTrigger.SCREEN, () -> {
                    activity.onEmergencySent();
                    activity.showDialog(new EmergencyAlertDialog(inactivityTimer).show(activity, null));
                    return Unit.INSTANCE;
                });
            } else if (action == 1) {
                emergencyButtonAnimator.release(wrapper, emergencyClip);
                if (!emergency.isStarted()) {
                    activity.showToast(com.seldezo.core.Services.getLanguageManager().getString("emergency_button_click_toast"));
                }
            } else if (action != 4 && action != 3) {
                // Cancel when the finger leaves the button
                if (action == 2 && (event.getX() < 0.0F || event.getY() < 0.0F || event.getX() >= touched.getWidth()
                        || event.getY() >= touched.getHeight())) {
                    emergencyButtonAnimator.release(wrapper, emergencyClip);
                    emergency.cancelStart();
                }
            } else {
                emergency.cancelStart();
                emergencyButtonAnimator.release(wrapper, emergencyClip);
            }
            // Returns false so the button's own touch handling still runs.
            return false;
        };
        View.OnKeyListener keyListener = (pressed, keyCode, event) -> {
            // Key codes 23 and 66 are DPAD_CENTER and ENTER; other keys are left to the view.
            if (keyCode != 23 && keyCode != 66) {
                return false;
            }
            int action = event.getAction();
            if (action == 0) {
                emergencyButtonAnimator.press(wrapper);
                activity.onEmergencyPressed();
                emergency.start(com.seldezo.emergency.EmergencyTrigger.SCREEN, () -> {
                    activity.onEmergencySent();
                    activity.showDialog(new EmergencyAlertDialog(inactivityTimer).show(activity, null));
                    return Unit.INSTANCE;
                });
            } else if (action == 1) {
                emergencyButtonAnimator.release(wrapper, emergencyClip);
                if (!emergency.isStarted()) {
                    activity.showToast(com.seldezo.core.Services.getLanguageManager().getString("emergency_button_click_toast"));
                }
            }
            return false;
        };
        view.setOnTouchListener(touchListener);
        view.setOnKeyListener(keyListener);
    }

    /**
     * Moves the pager to the emergency with this id; an unknown id leaves it unchanged.
     */
    private void showEmergency(String emergencyId) {
        for (int i = 0; i < emergencies.size(); i++) {
            if (emergencies.get(i).getEmergencyId().equals(emergencyId)) {
                emergenciesPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Gags through the activity for the given duration; its callback clears the selection if that
     * user is shown.
     */
    private void gagUser(String userName, long duration) {
        SeldezoActivity activity = getActivity();
        if (activity != null && userName != null) {
            Contact current = contact;
            if (current != null && current.getType() == 1) {
                activity.gagChannelUser((com.seldezo.client.contacts.ChannelContact) contact, userName, duration,
                        () -> onChannelUserChanged(userName));
            }
        }
    }

    /**
     * Applies a chosen audio entry: a wearable is selected directly, Bluetooth enables Bluetooth
     * audio, "pair new" starts pairing, and phone or speaker call setSpeaker with false or true.
     * It then reports analytics, resyncs state and shows a popup with the entry's icon and text
     * for 1000.
     */
    private void onAudioModeSelected(DialogItem entry) {
        SeldezoActivityBase activity = getActivity();
        if (activity != null && entry instanceof AudioModeItem) {
            AudioModeItem item = (AudioModeItem) entry;
            AudioManager manager = com.seldezo.core.Services.getAudioManager();
            if (item instanceof AudioModeItem.Wearable) {
                manager.selectWearable(((AudioModeItem.Wearable) item).getWearable());
            } else {
                int id = item.getId();
                int bluetoothId = R.id.menu_audio_bluetooth;
                boolean speaker = true;
                if (id == bluetoothId) {
                    manager.enableBluetooth(true);
                } else if (item.getId() == R.id.menu_audio_pair_new) {
                    pairNewBluetoothDevice();
                } else {
                    manager.setSpeaker(item.getId() == R.id.menu_audio_phone ? false : speaker);
                }
            }
            String deviceName = item instanceof AudioModeItem.Bluetooth ? ((AudioModeItem.Bluetooth) item).getDeviceName()
                    : null;
            pairingAnalytics.onAudioModeSelected(item, deviceName);
            updateAudioState(false);
            activity.showPopupView(createToastView(entry), 1000);
        }
    }

    /**
     * Upsell variant: on touch up it reports the tap with the contact type label and opens the
     * upsell screen; returns false.
     */
    private void setupEmergencyUpsellButton(View view) {
        view.setOnTouchListener((touched, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                com.seldezo.client.core.analytics.EmergencyUpsellAnalytics analytics = this.emergencyUpsellAnalytics;
                if (analytics != null) {
                    analytics.onButtonTapped(getContactTypeName());
                }
                SeldezoActivityBase activity = getActivity();
                if (activity == null) {
                    return false;
                }
                activity.startActivity(new Intent(activity, EmergencyUpsellActivity.class));
            }
            return false;
        });
    }

    /**
     * Any non-null selection forces a refresh.
     */
    @Override
    public void onContactSelected(Contact contact) {
        if (contact != null) {
            refreshContact(true);
        }
    }

    /**
     * Saves the tab index and contact id only with a contact; updateContact restores the tab only
     * while the id still matches.
     */
    @Override
    public void saveState(Bundle bundle) {
        if (contact != null) {
            bundle.putInt("tab", com.seldezo.core.TalkTab.toIndex(getCurrentTab()));
            bundle.putString("cid", contact.getId());
        }
    }

    /**
     * Adds action bar items for a selected page with a contact: a report item in mesh when
     * enabled, the tab buttons only when at least two tabs exist, and an add button for a contact
     * that cannot be talked to yet. The tab indicator is hidden with fewer than two tabs.
     */
    @Override
    public void fillActionBar(ArrayList<ActionBarItem> list) {
        if (isSelected() && contact != null) {
            LanguageManager language = com.seldezo.core.Services.getLanguageManager();
            int type = contact.getType();
            boolean talkAllowed = canTalk();
            ArrayList tabs = new ArrayList<>();
            Config settings = config.get();
            if (getClient().isMesh() && getClient().isSignedIn() && settings.reportProfilesEnabled().getValue()) {
                list.add(new ActionBarItem(R.id.menu_report, language.getString("menu_report_profile"), 0, null, null, true));
            }
            if (talkAllowed) {
                tabs.add(new ActionBarItem(R.id.menu_show_talk, language.getString("menu_talk"), 2, "ic_microphone", this,
                        true));
                if (contact.isGroup()) {
                    tabs.add(new ActionBarItem(R.id.menu_show_users, language.getString("menu_channel_users"), 2, "ic_users",
                            this, true));
                }
                if (historyPage != null) {
                    tabs.add(new ActionBarItem(R.id.menu_show_history, language.getString("menu_show_history"), 2,
                            "ic_history", this, true, getUnreadHistoryCount()));
                }
            }
            if (tabs.size() > 1) {
                list.addAll(tabs);
            }
            com.seldezo.ui.extensions.ViewExtensions.goneIf(tabIndicator, () -> tabs.size() <= 1);
            // Add shows outside mesh while signed in for a contact that cannot be talked to: a
            // type 0 user when contact requests are off, or a type 1 channel when adding channels
            // is allowed and it is neither opening nor deleted.
            if (!getClient().isMesh() && getClient().isSignedIn() && !talkAllowed
                    && (type == 0 && !settings.contactRequestsEnabled().getValue() || type == 1
                    && settings.allowAddChannels().getValue()
                    && !((com.seldezo.client.contacts.ChannelContact) contact).isOpening()
                    && !((com.seldezo.client.contacts.ChannelContact) contact).isDeleted())) {
                list.add(new ActionBarItem(R.id.menu_add, language.getString("button_add"), 6, "ic_add", this, true));
            }
        }
    }

    /**
     * Add creates a user or channel contact by name; any other item goes to the activity's contact
     * actions. Returns false when not selected or without a contact or name.
     */
    @Override
    public boolean onActionBarItemClick(MenuItem item) {
        if (isSelected()) {
            Contact contact = this.contact;
            if (contact != null) {
                String name = contact.getName();
                if (com.seldezo.platform.Strings.isEmpty(name)) {
                    return false;
                }
                int itemId = item.getItemId();
                if (itemId == R.id.menu_add) {
                    int type = this.contact.getType();
                    if (type == 0) {
                        contactManager.addUserContact(name, false, com.seldezo.analytics.AddContactAnalytics.Source.SEARCH_USER);
                    } else if (type == 1) {
                        contactManager.addChannelContact(name, "", false,
                                com.seldezo.analytics.AddContactAnalytics.Source.SEARCH_CHANNEL);
                    }
                } else {
                    MainActivity activity = getActivity();
                    if (activity != null) {
                        return activity.handleContactAction(this.contact, itemId, null, null);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handler message MESSAGE_UPDATE_USERS is the scheduled users refresh.
     */
    @Override
    public void onHandlerMessage(Message message) {
        if (message.what == MESSAGE_UPDATE_USERS) {
            updateUsersList();
        }
    }

    /**
     * Switches tabFlipper to a tab, forcing history when the contact cannot talk. Only a real
     * change animates, updates history visibility, the view model, buttons and list, re-arms the
     * banner report and tracks the tab. Talk requests first send selection analytics when the
     * selection has a source. The options check, indicator and UI manager tab always run.
     */
    private void showTab(com.seldezo.core.TalkTab tab, boolean animate) {
        MainActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (tab == com.seldezo.core.TalkTab.TALK) {
            com.seldezo.client.core.CurrentSelection selection = getClient().getSelection();
            Contact contact = selection.getContact();
            com.seldezo.core.SelectionSource source = selection.getSource();
            if (source != com.seldezo.core.SelectionSource.None) {
                com.seldezo.core.Services.getAnalytics()
                        .trackEvent(com.seldezo.client.core.analytics.SelectionEvents.create(contact, source));
                if (shouldShowEmergencyUpsell()) {
                    com.seldezo.client.core.analytics.EmergencyUpsellAnalytics analytics = this.emergencyUpsellAnalytics;
                    if (analytics != null) {
                        analytics.onShown(getContactTypeName());
                    }
                }
            }
        }
        // contact here is the field; the local of the block above is out of scope.
        if (contact != null && !canTalk()) {
            tab = com.seldezo.core.TalkTab.HISTORY;
        }
        int index = com.seldezo.core.TalkTab.toIndex(tab);
        ViewAnimator animator = tabFlipper;
        if (animator != null && index != animator.getDisplayedChild()) {
            activity.closeContextMenu();
            Animation inAnimation;
            Animation outAnimation;
            if (animate && isSelected()) {
                try {
                    // A higher index slides in from the right, a lower one from the left; any
                    // failure while loading animations falls back to none.
                    inAnimation = AnimationUtils.loadAnimation(activity,
                            index > tabFlipper.getDisplayedChild() ? R.anim.ani_in_from_right : R.anim.ani_in_from_left);
                    outAnimation = AnimationUtils.loadAnimation(activity,
                            index > tabFlipper.getDisplayedChild() ? R.anim.ani_out_to_left : R.anim.ani_out_to_right);
                    long duration = ViewUtils.getAnimationDuration(getActivity().getApplicationContext());
                    inAnimation.setDuration(duration);
                    outAnimation.setDuration(duration);
                    activity.setTabAnimationDuration(duration);
                    inAnimation.setInterpolator(new DecelerateInterpolator());
                    outAnimation.setInterpolator(new DecelerateInterpolator());
                } catch (Throwable e) {
                    inAnimation = null;
                    outAnimation = null;
                }
            } else {
                inAnimation = null;
                outAnimation = null;
            }
            tabFlipper.setInAnimation(inAnimation);
            tabFlipper.setOutAnimation(outAnimation);
            tabFlipper.setDisplayedChild(index);
            currentTab = tab;
            HistoryPage page = historyPage;
            if (page != null) {
                page.setTabVisible(tab == com.seldezo.core.TalkTab.HISTORY);
            }
            this.pttButtonViewModel.onPageStateChanged(isSelected(), getCurrentTab());
            if (isSelected()) {
                updateAudioButton();
                updateQosButton();
                updateVoxButton();
                updateTalkButtons();
                updateUsersList();
                reportUpsellBanner = true;
                if (tab == com.seldezo.core.TalkTab.TALK) {
                    reportUpsellBannerShown(contact);
                }
            }
            activity.invalidateActionBar();
            trackTabView();
            historyPage.requestFocus();
        }
        showChannelOptionsIfNeeded();
        updateTabIndicator(animate);
        this.uiManager.setCurrentTab(com.seldezo.core.TalkTab.toScreenTab(!isSelected() ? null : tab));
    }

    /**
     * Expands or collapses the options menu, animated only when asked, selected and the activity
     * started.
     */
    private void updateOptionsMenu(boolean show, boolean animate) {
        SeldezoActivityBase activity = getActivity();
        if (activity != null) {
            ContactMenuPopup menu = optionsMenu;
            if (menu != null) {
                menu.setExpanded(show, animate && isSelected() && activity.isStarted(), false);
            }
        }
    }

    /**
     * Core rebind. It runs when forced, when an emergency concerns the page, or when selected and
     * visible, and only while the contact is stale and updates are not suppressed. It reads the
     * selector, detects a contact change, resets tab, list and history on change, refreshes
     * emergency, dispatch, send-link, upsell and PTT bindings, rebinds both rows, then the list,
     * state and buttons.
     */
    private void updateContact(boolean force, boolean resumed, Bundle savedState) {
        MainActivity activity = getActivity();
        if (activity != null) {
            // Any emergency involvement lets the update run off screen; the single | evaluates
            // both sides.
            boolean emergencyUpdate = force | (emergency.isReceivingFrom(contact) || emergency.isActive()
                    || emergency.hasIncoming());
            if ((emergencyUpdate || isSelected() && isActivityVisible()) && !contactUpToDate && !updateSuppressed) {
                Contact previousContact = contact;
                contactUpToDate = true;
                SelectedContact selection = contactSelector.getSelectedContact();
                Contact selected = selection.getContact();
                // A selection that is no longer valid is treated as none.
                if (selected != null && !selected.isValid()) {
                    selected = null;
                }
                String userName = selection.getSubchannel();
                ChannelUser user = selection.getUser();
                int type;
                if (selected != null) {
                    type = selected.getType();
                } else {
                    type = 0;
                }
                int previousStatus = lastContactStatus;
                int status;
                if (selected != null) {
                    status = selected.getStatus();
                } else {
                    status = 0;
                }
                lastContactStatus = status;
                if (status != previousStatus) {
                    usersListUpToDate = false;
                }
                // A type 1 contact with status 0 drops any channel-user target, in the selector
                // and for this pass.
                if (status == 0 && type == 1) {
                    contactSelector.setSelectedContact(selected, null, null, selection.getSource(),
                            com.seldezo.core.OpenScreen.TalkScreen);
                    userName = null;
                    user = null;
                }
                Contact current = contact;
                int contactChanged;
                if (selected != current) {
                    // A new object for the same contact by isSameContact counts as unchanged.
                    if (selected != null && current != null && current.isSameContact(selected)) {
                        contactChanged = 0;
                    } else {
                        contactChanged = 1;
                    }
                    // In mesh, two groups with the same name count as the same contact, though the
                    // list is still rebuilt.
                    if (contactChanged != 0 && getClient().isMesh()) {
                        Contact old = contact;
                        if (old != null && selected != null && old.isGroup() && selected.isGroup()
                                && contact.hasName(selected.getName())) {
                            usersListUpToDate = false;
                            contactChanged = 0;
                        }
                    }
                } else {
                    contactChanged = 0;
                }
                if (selected != null && !selected.isSameContact(contact)) {
                    reportUpsellBanner = true;
                }
                contact = selected;
                // Viewing a type 1 channel outside mesh that is not in contacts subscribes to it,
                // unless deleted, local-only or still opening.
                if (selected != null && !getClient().isMesh() && type == 1 && !contact.isInContacts()) {
                    com.seldezo.client.contacts.ChannelContact channel = (com.seldezo.client.contacts.ChannelContact) contact;
                    if (!channel.isDeleted() && !channel.isLocalOnly() && !channel.isOpening()) {
                        this.contactManager.subscribeToChannel(channel);
                    }
                }
                if (contactChanged != 0) {
                    dismissMenuDialog();
                    ContactMenuPopup menu = optionsMenu;
                    if (menu != null) {
                        menu.setExpanded(false, true, false);
                    }
                    usersRetryTime = 0L;
                    updateConnectDescriptions();
                    com.seldezo.core.TalkTab tab = com.seldezo.core.TalkTab.TALK;
                    // Runs whenever savedState is present; the saved tab applies only when the
                    // contact's id equals the saved "cid", e.g. a saved tab index 2 with a
                    // matching id restores tab index 2, otherwise TALK.
                    if ((isSelected() || previousContact == null || savedState != null) && savedState != null) {
                        Contact restored = contact;
                        if (restored != null && restored.hasId(savedState.getString("cid"))) {
                            tab = com.seldezo.core.TalkTab.fromIndex(savedState.getInt("tab", -1));
                        }
                    }
                    // Resumed passes switch without animation.
                    showTab(tab, !resumed);
                    adminCount = 0;
                    usersListUpToDate = false;
                    if (selected != null) {
                        resetUsersList();
                    }
                    cancelUsersRefresh();
                    lastListUpdateTime = 0L;
                    if (selected != null && selected.isHistoryOnly()) {
                        showHistory(false);
                    }
                    HistoryPage page = historyPage;
                    if (page != null) {
                        page.reset();
                    }
                    // Member names reload for channel management on each contact change.
                    channelMemberNames.clear();
                    if (isChannelManagementVisible()) {
                        loadChannelMembers.load(contact.getName(), names -> {
                            channelMemberNames.addAll(names);
                            return null;
                        });
                    }
                } else if (isSelected() && !canTalk()) {
                    showTab(com.seldezo.core.TalkTab.HISTORY, true);
                }
                if (contactChanged != 0) {
                    lastAnalyticsTab = null;
                    trackTabView();
                }
                updateEmergencyViews();
                updateDispatchBanner(emergencyUpdate);
                updateSendLinkPanel();
                updateUpsellBanner(contact);
                updatePttBluetoothButton();
                bindPttButton();
                int slide;
                // The secondary row slides only on a live, non-resumed pass; freshly built rows
                // set this back to 0.
                if (!resumed && activity.isStarted()) {
                    slide = 1;
                } else {
                    slide = 0;
                }
                updateSuppressed = false;
                // Rows are bound when the wrapper exists and either the page is selected or a
                // contact is chosen.
                if (contactWrapper != null && (isSelected() || selected != null)) {
                    MessageManager manager = com.seldezo.core.Services.getMessageManager();
                    OutgoingVoiceMessage outgoing = manager.getOutgoingMessage();
                    IncomingVoiceMessage incoming = manager.getIncomingMessage();
                    if (outgoing != null) {
                        Contact messageContact = outgoing.getContact();
                        String messageUserName = outgoing.getSubchannel();
                        ChannelUser messageUser = outgoing.getChannelUser();
                        // The outgoing message is kept only when it matches the current selection.
                        if (!getClient().getPlayback().matchesSelection(messageContact, messageUserName, messageUser, null,
                                selection)) {
                            outgoing = null;
                        }
                    }
                    ChannelUser sender;
                    String incomingUserName;
                    ChannelUser incomingUser;
                    int showIncoming;
                    if (incoming != null) {
                        Contact messageContact = incoming.getContact();
                        sender = incoming.getAuthor();
                        incomingUserName = (String) com.seldezo.platform.Strings.orEmpty(
                                (CharSequence) incoming.getSubchannel());
                        incomingUser = incoming.getChannelUser();
                        // The incoming message shows only when it matches the selection and there
                        // is no outgoing message, or the contact is a group and the outgoing one
                        // is a channel message.
                        if (selected != null && getClient().getPlayback().matchesSelection(messageContact, incomingUserName,
                                incomingUser, sender, selection)
                                && (outgoing == null || selected.isGroup() && outgoing.isChannelMessage())) {
                            showIncoming = 1;
                        } else {
                            showIncoming = 0;
                        }
                        if (showIncoming == 0) {
                            incoming = null;
                            incomingUserName = null;
                            incomingUser = null;
                            sender = null;
                        }
                    } else {
                        showIncoming = 0;
                        incomingUserName = null;
                        incomingUser = null;
                        sender = null;
                    }
                    boolean dispatchMessage = dispatchBanner.isDispatchMessage(incoming);
                    secondaryChannelUser.clear();
                    boolean light = isLightTheme();
                    com.seldezo.client.contacts.BaseContact2 secondary;
                    // For groups the secondary row shows, in order: the sender when it matches the
                    // selected user, the selected user, a selected special name as a placeholder,
                    // or else the incoming sender; other contacts get none.
                    if (selected != null && selected.isGroup()) {
                        ChannelUser shownSender;
                        if (type == 1) {
                            if (user != null) {
                                if (sender != null && com.seldezo.client.core.SelectionMatcher.matches(incomingUserName,
                                        incomingUser, userName, user)) {
                                    secondary = getPlaceholderContact(0, sender.getName());
                                    secondaryChannelUser.copyFrom(sender);
                                    shownSender = sender;
                                } else {
                                    secondary = getPlaceholderContact(0, user.getName());
                                    secondaryChannelUser.copyFrom(user);
                                    shownSender = null;
                                }
                                ((com.seldezo.client.contacts.ContactUser) secondary).setChannelUser(secondaryChannelUser);
                            } else if (!com.seldezo.platform.Strings.isEmpty(userName)) {
                                if (sender != null && com.seldezo.client.core.SelectionMatcher.matches(incomingUserName,
                                        incomingUser, userName, user)) {
                                    secondary = getPlaceholderContact(0, sender.getName());
                                    secondaryChannelUser.copyFrom(sender);
                                    ((com.seldezo.client.contacts.ContactUser) secondary).setChannelUser(secondaryChannelUser);
                                    shownSender = sender;
                                } else {
                                    // A special name becomes a channel-type placeholder (key 1)
                                    // with a localized name; "admin" while signed in gets
                                    // adminCount as its online count.
                                    secondary = getPlaceholderContact(1, userName);
                                    secondary.setConversationName(com.seldezo.core.Services.getLanguageManager()
                                            .getSpecialName(userName));
                                    int admins;
                                    if (getClient().isSignedIn() && userName.equals("admin")) {
                                        admins = adminCount;
                                    } else {
                                        admins = 0;
                                    }
                                    secondary.setStatus(admins > 0 ? 2 : 0);
                                    ((com.seldezo.client.contacts.ChannelContact) secondary).setOnlineCount(admins);
                                    shownSender = null;
                                }
                            } else {
                                secondary = null;
                                shownSender = null;
                            }
                        } else {
                            secondary = null;
                            shownSender = null;
                        }
                        if (secondary == null && sender != null && showIncoming != 0) {
                            secondary = getPlaceholderContact(0, sender.getName());
                            secondaryChannelUser.copyFrom(sender);
                            ((com.seldezo.client.contacts.ContactUser) secondary).setChannelUser(secondaryChannelUser);
                        } else {
                            sender = shownSender;
                        }
                        // User placeholders copy status, name, authorization and profile from the
                        // real contact when it exists, otherwise reset the timestamp and take a
                        // cached profile.
                        if (secondary instanceof com.seldezo.client.contacts.ContactUser) {
                            Contact known = getClient().getContacts().find((Contact) secondary);
                            secondary.setInContacts(known != null);
                            int knownStatus;
                            boolean authorized;
                            String customName;
                            String statusText;
                            if (known != null) {
                                knownStatus = known.getStatus();
                                authorized = ((com.seldezo.client.contacts.ContactUser) known).isAuthorized();
                                customName = known.getConversationName();
                                statusText = ((com.seldezo.client.contacts.ContactUser) known).getStatusText();
                                secondary.applyProfile(known.getProfile());
                            } else {
                                secondary.setTimestamp(0L);
                                secondary.applyProfile(uiManager.getProfileCache().getProfile(secondary.getName(),
                                        getClient().getAccount().getNetworkName(), secondary.getType()));
                                customName = null;
                                statusText = null;
                                authorized = false;
                                knownStatus = 0;
                            }
                            secondary.setConversationName(customName);
                            secondary.setStatus(knownStatus);
                            ((com.seldezo.client.contacts.ContactUser) secondary).setStatusText(statusText);
                            ((com.seldezo.client.contacts.ContactUser) secondary).setAuthorized(authorized);
                        }
                    } else {
                        secondary = null;
                        sender = null;
                    }
                    // A dispatch message hides the secondary row.
                    secondaryContact = showIncoming != 0 && dispatchMessage ? null : secondary;
                    channelUser = sender;
                    TalkContactRow primary = primaryContactPanel;
                    // The first bind builds both rows and adds them to the wrapper; the secondary
                    // one uses END gravity (8388613) with a left margin of one large icon plus a
                    // small margin, so it sits beside the primary icon. Click listeners go to this
                    // page.
                    if (primary == null) {
                        contactWrapper.removeAllViews();
                        primaryContactPanel = new TalkContactRow(true, getActiveAccount);
                        secondaryContactPanel = new TalkContactRow(false, getActiveAccount);
                        TalkContactRow first = primaryContactPanel;
                        View primaryView = first.getItemView(first.getRootView(), contactWrapper);
                        TalkContactRow second = secondaryContactPanel;
                        View secondaryView = second.getItemView(second.getRootView(), contactWrapper);
                        if (primaryView != null && secondaryView != null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                            ViewGroup.MarginLayoutParams secondaryParams = new FrameLayout.LayoutParams(-1, -2, 8388613);
                            int iconSize = ViewUtils.getDimension(com.seldezo.core.R.dimen.contact_profile_icon_size_large);
                            secondaryParams.setMargins(
                                    ViewUtils.getDimension(R.dimen.contact_profile_icon_horizontal_margin_small) + iconSize, 0,
                                    0, 0);
                            contactWrapper.addView(primaryView, params);
                            contactWrapper.addView(secondaryView, secondaryParams);
                            View primaryProfile = primaryContactPanel.getDetailsView();
                            if (primaryProfile != null) {
                                primaryProfile.setOnClickListener(this);
                            }
                            View secondaryProfile = secondaryContactPanel.getDetailsView();
                            if (secondaryProfile != null) {
                                secondaryProfile.setOnClickListener(this);
                            }
                            secondaryView.setOnClickListener(this);
                        }
                        slide = 0;
                    } else {
                        // Existing rows drop pending requests before rebinding.
                        primary.clearRequests();
                        secondaryContactPanel.clearRequests();
                    }
                    if (dispatchMessage) {
                        incoming = null;
                    }
                    // Messages go to the primary row only without a secondary row; the secondary
                    // row gets the incoming message, and the outgoing one unless an incoming one
                    // is shown.
                    primaryContactPanel.bindContact(contact, secondary == null ? outgoing : null,
                            secondary == null ? incoming : null, light);
                    secondaryContactPanel.bindContact(secondaryContact, showIncoming != 0 ? null : outgoing, incoming, light);
                    if (type == 1) {
                        secondaryContactPanel.setChannel((com.seldezo.client.contacts.ChannelContact) contact);
                    }
                    TalkContactRow first = primaryContactPanel;
                    first.getItemView(first.getRootView(), contactWrapper);
                    if (secondaryContact != null) {
                        TalkContactRow second = secondaryContactPanel;
                        second.getItemView(second.getRootView(), contactWrapper);
                    }
                    Contact shown = contact;
                    boolean primaryClickable;
                    if (shown != null) {
                        // The primary row is clickable for users outside mesh and for any group.
                        if (type == 0) {
                            primaryClickable = !getClient().isMesh();
                        } else if (shown.isGroup()) {
                            primaryClickable = true;
                        } else {
                            primaryClickable = false;
                        }
                    } else {
                        primaryClickable = false;
                    }
                    boolean primaryProfileVisible;
                    boolean secondaryProfileVisible;
                    int secondaryClickable;
                    if (contact != null && !getClient().isMesh()) {
                        primaryProfileVisible = contact.isProfileClickable();
                        secondaryProfileVisible = secondaryContact instanceof com.seldezo.client.contacts.ContactUser;
                        // Outside mesh, in a type 1 channel with a secondary row and no chosen
                        // target, the row is clickable for moderators when trust is required and
                        // the sender is untrusted or an incoming message has a target or is
                        // addressed to self; for others when connected, trusted or not requiring
                        // trust, and an incoming message has a target.
                        if (!getClient().isMesh() && contact.getType() == 1 && secondaryContact != null
                                && com.seldezo.platform.Strings.isEmpty(userName) && user == null
                                && (((com.seldezo.client.contacts.ChannelContact) contact).isModerator()
                                ? ((com.seldezo.client.contacts.ChannelContact) contact).requiresTrust()
                                && !secondaryChannelUser.isTrusted() || incomingUserName != null
                                || incomingUser != null && incomingUser.hasName(getClient().getUsername())
                                : contact.isConnected() && (!((com.seldezo.client.contacts.ChannelContact) contact).requiresTrust()
                                || ((com.seldezo.client.contacts.ChannelContact) contact).isTrusted())
                                && (incomingUserName != null || incomingUser != null))) {
                            secondaryClickable = 1;
                        } else {
                            secondaryClickable = 0;
                        }
                    } else {
                        primaryProfileVisible = false;
                        secondaryProfileVisible = false;
                        secondaryClickable = 0;
                    }
                    TalkPage primaryListener;
                    if (primaryClickable) {
                        primaryListener = this;
                    } else {
                        primaryListener = null;
                    }
                    TalkPage secondaryListener;
                    if (secondaryClickable == 0 && !primaryClickable) {
                        secondaryListener = null;
                    } else {
                        secondaryListener = this;
                    }
                    primaryContactPanel.setDetailsClickListener(primaryListener);
                    secondaryContactPanel.setDetailsClickListener(secondaryListener);
                    primaryContactPanel.setDetailsInteractive(primaryProfileVisible);
                    secondaryContactPanel.setDetailsInteractive(secondaryProfileVisible);
                    // A row is active when the secondary row is clickable or a target is chosen;
                    // active rows use the toast selector and show the active marker, inactive ones
                    // the panel selector, and a row with no listener gets no background.
                    int active;
                    if (secondaryClickable == 0 && com.seldezo.platform.Strings.isEmpty(userName)
                            && user == null) {
                        active = 0;
                    } else {
                        active = 1;
                    }
                    int selector;
                    if (light) {
                        selector = R.drawable.toast_selector_light;
                    } else {
                        selector = R.drawable.toast_selector_dark;
                    }
                    int panelSelector = light ? R.drawable.talk_panel_selector_light : R.drawable.talk_panel_selector_dark;
                    if (active == 0) {
                        selector = panelSelector;
                    }
                    Drawable primaryBackground = active == 0 && primaryListener == null ? null
                            : ResourcesCompat.getDrawable(activity.getResources(), selector, null);
                    Drawable secondaryBackground = active == 0 && secondaryListener == null ? null
                            : ResourcesCompat.getDrawable(activity.getResources(), selector, null);
                    primaryContactPanel.setDetailsBackground(primaryBackground);
                    secondaryContactPanel.setDetailsBackground(secondaryBackground);
                    contactPanel.findViewById(R.id.details_contact_active).setVisibility(active != 0 ? View.VISIBLE : View.GONE);
                    this.pttButtonViewModel.setDispatchMode(dispatchMessage);
                    boolean secondaryShown = secondaryContactPanel.isRootVisible();
                    // Reads as (secondaryContact == null) == secondaryShown: child 1 is toggled
                    // only when its visibility disagrees with having a secondary contact.
                    if (secondaryContact == null == secondaryShown) {
                        contactWrapper.setChildVisible(1, !secondaryShown,
                                slide != 0 ? SlidingFrameLayout.Direction.RIGHT : SlidingFrameLayout.Direction.NONE);
                    }
                }
                ContactMenuPopup menu = optionsMenu;
                if (menu != null) {
                    menu.onMenuOpened();
                }
                // Selected pages then rebuild the list and, with a contact, state and buttons.
                if (isSelected()) {
                    updateUsersList();
                    if (contact != null) {
                        updateState();
                        updateAudioButton();
                        updateQosButton();
                        updateVoxButton();
                    }
                }
                HistoryPage page = historyPage;
                if (page != null) {
                    page.update(getCurrentTab() == com.seldezo.core.TalkTab.HISTORY);
                }
                activity.invalidateActionBar();
                // Receipts are recounted with force only on forced or emergency-driven passes.
                updatePendingReceipts(emergencyUpdate, false);
            }
        }
    }

    /**
     * Contact for a list id through the list's adapter.
     */
    public Contact getListContact(int id) {
        return ViewUtils.getContact((AdapterView) usersList, id);
    }

    /**
     * Routes client events by type value; the options menu gets every event at the end.
     * Theme-only, list-change, channel-user and emergency types are handled in the if chain, and
     * the rest go through the switch.
     */
    @Override
    public void onEvent(Event event) {
        MainActivity activity = getActivity();
        if (activity != null) {
            int type = event.getType();
            handled: {
                if (type != 6) {
                    int status = 0;
                    boolean matches = true;
                    if (type != 7) {
                        if (type != 61) {
                            if (type != 62) {
                                if (type != 85) {
                                    if (type != 86) {
                                        if (type != 154) {
                                            if (type != 155) {
                                                com.seldezo.client.contacts.BaseContact2 channel = null;
                                                // Cases that break to handled finish here; case 46
                                                // and inner case 25 leave the switch and reach the
                                                // invalidateContact below it.
                                                refresh: switch (type) {
                                                    case 1:
                                                        // Forced refresh, theme update, and a reset request
                                                        // time so the next users rebuild asks again at once.
                                                        refreshContact(true);
                                                        this.pttButtonViewModel.setLightTheme(isLightTheme());
                                                        lastListUpdateTime = 0L;
                                                        break handled;
                                                    case 37:
                                                        {
                                                            // UsersLoadedEvent for the shown channel rebuilds
                                                            // its users.
                                                            Contact contact = this.contact;
                                                            if (contact instanceof com.seldezo.client.contacts.ChannelContact) {
                                                                channel = (com.seldezo.client.contacts.ChannelContact) contact;
                                                            }
                                                            if (channel != null && channel.equals(
                                                                    ((com.seldezo.client.core.events.UsersLoadedEvent) event)
                                                                    .getChannel())) {
                                                                invalidateUsersList();
                                                            }
                                                            break handled;
                                                        }
                                                    case 39:
                                                        {
                                                            Channel details =
                                                                    ((com.seldezo.client.core.events.ChannelDetailsEvent) event)
                                                                    .getChannel();
                                                            // ChannelDetailsEvent for the shown contact rebinds
                                                            // and refreshes the action bar.
                                                            if (details.isSameContact(this.contact)) {
                                                                com.seldezo.core.Services.getLogger()
                                                                        .info("Received details for " + details);
                                                                invalidateContact();
                                                                activity.invalidateActionBar();
                                                            }
                                                            break handled;
                                                        }
                                                    case 43:
                                                        // Unforced receipt recount.
                                                        updatePendingReceipts(false, false);
                                                        break handled;
                                                    case 46:
                                                        break;
                                                    case 50:
                                                        {
                                                            // ChannelUsersChangedEvent for the shown type 1
                                                            // channel rebuilds its users.
                                                            Contact contact = this.contact;
                                                            if (contact != null && contact.getType() == 1
                                                                    && contact.hasName(
                                                                    ((com.seldezo.client.core.events.ChannelUsersChangedEvent) event)
                                                                    .getName())) {
                                                                invalidateUsersList();
                                                            }
                                                            break handled;
                                                        }
                                                    case 56:
                                                        // Restarts the one-second read-receipt timer.
                                                        scheduleReadReceiptsCheck();
                                                        break handled;
                                                    case 69:
                                                        // Rebuilds the rows, list and list style.
                                                        destroyContactPanels();
                                                        invalidateUsersList();
                                                        invalidateContact();
                                                        updateUsersListStyle();
                                                        break handled;
                                                    case 100:
                                                        this.pttButtonViewModel.setLightTheme(isLightTheme());
                                                        invalidateContact();
                                                        break handled;
                                                    case 107:
                                                        {
                                                            Contact contact = this.contact;
                                                            if (contact instanceof com.seldezo.client.contacts.ChannelContact) {
                                                                channel = (com.seldezo.client.contacts.ChannelContact) contact;
                                                            }
                                                            if (channel != null && channel.equals(
                                                                    ((com.seldezo.client.core.events.UsersLoadFailedEvent) event)
                                                                    .getChannel())) {
                                                                // UsersLoadFailedEvent arms a retry 5000 ahead
                                                                // unless one is still pending, and a 5500
                                                                // PowerManager timer calls onTimer after it has
                                                                // passed; updateUsersList waits meanwhile.
                                                                long retryTime = usersRetryTime;
                                                                if (retryTime == 0L
                                                                        || retryTime < com.seldezo.util.Clock.uptime()) {
                                                                    usersRetryTime = com.seldezo.util.Clock.uptime() + 5000L;
                                                                    usersListUpToDate = false;
                                                                    com.seldezo.core.Services.getPowerManager()
                                                                            .startTimer(5500L, this, "delay list retry");
                                                                }
                                                            }
                                                            break handled;
                                                        }
                                                    case 109:
                                                        // ContactAddedEvent goes through addToContacts with
                                                        // the added name.
                                                        addToContacts(((com.seldezo.client.core.events.ContactAddedEvent) event)
                                                                .getName());
                                                        break handled;
                                                    case 112:
                                                        invalidateQosButton();
                                                        break handled;
                                                    case 118:
                                                        invalidateVoxButton();
                                                        this.pttButtonViewModel.setLightTheme(isLightTheme());
                                                        invalidateContact();
                                                        break handled;
                                                    case 130:
                                                    case 161:
                                                        // Forced rebind.
                                                        contactUpToDate = false;
                                                        updateContact(true, false, null);
                                                        break handled;
                                                    case 140:
                                                        // A VOX recording error toasts and turns VOX off.
                                                        activity.showToast(com.seldezo.core.Services.getLanguageManager()
                                                                .getString("toast_vox_record_error"));
                                                        disableVox();
                                                        break handled;
                                                    case 149:
                                                        // SelectContactEvent is handled like a users-list
                                                        // tap.
                                                        onUserClicked(((com.seldezo.client.core.events.SelectContactEvent) event)
                                                                .getContact());
                                                        break handled;
                                                    case 152:
                                                        // EmergencyEvent refreshes state, buttons and
                                                        // emergency views and shows its page.
                                                        updateState();
                                                        updateTalkButtons();
                                                        updateEmergencyViews();
                                                        showEmergency(((com.seldezo.client.core.events.EmergencyEvent) event)
                                                                .getEmergencyId());
                                                        break handled;
                                                    case 180:
                                                        onSendMessageEvent(event);
                                                        break handled;
                                                    case 197:
                                                        updateEmergencyViews();
                                                        break handled;
                                                    default:
                                                        switch (type) {
                                                            // 21 rebinds and drops the pending refresh; 22 and
                                                            // 23 also refresh theme and state; 24 rebuilds the
                                                            // users list.
                                                            case 21:
                                                                invalidateContact();
                                                                cancelUsersRefresh();
                                                                break;
                                                            case 22:
                                                            case 23:
                                                                invalidateContact();
                                                                this.pttButtonViewModel.setLightTheme(isLightTheme());
                                                                updateState();
                                                                cancelUsersRefresh();
                                                                break;
                                                            case 24:
                                                                invalidateUsersList();
                                                                break;
                                                            case 25:
                                                                break refresh;
                                                            default:
                                                                break;
                                                        }
                                                        break handled;
                                                }
                                                // Reached only from case 46 and inner case 25.
                                                invalidateContact();
                                            } else {
                                                // Refreshes state, talk buttons and emergency views.
                                                updateState();
                                                updateTalkButtons();
                                                updateEmergencyViews();
                                            }
                                        } else {
                                            // EmergencyReceivedStartEvent refreshes buttons and
                                            // emergency views and shows the new emergency's page.
                                            updateTalkButtons();
                                            updateEmergencyViews();
                                            showEmergency(((EmergencyReceivedStartEvent) event).getEmergencyId());
                                        }
                                    } else {
                                        // For a group, rebuilds users and rebinds.
                                        Contact contact = this.contact;
                                        if (contact != null && contact.isGroup()) {
                                            invalidateUsersList();
                                            invalidateContact();
                                        }
                                    }
                                } else {
                                    // ChannelUserEvent for the shown type 1 channel rebinds when
                                    // it concerns the own user or the type 0 user in the secondary
                                    // row; e.g. an event for "bo" while the row shows "bo"
                                    // rebinds.
                                    com.seldezo.client.core.events.ChannelUserEvent userEvent =
                                            (com.seldezo.client.core.events.ChannelUserEvent) event;
                                    Contact contact = this.contact;
                                    if (contact != null && contact.getType() == 1
                                            && com.seldezo.client.contacts.BaseContact2.namesEqual(userEvent.getChannelName(),
                                            this.contact.getName())) {
                                        boolean self = com.seldezo.client.contacts.BaseContact2.namesEqual(
                                                userEvent.getUserName(), getClient().getUsername());
                                        Contact secondary = this.secondaryContact;
                                        if (secondary == null || secondary.getType() != 0
                                                || !this.secondaryContact.hasName(userEvent.getUserName()) ? self : matches) {
                                            invalidateContact();
                                        }
                                    }
                                }
                            } else if (!getClient().isMesh()) {
                                // Outside mesh, a type 0 contact no longer in the list refreshes
                                // the action bar.
                                Contact contact = this.contact;
                                if (contact != null && contact.getType() == 0
                                        && getClient().getContacts().find(this.contact) == null) {
                                    activity.invalidateActionBar();
                                }
                            }
                        } else if (!getClient().isMesh()) {
                            // Outside mesh, a type 1 contact no longer in the list refreshes the
                            // action bar.
                            Contact contact = this.contact;
                            if (contact != null && contact.getType() == 1
                                    && getClient().getContacts().find(this.contact) == null) {
                                activity.invalidateActionBar();
                            }
                        }
                    } else {
                        // ContactListChangedEvent: a status change refreshes the action bar; a
                        // contact gone from the list rebinds; an affected contact rebinds, groups
                        // also rebuilding users and clearing the retry when status is not 2;
                        // otherwise a group's users rebuild on a full reload or when the changed
                        // user belongs to it.
                        Contact contact = this.contact;
                        if (contact != null) {
                            status = contact.getStatus();
                        }
                        if (lastContactStatus != status) {
                            lastContactStatus = status;
                            activity.invalidateActionBar();
                        }
                        if (contact != null) {
                            if (getClient().getContacts().find(contact) == null) {
                                invalidateContact();
                            } else {
                                boolean group = contact.isGroup();
                                ContactListChangedEvent listEvent = (ContactListChangedEvent) event;
                                if (listEvent.affects(contact)) {
                                    if (contact.isGroup()) {
                                        if (contact.getStatus() != 2) {
                                            usersRetryTime = 0L;
                                        }
                                        invalidateUsersList();
                                        showChannelOptionsIfNeeded();
                                    }
                                    invalidateContact();
                                } else if (group) {
                                    int contactType = contact.getType();
                                    if (contactType != 1 && contactType != 4) {
                                        if (contactType == 3 && (listEvent.isFullReload()
                                                || ((com.seldezo.client.contacts.ContactGroup) contact)
                                                .hasMember(listEvent.getUserName()))) {
                                            invalidateUsersList();
                                        }
                                    } else if (listEvent.isFullReload()
                                            || ((com.seldezo.client.contacts.ChannelContact) contact)
                                            .getUser(listEvent.getUserName()) != null) {
                                        invalidateUsersList();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Only re-applies the theme to the PTT view model.
                    this.pttButtonViewModel.setLightTheme(isLightTheme());
                }
            }
            ContactMenuPopup menu = optionsMenu;
            if (menu != null) {
                menu.onEvent(event);
            }
        }
    }

    /**
     * Tries to target the sender of an incoming message. A non-admin sender is selected as given.
     * For an admin sender addressed to self, moderators target the sender and others the target
     * name; otherwise only moderators target. Returns whether a selection was made.
     */
    private boolean selectMessageSender(ChannelUser sender, ChannelUser user, String userName) {
        if (sender != null && sender.isAdmin()) {
            if (user != null && user.hasName(getClient().getUsername())) {
                Contact contact = this.contact;
                if (contact instanceof com.seldezo.client.contacts.ChannelContact
                        && ((com.seldezo.client.contacts.ChannelContact) contact).isModerator()) {
                    return selectChannelUser(sender, null);
                }
                return selectChannelUser(null, userName);
            }
            Contact contact = this.contact;
            if (contact instanceof com.seldezo.client.contacts.ChannelContact
                    && ((com.seldezo.client.contacts.ChannelContact) contact).isModerator()) {
                return selectChannelUser(sender, userName);
            }
            return false;
        }
        return selectChannelUser(sender, userName);
    }

    /**
     * Applies options from the options menu or the actions dialog after closing both. General
     * items come first; channel items need type 1 and cover list screens by list kind, moderation
     * of the selected user or the last talker, channel management and adding users. A missing user
     * or talker leaves the item without effect.
     */
    public void onOptionSelected(int itemId, Contact contact, String userName, ChannelUser user, ChannelUser sender,
            ChannelUser talker) {
        MainActivity activity = getActivity();
        if (activity != null) {
            dismissMenuDialog();
            updateOptionsMenu(false, true);
            if (contact != null) {
                if (itemId == R.id.details_menu_create_overlay) {
                    // Overlay items act on the client's selected contact, not the argument.
                    Contact selected = getClient().getSelection().getContact();
                    if (selected != null) {
                        overlays.get().create(activity, selected);
                        return;
                    }
                } else if (itemId == R.id.details_menu_remove_overlay) {
                    Contact selected = getClient().getSelection().getContact();
                    if (selected != null) {
                        overlays.get().remove(selected);
                        return;
                    }
                } else {
                    if (itemId == R.id.details_menu_disconnect) {
                        clearChannelUserSelection();
                        return;
                    }
                    // Toggles mute for the whole contact.
                    if (itemId == R.id.details_menu_mute) {
                        contactManager.setContactMuted(contact, !contact.isMuted());
                        return;
                    }
                    if (itemId == R.id.details_menu_mute_channel_sender) {
                        // Toggles the sender's mute from its current state, when muting is
                        // available.
                        if (sender != null && !contactManager.isMutingUnavailable()) {
                            contactManager.setUserMuted(contact.getName(), sender.getName(),
                                    !contactManager.isUserMuted(sender.getName()));
                            return;
                        }
                    } else {
                        int favoriteId = R.id.details_menu_favorite;
                        if (itemId == favoriteId) {
                            activity.handleContactAction(contact, favoriteId, null, null);
                            return;
                        }
                        int unfavoriteId = R.id.details_menu_unfavorite;
                        if (itemId == unfavoriteId) {
                            activity.handleContactAction(contact, unfavoriteId, null, null);
                            return;
                        }
                        if (itemId == R.id.details_menu_send_location) {
                            activity.sendLocation(contact);
                            return;
                        }
                        if (itemId == R.id.details_menu_rename) {
                            activity.renameContact(contact);
                            return;
                        }
                        if (itemId == R.id.details_menu_invite) {
                            activity.handleContactAction(contact, R.id.menu_channel_invite, null, null);
                            return;
                        }
                        if (itemId == R.id.details_menu_leave) {
                            activity.handleContactAction(contact, R.id.menu_delete_contact, null, null);
                            return;
                        }
                        if (itemId == R.id.details_menu_set_default_contact) {
                            activity.handleContactAction(contact, R.id.menu_set_default_contact, null, null);
                            return;
                        }
                        if (itemId == R.id.details_menu_clear_default_contact) {
                            activity.handleContactAction(contact, R.id.menu_clear_default_contact, null, null);
                            return;
                        }
                        if (itemId == R.id.menu_enable_translations) {
                            historyPage.setTranslations(true);
                            return;
                        }
                        if (itemId == R.id.menu_disable_translations) {
                            historyPage.setTranslations(false);
                            return;
                        }
                        if (contact.getType() == 1) {
                            if (itemId == R.id.details_menu_blocked) {
                                MainActivity.openChannelList(activity, contact.getName(), 1);
                                return;
                            }
                            if (itemId == R.id.details_menu_trusts) {
                                MainActivity.openChannelList(activity, contact.getName(), 2);
                                return;
                            }
                            if (itemId == R.id.details_menu_gagged) {
                                MainActivity.openChannelList(activity, contact.getName(), 5);
                                return;
                            }
                            if (itemId == R.id.details_menu_alerts) {
                                MainActivity.openChannelList(activity, contact.getName(), 6);
                                return;
                            }
                            if (itemId == R.id.details_menu_moders) {
                                MainActivity.openChannelList(activity, contact.getName(), 3);
                                return;
                            }
                            if (itemId == R.id.details_menu_admins) {
                                MainActivity.openChannelList(activity, contact.getName(), 4);
                                return;
                            }
                            if (itemId == R.id.details_menu_add_trust) {
                                if (user != null) {
                                    trustUser(user.getName());
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_block) {
                                if (user != null) {
                                    blockUser(user.getName(), 0L);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_block_time) {
                                if (user != null) {
                                    activity.showBlockDialog((com.seldezo.client.contacts.ChannelContact) contact,
                                            user.getName(),
                                            com.seldezo.core.Services.getDisplayNames().getChannelUserDisplayName(user, false),
                                            () -> onChannelUserChanged(user.getName()));
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_gag) {
                                if (user != null) {
                                    gagUser(user.getName(), 0L);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_gag_time) {
                                if (user != null) {
                                    activity.showGagDialog((com.seldezo.client.contacts.ChannelContact) contact,
                                            user.getName(),
                                            com.seldezo.core.Services.getDisplayNames().getChannelUserDisplayName(user, false),
                                            () -> onChannelUserChanged(user.getName()));
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_ungag) {
                                if (user != null) {
                                    ungagUser(user.getName());
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_kick) {
                                if (user != null) {
                                    kickUser(user.getName());
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_trust_last) {
                                if (talker != null) {
                                    trustUser(talker.getName());
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_block_last) {
                                if (talker != null) {
                                    blockUser(talker.getName(), 0L);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_block_time_last) {
                                if (talker != null) {
                                    activity.showBlockDialog((com.seldezo.client.contacts.ChannelContact) contact,
                                            talker.getName(),
                                            com.seldezo.core.Services.getDisplayNames().getChannelUserDisplayName(talker, false),
                                            null);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_gag_last) {
                                if (talker != null) {
                                    gagUser(talker.getName(), 0L);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_gag_time_last) {
                                if (talker != null) {
                                    activity.showGagDialog((com.seldezo.client.contacts.ChannelContact) contact,
                                            talker.getName(),
                                            com.seldezo.core.Services.getDisplayNames().getChannelUserDisplayName(talker, false),
                                            null);
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_ungag_last) {
                                if (talker != null) {
                                    ungagUser(talker.getName());
                                    return;
                                }
                            } else if (itemId == R.id.details_menu_kick_last) {
                                if (talker != null) {
                                    kickUser(talker.getName());
                                    return;
                                }
                            } else {
                                if (itemId == R.id.details_menu_manage_channel) {
                                    openChannelManagement();
                                    return;
                                }
                                if (itemId == R.id.details_menu_add_users) {
                                    openAddUsers();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps long-press menu ids to actions on that user; open talk needs the activity visible, and
     * unknown ids do nothing.
     */
    private void onUserMenuSelected(Contact contact, int itemId) {
        if (itemId == R.id.menu_add_to_contacts) {
            addToContacts(contact.getName());
            return;
        }
        if (itemId == R.id.menu_open_talk) {
            MainActivity activity = getActivity();
            if (activity != null && activity.isVisibleToUser()) {
                activity.openContact(contact, null, null, com.seldezo.core.SelectionTarget.TalkScreen);
                return;
            }
        } else {
            if (itemId == R.id.menu_block_user) {
                blockUser(contact.getName(), 0L);
                return;
            }
            if (itemId == R.id.menu_add_gag) {
                gagUser(contact.getName(), 0L);
                return;
            }
            if (itemId == R.id.menu_rem_gag) {
                ungagUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_kick_user) {
                kickUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_add_trust) {
                trustUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_rem_trust) {
                untrustUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_add_moder) {
                addModerator(contact.getName());
                return;
            }
            if (itemId == R.id.menu_rem_moder) {
                removeModerator(contact.getName());
                return;
            }
            if (itemId == R.id.menu_add_admin) {
                addAdmin(contact.getName());
                return;
            }
            if (itemId == R.id.menu_rem_admin) {
                removeAdmin(contact.getName());
                return;
            }
            if (itemId == R.id.menu_report_user) {
                reportUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_mute_user) {
                muteUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_unmute_user) {
                unmuteUser(contact.getName());
                return;
            }
            if (itemId == R.id.menu_block_user_time) {
                showBlockTimeDialog(contact);
                return;
            }
            if (itemId == R.id.menu_add_gag_time) {
                showGagTimeDialog(contact);
            }
        }
    }

    /**
     * Returns the one placeholder for this type key, creating it on first use: 1 a ChannelContact,
     * 3 a ContactGroup, 4 a ContactNameRules, anything else a ContactUser. Reuse renames and
     * resets the same object, so a later call changes what an earlier caller holds; e.g. (0, "a")
     * then (0, "b") leaves both references named "b".
     */
    private com.seldezo.client.contacts.BaseContact2 getPlaceholderContact(int type, String name) {
        com.seldezo.client.contacts.BaseContact2 cached = placeholderContacts.get(type);
        if (cached == null) {
            com.seldezo.client.contacts.BaseContact2 created;
            if (type != 1) {
                if (type != 3) {
                    if (type != 4) {
                        created = new com.seldezo.client.contacts.ContactUser(name);
                    } else {
                        created = new com.seldezo.client.contacts.ContactNameRules(name, null);
                    }
                } else {
                    created = new com.seldezo.client.contacts.ContactGroup(name);
                }
            } else {
                created = new com.seldezo.client.contacts.ChannelContact(name);
            }
            placeholderContacts.put(type, created);
            return created;
        }
        cached.setName(name);
        cached.reset();
        return cached;
    }

    /**
     * Sets the selector's channel-user target in a type 1 channel with status 2 still in the list;
     * a non-moderator may target only by name, so a call with a user object returns false. On
     * success it rebinds, switches to talk and returns true.
     */
    private boolean selectChannelUser(ChannelUser user, String userName) {
        Contact contact = this.contact;
        if (contact != null && contact.getType() == 1 && this.contact.getStatus() == 2
                && getClient().getContacts().find(this.contact) != null) {
            if (!((com.seldezo.client.contacts.ChannelContact) this.contact).isModerator() && user != null) {
                return false;
            }
            ContactSelector selector = this.contactSelector;
            selector.setSelectedContact(selector.getSelectedContact().getContact(), userName, user, com.seldezo.core.ContactSource.None,
                    com.seldezo.core.OpenScreen.TalkScreen);
            invalidateContact();
            showTab(com.seldezo.core.TalkTab.TALK, true);
            return true;
        }
        return false;
    }

    /**
     * Blocks through the activity for the given duration; callers here pass 0. Its callback clears
     * the selection if that user is shown.
     */
    private void blockUser(String userName, long duration) {
        SeldezoActivity activity = getActivity();
        if (activity != null && userName != null) {
            Contact current = contact;
            if (current != null && current.getType() == 1) {
                activity.blockChannelUser((com.seldezo.client.contacts.ChannelContact) contact, userName, duration,
                        () -> onChannelUserChanged(userName));
            }
        }
    }

    /**
     * Adds an admin in a type 1 channel and clears the selection if that user is shown.
     */
    private void addAdmin(String userName) {
        if (userName != null) {
            Contact contact = this.contact;
            if (contact != null && contact.getType() == 1) {
                contactManager.addAdmin(this.contact.getName(), userName);
                onChannelUserChanged(userName);
            }
        }
    }

    /**
     * True when the channel has a user list and either no request was made yet (below 1) or the
     * gap has passed; e.g. gap 5000 and last at 10000 gives true at 15000 and false at 14999.
     */
    private boolean shouldRefreshUsers(com.seldezo.client.contacts.ChannelContact channel) {
        if (channel.getUserList() != null) {
            long lastUpdate = this.lastListUpdateTime;
            if (lastUpdate < 1L || lastUpdate + getUsersRefreshInterval() <= com.seldezo.util.Clock.uptime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches the row's root from its parent, then releases the row.
     */
    private void destroyContactPanel(TalkContactRow panel) {
        if (panel != null) {
            ViewUtils.removeFromParent(panel.getRootView());
            panel.release();
        }
    }

    /**
     * Opens the Bluetooth discovery screen.
     */
    private void openBluetoothDiscovery(SeldezoActivity activity) {
        activity.startActivity(new Intent(activity, BluetoothDiscoveryActivity.class));
    }

    /**
     * Popup view with the entry's icon tinted white and its text; null without an activity.
     */
    private View createToastView(DialogItem entry) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getLayoutInflater().inflate(com.seldezo.core.R.layout.toast, null);
        com.seldezo.core.images.Icons.applyTinted((ImageView) view.findViewById(R.id.icon), entry.getImage(),
                com.seldezo.core.images.IconTint.WHITE);
        ((TextView) view.findViewById(R.id.text)).setText(entry.getText());
        return view;
    }

    /**
     * PowerManager callback for the users-load retry timer. When the list is stale and the retry
     * time has passed, it posts to the UI thread, checks again there, clears the retry and
     * requests channel users if the users tab is showing; otherwise it leaves the list stale for
     * the next rebuild.
     */
    @Override
    public void onTimer(long timerId) {
        if (!usersListUpToDate) {
            long retryTime = usersRetryTime;
            if (retryTime != 0L && retryTime <= com.seldezo.util.Clock.uptime()) {
                com.seldezo.core.Services.getUiThread().postDelayed(() -> {
                    Contact contact = this.contact;
                    if (contact != null && contact.isGroup() && !usersListUpToDate) {
                        long retry = usersRetryTime;
                        if (retry != 0L && retry <= com.seldezo.util.Clock.uptime()) {
                            usersRetryTime = 0L;
                            if (isActivityVisible() && isSelected() && getCurrentTab() == com.seldezo.core.TalkTab.USERS) {
                                getClient().requestChannelUsers(contact.getName());
                                return;
                            }
                            usersListUpToDate = false;
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * Records where tab buttons land: the offset from tabContainer in window coordinates and the
     * width from the layout bounds; posted so the indicator update runs after the current layout
     * pass.
     */
    @Override
    public void onActionBarButtonLayout(View view, int itemId, int left, int top, int right, int bottom) {
        if (view != null) {
            com.seldezo.core.TalkTab tab = tabForMenuItem(itemId);
            if (tab != null) {
                int[] containerLocation = new int[2];
                int[] viewLocation = new int[2];
                tabContainer.getLocationInWindow(containerLocation);
                view.getLocationInWindow(viewLocation);
                int offset = viewLocation[0] - containerLocation[0];
                com.seldezo.core.Services.getUiThread().post(() -> setTabIndicatorPosition(tab, offset, right - left));
                return;
            }
        }
    }

    /**
     * Stores or updates a tab's position and repaints only when it changed and the tab is current,
     * animating when selected; e.g. a stored (40, 80) and a new (40, 80) changes nothing.
     */
    private void setTabIndicatorPosition(com.seldezo.core.TalkTab tab, int offset, int width) {
        Point point = this.tabIndicatorPositions.get(tab);
        int changed = 1;
        if (point != null) {
            if (point.x == offset && point.y == width) {
                changed = 0;
            }
            point.set(offset, width);
        } else {
            this.tabIndicatorPositions.put(tab, new Point(offset, width));
        }
        com.seldezo.core.TalkTab current = getCurrentTab();
        if (changed != 0 && tab == current) {
            updateTabIndicator(isSelected());
        }
    }

    /**
     * Sends an invite link behind a progress dialog that cannot be cancelled; either callback
     * dismisses it and failure also toasts a generic error.
     */
    private void sendInviteLink(MainActivity activity, LanguageManager language, Contact contact,
            PlugInInviteCoworkers coworkers) {
        ProgressDialogHelper progress = new ProgressDialogHelper();
        progress.showProgress(activity, com.seldezo.core.Services.getLanguageManager().getString("invite_sending"));
        progress.setCancelable2(false);
        coworkers.inviteContact(contact, "banner", () -> {
            progress.dismiss();
            return Unit.INSTANCE;
        }, () -> {
            progress.dismiss();
            uiManager.showToast(language.getString("alert_error"), (Drawable) null);
            return Unit.INSTANCE;
        });
    }

    /**
     * The SafeHandlerEvents hook has an empty body here.
     */
    @Override
    public void runOnHandler(Runnable runnable) {}

    /**
     * Returns true on every call.
     */
    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onActivityStarted() {}

    @Override
    public void onActivityStopped() {}
}
