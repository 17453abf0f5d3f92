/*
 * Calls the accessibility setters on View and RemoteViews through reflection. Each Method is
 * looked up once and cached in a static field, so later calls skip the lookup. Each entry point
 * returns at once for a null target. Any lookup or invocation failure is swallowed, so the call
 * then has no effect and never throws to the caller. The three caches are independent and
 * unsynchronized, so concurrent first calls may each do the lookup and store the same method.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("WeakerAccess")
public class AccessibilityHelper {
    private static Method cachedSetContentDescription;
    private static Method cachedRemoteSetContentDescription;
    private static Method cachedSendAccessibilityEvent;

    public static void setContentDescription(View v, CharSequence value) {
        if (v == null) {
            return;
        }
        // While getMethod fails the cache stays null, so every later call repeats the lookup
        // rather than remembering the miss.
        if (cachedSetContentDescription == null) {
            try {
                cachedSetContentDescription = View.class.getMethod("setContentDescription", CharSequence.class);
            }
            catch (@SuppressWarnings("unused") NoSuchMethodException ignored) { }
        }
        if (cachedSetContentDescription != null) {
            try {
                // The explicit one-element array makes a null description arrive as a single null
                // argument instead of being read as a null argument array.
                cachedSetContentDescription.invoke(v, new Object[] { value });
            }
            catch (@SuppressWarnings("unused") IllegalArgumentException ignored) {
            }
            catch (@SuppressWarnings("unused") IllegalAccessException ignored) {
            }
            catch (@SuppressWarnings("unused") InvocationTargetException ignored) {
            }
        }
    }

    public static void sendAccessibilityEvent(View v, int eventType) {
        if (v == null) {
            return;
        }
        if (cachedSendAccessibilityEvent == null) {
            try {
                // Integer.TYPE matches the primitive int parameter; looking up with Integer.class
                // would find no method.
                cachedSendAccessibilityEvent = View.class.getMethod("sendAccessibilityEvent", Integer.TYPE);
            }
            catch (@SuppressWarnings("unused") NoSuchMethodException ignored) { }
        }
        if (cachedSendAccessibilityEvent != null) {
            try {
                // eventType is boxed to Integer here, and reflection unboxes it for the int
                // parameter.
                cachedSendAccessibilityEvent.invoke(v, eventType);
            }
            catch (@SuppressWarnings("unused") IllegalArgumentException ignored) {
            }
            catch (@SuppressWarnings("unused") IllegalAccessException ignored) {
            }
            catch (@SuppressWarnings("unused") InvocationTargetException ignored) {
            }
        }
    }

    public static void setRemoteContentDescription(RemoteViews v, int viewId, CharSequence value) {
        if (v == null) {
            return;
        }
        if (cachedRemoteSetContentDescription == null) {
            try {
                // The lookup is for the two-argument overload, a child view id and its
                // description; the cache is separate from the View one because the declaring class
                // differs.
                cachedRemoteSetContentDescription = RemoteViews.class.getMethod("setContentDescription", Integer.TYPE, CharSequence.class);
            }
            catch (@SuppressWarnings("unused") NoSuchMethodException ignored) { }
        }
        if (cachedRemoteSetContentDescription != null) {
            try {
                cachedRemoteSetContentDescription.invoke(v, viewId, value);
            }
            catch (@SuppressWarnings("unused") IllegalArgumentException ignored) {
            }
            catch (@SuppressWarnings("unused") IllegalAccessException ignored) {
            }
            catch (@SuppressWarnings("unused") InvocationTargetException ignored) {
            }
        }
    }
}
