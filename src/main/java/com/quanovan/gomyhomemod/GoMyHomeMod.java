/*
 * Connects the mod to Forge. The constructor adds a setup listener on the mod bus, registers the
 * instance on the Forge bus so its annotated handlers run, and registers a common config.
 * Server-side level load, save and unload events move home data between HomeManager's static maps
 * and HomeSavedData. Command registration passes the dispatcher to MyHomeCommands, and the nested
 * client class only logs during client setup.
 */
package com.quanovan.gomyhomemod;

import com.mojang.logging.LogUtils;
import com.quanovan.gomyhomemod.commands.HomeManager;
import com.quanovan.gomyhomemod.commands.MyHomeCommands;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(GoMyHomeMod.MOD_ID)
public class GoMyHomeMod {

    public static final String MOD_ID = "go_my_home";

    private static final Logger LOGGER = LogUtils.getLogger();

    public GoMyHomeMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Registering the instance, not the class, is what lets the non-static @SubscribeEvent
        // methods below receive Forge bus events; without it homes would never load or save and no
        // commands would exist.
        MinecraftForge.EVENT_BUS.register(this);

        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    // 监听世界加载事件
    @SubscribeEvent
    public void onWorldLoaded(LevelEvent.Load event) {
        // The pattern check skips any level that is not a ServerLevel, so only server-side levels
        // touch the shared home maps. Clearing before loading keeps entries from a previously held
        // world from surviving into this one.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            LOGGER.info("World loaded: {}", serverLevel.m_46472_().m_135782_());
            // 初始化HomeManager
            HomeManager.initialize();
            // 从SavedData加载数据
            HomeManager.loadFromSavedData(serverLevel);
        }
    }

    // 监听世界保存事件
    @SubscribeEvent
    public void onWorldSaved(LevelEvent.Save event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            LOGGER.info("World saved: {}", serverLevel.m_46472_().m_135782_());
            // 保存所有数据到SavedData
            HomeManager.saveToSavedData(serverLevel);
        }
    }

    // 监听世界卸载事件
    @SubscribeEvent
    public void onWorldUnloaded(LevelEvent.Unload event) {
        // Saving must come before the clear; in the other order saveToSavedData would find empty
        // maps and replace the stored homes and positions with nothing.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            LOGGER.info("World unloaded: {}", serverLevel.m_46472_().m_135782_());
            // 保存当前数据到SavedData
            HomeManager.saveToSavedData(serverLevel);
            // 清理HomeManager
            HomeManager.initialize();
        }
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        MyHomeCommands.register(event.getDispatcher());
    }

    /**
     * Subscribed on the mod bus for the client dist only, so this static handler does not run on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }
}
