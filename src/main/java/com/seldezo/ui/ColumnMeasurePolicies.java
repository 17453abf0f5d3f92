/*
 * Builds a Compose column measure policy from the given vertical arrangement and the companion's
 * start horizontal alignment, then opens a replaceable group keyed by i on the composer, which the
 * caller must end.
 */
package com.seldezo.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnMeasurePolicies {
    public static MeasurePolicy createColumnPolicy(Alignment.Companion parent, Arrangement.Vertical vertical, Composer $composer, int $changed, int i) {
        androidx.compose.ui.layout.MeasurePolicy theColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(vertical, parent.getStart(), $composer, $changed);

        $composer.startReplaceableGroup(i);

        return theColumnMeasurePolicy;
    }
}
