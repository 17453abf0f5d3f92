/*
 * Contact row that, when displayName is "admin" or "mute", shows a moderator or untrusted icon and
 * a translated subtitle for that word. Any other name falls back to ContactRowItem's drawable and
 * subtitle.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;

class ModeratorStatusItem extends ContactRowItem {
    public ModeratorStatusItem(GetActiveAccountUseCase getActiveAccountUseCase) {
        super(getActiveAccountUseCase);
    }

    @Override
    public Drawable getLeftDrawable() {
        if ("admin".equals(displayName)) {
            return ThemedIcons.loadDrawable("ic_moderator", IconColor.DEFAULT_PRIMARY, ContactPictureHelper.getListItemTextSize());
        }
        if ("mute".equals(displayName)) {
            return ThemedIcons.loadDrawable("ic_untrusted", IconColor.DEFAULT_PRIMARY, ContactPictureHelper.getListItemTextSize());
        }
        return super.getLeftDrawable();
    }

    @Override
    public CharSequence getSubtitle(View view) {
        if ((displayName != null) && (displayName.equals("admin") || displayName.equals("mute"))) {
            // The raw displayName itself is the translation key.
            return CoreServices.resolveLanguageManager().translate(displayName);
        }
        return super.getSubtitle(view);
    }
}
