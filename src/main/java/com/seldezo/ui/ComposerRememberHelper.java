/*
 * Stores key as the remembered value with no change check, then applies newInstance to the node
 * through the parent block.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposerRememberHelper {

	public static void rememberAndApply(
			int key,
			Composer resumableKey,
			int newInstance,
			Function2 parent
	) {
		resumableKey.updateRememberedValue(key);
		resumableKey.apply(newInstance, parent);
	}
}
