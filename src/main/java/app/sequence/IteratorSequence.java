/*
 * Presents an iterator the caller already holds as a sequence, so it can go where a BaseSequence
 * is expected.
 */
package app.sequence;

import java.util.Iterator;

/**
 * IteratorSequence: a sequence over an iterator the caller already holds.
 */
public final class IteratorSequence<T> implements BaseSequence<T> {
    public final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        // Every call returns the same iterator, so a second pass sees only what the first left
        // unread.
        return iterator;
    }
}
