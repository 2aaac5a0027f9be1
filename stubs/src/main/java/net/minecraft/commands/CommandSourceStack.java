// Stands in for Minecraft's CommandSourceStack: who typed a command, a player or the server console.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerPlayer player;

    /** A null player is the server console. */
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }
}
