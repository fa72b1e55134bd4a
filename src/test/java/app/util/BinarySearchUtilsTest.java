/*
 * Checks both searches, whose argument orders differ: binarySearchInt takes the size, the key and
 * then the array, while binarySearchLong takes the array, the size and the key. A miss returns the
 * complement of the insertion point, and a null array throws NullPointerException.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BinarySearchUtilsTest {
    @Test
    public void findsTheIndexOrTheComplementOfTheInsertionPoint() {
        int[] ints = {2, 4, 6, 8, 99};
        assertEquals(2, BinarySearchUtils.binarySearchInt(4, 6, ints));
        // 5 would go at index 2, between 4 and 6, so the result is ~2, which is -3.
        assertEquals(~2, BinarySearchUtils.binarySearchInt(4, 5, ints));
        // Only the first size elements are searched.
        assertEquals(~4, BinarySearchUtils.binarySearchInt(4, 99, ints));
        // With size 0 nothing is searched and the insertion point is 0, giving -1.
        assertEquals(~0, BinarySearchUtils.binarySearchInt(0, 2, ints));

        long[] longs = {-5L, 10L, 20L};
        assertEquals(0, BinarySearchUtils.binarySearchLong(longs, 3, -5L));
        // 21 is above all three values, so it would go at index 3.
        assertEquals(~3, BinarySearchUtils.binarySearchLong(longs, 3, 21L));

        NullPointerException e = assertThrows(NullPointerException.class, () -> BinarySearchUtils.binarySearchInt(1, 1, null));
        assertTrue(e.getMessage().startsWith("array"));
        assertThrows(NullPointerException.class, () -> BinarySearchUtils.binarySearchLong(null, 1, 1L));
    }
}
