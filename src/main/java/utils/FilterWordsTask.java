/*
 * Saves a word list as a single newline-joined preference and later checks text against the stored
 * words by substring.
 */
package utils;

import com.velvavan.tec.model.data.base.FilterWordsItem;

import java.util.List;

/**
 * Stores the loaded filter words on the device (setting filter_words, one word a line); the chat
 * screen refuses a message holding any of them.
 */
public final class FilterWordsTask {
    public final List<FilterWordsItem> words;

    public FilterWordsTask(List<FilterWordsItem> words) {
        this.words = words;
    }

    public void execute() {
        StringBuilder joined = new StringBuilder();
        for (FilterWordsItem item : words) {
            // Every word is followed by "\n", so the stored string ends with one. For example, [a,
            // b] is stored as "a\nb\n".
            joined.append(item.getWord()).append('\n');
        }
        PreferenceHelper.putString("filter_words", joined.toString());
    }

    /** Whether the text holds a stored word. */
    public static boolean matches(String text) {
        for (String word : PreferenceHelper.getString("filter_words", "").split("\n")) {
            // Empty entries are skipped because contains("") is true for any text. An empty
            // preference splits into one empty entry, so it never matches.
            if (!word.isEmpty() && text.contains(word)) return true;
        }
        return false;
    }
}
