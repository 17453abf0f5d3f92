/*
 * Holds one position reading taken from an Android Location, plus battery, signal, option and
 * provider values the caller sets afterwards. The constructor copies the coordinates and
 * normalises the timestamp through TimeUtils. isStale and toString then measure that stored time
 * against the synced clock, and isBetterThan compares two fixes by accuracy adjusted for elapsed
 * time.
 */
package com.seldezo.location;

import android.location.Location;

import com.seldezo.util.TimeUtils;

import java.util.Locale;

public class LocationFix {

	/**
	 * Distinct powers of two, so these can be combined with bitwise OR into the options value.
	 */
	public static final int FLAG_PASSIVE = 8;
	public static final int FLAG_ACCURATE = 1;
	public static final int FLAG_NETWORK = 2;
	public static final int FLAG_SENSORS = 4;

	/**
	 * Marker for unknown values: provider starts at it and unknown() stores it as the accuracy.
	 */
	private static final int NOT_SET = -1;
	private static final int PROVIDER_LAST_KNOWN = 1;
	private static final int PROVIDER_LIVE = 2;
	
	/**
	 * 59 and 61 minutes, that is 3,540,000 and 3,660,000 ms; setTime treats a gap strictly between
	 * them as an hour shift.
	 */
	private static final long MIN_CLOCK_DRIFT_MS = (59 * 60 + 0) * 1000;
	private static final long MAX_CLOCK_DRIFT_MS = (61 * 60 + 0) * 1000;
	/**
	 * Five minutes, 300,000 ms, used by isStale.
	 */
	private static final long STALE_AFTER_MS = 5 * 60 * 1000;
	
	private double latitude;
	private boolean live;
	private double longitude;
	private double accuracy;
	private double altitude;
	private double speed;
	private long time;
	private int battery;
	private double bearing;
	private double signal;
	private int provider = NOT_SET;
	private int options;
	
	/**
	 * Placeholder for a missing position: accuracy is NOT_SET (-1), latitude, longitude and time
	 * stay 0, live is false and provider stays NOT_SET.
	 */
	public static LocationFix unknown() {
		LocationFix fix = new LocationFix();
		fix.setAccuracy(NOT_SET);
		return fix;
	}

	private LocationFix() {
	}

	public LocationFix(Location location, boolean live) {
		setLatitude(location.getLatitude());
		setLongitude(location.getLongitude());
		setAccuracy(location.getAccuracy());
		setAltitude(location.getAltitude());
		setSpeed(location.getSpeed());
		setBearing(location.getBearing());
		setTime(location.getTime());
		this.live = live;
	}

	private void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public boolean isLive() {
		return live;
	}

	private void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	private void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	private void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	private void setSpeed(double speed) {
		this.speed = speed;
	}

	private void setTime(long time) {
		// Example: during daylight time, a fix stamped 3,600,000 ms before now falls inside the
		// window and gets the synced current time; one 10,000 ms old goes to the else branch.
		long delta = Math.abs(time - System.currentTimeMillis());
		// A time about one hour off is taken as a daylight saving error and replaced by the current time
		if (TimeUtils.isDaylightTime() && (delta > MIN_CLOCK_DRIFT_MS) && (delta < MAX_CLOCK_DRIFT_MS)) {
			this.time = TimeUtils.getSyncedTime();
		} else {
			// Any other gap keeps the reading's own time, reduced by TimeUtils.getClockOffset();
			// isStale and toString later compare it with getSyncedTime().
			this.time = time - TimeUtils.getClockOffset();
		}
	}
	
	private void setBearing(double bearing) {
		this.bearing = bearing;
	}
	
	private long getTimeMs() {
		return time;
	}
	
	public long getTimeSeconds() {
		// Integer division truncates: 1,999 ms gives 1 s.
		return time / 1000L;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getBattery() {
		return battery;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public int getOptions() {
		return options;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public double getAltitude() {
		return altitude;
	}

	public double getSpeed() {
		return speed;
	}
	
	public double getBearing() {
		return bearing;
	}

	public void setSignal(double value) {
		this.signal = value;
	}

	public double getSignal() {
		return signal;
	}

	public void setProvider(boolean live) {
		// Independent of the live flag set by the constructor; getProvider returns -1 until this
		// is called.
		provider = (live) ? PROVIDER_LIVE : PROVIDER_LAST_KNOWN;
	}

	public int getProvider() {
		return provider;
	}

	public boolean isStale() {
		// Example: a fix with time T becomes stale once the synced clock passes T + 300,000 ms.
		return time + STALE_AFTER_MS < TimeUtils.getSyncedTime(); 
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		if (live)
			s.append("live ");
		else
			s.append("last known ");
		Locale locale = Locale.US;
		s.append(String.format(locale, "%.6f", latitude)).append(" ").append(String.format(locale, "%.6f", longitude)).append("), ");
		s.append("accuracy ").append((long)accuracy).append(" meters, ");
		// Age in whole seconds against the synced clock; accuracy, speed and signal are cast to
		// long, which drops fractions.
		s.append((TimeUtils.getSyncedTime() - time) / 1000).append(" s old, ");
		s.append((long)speed).append(" m/s, ");
		s.append("battery ").append(battery).append("%, ");
		s.append("signal ").append((long)signal).append(" dBm, ");
		s.append("options ").append(options).append(", ");
		s.append("time ").append(time);
		return s.toString();
	}

	public boolean isBetterThan(LocationFix other) {
		// A live fix wins outright over a non-live one. Every other pairing, including a non-live
		// fix against a live one, goes to the accuracy test below.
		if (isLive() && !other.isLive()) {
			return true;
		}
		double speed = Math.max(getSpeed(), other.getSpeed());
		// Clamped at 0 so a negative speed cannot reverse the sign of the time correction.
		speed = Math.max(speed, 0);
		long timeCurrent = getTimeMs();
		long timeBest = other.getTimeMs();
		// Accuracy is reduced by the distance the faster of the two could have moved in the time
		// this fix is newer; if this fix is older the difference is negative and its accuracy
		// grows instead. Example: accuracy 50 against 30, speed 2 m/s and 20,000 ms newer gives 50
		// - 40 = 10, below 30, so true.
		double updatedAccuracy = getAccuracy() - speed * (timeCurrent - timeBest) / 1000;
		return (updatedAccuracy < other.getAccuracy());
	}
}
