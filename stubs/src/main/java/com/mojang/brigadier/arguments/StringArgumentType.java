// Stands in for Brigadier's StringArgumentType: one word, or a double-quoted phrase that may hold spaces.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The value of one typed word: a quoted phrase loses its quotes. */
    public String parse(String word) {
        return word.startsWith("\"") ? word.substring(1, word.length() - 1) : word;
    }
}
