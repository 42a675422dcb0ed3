package net.minecraft.resources;

/** Stand-in for Minecraft 26.1's Identifier: a namespaced id such as rugmod:rugs. */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
