package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public final class ComposeGroups {

    // Invokes the content, then starts a replaceable group with the given key
    public static void invokeInGroup(int changed,
                              Function3 content,
                              SkippableUpdater updater,
                              Composer composer,
                              int key) {
        // The content runs before the group starts, so it stays outside the group for key. The
        // caller has to end that group.
        content.invoke(updater, composer, Integer.valueOf(changed));
        composer.startReplaceableGroup(key);
    }
}
