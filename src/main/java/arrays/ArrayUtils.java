/*
 * Helpers for long arrays.
 */
package arrays;

public final class ArrayUtils {
    /**
     * A capacity of at least need long slots whose array, with its 12-byte header, fills a
     * power-of-two block: 10 gives 14.
     */
    public static int idealSize(int need) {
        int bytes = need * 8;
        // Blocks start at 16 bytes; need 20 is 160 bytes, which fits 256 - 12 = 244, so 30 slots.
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                return ((1 << i) - 12) / 8;
            }
        }
        // When no block up to 2^31 bytes fits, need itself is returned.
        return need;
    }

    /**
     * Searches the first size keys of the sorted array; returns the index of key, or the
     * complement of its insertion point when it is absent.
     */
    public static int binarySearch(long[] array, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long value = array[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // ~lo is -(lo + 1): keys 2, 5, 9 searched for 6 end with lo at 2 and return -3.
        return ~lo;
    }
}
