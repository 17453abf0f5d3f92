// Stand-in for Expo (expo-notifications is not served as a jar and needs the React Native runtime):
// what the messaging service hands on to Expo.
package expo.modules.notifications.service.interfaces;

import com.google.firebase.messaging.RemoteMessage;

public interface FirebaseMessagingDelegate {
	void onMessageReceived(RemoteMessage remoteMessage);

	void onNewToken(String token);

	void onDeletedMessages();
}
