// Stand-in for Brigadier's StringReader: the typed command and how far it has been read.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && String.valueOf(string.charAt(cursor)).matches("[0-9A-Za-z_.+-]")) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    // A "quoted string" with \ escapes, or else an unquoted word.
    public String readString() throws CommandSyntaxException {
        // Only a double quote opens a quoted string here; Brigadier's StringReader also opens one
        // with a single quote.
        if (!canRead() || string.charAt(cursor) != '"') {
            return readUnquotedString();
        }
        cursor++;
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\') {
                if (!canRead() || string.charAt(cursor) != '"' && string.charAt(cursor) != '\\') {
                    throw new CommandSyntaxException("Invalid escape sequence in quoted string");
                }
                c = read();
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
