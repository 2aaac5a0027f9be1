// Stands in for Minecraft's ResourceLocation: a namespace:path name.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /** Null when the text is no valid location; a name without a namespace is in minecraft's. */
    public static ResourceLocation m_135820_(String location) {
        int colon = location.indexOf(':');
        String namespace = colon > 0 ? location.substring(0, colon) : "minecraft";
        String path = location.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
