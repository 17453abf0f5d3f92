/*
 * Renders map overlays as bitmaps. createMapMarker inflates a contact card layout and fills the
 * name, a location label and a time, taking them from a Recent entry when one is given and
 * otherwise from a history item. It then sets a picture or status icon, measures and lays the view
 * out off-screen, and draws it into a new bitmap. createPinBitmap draws the pin drawable into a
 * square bitmap. Both return null when inflation, a drawable or bitmap creation fails.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.core.Log2;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ThemeMode;
import com.seldezo.util.TimeUtils;

public class MapMarkers {

    public static Bitmap createMapMarker(
            Context context,
            boolean isMyLocation,
            Contact contact,
            Recent recent,
            LocationHistoryItem historyItem,
            AccountProfileImage profileImage
    ) {
        // The White theme wrapper makes the inflated card use that style whatever the caller's
        // theme.
        LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.White));
        if (layoutInflater == null) {
            return null;
        }
        View view;
        TextView nameTextView;
        TextView infoTextView;
        TextView moreTextView;
        TextView dataTextView;
        ThumbnailView imageView;
        try {
            // Inflated with no parent; any failure is logged and turned into a null result.
            view = layoutInflater.inflate(R.layout.contact_map, null);
            nameTextView = (TextView) view.findViewById(R.id.name_text);
            infoTextView = (TextView) view.findViewById(R.id.info_text);
            moreTextView = (TextView) view.findViewById(R.id.more);
            dataTextView = (TextView) view.findViewById(R.id.data);
            imageView = (ThumbnailView) view.findViewById(R.id.thumbnail);
        } catch (Throwable ex) {
            Log2.logException("Can't inflate a map marker",ex);
            return null;
        }
        // All five views must exist in the layout; a missing one gives null rather than a partial
        // marker.
        if (imageView == null || nameTextView == null || infoTextView == null || moreTextView == null || dataTextView == null) {
            Log2.logError("Can't inflate a map marker (the layout is corrupted)");
            return null;
        }
        nameTextView.setText(ContactNames.getDisplayNameOrYou(contact, isMyLocation));
        // An active entry puts the label into the data text and any other entry puts it into the
        // more text, so only one of the two views is made visible.
        boolean color = isRecentActive(recent, historyItem);
        if (color) {
            dataTextView.setVisibility(View.VISIBLE);
            dataTextView.setText(getLocationLabel(recent, historyItem));
        } else {
            moreTextView.setVisibility(View.VISIBLE);
            moreTextView.setText(getLocationLabel(recent, historyItem));
        }
        infoTextView.setText(formatTimestamp(recent, historyItem));
        bindMarkerImage(imageView, isMyLocation, contact, profileImage);
        // The card may take up to three quarters of the screen each way. A 1080 by 2340 pixel
        // display gives at most 810 by 1755, and AT_MOST lets the card stay smaller.
        DisplayMetrics res = Resources.getSystem().getDisplayMetrics();
        int width = (int) ((double)res.widthPixels * 0.75);
        int height = (int) ((double)res.heightPixels * 0.75);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Layout at the measured size must happen before draw, otherwise the children have no
        // positions.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // The bitmap matches the measured size exactly. setBitmap(null) afterwards detaches it
        // from the canvas before it is returned.
        Bitmap res2 = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(res2);
        view.draw(canvas);
        canvas.setBitmap(null);
        return res2;
    }

    /**
     * Uses 0 when neither source exists. The time is formatted against the current time.
     */
    private static String formatTimestamp(Recent recent, LocationHistoryItem location) {
        long t;
        if (recent != null) {
            t = recent.timestamp();
        } else if (location != null) {
            t = location.getTimestamp();
        } else {
            t = 0;
        }
        return ViewUtils.formatTime(t, TimeUtils.currentTime());
    }

    /**
     * Null or empty text from either source, or no source at all, gives the localized default
     * string.
     */
    private static String getLocationLabel(Recent recent, LocationHistoryItem location) {
        String text;
        if (recent != null) {
            text = recent.getDetails();
        } else if (location != null) {
            text = location.getText();
        } else {
            text = "";
        }
        return StringUtils.isNullOrEmpty(text) ? CoreServices.getLanguageManager().getString("send_location_default") : text;
    }

    /**
     * Creates map pin icon (bitmap) from a drawable
     * @return bitmap (or null)
     */
    public static Bitmap createPinBitmap(Context context)
    {
        Drawable pin = ContextCompat.getDrawable(context, R.drawable.location_pin);
        if (pin == null) {
            return null;
        }
        // Size in pixels from a dimension resource; the pin is stretched to fill that square.
        int size = ViewUtils.getDimensionPixels(R.dimen.popover_pin_size);
        Bitmap bmp;
        // Bitmap creation can throw, for example on a zero size or when memory runs out; that is
        // logged and reported as null.
        try {
            bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        catch (Throwable ex) {
            Log2.logException("Failed to create pin bitmap " + size + "x" + size, ex);
            bmp = null;
        }
        if (bmp == null) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);
        // Cleared to transparent so only the pin's own pixels show.
        bmp.eraseColor(Color.TRANSPARENT);
        pin.setBounds(0, 0, size, size);
        pin.draw(canvas);
        canvas.setBitmap(null);
        return bmp;
    }

    private static void bindMarkerImage(
            ThumbnailView imageView,
            boolean isMyLocation,
            Contact contact,
            AccountProfileImage profileImage
    )
    {
        // Pictures show unless the active account turned them off.
        ProfileImageHelper.ProfileImageSettings settings = CoreServices.getAccounts().getCurrent().arePicturesEnabled()
                ? ProfileImageHelper.ProfileImageSettings.ENABLED : ProfileImageHelper.ProfileImageSettings.DISABLED;
        // Picks the marker picture. A given profile image always wins. Otherwise, when the
        // settings report circular, the contact's default image is used in the current dark or
        // light mode. In any other case a status icon is used.
        imageView.setCircular(settings.isCircular());
        if (profileImage != null) {
            imageView.setProfileImage(profileImage, null);
            return;
        }
        if (settings.isCircular()) {
            imageView.setProfileImage(ContactImages.getDefaultImage(contact, ((ThemeMode)ActiveAccountHolder.getCurrent()).isDark()), null);
            return;
        }
        ThemedIcons.IconSpec icon = getStatusIcon(isMyLocation, contact);
        ThemedIcons.setViewIconOfSize(imageView, icon.getName(), icon.getColor(), ContactNames.getStatusIconSize(false));
    }

    /**
     * When myLocation is true, the icon follows the contact's status, or 0 with no contact.
     * Otherwise it follows the sign-in manager, with status 0 when signed out. Statuses 2, 4 and 5
     * give solo or online depending on isSolo, 3 gives busy, and any other value gives offline,
     * all in the light theme.
     */
    private static ThemedIcons.IconSpec getStatusIcon(boolean myLocation, Contact contact) {
        if (myLocation) {
            return ContactNames.getStatusIconWithStyle(contact, contact != null ? contact.getStatus() : 0, ThemedIcons.Theme.LIGHT);
        }
        int status = 0;
        SignInManager connection = CoreServices.getSignInManager();
        if (connection.isSignedIn()) {
            status = connection.getStatus();
        }
        boolean solo;
        if (status != 2 && status != 4 && status != 5) {
            if (status == 3) {
                return ThemedIcons.IconSpec.create("ic_status_user_busy", ThemedIcons.Theme.resolve(IconColor.ORANGE, ThemedIcons.Theme.LIGHT));
            }
        } else {
            if (connection.isSolo()) {
                solo = true;
            }
            else {
                solo = false;
            }
            if (solo) {
                return ThemedIcons.IconSpec.create("ic_status_user_solo", ThemedIcons.Theme.resolve(IconColor.TEAL, ThemedIcons.Theme.LIGHT));
            }
            return ThemedIcons.IconSpec.create("ic_status_user_online", ThemedIcons.Theme.resolve(IconColor.GREEN, ThemedIcons.Theme.LIGHT));
        }
        return ThemedIcons.IconSpec.create("ic_status_user_offline", ThemedIcons.Theme.resolve(IconColor.GREY, ThemedIcons.Theme.LIGHT));
    }

    /**
     * A Recent entry decides by itself. Without one, a history item must exist and be active; with
     * neither, the result is false.
     */
    private static boolean isRecentActive(Recent recent, LocationHistoryItem location) {
        if (recent != null) {
            return recent.isActive();
        }
        boolean active;
        if (location != null) {
            active = true;
        }
        else {
            active = false;
        }
        return active && location.isActive();
    }
}
