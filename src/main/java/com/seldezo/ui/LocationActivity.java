/*
 * Shows one shared location on a Google map as a pin, an avatar marker and an accuracy circle, and
 * offers to open it in an external maps app. onCreate parses the contact and an optional recent
 * from JSON intent extras, then either resolves the display contact at once or fetches a history
 * item asynchronously; while that fetch runs, historyLoading holds back most updates. onResume
 * creates the map view once Play Services report a usable status, and onMapReady stores the
 * GoogleMap before calling setupMap and updateMapMarkers. Each marker update starts a PowerManager
 * timer whose callback redraws on the UI thread, and bus events refresh the title, markers or
 * history entry.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.events.HistoryUpdateEvent;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.recents.RecentUtils;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.PowerManager;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.recents.Recents;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.TimeUtils;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends InjectableActivity implements OnMapReadyCallback, MapViewEx.Events, PowerManager.PowerManagerTimerCallback {
	public static final String EXTRA_CONTACT = "contact";
	public static final String EXTRA_RECENT = "recent";
	public static final String EXTRA_HISTORY_ID = "historyId";

	@Inject protected Lazy<ContactManager> _contactManagerProvider;
	@Inject protected Lazy<Recents> _recentsProvider;
	@Inject protected Provider<HistoryList> _historyProvider;
	/**
	 * Supplies the ProfileImageHelper that updateMapMarkers creates on first need; onDestroy
	 * releases it.
	 */
	@Inject protected Provider<ProfileImageHelper> _profileImageHelperFactory;
	@Inject protected Diagnostics _diagnostics;

	private ProfileImageHelper profileImageHelper;
	private MapViewEx mapView;
	private GoogleMap googleMap;
	/**
	 * Kept because the map view is created in onResume rather than onCreate, and needs the bundle
	 * there.
	 */
	private Bundle savedInstanceState;
	/**
	 * Language key shown in statusView; it starts as "location_map_not_ready" and initMapView
	 * replaces it when Play Services are not usable.
	 */
	private String statusKey;
	private String linkKey;
	/**
	 * Set only when Play Services are not usable; updateLink shows the link only when both this
	 * and linkKey are set.
	 */
	private Clickify.Span.OnClickListener linkClickListener;
	private RelativeLayout mapStatusLayout;
	private TextView statusView;
	private TextView linkView;
	/**
	 * Contact used for the title and avatar; resolveContact falls back to intentContact when no
	 * better match exists.
	 */
	private Contact contact;
	private LocationHistoryItem historyEntry;
	private Recent recent;
	private String historyId;
	/**
	 * True while getItemAsync is pending; marker drawing, contact resolution and screen tracking
	 * return early until it clears.
	 */
	private boolean historyLoading;
	/**
	 * Records a history update that arrived during a load, so loadHistoryEntry runs once more
	 * after the current load finishes.
	 */
	private boolean pendingHistoryReload;
	private Contact intentContact;
	/**
	 * Zero until the first timer is started; updateMapMarkers moves the camera only while it is
	 * zero, and onTimer ignores any token that differs from it.
	 */
	private long refreshTimerId;

	// Map
	private boolean mapInitialized;
	/**
	 * The two markers and the circle are created on the first updateMapMarkers call and moved in
	 * place afterwards.
	 */
	private Marker avatarMarker;
	private Marker pinMarker;
	private Circle accuracyCircle;

	// Map styling constants
	private static final int MAP_TYPE_NORMAL = GoogleMap.MAP_TYPE_NORMAL;
	public static final int DEFAULT_ZOOM = 15;
	private static final int AMAP_ANIMATION_DURATION_MS = 1;

	/**
	 * Re-reads the strings by key, so called from onResume and after a PTT event to pick up
	 * current text.
	 */
	private void refreshStatus() {
		updateTitle();
		statusView.setText(CoreServices.resolveLanguageManager().getString(statusKey));
		updateLink();
	}

	private void updateLink() {
		if (linkClickListener == null || linkKey == null) {
			return;
		}
		linkView.setVisibility(View.VISIBLE);
		Clickify.setClickableSpanText(linkView, CoreServices.resolveLanguageManager().getString(linkKey), null, linkClickListener);
	}

	private void setupMap() {
		// Runs once and needs both the view and the map; it is called from onMapReady and
		// onMapViewReady, whichever comes with both available.
		if (mapInitialized || mapView == null || googleMap == null) {
			return;
		}

		// Hide the first image view inside the map
		hideMapPlaceholder();

		// Marker click -> navigate to location
		googleMap.setOnMarkerClickListener(marker -> {
			navigateToLocation();
			return true;
		});

		// Enable indoor maps
		googleMap.setIndoorEnabled(true);

		// Enable traffic
		googleMap.setTrafficEnabled(true);

		// Set normal map type
		googleMap.setMapType(MAP_TYPE_NORMAL);

		// Set up UI settings
		UiSettings uiSettings = googleMap.getUiSettings();
		uiSettings.setCompassEnabled(true);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setRotateGesturesEnabled(true);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setZoomGesturesEnabled(true);

		// The status layout is swapped for the map only after setup finishes.
		mapStatusLayout.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		mapInitialized = true;
	}

	/**
	 * Adds or updates the markers and the accuracy circle of the shown location.
	 */
	private void updateMapMarkers() {
		// Nothing is drawn while the history item loads; loadHistoryEntry calls this again when
		// the item arrives.
		if (googleMap == null || historyLoading) {
			return;
		}

		double latitude;
		double longitude;
		double accuracy;
		// The history entry wins over the recent; with neither, the markers sit at 0,0 with a
		// zero-radius circle.
		if (historyEntry != null) {
			latitude = historyEntry.getLatitude();
			longitude = historyEntry.getLongitude();
			accuracy = historyEntry.getAccuracy();
		} else if (recent != null) {
			latitude = recent.getLatitude();
			longitude = recent.getLongitude();
			accuracy = recent.getAccuracy();
		} else {
			latitude = 0;
			longitude = 0;
			accuracy = 0;
		}

		// Use the sender for received locations, otherwise the own account
		Account account = _activeAccount.get().invoke();
		ContactUser user = null;
		Contact contact;
		// An incoming item shows the resolved sender; otherwise a ContactUser is built from the
		// active account's realm and profile, tolerating a null account.
		if (isChannel()) {
			contact = this.contact;
		} else {
			user = new ContactUser(account != null ? account.getRealm() : null);
			user.updateProfile(account != null ? account.getProfile() : null);
			contact = user;
		}

		// The avatar is fetched only when profile images are enabled; the helper's callback
		// compares against the contact captured when the helper was first created and redraws on a
		// change to that contact's image.
		ProfileImageHelper.ProfileImageSettings settings = _uiManager.getProfileImageSize();
		AccountProfileImage avatar = null;
		if (contact != null && settings.isEnabled()) {
			if (profileImageHelper == null) {
				profileImageHelper = _profileImageHelperFactory.get();
				profileImageHelper.init(
						(image, changedContact) -> {
							if (!contact.isSameContact(changedContact)) {
								return;
							}
							updateMapMarkers();
						},
						ViewUtils.getDimension(com.seldezo.core.R.dimen.contact_profile_icon_size_small));
			}
			if (profileImageHelper != null) {
				avatar = profileImageHelper.getImage(contact, true, false, 0.0f, 0.0f);
			}
		}

		LatLng latLng = new LatLng(latitude, longitude);

		// Add/update pin marker
		if (pinMarker == null) {
			// Anchor 0.5,0.5 centres the pin bitmap on the coordinate; if no pin bitmap is built,
			// the map's default marker icon is used.
			MarkerOptions pinOptions = new MarkerOptions()
					.position(latLng)
					.anchor(0.5f, 0.5f);
			Bitmap pinBitmap = MapMarkers.createPinBitmap(this);
			if (pinBitmap != null) {
				BitmapDescriptor pinDescriptor = BitmapDescriptorFactory.fromBitmap(pinBitmap);
				pinOptions.icon(pinDescriptor);
			}
			pinMarker = googleMap.addMarker(pinOptions);
		} else {
			pinMarker.setPosition(latLng);
		}

		// Add/update avatar marker
		Bitmap avatarBitmap = MapMarkers.createMapMarker(this, isChannel(), contact, recent, historyEntry, avatar);
		if (avatar != null) {
			avatar.release();
		}
		// With no bitmap, a new marker gets the default icon and an existing marker keeps its
		// previous icon.
		BitmapDescriptor avatarDescriptor = avatarBitmap != null ? BitmapDescriptorFactory.fromBitmap(avatarBitmap) : null;
		if (avatarMarker == null) {
			MarkerOptions avatarOptions = new MarkerOptions().position(latLng);
			if (avatarDescriptor != null) {
				avatarOptions.icon(avatarDescriptor);
			}
			avatarMarker = googleMap.addMarker(avatarOptions);
		}
		else {
			avatarMarker.setPosition(latLng);
			if (avatarDescriptor != null) {
				avatarMarker.setIcon(avatarDescriptor);
			}
		}

		// The circle radius is the accuracy value in metres; a zero stroke width leaves only the
		// fill visible.
		int opaque = ResourcesCompat.getColor(getResources(), com.seldezo.core.R.color.map_circle_fill_opaque, null);
		if (accuracyCircle == null) {
			accuracyCircle = googleMap.addCircle(new CircleOptions()
					.center(latLng)
					.radius(accuracy)
					.strokeWidth(0)
					.fillColor(opaque));
		}
		else {
			accuracyCircle.setRadius(accuracy);
			accuracyCircle.setCenter(latLng);
		}

		// Only the first draw positions the camera: it jumps to the point, then animates to
		// DEFAULT_ZOOM, so later timer or event refreshes leave the user's pan and zoom alone.
		if (refreshTimerId == 0) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng)); // set camera position instantly
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM), AMAP_ANIMATION_DURATION_MS, null);
		}

		// Schedule refresh for location close to expiring
		scheduleRefreshTimer();
	}

	/**
	 * Hides the first ImageView found in the map's view hierarchy.
	 */
	private void hideMapPlaceholder() {
		ImageView imageView = findMapImageView(mapView);
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Recursively searches the view hierarchy for an ImageView.
	 */
	private ImageView findMapImageView(View view) {
		// Depth-first, pre-order search that also checks the view itself; returns null when the
		// tree holds no ImageView.
		if (view instanceof ImageView) {
			return (ImageView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ImageView result = findMapImageView(group.getChildAt(i));
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Treats the shown item as incoming from its history entry first, then its recent, and false
	 * when neither exists.
	 */
	private boolean isChannel() {
		if (historyEntry != null) {
			return historyEntry.isIncoming();
		}
		if (recent != null) {
			return recent.isIncoming();
		}
		return false;
	}

	@Override
	public void onPttEventEnd() {
		super.onPttEventEnd();
		refreshStatus();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on every prepare; updateTitle triggers this through
		// supportInvalidateOptionsMenu.
		menu.clear();

		// Add navigation button
		MenuItem navItem = menu.add(0, com.seldezo.R.id.menu_navigate_to_location, 0, CoreServices.resolveLanguageManager().getString("menu_open_maps"));
		navItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		addActionBarButton(navItem, true, true, "ic_open_in_map");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		if (id == com.seldezo.R.id.menu_navigate_to_location) {
			navigateToLocation();
			return true;
		}
		return false;
	}

	@Override
	public void onPttBusEvent(Event event) {
		super.onPttBusEvent(event);
		// Type 43 reloads a matching history entry, or defers the reload by flag while a load
		// runs.
		switch (event.getType()) {
			case 43:
				if (historyLoading) {
					pendingHistoryReload = true;
					return;
				}
				if (historyEntry == null) {
					return;
				}
				HistoryUpdateEvent upd = (HistoryUpdateEvent)event;
				if (upd.matches(historyEntry, false, true, true)) {
					loadHistoryEntry();
				}
				break;
			// Re-resolves the contact first so affects() checks the current one, then redraws only
			// when it is affected.
			case 7:
				if (historyLoading) {
					return;
				}
				resolveContact();
				if (((ContactListChangedEvent)event).affects(contact)) {
					updateTitle();
					updateMapMarkers();
				}
				break;
			// Redraws only for outgoing items, where the avatar comes from the own account's
			// profile.
			case 24:
				if (historyLoading || isChannel()) {
					return;
				}
				updateMapMarkers();
				break;
			// Adopts the refreshed recent only when its history id matches; markers are redrawn
			// only without a history entry, since that entry takes precedence.
			case 55:
				if (historyLoading || recent == null) {
					return;
				}
				Recent r = _recentsProvider.get().find(contact);
				if (r != null && r.getHistoryId().equals(historyId)) {
					recent = r;
					if (historyEntry == null) {
						updateMapMarkers();
					}
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.seldezo.R.layout.activity_location);
		mapStatusLayout = (RelativeLayout)findViewById(com.seldezo.R.id.mapStatusLayout);
		statusView = (TextView)mapStatusLayout.findViewById(com.seldezo.R.id.mapStatusTextView);
		linkView = (TextView)mapStatusLayout.findViewById(com.seldezo.R.id.googlePlayServicesLink);
		Intent intent = getIntent();
		// The contact extra is required: a missing extra or a parse error leaves intentContact
		// null and the activity finishes.
		String json = intent.getStringExtra(EXTRA_CONTACT);
		if (json != null) {
			try {
				intentContact = BaseContact2.fromJson(new JSONObject(json));
			}
			catch (JSONException ignored) {
			}
		}
		if (intentContact == null) {
			finish();
			return;
		}
		statusKey = "location_map_not_ready";
		this.savedInstanceState = savedInstanceState;
		json = intent.getStringExtra(EXTRA_RECENT);
		historyId = intent.getStringExtra(EXTRA_HISTORY_ID);
		// A parsed recent's history id overrides EXTRA_HISTORY_ID.
		if (!StringUtils.isNullOrEmpty(json)) {
			try {
				recent = RecentsItem.fromJson(new JSONObject(json));
			}
			catch (JSONException ignored) {
			}
		}
		if (recent != null) {
			historyId = recent.getHistoryId();
		}
		// Without a history id the contact is resolved synchronously and markers appear once the
		// map is ready; otherwise the asynchronous load takes over.
		if (StringUtils.isNullOrEmpty(historyId)) {
			resolveContact();
			return;
		}
		loadHistoryEntry();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		avatarMarker = null;
		linkClickListener = null;
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (profileImageHelper != null) {
			profileImageHelper.release();
			profileImageHelper = null;
		}

		// Stopping the timer here prevents onTimer from firing after destroy.
		if (refreshTimerId != 0) {
			CoreServices.resolvePowerManager().stopTimer(refreshTimerId);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		setupMap();
		updateMapMarkers();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While mapView stays null, for example after a nonzero Play Services status, every resume
		// runs initMapView again and rechecks the status.
		if (mapView != null) {
			mapView.onResume();
		}
		else {
			initMapView(savedInstanceState);
		}
		trackScreenView();
		refreshStatus();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	private void initMapView(Bundle savedInstanceState) {
		LanguageManager lm = CoreServices.resolveLanguageManager();
		// On devices flagged by these DeviceInfo checks, the location is handed to an external
		// maps app and the activity closes.
		if (DeviceInfo.isAmazon() || DeviceInfo.isHuawei()) {
			navigateToLocation();
			finish();
			return;
		}

		int status = _diagnostics.getPlayServicesStatus();
		// Any nonzero status skips map creation: 1 hands off like the device check above, 2 and 3
		// show a status with a link, and others show only a status; the link tries a resolution
		// dialog on the current activity and falls back to the store page.
		if (status != 0) {
			linkClickListener = (tag, view) -> {
				SeldezoActivity a = SeldezoActivity.getCurrent();
				if ((a != null) && !ViewUtils.tryShowPlayServicesResolution(a)) {
					ViewUtils.openPlayServicesInStore(a);
				}
			};
			switch (status) {
				case 1:
					navigateToLocation();
					finish();
					return;
				case 2:
					statusKey = "location_play_services_update_required";
					linkKey = "location_play_services_update_link";
					break;
				case 3:
					statusKey = "location_play_services_disabled";
					linkKey = "location_play_services_enable_link";
					break;
				default:
					statusKey = "location_play_services_unknown";
					break;
			}
			statusView.setText(lm.getString(statusKey));
			updateLink();
			return;
		}

		mapView = (MapViewEx)findViewById(com.seldezo.R.id.mapView);
		try {
			mapView.setEvents(this);
			mapView.onCreate(savedInstanceState);
			mapView.getMapAsync(this);
			// The view's onResume is forwarded here because mapView was still null when onResume
			// ran.
			mapView.onResume();
		}
		catch (Throwable ignored) {
			finish();
		}
	}

	@Override
	public void onMapViewReady() {
		setupMap();
	}

	@Override
	public boolean onMapTouchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean onMapTouchMove(float x, float y, boolean longPress) {
		return false;
	}

	@Override
	public void onTimer(long token) {
		// The timer callback may arrive off the UI thread; the hop also lets stale tokens and
		// unusable activities be dropped before redrawing.
		runOnUiThread(() -> {
			if ((refreshTimerId != token) || !isUsable()) {
				return;
			}
			updateMapMarkers();
		});
	}

	private void navigateToLocation() {
		// Passes intentContact rather than the resolved contact, plus the history location when
		// present and the recent.
		ViewUtils.openLocationInMaps(this, intentContact, historyEntry != null ? historyEntry.getLocation() : null, recent, false);
	}

	private void scheduleRefreshTimer() {
		long t = 0;
		if (historyEntry != null) {
			t = historyEntry.getTimestamp();
		}
		else if (recent != null) {
			t = recent.timestamp();
		}
		// Age is the synced clock minus the item's timestamp; for example, a timestamp 60000
		// behind the clock gives an age of 60000 for getRefreshDelay. With no item, the timestamp
		// stays 0.
		t = TimeUtils.getSyncedTime() - t;
		t = RecentUtils.getRefreshDelay(t);
		// Each call starts a new timer and replaces the id, so onTimer drops callbacks from
		// earlier timers.
		refreshTimerId = CoreServices.resolvePowerManager().startTimer(t, this, "location activity timer");
	}

	private void trackScreenView() {
		// Deferred while loading; loadHistoryEntry calls it after a load if the activity is
		// resumed.
		if (historyLoading || contact == null) {
			return;
		}
		CoreServices.resolveAnalyticsController().trackScreen("Location");
	}

	private void updateTitle() {
		supportInvalidateOptionsMenu();
		if (contact == null) {
			return;
		}
		// Incoming items show the sender's name; others show the localized "you".
		setTitle(isChannel() ? contact.getDisplayName() : CoreServices.resolveLanguageManager().getString("contacts_you"));
	}

	private void resolveContact() {
		if (historyLoading) {
			return;
		}
		Contact newContact = null;
		if (isChannel() && intentContact instanceof Channel) {
			ChannelUser user = null;
			if (historyEntry != null) {
				user = historyEntry.getUser();
			} else if (recent != null) {
				user = recent.getUser();
			}
			if (user != null) {
				Account account = _activeAccount.get().invoke();
				if (account != null) {
					newContact = account.getContacts().findByName(user.getName(), 0);
				}
				if (newContact == null) {
					newContact = new ContactUser(user.getName()) {
						@Override
						public String getDisplayName() {
							return StringUtils.emptyIfNull(name);
						}
					};
					newContact.setInContacts(false);
				}
			}
		} else {
			Account account = _activeAccount.get().invoke();
			if (account != null) {
				newContact = account.getContacts().find(intentContact);
			}
		}
		// Falls back to intentContact when no match was found, including an incoming channel item
		// with no user.
		contact = newContact != null ? newContact : intentContact;
	}

	private void loadHistoryEntry() {
		HistoryList historyList = _historyProvider.get();
		// Without a history list, the contact is resolved from the intent data alone.
		if (historyList == null) {
			resolveContact();
			return;
		}
		historyLoading = true;
		historyList.getItemAsync(historyId, item -> {
			runOnUiThread(() -> {
				if (!isUsable()) {
					return;
				}
				historyLoading = false;
				if (item instanceof LocationHistoryItem) {
					// Only on the first load, an item that is unread, in state 1 or at position
					// Integer.MAX_VALUE is marked read and reported as a missed message for the
					// matching account contact.
					if (historyEntry == null && (item.isUnread() || item.getState() == 1 || item.getPosition() == Integer.MAX_VALUE)) {
						historyList.markRead(item);
						Account account = _activeAccount.get().invoke();
						Contact c = account != null ? account.getContacts().find(intentContact) : null;
						if (c != null) {
							_contactManagerProvider.get().handleMissedMessage(c, item);
						}
					}
					historyEntry = (LocationHistoryItem) item;
					resolveContact();
					if (isResumed()) {
						trackScreenView();
					}
				}
				// Runs even when the item is not a location item, drawing from the recent instead.
				updateMapMarkers();
				// Reloads once if an update event arrived during this load.
				if (pendingHistoryReload) {
					pendingHistoryReload = false;
					loadHistoryEntry();
				}
			});
			// The callback is a Kotlin function, so it returns Unit.
			return Unit.INSTANCE;
		});
	}
}
