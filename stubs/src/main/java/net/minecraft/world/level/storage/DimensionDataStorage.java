// Stands in for Minecraft's DimensionDataStorage: a level's saved data, one file each in its data folder.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Path folder;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /** The named data: loaded from its file with load if there is one, else made by create. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> Files.exists(file(n)) ? load.apply(CompoundTag.read(file(n))) : create.get());
    }

    /** Writes the dirty data to disk. */
    public void save() {
        loaded.forEach((name, data) -> data.save(file(name)));
    }

    private Path file(String name) {
        return folder.resolve(name + ".properties");
    }
}
