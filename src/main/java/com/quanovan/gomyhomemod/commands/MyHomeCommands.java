/*
 * Declares six commands (/home, /sethome, /delhome, /back, /myhomelist and /language) on a
 * Brigadier dispatcher. Each routes to a handler that resolves the calling player and hands off to
 * HomeManager. Every handler first rejects a source with no player by sending player_only to the
 * source and returning 0. Otherwise its 1 or 0 comes from HomeManager or from its own checks.
 * /language only validates the code and replies; nothing is kept for it.
 */
package com.quanovan.gomyhomemod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MyHomeCommands {

    /**
     * StringArgumentType.string() accepts either a single unquoted word or a quoted phrase, so a
     * home name containing a space must be quoted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /home 命令 - 传送到家
        dispatcher.register(Commands.m_82127_("home")
                .executes(MyHomeCommands::teleportToFirstHome)
                .then(Commands.m_82129_("name", StringArgumentType.string())
                        .executes(MyHomeCommands::teleportToHome)));

        // /sethome 命令 - 设置家
        dispatcher.register(Commands.m_82127_("sethome")
                .then(Commands.m_82129_("name", StringArgumentType.string())
                        .executes(MyHomeCommands::setHome)));

        // /delhome 命令 - 删除家
        dispatcher.register(Commands.m_82127_("delhome")
                .then(Commands.m_82129_("name", StringArgumentType.string())
                        .executes(MyHomeCommands::delHome)));

        // /back 命令 - 回到上一位置
        dispatcher.register(Commands.m_82127_("back")
                .executes(MyHomeCommands::teleportToLastPosition));

        // /myhomelist 命令 - 显示所有已设置的家园
        dispatcher.register(Commands.m_82127_("myhomelist")
                .executes(MyHomeCommands::listHomes));

        // /language 命令 - 切换语言
        dispatcher.register(Commands.m_82127_("language")
                .then(Commands.m_82129_("lang", StringArgumentType.string())
                        .executes(MyHomeCommands::switchLanguage)));
    }

    // 单纯的 /home 命令 - 传送到玩家的第一个家园
    private static int teleportToFirstHome(CommandContext<CommandSourceStack> context) {
        // A null from m_230896_ is treated as a source without a player, so the error goes to the
        // source through m_81352_ because there is no player to message.
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        String firstHomeName = HomeManager.getFirstHomeName(player);
        // Covers both a player with no map and one whose homes were all deleted.
        if (firstHomeName == null) {
            player.m_213846_(Component.m_237115_("command.go_my_home.no_home_set"));
            return 0;
        }

        // The chosen name goes through the same teleportToHome as a named /home, so the dimension
        // check and /back recording apply the same way.
        return HomeManager.teleportToHome(player, firstHomeName);
    }

    private static int teleportToHome(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        // The name is passed on unchanged and matched exactly against the player's home keys.
        String homeName = StringArgumentType.getString(context, "name");
        return HomeManager.teleportToHome(player, homeName);
    }

    private static int setHome(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        String homeName = StringArgumentType.getString(context, "name");
        return HomeManager.setHome(player, homeName);
    }

    private static int delHome(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        String homeName = StringArgumentType.getString(context, "name");
        return HomeManager.delHome(player, homeName);
    }

    private static int teleportToLastPosition(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        return HomeManager.teleportToLastPosition(player);
    }

    // /myhomelist 命令 - 显示所有已设置的家园
    private static int listHomes(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        // 获取玩家的所有家园
        Map<String, HomeManager.HomeData> homes = HomeManager.getPlayerHomes(player);

        // getPlayerHomes never returns null, so isEmpty alone covers players who never set a home
        // and those who deleted them all.
        if (homes.isEmpty()) {
            player.m_213846_(Component.m_237115_("command.go_my_home.no_home_set"));
            return 0;
        }

        // 显示家园列表标题
        player.m_213846_(Component.m_237115_("command.go_my_home.home_list"));

        // 遍历并显示每个家园信息
        for (String homeName : homes.keySet()) {
            // Names come out in HashMap order, so the list does not follow the order in which
            // homes were set.
            HomeManager.HomeData homeData = homes.get(homeName);

            // 获取维度名称
            String dimensionName = homeData.dimension.m_135782_().m_135815_();

            // Each line carries only the home name and dimensionName; coordinates are not sent.
            player.m_213846_(Component.m_237110_("command.go_my_home.home_list_item",
                    homeName, dimensionName));
        }

        return 1;
    }

    // 语言切换处理
    private static int switchLanguage(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            context.getSource().m_81352_(Component.m_237115_("command.go_my_home.player_only"));
            return 0;
        }

        String langCode = StringArgumentType.getString(context, "lang");
        // Matching is exact, so only these two lowercase codes are accepted and a code such as
        // EN_US falls to default.
        String langName = switch (langCode) {
            case "en_us" -> "English";
            case "zh_cn" -> "中文";
            default -> null;
        };

        if (langName == null) {
            // The accepted codes are a fixed string here and have to match the switch cases above.
            player.m_213846_(Component.m_237110_("command.go_my_home.language_not_found",
                    langCode, "en_us, zh_cn"));
            return 0;
        }

        // 发送语言切换成功消息
        player.m_213846_(Component.m_237110_("command.go_my_home.language_switched", langName));
        // Success only sends language_switched with the display name; nothing is stored, so 1
        // means the code was valid, not that a setting changed.
        return 1;
    }
}
