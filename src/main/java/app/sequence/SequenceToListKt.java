package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import collections.ListUtils;

/**
 *
 * SequenceToListKt: Sequence helper functions.
 * 
 */

public final class SequenceToListKt extends IteratorSequencesKt{

/*
    Collects all elements of the sequence into a read-only list.
 */
public static final List toList(BaseSequence baseSequence){


        ArrayList arrayList = new ArrayList<>();

        // The sequence is consumed here, so a single-pass sequence cannot be read again
        // afterwards.
        Iterator iterator = baseSequence.iterator();

        // Keeps iteration order, with nulls and duplicates included.
        while (iterator.hasNext()){
            Object object = iterator.next();
            arrayList.add(object);
    
        }

        return ListUtils.optimizeReadOnly(arrayList);
    
    }
    
}
