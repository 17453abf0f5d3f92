/*
 * Static helpers for primitive arrays. fill wraps Arrays.fill, and copy checks bounds and returns
 * false instead of throwing. concat and concatAll join arrays and treat null inputs as empty.
 * copyOfRange slices by offset and length. New arrays come from com.seldezo.utils.ArrayUtils and
 * are filled through the checked copy.
 */
package com.seldezo.util;

import java.util.Arrays;

public class ArrayUtils {
    public static void fill(byte[] data, byte value) {
        Arrays.fill(data, value);
    }

    public static void fill(short[] buffer, short value) {
        Arrays.fill(buffer, value);
    }

    /**
     * Returns false and copies nothing when either array is null, an offset is negative, or the
     * range overruns either array. For example, from.length 10 with offset 8 and length 4 needs 12
     * elements, so the result is false. The short and int overloads apply the same checks.
     */
    public static boolean copy(byte[] from, int offset, int length, byte[] to, int destOffset) {
        if (from == null || to == null || offset < 0 || destOffset < 0 || from.length < offset + length || to.length < destOffset + length) {
            return false;
        }
        System.arraycopy(from, offset, to, destOffset, length);
        return true;
    }

    public static boolean copy(short[] from, int offset, int length, short[] to, int destOffset) {
        if (from == null || to == null || offset < 0 || destOffset < 0 || from.length < offset + length || to.length < destOffset + length) {
            return false;
        }
        System.arraycopy(from, offset, to, destOffset, length);
        return true;
    }

    public static boolean copy(int[] from, int offset, int length, int[] to, int destOffset) {
        if (from == null || to == null || offset < 0 || destOffset < 0 || from.length < offset + length || to.length < destOffset + length) {
            return false;
        }
        System.arraycopy(from, offset, to, destOffset, length);
        return true;
    }

    /**
     * A null input counts as empty, and the result is null only when both inputs are null. For
     * example, concat({1, 2}, null) gives a new array {1, 2}, and data from array2 starts at index
     * first. The short and int overloads follow the same steps.
     */
    public static byte[] concat(byte[] array1, byte[] array2) {
        if (array1 == null && array2 == null) {
            return null;
        }
        int first = array1 == null ? 0 : array1.length;
        int second = array2 == null ? 0 : array2.length;
        byte[] result = com.seldezo.utils.ArrayUtils.newByteArray(first + second);
        if (array1 != null) {
            copy(array1, 0, first, result, 0);
        }
        if (array2 != null) {
            copy(array2, 0, second, result, first);
        }
        return result;
    }

    public static short[] concat(short[] array1, short[] array2) {
        if (array1 == null && array2 == null) {
            return null;
        }
        int first = array1 == null ? 0 : array1.length;
        int second = array2 == null ? 0 : array2.length;
        short[] result = com.seldezo.utils.ArrayUtils.newShortArray(first + second);
        if (array1 != null) {
            copy(array1, 0, first, result, 0);
        }
        if (array2 != null) {
            copy(array2, 0, second, result, first);
        }
        return result;
    }

    public static int[] concat(int[] array1, int[] array2) {
        if (array1 == null && array2 == null) {
            return null;
        }
        int first = array1 == null ? 0 : array1.length;
        int second = array2 == null ? 0 : array2.length;
        int[] result = com.seldezo.utils.ArrayUtils.newIntArray(first + second);
        if (array1 != null) {
            copy(array1, 0, first, result, 0);
        }
        if (array2 != null) {
            copy(array2, 0, second, result, first);
        }
        return result;
    }

    /**
     * The first pass sums the lengths of the non-null entries, so the result is allocated once.
     * The second pass copies each entry in order and advances offset by its length. For example,
     * {{1, 2}, null, {3}} gives {1, 2, 3}, and a null outer array gives null.
     */
    public static short[] concatAll(short[][] arrays) {
        if (arrays == null) {
            return null;
        }
        int length = 0;
        for (short[] array : arrays) {
            if (array != null) {
                length += array.length;
            }
        }
        short[] result = com.seldezo.utils.ArrayUtils.newShortArray(length);
        int offset = 0;
        for (short[] array2 : arrays) {
            if (array2 != null) {
                copy(array2, 0, array2.length, result, offset);
                offset += array2.length;
            }
        }
        return result;
    }

    /**
     * Takes a length, not an end index, and returns null when the range falls outside original.
     * For example, with original length 5, offset 3 and length 2 copies elements 3 and 4, but
     * length 3 needs 6 elements and gives null.
     */
    public static short[] copyOfRange(short[] original, int offset, int length) {
        if (original == null || offset < 0 || length < 0 || offset + length > original.length) {
            return null;
        }
        short[] result = com.seldezo.utils.ArrayUtils.newShortArray(length);
        System.arraycopy(original, offset, result, 0, length);
        return result;
    }
}
