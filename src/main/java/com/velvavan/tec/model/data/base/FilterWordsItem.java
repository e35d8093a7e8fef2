/*
 * The Gson target for one entry of the filter-words reply, holding the word.
 */
package com.velvavan.tec.model.data.base;

/**
 * One word of the list that chat messages are checked against.
 */
public class FilterWordsItem {
    public String word;

    public String getWord() {
        return word;
    }
}
