package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft 26.1's Item: named by its description id, such as item.rugmod.rug. */
public class Item implements ItemLike {
    private final String descriptionId;

    public Item(Properties properties) {
        Identifier id = properties.id.identifier();
        descriptionId = properties.descriptionPrefix + "." + id.namespace() + "." + id.path();
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** Each call keeps what it sets and returns this builder. */
    public static final class Properties {
        private ResourceKey<Item> id;
        private String descriptionPrefix = "item";

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** Names the item as its block is named: block.namespace.path. */
        public Properties useBlockDescriptionPrefix() {
            descriptionPrefix = "block";
            return this;
        }
    }
}
