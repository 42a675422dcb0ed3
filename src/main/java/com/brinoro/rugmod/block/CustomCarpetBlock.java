package com.brinoro.rugmod.block;

import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The block of every rug: a carpet whose look comes from its own assets, so one class serves all
 * the rugs that RugModFabric registers.
 */
public final class CustomCarpetBlock extends CarpetBlock {
    public CustomCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
