package net.minecraft.resources;

import net.minecraft.core.Registry;

/** Stand-in for Minecraft 26.1's ResourceKey: an id within the registry that registryName names. */
public record ResourceKey<T>(Identifier registryName, Identifier identifier) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier identifier) {
        return new ResourceKey<>(registryKey.identifier(), identifier);
    }
}
