// Stands in for Minecraft's ServerPlayer: a player on the server, where it stands and what it is told.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerPlayer {

    private final UUID uuid;
    private final MinecraftServer server;
    private ServerLevel level;
    private double x, y, z;
    private float yaw, pitch;

    public ServerPlayer(UUID uuid, MinecraftServer server, ServerLevel level, double x, double y, double z) {
        this.uuid = uuid;
        this.server = server;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    /** Moves the player and prints where it landed. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        // Unlike the game's teleport, this stub prints where the player landed, which the tests
        // check.
        System.out.println("[now in " + level.m_46472_().m_135782_() + " at " + x + " " + y + " " + z + "]");
    }

    public void m_213846_(Component message) {
        System.out.println(message.getString());
    }
}
