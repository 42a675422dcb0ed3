package net.minecraft.world.level.block;

/** Stand-in for Minecraft 26.1's CarpetBlock. */
public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) {
        super(properties);
    }
}
