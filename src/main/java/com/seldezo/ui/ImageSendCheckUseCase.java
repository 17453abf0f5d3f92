package com.seldezo.ui;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.profiles.ChannelProfile2;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.SignInManager;
import com.seldezo.events.SystemMessageType;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.ErrorHolder;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Decides whether the image button is shown (the return value) and whether it looks usable
 * (haveThumbnail). uiAllowed reports whether the UI allows it. error keeps only the first
 * explanation set.
 */
public class ImageSendCheckUseCase implements ImageButtonVisibilityUseCase {
    private final CanCurrentUserSpeakInChannelUseCase canSpeakUseCase;

    private final SignInManager signInManager;

    private final Provider<HistoryList> historyListProvider;

    private final LanguageManager languageManager;

    private final MessageEnvironment messageEnvironment;

     @Inject
    public ImageSendCheckUseCase(CanCurrentUserSpeakInChannelUseCase canSpeakUseCase,
            SignInManager signInManager,
            MessageEnvironment messageEnvironment,
            LanguageManager languageManager,
            Provider<HistoryList> historyListProvider) {
        this.canSpeakUseCase = canSpeakUseCase;
        this.signInManager = signInManager;
        this.historyListProvider = historyListProvider;
        this.messageEnvironment = messageEnvironment;
        this.languageManager = languageManager;
    }

    @Override
    public boolean isVisible(Contact contact, ActionResult haveThumbnail, ErrorHolder error, boolean isForwarding, ActionResult uiAllowed) {
        ClientCore core = ClientHolder.getClient();
        boolean active = true;
        boolean result;
        boolean thumb;
        // Without a client or a contact, the button is hidden but reported as usable and allowed.
        if ((core != null) && (contact != null)) {
            boolean sessionOpen = core.isSessionOpen();
            // With the session closed, the button is usable only when the message environment is
            // ready, the contact is a connected channel or not a channel at all, and the image is
            // being forwarded or canSendImageTo passes.
            if (!sessionOpen) {
                if (core.isMessageEnvReady()) {
                    if ((!(contact instanceof Channel) || ((Channel)contact).isConnected()) && (isForwarding || canSendImageTo(contact))) {
                        thumb = true;
                    } else {
                        if (error != null) {
                            // Set without checking for an earlier message because this is the
                            // first place one can be set. Every later branch keeps it.
                            error.setMessage(languageManager.getString("toast_image_send_sign_in").replace("%name%", ContactNames.getFormattedName(contact)));
                        }
                        thumb = false;
                    }
                } else {
                    thumb = false;
                }
            } else {
                thumb = true;
            }
            int contactType = contact.getImagePermission();
            if (contact instanceof ContactUser) {
                ContactUser user = (ContactUser)contact;
                // Echo contacts, unauthorized users and the signed-in user themselves never get
                // the button.
                if (user.isEcho() || !user.isAuthorized() || BaseContact2.namesEqual(user.getName(), core.getSessionId())) {
                    result = false;
                } else if (contactType != 1) {
                    result = true;
                } else {
                    if ((error != null) && (error.getMessage() == null)) {
                        error.setMessage(languageManager.getString("toast_user_images_disabled").replace("%user%", ContactNames.getFormattedName(user)));
                    }
                    result = true;
                    thumb = false;
                }
            } else if (!(contact instanceof Channel)) {
                result = false;
            } else {
                Channel channel = (Channel)contact;
                if (!channel.isImagesEnabled()) {
                    if ((error != null) && (error.getMessage() == null)) {
                        error.setMessage(languageManager.getString("toast_channel_images_blocked").replace("%channel%", ContactNames.getFormattedName(channel)));
                    }
                    result = true;
                    thumb = false;
                } else if (!channel.isGagged(core.getSessionId())) {
                    // With the session closed and the speak check off, only access levels 1 and 2
                    // pass. A missing channel profile counts as level 0.
                    if (!sessionOpen) {
                        if (!core.isSpeakPermissionCheckEnabled()) {
                            Profile profile = contact.getProfile();
                            int chp;
                            if (profile instanceof ChannelProfile2) {
                                chp = ((ChannelProfile2)profile).getAccessLevel();
                            } else {
                                chp = 0;
                            }
                            if ((chp == 1) || (chp == 2)) {
                                result = true;
                            } else {
                                if ((error != null) && (error.getMessage() == null)) {
                                    error.setMessage(languageManager.getString("toast_image_send_sign_in").replace("%name%", ContactNames.getFormattedName(contact)));
                                }
                                result = true;
                                thumb = false;
                            }
                        } else if (canSpeakUseCase.invoke(channel)) {
                            result = true;
                        } else if ((error == null) || (error.getMessage() != null) || !channel.isPermissionWarningEnabled()) {
                            result = true;
                            thumb = false;
                            active = false;
                        } else {
                            error.setMessage(languageManager.getString("toast_channel_cant_send_images").replace("%channel%", ContactNames.getFormattedName(channel)));
                            result = true;
                            thumb = false;
                        }
                    } else if (contact.getStatus() != 2) {
                        if ((!channel.isConnected() || (!isForwarding && !canSendImageTo(contact))) && (error != null) && (error.getMessage() == null)) {
                            error.setMessage(languageManager.getString("toast_image_send_connect_channel").replace("%name%", ContactNames.getFormattedName(contact)));
                        }
                        result = true;
                        thumb = false;
                    } else if (!core.isSpeakPermissionCheckEnabled() || canSpeakUseCase.invoke(channel)) {
                        // Permissions 2 and 3 follow the trust and moderator rules, 4 shows the
                        // button to moderators only, and any other value hides it.
                        if ((contactType != 2) && (contactType != 3)) {
                            if (contactType != 4) {
                                result = false;
                            } else {
                                result = channel.isModerator();
                                thumb = true;
                            }
                        } else if (!channel.isModeratorOnly()) {
                            if (channel.isTrustedOnly()) {
                                if (!channel.isModerator() && !channel.isTrusted()) {
                                    if (channel.isGagged(core.getSessionId())) {
                                        if ((error != null) && (error.getMessage() == null)) {
                                            error.setMessage(languageManager.getString("toast_channel_images_prohibited").replace("%channel%", ContactNames.getFormattedName(channel)));
                                        }
                                        // thumb keeps its earlier value here, which is true
                                        // because the session is open on this path.
                                        result = true;
                                    } else if (!channel.isTrusted()) {
                                        if ((error != null) && (error.getMessage() == null)) {
                                            error.setMessage(languageManager.getString("toast_channel_images_untrusted").replace("%channel%", ContactNames.getFormattedName(channel)));
                                        }
                                        result = true;
                                        thumb = false;
                                    } else {
                                        thumb = true;
                                        result = true;
                                    }
                                } else {
                                    thumb = true;
                                    result = true;
                                }
                            } else if (!channel.isModerator() && channel.isGagged(core.getSessionId())) {
                                if ((error != null) && (error.getMessage() == null)) {
                                    error.setMessage(languageManager.getString("toast_channel_images_prohibited").replace("%channel%", ContactNames.getFormattedName(channel)));
                                }
                                result = true;
                            } else {
                                thumb = true;
                                result = true;
                            }
                        } else {
                            result = channel.isModerator();
                            thumb = true;
                        }
                    } else if ((error == null) || (error.getMessage() != null) || !channel.isPermissionWarningEnabled()) {
                        result = true;
                        thumb = false;
                        active = false;
                    } else {
                        error.setMessage(languageManager.getString("toast_channel_cant_send_images").replace("%channel%", ContactNames.getFormattedName(channel)));
                        result = true;
                        thumb = false;
                    }
                } else {
                    if ((error != null) && (error.getMessage() == null)) {
                        // The gag message includes the time remaining on the gag.
                        error.setMessage(languageManager.formatSystemMessage(SystemMessageType.TT_CHANNEL_GAGGED_IMAGES_REMAINING, channel, null, null, channel.getGagRemaining()));
                    }
                    result = true;
                    thumb = false;
                }
            }
        } else {
            thumb = true;
            result = false;
        }
        // Both output holders are optional.
        if (haveThumbnail != null) {
            haveThumbnail.setValue(thumb);
        }
        if (uiAllowed != null) {
            uiAllowed.setValue(active);
        }
        return result;
    }

    /**
     * When a session is open, only the channel connection matters. Otherwise a history list is
     * required that is writable, unless running in the background, and the image limit must be
     * above zero.
     */
    private boolean canSendImageTo(Contact contact) {
        if (signInManager.isSessionOpen()) {
            return !contact.isChannel() || ((Channel)contact).isConnected();
        }

        // The provider is queried on every call and may return null.
        if (this.historyListProvider.get() == null) {
            return false;
        }
        if (this.historyListProvider.get().isReadOnly() && !messageEnvironment.isInBackground()) {
            return false;
        }
        return messageEnvironment.getImageLimit(contact.isChannel()) > 0;
    }
}
