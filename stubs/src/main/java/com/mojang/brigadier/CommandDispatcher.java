// Stands in for Brigadier's CommandDispatcher: holds the command trees and runs a typed line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {

    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|[^\\s\"]+");

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the line for the source and returns the command's result. */
    public int execute(String input, S source) {
        if (!WORD.matcher(input).replaceAll("").isBlank()) {
            // Bad input raises IllegalArgumentException here, where Brigadier throws its checked
            // CommandSyntaxException.
            throw new IllegalArgumentException("Unclosed quoted string: " + input);
        }
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (Matcher word = WORD.matcher(input); word.find() && node != null; ) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                // Takes the first fitting child in order; Brigadier prefers a literal matching the
                // word over arguments.
                if (child.type != null || child.name.equals(word.group())) {
                    next = child;
                    break;
                }
            }
            if (next != null && next.type != null) {
                arguments.put(next.name, next.type.parse(word.group()));
            }
            node = next;
        }
        if (node == null || node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
