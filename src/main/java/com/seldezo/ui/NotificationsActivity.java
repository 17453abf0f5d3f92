package com.seldezo.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.NotificationEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

/**
 * The in-app notifications list: contact requests and other invitations kept in the notification
 * queue, newest order as the queue sorts them. Opening the screen marks the pending ones as seen;
 * tapping a contact request opens that user's profile, which accepts or declines it.
 */
public class NotificationsActivity extends NotificationsActivityBase {
	@Inject
	NotificationQueue _invitationNotificationManager;

	private final List<NotificationEvent> events = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private Disposable countSubscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.seldezo.R.layout.activity_notifications);
		ListView list = findViewById(com.seldezo.R.id.list);
		list.setEmptyView(findViewById(com.seldezo.R.id.empty));
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>()) {
			@Override
			public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
				android.view.View view = super.getView(position, convertView, parent);
				NotificationEvent event = events.get(position);
				((android.widget.TextView) view.findViewById(android.R.id.text2)).setText(
						DateUtils.getRelativeTimeSpanString(event.getTimestamp()));
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			NotificationEvent event = events.get(position);
			if (event instanceof ContactRequestEvent) {
				// The user who asked, with the buttons that accept or decline the request.
				startActivity(new android.content.Intent(this, ProfileActivity.class)
						.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
						.putExtra("contact_name", ((ContactRequestEvent) event).getContactName()));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		_invitationNotificationManager.resetPendingCount();
		countSubscription = _invitationNotificationManager.observeTotalCount()
				.subscribe(count -> runOnUiThread(this::refreshList));
		refreshList();
	}

	@Override
	public void onPause() {
		if (countSubscription != null) {
			countSubscription.dispose();
			countSubscription = null;
		}
		super.onPause();
	}

	private void refreshList() {
		if (adapter == null) {
			return;
		}
		events.clear();
		adapter.clear();
		for (Object item : _invitationNotificationManager.getEvents()) {
			if (item instanceof NotificationEvent) {
				NotificationEvent event = (NotificationEvent) item;
				events.add(event);
				adapter.add(event.getText());
			}
		}
		adapter.notifyDataSetChanged();
	}
}
