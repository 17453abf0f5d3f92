package com.seldezo.platform;

/**
 * How the Bluetooth audio route is kept: open for as long as a headset is connected, or opened
 * on demand (smart mode) only while audio plays or is recorded.
 */
public enum RouteMode {
	IMMEDIATE,
	ONDEMAND
}
