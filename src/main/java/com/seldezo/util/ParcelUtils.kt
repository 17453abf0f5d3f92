package com.seldezo.util

import android.os.Build
import android.os.Parcel
import kotlin.jvm.JvmStatic

object ParcelUtils {
    /**
     * Reads a list, using the typed overload on Android 13 (API 33) and above.
     */
    @JvmStatic fun <T> readList(parcel: Parcel, outList: MutableList<T>, classLoader: ClassLoader?, clazz: Class<T>) {
        // The class-checked overload exists only from API 33; earlier versions use the deprecated
        // untyped read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readList(outList, classLoader, clazz)
        } else {
            @Suppress("DEPRECATION")
            parcel.readList(outList, classLoader)
        }
    }

    /**
     * Reads a serializable value, using the typed overload on Android 13 (API 33) and above.
     */
    @JvmStatic fun <T> readSerializable(parcel: Parcel, classLoader: ClassLoader?,
        clazz: Class<T>): T? {
        // classLoader is only passed on API 33 and above; the older call takes no loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return parcel.readSerializable(classLoader, clazz)
        } else {
            // Below API 33 the cast is unchecked because T is erased, so a wrong type fails later
            // at the caller's use, not here.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            return parcel.readSerializable() as T?
        }
    }

    /**
     * Reified variant of [readList] that takes the element class from the type parameter.
     *
     * Example usage:
     *
     * ```
     * var parcel = ...
     * var parcelables: MutableList<DataParcelable>
     * val classLoader = CurrentClass::class.java.classLoader
     *
     * // Inside your implementation of an Android class that has a Parcelable.Creator<T>
     *
     * override fun createFromParcel(parcel: Parcel): CurrentClass {
     *    return CurrentClass(parcelables).apply {
     *            ParcelUtils.readList(parcel, this.parcelables, classLoader)
     *    }
     * }
     * ```
     *
     * @param parcel A Parcel that will read the data back from the equivalent writeList function.
     * @param outList The place in which the read data should be put.
     * @param classLoader The ClassLoader used to determine how to find parcelable classes.
     */
    inline fun <reified T> readList(parcel: Parcel, outList: MutableList<T>,
        classLoader: ClassLoader?) {
        // T::class.java is the erased class, so type arguments of a generic element type are not
        // checked.
        readList(parcel, outList, classLoader, T::class.java)
    }

    /**
     * Reified variant of [readSerializable] that takes the value class from the type parameter.
     *
     * Example usage:
     *
     * ```
     * var parcel = ...
     * val classLoader = CurrentClass::class.java.classLoader
     *
     * // Inside your implementation of an Android class that has a Parcelable.Creator<T>
     *
     * override fun createFromParcel(parcel: Parcel): CurrentClass {
     *    return CurrentClass(parcelables).apply {
     *            ParcelUtils.readSerializable<MySerializable>(parcel, classLoader)
     *    }
     * }
     * ```
     *
     * @param parcel A Parcel that will read the data back from the equivalent writeSerializable function.
     * @param classLoader The ClassLoader used to determine how to find parcelable classes.
     */
    inline fun <reified T> readSerializable(parcel: Parcel,
        classLoader: ClassLoader?) =
        readSerializable(parcel, classLoader, T::class.java)
}
