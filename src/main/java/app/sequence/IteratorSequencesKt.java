package app.sequence;

import java.util.Iterator;
import checks.NullChecks;
import facades.FacadeBase;

/**
 * IteratorSequencesKt: Functions for creating sequences from iterators.
 *
 */

public class IteratorSequencesKt extends FacadeBase{

    /*
      Wraps an Iterator inside a BaseSequence that can only be
      iterated once
    */
    public static final BaseSequence asSequence(Iterator iterator) {
        // A null iterator fails here, before any wrapper is built, and is reported as "<this>".
        NullChecks.checkParameter(iterator, "<this>");
        // The iterator can be consumed only once, so the sequence is limited to a single pass.
        return new ConstrainedSequence<>(new IteratorSequence(iterator));
    }

}
