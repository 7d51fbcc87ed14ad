// Stand-in for Brigadier's CommandDispatcher: the command tree, and running a typed command through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    // A literal that the tree already holds is merged into that node.
    public void register(LiteralArgumentBuilder<S> command) {
        merge(root, command);
    }

    private void merge(ArgumentBuilder<S, ?> parent, ArgumentBuilder<S, ?> node) {
        for (ArgumentBuilder<S, ?> child : parent.getArguments()) {
            if (child.getName().equals(node.getName())) {
                if (node.getCommand() != null) {
                    child.executes(node.getCommand());
                }
                node.getArguments().forEach(grandchild -> merge(child, grandchild));
                return;
            }
        }
        parent.then(node);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        do {
            node = next(node, reader, arguments);
            if (reader.canRead() && reader.read() != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
            }
        } while (reader.canRead());
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Literals are tried first, then arguments.
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        String rest = reader.getRemaining();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            String name = child.getName();
            if (child instanceof LiteralArgumentBuilder && rest.startsWith(name)
                    && (rest.length() == name.length() || rest.charAt(name.length()) == ' ')) {
                reader.setCursor(reader.getCursor() + name.length());
                return child;
            }
        }
        // Only the first argument child is tried, and its parse error is thrown at once. Brigadier
        // tries each argument child and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.getName(), argument.getType().parse(reader));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
