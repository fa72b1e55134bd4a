package app.util;

import java.util.Objects;

public abstract class BinarySearchUtils {
    // Returns the index of el, or the bitwise complement of the point where it would be inserted.
    public static final int binarySearchInt(int size, int el, int[] array) {
        Objects.requireNonNull(array, "array");
        int low = 0;
        // high starts at size - 1, so only the first size elements are searched; size 0 skips the
        // loop and returns ~0, which is -1.
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even when high + low overflows
            // int.
            int mid = (high + low) >>> 1;
            int midValue = array[mid];
            if (midValue < el) {
                low = mid + 1;
            } else if (midValue <= el) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // On a miss, low is the insertion point: 2 gives ~2 = -3. The result is negative only on a
        // miss.
        return ~low;
    }

    // Returns the index of el, or the bitwise complement of the point where it would be inserted.
    public static final int binarySearchLong(long[] array, int size, long el) {
        Objects.requireNonNull(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (high + low) >>> 1;
            long midValue = array[mid];
            if (midValue < el) {
                low = mid + 1;
            } else if (midValue <= el) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static final int[] EMPTY_INT_ARRAY = new int[0];

    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
