/*
 * Holds two fixed lists of string keys, one per prefix, on a singleton with no state.
 */
package com.seldezo.iap.helper

object ProductFeatureKeys {

    /**
     * The getter builds a new list of 19 keys on every read, so two reads are equal but are not
     * the same instance.
     */
    val coreKeys: List<String>
        get() = listOf(
            "core_1",
            "core_3",
            "core_4",
            "core_5",
            "core_6",
            "core_7",
            "core_8",
            "core_9",
            "core_10",
            "core_11",
            "core_12",
            "core_13",
            "core_14",
            "core_15",
            "core_16",
            "core_17",
            "core_18",
            "core_19",
            "core_20",
        )

    /**
     * Same shape as coreKeys: 19 keys, rebuilt on each access.
     */
    val plusKeys: List<String>
        get() = listOf(
            "plus_1",
            "plus_3",
            "plus_4",
            "plus_5",
            "plus_6",
            "plus_7",
            "plus_8",
            "plus_9",
            "plus_10",
            "plus_11",
            "plus_12",
            "plus_13",
            "plus_14",
            "plus_15",
            "plus_16",
            "plus_17",
            "plus_18",
            "plus_19",
            "plus_20",
        )
}
