/*
 * Wraps a sequence so that only the first iterator() call reaches it; the atomic swap to null
 * keeps this true even when threads race.
 */
package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ConstrainedSequence: lets the wrapped sequence be iterated only once.
 */
public final class ConstrainedSequence<T> implements BaseSequence<T> {
    /**
     * Null once consumed; a non-null value means the wrapped sequence has not yet been iterated
     * through this wrapper.
     */
    public final AtomicReference<BaseSequence<T>> sequence;

    public ConstrainedSequence(BaseSequence<T> sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet lets exactly one caller take the source, and every later call sees null and
        // throws.
        BaseSequence<T> source = sequence.getAndSet(null);
        if (source == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return source.iterator();
    }
}
