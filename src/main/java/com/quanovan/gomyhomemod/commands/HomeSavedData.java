/*
 * Stores homes and /back positions as level saved data. Both maps are turned into JSON with Gson
 * and written as two strings in the compound tag, then parsed back on load. getInstance passes
 * both constructors and DATA_NAME to the level's data storage. HomeManager refills the maps
 * returned by the getters and then marks the object for writing. A custom Gson adapter writes
 * dimension keys as their location string.
 */
package com.quanovan.gomyhomemod.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class HomeSavedData extends SavedData {

    private static final String DATA_NAME = "go_my_home_data";
    /**
     * The adapter is registered against the raw ResourceKey class, so it also covers the
     * ResourceKey<Level> fields of HomeData and PositionHistory. Pretty printing only changes the
     * layout of the stored strings.
     */
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .registerTypeAdapter(ResourceKey.class, new ResourceKeyTypeAdapter())
        .create();
    
    private Map<UUID, Map<String, HomeData>> playerHomes;
    private Map<UUID, PositionHistory> playerPositionHistory;

    /**
     * Gson can use the no-argument constructor when it parses. The field names become the JSON
     * property names, so renaming a field stops existing saves from filling it.
     */
    public static class HomeData {
        public ResourceKey<Level> dimension;
        public double x, y, z;
        public float yaw, pitch;

        public HomeData() {}
        public HomeData(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    public static class PositionHistory {
        public ResourceKey<Level> dimension;
        public double x, y, z;
        public float yaw, pitch;

        public PositionHistory() {}
        public PositionHistory(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    public HomeSavedData() {
        this.playerHomes = new HashMap<>();
        this.playerPositionHistory = new HashMap<>();
    }

    /**
     * this() sets up empty maps first, so a key missing from the tag still leaves a usable map.
     */
    public HomeSavedData(CompoundTag tag) {
        this();
        load(tag);
    }

    public static HomeSavedData getInstance(ServerLevel level) {
        return level.m_8895_().m_164861_(
            HomeSavedData::new,
            HomeSavedData::new,
            DATA_NAME
        );
    }

    public void load(CompoundTag tag) {
        // Each key is optional and is read on its own. The anonymous TypeToken subclass keeps the
        // full generic type, so Gson builds HomeData values instead of plain maps.
        if (tag.m_128441_("playerHomes")) {
            String playerHomesJson = tag.m_128461_("playerHomes");
            Type playerHomesType = new TypeToken<Map<UUID, Map<String, HomeData>>>(){}.getType();
            this.playerHomes = GSON.fromJson(playerHomesJson, playerHomesType);
        }
        
        if (tag.m_128441_("playerPositionHistory")) {
            String playerHistoryJson = tag.m_128461_("playerPositionHistory");
            Type playerHistoryType = new TypeToken<Map<UUID, PositionHistory>>(){}.getType();
            this.playerPositionHistory = GSON.fromJson(playerHistoryJson, playerHistoryType);
        }
        
        // 如果数据为null，使用空的集合
        if (this.playerHomes == null) {
            // Gson.fromJson gives null for an empty string or the JSON literal null, and the
            // fallback turns that into an empty map.
            this.playerHomes = new HashMap<>();
        }
        if (this.playerPositionHistory == null) {
            this.playerPositionHistory = new HashMap<>();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        String playerHomesJson = GSON.toJson(this.playerHomes);
        tag.m_128359_("playerHomes", playerHomesJson);
        String playerHistoryJson = GSON.toJson(this.playerPositionHistory);
        tag.m_128359_("playerPositionHistory", playerHistoryJson);
        return tag;
    }

    /**
     * This is the live map, not a copy; HomeManager depends on that to clear and refill the stored
     * data in place.
     */
    public Map<UUID, Map<String, HomeData>> getPlayerHomes() {
        return playerHomes;
    }

    public Map<UUID, PositionHistory> getPlayerPositionHistory() {
        return playerPositionHistory;
    }

    // TypeAdapter用于序列化/反序列化ResourceKey
    private static class ResourceKeyTypeAdapter implements JsonSerializer<ResourceKey<?>>, JsonDeserializer<ResourceKey<?>> {
        @Override
        public JsonElement serialize(ResourceKey<?> src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the string of m_135782_() is written; the registry half of the key is not
            // stored, which is why deserialize has to supply one.
            return new JsonPrimitive(src.m_135782_().toString());
        }

        @Override
        public ResourceKey<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String locationStr = json.getAsString();
            // A string that m_135820_ cannot parse gives null here and becomes a
            // JsonParseException, which propagates out of GSON.fromJson and so out of load.
            ResourceLocation location = ResourceLocation.m_135820_(locationStr);
            if (location == null) {
                throw new JsonParseException("Invalid resource location: " + locationStr);
            }
            // Every key is rebuilt against Registries.f_256858_, whatever typeOfT requests.
            return ResourceKey.m_135785_(Registries.f_256858_, location);
        }
    }
}
