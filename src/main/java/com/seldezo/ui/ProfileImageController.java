/*
 * Holds one contact for a numbered slot of a widgets owner, loads that contact's profile image
 * through a helper, and tells the owner when an image arrives. Every lookup re-reads the active
 * account and matches the stored contact against its contact list. Where there is no match,
 * several getters fall back to the contact selector's current choice. The owner is held only
 * weakly, and release drops both the helper and the contact.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.contacts.profiles.ProfileImageHelperEvents;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ReferencedImage;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public class ProfileImageController implements ProfileImageHelperEvents{

    public int slot = 0;
    public boolean hasPendingUpdate = false;
    public int imageSize = 4;
    public boolean showPlaceholder = false;
    private final WeakReference<WidgetsManager> ownerRef;
    private final Provider<ProfileImageHelper> profileImageHelperProvider;
    private ProfileImageHelper profileImageHelper;
    private final GetActiveAccountUseCase activeAccountUseCase;
    private final Lazy<ContactSelector> contactSelectorLazy;

    private Contact contact;

    /**
     * The helper comes from the provider on first use. A helper that was attached for another type
     * is released, then attached again with the requested type and with this controller as its
     * listener. The image is looked up for getCurrentContact's result, and null is returned when
     * that result is null.
     */
    public AccountProfileImage loadImage(int type) {
        if (this.profileImageHelper == null){
            this.profileImageHelper = this.profileImageHelperProvider.get();
        }
        else if (type != profileImageHelper.getType()){
            profileImageHelper.release();
        }

        profileImageHelper.attach(this, type);

        if (this.profileImageHelper == null) {
            return null;
        }

        Contact contact = getCurrentContact();

        if (contact == null) {
            return null;
        }

        return profileImageHelper.getProfileImage(contact,false, true, 0, 0);
    }

    /**
     * Prefers the active account's copy of the stored contact and otherwise takes the selector's
     * current choice. Only a missing active account returns null directly.
     */
    public Contact getCurrentContact() {
        Account account = activeAccountUseCase.invoke();

        if (account == null) {
            return null;
        }

        Contact c = account.getContacts().find(contact);

        if (c != null) {
            return c;
        }

        return CoreServices.resolveContactSelector().getSelectedContact().getContact();
    }

    /**
     * Unlike getCurrentContact, this never consults the selector. With no active account it
     * returns the stored contact as is, and otherwise the account's matching entry, which may be
     * null.
     */
    public Contact getSelectedContact() {
        Account account = activeAccountUseCase.invoke();

        if (account == null) {
            return contact;
        }

        return account.getContacts().find(contact);
    }

    /**
     * A name is returned only when the stored contact is absent from the active account, and the
     * selector's channel name stands in for it then. getChannelUser follows the same rule.
     */
    public String getFallbackName() {
        Account account = activeAccountUseCase.invoke();

        if (account == null) {
            return null;
        }

        if (account.getContacts().find(contact) != null) {
            return null;
        }

        return contactSelectorLazy.get().getSelectedContact().getChannelName();
    }

    public ProfileImageController(int slot, WidgetsManager owner, Provider<ProfileImageHelper> profileImageHelperProvider, GetActiveAccountUseCase activeAccountUseCase, Lazy<ContactSelector> contactSelectorLazy){
        this.slot = slot;
        this.ownerRef = new WeakReference<>(owner);
        this.profileImageHelperProvider = profileImageHelperProvider;
        this.activeAccountUseCase = activeAccountUseCase;
        this.contactSelectorLazy = contactSelectorLazy;
    }

    public void release(){
        if(profileImageHelper != null){
            profileImageHelper.release();
            profileImageHelper = null;
        }

        contact = null;
    }

    /**
     * Swaps the stored contact for the active account's matching entry, so a contact that left the
     * account, or any contact when no account is active, becomes null.
     */
    public void refreshContact() {

        Account account = activeAccountUseCase.invoke();

        if (account == null) {
            contact = null;
        }
        else{
            contact = account.getContacts().find(contact);
        }

        if (contact == null) {
            setContact(null);
        }
    }

    public ChannelUser getChannelUser() {
        Account account = activeAccountUseCase.invoke();

        if (account == null) {
            return null;
        }

        if (account.getContacts().find(contact) != null) {
            return null;
        }

        return this.contactSelectorLazy.get().getSelectedContact().getUser();
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onImageLoaded(ReferencedImage referencedImage, Contact contact) {
        WidgetsManager owner = ownerRef.get();
        if (owner != null) {
            owner.onProfileImageChanged(this);
        }
    }
}
