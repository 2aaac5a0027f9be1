// Stands in for Forge's ModConfig: the kinds of a mod's config.
package net.minecraftforge.fml.config;

public class ModConfig {

    public enum Type {
        COMMON
    }
}
