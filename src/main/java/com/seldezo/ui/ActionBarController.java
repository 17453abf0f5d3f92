/*
 * Builds and drives a custom action bar whose flipper shows one of four pages: a title header, a
 * status line for a voice message being sent or played, a search field, or an empty page.
 * updateActionBar reads the current outgoing and incoming messages, the selected contact and the
 * attached search host, then picks the page. It stores the shown message's contact and users in
 * fields that the status page's click handler later uses to open a channel, then hands the page to
 * switchPage. Calls made from a thread other than the constructing one are reposted through a
 * SafeHandler. The same handler drives a repeating tick that refreshes the status time while the
 * status page is displayed.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.HistoryDisplayNameSupplierFactory;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.platform.StringUtils;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.history.DefaultHistoryDisplayTextFactory;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import kotlin.jvm.functions.Function0;

/**
 * Custom action bar: title, status of the current voice message and search field.
 */
public class ActionBarController implements SafeHandlerEvents, TextWatcher, ClearButtonEditText.KeyPreImeListener, ViewAttachEvents {

    /**
     * Receiver of the search field input.
     */
    public interface SearchHost {

        /**
         * Becomes the length limit of an InputFilter on the search field whenever a host is
         * attached.
         */
        int getMaxLength();

        /**
         * Called from afterTextChanged with the whole field text after each edit, or an empty
         * string when the Editable is null.
         */
        void onSearchTextChanged(String text);

        /**
         * Passed through ViewUtils.getHintText to produce the search field hint.
         */
        String getSearchHint();
    }

    /**
     * Message codes dispatched in handleMessage: MSG_UPDATE reruns updateActionBar on the
     * handler's thread, and MSG_TICK refreshes the status text and reschedules itself.
     */
    private static final int MSG_UPDATE = 1;
    private static final int MSG_TICK = 2;

    /**
     * Records the creating thread so updateActionBar can tell when it must repost itself. It then
     * inflates the custom layout and looks up each child view. Any cast or lookup failure clears
     * the main view fields and returns before the bar is installed on the activity.
     */
    public ActionBarController(SeldezoActivity activity) {
        this.activity = activity;
        this.threadId = Thread.currentThread().getId();
        this.handler = new SafeHandler(this);

        LinearLayoutEx titleBar;
        try {
            titleBar = (LinearLayoutEx)activity.getLayoutInflater().inflate(R.layout.appbar_custom, null);
            this.flipper =  (SearchAnimatorView)titleBar.findViewById(R.id.actionbar_flipper);
            this.simpleTitleView = (TextView)titleBar.findViewById(R.id.actionbar_title_simple);
            this.titleSpaceView = titleBar.findViewById(R.id.actionbar_title_space);
            this.headerView = titleBar.findViewById(R.id.actionbar_header);
            this.titleView = (TextView)this.headerView.findViewById(R.id.actionbar_title_text);
            this.subtitleView = (TextView)this.headerView.findViewById(R.id.actionbar_subtitle_text);
            this.profileView = (ThumbnailView)this.headerView.findViewById(R.id.actionbar_profile);
            // The flipper's child at index 1 is the status page, the same index as PAGE_STATUS.
            this.incomingView = flipper.getChildAt(1);
            this.incomingNameView = (TextView)this.incomingView.findViewById(R.id.actionbar_incoming_name);
            this.incomingInfoView = (TextView)this.incomingView.findViewById(R.id.actionbar_incoming_info);
            this.incomingImageView = (ImageView)this.incomingView.findViewById(R.id.actionbar_incoming_image);
            this.searchView = (ClearButtonEditText)flipper.findViewById(R.id.actionbar_search);
            this.progressView = titleBar.findViewById(R.id.actionbar_progress);
            this.twoLineView = titleBar.findViewById(R.id.actionbar_two_line);
            this.oneLineTitleView = (TextView)titleBar.findViewById(R.id.actionbar_one_line_title);
            // Any missing view counts as a bad layout; the thrown exception lands in the same
            // catch as a ClassCastException from the casts above.
            if ((titleView == null) || (subtitleView == null) || (incomingView == null) ||
                    (incomingNameView == null) || (incomingInfoView == null) ||
                    (incomingImageView == null) || (searchView == null) ||
                    (profileView == null) || (titleSpaceView == null) ||
                    (progressView == null) || (oneLineTitleView == null) ||
                    (twoLineView == null) || (simpleTitleView == null)) {
                throw new Exception("bad layout");
            }
        } catch (Throwable ignored) {
            // A null flipper makes updateActionBar return at once and isFlipperAvailable report
            // false, so on this path nothing is ever shown.
            this.flipper = null;
            this.titleView = null;
            this.subtitleView = null;
            this.incomingView = null;
            this.incomingNameView = null;
            this.incomingInfoView = null;
            this.incomingImageView = null;
            this.searchView = null;
            this.profileView = null;
            this.progressView = null;
            return;
        }
        // Lets onViewAttached turn off child clipping on the bar's parent once the bar is
        // attached.
        titleBar.setAttachEvents(this);

        titleView.setText(activity.getTitle());

        // Tapping the status page opens a channel for the message last captured by
        // updateActionBar, using the contact, contactName, incomingUser and outgoingUser fields it
        // stored. The chosen speaker depends on whether the account may send on the channel and on
        // who sent the outgoing message.
        incomingView.setOnClickListener(view -> {
            SeldezoActivity current = ActionBarController.this.activity;
            if (current == null) return;
            Account account = CoreServices.getAccounts().getCurrent();
            if (account.getContacts().find(contact) == null) {
                // The message's contact is not in the contact list
                MainActivity.showContactProfile(current, contact);
                return;
            }
            // Type 1 is a channel
            if ((contact != null) && !account.isReadOnly() && (contact.getType() == 1) && (incomingUser != null)) {
                Channel channel = (Channel)contact;
                boolean canTalk = channel.canSend();
                if (outgoingUser != null) {
                    // When the outgoing message belongs to the signed-in user, the incoming author
                    // becomes the speaker if the channel allows sending; otherwise only the
                    // subchannel name is passed.
                    if ((outgoingUser != null) && outgoingUser.hasName(account.getUsername())) {
                        if (canTalk) {
                            sendMessage(incomingUser, null);
                            return;
                        }
                        sendMessage(null, contactName);
                        return;
                    }
                    // The outgoing message came from another user, so reply to that user on the
                    // same subchannel if sending is allowed; otherwise fall through to the plain
                    // open below.
                    if (canTalk) {
                        sendMessage(outgoingUser, contactName);
                        return;
                    }
                } else if (canTalk && (((!channel.getNoWhisper() && !incomingUser.isGagged())) || contact.isSameAs(CoreServices.getContactSelector().getSelectedContact().getContact()))) {
                    sendMessage(incomingUser, contactName);
                    return;
                }
            }
            // Fallback: open the contact's channel with no speaker and no subchannel name.
            sendMessage(null, null);
        });

        // The controller is its own TextWatcher and key listener, so reset removes both
        // registrations to detach it from the field.
        this.searchView.addTextChangedListener(this);
        this.searchView.setEvents(this);
        this.searchView.setClearButtonDrawable(ThemedIcons.loadIcon("ic_clear_text"));

        activity.actionBarSetCustomView(titleBar);
        activity.setCustomViewEnabled(true);

        // No search host is attached yet, so this clears the hint.
        updateSearchHint();
    }

    /**
     * Loads the red muted-users icon once and caches it in mutedIcon. It sets the bounds to the
     * list text dimension so setCompoundDrawables can draw it. Returns null while nothing is
     * cached and the activity is gone.
     */
    private Drawable getMutedIcon() {
        Drawable icon = mutedIcon;
        SeldezoActivity activity = this.activity;
        if ((icon == null) && (activity != null)) {
            icon = ThemedIcons.loadIconOfType("ic_muted_users", IconColor.RED);
            if (icon != null) {
                int size = ViewUtils.getDimensionPixels(R.dimen.list_item_text);
                icon.setBounds(0, 0, size, size);
            }
            mutedIcon = icon;
        }
        return icon;
    }

    // Refresh interval of the message time shown on the status page
    private static final int TICK_DELAY_MS = 50;
    /**
     * True while a MSG_TICK is pending. switchPage sets it on entering the status page and clears
     * it on leaving, and onTickMessage stops rescheduling once it is false.
     */
    private boolean tickScheduled;

    /**
     * Author text of the shown incoming message, captured by updateActionBar and reused by each
     * tick to rebuild the playing-time line.
     */
    private DisplayTextSupplier tickAuthor;

    private SafeHandler handler;
    private SeldezoActivity activity;
    private SearchAnimatorView flipper;
    private ImageView incomingImageView;
    private TextView titleView;
    private TextView subtitleView;
    private ThumbnailView profileView;
    private TextView simpleTitleView;
    private View titleSpaceView;
    private View headerView;
    private TextView incomingNameView;
    private TextView incomingInfoView;
    private View incomingView;
    private SearchHost searchListener;
    private ClearButtonEditText searchView;
    private Drawable mutedIcon;
    private View progressView;
    private View twoLineView;
    private TextView oneLineTitleView;
    /**
     * Id of the thread that built the controller; updateActionBar does its work directly only on
     * this thread.
     */
    private final long threadId;
    /**
     * Starts true. While true, and no message or search applies, the empty page is chosen instead
     * of the title page.
     */
    private boolean textEmpty = true;
    /**
     * In-animation resource of the last transition. A later return to the title page uses it to
     * slide in from the side opposite the previous entry.
     */
    private int inAnimationRes;

    /**
     * A BehaviorSubject, so a new subscriber immediately gets the latest value: true when the
     * status page is chosen, false otherwise.
     */
    private final Subject<Boolean> visibleSubject = BehaviorSubject.create();

    public Observable<Boolean> observeVisibility() {
        return visibleSubject;
    }

    /**
     * Child indexes of the flipper, passed straight to setDisplayedChild.
     */
    private static final int PAGE_TITLE = 0;
    private static final int PAGE_STATUS = 1;
    private static final int PAGE_SEARCH = 2;
    private static final int PAGE_EMPTY = 3;

    /**
     * Attaches a search host, or detaches it when null.
     * @return false if the search field is not available.
     */
    public boolean setSearchListener(SearchHost listener) {
        if (searchView == null) return false;

        // Updates the page first, so a non-null host switches to the search page and null falls
        // back to status, title or empty.
        this.searchListener = listener;
        updateActionBar();

        // Clearing the text fires afterTextChanged, which reaches the newly attached host with an
        // empty string.
        searchView.setText("");
        if (searchListener != null) {
            updateSearchHint();
            // The limit comes from the host; for example, a host returning 50 caps the field at 50
            // characters.
            searchView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(searchListener.getMaxLength()) });
            searchView.requestFocus();
            KeyboardUtils.showKeyboard(searchView);
        } else {
            KeyboardUtils.hideKeyboard(searchView);
        }

        return true;
    }

    /**
     * Attaches a search host and fills the search field with the given text.
     */
    public void startSearch(String text, SearchHost listener) {

        TextView textView = this.searchView;
        if (textView == null) return ;

        // Unlike setSearchListener, this requires a non-null listener because its max length is
        // read at once; text must also be non-null for the selection call.
        this.searchListener = listener;
        textView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(searchListener.getMaxLength()) });
        updateActionBar();

        // Setting the text fires afterTextChanged, so the host receives it; the cursor is then
        // moved to the end.
        searchView.setText(text);
        searchView.setSelection(text.length());
    }

    public boolean hasSearchListener() {
        return searchListener != null;
    }

    /**
     * False when the constructor could not build the layout, and after reset.
     */
    public boolean isFlipperAvailable() {
        return flipper != null;
    }

    public void refreshSearchHint() {
        updateSearchHint();
    }

    /**
     * Chooses the page and fills the status views. The order of precedence is the search host,
     * then an incoming message, then an outgoing message, then the title or empty page. The
     * incoming block runs second, so when it shows its message it replaces the outgoing details
     * and text set before it.
     */
    public void updateActionBar() {
        SeldezoActivity activity = this.activity;
        if ((activity == null) || !activity.isActivityAlive() || (flipper == null)) return;
        if (threadId != Thread.currentThread().getId()) {
            // Not on the thread that created the controller: post the update
            if (handler != null) handler.sendMessage(handler.obtainMessage(MSG_UPDATE));
            return;
        }

        int page = PAGE_TITLE;
        // Default page: empty when no title text has been set, title otherwise.
        if (textEmpty) page = PAGE_EMPTY;

        MessageManager mgr = CoreServices.getMessageManager();
        if (mgr == null) return;
        Account account = CoreServices.getAccounts().getCurrent();

        OutgoingVoiceMessage outgoing = mgr.getOutgoingMessage();
        IncomingVoiceMessage incoming = mgr.getIncomingMessage();

        SelectedContact selected = CoreServices.getContactSelector().getSelectedContact();
        Contact contact = selected.getContact();

        CharSequence incomingNameText = "";
        String incomingInfoText = "";
        Drawable alertIcon = null;

        Contact nextIncomingContact = null;
        String nextContactName = null;
        ChannelUser nextOutgoingUser = null;
        ChannelUser nextIncomingUser = null;
        boolean isNextIncoming = false;
        DisplayTextSupplier nextAuthorText = null;

        if (searchListener != null) {
            page = PAGE_SEARCH;
        } else {
            boolean messageVisible = false;
            if (outgoing != null) {
                nextIncomingContact = outgoing.getContact();
                if (nextIncomingContact != null) {
                    nextContactName = StringUtils.normalize(outgoing.getSubchannel());
                    nextOutgoingUser = outgoing.getChannelUser();
                    // The outgoing message is shown unless the main screen already displays its
                    // conversation. Each of these alone makes it visible: no selected contact, a
                    // different activity, a mismatch with the selection or context, or a hidden
                    // talk screen.
                    messageVisible = (contact == null) ||
                            !(activity instanceof MainActivity) ||
                            !mgr.isMatchingSelected(nextIncomingContact,
                                    nextContactName, nextOutgoingUser, null,
                                    selected) ||
                            !mgr.isMatchingContext(nextIncomingContact, nextContactName,
                                    nextOutgoingUser, null,
                                    outgoing.getContact(), outgoing.getSubchannel(),
                                    outgoing.getChannelUser()) ||
                            activity.isTalkScreenHidden();
                }
                // Clears the captured details so the click handler and sendMessage find no contact
                // for a hidden message.
                if (!messageVisible) {
                    nextIncomingContact = null;
                    nextContactName = null;
                    nextOutgoingUser = null;
                }
                if (messageVisible) {
                    page = PAGE_STATUS;
                    incomingNameText = ContactNames.getDetailsText(nextIncomingContact, (ContactAuthor) null);
                    incomingInfoText = getStatusText();
                }
            }
            if (incoming != null) {
                nextIncomingContact = incoming.getContact();
                if (nextIncomingContact != null) {
                    nextIncomingUser = incoming.getAuthor();
                    nextContactName = StringUtils.normalize(incoming.getSubchannel());
                    nextOutgoingUser = incoming.getChannelUser();
                    // Uses the same test as for outgoing, written as a negation. The incoming
                    // message is hidden only when the main screen shows a matching selected
                    // contact, any outgoing message shares its context, and the talk screen is
                    // visible.
                    messageVisible = !((contact != null) &&
                            (activity instanceof MainActivity) &&
                            mgr.isMatchingSelected(nextIncomingContact,
                                    nextContactName, nextOutgoingUser,
                                    nextIncomingUser, selected) &&
                            (
                                    (outgoing == null) ||
                                    mgr.isMatchingContext(nextIncomingContact, nextContactName, nextOutgoingUser, nextIncomingUser,
                                            outgoing.getContact(), outgoing.getSubchannel(), outgoing.getChannelUser())
                            ) &&
                            !activity.isTalkScreenHidden());
                }
                if (!messageVisible) {
                    nextIncomingContact = null;
                    nextIncomingUser = null;
                    nextContactName = null;
                    nextOutgoingUser = null;
                }

                if (messageVisible) {
                    boolean muted = incoming.isMuted();
                    // A new display text factory is built on each update from the current account
                    // and core services. It supplies both the contact name line and the author
                    // text for the time line.
                    HistoryDisplayNameSupplierFactory factory = new DefaultHistoryDisplayTextFactory(
                            account.getContacts(),
                            CoreServices.getLanguageManager(),
                            account,
                            CoreServices.getDisplayNameProvider(),
                            CoreServices.getConfig());
                    incomingNameText = factory.getContactDisplayTextSupplier(incoming.getHistoryItem(), nextIncomingContact).getDisplayText();
                    nextAuthorText = factory.getDisplayTextSupplier(incoming.getHistoryItem(), nextIncomingContact);
                    incomingInfoText = buildIncomingText(nextAuthorText);
                    // A muted message gets the red icon drawn at the end of the info line.
                    if (muted) alertIcon = getMutedIcon();
                    page = PAGE_STATUS;
                    isNextIncoming = true;
                }
            }
        }

        // Publishes the chosen details for the click handler, sendMessage, switchPage's animation
        // choice and the tick.
        this.contact = nextIncomingContact;
        this.incomingUser = nextIncomingUser;
        this.tickAuthor = nextAuthorText;
        outgoingUser = nextOutgoingUser;
        contactName = nextContactName;
        isIncoming = isNextIncoming;

        if (page == PAGE_STATUS) {
            if (incomingNameView != null) {
                incomingNameView.setText(incomingNameText);
                // Empty text uses INVISIBLE rather than GONE, so the layout keeps the line's
                // space.
                incomingNameView.setVisibility(((incomingNameText != null) && (incomingNameText.length() > 0)) ? View.VISIBLE : View.INVISIBLE);
            }
            if (incomingInfoView != null) {
                incomingInfoView.setText(incomingInfoText);
                incomingInfoView.setCompoundDrawables(null, null, alertIcon, null);
                incomingInfoView.setVisibility(((incomingInfoText != null) && (incomingInfoText.length() > 0)) ? View.VISIBLE : View.INVISIBLE);
            }
            // The direction icon follows whether the incoming or the outgoing message won.
            ThemedIcons.setViewIconOfType(incomingImageView, isNextIncoming ? "ic_message_incoming" : "ic_message_outgoing", IconColor.DEFAULT_SECONDARY);
            // Emitted on every update, even when the page does not change.
            visibleSubject.onNext(true);
        } else {
            visibleSubject.onNext(false);
        }
        switchPage(activity, page);
    }

    /**
     * While the incoming message plays, returns its formatted duration, or a translating label
     * while a translation is pending. When author text exists, the value is wrapped with the
     * author through the localized author format. Returns an empty string when nothing is playing.
     */
    private String buildIncomingText(DisplayTextSupplier authorText) {
        LanguageManager lang = CoreServices.getLanguageManager();
        MessageManager mgr = CoreServices.getMessageManager();
        IncomingVoiceMessage incoming = mgr != null ? mgr.getIncomingMessage() : null;
        if ((incoming != null) && incoming.isPlaying()) {
            String time = incoming.isWaitingForTranslation() ?
                    lang.getString("history_translating") :
                    TimeUtils.formatDuration((int) incoming.getDuration(), true);
            if (authorText != null) {
                time = String.format(lang.getString("recents_channel_author_format"),
                        authorText.getText(), time);
            }
            return time;
        }
        return "";
    }

    /**
     * Shows the requested page, animating only while the activity is visible. It starts or stops
     * the tick so the status text refreshes only while the status page is displayed, and does
     * nothing if the page is already shown.
     */
    private void switchPage(SeldezoActivity activity, int next) {
        if (handler == null) return;
        int current = flipper.getDisplayedChild();
        if ((flipper == null) || (current == next)) return;

        Animation inAnim = null;
        Animation outAnim = null;
        boolean inFront = activity.isActivityVisible();
        int id = 0;
        int od = 0;
        if (inFront) {
            // Returning to the title from any page but the empty one slides opposite to the last
            // entry; for example, if the last page came in from the bottom, the title enters from
            // the top.
            if (next == PAGE_TITLE && current != PAGE_EMPTY) {
                if (inAnimationRes == R.anim.ani_in_from_bottom) {
                    id = R.anim.ani_in_from_top;
                    od = R.anim.ani_out_to_bottom;
                } else {
                    id = R.anim.ani_in_from_bottom;
                    od = R.anim.ani_out_to_top;
                }
            } else if (next == PAGE_STATUS) {
                // Incoming status drops in from the top, and outgoing status rises from the
                // bottom.
                if (isIncoming) {
                    id = R.anim.ani_in_from_top;
                    od = R.anim.ani_out_to_bottom;
                } else {
                    id = R.anim.ani_in_from_bottom;
                    od = R.anim.ani_out_to_top;
                }
            } else if (next == PAGE_SEARCH) {
                id = R.anim.ani_in_from_top;
                od = R.anim.ani_out_to_bottom;
            }

            // Any failure leaves both animations null so the flip happens without them. This
            // includes loading resource id 0, as on moves to the empty page or from empty to
            // title.
            try {
                inAnim = AnimationUtils.loadAnimation(activity, id);
                outAnim = AnimationUtils.loadAnimation(activity, od);
                long duration = ViewUtils.getAnimationDuration(activity.getApplicationContext());
                inAnim.setDuration(duration);
                outAnim.setDuration(duration);
                inAnim.setInterpolator(new DecelerateInterpolator());
                outAnim.setInterpolator(new DecelerateInterpolator());
            } catch (Throwable e) {
                inAnim = null;
                outAnim = null;
            }
        }

        // Stored even when 0 or when the activity is hidden, so the next title transition then
        // enters from the bottom.
        inAnimationRes = id;

        flipper.setInAnimation(inAnim);
        flipper.setOutAnimation(outAnim);
        flipper.setDisplayedChild(next);

        // The flag keeps a second MSG_TICK chain from being queued while one is pending.
        if (next == PAGE_STATUS) {
            if (!tickScheduled) {
                tickScheduled = true;
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), TICK_DELAY_MS);
            }
        } else {
            if (tickScheduled) {
                tickScheduled = false;
                handler.removeMessages(MSG_TICK);
            }
        }
    }

    /**
     * Rewrites the info line every TICK_DELAY_MS and posts itself again. A cleared tickScheduled
     * or the null handler left by reset ends the chain.
     */
    private void onTickMessage() {
        if ((incomingInfoView == null) || (handler == null) || !tickScheduled) return;
        incomingInfoView.setText(isIncoming ? buildIncomingText(tickAuthor) : getStatusText());
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), TICK_DELAY_MS);
    }

    public void setTitleSpaceVisible(boolean value) {
        if (titleSpaceView != null) titleSpaceView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean value) {
        if (progressView == null) return;
        progressView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setTitleDescription(CharSequence value) {
        if (titleView == null) return;
        titleView.setContentDescription(value);
    }

    public void setSimpleTitle(CharSequence value) {
        if (simpleTitleView == null) return;
        // An empty value makes updateActionBar pick the empty page rather than the title.
        textEmpty = TextUtils2.isEmpty(value);
        simpleTitleView.setText(value);
        simpleTitleView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.INVISIBLE);
        // Clears the profile image, since the header is hidden while the simple title is shown.
        profileView.setImage((ReferencedImage) null, (String) null);
        updateActionBar();
    }

    /**
     * Fills the header from the toolbar item and marks the title non-empty, so the title page is
     * chosen when no message or search takes precedence.
     */
    public void showState(ToolbarItem item) {
        textEmpty = false;

        Function0 navigate = item.getClickAction();
        // Listeners are removed when the item has no action; the long-click handler consumes the
        // event by returning true.
        headerView.setOnClickListener(navigate != null ? (__ -> navigate.invoke()) : null);
        Function0 context = item.getLongClickAction();
        headerView.setOnLongClickListener(context != null ? (__ -> {
            context.invoke();
            return true;
        }) : null);

        // Without a subtitle, the single-line title view replaces the two-line title and subtitle
        // pair.
        if (TextUtils2.isEmpty(item.getSubtitle())) {
            twoLineView.setVisibility(View.GONE);
            oneLineTitleView.setVisibility(View.VISIBLE);
            oneLineTitleView.setText(item.getTitle());
        } else {
            twoLineView.setVisibility(View.VISIBLE);
            oneLineTitleView.setVisibility(View.GONE);
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        }

        AccountProfileImage accountImage = item.getProfileImage();
        profileView.setImage(accountImage, null);
        if (accountImage != null) accountImage.release();
        profileView.setStatus(item.getStatus(), CoreServices.getUiManager().getStatusStyle());

        simpleTitleView.setVisibility(View.INVISIBLE);
        headerView.setVisibility(View.VISIBLE);
        updateActionBar();
    }

    /**
     * Cancels pending update and tick messages, detaches the controller from the search field and
     * drops the activity and most view references. With handler, activity and flipper null, later
     * updates and page switches return early.
     */
    public void reset() {
        contact = null;
        incomingUser = null;
        outgoingUser = null;
        contactName = null;

        tickScheduled = false;
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE);
            handler.removeMessages(MSG_TICK);
            handler = null;
        }

        flipper = null;
        titleView = null;
        incomingNameView = null;
        incomingInfoView = null;
        if (searchView != null) {
            searchView.removeTextChangedListener(this);
            searchView.setEvents(null);
            searchView = null;
        }

        activity = null;
        searchListener = null;
        mutedIcon = null;
        incomingView = null;
    }

    private void updateSearchHint() {
        if (searchView == null) return;
        CharSequence text = searchListener != null ? ViewUtils.getHintText(searchListener.getSearchHint()) : null;
        searchView.setHint(text);
    }

    /**
     * Returns a connecting label until the outgoing message is sending, then its formatted
     * duration; empty when there is no outgoing message.
     */
    private String getStatusText() {
        String time = "";
        MessageManager mgr = CoreServices.getMessageManager();
        OutgoingVoiceMessage outgoing = mgr != null ? mgr.getOutgoingMessage() : null;
        if (outgoing != null) {
            LanguageManager lang = CoreServices.getLanguageManager();
            if (!outgoing.isSending()) {
                time = lang.getString("status_channel_connecting");
            } else {
                time = TimeUtils.formatDuration((int) outgoing.getDuration(), true);
            }
        }
        return time;
    }

    /**
     * Details of the message on the status page, written by updateActionBar and read by the click
     * handler and sendMessage.
     */
    private Contact contact;
    private ChannelUser outgoingUser;
    private ChannelUser incomingUser;
    private boolean isIncoming;
    private String contactName;

    /**
     * Opens the captured contact's channel with the given speaker and subchannel. It does nothing
     * after reset clears the activity or when no message contact was captured.
     */
    private void sendMessage(ChannelUser speaker, String contactName) {
        if (activity != null) {
            if (contact != null) CoreServices.getUiManager().openContactChannel(contact, StringUtils.nullToEmpty(contactName), speaker, ContactSource.MessageManager);
        }
    }

    // TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Copies the host to a local so the null check and the call use the same reference.
        SearchHost searchListener = this.searchListener;
        if (searchListener != null) searchListener.onSearchTextChanged(s != null ? s.toString() : "");
    }

    // ClearButtonEditText.KeyPreImeListener

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
        // Returning false leaves each pre-IME key, back included, to default handling.
        return false;
    }

    // SafeHandlerEvents

    @Override
    public void handleMessage(Message message) {
        // Runs on the handler's thread; off-thread calls to updateActionBar arrive here as
        // MSG_UPDATE.
        switch (message.what) {
            case MSG_UPDATE:
                updateActionBar();
                break;
            case MSG_TICK:
                onTickMessage();
                break;
        }
    }

    public void post(Runnable r) {
    }

    // ViewAttachEvents

    @Override
    public void onViewAttached(View v) {
        // Disabling clipping on the parent lets its children, including the bar, draw outside
        // their bounds during the slide animations.
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).setClipChildren(false);
            }
        }
    }

    @Override
    public void onViewDetached(View v) {
    }
}
