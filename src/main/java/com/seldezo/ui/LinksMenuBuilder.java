/*
 * Builds and shows a popup list with one row per link. Each row shows an icon and a localized
 * caption with the link text substituted in, and tapping a row while signed in opens the link
 * through an ACTION_VIEW intent. The menu being shown is kept in a field that is set when showing
 * succeeds and cleared on cancel or dismiss. onMenuDismissed is an empty hook that subclasses can
 * override to learn whether a row was clicked before the menu closed.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.core.links.LinkInfo;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.ThemeMode;

import java.util.List;

class LinksMenuBuilder {
	private final List<LinkInfo> links;

	public LinksMenuBuilder(List<LinkInfo> links) {
		this.links = links;

		// The cast requires the current value of ActiveAccountHolder to be a ThemeMode; in dark
		// mode the flag makes link text use the white style.
		compactLayout = ((ThemeMode)ActiveAccountHolder.getCurrent()).isDark();
	}

	private final boolean compactLayout;

	private PopupDialog menu;

	private void clearMenu() {
		menu = null;
	}

	public PopupDialog getMenu() {
		return menu;
	}

	public PopupDialog createMenu(Context context) {
		// Returns null and shows nothing when there are no links, or when the context is not a
		// SeldezoActivityBase, which showListDialog needs.
		if ((links == null) || links.isEmpty()) {
			return null;
		}

		if (!(context instanceof SeldezoActivityBase)) {
			return null;
		}

		ListPopupDialog pd = new ListPopupDialog(true, true) {
			// This records a click so that onDismiss can report whether dismissal followed a
			// selection; onCancel always reports false.
			private boolean itemClicked;

			@Override
			public void onItemClicked(View view, int position) {
				itemClicked = true;
				boolean canProcess = CoreServices.resolveSignInManager().isSignedIn();
				// A click is ignored when the user is signed out or the position is out of range.
				// The URI is built from the link's toString(), while the row displays getText().
				if (canProcess && (position >= 0) && (position < links.size())) {
					LinkInfo info = links.get(position);
					Uri uri = Uri.parse(info.toString());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.getContext().startActivity(intent);
				}
			}

			@Override
			public void onCancel() {
				onMenuDismissed(false);
				clearMenu();
			}

			@Override
			public void onDismiss() {
				onMenuDismissed(itemClicked);
				clearMenu();
			}

			@Override
			public int getItemCount() {
				return links.size();
			}

			@Override
			public void bindItemView(View view, int position) {
				LanguageManager lm = CoreServices.resolveLanguageManager();
				String link = null;
				ImageView icon = (ImageView)view.findViewById(R.id.info_icon);
				TextView text = (TextView)view.findViewById(R.id.name_text);
				String iconID = null;
				String linkCaption = null;
				if (position >= 0 && position < links.size()) {
					LinkInfo info = links.get(position);
					// Type 2 shows the email icon and caption, type 4 the phone ones, and any
					// other type falls back to web.
					switch (info.getType()) {
						case 2:
							iconID = "ic_email";
							link = info.getText();
							linkCaption = lm.getString("alert_open_email");
							break;
						case 4:
							iconID = "ic_phone";
							link = info.getText();
							linkCaption = lm.getString("alert_open_call");
							break;
						default:
							iconID = "ic_web";
							link = info.getText();
							linkCaption = lm.getString("alert_open_web");
							break;
					}
				}
				// For an out-of-range position, link, caption and icon id all stay null, so the
				// text is set to null and the icon is hidden.
				CharSequence txt = linkCaption;
				if (link != null) {
					// The %link% placeholder in the caption is replaced by the link text, styled
					// white in dark mode and black otherwise.
					txt = TextFormatter.formatPlaceholder(view.getContext(), linkCaption, "%link%", link,
							compactLayout ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
				}
				text.setText(txt);
				icon.setVisibility((iconID != null) ? View.VISIBLE : View.GONE);
				ThemedIcons.setViewIcon(icon, iconID);
				icon.setEnabled(true);
				view.setEnabled(true);
			}
		};

		int menuID = R.layout.menu_check;
		// A null result from showListDialog means nothing was shown; the menu field is then left
		// unchanged and null is returned.
		if (pd.showListDialog((SeldezoActivityBase)context, null, menuID) == null) {
			pd = null;
		}

		if (pd != null) {
			menu = pd;
		}
		return pd;
	}

	public void onMenuDismissed(boolean itemSelected) {
	}
}
