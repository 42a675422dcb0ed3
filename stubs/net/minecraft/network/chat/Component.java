package net.minecraft.network.chat;

/** Stand-in for Minecraft 26.1's Component: a text that the game shows by its translation key. */
public record Component(String key) {
    public static Component translatable(String key) {
        return new Component(key);
    }
}
