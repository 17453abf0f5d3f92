// Stand-in for Expo (expo-notifications is not served as a jar and needs the React Native runtime):
// keeps the push token and the messages received (what Expo emits to JS), and shows each message that
// carries a title or body as a notification.
package expo.modules.notifications.service.delegates;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseMessagingDelegate implements expo.modules.notifications.service.interfaces.FirebaseMessagingDelegate {
	static final String CHANNEL_ID = "expo_notifications_fallback_notification_channel";
	private static volatile String lastToken;
	private static volatile int deletedCount;
	private static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

	private final Context context;

	public FirebaseMessagingDelegate(Context context) {
		this.context = context;
	}

	public static String getLastToken() {
		return lastToken;
	}

	/** The data of the messages received so far, oldest first. */
	public static List<Map<String, String>> getReceivedMessages() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** How many times the server said that messages were dropped. */
	public static int getDeletedCount() {
		return deletedCount;
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		received.add(data);
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		String title = notification != null ? notification.getTitle() : data.get("title");
		String body = notification != null ? notification.getBody() : data.get("message");
		if (title == null && body == null) {
			return;
		}
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_HIGH));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(body)
				.setAutoCancel(true);
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		String id = remoteMessage.getMessageId();
		manager.notify(id != null ? id : String.valueOf(received.size()), 0, builder.build());
	}

	@Override
	public void onNewToken(String token) {
		lastToken = token;
	}

	@Override
	public void onDeletedMessages() {
		deletedCount++;
	}
}
