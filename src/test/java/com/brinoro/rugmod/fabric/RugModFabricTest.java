/*
 * Checks what one load of the mod through its fabric.mod.json entrypoints put into the block, item
 * and creative tab registries, and which resources it ships. Every test shares the single load
 * made in load(), because the registries are static. registered() narrows each registry to the
 * mod's namespace, so entries from other namespaces don't affect the counts. One test calls the
 * launcher again on that shared state to check that a repeated load fails without adding entries.
 */
package com.brinoro.rugmod.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.brinoro.rugmod.block.CustomCarpetBlock;
import com.google.gson.JsonObject;
import host.Launcher;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod once through fabric.mod.json, as the launcher does, and reads what it registered. */
final class RugModFabricTest {
    /**
     * Runs once before any test, so every test reads the same filled registries.
     */
    @BeforeAll
    static void load() throws Exception {
        Launcher.initialize();
    }

    @Test
    void registersEachRugAsACarpetWithItsBlockItem() {
        List<Block> blocks = registered(BuiltInRegistries.BLOCK);
        assertEquals(21, blocks.size());
        for (Block block : blocks) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            BlockBehaviour.Properties properties = block.properties();
            assertInstanceOf(CustomCarpetBlock.class, block);
            assertEquals(0.1f, properties.strength);
            assertSame(SoundType.WOOL, properties.sound);
            assertFalse(properties.canOcclude);
            assertTrue(properties.ignitedByLava);
            // The item is looked up under the block's id, so a rug with no item under that id
            // fails here.
            BlockItem item = (BlockItem) BuiltInRegistries.ITEM.getValue(id);
            assertSame(block, item.getBlock());
            // With the block description prefix, an id such as rugmod:rug gives block.rugmod.rug.
            assertEquals("block.rugmod." + id.path(), item.getDescriptionId());
        }
    }

    @Test
    void creativeTabShowsEveryRugInRegistrationOrder() {
        List<Item> items = registered(BuiltInRegistries.ITEM);
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(
                Identifier.fromNamespaceAndPath(RugModFabric.MOD_ID, "rugs"));
        assertEquals("creativetab.rugmod.rugs", tab.displayName().key());
        // The icon must be the item of the first rug registered.
        assertSame(items.get(0), tab.getIconItem().getItem());
        assertEquals(21, items.size());
        // The tab must list exactly the mod's items, in the order registered() returns them, which
        // is the registry's insertion order.
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void secondInitializationFailsWholeAndRegistersNothingMore() {
        int before = registeredCount();
        // This expects the whole load to fail with this message, not with Registry.register's
        // duplicate-id message.
        IllegalStateException e = assertThrows(IllegalStateException.class, Launcher::initialize);
        assertEquals("Failed to initialize Carpeted for Fabric 26.1", e.getMessage());
        // Equal counts show that the failed call left no new block, item or tab behind.
        assertEquals(before, registeredCount());
    }

    @Test
    void everyRugHasAnEnglishNameAndItsAssets() throws IOException {
        JsonObject names = Launcher.json("/assets/rugmod/lang/en_us.json");
        assertTrue(names.has("creativetab.rugmod.rugs"));
        for (Item item : registered(BuiltInRegistries.ITEM)) {
            String id = BuiltInRegistries.ITEM.getKey(item).path();
            // The item id is the failure message, which names the rug that has no English name.
            assertTrue(names.has(item.getDescriptionId()), id);
            for (String asset : List.of("blockstates/" + id + ".json", "models/block/" + id + ".json",
                    "items/" + id + ".json", "textures/block/" + id + ".png")) {
                // Each of the four files must be on the classpath; for rugmod:rug the texture is
                // /assets/rugmod/textures/block/rug.png.
                assertNotNull(getClass().getResource("/assets/rugmod/" + asset), asset);
            }
        }
    }

    /**
     * Sums the mod's entries across the three registries, so a test can tell whether a call added
     * anything.
     */
    private static int registeredCount() {
        return registered(BuiltInRegistries.BLOCK).size() + registered(BuiltInRegistries.ITEM).size()
                + registered(BuiltInRegistries.CREATIVE_MODE_TAB).size();
    }

    private static <T> List<T> registered(Registry<T> registry) {
        List<T> values = new ArrayList<>();
        for (T value : registry) {
            // Keeps only values whose id is under the mod's namespace, in iteration order.
            if (registry.getKey(value).namespace().equals(RugModFabric.MOD_ID)) {
                values.add(value);
            }
        }
        return values;
    }
}
