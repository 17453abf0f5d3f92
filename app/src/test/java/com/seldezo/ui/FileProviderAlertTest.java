package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import com.seldezo.client.core.PttServerSession;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sound of the app's call-alert notification channel, opened as the system opens it through the app's alert provider. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderAlertTest {
	@Test
	public void alertChannelSoundOpensAWave() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the system installs the manifest's provider (Robolectric installs none)
		Robolectric.setupContentProvider(FileProviderAlert.class, app.getPackageName() + ".alert");
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		Uri[] sound = new Uri[1];
		PttServerSession.waitFor("the call-alert channel with its sound", () -> {
			for (NotificationChannel channel : notifications.getNotificationChannels())
				if (channel.getSound() != null && (app.getPackageName() + ".alert").equals(channel.getSound().getAuthority()))
					sound[0] = channel.getSound();
			return sound[0] != null;
		});
		// as the system's player opens it: the file's descriptor, from the sound's offset in it
		AssetFileDescriptor file = app.getContentResolver().openAssetFileDescriptor(sound[0], "r");
		byte[] head = new byte[12];
		try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
			in.getChannel().position(file.getStartOffset());
			new DataInputStream(in).readFully(head);
		}
		assertEquals("RIFF", new String(head, 0, 4, StandardCharsets.US_ASCII));
		assertEquals("WAVE", new String(head, 8, 4, StandardCharsets.US_ASCII));
	}
}
