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
		// Sets the measure policy on one composer and the composition locals on the other.
		Updater.set_impl_2(
				composer,
				measurePolicy,
				companion.getSetMeasurePolicy()
		);
		Updater.set_impl_2(
				localsComposer,
				localMap,
				companion.getSetResolvedCompositionLocals()
		);
		// The caller applies the returned composite key hash setter itself.
		return companion.getSetCompositeKeyHash();
	}
}
