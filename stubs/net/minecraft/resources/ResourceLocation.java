// Stand-in for the game's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    // The namespace is "minecraft" when none is given; null when the id is not valid.
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
