/*
 * Checks asSequence over an iterator together with toList: elements, nulls and duplicates come out
 * in order, the list rejects add, and a second toList on the same sequence throws
 * IllegalStateException because the sequence can be walked only once. Empty and single-element
 * sources work too.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SequenceTest {
    @Test
    public void collectsOnceInOrderIntoAReadOnlyList() {
        BaseSequence sequence = IteratorSequencesKt.asSequence(Arrays.asList("a", null, "a").iterator());
        List list = SequenceToListKt.toList(sequence);
        assertEquals(Arrays.asList("a", null, "a"), list);
        assertThrows(UnsupportedOperationException.class, () -> list.add("b"));
        assertThrows(IllegalStateException.class, () -> SequenceToListKt.toList(sequence));
    }

    @Test
    public void emptyAndSingleElementLists() {
        // Sizes 0 and 1 are checked on their own, and the single-element list must also reject
        // add.
        assertEquals(Collections.emptyList(), SequenceToListKt.toList(IteratorSequencesKt.asSequence(Collections.emptyIterator())));
        List one = SequenceToListKt.toList(IteratorSequencesKt.asSequence(Collections.singleton(7).iterator()));
        assertEquals(Collections.singletonList(7), one);
        assertThrows(UnsupportedOperationException.class, () -> one.add(8));
    }

    @Test
    public void nullIteratorIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> IteratorSequencesKt.asSequence(null));
        // <this> is the name Kotlin's generated null check gives an extension function's receiver.
        assertTrue(e.getMessage().contains("<this>"));
    }
}
