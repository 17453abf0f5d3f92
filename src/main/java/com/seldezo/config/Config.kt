package com.seldezo.config

import com.seldezo.util.ThemeMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends LoginServersConfig, so every Config also carries the server and the address list.
 */
interface Config : LoginServersConfig {
    /**
     * Long values have no set operator overload, so they must go through setLong; getLong reads
     * them back.
     */
    fun setLong(entryName: String, value: Long)

    /**
     * These operator overloads allow config[name] = value for String, Boolean and Int values.
     */
    operator fun set(entryName: String, value: String)
    operator fun set(entryName: String, value: Boolean)
    operator fun set(entryName: String, value: Int)
    fun loadJson(json: JSONObject)

    fun applyConfig(config: JSONObject, events: ConfigEvents)
    fun mergeJson(json: JSONObject)
    fun getBoolean(entryName: String): Boolean
    fun getString(entryName: String): String

    val jsonD: JSONObject

    fun getJsonArray(entryName: String): JSONArray
    fun setJsonArray(entryName: String, value: JSONArray)
    fun removeEntry(entryName: String)

    fun hasFlag(entryName: String): Boolean

    /**
     * Returns null when no string entry matches key; a found entry may still hold a null value.
     */
    fun findStringEntry(key: String): ConfigEntry<String?>?

    fun getInt(entryName: String): Int
    fun getLong(entryName: String): Long
    fun isEnabled(entryName: String): Boolean
    fun getBase(): ConfigBase
    fun hasValue(name: String): Boolean
    fun isReadOnly(name: String): Boolean
    fun reset(name: String)

    /**
     * An entry property typed ConfigEntry<...>? may be null, and a present entry may still hold a
     * null value. Check both before use.
     */
    val intEntryA: ConfigEntry<Int?>?
    val stringEntryA0: ConfigEntry<String?>?
    val boolEntryA1: ConfigEntry<Boolean?>?
    val boolEntryA2: ConfigEntry<Boolean?>?
    val boolEntryA3: ConfigEntry<Boolean?>?
    val boolEntryA0: ConfigEntry<Boolean?>
    /**
     * boolEntryA0 above is declared non-null, so unlike its neighbours it needs no null check.
     */
    val stringEntryA1: ConfigEntry<String?>?
    val boolEntryA2Bis: ConfigEntry<Boolean?>?
    val boolEntryA3Bis: ConfigEntry<Boolean?>?

    val boolEntryB0: ConfigEntry<Boolean?>?
    val stringEntryB1: ConfigEntry<String?>?
    val boolEntryB2: ConfigEntry<Boolean?>?
    val boolEntryB3: ConfigEntry<Boolean?>?
    val boolEntryB0Bis: ConfigEntry<Boolean?>?
    val stringEntryB1Bis: ConfigEntry<String?>?
    val intEntryB2: ConfigEntry<Int?>?
    val boolEntryB3Bis: ConfigEntry<Boolean?>?

    val stringEntryC0: ConfigEntry<String?>?
    val boolEntryC1: ConfigEntry<Boolean?>?
    val boolEntryC2: ConfigEntry<Boolean?>?
    val boolEntryC3: ConfigEntry<Boolean?>?
    val defaultValuesC: DefaultValues?
    val stringEntryC0Bis: ConfigEntry<String?>?
    val boolEntryC1Bis: ConfigEntry<Boolean?>?
    val boolEntryC2Bis: ConfigEntry<Boolean?>?
    val boolEntryC3Bis: ConfigEntry<Boolean?>?

    val intEntryD0: ConfigEntry<Int?>?
    val intEntryD1: ConfigEntry<Int?>?
    val stringEntryD2: ConfigEntry<String?>?
    val boolEntryD3: ConfigEntry<Boolean?>?
    val intEntryD0Bis: ConfigEntry<Int?>?
    val boolEntryD1Bis: ConfigEntry<Boolean?>?
    val intEntryD2Bis: ConfigEntry<Int?>?
    val boolEntryD3Bis: ConfigEntry<Boolean?>?

    val boolEntryE: ConfigEntry<Boolean?>?
    val stringEntryE0: ConfigEntry<String?>?
    val boolEntryE1: ConfigEntry<Boolean?>?
    val intEntryE2: ConfigEntry<Int?>?
    val intEntryE0: ConfigEntry<Int?>
    /**
     * intEntryE0 above is non-null.
     */
    val boolEntryE1Bis: ConfigEntry<Boolean?>?
    val stringEntryE2: ConfigEntry<String?>?
    val boolEntryE3: ConfigEntry<Boolean?>?

    val boolEntryF: ConfigEntry<Boolean?>?
    val boolEntryF0: ConfigEntry<Boolean?>?
    val boolEntryF1: ConfigEntry<Boolean?>?
    val intEntryF2: ConfigEntry<Int?>?
    val intEntryF0: ConfigEntry<Int?>?
    val stringEntryF1: ConfigEntry<String?>?
    val boolEntryF2Bis: ConfigEntry<Boolean?>?
    val intEntryF3: ConfigEntry<Int?>?

    val stringEntryG: ConfigEntry<String?>?
    val boolEntryG0: ConfigEntry<Boolean?>?
    val boolEntryG1: ConfigEntry<Boolean?>?
    val stringEntryG2: ConfigEntry<String?>?
    val stringEntryG0: ConfigEntry<String?>?
    val intEntryG1: ConfigEntry<Int?>?
    val configBaseG2: ConfigBase?
    val boolEntryG3: ConfigEntry<Boolean?>?

    val boolEntryH: ConfigEntry<Boolean?>?
    val boolEntryH0: ConfigEntry<Boolean?>?
    val boolEntryH1: ConfigEntry<Boolean?>?
    val boolEntryH2: ConfigEntry<Boolean?>?
    val boolEntryH0Bis: ConfigEntry<Boolean?>?
    val boolEntryH1Bis: ConfigEntry<Boolean?>?
    val boolEntryH2Bis: ConfigEntry<Boolean?>?
    val boolEntryH3: ConfigEntry<Boolean?>?

    val boolEntryI: ConfigEntry<Boolean?>?
    val boolEntryI0: ConfigEntry<Boolean?>?
    val stringEntryI1: ConfigEntry<String?>?
    val stringEntryI2: ConfigEntry<String?>?
    val boolEntryI0Bis: ConfigEntry<Boolean?>?
    val intEntryI1: ConfigEntry<Int?>?
    val boolEntryI2: ConfigEntry<Boolean?>
    /**
     * boolEntryI2 above is non-null.
     */
    val intEntryI3: ConfigEntry<Int?>?

    val boolEntryJ: ConfigEntry<Boolean?>?
    val boolEntryJ0: ConfigEntry<Boolean?>?
    val boolEntryJ1: ConfigEntry<Boolean?>?
    val intEntryJ2: ConfigEntry<Int?>?
    val intEntryJ0: ConfigEntry<Int?>
    /**
     * intEntryJ0 above is non-null.
     */
    val boolEntryJ1Bis: ConfigEntry<Boolean?>?
    val stringEntryJ2: ConfigEntry<String?>?
    val boolEntryJ3: ConfigEntry<Boolean?>?

    val boolEntryK: ConfigEntry<Boolean?>?
    val boolEntryK0: ConfigEntry<Boolean?>?
    val stringEntryK1: ConfigEntry<String?>?
    val stringEntryK2: ConfigEntry<String?>?
    val stringEntryK0: ConfigEntry<String?>
    /**
     * stringEntryK0 above and this entry are both declared non-null.
     */
    val boolEntryK1Bis: ConfigEntry<Boolean?>
    val boolEntryK2Bis: ConfigEntry<Boolean?>?
    val boolEntryK3: ConfigEntry<Boolean?>?

    val boolEntryL: ConfigEntry<Boolean?>?
    val boolEntryL0: ConfigEntry<Boolean?>?
    val boolEntryL1: ConfigEntry<Boolean?>?
    val boolEntryL2: ConfigEntry<Boolean?>?
    val boolEntryL0Bis: ConfigEntry<Boolean?>?
    val intEntryL1: ConfigEntry<Int?>?
    val intEntryL2: ConfigEntry<Int?>?
    val stringEntryL3: ConfigEntry<String?>?

    val boolEntryM: ConfigEntry<Boolean?>?
    val boolEntryM0: ConfigEntry<Boolean?>?
    val boolEntryM1: ConfigEntry<Boolean?>?
    val stringEntryM2: ConfigEntry<String?>?
    val stringEntryM0: ConfigEntry<String?>
    /**
     * stringEntryM0 above is non-null.
     */
    val boolEntryM1Bis: ConfigEntry<Boolean?>?
    val intEntryM2: ConfigEntry<Int?>?
    val boolEntryM3: ConfigEntry<Boolean?>?

    val intEntryN: ConfigEntry<Int?>?
    val boolEntryN0: ConfigEntry<Boolean?>?
    val stringEntryN1: ConfigEntry<String?>?
    val boolEntryN2: ConfigEntry<Boolean?>?
    val boolEntryN0Bis: ConfigEntry<Boolean?>?
    val boolEntryN1Bis: ConfigEntry<Boolean?>?
    val boolEntryN2Bis: ConfigEntry<Boolean?>?
    val themeModeEntryN3: ConfigEntry<ThemeMode?>

    /**
     * themeModeEntryN3 above is non-null, and it is the only entry whose value type is ThemeMode.
     */
    val boolEntryO: ConfigEntry<Boolean?>?
    val boolEntryO0: ConfigEntry<Boolean?>?
    val boolEntryO1: ConfigEntry<Boolean?>?
    val boolEntryO2: ConfigEntry<Boolean?>?
    val intEntryO0: ConfigEntry<Int?>
    /**
     * intEntryO0 above is non-null.
     */
    val boolEntryO1Bis: ConfigEntry<Boolean?>?
    val boolEntryO2Bis: ConfigEntry<Boolean?>?
    val intEntryO3: ConfigEntry<Int?>?

    val stringEntryP: ConfigEntry<String?>?
    val stringEntryP0: ConfigEntry<String?>?
    val boolEntryP1: ConfigEntry<Boolean?>?
    val boolEntryP2: ConfigEntry<Boolean?>?
    val stringEntryP0Bis: ConfigEntry<String?>?
    val boolEntryP1Bis: ConfigEntry<Boolean?>?
    val boolEntryP2Bis: ConfigEntry<Boolean?>?
    val intEntryP3: ConfigEntry<Int?>?

    val boolEntryQ: ConfigEntry<Boolean?>?
    val boolEntryQ0: ConfigEntry<Boolean?>?
    val stringEntryQ1: ConfigEntry<String?>?
    val boolEntryQ2: ConfigEntry<Boolean?>?
    val boolEntryQ0Bis: ConfigEntry<Boolean?>?
    val boolEntryQ1Bis: ConfigEntry<Boolean?>?
    val intEntryQ2: ConfigEntry<Int?>?
    val intEntryQ3: ConfigEntry<Int?>?

    val boolEntryR: ConfigEntry<Boolean?>?
    val intEntryR0: ConfigEntry<Int?>?
    val stringEntryR1: ConfigEntry<String?>?
    val stringEntryR2: ConfigEntry<String?>?
    val stringEntryR0: ConfigEntry<String?>?
    val boolEntryR1Bis: ConfigEntry<Boolean?>?
    val boolR2: Boolean
    /**
     * boolR2 above is a plain Boolean rather than an entry, so it has no observers and no reset.
     */
    val boolEntryR3: ConfigEntry<Boolean?>?

    val intEntryS: ConfigEntry<Int?>?
    val intEntryS0: ConfigEntry<Int?>?
    val boolEntryS1: ConfigEntry<Boolean?>?
    val boolEntryS2: ConfigEntry<Boolean?>?
    val boolEntryS: ConfigEntry<Boolean?>
    /**
     * boolEntryS above is non-null and differs from intEntryS only by value type.
     */
    val intEntryS0Bis: ConfigEntry<Int?>?
    val intEntryS1: ConfigEntry<Int?>?
    val boolEntryS2Bis: ConfigEntry<Boolean?>?
    val stringEntryS3: ConfigEntry<String?>?

    val boolEntryT: ConfigEntry<Boolean?>?
    val intEntryT0: ConfigEntry<Int?>?
    val stringEntryT1: ConfigEntry<String?>?
    val boolEntryT2: ConfigEntry<Boolean?>?
    val boolEntryT0: ConfigEntry<Boolean?>
    /**
     * Every entry from boolEntryT0 through boolEntryT3 is declared non-null.
     */
    val intEntryT1: ConfigEntry<Int?>
    val intEntryT2: ConfigEntry<Int?>
    val boolEntryT3: ConfigEntry<Boolean?>

    val intEntryU: ConfigEntry<Int?>?
    val boolEntryU0: ConfigEntry<Boolean?>?
    val boolEntryU1: ConfigEntry<Boolean?>?
    val boolEntryU2: ConfigEntry<Boolean?>?
    val boolEntryU0Bis: ConfigEntry<Boolean?>
    /**
     * Every entry from boolEntryU0Bis through boolEntryU3 is declared non-null.
     */
    val boolEntryU1Bis: ConfigEntry<Boolean?>
    val boolEntryU2Bis: ConfigEntry<Boolean?>
    val boolEntryU3: ConfigEntry<Boolean?>

    val boolEntryV: ConfigEntry<Boolean?>?
    val boolEntryV0: ConfigEntry<Boolean?>?
    val boolEntryV1: ConfigEntry<Boolean?>?
    val intEntryV2: ConfigEntry<Int?>?
    val stringV: String
    /**
     * stringV above is a plain String rather than an entry, so it cannot be observed.
     */
    val boolEntryV0Bis: ConfigEntry<Boolean?>?
    val boolEntryV1Bis: ConfigEntry<Boolean?>?
    val intEntryV2Bis: ConfigEntry<Int?>?
    val stringEntryV3: ConfigEntry<String?>?

    val stringEntryW: ConfigEntry<String?>?
    val boolEntryW0: ConfigEntry<Boolean?>?
    val boolEntryW1: ConfigEntry<Boolean?>?
    val intEntryW2: ConfigEntry<Int?>?
    val intEntryW: ConfigEntry<Int?>
    /**
     * intEntryW above is non-null.
     */
    val intEntryW0: ConfigEntry<Int?>?
    val boolEntryW1Bis: ConfigEntry<Boolean?>?
    val boolEntryW2Bis: ConfigEntry<Boolean?>?
    val boolEntryW3: ConfigEntry<Boolean?>?

    val stringEntryX: ConfigEntry<String?>?
    val boolEntryX0: ConfigEntry<Boolean?>?
    val boolEntryX1: ConfigEntry<Boolean?>?
    val boolEntryX2: ConfigEntry<Boolean?>?
    val intEntryX: ConfigEntry<Int?>?
    val intEntryX0: ConfigEntry<Int?>
    /**
     * intEntryX0 above is non-null.
     */
    val intEntryX1: ConfigEntry<Int?>?
    val intEntryX2: ConfigEntry<Int?>?
    val boolEntryX3: ConfigEntry<Boolean?>?

    val intEntryY: ConfigEntry<Int?>?
    val intEntryY0: ConfigEntry<Int?>?
    val intEntryY1: ConfigEntry<Int?>?
    val boolEntryY2: ConfigEntry<Boolean?>?
    val boolEntryY: ConfigEntry<Boolean?>
    /**
     * boolEntryY above is non-null.
     */
    val boolEntryY0: ConfigEntry<Boolean?>?
    val stringEntryY1: ConfigEntry<String?>?
    val intEntryY2: ConfigEntry<Int?>?
    val boolEntryY3: ConfigEntry<Boolean?>?

    val stringEntryZ: ConfigEntry<String?>?
    val boolEntryZ0: ConfigEntry<Boolean?>?
    val boolEntryZ1: ConfigEntry<Boolean?>?
    val boolEntryZ2: ConfigEntry<Boolean?>?
    val boolEntryZ: ConfigEntry<Boolean?>
    /**
     * boolEntryZ above is non-null.
     */
    val boolEntryZ0Bis: ConfigEntry<Boolean?>?
    val stringEntryZ1: ConfigEntry<String?>?
    val boolEntryZ2Bis: ConfigEntry<Boolean?>?
    val stringEntryZ3: ConfigEntry<String?>?
}
