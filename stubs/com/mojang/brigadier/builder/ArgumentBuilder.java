// Stand-in for Brigadier's ArgumentBuilder; each builder here is also the node of the tree it builds.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected ArgumentBuilder(String name) {
        this.name = name;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        // A duplicate name is appended here, whereas Brigadier's builder merges a same-named child
        // into the existing one.
        arguments.add(argument);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public String getName() {
        return name;
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }
}
