// The example: plays Forge and a singleplayer Minecraft client with its own server, so the mod runs and a person types commands as a player.
package example;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.quanovan.gomyhomemod.GoMyHomeMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Arguments: the player's name (default Steve) and the world folder (default world). Reads lines:
 * "/..." is the player's command, "tp DIMENSION X Y Z" moves the player, any other line is typed
 * at the server console, and "stop" or the end of input saves the world and exits.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "Steve";
        Path world = Path.of(args.length > 1 ? args[1] : "world");
        try (var lang = new InputStreamReader(ExampleServer.class.getResourceAsStream("/assets/go_my_home/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.language.putAll(new Gson().<Map<String, String>>fromJson(lang, Map.class));
        }
        Minecraft.m_91087_().user = new Minecraft.User(name);

        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        GoMyHomeMod mod = new GoMyHomeMod(context);
        for (Class<?> nested : GoMyHomeMod.class.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            // Only nested classes of the mod class whose subscriber lists the client side are
            // registered; Forge registers every annotated class of the mod for the running side,
            // nested or not.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        context.getModEventBus().post(new FMLCommonSetupEvent());
        context.getModEventBus().post(new FMLClientSetupEvent());

        MinecraftServer server = new MinecraftServer();
        for (String dimension : List.of("overworld", "the_nether", "the_end")) {
            ResourceKey<Level> key = dimension(dimension);
            server.levels.put(key, new ServerLevel(key, world.resolve(dimension).resolve("data")));
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        server.levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());

        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Every run places the player in the overworld at 0 64 0; the game would restore a
        // returning player's saved dimension and position.
        ServerPlayer player = new ServerPlayer(uuid, server, server.m_129880_(dimension("overworld")), 0, 64, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line.strip();
            if (typed.equals("stop")) {
                break;
            }
            String[] words = typed.split("\\s+");
            try {
                if (words[0].equals("tp") && words.length == 5) {
                    ServerLevel level = server.m_129880_(dimension(words[1]));
                    if (level == null) {
                        System.out.println("No such dimension: " + words[1]);
                    } else {
                        player.m_8999_(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                            player.m_146908_(), player.m_146909_());
                    }
                } else if (!typed.isEmpty()) {
                    dispatcher.execute(typed.replaceFirst("^/", ""), new CommandSourceStack(typed.startsWith("/") ? player : null));
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }

        for (ServerLevel level : server.levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(level));
            level.m_8895_().save();
        }
        server.levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
        MinecraftForge.EVENT_BUS.unregister(mod);
    }

    /** The key of the named dimension, as the game's commands read it. */
    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(name));
    }
}
