package com.talvifen.minecraftmanhunt.util;

/**
 * A simple utility class which contains helpful text manipulation functions
 * that are bound to be used everywhere.
 */
public final class Text {

    /**
     * Replaces text in a string with given variables. Formatted as %{index}.
     *
     * @param text the text to search.
     * @param variables the variables to match.
     * @return the replaced string.
     */
    public static String replaceVariables(String text, Object... variables) {
        for (int i = 0; i < variables.length; i++) {
            // Each "%" plus index is replaced everywhere, so "%0 has %1" with ("Bob", 3) gives
            // "Bob has 3".
            text = text.replace("%" + i, variables[i].toString());
        }

        return text;
    }

    private Text() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
