// Stands in for Minecraft's CompoundTag: named text values, kept on disk as a properties file.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class CompoundTag {

    private final Properties values = new Properties();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public String m_128461_(String key) {
        return values.getProperty(key, "");
    }

    public void m_128359_(String key, String value) {
        values.setProperty(key, value);
    }

    /**
     * The game stores tags as binary NBT; this stub keeps only text values in a properties file.
     */
    public static CompoundTag read(Path file) {
        CompoundTag tag = new CompoundTag();
        try (Reader in = Files.newBufferedReader(file)) {
            tag.values.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return tag;
    }

    public void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file)) {
                values.store(out, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
