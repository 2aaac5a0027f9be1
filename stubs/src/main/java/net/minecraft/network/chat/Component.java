// Stands in for Minecraft's Component: a translatable message, turned into text through the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {

    /** The loaded language: a translation key's text; a key it lacks shows as itself. */
    public static final Map<String, String> language = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return String.format(language.getOrDefault(key, key), args);
    }
}
