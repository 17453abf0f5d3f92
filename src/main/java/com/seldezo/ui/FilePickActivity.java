/*
 * Opens a system ACTION_GET_CONTENT picker for the MIME type that a FilePickEvents object
 * supplies, and reports back through it with onPicked, onCanceled or onFailed. onCreate takes the
 * events from ViewUtils and stores them in FilePickCoordinator. It then runs launchChooser once
 * through resumeChooser, which starts a lone matching picker directly or lists several in a
 * ListPopupDialog. onActivityResult delivers the uri and finishes, and finish clears the
 * coordinator's events.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.Log2;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.PackageUtils;

import java.util.List;

/**
 * An activity that lets the user pick a file with a system file chooser,
 * offering a list of choosers when more than one is installed.
 */
public class FilePickActivity extends SeldezoActivityBase {
	/**
	 * The dialog that lists several pickers; onCancel compares itself to this field, and
	 * resumeChooser checks whether it is showing.
	 */
	private ListPopupDialog chooserDialog;
	private FilePickEvents events;
	/**
	 * Set in onCreate and consumed by the resumeChooser call right after it, so launchChooser runs
	 * once per creation and later focus gains take the finish check instead.
	 */
	private boolean launchPending;

	private void launchChooser() {
		Intent browse = new Intent();
		String type = null;
		FilePickEvents pickEvents = events;
		if (pickEvents != null) {
			type = pickEvents.getMimeType();
		}
		if (StringUtils.isEmpty(type)) 
		{
			type = "*/*";
		}
		browse.setType(type);
		browse.setAction(Intent.ACTION_GET_CONTENT);

		final List<ResolveInfo> choices =
			PackageUtils.queryIntentActivities(FilePickActivity.this, browse, 0);

		if (!choices.isEmpty()) {
			if (choices.size() == 1) {
				// If the single picker cannot be started, control falls through to finish and
				// onFailed.
				if (openActivity(choices.get(0), browse)) {
					return;
				}
			} else {
				chooserDialog = new ListPopupDialog(true, true) {
					@Override
					public int getItemCount() {
						return choices.size();
					}

					@Override
					public void bindItemView(View view, int index) {
						if ((index < 0) || (index >= choices.size())) {
							return;
						}

						ImageView icon = (ImageView)view.findViewById(R.id.info_icon);
						TextView name = (TextView)view.findViewById(R.id.name_text);
						ResolveInfo info = choices.get(index);
						ActivityInfo activity = info.activityInfo;

						CharSequence title = "";
						Drawable drawable = null;

						// Without a package name, or if the label lookup throws, the row keeps an
						// empty title and no icon; an app with no ApplicationInfo shows its
						// package name.
						if ((activity != null) &&
							(!StringUtils.isEmpty(activity.packageName))) {
							try {
								PackageManager pm = getPackageManager();

								ApplicationInfo ai = PackageUtils.getApplicationInfo(FilePickActivity.this, activity.packageName, 0);
								if (ai != null) {
									title = pm.getApplicationLabel(ai);
								} else {
									title = activity.packageName;
								}
								drawable = pm.getApplicationIcon(activity.packageName);
							} catch (Throwable e) {
							}
						}

						name.setText(title);
						icon.setImageDrawable(drawable);
					}

					@Override
					public void onItemClicked(View view, int index) {
						if ((index >= 0) && (index < choices.size())) {
							ResolveInfo info = choices.get(index);
							ActivityInfo activity = info.activityInfo;
							if ((activity != null) &&
								(!StringUtils.isEmpty(activity.packageName))) {
								// Copies the browse intent before making it explicit with the
								// chosen package and class.
								Intent intent = new Intent(browse);
								try {
									intent.setClassName(activity.packageName, activity.name);
									startActivityForResult(intent, 36);
								} catch (Throwable e) {
									Log2.logError("(BROWSE) Failed to open a file chooser (" + activity.packageName + ")");
								}
								return;
							}
							Log2.logError("(BROWSE) Failed to open a file chooser (missing package name)");
						}
					}

					@Override
					public void onCancel() {
						// Only a cancel of the current dialog while the activity is resumed
						// reports onCanceled and finishes.
						if ((chooserDialog == this) && (isResumed())) {
							if (pickEvents != null) {
								pickEvents.onCanceled();
							}
							finish();
						}
					}
				};

				Dialog dialog = chooserDialog.createListDialog(this, null, R.layout.menu_check);
				if (dialog != null) {
					dialog.show();
					return;
				}
			}
		}

		// Reached with no matching picker, a failed lone launch, or no dialog; finish clears the
		// coordinator's events before onFailed runs.
		finish();
		if (pickEvents != null) {
			pickEvents.onFailed();
		}
	}

	/**
	 * Returns true once the lone picker is started, or false after logging when it has no package
	 * name or the start throws.
	 */
	private boolean openActivity(ResolveInfo info, Intent browse) {
		ActivityInfo activity = info.activityInfo;
		if ((activity == null) ||
			(StringUtils.isEmpty(activity.packageName))) {
			Log2.logError("(BROWSE) Failed to open the only file chooser (missing package name)");
			return false;
		}

		Intent intent = new Intent(browse);
		try {
			intent.setClassName(activity.packageName, activity.name);
			startActivityForResult(intent, 36);
		} catch (Throwable e) {
			Log2.logError("(BROWSE) Failed to open the only file chooser (" + activity.packageName + ")");
			return false;
		}

		return true;
	}

	private void resumeChooser() {
		if (launchPending) {
			launchPending = false;
			if (events != null) {
				launchChooser();
			}
			return;
		}
		ListPopupDialog cd = chooserDialog;
		// Once the launch is done, a focus gain finishes the activity when no chooser dialog is
		// showing and the activity is resumed.
		if (((cd == null) || !cd.isShowing()) && (isResumed())) {
			finish();
		}
	}

	@Override
	public void finishTask() {
		FilePickEvents pe = events;
		if (pe != null) {
			pe.onCanceled();
		}
		super.finishTask();
	}

	@Override
	public void finish() {
		// Cleared first, so a later instance created without ViewUtils events finds none and
		// finishes at once.
		FilePickCoordinator.clearEvents();

		// For a new-task launch the base finish runs through _uiRunner 1000 ms later; otherwise it
		// runs at once.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
			_uiRunner.runDelayed(() -> FilePickActivity.super.finish(), 1000);
		} else {
			super.finish();
		}
	}

	@Override
	public boolean isTrackingForeground() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FilePickEvents pe = events;
		// OK with a uri grants read access to this package and calls onPicked even if the grant
		// fails; OK without a uri calls nothing; any other result calls onCanceled. Every path
		// then finishes.
		if (resultCode == RESULT_OK) {
			if ((pe != null) && (data != null)) {
				Uri uri = data.getData();
				if (uri != null) {
					try {
						grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} catch (Throwable e) {
						Log2.logException("Failed to obtain a uri permission for " + uri, e);
					}
					pe.onPicked(uri);
				}
			}

		} else if (pe != null) {
			pe.onCanceled();
		}
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(isAppDarkTheme() ? R.style.Invisible_White : R.style.Invisible_Black);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		getWindow().getDecorView().setBackgroundDrawable(null);
		applyWindowFlags(true, false, false, true);
		events = ViewUtils.getFilePickEvents();
		if (events == null) {
			events = FilePickCoordinator.getEvents();
			// A recreated instance keeps the coordinator's events without relaunching, so
			// onActivityResult can still deliver to them.
			if (events == null) {
				finish();
			}
			return;
		}

		FilePickCoordinator.setEvents(events);
		launchPending = true;
		resumeChooser();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With events null, resumeChooser no longer calls launchChooser.
		events = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		overrideTransition();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			resumeChooser();
		}
	}
}
