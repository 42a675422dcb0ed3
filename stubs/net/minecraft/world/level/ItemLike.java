package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft 26.1's ItemLike: anything that an item stack can be made of. */
public interface ItemLike {
    Item asItem();
}
