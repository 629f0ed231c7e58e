/*
 * Compares and hashes arrays as lists of their non-null elements in order, so null, empty and
 * all-null arrays all count as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Repeated-field comparisons: null arrays count as empty and null elements are skipped. */
final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * For example, {x, null} equals {x}, and null equals {}; {x, y} does not equal {y, x}, because
     * order is kept.
     */
    static boolean equals(Object[] a, Object[] b) {
        return present(a).equals(present(b));
    }

    /**
     * Hashes the same filtered list that equals compares, so arrays that are equal also have equal
     * hashes.
     */
    static int hashCode(Object[] array) {
        return present(array).hashCode();
    }

    private static List<Object> present(Object[] array) {
        List<Object> list = new ArrayList<>();
        if (array != null) {
            for (Object element : array) {
                if (element != null) {
                    list.add(element);
                }
            }
        }
        return list;
    }
}
