/*
 * Keeps every player's named homes, plus one /back position per player, in static in-memory maps,
 * and carries out the home and back teleports. Command handlers call setHome, delHome,
 * teleportToHome and teleportToLastPosition; each replies to the player with a translation key and
 * returns 1 on success or 0 on failure. The maps are shared by all callers and reach storage only
 * through saveToSavedData, which copies them field by field into HomeSavedData, while
 * loadFromSavedData copies the other way. initialize has to run before a load, or the loaded
 * entries merge with whatever is still held.
 */
package com.quanovan.gomyhomemod.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class HomeManager {

    // 记录玩家的家坐标
    private static final Map<UUID, Map<String, HomeData>> playerHomes = new HashMap<>();
    // 记录玩家上一次tp前的位置，用于back命令
    private static final Map<UUID, PositionHistory> playerPositionHistory = new HashMap<>();

    /**
     * In-memory home entry, kept apart from HomeSavedData.HomeData so that commands edit this copy
     * and the stored copy changes only when saveToSavedData runs. The fields are public and
     * mutable, and getPlayerHomes can hand out the live map holding these objects.
     */
    public static class HomeData {
        public ResourceKey<Level> dimension;
        public double x, y, z;
        public float yaw, pitch;

        public HomeData(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    /**
     * One entry per player: each successful home teleport overwrites it, so /back only reaches the
     * most recent departure point.
     */
    public static class PositionHistory {
        public ResourceKey<Level> dimension;
        public double x, y, z;
        public float yaw, pitch;

        public PositionHistory(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    // 清空所有内存中的家园和位置记录
    public static void initialize() {
        playerHomes.clear();
        playerPositionHistory.clear();
    }

    // 从SavedData加载数据
    public static void loadFromSavedData(ServerLevel level) {
        // The stored object's maps are only read here, never changed.
        HomeSavedData savedData = HomeSavedData.getInstance(level);
        Map<UUID, Map<String, HomeSavedData.HomeData>> savedHomes = savedData.getPlayerHomes();
        Map<UUID, HomeSavedData.PositionHistory> savedHistory = savedData.getPlayerPositionHistory();
        
        // 转换家数据
        for (Map.Entry<UUID, Map<String, HomeSavedData.HomeData>> entry : savedHomes.entrySet()) {
            UUID playerUUID = entry.getKey();
            Map<String, HomeSavedData.HomeData> savedPlayerHomes = entry.getValue();
            // A fresh inner map per player means later setHome or delHome calls cannot alter the
            // maps held by HomeSavedData.
            Map<String, HomeData> playerHomesMap = new HashMap<>();
            
            for (Map.Entry<String, HomeSavedData.HomeData> homeEntry : savedPlayerHomes.entrySet()) {
                HomeSavedData.HomeData savedHomeData = homeEntry.getValue();
                HomeData homeData = new HomeData(
                    savedHomeData.dimension,
                    savedHomeData.x,
                    savedHomeData.y,
                    savedHomeData.z,
                    savedHomeData.yaw,
                    savedHomeData.pitch
                );
                playerHomesMap.put(homeEntry.getKey(), homeData);
            }
            
            // put replaces any in-memory entry for this UUID as a whole; players missing from the
            // saved data keep whatever is already in memory.
            playerHomes.put(playerUUID, playerHomesMap);
        }
        
        // 转换位置历史数据
        for (Map.Entry<UUID, HomeSavedData.PositionHistory> entry : savedHistory.entrySet()) {
            UUID playerUUID = entry.getKey();
            HomeSavedData.PositionHistory savedHistoryData = entry.getValue();
            PositionHistory history = new PositionHistory(
                savedHistoryData.dimension,
                savedHistoryData.x,
                savedHistoryData.y,
                savedHistoryData.z,
                savedHistoryData.yaw,
                savedHistoryData.pitch
            );
            playerPositionHistory.put(playerUUID, history);
        }
    }

    // 保存数据到SavedData
    public static void saveToSavedData(ServerLevel level) {
        HomeSavedData savedData = HomeSavedData.getInstance(level);
        Map<UUID, Map<String, HomeSavedData.HomeData>> savedHomes = new HashMap<>();
        Map<UUID, HomeSavedData.PositionHistory> savedHistory = new HashMap<>();
        
        // 转换家数据
        for (Map.Entry<UUID, Map<String, HomeData>> entry : playerHomes.entrySet()) {
            UUID playerUUID = entry.getKey();
            Map<String, HomeData> playerHomesMap = entry.getValue();
            Map<String, HomeSavedData.HomeData> savedPlayerHomes = new HashMap<>();
            
            for (Map.Entry<String, HomeData> homeEntry : playerHomesMap.entrySet()) {
                HomeData homeData = homeEntry.getValue();
                HomeSavedData.HomeData savedHomeData = new HomeSavedData.HomeData(
                    homeData.dimension,
                    homeData.x,
                    homeData.y,
                    homeData.z,
                    homeData.yaw,
                    homeData.pitch
                );
                savedPlayerHomes.put(homeEntry.getKey(), savedHomeData);
            }
            
            savedHomes.put(playerUUID, savedPlayerHomes);
        }
        
        // 转换位置历史数据
        for (Map.Entry<UUID, PositionHistory> entry : playerPositionHistory.entrySet()) {
            UUID playerUUID = entry.getKey();
            PositionHistory history = entry.getValue();
            HomeSavedData.PositionHistory savedHistoryData = new HomeSavedData.PositionHistory(
                history.dimension,
                history.x,
                history.y,
                history.z,
                history.yaw,
                history.pitch
            );
            savedHistory.put(playerUUID, savedHistoryData);
        }
        
        // 更新SavedData (清除原有数据后再添加)
        savedData.getPlayerHomes().clear();
        // The getters return HomeSavedData's own maps, so the clear followed by putAll replaces
        // the stored contents in place.
        savedData.getPlayerHomes().putAll(savedHomes);
        // Without this clear, a UUID removed from memory would keep its old saved entry; for
        // example, after a /back removes the history, the stale position would still be written
        // and reloaded later.
        savedData.getPlayerPositionHistory().clear();
        savedData.getPlayerPositionHistory().putAll(savedHistory);
        // 标记为需要写盘
        savedData.m_77762_();
    }

    // 传送玩家到指定家园
    public static int teleportToHome(ServerPlayer player, String homeName) {
        UUID playerUUID = player.m_20148_();
        MinecraftServer server = player.m_20194_();
        // With no server the command stops here, before any map lookup, and returns 0.
        if (server == null) {
            player.m_213846_(Component.m_237115_("command.go_my_home.no_server_instance"));
            return 0;
        }

        Map<String, HomeData> homes = playerHomes.get(playerUUID);
        if (homes != null && homes.containsKey(homeName)) {
            HomeData homeData = homes.get(homeName);
            // The stored dimension key is resolved through the server. If that level is not
            // available the command fails, and the /back position is left untouched because it is
            // only recorded after this check passes.
            ServerLevel targetLevel = server.m_129880_(homeData.dimension);
            if (targetLevel == null) {
                player.m_213846_(Component.m_237115_("command.go_my_home.dimension_not_exist"));
                return 0;
            }

            // 记录当前位置到历史记录
            saveCurrentPosition(player);

            // 执行传送
            player.m_8999_(targetLevel, homeData.x, homeData.y, homeData.z, homeData.yaw, homeData.pitch);
            // Returns 1 only after the teleport call; the name in the reply is the one the caller
            // asked for.
            player.m_213846_(Component.m_237110_("command.go_my_home.teleported_to_home", homeName));
            return 1;
        }

        // Reached both when the player has no home map at all and when the name is not in it;
        // names are HashMap keys, so matching is exact and case-sensitive.
        player.m_213846_(Component.m_237110_("command.go_my_home.home_not_exist", homeName));
        return 0;
    }

    // 设置玩家家园
    public static int setHome(ServerPlayer player, String homeName) {
        UUID playerUUID = player.m_20148_();
        HomeData homeData = new HomeData(
                player.m_9236_().m_46472_(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_()
        );

        // computeIfAbsent creates the player's map on the first /sethome; put then overwrites an
        // existing home of the same name without warning, so a second /sethome base replaces the
        // first base.
        playerHomes.computeIfAbsent(playerUUID, k -> new HashMap<>()).put(homeName, homeData);
        player.m_213846_(Component.m_237110_("command.go_my_home.home_set", homeName));
        return 1;
    }

    // 删除玩家家园
    public static int delHome(ServerPlayer player, String homeName) {
        UUID playerUUID = player.m_20148_();
        Map<String, HomeData> homes = playerHomes.get(playerUUID);
        if (homes != null && homes.containsKey(homeName)) {
            // Removing the last home leaves an empty map under the UUID rather than no entry;
            // getFirstHomeName and listHomes both treat empty the same as absent.
            homes.remove(homeName);
            player.m_213846_(Component.m_237110_("command.go_my_home.home_deleted", homeName));
            return 1;
        }
        
        player.m_213846_(Component.m_237110_("command.go_my_home.home_not_exist", homeName));
        return 0;
    }

    // 传送玩家回到上一次位置
    public static int teleportToLastPosition(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            player.m_213846_(Component.m_237115_("command.go_my_home.no_server_instance"));
            return 0;
        }

        // Unlike teleportToHome, nothing is recorded before this teleport, so a second /back
        // cannot undo the first one.
        PositionHistory history = playerPositionHistory.get(playerUUID);
        if (history == null) {
            player.m_213846_(Component.m_237115_("command.go_my_home.no_history"));
            return 0;
        }

        ServerLevel targetLevel = server.m_129880_(history.dimension);
        if (targetLevel == null) {
            player.m_213846_(Component.m_237115_("command.go_my_home.dimension_not_exist"));
            return 0;
        }

        // 执行传送到上一位置
        player.m_8999_(targetLevel, history.x, history.y, history.z, history.yaw, history.pitch);
        // The history is removed only after the teleport has run, so a failed dimension lookup
        // keeps it for a later try, and a second /back in a row answers no_history.
        player.m_213846_(Component.m_237115_("command.go_my_home.returned_to_last_position"));

        // 清除该位置记录，因为已经回来了
        playerPositionHistory.remove(playerUUID);

        return 1;
    }

    // 记录玩家当前位置
    private static void saveCurrentPosition(ServerPlayer player) {
        // Only teleportToHome calls this, and only once the target level has been found; put keeps
        // a single entry per player by replacing the previous one.
        UUID playerUUID = player.m_20148_();
        PositionHistory history = new PositionHistory(
            player.m_9236_().m_46472_(),
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            player.m_146908_(),
            player.m_146909_()
        );
        playerPositionHistory.put(playerUUID, history);
    }

    // 检查玩家是否有指定名称的家园
    public static boolean hasHome(ServerPlayer player, String homeName) {
        UUID playerUUID = player.m_20148_();
        Map<String, HomeData> homes = playerHomes.get(playerUUID);
        // Same lookup that teleportToHome and delHome use, without any reply or change.
        return homes != null && homes.containsKey(homeName);
    }

    // 获取玩家的所有家园
    public static Map<String, HomeData> getPlayerHomes(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        // When the player has homes this is the live map, so changing it changes HomeManager's
        // state; otherwise it is a new empty map that is not stored, and writing to it has no
        // lasting effect.
        return playerHomes.getOrDefault(playerUUID, new HashMap<>());
    }
    
    // 获取玩家的第一个家园名称（用于单纯的/home命令）
    public static String getFirstHomeName(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        Map<String, HomeData> homes = playerHomes.get(playerUUID);
        // null is returned for both a missing and an empty map. Otherwise the result is the first
        // key in HashMap iteration order, which follows hashing rather than the order in which
        // homes were set.
        if (homes == null || homes.isEmpty()) {
            return null; // 没有家园
        }

        // 获取迭代顺序中的第一个家园键名
        return homes.keySet().iterator().next();
    }
}
