package com.quanovan.gomyhomemod;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The common config that the mod class registers. Nothing reads a value yet, so the spec is empty.
 */
public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static final ForgeConfigSpec SPEC = BUILDER.build();
}
