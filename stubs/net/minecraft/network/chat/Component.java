// Stand-in for the game's Component: a translation key with arguments, shown through the language table.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    // Translation key to text, with %s for each argument; filled when the mod's language file is read.
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    // An unknown key shows as the key itself.
    @Override
    public String toString() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
