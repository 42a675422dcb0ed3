package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Fabric Loader starting the game: it loads the mod as the loader does, then lists
 * each creative tab as the game's creative inventory would show it.
 */
public final class Launcher {
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        initialize();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \""
                    + tab.displayName().key() + "\", icon " + tab.getIconItem().getItem().getDescriptionId());
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + stack.getItem().getDescriptionId());
            }
        }
    }

    /** Reads fabric.mod.json and calls onInitialize on each of its main entrypoints. */
    public static void initialize() throws IOException, ReflectiveOperationException {
        JsonObject mod = json("/fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
    }

    static JsonObject json(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream(resource),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
