/*
 * Applies a layout node's measure policy and resolved composition locals through the Compose
 * composer, writing each one only when the composer is inserting or the value differs from the
 * remembered one. The composite-key-hash setter is returned unapplied, for the caller to apply.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public final class ComposeNodeUpdater {

	public static Function2 applyNodeParams(
			ComposeUiNode.Companion companion,
			Composer composer,
			MeasurePolicy measurePolicy,
			Composer localsComposer,
			CompositionLocalMap localMap
	) {
		// The measure policy goes through the first composer and the locals through the second, in
		// that order.
		setImpl(
				composer,
				measurePolicy,
				companion.getSetMeasurePolicy()
		);
		setImpl(
				localsComposer,
				localMap,
				companion.getSetResolvedCompositionLocals()
		);
		return companion.getSetCompositeKeyHash();
	}

	/** What Updater.set does: stores the value and applies it to the node when it changed. */
	private static void setImpl(Composer composer, Object value, Function2 block) {
		// Objects.equals treats two nulls as equal. While inserting, the comparison is skipped, so
		// a new node gets its value every time.
		if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
			composer.updateRememberedValue(value);
			composer.apply(value, block);
		}
	}
}
