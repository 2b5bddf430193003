package at.zalrizo.radiofm4.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Reversed {
    private Reversed() {
    }

    /**
     * The elements of the list from the last to the first, for a for-each loop; the list itself is
     * not changed.
     */
    public static <T> Iterable<T> reversed(List<T> list) {
        // Reverses a copy, so the caller's list keeps its order, and later changes to it do not
        // show here.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
