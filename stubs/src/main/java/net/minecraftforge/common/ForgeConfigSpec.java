// Stands in for Forge's ForgeConfigSpec: a config's entries, here none.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class Builder {

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }
}
