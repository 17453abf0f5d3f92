/*
 * Collects static device queries and builds text reports from them. It covers hardware features
 * through ViewUtils.hasSystemFeature, telephony and locale values, notification, location and
 * ringer state, and a probe of audio recording formats. Most queries catch failures and fall back
 * to a fixed default rather than throwing. Two values are cached in static fields after their
 * first use: the reflected interruption-filter method and the telephony feature flag.
 * getConfigLines turns each configuration key into a "key=value\n" line, and splitIntoChunks packs
 * lines like these into strings no longer than a limit.
 */
package com.seldezo.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;

import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.StringConcat;
import com.seldezo.client.core.ErrorFormat;
import com.seldezo.client.core.ThrowableText;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigBase;
import com.seldezo.config.ConfigSource;
import com.seldezo.config.ConfigValue;
import com.seldezo.config.DefaultValues;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.audio.AudioPlayerHelper;
import com.seldezo.ui.ViewUtils;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.EmulatorDetector;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class DeviceUtils {

	public static boolean isSupported() {
		return true;
	}

	public static boolean isDisabled() {
		return false;
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the line number only when it is non-empty and the SIM is ready; a missing telephony
	 * service or a SecurityException while reading it yields null.
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String phone = null;
			try {
				phone = tm.getLine1Number();
			}
			catch (SecurityException exception) {
			}
			if (!StringUtils.isEmpty(phone) && (tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
				return phone;
			}
		}
		return null;
	}

	public static boolean hasTouchscreen(Context context) {
		return ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_TOUCHSCREEN);
	}

	public static boolean hasBluetoothLe(Context context) {
		return ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public static boolean hasBluetooth(Context context) {
		return ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_BLUETOOTH);
	}

	/** The device's model name. */
	public static String getModel(Context context) {
		return DeviceInfo.getModel();
	}

	/** The name of the mobile network the device is on; empty without one. */
	public static String getProvider(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = (tm != null) ? tm.getNetworkOperatorName() : null;
		return (name != null) ? name : "";
	}

	/**
	 * Example: on an emulator this gives "Emulator (maker, model)", otherwise "maker model"
	 * separated by one space.
	 */
	public static String getDeviceDescription() {
		return EmulatorDetector.isEmulator() ?
			"Emulator (" + DeviceInfo.getManufacturer() + ", " + DeviceInfo.getModel() + ")" :
			DeviceInfo.getManufacturer() + " " + DeviceInfo.getModel();
	}

	public static boolean isAndroid10OrNewer() {
		return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q);
	}

	public static String getCallStack() {
		return stackTraceToString(Thread.currentThread().getStackTrace());
	}

	/**
	 * Reads Build.VERSION.PREVIEW_SDK_INT by reflection, so a missing field or any other failure
	 * reports false; only a positive value reports a preview build.
	 */
	public static boolean isPreviewSdk() {
		boolean results = false;
		try {
			results = (android.os.Build.VERSION.class.getField("PREVIEW_SDK_INT").getInt(null) > 0);
		}
		catch (Throwable e) {
		}
		return results;
	}

	/**
	 * Returns false only for a device that DeviceInfo.isAmazonDevice reports, whose lower-cased
	 * model contains one of the three listed names, while audio is neither muted nor on Bluetooth;
	 * every other case returns true.
	 */
	public static boolean isAudioSupported() {
		if (DeviceInfo.isAmazonDevice()) {
			// Kindle Fire models are only allowed while audio is muted or bluetooth is active
			String deviceName = StringUtils.toLowerCase(DeviceInfo.getModel());
			AudioManager m = CoreServices.resolveAudioManager();
			if (((deviceName.contains("kfsowi") || deviceName.contains("kfot") || deviceName.contains("kindle fire")) &&
				(!m.isMuted() && !m.isBluetoothActive()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Probes five sample rates from 44100 Hz down to 8000 Hz, all mono with a buffer multiplier of
	 * 1, each against the MIC and then the DEFAULT source, giving ten result lines.
	 */
	public static String getAudioFormatsReport() {
		StringBuilder b = new StringBuilder();
		AudioConfig[] configs = new AudioConfig[] {
			new AudioConfig(44100, 1, 1),
			new AudioConfig(22050, 1, 1),
			new AudioConfig(16000, 1, 1),
			new AudioConfig(11025, 1, 1),
			new AudioConfig(8000, 1, 1)
		};

		for (AudioConfig config : configs) {
			// The separator goes before each pair except the first, so the report has no trailing
			// newline.
			if (b.length() > 0) {
				b.append("\n");
			}
			b.append(DeviceUtils.probeFormat(config, MediaRecorder.AudioSource.MIC));
			b.append("\n");
			b.append(DeviceUtils.probeFormat(config, MediaRecorder.AudioSource.DEFAULT));
		}

		return b.toString();
	}

	public static boolean hasTouchInput(Context context) {
		return hasTouchscreen(context);
	}

	public static String getAddressBookDump() {
		return android.text.TextUtils.join("\n", (new com.seldezo.platform.addressbook.AddressBookDumper()).dump());
	}

	/**
	 * Lower-cases the default locale's language and keeps only the part before the first hyphen;
	 * an empty result becomes "en". Example: "pt-br" gives "pt". A hyphen at position 0 is not
	 * cut, because the index must be positive.
	 */
	public static String getLanguageCode() {
		String code = StringUtils.toLowerCase(StringUtils.emptyIfNull(Locale.getDefault().getLanguage()));
		int index = code.indexOf('-');
		if (index > 0) {
			code = code.substring(0, index);
		}
		return (code.length() > 0) ? code : "en";
	}

	/**
	 * Example: language "fr" and country "CA" give "fr-ca"; each part is cut to two characters, a
	 * missing country leaves only the language, and a missing language gives "en".
	 */
	public static String getLocaleTag() {
		String language = StringUtils.toLowerCase(StringUtils.emptyIfNull(Locale.getDefault().getLanguage()));
		if (language.length() > 2) {
			language = language.substring(0, 2);
		}
		String country = StringUtils.toLowerCase(StringUtils.emptyIfNull(Locale.getDefault().getCountry()));
		if (country.length() > 2) {
			country = country.substring(0, 2);
		}
		if (language.length() <= 0) {
			return "en";
		}
		return (country.length() > 0) ? (language + "-" + country) : language;
	}

	/**
	 * Set after the first lookup attempt, so a missing method is not searched for again.
	 */
	private static boolean interruptionFilterChecked;
	/**
	 * Stays null when NotificationManager has no getCurrentInterruptionFilter method.
	 */
	private static Method interruptionFilterMethod;

	/**
	 * True when the current interruption filter is anything other than INTERRUPTION_FILTER_ALL; a
	 * missing method, a non-Integer result or any invocation failure gives false.
	 */
	public static boolean isNotificationsFiltered(Context context) {
		if (!interruptionFilterChecked) {
			try {
				interruptionFilterMethod = android.app.NotificationManager.class.getMethod("getCurrentInterruptionFilter");
			}
			catch (NoSuchMethodException exception) {
			}
			interruptionFilterChecked = true;
		}
		Method m = interruptionFilterMethod;
		if (m != null) {
			try {
				Object result = m.invoke(context.getSystemService(Context.NOTIFICATION_SERVICE));
				if (result instanceof Integer) {
					int i = (Integer)result;
					return (i != android.app.NotificationManager.INTERRUPTION_FILTER_ALL);
				}
			}
			catch (Throwable exception) {
			}
		}
		return false;
	}

	/**
	 * Any mode other than LOCATION_MODE_OFF counts as enabled; a missing setting or any other
	 * exception counts as disabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		try {
			int result = android.provider.Settings.Secure.getInt(
				context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
			return (result != android.provider.Settings.Secure.LOCATION_MODE_OFF);
		}
		catch (Throwable exception) {
			return false;
		}
	}

	/**
	 * A missing audio service or any exception counts as a normal ringer, so false comes only from
	 * a readable mode that is not normal.
	 */
	public static boolean isRingerNormal(Context context) {
		try {
			android.media.AudioManager am = (android.media.AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			return ((am == null) || (am.getRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL));
		}
		catch (Throwable exception) {
			return true;
		}
	}

	/**
	 * -1 means not yet checked; after the first hasTelephony call it holds 1 or 0.
	 */
	private static int cachedTelephonyFeature = -1;

	/**
	 * Phones (devices with telephony) have an earpiece speaker.
	 */
	public static boolean hasEarpiece(Context context) {
		return hasTelephony(context);
	}

	/**
	 * The feature is queried once and the cached answer is reused for later calls, whatever
	 * Context they pass.
	 */
	public static boolean hasTelephony(Context context) {
		int cached = cachedTelephonyFeature;
		if (cached < 0) {
			cached = ViewUtils.hasSystemFeature(context, "android.hardware.telephony") ? 1 : 0;
			cachedTelephonyFeature = cached;
		}
		return (cached == 1);
	}

	/**
	 * Opens an AudioRecord for the config and source, stops it if it initialized, releases it, and
	 * returns one report line. A recorder is only built when the minimum buffer size is positive.
	 */
	private static String probeFormat(AudioConfig config, int source) {
		String error = null;
		// The value is a CHANNEL_IN mono or stereo mask and goes in the channel-configuration
		// position of both calls below.
		int encoding = config.getEncodingBits();
		int waveBufferSize = 0;
		try {
			// getMinBufferSize returns a negative error code for unsupported parameters, which
			// leaves the size non-positive and takes the else branch below.
			waveBufferSize = AudioRecord.getMinBufferSize(config.sampleRate, encoding, AudioFormat.ENCODING_PCM_16BIT);
		}
		catch (Throwable exception) {
		}
		android.media.AudioRecord recorder = null;
		if (waveBufferSize > 0) {
			try {
				// The requested buffer is the minimum size times bufferMultiplier.
				recorder = new android.media.AudioRecord(source, config.sampleRate, encoding, AudioFormat.ENCODING_PCM_16BIT, waveBufferSize * config.bufferMultiplier);
				if (recorder.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
					error = "device can't initialize";
				}
				else {
					AudioPlayerHelper.stopRecorder(recorder);
				}
			}
			catch (Throwable exception) {
				error = ThrowableText.appendMessage(exception, ErrorFormat.appendExceptionName(exception, new StringBuilder(), "; "));
			}
			// Release runs whether initialization succeeded or failed, and its own failures are
			// ignored so the probe still returns a line.
			if (recorder != null) {
				try {
					recorder.release();
				}
				catch (Throwable exception) {
				}
			}
		}
		else {
			error = "can't detect block size";
		}
		return config.describeProbeResult(waveBufferSize, error, source);
	}

	/**
	 * True if the general, any-camera or front-camera feature is present.
	 */
	public static boolean hasCamera(Context context) {
		return (ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_CAMERA) ||
			ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_CAMERA_ANY) ||
			ViewUtils.hasSystemFeature(context, PackageManager.FEATURE_CAMERA_FRONT));
	}

	public static String getBuildDateString() {
		long date = 0;
		try {
			// The timestamp is empty, so parsing fails and an empty string is returned
			date = Long.parseLong("");
		}
		catch (NumberFormatException e) {
			return "";
		}

		String results = "";
		Date buildDate = new Date(date);
		// Short date and time in the default locale, then a space and the default time zone's
		// short standard-time name.
		results = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(buildDate) + ' ' + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		return results;
	}

	/**
	 * Appends the stack of each thread named "Audio record thread" to list in separate pieces: a
	 * blank line, a header with the thread id, then each frame indented by three spaces and ended
	 * by a newline. Threads with an empty stack are skipped.
	 */
	public static void dumpAudioThreadStacks(List<String> list) {
		int count = Thread.activeCount();
		if (count <= 0) {
			return;
		}
		Thread[] threads = new Thread[count];
		// enumerate returns how many threads it stored, which can be fewer than activeCount, so
		// the loop uses that count and not the array length.
		count = Thread.enumerate(threads);
		for (int i = 0; i < count; i++) {
			Thread t = threads[i];
			String name = StringUtils.emptyIfNull(t.getName());
			if (name.equals("Audio record thread")) {
				StackTraceElement[] stack = t.getStackTrace();
				int length = stack.length;
				if (length == 0) {
					continue;
				}
				list.add("\n");
				list.add("Audio thread #" + t.getId() + " call stack:\n");
				for (StackTraceElement s : stack) {
					list.add("   ");
					list.add(s.toString());
					list.add("\n");
				}
			}
		}
	}

	/**
	 * Indents each frame by three spaces and separates frames with newlines, with none after the
	 * last; null, empty input or a failure while building gives an empty string.
	 */
	public static String stackTraceToString(StackTraceElement[] stackTrace) {
		try {
			StringBuilder builder = new StringBuilder();
			if (stackTrace != null && stackTrace.length > 0) {
				for (int i = 0; i < stackTrace.length; i++) {
					builder.append("   ");
					builder.append(stackTrace[i].toString());
					if (i < stackTrace.length - 1) {
						builder.append("\n");
					}
				}
			}
			return builder.toString();
		}
		catch (Throwable ex) {

		}

		return "";
	}

	/**
	 * Produces one "key=value\n" line per default name, reading the current value with the
	 * default's own type and ConfigSource.ANY. Names without a ConfigValue, and defaults of other
	 * types, produce no line. A null config gives an empty list.
	 */
	public static List<String> getConfigLines(Config config) {
		List<String> configLines = new ArrayList<String>();
		if (config != null) {
			DefaultValues defaults = config.getDefaults();
			ConfigBase configValues = config.getCurrent();
			for (String key : defaults.getNames()) {
				ConfigValue syncValue = defaults.find(key);
				if (syncValue == null) {
					continue;
				}
				Object defaultValue = syncValue.getDefaultValue();
				if (defaultValue instanceof Integer) {
					int val = configValues.getInt(key, (Integer)defaultValue, ConfigSource.ANY);
					configLines.add(StringConcat.concat(key, "=").append(val).append("\n").toString());
				}
				else if (defaultValue instanceof Long) {
					long val = configValues.getLong(key, (Long)defaultValue, ConfigSource.ANY);
					configLines.add(StringConcat.concat(key, "=").append(val).append("\n").toString());
				}
				else if (defaultValue instanceof Boolean) {
					boolean val = configValues.getBoolean(key, (Boolean)defaultValue, ConfigSource.ANY);
					configLines.add(StringConcat.concat(key, "=").append(val).append("\n").toString());
				}
				else if (defaultValue instanceof String) {
					String val = configValues.getString(key, (String)defaultValue, ConfigSource.ANY);
					configLines.add(StringConcat.concat(key, "=").append(val).append("\n").toString());
				}
				else if (defaultValue instanceof JSONArray) {
					JSONArray val = configValues.getJsonArray(key, (JSONArray)defaultValue, ConfigSource.ANY);
					configLines.add(StringConcat.concat(key, "=").append(val).append("\n").toString());
				}
			}
		}

		return configLines;
	}

	/**
	 * Appends each line to the current chunk until adding it would pass maxLength, then closes
	 * that chunk and starts a new one with the line. A single line longer than maxLength becomes
	 * its own oversized chunk. Example: three lines of length 4 with maxLength 10 give chunks of 8
	 * and 4.
	 */
	public static List<String> splitIntoChunks(List<String> lines, final int maxLength)
	{
		List<String> chunks = new ArrayList<String>();
		StringBuilder chunkBuilder = new StringBuilder();
		for (String line : lines) {
			int length = chunkBuilder.length();
			if ((length > 0) && (line.length() + length > maxLength)) {
				chunks.add(chunkBuilder.toString());
				chunkBuilder = new StringBuilder(line);
			}
			else {
				chunkBuilder.append(line);
			}
		}

		// Empty input, or input of only empty strings, gives an empty list.
		if (chunkBuilder.length() > 0) {
			chunks.add(chunkBuilder.toString());
		}

		return chunks;
	}

	/**
	 * One recording configuration to probe, with the text for its result line.
	 */
	public static class AudioConfig {

		public AudioConfig(int sampleRate, int channelCount, int memMultiplier) {
			this.sampleRate = sampleRate;
			this.bufferMultiplier = memMultiplier;
			this.channelCount = channelCount;
		}

		int sampleRate;
		int bufferMultiplier;
		int channelCount;

		public int getEncodingBits() {
			return (channelCount == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		}

		/**
		 * Example: 16000 Hz mono on MIC, with a 1280-byte minimum and multiplier 1, gives "16000
		 * Hz mono mic 1280 bytes x 1 : success".
		 */
		public String describeProbeResult(int waveBufferSize, String error, int source) {
			return new StringBuilder().append("").
				append(sampleRate).append(" Hz ").
				append((channelCount == 1) ? "mono " : "stereo ").
				append(getAudioSourceName(source)).append(" ").
				append(waveBufferSize).append(" bytes x ").
				append(bufferMultiplier).append(" : ").
				append((error == null) ? "success" : ("error (" + error + ")")).
				toString();
		}

		/**
		 * Sources not listed, including DEFAULT, are named "default".
		 */
		private static String getAudioSourceName(int source) {
			switch (source) {
				case MediaRecorder.AudioSource.MIC:
					return "mic";
				case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
					return "comm";
				case MediaRecorder.AudioSource.VOICE_DOWNLINK:
					return "dnlink";
				case MediaRecorder.AudioSource.VOICE_UPLINK:
					return "uplink";
				case MediaRecorder.AudioSource.VOICE_CALL:
					return "call";
				default:
					return "default";
			}
		}
	}
}
