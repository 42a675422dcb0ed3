/*
 * Records block properties as they are set; strength keeps one value, unlike Minecraft, where it
 * sets both destroy time and explosion resistance.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

/** Stand-in for Minecraft 26.1's BlockBehaviour: keeps the properties that a block is made with. */
public abstract class BlockBehaviour {
    private final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** Each call keeps what it sets and returns this builder. */
    public static final class Properties {
        public ResourceKey<Block> id;
        public float strength;
        public SoundType sound;
        public boolean canOcclude = true;
        public boolean ignitedByLava;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties sound(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties ignitedByLava() {
            ignitedByLava = true;
            return this;
        }
    }
}
