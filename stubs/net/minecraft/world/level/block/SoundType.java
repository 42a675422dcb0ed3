package net.minecraft.world.level.block;

/** Stand-in for Minecraft 26.1's SoundType: the sounds that the rug pack names. */
public enum SoundType {
    WOOL
}
