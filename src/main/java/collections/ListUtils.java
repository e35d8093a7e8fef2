/*
 * Holds list helpers that return read-only lists.
 */
package collections;

import java.util.Collections;
import java.util.List;

/**
 * ListUtils: list helper functions.
 */
public final class ListUtils {
    /*
      Returns a read-only view of the list, with the smallest list type for zero or one element.
    */
    public static List optimizeReadOnly(List list) {
        // Zero and one element give the shared empty list and a singleton holding that element,
        // and neither follows later changes to the input. Larger lists are wrapped, so later
        // changes show through the view. A null list throws here.
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return Collections.unmodifiableList(list);
        }
    }
}
