/*
 * Stores a value at an index and first swaps in a larger copy when the index lies past the end, so
 * callers must keep the returned array.
 */
package unnamed;

import java.lang.reflect.Array;

final class ArrayUtils {

    public static <T> T[] setWithGrow(T[] a, int index, T value) {
        if (index + 1 > a.length) {
            T[] tmp = (T[]) Array.newInstance(a.getClass().getComponentType(), newCapacity(index));
            System.arraycopy(a, 0, tmp, 0, index);
            a = tmp;
        }
        a[index] = value;
        return a;
    }

    public static int[] setIntWithGrow(int[] a, int index, int value) {
        if (index + 1 > a.length) {
            int[] tmp = new int[newCapacity(index)];
            System.arraycopy(a, 0, tmp, 0, index);
            a = tmp;
        }
        a[index] = value;
        return a;
    }

    public static int newCapacity(int currentSize) {
        // For example, index 3 gives 8 slots and index 10 gives 20.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
