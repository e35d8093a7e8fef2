/*
 * Abstracts anything that can hand out an iterator over its elements.
 */
package app.sequence;

import java.util.Iterator;

/**
 * BaseSequence: a source of elements that is read through its iterator.
 */
public interface BaseSequence<T> {
    Iterator<T> iterator();
}
