package com.seldezo.ui;

import com.seldezo.contacts.Contact;
import com.seldezo.util.ActionResult;
import com.seldezo.utils.ErrorHolder;

/**
 * Whether the send-picture button shows for a contact. [haveThumbnail] receives whether a picture
 * may be sent now, [error] the reason when not, [uiAllowed] whether the button is clickable.
 */
public interface ImageButtonVisibilityUseCase {
    boolean isVisible(Contact contact, ActionResult haveThumbnail, ErrorHolder error, boolean isForwarding, ActionResult uiAllowed);
}
