/*
 * Shows a contact menu as a popup window under an anchor view, together with a backdrop window,
 * opened and closed by registered image buttons. setExpanded drives it: on opening it takes a
 * snapshot of the contact and, for channel contacts, a channel name and several channel users,
 * then measures the menu and shows both windows at the anchor's screen position; on closing it
 * dismisses both and calls onMenuClosed. While open, onGlobalLayout keeps both windows aligned
 * with the anchor and onEvent updates the snapshot from events. Subclasses supply the contact,
 * default user, visible sections and item handling.
 */
package com.seldezo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.Log2;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.R;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.NameFormatter;
import com.seldezo.util.ThemeMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ContactMenuPopup implements View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ExpandingMenu {
   private static final int ANIMATION_DURATION = 250;
   /**
    * Copied from setExpanded's menuOpen argument when the menu opens, and set false on every
    * close.
    */
   protected boolean menuOpen;
   protected Contact contact;
   protected String channelName;
   /**
    * channelName and these four users form the snapshot that setExpanded fills on each opening;
    * onClick hands it to onMenuItemSelected, and onEvent changes or clears it while the menu is
    * open.
    */
   protected ChannelUser selectedUser;
   protected ChannelUser adminUser;
   protected ChannelUser currentUser;
   protected ChannelUser fallbackUser;
   protected final MessageEnvironment messageEnvironment;
   protected final ContactManager contactManager;
   protected View anchor;
   protected View menuView;
   protected View toggleView;
   protected ScrollViewEx scrollView;
   protected final List<ImageButton> buttons = new ArrayList();
   /**
    * isExpanded reports whether this is non-null; setExpanded creates it on opening and nulls it
    * on closing.
    */
   protected PopupWindow contentPopup;
   protected PopupWindow backdropPopup;
   protected boolean enabled = true;

   public abstract boolean isMenuAvailable();

   public abstract boolean canShow();

   public abstract void setTitle(CharSequence title);

   /**
    * Anchor, menu and btn are stored only when anchor and menu are both non-null; otherwise the
    * popup has no anchor, so setExpanded and onGlobalLayout do nothing.
    */
   public ContactMenuPopup(View anchor, View menu, ImageButton btn, MessageEnvironment messageEnvironment, ContactManager contactManager) throws RuntimeException {
      this.messageEnvironment = messageEnvironment;
      this.contactManager = contactManager;
      if (anchor != null && menu != null) {
         this.anchor = anchor;
         this.menuView = menu;
         if (btn != null) {
            this.buttons.add(btn);
            btn.setOnClickListener(this);
         }

      }
   }

   /**
    * For a channel contact this returns the default user taken at opening, else the selected user,
    * else the admin user; for any other contact it returns null.
    */
   public ChannelUser getChannelUser() {
      if (!(this.contact instanceof ChannelContact)) {
         return null;
      } else {
         return selectUser(this.selectedUser, this.currentUser, this.adminUser);
      }
   }

   /**
    * Clicks are dispatched by the view that was clicked: the collapse view closes the menu, a
    * registered button toggles it, and any other view routed here is passed on by its id together
    * with the opening snapshot.
    */
   @Override
   public void onClick(View view) {
      if (view == this.toggleView) {
         this.setExpanded(false, true, false);
      } else if (this.buttons.contains(view)) {
         this.setExpanded(!this.isExpanded(), true, false);
      } else {
         this.onMenuItemSelected(view.getId(), this.contact, this.channelName, this.getChannelUser(), this.adminUser, this.fallbackUser);
      }

   }

   @Override
   public boolean isExpanded() {
      return this.contentPopup != null;
   }

   public abstract void onMenuItemSelected(int id, Contact contact, String channelName, ChannelUser channelUser, ChannelUser adminUser, ChannelUser fallbackUser);

   public void onMenuOpened() {
   }

   public abstract void onMenuClosed();

   public abstract Contact getContact();

   public abstract ChannelUser getDefaultUser();

   /**
    * Registered on the anchor's view tree while the menu is shown, this moves both windows after
    * each layout so they follow the anchor. Opening down, the menu top is the anchor's bottom: an
    * anchor at y 200 with height 50 gives 250. Opening up, the menu's bottom lines up with the
    * anchor's bottom: y 800, height 50 and menu 300 give 550. The backdrop runs from the anchor's
    * bottom (opening down) or from 0 to the screen bottom.
    */
   @Override
   public void onGlobalLayout() {
      if (this.contentPopup != null && this.anchor != null) {
         int[] anchorPosition = new int[2];
         this.anchor.getLocationOnScreen(anchorPosition);
         if (this.contentPopup.getContentView() != null) {
            // Update errors are swallowed so that a failing window cannot break the layout pass.
            try {
               this.contentPopup.update(0, this.isOpeningDown() ? anchorPosition[1] + this.anchor.getHeight() : anchorPosition[1] + this.anchor.getHeight() - this.menuView.getMeasuredHeight(), -1, -1, true);
            } catch (Throwable ignored) {
            }
         }

         if (this.backdropPopup != null && this.backdropPopup.getContentView() != null) {
            int top = this.isOpeningDown() ? anchorPosition[1] + this.anchor.getHeight() : 0;

            try {
               this.backdropPopup.update(0, top, -1, StringUtils.getScreenHeight(this.anchor.getContext()) - top, true);
            } catch (Throwable ignored) {
            }
         }

      }
   }

   /**
    * Calls ViewUtils.releaseView on the menu, detaches from the anchor's layout callbacks and
    * drops every view and user reference. Afterwards anchor and menuView are null, so setExpanded
    * and onGlobalLayout do nothing.
    */
   public void release() {
      ViewUtils.releaseView(this.menuView);
      if (this.anchor != null) {
         this.anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         this.anchor = null;
      }

      this.menuView = null;
      this.toggleView = null;
      this.scrollView = null;
      this.buttons.clear();
      this.contact = null;
      this.channelName = null;
      this.selectedUser = null;
      this.adminUser = null;
      this.currentUser = null;
      this.fallbackUser = null;
   }

   /**
    * Calls onMenuOpened first, then closes only when hasVisibleSection returns false, which the
    * base version always does.
    */
   public void dismissMenu() {
      this.onMenuOpened();
      if (!this.hasVisibleSection()) {
         this.setExpanded(false, true, false);
      }
   }

   /**
    * setExpanded turns any opening into a close while this returns false, so the menu only ever
    * shows when a subclass returns true here.
    */
   public boolean hasVisibleSection() {
      return false;
   }

   /** A registered button flips the menu open and shut (see onClick). */
   @Override
   public void setExpandButton(ImageButton button) {
      this.addButton(button);
   }

   /** The toggle view only collapses the menu (see onClick). */
   @Override
   public void setCollapseButton(ImageButton button) {
      this.toggleView = button;
      if (button != null) {
         button.setOnClickListener(this);
      }
   }

   @Override
   public void toggle() {
      this.setExpanded(!this.isExpanded(), true, false);
   }

   @Override
   public void close() {
      this.setExpanded(false, true, false);
   }

   /**
    * The button's click listener is cleared even if the button was not in the list.
    */
   public void removeButton(ImageButton button) {
      this.buttons.remove(button);
      if (button != null) {
         button.setOnClickListener((View.OnClickListener)null);
      }

   }

   /**
    * Null is ignored. Adding the same button twice lists it twice, and removeButton then drops
    * only one of those entries.
    */
   public void addButton(ImageButton button) {
      if (button != null) {
         this.buttons.add(button);
         button.setOnClickListener(this);
      }

   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int id, long position) {
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   /**
    * When this returns null, setExpanded leaves the button icons unchanged.
    */
   public Drawable getIconDrawable(boolean for_open) {
      return null;
   }

   /**
    * Acts only while the menu is collapsed; each button is shown or hidden according to
    * isButtonShown, which returns false in this class.
    */
   public void updateButtonVisibility() {
      if (!this.isExpanded()) {
         Iterator iterator = this.buttons.iterator();

         while(iterator.hasNext()) {
            ImageButton b = (ImageButton)iterator.next();
            b.setVisibility(this.isButtonShown() ? View.VISIBLE : View.GONE);
         }

      }
   }

   /**
    * Every button gets the same localized description.
    */
   public void updateContentDescriptions() {
      LanguageManager languageManager = CoreServices.resolveLanguageManager();
      Iterator iterator = this.buttons.iterator();

      while(iterator.hasNext()) {
         ImageButton b = (ImageButton)iterator.next();
         b.setContentDescription(languageManager.getString("details_channel_menu"));
      }

   }

   public boolean isButtonShown() {
      return false;
   }

   public void dismissIfShowing() {
      if (this.isExpanded()) {
         this.dismissMenu();
      }
   }

   /**
    * Does nothing unless menuView and anchor are set and canShow returns true. animate spins each
    * button's icon only when the open state really changes.
    */
   @Override
   public void setExpanded(boolean expand, boolean animate, boolean menuOpen) {
      if (this.menuView != null && this.anchor != null && this.canShow()) {
         // The snapshot is taken only on a real opening, not when the menu is already up, so the
         // held users stay fixed while it is shown.
         if (expand && this.contentPopup == null) {
            this.menuOpen = menuOpen;
            this.contact = this.getContact();
            // The fields are cleared before they are refilled, so values from a previous contact
            // never carry over to a non-channel contact.
            this.channelName = null;
            this.selectedUser = null;
            this.currentUser = null;
            this.adminUser = null;
            this.fallbackUser = null;
            if (this.contact instanceof ChannelContact) {
               // Type 1 contacts also take the channel name and user from the current selection;
               // an empty channel name is stored as null.
               if (this.contact.getType() == 1) {
                  SelectedContact sc = this.messageEnvironment.getSelectedContact();
                  this.channelName = (String)StringUtils.nullIfEmpty(sc.getChannelName());
                  this.selectedUser = sc.getUser();
               }

               this.currentUser = this.getDefaultUser();
               this.adminUser = ((ChannelContact)this.contact).getAdminUser();
               // The last speaker is kept only when the selection gave neither a channel name nor
               // a user.
               if (this.channelName == null && this.selectedUser == null) {
                  this.fallbackUser = ((ChannelContact)this.contact).getLastSpeaker();
               }
            }

            // onMenuOpened runs before hasVisibleSection is checked, so that check sees whatever
            // onMenuOpened has set up.
            this.onMenuOpened();
         }

         // An opening with nothing visible becomes a close, which runs the teardown below.
         if (expand && !this.hasVisibleSection()) {
            expand = false;
         }

         // The requested state is compared with the current one before any window changes; for
         // example, opening from closed with a visible section gives true.
         boolean stateChanged = expand != this.isExpanded();
         if (expand && this.contentPopup == null) {
            int[] anchorPosition = new int[2];
            // The menu is measured first so that getMeasuredHeight is valid for the window size
            // and position below.
            ViewUtils.measureView(this.menuView);
            this.anchor.getLocationOnScreen(anchorPosition);
            FrameLayout backdrop = new FrameLayout(this.anchor.getContext());
            backdrop.setBackgroundDrawable(new ColorDrawable(backdrop.getResources().getColor(R.color.menu_backdrop)));
            // The backdrop starts below the anchor when opening down, else at the screen top, and
            // its height fills the rest of the screen.
            int top = this.isOpeningDown() ? anchorPosition[1] + this.anchor.getHeight() : 0;
            backdrop.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            this.backdropPopup = new PopupWindow(backdrop, -1, StringUtils.getScreenHeight(this.anchor.getContext()) - top);
            this.backdropPopup.setFocusable(false);
            this.backdropPopup.setOutsideTouchable(false);
            this.backdropPopup.setAnimationStyle(com.seldezo.R.style.AnimationFade);
            // A menu that would reach the screen bottom gets a fixed height equal to the space
            // left; otherwise it wraps its content (-2). With a screen of 1920, a top of 250 and a
            // menu of 1800, the sum 2050 is at least 1920, so the height is 1670. Width -1 is
            // MATCH_PARENT.
            if (this.menuView.getMeasuredHeight() + top >= StringUtils.getScreenHeight(this.menuView.getContext())) {
               this.contentPopup = new PopupWindow(this.menuView, -1, StringUtils.getScreenHeight(this.menuView.getContext()) - top);
            } else {
               this.contentPopup = new PopupWindow(this.menuView, -1, -2);
            }

            // Being focusable and touchable outside, with a background set, a touch outside the
            // window dismisses it and triggers the listener below.
            this.contentPopup.setFocusable(true);
            this.contentPopup.setOutsideTouchable(true);
            this.contentPopup.setBackgroundDrawable(new BitmapDrawable());
            // Any dismissal of the menu window unhooks the layout listener and closes through
            // setExpanded, so the backdrop window goes with it.
            this.contentPopup.setOnDismissListener(() -> {
               if (this.anchor != null) {
                  this.anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
               }

               this.setExpanded(false, true, false);
            });
            this.contentPopup.setAnimationStyle(this.isOpeningDown() ? com.seldezo.R.style.AnimationDropDownDown : com.seldezo.R.style.AnimationDropDownUp);
            // This listener lets onGlobalLayout reposition the windows while they are shown.
            this.anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // onShowing runs after both windows are configured and before either is shown.
            this.onShowing();

            try {
               // 48 is Gravity.TOP, so y counts from the top of the screen; the backdrop is shown
               // before the menu window.
               this.backdropPopup.showAtLocation(this.anchor, 48, 0, top);
               this.contentPopup.showAtLocation(this.anchor, 48, 0, this.isOpeningDown() ? anchorPosition[1] + this.anchor.getHeight() : anchorPosition[1] + this.anchor.getHeight() - this.menuView.getMeasuredHeight());
            } catch (Throwable t) {
               Log2.error("Failed to show a popup", t);
               this.anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
               expand = false;
            }
         }

         // Reached on any close request, a failed show or an opening with no visible section. Each
         // window is dismissed with errors ignored and then nulled, and onMenuClosed runs even
         // when the menu was already closed.
         if (!expand) {
            this.menuOpen = false;
            if (this.contentPopup != null) {
               try {
                  this.contentPopup.dismiss();
               } catch (Throwable ignored) {
               }

               this.contentPopup = null;
            }

            if (this.backdropPopup != null) {
               try {
                  this.backdropPopup.dismiss();
               } catch (Throwable ignored) {
               }

               this.backdropPopup = null;
            }

            this.onMenuClosed();
         }

         Iterator iterator = this.buttons.iterator();

         while(iterator.hasNext()) {
            ImageButton b = (ImageButton)iterator.next();
            Drawable drawable = this.getIconDrawable(expand);
            if (drawable != null) {
               // animate is turned off for good when the state did not change, or at the first
               // button that is not visible, so every later button also gets the plain drawable.
               if (animate && (!stateChanged || b.getVisibility() != View.VISIBLE)) {
                  animate = false;
               }

               if (animate) {
                  SpinningDrawable sd = new SpinningDrawable(drawable, expand ? -180.0F : 180.0F, 0.0F, 10, 250L);
                  b.setImageDrawable(sd);
                  sd.start();
               } else {
                  b.setImageDrawable(drawable);
               }
            }
         }

      }
   }

   /**
    * The base menu always opens below the anchor. When a subclass returns false, the menu's bottom
    * lines up with the anchor's bottom and the backdrop starts at the screen top.
    */
   public boolean isOpeningDown() {
      return true;
   }

   public abstract void onShowing();

   public void enable() {
      this.enabled = true;
   }

   /**
    * Every button is hidden; enable only sets the flag back and does not show them again.
    */
   public void disable() {
      this.enabled = false;
      Iterator iterator = this.buttons.iterator();

      while(iterator.hasNext()) {
         ImageButton b = (ImageButton)iterator.next();
         b.setVisibility(View.GONE);
      }

   }

   /**
    * Acts only while the menu is expanded and holds a contact. Type 7 events that contain this
    * type 1 contact, when its status is not 2, clear the channel name and users and call
    * onContactListChanged. Type 85 events for a channel this contact has the name of change roles
    * on the held users: action codes 3, 5, 7 and 9 grant trust, moderator, admin and muted, and 4,
    * 6, 8 and 10 remove them. onEventHandled then runs for every event that got this far.
    */
   public void onEvent(Event event) {
      if (this.isExpanded()) {
         Contact c = this.contact;
         if (c != null) {
            switch(event.getEventType()) {
            case 7:
               if (c.getType() == 1 && ((ContactListChangedEvent)event).containsContact(c) && this.contact.getType() == 1 && this.contact.getStatus() != 2) {
                  this.channelName = null;
                  this.selectedUser = null;
                  this.adminUser = null;
                  this.currentUser = null;
                  this.fallbackUser = null;
                  this.onContactListChanged();
               }
               break;
            case 85:
               ChannelAdminUserListEvent e = (ChannelAdminUserListEvent)event;
               if (c.getType() == 1 && c.hasName(e.getChannelName())) {
                  // A null user name becomes an empty string before the name checks.
                  String user = StringUtils.emptyIfNull(e.getUserName());
                  switch(e.getAction()) {
                  case 3:
                     this.grantRole(user, ContactRole.ROLE_TRUST);
                     break;
                  case 4:
                     this.checkRole(user, ContactRole.ROLE_TRUST);
                     break;
                  case 5:
                     this.grantRole(user, ContactRole.ROLE_MODER);
                     break;
                  case 6:
                     this.checkRole(user, ContactRole.ROLE_MODER);
                     break;
                  case 7:
                     this.grantRole(user, ContactRole.ROLE_ADMIN);
                     break;
                  case 8:
                     this.checkRole(user, ContactRole.ROLE_ADMIN);
                     break;
                  case 9:
                     this.grantRole(user, ContactRole.ROLE_MUTED);
                     break;
                  case 10:
                     this.checkRole(user, ContactRole.ROLE_MUTED);
                  }
               }
               break;
            }

            this.onEventHandled(event);
         }
      }
   }

   public void onEventHandled(Event event) {
   }

   public void onContactListChanged() {
   }

   // Adds the role to every held user that matches the name
   private boolean grantRole(String userName, ContactRole role) {
      // currentUser is not checked. The result comes from the last matching user: the fallback's
      // if it matches, else the admin's, else the selected user's, else false.
      boolean result = this.selectedUser != null && this.selectedUser.hasName(userName) ? this.selectedUser.addRole(role) : false;
      if (this.adminUser != null && this.adminUser.hasName(userName)) {
         result = this.adminUser.addRole(role);
      }

      if (this.fallbackUser != null && this.fallbackUser.hasName(userName)) {
         return this.fallbackUser.addRole(role);
      }
      return result;
   }

   // Removes the role from every held user that matches the name
   private boolean checkRole(String userName, ContactRole role) {
      // This follows the same users, order and result rule as grantRole.
      boolean result = this.selectedUser != null && this.selectedUser.hasName(userName) ? this.selectedUser.removeRole(role) : false;
      if (this.adminUser != null && this.adminUser.hasName(userName)) {
         result = this.adminUser.removeRole(role);
      }

      if (this.fallbackUser != null && this.fallbackUser.hasName(userName)) {
         return this.fallbackUser.removeRole(role);
      }
      return result;
   }

   // Returns the first non-null of preferred, user and fallback
   public static ChannelUser selectUser(ChannelUser user, ChannelUser preferred, ChannelUser fallback) {
      // The priority differs from the parameter order: the second argument wins, then the first,
      // then the third; getChannelUser passes currentUser second.
      if (preferred != null) {
         return preferred;
      }
      if (user != null) {
         return user;
      }
      return fallback;
   }

   /**
    * Returns null for a null user; otherwise the name comes from the display-names service.
    */
   public static String getUserDisplayName(ChannelUser user) {
      return user == null ? null : CoreServices.resolveDisplayNames().getChannelUserDisplayName(user, false);
   }

   /**
    * Passes the localized label, the placeholder %username% and the formatted display name to
    * TextFormatter.formatLink, with a link style chosen by the theme: white when dark, black
    * otherwise.
    */
   public static CharSequence formatUsername(String userName) {
      if (userName == null) {
         return null;
      } else {
         String label = CoreServices.resolveLanguageManager().getString("profile_user_volume_name");
         String s = CoreServices.resolveDisplayNames().getUserDisplayName(userName, null, false);
         int style = ((ThemeMode)ActiveAccountHolder.getCurrent()).isDark() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link;
         return TextFormatter.formatLink(CoreServices.resolveLoginSession(), label, "%username%", NameFormatter.format(s), style);
      }
   }

   /**
    * Uses the same label and styling as formatUsername, but takes the name from the channel user
    * and does not pass it through NameFormatter.
    */
   public static CharSequence formatUserVolumeLabel(ChannelUser user) {
      if (user == null) {
         return null;
      } else {
         String label = CoreServices.resolveLanguageManager().getString("profile_user_volume_name");
         int style = ((ThemeMode)ActiveAccountHolder.getCurrent()).isDark() ? com.seldezo.R.style.TextStyle_White_Link : com.seldezo.R.style.TextStyle_Black_Link;
         return TextFormatter.formatLink(CoreServices.resolveLoginSession(), label, "%username%", getUserDisplayName(user), style);
      }
   }
}
